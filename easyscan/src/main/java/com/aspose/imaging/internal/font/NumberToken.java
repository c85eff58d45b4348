package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.text.ByteStringBuilder;
import com.aspose.imaging.internal.text.EncodingProvider;

/**
 * Number Token
 */
class NumberToken extends FontSection {
    private double val;
    private ByteStringBuilder buffer;
    private boolean parseDecimal;
    private boolean decimalFound;

    /**
     * Constructor
     *
     * @param parent parent section
     * @param data   file data
     */
    public NumberToken(FontSection parent, byte[] data) {
        super(parent, data);
        super.startMarkers = new byte[0][];
        super.endMarkers = new byte[0][];
        this.buffer = new ByteStringBuilder();
    }


    /**
     * Get parsed value
     *
     * @return parsed value
     */
    public double getValue() {
        return this.val;
    }

    /**
     * Set parsed value
     *
     * @param value parsed value
     */
    public void setValue(double value) {
        this.val = value;
    }

    /**
     * Set initial state
     */
    @Override
    public void reset() {
        // The starting value is the negative of Double.MAX_VALUE, so it stands apart from any real
        // parsed number.
        this.val = - 1.7976931348623157E308;
        this.buffer = new ByteStringBuilder();
        // Only one decimal point is accepted per number; a second one ends the token.
        this.parseDecimal = true;
        this.decimalFound = false;
        super.reset();
    }

    /**
     * Match first byte of sequence
     *
     * @param offset current position
     * @param seq    first matched bytes
     * @param pos    found position
     * @return true if start found
     */
    @Override
    protected boolean matchStart(int offset, byte[][] seq, int[] pos) {
        // Start is reset to -1 on failure, so callers can tell there was no match.
        pos[0] = - 1;
        seq[0] = null;
        // Only a digit can start a number, so a leading sign or point does not begin this token.
        if (NumberParsing.isDigitAt(super.input, offset)) {
            pos[0] = offset;
            seq[0] = new byte[0];
            return true;
        }
        return false;
    }

    /**
     * Match possible end bytes sequence
     *
     * @param offset    position in map
     * @param resultPos found position
     * @return end marker if end found, otherwise null
     */
    @Override
    protected byte[] matchEnd(int offset, int[] resultPos) {
        resultPos[0] = - 1;
        // Digits keep the number open.
        if (NumberParsing.isDigitAt(super.input, offset)) {
            return null;
        }
        // Byte value 46 is ".". Only the first one is accepted into the number.
        if (this.parseDecimal && !this.decimalFound && super.input[offset] == 46) {
            this.decimalFound = true;
            return null;
        }
        // Any other byte ends the number at the previous position, so that byte is left for the
        // next token.
        resultPos[0] = offset - 1;
        return new byte[0];
    }

    /**
     * Append matched data to buffer
     *
     * @param offset current position
     */
    @Override
    protected void consume(int offset) {
        this.buffer.append(EncodingProvider.getDefault().getString(new byte[]{super.input[offset]}));
        super.consume(offset);
    }

    /**
     * Parse value from buffer
     */
    @Override
    protected void finish() {
        // The buffer holds only digits and at most one point, such as "12.5".
        this.val = NumberParsing.parseDouble(this.buffer.toString());
        super.finish();
    }
}
