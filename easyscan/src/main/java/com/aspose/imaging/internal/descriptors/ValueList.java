/*
 * Holds an ordered list of child properties as a descriptor property. setItems replaces the whole
 * list, and getItems returns a fresh array built from it. Children are written without their
 * identifiers, so getSize subtracts each child's identifier size from its full size after adding
 * the type tag and the four-byte count.
 */
package com.aspose.imaging.internal.descriptors;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.adjustments2.ClassIdentifier;
import com.aspose.imaging.internal.adjustments2.PropertyBase;
import com.aspose.imaging.internal.arrays.ArrayHelper;
import com.aspose.imaging.internal.pixelloaders.ByteConverter;
import com.aspose.imaging.system.collections.Generic.List;

public final class ValueList extends PropertyBase
{
	/**
	 * Value List Type
	 */
	public static final int VALUE_LIST_TYPE = 0x6F626A20;

	/**
	 * List items
	 */
	private final List<PropertyBase> items = new List<PropertyBase>();

	public ValueList(ClassIdentifier identifier)
	{
		super(identifier);
	}

	@Override
	public int getType()
	{
		return VALUE_LIST_TYPE;
	}

	public PropertyBase[] getItems()
	{
		return this.items.toArray(new PropertyBase[0]);
	}

	public void setItems(PropertyBase[] items)
	{
		// Clears before adding, so a null argument leaves the list empty instead of keeping the
		// old items.
		this.items.clear();

		if(items != null)
			this.items.addRange(ArrayHelper.toEnumerable(items));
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
		total += 0 + getIdentifier().getSize();
		total += 4;// list type
		total += 4;// count of items

		for(PropertyBase item : this.items)
			total += item.getSize() - item.getIdentifier().getSize();

		return total;
	}

	@Override
	protected void writeValue(StreamContainer container)
	{
		container.write(ByteConverter.toBytes(VALUE_LIST_TYPE));
		this.getItems();
		// The count is taken from a fresh array built from the list, and the loop below iterates
		// another fresh copy of the same items.
		container.write(ByteConverter.toBytes(this.getItems().length));

		for (PropertyBase prop : this.getItems())
			prop.writeWithoutIdentifier(container);
	}
}
