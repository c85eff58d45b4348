/*
 * Reads the GSUB subtables of one lookup. For each offset it seeks to the subtable and reads its
 * 16-bit format word. It then uses the lookup's type and that format to build and parse the
 * matching subtable class, and falls back to GenericLookupSubtable for combinations it does not
 * model. Results are appended to the inherited subTables list in the same order as the offsets,
 * and the *Lookup classes walk that list by index to build their appliers. createEmpty supplies a
 * fresh instance of this reader.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.conversion.TypeHelper;
import com.aspose.imaging.system.collections.Generic.List;

class GsubSubtableReader extends LookupTable2
{
	/**
	 * Initializes a new instance of the <see cref="GsubSubtableReader"/> class.
	 */
	public GsubSubtableReader()
	{
	}

	/**
	 * Reads subtables for current lookup definitions.
	 *
	 * @param subTableOffsets The sub table offsets.
	 * @param reader The reader.
	 */
	@Override
	void readSubTables(List<Integer> subTableOffsets, BigEndianReader reader)
	{
		for (int i = 0; i < subTableOffsets.size(); i++)
		{
			// Subtable offsets are relative to the lookup's own offset; e.g. a lookup at 1000 with
			// entry 24 gives absolute position 1024.
			long subtableOffset = TypeHelper.toUInt32(TypeHelper.toInt64(this.offset, 10) + TypeHelper.toInt64(
					subTableOffsets.get_Item(i), 8), 10);
			reader.seek(subtableOffset);

			// Reading the format leaves the reader at subtableOffset + 2, where each subtable's
			// readSubtable expects to continue.
			int substFormat = TypeHelper.toUInt16(reader.readUInt16(), 8);

			// Every branch appends exactly one subtable before the next iteration, so subTables
			// index i always matches subTableOffsets index i.
			switch (this.lookupType)
			{
				case 1:
					switch (substFormat)
					{
						case 1:

							SingleSubstitutionFormat1 simpleSubst1 = LookupTable2.<SingleSubstitutionFormat1> readTable(
									new SingleSubstitutionFormat1(subtableOffset, substFormat), reader);
							this.subTables.addItem(simpleSubst1);
							continue;

						case 2:

							SingleSubstitutionFormat2 simpleSubst2 = LookupTable2.<SingleSubstitutionFormat2> readTable(
									new SingleSubstitutionFormat2(subtableOffset, substFormat), reader);
							this.subTables.addItem(simpleSubst2);
							continue;
					}

					// Single substitution formats other than 1 and 2 fall out of the inner switch
					// to this point.
					GenericLookupSubtable ls = LookupTable2.<GenericLookupSubtable> readTable(
							new GenericLookupSubtable(subtableOffset, substFormat), reader);
					this.subTables.addItem(ls);
					continue;

				case 2:
					// Type 2 ignores the format value; every subtable is parsed as
					// MultipleSubstitutionFormat1.
					MultipleSubstitutionFormat1 multipleTable = LookupTable2.<MultipleSubstitutionFormat1> readTable(
							new MultipleSubstitutionFormat1(subtableOffset, substFormat), reader);
					this.subTables.addItem(multipleTable);
					continue;

				case 3:
					AlternateSubstSubtable alternateSubst = LookupTable2.<AlternateSubstSubtable> readTable(
							new AlternateSubstSubtable(subtableOffset, substFormat), reader);
					this.subTables.addItem(alternateSubst);
					continue;

				case 4:
					LigatureSubstitutionSubtable ligSubst = LookupTable2.<LigatureSubstitutionSubtable> readTable(
							new LigatureSubstitutionSubtable(subtableOffset, substFormat), reader);
					this.subTables.addItem(ligSubst);
					continue;

				case 5:
					// Only format 2 is modelled for type 5; any other format is kept as a
					// GenericLookupSubtable.
					if (substFormat == 2)
					{
						ContextSubstitutionFormat2 contextFormat2 = LookupTable2.<ContextSubstitutionFormat2> readTable(
								new ContextSubstitutionFormat2(subtableOffset, substFormat), reader);
						this.subTables.addItem(contextFormat2);
						continue;
					}

					GenericLookupSubtable ls1 = LookupTable2.<GenericLookupSubtable> readTable(
							new GenericLookupSubtable(subtableOffset, substFormat), reader);
					this.subTables.addItem(ls1);
					continue;

				case 6:
					switch (substFormat)
					{
						case 2:
							// For type 6, format 2 is parsed with the ContextSubstitutionFormat1
							// class, which is the class ContextSubstitutionLookup casts format 2
							// subtables to.
							ContextSubstitutionFormat1 contextualFormat2 = LookupTable2.<ContextSubstitutionFormat1> readTable(
									new ContextSubstitutionFormat1(subtableOffset, substFormat), reader);
							this.subTables.addItem(contextualFormat2);

							continue;
						case 3:

							ContextSubstitutionFormat3 contextualFormat3 = LookupTable2.<ContextSubstitutionFormat3> readTable(
									new ContextSubstitutionFormat3(subtableOffset, substFormat), reader);
							this.subTables.addItem(contextualFormat3);

							continue;
					}

					// Type 6 formats other than 2 and 3 are kept as generic subtables.
					GenericLookupSubtable ls2 = LookupTable2.<GenericLookupSubtable> readTable(
							new GenericLookupSubtable(subtableOffset, substFormat), reader);
					this.subTables.addItem(ls2);
					continue;

				default:
					// Any other lookup type is kept as a generic subtable, so it still occupies
					// its slot in subTables.
					GenericLookupSubtable ls3 = LookupTable2.<GenericLookupSubtable> readTable(
							new GenericLookupSubtable(subtableOffset, substFormat), reader);
					this.subTables.addItem(ls3);
					break;
			}
		}
	}

	/**
	 * Creates a new empty reader.
	 *
	 * @return The new reader.
	 */
	GsubSubtableReader newInstance()
	{
		return new GsubSubtableReader();
	}

	@Override
	LookupTable2 createEmpty()
	{
		// Delegates to newInstance, so both methods return a fresh, unread GsubSubtableReader.
		return this.newInstance();
	}
}
