/*
 * Models an ellipse entity whose data are registered under the "AcDbEllipse" subclass: a center on
 * codes 10/20/30, a major-axis end point on 11/21/31, an axis ratio on code 40 and start and end
 * angles on 41 and 42. The inherited length and origin accessors are mapped onto the axis ratio
 * and the major-axis end point, so callers using ArcEntity or DxfArcEntity reach ellipse data
 * through them. writeData emits the fields in a fixed order after the inherited unnamed data.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;
import com.aspose.imaging.internal.globalization.Cultures;
import com.aspose.imaging.internal.helpers.DxfCodes;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.records.StringParam;

public class CadEllipse extends ArcEntity implements DxfArcEntity {
    private final DoubleParam axisRatio;

    private DxfPoint3D majorAxisEndPoint;

    private ShortParam flags;

    public CadEllipse() {
        setObjectType(10);
        getPosition().attachTo("AcDbEllipse", this);
        setCenter(DxfPoint3D.create(10, 20, 30));
        getCenter().attachTo("AcDbEllipse", this);
        majorAxisEndPoint = DxfPoint3D.create(11, 21, 31);
        majorAxisEndPoint.attachTo("AcDbEllipse", this);
        axisRatio = (DoubleParam) ParamFactory.create(40);
        // The angle params are built directly with 0 and Math.PI * 2.0 and registered through the
        // addEntry calls below.
        startAngle = new DoubleParam(41, 0, 0.0);
        endAngle = new DoubleParam(42, 0, Math.PI * 2.0);
        flags = new ShortParam(73);

        addEntry("AcDbEllipse", axisRatio);
        addEntry("AcDbEllipse", startAngle);
        addEntry("AcDbEllipse", endAngle);

        // Color and line-type params are created attached under "AcDbEllipse" and set on the
        // entity.
        setColor((ShortParam) ParamFactory.createAttached(62, this, "AcDbEllipse"));
        setLineTypeHandle((StringParam) ParamFactory.createAttached(6, this, "AcDbEllipse"));
    }

    public CadEllipse(DxfPoint3D centerPoint, DxfPoint3D majorEndPoint, double axisRatio) {
        // this() must run first, because it creates and attaches the center and major-axis points
        // whose sources are overwritten below; the argument points are only read, never stored.
        this();
        if (centerPoint == null) {
            throw new ArgumentNullException("centerPoint");
        }
        if (majorEndPoint == null) {
            throw new ArgumentNullException("majorEndPoint");
        }
        // Coordinates are copied into the attached points' sources, so the objects attached in the
        // no-argument constructor remain the ones holding the values.
        this.getCenter().getXSource().setValue(centerPoint.getX());
        this.getCenter().getYSource().setValue(centerPoint.getY());
        this.getCenter().getZHolder().setValue(centerPoint.getZ());

        this.majorAxisEndPoint.getXSource().setValue(majorEndPoint.getX());
        this.majorAxisEndPoint.getYSource().setValue(majorEndPoint.getY());
        this.majorAxisEndPoint.getZHolder().setValue(majorEndPoint.getZ());

        setLength(axisRatio);
    }

    public final ShortParam getFlagsParam() {
        return flags;
    }

    public final void setFlagsParam(ShortParam flags) {
        this.flags = flags;
    }

    /// Value of code 40, the ratio of the minor axis to the major axis.
    @Override
    public final double getLength() {
        return this.axisRatio.getValue();
    }

    /// Value of code 40, the ratio of the minor axis to the major axis.
    @Override
    public final void setLength(double value) {
        this.axisRatio.setValue(value);
    }

    /// End point of the major axis.
    /// @remarks Codes: 11, 21, 31
    @Override
    public final DxfPoint3D getOrigin()

    {
        return majorAxisEndPoint;
    }

    /// End point of the major axis.
    /// @remarks Codes: 11, 21, 31
    @Override
    public final void setOrigin(DxfPoint3D value) {
        // Replaces the point object itself; writeData reads this field and writes it under the
        // fixed codes 11/21/31, whatever codes the new point was created with.
        this.majorAxisEndPoint = value;
    }

    @Override
    public final DxfPoint3D getNormal() {
        // Computed on each call from the current major-axis end point and a Z-only vector whose
        // length is the axis ratio; nothing is cached.
        return DxfPoint3D.cross(majorAxisEndPoint, new DxfPoint3D(0.0, 0.0, this.getLength()));
    }

    @Override
    public int getCode() {
        return 35;
    }

    @Override
    public void writeData(DwgObjectWriter writer, StreamContainer o) {
        // After the inherited data, the marker and both flag values, the center, major axis and
        // axis ratio are always written with invariant-culture codes, while the position on
        // 210/220/230 and the two angles go through writeOptionalDouble with extensionValues.
        writeUnnamed(writer, o);
        writer.writeString(o, "100", "AcDbEllipse");
        writer.writeValue(o, this.getExtraFlags());
        writer.writeValue(o, this.getFlagsValue());
        writer.writeDouble(o, DxfCodes.formatCode(10, Cultures.getInvariant()), this.getCenter().getX());
        writer.writeDouble(o, DxfCodes.formatCode(20, Cultures.getInvariant()), this.getCenter().getY());
        writer.writeDouble(o, DxfCodes.formatCode(30, Cultures.getInvariant()), this.getCenter().getZ());
        writer.writeDouble(o, DxfCodes.formatCode(11, Cultures.getInvariant()), this.majorAxisEndPoint.getX());
        writer.writeDouble(o, DxfCodes.formatCode(21, Cultures.getInvariant()), this.majorAxisEndPoint.getY());
        writer.writeDouble(o, DxfCodes.formatCode(31, Cultures.getInvariant()), this.majorAxisEndPoint.getZ());
        writer.writeOptionalDouble(extensionValues, o, 210, this.getPosition().getX(), "AcDbEllipse");
        writer.writeOptionalDouble(extensionValues, o, 220, this.getPosition().getY(), "AcDbEllipse");
        writer.writeOptionalDouble(extensionValues, o, 230, this.getPosition().getZ(), "AcDbEllipse");
        writer.writeDouble(o, DxfCodes.formatCode(40, Cultures.getInvariant()), this.getLength());
        writer.writeOptionalDouble(extensionValues, o, 41, this.getStartAngle(), "AcDbEllipse");
        writer.writeOptionalDouble(extensionValues, o, 42, this.getEndAngle(), "AcDbEllipse");
        writer.writeAppData(o, this.getLayer());
    }
}
