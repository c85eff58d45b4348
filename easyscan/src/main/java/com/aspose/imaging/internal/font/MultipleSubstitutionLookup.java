/*
 * Wraps every subtable of a multiple substitution lookup in a MultipleSubstitutionMatcher, placing
 * it at the same index in the inherited rules array.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.conversion.TypeHelper;
import com.aspose.imaging.internal.utils.StringFormatter;

class MultipleSubstitutionLookup extends ContextualLookupBase
{
	public MultipleSubstitutionLookup(GsubSubtableReader lookup, int lookupIndex)
	{
		super(lookup, lookupIndex);
	}

	@Override
	protected void initializeRules()
	{
		rules = new LookupApplier[lookup.getSubTables().size()];

		for (int i = 0; i < lookup.getSubTables().size(); i++)
		{

			// A subtable of any other class, e.g. a generic one, aborts with FontParseException
			// instead of being skipped.
			MultipleSubstitutionFormat1 format1 = TypeHelper.safeCast(lookup.getSubTables().get_Item(i), MultipleSubstitutionFormat1.class);

			if (format1 == null)
				throw new FontParseException(StringFormatter.format("Incorrect table passed for lookup {0}",
						(Object)TypeHelper.box(lookup.getLookupType())));

			rules[i] = new MultipleSubstitutionMatcher(format1, lookup);
		}
	}
}
