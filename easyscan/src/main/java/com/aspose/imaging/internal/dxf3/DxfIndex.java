/*
 * Holds an index record whose only value is a double under code 40, created through the parameter
 * factory against the "AcDbIndex" subclass and read or replaced through its accessors.
 */
package com.aspose.imaging.internal.dxf3;

public class DxfIndex extends DxfRecordEntity {
    private final com.aspose.imaging.internal.records.DoubleParam tolerance;

    public DxfIndex() {
        setFlags(71);
        tolerance = (com.aspose.imaging.internal.records.DoubleParam) com.aspose.imaging.internal.records.ParamFactory.createParamNamedObject(40, this, "AcDbIndex");
    }
    public final double getTolerance()
    {
        return tolerance.getValue();
    }

    public final void setTolerance(double value)
    {
        tolerance.setValue(value);
    }
}
