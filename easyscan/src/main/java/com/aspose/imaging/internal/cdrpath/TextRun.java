/*
 * Pairs a text fragment with a character count; TextLayout picks the run's style from charCount
 * minus one.
 */
package com.aspose.imaging.internal.cdrpath;

import com.aspose.imaging.internal.lang.StringFormatter;

public class TextRun {

    private String text;

    public final String getText() {
        return text;
    }

    public final void setText(String value) {
        text = value;
    }

    private int charCount;

    public final int getCharCount() {
        return charCount;
    }

    public final void setCharCount(int value) {
        charCount = value;
    }

    public TextRun(String text, int charCount) {
        // Only the constructor passes the text through the \r to \r\n replacement; setText stores
        // its value as given.
        this.text = StringFormatter.replace(text, "\r", "\r\n");
        this.charCount = charCount;
    }
}
