/*
 * Holds the settings of one hatch pattern tile: a double scale and an integer origin and size. All
 * are set by the constructor and can be changed through plain setters that apply no validation.
 */
package com.aspose.imaging.internal.geometry2;

public class HatchPattern
{
	private double _scale;
	private int _originX;
	private int _originY;
	private int _patternWidth;
	private int _patternHeight;


	public final double getScale()
	{
		return _scale;
	}

	public final void setScale(double value)
	{
		_scale = value;
	}

	public final int getOriginX()
	{
		return _originX;
	}

	public final void setOriginX(int value)
	{
		_originX = value;
	}

	public final int getOriginY()
	{
		return _originY;
	}

	public final void setOriginY(int value)
	{
		_originY = value;
	}

	public final int getPatternWidth()
	{
		return _patternWidth;
	}

	public final void setPatternWidth(int value)
	{
		_patternWidth = value;
	}

	public final int getPatternHeight()
	{
		return _patternHeight;
	}

	public final void setPatternHeight(int value)
	{
		_patternHeight = value;
	}


	/**
	 * Arguments map in order to scale, origin X, origin Y, width and height. No value is checked,
	 * so zero or negative sizes are stored as given.
	 */
	public HatchPattern(double scale, int originx, int originy, int width, int height)
	{
		_scale = scale;
		_originX = originx;
		_originY = originy;
		_patternWidth = width;
		_patternHeight = height;
	}
}
