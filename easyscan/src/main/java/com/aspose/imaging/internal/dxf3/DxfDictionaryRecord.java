/*
 * Holds one named record of an extension dictionary: an ordered list of typed values, plus a
 * package-visible section entry owner that key lookups read.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.dwgsection.SectionEntry;
import com.aspose.imaging.internal.dxf.TypedValue;
import com.aspose.imaging.system.collections.Generic.List;

public class DxfDictionaryRecord
{
	private List<TypedValue> values = new List<TypedValue>();

	private String name;

	SectionEntry owner;

	public final List<TypedValue> getValues()
	{
		return values;
	}

	public final void setValues(List<TypedValue> values)
	{
		this.values = values;
	}

	public final String getName()
	{
		return name;
	}

	public final void setName(String name)
	{
		this.name = name;
	}

	/**
	 * Returns the first value, in list order, whose getNumberValue() equals code; a null record,
	 * an empty list or no match yields null.
	 */
	public static TypedValue findValueByCode(DxfDictionaryRecord record, int code)
	{
		if (record != null && record.values.size() > 0)
		{
			for (int i = 0, loopTo = record.values.size() - 1; i <= loopTo; i++)
			{
				if (record.values.get_Item(i).getNumberValue() == code)
				{
					return record.values.get_Item(i);
				}
			}
		}
		return null;
	}
}
