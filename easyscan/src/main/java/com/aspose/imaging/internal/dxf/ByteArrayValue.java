package com.aspose.imaging.internal.dxf;

import com.aspose.imaging.internal.common.BitConverter;
import com.aspose.imaging.internal.io.bits.ByteConverter;

import java.util.Arrays;

/**
 * Represents tagged value with key code, which value is Byte array.
 */
public final class ByteArrayValue extends TypedValue {

    /**
     * Copies only the first length bytes, so the caller may reuse its buffer afterwards; length
     * must not exceed data.length or arraycopy throws.
     */
    public ByteArrayValue(int typeCode, int number, byte[] data, int length) {
        super(typeCode, number, null);
        this.data = new byte[length];
        System.arraycopy(data, 0, this.data, 0, length);
    }

    /**
     * Keeps data null, so the conversions below fail until setData supplies bytes.
     */
    public ByteArrayValue(int typeCode, int number, String text) {
        super(typeCode, number, text);
        this.data = null;
    }

    private byte[] data;

    public final byte[] getData() {
        return this.data;
    }

    /**
     * Stores the given array itself, not a copy; later changes to it show through getData.
     */
    public final void setData(byte[] value) {
        this.data = value;
    }

    @Override
    public byte[] toByteArray() {
        return this.getData();
    }

    @Override
    public boolean toBoolean() {
        // Reads only the first byte; any nonzero byte yields true.
        return (this.getData()[0] & 0xFF) != 0;
    }

    @Override
    public short toShort() {
        return ByteConverter.toInt16(this.getData(), 0);
    }

    @Override
    public int toInt() {
        // Reads the first four bytes, so data must hold at least four.
        return BitConverter.toInt32(this.getData(), 0);
    }

    @Override
    public long toLong() {
        // Reads the first eight bytes, so data must hold at least eight.
        return BitConverter.toInt64(this.getData(), 0);
    }

    @Override
    public double toDouble() {
        return BitConverter.toDouble(this.getData(), 0);
    }

    /**
     * Determines whether the specified Object is equal to the current Object.
     *
     * @param obj The Object to compare with the current Object.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ByteArrayValue)) {
            return false;
        }
        ByteArrayValue Other = (ByteArrayValue) obj;
        // Requires equal bytes and the base fields (number and text) to match, so two byte values
        // with equal data but different numbers differ.
        return this.contentEquals(Other) && super.equals(obj);
    }

    /**
     * Serves as a hash function for a particular type.
     */
    @Override
    public int hashCode() {
        // Hashes the bytes only; equal objects have equal data, so this stays consistent with
        // equals.
        return Arrays.hashCode(this.data);
    }

    /**
     * Determines whether the data of the specified value is equal to the data of the current Object.
     *
     * @param namedData The ByteArrayValue to compare with the current Object.
     */
    private boolean contentEquals(ByteArrayValue namedData) {
        if (this.data == namedData.data) {
            return true;
        }
        // Exactly one side null means unequal; both null was already handled by the identity check
        // above.
        if ((this.data == null) ^ (namedData.data == null)) {
            return false;
        }
        if (this.data.length != namedData.data.length) {
            return false;
        }
        for (int i = 0; i < this.data.length; i++) {
            // Masking with 0xFF compares the unsigned byte values; for equality this gives the
            // same result as comparing signed bytes.
            if ((this.data[i] & 0xFF) != (namedData.data[i] & 0xFF)) {
                return false;
            }
        }
        return true;
    }
}
