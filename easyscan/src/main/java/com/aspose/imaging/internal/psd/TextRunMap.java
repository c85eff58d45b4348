/*
 * Maps each character index of a paragraph to the style run that covers it. populate records the
 * runs in order and adds one map entry per character holding that run's index. getRun looks up the
 * entry and falls back to the first run when mapIndex gives -1.
 */
package com.aspose.imaging.internal.psd;

import com.aspose.imaging.internal.booleans.SerializableValue;
import com.aspose.imaging.internal.text.StyleRun;
import com.aspose.imaging.internal.text.StyleRunArray;
import com.aspose.imaging.system.collections.Generic.List;

public class TextRunMap {
    private SerializableValue runMap;
    private List<StyleRun> runs;

    public TextRunMap(StyleRunArray paragraphRun) {
        runMap = new SerializableValue();
        runs = new List<StyleRun>();
        populate(paragraphRun);
    }

    /**
     * Leaves runs and runMap null; mapIndex then returns -1 because runs is checked first.
     */
    public TextRunMap() {
    }

    public StyleRun getRun(final int fontRun) {
        final int index = mapIndex(fontRun);
        // Indices at or past the map's end resolve to the first run.
        return (index < 0) ? runs.get_Item(0) : runs.get_Item(index);
    }

    public int mapIndex(final int paragraphBasedIndex) {
        if (runs != null && paragraphBasedIndex < runMap.getCount()) {
            return runMap.getItem(paragraphBasedIndex);
        }
        return -1;
    }

    private void populate(final StyleRunArray paragraphRun) {
        final List<Integer> lengths = paragraphRun.getRunLengths();
        // Example: run lengths [3, 2] give runs [r0, r1] and runMap [0, 0, 0, 1, 1].
        final int numruns = lengths.size();

        for (int run = 0; run < numruns; run++) {
            final int length = lengths.get_Item(run);
            final StyleRun fontRun = paragraphRun.getRun(run);
            runs.addItem(fontRun);
            // One map entry per character, holding the index of its run
            for (int map = 0; map < length; map++) {
                runMap.addItem(run);
            }
        }
    }
}
