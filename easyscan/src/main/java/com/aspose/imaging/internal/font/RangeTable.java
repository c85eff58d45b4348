/*
 * Maps codes to glyphs through ranges of consecutive codes that map to consecutive glyphs. The
 * ranges are either loaded from a stream or built by buildRanges from a CmapFormat4's glyph map.
 * getGlyph and getCodes scan the ranges, and save writes them after a header whose length field is
 * patched once the entries are written.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.system.collections.Generic.SortedList;
import com.aspose.imaging.system.io.MemoryStream;

import java.util.ArrayList;
import java.util.List;

public class RangeTable extends CmapSubtable2 {

	private RangeEntry[] ranges;
	long rangeCount;

	RangeTable(int platformId, int encodingId, CmapTable owner) {
		super(platformId, encodingId, owner);
	}

	RangeTable(CmapFormat4 cmap) {
		super(cmap.getPlatformId(), cmap.getEncodingId(), cmap.getOwner());
		buildRanges(cmap);
	}

	@Override
	void load(BigEndianReader reader) {
		reader.readUInt32();
		rangeCount = reader.readUInt32();

		long count = reader.readUInt32() & 0xFFFFFFFFL;

		// Each entry takes 12 bytes, so a count needing more than the remaining data throws before
		// any array is allocated.
		if (count * 12 > reader.getLength() - reader.getPosition())
			throw new FontParseException("Range count exceeds the available table data");

		ranges = new RangeEntry[(int)(count & 0xFFFFFFFFL)];
		for (int i = 0; i < (count & 0xFFFFFFFFL); ++i) {
			ranges[i] = new RangeEntry();
			ranges[i].start = reader.readUInt32();
			ranges[i].end = reader.readUInt32();
			ranges[i].mappedStart = reader.readUInt32();
		}

		super.load(reader);
	}

	@Override
	void save(byte[][] buffers, long[] offsets) {
		MemoryStream ms = new MemoryStream();
		try {

			BigEndianWriter writer = new BigEndianWriter(ms, true);
			try {
				writer.writeUInt16(12);
				writer.writeUInt16(0);
				writer.writeUInt32Masked(0); // length (will fill later)
				writer.writeUInt32Masked(rangeCount);
				writer.writeUInt32Masked(ranges.length);

				for (int i = 0; i < ranges.length; ++i) {
					writer.writeUInt32Masked(ranges[i].start);
					writer.writeUInt32Masked(ranges[i].end);
					writer.writeUInt32Masked(ranges[i].mappedStart);
				}

				// The current position is the total size: 16 header bytes plus 12 per range, so
				// two ranges give 40. That size is written back into the placeholder at offset 4
				// and returned in offsets[0].
				offsets[0] = ms.getPosition();

				writer.setPosition(4);
				writer.writeUInt32Masked(offsets[0]);
			} finally {
				writer.dispose();
			}
			ms.close();
			buffers[0] = ms.toArray();
		} finally {
			ms.dispose();
		}
	}

	@Override
	public long getGlyph(long code) {
		for (int i = 0; i < ranges.length; ++i) {
			if (code >= (ranges[i].start & 0xFFFFFFFFL) && code <= (ranges[i].end & 0xFFFFFFFFL))
				return (ranges[i].mappedStart & 0xFFFFFFFFL) + code - (ranges[i].start & 0xFFFFFFFFL);

			// The scan stops once the code lies below a range's start, which relies on the ranges
			// being sorted by start, as buildRanges produces them.
			if (code < (ranges[i].end & 0xFFFFFFFFL) && code < (ranges[i].start & 0xFFFFFFFFL))
				break;
		}

		return 0;
	}

	@Override
	public ArrayList<Long> getCodes() {
		ArrayList<Long> codes = new ArrayList<Long>();
		for (int i = 0; i < this.ranges.length; ++i) {
			RangeEntry rng = this.ranges[i];
			long from = rng.start;
			long to = rng.end;
			for (long j = from; j <= to; ++j) {
				codes.add(j);
			}
		}
		return codes;
	}

	private void buildRanges(CmapFormat4 cmap) {
		rangeCount = 0;

		SortedList<Long, Long> gl = cmap.getGlyphMap();

		List<RangeEntry> ranges = new ArrayList<RangeEntry>();

		boolean startNew = true;
		RangeEntry rng = new RangeEntry();
		for (Long key : gl.getKeys()) {
			long unicode = key;
			if (startNew) {
				startNew = false;

				rng = new RangeEntry();
				rng.start = unicode; // start new range
				rng.mappedStart = gl.get_Item(unicode);
				ranges.add(rng);
			}

			// A range keeps growing while the next code exists and maps to the next glyph. For
			// example, 65 to 10, 66 to 11 and 68 to 12 give the ranges 65 to 66 from 10 and 68 to
			// 68 from 12.
			long expectedGlyph = rng.mappedStart + (unicode - rng.start) + 1;

			if (!(gl.containsKey(unicode + 1) && gl.get_Item(unicode + 1) == expectedGlyph)) {
				rng.end = unicode;

				startNew = true;
			}
		}

		this.ranges = ranges.toArray(new RangeEntry[0]);
	}

	private static class RangeEntry {
		public long start; // start of range
		public long end; // end of range (inclusive)
		public long mappedStart; // value mapped to the start of the range
	}
}
