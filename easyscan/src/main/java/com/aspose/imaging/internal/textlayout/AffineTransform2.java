/*
 * Wraps a dictionary that holds three two-number lists under TransformPoint0, TransformPoint1 and
 * TransformPoint2, and gives typed get and set access to them through PdfSyntax conversions. One
 * constructor adopts a loaded dictionary as it is. The other writes starting values and sets stage
 * to 1.
 */
package com.aspose.imaging.internal.textlayout;

import com.aspose.imaging.internal.booleans.DoubleList;
import com.aspose.imaging.internal.enginedata.DictionaryObject;
import com.aspose.imaging.internal.enginedata.PdfSyntax;
import com.aspose.imaging.system.collections.Generic.Dictionary;
import com.aspose.imaging.system.collections.Generic.List;

public class AffineTransform2 extends DictionaryObject {

    /**
     * Kept only in this field and never written to the dictionary here. It stays 0 when the
     * dictionary constructor is used, because that path never assigns it.
     */
    private int stage;

    public AffineTransform2(Dictionary<String, Object> dictionary) {
        super(dictionary);
    }

    /**
     * Starting values: TransformPoint0 = (1, 0), TransformPoint1 = (0, 1) and TransformPoint2 =
     * (0, 0).
     */
    public AffineTransform2() {
        this.stage = 0x01;
        DoubleList axisX = new DoubleList();
        axisX.append(1.0);
        axisX.append(0.0);
        DoubleList axisY = new DoubleList();
        axisY.append(0.0);
        axisY.append((double) 0x01);
        DoubleList xy = new DoubleList();
        xy.append(0.0);
        xy.append(0.0);
        setTransformPoint0(axisX);
        setTransformPoint1(axisY);
        setTransformPoint2(xy);
    }

    public final int getStage() {
        return stage;
    }

    public final DoubleList getTransformPoint0() {
        return PdfSyntax.toDoubleBuffer(getValue(List.class, "TransformPoint0"));
    }

    public final void setTransformPoint0(DoubleList value) {
        // The list already stored under the key is passed to copyFromBuffer together with the new
        // values, and the result is stored back under the same key. The other two setters follow
        // the same pattern.
        setValue("TransformPoint0", PdfSyntax.copyFromBuffer(getValue(List.class, "TransformPoint0"), value));
    }

    public final DoubleList getTransformPoint1() {
        return PdfSyntax.toDoubleBuffer(getValue(List.class, "TransformPoint1"));
    }

    public final void setTransformPoint1(DoubleList value) {
        setValue("TransformPoint1", PdfSyntax.copyFromBuffer(getValue(List.class, "TransformPoint1"), value));
    }

    public final DoubleList getTransformPoint2() {
        return PdfSyntax.toDoubleBuffer(getValue(List.class, "TransformPoint2"));
    }

    public final void setTransformPoint2(DoubleList value) {
        setValue("TransformPoint2", PdfSyntax.copyFromBuffer(getValue(List.class, "TransformPoint2"), value));
    }
}
