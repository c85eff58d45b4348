/*
 * Reads a format 8 subtable into an 8192-byte high-byte table and a list of sequential groups, and
 * resolves a code to a glyph by finding the group whose start and end codes enclose it.
 */
package com.aspose.imaging.internal.font;

/**
 * Character to glyph mapping, cmap subtable format 8 (mixed 16-bit and 32-bit coverage).
 */
public class CmapFormat8 extends CmapSubtable2 
{
	private byte[] highBytes;
	private CmapFormat8.SequentialGroup[] groups;

	CmapFormat8(CmapTable owner) {
		super(3, 1, owner);
	}

	CmapFormat8(int platformId, int encodingId, CmapTable owner) {
		super(platformId, encodingId, owner);
	}

	@Override
	void load(WoffInputStream reader)
	{
		// Format
		reader.readUInt32();
		// Length.
		reader.readUInt32();
		// 8 kilobytes of high byte values.
		highBytes = new byte[8192];
		for (int i = 0; i < highBytes.length; i++) {
			highBytes[i] = reader.readSignedByte();
		}
		// Number of groups
		long groupCount = reader.readUInt32() & 0xffffffffL;
		// Each group is three 32-bit fields, start code, end code and first glyph; the count is
		// cast to int to size the array.
		groups = new CmapFormat8.SequentialGroup[(int)(groupCount & 0xffffffffL)];
		for (int i = 0; i < (groupCount & 0xffffffffL); i++) {
			groups[i] = new SequentialGroup();
			groups[i].startCode = reader.readUInt32();
			groups[i].endCode = reader.readUInt32();
			groups[i].startGlyph = reader.readUInt32();
		}
		super.load(reader);
	}

	@Override
	public long getGlyph(long codePoint) {
		// Scan groups for match
		for (int i = 0; i < groups.length; i++) {
			if (codePoint >= (groups[i].startCode & 0xffffffffL)
					&& codePoint <= (groups[i].endCode & 0xffffffffL)) {
				// Glyphs within a group run on from startGlyph; a group 0x100 to 0x1FF starting at
				// glyph 10 maps 0x105 to 15.
				return (groups[i].startGlyph & 0xffffffffL) + codePoint
						- (groups[i].startCode & 0xffffffffL);
			}
			if (codePoint < (groups[i].endCode & 0xffffffffL)
					&& codePoint < (groups[i].startCode & 0xffffffffL)) {
				// A code below the current group's start ends the scan, which assumes the groups
				// ascend by code; a miss returns glyph 0.
				break;
			}
		}
		// Glyph not found,
		return 0;
	}


	private static class SequentialGroup
	{
		public long startCode;
		public long endCode;
		public long startGlyph;
	}
}
