package com.aspose.imaging.internal.font;

/**
 * Replaces a matched glyph sequence with a single ligature glyph.
 */
class LigatureMatcher implements LookupApplier
{
	private LigatureSubstitutionSubtable subtable;
	private LookupTable2 lookup;

	LigatureMatcher(LigatureSubstitutionSubtable subtable, LookupTable2 lookup)
	{
		this.subtable = subtable;
		this.lookup = lookup;
	}

	/**
	 * Tries to apply one of the ligature glyph substitutions.
	 *
	 * @param run The glyph run.
	 * @param position Position from which to start processing. Will be recalculated to point to the end of ligature.
	 * @return True if substitution is applied, false otherwise.
	 */
	@Override
	public boolean apply(GlyphRun run, int[] position)
	{
		int coverageIndex = subtable.getCoverage().getCoverageIndex(run.getGlyph(position[0]).getGlyphRef());

		// A first glyph that is not in the coverage table cannot start any ligature of this
		// subtable.
		if (coverageIndex == -1)
			return false;

		boolean[] hasSkipped = new boolean[] { false };

		OperandList ligature = matchLigature(run, position[0], coverageIndex, hasSkipped);

		boolean skip = hasSkipped[0];

		// No ligature in the set matched the following glyphs, so the run is left unchanged.
		if (ligature == null)
			return false;

		// Without skipped glyphs, the components after the first are contiguous and can be removed
		// as one block. For example, a three-glyph ligature at 5 removes positions 6 and 7.
		if (skip == false)
		{
			run.getGlyphs().set_Item(position[0], new GlyphEntry(ligature.getTable()));
			run.getGlyphs().removeRange(position[0] + 1, ligature.getCount() - 1);

			// Position moves past the new ligature glyph so that the next lookup step does not
			// reprocess it.
			position[0]++;
		}
		else
		{
			run.getGlyphs().set_Item(position[0], new GlyphEntry(ligature.getTable()));

			// When ignorable glyphs sat between components, they stay in the run. Only the matched
			// components are removed, and each removal steps over the skipped glyphs first.
			int location = position[0] + 1;
			for (int i = 1; i < ligature.getCount(); i++)
			{
				while (GposHelper.shouldSkipGlyph(run.getGlyph(location).getGlyphRef(), run.getFont().getFontData().getGdef(), lookup, lookup.getFilter()))
				{
					location++;
				}

				run.getGlyphs().removeRange(location, 1);
			}

			position[0]++;
		}

		return true;
	}

	/**
	 * Tries to match any of the ligature tables.
	 *
	 * @param hasSkipped True if ignored characters were matched.
	 */
	private OperandList matchLigature(GlyphRun run, int position, int coverageIndex, boolean[] hasSkipped)
	{
		// Reset so that a stale true from an earlier call cannot leak out when nothing matches.
		hasSkipped[0] = false;

		LigatureSet ligatureSet = subtable.getLigature(coverageIndex);

		int i = 0;

		// Ligatures are tried in set order and the first match wins, so earlier entries take
		// priority.
		for (OperandList q : ligatureSet.getLigatures())
		{
			// Matching starts one past the covered glyph, because the first component is already
			// matched through coverage.
			if (LookupMatcherBase.matchSequence(run, position + 1, q.getValues(), i == 0, true, lookup, lookup.getFilter(), hasSkipped))
				return q;
		}

		return null;
	}
}
