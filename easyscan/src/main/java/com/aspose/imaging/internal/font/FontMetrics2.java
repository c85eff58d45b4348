/*
 * Holds the metrics of one font: name and style strings and plain numbers set within the package,
 * plus values derived lazily from the font's header. The bounding box, the transform built from
 * the font matrix and the units per em are computed on first use under a lock and then cached, and
 * ascent and descent are read from that box. A font that is a MetricFont gets defaults instead: a
 * default box, a default transform and 1000 units per em. Text width sums the widths of glyphs
 * found through standard glyph names and scales the sum by the font size over 1000.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.util.TypeHelper;

public class FontMetrics2 extends BaseFontMetrics {
    /**
     * Source of the header, glyphs and program that every derived value is read from; set once in
     * the constructor.
     */
    private BaseFont font;
    /**
     * Cached units per em, where 0 means not computed yet.
     */
    private long interval;
    /**
     * Cached box; it stays null until getTransform or setTransform fills it.
     */
    private BoundingBox boundingBox;
    private Transform metrics;
    /**
     * valueLock guards both boundingBox and interval, while metricsLock guards only metrics.
     */
    private Object valueLock = new Object();
    private Object metricsLock = new Object();

    FontMetrics2(BaseFont font) {
        this.font = font;
    }

    private String familyName;

    String getFamilyName() {
        return familyName;
    }

    void setFamilyName(String value) {
        familyName = value;
    }

    private String styleName;

    String getStyleName() {
        return styleName;
    }

    void setStyleName(String value) {
        styleName = value;
    }

    private String postScriptName;

    public String getPostScriptName() {
        return postScriptName;
    }

    void setPostScriptName(String value) {
        postScriptName = value;
    }

    private double ascent2;

    public double getAscent2() {
        return ascent2;
    }

    void setAscent2(double value) {
        ascent2 = value;
    }

    private double descent2;

    public double getDescent2() {
        return descent2;
    }

    void setDescent2(double value) {
        descent2 = value;
    }

    private double capHeight;

    public double getCapHeight() {
        return capHeight;
    }

    void setCapHeight(double value) {
        capHeight = value;
    }

    private double xHeight;

    public double getXHeight() {
        return xHeight;
    }

    void setXHeight(double value) {
        xHeight = value;
    }

    private double italicAngle;

    public double getItalicAngle() {
        return italicAngle;
    }

    void setItalicAngle(double value) {
        italicAngle = value;
    }

    // -Double.MAX_VALUE marks a value that has not been computed yet
    double minX = -Double.MAX_VALUE;

    @Override
    public double getAscent() {
        // Computed once from the top of the box that getTransform returns, then reused.
        if (minX == -Double.MAX_VALUE) {
            minX = getTransform().getTop();
        }
        return minX;
    }

    double minY = -Double.MAX_VALUE;

    @Override
    public double getDescent() {
        // Computed once from the bottom of the same box.
        if (minY == -Double.MAX_VALUE) {
            minY = getTransform().getBottom();
        }
        return minY;
    }

    private double underlinePosition;

    public double getUnderlinePosition() {
        return underlinePosition;
    }

    void setUnderlinePosition(double value) {
        underlinePosition = value;
    }

    private double underlineThickness;

    public double getUnderlineThickness() {
        return underlineThickness;
    }

    void setUnderlineThickness(double value) {
        underlineThickness = value;
    }

 
    @Override
    public BoundingBox getTransform() {
        // Checks first without the lock, then checks again inside it, so two threads racing here
        // build the box only once.
        if (boundingBox != null) {
            return boundingBox;
        }
        synchronized (valueLock) {
            if (boundingBox != null) {
                return boundingBox;
            }
           // Fonts other than MetricFont use the four FontBBox values in order; a MetricFont gets
           // a default box.
           boundingBox = !(font instanceof MetricFont) ? new BoundingBox(font.getHeader().getFontBBox().getValues()[0], font.getHeader().getFontBBox().getValues()[1], font.getHeader().getFontBBox().getValues()[2], font.getHeader().getFontBBox().getValues()[3]) : new BoundingBox();
        }
        return boundingBox;
    }

    @Override
    void setTransform(BoundingBox value) {
        boundingBox = value;
    }

    @Override
    public Transform getEncoding() {
        if (metrics == null) {
            synchronized (metricsLock) {
                if (metrics == null) {
                    // Fonts other than MetricFont build the transform from the header's FontMatrix
                    // values.
                    if (!(font instanceof MetricFont)) {
                        metrics = new Transform(font.getHeader().getFontMatrix().getValues());
                    } else {
                        metrics = new Transform();
                    }
                }
            }
        }
        return metrics;
    }

    @Override
    void setEncoding(Transform value) {
        metrics = value;
    }

    @Override
    public long getUnitsPerEm() {
        if (interval != 0) {
            return interval;
        }
        synchronized (valueLock) {
            if (interval != 0) {
                return interval;
            }
            // One divided by the first font matrix value, truncated to long: a value of 0.001
            // gives 1000. A result of 0 leaves the field at its not-computed state, so the next
            // call computes it again.
            interval = !(font instanceof MetricFont) ? (long)((long)1 / font.getHeader().getFontMatrix().getValues()[0]) : (long) 1000;
        }
        return interval;
    }

    @Override
    public void setUnitsPerEm(long value) {
        interval = value;
    }

    @Override
    int getGlyphIndex(GlyphKey key) {
        // Glyph names map to the hash of the name string, so two GlyphName keys with the same name
        // share an index; any other key uses its own hashCode.
        GlyphName glyphName = TypeHelper.tryCast(key, GlyphName.class);
        if (glyphName != null) {
            return glyphName.getName().hashCode();
        }
        return key.hashCode();
    }

    @Override
    public double getAdvanceWidth(final GlyphKey key) {
        double advanceWidth = super.getAdvanceWidth(key);
        // A zero width from the base lookup falls back to the glyph's own width, but only for
        // fonts that are not MetricFont; if the glyph is missing, the width stays 0.
        if (advanceWidth == 0f && ((font instanceof MetricFont) == false)) {
            Glyph glyph = font.getGlyph(key);
            if (glyph != null) {
                advanceWidth = glyph.getWidth();
            }
        }
        return advanceWidth;
    }

    @Override
    public double getMetric(String text, double fontSize) {
        double total = 0;
        StringIntMap map = ((FontProgram) font.getProgram())
                .getGlyphNameMap();
        // A MetricFont takes widths from its metrics object by glyph name; any other font finds a
        // glyph code in the name map and reads that glyph's width.
        final boolean hasMetrics = font instanceof MetricFont;
        FontMetrics2 metrics = null;
        if (hasMetrics) {
            metrics = (FontMetrics2) font.getMetrics();
        }
        for (int j = 0; j < text.length(); j++) {
            char c = text.charAt(j);
            int stdNamesLength = StandardGlyphNames.getInstance()
                    .getNameCount(c);
            // Tries each standard name for the character in order and stops at the first one that
            // yields a width; a character with no match adds nothing to the total.
            for (int i = 0; i < stdNamesLength; i++) {
                String name = StandardGlyphNames.getInstance()
                        .getName(c, i);
                if (hasMetrics) {
                    double mw = metrics.getAdvanceWidth(new GlyphName(name));
                    if (mw != 0) {
                        total += mw;
                        break;
                    }
                } else if (map.containsKey(name)) {
                    int ic = map.getValue(name);
                    Glyph glyph = font.getGlyph(new GlyphRef(ic));
                    if (glyph != null) {
                        total += glyph.getWidth();
                        break;
                    }
                }
            }
        }
        // Widths are in thousandths of the font size: glyphs of 500 and 250 at size 12 give 750 *
        // 12 / 1000 = 9.0.
        return total * fontSize / 1000.0f;
    }
}
