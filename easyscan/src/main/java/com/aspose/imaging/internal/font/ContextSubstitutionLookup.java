/*
 * Builds one applier per subtable of a substitution lookup, choosing the applier class from each
 * subtable's format and giving each the ClassDefinitions table supplied at construction. Format 2
 * subtables are handled by ChainContextApplier over ContextSubstitutionFormat1 data, and format 3
 * by ContextFormat3Applier. Any other format, format 1 included, stops with FeatureException.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.conversion.TypeHelper;
import com.aspose.imaging.internal.utils.StringFormatter;

class ContextSubstitutionLookup extends ContextualLookupBase
{
	private ClassDefinitions contextTable;

	ContextSubstitutionLookup(GsubSubtableReader lookup, int lookupIndex, ClassDefinitions contextTable)
	{
		super(lookup, lookupIndex);
		this.contextTable = contextTable;
	}

	@Override
	protected void initializeRules()
	{
		// rules[i] always belongs to subtable i, because the loop fills every slot or throws.
		rules = new LookupApplier[lookup.getSubTables().size()];

		for (int i = 0; i < lookup.getSubTables().size(); i++)
		{
			switch (lookup.getSubTables().get_Item(i).getFormat())
			{
				case 2:
					// A format 2 subtable that was not parsed as ContextSubstitutionFormat1 fails
					// the cast and is reported as a parse error; GsubSubtableReader builds that
					// class for lookup type 6, format 2.
					ContextSubstitutionFormat1 format1 = TypeHelper.safeCast(lookup.getSubTables().get_Item(i), ContextSubstitutionFormat1.class);

					if (format1 == null)
						throw new FontParseException(StringFormatter.format("Incorrect table passed for lookup {0}",
								(Object)TypeHelper.box(lookup.getLookupType())));

					rules[i] = new ChainContextApplier(format1, lookup, lookupIndex, contextTable);

					break;
				case 3:
					ContextSubstitutionFormat3 format3 = TypeHelper.safeCast(lookup.getSubTables().get_Item(i), ContextSubstitutionFormat3.class);

					if (format3 == null)
						throw new FontParseException(StringFormatter.format("Incorrect table passed for lookup {0}",
								(Object)TypeHelper.box(lookup.getLookupType())));

					rules[i] = new ContextFormat3Applier(format3, lookup, lookupIndex, contextTable);

					break;
				default:
					// The placeholders are indexed, so {0} receives the lookup type and {1} the
					// subtable format, even though {1} appears first in the text.
					throw new FeatureException(StringFormatter.format("Unsupported format {1} for lookup type: {0}",
							(Object)TypeHelper.box(lookup.getLookupType()), (Object)TypeHelper.box(lookup.getSubTables().get_Item(i).getFormat())));
			}
		}
	}
}
