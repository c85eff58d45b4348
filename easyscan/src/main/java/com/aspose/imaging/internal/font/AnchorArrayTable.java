/*
 * Holds one anchor table per class for a single record. The constructor throws FontParseException
 * unless the offset list has exactly classCount entries. It then reads every AnchorTable right
 * away through TableBase.readTableAt, and getAnchor returns them by class index.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.runtime.StringFormatter;
import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.system.collections.Generic.List;

class AnchorArrayTable {

	private int classCount;
	private List<AnchorTable> anchors;
	private long baseOffset;

	AnchorArrayTable(long baseOffset, int classCount, List<Integer> offsets, BigEndianReader reader) {
		anchors = new List<AnchorTable>();
		this.classCount = classCount;

		if (classCount != offsets.size())
			throw new FontParseException(
					StringFormatter.format(
						StringFormatter.concat(new String[]{"array of anchor offsets has incorrect length = {0} ", "when ClassCount for this array = {1}"}),
						new Object[]{TypeHelper.boxInt(offsets.size()),
						TypeHelper.boxInt(classCount)}));

		this.baseOffset = TypeHelper.castToInt64(baseOffset, 11);

		// Each offset is relative to baseOffset, so base 100 with offset 6 reads the anchor at
		// 106.
		for (int i = 0; i < classCount; ++i) {
			anchors.addItem(TableBase.readTableAt(new AnchorTable(baseOffset + TypeHelper.castToUInt32(offsets.get_Item(i), 8)), reader));
		}
	}

	public int getClassCount() {
		return classCount;
	}

	public AnchorTable getAnchor(int index) {
		return anchors.get_Item(index);
	}
}
