/*
 * Registers two integer codes for how a DXF stream is stored, ASCII text or binary, with the
 * shared Enum registry so names and values can be converted.
 */
package com.aspose.imaging.internal.dxfenums;

import com.aspose.imaging.system.Enum;

/// <summary>
/// Specifies file format.
/// </summary>
public final class DxfFileFormat extends Enum
{
    /// <summary>
    /// ASCII
    /// </summary>
    public static final int ascii = 0;

    /// <summary>
    /// binary
    /// </summary>
    public static final int binary = 1;
    
    static
    {
        Enum.register(new FileFormatValues());
    }
    
    private DxfFileFormat()
    {
    }
    
    private static final class FileFormatValues extends SimpleEnum
    {
        public FileFormatValues()
        {
            // Integer.class gives the registry the underlying type, matching the int fields.
            super(DxfFileFormat.class, Integer.class);

            addConstant("Ascii", DxfFileFormat.ascii);
            addConstant("Binary", DxfFileFormat.binary);
        }
    }
}
