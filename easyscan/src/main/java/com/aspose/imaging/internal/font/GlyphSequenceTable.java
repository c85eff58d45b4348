/*
 * Reads a counted list of 16-bit glyph ids at base plus relative offset; the inherited constructor
 * rejects a zero relative offset. getGlyphArray returns a new int array on each call.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.system.collections.Generic.List;

class GlyphSequenceTable extends TableBase {

	private List<Integer> glyphs;

	GlyphSequenceTable(long baseOffset, long offset) {
		super(baseOffset, offset);
		this.glyphs = new List<Integer>();
	}

	public int getCount() {
		return glyphs.size();
	}

	public int[] getGlyphArray() {
		int[] result = new int[glyphs.size()];
		for (int i = 0; i < glyphs.size(); ++i)
			result[i] = glyphs.get_Item(i);

		return result;
	}

	@Override
	void read(BigEndianReader reader) {
		reader.seek(TypeHelper.castToUInt32(offset, 10));
		this.glyphs = readIntList(reader);
	}
}
