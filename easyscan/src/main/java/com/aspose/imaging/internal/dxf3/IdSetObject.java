/*
 * Holds an id-set record: a count param registered through ParamFactory under "AcDbIdSet", and a
 * list of string params that starts empty.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.records.IntParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.StringParam;
import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.system.collections.Generic.List;

public class IdSetObject extends DxfRecordEntity {
    private IntParam numEntries;
    private List<StringParam> entries3;

    public IdSetObject() {
        setFlags(48);
        this.numEntries = (IntParam) ParamFactory.createParamFromVisitor(90, this, "AcDbIdSet");
        this.entries3 = new List<StringParam>();
    }

    public final List<StringParam> getEntries3() {
        return entries3;
    }

    public final void setEntries3(List<StringParam> value) {
        entries3 = value;
    }

    /**
     * Nothing here keeps numEntries equal to the size of entries3, so callers must update both.
     */
    public final IntParam getNumEntries() {
        return numEntries;
    }

    public final void setNumEntries(IntParam value) {
        numEntries = value;
    }

    @Override
    public void acceptReader(ObjectVisitor visitor) {
        visitor.visit(this);
    }
}
