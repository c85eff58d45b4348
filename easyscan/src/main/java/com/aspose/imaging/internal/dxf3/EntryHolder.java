/*
 * Abstract record entity that adds a separate list of AbstractParam entries, empty at
 * construction; the setter replaces the whole list reference.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.records.AbstractParam;
import com.aspose.imaging.system.collections.Generic.List;

public abstract class EntryHolder extends DxfRecordEntity
{
    private List<AbstractParam> entries2 = new List<AbstractParam>();

    public final List<AbstractParam> getEntries2()
    {
        return entries2;
    }

    public final void setEntries2(List<AbstractParam> value)
    {
        entries2 = value;
    }
}
