/*
 * Integer constants for a logical operation (none, and, or, xor) in enum style, in a class that
 * cannot be instantiated. The static block registers each name with its value in the Enum
 * registry, so the registered values must stay in step with the fields.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.system.Enum;

final class LogicalOperation extends Enum {
    public static final int NONE = 0;
    public static final int AND = 1;
    public static final int OR = 2;
    public static final int XOR = 3;

    private LogicalOperation() {
    }

    static {
        Enum.register(new Enum.SimpleEnum(LogicalOperation.class, Integer.class) {
            {
                addConstant("NONE", 0L);
                addConstant("AND", 1L);
                addConstant("OR", 2L);
                addConstant("XOR", 3L);
            }
        });
    }
}
