/*
 * Creates one SingleSubstitutionMatcher per subtable of a single substitution lookup. Only format
 * 2 subtables are accepted, so a lookup that contains a format 1 or generic subtable fails during
 * initialisation.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.conversion.TypeHelper;
import com.aspose.imaging.internal.utils.StringFormatter;

class SingleSubstitutionLookup extends ContextualLookupBase
{
	SingleSubstitutionLookup(GsubSubtableReader lookup, int lookupIndex)
	{
		super(lookup, lookupIndex);
	}

	@Override
	protected void initializeRules()
	{
		rules = new LookupApplier[lookup.getSubTables().size()];

		for (int i = 0; i < lookup.getSubTables().size(); i++)
		{
			// The format is checked before the cast, so unsupported formats raise FeatureException
			// rather than FontParseException.
			if (lookup.getSubTables().get_Item(i).getFormat() != 2)
			{
				throw new FeatureException(StringFormatter.format("Unsupported format {1} for lookup type: {0}",
						(Object)TypeHelper.box(lookup.getLookupType()),
						(Object)TypeHelper.box(lookup.getSubTables().get_Item(i).getFormat())));
			}

			// This is reached only for format 2, but the cast still fails if the subtable was not
			// parsed as SingleSubstitutionFormat2.
			SingleSubstitutionFormat2 format2 = TypeHelper.safeCast(lookup.getSubTables().get_Item(i), SingleSubstitutionFormat2.class);

			if (format2 == null)
				throw new FontParseException(StringFormatter.format("Incorrect table passed for lookup {0}",
						(Object)TypeHelper.box(lookup.getLookupType())));

			rules[i] = new SingleSubstitutionMatcher(format2, lookup);
		}
	}
}
