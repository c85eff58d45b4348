/*
 * Font, color and alignment for one text run, filled by TextLayout from a document style or the
 * layout's defaults; drawText passes the int color to CdrFillConverter.toColor.
 */
package com.aspose.imaging.internal.cdrtext;

import com.aspose.imaging.internal.graphics.FontStyle2;

public class TextStyle {

    private FontStyle2 font;

    public final FontStyle2 getFont() {
        return font;
    }

    public final void setFont(FontStyle2 value) {
        font = value;
    }

    private int color;

    public final void setColor(int value) {
        color = value;
    }

    public final int getColor() {
        return color;
    }

    public TextStyle() {
    }

    private int align;


    public final void setAlign(int value) {
        align = value;
    }

    public final int getAlign() {
        return align;
    }
}
