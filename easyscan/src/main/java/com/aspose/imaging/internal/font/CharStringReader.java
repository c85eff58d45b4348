/*
 * Decodes Type 1 charstring tokens at the inherited reader position: getTokenKind classifies the
 * current byte, then readNumber or readOperatorName decodes it, moving position only past the
 * extra bytes of multi-byte tokens.
 */
package com.aspose.imaging.internal.font;

class CharStringReader extends TokenReader
{
	public CharStringReader(ByteSource source)
	{
		super(source);
	}

	/**
	 * Bytes 0 to 31 are operators (kind 0); every other byte starts a number (kind 1).
	 */
	public int getTokenKind()
	{
		return (source.getByte(position) & 0xFF) <= 31 ? 0 : 1;
	}

	/**
	 * Uses the Type 1 charstring number encoding and leaves position on the last byte consumed. If
	 * too few bytes remain for a multi-byte form, the result stays 0 and position does not move.
	 */
	public int readNumber()
	{
        int result = 0;
        byte b0 = source.getByte(position);
		if ((b0 & 0xFF) <= 31)
		{
			throw new PostScriptException("Unexpected PS object type in PS program.");
		}
		else if ((b0 & 0xFF) <= 246)
		{
			// One-byte form: 139 gives 0, 32 gives -107 and 246 gives 107.
			result = (b0 & 0xFF) - 139;
		}
		else if ((b0 & 0xFF) <= 250)
		{
			if (position + 1 < source.getLength())
			{
				byte b1 = source.getByte(++position);
				// Example: b0 = 248, b1 = 10 gives 256 + 10 + 108 = 374.
				result = 256 * ((b0 & 0xFF) - 247) + (b1 & 0xFF) + 108;
			}
		}
		else if ((b0 & 0xFF) <= 254)
		{
			if (position + 1 < source.getLength())
			{
				byte b1 = source.getByte(++position);
				// Example: b0 = 252, b1 = 10 gives -256 - 10 - 108 = -374.
				result = -256 * ((b0 & 0xFF) - 251) - (b1 & 0xFF) - 108;
			}
		}
		else
		{
			if (position + 4 < source.getLength())
			{
				byte b1 = source.getByte(++position);
				byte b2 = source.getByte(++position);
				byte b3 = source.getByte(++position);
				byte b4 = source.getByte(++position);
				// Byte 255 is followed by a four-byte big-endian signed integer.
				result = ((b1 & 0xFF) << 24 | (b2 & 0xFF) << 16 | (b3 & 0xFF) << 8 | b4 & 0xFF);
			}
		}

		return result;
	}

	public double readReal()
	{
		return 0;
	}

	public String readOperatorName()
	{
		byte b0 = source.getByte(position);
		if ((b0 & 0xFF) > 31)
		{
			throw new PostScriptException("Unexpected PS object type in PS program.");
		}

		// Single-byte codes not listed fall through to "N/A".
		switch (b0)
		{
			case 14:
				return "endchar";
			case 21:
				return "rmoveto";
			case 22:
				return "hmoveto";
			case 5:
				return "rlineto";
			case 8:
				return "rrcurveto";
			case 6:
				return "hlineto";
			case 7:
				return "vlineto";
			case 4:
				return "vmoveto";
			case 1:
				return "hstem";
			case 3:
				return "vstem";
			case 10:
				return "callsubr";
			case 11:
				return "return";
			case 12:
			{
				// Two-byte escape operator
				String name = "N/A";
				if (position + 1 < source.getLength())
				{
					byte b1 = source.getByte(++position);
					switch (b1 & 0xFF)
					{
						case 12:
							return "div";
						case 6:
							return "seac";
						case 7:
							return "sbw";
						case 0:
							return "dotsection";
						case 1:
							return "vstem3";
						case 2:
							return "hstem3";
						case 16:
							return "callothersubr";
						case 17:
							return "pop";
						case 33:
							return "setcurrentpoint";
					}
				}

				return name;
			}
			case 13:
				return "hsbw";
			case 9:
				return "closepath";
			case 31:
				return "hvcurveto";
			case 30:
				return "vhcurveto";
		}

		return "N/A";
	}
}
