/*
 * Record entity with flags 78 that creates parameters for codes 3, 70 and 290 under
 * AcDbModelDocViewStyle. It also carries a list of integer-keyed parameter pairs, empty at
 * construction, which this code does not link to those parameters. acceptReader calls
 * visitor.visit(this), so the visit overload is chosen at compile time for the static type
 * ModelDocViewStyle.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.records.AbstractParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.system.collections.Generic.KeyValuePair;
import com.aspose.imaging.system.collections.Generic.List;

public class ModelDocViewStyle extends DxfRecordEntity
{
    private List<KeyValuePair<Integer, AbstractParam>> pairs;

    public ModelDocViewStyle()
    {
        pairs = new List<KeyValuePair<Integer, AbstractParam>>();

        final String subclass = "AcDbModelDocViewStyle";

        this.setFlags(78);

        ParamFactory.createParamNamedObject(3, this, subclass);
        ParamFactory.createParamNamedObject(70, this, subclass);
        ParamFactory.createParamNamedObject(290, this, subclass);
    }

    public final List<KeyValuePair<Integer, AbstractParam>> getPairs()
    {
        return this.pairs;
    }

    public final void setPairs(List<KeyValuePair<Integer, AbstractParam>> value)
    {
        this.pairs = value;
    }

    /**
     * Accepts a visitor object that performs an action within the class.
     *
     * @param visitor The visitor object.
     */
    @Override
    public void acceptReader(ObjectVisitor visitor)
    {
        visitor.visit(this);
    }
}
