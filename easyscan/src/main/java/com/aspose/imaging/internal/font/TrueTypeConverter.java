/*
 * Provides the shared steps for building a TrueTypeFont from another font. createFont copies the
 * source into a new TTF font and then applies the source's vertical metrics to it. For each
 * metric, computeMetrics prefers the primary value and falls back to the fallback value.
 * Subclasses can also use convertGlyph and applyDefaults.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.lang.Operators;

abstract class TrueTypeConverter implements FontConverter {
    protected FontBase source;

    public TrueTypeConverter(FontBase source) {
        this.source = source;
    }

    @Override
    public TrueTypeFont createFont() {
        TrueTypeFont newFont = this.createBaseFont();
        this.applyMetrics(newFont);
        return newFont;
    }

    protected TrueTypeFont createBaseFont() {
        // Raises the attribute table limit to 255 when it is below that.
        TrueTypeFont target = (TrueTypeFont)FontBase.createFromFont(FontFormat.TTF, this.source, new CopyOptions(true));
        if (Operators.castType(target.getFontData().getAttributeTable().getLimit(), 8) < 255) {
            target.getFontData().getAttributeTable().setLimit(255);
        }

        // The style name is copied from the source and then written into both the family-name
        // entry and the unique-id entry of the name table.
        target.setStyleName(this.source.getStyleName());
        target.getFontData().getNameTable().setName(EntryKind.FontFamily, target.getStyleName());
        target.getFontData().getNameTable().setName(EntryKind.UniqueFontId, target.getStyleName());
        return target;
    }

    protected void applyMetrics(TrueTypeFont font) {
        double width = 0.0;
        double height = 0.0;
        final double[] outWidth = {width};
        final double[] outHeight = {height};
        // The one-element arrays carry the results out of computeMetrics. width receives the
        // ascender and height receives the descender.
        this.computeMetrics(this.source, outWidth, outHeight);
        width = outWidth[0];
        height = outHeight[0];
        font.getFontMetrics().setScale(this.source.getFontMetrics().getScale());
        // The primary and secondary ascender share one value, and so do the two descenders.
        font.getFontMetrics().setAscender(width);
        font.getFontMetrics().setDescender(height);
        font.getFontMetrics().setSecondaryAscender(width);
        font.getFontMetrics().setSecondaryDescender(height);
        font.getFontData().getMetricsTable().setAscent(Operators.castType(width, 14));
        // The metrics table stores descent as a magnitude. For example, a descender of -200 is
        // stored as 200.
        font.getFontData().getMetricsTable().setDescent(Operators.castType(com.aspose.imaging.internal.util.MathUtils.abs(height), 14));
    }

    /**
     * The ascender is taken only when it is positive, and otherwise the fallback is taken when it
     * is positive. The descender is taken when it is non-zero, and otherwise the fallback when it
     * is non-zero. A metric with neither stays 0.
     */
    protected void computeMetrics(FontInterface src, double[] width, double[] height) {
        width[0] = 0.0D;
        height[0] = 0.0D;
        if (src.getFontMetrics().getAscender() > 0.0D) {
            width[0] = src.getFontMetrics().getAscender();
        } else if (src.getFontMetrics().getFallbackAscender() > 0.0D) {
            width[0] = src.getFontMetrics().getFallbackAscender();
        }

        if (com.aspose.imaging.internal.util.MathUtils.abs(src.getFontMetrics().getDescender()) > 0.0D) {
            height[0] = src.getFontMetrics().getDescender();
        } else if (com.aspose.imaging.internal.util.MathUtils.abs(src.getFontMetrics().getFallbackDescender()) > 0.0D) {
            height[0] = src.getFontMetrics().getFallbackDescender();
        }

    }

    protected FontGlyph convertGlyph(GlyphKey srcKey, TrueTypeFont newFont) {
        // Returns null when the source has no glyph for the key.
        FontGlyph glyph = this.source.asFontView().getGlyph(srcKey);
        if (glyph == null) {
            return null;
        } else {
            // A glyph whose bounds are all zero gets its left value from the new font's metrics.
            // The glyph returned is the object obtained from the source, changed in place.
            if (glyph.getBounds().getX1() == 0.0D && glyph.getBounds().getX2() == 0.0D && glyph.getBounds().getY1() == 0.0D && glyph.getBounds().getY2() == 0.0D) {
                glyph.setLeft(newFont.getFontMetrics().getLeft());
            }

            return glyph;
        }
    }

    /**
     * Clears the hinting table and sets the range table to 65535.
     */
    protected static void applyDefaults(TrueTypeFont font) {
        font.getFontData().getHintingTable().clear();
        font.getFontData().getRangeTable().setRange(65535L);
    }
}
