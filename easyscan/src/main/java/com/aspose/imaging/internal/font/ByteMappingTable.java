/*
 * Maps single-byte codes 0 to 255 to glyph indexes through a 256-byte array. load skips one header
 * word and reads a flags word and the array; getGlyph and getCodes query the array, and save
 * writes the header and array into buffers[0].
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.system.io.MemoryStream;

import java.util.ArrayList;

public class ByteMappingTable extends CmapSubtable2 {

	private byte[] data;
	private int flags;

	ByteMappingTable(int platformId, int encodingId, CmapTable owner) {
		super(platformId, encodingId, owner);
	}

	@Override
	void load(BigEndianReader reader) {
		reader.readUInt16();
		flags = reader.readUInt16();

		data = new byte[256];

		for (int i = 0; i < data.length; ++i) {
			data[i] = reader.readSignedByte();
		}

		// super.load runs only after the 256 bytes are consumed, so it sees the reader positioned
		// past them.
		super.load(reader);
	}

	@Override
	public long getGlyph(long code) {
		if (code >= 0 && code <= 255) {
			// Bytes are masked to unsigned, so a stored -1 yields glyph 255.
			return data[(int)code] & 0xFF;
		}

		return 0;
	}

	@Override
	void save(byte[][] buffers, long[] offsets) {
		MemoryStream ms = new MemoryStream();
		try {
			BigEndianWriter writer = new BigEndianWriter(ms, false);
			try {
				writer.writeUInt16(0);
				// 262 is the total size written: three 16-bit words (6 bytes) plus the 256 data
				// bytes.
				writer.writeUInt16(262);
				writer.writeUInt16(flags);
				writer.writeBytes(data);
			} finally {
				writer.dispose();
			}
			// offsets[0] receives the byte length and sizes buffers[0]; the stream is rewound
			// before the copy.
			offsets[0] = TypeHelper.castToInt64(ms.getLength(), 11);
			buffers[0] = new byte[(int)TypeHelper.castToInt64(offsets[0], 10)];
			ms.setPosition(0);
			ms.read(buffers[0], 0, buffers[0].length);
		} finally {
			ms.dispose();
		}
	}

	@Override
	public ArrayList<Long> getCodes() {
		ArrayList<Long> codes = new ArrayList<Long>();
		for (int i = 0; i < data.length; ++i) {
			if (GlyphFlags.notEquals(new GlyphFlags(TypeHelper.castToInt32(data[i], 6)), GlyphFlags.zero())) {
				codes.add(TypeHelper.castToInt64(i, 9));
			}
		}
		return codes;
	}

}
