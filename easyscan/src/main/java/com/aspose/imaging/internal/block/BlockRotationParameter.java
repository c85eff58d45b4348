/*
 * Holds the fields of a rotation parameter: its own list of generic items, separate from the items
 * list inherited from BlockParameter, and two string fields under codes 305 and 306 created by
 * ParamFactory with this object and one fixed name string. Accessors hand out and replace the
 * stored objects themselves, and visit passes this object to the visitor.
 */
package com.aspose.imaging.internal.block;

import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.records.AbstractParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.StringParam;
import com.aspose.imaging.system.collections.Generic.List;

public class BlockRotationParameter extends BlockParameter {
    private List<AbstractParam> rotationItems;
    private StringParam rotationAngle;
    private StringParam rotationBase;

    public BlockRotationParameter() {
        setTypeCode(34);
        // Starts empty, so callers can append without a null check until a setter replaces it.
        rotationItems = new List<AbstractParam>();
        rotationAngle = (StringParam)ParamFactory.createParamNamedObject(305, this, "AcDbBlockRotationParameter");
        rotationBase = (StringParam)ParamFactory.createParamNamedObject(306, this, "AcDbBlockRotationParameter");
    }

    public final List<AbstractParam> getRotationItems() {
        return rotationItems;
    }

    public final void setRotationItems(List<AbstractParam> value) {
        rotationItems = value;
    }

    public final StringParam getRotationAngle() {
        return rotationAngle;
    }

    public final void setRotationAngle(StringParam value) {
        rotationAngle = value;
    }

    public final StringParam getRotationBase() {
        return rotationBase;
    }

    public final void setRotationBase(StringParam value) {
        rotationBase = value;
    }

    @Override
    public void visit(ObjectVisitor visitor) {
        visitor.visit(this);
    }
}
