/*
 * Registers two named constants, Deflate = 0 and Zlib = 1, with the enum support so their values
 * can be looked up by name. CompressionUtil.createCodecStream accepts exactly these values as its
 * method argument.
 */
package com.aspose.imaging.internal.fontsupport;

public final class CompressionMethod2 extends com.aspose.imaging.system.Enum {
    static {
        register(new CompressionMethodEnum());
    }

    private CompressionMethod2() {
    }

    public static final int DEFLATE = 0;
    public static final int ZLIB = 1;

    private static final class CompressionMethodEnum extends SimpleEnum {
        CompressionMethodEnum() {
            super(CompressionMethod2.class, Integer.class);

            addConstant("Deflate", 0L);
            addConstant("Zlib", 1L);
        }
    }
}
