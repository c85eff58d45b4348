/*
 * Null-safe readers for a FontRecord that return values from its private dict or local subrs, or a
 * fallback when those are absent. The fallback is 0 everywhere except getLongValue, which returns
 * Long.MIN_VALUE, the same marker FontTableWriter checks for an unset subrs offset.
 */
package com.aspose.imaging.internal.font;

class FontRecordHelper
{
    public static int getPrimaryValue(FontRecord record)
    {
        if (record.getPrivateDict() != null)
        {
            return record.getPrivateDict().getPrimaryValue();
        }
        return 0;
    }

    public static int getSecondaryValue(FontRecord record)
    {
        if (record.getPrivateDict() != null)
        {
            return record.getPrivateDict().getSecondaryValue();
        }
        return 0;
    }

    public static long getLongValue(FontRecord record)
    {
        if (record.getPrivateDict() != null)
        {
            return record.getPrivateDict().getSubrsOffset();
        }
        return Long.MIN_VALUE;
    }

    /**
     * Returns the local subrs count, not a position within them.
     */
    public static int getTableIndex(FontRecord record)
    {
        if (record.getLocalSubrs() != null)
        {
            return record.getLocalSubrs().getCount();
        }
        return 0;
    }
}
