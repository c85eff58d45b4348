/*
 * Looks up glyphs in a format 6 subtable, a dense array of glyph ids for consecutive codes from
 * startCode; codes outside that run map to glyph 0.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.conversion.TypeHelper;

import java.util.ArrayList;

/**
 * Character to glyph mapping, cmap subtable format 6 (trimmed table mapping).
 */
public class CmapFormat6 extends CmapSubtable2 
{
	private int startCode;
	private int entryCount;
	private int[] glyphIds;

	CmapFormat6(CmapTable owner) {
		super(3, 1, owner);
	}

	CmapFormat6(int platformId, int encodingId, CmapTable owner) {
		super(platformId, encodingId, owner);
	}

	@Override
	void load(WoffInputStream reader)
	{
		// Skips length and language; the format field was already read by CmapTable.readBody.
		reader.readUInt16();
		reader.readUInt16();
		startCode = reader.readUInt16();
		entryCount = reader.readUInt16();
		glyphIds = new int[entryCount & 0xffff];
		for (int i = 0; i < (entryCount & 0xffff); i++) {
			glyphIds[i] = reader.readUInt16();
		}

		super.load(reader);
	}

	@Override
	public long getGlyph(long codePoint) {
		// Codes from startCode up to, not including, startCode + entryCount hit the array; with
		// startCode 32 and 3 entries, code 33 reads glyphIds[1] and code 35 gives 0.
		if (codePoint >= (startCode & 0xffff)
				&& codePoint < (startCode & 0xffff) + (entryCount & 0xffff)) {
			return glyphIds[(int)(codePoint - (startCode & 0xffff))] & 0xffff;
		}
		return 0;
	}

	@Override
	public ArrayList<Long> getCodes() {
		ArrayList<Long> codes = new ArrayList<Long>();
		// The end of the code range is capped at the largest unsigned 32-bit value.
		long end = TypeHelper.toUInt32(Integer.valueOf(startCode + entryCount), 8) > 4294967295L
				? 4294967295L : TypeHelper.toUInt32(Integer.valueOf(startCode + entryCount), 8);
		for (long code = TypeHelper.toUInt32(Integer.valueOf(startCode), 8); code < end; code++) codes.add(code);
		return codes;
	}
}
