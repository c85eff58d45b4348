package com.aspose.imaging.internal.dxf;

import com.aspose.imaging.internal.common.BitFlags;
import com.aspose.imaging.internal.common.BooleanParser;
import com.aspose.imaging.internal.common.CodePageTable;
import com.aspose.imaging.internal.common.DxfCodes;
import com.aspose.imaging.internal.common.LongParser;
import com.aspose.imaging.internal.common.StringFormatter;
import com.aspose.imaging.internal.globalization.CultureProvider;
import com.aspose.imaging.internal.records.ParamFactory;

/**
 *  Represents typed value with key code.
 */
public class TypedValue {

    /**
     * Initializes a new instance of the TypedValue class.
     *
     * @param typeCode 	A code indicating the type of the data associated with this value.
     * @param number 		A code indicating the contents of the data associated with this value.
     * @param text 		A string containing a representation of the data associated with this value.
     */
    public TypedValue(int typeCode, int number, String text) {
        this.number = number;
        this.text = text;
        this.typeCode = typeCode;
    }

    /**
     * Initializes a new instance of the TypedValue class.
     *
     * @param number 	The value's code.
     * @param text 	The text representation of the value.
     */
    public TypedValue(int number, String text) {
        this.number = number;
        this.text = text;
        // The type code is derived from the number, so values created here depend on the factory's
        // mapping for that code.
        this.typeCode = ParamFactory.getDefaultTypeCode(this.number);
    }

    /**
     * A code indicating the type of the data associated with this value.
     */
    public final int getTypeCode() {
        return this.typeCode;
    }

    private final int typeCode;

    /**
     * A code indicating the contents of the data associated with this value.
     */
    public final int getNumber() {
        return this.number;
    }

    public final int getNumberValue() {
        return this.number;
    }

    /**
     * A code indicating the contents of the data associated with this value.
     */
    public final void setNumber(int value) {
        this.number = value;
    }

    private int number;

    /**
     * A string containing a representation of the data associated with this value.
     */
    public final String getText() {
        return this.text;
    }

    public final void setText(String value) {
        this.text = value;
    }

    private String text;

    public String getStringValue() {
        return this.getText();
    }

    public byte[] toByteArray() {
        return parseHex(this.getText());
    }

    public boolean toBoolean() {
        boolean val = false;
        // The exact texts "1" and "0" after normalization are checked before the general parser,
        // so numeric flags work as well as words.
        if ("1".equals(StringFormatter.normalize(this.getText()))) {
            val = true;
        } else if ("0".equals(StringFormatter.normalize(this.getText()))) {
            val = false;
        } else {
            val = BooleanParser.parse(this.getText());
        }

        return val;
    }

    public short toShort() {
        short[] result = new short[]{0};
        // Parse failure leaves result[0] at 0, so unparsable text converts to 0 without an error.
        CodePageTable.tryParse(this.getText(), 167, CultureProvider.getCulture(), result);
        return result[0];
    }

    public int toInt() {
        int[] result = new int[]{0};
        DxfCodes.tryParse(this.getText(), 7, CultureProvider.getCulture(), result);
        return result[0];
    }

    public long toLong() {
        long[] result = new long[]{0};
        LongParser.tryParse(this.getText(), 7, CultureProvider.getCulture(), result);
        return result[0];
    }

    public double toDouble() {
        double[] result = new double[]{0};
        BitFlags.tryParse(this.getText(), 231, CultureProvider.getCulture(), result);
        return result[0];
    }

    /**
     * Gets the object of the defined type.
     */
    public final Object getValue() {
        // Type codes 1 to 7 select the conversion; any other code gives null, and code 5 returns
        // the raw text.
        switch (this.typeCode) {
            case 1:
                return this.toBoolean();
            case 2:
                return this.toDouble();
            case 3:
                return this.toInt();
            case 4:
                return this.toShort();
            case 5:
                return this.text;
            case 6:
                return this.toLong();
            case 7:
                return this.toByteArray();
            default:
                return null;
        }
    }

    /**
     * Determines whether the specified Object is equal to the current Object.
     *
     * @param obj The Object to compare with the current Object.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TypedValue)) {
            return false;
        }

        TypedValue val = (TypedValue) obj;
        // Compares number and text only; the type code is ignored, so values differing only in
        // type code are equal.
        return this.number == val.number && StringFormatter.areEqual(this.text, val.text);
    }

    /**
     * Serves as a hash function for a particular type.
     */
    @Override
    public int hashCode() {
        // Throws NullPointerException when text is null, as in a ByteArrayValue built from bytes.
        // The bitwise AND makes the hash no larger than number when number is nonnegative.
        return number & text.hashCode();
    }

    private static byte[] parseHex(String val) {
        // Two hex digits make one byte, so odd-length text is rejected; a null text throws
        // NullPointerException.
        if (val.length() % 2 == 1) {
            throw new com.aspose.imaging.internal.Exceptions.Exception("The binary key cannot have an odd number of digits");
        }

        byte[] bit = new byte[val.length() >> 1];
        for (int i = 0; i < bit.length; ++i) {
            // The high digit is shifted left by four, e.g. "A5" gives 10*16 + 5 = 165, stored as
            // the byte -91.
            bit[i] = (byte) ((hexDigitValue(val.charAt(i << 1)) << 4) + hexDigitValue(val.charAt((i << 1) + 1)));
        }

        return bit;
    }

    private static int hexDigitValue(char ch) {
        // Maps '0'-'9' by subtracting 48, 'A'-'F' by 55 and 'a'-'f' by 87, so "A" and "a" both
        // give 10. Non-hex characters give out-of-range values with no check.
        return ch - (ch < ':' ? 48 : (ch < 'a' ? 55 : 87));
    }
}
