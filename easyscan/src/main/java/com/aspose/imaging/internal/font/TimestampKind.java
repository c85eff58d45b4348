/*
 * Int constants for three timestamp kinds, registered with the enum helper under the names atime,
 * mtime and ctime; the private constructor prevents instances.
 */
package com.aspose.imaging.internal.font;

final class TimestampKind extends com.aspose.imaging.system.Enum {
    public static final int ATIME = 0;
    public static final int MTIME = 1;
    public static final int CTIME = 2;

    static {
        com.aspose.imaging.system.Enum.register(new com.aspose.imaging.system.Enum.SimpleEnum(TimestampKind.class, Integer.class) {
            {
                addConstant("atime", ATIME);
                addConstant("mtime", MTIME);
                addConstant("ctime", CTIME);
            }
        });
    }

    private TimestampKind() {
    }
}
