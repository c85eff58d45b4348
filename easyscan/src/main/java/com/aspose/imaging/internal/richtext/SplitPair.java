/*
 * Holds the two halves of a string split on one separator, along with that separator; the parser
 * stores it as a run's border, which toPlainText writes as first/second.
 */
package com.aspose.imaging.internal.richtext;

public class SplitPair {
    private String first;
    private String second;
    private char separator;

    public final String getFirst() {
        return this.first;
    }

    public final void setFirst(String value) {
        this.first = value;
    }

    public final String getSecond() {
        return this.second;
    }

    public final void setSecond(String value) {
        this.second = value;
    }

    public final char getSeparator() {
        return this.separator;
    }

    public final void setSeparator(char value) {
        this.separator = value;
    }
}
