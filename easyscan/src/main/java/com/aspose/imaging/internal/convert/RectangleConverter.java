/*
 * Copies x, y, width and height between rectangle types, field by field, without clamping or
 * validation.
 */
package com.aspose.imaging.internal.convert;

import com.aspose.imaging.Rectangle;
import com.aspose.imaging.RectangleF;
import com.aspose.imaging.internal.cache2.IntRect;
import com.aspose.imaging.internal.cache2.PathHelper;

public final class RectangleConverter
{
	public static IntRect toInternalRect(Rectangle src)
	{
		return new IntRect(src.getX(), src.getY(), src.getWidth(), src.getHeight());
	}

	/**
	 * Float coordinates are passed through unchanged, with no rounding.
	 */
	public static PathHelper toInternalRectF(RectangleF src)
	{
		return new PathHelper(src.getX(), src.getY(), src.getWidth(), src.getHeight());
	}

	public static Rectangle toRectangle(IntRect src)
	{
		return new Rectangle(src.getX(), src.getY(), src.getWidth(), src.getHeight());
	}

	private RectangleConverter()
	{
	}
}
