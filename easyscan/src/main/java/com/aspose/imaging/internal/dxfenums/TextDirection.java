package com.aspose.imaging.internal.dxfenums;

import com.aspose.imaging.system.Enum;

/// <summary>
/// Specify text direction.
/// </summary>
public final class TextDirection extends Enum
{
    /// <summary>
    /// Left to right. 
    /// </summary>
    public static final int leftToRight = 1;

    /// <summary>
    /// Top to bottom.
    /// </summary>
    public static final int topToBottom = 3;

    /// <summary>
    /// 	By Style (the flow direction is inherited from the associated text style).
    /// </summary>
    public static final int byStyle = 5;
    
    /**
     * The values are 1, 3 and 5, which are not contiguous. Values 2 and 4 are not defined.
     */
    static
    {
        Enum.register(new TextDirectionValues());
    }
    
    private TextDirection()
    {
    }
    
    private static final class TextDirectionValues extends SimpleEnum
    {
        public TextDirectionValues()
        {
            super(TextDirection.class, Integer.class);

            // These are the names Enum returns for the three defined values.
            addConstant("LeftToRight", TextDirection.leftToRight);
            addConstant("TopToBottom", TextDirection.topToBottom);
            addConstant("ByStyle", TextDirection.byStyle);
        }
    }
}
