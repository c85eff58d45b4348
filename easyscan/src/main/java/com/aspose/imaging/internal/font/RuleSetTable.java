/*
 * Reads a rule set at base plus relative offset. A leading count is passed to a CoverageTable
 * built at this table's offset, and a counted list of sequence offsets follows. Each offset is
 * read as a GlyphSequenceTable relative to this table.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.system.collections.Generic.List;

class RuleSetTable extends TableBase {

	private CoverageTable header;
	private List<GlyphSequenceTable> rules;

	RuleSetTable(long baseOffset, long offset) {
		super(baseOffset, offset);
		this.rules = new List<GlyphSequenceTable>();
	}

	public CoverageTable getHeader() {
		return header;
	}

	public GlyphSequenceTable[] getRules() {
		return rules.toArray(new GlyphSequenceTable[]{});
	}

	@Override
	void read(BigEndianReader reader) {
		reader.seek(TypeHelper.castToUInt32(offset, 10));

		int ruleCount = TypeHelper.castToInt32(reader.readUInt16(), 8);
		// The offset list is read in full before any sub-table, because GlyphSequenceTable.read
		// seeks the shared reader elsewhere.
		List<Integer> seqOffsets = readIntList(reader);

		this.header = readTableAt(new CoverageTable(TypeHelper.castToUInt32(offset, 10), ruleCount), reader);

		for (int i = 0; i < seqOffsets.size(); ++i)
			rules.addItem(
					readTableAt(
						new GlyphSequenceTable(TypeHelper.castToUInt32(offset, 10), TypeHelper.castToUInt32(seqOffsets.get_Item(i), 8)), 
						reader));
	}
}
