package com.aspose.imaging.internal.descriptors;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.adjustments2.ClassIdentifier;
import com.aspose.imaging.internal.adjustments2.PropertyBase;
import com.aspose.imaging.internal.pixelloaders.ByteConverter;
import com.aspose.imaging.system.collections.Generic.List;

/**
 * This class can contain a list (array) of the same type of object.
 */
public final class ItemList extends PropertyBase
{
	/**
	 * List Type
	 */
	public static final int LIST_TYPE = 0x566C4C73;

	/**
	 * List items
	 */
	private final List<PropertyBase> items = new List<PropertyBase>();

	/**
	 * Starts with an empty list; items are added through setItems.
	 */
	public ItemList(ClassIdentifier identifier)
	{
		super(identifier);
	}

	public static ItemList create(ClassIdentifier identifier, PropertyBase[] items)
	{
		ItemList result = new ItemList(identifier);
		result.setItems(items);
		return result;
	}

	@Override
	public int getType()
	{
		return LIST_TYPE;
	}

	/**
	 * Gets the count of items in the list.
	 * 
	 * @return The count of items in the list.
	 */
	public int getCount()
	{
		return items.size();
	}

	/**
	 * Gets the array of items in the list.
	 * 
	 * @return The array of items in the list.
	 */
	public PropertyBase[] getItems()
	{
		// Returns a fresh array, so changing it leaves the list unchanged.
		return this.items.toArray(new PropertyBase[0]);
	}

	/**
	 * Sets the array of items in the list
	 * 
	 * @param items
	 *            The array of items in the list.
	 */
	public void setItems(PropertyBase[] items)
	{
		// Replaces the contents; null leaves the list empty.
		this.items.clear();
		if (items != null)
			this.items.addRange(items);
	}

	/**
	 * Gets the size.
	 * 
	 * @return The size.
	 */
	@Override
	public int getSize()
	{
		int total = 0;
		// The list's own identifier is counted, plus 4 bytes for the tag and 4 for the count.
		total += 0 + getIdentifier().getSize();
		total += 4;// list type
		total += 4;// count of items

		// items are written without their identifiers
		for (PropertyBase item : this.items)
			total += item.getSize() - item.getIdentifier().getSize();

		return total;
	}

	/**
	 * Writes the property to stream.
	 * 
	 * @param container
	 *            The stream.
	 */
	@Override
	protected void writeValue(StreamContainer container)
	{
		container.write(ByteConverter.toBytes(LIST_TYPE));
		// The count is written before the items so a reader knows how many follow.
		container.write(ByteConverter.toBytes(this.getCount()));

		for (PropertyBase prop : this.getItems())
			prop.writeWithoutIdentifier(container);
	}
}
