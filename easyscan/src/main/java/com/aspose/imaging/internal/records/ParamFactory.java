/*
 * Creates parameter objects for DXF group codes in three steps. getGroupCode maps the code to a
 * group, getTypeCode maps the group to a type code, and createParamOfType turns that type code
 * into the matching parameter class. The public create methods all go through createParam. They
 * then optionally read a TypedValue, store an object, set the value type, set a name, or pass the
 * result to a DxfObject. A code that maps to no known group reaches type 0, and creation throws
 * ArgumentOutOfRangeException.
 */
package com.aspose.imaging.internal.records;

import com.aspose.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.aspose.imaging.internal.dxf3.DxfObject;
import com.aspose.imaging.internal.dxf.TypedValue;

public final class ParamFactory {
    public static AbstractParam createParamNamed(int code, TypedValue typedValue, String name)
    {
        // createParam has already fixed the code, so setCodeAndRead only repeats it before reading
        // the value.
        AbstractParam p = createParamRead(code, typedValue);
        p.setName(name);
        return p;
    }

    public static AbstractParam createParamNamedObject(int code, Object o, String name)
    {
        AbstractParam p = createParamObject(code, o);
        p.setName(name);
        return p;
    }

    public static AbstractParam createParamNamedInt(int code, int valueType, String name)
    {
        AbstractParam p = createParamOfCode(code);
        // setValueType accepts only 0 or 1; other values throw from GenericParam.
        p.setValueType(valueType);
        p.setName(name);
        return p;
    }

    public static AbstractParam createParamWithValue(int code, int valueType)
    {
        AbstractParam p = createParam(code);
        p.setValueType(valueType);
        return p;
    }

    public static AbstractParam createParamFromVisitor(int code, DxfObject v, String name)
    {
        AbstractParam p = createParam(code);
        // The caller receives the very instance passed to addEntry, so any later change through
        // either reference reaches the same object.
        v.addEntry(name, p);
        return p;
    }

    public static AbstractParam createParam(int code)
    {
        // Example: code 281 falls in 270–289, so group 12, then type 4, gives a ShortParam. Code
        // 500 falls in no range, so group 0 gives type 0 and createParamOfType throws.
        return createParamOfType(code, getDefaultTypeCode(code));
    }

    public static AbstractParam createParamOfCode(int code)
    {
        return createParam(code);
    }

    public static AbstractParam createParamRead(int code, TypedValue typedValue)
    {
        AbstractParam p = createParam(code);
        p.setCodeAndRead(code, typedValue);
        return p;

    }

    public static AbstractParam createParamObject(int code, Object o)
    {
        AbstractParam p = createParam(code);
        p.setCodeAndValue(code, o);
        return p;

    }

    public static AbstractParam createParamOfType(int code, int typeCode)
    {
        // Type codes are 1 boolean, 2 double, 3 int, 4 short, 5 string, 6 long and 7 byte array.
        // Each class is built from the code alone, so it starts unset with its class's seed value.
        switch (typeCode)
        {
            case 1:
                return new BooleanParam(code);
            case 2:
                return new DoubleParam(code);
            case 3:
                return new IntParam(code);
            case 4:
                return new ShortParam(code);
            case 5:
                return new StringParam(code);
            case 6:
                return new LongParam(code);
            case 7:
                return new ByteArrayParam(code);
            default:
                throw new ArgumentOutOfRangeException("parameterType", "Unknown parameter type.");
        }
    }

    // Maps a group code to the group it belongs to; 0 when the code is in no known range.
    public static int getGroupCode(int code)
    {
        // The ranges do not overlap, so the order of the checks does not change the result. Codes
        // in gaps such as 80–89, 150–159, 482–998, above 1071 or below 0 return 0.
        if ((0 <= code && code <= 9) || (1000 <= code && code <= 1009))
            return 1;
        if (10 <= code && code <= 39)
            return 9;
        if ((40 <= code && code <= 59) || (110 <= code && code <= 139)
                || (210 <= code && code <= 239)
                || (460 <= code && code <= 469)
                || (1010 <= code && code <= 1059))
            return 10;
        if ((60 <= code && code <= 79) || (170 <= code && code <= 179)
                || (270 <= code && code <= 289)
                || (370 <= code && code <= 389)
                || (400 <= code && code <= 409)
                || (1060 <= code && code <= 1070))
            return 12;

        if ((90 <= code && code <= 99) || (420 <= code && code <= 429)
                || (440 <= code && code <= 449)
                || code == 1071)
            return 13;

        if (code == 100 || code == 102)
            return 2;

        if (code == 105 || (320 <= code && code <= 329)
                || (390 <= code && code <= 399)
                || (480 <= code && code <= 481))
            return 3;

        if (140 <= code && code <= 149)
            return 11;
        if (160 <= code && code <= 169)
            return 14;
        if (290 <= code && code <= 299)
            return 16;
        if (300 <= code && code <= 309)
            return 4;
        if (310 <= code && code <= 319)
            return 5;
        if (330 <= code && code <= 369)
            return 8;
        if ((410 <= code && code <= 419) || (430 <= code && code <= 439)
                || (470 <= code && code <= 479))
            return 6;
        if (450 <= code && code <= 459)
            return 15;
        if (code == 999)
            return 7;
        return 0;
    }

    public static int getTypeCode(int groupCode)
    {
        // Groups 1–4 and 6–8 become strings, 9–11 doubles, 13 and 15 ints, 12 shorts, 16 booleans,
        // 5 byte arrays and 14 longs. Group 0 or any other value gives 0, which createParamOfType
        // rejects.
        switch (groupCode)
        {
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
            case 8:
                return 5;
            case 9:
            case 10:
            case 11:
                return 2;
            case 13:
            case 15:
                return 3;
            case 12:
                return 4;
            case 16:
                return 1;
            case 5:
                return 7;
            case 14:
                return 6;
        }

        return 0;
    }

    public static int getDefaultTypeCode(int code)
    {
        return getTypeCode(getGroupCode(code));
    }

    private ParamFactory() {
    };
}
