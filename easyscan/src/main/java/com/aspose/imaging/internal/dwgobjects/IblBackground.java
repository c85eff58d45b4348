/*
 * Holds six parameter holders for one record entity and marks it with the flag value 66. Four
 * holders come from ParamFactory.createParamFromVisitor, each given its code, the entity itself
 * and the name "AcDbIBLBackground"; the two boolean holders are built directly. Each getter
 * returns its stored holder and each setter replaces it. visit hands the entity to an
 * ObjectVisitor.
 */
package com.aspose.imaging.internal.dwgobjects;

import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.dxf3.DxfRecordEntity;
import com.aspose.imaging.internal.records.BooleanParam;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.records.IntParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.StringParam;

public class IblBackground extends DxfRecordEntity {
    private IntParam intParam1;
    private BooleanParam booleanParam1;
    private StringParam stringParam1;
    private DoubleParam doubleParam1;
    private BooleanParam booleanParam2;
    private StringParam stringParam2;

    public IblBackground()
    {
        this.setFlags(66);
        // The casts assume the factory returns the matching holder kind for each code; any other
        // kind ends the constructor with a ClassCastException. this is passed before the later
        // fields are assigned, so at this call every field after intParam1 is still null.
        this.intParam1 = (IntParam) ParamFactory.createParamFromVisitor(90, this, "AcDbIBLBackground");
        // The two boolean holders are created with new, so they are never handed this entity the
        // way the factory-made holders are.
        this.booleanParam1 = new BooleanParam(290);
        this.stringParam1 = (StringParam) ParamFactory.createParamFromVisitor(1, this, "AcDbIBLBackground");
        this.doubleParam1 = (DoubleParam) ParamFactory.createParamFromVisitor(40, this, "AcDbIBLBackground");
        this.booleanParam2 = new BooleanParam(290);
        this.stringParam2 = (StringParam) ParamFactory.createParamFromVisitor(340, this, "AcDbIBLBackground");
    }

    public final IntParam getIntParam1() {
        return this.intParam1;
    }

    public final void setIntParam1(IntParam value) {
        this.intParam1 = value;
    }

    public final BooleanParam getBooleanParam1() {
        return this.booleanParam1;
    }

    public final void setBooleanParam1(BooleanParam value) {
        this.booleanParam1 = value;
    }

    public final StringParam getStringParam1() {
        return this.stringParam1;
    }

    public final void setStringParam1(StringParam value) {
        this.stringParam1 = value;
    }

    public final DoubleParam getDoubleParam1() {
        return this.doubleParam1;
    }

    public final void setDoubleParam1(DoubleParam value) {
        this.doubleParam1 = value;
    }

    public final BooleanParam getBooleanParam2() {
        return this.booleanParam2;
    }

    public final void setBooleanParam2(BooleanParam value) {
        this.booleanParam2 = value;
    }

    public final StringParam getStringParam2() {
        return this.stringParam2;
    }

    public final void setStringParam2(StringParam value) {
        this.stringParam2 = value;
    }

    /**
     * Passing this with its static type IblBackground makes Java pick, at compile time, the most
     * specific ObjectVisitor.visit overload that accepts an IblBackground.
     */
    @Override
    public void visit(ObjectVisitor visitor) {
        visitor.visit(this);
    }
}
