/*
 * Holds one user coordinate system table entry as a name, flags, origin, two axis points, an
 * orthographic state and type, an elevation, a base UCS handle and an orthographic origin. The
 * constructor builds each scalar through ParamFactory.createParamFromVisitor with a code, this
 * record and the class name "AcDbUCSTableRecord". It builds each point from three codes with
 * DxfPoint3D.create and then binds it to this record with writeHandles. The accessors only read or
 * swap these field references, and accept passes the record to an ObjectVisitor.
 */
package com.aspose.imaging.internal.cad.tables;

import com.aspose.imaging.internal.dxf3.CadObjectBase;
import com.aspose.imaging.internal.dxf3.DxfPoint3D;
import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.records.StringParam;

/// <summary>
/// Represents a user coordinate system (UCS) table entry (AcDbUCSTableRecord).
/// </summary>
public class UcsTableRecord extends CadObjectBase {
    private StringParam name;
    private ShortParam flags;
    private DxfPoint3D origin;
    private DxfPoint3D xAxis;
    private DxfPoint3D yAxis;
    private ShortParam orthoState;
    private DoubleParam elevation;
    private StringParam baseUcsHandle;
    private ShortParam orthoType;
    private DxfPoint3D orthoOrigin;

    /**
     * Each point takes three consecutive code families, e.g. origin 10, 20, 30 and x axis 11, 21,
     * 31, so no two points share a code.
     */
    public UcsTableRecord() {
        String className = "AcDbUCSTableRecord";
        name = (StringParam) ParamFactory.createParamFromVisitor(2, this, className);
        flags = (ShortParam) ParamFactory.createParamFromVisitor(70, this, className);
        origin = DxfPoint3D.create(10, 20, 30);
        // Called right after create with this record, so the point is tied to this record and not
        // only held in the field.
        origin.writeHandles(className, this);
        xAxis = DxfPoint3D.create(11, 21, 31);
        xAxis.writeHandles(className, this);
        yAxis = DxfPoint3D.create(12, 22, 32);
        yAxis.writeHandles(className, this);
        orthoState = (ShortParam) ParamFactory.createParamFromVisitor(79, this, className);
        elevation = (DoubleParam) ParamFactory.createParamFromVisitor(146, this, className);
        baseUcsHandle = (StringParam) ParamFactory.createParamFromVisitor(346, this, className);
        orthoType = (ShortParam) ParamFactory.createParamFromVisitor(71, this, className);
        orthoOrigin = DxfPoint3D.create(13, 23, 33);
        orthoOrigin.writeHandles(className, this);
    }

    public final StringParam getNameParam() {
        return name;
    }

    /**
     * The setters replace the field reference only; a replacement parameter or point does not go
     * through ParamFactory or writeHandles here.
     */
    public final void setNameParam(StringParam value) {
        name = value;
    }

    public final ShortParam getFlags() {
        return flags;
    }

    public final void setFlags(ShortParam value) {
        flags = value;
    }

    public final DxfPoint3D getOrigin() {
        return origin;
    }

    public final void setOrigin(DxfPoint3D value) {
        origin = value;
    }

    public final DxfPoint3D getXAxis() {
        return xAxis;
    }

    public final void setXAxis(DxfPoint3D value) {
        xAxis = value;
    }

    public final DxfPoint3D getYAxis() {
        return yAxis;
    }

    public final void setYAxis(DxfPoint3D value) {
        yAxis = value;
    }

    public final ShortParam getOrthoState() {
        return orthoState;
    }

    public final void setOrthoState(ShortParam value) {
        orthoState = value;
    }

    public final DoubleParam getElevation() {
        return elevation;
    }

    public final void setElevation(DoubleParam value) {
        elevation = value;
    }

    public final StringParam getBaseUcsHandle() {
        return baseUcsHandle;
    }

    public final void setBaseUcsHandle(StringParam value) {
        baseUcsHandle = value;
    }

    public final ShortParam getOrthoType() {
        return orthoType;
    }

    public final void setOrthoType(ShortParam value) {
        orthoType = value;
    }

    public final DxfPoint3D getOrthoOrigin() {
        return orthoOrigin;
    }

    public final void setOrthoOrigin(DxfPoint3D value) {
        orthoOrigin = value;
    }

    /// <summary>
    /// Accepts a visitor.
    /// </summary>
    @Override
    public void accept(ObjectVisitor visitor) {
        // The overload of visit is picked at compile time from the static type UcsTableRecord, so
        // subclasses that do not override accept still reach this overload.
        visitor.visit(this);
    }
}
