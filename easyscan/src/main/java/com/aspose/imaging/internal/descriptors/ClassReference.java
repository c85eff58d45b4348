/*
 * Describes a reference to a class as a descriptor property: a caller-chosen four-byte key, an
 * optional UTF-16 name and a required class identifier. The key given to the constructor serves
 * both as the value of getType and as the tag written first by writeValue. The public constants
 * CLASS_TYPE, TYPE_KEY and REFERENCE_TYPE are not read inside this class.
 */
package com.aspose.imaging.internal.descriptors;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.adjustments2.ClassIdentifier;
import com.aspose.imaging.internal.adjustments2.PropertyBase;
import com.aspose.imaging.internal.pixelloaders.ByteConverter;
import com.aspose.imaging.internal.psd.PsdStreamHelper;

public final class ClassReference extends PropertyBase
{
	/**
	 * Class Reference Type
	 */
	public static final int CLASS_TYPE = 0x436C7373;

	public static final int TYPE_KEY = 0x74797065;

	public static final int REFERENCE_TYPE = 0x476C6243;

	/**
	 * Fixed at construction; getType returns it and writeValue writes it as the leading four
	 * bytes.
	 */
	private final int key;

	private ClassIdentifier classId;

	private String name;

	public ClassReference(ClassIdentifier identifier, ClassIdentifier classId, int key)
	{
		super(identifier);

		// A null class id is rejected up front because getSize and writeValue dereference it
		// without checks.
		if (classId == null)
			throw new ArgumentNullException("classID");

		this.classId = classId;
		this.key = key;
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

	@Override
	public int getType()
	{
		return key;
	}

	public String getName()
	{
		return this.name;
	}

	public void setName(String value)
	{
		this.name = value;
	}

	@Override
	public int getSize()
	{
		// Header plus the class identifier's size plus the size PsdStreamHelper reports for the
		// name; the order of the terms is irrelevant because the method only sums.
		return getHeaderSize() + this.classId.getSize() + PsdStreamHelper.getUnicodeStringSize(this.name);
	}

	@Override
	protected void writeValue(StreamContainer container)
	{
		container.write(ByteConverter.toBytes(key));
		// The name precedes the class identifier in the written stream.
		PsdStreamHelper.writeUtf16String(container, name);
		this.classId.write(container);
	}
}
