/*
 * Sorts DXF entities by a numeric key taken from their handles. The constructor reads a sort
 * table's paired entity and object references into a map, and each comparison looks up both
 * entities' handles there. A handle with no map entry is parsed as its own hexadecimal key, so
 * both kinds of handle are ordered on one numeric scale.
 */
package com.aspose.imaging.internal.dxf;

import com.aspose.imaging.internal.dxf3.DxfEntity2;
import com.aspose.imaging.internal.dxf3.DxfSortEntsTable;
import com.aspose.imaging.internal.lang.LongComparer;
import com.aspose.imaging.internal.lang.MathUtils;
import com.aspose.imaging.internal.lang.NumberParser;
import com.aspose.imaging.internal.records.StringParam;
import com.aspose.imaging.system.collections.Generic.Dictionary;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Comparator;

/**
 * AutoCAD linked handle values comparator.
 */
public class CadHandleComparator implements Comparator {
    /**
     * Maps an entity handle string to the hexadecimal value of the object reference paired with
     * it.
     */
    private Dictionary<String, Long> handleValues = new Dictionary<String, Long>();

    /**
     * Initializes a new instance of the {@link CadHandleComparator} class.
     *
     * @param metadata the metadata
     */
    public CadHandleComparator(DxfSortEntsTable metadata) {
        List<StringParam> entityRefs = metadata.getEntityRefs();
        List<StringParam> objectRefs = metadata.getObjectRefs();

        // Pairs beyond the shorter list are ignored, because an entity reference without an object
        // reference (or the reverse) has no partner.
        int length = MathUtils.min(entityRefs.size(), objectRefs.size());
        for (int i = 0; i < length; i++) {
            String left = entityRefs.get_Item(i).getValue();
            String right = objectRefs.get_Item(i).getValue();
            // When an entity handle repeats, the first pairing wins and later ones are skipped.
            if (!handleValues.containsKey(left)) {
                handleValues.addItem(left, NumberParser.parseLong(right, 16));
            }
        }
    }

    public final int compareHandles(DxfEntity2 a, DxfEntity2 b) {

        final Long[] handleA = {0L};
        // For example, entity "1A" paired with "05" gets key 5, while an unmapped entity "03"
        // falls back to key 3, so "03" sorts before "1A".
        boolean missingEntityA = !handleValues.tryGetValue(a.getHandle(), handleA);
        long handleLongA = handleA[0];
        if (missingEntityA) handleLongA = NumberParser.parseLong(a.getHandle(), 16);

        final Long[] handleB = {0L};
        boolean missingEntityB = !handleValues.tryGetValue(b.getHandle(), handleB);
        long handleLongB = handleB[0];
        if (missingEntityB) handleLongB = NumberParser.parseLong(b.getHandle(), 16);

        return LongComparer.compare(handleLongA, handleLongB);
    }


    @Override
    public int compare(Object obj1, Object obj2) {
        // Both arguments must be DxfEntity2 instances, or the cast throws ClassCastException.
        return this.compareHandles((DxfEntity2) obj1, (DxfEntity2) obj2);
    }
}
