package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.text.ByteStringBuilder;
import com.aspose.imaging.internal.text.EncodingProvider;

/**
 * Array Token
 */
class ArrayToken extends FontSection {
    private String fVal;
    private ByteStringBuilder fSb;
    /**
     * Holds the bracket nesting depth; it is zero at the outer level.
     */
    private int fDeep;

    /**
     * Constructor
     *
     * @param parent parent section
     * @param data   file data
     */
    public ArrayToken(FontSection parent, byte[] data) {
        super(parent, data);
        super.setNested(true);
        super.startMarkers = new byte[][]{EncodingProvider.getDefault().getBytes("[")};
        super.endMarkers = new byte[][]{EncodingProvider.getDefault().getBytes("]")};
        this.fSb = new ByteStringBuilder();
    }


    /**
     * Get raw value
     *
     * @return value
     */
    public String getText() {
        return this.fVal;
    }

    /**
     * Set raw value
     *
     * @param value raw value
     */
    public void setText(String value) {
        this.fVal = value;
    }

    /**
     * Find matching marker sequence
     *
     * @param offset current position
     * @param pos    found position
     * @return marker sequence
     */
    @Override
    protected byte[] matchEnd(int offset, int[] pos) {
        pos[0] = -1;
        // The "]" marker bytes are built again on every call and do not come from endMarkers.
        byte[] marker = EncodingProvider.getDefault().getBytes("]");
        // Only a "]" at depth zero ends the array; inner ones stay in the text.
        if (ByteMatcher.matchesAt(super.input, offset, marker) && this.fDeep == 0) {
            pos[0] = offset;
            return marker;
        }
        return null;
    }

    /**
     * Append matched data to buffer
     *
     * @param offset current position
     */
    @Override
    protected void consume(int offset) {
        // Byte values 91 and 93 are "[" and "]". Inner brackets change the depth so that nested
        // arrays stay whole.
        if ((super.input[offset] & 0xFF) == 91) {
            this.fDeep++;
        } else if ((super.input[offset] & 0xFF) == 93) {
            this.fDeep--;
        }
        this.fSb.append(EncodingProvider.getDefault().getString(new byte[]{super.input[offset]}));
        super.consume(offset);
    }

    /**
     * Sets raw value
     */
    @Override
    protected void finish() {
        this.fVal = this.fSb.toString();
        super.finish();
    }

    /**
     * Set initial state
     */
    @Override
    public void reset() {
        this.fVal = null;
        this.fSb = new ByteStringBuilder();
        // The depth must be cleared, or a leftover count would stop the next array from closing.
        this.fDeep = 0;
        super.reset();
    }
}
