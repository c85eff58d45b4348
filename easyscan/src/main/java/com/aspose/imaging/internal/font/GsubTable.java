package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.conversion.TypeHelper;

/**
 * Glyph substitution table.
 */
class GsubTable extends LayoutTableBase
{
	final static String TAG = "GSUB";
	static final String tagLower = "gsub";
	private LookupSubtableArray<GsubSubtableReader> lookupList;

	/**
	 * Constructor for the GSUB Table.
	 *
	 * @param fontProgram The font program.
	 * @param font The open type font.
	 */
	GsubTable(FontProgram fontProgram, TrueTypeFont font)
	{
		super(fontProgram, font);
	}

	GsubTable(FontStream stream, long offset, long length, long checksum)
	{
		super(stream, offset, length, checksum);
	}

	public static String getTag()
	{
		return TAG;
	}

	public LookupSubtableArray<GsubSubtableReader> getLookupList()
	{
		return this.lookupList;
	}

	/**
	 * Read subtables.
	 *
	 * @param offset The offset of table processing start from the beginning of the font file.
	 * @param reader The reader.
	 */
	@Override
	void readSubtable(int offset, BigEndianReader reader)
	{
		// The lookup list offset is relative to the table data start, so it is added to
		// getDataOffset before reading.
		this.lookupList = TableBase.<LookupSubtableArray<GsubSubtableReader>> readTable(new LookupSubtableArray<GsubSubtableReader>(
				TypeHelper.toUInt32(TypeHelper.toInt64(this.getDataOffset(), 10) + TypeHelper.toInt64(offset, 8), 10)), reader,
				new GsubSubtableReader());
	}
}
