/*
 * Holds a format 4 cmap subtable in two forms: the segment arrays filled by load, and a sorted
 * code-to-glyph map used once the owning table is root. populate turns the segments into the map
 * and sets the owner to root, after which getGlyph and getCodes read the map. save writes the map
 * back as format 4 with one segment per code, or hands off to RangeTable when the map is large and
 * a record is attached.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.core.MathUtils;
import com.aspose.imaging.system.collections.Generic.SortedList;
import com.aspose.imaging.system.io.MemoryStream;

import java.util.ArrayList;

/**
 * Character to glyph mapping, cmap subtable format 4 (segment mapping to delta values).
 */
public class CmapFormat4 extends CmapSubtable2 
{
	private int segmentCount;
	private int[] endCodes;
	private int[] startCodes;
	private int[] idDeltas;
	private int[] glyphIdArray;
	private int[] idRangeOffsets;

	private SortedList<Long, Long> glyphMap = new SortedList<Long, Long>();
	private CmapTable.CmapRecord cmapRecord;

	CmapFormat4(CmapTable owner) {
		super(3, 1, owner);
	}

	CmapFormat4(int platformId, int encodingId, CmapTable owner) {
		super(platformId, encodingId, owner);
	}

	@Override
	void load(WoffInputStream reader)
	{
		// Use unsigned entities to avoid negative values
		int length = reader.readUInt16() & 0xffff;
		reader.readUInt16();
		segmentCount = (reader.readUInt16() & 0xffff) / 2;
		reader.readUInt16();
		reader.readUInt16();
		reader.readUInt16();
		endCodes = new int[segmentCount & 0xffff];
		for (int i = 0; i < endCodes.length; i++) endCodes[i] = reader.readUInt16();
		reader.readUInt16();
		startCodes = new int[segmentCount & 0xffff];
		idDeltas = new int[segmentCount & 0xffff];
		idRangeOffsets = new int[segmentCount & 0xffff];
		for (int i = 0; i < startCodes.length; i++) startCodes[i] = reader.readUInt16();
		for (int i = 0; i < idDeltas.length; i++) idDeltas[i] = reader.readUInt16();
		for (int i = 0; i < idRangeOffsets.length; i++) idRangeOffsets[i] = reader.readUInt16();
		// Use unsigned entities to avoid negative values
		int glyphIdCount = Math.max(0, ((length & 0xffff) - (8 * (segmentCount & 0xffff) + 16)) / 2);
		// The glyph id array fills what is left after the 16 header bytes and 8 bytes per segment;
		// length 56 with 4 segments gives (56 - 48) / 2 = 4 entries, and a smaller length clamps
		// to 0.
		glyphIdArray = new int[glyphIdCount];
		for (int i = 0; i < glyphIdCount; i++) glyphIdArray[i] = reader.readUInt16();
		super.load(reader);
	}

	@Override
	void addMapping(long codePoint, long glyphId) {
		// The first mapping for a code wins and later ones are ignored, so the 65535 sentinel
		// added by save never overwrites an existing glyph for that code.
		if (!glyphMap.containsKey(codePoint)) {
			glyphMap.addItem(codePoint, glyphId);
		}
	}

	@Override
	void removeMapping(long codePoint) {
		glyphMap.removeItemByKey(codePoint);
	}

	@Override
	void save(byte[][] buffers, long[] offsets) {
		// Past this size, and only with a record attached, a RangeTable writes the bytes and
		// replaces this subtable in the record.
		if (glyphMap.size() > 6551 && cmapRecord != null) {
			RangeTable rangeTable = new RangeTable(this);
			rangeTable.save(buffers, offsets);
			cmapRecord.setSubtable(rangeTable);
		} else {
			MemoryStream stream = new MemoryStream();
			try {
				BinaryWriter writer = new BinaryWriter(stream, true);
				try {
					// Format
					writer.writeUInt16(4);

					// Length
					writer.writeUInt16(0);

					// Language
					writer.writeUInt16(0);

					// Add last mapping
					addMapping(65535L, 0L);

					// SegCountX2
					int segCount = glyphMap.size();
					writer.writeUInt16(segCount * 2);

					// highest power 2 before segCountX2
					int highestPower2 = (int)(2.0 * MathUtils.pow(2.0,
							MathUtils.floor(MathUtils.log(segCount, 2.0))));
					// searchRange is twice the largest power of two not above segCount; 5 segments
					// give floor(log2 5) = 2 and 2 * 4 = 8, then entrySelector log2(4) = 2 and
					// rangeShift 10 - 8 = 2.
					writer.writeUInt16(highestPower2);

					// log2
					writer.writeUInt16((int)MathUtils.log((highestPower2 & 0xffff) / 2.0f,
							2.0));

					// RangeShift
					writer.writeUInt16(2 * segCount - (highestPower2 & 0xffff));

					// End codes
					for (long code : glyphMap.getKeys())
						writer.writeUInt16((int)(code & 0xffffffffL));

					// reserved pad
					writer.writeUInt16(0);

					// Start codes
					for (long code : glyphMap.getKeys())
						writer.writeUInt16((int)(code & 0xffffffffL));

					// id Deltas
					for (long code : glyphMap.getKeys())
						writer.writeUInt16(0);

					// id range offsets
					{
						int index = 0;
						for (long code : glyphMap.getKeys()) {
							// Every entry comes to segCount * 2 because the index terms cancel;
							// through the reader formula offset / 2 + (code - start) - (segCount -
							// i), segment i, whose start equals its code, lands on
							// glyphIdArray[i], the glyph written for the i-th sorted code.
							writer.writeUInt16((segCount - index + index) * 2);
							index++;
						}
					}

					// glyph id array (glyph values )
					for (long code : glyphMap.getKeys())
						writer.writeUInt16((int)(glyphMap.get_Item(code) & 0xffffffffL));

					// cmap format offset
					offsets[0] = (int)(stream.getPosition() & 0xffffffffL);

					// update length in the header
					writer.setPosition(2L);
					// The stream position after the last write is the subtable's byte size; it
					// goes to offsets[0] for the caller and into the length field at byte 2.
					writer.writeUInt16((int)(offsets[0] & 0xffffffffL));
				} finally {
					if (writer != null) {
						writer.dispose();
					}
				}

				stream.close();
				buffers[0] = stream.toArray();
			} finally {
				if (stream != null) {
					stream.dispose();
				}
			}
		}
	}

	@Override
	public long getGlyph(long codePoint) {
		if (getOwner().isRoot()) {
			if (glyphMap.containsKey(codePoint & 0xffffffffL)) {
				return (int)(glyphMap.get_Item(codePoint & 0xffffffffL) & 0xffffffffL);
			}
			return 0;
		} else {
			for (int i = 0; i < (segmentCount & 0xffff); i++) {
				if (codePoint <= (endCodes[i] & 0xffff)
						&& (startCodes[i] & 0xffff) <= codePoint) {
					// An idRangeOffset of 0 means the glyph is the code plus idDelta, wrapped to
					// 16 bits; delta 65533 and code 5 give 2.
					if ((idRangeOffsets[i] & 0xffff) <= 0) {
						return ((idDeltas[i] & 0xffff) + codePoint) % 65536;
					}
					// Otherwise the offset counts bytes from this segment's own slot in
					// idRangeOffsets, so subtracting the slots left (segCount - i) turns it into a
					// glyphIdArray index; segCount 4, i 1, offset 8 and code start + 2 give 4 + 2
					// - 3 = 3.
					int glyphIndex = (int)((idRangeOffsets[i] & 0xffff) / 2
							+ (codePoint - (startCodes[i] & 0xffff)) - ((segmentCount & 0xffff) - i));
					if (glyphIndex >= 0 && glyphIndex < glyphIdArray.length) {
						return glyphIdArray[glyphIndex] & 0xffff;
					}
				} else if (codePoint <= (endCodes[i] & 0xffff)) {
					// The code lies below this segment's start; with segments ascending by end
					// code, no later segment can hold it.
					break;
				}
			}
			return 0;
		}
	}

	@Override
	public ArrayList<Long> getCodes() {
		ArrayList<Long> codes = new ArrayList<Long>();
		if (getOwner().isRoot()) {
			for (long code : glyphMap.getKeys()) codes.add(code);
			// Drops the 65535 sentinel that save adds, so callers see only real codes.
			if (codes.size() != 0 && codes.get(codes.size() - 1) == 65535L) {
				codes.remove(codes.size() - 1);
			}
		} else {
			for (int i = 0; i < segmentCount - 1; i++) {
				for (long code = startCodes[i]; code <= endCodes[i]; code++) {
					codes.add(code);
				}
			}
		}
		return codes;
	}

	@Override
	void populate() {
		// Every segment but the last is expanded code by code and fed to addMapping, so codes
		// already in the map keep their glyph.
		for (int i = 0; i < segmentCount - 1; i++) {
			for (int c = startCodes[i]; c <= endCodes[i]; c++) {
				char character = (char)c;
				int result;
				if (idRangeOffsets[i] > 0) {
					int glyphIndex = (idRangeOffsets[i] / 2
							+ ((int)character - startCodes[i]) - (segmentCount - i));
					if (glyphIndex >= 0 && glyphIndex < glyphIdArray.length) {
						result = glyphIdArray[glyphIndex];
					} else {
						result = glyphIndex;
					}
				} else {
					result = (idDeltas[i] + character) % 65536;
				}
				addMapping(character, result);
			}
		}
		// The table now holds computed mappings; mark the owner as root.
		getOwner().setRoot(true);
	}

	SortedList<Long, Long> getGlyphMap() {
		return this.glyphMap;
	}

	@Override
	void attach(CmapTable.CmapRecord cmapRec) {
		cmapRecord = cmapRec;
	}
}
