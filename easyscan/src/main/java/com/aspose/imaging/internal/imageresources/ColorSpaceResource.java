/*
 * Reads and writes the colour-space image resource (identifier 1010), which is a 16-bit
 * colour-space code followed by 16-bit components. load reads the code and calls the parse method
 * for that space. Each parse method rescales the raw 0–65535 components with readScaled (Lab reads
 * signed hundredths instead) and converts them to an RGB Color through PixelConverter. load then
 * returns a ColorSpaceData that carries both the code and the colour. encodeColor works the other
 * way for a given code: it converts the Color back into that space and writes the components into
 * a new 8-byte array. Any code other than the five ColorSpaceType constants makes either direction
 * throw ArgumentOutOfRangeException.
 */
package com.aspose.imaging.internal.imageresources;

import com.aspose.imaging.Color;
import com.aspose.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.aspose.imaging.internal.geometry3.PixelConverter;
import com.aspose.imaging.internal.conversion.BitConverter;
import com.aspose.imaging.internal.lang.MathUtils;
import com.aspose.imaging.internal.lang.StringFormatter;
import com.aspose.imaging.internal.numerics.NumberConverter;
import com.aspose.imaging.internal.psd.ImageResource;
import com.aspose.imaging.internal.psd.ImageResourceLoader;
import com.aspose.imaging.internal.resources.ColorSpaceData;
import com.aspose.imaging.system.EnumExtensions;

public class ColorSpaceResource implements ImageResourceLoader
{
    /**
     * {@inheritDoc}
     */
    @Override
    public final int getResourceId()
    {
        // This is the resource identifier the loader reports through the ImageResourceLoader
        // contract.
        return 1010;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final ImageResource load(byte[] imageResourceData)
    {
        int type = BitConverter.toUInt16(imageResourceData, 0);
        // Masking to 16 bits keeps the code unsigned in 0–65535, so a stored 8 compares equal to
        // GRAY_SCALE.
        type &= 0xFFFF;
        // Each branch copies the parsed colour into this instance with CloneTo instead of
        // replacing the reference.
        Color color = new Color();
                
        switch (type)
        {
            case com.aspose.imaging.internal.colorspace.ColorSpaceType.RGB:
                parseRgb(imageResourceData).CloneTo(color);
                break;
            case com.aspose.imaging.internal.colorspace.ColorSpaceType.HSB:
                parseHsb(imageResourceData).CloneTo(color);
                break;
            case com.aspose.imaging.internal.colorspace.ColorSpaceType.CMYK:
                parseCmyk(imageResourceData).CloneTo(color);
                break;
            case com.aspose.imaging.internal.colorspace.ColorSpaceType.LAB:
                parseLab(imageResourceData).CloneTo(color);
                break;
            case com.aspose.imaging.internal.colorspace.ColorSpaceType.GRAY_SCALE:
                parseGrayscale(imageResourceData).CloneTo(color);
                break;
            // Unknown codes are rejected, including 3 to 6, which fall between CMYK and LAB. The
            // message names the value through the registered enum names.
            default:
                throw new ArgumentOutOfRangeException("colorSpace", StringFormatter.concat(new String[] { "The color space type is not supported. Actual value is ", EnumExtensions.toString(com.aspose.imaging.internal.colorspace.ColorSpaceType.class, type) }));
        }

        // The result keeps the raw code as well as the converted RGB colour, so a caller can tell
        // which space the colour came from.
        ColorSpaceData colorSpaceResource = new ColorSpaceData();
        colorSpaceResource.setColorSpace(type);
        colorSpaceResource.setColor(color);
        return colorSpaceResource;
    }

    /**
     * Encodes color in the given space into 8 bytes. Components start at offset 0 and take two
     * bytes each: RGB, HSB and Lab fill bytes 0–5, CMYK fills all 8, and grayscale fills only
     * bytes 0–1. Bytes that are not written stay zero, and the colour-space code itself is not
     * written into the array.
     */
    public static byte[] encodeColor(int colorSpace, Color color)
    {
        byte[] imageResourceData = new byte[8];
        switch (colorSpace)
        {
            case com.aspose.imaging.internal.colorspace.ColorSpaceType.RGB:
                writeRgb(imageResourceData, color);
                break;
            case com.aspose.imaging.internal.colorspace.ColorSpaceType.HSB:
                writeHsb(imageResourceData, color);
                break;
            case com.aspose.imaging.internal.colorspace.ColorSpaceType.CMYK:
                writeCmyk(imageResourceData, color);
                break;
            case com.aspose.imaging.internal.colorspace.ColorSpaceType.LAB:
                writeLab(imageResourceData, color);
                break;
            case com.aspose.imaging.internal.colorspace.ColorSpaceType.GRAY_SCALE:
                writeGrayscale(imageResourceData, color);
                break;
            default:
                throw new ArgumentOutOfRangeException("colorSpace", StringFormatter.concat(new String[] { "The color space type is not supported. Actual value is ", EnumExtensions.toString(com.aspose.imaging.internal.colorspace.ColorSpaceType.class, colorSpace) }));
        }

        return imageResourceData;
    }

    /**
     * Each channel is read at offsets 2, 4 and 6 and scaled from 0–65535 to 0–255. For example, a
     * raw 65535 gives 255.0 and a raw 32768 gives 127.5 before conversion to int.
     */
    private static Color parseRgb(byte[] resData)
    {
        double r = (readScaled(resData, 2, 255.0));
        double g = (readScaled(resData, 4, 255.0));
        double b = (readScaled(resData, 6, 255.0));

        return Color.fromArgb(NumberConverter.toInt32(r), NumberConverter.toInt32(g), NumberConverter.toInt32(b));
    }

    /**
     * Hue is scaled to 0–360 and saturation and brightness to 0–100 before
     * PixelConverter.hsbToRgb, which writes each RGB byte into a one-element array.
     */
    private static Color parseHsb(byte[] resData)
    {
        double h = (readScaled(resData, 2, 360.0));
        double s = (readScaled(resData, 4, 100.0));
        double v = (readScaled(resData, 6, 100.0));
                
        byte[] r = new byte[] { 0 };
        byte[] g = new byte[] { 0 };
        byte[] b = new byte[] { 0 };

        PixelConverter.hsbToRgb(h, s, v, r, g, b);
        // The output bytes are masked so that values above 127 do not become negative ints.
        return Color.fromArgb(r[0] & 0xFF, g[0] & 0xFF, b[0] & 0xFF);
    }

    /**
     * Components are stored inverted: each 0–65535 word is scaled to 0–100 and subtracted from
     * 100, so a raw 0 yields a component of 100 and a raw 65535 yields 0. The four words sit at
     * offsets 2, 4, 6 and 8, so this path reads up to byte 9.
     */
    private static Color parseCmyk(byte[] resData)
    {
        double c = (100 - readScaled(resData, 2, 100));
        double m = (100 - readScaled(resData, 4, 100));
        double y = (100 - readScaled(resData, 6, 100));
        double k = (100 - readScaled(resData, 8, 100));
               
        byte[] r = new byte[] { 0 };
        byte[] g = new byte[] { 0 };
        byte[] b = new byte[] { 0 };

        PixelConverter.cmykToRgb(c, m, y, k, r, g, b);
        return Color.fromArgb(r[0] & 0xFF, g[0] & 0xFF, b[0] & 0xFF);
    }
    
    /**
     * Lab components are read as signed 16-bit values in hundredths, not through readScaled. For
     * example, a raw -2500 gives an a value of -25.0. The colour reaches RGB by way of XYZ,
     * through labToXyz and then xyzToRgb.
     */
    private static Color parseLab(byte[] resData)
    {
        double lRes = (BitConverter.toInt16(resData, 2) / 100.0);
        double aRes = (BitConverter.toInt16(resData, 4) / 100.0);
        double bRes = (BitConverter.toInt16(resData, 6) / 100.0);

        double x = 0;
        double y = 0;
        double z = 0;

        // These one-element arrays act as output parameters, and labToXyz overwrites their zero
        // seeds.
        double[] xOut = new double[] { x };
        double[] yOut = new double[] { y };
        double[] zOut = new double[] { z };
        PixelConverter.labToXyz(lRes, aRes, bRes, xOut, yOut, zOut);
        x = xOut[0];
        y = yOut[0];
        z = zOut[0];

        byte[] bR = new byte[] { 0 };
        byte[] bG = new byte[] { 0 };
        byte[] bB = new byte[] { 0 };

        PixelConverter.xyzToRgb(x, y, z, bR, bG, bB);

        return Color.fromArgb(bR[0] & 0xFF, bG[0] & 0xFF, bB[0] & 0xFF);
    }

    /**
     * The stored word runs on a 0–10000 scale. readScaled with scale 65535 only rounds the raw
     * value, which is then mapped onto 0–255. For example, raw 10000 gives 255.0 and raw 5000
     * gives 127.5 before conversion to int.
     */
    private static Color parseGrayscale(byte[] resData)
    {
        double g = (readScaled(resData, 2, 65535.0));
        g /= 10000.0;
        g *= 255.0;

        return Color.fromArgb(NumberConverter.toInt32(g), NumberConverter.toInt32(g), NumberConverter.toInt32(g));
    }

    /**
     * Each 0–255 channel is stretched to 0–65535 and written at offsets 0, 2 and 4. For example,
     * 255 becomes 65535.0 and 128 becomes 32896.0.
     */
    private static void writeRgb(byte[] resData, Color color)
    {
        double r = (color.getR() & 0xFF);
        r /= 255.0;
        r *= 65535.0;

        double g = (color.getG() & 0xFF);
        g /= 255.0;
        g *= 65535.0;

        double b = (color.getB() & 0xFF);
        b /= 255.0;
        b *= 65535.0;

        BitConverter.writeInt16(NumberConverter.toUInt16(r), resData, 0);
        BitConverter.writeInt16(NumberConverter.toUInt16(g), resData, 2);
        BitConverter.writeInt16(NumberConverter.toUInt16(b), resData, 4);
    }

    /**
     * rgbToHsb fills hue, saturation and brightness through one-element arrays. Each value is
     * rounded to a whole number before scaling, so a hue of 180 becomes 180 / 360 * 65535 =
     * 32767.5 before conversion, and a saturation of 100 becomes 65535.
     */
    private static void writeHsb(byte[] resData, Color color)
    {
        double h = 0;
        double s = 0;
        double b = 0;

        double[] hOut = new double[] { h };
        double[] sOut = new double[] { s };
        double[] bOut = new double[] { b };
        PixelConverter.rgbToHsb(color.toArgb(), hOut, sOut, bOut);

        h = MathUtils.roundToInteger(hOut[0]);
        s = MathUtils.roundToInteger(sOut[0]);
        b = MathUtils.roundToInteger(bOut[0]);
       
        h /= 360.0;
        h *= 65535.0;

        s /= 100.0;
        s *= 65535.0;

        b /= 100.0;
        b *= 65535.0;

        BitConverter.writeInt16(NumberConverter.toUInt16(h), resData, 0);
        BitConverter.writeInt16(NumberConverter.toUInt16(s), resData, 2);
        BitConverter.writeInt16(NumberConverter.toUInt16(b), resData, 4);
    }

    /**
     * rgbToCmyk returns fractions here, since the code subtracts each one from 1.0. Storing 1
     * minus the value gives the inverted layout that parseCmyk undoes, so a component of 0 is
     * written as 65535 and a component of 1 as 0.
     */
    private static void writeCmyk(byte[] resData, Color color)
    {
        double c = 0;
        double m = 0;
        double y = 0;
        double k = 0;

        double[] cOut = new double[] { c };
        double[] mOut = new double[] { m };
        double[] yOut = new double[] { y };
        double[] kOut = new double[] { k };
        PixelConverter.rgbToCmyk(color.getR(), color.getG(), color.getB(), cOut, mOut, yOut, kOut);
        c = cOut[0];
        m = mOut[0];
        y = yOut[0];
        k = kOut[0];
        
        c = (1.0 - c);
        c *= 65535.0;

        m = (1.0 - m);
        m *= 65535.0;

        y = (1.0 - y);
        y *= 65535.0;

        k = (1.0 - k);
        k *= 65535.0;

        BitConverter.writeInt16(NumberConverter.toUInt16(c), resData, 0);
        BitConverter.writeInt16(NumberConverter.toUInt16(m), resData, 2);
        BitConverter.writeInt16(NumberConverter.toUInt16(y), resData, 4);
        BitConverter.writeInt16(NumberConverter.toUInt16(k), resData, 6);
    }

    /**
     * Converts RGB to XYZ and then XYZ to Lab, rounds each Lab value to a whole number and stores
     * it in hundredths, the unit parseLab divides by. For example, an L of 53 is written as 5300.
     */
    private static void writeLab(byte[] resData, Color color)
    {
        double x = 0;
        double y = 0;
        double z = 0;
        double[] xOut = new double[] { x };
        double[] yOut = new double[] { y };
        double[] zOut = new double[] { z };
        PixelConverter.rgbToXyz(color.getR() & 0xFF, color.getG() & 0xFF, color.getB() & 0xFF, xOut, yOut, zOut);
        x = xOut[0];
        y = yOut[0];
        z = zOut[0];

        double lRes = 0;
        double aRes = 0;
        double bRes = 0;
        double[] lOut = new double[] { lRes };
        double[] aOut = new double[] { aRes };
        double[] bOut = new double[] { bRes };
        PixelConverter.xyzToLab(x, y, z, lOut, aOut, bOut);

        lRes = MathUtils.roundToInteger(lOut[0]);
        aRes = MathUtils.roundToInteger(aOut[0]);
        bRes = MathUtils.roundToInteger(bOut[0]);

        lRes *= 100;
        aRes *= 100;
        bRes *= 100;

        BitConverter.writeInt16(NumberConverter.toUInt16(lRes), resData, 0);
        // a and b can be negative, so they are first cut to their 16-bit two's-complement pattern.
        // For example, a = -5 becomes -500 and then 65036, which a signed 16-bit read turns back
        // into -500.
        BitConverter.writeInt16(NumberConverter.toUInt16((double) ((int) aRes & 0xFFFF)), resData, 2);
        BitConverter.writeInt16(NumberConverter.toUInt16((double) ((int) bRes & 0xFFFF)), resData, 4);
    }

    /**
     * The gray level uses the Rec. 709 luma weights and is then mapped from 0–255 onto 0–10000.
     * For example, pure white gives 255.0, then 1.0, then 10000, while pure red gives 0.2126 and
     * then 2126.
     */
    private static void writeGrayscale(byte[] resData, Color color)
    {
        double g = 0.2126 * (color.getR() & 0xFF) + 0.7152 * (color.getG() & 0xFF) + 0.0722 * (color.getB() & 0xFF);
        g = g / 255.0;
        g *= 10000;

        BitConverter.writeInt16(NumberConverter.toUInt16(g), resData, 0);
    }

    /**
     * Decodes one unsigned 16-bit component: it reads the word at offset, divides by 65535 to get
     * a fraction, multiplies by scale and rounds to two decimals. For example, raw 16384 with
     * scale 100 gives 25.0. parseLab reads its signed values directly instead of using this.
     */
    private static double readScaled(byte[] data, int offset, double scale)
    {
        int colorBytes = BitConverter.toUInt16(data, offset) & 0xFFFF;

        double value = colorBytes / 65535.0;
        value *= scale;
        value = MathUtils.roundToDigits(value, 2);
        return value;
    }
}
