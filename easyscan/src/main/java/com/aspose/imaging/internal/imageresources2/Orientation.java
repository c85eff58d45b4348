package com.aspose.imaging.internal.imageresources2;

/**
 * The orientation.
 */
public final class Orientation extends com.aspose.imaging.system.Enum {
    /**
     * The vertical orientation.
     */
    public static final byte VERTICAL = 0;
    /**
     * The horizontal orientation.
     */
    public static final byte HORIZONTAL = 1;

    static {
        // The registered names map to the same numbers as the byte constants above; change both
        // together.
        com.aspose.imaging.system.Enum.register(new com.aspose.imaging.system.Enum.SimpleEnum(Orientation.class, Byte.class) {
            {
                addConstant("Vertical", 0L);
                addConstant("Horizontal", 1L);
            }
        });
    }

    /**
     * Prevents a default instance of the Orientation class from being created.
     */
    private Orientation() {
    }
}
