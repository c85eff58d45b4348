/*
 * Declares two integer backend values. When the class is initialised, it registers their names,
 * "Pdf" for 0 and "Gdi" for 1, with the Enum registry.
 */
package com.aspose.imaging.internal.rasterization;

import com.aspose.imaging.system.Enum;

public final class RenderBackend extends Enum {
    public static final int PDF = 0;
    public static final int GDI = 1;

    static {
        register(new BackendRegistry());
    }

    private RenderBackend() {
    }

    private static final class BackendRegistry extends SimpleEnum {
        BackendRegistry() {
            super(RenderBackend.class, Integer.class);
            addConstant("Pdf", PDF);
            addConstant("Gdi", GDI);
        }
    }
}
