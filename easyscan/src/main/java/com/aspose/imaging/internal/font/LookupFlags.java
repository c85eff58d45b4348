/*
 * Wraps a lookup flag word: the low byte holds bit flags, each tested by one is-method, and the
 * high byte holds the mark attachment type. For example, flags 0x0308 make isIgnoreMarks true and
 * getMarkAttachmentType return 3.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.core.Flags;
import com.aspose.imaging.internal.runtime.TypeHelper;

class LookupFlags
{
    @Flags
    static final class LookupFlagBits extends com.aspose.imaging.system.Enum
    {
        static
        {
            // Registers the same names and bit values as the byte constants below, so the enum's
            // named view and the constants agree.
            register(new FlaggedEnum(LookupFlagBits.class, Byte.class) {{	addConstant("RightToLeft", (long)1);	addConstant("IgnoreBaseGlyphs", (long)2);	addConstant("IgnoreLigatures", (long)4);	addConstant("IgnoreMarks", (long)8);	addConstant("UseMarkFilteringSet", (long)16); }});
        }
        public static final byte RIGHT_TO_LEFT = 1;
        public static final byte IGNORE_BASE_GLYPHS = 2;
        public static final byte IGNORE_LIGATURES = 4;
        public static final byte IGNORE_MARKS = 8;
        public static final byte USE_MARK_FILTERING_SET = 16;

        private LookupFlagBits()
        {
        }
    }

    private int flags;

    public LookupFlags(int flags)
    {
        this.flags = flags;
    }

    public int getFlags()
    {
        return flags;
    }

    /**
     * Each test converts flags and the bit through toInt32 and checks the bitwise AND for
     * non-zero.
     */
    public boolean isRightToLeft()
    {
        return (TypeHelper.toInt32(flags, 8) & TypeHelper.toInt32(Integer.valueOf(LookupFlagBits.RIGHT_TO_LEFT), 8)) != 0;
    }

    public boolean isIgnoreBaseGlyphs()
    {
        return (TypeHelper
                .toInt32(flags, 8) & TypeHelper.toInt32(Integer.valueOf(LookupFlagBits.IGNORE_BASE_GLYPHS), 8)) != 0;
    }

    public boolean isIgnoreLigatures()
    {
        return (TypeHelper
                .toInt32(flags, 8) & TypeHelper.toInt32(Integer.valueOf(LookupFlagBits.IGNORE_LIGATURES), 8)) != 0;
    }

    public boolean isIgnoreMarks()
    {
        return (TypeHelper
                .toInt32(flags, 8) & TypeHelper.toInt32(Integer.valueOf(LookupFlagBits.IGNORE_MARKS), 8)) != 0;
    }

    public boolean isUseMarkFilteringSet()
    {
        return (TypeHelper
                .toInt32(flags, 8) & TypeHelper.toInt32(Integer.valueOf(LookupFlagBits.USE_MARK_FILTERING_SET), 8)) != 0;
    }

    /**
     * Takes the 16-bit value and shifts it right by 8, keeping only the high byte; for example,
     * 0x0308 gives 3.
     */
    public byte getMarkAttachmentType()
    {
        return TypeHelper.toByte((TypeHelper.toUInt16(flags, 8) >> 8
        ), 9);
    }
}
