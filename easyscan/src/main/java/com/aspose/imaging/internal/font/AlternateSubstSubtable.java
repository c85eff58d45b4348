/*
 * Holds one parsed alternate-substitution subtable: a coverage table, plus one integer list per
 * covered glyph. readSubtable fills both fields. The coverage index of a glyph selects the list at
 * the same position in alternateSets, which is why their sizes must be equal.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.conversion.TypeHelper;
import com.aspose.imaging.internal.systemtypes.StringFormatter;
import com.aspose.imaging.system.collections.Generic.List;

class AlternateSubstSubtable extends LookupSubtable
{
	private CoverageTable coverage;

	/**
	 * Filled in coverage order by readSubtable, so entry i belongs to coverage index i.
	 */
	private List<List<Integer>> alternateSets = new List<List<Integer>>();

	AlternateSubstSubtable(long tableOffset, int format)
	{
		super(tableOffset, format);
	}

	public CoverageTable getCoverage()
	{
		return coverage;
	}

	public List<List<Integer>> getAlternateSets()
	{
		return alternateSets;
	}

	@Override
	String getDescription()
	{
		return "Alternate substitution subtable";
	}

	@Override
	void readSubtable(BigEndianReader reader)
	{
		// The two-byte format field is taken as already read, so data starts at offset + 2. For
		// example, offset 100 means reading starts at 102, and the reader only seeks when it is
		// not already there.
		if (reader.getPosition() != TypeHelper.castToInt64(TypeHelper.castToInt64(offset, 10) + 2L, 10))
		{
			reader.seek(TypeHelper.castToUInt32(TypeHelper.castToInt64(offset, 10) + 2L, 10));
		}

		int coverageOffset = TypeHelper.castToInt32(reader.readUInt16(), 8);
		List<Integer> alternateSetOffsets = readIntList(reader);
		// The coverage offset is relative to the start of this subtable, so the subtable offset is
		// passed along with it.
		coverage = TableReader.readTableAt(new CoverageTable(TypeHelper.castToUInt32(offset, 10), coverageOffset), reader);
		if (coverage.size() != alternateSetOffsets.size())
		{
			throw new FeatureException(StringFormatter.format(StringFormatter.concat(new String[] { "Incorrect format of {0} data.", "Number of alternate sets = {1} differs from size of Coverage table = {2}", " but must be the same." }), new Object[] { getDescription(), TypeHelper.box(alternateSetOffsets.size()), TypeHelper.box(coverage.size()) }));
		}

		for (int i = 0; i < alternateSetOffsets.size(); i++)
		{
			// Alternate-set offsets are also relative to the subtable start, so set i is read at
			// offset + alternateSetOffsets[i].
			reader.seek(TypeHelper.castToUInt32(TypeHelper.castToInt64(offset, 10) + TypeHelper.castToInt64(alternateSetOffsets.get_Item(i), 8), 10));
			List<Integer> alternateSet = readIntList(reader);
			alternateSets.addItem(alternateSet);
		}
	}
}
