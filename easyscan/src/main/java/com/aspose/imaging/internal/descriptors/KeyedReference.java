package com.aspose.imaging.internal.descriptors;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.adjustments2.ClassIdentifier;
import com.aspose.imaging.internal.adjustments2.PropertyBase;
import com.aspose.imaging.internal.pixelloaders.ByteConverter;
import com.aspose.imaging.internal.psd.PsdStreamHelper;

/**
 * Reference naming a property by class id and key id, with an optional UTF-16 name.
 */
public final class KeyedReference extends PropertyBase
{
	/**
	 * Keyed Reference Type
	 */
	public static final int KEYED_REFERENCE_TYPE = 0x70726F70;

	/**
	 * The class id.
	 */
	private ClassIdentifier classId;

	/**
	 * Class id of a property
	 */
	private ClassIdentifier keyId;

	/**
	 * Property name
	 */
	private String name;

	public KeyedReference(ClassIdentifier identifier, ClassIdentifier classID, ClassIdentifier keyID)
	{
		super(identifier);

		// Both ids are written and sized unconditionally, so neither may be null.
		if (classID == null)
			throw new ArgumentNullException("classID");

		if (keyID == null)
			throw new ArgumentNullException("keyID");

		this.classId = classID;
		this.keyId = keyID;
	}

	@Override
	public int getType()
	{
		return KEYED_REFERENCE_TYPE;
	}

	/**
	 * Gets the name.
	 * 
	 * @return The name.
	 */
	public String getName()
	{
		return this.name;
	}

	/**
	 * Sets the name.
	 * 
	 * @param value
	 *            The name.
	 */
	public void setName(String value)
	{
		this.name = value;
	}

	/**
	 * Gets the class id.
	 * 
	 * @return The class id.
	 */
	public ClassIdentifier getClassId()
	{
		return this.classId;
	}

	/**
	 * Sets the class id.
	 * 
	 * @param value
	 *            The class id.
	 * @exception ArgumentNullException
	 *                The value is null.
	 */
	public void setClassId(ClassIdentifier value)
	{
		if (value == null)
			throw new ArgumentNullException("value");

		this.classId = value;
	}

	/**
	 * Gets the key id.
	 * 
	 * @return The key id.
	 */
	public ClassIdentifier getKeyId()
	{
		return this.keyId;
	}

	/**
	 * Sets the key id.
	 * 
	 * @param value
	 *            The key id.
	 */
	public void setKeyId(ClassIdentifier value)
	{
		if (value == null)
			throw new ArgumentNullException("value");

		this.keyId = value;
	}

	@Override
	public int getSize()
	{
		// The size sums the header, name, class id and key id, matching the parts written.
		return getHeaderSize() + PsdStreamHelper.getUnicodeStringSize(this.name) + this.classId.getSize() + this.keyId.getSize();
	}

	@Override
	protected void writeValue(StreamContainer container)
	{
		// The layout is tag, name, class id, then key id.
		container.write(ByteConverter.toBytes(KEYED_REFERENCE_TYPE));
		PsdStreamHelper.writeUtf16String(container, name);
		this.classId.write(container);
		this.keyId.write(container);
	}
}
