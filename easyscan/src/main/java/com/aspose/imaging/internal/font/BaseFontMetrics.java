/*
 * Holds one font's vertical metrics, units-per-em, bold flag and default glyph box, plus per-glyph
 * widths, boxes and kerning adjustments. Subclasses supply getGlyphIndex, which turns a GlyphKey
 * into the integer that keys kerningPairs, and getMetric; glyphInfos is keyed by the GlyphKey's
 * hashCode instead. A loader fills the tables through addGlyph and addKerning. Afterwards
 * getAdvanceWidth, getGlyphTransform and getKerning read them, and return 0 or the font-wide box
 * when a glyph or pair is missing. The scaled methods convert values in font units to a requested
 * size by dividing by units-per-em.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.system.collections.Generic.Dictionary;

/**
 * Common class for all font metrics
 */
public abstract class BaseFontMetrics implements FontMetrics {

    /**
     * top
     */
    private double ascent;
    /**
     * bottom
     */
    private double descent;
    /**
     * Font-wide glyph box that getGlyphTransform returns for glyphs that have no box of their own.
     */
    private BoundingBox transform;
    private Transform encoding;
    private long unitsPerEm;
    private boolean bold;
    /**
     * Keyed by the left glyph's index from getGlyphIndex; getKerning reads each entry as a
     * dictionary from the right glyph index to a KerningPair.
     */
    KerningTable kerningPairs = new KerningTable();
    /**
     * Per-glyph width and box, keyed by GlyphKey.hashCode(), so two keys with equal hash codes
     * share one entry.
     */
    Dictionary<Integer, GlyphMetric> glyphInfos = new Dictionary<Integer, GlyphMetric>();

    BaseFontMetrics() {
    }

    @Override
    public double getAscent() {
        return ascent;
    }

    @Override
    public void setAscent(double value) {
        ascent = value;
    }

    @Override
    public double getDescent() {
        return descent;
    }

    @Override
    public void setDescent(double value) {
        descent = value;
    }

    /**
     * Bottom and top are aliases: they read and write the same fields as descent and ascent.
     */
    @Override
    public double getBottom() {
        return getDescent();
    }

    @Override
    public void setBottom(double value) {
        setDescent(value);
    }

    @Override
    public double getTop() {
        return getAscent();
    }

    @Override
    public void setTop(double value) {
        setAscent(value);
    }

    /**
     * The left edge is fixed at 0, and getRight returns that same value, so scaledRight always
     * yields 0.
     */
    @Override
    public double getLeft() {
        return 0;
    }

    @Override
    public double getRight() {
        return getLeft();
    }

    @Override
    public boolean isBold() {
        return bold;
    }

    /*package*/ void setBold(boolean value) {
        bold = value;
    }

    @Override
    public BoundingBox getTransform() {
        return transform;
    }

    void setTransform(BoundingBox transform) {
        this.transform = transform;
    }

    @Override
    public Transform getEncoding() {
        return encoding;
    }

    void setEncoding(Transform encoding) {
        this.encoding = encoding;
    }

    @Override
    public long getUnitsPerEm() {
        return unitsPerEm;
    }

    @Override
    public void setUnitsPerEm(long value) {
        unitsPerEm = value;
    }

    @Override
    public double getKerning(GlyphKey left, GlyphKey right) {
        // Returns 0 without a second lookup when the left glyph has no kerning entries at all.
        Dictionary kerningPair = kerningPairs.get(getGlyphIndex(left));
        if (kerningPair == null)
            return 0;
        int rightIndex = getGlyphIndex(right);
        if (kerningPair.containsKey(rightIndex))
            return ((KerningPair) kerningPair.get_Item(rightIndex)).value;
        return 0;
    }

    @Override
    public double scaledAscent(double value) {
        // The mask reads units-per-em as an unsigned 32-bit value. For example, ascent 1854, 2048
        // units per em and size 12 give 1854 / 2048 * 12 ≈ 10.86. When units-per-em is 0, the
        // double division gives Infinity or NaN.
        return getAscent() / (getUnitsPerEm() & 0xffffffffL) * value;
    }

    @Override
    public double scaledDescent(double value) {
        return getDescent() / (getUnitsPerEm() & 0xffffffffL) * value;
    }

    @Override
    public double scaledBottom(double value) {
        return getBottom() / (getUnitsPerEm() & 0xffffffffL) * value;
    }

    @Override
    public double scaledTop(double value) {
        return getTop() / (getUnitsPerEm() & 0xffffffffL) * value;
    }

    @Override
    public double scaledRight(double value) {
        return getRight() / (getUnitsPerEm() & 0xffffffffL) * value;
    }

    @Override
    public abstract double getMetric(String metricType, double subtype);

    /**
     * Must give the same index for the same glyph in addKerning and getKerning, or pairs are
     * stored under one key and looked up under another.
     */
    abstract int getGlyphIndex(GlyphKey glyph);

    void addGlyph(GlyphKey glyph, double width, BoundingBox transform) {
        GlyphMetric glyphInfo = new GlyphMetric();
        glyphInfo.width = width;
        glyphInfo.transform = transform;
        // set_Item replaces any earlier entry with the same hash code, so the last added glyph
        // wins.
        glyphInfos.set_Item(glyph.hashCode(), glyphInfo);
    }

    @Override
    public double getAdvanceWidth(GlyphKey glyph) {
        // The single-element array acts as the out parameter that tryGetValue fills.
        GlyphMetric[] ref_result = new GlyphMetric[] { null };
        if (glyphInfos.tryGetValue(glyph.hashCode(), ref_result)) {
            return ref_result[0].width;
        }
        return 0;
    }

    @Override
    public BoundingBox getGlyphTransform(GlyphKey glyph) {
        BoundingBox res = null;
        int hashCode = glyph.hashCode();
        if (glyphInfos.containsKey(hashCode)) {
            res = glyphInfos.get_Item(hashCode).transform;
        }
        // Falls back to the font-wide box when the glyph is unknown or was added with a null box.
        if (res == null) {
            res = getTransform();
        }
        return res;
    }

    /*package*/ void reset() {
        // intentionally empty
    }

    /**
     * Both glyphs are turned into indices here, so getGlyphIndex must already work when kerning is
     * loaded.
     */
    void addKerning(GlyphKey left, GlyphKey right, double adjustment) {
        KerningPair kerningPair = new KerningPair();
        kerningPair.glyphIndex = getGlyphIndex(right);
        kerningPair.value = adjustment;
        kerningPairs.add(getGlyphIndex(left), kerningPair);
    }
}
