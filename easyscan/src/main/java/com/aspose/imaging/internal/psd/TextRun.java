/*
 * Holds one styled run of text. The style data (font, color, length, letter spacing, flags, style
 * flag, width hint, scale and angle) is fixed at construction. The layout state (position, row and
 * column, glyph indices, segments, baseline offset and count) is mutable and filled in later by
 * callers. Color is cloned on construction and on every get. TextMetrics.getStyleScale reads the
 * run's font to scale italic and bold text.
 */
package com.aspose.imaging.internal.psd;

import com.aspose.imaging.Color;
import com.aspose.imaging.Font;
import com.aspose.imaging.internal.framework.ByteConverter;
import com.aspose.imaging.internal.framework.MathUtils;
import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.system.collections.Generic.List;

public class TextRun {
    private String text;
    private int index;
    private final Font font;
    private final Color color;
    private final int length;
    private final double letterSpacing;
    private final int flags;
    private final int styleFlag;
    /**
     * Width hint in pixels; it is never zero unless the font size times the scale rounds to zero.
     */
    private final int widthHint;
    private final float fontScale;
    private final double angle;
    private int count;
    private double x;
    private double y;
    private int rowIndex;
    private int columnIndex;
    /**
     * Unset layout fields start at zero or null until a caller assigns them.
     */
    private int[] glyphIndices;
    private List<TextSegment> segments;
    private double baseline;

    public TextRun(final String text, final int index, final Font font, final Color color, final int length, final double letterSpacing, final int styleFlag, final int widthHint, final float fontScale, final double angle, final int flags) {
        this.text = text;
        this.font = font;
        this.color = color.Clone();
        this.length = length;
        this.letterSpacing = letterSpacing;
        this.index = index;
        this.styleFlag = styleFlag;
        // A zero hint is replaced by font size times scale, rounded. For example, size 12 at scale
        // 1.5 gives 18.
        if (widthHint != 0) {
            this.widthHint = widthHint;
        } else {
            this.widthHint = TypeHelper.castToInt(MathUtils.round(font.getSize() * fontScale));
        }

        this.fontScale = fontScale;
        this.angle = angle;
        this.flags = flags;
    }

    /**
     * Copies all style data from source but takes a new index and text. The layout state starts at
     * defaults rather than being copied.
     */
    public TextRun(final TextRun source, final int index, final String text) {
        this(text, index, source.font, source.getColor(), source.length, source.letterSpacing, source.styleFlag, source.widthHint, source.fontScale, source.angle, source.flags);
    }

    public final String getText() {
        return text;
    }

    public final void setText(final String value) {
        text = value;
    }

    public final int getIndex() {
        return index;
    }

    public final void setIndex(final int value) {
        index = value;
    }

    public final Font getFont() {
        return font;
    }

    public final Color getColor() {
        return color.Clone();
    }

    public final int getLength() {
        return length;
    }

    public final double getLetterSpacing() {
        return letterSpacing;
    }

    public final int getFlags() {
        return flags;
    }

    public final int getStyleFlag() {
        return styleFlag;
    }

    public final int getWidthHint() {
        return widthHint;
    }

    public final float getFontScale() {
        return fontScale;
    }

    public final int getFontSizeRounded() {
        // Scaled size passed through ByteConverter.toInt32, unlike the constructor's default hint,
        // which goes through MathUtils.round.
        return ByteConverter.toInt32(Float.valueOf(font.getSize() * fontScale));
    }

    public final int getSizeInPixels() {
        // Style flag 0 uses the scaled font size; any other value uses widthHint.
        return (styleFlag == 0) ? getFontSizeRounded() : widthHint;
    }

    public final double getAngle() {
        return angle;
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(final int value) {
        count = value;
    }

    public final double getX() {
        return x;
    }

    public final void setX(final double value) {
        x = value;
    }

    public final double getY() {
        return y;
    }

    public final void setY(final double value) {
        y = value;
    }

    public final int getRowIndex() {
        return rowIndex;
    }

    public final void setRowIndex(final int value) {
        rowIndex = value;
    }

    public final int getColumnIndex() {
        return columnIndex;
    }

    public final void setColumnIndex(final int value) {
        columnIndex = value;
    }

    public final int[] getGlyphIndices() {
        // Returns the stored array itself, so changes made through it show in the run.
        return glyphIndices;
    }

    public final void setGlyphIndices(final int[] value) {
        glyphIndices = value;
    }

    public final double getBaselineOffset() {
        return baseline;
    }

    public final void setBaselineOffset(final double value) {
        baseline = value;
    }

    public final List<TextSegment> getSegments() {
        // Null until setSegments is called. TextHelper.trimTrailingWhitespace works on a copy of
        // such a list.
        return segments;
    }

    public final void setSegments(final List<TextSegment> value) {
        segments = value;
    }
}
