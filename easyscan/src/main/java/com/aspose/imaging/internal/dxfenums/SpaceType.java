package com.aspose.imaging.internal.dxfenums;

import com.aspose.imaging.system.Enum;

/// <summary>
/// Specifies the kind of the space where entity is located.
/// </summary>
public final class SpaceType extends Enum
{
    /// <summary>
    /// Model space.
    /// </summary>
    public static final int modelSpace = 0;

    /// <summary>
    /// Paper space (layout)
    /// </summary>
    public static final int paperSpace = 1;
    
    /**
     * 0 means model space and 1 means paper space. Registration makes both names resolvable.
     */
    static
    {
        Enum.register(new SpaceTypeValues());
    }
    
    private SpaceType()
    {
    }
    
    private static final class SpaceTypeValues extends SimpleEnum
    {
        public SpaceTypeValues()
        {
            super(SpaceType.class, Integer.class);

            addConstant("ModelSpace", SpaceType.modelSpace);
            addConstant("PaperSpace", SpaceType.paperSpace);
        }
    }
}
