package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.text.ByteStringBuilder;
import com.aspose.imaging.internal.text.EncodingProvider;

/**
 * Code block Token
 */
class ProcedureToken extends FontSection {
    private String text;
    private ByteStringBuilder buffer;
    /**
     * Holds the brace nesting depth inside the procedure; it is zero at the outer level.
     */
    private int deep;

    /**
     * Constructor
     *
     * @param parent parent section
     * @param data   file data
     */
    public ProcedureToken(FontSection parent, byte[] data) {
        super(parent, data);
        // The token is nested, so its braces are tracked by depth and not closed by the first "}".
        super.setNested(true);
        super.startMarkers = new byte[][]{EncodingProvider.getDefault().getBytes("{")};
        super.endMarkers = new byte[][]{EncodingProvider.getDefault().getBytes("}")};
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
        this.deep = 0;
        // The depth must return to zero, or the next procedure would never match its closing
        // brace.
        super.reset();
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
        byte[] marker = super.getEndMarkers()[0];
        // A "}" closes the token only at depth zero; inner closing braces are consumed as text.
        if (ByteMatcher.matchesAt(super.input, offset, marker) && this.deep == 0) {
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
        // The byte values 123 and 125 are "{" and "}". The outer opening brace also raises the
        // depth, so the final "}" would bring it back to zero.
        if (super.input[offset] == 123) {
            this.deep++;
        } else if (super.input[offset] == 125) {
            this.deep--;
        }
        // Bytes are decoded one at a time, so multi-byte characters are not joined together.
        this.buffer.append(EncodingProvider.getDefault().getString(new byte[]{super.input[offset]}));
        super.consume(offset);
    }

    /**
     * Finish matching
     */
    @Override
    protected void finish() {
        this.text = this.buffer.toString();
        super.finish();
    }
}
