/*
 * Wraps a dictionary with one numeric list under Axis and another under XY, read and written
 * through PdfSyntax conversions in the same way as the transform points.
 */
package com.aspose.imaging.internal.textlayout;

import com.aspose.imaging.internal.booleans.DoubleList;
import com.aspose.imaging.internal.enginedata.DictionaryObject;
import com.aspose.imaging.internal.enginedata.PdfSyntax;
import com.aspose.imaging.system.collections.Generic.Dictionary;
import com.aspose.imaging.system.collections.Generic.List;

public final class AxisPair extends DictionaryObject {
    public AxisPair(Dictionary<String, Object> dictionary) {
        super(dictionary);
    }

    /**
     * A new pair starts with Axis = (1, 1, 1), which has three entries, and XY = (0, 0), which has
     * two. The dictionary constructor instead keeps whatever lists the loaded data has.
     */
    public AxisPair() {
        DoubleList axisValues = new DoubleList();
        axisValues.append(1.0);
        axisValues.append(1.0);
        axisValues.append(1.0);

        DoubleList xyValues = new DoubleList();
        xyValues.append(0.0);
        xyValues.append(0.0);

        setAxis(axisValues);
        setXY(xyValues);
    }

    public final DoubleList getAxis() {
        return PdfSyntax.toDoubleBuffer(getValue(List.class, "Axis"));
    }

    public final void setAxis(DoubleList value) {
        // Passes the list currently under Axis to copyFromBuffer with the new values and stores
        // the result back. setXY does the same for XY.
        setValue("Axis", PdfSyntax.copyFromBuffer(getValue(List.class, "Axis"), value));
    }

    public final DoubleList getXY() {
        return PdfSyntax.toDoubleBuffer(getValue(List.class, "XY"));
    }

    public final void setXY(DoubleList value) {
        setValue("XY", PdfSyntax.copyFromBuffer(getValue(List.class, "XY"), value));
    }
}
