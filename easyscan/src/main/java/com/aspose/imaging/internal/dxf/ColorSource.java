/*
 * Declares two integer color-source constants and registers their names and values with the shared
 * Enum registry when the class loads; no instances can be created.
 */
package com.aspose.imaging.internal.dxf;

import com.aspose.imaging.system.Enum;

public final class ColorSource extends Enum {
    /**
     * Use draw color.
     */
    public static final int UseDrawColor = 0;
    /**
     * Use object color.
     */
    public static final int UseObjectColor = 1;

    static {
        // Runs once, at class initialization.
        Enum.register(new ColorSourceDefinition());
    }

    private static final class ColorSourceDefinition extends SimpleEnum {
        public ColorSourceDefinition() {
            super(ColorSource.class, Integer.class);
            addConstant("UseDrawColor", 0L);
            addConstant("UseObjectColor", 1L);
        }
    }

    private ColorSource() {

    }
}
