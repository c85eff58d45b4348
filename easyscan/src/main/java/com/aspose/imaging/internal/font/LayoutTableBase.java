/*
 * Shared header parsing for layout tables. readHeader seeks to the table data, reads the version
 * and three offsets, and parses the script and feature lists. It then has the subclass read the
 * lookup list through readSubtable, before the base FontTable header step. parsed becomes true
 * only after all of these succeed.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.conversion.TypeHelper;

abstract class LayoutTableBase extends FontTable implements TableEntry
{
	protected float version;
	protected ScriptList scriptList;
	protected FeatureListTable featureList;
	protected boolean parsed;

	LayoutTableBase(FontProgram font, FontSource fontFile)
	{
		super(font, fontFile);
		parsed = false;
	}

	LayoutTableBase(FontStream stream, long offset, long compressedLength, long actualLength)
	{
		super(stream, offset, compressedLength, actualLength);
		parsed = false;
	}

	public float getVersion()
	{
		return version;
	}

	public ScriptList getScriptList()
	{
		return scriptList;
	}

	public FeatureListTable getFeatureList()
	{
		return featureList;
	}

	@Override
	public boolean isParsed()
	{
		return parsed;
	}

	@Override
	void readHeader(BigEndianReader reader)
	{
		// All three header offsets are relative to this data offset.
		reader.seek(TypeHelper.castToUInt32(this.getDataOffset(), 10));
		try
		{
			version = reader.readFixed();
			int scripListOffset = reader.readUInt16();
			int featureListOffset = reader.readUInt16();
			int lookupListOffset = reader.readUInt16();
			scriptList = TableReader.readTableAt(new ScriptList(TypeHelper.castToUInt32(TypeHelper.castToInt64(this.getDataOffset(), 10) + TypeHelper.castToInt64(scripListOffset, 8), 10)), reader);
			featureList = TableReader.readTableAt(new FeatureListTable(TypeHelper.castToUInt32(TypeHelper.castToInt64(this.getDataOffset(), 10) + TypeHelper.castToInt64(featureListOffset, 8), 10)), reader);
			// The lookup list layout differs per subclass, so only its offset is passed on.
			readSubtable(lookupListOffset, reader);
			super.readHeader(reader);
			// Format, feature and parse errors are caught below without rethrowing, which leaves
			// parsed false and keeps any fields already read. Other runtime exceptions propagate.
			parsed = true;
		}
		catch (TableFormatException | FeatureException | FontParseException ex)
		{
		}
		catch (java.lang.RuntimeException ex)
		{
			throw ex;
		}
	}

	abstract void readSubtable(int offset, BigEndianReader reader);
}
