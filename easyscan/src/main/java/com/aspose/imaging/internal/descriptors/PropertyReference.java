/*
 * Represents a reference to a property of a class as a descriptor property, combining a required
 * class identifier, an optional UTF-16 name and a 32-bit value. writeValue emits the type tag, the
 * name, the class identifier and the value in that order. getSize adds the class id size, the name
 * size and four bytes for the value to the header size.
 */
package com.aspose.imaging.internal.descriptors;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.adjustments2.ClassIdentifier;
import com.aspose.imaging.internal.adjustments2.PropertyBase;
import com.aspose.imaging.internal.pixelloaders.ByteConverter;
import com.aspose.imaging.internal.psd.PsdStreamHelper;

public final class PropertyReference extends PropertyBase
{
	/**
	 * Property Reference Type
	 */
	public static final int PROPERTY_TYPE = 0x72656C65;

	private ClassIdentifier classId;

	private String name;

	/**
	 * Written as four raw bytes after the class identifier; it stays 0 until setValue is called.
	 */
	private int value;

	public PropertyReference(ClassIdentifier identifier, ClassIdentifier classId)
	{
		super(identifier);

		// Rejected here and in setClassId because getSize and writeValue dereference the class id
		// without checks.
		if (classId == null)
			throw new ArgumentNullException("classID");

		this.classId = classId;
	}

	@Override
	public int getType()
	{
		return PROPERTY_TYPE;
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

	public int getValue()
	{
		return this.value;
	}

	public void setValue(int value)
	{
		this.value = value;
	}

	@Override
	public int getSize()
	{
		return getHeaderSize() + this.classId.getSize() + PsdStreamHelper.getUnicodeStringSize(this.name) + 4;//value
	}

	@Override
	protected void writeValue(StreamContainer container)
	{
		container.write(ByteConverter.toBytes(PROPERTY_TYPE));

		// write class name
		PsdStreamHelper.writeUtf16String(container, name);
		//write classIdentifier
		this.classId.write(container);
		//write value
		container.write(ByteConverter.toBytes(this.value));
	}
}
