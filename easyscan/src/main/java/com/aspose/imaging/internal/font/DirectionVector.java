package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.runtime.MathUtils;

class DirectionVector
{
	private double dirX;
	private double dirY;

	public double getDirX()
	{
		return this.dirX;
	}

	public double getDirY()
	{
		return this.dirY;
	}

	/// <summary>
	/// Sets direction vector.
	/// </summary>
	/// <param name="x1">X of the beginning of the vector.</param>
	/// <param name="y1">Y of the beginning of the vector.</param>
	/// <param name="x2">X of the end of the vector.</param>
	/// <param name="y2">Y of the end of the vector.</param>
	public void setFromPoints(double x1, double y1, double x2, double y2)
	{
		// Both setters store a unit vector; a zero-length input yields NaN components.
		double[] dirX = { this.dirX };
		double[] dirY = { this.dirY };
		normalize(x2 - x1, y2 - y1, dirX, dirY);
		this.dirX = dirX[0];
		this.dirY = dirY[0];
	}

	public void setDirection(double dirX, double dirY)
	{
		double[] newX = { this.dirX };
		double[] newY = { this.dirY };
		normalize(dirX, dirY, newX, newY);
		this.dirX = newX[0];
		this.dirY = newY[0];
	}

	private static void normalize(double x, double y, double[]nx, double[]ny)
	{
		double s = MathUtils.sqrt(x * x + y * y);
		nx[0] = x / s;
		ny[0] = y / s;
	}
}
