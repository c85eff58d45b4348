/*
 * Builds one ContextLookupApplier per subtable of a contextual substitution lookup, keeping
 * subtable order. Each applier gets the lookup, its index and the resolver it uses to find nested
 * lookups. Only format 2 subtables are accepted: any other format raises FeatureException before
 * the type check.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.conversion.TypeHelper;
import com.aspose.imaging.internal.systemtypes.StringFormatter;

class ContextLookupSubtables extends ContextualLookupBase
{
	private ClassDefinitions lookupResolver;

	ContextLookupSubtables(GsubSubtableReader reader, int lookupIndex, ClassDefinitions lookupResolver)
	{
		super(reader, lookupIndex);
		this.lookupResolver = lookupResolver;
	}

	@Override
	protected void initializeRules()
	{
		rules = new LookupApplier[lookup.getSubTables().size()];
		for (int i = 0; i < lookup.getSubTables().size(); i++)
		{
			// we support only format 2
			if (lookup.getSubTables().get_Item(i).getFormat() != 2)
			{
				throw new FeatureException(StringFormatter.format("Unsupported format {1} for lookup type: {0}", new Object[] { TypeHelper.box(lookup.getLookupType()), TypeHelper.box(lookup.getSubTables().get_Item(i).getFormat()) }));
			}

			// A format 2 subtable that is not a ContextSubstitutionFormat2 still fails, with
			// FontParseException.
			ContextSubstitutionFormat2 table = TypeHelper.castAs(lookup.getSubTables().get_Item(i), ContextSubstitutionFormat2.class);
			if (table == null)
			{
				throw new FontParseException(StringFormatter.format("Incorrect table passed for lookup {0}", new Object[] { TypeHelper.box(lookup.getLookupType()) }));
			}

			rules[i] = new ContextLookupApplier(table, lookup, lookupIndex, lookupResolver);
		}
	}
}
