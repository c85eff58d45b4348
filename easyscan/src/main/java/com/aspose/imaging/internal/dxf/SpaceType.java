/*
 * Defines integer constants for model space, active and inactive paper space, and none, and
 * registers them under display names with the shared enum support.
 */
package com.aspose.imaging.internal.dxf;

public final class SpaceType extends com.aspose.imaging.system.Enum {
    public static final int modelSpace = 0;
    public static final int paperSpaceActive = 1;
    public static final int paperSpaceInactive = 2;
    public static final int none = 3;

    static {
        // Registration runs when the class is first initialized, before any name lookup can see
        // these constants.
        com.aspose.imaging.system.Enum.register(new SpaceTypeRegistry());
    }

    private SpaceType() {
    }

    private static final class SpaceTypeRegistry extends SimpleEnum {
        public SpaceTypeRegistry() {
            super(SpaceType.class, Integer.class);
            addConstant("ModelSpace", modelSpace);
            addConstant("PaperSpaceActive", paperSpaceActive);
            addConstant("PaperSpaceInactive", paperSpaceInactive);
            addConstant("None", none);
        }
    }
}
