/*
 * Parses a font's CFF table lazily: the first getTableOffset call runs load, which reaches
 * readBody, where the source's CFF reader parses the font at this table's data offset and the
 * source state is flagged as modified.
 */
package com.aspose.imaging.internal.font;

/**
 * The CFF (Compact Font Format) table of a font.
 */
public class CffTable extends FontTable
{
	final static String TAG = "cff";
	final static String TAG_SHORT = "cff";
	final static String TAG_PADDED = "cff ";

	private CffFont2 cffFont;

	CffTable(FontStream stream, long tag, long checkSum, long length) {
		super(stream, tag, checkSum, length);
	}

	public static java.lang.String getTableTag() {
		return TAG;
	}

	public CffFont2 getTableOffset() {
		load();
		return cffFont;
	}

	@Override
	void readHeader(WoffInputStream reader)
	{
		super.readHeader(reader);
	}

	@Override
	void readBody(WoffInputStream reader)
	{
		super.readBody(reader);
		// The mask reads the data offset as unsigned 32-bit, so an offset above the int range
		// still seeks forward.
		reader.seek(getDataOffset() & 0xffffffffL);
		cffFont = (CffFont2)getSource().getCffReader().readFont();
		cffFont.setOffset(getDataOffset());
		getSource().getState().setModified(true);
	}
}
