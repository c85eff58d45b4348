package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.conversion.TypeHelper;

class AlternateRuleApplier implements LookupApplier
{
	private AlternateSubstSubtable subtable;

	AlternateRuleApplier(AlternateSubstSubtable subtable)
	{
		this.subtable = subtable;
	}

	@Override
	public boolean apply(GlyphRun run, int[] index)
	{
		// in the given coverage table, find matching glyph
		int ruleIndex = this.subtable.getCoverage().getCoverageIndex(run.getGlyph(index[0]).getGlyph());
		if (ruleIndex == -1)
		{
			return false;
		}

		// and replace it by alternate
		if (this.subtable.getAlternateSets().get_Item(ruleIndex).size() < 1)
		{
			// there is no alternate defined
			return false;
		}

		// The first alternate in the set is always chosen.
		GlyphRef glyph = new GlyphRef(TypeHelper.castToInt32(this.subtable.getAlternateSets().get_Item(ruleIndex).get_Item(0), 8));

		run.getGlyphs().set_Item(index[0], new GlyphEntry(glyph));

		// Exactly one glyph is consumed, so the caller continues at the next position.
		index[0]++;

		return true;
	}
}
