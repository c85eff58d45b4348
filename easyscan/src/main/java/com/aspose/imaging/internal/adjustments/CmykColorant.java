package com.aspose.imaging.internal.adjustments;

/**
 * Enumeration of Cmyk colorants.
 */
public final class CmykColorant extends com.aspose.imaging.system.Enum {
    /**
     * Cyan colorant.
     */
    public static final int CYAN = 0;
    /**
     * Magenta colorant.
     */
    public static final int MAGENTA = 1;
    /**
     * Yellow colorant.
     */
    public static final int YELLOW = 2;
    /**
     * Black colorant.
     */
    public static final int BLACK = 3;

    static {
        // Registering in the static block makes the names available once the class is initialized.
        com.aspose.imaging.system.Enum.register(new CmykColorantRegistry());
    }

    /**
     * Initializes a new instance of the <see cref="CmykColorant" /> class.
     */
    private CmykColorant() {
    }

    private static final class CmykColorantRegistry extends com.aspose.imaging.system.Enum.SimpleEnum {
        CmykColorantRegistry() {
            super(CmykColorant.class, Integer.class);
            addConstant("Cyan", CYAN);
            addConstant("Magenta", MAGENTA);
            addConstant("Yellow", YELLOW);
            addConstant("Black", BLACK);
        }
    }
}
