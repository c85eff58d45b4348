/*
 * Defines integer constants for three scaling choices and registers them, each under a display
 * name, with the shared enum support.
 */
package com.aspose.imaging.internal.dxf;

public final class ScaleMode extends com.aspose.imaging.system.Enum {
    public static final int shrinkToFit = 0;
    public static final int growToFit = 1;
    public static final int none = 2;

    static {
        // Registration runs once, when the class is initialized.
        com.aspose.imaging.system.Enum.register(new ScaleModeRegistry());
    }

    private ScaleMode() {
    }

    private static final class ScaleModeRegistry extends SimpleEnum {
        public ScaleModeRegistry() {
            super(ScaleMode.class, Integer.class);
            addConstant("ShrinkToFit", shrinkToFit);
            addConstant("GrowToFit", growToFit);
            addConstant("None", none);
        }
    }
}
