/*
 * Holds an enumerated value as a descriptor property: a type identifier naming the enumeration and
 * a second identifier naming the chosen value. Both must be non-null in the constructor and the
 * setters, since getSize and writeValue call methods on them without checks. The class is not
 * final: NamedEnumReference extends it and reads the two identifiers back through the getters.
 */
package com.aspose.imaging.internal.descriptors;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.adjustments2.ClassIdentifier;
import com.aspose.imaging.internal.adjustments2.PropertyBase;
import com.aspose.imaging.internal.pixelloaders.ByteConverter;

public class EnumReference extends PropertyBase
{
	/**
	 * Enum Reference Type
	 */
	public static final int ENUM_REFERENCE_TYPE = 0x656E756D;

	private ClassIdentifier typeId;

	private ClassIdentifier enumName;

	public EnumReference(ClassIdentifier identifier, ClassIdentifier typeID, ClassIdentifier enumName)
	{
		super(identifier);

		if (typeID == null)
			throw new ArgumentNullException("typeID");

		if (enumName == null)
			throw new ArgumentNullException("enumName");

		this.typeId = typeID;
		this.enumName = enumName;
	}

	@Override
	public int getType()
	{
		return ENUM_REFERENCE_TYPE;
	}

	public ClassIdentifier getTypeId()
	{
		return this.typeId;
	}

	public void setTypeId(ClassIdentifier value)
	{
		if (value == null)
			throw new ArgumentNullException("value");

		this.typeId = value;
	}

	public ClassIdentifier getEnumName()
	{
		return this.enumName;
	}

	public void setEnumName(ClassIdentifier value)
	{
		if (value == null)
			throw new ArgumentNullException("value");

		this.enumName = value;
	}

	@Override
	public int getSize()
	{
		// Header plus the sizes of both identifiers, which writeValue emits type id first, then
		// enum name.
		return getHeaderSize() + this.typeId.getSize() + this.enumName.getSize();
	}

	@Override
	protected void writeValue(StreamContainer container)
	{
		container.write(ByteConverter.toBytes(ENUM_REFERENCE_TYPE));
		this.typeId.write(container);
		this.enumName.write(container);
	}
}
