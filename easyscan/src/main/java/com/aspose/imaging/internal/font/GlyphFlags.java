/*
 * A GlyphKey whose identity is a single long value. Two keys are equal exactly when their values
 * match, and the hash follows the same value, so instances work as map keys.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.common.LongHelper;
import com.aspose.imaging.internal.runtime.TypeHelper;

/**
 * Glyph key identified by a numeric value.
 */
public class GlyphFlags extends GlyphKey {
    private static final GlyphFlags ZERO = new GlyphFlags(0L);
    private long value;

    public GlyphFlags(long value) {
        this.value = value;
    }

    public static GlyphFlags zero() {
        // Returns the same shared instance on every call.
        return ZERO;
    }

    public long getValue() {
        return this.value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return LongHelper.toString(this.value);
    }

    @Override
    public boolean equals(Object obj) {
        // Objects that do not cast to GlyphFlags compare unequal.
        GlyphFlags otherFlags = TypeHelper.tryCast(obj, GlyphFlags.class);
        if (otherFlags != null) {
            return this.value == otherFlags.value;
        }
        return false;
    }

    /**
     * Null-aware equality: two nulls are equal, and a null is never equal to a non-null.
     */
    public static boolean equalsNullable(GlyphFlags flags, Object other) {
        if (flags != null) {
            return flags.equals(other);
        }
        if (other == null) {
            return true;
        }
        return false;
    }

    /**
     * Exact negation of equalsNullable for every input.
     */
    public static boolean notEqualsNullable(GlyphFlags flags, Object other) {
        if (flags != null) {
            return !flags.equals(other);
        }
        if (other == null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return LongHelper.hashCode(this.value);
    }

    @Override
    public GlyphFlags asGlyphFlags() {
        return this;
    }
}
