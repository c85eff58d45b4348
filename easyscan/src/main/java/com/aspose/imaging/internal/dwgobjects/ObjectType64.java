/*
 * Holds nine parameter holders for one record entity and marks it with the flag value 64. The nine
 * holders are integer, boolean and string holders, each built directly in the constructor with its
 * code argument. Getters return the stored holders, setters replace them, and visit hands the
 * entity to an ObjectVisitor.
 */
package com.aspose.imaging.internal.dwgobjects;

import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.dxf3.DxfRecordEntity;
import com.aspose.imaging.internal.records.BooleanParam;
import com.aspose.imaging.internal.records.IntParam;
import com.aspose.imaging.internal.records.StringParam;

public class ObjectType64 extends DxfRecordEntity {
    private IntParam intParam1;
    private IntParam intParam2;
    private IntParam intParam3;
    private BooleanParam booleanParam1;
    private StringParam stringParam1;
    private IntParam intParam4;
    private IntParam intParam5;
    private BooleanParam booleanParam2;
    private BooleanParam booleanParam3;

    public ObjectType64()
    {
        // No field assignment below reads the flags, so moving this call within the constructor
        // does not change any field's starting value.
        this.setFlags(64);
        // All five integer holders get the same code 90, all three boolean holders get 290, and
        // the string holder gets 1. The code therefore cannot tell two holders of one kind apart;
        // only the field they sit in does.
        this.intParam1 = new IntParam(90);
        this.intParam2 = new IntParam(90);
        this.intParam3 = new IntParam(90);
        this.booleanParam1 = new BooleanParam(290);
        this.stringParam1 = new StringParam(1);
        this.intParam4 = new IntParam(90);
        this.intParam5 = new IntParam(90);
        this.booleanParam2 = new BooleanParam(290);
        this.booleanParam3 = new BooleanParam(290);
    }

    /**
     * Returns the stored holder object itself, not a copy, so any state changed on it is the state
     * this entity holds.
     */
    public final IntParam getIntParam1() {
        return this.intParam1;
    }

    public final void setIntParam1(IntParam value) {
        // Stores the argument as given with no check, so a null stored here comes back from
        // getIntParam1 on later calls.
        this.intParam1 = value;
    }

    public final IntParam getIntParam2() {
        return this.intParam2;
    }

    public final void setIntParam2(IntParam value) {
        this.intParam2 = value;
    }

    public final IntParam getIntParam3() {
        return this.intParam3;
    }

    public final void setIntParam3(IntParam value) {
        this.intParam3 = value;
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

    public final IntParam getIntParam4() {
        return this.intParam4;
    }

    public final void setIntParam4(IntParam value) {
        this.intParam4 = value;
    }

    public final IntParam getIntParam5() {
        return this.intParam5;
    }

    public final void setIntParam5(IntParam value) {
        this.intParam5 = value;
    }

    public final BooleanParam getBooleanParam2() {
        return this.booleanParam2;
    }

    public final void setBooleanParam2(BooleanParam value) {
        this.booleanParam2 = value;
    }

    public final BooleanParam getBooleanParam3() {
        return this.booleanParam3;
    }

    public final void setBooleanParam3(BooleanParam value) {
        this.booleanParam3 = value;
    }

    /**
     * Java picks, at compile time, the most specific ObjectVisitor.visit overload that accepts an
     * ObjectType64.
     */
    @Override
    public void visit(ObjectVisitor visitor) {
        visitor.visit(this);
    }
}
