package com.aspose.imaging.internal.dxfenums;

import com.aspose.imaging.system.Enum;

/// <summary>
/// AttachmentPoint
/// </summary>
public final class MTextAttachmentPoint extends Enum
{
    /// <summary>
    /// Top Left
    /// </summary>
    public static final int topLeft = 1;

    /// <summary>
    /// Top Center 
    /// </summary>
    public static final int topCenter = 2;

    /// <summary>
    /// Top Right
    /// </summary>
    public static final int topRight = 3;

    /// <summary>
    /// Middle Left
    /// </summary>
    public static final int middleLeft = 4;

    /// <summary>
    /// Middle Center
    /// </summary>
    public static final int middleCenter = 5;

    /// <summary>
    /// Middle Right
    /// </summary>
    public static final int middleRight = 6;

    /// <summary>
    /// Bottom Left
    /// </summary>
    public static final int bottomLeft = 7;

    /// <summary>
    /// Bottom Center
    /// </summary>
    public static final int bottomCenter = 8;

    /// <summary>
    /// Bottom Right
    /// </summary>
    public static final int bottomRight = 9;

    /**
     * The values run from 1 to 9 with no zero. Row is (v - 1) / 3 and column is (v - 1) % 3; for
     * example, 5 gives row 1 and column 1, the middle centre.
     */
    static
    {
        Enum.register(new MTextAttachmentPointValues());
    }
    
    private MTextAttachmentPoint()
    {
    }
    
    private static final class MTextAttachmentPointValues extends SimpleEnum
    {
        public MTextAttachmentPointValues()
        {
            super(MTextAttachmentPoint.class, Integer.class);

            // The mixed-case names registered here are what Enum returns for these values.
            addConstant("TopLeft", MTextAttachmentPoint.topLeft);
            addConstant("TopCenter", MTextAttachmentPoint.topCenter);
            addConstant("TopRight", MTextAttachmentPoint.topRight);
            addConstant("MiddleLeft", MTextAttachmentPoint.middleLeft);
            addConstant("MiddleCenter", MTextAttachmentPoint.middleCenter);
            addConstant("MiddleRight", MTextAttachmentPoint.middleRight);
            addConstant("BottomLeft", MTextAttachmentPoint.bottomLeft);
            addConstant("BottomCenter", MTextAttachmentPoint.bottomCenter);
            addConstant("BottomRight", MTextAttachmentPoint.bottomRight);
        }
    }
}
