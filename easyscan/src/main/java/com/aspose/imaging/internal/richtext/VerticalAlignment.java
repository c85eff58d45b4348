/*
 * Defines the vertical alignment codes Bottom=0, Center=1 and Top=2 as int constants and registers
 * the same names and values with the Enum registry in a static initializer.
 */
package com.aspose.imaging.internal.richtext;

import com.aspose.imaging.system.Enum;

public final class VerticalAlignment extends Enum {

    private VerticalAlignment() {
    }

    public static final int BOTTOM = 0;
    public static final int CENTER = 1;
    public static final int TOP = 2;

    static {
        Enum.register(new VerticalAlignmentValues());
    }

    private final static class VerticalAlignmentValues extends Enum.SimpleEnum {
        public VerticalAlignmentValues() {
            super(VerticalAlignment.class, Integer.class);

            addConstant("Bottom", 0L);
            addConstant("Center", 1L);
            addConstant("Top", 2L);

        }

    }
}
