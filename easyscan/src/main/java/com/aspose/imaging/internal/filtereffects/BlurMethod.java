/*
 * Registers the named constants Uniform = 0 and Gaussian = 1 with the runtime Enum registry when
 * the class loads; these are the same 0 and 1 that AddNoiseEffect keeps in its distribution field.
 */
package com.aspose.imaging.internal.filtereffects;

/**
 * 模糊方式
 * 
 *
 */
public final class BlurMethod extends com.aspose.imaging.system.Enum {
    /**
     * 统一
     * */
    public static final int UNIFORM = 0;
    /**
     * 高斯
     * */
    public static final int GAUSSIAN = 1;

    static {
        com.aspose.imaging.system.Enum.register(new BlurMethodEnum());
    }

    private BlurMethod() {
    }

    private static final class BlurMethodEnum extends com.aspose.imaging.system.Enum.SimpleEnum {
        public BlurMethodEnum() {
            super(BlurMethod.class, Integer.class);
            addConstant("Uniform", UNIFORM);
            addConstant("Gaussian", GAUSSIAN);
        }
    }
}
