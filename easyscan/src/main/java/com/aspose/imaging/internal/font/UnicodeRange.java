/*
 * Pairs an inclusive code point range with a block id from UnicodeBlockId and tests whether a char
 * falls in it. UNKNOWN uses -1 bounds, which isUndefined detects and contains never matches,
 * because a char is never negative.
 */
package com.aspose.imaging.internal.font;

class UnicodeRange
{
	public int rangeStart;
	public int rangeEnd;
	public byte blockId;

	public static UnicodeRange UNKNOWN = new UnicodeRange(-1, -1, UnicodeBlockId.UNKNOWN);

	public static UnicodeRange BASIC_LATIN = new UnicodeRange(0x0000, 0x007F, UnicodeBlockId.BASIC_LATIN);
	public static UnicodeRange LATIN_1_SUPPLEMENT = new UnicodeRange(0x0080, 0x00FF, UnicodeBlockId.LATIN_1_SUPPLEMENT);
	public static UnicodeRange LATIN_EXTENDED_A = new UnicodeRange(0x0100, 0x017F, UnicodeBlockId.LATIN_EXTENDED_A);
	public static UnicodeRange LATIN_EXTENDED_B = new UnicodeRange(0x0180, 0x024F, UnicodeBlockId.LATIN_EXTENDED_B);
	public static UnicodeRange DEVANAGARI = new UnicodeRange(0x0900, 0x097F, UnicodeBlockId.DEVANAGARI);
	public static UnicodeRange TELUGU = new UnicodeRange(0x0C00, 0x0C7F, UnicodeBlockId.TELUGU);
	public static UnicodeRange THAI = new UnicodeRange(0x0E00, 0x0E7F, UnicodeBlockId.THAI);

	/**
	 * Lists the known ranges in ascending code point order; UNKNOWN is not included.
	 */
	public static final UnicodeRange[] ALL_RANGES = new UnicodeRange[] { BASIC_LATIN, LATIN_1_SUPPLEMENT,
			LATIN_EXTENDED_A, LATIN_EXTENDED_B, DEVANAGARI, TELUGU, THAI };

	public UnicodeRange(int rangeStart, int rangeEnd, byte blockId)
	{
		this.rangeStart = rangeStart;
		this.rangeEnd = rangeEnd;
		this.blockId = blockId;
	}

	public boolean contains(char ch)
	{
		// Both ends are inclusive: BASIC_LATIN contains 0x7F but not 0x80.
		return (ch >= this.rangeStart && ch <= this.rangeEnd);
	}

	public boolean isUndefined()
	{
		return (this.rangeStart == -1 || this.rangeEnd == -1);
	}
}
