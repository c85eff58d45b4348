/*
 * Builds the glyph table of a font subset that keeps only the glyphs the char map marks as used.
 * Validity checks and glyph loading filter by that set and otherwise defer to the source font's
 * glyph table. readTableData first sums the used glyphs' byte lengths from the owner's loca
 * offsets. It then copies each used glyph's bytes from the source font data into a new stream and
 * passes that to finishWrite. setCharMap must be called before any of these methods, since each
 * reads the char map.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.runtime.MathUtils;
import com.aspose.imaging.system.io.MemoryStream;

import java.util.Iterator;

class SubsetGlyphTable extends GlyfTable
{
	private CharMap charMap;

	SubsetGlyphTable(GlyfTable source)
	{
		// The base is built with zero offset and lengths; the content comes from readTableData.
		super(source.getSource(), 0, 0, 0);
	}

	void setCharMap(CharMap charMap)
	{
		this.charMap = charMap;
	}

	/// <summary>
	/// Gets a value indicating whether specified glyph index is valid.
	/// </summary>
	/// <param name="glyphIndex">Index of glyph.</param>
	/// <returns>A value indicating whether specified glyph index is valid.</returns>
	@Override
	public boolean isValidGlyphIndex(int glyphIndex)
	{
		// non-mapped chars must be skipped
		if (!this.charMap.getUsedGlyphs().contains(glyphIndex))
			return false;

		return this.getSource().getFont().getGlyphTable().isValidGlyphIndex(glyphIndex);
	}

	/// <summary>
	/// Gets shape container of specified glyph.
	/// </summary>
	/// <param name="glyphIndex">Index of glyph.</param>
	/// <returns>Shape container of specified glyph.</returns>
	@Override
	public ShapeContainer loadGlyph(long glyphIndex)
	{
		// non-mapped chars must be skipped
		if (!this.charMap.getUsedGlyphs().contains((int) glyphIndex))
			return null;

		return this.getSource().getFont().getGlyphTable().loadGlyph(glyphIndex);
	}

	@Override
	void readTableData(byte[][]tableData, long[]offset, long[]length)
	{
		byte[] fontData = this.getSource().getData();
		BigEndianReader reader = new BigEndianReader(fontData);
		try
		{
			offset[0] = (0);
			Iterator iterator = this.charMap.getUsedGlyphs().getKeys().iterator();
			while (iterator.hasNext())
			{
				int gid = (Integer) iterator.next();
				// A glyph's length is the difference between its loca offset and the next one,
				// taken as unsigned 32-bit values; offsets 40 and 100 give 60 bytes.
				long charStart = this.getOwner().getLocaTable().getOffsets().get(gid) & 0xffffffffL;
				long charEnd = this.getOwner().getLocaTable().getOffsets().get(gid + 1) & 0xffffffffL;
				offset[0] = (offset[0] & 0xffffffffL)
						+ (MathUtils.abs((charEnd & 0xffffffffL) - (charStart & 0xffffffffL)) & 0xffffffffL);
			}

			// The stream, the writer and the reader are disposed in reverse order of creation,
			// even if copying throws.
			MemoryStream stream = new MemoryStream();
			try
			{
				BigEndianWriter writer = new BigEndianWriter(stream, true);
				try
				{
					byte[] tmp = new byte[256];
					// Walks every glyph id rather than the used set's keys, so glyph data is
					// written in ascending id order whatever order the set iterates in.
					for (int gid = 0; gid < this.getOwner().getLocaTable().getOffsets().getGlyphCount(); gid++)
					{
						if (!this.charMap.getUsedGlyphs().contains(gid))
							continue;

						long charStart = this.getOwner().getLocaTable().getOffsets().get(gid) & 0xffffffffL;
						long charEnd = this.getOwner().getLocaTable().getOffsets().get(gid + 1) & 0xffffffffL;

						// Loca offsets are relative to the glyph table, so the table's data offset
						// is added to get a position in the whole font buffer.
						long glyphStart = (this.getOwner().getGlyphTable().getDataOffset() & 0xffffffffL) + (charStart & 0xffffffffL);
						long glyphLength = MathUtils.abs((charEnd & 0xffffffffL) - (charStart & 0xffffffffL));
						// The range must lie inside the font data. The length is compared against
						// the bytes that remain, rather than adding start and length.
						if (glyphStart > fontData.length || glyphLength > fontData.length - glyphStart)
							throw new FontParseException("incorrect glyph data length");

						reader.seek(glyphStart);

						int charLength = (int) glyphLength;

						this.charMap.getFont().getLocaTable().getOffsets().get(gid);

						// The buffer starts at 256 bytes and grows only when a glyph is larger
						// than any seen so far. Only the first charLength bytes are written out.
						if (tmp.length < charLength)
							tmp = new byte[charLength];

						reader.readBytesInto(charLength, tmp, 0);
						writer.writeBytesPartial(tmp, charLength);
					}

					this.finishWrite(writer, stream, tableData, offset, length);
				}
				finally
				{
					if (writer != null)
						writer.dispose();
				}
			}
			finally
			{
				if (stream != null)
					stream.dispose();
			}
		}
		finally
		{
			if (reader != null)
				reader.dispose();
		}
	}
}
