/*
 * Holds eighteen parameter holders for one record entity and marks it with the flag value 67. The
 * holders are five integer, three string, five boolean, three short and two double holders, each
 * built directly in the constructor. Getters return the stored holders, setters replace them, and
 * visit hands the entity to an ObjectVisitor. Fields, constructor lines and accessor pairs all
 * appear in the same order.
 */
package com.aspose.imaging.internal.dwgobjects;

import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.dxf3.DxfRecordEntity;
import com.aspose.imaging.internal.records.BooleanParam;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.records.IntParam;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.records.StringParam;

/**
 * No method checks its argument or reads another field, so a holder can be replaced at any time,
 * null included.
 */
public class ObjectType67 extends DxfRecordEntity {
    /**
     * The first eight fields match ObjectType65's first eight in kind, code and order; the two
     * classes diverge from intParam2 onward.
     */
    private IntParam intParam1;
    private StringParam stringParam1;
    private BooleanParam booleanParam1;
    private BooleanParam booleanParam2;
    private BooleanParam booleanParam3;
    private BooleanParam booleanParam4;
    private StringParam stringParam2;
    private StringParam stringParam3;
    private IntParam intParam2;
    /**
     * From booleanParam5 the kinds alternate: boolean, integer, short, then two integers and two
     * shorts.
     */
    private BooleanParam booleanParam5;
    private IntParam intParam3;
    private ShortParam shortParam1;
    private IntParam intParam4;
    private IntParam intParam5;
    private ShortParam shortParam2;
    private ShortParam shortParam3;
    private DoubleParam doubleParam1;
    private DoubleParam doubleParam2;

    public ObjectType67()
    {
        // None of the assignments below reads the flags or another field, so their order is free
        // and simply mirrors the declarations.
        this.setFlags(67);
        // Each kind keeps one code throughout this class: 90 for integers, 1 for strings, 290 for
        // booleans, 70 for shorts and 40 for doubles. Only the field name tells two holders of one
        // kind apart.
        this.intParam1 = new IntParam(90);
        this.stringParam1 = new StringParam(1);
        this.booleanParam1 = new BooleanParam(290);
        this.booleanParam2 = new BooleanParam(290);
        this.booleanParam3 = new BooleanParam(290);
        this.booleanParam4 = new BooleanParam(290);
        this.stringParam2 = new StringParam(1);
        this.stringParam3 = new StringParam(1);
        this.intParam2 = new IntParam(90);
        this.booleanParam5 = new BooleanParam(290);
        this.intParam3 = new IntParam(90);
        this.shortParam1 = new ShortParam(70);
        this.intParam4 = new IntParam(90);
        this.intParam5 = new IntParam(90);
        this.shortParam2 = new ShortParam(70);
        this.shortParam3 = new ShortParam(70);
        this.doubleParam1 = new DoubleParam(40);
        this.doubleParam2 = new DoubleParam(40);
    }

    /**
     * Returns the stored holder object itself, not a copy, so any state changed on it is the state
     * this entity holds.
     */
    public final IntParam getIntParam1() {
        return this.intParam1;
    }

    /**
     * Stores the argument with no check. A null stored here is what getIntParam1 returns
     * afterwards, and the same object may also be held elsewhere.
     */
    public final void setIntParam1(IntParam value) {
        this.intParam1 = value;
    }

    public final StringParam getStringParam1() {
        return this.stringParam1;
    }

    public final void setStringParam1(StringParam value) {
        this.stringParam1 = value;
    }

    public final BooleanParam getBooleanParam1() {
        return this.booleanParam1;
    }

    public final void setBooleanParam1(BooleanParam value) {
        this.booleanParam1 = value;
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

    public final BooleanParam getBooleanParam4() {
        return this.booleanParam4;
    }

    public final void setBooleanParam4(BooleanParam value) {
        this.booleanParam4 = value;
    }

    public final StringParam getStringParam2() {
        return this.stringParam2;
    }

    public final void setStringParam2(StringParam value) {
        this.stringParam2 = value;
    }

    public final StringParam getStringParam3() {
        return this.stringParam3;
    }

    public final void setStringParam3(StringParam value) {
        this.stringParam3 = value;
    }

    public final IntParam getIntParam2() {
        return this.intParam2;
    }

    public final void setIntParam2(IntParam value) {
        this.intParam2 = value;
    }

    public final BooleanParam getBooleanParam5() {
        return this.booleanParam5;
    }

    public final void setBooleanParam5(BooleanParam value) {
        this.booleanParam5 = value;
    }

    public final IntParam getIntParam3() {
        return this.intParam3;
    }

    public final void setIntParam3(IntParam value) {
        this.intParam3 = value;
    }

    public final ShortParam getShortParam1() {
        return this.shortParam1;
    }

    public final void setShortParam1(ShortParam value) {
        this.shortParam1 = value;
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

    public final ShortParam getShortParam2() {
        return this.shortParam2;
    }

    public final void setShortParam2(ShortParam value) {
        this.shortParam2 = value;
    }

    public final ShortParam getShortParam3() {
        return this.shortParam3;
    }

    public final void setShortParam3(ShortParam value) {
        this.shortParam3 = value;
    }

    public final DoubleParam getDoubleParam1() {
        return this.doubleParam1;
    }

    public final void setDoubleParam1(DoubleParam value) {
        this.doubleParam1 = value;
    }

    /**
     * doubleParam2 is the last field. After construction it holds a fresh holder until a setter
     * replaces it.
     */
    public final DoubleParam getDoubleParam2() {
        return this.doubleParam2;
    }

    public final void setDoubleParam2(DoubleParam value) {
        this.doubleParam2 = value;
    }

    /**
     * Java picks, at compile time, the most specific ObjectVisitor.visit overload that accepts an
     * ObjectType67.
     */
    @Override
    public void visit(ObjectVisitor visitor) {
        visitor.visit(this);
    }
}
