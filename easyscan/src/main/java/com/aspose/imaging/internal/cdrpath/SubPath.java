/*
 * Groups the text spans of one paragraph with an index, a start point and an int style.
 * TextLayout.layoutParagraph reads the spans back in the order addCommand appended them, and
 * getCommands returns the live list.
 */
package com.aspose.imaging.internal.cdrpath;

import com.aspose.imaging.fileformats.cdr.types.PointD;
import com.aspose.imaging.system.collections.Generic.List;

public class SubPath {

    private int index;
    /**
     * setStartPoint writes into this one final PointD through CloneTo, and getStartPoint returns
     * Clone() of it rather than the field itself.
     */
    private final PointD startPoint = new PointD();
    private int style;
    private final List<TextSpan> commands = new List<TextSpan>();

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int value) {
        index = value;
    }

    public final PointD getStartPoint() {
        return startPoint.Clone();
    }

    public final void setStartPoint(PointD value) {
        value.CloneTo(startPoint);
    }

    public final int getStyle() {
        return style;
    }

    public final void setStyle(int value) {
        style = value;
    }

    public final List<TextSpan> getCommands() {
        return commands;
    }

    public SubPath() {
    }

    public SubPath(int index, PointD startPoint, int style) {
        this.index = index;
        setStartPoint(startPoint);
        this.style = style;
    }

    public final void addCommand(TextSpan command) {
        commands.addItem(command);
    }
}
