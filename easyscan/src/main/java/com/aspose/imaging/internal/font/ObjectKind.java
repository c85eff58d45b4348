package com.aspose.imaging.internal.font;

import com.aspose.imaging.system.Enum;

/**
 * The type of data contained in the object.
 */
final class ObjectKind extends Enum
{
    static
    {
        // Registered names must stay in step with the int constants below; both sides use 0 to 8
        // in the same order.
        Enum.register(new SimpleEnum(ObjectKind.class, Integer.class)
        {
            {
                addConstant("String", 0L);
                addConstant("Integer", 1L);
                addConstant("Number", 2L);
                addConstant("Dictionary", 3L);
                addConstant("Array", 4L);
                addConstant("InlineArray", 5L);
                addConstant("Matrix", 6L);
                addConstant("Bytes", 7L);
                addConstant("PSProgramBytes", 8L);
            }
        });
    }

    /**
     * The text value.
     */
    public static final int string = 0;
    /**
     * The integer value.
     */
    public static final int integer = 1;
    /**
     * The number value.
     */
    public static final int number = 2;
    /**
     * The dictionary value.
     */
    public static final int dictionary = 3;
    /**
     * The array value.
     */
    public static final int array = 4;
    /**
     * The inline array value.
     */
    public static final int inlineArray = 5;
    /**
     * The matrix value.
     */
    public static final int matrix = 6;
    /**
     * The binary data.
     */
    public static final int bytes = 7;
    /**
     * The PostScript program data.
     */
    public static final int psProgramBytes = 8;

    /**
     * Not instantiable; only the static constants are used.
     */
    private ObjectKind()
    {
    }
}
