/*
 * Defines integer codes for text capitalization modes: none, small caps and all caps. When the
 * class is first loaded, it registers each code with a display name in the enum registry.
 */
package com.aspose.imaging.internal.psd;

import com.aspose.imaging.system.Enum;

public final class CapsMode extends Enum {
    public static final int NONE = 0x00;
    public static final int SMALL_CAPS = 0x01;
    public static final int ALL_CAPS = 0x02;

    static {
        register(new CapsModeValues());
    }

    /**
     * Never instantiated; the class serves only as a holder of its static int codes.
     */
    private CapsMode() {
    }

    private static final class CapsModeValues extends SimpleEnum {
        CapsModeValues() {
            // Each code is passed as a Long, while the underlying type is declared as Integer.
            super(CapsMode.class, Integer.class);
            addConstant("None", Long.valueOf(NONE));
            addConstant("SmallCaps", Long.valueOf(SMALL_CAPS));
            addConstant("AllCaps", Long.valueOf(ALL_CAPS));
        }
    }
}
