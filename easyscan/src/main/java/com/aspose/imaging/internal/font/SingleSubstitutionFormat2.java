/*
 * Parses a single substitution subtable that lists one substitute glyph per coverage index, then
 * reads its coverage table relative to the subtable start. SingleSubstitutionMatcher maps a
 * covered glyph to getGlyphs()[coverageIndex].
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.conversion.TypeHelper;
import com.aspose.imaging.system.collections.Generic.List;

class SingleSubstitutionFormat2 extends LookupSubtable
{
	private CoverageTable coverage;
	private List<Integer> glyphs = new List();

	SingleSubstitutionFormat2(long offset, int format)
	{
		super(offset, format);
	}

	public CoverageTable getCoverage()
	{
		return this.coverage;
	}

	public int getGlyphCount()
	{
		return this.glyphs.size();
	}

	public int[] getGlyphs()
	{
		// Builds a new int array on every call, so changing the result does not touch the stored
		// list.
		int[] set = new int[this.glyphs.size()];

		for (int i = 0; i < this.glyphs.size(); i++)
		{
			set[i] = this.glyphs.get_Item(i).intValue();
		}

		return set;
	}

	@Override
	String getDescription()
	{
		return "Single substitution Format2";
	}

	@Override
	void readSubtable(BigEndianReader reader)
	{
		if (reader.getPosition() != TypeHelper.toInt64(TypeHelper.toInt64(this.offset, 10) + 2L, 10))
			reader.seek(TypeHelper.toUInt32(TypeHelper.toInt64(this.offset, 10) + 2L, 10));

		int coverageOffset = TypeHelper.toUInt16(reader.readUInt16(), 8);
		// Replaces the empty list created with the object by the list read from the stream.
		this.glyphs = this.readIntList(reader);
		this.coverage = TableBase.<CoverageTable> readTableAt(new CoverageTable(TypeHelper.toUInt32(this.offset, 10), coverageOffset), reader);
	}
}
