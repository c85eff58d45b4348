/*
 * Parses a multiple substitution subtable. It reads a coverage offset and a list of sequence
 * offsets relative to the subtable start, and then the coverage table and one FeatureTable2 per
 * sequence. MultipleSubstitutionMatcher indexes the sequences by coverage index to get the glyphs
 * that replace one input glyph. The substitutes list is created only in readSubtable, so the count
 * and array getters need a completed read.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.conversion.TypeHelper;
import com.aspose.imaging.system.collections.Generic.List;

class MultipleSubstitutionFormat1 extends LookupSubtable
{
	private CoverageTable coverage;
	private List<FeatureTable2> substitutes;

	public MultipleSubstitutionFormat1(long offset, int format)
	{
		super(offset, format);
	}

	public CoverageTable getCoverage()
	{
		return this.coverage;
	}

	public int getSubstituteCount()
	{
		return this.substitutes.size();
	}

	public FeatureTable2[] getSubstitutes()
	{
		return this.substitutes.toArray(new FeatureTable2[0]);
	}

	@Override
	public String getDescription()
	{
		return "Multiple substitution Format1";
	}

	@Override
	public void readSubtable(BigEndianReader reader)
	{
		if (reader.getPosition() != TypeHelper.toInt64(TypeHelper.toInt64(this.offset, 10) + 2L, 10))
			reader.seek(TypeHelper.toUInt32(TypeHelper.toInt64(this.offset, 10) + 2L, 10));

		int coverageOffset = TypeHelper.toUInt16(reader.readUInt16(), 8);
		List<Integer> sequenceOffsets = this.readIntList(reader);
		this.coverage = TableBase.readTableAt(new CoverageTable(TypeHelper.toUInt32(this.offset, 10), coverageOffset), reader);
		this.substitutes = new List();

		// Each FeatureTable2 receives the subtable's base offset, its own relative offset and this
		// subtable, and is appended in offset order.
		for (int rawOffset : sequenceOffsets)
		{
			this.substitutes.addItem(TableBase.readTableAt(new FeatureTable2(
					TypeHelper.toUInt32(this.offset, 10), TypeHelper.toUInt32(rawOffset, 8), this),
					reader));
		}
	}
}
