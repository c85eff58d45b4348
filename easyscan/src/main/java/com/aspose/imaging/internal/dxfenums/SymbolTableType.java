package com.aspose.imaging.internal.dxfenums;

import com.aspose.imaging.system.Enum;

/// <summary>
/// Defines symbol types.
/// </summary>
public final class SymbolTableType extends Enum
{
    /// <summary>
    /// Identifies the table reference of the type app id.
    /// </summary>
    public static final int appId = 0;

    /// <summary>
    /// Identifies the table reference of the type DIM style.
    /// </summary>
    public static final int dimStyle = 1;

    /// <summary>
    /// Identifies the table reference of the type layer.
    /// </summary>
    public static final int layer = 2;

    /// <summary>
    /// Identifies the table reference of the type LType.
    /// </summary>
    public static final int ltype = 3;

    /// <summary>
    /// Identifies the table reference of the style.
    /// </summary>
    public static final int style = 4;

    /// <summary>
    /// Identifies the table reference of the type ucs.
    /// </summary>
    public static final int ucs = 5;

    /// <summary>
    /// Identifies the table reference of the type view.
    /// </summary>
    public static final int view = 6;

    /// <summary>
    /// Identifies the table reference of the type view port.
    /// </summary>
    public static final int vport = 7;

    /// <summary>
    /// Identifies the table reference of the type block record.
    /// </summary>
    public static final int blockRecord = 8;

    /**
     * Registering the name table during class initialisation means the lookup exists as soon as
     * any constant of this type is first used through the class.
     */
    static
    {
        Enum.register(new SymbolTableTypeValues());
    }
    
    /**
     * The private constructor allows no instances; this type works only as a set of int constants.
     */
    private SymbolTableType()
    {
    }
    
    private static final class SymbolTableTypeValues extends SimpleEnum
    {
        public SymbolTableTypeValues()
        {
            super(SymbolTableType.class, Integer.class);

            // Each name added here is spelled exactly like the matching token in DxfTokenNames,
            // for example "BLOCK_RECORD" for value 8. The values run from 0 to 8 with no gaps.
            addConstant("APPID", SymbolTableType.appId);
            addConstant("DIMSTYLE", SymbolTableType.dimStyle);
            addConstant("LAYER", SymbolTableType.layer);
            addConstant("LTYPE", SymbolTableType.ltype);
            addConstant("STYLE", SymbolTableType.style);
            addConstant("UCS", SymbolTableType.ucs);
            addConstant("VIEW", SymbolTableType.view);
            addConstant("VPORT", SymbolTableType.vport);
            addConstant("BLOCK_RECORD", SymbolTableType.blockRecord);
        }
    }
}
