/*
 * Holds the fields of a flip parameter object: five string fields under codes 305 to 309 and an
 * integer field under code 96, each created by ParamFactory with this object and one fixed name
 * string, on top of the two short fields and the item list inherited from BlockParameter. Getters
 * return the stored objects themselves, so callers fill them in place, and setters replace them
 * outright. visit passes this object to visitor.visit, where Java picks the overload by this
 * class's type.
 */
package com.aspose.imaging.internal.block;

import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.records.IntParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.StringParam;

public class BlockFlipParameter extends BlockParameter {
    private StringParam flipOrigin;
    private StringParam flipBase;
    private StringParam flipOffset;
    private StringParam flipAngle;
    private StringParam flipLabel;
    private IntParam flipState;

    public BlockFlipParameter() {
        // The BlockParameter field initializers and constructor have already run here, so the
        // inherited fields exist before the fields below are created.
        setTypeCode(37);
        flipOrigin = (StringParam)ParamFactory.createParamNamedObject(305, this, "AcDbBlockFlipParameter");
        flipBase = (StringParam)ParamFactory.createParamNamedObject(306, this, "AcDbBlockFlipParameter");
        flipOffset = (StringParam)ParamFactory.createParamNamedObject(307, this, "AcDbBlockFlipParameter");
        flipAngle = (StringParam)ParamFactory.createParamNamedObject(308, this, "AcDbBlockFlipParameter");
        flipLabel = (StringParam)ParamFactory.createParamNamedObject(309, this, "AcDbBlockFlipParameter");
        flipState = (IntParam)ParamFactory.createParamNamedObject(96, this, "AcDbBlockFlipParameter");
    }

    public final IntParam getFlipState() {
        return flipState;
    }

    public final void setFlipState(IntParam value) {
        flipState = value;
    }

    public final StringParam getFlipLabel() {
        return flipLabel;
    }

    public final void setFlipLabel(StringParam value) {
        flipLabel = value;
    }

    public final StringParam getFlipAngle() {
        return flipAngle;
    }

    public final void setFlipAngle(StringParam value) {
        flipAngle = value;
    }

    public final StringParam getFlipOffset() {
        return flipOffset;
    }

    public final void setFlipOffset(StringParam value) {
        flipOffset = value;
    }

    public final StringParam getFlipBase() {
        return flipBase;
    }

    public final void setFlipBase(StringParam value) {
        flipBase = value;
    }

    public final StringParam getFlipOrigin() {
        return flipOrigin;
    }

    public final void setFlipOrigin(StringParam value) {
        flipOrigin = value;
    }

    @Override
    public void visit(ObjectVisitor visitor) {
        visitor.visit(this);
    }
}
