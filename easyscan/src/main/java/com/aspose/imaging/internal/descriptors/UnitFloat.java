/*
 * Stores a double paired with a four-byte unit code as a descriptor property, written as the type
 * tag, the unit code and then the eight-byte value. getSize adds four bytes for the unit and eight
 * for the double to the header size. Constructors that take no unit fall back to the same default
 * unit code.
 */
package com.aspose.imaging.internal.descriptors;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.adjustments2.ClassIdentifier;
import com.aspose.imaging.internal.adjustments2.PropertyBase;
import com.aspose.imaging.internal.pixelloaders.ByteConverter;

public final class UnitFloat extends PropertyBase
{
	/**
	 * Unit Float Type
	 */
	public static final int UNIT_FLOAT_TYPE = 0x556E7446;

	private int unitType;
	private double value;

	public UnitFloat(ClassIdentifier identifier)
	{
		// Delegates with the value 0.0 and the same default unit code as the two-argument
		// constructor.
		this(identifier, 0.0, 0x234E6E65);
	}

	public UnitFloat(ClassIdentifier identifier, double value)
	{
		super(identifier);
		this.value = value;
		this.unitType = 0x234E6E65;
	}

	public UnitFloat(ClassIdentifier identifier, double value, int unitType)
	{
		super(identifier);
		this.value = value;
		this.unitType = unitType;
	}

	/**
	 * The argument order here is unit type before value, the reverse of the three-argument
	 * constructor.
	 */
	public static UnitFloat create(ClassIdentifier identifier, int unitType, double value)
	{
		UnitFloat result = new UnitFloat(identifier);
		result.unitType = unitType;
		result.value = value;
		return result;
	}

	public int getUnitType()
	{
		return unitType;
	}

	public void setUnitType(int value)
	{
		this.unitType = value;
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
		return UNIT_FLOAT_TYPE;
	}

	@Override
	public int getSize()
	{
		return getHeaderSize() + 4 + 8;
	}

	@Override
	protected void writeValue(StreamContainer container)
	{
		container.write(ByteConverter.toBytes(UNIT_FLOAT_TYPE));
		container.write(ByteConverter.toBytes(this.unitType));
		container.write(ByteConverter.toBytes(this.value));
	}
}
