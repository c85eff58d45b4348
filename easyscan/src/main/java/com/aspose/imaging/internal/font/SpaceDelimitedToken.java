package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.text.ByteStringBuilder;
import com.aspose.imaging.internal.text.EncodingProvider;

/**
 * Space delimited Token
 */
class SpaceDelimitedToken extends FontSection {
    private String text;
    private ByteStringBuilder buffer;

    /**
     * Constructor
     *
     * @param parent parent section
     * @param data   file data
     */
    public SpaceDelimitedToken(FontSection parent, byte[] data) {
        super(parent, data);
        // There is no start marker, so the token can begin at any offset.
        super.startMarkers = new byte[0][];
        // A token ends at a space, a line break, or the first byte of a following procedure or
        // array.
        super.endMarkers = new byte[][]{EncodingProvider.getDefault().getBytes(" "), EncodingProvider.getDefault().getBytes("{"), EncodingProvider.getDefault().getBytes("["), EncodingProvider.getDefault().getBytes("\r"), EncodingProvider.getDefault().getBytes("\n")};
        this.buffer = new ByteStringBuilder();
    }

    /**
     * Get raw data
     *
     * @return raw data
     */
    public String getText() {
        return this.text;
    }

    /**
     * Set content string
     *
     * @param value content string
     */
    public void setText(String value) {
        this.text = value;
    }

    /**
     * Set initial state
     */
    @Override
    public void reset() {
        this.text = null;
        this.buffer = new ByteStringBuilder();
        super.reset();
    }

    /**
     * Do match start marker
     *
     * @param offset         position in array
     * @param foundDelimiter found start marker
     * @param start          found position
     * @return true is marker found
     */
    @Override
    protected boolean matchStart(int offset, byte[][] foundDelimiter, int[] start) {
        start[0] = offset;
        // An empty delimiter means nothing is skipped before the text.
        foundDelimiter[0] = new byte[0];
        return true;
    }

    /**
     * Do match end markers closing
     *
     * @param offset        position in array
     * @param selectedIndex selectedIndex
     * @return found end marker or null
     */
    @Override
    protected byte[] matchEnd(int offset, int[] selectedIndex) {
        byte[] end = super.matchEnd(offset, selectedIndex);
        // When the end is "{" or "[", the end position moves back one byte so that the bracket
        // stays in the input for the next token to use. Space and line breaks remain part of this
        // match.
        if (end != null && super.input[selectedIndex[0]] != EncodingProvider.getDefault().getBytes(" ")[0] && super.input[selectedIndex[0]] != EncodingProvider.getDefault().getBytes("\r")[0] && super.input[selectedIndex[0]] != EncodingProvider.getDefault().getBytes("\n")[0]) {
            selectedIndex[0] = offset - 1;
        }
        return end;
    }

    /**
     * Append matched data to buffer
     *
     * @param offset current position
     */
    @Override
    protected void consume(int offset) {
        // Byte value 32 is a space; spaces are consumed but left out of the text.
        if ((super.input[offset] & 0xFF) != 32) {
            this.buffer.append(EncodingProvider.getDefault().getString(new byte[]{super.input[offset]}));
        }
        super.consume(offset);
    }

    /**
     * Store collected text and keep the end delimiter unconsumed
     */
    @Override
    protected void finish() {
        this.text = this.buffer.toString();
        // The end delimiter is left in place, so a following "{" or "[" can start the next token.
        super.setConsumeDelimiter(false);
        super.finish();
    }
}
