/*
 * Extends the enum reference with a class identifier and an optional UTF-16 name, written ahead of
 * the inherited type and value identifiers. writeValue replaces the parent's output entirely: it
 * writes its own type tag, the name and the class id, then the type id and enum name read through
 * the inherited getters. getSize builds on the parent's total and adds the name size and the class
 * id size.
 */
package com.aspose.imaging.internal.descriptors;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.adjustments2.ClassIdentifier;
import com.aspose.imaging.internal.pixelloaders.ByteConverter;
import com.aspose.imaging.internal.psd.PsdStreamHelper;

public final class NamedEnumReference extends EnumReference
{
	/**
	 * Named Enum Reference Type
	 */
	public static final int NAMED_ENUM_REFERENCE_TYPE = 0x456E6D72;

	private ClassIdentifier classId;

	private String name;

	public NamedEnumReference(ClassIdentifier identifier, ClassIdentifier classID, ClassIdentifier typeID, ClassIdentifier enumName)
	{
		// The parent constructor rejects null type and enum identifiers before this class checks
		// its own class id.
		super(identifier, typeID, enumName);

		if (classID == null)
			throw new ArgumentNullException("classID");

		this.classId = classID;
	}

	@Override
	public int getType()
	{
		return ENUM_REFERENCE_TYPE;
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

	@Override
	public int getSize()
	{
		return super.getSize() + PsdStreamHelper.getUnicodeStringSize(this.name) + this.classId.getSize();
	}

	@Override
	protected void writeValue(StreamContainer container)
	{
		container.write(ByteConverter.toBytes(NAMED_ENUM_REFERENCE_TYPE));
		PsdStreamHelper.writeUtf16String(container, name);
		this.classId.write(container);

		this.getTypeId().write(container);
		this.getEnumName().write(container);
	}
}
