/*
 * Stores a list of doubles that share one four-byte unit code as a descriptor property. writeValue
 * emits the type tag, the unit code, the element count and then eight bytes per element. getSize
 * mirrors this as the header size plus 4 plus 4 plus 8 times the length. The constructor and
 * setValues refuse a null array, so the length can always be read.
 */
package com.aspose.imaging.internal.descriptors;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.adjustments2.ClassIdentifier;
import com.aspose.imaging.internal.adjustments2.PropertyBase;
import com.aspose.imaging.internal.pixelloaders.ByteConverter;

public final class UnitFloatArray extends PropertyBase
{
	/**
	 * Unit Float Array Type
	 */
	public static final int UNIT_FLOAT_ARRAY_TYPE = 0x556E466C;

	private int unitType;
	private double[] values;

	public UnitFloatArray(ClassIdentifier identifier, int unitType, double[] values)
	{
		super(identifier);

		if (values == null)
			throw new ArgumentNullException("value");

		this.unitType = unitType;
		this.values = values;
	}

	public int getUnitType()
	{
		return unitType;
	}

	public void setUnitType(int value)
	{
		this.unitType = value;
	}

	public int getCount()
	{
		int result = 0;
		if (this.getValues() != null)
			result = this.getValues().length;

		return result;
	}

	public double[] getValues()
	{
		return this.values;
	}

	public void setValues(double[] value)
	{
		if (value == null)
			throw new ArgumentNullException("value");

		this.values = value;
	}

	@Override
	public int getType()
	{
		return UNIT_FLOAT_ARRAY_TYPE;
	}

	@Override
	public int getSize()
	{
		// For three values this gives the header size + 4 + 4 + 24.
		return getHeaderSize() + 4 + 4 + 8 * this.values.length;
	}

	@Override
	protected void writeValue(StreamContainer container)
	{
		container.write(ByteConverter.toBytes(UNIT_FLOAT_ARRAY_TYPE));
		container.write(ByteConverter.toBytes(unitType));
		// The count comes from getCount, which returns the array length; an empty array writes 0
		// and no elements follow.
		container.write(ByteConverter.toBytes(this.getCount()));

		if(this.values != null)
		{
			for(double value : this.values)
			{
				container.write(ByteConverter.toBytes(value));
			}
		}
	}
}
