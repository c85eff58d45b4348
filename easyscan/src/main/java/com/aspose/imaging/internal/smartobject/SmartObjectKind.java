/*
 * Defines the integer codes for each kind of smart object link and registers their names, so a
 * code from 0 to 3 can be mapped to its name through the shared enum registry.
 */
package com.aspose.imaging.internal.smartobject;

public final class SmartObjectKind extends com.aspose.imaging.system.Enum
{
    static { com.aspose.imaging.system.Enum.register(new ConstantRegistry()); }

    private static final class ConstantRegistry extends SimpleEnum {
        ConstantRegistry() {
            // Values are registered as Integer-backed, each widened to long for addConstant.
            super(SmartObjectKind.class, Integer.class);

            addConstant("Embedded", (long) EMBEDDED);
            addConstant("AvailableLinked", (long) AVAILABLE_LINKED);
            addConstant("UnavailableLinked", (long) UNAVAILABLE_LINKED);
            addConstant("LibraryLink", (long) LIBRARY_LINK);
        }
    }

    public static final int EMBEDDED = 0;
    public static final int AVAILABLE_LINKED = 1;
    public static final int UNAVAILABLE_LINKED = 2;
    public static final int LIBRARY_LINK = 3;

    /**
     * Private so the class is never instantiated; only its constants are used.
     */
    private SmartObjectKind()
    {
    }
}
