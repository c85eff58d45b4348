/*
 * The GPOS layout table. The base class parses the shared header, and this class reads the lookup
 * list as an array of FeatureLookupList entries located at the table's data offset plus the
 * header's lookup-list offset.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.conversion.TypeHelper;

class GposTable extends LayoutTableBase
{
	static final String TAG = "GPOS";
	static final String TAG_LOWER = "gpos";
	private LookupSubtableArray<FeatureLookupList> lookups;

	GposTable(FontProgram font, FontSource fontFile)
	{
		super(font, fontFile);
	}

	GposTable(FontStream stream, long offset, long compressedLength, long actualLength)
	{
		super(stream, offset, compressedLength, actualLength);
	}

	public static String getTag()
	{
		return TAG;
	}

	public LookupSubtableArray<FeatureLookupList> getLookups()
	{
		return lookups;
	}

	@Override
	void readSubtable(int offset, BigEndianReader reader)
	{
		// The lookup-list offset is relative to the table data, so a data offset of 1000 with a
		// lookup offset of 42 places the list at 1042.
		lookups = TableReader.readTable(new LookupSubtableArray<FeatureLookupList>(TypeHelper.castToUInt32(TypeHelper.castToInt64(this.getDataOffset(), 10) + TypeHelper.castToInt64(offset, 8), 10)), reader, new FeatureLookupList());
	}
}
