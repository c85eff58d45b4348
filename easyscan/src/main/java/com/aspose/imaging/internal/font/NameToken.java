package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.regex.RegexSplitter;
import com.aspose.imaging.internal.text.ByteStringBuilder;
import com.aspose.imaging.internal.text.EncodingProvider;

/**
 * Delimited symbols name Token
 */
class NameToken extends FontSection {
    private String nameVal;
    private ByteStringBuilder buffer;
    /**
     * Matches one ASCII letter only; a name must start with one.
     */
    static RegexSplitter LETTER_PATTERN = new RegexSplitter("[a-zA-Z]", 0);

    /**
     * Constructor
     *
     * @param parent parent section
     * @param data   file data
     */
    public NameToken(FontSection parent, byte[] data) {
        super(parent, data);
        super.startMarkers = new byte[0][];
        // A name runs up to the next space.
        super.endMarkers = new byte[][]{EncodingProvider.getDefault().getBytes(" ")};
        this.buffer = new ByteStringBuilder();
    }

    /**
     * Get string representation
     *
     * @return string representation
     */
    public String getName() {
        return this.nameVal;
    }

    /**
     * Set string representation
     *
     * @param value string representation
     */
    public void setName(String value) {
        this.nameVal = value;
    }

    /**
     * Set initial state
     */
    @Override
    public void reset() {
        this.nameVal = null;
        this.buffer = new ByteStringBuilder();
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
        // A letter starts a name right away; any other byte falls back to the base start markers.
        if (LETTER_PATTERN.matches(EncodingProvider.getDefault().getString(new byte[]{super.input[offset]}))) {
            pos[0] = offset;
            seq[0] = new byte[0];
            return true;
        }
        return super.matchStart(offset, seq, pos);
    }

    /**
     * Append matched data to buffer
     *
     * @param offset current position
     */
    @Override
    protected void consume(int offset) {
        // Every byte is kept, including any end marker bytes that the base hands here.
        this.buffer.append(EncodingProvider.getDefault().getString(new byte[]{super.input[offset]}));
        super.consume(offset);
    }

    /**
     * Sets string representation
     */
    @Override
    protected void finish() {
        this.nameVal = this.buffer.toString();
        super.finish();
    }
}
