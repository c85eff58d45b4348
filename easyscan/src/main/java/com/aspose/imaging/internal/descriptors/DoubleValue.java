/*
 * Wraps a double as a descriptor property, written as a four-byte type tag followed by the eight
 * bytes ByteConverter produces for the value. getSize adds those eight bytes to the base header
 * size. Every constructor and create leave the value assigned, defaulting to 0.0.
 */
package com.aspose.imaging.internal.descriptors;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.adjustments2.ClassIdentifier;
import com.aspose.imaging.internal.adjustments2.PropertyBase;
import com.aspose.imaging.internal.pixelloaders.ByteConverter;

public final class DoubleValue extends PropertyBase
{
	/**
	 * Double Type
	 */
	public static final int DOUBLE_TYPE = 0x646F7562;

	/**
	 * Property value
	 */
	private double value;

	public DoubleValue(ClassIdentifier identifier)
	{
		this(identifier, 0.0);
	}

	public DoubleValue(ClassIdentifier identifier, double value)
	{
		super(identifier);
		this.value = value;
	}

	public static DoubleValue create(ClassIdentifier identifier, double value)
	{
		// Constructs with 0.0 and then overwrites the value, matching the two-argument
		// constructor.
		DoubleValue result = new DoubleValue(identifier);
		result.value = value;
		return result;
	}

	public double getValue()
	{
		return this.value;
	}

	public void setValue(double value)
	{
		this.value = value;
	}

	@Override
	public int getType()
	{
		return DOUBLE_TYPE;
	}

	/**
	 * Gets the size.
	 * 
	 * @return The size.
	 */
	@Override
	public int getSize()
	{
		// Eight bytes for the double beyond the header.
		return getHeaderSize() + 8;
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
		container.write(ByteConverter.toBytes(DOUBLE_TYPE));
		container.write(ByteConverter.toBytes(this.value));
	}
}
