/*
 * Derives metrics for a CffFont from its top dictionary settings. Ascent and descent are read from
 * the bounding box, units per em from the inverse of the encoding transform's X scale, and
 * per-glyph transforms from combining an FD sub-dictionary's matrix with the top one. Advance
 * widths and string widths fall back to rendering glyphs through the font.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.helpers.HashHelper;
import com.aspose.imaging.internal.runtime.TypeHelper;

public class CffFontMetrics extends BaseFontMetrics {
    private CffFont font;

    CffFontMetrics(CffFont font) {
        this.font = font;
    }

    @Override
    public double getAscent() {
        // The bounding box's maximum Y gives the ascent and its minimum Y gives the descent.
        return getTransform().getMaxY();
    }

    @Override
    public double getDescent() {
        return getTransform().getMinY();
    }

    @Override
    public BoundingBox getTransform() {
        return font.getTopDict().getSettings().getPaint();
    }

    @Override
    public Transform getEncoding() {
        // Falls back to FontDefaults.DEFAULT_TRANSFORM when the top dictionary has no transform.
        if (font.getTopDict().getSettings().getTransform() != null)
            return font.getTopDict().getSettings().getTransform();

        return FontDefaults.DEFAULT_TRANSFORM;
    }

    public Transform getTransformFor(GlyphKey key) {
        int index = 0;
        // Any key that is not a GlyphRef is cast to GlyphName, so other key types throw
        // ClassCastException.
        if (key instanceof GlyphRef) {
            index = (int) ((GlyphRef) key).getId();
        } else {
            index = font.lookupGlyphId(((GlyphName) key).getName());
        }
        CffFontDict dict = font.getTopDict();
        if (font.getFdArray() != null && font.getFdArray().length != 0) {
            byte fdSelect = font.getTopDict().getFdSelect().getFdIndex(index);
            if ((fdSelect & 0xFF) < font.getFdArray().length) {
                dict = font.getFdArray()[fdSelect & 0xFF];
            }
        }

        // If the selected sub-dictionary declares its own matrix, the result is that matrix times
        // the top matrix, or just the sub-dictionary's matrix when the top one has none. Otherwise
        // the top transform, or the default, is returned.
        if (dict != font.getTopDict()) {
            if (dict.getSettings().getRawTransform() != null) {
                if (font.getTopDict().getSettings().getRawTransform() != null) {
                    return dict.getSettings().getTransform().multiply(font.getTopDict().getSettings().getTransform());
                }

                return dict.getSettings().getTransform();
            }
        }

        return font.getTopDict().getSettings().getTransform();
    }

    private long unitsPerEm2;
    private Object unitsPerEmLock = new Object();

    @Override
    public long getUnitsPerEm() {
        // 0 means not yet computed; for example, an X scale of 0.001 yields 1000. A result that
        // truncates to 0 is recomputed on each call.
        if (unitsPerEm2 == 0) {
            synchronized (unitsPerEmLock) {
                if (unitsPerEm2 == 0) {
                    unitsPerEm2 = (long) (1d / getEncoding().getScaleX());
                }
            }
        }
        return unitsPerEm2;
    }

    @Override
    public double getAdvanceWidth(GlyphKey glyph) {
        double width = super.getAdvanceWidth(glyph);
        // A zero base width falls back to rendering the glyph and using its X offset; a glyph that
        // cannot be found leaves 0.
        if (width == 0) {
            Glyph value = font.getGlyph(glyph);
            if (value != null) {
                return value.getOffsetX();
            }
        }
        return width;
    }

    @Override
    public double getMetric(String line, double fontSize) {
        double width = 0;
        StringIntMap map = ((CffCharMap) font.getCharMap()).getCharNameMap();

        // For each character, the name variants are tried in order, and the first one found in the
        // char-name map whose glyph renders adds its X offset. Characters with no match add
        // nothing.
        for (int i = 0; i < line.length(); ++i) {
            int variants = GlyphNameList.getInstance().getVariantCount(line.charAt(i));
            String name = "";
            for (int j = 0; j < variants; ++j) {
                name = GlyphNameList.getInstance().getVariantName(line.charAt(i), j);

                if (map.containsKey(name)) {
                    int index = map.getValue(name);
                    Glyph glyph = font.getGlyph(new GlyphRef(index));
                    if (glyph != null) {
                        width += glyph.getOffsetX();
                        break;
                    }
                }
            }
        }

        // Scales from a 1000-unit space: a total of 1500 at size 12 gives 18.
        return width * fontSize / 1000d;
    }

    @Override
    int getGlyphIndex(GlyphKey key) {
        // GlyphRef keys hash their numeric id; every other key uses its own hashCode.
        GlyphRef ref = TypeHelper.tryCast(key, GlyphRef.class);
        if (ref != null) return HashHelper.getHashCode(ref.getId());

        return key.hashCode();
    }
}
