/*
 * Parses an array of records that each hold one anchor offset per class. read seeks to this
 * table's absolute offset and checks the stored record count. It then reads the whole offset
 * matrix and turns each row into an AnchorArrayTable whose offsets are relative to this table's
 * start.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.runtime.StringFormatter;
import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.system.collections.Generic.List;

class BaseArrayTable extends TableBase {

	private int baseCount;
	private int baseCoverage;
	private List<AnchorArrayTable> baseArrays;

	BaseArrayTable(long offset, int baseCount, int baseCoverage) {
		super(offset);
		this.baseArrays = new List<AnchorArrayTable>();
		this.baseCount = baseCount;
		this.baseCoverage = baseCoverage;
	}

	public int getBaseCount() {
		return baseCount;
	}

	public AnchorArrayTable getBaseArray(int baseIndex) {
		return baseArrays.get_Item(baseIndex);
	}

	@Override
	void read(BigEndianReader reader) {
		reader.seek(TypeHelper.castToUInt32(offset, 10));

		// The count in the data must equal the constructor's baseCount; otherwise a
		// FontParseException names both values.
		int baseCount = TypeHelper.castToInt32(reader.readUInt16(), 8);

		if (baseCount != this.baseCount)
			throw new FontParseException(
					StringFormatter.format(
						StringFormatter.concat(new String[]{"incorrect format of BaseArray table, BaseCount = {0}", 
								"differs from BaseCoverage count = {1} but must be the same"}),
							new Object[]{TypeHelper.boxInt(baseCount), 
							TypeHelper.boxInt(this.baseCount)}));

		List<List<Integer>> anchorOffsets = new List<List<Integer>>();

		for (int i = 0; i < baseCount; ++i) {
			List<Integer> baseOffsets = new List<Integer>();
			// baseCoverage is the column count per record, so 2 records with 3 columns mean 6
			// uint16 offsets follow the count; any zero offset throws FeatureException.
			for (int j = 0; j < baseCoverage; ++j) {
				int offset = reader.readUInt16();
				baseOffsets.addItem(offset);

				if (TypeHelper.castToUInt16(offset, 8) == 0)
					throw new FeatureException(
						StringFormatter.format("Zero Anchor table offset in BaseArray Table(offset={0})", new Object[]{TypeHelper.boxLong(this.offset)}));
			}

			anchorOffsets.addItem(baseOffsets);
		}

		// All offsets are read before any anchor is parsed, because each AnchorArrayTable reads
		// further through the same reader.
		for (int i = 0; i < baseCount; ++i) {
			baseArrays.addItem(new AnchorArrayTable(TypeHelper.castToUInt32(offset, 10), baseCoverage, anchorOffsets.get_Item(i), reader));
		}
	}
}
