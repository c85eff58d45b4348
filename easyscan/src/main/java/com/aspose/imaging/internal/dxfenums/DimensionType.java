package com.aspose.imaging.internal.dxfenums;

import com.aspose.imaging.system.Enum;

/// <summary>
/// Specifies dimension type.
/// </summary>
public final class DimensionType extends Enum
{
    /// <summary>
    /// Rotated, Horizontal, or Vertical
    /// </summary>
    public static final int rotated = 0;

    /// <summary>
    /// Aligned
    /// </summary>
    public static final int aligned = 1;

    /// <summary>
    /// Angular
    /// </summary>
    public static final int angular = 2;

    /// <summary>
    /// Diameter
    /// </summary>
    public static final int diameter = 3;

    /// <summary>
    /// Radius
    /// </summary>
    public static final int radius = 4;

    /// <summary>
    /// Angular 3-point
    /// </summary>
    public static final int angular3Point = 5;

    /// <summary>
    /// Ordinate
    /// </summary>
    public static final int ordinate = 6;

    /// <summary>
    /// Block flag.
    /// </summary>
    public static final int block = 32;

    /**
     * Values 0 to 6 are the kinds of dimension. Block, at 32, is a separate bit and can be
     * combined with a kind. For example, 32 | 1 = 33 is aligned with the block flag. Because this
     * is a SimpleEnum, 33 has no registered name.
     */
    static
    {
        Enum.register(new DimensionTypeValues());
    }
    
    private DimensionType()
    {
    }
    
    private static final class DimensionTypeValues extends SimpleEnum
    {
        public DimensionTypeValues()
        {
            super(DimensionType.class, Integer.class);

            // Every name is registered exactly once, in mixed case.
            addConstant("Rotated", DimensionType.rotated);
            addConstant("Aligned", DimensionType.aligned);
            addConstant("Angular", DimensionType.angular);
            addConstant("Diameter", DimensionType.diameter);
            addConstant("Radius", DimensionType.radius);
            addConstant("Angular3Point", DimensionType.angular3Point);
            addConstant("Ordinate", DimensionType.ordinate);
            addConstant("Block", DimensionType.block);
        }
    }
}
