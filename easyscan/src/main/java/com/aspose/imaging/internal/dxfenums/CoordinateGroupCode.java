package com.aspose.imaging.internal.dxfenums;

import com.aspose.imaging.system.Enum;

/// <summary>
/// Specifies coordinate group code.
/// </summary>
public final class CoordinateGroupCode extends Enum
{
    /// <summary>
    /// 10 - Primary point;  this is the start point of a line or text entity, center of circle, etc.
    /// (WCS DXF: X value; APP: 3D point).
    /// </summary>
    public static final int cad10 = 10;

    /// <summary>
    /// 11 -Other points (DXF: X value; APP: 3D point); 
    /// This is the end point of a line or text entity, second corner of a solid or 3DFACE, etc.
    /// </summary>
    public static final int cad11 = 11;

    /// <summary>
    /// 12 - Other points (DXF: X value; APP: 3D point)
    /// </summary>
    public static final int cad12 = 12;

    /// <summary>
    /// 13 - Other points (DXF: X value; APP: 3D point)
    /// </summary>
    public static final int cad13 = 13;

    /// <summary>
    /// 14 - Other points (DXF: X value; APP: 3D point)
    /// </summary>
    public static final int cad14 = 14;

    /// <summary>
    /// 15 - Other points (DXF: X value; APP: 3D point)
    /// </summary>
    public static final int cad15 = 15;

    /// <summary>
    /// 16 - Other points (DXF: X value; APP: 3D point)
    /// </summary>
    public static final int cad16 = 16;

    /// <summary>
    /// 17 - Other points (DXF: X value; APP: 3D point)
    /// </summary>
    public static final int cad17 = 17;

    /// <summary>
    /// 18 - Other points (DXF: X value; APP: 3D point)
    /// </summary>
    public static final int cad18 = 18;

    /// <summary>
    /// 210 - Extrusion direction (DXF: X value; APP: 3D vector).
    /// </summary>
    public static final int cad210 = 210;
    
    /**
     * Each value is the group code number itself, so 10 is code 10. Codes 11 to 18 carry the extra
     * points, and 210 is the extrusion direction.
     */
    static
    {
        Enum.register(new CoordinateGroupCodeValues());
    }
    
    private CoordinateGroupCode()
    {
    }
    
    private static final class CoordinateGroupCodeValues extends SimpleEnum
    {
        public CoordinateGroupCodeValues()
        {
            super(CoordinateGroupCode.class, Integer.class);

            // The name of each entry is "Cad" followed by its own code number.
            addConstant("Cad10", CoordinateGroupCode.cad10);
            addConstant("Cad11", CoordinateGroupCode.cad11);
            addConstant("Cad12", CoordinateGroupCode.cad12);
            addConstant("Cad13", CoordinateGroupCode.cad13);
            addConstant("Cad14", CoordinateGroupCode.cad14);
            addConstant("Cad15", CoordinateGroupCode.cad15);
            addConstant("Cad16", CoordinateGroupCode.cad16);
            addConstant("Cad17", CoordinateGroupCode.cad17);
            addConstant("Cad18", CoordinateGroupCode.cad18);
            addConstant("Cad210", CoordinateGroupCode.cad210);
        }
    }
}
