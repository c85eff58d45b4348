package com.aspose.imaging.internal.codepage;

import com.aspose.imaging.internal.lang.IntegerHelper;
import com.aspose.imaging.internal.lang.StringFormatter;
import com.aspose.imaging.internal.text.EncoderFallbackBuffer;

/// <summary>
/// Provides a fallback for characters that cannot be encoded by replacing them with \U+XXXX escapes.
/// </summary>
public class EscapeFallback extends EncoderFallbackBuffer {

    /**
     * Counts the escape characters not yet returned by getNextChar().
     */
    @Override
    public int getRemaining() {
        return buffer.length() - index;
    }

    /*
     * Method triggered for every character that cannot be encoded.
     *
     * @param unknownCode Character to be escaped.
     * @param index       Index of the character in the input.
     *
     * @return Always true.
     */
    @Override
    public boolean fallback(char unknownCode, int index) {
        // Each fallback replaces the pending escape text and restarts at its first character;
        // anything left unread is dropped.
        buffer = toEscape(unknownCode);
        this.index = 0;
        return true;
    }

    /*
     * Method triggered for every surrogate pair that cannot be encoded.
     *
     * @param byte1 The first character of the surrogate pair to fall back.
     * @param byte2 The second character of the surrogate pair to fall back.
     * @param index Index of the pair in the input.
     *
     * @return Always true.
     */
    @Override
    public boolean fallback(char byte1, char byte2, int index) {
        // Each half of the surrogate pair is escaped on its own. For example, the pair D83D DE00
        // becomes "\U+D83D\U+DE00".
        buffer = StringFormatter.concat(new String[]{toEscape(byte1), toEscape(byte2)});
        this.index = 0;
        return true;
    }

    /*
     * Returns one character of the escape sequence per call.
     *
     * @return The next escaped character, or '\0' when none is left.
     */
    @Override
    public char getNextChar() {
        if (index < buffer.length()) {
            return buffer.charAt(index++);
        }
        return 0;
    }

    /*
     * Back up one character so the next call to getNextChar() will return the same character again.
     *
     * @return Whether it was possible to move back.
     */
    @Override
    public boolean movePrevious() {
        if (index == 0) {
            return false;
        } else {
            index--;
            return true;
        }
    }

    private String buffer = "";
    private int index = 0;

    /**
     * Formats as four upper-case hex digits, so 'é' (0xE9) becomes "\U+00E9". Only
     * EscapeDecoder.unescape reverses this form.
     */
    private static String toEscape(char pUnicodeCharacter) {
        return StringFormatter.concat(new String[]{"\\U+", IntegerHelper.format(pUnicodeCharacter, "X4")});
    }
}
