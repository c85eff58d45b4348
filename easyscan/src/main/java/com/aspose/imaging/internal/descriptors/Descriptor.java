/*
 * Represents a nested descriptor property made of a class identifier, a UTF-16 name and an array
 * of child properties, each written by its own write method. writeValue emits the type tag, the
 * name, the class id, an item count and then every child. getSize sums the identifier size, a
 * four-byte string length, the string size, the class id size, a four-byte count and each child's
 * getSize. The class id must not be null, while a null items array is treated as empty.
 */
package com.aspose.imaging.internal.descriptors;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.adjustments2.ClassIdentifier;
import com.aspose.imaging.internal.adjustments2.PropertyBase;
import com.aspose.imaging.internal.pixelloaders.ByteConverter;
import com.aspose.imaging.internal.psd.PsdStreamHelper;

public class Descriptor extends PropertyBase
{
	/**
	 * Descriptor Type
	 */
	public static final int DESCRIPTOR_TYPE = 0x4F626A63;

	private ClassIdentifier classId;

	private String name;

	private PropertyBase[] items;

	public Descriptor(ClassIdentifier identifier, ClassIdentifier classID, String name, PropertyBase[] items)
	{
		super(identifier);

		if (classID == null)
			throw new ArgumentNullException("classID");

		this.classId = classID;
		this.name = name;
		this.items = items;
	}

	@Override
	public int getType()
	{
		return DESCRIPTOR_TYPE;
	}

	// #region Properties

	@Override
	public int getSize()
	{
		int total = 0;
		// Starts from the identifier's size directly rather than from getHeaderSize, which this
		// class overrides to return the name's character count.
		total += 0 + getIdentifier().getSize();
		total += 4;// unicode string length
		total += PsdStreamHelper.getUnicodeStringSize(this.name);

		total += this.classId.getSize();

		total += 4;// count of items

		// A null items array adds nothing to the total and is written as a zero count in
		// writeValue.
		if (this.items != null)
		{
			for (PropertyBase item : this.items)
				total += item.getSize();
		}

		return total;
	}

	public String getName()
	{
		return this.name;
	}

	public void setName(String value)
	{
		this.name = value;
	}

	public ClassIdentifier getClassId()
	{
		return this.classId;
	}

	public void setClassId(ClassIdentifier value)
	{
		if (value == null)
			throw new ArgumentNullException("value");

		this.classId = value;
	}

	public PropertyBase[] getItems()
	{
		return this.items;
	}

	public void setItems(PropertyBase[] value)
	{
		this.items = value;
	}

	// #endregion

	@Override
	public int getHeaderSize()
	{
		// Returns the name's character count; a null name makes this throw a NullPointerException.
		return name.length();
	}

	@Override
	protected void writeValue(StreamContainer container)
	{
		container.write(ByteConverter.toBytes(DESCRIPTOR_TYPE));
		PsdStreamHelper.writeUtf16String(container, this.name);
		this.classId.write(container);

		if (this.items != null)
		{
			container.write(ByteConverter.toBytes(this.items.length));
			for (PropertyBase item : this.items)
				item.write(container);
		}
		else
		{
			container.write(ByteConverter.toBytes(0)); // empty array size
		}
	}
}
