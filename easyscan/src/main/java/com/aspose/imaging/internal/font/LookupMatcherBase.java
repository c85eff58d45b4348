package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.conversion.TypeHelper;

/**
 * Base for matchers. It provides sequence matching helpers and applies nested lookup records.
 */
abstract class LookupMatcherBase implements LookupApplier
{
	protected LookupTable2 lookup;
	ClassDefinitions table;
	protected int lookupIndex;

	/**
	 * Initializes a new instance of the <see cref="LookupMatcherBase"/> class.
	 *
	 * @param lookupTable The lookup table.
	 * @param lookupTable2 Index of the lookup table.
	 * @param table The table.
	 */
	LookupMatcherBase(LookupTable2 lookupTable, int lookupTable2, ClassDefinitions table)
	{
		this.lookup = lookupTable;
		this.table = table;
		this.lookupIndex = lookupTable2;
	}

	/**
	 * Applies the sub lookup records.
	 *
	 * @param run The run.
	 * @param firstGlyph The position.
	 * @param glyphCount The glyph count.
	 * @param records Lookup records.
	 */
	protected boolean applyLookupRecords(GlyphRun run, int[] firstGlyph, int glyphCount, GlyphRange[] records)
	{
		int i = 0;
		// currentLookup starts at 0 when records exist. With no records it equals the length, so
		// no nested lookup runs.
		int currentLookup = records.length > 0 ? 0 : records.length;

		// The loop stops after glyphCount input glyphs, or at the end of the run, whichever comes
		// first.
		while (i < glyphCount && firstGlyph[0] < run.getGlyphCount())
		{
			// Ignorable glyphs are stepped over without counting toward glyphCount.
			while (GposHelper.shouldSkipGlyph(run.getGlyph(firstGlyph[0]).getGlyphRef(), run.getFont().getFontData().getGdef(), lookup,
					lookup.getFilter()))
			{
				firstGlyph[0]++;

				// Reaching the end while skipping still reports success.
				if (firstGlyph[0] == run.getGlyphCount())
					return true;
			}

			int last = firstGlyph[0];

			boolean hasLookupApplied = false;

			// Records are consumed in order, so their sequence indices are expected in ascending
			// order.
			if (currentLookup < records.length
					&& i == TypeHelper.toInt32(records[currentLookup].getSequenceIndex(), 8))
			{
				ILookupApplier lookupApply = table.getApplier(lookupIndex,
						TypeHelper.toUInt16(records[currentLookup].getLookupListIndex(), 8));

				// The nested lookup may move firstGlyph and change the glyph count. The third
				// argument bounds its range.
				hasLookupApplied = lookupApply.apply(run, firstGlyph, firstGlyph[0] + glyphCount);
				currentLookup++;
			}

			if (hasLookupApplied == false)
			{
				firstGlyph[0]++;
				i++;
			}
			else
			{
				// After a nested substitution, the glyphs it advanced over count as consumed input
				// glyphs.
				i += firstGlyph[0] - last;
			}
		}

		return true;
	}

	/**
	 * Tries to apply rule to GLYPHS list.
	 *
	 * @param run The run.
	 * @param position The position.
	 * @return True if rule was applied successfully, false otherwise.
	 */
	@Override
	public abstract boolean apply(GlyphRun run, int[] position);

	/**
	 * Matches input class sequence using provided class table.
	 *
	 * @param run The run.
	 * @param position Position of glyph to match.
	 * @param inputSequence Input class sequence.
	 * @param table Table of classes for input.
	 * @param forward Glyphs are matched from input position forward, if true. Backwards otherwise.
	 * @return True if input matches.
	 */
	static boolean matchClassSequence(GlyphRun run, int position, int[] inputSequence,
			ClassDefTable table, boolean forward)
	{
		// The whole sequence must fit in the run in the chosen direction before any glyph is read.
		if (!isInBounds(run, position, inputSequence.length, forward))
			return false;

		for (int i = 0; i < inputSequence.length; i++)
		{
			// When matching backwards, element i is compared with the glyph i places before
			// position.
			int requiredClass = table.getClass(forward ? run.getGlyphs().get_Item(position + i)
					.getGlyphRef() : run.getGlyphs().get_Item(position - i).getGlyphRef());

			if (TypeHelper.toInt32(inputSequence[i], 8) != requiredClass)
				return false;
		}

		return true;
	}

	/**
	 * Match glyph indices sequence. Exact glyph match.
	 *
	 * @param run The run.
	 * @param position Position of glyph to match.
	 * @param inputSequence Input glyph index sequence.
	 * @param forward Glyphs are matched from input position forward, if true. Backwards otherwise.
	 * @return True if input matches the sequence.
	 */
	static boolean matchGlyphSet(GlyphRun run, int position, int[] inputSequence, boolean forward)
	{
		// The bounds check comes first, so the indexed reads below never leave the run.
		if (!isInBounds(run, position, inputSequence.length, forward))
			return false;

		for (int i = 0; i < inputSequence.length; i++)
		{
			if (GlyphKey.differs((forward ? run.getGlyphs().get_Item(position + i).getGlyphRef()
					: run.getGlyphs().get_Item(position - i).getGlyphRef()),
					new GlyphRef(TypeHelper.toUInt16(inputSequence[i], 8))))
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * Matches input sequence using provided glyph index sequence. Exact glyph match.
	 *
	 * @param run The run.
	 * @param startPosition Position of glyph to start from.
	 * @param inputSequence Input glyph index sequence.
	 * @param forward Glyphs are matched from input position forward, if true. Backwards otherwise.
	 * @param skipMarks True if glyphs that must be skipper are possible, false otherwise.
	 * @return True if input matches input sequence.
	 * @param hasSkipped Skipped glyphs. Set as true if some glyph is skipped.
	 */
	static boolean matchSequence(GlyphRun run, int startPosition, int[] inputSequence,
			boolean forward, boolean skipMarks, LookupTable2 lookup, LookupFlags lookupFlags,
			boolean[] hasSkipped)
	{
		// Reset first, so the flag reflects only this call.
		hasSkipped[0] = false;

		// With skipping off, matching needs exact contiguous glyphs.
		if (!skipMarks)
		{
			return matchGlyphSet(run, startPosition, inputSequence, forward);
		}

		int position = startPosition;

		// A start position at the run end, or at -1 going backwards, cannot match a non-empty
		// sequence.
		if (isAtEnd(run, position, forward))
			return false;

		for (int i = 0; i < inputSequence.length; i++)
		{
			while (GposHelper.shouldSkipGlyph(run.getGlyph(position).getGlyphRef(), run
					.getFont().getFontData().getGdef(), lookup, lookupFlags))
			{
				// The flag only records that at least one glyph was skipped, not how many.
				if (hasSkipped[0] == false)
					hasSkipped[0] = true;

				if (forward)
					position++;
				else
					position--;

				// Running out of glyphs while skipping means the sequence cannot complete.
				if (isAtEnd(run, position, forward))
					return false;
			}

			if (GlyphKey.differs(run.getGlyph(position).getGlyphRef(),
					new GlyphRef(TypeHelper.toUInt16(inputSequence[i], 8))))
			{
				return false;
			}

			if (forward)
				position++;
			else
				position--;

			// Reaching the end is fine only right after the last element. For example, a 2-glyph
			// match that ends at the final glyph succeeds.
			if (isAtEnd(run, position, forward))
				return i == inputSequence.length - 1;
		}

		return true;
	}

	/**
	 * Checks that requiredGlyphs glyphs exist from position. For example, with 10 glyphs, position
	 * 8 forward fits 2 but not 3.
	 */
	private static boolean isInBounds(GlyphRun run, int position, int requiredGlyphs, boolean forward)
	{
		if (forward)
		{
			if (position + requiredGlyphs - 1 > run.getGlyphCount() - 1)
				return false;
		}
		else
		{
			if (position - requiredGlyphs + 1 < 0)
				return false;
		}

		return true;
	}

	/**
	 * Matches with provided matcher.
	 *
	 * @param run The run.
	 * @param position The position.
	 * @param matcher The matcher.
	 * @param forward if set to <c>true</c> glyphs are matched going from input position forward.
	 * @return True if match succeeds.
	 */
	static boolean matchWithMatcher(GlyphRun run, int position, GlyphMatcher matcher, boolean forward)
	{
		if (!isInBounds(run, position, matcher.getLength(), forward))
			return false;

		for (int i = 0; i < matcher.getLength(); i++)
		{
			if (!matcher.matches(i, forward ? run.getGlyphs().get_Item(position + i)
					.getGlyphRef() : run.getGlyphs().get_Item(position - i).getGlyphRef()))
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * The end is one past the last glyph going forward, or -1 going backward.
	 */
	private static boolean isAtEnd(GlyphRun run, int position, boolean forward)
	{
		if (forward)
		{
			return position == run.getGlyphCount();
		}

		return position == -1;
	}

	/** 
	 * Match expression.
	 */
	interface GlyphMatcher
	{

		/** 
		 * Gets the length.
		 * 
		 */
		int getLength();

		/**
		 * Matches for provided expression.
		 *
		 * @param position Position of glyph in a set. 0-based.
		 * @param requestedGlyph The requested glyph.
		 * @return True if expression matches, false otherwise.
		 */
		boolean matches(int position, GlyphKey requestedGlyph);
	}
}
