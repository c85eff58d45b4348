/*
 * Before the base save runs, grows the glyph set from loadCffFont so it holds the notdef glyph and
 * every key that the font source's readGlyph lists for a glyph already in the set. New keys
 * collect in a separate list during the scan and join the set afterwards, and glyphs reached only
 * through those new keys are not read in turn.
 */
package com.aspose.imaging.internal.font;

class CompositeGlyphExpander extends FontTableInfos {
    @Override
    public void save() {
        GlyphCollection glyphs = (GlyphCollection) font;
        if (!glyphs.loadCffFont().contains(GlyphRef.notdef())) {
            glyphs.loadCffFont().add(GlyphRef.notdef());
        }

        GlyphKeyList additionalGlyphs = new GlyphKeyList();
        GlyphKeyList buffer = new GlyphKeyList();
        for (GlyphKey gk : glyphs.loadCffFont()) {
            buffer.clear();
            ((FontSource) glyphs.isCjkFont()).readGlyph(gk, buffer);
            if (buffer.size() == 0) {
                continue;
            }
            for (GlyphKey it : buffer) {
                if (!glyphs.loadCffFont().contains(it) && !additionalGlyphs.contains(it)) {
                    additionalGlyphs.add(it);
                }
            }
        }

        for (GlyphKey key : additionalGlyphs) {
            if (!glyphs.loadCffFont().contains(key)) {
                glyphs.loadCffFont().add(key);
            }
        }
        super.save();
    }
}
