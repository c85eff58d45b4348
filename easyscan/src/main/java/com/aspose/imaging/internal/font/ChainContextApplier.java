/*
 * Applies a class-based chained context rule at one glyph of a run. The glyph must be in the
 * coverage table, and its input class selects a class set. The first rule in that set whose input,
 * backtrack and lookahead class sequences all match is chosen. Its lookup records are then run
 * through the inherited applyLookupRecords. apply returns false when the glyph is not covered or
 * no rule matches.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.conversion.TypeHelper;

class ChainContextApplier extends LookupMatcherBase
{
	private ChainContextPositioningFormat2 contextTable;

	ChainContextApplier(ChainContextPositioningFormat2 table, LookupTable2 lookup, int lookupIndex, ClassDefinitions classDefs)
	{
		super(lookup, lookupIndex, classDefs);
		this.contextTable = table;
	}

	@Override
	public boolean apply(GlyphRun run, int[] position)
	{
		// in the given context coverage table, find matching glyph
		if ((this.contextTable.getCoverage()).getCoverageIndex(run.getGlyph(position[0]).getGlyph()) == -1)
		{
			return false;
		}

		// now find matching class
		int currentClass = this.contextTable.getInputClassDef().getGlyphClass(run.getGlyph(position[0]).getGlyph());

		// The class comes from the input class definition, and findRule uses the same value to
		// pick the class set.
		CffIndexList rule = findRule(run, position[0], currentClass);

		if (rule == null)
		{
			return false;
		}

		// now take actions specified in the rule
		boolean applied = false;
		if (applied)
		{
			return false;
		}

		// The second count is the length of the input sequence, and the pairs are the lookup
		// records to run over it.
		return applyLookupRecords(run, position, rule.getSecondCount(), rule.getPairs());
	}

	protected CffIndexList findRule(GlyphRun run, int currentPosition, int currentClass)
	{
		// A class with no set yields null, which apply reports as not applied.
		ClassDefList rules = this.contextTable.getClassSet(currentClass);
		if (rules == null)
		{
			return null;
		}

		CffIndexList foundRule = null;
		for (CffIndexList rule : rules.getRules())
		{
			// Input classes are matched forward from the glyph after the current one, and
			// backtrack classes backward from the glyph before it. Lookahead classes are matched
			// forward from the end of the input sequence; at position 5 with a second count of 3,
			// lookahead starts at 8. Rules are tried in stored order and the first full match
			// wins.
			if (LookupMatcherBase.matchClassSequence(run, currentPosition + 1, rule.getSecondValues(), this.contextTable.getInputClassDef(), true)
					&& LookupMatcherBase.matchClassSequence(run, currentPosition - 1, rule.getFirstValues(), this.contextTable.getBacktrackClassDef(), false)
					&& LookupMatcherBase.matchClassSequence(run, currentPosition + rule.getSecondCount(), rule.getThirdValues(), this.contextTable.getLookaheadClassDef(), true))
			{
				foundRule = rule;
				break;
			}
		}

		return foundRule;
	}

	// apply all replacement rules for provided glyph sequence
	private boolean applyRule(GlyphRun run, int[] currentPositionRef, CffIndexList rule)
	{
		int currentPosition = currentPositionRef[0];

		int index = 0;
		int ruleIndex = rule.getPairCount() > 0 ? 0 : rule.getPairCount();

		// go through glyphs covered by the rule, apply lookups on each of them
		while (index < rule.getSecondCount() && currentPosition < run.getGlyphCount())
		{
			int skip;
			while (GposHelper.shouldSkipGlyph(run.getGlyph(currentPosition).getGlyph(), run.getFont().getDefinitions().getGlyphClasses(), this.lookup, this.lookup.getFilter()))
			{
				currentPosition++;
				if (currentPosition == run.getGlyphCount())
				{
					currentPositionRef[0] = currentPosition;
					return true;
				}

				// skip ignored glyphs
			}

			skip = currentPosition;

			// is current glyph covered by rules, if so - apply the rules
			boolean applied = false;
			if (ruleIndex < rule.getPairCount() && index == TypeHelper.castToInt16(rule.getPair(ruleIndex).getSequenceIndex(), 8))
			{
				currentPositionRef[0] = currentPosition;
				applied = this.table.getNestedLookup(this.lookupIndex, TypeHelper.castToInt32(rule.getPair(ruleIndex).getLookupListIndex(), 8)).applyInRange(run, currentPositionRef, currentPosition + rule.getSecondCount());
				currentPosition = currentPositionRef[0];
				ruleIndex++;
			}

			// if not covered by rules - just skip the condition
			if (!applied)
			{
				currentPosition++;
				index++;
			}
			else
			{
				index = index + (currentPosition - skip);
			}
		}

		currentPositionRef[0] = currentPosition;
		return true;
	}
}
