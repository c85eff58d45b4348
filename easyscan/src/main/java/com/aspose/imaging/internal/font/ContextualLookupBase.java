/*
 * Applies a lookup to a glyph run by trying its compiled rules at a cursor position. Subclasses
 * build the rules array in initializeRules, which apply and applyRange call on first use. applyAt
 * first drops glyphs the lookup filter or the rphf check excludes, then asks the rules in subtable
 * order and stops at the first that applies. The cursor is a one-element int array so rules can
 * move it; the scanning loops step it by one only when nothing applied.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.conversion.TypeHelper;
import com.aspose.imaging.internal.strings.StringFormatter;

abstract class ContextualLookupBase implements GlyphLookup {
    protected LookupTable2 lookup;
    protected int lookupIndex;
    /**
     * One applier per lookup subtable, indexed like lookup.getSubTables(); null until
     * initializeRules runs.
     */
    protected LookupApplier[] rules;

    ContextualLookupBase(LookupTable2 lookup, int lookupIndex) {
        this.lookup = lookup;
        this.lookupIndex = lookupIndex;
    }

    protected abstract void initializeRules();

    @Override
    public boolean applyRange(GlyphRun run, int[] position, int end) {
        if (rules == null) {
            this.initializeRules();
        }

        boolean applied = false;
        // Clamps a caller's end to the run length; e.g. end 10 on a 6-glyph run scans positions 0
        // to 5 at most.
        if (end > run.getGlyphCount()) {
            end = run.getGlyphCount();
        }

        // A rule that applies must have moved position[0] forward itself, because this loop only
        // increments it after a miss.
        while (position[0] < end) {
            if (this.applyAt(run, position)) {
                applied = true;
            } else {
                position[0]++;
            }
        }

        return applied;
    }

    @Override
    public boolean apply(GlyphRun run) {
        if (rules == null) {
            this.initializeRules();
        }

        int index = 0;
        boolean applied = false;

        while (index < run.getGlyphCount()) {
            int[] position = new int[]{index};
            boolean appliedHere = this.applyAt(run, position);
            index = position[0];
            if (appliedHere) {
                applied = true;
            } else {
                ++index;
            }
        }

        return applied;
    }

    @Override
    public boolean applyAt(GlyphRun run, int[] position) {
        // Under the rphf feature, a glyph whose flags have the 4 bit set is left alone and no rule
        // is tried.
        if (run.getLayout() != null && StringFormatter.areEqual(run.getLayout().getFeatureTag(), "rphf")
                && (~run.getGlyph(position[0]).getFlags() & TypeHelper.castToUInt64(Long.valueOf(4L), 10)) == 0L) {
            return false;
        } else if (this.isSkippedGlyph(run.getGlyph(position[0]).getGlyphKey(), run)) {
            return false;
        } else {
            for (int i = 0; i < lookup.getSubTables().size(); ++i) {
                if (rules[i].tryApply(run, position)) {
                    return true;
                }
            }

            return false;
        }
    }

    protected boolean isSkippedGlyph(GlyphKey glyphKey, GlyphRun run) {
        // Classes 1 and 2 are skipped according to the lookup filter, class 3 is decided by
        // GposHelper, and classes 0 and 4 are never skipped here; toGlyphClass throws outside 0 to
        // 4.
        switch (GdefTable.toGlyphClass(run.getFont().getFontData().getKind().getGlyphClassDef().getGlyphClass(glyphKey))) {
            case 1:
                if (lookup.getFilter().ignoresBaseGlyphs()) {
                    return true;
                }
                break;
            case 2:
                if (lookup.getFilter().ignoresLigatures()) {
                    return true;
                }
                break;
            case 3:
                return GposHelper.shouldSkipGlyph(glyphKey, run.getFont().getFontData().getKind(), this.lookup, this.lookup.getFilter());
        }

        return false;
    }

}
