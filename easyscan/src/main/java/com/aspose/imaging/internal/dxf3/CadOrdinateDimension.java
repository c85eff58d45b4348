/*
 * Represents an ordinate dimension of kind 6 with an origin point on codes 13/23/33 and a leader
 * end point on 14/24/34, both attached under "AcDbOrdinateDimension".
 * CadDimension.createTypedDimension builds one for dimension type 6 and sets these points from its
 * own first and second points. writeData appends the two points after the common dimension data.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;

public class CadOrdinateDimension extends Dimension2 {
    private DxfPoint3D originPoint;
    private DxfPoint3D leaderEndPoint;

    public CadOrdinateDimension() {
        setObjectType(9);
        setKind(6);
        // The setters run before attachTo, so attaching applies to the newly created points now
        // stored in the fields.
        setOriginPoint(DxfPoint3D.create(13, 23, 33));
        setLeaderEndPoint(DxfPoint3D.create(14, 24, 34));
        originPoint.attachTo("AcDbOrdinateDimension", this);
        leaderEndPoint.attachTo("AcDbOrdinateDimension", this);
    }

    public final DxfPoint3D getOriginPoint() {
        return originPoint;
    }

    public final void setOriginPoint(DxfPoint3D value) {
        this.originPoint = value;
    }

    public final DxfPoint3D getLeaderEndPoint() {
        return leaderEndPoint;
    }

    public final void setLeaderEndPoint(DxfPoint3D value) {
        this.leaderEndPoint = value;
    }

    @Override
    public int getCode() {
        return 20;
    }

    @Override
    public void writeData(DwgObjectWriter writer, StreamContainer o) {
        // Shared dimension data comes first, then the subclass marker, then each coordinate
        // through writeOptionalDouble with extensionValues.
        writeDimension(writer, o);
        writer.writeString(o, "100", "AcDbOrdinateDimension");
        writer.writeOptionalDouble(extensionValues, o, 13, getOriginPoint().getX(), "AcDbOrdinateDimension");
        writer.writeOptionalDouble(extensionValues, o, 23, getOriginPoint().getY(), "AcDbOrdinateDimension");
        writer.writeOptionalDouble(extensionValues, o, 33, getOriginPoint().getZ(), "AcDbOrdinateDimension");

        writer.writeOptionalDouble(extensionValues, o, 14, getLeaderEndPoint().getX(), "AcDbOrdinateDimension");
        writer.writeOptionalDouble(extensionValues, o, 24, getLeaderEndPoint().getY(), "AcDbOrdinateDimension");
        writer.writeOptionalDouble(extensionValues, o, 34, getLeaderEndPoint().getZ(), "AcDbOrdinateDimension");
        writer.writeAppData(o, getLayer());
    }
}
