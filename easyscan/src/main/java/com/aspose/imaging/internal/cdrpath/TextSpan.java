/*
 * Carries one span of paragraph text for layout. TextLayout.layoutParagraph hands its runs,
 * styles, font value and glyph frames to buildLines. buildLines picks each run's style from the
 * styles array and draws a run as a glyph frame when the font value's indexOf finds that run's
 * position.
 */
package com.aspose.imaging.internal.cdrpath;

import com.aspose.imaging.fileformats.cdr.objects.CdrStyle;
import com.aspose.imaging.internal.booleans.SerializableValue;

import java.util.List;

public class TextSpan {

    private TextRunList runs;

    public final TextRunList getRuns() {
        return runs;
    }

    public final void setRuns(TextRunList value) {
        runs = value;
    }

    private int align;

    public final int getAlign() {
        return align;
    }

    public final void setAlign(int value) {
        align = value;
    }


    private CdrStyle[] styles;

    public final CdrStyle[] getStyles() {
        return styles;
    }

    public final void setStyles(CdrStyle[] value) {
        styles = value;
    }

    private SerializableValue font;

    public final SerializableValue getFont() {
        return font;
    }

    public final void setFont(SerializableValue value) {
        font = value;
    }

    /**
     * This is java.util.List, unlike the List type used elsewhere in the layout code; buildLines
     * reads only its first element.
     */
    private List<TextFrame> glyphs;

    public final List<TextFrame> getGlyphs() {
        return glyphs;
    }

    public final void setGlyphs(List<TextFrame> value) {
        glyphs = value;
    }

}
