/*
 * Creates lookup objects for a font's GPOS or GSUB table and caches one feature index list per
 * table. Table kind 0 selects GPOS, and any other value selects GSUB. The lookup type read from
 * the lookup list picks the concrete class, and unsupported types throw FeatureException.
 * Contextual lookup classes and the feature lists receive this factory as their provider.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.conversion.TypeHelper;
import com.aspose.imaging.internal.strings.StringFormatter;

class LookupFactory implements LookupProvider, ClassDefinitions {
    private FontSource font;
    /**
     * Each cache is built on first request from the table's features and reused after that.
     */
    private FeatureSubstitutor gposCache = null;
    private FeatureSubstitutor gsubCache = null;

    public LookupFactory(FontSource font) {
        this.font = font;
    }

    @Override
    public GlyphLookup createLookup(int tableKind, int lookupIndex) {
        // Any non-zero tableKind, not only 1, takes the substitution path.
        return tableKind == 0 ? createPositioningLookup(lookupIndex, tableKind) : createSubstitutionLookup(lookupIndex, tableKind);
    }

    @Override
    public FeatureIndexList getFeatureIndexList(int tableKind) {
        if (tableKind == 0) {
            if (this.gposCache == null) {
                this.gposCache = new FeatureSubstitutor(font.getFontData().getGpos().getFeatures(), tableKind, this);
            }

            return this.gposCache;
        } else {
            if (this.gsubCache == null) {
                this.gsubCache = new FeatureSubstitutor(font.getFontData().getGsub().getFeatures(), tableKind, this);
            }

            return this.gsubCache;
        }
    }

    private GlyphLookup createPositioningLookup(int lookupIndex, int tableKind) {
        // The list item is cast, so an item of another class raises ClassCastException.
        FeatureLookupList lookup = (FeatureLookupList) font.getFontData().getGpos().getLookupList().getItem(lookupIndex);

        // Types 4 and 6 share MarkToBaseLookup; 3, 5, 7 and any unknown value fall through to the
        // exception below.
        switch (lookup.getLookupType()) {
            case 1:
                return new SingleAdjustmentLookup(lookup, tableKind);
            case 2:
                return new PairPositioningLookup(lookup, tableKind);
            case 3:
            case 5:
            case 7:
            default:
                break;
            case 4:
            case 6:
                return new MarkToBaseLookup(lookup, tableKind);
            case 8:
                return new ChainContextFormat2Lookup(lookup, tableKind, this);
        }

        throw new FeatureException(StringFormatter.format("Unsupported lookup type: {0}",
                new Object[]{TypeHelper.boxInt(lookup.getLookupType())}));
    }

    private GlyphLookup createSubstitutionLookup(int lookupIndex, int tableKind) {
        GsubSubtableReader lookup = (GsubSubtableReader) font.getFontData().getGsub().getLookupList().getItem(lookupIndex);

        // Types 2, 7 and 8, and any unknown value, fall through to the exception below.
        switch (lookup.getLookupType()) {
            case 1:
                return new SingleSubstitutionLookup(lookup, tableKind);
            case 2:
            case 7:
            case 8:
            default:
                break;
            case 3:
                return new AlternateLookupSubtables(lookup, tableKind);
            case 4:
                return new LigatureSubstitutionLookup(lookup, tableKind);
            case 5:
                return new ContextLookupSubtables(lookup, tableKind, this);
            case 6:
                return new ContextSubstitutionLookup(lookup, tableKind, this);
        }

        throw new FeatureException(StringFormatter.format("Unsupported lookup type: {0}",
                new Object[]{TypeHelper.boxInt(lookup.getLookupType())}));
    }
}
