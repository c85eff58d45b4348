/*
 * Tokenizes one entry of font data that begins at a dup marker and ends at one of several
 * terminators, filling a shared CharStringBuffer. The registered number, literal-name and
 * whitespace tokens are sent to handleToken. Numbers go to a list of doubles, and the first one
 * also becomes the entry's index; whitespace content and literal-name bytes are stored on the
 * buffer. readToken records which kind of terminator ended the entry. reset must run before any
 * token is handled, because it creates the list, buffer and byte list that the handlers use.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.collections.ValueList;
import com.aspose.imaging.internal.text.TextEncoding;
import com.aspose.imaging.internal.util.TypeHelper;
import com.aspose.imaging.system.collections.Generic.List;

class Type1Lexer extends ContainerBase implements DoubleValuesHolder {
    private ValueList<Double> doubleValues;
    private CharStringBuffer state;
    private List<Byte> tokenBytes;

    {
        beginMarkers = new byte[][]{
                TextEncoding.getDefault().getBytes("dup")
        };
        // readToken gives the | and NP forms terminator kind 3, and any other result kind 2.
        endMarkers = new byte[][]{
                TextEncoding.getDefault().getBytes("|\r"),
                TextEncoding.getDefault().getBytes("|\n"),
                TextEncoding.getDefault().getBytes("NP\r"),
                TextEncoding.getDefault().getBytes("NP\n"),
                TextEncoding.getDefault().getBytes("put\r"),
                TextEncoding.getDefault().getBytes("put\n"),
                TextEncoding.getDefault().getBytes("put")
        };

    }

    public Type1Lexer(DocumentContext context, ContainerBase parent) {
        super(context, parent);
        {
            super.registerTokens(new FontSection[]{new NumberToken(this, context.getSource()), new LiteralNameToken(this, context.getSource()), new WhitespaceToken(context, this)});
        }
    }

    @Override
    public ValueList<Double> getDoubleValues() {
        return doubleValues;
    }

    @Override
    public void setDoubleValues(ValueList<Double> value) {
        doubleValues = value;
    }

    public CharStringBuffer getState() {
        return state;
    }

    public void setState(final CharStringBuffer value) {
        state = value;
    }

    @Override
    public void reset() {
        // Creates fresh objects for each entry so that values from a previous entry don't carry
        // over; until the first reset these fields are null.
        doubleValues = new ValueList<Double>();
        state = new CharStringBuffer();
        tokenBytes = new List<>();
        super.reset();
    }

    @Override
    protected byte[] readToken(int index, int[] length) {
        // A null from the base class is passed straight back, leaving the terminator kind
        // unchanged.
        byte[] result = super.readToken(index, length);
        if (result == null) {
            return null;
        }
        // Each marker is encoded with the default encoding on every call and compared byte for
        // byte with the token.
        if (ByteArrayUtils.areEqual(result, TextEncoding.getDefault().getBytes("|\r"))
                || ByteArrayUtils.areEqual(result, TextEncoding.getDefault().getBytes("|\n"))
                || ByteArrayUtils.areEqual(result, TextEncoding.getDefault().getBytes("NP\r"))
                || ByteArrayUtils.areEqual(result, TextEncoding.getDefault().getBytes("NP\n"))
                ) {
            state.setTerminatorKind(3);
        } else {
            // Any other token, including the put forms, sets kind 2.
            state.setTerminatorKind(2);
        }
        return result;
    }

    @Override
    protected void collectToken(int pos) {
        // Records the byte before the base class handles it; tokenBytes is filled only here and
        // emptied by reset.
        tokenBytes.addItem(buffer[pos]);
        super.collectToken(pos);
    }

    @Override
    public void handleToken(Object xToken) {
        NumberToken currentNumberToken;
        if ((currentNumberToken = TypeHelper.tryCast(xToken, NumberToken.class)) != null) {
            // Integer.MIN_VALUE means there is no index yet, so only the first number becomes the
            // index, truncated to int. For the numbers 5 then 2, the index is 5 and both values
            // are added to the list.
            if (state.getIndex() == Integer.MIN_VALUE) {
                state.setIndex((int) currentNumberToken.getValue());
            }
            getDoubleValues().add(currentNumberToken.getValue());
        } else {
            WhitespaceToken currentWhitespaceToken;
            if ((currentWhitespaceToken = TypeHelper.tryCast(xToken, WhitespaceToken.class)) != null) {
                // Each whitespace token replaces the stored content rather than adding to it.
                state.setContent(currentWhitespaceToken.getContent());
            } else {
                LiteralNameToken currentLiteralNameToken;
                if ((currentLiteralNameToken = TypeHelper.tryCast(xToken, LiteralNameToken.class)) != null) {
                    // The literal name's text is stored as bytes in the default encoding, and a
                    // later name replaces an earlier one.
                    state.setName(TextEncoding.getDefault().getBytes(currentLiteralNameToken.getText()));
                }
            }
        }
        // The base class sees every token, including ones of other types, only after the buffer
        // has been updated.
        super.handleToken(xToken);
    }
}
