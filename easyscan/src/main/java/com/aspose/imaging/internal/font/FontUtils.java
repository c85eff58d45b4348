/*
 * Provides stateless helpers used across font code: null-pairing checks, empty-glyph detection,
 * bit tests and setting, case-insensitive comparison, and floating-point closeness tests. The bit
 * helpers take different widths: 64 for long tests, 8 for byte tests, and 32 for setBit.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.runtime.StringFormatter;
import com.aspose.imaging.internal.runtime.TypeInfo;
import com.aspose.imaging.internal.types.TypeHelper;

/**
 * Common methods for fonts, including compare methods
 */
class FontUtils
{
    /**
     * Returns true when both are null (bothNull set to true) or both are non-null (bothNull
     * false); exactly one null returns false. Callers must pass an array of length at least 1.
     */
    public static boolean compareNullable(Object left, Object right, boolean[] bothNull)
    {
        if (TypeInfo.referenceEquals(left, (Object)null) && TypeInfo.referenceEquals(right, (Object)null))
        {
            bothNull[0] = true;
            return true;
        }
        bothNull[0] = false;
        if (!TypeInfo.referenceEquals(left, (Object)null) && !TypeInfo.referenceEquals(right, (Object)null))
        {
            return true;
        }
        return false;
    }
    
    /**
     * A null key counts as true. GlyphRef and GlyphName keys are true only when they match their
     * type's empty value, and any other key type is false.
     */
    public static boolean isSystemFont(GlyphKey key)
    {
        if (key == null)
        {
            return true;
        }
        if (key instanceof GlyphRef)
        {
            return TypeHelper.castTo((Object)key, GlyphRef.class).getId() == GlyphRef.getEmpty().getId();
        }
        else if (key instanceof GlyphName)
        {
            return TypeHelper.castTo((Object)key, GlyphName.class).getName().equals(GlyphName.getEmpty().getName());
        }
        else
        {
            return false;
        }
    }
    
    public static boolean isBitSet(long mask, int index)
    {
        int dataSize = 64;
        // Indices above 63 and negative indices give false instead of relying on Java's shift
        // wrap-around. For example, mask 5 and index 2 give true.
        if (index > dataSize - 1)
        {
            return false;
        }
        return index >= 0 && (mask & (1L << index)) != 0;
    }
    
    public static boolean isBitSet(byte mask, int index)
    {
        int dataSize = 8;
        if (index > dataSize - 1)
        {
            return false;
        }
        // The byte is sign-extended to int before the AND, so byte -128 with index 7 gives true. A
        // negative index makes Math.pow return a fraction, which truncates to 0 and gives false.
        return (mask & ((int)Math.pow(2, index))) != 0;
    }
    
    public static long setBit(long mask, int index)
    {
        int dataSize = 32;
        
        // Indices above 31 return the mask unchanged, and so do negative ones, whose power
        // truncates to 0.
        if (index > dataSize - 1)
        {
            return mask;
        }
        return mask | (long)Math.pow(2, index);
    }
    
    public static boolean equalsIgnoreCase(String left, String right)
    {
        // Case is ignored, and a result of 0 from compare means the strings are equal.
        return StringFormatter.compare(left, right, true) == 0;
    }
    
    public static boolean hasNonZeroMetrics(FontBase font)
    {
        // True if any one of line gap, ascent or descent is nonzero.
        return (font.settings.getLineGap() != 0 || font.settings.getAscent() != 0 || font.settings.getDescent() != 0);
    }
    
    public static boolean isRelativelyClose(double left, double right, double ratio)
    {
        double absLeft = Math.abs(left);
        double absRight = Math.abs(right);
        double difference = Math.abs(left - right);
        
        // Equal values, including equal infinities, return early before the relative formula could
        // divide infinities.
        if (left == right)
        {
            // shortcut, handles infinities
            return true;
        }
        else if (left == 0 || right == 0 || difference < Double.MIN_VALUE)
        {
            // a or b is zero or both are extremely close to it
            // relative error is less meaningful here
            return difference < ratio;
            
        }
        else
        {
            // Example: 100 and 101 with ratio 0.01 give 1 / 201 ≈ 0.005, so the result is true.
            // When one value is 0, the plain difference is compared to ratio instead.
            return (difference / (absLeft + absRight)) < ratio;
        }
        
    }
    
    public static boolean isClose(double left, double right, double accuracy)
    {
        double absLeft = Math.abs(left);
        double absRight = Math.abs(right);
        // The absolute difference must be strictly less than accuracy, so a difference equal to
        // accuracy gives false.
        return Math.abs(left - right) < accuracy;
    }
    
    public static boolean isEqual(double left, double right)
    {
        double absLeft = Math.abs(left);
        double absRight = Math.abs(right);
        // No positive double is smaller than Double.MIN_VALUE, so this is true only when the
        // difference is exactly 0. NaN gives false.
        return Math.abs(left - right) < Double.MIN_VALUE;
    }
    
    public static boolean isZeroTransform(BoundingBox transform)
    {
        // Only the four A–D components are checked; any other components of the box are ignored. A
        // null box throws.
        return transform.getA() == 0 && transform.getC() == 0 && transform.getB() == 0 && transform.getD() == 0;
    }
}
