package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.text.ByteStringBuilder;
import com.aspose.imaging.internal.text.EncodingProvider;

/**
 * Delimited literal name Token
 */
class LiteralNameToken extends FontSection {
    private String text;
    private ByteStringBuilder buffer;

    /**
     * Constructor
     *
     * @param parent parent section
     * @param data   file data
     */
    public LiteralNameToken(FontSection parent, byte[] data) {
        super(parent, data);
        // A literal name starts with "/" and runs up to a space.
        super.startMarkers = new byte[][]{EncodingProvider.getDefault().getBytes("/")};
        super.endMarkers = new byte[][]{EncodingProvider.getDefault().getBytes(" ")};
        this.buffer = new ByteStringBuilder();
    }


    /**
     * Get string representation
     *
     * @return string representation
     */
    public String getText() {
        return this.text;
    }

    /**
     * Set string representation
     *
     * @param value string representation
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
     * Append matched data to buffer
     *
     * @param offset current position
     */
    @Override
    protected void consume(int offset) {
        // The "/" start marker is skipped by the base, so the text holds only the name itself.
        this.buffer.append(EncodingProvider.getDefault().getString(new byte[]{super.input[offset]}));
        super.consume(offset);
    }

    /**
     * Sets string representation
     */
    @Override
    protected void finish() {
        this.text = this.buffer.toString();
        super.finish();
    }
}
