package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.text.ByteStringBuilder;
import com.aspose.imaging.internal.text.EncodingProvider;

/**
 * String Token
 */
class StringToken extends FontSection {
    private String fVal;
    private ByteStringBuilder fSb;
    private int fDeep;

    /**
     * Constructor
     *
     * @param parent parent section
     * @param data   file data
     */
    public StringToken(FontSection parent, byte[] data)
    {
        super(parent, data);
        super.setNested(true);
        super.startMarkers = new byte[][] { EncodingProvider.getDefault().getBytes("(") };
        // There is no end marker list; matchEnd finds the closing ")" by nesting depth.
        super.endMarkers = new byte[][] {};
        this.fSb = new ByteStringBuilder();
    }

    /**
     * Get string value
     *
     * @return string value
     */
    public String getText()
    {
        return this.fVal;
    }

    public void setText(String value) {
        this.fVal = value;
    }
    /**
     * Set initial state
     */
    @Override
    public void reset()
    {
        this.fVal = null;
        this.fDeep = 0;
        this.fSb = new ByteStringBuilder();
        super.reset();
    }

    /**
     * Find end marker
     *
     * @param i     position
     * @param pos currentPosition
     * @return end marker
     */
    @Override
    protected byte[] matchEnd(int i, int[] pos) {
        pos[0] = -1;
        byte[] seq = EncodingProvider.getDefault().getBytes(")");
        // A ")" ends the string only when the parentheses are balanced; inner pairs stay in the
        // text.
        if (ByteMatcher.matchesAt(this.input, i, seq) && this.fDeep == 0) {
            pos[0] = i;
            return seq;
        } else {
            return null;
        }
    }

    /**
     * Append matched data to buffer
     *
     * @param i position
     */
    @Override
    protected void consume(int i) {
        // Byte values 40 and 41 are "(" and ")". Backslash escapes are not handled, so an escaped
        // parenthesis still changes the depth.
        if ((this.input[i] & 255) == 40) {
            ++this.fDeep;
        } else if ((this.input[i] & 255) == 41) {
            --this.fDeep;
        }

        this.fSb.append(EncodingProvider.getDefault().getString(new byte[]{this.input[i]}));
        super.consume(i);
    }

    /**
     * Sets string value
     */
    @Override
    protected void finish()
    {
        this.fVal = this.fSb.toString();
        super.finish();
    }
}
