/*
 * Groups text runs by run index into TextRun2 entries and keeps aggregates for each group.
 * addPortion appends each run, shifts it by the previous run's letter spacing and clamps its
 * count. It also updates the group's maximum pixel size, count and column index and adds to its
 * width. getItalicIndent then derives a negative indent from the group's first run.
 */
package com.aspose.imaging.internal.runs;

import com.aspose.imaging.internal.psd.TextRun;
import com.aspose.imaging.internal.psd.TextRun2;
import com.aspose.imaging.internal.collections.ResourceMap;
import com.aspose.imaging.internal.runtime.MathUtils;
import com.aspose.imaging.internal.runtime.StringFormatter;
import com.aspose.imaging.internal.interop.TypeHelper;
import com.aspose.imaging.system.collections.Generic.List;

public class LineRunCache {

    private final ResourceMap<TextRun2> runs = new ResourceMap<>();
    private final int sizeLimit;

    public LineRunCache(int sizeLimit) {
        this.sizeLimit = sizeLimit;
    }

    public final int size2() {
        return this.runs.getCount();
    }

    /**
     * The scale is 1.3 for an italic first run and 1.365 if it is also bold. The indent is minus
     * the rounded value of rowIndex per text character times the excess over 1. Example: rowIndex
     * 20, text length 4, italic and bold gives 5 × 0.365 = 1.825, so -2. Unknown indices and
     * non-italic runs give 0.
     */
    public final int getItalicIndent(TextRun run) {
        float scale = 1.0F;
        int indent = 0;
        if (this.runs.containsKey(run.getIndex())) {
            TextRun first = (TextRun) this.runs.get(run.getIndex()).getRuns().get_Item(0);
            if (first.getFont().getItalic()) {
                scale *= 1.3F;
                if (first.getFont().getBold()) {
                    scale *= 1.05F;
                }
            }

            if (scale > 1.0F) {
                indent -= TypeHelper.round((float) first.getRowIndex() / (float) first.getText().length() * (scale - 1.0F));
            }
        }

        return indent;
    }

    public final TextRun2 getRun(int index) {
        return (TextRun2) this.runs.get(index);
    }

    public final void removeRun(int index) {
        this.runs.remove(index);
    }

    public final void addPortion(TextRun run, boolean isContinuation) {
        int index = run.getIndex();
        // Computed before the run is added, so it marks a new or emptied group and makes the
        // maxima below take this run's values.
        boolean first = !this.runs.containsKey(index) || this.runs.get(index).getRuns().size() <= 0;
        if (!this.runs.containsKey(index)) {
            this.runs.add(index, new TextRun2(index, run.getFlags(), this.sizeLimit));
        } else if (!isContinuation && !first) {
            List<TextRun> list = this.runs.get(index).getRuns();
            TextRun last = list.get_Item(list.size() - 1);
            run.setX(run.getX() + last.getLetterSpacing());
            run.setY(run.getY() + last.getLetterSpacing());
        }

        int count = run.getCount();
        int columnIndex = run.getColumnIndex();
        // The count is capped at the column index, and Y is then set to that column index.
        if (count > columnIndex) {
            count = columnIndex;
            run.setY(columnIndex);
        }

        int sizeInPixels = run.getSizeInPixels();
        if (first || this.runs.get(index).getMaxSizeInPixels() < sizeInPixels) {
            this.runs.get(index).setMaxSizeInPixels(sizeInPixels);
        }

        // Whitespace-only runs that are not continuations still count toward size and width, but
        // they never raise the maximum count or column index.
        boolean notVisible = StringFormatter.isNullOrEmpty(StringFormatter.trim(run.getText())) && !isContinuation;
        if (!notVisible && (first || this.runs.get(index).getMaxCount() < count)) {
            this.runs.get(index).setMaxCount(count);
        }

        if (!notVisible && (first || this.runs.get(index).getMaxColumnIndex() < columnIndex)) {
            this.runs.get(index).setMaxColumnIndex(columnIndex);
        }

        this.runs.get(index).setWidth(this.runs.get(index).getWidth() + (int) MathUtils.round(run.getBaselineOffset() + run.getX()));
        // The run is appended last so that the checks above see the group as it was before this
        // run.
        this.runs.get(index).getRuns().addItem(run);
    }

}
