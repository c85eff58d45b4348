/*
 * Defines bit-coded integer flags for a reference, marked @Flags and registered through a
 * FlaggedEnum so combined values are allowed. Each non-zero constant is a distinct power of two,
 * so any set of them can be ORed into one int without overlap.
 */
package com.aspose.imaging.internal.dxfenums;

import com.aspose.imaging.internal.ld.Flags;
import com.aspose.imaging.system.Enum;

/// <summary>
/// Specifies reference type (bit-coded values).
/// </summary>
@Flags
public final class XRefFlags extends Enum
{
    /// <summary>
    /// No flags set.
    /// </summary>
    public static final int defaultValue = 0;

    /// <summary>
    /// External.
    /// </summary>
    public static final int external = 1;

    /// <summary>
    /// Polyline.
    /// </summary>
    public static final int polyline = 2;

    /// <summary>
    /// Derived.
    /// </summary>
    public static final int derived = 4;

    /// <summary>
    /// Textbox.
    /// </summary>
    public static final int textbox = 8;

    /// <summary>
    /// Outermost.
    /// </summary>
    public static final int outermost = 16;
    
    static
    {
        Enum.register(new XRefFlagValues());
    }
    
    private XRefFlags()
    {
    }
    
    private static final class XRefFlagValues extends FlaggedEnum
    {
        public XRefFlagValues()
        {
            super(XRefFlags.class, Integer.class);

            // Default is 0 and sets no bit; External together with Derived is 1 | 4 = 5, so
            // testing a value for one flag means masking with that flag's bit.
            addConstant("Default", XRefFlags.defaultValue);
            addConstant("External", XRefFlags.external);
            addConstant("Polyline", XRefFlags.polyline);
            addConstant("Derived", XRefFlags.derived);
            addConstant("Textbox", XRefFlags.textbox);
            addConstant("Outermost", XRefFlags.outermost);
        }
    }
}
