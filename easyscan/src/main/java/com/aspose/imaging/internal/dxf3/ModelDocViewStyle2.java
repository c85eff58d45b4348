/*
 * Record entity for the AcDbModelDocViewStyle subclass. Its constructor sets the flags, creates
 * three subclass parameters through the factory, and starts an empty list of code-keyed
 * parameters; visitors reach the entity through acceptReader.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.records.AbstractParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.system.collections.Generic.KeyValuePair;
import com.aspose.imaging.system.collections.Generic.List;

/**
 * Model doc view style record.
 * 
 */
public class ModelDocViewStyle2 extends DxfRecordEntity
{
    public final List<KeyValuePair<Integer, AbstractParam>> getEntries() {
        return entries;
    }

    public final void setEntries(List<KeyValuePair<Integer, AbstractParam>> value) {
        entries = value;
    }

    private List<KeyValuePair<Integer, AbstractParam>> entries;

    @Override
    public void acceptReader(ObjectVisitor reader) {
        reader.visit(this);
    }

    public ModelDocViewStyle2() {
        setFlags(95);
        String subclass = "AcDbModelDocViewStyle";
        // The three params (codes 70, 3 and 290) are not kept in fields; only the factory receives
        // this entity and the subclass name.
        ParamFactory.createParamFromVisitor(70, this, subclass);
        ParamFactory.createParamFromVisitor(3, this, subclass);
        ParamFactory.createParamFromVisitor(290, this, subclass);
        setEntries(new List<KeyValuePair<Integer, AbstractParam>>());
    }
}
