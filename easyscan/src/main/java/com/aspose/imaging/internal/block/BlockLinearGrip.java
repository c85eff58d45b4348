/*
 * Holds the three floating-point fields of a linear grip, created by ParamFactory under codes 140,
 * 141 and 142 with this object and one fixed name string. Getters hand out the stored objects
 * themselves and setters replace them; visit passes this object to the visitor.
 */
package com.aspose.imaging.internal.block;

import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.records.ParamFactory;

public class BlockLinearGrip extends BlockGrip {
    private DoubleParam gripStart;
    private DoubleParam gripEnd;
    private DoubleParam gripPosition;

    public BlockLinearGrip() {
        // Runs after the BlockGrip constructor has finished and before the fields below are
        // created.
        setTypeCode(14);
        gripStart = (DoubleParam)ParamFactory.createParamNamedObject(140, this, "AcDbBlockLinearGrip");
        gripEnd = (DoubleParam)ParamFactory.createParamNamedObject(141, this, "AcDbBlockLinearGrip");
        gripPosition = (DoubleParam)ParamFactory.createParamNamedObject(142, this, "AcDbBlockLinearGrip");
    }

    public final DoubleParam getGripStart() {
        return gripStart;
    }

    public final void setGripStart(DoubleParam value) {
        gripStart = value;
    }

    public final DoubleParam getGripEnd() {
        return gripEnd;
    }

    public final void setGripEnd(DoubleParam value) {
        gripEnd = value;
    }

    public final DoubleParam getGripPosition() {
        return gripPosition;
    }

    public final void setGripPosition(DoubleParam value) {
        gripPosition = value;
    }

    @Override
    public void visit(ObjectVisitor visitor) {
        visitor.visit(this);
    }
}
