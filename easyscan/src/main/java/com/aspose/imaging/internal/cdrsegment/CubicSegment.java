/*
 * A cubic curve segment: the end point is the inherited point, and two control points are kept
 * alongside it; transform and copy treat all three the same way.
 */
package com.aspose.imaging.internal.cdrsegment;

import com.aspose.imaging.fileformats.cdr.types.PointD;
import com.aspose.imaging.internal.graphics.ClipRegion;

public class CubicSegment extends Segment {

    private PointD control1 = new PointD();

    /**
     * The getter returns the stored object itself while the setter copies into it with CloneTo, so
     * changing a returned point alters the segment.
     */
    public final PointD getControl1() {
        return control1;
    }

    public final void setControl1(PointD value) {
        value.CloneTo(control1);
    }


    private PointD control2 = new PointD();

    public final PointD getControl2() {
        return control2;
    }

    public final void setControl2(PointD value) {
        value.CloneTo(control2);
    }

    public CubicSegment() {
    }

    @Override
    public void transform(ClipRegion clipRegion) {
        point.transform(clipRegion);
        control1.transform(clipRegion);
        control2.transform(clipRegion);
    }

    @Override
    public Segment copy() {
        CubicSegment copy = new CubicSegment();
        copy.setPoint(getPoint());
        copy.setControl1(control1);
        copy.setControl2(control2);
        return copy;
    }
}
