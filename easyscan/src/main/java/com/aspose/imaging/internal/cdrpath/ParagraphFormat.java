/*
 * Stores fourteen independent int values, each reachable only through its own final getter and
 * setter pair. No method validates, converts or combines the values, and nothing in the class ties
 * one value to another, so any meaning or range comes from the code that fills and reads an
 * instance.
 */
package com.aspose.imaging.internal.cdrpath;

public class ParagraphFormat {

    /**
     * Every field starts at the int default of zero, so a getter called before its setter returns
     * 0 rather than failing.
     */
    private int value0;
    private int value1;
    private int value2;
    private int value3;
    private int value4;
    private int value5;
    private int value6;
    private int value7;
    private int value8;
    private int value9;
    private int value10;
    private int value11;
    private int value12;
    private int value13;

    /**
     * Accessors are final, so a subclass cannot change how any of the values is stored or read.
     */
    public final int getValue0() {
        return value0;
    }

    /**
     * Setters take any int, including negative numbers, and store it with no range check or side
     * effect; a later call simply overwrites the earlier value.
     */
    public final void setValue0(int value) {
        value0 = value;
    }

    public final int getValue1() {
        return value1;
    }

    public final void setValue1(int value) {
        value1 = value;
    }

    public final int getValue2() {
        return value2;
    }

    public final void setValue2(int value) {
        value2 = value;
    }

    public final int getValue3() {
        return value3;
    }

    public final void setValue3(int value) {
        value3 = value;
    }

    public final int getValue4() {
        return value4;
    }

    public final void setValue4(int value) {
        value4 = value;
    }

    public final int getValue5() {
        return value5;
    }

    public final void setValue5(int value) {
        value5 = value;
    }

    public final int getValue6() {
        return value6;
    }

    public final void setValue6(int value) {
        value6 = value;
    }

    public final int getValue7() {
        return value7;
    }

    public final void setValue7(int value) {
        value7 = value;
    }

    public final int getValue8() {
        return value8;
    }

    public final void setValue8(int value) {
        value8 = value;
    }

    public final int getValue9() {
        return value9;
    }

    public final void setValue9(int value) {
        value9 = value;
    }

    public final int getValue10() {
        return value10;
    }

    public final void setValue10(int value) {
        value10 = value;
    }

    public final int getValue11() {
        return value11;
    }

    public final void setValue11(int value) {
        value11 = value;
    }

    public final int getValue12() {
        return value12;
    }

    public final void setValue12(int value) {
        value12 = value;
    }

    public final int getValue13() {
        return value13;
    }

    public final void setValue13(int value) {
        value13 = value;
    }
}
