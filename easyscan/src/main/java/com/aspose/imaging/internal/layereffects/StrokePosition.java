/*
 * Defines three stroke positions as short constants (0 inside, 1 center, 2 outside) and registers
 * their display names with the Enum registry when the class is loaded.
 */
package com.aspose.imaging.internal.layereffects;

import com.aspose.imaging.system.Enum;

public final class StrokePosition extends Enum {
    public static final short inside = 0;
    public static final short center = 1;
    public static final short outside = 2;

    private StrokePosition() {
        // Prevent this enum value from creation.
    }

    static {
        register(new StrokePositionConstants());
    }

    /**
     * Declares Short as the underlying type, while each value is widened to long for addConstant.
     */
    private static final class StrokePositionConstants extends Enum.SimpleEnum {
        StrokePositionConstants() {
            super(StrokePosition.class, Short.class);
            this.addConstant("Inside", (long) StrokePosition.inside);
            this.addConstant("Center", (long) StrokePosition.center);
            this.addConstant("Outside", (long) StrokePosition.outside);
        }
    }
}
