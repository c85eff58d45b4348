/*
 * Stores one typed value plus a default, and packs three states into one flags byte. Bit 0 marks
 * that a default was supplied, bit 1 that a value was set, and bit 2 holds the value type (0 or
 * 1). getValue falls back to the default only when bit 0 is on and bit 1 is off. Otherwise it
 * returns the stored value, which subclasses seed with setDefaultFlagValue without marking it set.
 */
package com.aspose.imaging.internal.records;

import com.aspose.imaging.internal.Exceptions.NotImplementedException;

public abstract class GenericParam<T> extends AbstractParam {

    private T value;
    private T defaultValue;

    private byte flags;

    private static final int BOOLEAN_FLAG_BIT = 0;

    private static final int SET_BIT = 1;

    private static final int VALUE_TYPE_BIT = 2;

    public GenericParam(int codeValue)
    {
        super(codeValue);
    }

    public GenericParam(int codeValue, int valueType)
    {
        super(codeValue, valueType);
    }

    public GenericParam()
    {
    }

    public GenericParam(int codeValue, int valueType, T value)
    {
        this.code = codeValue;
        setValueType(valueType);
        setDefaultValue(value);
    }

    public final T getValue()
    {
        // Example: a parameter built with the three-argument constructor and default 5 returns 5
        // here until setValue runs. One built from a code alone returns what setDefaultFlagValue
        // stored, or null.
        if (!isSet() && isBoolean())
        {
            return getDefaultValue();
        }

        return value;
    }

    public final void setValue(T value)
    {
        setSet(true);

        this.value = value;
    }

    public final T getDefaultValue()
    {
        return defaultValue;
    }

    public final void setDefaultValue(T d)
    {
        flags = setBit(flags, BOOLEAN_FLAG_BIT);
        defaultValue = d;
    }

    @Override
    public boolean isBoolean()
    {
        return testBit(flags, BOOLEAN_FLAG_BIT);
    }

    @Override
    public int getValueType()
    {
        return bitValue(testBit(flags, VALUE_TYPE_BIT));
    }

    @Override
    public void setValueType(int value)
    {
        // Only 0 and 1 are accepted. Any other value makes bitToBoolean throw
        // NotImplementedException before flags change.
        flags = bitToBoolean(value) ? setBit(flags, VALUE_TYPE_BIT) : clearBit(flags, VALUE_TYPE_BIT);
    }

    @Override
    public boolean isSet()
    {
        return testBit(flags, SET_BIT);
    }

    @Override
    public void setSet(boolean value)
    {
        flags = value ? setBit(flags, SET_BIT) : clearBit(flags, SET_BIT);
    }

    @Override
    public boolean isZero()
    {
        return getValueType() == 0;
    }

    @Override
    public void setValueObject(Object o)
    {
        setValue((T) o);
    }

    private static byte setBit(byte data, int bit)
    {
        // Masking with 0xFF keeps a negative byte's sign extension from setting bits above 7
        // before the result is narrowed back to a byte.
        return (byte)((data & 0xFF) | (1 << bit));
    }

    private static byte clearBit(byte data, int bit)
    {
        return (byte)((data & 0xFF) & ~(1 << bit));
    }

    private static boolean testBit(byte data, int bit)
    {
        return ((data & 0xFF) & (1 << bit)) != 0;
    }

    private static int bitValue(boolean value)
    {
        return value ? 1 : 0;
    }

    private static boolean bitToBoolean(int value)
    {
        switch (value)
        {
            case 0:
                return false;
            case 1:
                return true;
        }

        throw new NotImplementedException();
    }

    protected final void setDefaultFlagValue(T value)
    {
        this.value = value;
    }
}
