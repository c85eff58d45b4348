/*
 * Holds one gradient color entry of a hatch as three optional single-value blocks: a double, a
 * short and an int. readFrom fills them from the tag stream under codes 463, 63 and 421.
 * DxfHatch.writeData writes them back under the same codes. Every getter and setter passes the
 * block through ByteBlock.copy().
 */
package com.aspose.imaging.internal.hatch;

import com.aspose.imaging.internal.dxf.DxfTagReader;
import com.aspose.imaging.internal.dxf.TypedValue;
import com.aspose.imaging.internal.lang.ByteBlock;

public class DxfGeometryBlock
{

	private ByteBlock<Double> doubleValues;
	
	private ByteBlock<Short> shortValues;
	
	private ByteBlock<Integer> intValues;

	public final ByteBlock<Double> getDoubleValues()
	{
		return doubleValues.copy();
	}

	public final void setDoubleValues(ByteBlock<Double> value)
	{
		doubleValues = value.copy();
	}

	public final ByteBlock<Short> getShortValues()
	{
		return shortValues.copy();
	}

	public final void setShortValues(ByteBlock<Short> value)
	{
		shortValues = value.copy();
	}

	public final ByteBlock<Integer> getIntValues()
	{
		return intValues.copy();
	}

	public final void setIntValues(ByteBlock<Integer> value)
	{
		intValues = value.copy();
	}

	/**
	 * Every block starts out non-null and empty, so the getters can call copy() on a fresh entry
	 * that readFrom never touched.
	 */
	public DxfGeometryBlock()
	{
		doubleValues = new ByteBlock<Double>();
		shortValues = new ByteBlock<Short>();
		intValues = new ByteBlock<Integer>();
	}

	/**
	 * Reads the three tags in the fixed order 463, 63, 421, each only if present, and advances the
	 * reader after each match. It returns the first tag it did not use. For example, a stream of
	 * 63 then 10 sets only the short block and returns the 10 tag.
	 */
	public final TypedValue readFrom(TypedValue tv, DxfTagReader reader)
	{
		if (tv.getTypeCode() == 463)
		{
			setDoubleValues(new ByteBlock<Double>(Double.valueOf(tv.toDouble())));
			tv = reader.next();
		}
		if (tv.getTypeCode() == 63)
		{
			setShortValues(new ByteBlock<Short>(Short.valueOf(tv.toShort())));
			tv = reader.next();
		}
		if (tv.getTypeCode() == 421)
		{
			setIntValues(new ByteBlock<Integer>(Integer.valueOf(tv.toInt())));
			tv = reader.next();
		}
		return tv;
	}
}
