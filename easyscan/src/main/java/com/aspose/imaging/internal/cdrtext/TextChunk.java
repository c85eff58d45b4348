/*
 * One measured piece of laid-out text, made of its style, its string, its size and an optional
 * glyph frame. When the frame is set, TextLayout.drawText draws the frame's content in the chunk's
 * bounds instead of the string.
 */
package com.aspose.imaging.internal.cdrtext;

import com.aspose.imaging.SizeF;
import com.aspose.imaging.internal.cdrpath.TextFrame;

public class TextChunk {

    private TextStyle style;

    public final TextStyle getStyle() {
        return style;
    }

    public final void setStyle(TextStyle value) {
        style = value;
    }

    private String text;

    public final String getText() {
        return text;
    }

    public final void setText(String value) {
        text = value;
    }

    /**
     * setSize and getSize both go through Clone(), so the field is never the caller's own SizeF
     * object.
     */
    private SizeF size = new SizeF();

    public final SizeF getSize() {
        return size.Clone();
    }

    public final void setSize(SizeF value) {
        size = value.Clone();
    }


    private TextFrame frame;

    public final TextFrame getFrame() {
        return frame;
    }

    public final void setFrame(TextFrame value) {
        frame = value;
    }

    public TextChunk() {
    }
}
