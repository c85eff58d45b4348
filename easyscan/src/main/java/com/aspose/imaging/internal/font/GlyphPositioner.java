/*
 * Turns per-glyph metrics and accumulated adjustments into base positions for a glyph run.
 * assignAdvances sets each glyph's x base to the font's advance width, cast to int, or to 0 for
 * class-3 glyphs in a reversed run. applyAdjustments then adds adjustment values onto the base
 * values in place. assignAdvances overwrites the x base, so calling it after applyAdjustments
 * would discard what was added.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.conversion.TypeHelper;

class GlyphPositioner {
    private FontSource font;
    GlyphPositioner(FontSource font) {
        this.font = font;
    }

    public void assignAdvances(GlyphRun run) {
        for (GlyphEntry glyph : run.getGlyphs()) {
            // In the GDEF glyph class definition, class 3 is the mark class; in a reversed run,
            // marks get a base of zero instead of an advance width.
            if (run.isReversed() && font.getFontData().getGdefTable().getGlyphClassDef().getGlyphClass(glyph.getGlyph()) == 3) {
                glyph.getAdjustment().setXPlacementBase(0);
            } else {
                glyph.getAdjustment().setXPlacementBase(TypeHelper.castToInt(Double.valueOf(font.getFontMetrics().getAdvanceWidth(glyph.getGlyph())), 14));
            }
        }
    }

    public void applyAdjustments(GlyphRun run) {
        // The loop updates every glyph in place, so calling applyAdjustments twice adds the
        // adjustments twice.
        for (int i = 0; i < run.getGlyphCount(); ++i) {
            GlyphEntry glyph = run.getGlyph(i);
            glyph.getAdjustment().setXPlacementBase(glyph.getAdjustment().getXPlacementBase() + glyph.getAdjustment().getXAdvance());
            run.getGlyph(i).getAdjustment().setYPlacementBase(run.getGlyph(i).getAdjustment().getYPlacementBase() + glyph.getAdjustment().getXPlacement());
            run.getGlyph(i).getAdjustment().setXAdvanceBase(run.getGlyph(i).getAdjustment().getXAdvanceBase() - glyph.getAdjustment().getYPlacement());
        }
    }
}
