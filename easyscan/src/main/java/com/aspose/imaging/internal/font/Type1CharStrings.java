/*
 * Parses the Type 1 charstrings section as two child containers, a PrivateDictionary followed by a
 * BinaryEntry, with empty opening and closing markers. onEntryParsed collects each
 * PrivateDictionary builder into entries and keeps the BinaryEntry's bytes as data.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.runtime.TypeHelper;

class Type1CharStrings extends ContainerBase
{
	private byte[] data;
	private ElementList entries;

	public Type1CharStrings(DocumentContext context)
	{
		super(context, null);
		super.setChildren(new ContainerBase[]{
			new PrivateDictionary(context, this, true, true),
			new BinaryEntry(context, this)
		});
		closingMarkers = new byte[][] {};
		this.openingMarkers = new byte[][] {};
	}

	public byte[] getData()
	{
		return this.data;
	}

	public void setData(byte[] value)
	{
		this.data = value;
	}

	public ElementList getEntries()
	{
		return this.entries;
	}

	public void setEntries(ElementList value)
	{
		this.entries = value;
	}

	/**
	 * Starts at child 0 from offset 0; tryGetOpening always reports success, so parseEntry always
	 * runs.
	 */
	public void loadCharStrings()
	{
		int offset = 0;
		byte[][] entryHolder = {null};
		int entryIndex = 0;
		int[] entryIndexHolder = {entryIndex};
		boolean found = tryGetOpening(0, entryHolder, entryIndexHolder);
		byte[] entry = entryHolder[0];
		entryIndex = entryIndexHolder[0];
		if (found)
		{
			int[] offsetHolder = {offset};
			super.parseEntry(entryIndex, offsetHolder);
			offset = offsetHolder[0];
		}
	}

	@Override
	protected boolean tryGetOpening(int ID, byte[][] entry, int[] entryIndex)
	{
		entryIndex[0] = ID;
		entry[0] = new byte[0];
		return true;
	}

	@Override
	protected byte[] getClosing(int ID, int[] entryIndex)
	{
		entryIndex[0] = -1;
		// Only the last child gets a closing marker, an empty one; for any other ID this returns
		// null and sets entryIndex to -1.
		if (ID == children.length - 1)
		{
			entryIndex[0] = ID;
			return new byte[0];
		}
		return null;
	}

	@Override
	public void reset()
	{
		// entries is null until reset or setEntries assigns it, and onEntryParsed adds to it.
		setEntries(new ElementList());
		setData((byte[])null);
		super.reset();
	}

	@Override
	protected void beginEntry(int entryIndex)
	{
		super.beginEntry(entryIndex);
	}

	@Override
	public void onEntryParsed(Object entry)
	{
		PrivateDictionary type1private;
		if ((type1private = TypeHelper.as(entry, PrivateDictionary.class)) != null)
		{
			getEntries().add(type1private.getBuilder());
		}
		BinaryEntry reservedEntry;

		if ((reservedEntry = TypeHelper.as(entry, BinaryEntry.class)) != null)
		{
			setData(reservedEntry.getData());
		}
		super.onEntryParsed(entry);
	}
}
