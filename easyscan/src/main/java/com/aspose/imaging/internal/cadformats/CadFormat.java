/*
 * Defines bit-flag constants for CAD file formats, each a distinct single bit so several can be
 * OR-ed into one mask, and registers their names with the enum system when the class is
 * initialized.
 */
package com.aspose.imaging.internal.cadformats;

import com.aspose.imaging.internal.lang.Flags;
import com.aspose.imaging.system.Enum;

@Flags
public final class CadFormat extends Enum {
    
    public static final int Dxf = 1 << 0;
    public static final int Dwg = 1 << 1;
    public static final int Dgn = 1 << 2;
    public static final int Dwf = 1 << 3;
    public static final int Ifc = 1 << 4;
    public static final int Stl = 1 << 5;
    public static final int Iges = 1 << 6;
    public static final int Cff2 = 1 << 7;

    static {
        // Registration runs once, during class initialization, through the nested registrar.
        Enum.register(new FormatRegistrar());
}

    private static final class FormatRegistrar extends FlaggedEnum {
    public FormatRegistrar() {
        super(CadFormat.class, Integer.class);
        addConstant("Dxf", Dxf);
        addConstant("Dwg", Dwg);
        addConstant("Dgn", Dgn);
        addConstant("Dwf", Dwf);
        addConstant("Ifc", Ifc);
        addConstant("Stl", Stl);
        // Iges and Cff2 are registered under the upper-case names "IGES" and "CFF2", not under
        // their field spelling.
        addConstant("IGES", Iges);
        addConstant("CFF2", Cff2);
    }
}

    private CadFormat() {
    }
}
