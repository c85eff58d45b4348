/*
 * Holds a record whose content is an open list of TypedValue items, plus seven params created
 * through ParamFactory with this record.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.dxf.TypedValue;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.system.collections.Generic.List;

public class ParsedDataObject extends DxfRecordEntity {
    private List<TypedValue> dataItems;

    public ParsedDataObject() {
        setFlags(90);
        String subclassName = "";
        // The results are discarded, so this class keeps no reference to these seven params. Any
        // lasting effect comes from the factory receiving this record.
        ParamFactory.createParamFromVisitor(90, this, subclassName);
        ParamFactory.createParamFromVisitor(91, this, subclassName);
        ParamFactory.createParamFromVisitor(62, this, subclassName);
        ParamFactory.createParamFromVisitor(92, this, subclassName);
        ParamFactory.createParamFromVisitor(340, this, subclassName);
        ParamFactory.createParamFromVisitor(93, this, subclassName);
        ParamFactory.createParamFromVisitor(40, this, subclassName);
        // Starts empty. getDataItems returns the live list for callers to fill.
        this.dataItems = new List<TypedValue>();
    }

    public final List<TypedValue> getDataItems() {
        return dataItems;
    }

    public final void setDataItems(List<TypedValue> value) {
        dataItems = value;
    }

    @Override
    public void acceptReader(ObjectVisitor visitor) {
        visitor.visit(this);
    }
}
