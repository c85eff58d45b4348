/*
 * Holds a list of typed values for a point record. The constructor sets flags to 91 and starts an
 * empty list. setPoints replaces the list object outright, and visitors read the record through
 * acceptReader.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.dxf.TypedValue;
import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.system.collections.Generic.List;

public class CadPointList extends DxfRecordEntity {
    private List<TypedValue> points;

    public CadPointList() {
        setFlags(91);
        points = new List<TypedValue>();
    }

    public final List<TypedValue> getPoints() {
        return points;
    }

    public final void setPoints(List<TypedValue> value) {
        points = value;
    }

    @Override
    public void acceptReader(ObjectVisitor visitor) {
        visitor.visit(this);
    }
}
