package com.aspose.imaging.internal.dxfenums;

import com.aspose.imaging.system.Enum;

/// <summary>
/// Specifies attribute flags.
/// </summary>
public final class AttributeFlags extends Enum
{
    /// <summary>
    /// ATTRIBUTE is invisible (dxf group code 70,  laying value 1)
    /// </summary>
    public static final short invisible = 1;

    /// <summary>
    /// This is a constant ATTRIBUTE (dxf group code 70, laying value 2)
    /// </summary>
    public static final short constant = 2;

    /// <summary>
    /// Verification is required on input of this ATTRIBUTE (dxf group code 70, laying value 4)
    /// </summary>
    public static final short verificationRequired = 4;

    /// <summary>
    /// Preset is required (no prompt) (dxf group code 70, laying value 8)
    /// </summary>
    public static final short preset = 8;
    
    /**
     * The constants are shorts and are registered with Short.class. Lookups must pass a Short
     * value, not an Integer.
     */
    static
    {
        Enum.register(new AttributeFlagValues());
    }
    
    private AttributeFlags()
    {
    }
    
    private static final class AttributeFlagValues extends SimpleEnum
    {
        public AttributeFlagValues()
        {
            super(AttributeFlags.class, Short.class);

            // Each flag is a single bit, so flags can be combined. This type is registered as a
            // SimpleEnum, so a combined value such as 3 has no name of its own.
            addConstant("INVISIBLE", AttributeFlags.invisible);
            addConstant("CONSTANT", AttributeFlags.constant);
            addConstant("VERIFICATION_REQUIRED", AttributeFlags.verificationRequired);
            addConstant("PRESET", AttributeFlags.preset);
        }
    }
}
