/*
 * Maps one contiguous code range to glyphs. load skips two 32-bit words, then reads the start
 * code, the count and that many 16-bit glyph values, and it rejects a count larger than the
 * remaining data.
 */
package com.aspose.imaging.internal.font;

public class GlyphIndexTable extends CmapSubtable2 {

	
	private int[] values;
	private long startGlyph;
	private long glyphCount;

	GlyphIndexTable(int platformId, int encodingId, CmapTable owner) {
		super(platformId, encodingId, owner);
	}

	@Override
	void load(BigEndianReader reader) {
		reader.readUInt32();
		reader.readUInt32();

		startGlyph = reader.readUInt32();
		glyphCount = reader.readUInt32();

		if ((glyphCount & 0xFFFFFFFFL) * 2 > reader.getLength() - reader.getPosition())
			throw new FontParseException("Glyph count exceeds the available table data");

		values = new int[(int)(glyphCount & 0xFFFFFFFFL)];
		for (int i = 0; i < (glyphCount & 0xFFFFFFFFL); ++i)
			values[i] = reader.readUInt16();

		super.load(reader);
	}

	@Override
	public long getGlyph(long code) {
		// Codes in [startGlyph, startGlyph + glyphCount) index values; with start 32 and count 3,
		// code 33 returns values[1] and code 35 returns 0.
		if (code >= (startGlyph & 0xFFFFFFFFL) && code < (startGlyph & 0xFFFFFFFFL) + (glyphCount & 0xFFFFFFFFL))
			return values[(int) (code - (startGlyph & 0xFFFFFFFFL))] & 0xFFFF;

		return 0;
	}
}
