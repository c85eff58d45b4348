/*
 * Projects points onto a direction and moves glyph contour points along it. project divides the
 * dot product by the vector length, giving a signed distance along the direction even for a
 * non-unit vector. shiftPoint moves a point by direction times value and marks both of its
 * coordinates as set.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.runtime.MathUtils;

class DirectionalProjection extends ProjectionBase
{
	private DirectionVector direction;
	private double directionLength;

	public DirectionalProjection(DirectionVector direction)
	{
		this.direction = direction;
		// The length is computed once here, so later changes to the shared vector are not
		// reflected in it.
		this.directionLength = MathUtils.sqrt(
				this.direction.getDirX() * this.direction.getDirX() + this.direction.getDirY() * this.direction.getDirY());
	}

	@Override
	public double project(double x, double y)
	{
		return (x * this.direction.getDirX() + y * this.direction.getDirY()) / this.directionLength;
	}

	@Override
	public void shiftPoint(GlyphContours contours, int index, double value)
	{
		double addX = this.direction.getDirX() * value;
		double addY = this.direction.getDirY() * value;

		contours.x[index] += addX;
		contours.y[index] += addY;
		contours.xSet[index] = true;
		contours.ySet[index] = true;
	}
}
