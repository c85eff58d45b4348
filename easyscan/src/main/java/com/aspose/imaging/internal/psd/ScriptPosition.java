/*
 * Defines integer codes for the script positions none, superscript and subscript, and registers
 * them with display names when the class is first loaded. TextMetrics.swapScriptPosition maps
 * superscript and subscript onto each other and any other value to none.
 */
package com.aspose.imaging.internal.psd;

import com.aspose.imaging.system.Enum;

public final class ScriptPosition extends Enum {
    public static final int NONE = 0x00;
    public static final int SUPERSCRIPT = 0x01;
    public static final int SUBSCRIPT = 0x02;

    static {
        register(new ScriptPositionValues());
    }

    /**
     * Never instantiated; the class serves only as a holder of its static int codes.
     */
    private ScriptPosition() {
    }

    private static final class ScriptPositionValues extends SimpleEnum {
        ScriptPositionValues() {
            // Each code is passed as a Long, while the underlying type is declared as Integer.
            super(ScriptPosition.class, Integer.class);
            addConstant("None", Long.valueOf(NONE));
            addConstant("Superscript", Long.valueOf(SUPERSCRIPT));
            addConstant("Subscript", Long.valueOf(SUBSCRIPT));
        }
    }
}
