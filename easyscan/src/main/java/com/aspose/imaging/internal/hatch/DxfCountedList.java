/*
 * Keeps a list of short values next to a count param on group code 93; setCapacity stores the
 * count and reserves room in both the inherited item list and the values list.
 */
package com.aspose.imaging.internal.hatch;

import com.aspose.imaging.internal.records.IntParam;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.system.collections.Generic.List;

public class DxfCountedList extends DxfHatchRecord
{
    private List<ShortParam> values = new List<ShortParam>();
    private IntParam count = new IntParam(93);
    
    public final int getCount()
    {
        return count.getValue();
    }

    public final void setCapacity(int value)
    {
        count.setValue(value);
    	getItems().setCapacity(value);
    	getValues().setCapacity(value);
    }

    public final List<ShortParam> getValues()
    {
		return values;
	}

	/**
	 * Swaps in the given list as is; the count param keeps its value, so getCount may then differ
	 * from the new list's size.
	 */
	public final void setValues(List<ShortParam> value)
	{
		values = value;
	}    
}
