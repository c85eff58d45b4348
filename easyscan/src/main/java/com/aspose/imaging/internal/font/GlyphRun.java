/*
 * Holds the glyph sequence for one string in a given font, together with the state that shaping
 * code reads and writes: a reversed flag, a completion flag, start and end values, and the current
 * feature table. Both constructors map the text one char at a time through the font's character
 * map, so the list starts with exactly one entry per UTF-16 unit. Both then call init, which
 * stores the font and clears the flags and positions. swapGlyphs lets callers reorder entries in
 * place.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.conversion.TypeHelper;
import com.aspose.imaging.system.collections.Generic.List;

public class GlyphRun {
    private List<GlyphEntry> glyphs = new List<>();
    private String text;
    private boolean reversed;
    private FontSource font;
    private boolean complete;
    private int start;
    private int end;
    /**
     * layout is not touched by init, so it stays null until setLayout is called.
     */
    private FeatureTable layout;
    GlyphRun(String text, FontSource font) {
        this.text = text;
        for (int i = 0; i < text.length(); ++i) {
            char ch = this.text.charAt(i);
            // A surrogate pair yields two entries, because each half is looked up separately.
            glyphs.addItem(new GlyphEntry(font.getCharMap().getGlyphId(ch)));
        }
        init(font);
    }

    GlyphRun(FeatureResolver.ResolvedFeatures features, FontSource font) {
        text = features.getText();
        for (int i = 0; i < features.getText().length(); ++i) {
            // The feature value at index i is paired with the glyph for char i, so getValues()
            // must hold at least as many entries as the text has chars.
            glyphs.addItem(new GlyphEntry(font.getCharMap().getGlyphId(features.getText().charAt(i)),
                    TypeHelper.castToUInt32(features.getValues().get_Item(i), 10)));
        }
        init(font);
    }

    private void init(FontSource font) {
        this.font = font;
        reversed = false;
        setComplete(false);
        setStart(0);
        setEnd(0);
    }

    /**
     * Returns the run's own list, so adding, removing or replacing items through it changes the
     * run.
     */
    public List<GlyphEntry> getGlyphs() {
        return glyphs;
    }

    public GlyphEntry getGlyph(int index) {
        return glyphs.get_Item(index);
    }

    public int getGlyphCount() {
        return glyphs.size();
    }

    /**
     * Both indexes must lie in 0 to getGlyphCount()-1; swapping an index with itself leaves the
     * list unchanged.
     */
    public void swapGlyphs(int first, int second) {
        GlyphEntry temp = glyphs.get_Item(first);
        glyphs.set_Item(first, glyphs.get_Item(second));
        glyphs.set_Item(second, temp);
    }

    public String getText() {
        return text;
    }

    boolean isReversed() {
        return reversed;
    }

    void setReversed(boolean value) {
        reversed = value;
    }

    boolean isComplete() {
        return complete;
    }

    void setComplete(boolean value) {
        complete = value;
    }

    int getStart() {
        return start;
    }

    void setStart(int value) {
        start = value;
    }

    int getEnd() {
        return end;
    }

    void setEnd(int value) {
        end = value;
    }

    public FontSource getFont() {
        return font;
    }

    FeatureTable getLayout() {
        return layout;
    }

    void setLayout(FeatureTable value) {
        layout = value;
    }
}
