/*
 * Keeps an object's extension-data records as a list of named DxfDictionaryRecord entries.
 * readRecords fills the list from a tag reader, grouping the 1000–1071 tags into records that each
 * start at a 1001 tag. The other methods then search the list by name, by the owner's formatted
 * offset, or for the PE_URL record's 1000 value. Each search walks the list with an iterator and
 * disposes it in a finally block when the iterator implements IDisposable.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.dxf.DxfTagReader;
import com.aspose.imaging.internal.dxf.TypedValue;
import com.aspose.imaging.internal.primitives.LongFormatter;
import com.aspose.imaging.internal.primitives.StringFormatter;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

/**
 * Dwg extension dictionary
 */
public class DxfExtensionDictionary
{

	private final String peUrlKey = "PE_URL";

	private List<DxfDictionaryRecord> records = new List<DxfDictionaryRecord>();

	public final List<DxfDictionaryRecord> getRecords()
	{
		return records;
	}

	public final void setRecords(List<DxfDictionaryRecord> records)
	{
		this.records = records;
	}

	/**
	 * Returns the text of group 1000 in the first PE_URL record. If that record has no 1000 value,
	 * null is returned.
	 */
	public final String getPeUrl()
	{
		String value = null;
		Iterator<DxfDictionaryRecord> enumerator = records.iterator();
		try
		{
			while (enumerator.hasNext())
			{
				DxfDictionaryRecord record = enumerator.next();
				// Only the first PE_URL record is read; the break leaves any later one unseen.
				if ("PE_URL".equals(record.getName()))
				{
					TypedValue urlValue = DxfDictionaryRecord.findValueByCode(record, 1000);
					value = urlValue == null ? null : urlValue.getText();
					break;
				}
			}
		}
		finally
		{

			if (TypeHelper.isInstance(enumerator, IDisposable.class))
			{
				((IDisposable)enumerator).dispose();
			}
		}
		return value;
	}

	/**
	 * Sets the 1000 value on every PE_URL record, not just the first, because the loop does not
	 * stop at a match. When none exists, a new PE_URL record holding only that value is appended.
	 */
	public final void setPeUrl(String value)
	{
		boolean found = false;
		Iterator<DxfDictionaryRecord> enumerator = records.iterator();
		try
		{
			while (enumerator.hasNext())
			{
				DxfDictionaryRecord record = enumerator.next();
				if ("PE_URL".equals(record.getName()))
				{
					TypedValue urlValue = DxfDictionaryRecord.findValueByCode(record, 1000);
					if (urlValue == null)
					{
						record.getValues().addItem(new TypedValue(1000, value));
					}
					else
					{
						urlValue.setText(value);
					}
					found = true;
				}
			}
		}
		finally
		{
			if (TypeHelper.isInstance(enumerator, IDisposable.class))
			{
				((IDisposable)enumerator).dispose();
			}
		}
		if (!found)
		{
			DxfDictionaryRecord record = new DxfDictionaryRecord();
			record.setName("PE_URL");
			TypedValue pickedRecord = new TypedValue(1000, value);
			record.getValues().addItem(pickedRecord);
			records.addItem(record);
		}
	}

	/**
	Finds dictionary.
	
	@param key The key.
	@return The matching record, or null.
	*/
	public final DxfDictionaryRecord findRecord(String key)
	{
		Iterator<DxfDictionaryRecord> enumerator = records.iterator();
		try
		{
			while (enumerator.hasNext())
			{
				DxfDictionaryRecord value = enumerator.next();
				// A record with a null name also matches when the key is ACAD. So records read
				// before any 1001 tag are returned for ACAD if they come first in the list.
				if (StringFormatter.areEqual(value.getName(), key) || "ACAD".equals(key) && value.getName() == null)
				{
					return value;
				}
			}
		}
		finally
		{
			if (TypeHelper.isInstance(enumerator, IDisposable.class))
			{
				((IDisposable)enumerator).dispose();
			}
		}
		return null;
	}

	/**
	 * Get Acad parameters
	 *
	 * @return ACAD record values
	 */
	public final DxfDictionaryRecord getAcadRecord()
	{
		return findRecord("ACAD");
	}

	
	public final DxfDictionaryRecord findRecordByKey(String key)
	{
		Iterator<DxfDictionaryRecord> enumerator = records.iterator();
		try
		{
			while (enumerator.hasNext())
			{
				DxfDictionaryRecord value = enumerator.next();
				// Matches when the owner's offset, formatted with the X format, equals key; the
				// first match in list order wins.
				if (StringFormatter.areEqual(LongFormatter.format(value.owner.getOffset(), "X"), key))
				{
					return value;
				}
			}
		}
		finally
		{
			if (TypeHelper.isInstance(enumerator, IDisposable.class))
			{
				((IDisposable)enumerator).dispose();
			}
		}
		return null;
	}

	/**
	 * Consumes tags while their group code is in 1000–1071. A 1001 tag starts a new record named
	 * by its string and adds it to the list at once, so later tags fill it by reference. Tags
	 * before the first 1001 gather in an unnamed record. Example: 1000 a, 1001 ACAD, 1070 5, 0
	 * gives an unnamed record [1000 a] and an ACAD record [1070 5], and the code-0 tag is returned
	 * for the caller to continue with.
	 */
	public final TypedValue readRecords(DxfTagReader tagReader, TypedValue tag)
	{
		DxfDictionaryRecord entriesDictionary = new DxfDictionaryRecord();
		boolean recordStarted = false;
		// extended data
		while (tag.getNumber() >= 1000 && tag.getNumber() <= 1071)
		{
			if (tag.getNumber() == 1001)
			{
				// Adds the pending unnamed record only on the first 1001; later 1001 tags skip
				// this, since named records were already added when created.
				if (recordStarted == false && entriesDictionary.getValues().size() > 0)
				{
					records.addItem(entriesDictionary);
				}
				recordStarted = true;
				entriesDictionary = new DxfDictionaryRecord();
				entriesDictionary.setName(tag.getStringValue());
				records.addItem(entriesDictionary);
			}
			else
			{
				entriesDictionary.getValues().addItem(tag);
			}
			tag = tagReader.readNext();
		}
		// Covers input with no 1001 tag at all; a run with no tags in range adds nothing.
		if (recordStarted == false && entriesDictionary.getValues().size() > 0)
		{
			records.addItem(entriesDictionary);
		}
		
		return tag;
	}
}
