/*
 * Defines integer codes for the kerning modes manual, metric and optical. When the class is first
 * loaded, it registers each code with a display name in the enum registry.
 */
package com.aspose.imaging.internal.psd;

import com.aspose.imaging.system.Enum;

public final class KerningMode extends Enum {
    public static final int MANUAL = 0x00;
    public static final int METRIC = 0x01;
    public static final int OPTICAL = 0x02;

    static {
        register(new KerningModeValues());
    }

    /**
     * Never instantiated; the class serves only as a holder of its static int codes.
     */
    private KerningMode() {
    }

    private static final class KerningModeValues extends SimpleEnum {
        KerningModeValues() {
            // Each code is passed as a Long, while the underlying type is declared as Integer.
            super(KerningMode.class, Integer.class);
            addConstant("Manual", Long.valueOf(MANUAL));
            addConstant("Metric", Long.valueOf(METRIC));
            addConstant("Optical", Long.valueOf(OPTICAL));
        }
    }
}
