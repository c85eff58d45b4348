/*
 * Defines the horizontal alignment codes 0 through 5 as int constants and registers a matching
 * name-to-value table with the Enum registry when the class is first loaded.
 */
package com.aspose.imaging.internal.richtext;

import com.aspose.imaging.system.Enum;

public final class HorizontalAlignment extends Enum {

    private HorizontalAlignment() {
    }

    public static final int DEFAULT = 0;
    public static final int LEFT = 1;
    public static final int CENTER = 2;
    public static final int RIGHT = 3;
    public static final int JUSTIFY = 4;
    public static final int DISTRIBUTE = 5;

    static {
        Enum.register(new HorizontalAlignmentValues());
    }

    private final static class HorizontalAlignmentValues extends Enum.SimpleEnum {
        public HorizontalAlignmentValues() {
            super(HorizontalAlignment.class, Integer.class);

            // Each registered value must equal the int constant of the same name; the two lists
            // are kept in step by hand.
            addConstant("Default", 0L);
            addConstant("Left", 1L);
            addConstant("Center", 2L);
            addConstant("Right", 3L);
            addConstant("Justify", 4L);
            addConstant("Distribute", 5L);

        }

    }
}
