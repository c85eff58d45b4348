/*
 * One laid-out line of text chunks. Its width is the sum of the chunk widths, its height is that
 * of the tallest chunk, and its alignment follows the style of the most recently added chunk.
 */
package com.aspose.imaging.internal.cdrtext;

import com.aspose.imaging.internal.lang.MathUtils;
import com.aspose.imaging.system.collections.Generic.List;

public class TextLine {

    private List<TextChunk> runs = new List<TextChunk>();

    public final List<TextChunk> getRuns() {
        return runs;
    }

    public final void setRuns(List<TextChunk> value) {
        runs = value;
    }

    private int alignment;

    public final int getAlignment() {
        return alignment;
    }

    public final void setAlignment(int value) {
        alignment = value;
    }

    private float width;

    public final float getWidth2() {
        return width;
    }

    private float height;

    public final float getHeight2() {
        return height;
    }

    public TextLine() {
    }

    public final void addRun(TextChunk run) {
        // Example: chunks of 10x12 and then 20x9 give a width of 30 and a height of 12. setRuns
        // replaces the list without touching these totals, which only addRun updates.
        width += run.getSize().getWidth();
        height = MathUtils.max(run.getSize().getHeight(), height);
        alignment = run.getStyle().getAlign();
        runs.addItem(run);
    }
}
