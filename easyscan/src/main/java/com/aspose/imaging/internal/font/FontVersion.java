package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.runtime.ByteConverter;
import com.aspose.imaging.internal.runtime.DxfCodes;
import com.aspose.imaging.internal.runtime.StringExtensions;

public class FontVersion implements Cloneable
{
    private int major;
    private int minor;
    /**
     * Cached 4-byte form; it is cleared by the setters and rebuilt lazily.
     */
    private byte[] data;

    /// <summary>
    /// Creates new instance of FontVersion class.
    /// </summary>
    public FontVersion()
    {
            this.data = null;
    }

    /// <summary>
    /// Creates new instance of FontVersion class.
    /// </summary>
    /// <param name="major">Major version segment.</param>
    /// <param name="minor">Minor version segment.</param>
    public FontVersion(int major, int minor)
    {
            this.data = null;
            this.major = major;
            this.minor = minor;
    }

    /// <summary>
    /// Gets major segment of font version.
    /// </summary>
    public int getMajor()
    {
            return this.major;
    }

    public void setMajor(int value)
    {
            this.major = value;
            this.data = null;
    }

    /// <summary>
    /// Gets minor segment of font version.
    /// </summary>
    public int getMinor()
    {
            return this.minor;
    }

    public void setMinor(int value)
    {
            this.minor = value;
            this.data = null;
    }

    /// <summary>
    /// Gets version data.
    /// </summary>
    public byte[] getData()
    {
            if (this.data == null)
                    this.buildData();

            return this.data;
    }
    
        void readFrom(byte[] data)
	{
		this.data = data;
		// Reads two big-endian 16-bit words, the first as major and the second as minor.
		this.major = ((this.data[0] & 0xff) << 8) + (this.data[1] & 0xff);
		this.minor = ((this.data[2] & 0xff) << 8) + (this.data[3] & 0xff);
	}

    /// <summary>
    /// Returns a string representation of the value of this instance.
    /// </summary>
    @Override
    public String toString()
    {
            // Both parts are printed in hex and the minor, as four digits, has trailing zeros
            // trimmed, so minor 0x5000 prints as ".5" and 0x0500 as ".05".
            if (this.minor == 0)
                    return DxfCodes.format(this.major, "X") + ".0";
            else
                    return DxfCodes.format(this.major, "X") + "."
                                    + DxfCodes.format(this.minor, "X4").replaceAll("0+$", "");
    }

    float toFloat()
	{
		switch (this.major){
			case 0:
				switch (this.minor)
				{
					case 0:
						return 0f;
					case 0x5000:
						return 0.5f;
					default:
						return fractionToFloat(this.minor);
				}

			case 1:
				if (this.minor == 0)
					return 1f;
				return 1f + fractionToFloat(this.minor);

			case 2:
				switch (this.minor)
				{
					case 0:
						return 2f;
					case 0x5000:
						return 2.5f;
					default:
						return 2f + fractionToFloat(this.minor);
				}

			case 3:
				if (this.minor == 0)
					return 3;
				return 3f + fractionToFloat(this.minor);

			default:
				if (this.minor == 0)
					return (float)ByteConverter.parse(DxfCodes.format(this.major, "X"));
				return (float)ByteConverter.parse(DxfCodes.format(this.major, "X")) + fractionToFloat(this.minor);
		}
	}

    @Override
    public Object clone()
    {
            FontVersion version = new FontVersion(this.major, this.minor);
            if (this.data != null)
                    version.data = this.data.clone();

            return version;
    }

    /**
     * Each hex digit becomes a nibble, so the hex digits act as BCD. Major 1 and minor 5 build
     * "0001" + "5000", giving 00 01 50 00.
     */
    private void buildData()
    {
            this.data = new byte[4];
            String buffer = DxfCodes.format(this.major, "X");

            if (buffer.length() < 4)
            {
                    String padding = StringExtensions.repeat('0', 4 - buffer.length());
                    buffer = padding + buffer;
            }

            String[] str = { DxfCodes.format(this.minor, "X") };
            str = this.padToFourDigits(str);
            buffer += str[0];


            byte odd = 0;
            int j = 0;

            // Packs each pair of digits into one byte, first digit in the high nibble.
            for (int i=0;i<buffer.length();i++)
            {
                char ch =buffer.charAt(i);
                // Subtracting '0' is only correct for the digits 0-9; letters A-F would produce
                // wrong nibbles.
                byte num = (byte)(ch - '0');

                if (i%2 == 0)
                {
                        odd = num;
                }
                else
                {
                        this.data[j] = (byte)(odd << 4 | num);
                        j++;
                }
            }
    }

    // Appends trailing zeros up to four digits.
    private String[] padToFourDigits(String[] str)
    {
            if (str[0].length() < 4)
            {
                    String padding = StringExtensions.repeat('0', 4 - str[0].length());
                    str[0] += padding;
            }
            return  str ;
    }

    private float fractionToFloat(int fraction)
    {
            String buffer = DxfCodes.format(fraction, "X");
            double part = Math.pow(10, 4);
            return (float)(ByteConverter.parse(buffer) / part);
    }
}
