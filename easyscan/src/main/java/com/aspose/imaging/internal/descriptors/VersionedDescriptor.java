/*
 * Represents a descriptor carrying a four-byte version number, a UTF-16 name, a class identifier
 * and an array of child properties. writeValue emits the type tag, the version, the name, the
 * class id, an item count and then each child through its own write. getSize sums the identifier
 * size, four bytes of version, a four-byte string length plus the string size, the class id size,
 * a four-byte count and each child's full size. The class id may never be null; setItems also
 * refuses null, although the constructor accepts a null items array.
 */
package com.aspose.imaging.internal.descriptors;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.adjustments2.ClassIdentifier;
import com.aspose.imaging.internal.adjustments2.PropertyBase;
import com.aspose.imaging.internal.pixelloaders.ByteConverter;
import com.aspose.imaging.internal.psd.PsdStreamHelper;

public final class VersionedDescriptor extends PropertyBase
{
	/**
	 * Versioned Descriptor Type
	 */
	public static final int VERSIONED_DESCRIPTOR_TYPE = 0x4F624172;

	/**
	 * Fixed at construction and written as four bytes right after the type tag.
	 */
	private final int version;

	private ClassIdentifier classId;

	private String name;

	private PropertyBase[] items;

	public VersionedDescriptor(String classIdName, String secondClassIdName, PropertyBase[] items)
	{
		// Convenience form that uses version 16, builds a new identifier from each name, and sets
		// the name to a single NUL character.
		this(16, new ClassIdentifier(classIdName), new ClassIdentifier(secondClassIdName), "\0", items);
	}

	public VersionedDescriptor(int version, ClassIdentifier identifier, ClassIdentifier classID, String name, PropertyBase[] items)
	{
		super(identifier);

		if (classID == null)
		   throw new ArgumentNullException("classID");

		this.version = version;
		this.classId = classID;
		this.name = name;
		this.items = items;
	}

	@Override
	public int getType()
	{
		return VERSIONED_DESCRIPTOR_TYPE;
	}

	// #region Properties

	public int getItemCount()
	{
		int result = 0;
		// Returns 0 for a null items array, so writeValue writes a zero count and skips its loop.
		if (this.getItems() != null)
			result = this.getItems().length;
		
		return result;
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
		if(value == null)
			throw new ArgumentNullException("value");

		this.items = value;
	}

	// #endregion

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
		total += 4;// version
		total += 4/*unicode string length*/ + PsdStreamHelper.getUnicodeStringSize(this.name);
		total += this.classId.getSize();
		total += 4;// count of items

		if(this.items != null)
		{
			for (PropertyBase item : this.items)
				total += item.getSize();
		}

		return total;
	}

	/**
	 * Writes the property to stream.
	 *
	 * @param container The stream.
	 */
	@Override
	protected void writeValue(StreamContainer container)
	{
		// write magic
		container.write(ByteConverter.toBytes(VERSIONED_DESCRIPTOR_TYPE));
		// write version
		container.write(ByteConverter.toBytes(this.version));
		// write name string	
		PsdStreamHelper.writeUtf16String(container, name);
		// write class id
		this.classId.write(container);
		// write items count
		int size = this.getItemCount();
		container.write(ByteConverter.toBytes(size));
		// write items
		PropertyBase[] items = this.getItems();
		// Loops up to the count already written, so the number of children in the stream matches
		// the count field.
		for (int i = 0; i < size; i++)
			items[i].write(container);
	}
}
