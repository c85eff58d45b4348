/*
 * A typed operand stack for a PostScript-style interpreter that keeps ints and doubles in separate
 * arrays. For each stack slot, typeStack records which array holds the value (1 for int, 2 for
 * double). top indexes the combined stack, while intTop and doubleTop index the separate arrays;
 * all three start at -1. Pops take the value from the array named by the top slot's type, and
 * numberAt reads any slot counting down from the top. The int, double and type arrays start at 100
 * entries and double when full.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.Exceptions.IndexOutOfRangeException;

class OperandStack {

    private double[] doubleStack;
    private int[] intStack;
    private String[] stringStack = new String[10];
    // operand type per slot: 1 = int, 2 = double
    private int[] typeStack;
    private byte[] indexStack;
    private int intTop;
    private int doubleTop;
    private int stringTop;
    private int top;

    public OperandStack() {
        doubleStack = new double[100];
        intStack = new int[100];
        typeStack = new int[100];
        // Positions are stored as bytes, so numberAt works the position out from typeStack
        // instead of reading it back from here.
        indexStack = new byte[100];
        clear();
    }

    public int size() {
        // top is -1 on an empty stack, so size is 0 then.
        return top + 1;
    }

    public void clear() {
        top = doubleTop = intTop = stringTop = -1;
    }

    public void pushDouble(double number) {
        ensureDoubleCapacity();
        // The type and index arrays grow together with the combined stack; this check comes after
        // ensureDoubleCapacity, which may already have grown them.
        if (top + 1 >= typeStack.length) ensureTypeCapacity(typeStack.length * 2);
        top++;
        doubleTop++;
        doubleStack[doubleTop] = number;
        typeStack[top] = 2;
        indexStack[top] = (byte) doubleTop;
    }

    public void pushInt(int number) {
        ensureIntCapacity();
        if (top + 1 >= typeStack.length) ensureTypeCapacity(typeStack.length * 2);
        top++;
        intTop++;
        intStack[intTop] = number;
        typeStack[top] = 1;
        indexStack[top] = (byte) intTop;
    }

    public int topType() {
        // With an empty stack top is -1, so this array access throws.
        return typeStack[top];
    }

    /**
     * index counts from the top: 0 is the top slot and size() - 1 is the bottom one.
     */
    public int typeAt(int index) {
        // The check is index <= top, so the bottom slot (index == top) is accepted as well.
        if (top - index >= 0) {
            return typeStack[top - index];
        } else {
            throw new IndexOutOfRangeException();
        }
    }

    /**
     * Pops the top value as a double whatever its type; for example, an int 7 comes back as 7.0.
     */
    public double popNumber() {
        double ret = 0;
        switch (topType()) {
            case 1:
                ret = popInt();
                break;
            case 2:
                ret = popDouble();
                break;
            default:
                throw new PostScriptException("Unexpected PS object type in PS program.");
        }
        return ret;
    }

    /**
     * popInt and popDouble do not check the slot type, so the caller must know which kind is on
     * top, or intTop and doubleTop fall out of step with typeStack.
     */
    public int popInt() {
        top--;
        return intStack[intTop--];
    }

    public double popDouble() {
        top--;
        return doubleStack[doubleTop--];
    }

    public String popString() {
        top--;
        return stringStack[stringTop--];
    }

    /**
     * Counts from the top like typeAt. After pushing int 5, double 2.5 and int 9, numberAt(0) is
     * 9, numberAt(1) is 2.5 and numberAt(2) is 5.
     */
    public double numberAt(int aabsoluteIndex) {
        double res = 0;
        int idx = top - aabsoluteIndex;
        int type = typeStack[idx];
        int stackIdx = positionOf(idx, type);
        switch (type) {
            case 1:
                res = intStack[stackIdx];
                break;
            case 2:
                res = doubleStack[stackIdx];
                break;
            default:
                throw new PostScriptException("Unexpected PS object type in PS program.");
        }
        return res;
    }

    /**
     * Counts the slots below the given one that have the same type; that count is the value's
     * index within its own array. Each lookup scans every slot under the given one.
     */
    private int positionOf(int slot, int type) {
        int pos = 0;
        for (int i = 0; i < slot; i++) {
            if (typeStack[i] == type) {
                pos++;
            }
        }
        return pos;
    }

    /**
     * Doubles the double array when the next push would fill it, then makes sure the type and
     * index arrays are at least as long.
     */
    private void ensureDoubleCapacity() {
        if ((doubleTop + 1) >= doubleStack.length) {
            double[] eStackTemp = new double[doubleStack.length * 2];
            for (int idx = 0; idx < doubleStack.length; idx++) {
                eStackTemp[idx] = doubleStack[idx];
            }
            doubleStack = eStackTemp;

            ensureTypeCapacity(doubleStack.length);
        }
    }

    private void ensureIntCapacity() {
        if ((intTop + 1) >= intStack.length) {
            int[] eStackTemp = new int[intStack.length * 2];
            for (int idx = 0; idx < intStack.length; idx++) {
                eStackTemp[idx] = intStack[idx];
            }
            intStack = eStackTemp;

            ensureTypeCapacity(intStack.length);
        }
    }

    /**
     * Grows typeStack and indexStack together to len, copying existing entries; a len no larger
     * than the current length leaves both unchanged.
     */
    private void ensureTypeCapacity(int len) {
        if (len > typeStack.length) {
            int[] eStackTemp = new int[len];
            for (int idx = 0; idx < typeStack.length; idx++) {
                eStackTemp[idx] = typeStack[idx];
            }
            typeStack = eStackTemp;
            // copy stack of indexes
            byte[] iStackTemp = new byte[len];
            for (int idx = 0; idx < indexStack.length; idx++) {
                iStackTemp[idx] = indexStack[idx];
            }
            indexStack = iStackTemp;
        }
    }

}
