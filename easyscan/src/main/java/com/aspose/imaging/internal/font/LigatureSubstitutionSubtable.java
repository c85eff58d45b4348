/*
 * Parses a ligature substitution subtable. It reads a coverage offset and a list of ligature-set
 * offsets, both relative to the subtable start, and then the coverage table and one LigatureSet
 * per offset. The set at index n belongs to the glyph whose coverage index is n, which is how
 * LigatureMatcher finds candidates through getLigature.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.conversion.TypeHelper;
import com.aspose.imaging.system.collections.Generic.List;

class LigatureSubstitutionSubtable extends LookupSubtable
{
	private CoverageTable coverage;
	private List<LigatureSet> ligatures = new List();

	LigatureSubstitutionSubtable(long offset, int format)
	{
		super(offset, format);
	}

	public CoverageTable getCoverage()
	{
		return this.coverage;
	}

	public int getLigatureCount()
	{
		return this.ligatures.size();
	}

	public LigatureSet getLigature(int index)
	{
		return this.ligatures.get_Item(index);
	}

	public LigatureSet[] getLigatures()
	{
		return this.ligatures.toArray(new LigatureSet[0]);
	}

	@Override
	String getDescription()
	{
		return "Ligature substitution subtable";
	}

	@Override
	void readSubtable(BigEndianReader reader)
	{
		// Skips the format word GsubSubtableReader already read, seeking only if the reader is
		// elsewhere.
		if (reader.getPosition() != TypeHelper.toInt64(TypeHelper.toInt64(this.offset, 10) + 2L, 10))
			reader.seek(TypeHelper.toUInt32(TypeHelper.toInt64(this.offset, 10) + 2L, 10));

		int coverageOffset = TypeHelper.toUInt16(reader.readUInt16(), 8);
		List<Integer> ligSetOffsets = this.readIntList(reader);
		this.coverage = TableBase.<CoverageTable> readTableAt(new CoverageTable(TypeHelper.toUInt32(this.offset, 10), coverageOffset), reader);

		// Sets are appended in offset order to the list created with the object, so list index
		// equals offset index.
		for (int i = 0; i < ligSetOffsets.size(); i++)
		{
			LigatureSet ligatureSet = TableBase.<LigatureSet> readTableAt(
					new LigatureSet(TypeHelper.toUInt32(this.offset, 10), TypeHelper.toUInt32(ligSetOffsets
							.get_Item(i), 8)), reader);
			this.ligatures.addItem(ligatureSet);
		}
	}
}
