/*
 * Wraps each subtable of a ligature substitution lookup in a LigatureMatcher bound to that lookup,
 * filling the inherited rules array slot for slot.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.conversion.TypeHelper;
import com.aspose.imaging.internal.utils.StringFormatter;

class LigatureSubstitutionLookup extends ContextualLookupBase
{
	LigatureSubstitutionLookup(GsubSubtableReader lookup, int lookupIndex)
	{
		super(lookup, lookupIndex);
	}

	@Override
	protected void initializeRules()
	{
		rules = new LookupApplier[lookup.getSubTables().size()];

		for (int i = 0; i < lookup.getSubTables().size(); i++)
		{
			// Any subtable not parsed as LigatureSubstitutionSubtable stops initialisation with
			// FontParseException instead of being skipped.
			LigatureSubstitutionSubtable ligatureSubtable = TypeHelper.safeCast(lookup.getSubTables().get_Item(i), LigatureSubstitutionSubtable.class);

			if (ligatureSubtable == null)
				throw new FontParseException(StringFormatter.format("Incorrect table passed for lookup {0}",
						(Object)TypeHelper.box(lookup.getLookupType())));

			rules[i] = new LigatureMatcher(ligatureSubtable, lookup);
		}
	}
}
