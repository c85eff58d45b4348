package com.aspose.imaging.internal.dxfenums;

import com.aspose.imaging.system.Enum;

/// <summary>
/// Contains autocad versions.
/// </summary>
public final class AcadVersion extends Enum
{
    /// <summary>
    /// none
    /// </summary>
    public static final int none = 0;

    /// <summary>
    /// AutoCAD R10
    /// </summary>
    public static final int ac1006 = 1;

    /// <summary>
    /// R11 and R12
    /// </summary>
    public static final int ac1009 = 2;

    /// <summary>
    /// AutoCAD R13
    /// </summary>
    public static final int ac1012 = 3;

    /// <summary>
    /// AutoCAD R14
    /// </summary>
    public static final int ac1014 = 4;

    /// <summary>
    /// AutoCAD 2000
    /// </summary>
    public static final int ac1015 = 5;

    /// <summary>
    /// AutoCAD 2004
    /// </summary>
    public static final int ac1018 = 6;

    /// <summary>
    /// AutoCAD 2007 
    /// </summary>
    public static final int ac1021 = 7;

    /// <summary>
    /// AutoCAD 2010
    /// </summary>
    public static final int ac1024 = 8;

    /// <summary>
    /// AutoCAD 2013
    /// </summary>
    public static final int ac1027 = 9;

    /// <summary>
    /// AutoCAD 2018
    /// </summary>
    public static final int ac1032 = 10;

    /**
     * The int values are ordinal positions, from 0 for none to 10 for AC1032. They are not the
     * numbers in the names. Comparing two versions with < or > works only while this order stays
     * ascending.
     */
    static
    {
        Enum.register(new AcadVersionValues());
    }
    
    private AcadVersion()
    {
    }
    
    private static final class AcadVersionValues extends SimpleEnum
    {
        public AcadVersionValues()
        {
            super(AcadVersion.class, Integer.class);

            // These registered names are the version strings in upper case. A newly added version
            // must take the next ordinal after 10 so that the ordering stays intact.
            addConstant("NONE", AcadVersion.none);
            addConstant("AC1006", AcadVersion.ac1006);
            addConstant("AC1009", AcadVersion.ac1009);
            addConstant("AC1012", AcadVersion.ac1012);
            addConstant("AC1014", AcadVersion.ac1014);
            addConstant("AC1015", AcadVersion.ac1015);
            addConstant("AC1018", AcadVersion.ac1018);
            addConstant("AC1021", AcadVersion.ac1021);
            addConstant("AC1024", AcadVersion.ac1024);
            addConstant("AC1027", AcadVersion.ac1027);
            addConstant("AC1032", AcadVersion.ac1032);
        }
    }
}
