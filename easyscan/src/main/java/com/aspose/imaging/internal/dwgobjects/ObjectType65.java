/*
 * Holds fifty-three parameter holders for one record entity and marks it with the flag value 65.
 * The holders come in five kinds: integer, string, boolean, short and double. The constructor
 * gives every field its own fresh holder, so no two fields start out sharing one. Each getter
 * returns the stored holder and each setter swaps in another. Within the integer, string, boolean
 * and double kinds, every holder receives the same code per kind, so a value is identified only by
 * the field that holds it. visit hands the entity to an ObjectVisitor.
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
 * No method checks its argument or reads a field other than its own. The fields can therefore be
 * read or replaced in any order at any time after construction.
 */
public class ObjectType65 extends DxfRecordEntity {
    /**
     * The first eight fields, intParam1 through stringParam3, match the first eight fields of
     * ObjectType67 in kind, code and order.
     */
    private IntParam intParam1;
    private StringParam stringParam1;
    private BooleanParam booleanParam1;
    private BooleanParam booleanParam2;
    private BooleanParam booleanParam3;
    private BooleanParam booleanParam4;
    private StringParam stringParam2;
    private StringParam stringParam3;
    /**
     * intParam2 to intParam5 are four consecutive integer holders, all built with code 90, so only
     * their names separate them.
     */
    private IntParam intParam2;
    private IntParam intParam3;
    private IntParam intParam4;
    private IntParam intParam5;
    private ShortParam shortParam1;
    /**
     * doubleParam1 to doubleParam6 form the longest run of one kind in the class, and all six are
     * built with code 40.
     */
    private DoubleParam doubleParam1;
    private DoubleParam doubleParam2;
    private DoubleParam doubleParam3;
    private DoubleParam doubleParam4;
    private DoubleParam doubleParam5;
    private DoubleParam doubleParam6;
    private ShortParam shortParam2;
    private BooleanParam booleanParam5;
    private BooleanParam booleanParam6;
    private IntParam intParam6;
    private IntParam intParam7;
    private IntParam intParam8;
    private BooleanParam booleanParam7;
    /**
     * From here the kinds interleave singly: integer, boolean, double, and later another boolean
     * between two integer runs.
     */
    private IntParam intParam9;
    private BooleanParam booleanParam8;
    private DoubleParam doubleParam7;
    private IntParam intParam10;
    private IntParam intParam11;
    private IntParam intParam12;
    private IntParam intParam13;
    private BooleanParam booleanParam9;
    private IntParam intParam14;
    private BooleanParam booleanParam10;
    private BooleanParam booleanParam11;
    private BooleanParam booleanParam12;
    private DoubleParam doubleParam8;
    private DoubleParam doubleParam9;
    private DoubleParam doubleParam10;
    /**
     * shortParam3 to shortParam9 and doubleParam11 to doubleParam12 sit in the tail of the
     * declarations, mixed with one string, one integer and one boolean holder.
     */
    private ShortParam shortParam3;
    private ShortParam shortParam4;
    private DoubleParam doubleParam11;
    private ShortParam shortParam5;
    private ShortParam shortParam6;
    private ShortParam shortParam7;
    private StringParam stringParam4;
    private IntParam intParam15;
    private ShortParam shortParam8;
    private ShortParam shortParam9;
    private BooleanParam booleanParam13;
    private DoubleParam doubleParam12;

    public ObjectType65()
    {
        // The field assignments below read nothing set earlier in the constructor. Their order
        // only mirrors the field declarations, line for line.
        this.setFlags(65);
        // Every holder here is made with new rather than through ParamFactory, so none is handed
        // this entity while it is still being built.
        this.intParam1 = new IntParam(90);
        this.stringParam1 = new StringParam(1);
        this.booleanParam1 = new BooleanParam(290);
        this.booleanParam2 = new BooleanParam(290);
        this.booleanParam3 = new BooleanParam(290);
        this.booleanParam4 = new BooleanParam(290);
        this.stringParam2 = new StringParam(1);
        this.stringParam3 = new StringParam(1);
        this.intParam2 = new IntParam(90);
        this.intParam3 = new IntParam(90);
        this.intParam4 = new IntParam(90);
        this.intParam5 = new IntParam(90);
        this.shortParam1 = new ShortParam(70);
        // Every DoubleParam in the class gets code 40, including doubleParam7 to doubleParam12
        // further down.
        this.doubleParam1 = new DoubleParam(40);
        this.doubleParam2 = new DoubleParam(40);
        this.doubleParam3 = new DoubleParam(40);
        this.doubleParam4 = new DoubleParam(40);
        this.doubleParam5 = new DoubleParam(40);
        this.doubleParam6 = new DoubleParam(40);
        this.shortParam2 = new ShortParam(70);
        this.booleanParam5 = new BooleanParam(290);
        this.booleanParam6 = new BooleanParam(290);
        this.intParam6 = new IntParam(90);
        this.intParam7 = new IntParam(90);
        this.intParam8 = new IntParam(90);
        this.booleanParam7 = new BooleanParam(290);
        this.intParam9 = new IntParam(90);
        this.booleanParam8 = new BooleanParam(290);
        this.doubleParam7 = new DoubleParam(40);
        this.intParam10 = new IntParam(90);
        this.intParam11 = new IntParam(90);
        this.intParam12 = new IntParam(90);
        this.intParam13 = new IntParam(90);
        this.booleanParam9 = new BooleanParam(290);
        this.intParam14 = new IntParam(90);
        this.booleanParam10 = new BooleanParam(290);
        this.booleanParam11 = new BooleanParam(290);
        this.booleanParam12 = new BooleanParam(290);
        this.doubleParam8 = new DoubleParam(40);
        this.doubleParam9 = new DoubleParam(40);
        this.doubleParam10 = new DoubleParam(40);
        this.shortParam3 = new ShortParam(70);
        this.shortParam4 = new ShortParam(70);
        this.doubleParam11 = new DoubleParam(40);
        this.shortParam5 = new ShortParam(70);
        this.shortParam6 = new ShortParam(70);
        this.shortParam7 = new ShortParam(290);
        this.stringParam4 = new StringParam(1);
        this.intParam15 = new IntParam(90);
        this.shortParam8 = new ShortParam(70);
        this.shortParam9 = new ShortParam(90);
        this.booleanParam13 = new BooleanParam(290);
        // This is the last assignment, so once the constructor returns, all fifty-three fields
        // hold a holder.
        this.doubleParam12 = new DoubleParam(40);
    }

    /**
     * Returns the stored holder object itself, not a copy, so any state changed on it is the state
     * this entity keeps.
     */
    public final IntParam getIntParam1() {
        return this.intParam1;
    }

    /**
     * Stores the argument as given, null included. After such a call, getIntParam1 returns null,
     * and callers reading through it must allow for that.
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

    /**
     * The accessors up to getBooleanParam8 do not follow the field order. For example, intParam2
     * is declared after stringParam3, yet its accessors come right after booleanParam1's. Match
     * accessors to fields by name, not by position.
     */
    public final IntParam getIntParam2() {
        return this.intParam2;
    }

    public final void setIntParam2(IntParam value) {
        this.intParam2 = value;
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

    public final StringParam getStringParam2() {
        return this.stringParam2;
    }

    public final void setStringParam2(StringParam value) {
        this.stringParam2 = value;
    }

    /**
     * booleanParam4 is declared before stringParam2 but its accessors follow getStringParam2,
     * another place where accessor and field order differ.
     */
    public final BooleanParam getBooleanParam4() {
        return this.booleanParam4;
    }

    public final void setBooleanParam4(BooleanParam value) {
        this.booleanParam4 = value;
    }

    public final StringParam getStringParam3() {
        return this.stringParam3;
    }

    public final void setStringParam3(StringParam value) {
        this.stringParam3 = value;
    }

    public final IntParam getIntParam3() {
        return this.intParam3;
    }

    public final void setIntParam3(IntParam value) {
        this.intParam3 = value;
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

    public final ShortParam getShortParam1() {
        return this.shortParam1;
    }

    /**
     * As with every setter here, the holder passed in may also be held by another field or another
     * entity; nothing in this class prevents that sharing.
     */
    public final void setShortParam1(ShortParam value) {
        this.shortParam1 = value;
    }

    public final DoubleParam getDoubleParam1() {
        return this.doubleParam1;
    }

    public final void setDoubleParam1(DoubleParam value) {
        this.doubleParam1 = value;
    }

    public final DoubleParam getDoubleParam2() {
        return this.doubleParam2;
    }

    public final void setDoubleParam2(DoubleParam value) {
        this.doubleParam2 = value;
    }

    public final DoubleParam getDoubleParam3() {
        return this.doubleParam3;
    }

    public final void setDoubleParam3(DoubleParam value) {
        this.doubleParam3 = value;
    }

    public final DoubleParam getDoubleParam4() {
        return this.doubleParam4;
    }

    public final void setDoubleParam4(DoubleParam value) {
        this.doubleParam4 = value;
    }

    public final DoubleParam getDoubleParam5() {
        return this.doubleParam5;
    }

    public final void setDoubleParam5(DoubleParam value) {
        this.doubleParam5 = value;
    }

    public final DoubleParam getDoubleParam6() {
        return this.doubleParam6;
    }

    public final void setDoubleParam6(DoubleParam value) {
        this.doubleParam6 = value;
    }

    public final ShortParam getShortParam2() {
        return this.shortParam2;
    }

    public final void setShortParam2(ShortParam value) {
        this.shortParam2 = value;
    }

    public final BooleanParam getBooleanParam5() {
        return this.booleanParam5;
    }

    public final void setBooleanParam5(BooleanParam value) {
        this.booleanParam5 = value;
    }

    public final IntParam getIntParam6() {
        return this.intParam6;
    }

    public final void setIntParam6(IntParam value) {
        this.intParam6 = value;
    }

    public final IntParam getIntParam7() {
        return this.intParam7;
    }

    public final void setIntParam7(IntParam value) {
        this.intParam7 = value;
    }

    public final IntParam getIntParam8() {
        return this.intParam8;
    }

    public final void setIntParam8(IntParam value) {
        this.intParam8 = value;
    }

    /**
     * booleanParam6 is declared right after booleanParam5, but its accessors come after those of
     * intParam6 to intParam8.
     */
    public final BooleanParam getBooleanParam6() {
        return this.booleanParam6;
    }

    public final void setBooleanParam6(BooleanParam value) {
        this.booleanParam6 = value;
    }

    /**
     * In the declarations, intParam9 sits between booleanParam7 and booleanParam8 and doubleParam7
     * comes last of the four. The accessors instead run intParam9, booleanParam7, doubleParam7,
     * booleanParam8.
     */
    public final IntParam getIntParam9() {
        return this.intParam9;
    }

    public final void setIntParam9(IntParam value) {
        this.intParam9 = value;
    }

    public final BooleanParam getBooleanParam7() {
        return this.booleanParam7;
    }

    public final void setBooleanParam7(BooleanParam value) {
        this.booleanParam7 = value;
    }

    public final DoubleParam getDoubleParam7() {
        return this.doubleParam7;
    }

    public final void setDoubleParam7(DoubleParam value) {
        this.doubleParam7 = value;
    }

    public final BooleanParam getBooleanParam8() {
        return this.booleanParam8;
    }

    public final void setBooleanParam8(BooleanParam value) {
        this.booleanParam8 = value;
    }

    /**
     * From intParam10 onward, the accessor pairs run in the same order as the field declarations
     * and the constructor lines.
     */
    public final IntParam getIntParam10() {
        return this.intParam10;
    }

    public final void setIntParam10(IntParam value) {
        this.intParam10 = value;
    }

    public final IntParam getIntParam11() {
        return this.intParam11;
    }

    public final void setIntParam11(IntParam value) {
        this.intParam11 = value;
    }

    public final IntParam getIntParam12() {
        return this.intParam12;
    }

    public final void setIntParam12(IntParam value) {
        this.intParam12 = value;
    }

    public final IntParam getIntParam13() {
        return this.intParam13;
    }

    public final void setIntParam13(IntParam value) {
        this.intParam13 = value;
    }

    public final BooleanParam getBooleanParam9() {
        return this.booleanParam9;
    }

    public final void setBooleanParam9(BooleanParam value) {
        this.booleanParam9 = value;
    }

    public final IntParam getIntParam14() {
        return this.intParam14;
    }

    public final void setIntParam14(IntParam value) {
        this.intParam14 = value;
    }

    /**
     * booleanParam10 to booleanParam12 are three boolean holders in a row, all built with code
     * 290, told apart only by name.
     */
    public final BooleanParam getBooleanParam10() {
        return this.booleanParam10;
    }

    public final void setBooleanParam10(BooleanParam value) {
        this.booleanParam10 = value;
    }

    public final BooleanParam getBooleanParam11() {
        return this.booleanParam11;
    }

    public final void setBooleanParam11(BooleanParam value) {
        this.booleanParam11 = value;
    }

    public final BooleanParam getBooleanParam12() {
        return this.booleanParam12;
    }

    public final void setBooleanParam12(BooleanParam value) {
        this.booleanParam12 = value;
    }

    public final DoubleParam getDoubleParam8() {
        return this.doubleParam8;
    }

    public final void setDoubleParam8(DoubleParam value) {
        this.doubleParam8 = value;
    }

    public final DoubleParam getDoubleParam9() {
        return this.doubleParam9;
    }

    public final void setDoubleParam9(DoubleParam value) {
        this.doubleParam9 = value;
    }

    public final DoubleParam getDoubleParam10() {
        return this.doubleParam10;
    }

    public final void setDoubleParam10(DoubleParam value) {
        this.doubleParam10 = value;
    }

    /**
     * shortParam3 and shortParam4 are separated from shortParam5 and shortParam6 by doubleParam11
     * in every listing: the fields, the constructor and the accessors.
     */
    public final ShortParam getShortParam3() {
        return this.shortParam3;
    }

    public final void setShortParam3(ShortParam value) {
        this.shortParam3 = value;
    }

    public final ShortParam getShortParam4() {
        return this.shortParam4;
    }

    public final void setShortParam4(ShortParam value) {
        this.shortParam4 = value;
    }

    public final DoubleParam getDoubleParam11() {
        return this.doubleParam11;
    }

    public final void setDoubleParam11(DoubleParam value) {
        this.doubleParam11 = value;
    }

    public final ShortParam getShortParam5() {
        return this.shortParam5;
    }

    public final void setShortParam5(ShortParam value) {
        this.shortParam5 = value;
    }

    public final ShortParam getShortParam6() {
        return this.shortParam6;
    }

    public final void setShortParam6(ShortParam value) {
        this.shortParam6 = value;
    }

    public final ShortParam getShortParam7() {
        return this.shortParam7;
    }

    public final void setShortParam7(ShortParam value) {
        this.shortParam7 = value;
    }

    public final StringParam getStringParam4() {
        return this.stringParam4;
    }

    public final void setStringParam4(StringParam value) {
        this.stringParam4 = value;
    }

    public final IntParam getIntParam15() {
        return this.intParam15;
    }

    public final void setIntParam15(IntParam value) {
        this.intParam15 = value;
    }

    /**
     * shortParam8 and shortParam9 are adjacent short holders. Their getters return whatever the
     * constructor or the latest setter stored.
     */
    public final ShortParam getShortParam8() {
        return this.shortParam8;
    }

    public final void setShortParam8(ShortParam value) {
        this.shortParam8 = value;
    }

    public final ShortParam getShortParam9() {
        return this.shortParam9;
    }

    public final void setShortParam9(ShortParam value) {
        this.shortParam9 = value;
    }

    public final BooleanParam getBooleanParam13() {
        return this.booleanParam13;
    }

    public final void setBooleanParam13(BooleanParam value) {
        this.booleanParam13 = value;
    }

    /**
     * doubleParam12 is the last field in every listing, the final accessor pair before visit.
     */
    public final DoubleParam getDoubleParam12() {
        return this.doubleParam12;
    }

    public final void setDoubleParam12(DoubleParam value) {
        this.doubleParam12 = value;
    }

    /**
     * Passing this with its static type ObjectType65 makes Java pick, at compile time, the most
     * specific ObjectVisitor.visit overload that accepts an ObjectType65.
     */
    @Override
    public void visit(ObjectVisitor visitor) {
        visitor.visit(this);
    }
}
