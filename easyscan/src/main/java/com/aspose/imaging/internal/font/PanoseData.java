/*
 * Wraps a ten-byte PANOSE classification and exposes each byte through its own getter, from family
 * kind at index 0 to x-height at index 9. The constructor checks the array before storing it.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.diagnostics.Preconditions;

class PanoseData
{
    /**
     * The array is stored as given, not copied, so later changes by the caller show up in the
     * getters.
     */
    private byte[] data;

    public byte getFamilyKind()
    {
        return data[0];
    }

    public byte getSerifStyle()
    {
        return data[1];
    }

    public byte getWeight()
    {
        return data[2];
    }

    public byte getProportion()
    {
        return data[3];
    }

    public byte getContrast()
    {
        return data[4];
    }

    public byte getStrokeVariation()
    {
        return data[5];
    }

    public byte getArmStyle()
    {
        return data[6];
    }

    public byte getLetterform()
    {
        return data[7];
    }

    public byte getMidline()
    {
        return data[8];
    }

    public byte getXHeight()
    {
        return data[9];
    }

    PanoseData(byte[] data)
    {
        // Both checks run before assignment, so the fixed indices 0–9 in the getters always fall
        // within an array that passed them.
        Preconditions.require(data != null, "Data cannot be null");
        Preconditions.require(data.length == 10, "Length of byte array with PANOSE data must be 10");
        this.data = data;
    }
}
