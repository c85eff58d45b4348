/*
 * Carries the positioning values for one glyph: three base values set by the positioner and four
 * adjustment values accumulated from GPOS value records. All seven are ints and start at zero. The
 * base getters are public, while every setter and the adjustment getters are package-private, so
 * only code in this package changes them. GposHelper.applyValueRecord adds to the adjustments, and
 * GlyphPositioner then folds them into the bases.
 */
package com.aspose.imaging.internal.font;

public class GlyphAdjustment {
    private int xPlacementBase;
    private int yPlacementBase;
    private int xAdvanceBase;
    private int xPlacement;
    private int yPlacement;
    private int xAdvance;
    private int yAdvance;

    GlyphAdjustment() {
        setYAdvance(0);
        setXAdvance(0);
        setYPlacement(0);
        setXPlacement(0);
        setXAdvanceBase(0);
        setYPlacementBase(0);
        setXPlacementBase(0);
    }

    public int getXPlacementBase() {
        return xPlacementBase;
    }

    void setXPlacementBase(int value) {
        xPlacementBase = value;
    }

    public int getYPlacementBase() {
        return yPlacementBase;
    }

    void setYPlacementBase(int value) {
        yPlacementBase = value;
    }

    public int getXAdvanceBase() {
        return xAdvanceBase;
    }

    void setXAdvanceBase(int value) {
        xAdvanceBase = value;
    }

    int getXPlacement() {
        return xPlacement;
    }

    void setXPlacement(int value) {
        xPlacement = value;
    }

    int getYPlacement() {
        return yPlacement;
    }

    void setYPlacement(int value) {
        yPlacement = value;
    }

    int getXAdvance() {
        return xAdvance;
    }

    void setXAdvance(int value) {
        xAdvance = value;
    }

    int getYAdvance() {
        return yAdvance;
    }

    void setYAdvance(int value) {
        yAdvance = value;
    }
}
