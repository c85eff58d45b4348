/*
 * A positioning lookup that reads its subtables, choosing the subtable class from the lookup type
 * and each subtable's leading format word. The supported pairs are type 1 format 1, type 2 format
 * 2, types 4 and 6 with any format, and type 8 format 2. Every other pair is read as an
 * unsupported subtable. Because exactly one subtable is added per offset, index i of the subtables
 * matches offset i. createEmpty returns a fresh empty instance through copy.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.conversion.TypeHelper;
import com.aspose.imaging.system.collections.Generic.List;

class FeatureLookupList extends LookupTable2
{
	public FeatureLookupList()
	{
	}

	@Override
	void readSubTables(List<Integer> lookupOffsets, BigEndianReader reader)
	{
		for (int i = 0; i < lookupOffsets.size(); i++)
		{
			// Subtable offsets are relative to the lookup's own offset, so a lookup at 200 with
			// offset 10 reads at 210.
			long offset = TypeHelper.castToUInt32(TypeHelper.castToInt64(this.offset, 10) + TypeHelper.castToInt64(lookupOffsets.get_Item(i), 8), 10);
			reader.seek(offset);
			// Reading the format word moves the reader two bytes past the subtable start before
			// the subtable reads its body.
			int format = TypeHelper.castToInt32(reader.readUInt16(), 8);

			switch (this.lookupType)
			{
				case 1:
					{
						if (format == 1)
						{
							this.subTables.addItem(readSubTable(new SingleAdjustmentPositioningFormat1(offset, format), reader));
						}
						else
						{
							this.subTables.addItem(readSubTable(new UnsupportedPositioningSubtable(offset, format), reader));
						}

						break;
					}

				case 2:
					{
						if (format == 2)
						{
							this.subTables.addItem(readSubTable(new PairPositioningFormat2(offset, format), reader));
						}
						else
						{
							this.subTables.addItem(readSubTable(new UnsupportedPositioningSubtable(offset, format), reader));
						}

						break;
					}

				case 4:
				case 6:
					{
						// Types 4 and 6 share the MarkToBasePositioning reader whatever their
						// format.
						this.subTables.addItem(readSubTable(new MarkToBasePositioning(offset, format), reader));
						break;
					}

				case 8:
					{
						if (format == 2)
						{
							this.subTables.addItem(readSubTable(new ChainContextPositioningFormat2(offset, format), reader));
						}
						else
						{
							this.subTables.addItem(readSubTable(new UnsupportedPositioningSubtable(offset, format), reader));
						}

						break;
					}
				default:
					{
						this.subTables.addItem(readSubTable(new UnsupportedPositioningSubtable(offset, format), reader));
						break;
					}
			}
		}
	}

	FeatureLookupList copy()
	{
		return new FeatureLookupList();
	}

	@Override
	LookupTable2 createEmpty()
	{
		return this.copy();
	}
}
