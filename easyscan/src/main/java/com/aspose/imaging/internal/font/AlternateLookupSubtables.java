/*
 * Builds one alternate-substitution rule applier per subtable of the lookup, keeping subtable
 * order, so rules[i] wraps subtable i.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.conversion.TypeHelper;
import com.aspose.imaging.internal.systemtypes.StringFormatter;

class AlternateLookupSubtables extends ContextualLookupBase
{
	AlternateLookupSubtables(GsubSubtableReader reader, int lookupIndex)
	{
		super(reader, lookupIndex);
	}

	@Override
	protected void initializeRules()
	{
		rules = new LookupApplier[lookup.getSubTables().size()];
		for (int i = 0; i < lookup.getSubTables().size(); i++)
		{
			AlternateSubstSubtable table = TypeHelper.castAs(lookup.getSubTables().get_Item(i), AlternateSubstSubtable.class);

			// Initialization stops at the first subtable that is not an AlternateSubstSubtable.
			// The message names only the lookup type, not which subtable failed.
			if (table == null)
			{
				throw new FontParseException(StringFormatter.format("Incorrect table passed for lookup {0}", new Object[] { TypeHelper.box(lookup.getLookupType()) }));
			}

			rules[i] = new AlternateRuleApplier(table);
		}
	}
}
