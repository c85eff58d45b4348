/*
 * Splits a PostScript-style descriptor byte stream into typed tokens. Each readToken call consumes
 * one token from a ByteStreamReader and returns a PsToken that pairs a PsTokenType code with its
 * value, or null once the stream is empty. The value is a byte array for parenthesized strings,
 * the strings "<<" and ">>" for dictionary bounds, a Character for list brackets, a String for map
 * keys and whitespace runs, and an Integer, Double or Boolean for scalars. The delimiters that end
 * a key, a number or a whitespace run are only peeked, so the next call begins with them. Runtime
 * failures reach the caller as DescriptorException.
 */
package com.aspose.imaging.internal.descriptor;

import com.aspose.imaging.internal.globalization.StyleTable;
import com.aspose.imaging.internal.lang.BitFlags;
import com.aspose.imaging.internal.lang.CharHelper;
import com.aspose.imaging.internal.lang.DxfCodes;
import com.aspose.imaging.internal.lang.StringExtensions;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.internal.text.TextBuilder;
import com.aspose.imaging.system.Enum;
import com.aspose.imaging.system.io.MemoryStream;

/**
 * Instances are mutable pairs of an int type code from PsTokenType and an untyped value, so a
 * reader must cast getValue according to getType.
 */
class PsToken {
    /**
     * The parse options for double values.
     */
    private static final int NUMBER_PRECISION = 231;

    /**
     * Initializes a new instance of the {@link PsToken} class.
     */
    public PsToken() {
    }

    /**
     * Initializes a new instance of the {@link PsToken} class.
     *
     * @param value The value.
     */
    public PsToken(byte[] value) {
        // A raw byte array is always tagged BINARY; readToken uses this constructor for
        // parenthesized literal strings.
        this.type = PsTokenType.BINARY;
        this.value = value;
    }

    /**
     * Initializes a new instance of the {@link PsToken} class.
     *
     * @param type The type.
     * @param value The value.
     */
    public PsToken(int type, Object value) {
        // The pair is stored exactly as given, so a caller that later casts getValue relies on
        // passing a type and a value that match, as readToken does.
        this.type = type;
        this.value = value;
    }

    /**
     * Gets a value indicating whether this instance has simple value.
     */
    public boolean isSimpleType() {
        // Only the four scalar-valued kinds count as simple; list and dictionary brackets, map
        // keys and whitespace do not. A token made by the no-argument constructor has type 0,
        // which equals BINARY, so it counts as simple even with a null value.
        return this.type == PsTokenType.BOOLEAN || this.type == PsTokenType.BINARY || this.type == PsTokenType.DOUBLE
                || this.type == PsTokenType.INTEGER;
    }

    /**
     * Gets or sets the value.
     *
     */
    public Object getValue() {
        return this.value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    /**
     * Gets or sets the type.
     *
     */
    public int getType() {
        return this.type;
    }

    public void setType(int value) {
        this.type = value;
    }

    /**
     * Reads the literal string.
     *
     * @param stream The stream.
     * @return The literal string.
     */
    public static byte[] readLiteralString(ByteStreamReader stream) {

        // One byte is held back in prevChar so that a backslash can be dropped when the next byte
        // turns out to be a closing parenthesis; havePrevChar tells an empty slot apart from a
        // held zero byte.
        byte prevChar = 0;
        boolean havePrevChar = false;

        MemoryStream memoryStream = new MemoryStream(128);

        do {
            // The opening '(' has already been consumed by readToken, so reaching the end before
            // an unescaped ')' is an error, not a short string.
            if (!stream.hasRemaining()) {
                throw new DescriptorException("Hit end of stream without finding closing parenthesis!");
            }

            byte currentByte = stream.readByte();
            // Masking with 0xff maps the signed byte to 0 to 255, so the comparisons with ')' and
            // the backslash hold for every byte value.
            char currentChar = (char)(currentByte & 0xff);

            // Example: the bytes a\)b) after the '(' give a)b. 'a' is held, the backslash flushes
            // 'a' and is held, the escaped ')' drops the backslash and becomes the held byte, 'b'
            // flushes it, and the final ')' flushes 'b' and stops. Parentheses are not counted, so
            // the first unescaped ')' ends the string, and other backslash pairs are copied
            // unchanged.
            if (currentChar == ')') {
                if (!havePrevChar || (char)(prevChar & 0xff) != '\\') {
                    if (havePrevChar) {
                        memoryStream.writeByte(prevChar);
                    }
                    // The closing ')' is consumed but never written.
                    break; // We're done.
                }
                // An escaped ) replaces the pending backslash.
                prevChar = 0;
                havePrevChar = false;
            }

            if (havePrevChar) {
                memoryStream.writeByte(prevChar);
            }
            prevChar = currentByte;
            havePrevChar = true;
        } while (true);

        // An empty literal () breaks on its first byte and returns an empty array.
        return memoryStream.toArray();
    }

    /**
     * Reads the token.
     *
     * @param stream The stream.
     * @return The token, or null at the end of the stream.
     */
    public static PsToken readToken(ByteStreamReader stream) {
        // Null, not an exception, signals the end of input, so callers can loop until null.
        if (!stream.hasRemaining()) {
            return null;
        }

        // One char is consumed before dispatch, and each branch below either completes a token
        // that starts with it or throws, so the stream is never rewound.
        char currentChar = stream.readChar();
        try {
            switch (currentChar) {
                case '(':
                    return new PsToken(PsToken.readLiteralString(stream));
                case '<':
                case '>': {
                    // Dictionary delimiters must be doubled: '<' followed by anything but '<', or
                    // '>' by anything but '>', is rejected, so '<x' throws.
                    char nextChar = stream.readChar();
                    if (nextChar != currentChar) {
                        throw new DescriptorException(
                            StringExtensions.concatObjects(new Object[] { "Unrecognized token: ", currentChar, nextChar }),
                            stream);
                    }

                    return (currentChar == '<')
                            ? new PsToken(PsTokenType.START_DICT, "<<")
                            : new PsToken(PsTokenType.END_DICT, ">>");
                }
                case '[':
                    // List tokens carry the bracket as a boxed Character, while dictionary tokens
                    // carry a two-char String.
                    return new PsToken(PsTokenType.START_LIST, currentChar);
                case ']':
                    return new PsToken(PsTokenType.END_LIST, currentChar);
                default: {
                    // Key names stop at whitespace, a bracket, an angle bracket or another '/'.
                    // The delimiter is only peeked, and the leading '/' is left out, so '/Name ['
                    // gives MAP_KEY "Name".
                    if (currentChar == '/') {
                        TextBuilder keyStringBuilder = new TextBuilder(40);
                        // If the stream ends while a key is being read, this loop exits without
                        // returning and control falls into the checks below, which reject '/' with
                        // the final Unrecognized token error.
                        while (stream.hasRemaining()) {
                            char nextChar = (char)stream.peekByte();
                            if (CharHelper.isWhiteSpace(nextChar) || nextChar == '\n' || nextChar == '[' || nextChar == ']'
                                    || nextChar == '<' || nextChar == '>' || nextChar == '/') {
                                return new PsToken(PsTokenType.MAP_KEY, keyStringBuilder.toString());
                            } else {
                                keyStringBuilder.append(stream.readChar());
                            }
                        }
                    }

                    // path through
                    if (CharHelper.isDigit(currentChar)
                            || currentChar == '-' || currentChar == '.') {
                        // A number runs until whitespace, a newline, ']' or '>' is peeked, and
                        // that terminator stays in the stream. A number that reaches the end of
                        // the stream with no terminator falls through, like a key, and ends in the
                        // Unrecognized token error.
                        TextBuilder numberCandidate = new TextBuilder(40);
                        numberCandidate.append(currentChar);
                        while (stream.hasRemaining()) {
                            char nextChar = (char)stream.peekByte();
                            if (CharHelper.isWhiteSpace(nextChar) || nextChar == '\n' || nextChar == ']'
                                    || nextChar == '>') {
                                String numberString = numberCandidate.toString();
                                // A '.' anywhere picks the double path, so '12' gives INTEGER
                                // while '12.5' gives DOUBLE.
                                if (StringExtensions.contains(numberString, ".")) {
                                    // A trailing '.0' after exponent notation is cut off before
                                    // parsing, so '1.5e3.0' becomes '1.5e3'. The cut needs both an
                                    // 'e' or 'E' and the '.0' suffix, so '2.0' is parsed as it
                                    // stands.
                                    if (StringExtensions.contains(StringExtensions.toLowerCase(numberString), "e")
                                            && StringExtensions.endsWith(numberString, ".0")) {
                                        numberString = StringExtensions.substring(numberString, 0, numberString.length() - 2);
                                    }

                                    // Both numeric parses pass the invariant culture and a fixed
                                    // options value; if a parse throws a RuntimeException, the
                                    // catch below wraps it.
                                    double doubleValue = BitFlags.parse(numberString, PsToken.NUMBER_PRECISION,
                                        StyleTable.getInvariantCulture());
                                    return new PsToken(PsTokenType.DOUBLE, doubleValue);
                                } else {
                                    int intValue = DxfCodes.parse(numberString, 7,
                                        StyleTable.getInvariantCulture());
                                    return new PsToken(PsTokenType.INTEGER, intValue);
                                }
                            } else {
                                if (CharHelper.isDigit(currentChar)
                                        || currentChar == '-' || currentChar == '.') {
                                    numberCandidate.append(stream.readChar());
                                } else {
                                    throw new DescriptorException(
                                        StringExtensions.concatObjects(new Object[] {
                                            "Unrecognized character in numeric sequence: ",
                                            numberCandidate.toString(),
                                            nextChar }),
                                        stream);
                                }
                            }
                        }
                    }

                    // path through
                    if (currentChar == 't' || currentChar == 'T' || currentChar == 'f'
                            || currentChar == 'F') {
                        // Need to manually get the bool type.
                        String boolCandidate = StringExtensions.concatValues(Character.valueOf(currentChar),
                            CharHelper.asString(stream.readChar()),
                            CharHelper.asString(stream.readChar()),
                            CharHelper.asString(stream.readChar()));

                        // For false, need to read one more char to check to see if it's followed by 'e'.
                        char nextLetter = (char)stream.peekByte();

                        // Four chars are read unconditionally, so 'true' is matched whole and
                        // 'false' as 'fals' plus the peeked fifth char; for 'true' that peeked
                        // char stays in the stream. Any other start, such as 'tree', throws with
                        // the candidate and the peeked char.
                        if (StringExtensions.areEqual(boolCandidate, "true", (short) 5)) {
                            return new PsToken(PsTokenType.BOOLEAN, true);
                        } else if (StringExtensions.areEqual(boolCandidate, "fals", (short) 5) // Check without trailing e due to whitespace check below.
                                && (nextLetter == 'e' || nextLetter == 'E')) {
                            // The fifth char is consumed only once 'false' is confirmed.
                            stream.readChar(); // Gobble it up.
                            return new PsToken(PsTokenType.BOOLEAN, false);
                        } else {
                            throw new DescriptorException(
                                StringExtensions.concatObjects(new Object[] { "Unrecognized boolean value: ", boolCandidate,
                                    nextLetter }),
                                stream);
                        }
                    } else {
                        // A whitespace char, a newline or '\0' may start a run, but later chars
                        // join the run only while they are whitespace or newlines.
                        if (CharHelper.isWhiteSpace(currentChar)
                                || currentChar == '\n' || currentChar == '\0') {
                            TextBuilder wsBuilder = new TextBuilder(40);
                            wsBuilder.append(currentChar);
                            while (stream.hasRemaining()) {
                                char nextChar = (char)stream.peekByte();
                                if (CharHelper.isWhiteSpace(nextChar) || nextChar == '\n') {
                                    wsBuilder.append(stream.readChar());
                                } else {
                                    break;
                                }
                            }

                            // The whole run, newlines included, becomes one WHITESPACE token.
                            return new PsToken(PsTokenType.WHITESPACE, wsBuilder.toString());
                        } else {
                            throw new DescriptorException(
                                StringExtensions.concatObjects(new Object[] { "Unrecognized token: ", currentChar }),
                                stream);
                        }

                    }
                }
            }
        } catch (DescriptorException e) {
            // DescriptorException is rethrown as is, so the specific message built above reaches
            // the caller unwrapped.
            throw e;
        } catch (RuntimeException e) {
            // Any other RuntimeException raised while reading or parsing is wrapped with the char
            // that started the token, with the original exception as the cause.
            throw new DescriptorException(
                StringExtensions.concatObjects(new Object[] { "Error occurred when recognizing token", currentChar }),
                stream, e);
        }
    }

    @Override
    public String toString() {
        // Integer and Double values go through the invariant-culture formatters, and any other
        // value, byte arrays and Characters included, is concatenated as an object. The type
        // appears by its registered name, so an INTEGER token starts with '(Integer):'.
        if (TypeHelper.isInstanceOf(value, Integer.class)) {
            return StringExtensions.concat(new String[] {
                "(", Enum.getName(PsTokenType.class, this.type), "):", DxfCodes.format(
                    TypeHelper.unbox(this.value, int.class).intValue(), StyleTable.getInvariantCulture()) });
        } else if (TypeHelper.isInstanceOf(value, Double.class)) {
            return StringExtensions.concat(new String[] {
                "(", Enum.getName(PsTokenType.class, this.type), "):", BitFlags.format(
                    TypeHelper.unbox(this.value, double.class).doubleValue(), StyleTable.getInvariantCulture()) });
        } else {
            return StringExtensions.concatObjects(new Object[] {
                "(", Enum.getName(PsTokenType.class, this.type), "):", this.value });
        }

    }

    /**
     * The type.
     */
    private int type;

    /**
     * The value.
     */
    private Object value;
}
