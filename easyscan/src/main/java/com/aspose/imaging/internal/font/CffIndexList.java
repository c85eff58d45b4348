/*
 * Parses a block at this table's offset from a big-endian stream, in this order: an int list, a
 * count-prefixed run of 16-bit values stored one short of its count, a second int list, then
 * count-prefixed pairs of 16-bit values kept as GlyphRange. The getters expose these results, so
 * read must run first. Another read call would append to the second list and pairs again.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.conversion.TypeHelper;
import com.aspose.imaging.system.collections.Generic.List;

class CffIndexList extends TableBase
{
	private List<Integer> firstList;

	private List<Integer> secondList = new List<Integer>();

	private List<Integer> thirdList;

	private List<GlyphRange> pairs = new List<GlyphRange>();

	CffIndexList(long offset) {
		super(offset);
	}

	public int getFirstCount() {
		return firstList.size();
	}

	public int[] getFirstValues() {
		int[] result = new int[firstList.size()];
		for (int i = 0; i < firstList.size(); i++) result[i] = Integer.valueOf(
				firstList.get_Item(i));
		return result;
	}

	public int getSecondCount() {
		// Adds back the one value not stored, so this matches the count field read from the
		// stream: a count of 5 stores four values and returns 5.
		return secondList.size() + 1;
	}

	public int[] getSecondValues() {
		int[] result = new int[secondList.size()];
		for (int i = 0; i < secondList.size(); i++) result[i] = Integer.valueOf(
				secondList.get_Item(i));
		return result;
	}

	public int getThirdCount() {
		return thirdList.size();
	}

	public int[] getThirdValues() {
		int[] result = new int[thirdList.size()];
		for (int i = 0; i < thirdList.size(); i++) result[i] = Integer.valueOf(
				thirdList.get_Item(i));
		return result;
	}

	public int getPairCount() {
		return pairs.size();
	}

	public GlyphRange getPair(int index) {
		return pairs.get_Item(index);
	}

	public GlyphRange[] getPairs() {
		return pairs.toArray(new GlyphRange[0]);
	}

	@Override
	void read(BigEndianReader reader)
	{
		reader.seek(TypeHelper.toInt64(Long.valueOf(offset), 10));

		firstList = readIntList(reader);

		int len = reader.readUInt16();

		for (int i = 0; i < TypeHelper.toInt32(Integer.valueOf(len), 8) - 1; i++) {
			secondList.addItem(reader.readUInt16());
		}

		thirdList = readIntList(reader);

		int pairCount = TypeHelper.toInt32(Integer.valueOf(reader.readUInt16()), 8);

		for (int i = 0; i < pairCount; i++) {
			int first = reader.readUInt16();
			int second = reader.readUInt16();
			pairs.add(new GlyphRange(first, second));
		}

		// Runs only after all pairs are read, checking them against the restored count from
		// getSecondCount.
		LookupUtils.validateRanges(pairs, getSecondCount());
	}
}
