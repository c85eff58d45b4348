/*
 * Models a curve of the exact_int_cur variant whose sample points come from a fixed layout of
 * floats. Equality adds an ordered comparison of those points to the base check.
 */
package com.aspose.imaging.internal.entities;

import com.aspose.imaging.internal.booleans.FloatList;
import com.aspose.imaging.internal.booleans.SerializableValue;
import com.aspose.imaging.internal.lang.StringFormatter;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.system.collections.Generic.List;

public class IntCurve extends Entity {
    private List<Point2> points;

    public final List<Point2> getPoints() {
        return this.points;
    }

    @Override
    public String getTypeName() {
        return "intcurve-curve";
    }

    @Override
    public String getVariant() {
        return "exact_int_cur";
    }

    @Override
    public void load(String name, SerializableValue attributes, FloatList values, List<String> lines) {
        super.load(name, attributes, values, lines);
        // A fresh empty list is made on every load, so a record that does not match the layout
        // leaves no points.
        this.points = new List<>();
        // The layout applies only to exactly 32 values, with exact_int_cur at the start or end of
        // the name. The loop reads indices 9, 12, 15, 18 and 21.
        if (values.size() == 32 && (StringFormatter.startsWith(name, "exact_int_cur") || StringFormatter.endsWith(name, "exact_int_cur"))) {
            // five points stored as x, y, z triples from index 9 on
            for (int i = 9; i < 24; i += 3) {
                Point2 point = new Point2();
                FloatList floatList = new FloatList();
                floatList.append(values.getItem(i));
                floatList.append(values.getItem(i + 1));
                floatList.append(values.getItem(i + 2));
                // Each point is loaded with a null name, attributes and lines, so only its three
                // coordinates are set.
                point.load(null, null, floatList, null);
                this.points.addItem(point);
            }
        }
    }

    @Override
    public boolean equals(Object other) {
        if (!super.equals(other)) {
            return false;
        }
        IntCurve curve = TypeHelper.as(other, IntCurve.class);
        if (curve == null) {
            return false;
        }
        return sameElements(this.points, curve.points);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
