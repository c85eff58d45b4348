package com.aspose.imaging.internal.descriptor;

import com.aspose.imaging.system.Enum;

/**
 * Int constants rather than a Java enum. The names registered below are the ones Enum.getName
 * returns in PsToken.toString.
 */
final class PsTokenType extends Enum {
    /**
     * The binary type.
     */
    public static final int BINARY = 0;

    /**
     * The start list type.
     */
    public static final int START_LIST = 1;

    /**
     * The end list type.
     */
    public static final int END_LIST = 2;

    /**
     * The start dictionary type.
     */
    public static final int START_DICT = 3;

    /**
     * The end dictionary type.
     */
    public static final int END_DICT = 4;

    /**
     * The map key type.
     */
    public static final int MAP_KEY = 5;

    /**
     * The white space type.
     */
    public static final int WHITESPACE = 6;

    /**
     * The integer type.
     */
    public static final int INTEGER = 7;

    /**
     * The double type.
     */
    public static final int DOUBLE = 8;

    /**
     * The boolean type.
     */
    public static final int BOOLEAN = 9;

    static {
        // Registration must run before any name lookup; it happens in a static initializer when
        // the class loads.
        register(new PsTokenTypeEnum());
    }

    /**
     * Initializes a new instance of the <see cref="PsTokenType"/> class.
     */
    private PsTokenType() {
    }

    /// <summary>
    /// Implements enum type
    /// </summary>
    private static final class PsTokenTypeEnum extends SimpleEnum {
        /// <summary>
        /// Initializes enum
        /// </summary>
        PsTokenTypeEnum() {
            // Each display name must be paired with the matching constant, or token names in
            // messages will be wrong.
            super(PsTokenType.class, Integer.class);
            this.addConstant("Binary", PsTokenType.BINARY);
            this.addConstant("StartList", PsTokenType.START_LIST);
            this.addConstant("EndList", PsTokenType.END_LIST);
            this.addConstant("StartDict", PsTokenType.START_DICT);
            this.addConstant("EndDict", PsTokenType.END_DICT);
            this.addConstant("MapKey", PsTokenType.MAP_KEY);
            this.addConstant("Whitespace", PsTokenType.WHITESPACE);
            this.addConstant("Integer", PsTokenType.INTEGER);
            this.addConstant("Double", PsTokenType.DOUBLE);
            this.addConstant("Boolean", PsTokenType.BOOLEAN);
        }
    }

}
