/*
 * Replaces a covered glyph with the substitute stored at its coverage index in a format 2 single
 * substitution subtable, then advances past it.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.conversion.TypeHelper;
import com.aspose.imaging.internal.utils.StringFormatter;

class SingleSubstitutionMatcher implements LookupApplier
{
	private SingleSubstitutionFormat2 subtable;
	private LookupTable2 lookup;

	SingleSubstitutionMatcher(SingleSubstitutionFormat2 subtable, LookupTable2 lookup)
	{
		this.subtable = subtable;
		this.lookup = lookup;
	}

	/**
	 * Applies substitution.
	 */
	@Override
	public boolean apply(GlyphRun run, int[] position)
	{
		int coverageIndex = subtable.getCoverage().getCoverageIndex(run.getGlyph(position[0]).getGlyphRef());

		if (coverageIndex == -1)
			return false;

		return replaceGlyph(run, position, coverageIndex);
	}

	private boolean replaceGlyph(GlyphRun run, int[] position, int coverageIndex)
	{
		// A coverage index beyond the substitute list is a parse error rather than a silent no-op.
		if (coverageIndex > subtable.getGlyphCount() - 1)
			throw new FontParseException(StringFormatter.format("Incorrect coverage index for lookup {0}", (Object)subtable.getDescription()));

		// Example: coverage index 2 with substitutes [10, 20, 30] puts glyph 30 at the current
		// position, and the run length stays the same.
		run.getGlyphs().set_Item(position[0], new GlyphEntry(new GlyphRef(TypeHelper.toUInt16(subtable.getGlyphs()[coverageIndex], 8))));

		// Exactly one glyph is consumed, so the caller continues with the next glyph.
		position[0]++;

		return true;
	}
}
