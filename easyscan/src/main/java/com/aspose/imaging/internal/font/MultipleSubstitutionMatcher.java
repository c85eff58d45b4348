/*
 * Applies one multiple substitution. When the glyph at the current position is covered, it is
 * replaced in the run by the glyph sequence listed for its coverage index, and the position moves
 * past the inserted glyphs.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.conversion.TypeHelper;
import com.aspose.imaging.internal.utils.ArrayHelper;
import com.aspose.imaging.internal.utils.StringFormatter;
import com.aspose.imaging.system.collections.Generic.List;

class MultipleSubstitutionMatcher implements LookupApplier
{
	private final MultipleSubstitutionFormat1 subtable;
	private final LookupTable2 lookup;

	public MultipleSubstitutionMatcher(MultipleSubstitutionFormat1 subtable, LookupTable2 lookup)
	{
		this.subtable = subtable;
		this.lookup = lookup;
	}

	@Override
	public boolean apply(GlyphRun run, int[] position)
	{
		int coverageIndex = subtable.getCoverage().getCoverageIndex(run.getGlyph(position[0]).getGlyphRef());

		if (coverageIndex == -1)
			return false;

		return replaceGlyphs(run, position, coverageIndex);
	}

	private boolean replaceGlyphs(GlyphRun run, int[] position, int coverageIndex)
	{
		// A coverage index past the end of the sequence list is reported as a parse error for this
		// subtable.
		if (coverageIndex > subtable.getSubstituteCount() - 1)
			throw new FontParseException(StringFormatter.format("Incorrect coverage index for lookup {0}",
					(Object)subtable.getDescription()));

		List list = run.getGlyphs();

		FeatureTable2 sequence = subtable.getSubstitutes()[coverageIndex];

		// An empty sequence leaves the run unchanged and reports that no substitution took place.
		if (sequence.getIndexCount() == 0)
			return false;

		GlyphEntry[] cs = new GlyphEntry[sequence.getIndexCount()];

		for (int i = 0; i < sequence.getIndexCount(); i++)
		{
			cs[i] = new GlyphEntry(new GlyphRef(TypeHelper.toUInt16(sequence.getIndices().get_Item(i), 8)));
		}

		// Inserting first shifts the original glyph right by cs.length, so it is removed at that
		// index; e.g. run [A,B], position 0, sequence [X,Y,Z] gives [X,Y,Z,A,B], then [X,Y,Z,B],
		// and position becomes 3, pointing at B.
		list.insertRange(position[0], ArrayHelper.asEnumerable(cs));
		list.removeAt(position[0] + cs.length);

		position[0] += cs.length;

		return true;
	}
}
