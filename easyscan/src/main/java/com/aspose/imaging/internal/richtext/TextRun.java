/*
 * Carries the text and formatting of one token built by RtfTextParser: font, size, colours,
 * margins, indents, tab stops, paragraph and visibility flags, and layout hints. The parser
 * changes one instance as control words arrive and calls copy() whenever it emits a token or
 * enters a brace group. That copy is shallow, so the border, tab list, palette and ByteBlock
 * references are shared until a setter replaces them. getColor turns the palette and the packed
 * colour list into a drawing colour.
 */
package com.aspose.imaging.internal.richtext;

import com.aspose.imaging.internal.booleans.FloatList;
import com.aspose.imaging.internal.drawing.ClipPath;
import com.aspose.imaging.internal.dxf.AciColor;
import com.aspose.imaging.internal.runtime.ByteBlock;

public class TextRun implements Cloneable {
    private AciColor palette;
    private String fontName;
    private float fontSize;
    private float leading;
    private boolean bold;
    private boolean italic;
    private boolean underlined;
    private int colorIndex;
    private int backgroundIndex;
    /**
     * Starts as an empty block; getColor uses it only when it holds a value.
     */
    private ByteBlock<Integer> colorList = new ByteBlock<>();
    private String text;
    private boolean hidden;
    private float leftMargin;
    private float rightMargin;
    private ByteBlock<Integer> highlightList = new ByteBlock<>();
    private SplitPair border;
    private boolean paragraphEnd;
    private float firstLineIndent;
    /**
     * Null until an indent control word supplies tab positions. The parser takes the first entry
     * as the first-line indent at each paragraph end, and the list is shared with every copy.
     */
    private FloatList tabPositions;
    private float lineHeight;
    private float scale;
    private boolean keepWithNext;
    private boolean keepLines;
    private double rotation;
    /**
     * Set by the parser to the whole text segment, on the first run built from it only.
     */
    private String label;
    private int outlineLevel;
    private boolean superscript;
    private float shadowX;
    private float shadowY;

    public final String getFontName() {
        return fontName;
    }

    public final void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public final float getFontSize() {
        return fontSize;
    }

    public final void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public final float getLeading() {
        return leading;
    }

    public final void setLeading(float leading) {
        this.leading = leading;
    }

    public final boolean isBold() {
        return bold;
    }

    public final void setBold(boolean bold) {
        this.bold = bold;
    }

    public final boolean isItalic() {
        return italic;
    }

    public final void setItalic(boolean italic) {
        this.italic = italic;
    }

    public final boolean isUnderlined() {
        return underlined;
    }

    public final void setUnderlined(boolean underlined) {
        this.underlined = underlined;
    }

    public final int getColorIndex() {
        return colorIndex;
    }

    public final void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    public final int getBackgroundIndex() {
        return backgroundIndex;
    }

    public final void setBackgroundIndex(int backgroundIndex) {
        this.backgroundIndex = backgroundIndex;
    }

    public final AciColor getPalette() {
        return palette;
    }

    /**
     * Setting a palette empties the colour list, so an RGB colour set afterwards overrides the
     * palette in getColor, but one set before is lost.
     */
    public final void setPalette(AciColor palette) {
        this.palette = palette;
        setColorList(new ByteBlock<Integer>());
    }

    /**
     * Hands out colorList.copy() rather than the field itself; the setter stores a copy of its
     * argument the same way.
     */
    public final ByteBlock<Integer> getColorList() {
        return colorList.copy();
    }

    public final void setColorList(ByteBlock<Integer> colorList) {
        this.colorList = colorList.copy();
    }

    public final String getText() {
        return text;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final boolean isHidden() {
        return hidden;
    }

    public final void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public final float getLeftMargin() {
        return leftMargin;
    }

    public final void setLeftMargin(float leftMargin) {
        this.leftMargin = leftMargin;
    }

    public final float getRightMargin() {
        return rightMargin;
    }

    public final void setRightMargin(float rightMargin) {
        this.rightMargin = rightMargin;
    }

    public final ByteBlock<Integer> getHighlightList() {
        return highlightList.copy();
    }

    public final void setHighlightList(ByteBlock<Integer> highlightList) {
        this.highlightList = highlightList.copy();
    }

    public final SplitPair getBorder() {
        return border;
    }

    public final void setBorder(SplitPair border) {
        this.border = border;
    }

    public final boolean isParagraphEnd() {
        return paragraphEnd;
    }

    public final void setParagraphEnd(boolean paragraphEnd) {
        this.paragraphEnd = paragraphEnd;
    }

    public final float getFirstLineIndent() {
        return firstLineIndent;
    }

    public final void setFirstLineIndent(float firstLineIndent) {
        this.firstLineIndent = firstLineIndent;
    }

    public final FloatList getTabPositions() {
        return tabPositions;
    }

    public final void setTabPositions(FloatList tabPositions) {
        this.tabPositions = tabPositions;
    }

    public final float getLineHeight() {
        return lineHeight;
    }

    public final void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public final float getScale() {
        return scale;
    }

    public final void setScale(float scale) {
        this.scale = scale;
    }

    public final boolean isKeepWithNext() {
        return keepWithNext;
    }

    public final void setKeepWithNext(boolean keepWithNext) {
        this.keepWithNext = keepWithNext;
    }

    public final boolean isKeepLines() {
        return keepLines;
    }

    public final void setKeepLines(boolean keepLines) {
        this.keepLines = keepLines;
    }

    public final double getRotation() {
        return rotation;
    }

    public final void setRotation(double rotation) {
        this.rotation = rotation;
    }

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final int getOutlineLevel() {
        return outlineLevel;
    }

    public final void setOutlineLevel(int value) {
        outlineLevel = value;
    }

    public final boolean isSuperscript() {
        return superscript;
    }

    public final void setSuperscript(boolean value) {
        superscript = value;
    }

    public final float getShadowX() {
        return shadowX;
    }

    public final void setShadowX(float value) {
        shadowX = value;
    }

    public final float getShadowY() {
        return shadowY;
    }

    public final void setShadowY(float value) {
        shadowY = value;
    }

    /**
     * Uses Object.clone, a field-by-field copy: primitives and strings are independent, while
     * reference fields point at the same objects as the source.
     */
    public final TextRun copy() {
        return (TextRun) this.copyObject();
    }

    /**
     * Returns null when there is no palette or its index is 256. Otherwise an RGB value in the
     * colour list wins, with red in the lowest byte, green in the next and blue in the third; e.g.
     * 0x00336699 gives red 0x99, green 0x66, blue 0x33. Without such a value the palette's ARGB is
     * used.
     */
    public final ClipPath getColor() {
        if (this.palette == null || this.palette.getIndex() == 256) {
            return null;
        }

        if (this.getColorList().hasValue()) {
            int packedColor = (int) this.getColorList().getValue();
            int red = (packedColor) & 0xff;
            int green = (packedColor >> 8) & 0xff;
            int blue = (packedColor >> 16) & 0xff;
            return ClipPath.fromRgb(red, green, blue);
        }

        return ClipPath.fromArgb(this.palette.toArgb());
    }

    /**
     * Wraps clone so callers need not handle CloneNotSupportedException; the class implements
     * Cloneable, and the exception would be rethrown unchecked if it were ever raised.
     */
    protected Object copyObject() {

        try {
            return this.clone();
        }
        catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
