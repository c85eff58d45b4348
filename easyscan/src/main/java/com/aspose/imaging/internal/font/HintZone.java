/*
 * Describes a hinting zone along one axis. Membership is tested against origin and width widened
 * by a global tolerance. clampToZone shifts a position by the stored offset and then forces it
 * inside the bounds. The bounds start as origin and width and can be changed through setters. Step
 * and tolerance are read from FontHintingSettings at each use.
 */
package com.aspose.imaging.internal.font;

class HintZone implements Zone
{
	private double origin;
	private double width;

	private double lowerBound;
	private double upperBound;
	private double offset;

	public HintZone(double origin, double width)
	{
		this.origin = origin;
		this.width = width;

		this.lowerBound = origin;
		this.upperBound = width;
	}

	public double getOrigin()
	{
		return this.origin;
	}

	public double getWidth()
	{
		return this.width;
	}

	public double getLowerBound()
	{
		return this.lowerBound;
	}

	public void setLowerBound(double lowerBound)
	{
		this.lowerBound = lowerBound;
	}

	public double getOffset()
	{
		return this.offset;
	}

	public void setOffset(double offset)
	{
		this.offset = offset;
	}

	public double getUpperBound()
	{
		return this.upperBound;
	}

	public void setUpperBound(double upperBound)
	{
		this.upperBound = upperBound;
	}

	@Override
	public boolean isInZone(double position)
	{
		// The two tests allow either sign of width. With origin 10 and tolerance 1, width 5
		// accepts 9 to 16, and width -5 accepts 4 to 11.
		return (position >= this.origin - FontHintingSettings.get().getTolerance()
				&& position <= this.origin + this.width + FontHintingSettings.get().getTolerance())
				|| (position <= this.origin + FontHintingSettings.get().getTolerance()
						&& position >= this.origin + this.width - FontHintingSettings.get().getTolerance());
	}

	@Override
	public double clampToZone(double position)
	{
		double newPos = position + this.offset;

		// With a positive upper bound the allowed span runs from lowerBound up to lowerBound plus
		// upperBound. A position outside it is moved one step inside the end it crossed: lower 10,
		// upper 5, step 0.5 turns 17 into 14.5. Otherwise the span runs downward from lowerBound.
		// In that case both checks run, so the second can override the first.
		if (this.upperBound > 0d)
		{
			if (newPos > this.lowerBound + this.upperBound)
				newPos = this.lowerBound + this.upperBound - FontHintingSettings.get().getStep();
			else if (newPos < this.lowerBound)
				newPos = this.lowerBound + FontHintingSettings.get().getStep();
		}
		else
		{
			if (newPos < this.lowerBound + this.upperBound)
				newPos = this.lowerBound + this.upperBound + FontHintingSettings.get().getStep();
			if (newPos > this.lowerBound)
				newPos = this.lowerBound - FontHintingSettings.get().getStep();
		}

		return newPos;
	}
}
