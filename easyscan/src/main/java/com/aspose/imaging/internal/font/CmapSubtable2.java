/*
 * Base of the cmap subtable formats, holding the platform and encoding ids and the owning
 * CmapTable; its load, mapping, lookup and population methods do nothing, so a format that does
 * not override them reports glyph 0, no codes and an empty saved buffer.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.core.ByteConverter;
import com.aspose.imaging.internal.text.EncodingProvider;

import java.util.ArrayList;

/**
 * Base class for the cmap subtable formats.
 */
public class CmapSubtable2 
{
	private int platformId;
	private int encodingId;
	private CmapTable owner;

	CmapSubtable2(CmapTable owner) {
		this.owner = owner;
	}

	CmapSubtable2(int platformId, int encodingId, CmapTable owner) {
		this(owner);
		this.platformId = platformId;
		this.encodingId = encodingId;
	}

	CmapTable getOwner() {
		return owner;
	}

	public int getPlatformId() {
		return platformId;
	}

	void setPlatformId(int value) {
		this.platformId = value;
	}

	public int getEncodingId() {
		return encodingId;
	}

	void setEncodingId(int value) {
		this.encodingId = value;
	}

	void load(WoffInputStream reader) {
	}

	void save(byte[][] buffers, long[] offsets) {
		buffers[0] = new byte[0];
		offsets[0] = 0;
	}

	boolean isNotWindowsUnicode() {
		// True for every id pair except platform 3 with encoding 4, the pair encodeChar sends
		// through the big5 conversion; only the low 16 bits of each id are compared.
		return (platformId & 0xffff) != 3
				|| (encodingId & 0xffff) != 4;
	}

	byte[] encodeChar(char character) {
		// This pair is encoded as Unicode and then converted to big5 bytes; any other pair yields
		// the char's 16 bits as two bytes through ByteConverter.
		if ((platformId & 0xffff) == 3 && (encodingId & 0xffff) == 4) {
			EncodingProvider big5Enc = EncodingProvider.getEncoding("big5");
			byte[] glyph = EncodingProvider.getUnicode().encodeChars(new char[] { character});
			return EncodingProvider.convert(EncodingProvider.getUnicode(), big5Enc, glyph);
		} else {
			return ByteConverter.getBytes((short)character);
		}
	}

	void addMapping(long codePoint, long glyphId) {
	}

	void removeMapping(long codePoint) {
	}

	public long getGlyph(long codePoint) {
		return 0L;
	}

	public ArrayList<Long> getCodes() {
		return new ArrayList<Long>();
	}

	void populate() {
	}

	void attach(CmapTable.CmapRecord cmapRec) {
	}
}
