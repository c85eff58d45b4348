/*
 * Two-level lookup of kern pairs: the left glyph index maps to a dictionary keyed by right glyph
 * index.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.system.collections.Generic.Dictionary;

class KernPairMap extends Dictionary<Integer, Dictionary<Integer, KernPair>> {
    public void addPair(int leftGlyphIndex, KernPair pair) {
        if (!super.containsKey(Integer.valueOf(leftGlyphIndex))) {
            super.set_Item(Integer.valueOf(leftGlyphIndex), new Dictionary());
        }
        Dictionary<Integer, KernPair> subMap = (Dictionary) super.get_Item(Integer.valueOf(leftGlyphIndex));
        // For a repeated left/right combination, the first pair added is kept and later ones are
        // ignored.
        if (!subMap.containsKey(Integer.valueOf(pair.rightGlyph))) {
            subMap.addItem(Integer.valueOf(pair.rightGlyph), pair);
        }
    }

    public Dictionary<Integer, KernPair> getPairsFor(int leftGlyphIndex) {
        if (super.containsKey(Integer.valueOf(leftGlyphIndex))) {
            return (Dictionary) super.get_Item(Integer.valueOf(leftGlyphIndex));
        }
        // Returns null, not an empty dictionary, when no pair starts with this left glyph.
        return null;
    }
}
