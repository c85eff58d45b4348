package com.aspose.imaging.internal.adjustments;

/**
* <p>Class MixerChannel</p>*/
public class MixerChannel extends LayerChannel
{
	/** <p>Initializes a new instance of the MixerChannel class</p>*/
	MixerChannel(byte[] data)
	{
		super(data);
	}

	/**
	 * Gets Red weight
	 *
	 * @return Red weight
	*/
	public final short getRedWeight()
	{
		// Index 0 holds the red weight, 1 the green weight and 2 the blue weight in the underlying
		// channel data.
		return getValue(0);
	}
	/**
	 * Sets Red weight
	 *
	 * @param value Red weight
	*/
	public final void setRedWeight(short value)
	{
		 setValue(0, value);
	}

	/**
	 * Gets Green weight
	 *
	 * @return Green weight
	*/
	public final short getGreenWeight()
	{
		return getValue(1);
	}
	/**
	 * Sets Green weight
	 *
	 * @param value Green weight
	*/
	public final void setGreenWeight(short value)
	{
		 setValue(1, value);
	}

	/**
	 * Gets Blue weight
	 *
	 * @return Blue weight
	*/
	public final short getBlueWeight()
	{
		return getValue(2);
	}
	/**
	 * Sets Blue weight
	 *
	 * @param value Blue weight
	*/
	public final void setBlueWeight(short value)
	{
		 setValue(2, value);
	}

}
