/*
 * Maps one- or two-byte codes to glyphs through a 256-entry first-byte key array. Each key selects
 * one of several range records, and all records share one pool of 16-bit glyph values. load reads
 * the keys, one record per distinct key, and a single values window spanning every record's glyph
 * array. getGlyph picks a record from the code's first byte and indexes the window with the second
 * byte, while getCodes lists the codes the keys and records cover.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.runtime.BitConverter;
import com.aspose.imaging.internal.runtime.TypeInfo;
import com.aspose.imaging.internal.types.Struct;
import com.aspose.imaging.system.collections.Generic.Dictionary;

import java.util.ArrayList;

public class LookupTable extends CmapSubtable2 {

	private LookupEntry[] subtables;
	private int[] indexMap = new int[256];
	private int[] values;
	private long baseOffset;

	LookupTable(int platformId, int encodingId, CmapTable owner) {
		super(platformId, encodingId, owner);
	}

	@Override
	void load(BigEndianReader reader) {
		reader.readUInt16();
		reader.readUInt16();

		Dictionary<Integer, Integer> keySet = new Dictionary<Integer, Integer>();
		// The number of distinct key values decides how many records follow; the dictionary only
		// counts them.
		for (int i = 0; i < 256; ++i) {
			indexMap[i] = reader.readUInt16() & 0xFFFF;
			keySet.set_Item(indexMap[i], 0);
		}

		subtables = new LookupEntry[keySet.size()];
		// baseOffset starts at the largest position and endOffset at 0, so the loop moves them to
		// the lowest start and the highest end among all glyph arrays.
		baseOffset = reader.getLength() - 1;
		long endOffset = 0;

		for (int i = 0; i < subtables.length; ++i) {
			subtables[i] = new LookupEntry();
			subtables[i].firstGlyph = reader.readUInt16();
			subtables[i].glyphCount = reader.readUInt16();
			subtables[i].deltaStart = reader.readShort();
			subtables[i].valueOffset = reader.readUInt16();
			// valueOffset is relative to the position right after it, so that position is kept for
			// getGlyph.
			subtables[i].valuePosition = reader.getPosition();

			long startOffset = reader.getPosition() + (subtables[i].valueOffset & 0xFFFF);
			long stopOffset = reader.getPosition() + (subtables[i].valueOffset & 0xFFFF) + (subtables[i].glyphCount & 0xFFFF) * 2;

			if (startOffset < baseOffset)
				baseOffset = startOffset;

			if (stopOffset > endOffset)
				endOffset = stopOffset;
		}

		// The window holds (endOffset - baseOffset) / 2 words; for example, arrays spanning bytes
		// 600 to 640 give 20 values.
		values = new int[(int) ((endOffset - baseOffset) / 2)];

		reader.seek(baseOffset);
		for (long pos = 0; pos < values.length; ++pos)
			values[(int)pos] = reader.readUInt16();

		super.load(reader);
	}

	@Override
	public long getGlyph(long code) {
		byte[] bytes = BitConverter.getBytes((short)code);

		if (!isNotWindowsUnicode()) {
			char ch = (char) code;

			bytes = encodeChar(ch);
		}

		byte firstByte;
		byte secondByte;
		int index = 0;

		firstByte = bytes[0];

		if (bytes.length > 1) {
			// Each record is 8 bytes, so key / 8 is the record index. A key of 0 means a
			// single-byte code, which is looked up through record 0 using the first byte.
			index = indexMap[firstByte & 0xFF] / 8;
			if (index == 0) {
				secondByte = firstByte;
			} else {
				secondByte = bytes[1];
			}
		} else {
			secondByte = firstByte;
		}

		LookupEntry table = subtables[index].copy();

		if ((table.firstGlyph & 0xFFFF) <= (secondByte & 0xFF) && (secondByte & 0xFF) < (table.firstGlyph & 0xFFFF) + (table.glyphCount & 0xFFFF)) {
			// The index is the record's array position inside the window plus the byte's distance
			// from firstGlyph. With valuePosition 520, valueOffset 10, baseOffset 530 and
			// firstGlyph 64, byte 66 reads values[2].
			int value = values[(int) (((table.valuePosition + (table.valueOffset & 0xFFFF) - baseOffset) / 2) + ((secondByte & 0xFF) - (table.firstGlyph & 0xFFFF)))] & 0xFFFF;

			if (value != 0) {
				// A nonzero value gets deltaStart added modulo 65536, so 65530 plus 10 becomes 4;
				// a value of 0 stays 0.
				value += table.deltaStart;
				value %= 65536;
			}

			return value;
		}

		return 0;
	}

	@Override
	public ArrayList<Long> getCodes() {
		ArrayList<Long> codes = new ArrayList<Long>();
		byte[] b = new byte[2];
		for (int i = 0; i <= 255; i++) {
			if (indexMap[i] == 0) {
				if (values[i] != 0)
					codes.add( (long) i);
			} else {
				int idx = indexMap[i] / 8;
				for (long j = subtables[idx].firstGlyph; j < subtables[idx].firstGlyph + subtables[idx].glyphCount; ++j) {
					b[0] = (byte) i;
					b[1] = (byte) (int) (j & 0xFFFFFFFFL);
					// The first byte goes in the low half and the second in the high half, so
					// first byte 0x81 with second byte 0x40 gives 0x4081.
					codes.add((long) ((b[0] & 0xFF) | ((b[1] & 0xFF) << 8)));
				}
			}
		}
		return codes;
	}


	private static class LookupEntry extends Struct {
		public int firstGlyph;
		public int glyphCount;
		public short deltaStart;
		public int valueOffset;
		public long valuePosition;
		
		
		public LookupEntry() {
		}

		public void copyTo(LookupEntry aIn) {
			aIn.firstGlyph = firstGlyph;
			aIn.glyphCount = glyphCount;
			aIn.deltaStart = deltaStart;
			aIn.valueOffset = valueOffset;
			aIn.valuePosition = valuePosition;
		}

		public LookupEntry copy() {
			LookupEntry aOut = new LookupEntry();
			copyTo(aOut);
			return aOut;
		}
		
		

		@Override
		public Object clone()
		{
			return copy();
		}
		
		private boolean valuesEqual(LookupEntry aObj)
		{
			if (aObj.firstGlyph == firstGlyph
				&& aObj.glyphCount == glyphCount
				&& aObj.deltaStart == deltaStart
				&& aObj.valueOffset == valueOffset
				&& aObj.valuePosition == valuePosition)
			{
				return true;
			}
			return false;
		}
	
		@Override
		public boolean equals(Object aObj) {
			assert aObj != null;
			if (TypeInfo.referenceEquals(null, aObj))
				return false;
			if (TypeInfo.referenceEquals(this, aObj))
				return true;
			if (!(aObj instanceof LookupEntry))
				return false;
			return valuesEqual((LookupEntry)aObj);
		}
	
		public static boolean equal(LookupEntry aObjA, LookupEntry aObjB) {
			return aObjA.equals(aObjB);
		}
		

		@Override
		public Object Clone()
		{
			return copy();
		}

		@Override
		public void CloneTo(Object aObjectB)
		{
			copyTo((LookupEntry)aObjectB);
		}
	}
}
