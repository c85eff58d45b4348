/*
 * Applies a class-based contextual substitution rule at one glyph. It checks coverage, takes the
 * glyph's class from the class definition, and picks the first matching rule of that class's rule
 * set. For each lookup record of the rule, the nested lookup named by its lookup list index runs
 * from the record's sequence offset, bounded by the end of the matched sequence. On success,
 * index[0] is moved to the last glyph of the match.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.conversion.TypeHelper;
import com.aspose.imaging.internal.systemtypes.StringFormatter;

class ContextLookupApplier implements LookupApplier
{
	private ContextSubstitutionFormat2 table;
	private LookupTable2 subtable;
	private ClassDefinitions nestedLookups;
	private int lookupIndex;

	ContextLookupApplier(ContextSubstitutionFormat2 table, LookupTable2 subtable, int lookupIndex, ClassDefinitions nestedLookups)
	{
		this.table = table;
		this.subtable = subtable;
		this.nestedLookups = nestedLookups;
		this.lookupIndex = lookupIndex;
	}

	@Override
	public boolean apply(GlyphRun run, int[] index)
	{
		// in the given context coverage table, find matching glyph
		if (!(this.table.getCoverage()).containsGlyph(run.getGlyph(index[0]).getGlyph()))
		{
			return false;
		}

		// now find matching class
		int currentClass = this.table.getClassDef().getGlyphClass(run.getGlyph(index[0]).getGlyph());

		ClassSubtable rule = findRule(run, index[0], currentClass);

		if (rule == null)
		{
			return false;
		}

		// now take actions specified in the rule
		boolean applied = false;
		for (int i = 0; i < rule.getRangeCount(); i++)
		{
			// The nested lookup starts at the current index plus the record's sequence index;
			// index 4 with sequence index 2 starts at glyph 6.
			int notificationIndex = applied ? index[0] - TypeHelper.castToInt32(rule.getRange(i).getSequenceIndex(), 8) : index[0] + TypeHelper.castToInt32(rule.getRange(i).getSequenceIndex(), 8);

			// can't apply the match
			if (applied && notificationIndex < 0)
			{
				throw new FontParseException(StringFormatter.format("Incorrect sequence index in Lookup record #{0} in lookup {1}", new Object[] { TypeHelper.box(i), table.getDescription() }));
			}

			// A start past the glyph count is rejected as a bad sequence index, while a start
			// equal to the count is still allowed.
			if (!applied && notificationIndex > run.getGlyphCount())
			{
				throw new FontParseException(StringFormatter.format("Incorrect sequence index in Lookup record #{0} in lookup {1}", new Object[] { TypeHelper.box(i), table.getDescription() }));
			}

			int[] indexContainer = new int[] { notificationIndex };

			// The range end index[0] + glyphCount keeps the nested lookup inside the matched input
			// sequence.
			this.nestedLookups.getNestedLookup(lookupIndex, TypeHelper.castToInt32(rule.getRange(i).getLookupListIndex(), 8))
					.applyInRange(run, indexContainer, index[0] + rule.getGlyphCount());

			notificationIndex = indexContainer[0];
		}

		if (!applied)
		{
			// A 3-glyph rule matched at index 4 moves the index to 6, the last glyph of the match.
			index[0] += rule.getGlyphCount() - 1;
		}

		return true;
	}

	private ClassSubtable findRule(GlyphRun run, int currentPosition, int currentClass)
	{
		ClassRuleSet contextRules = table.getRule(currentClass);
		if (contextRules == null)
		{
			return null;
		}

		int ruleIndex = 0;
		for (ClassSubtable rule : contextRules.getRules())
		{
			// Classes are compared from the glyph after the current one, and the first matching
			// rule in set order is returned.
			if (LookupMatcherBase.matchClassSequence(run, currentPosition + 1, rule.getIndices(),
					this.table.getClassDef(), ruleIndex == 0))
			{
				return rule;
			}
		}

		return null;
	}
}
