/*
 * Parses a single substitution subtable holding a coverage offset and a 16-bit delta. It then
 * reads the coverage table relative to the subtable start, and getDelta returns the stored delta.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.conversion.TypeHelper;

class SingleSubstitutionFormat1 extends LookupSubtable
{
	private CoverageTable coverage;
	private int deltaGlyph;

	SingleSubstitutionFormat1(long offset, int format)
	{
		super(offset, format);
	}

	public CoverageTable getCoverage()
	{
		return this.coverage;
	}

	public int getDelta()
	{
		return this.deltaGlyph;
	}

	@Override
	String getDescription()
	{
		return "Single substitution Format1";
	}

	@Override
	void readSubtable(BigEndianReader reader)
	{
		if (reader.getPosition() != TypeHelper.toInt64(TypeHelper.toInt64(this.offset, 10) + 2L, 10))
			reader.seek(TypeHelper.toUInt32(TypeHelper.toInt64(this.offset, 10) + 2L, 10));

		int coverageOffset = TypeHelper.toUInt16(reader.readUInt16(), 8);
		// The delta is stored as readUInt16 returns it, without the unsigned conversion applied to
		// the coverage offset.
		this.deltaGlyph = reader.readUInt16();
		this.coverage = TableBase.<CoverageTable> readTableAt(new CoverageTable(TypeHelper.toUInt32(this.offset, 10), coverageOffset), reader);
	}
}
