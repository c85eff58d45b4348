package com.aspose.imaging.internal.dxfenums;

import com.aspose.imaging.system.Enum;

/// <summary>
/// Defines text position.
/// </summary>
public final class TextAttachmentPoint extends Enum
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
     * This has the same 1 to 9 layout as MTextAttachmentPoint, but it is a separate type. Values
     * from one type are plain ints, so nothing stops them being passed where the other type is
     * expected.
     */
    static
    {
        Enum.register(new TextAttachmentPointValues());
    }
    
    private TextAttachmentPoint()
    {
    }
    
    private static final class TextAttachmentPointValues extends SimpleEnum
    {
        public TextAttachmentPointValues()
        {
            super(TextAttachmentPoint.class, Integer.class);

            // These are the names returned by Enum lookup. They use the same spelling as the MText
            // variant.
            addConstant("TopLeft", TextAttachmentPoint.topLeft);
            addConstant("TopCenter", TextAttachmentPoint.topCenter);
            addConstant("TopRight", TextAttachmentPoint.topRight);
            addConstant("MiddleLeft", TextAttachmentPoint.middleLeft);
            addConstant("MiddleCenter", TextAttachmentPoint.middleCenter);
            addConstant("MiddleRight", TextAttachmentPoint.middleRight);
            addConstant("BottomLeft", TextAttachmentPoint.bottomLeft);
            addConstant("BottomCenter", TextAttachmentPoint.bottomCenter);
            addConstant("BottomRight", TextAttachmentPoint.bottomRight);
        }
    }
}
