/*
 * Rotates a block of 32-bit pixels about the image center. The destination either keeps the source
 * size or, when expanded, holds the whole rotated image. process maps the block's four corners
 * forward to bound the destination pixels it can reach. It then maps each of those pixels back
 * through the inverse rotation and copies the nearest source pixel when that pixel lies inside the
 * block. Output goes to the int buffer when one exists, otherwise to the stream at four bytes per
 * pixel.
 */
package com.aspose.imaging.internal.rasterops;

import com.aspose.imaging.Point;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.Size;
import com.aspose.imaging.internal.conversion.TypeHelper;
import com.aspose.imaging.internal.lang.BitConverter;

public class RotationProcessor32 extends PixelProcessor32
{
	private final Mapper32 forwardMapper;
	private final Mapper32 inverseMapper;

	private RotationProcessor32(Size srcSize, Size dstSize, double angleInDegrees, int backgroundArgb)
	{
		super(dstSize, backgroundArgb);

		// Converts degrees to radians once for both mappers; for example, 90 becomes π/2.
		double angleInRadians = (angleInDegrees * Math.PI) / 180;
		this.forwardMapper = new ForwardMapper32(srcSize, dstSize, angleInRadians);
		this.inverseMapper = new InverseMapper32(srcSize, dstSize, angleInRadians);
	}

	/**
	 * Without expand the destination keeps the source size, so rotated corners that leave it are
	 * clipped by the intersection in process.
	 */
	public static RotationProcessor32 create(int width, int height, float angleInDegrees, boolean expand, int backgroundArgb)
	{
		Size srcSize = new Size(width, height);
		if (expand)
		{
			Size dstSize = rotatedSize(width, height, angleInDegrees);
			return new RotationProcessor32(srcSize, dstSize, angleInDegrees, backgroundArgb);
		}

		return new RotationProcessor32(srcSize, srcSize, angleInDegrees, backgroundArgb);
	}

	/**
	 * Adds or removes whole turns until the angle lies in [0, 360); for example, -450 becomes 270
	 * and 725 becomes 5.
	 */
	public static float normalizeAngle(float angleInDegrees)
	{
		if (angleInDegrees < 0)
		{
			do
			{
				angleInDegrees = angleInDegrees + 360;
			}
			while (angleInDegrees < 0);
		}
		else
		{
			while (angleInDegrees >= 360)
			{
				angleInDegrees = angleInDegrees - 360;
			}
		}
		return angleInDegrees;
	}

	@Override
	public void process(Rectangle bounds, int[] pixels, Point srcOrigin, Point dstOrigin)
	{
		// Start index of each block row, since pixels holds the block row by row with
		// bounds.getWidth() values per row.
		final int[] offsets = rowOffsets(bounds.getWidth(), bounds.getHeight());
		final PixelSetter32 setter;
		if (getIntBuffer() != null)
		{
			setter = new PixelSetter32()
			{
				@Override
				public void setPixel(int x, int y, int argb)
				{
					writeToBuffer(x, y, argb);
				}
			};
		}
		else
		{
			setter = new PixelSetter32()
			{
				@Override
				public void setPixel(int x, int y, int argb)
				{
					writeToStream(x, y, argb);
				}
			};
		}

		// The forward-mapped corners bound the rotated block. Intersecting that box with the
		// output rectangle keeps every x and y inside the destination, so write offsets stay in
		// range.
		Rectangle target = Rectangle.intersect(new Rectangle(Point.getEmpty(), getSize()), forwardMapper.boundsOf(bounds));
		int[] wrappedX = new int[1];
		int[] wrappedY = new int[1];

		for (int y = target.getTop(), ny = target.getBottom(); y < ny; y++)
		{
			for (int x = target.getLeft(), nx = target.getRight(); x < nx; x++)
			{
				inverseMapper.mapPoint(x, y, wrappedX, wrappedY);

				// A destination pixel whose inverse lands outside this block is left untouched.
				if (bounds.contains(wrappedX[0], wrappedY[0]))
				{
					// Example: with bounds left 4, top 10 and width 8, sampled source (6, 12)
					// reads pixels[offsets[2] + 2], which is pixels[18].
					setter.setPixel(x, y, pixels[offsets[wrappedY[0] - bounds.getTop()] + wrappedX[0] - bounds.getLeft()]);
				}
			}
		}
	}

	/**
	 * Folds any angle onto [0, 90], where the rotated-size formula holds; for example 300 becomes
	 * 60, 135 becomes 45 and -45 becomes 45.
	 */
	private static float foldAngle(float angleInDegrees)
	{
		float a = ((angleInDegrees % 360) + 360) % 360;
		float n = a <= 180 ? a : (360 - a);
		return n > 90 ? (180 - n) : n;
	}

	/**
	 * The folded angle keeps sine and cosine non-negative, so the sums give the bounding box.
	 * Example: 100×50 at 30 degrees gives height 50 + 43.3, rounded to 93, and width 86.6 + 25,
	 * rounded to 112; at 90 degrees it gives 50×100.
	 */
	private static Size rotatedSize(int width, int height, float angleInDegrees)
	{
		float angleInRadians = (float) ((foldAngle(angleInDegrees) * Math.PI) / 180);

		final int rotatedHeight = TypeHelper.toInt(Math.round(com.aspose.imaging.internal.lang.MathUtils.abs(width * Math.sin(angleInRadians) + height * Math.cos(angleInRadians))));
		final int rotatedWidth = TypeHelper.toInt(Math.round(com.aspose.imaging.internal.lang.MathUtils.abs(width * Math.cos(angleInRadians) + height * Math.sin(angleInRadians))));

		return new Size(rotatedWidth, rotatedHeight);
	}

	/**
	 * Row starts of a row-major block; width 3 and height 3 give 0, 3, 6.
	 */
	private static int[] rowOffsets(int width, int height)
	{
		int[] result = new int[height];

		int offset = 0;
		for (int i = 0; i < result.length; i++)
		{
			result[i] = offset;
			offset += width;
		}

		return result;
	}

	private void writeToBuffer(int x, int y, int argb)
	{
		final int offset = y * getSize().getWidth() + x;
		getIntBuffer().setInt(offset, argb);
	}

	private void writeToStream(int x, int y, int argb)
	{
		// The byte position is the pixel index times four, so pixel 7 is written at byte 28. A
		// seek happens before every write.
		final int offset = y * getSize().getWidth() + x;
		// seek origin 0 = stream start
		getStream().seek(offset << 2, 0);
		getStream().write(BitConverter.getBytes(argb), 0, 4);
	}

	/**
	 * Rotates a source point about the source center and re-centers it on the target. There is no
	 * half-pixel shift, so block corner coordinates map as pixel edges.
	 */
	private static final class ForwardMapper32 extends Mapper32
	{
		private final double sine;
		private final double cosine;

		public ForwardMapper32(Size sourceSize, Size targetSize, double angleInRadians)
		{
			super(sourceSize, targetSize);

			this.sine = com.aspose.imaging.internal.lang.MathUtils.sin(angleInRadians);
			this.cosine = com.aspose.imaging.internal.lang.MathUtils.cos(angleInRadians);
		}

		@Override
		public void mapPoint(int x, int y, int[] outX, int[] outY)
		{
			double translatedX = x - this.sourceCenterX;
			double translatedY = y - this.sourceCenterY;

			double rotatedX = cosine * translatedX - sine * translatedY;
			double rotatedY = sine * translatedX + cosine * translatedY;

			outX[0] = TypeHelper.toInt(com.aspose.imaging.internal.lang.MathUtils.round(rotatedX + this.targetCenterX));
			outY[0] = TypeHelper.toInt(com.aspose.imaging.internal.lang.MathUtils.round(rotatedY + this.targetCenterY));
		}
	}

	/**
	 * Rotates by the negated angle to undo the forward rotation, with ±0.5 shifts so sampling
	 * works on pixel centers. At angle 0 with equal sizes, x 3 in width 8 gives 3 - 4 + 0.5 =
	 * -0.5, then -0.5 + 4 - 0.5 = 3.
	 */
	private static final class InverseMapper32 extends Mapper32
	{
		private final double sine;
		private final double cosine;

		public InverseMapper32(Size srcSize, Size dstSize, double angleInRadians)
		{
			super(srcSize, dstSize);

			this.sine = com.aspose.imaging.internal.lang.MathUtils.sin(-angleInRadians);
			this.cosine = com.aspose.imaging.internal.lang.MathUtils.cos(-angleInRadians);
		}

		@Override
		public void mapPoint(int x, int y, int[] srcX, int[] srcY)
		{
			double translatedX = x - this.targetCenterX + 0.5;
			double translatedY = y - this.targetCenterY + 0.5;

			// rotate around the center
			double rotatedX = cosine * translatedX - sine * translatedY;
			double rotatedY = sine * translatedX + cosine * translatedY;

			srcX[0] = TypeHelper.toInt(com.aspose.imaging.internal.lang.MathUtils.round(rotatedX + this.sourceCenterX - 0.5));
			srcY[0] = TypeHelper.toInt(com.aspose.imaging.internal.lang.MathUtils.round(rotatedY + this.sourceCenterY - 0.5));
		}
	}

	private interface PixelSetter32
	{
		void setPixel(int x, int y, int value);
	}

	/**
	 * Holds both centers as half sizes in doubles, so a width of 5 centers at 2.5.
	 */
	private abstract static class Mapper32
	{
		protected final double sourceCenterX;
		protected final double sourceCenterY;
		protected final double targetCenterX;
		protected final double targetCenterY;

		protected Mapper32(Size sourceSize, Size targetSize)
		{
			this.sourceCenterX = sourceSize.getWidth() / 2.0;
			this.sourceCenterY = sourceSize.getHeight() / 2.0;
			this.targetCenterX = targetSize.getWidth() / 2.0;
			this.targetCenterY = targetSize.getHeight() / 2.0;
		}

		public abstract void mapPoint(int x, int y, int[] outX, int[] outY);

		/**
		 * Maps the four corners, taking getRight and getBottom as the far edges. It returns their
		 * axis-aligned box, whose width is maxX - minX.
		 */
		public final Rectangle boundsOf(Rectangle srcBounds)
		{
			int[] rotatedXs = new int[4];
			int[] rotatedYs = new int[4];
			int[] outXref = new int[1];
			int[] outYref = new int[1];

			mapPoint(srcBounds.getLeft(), srcBounds.getTop(), outXref, outYref);
			rotatedXs[0] = outXref[0];
			rotatedYs[0] = outYref[0];

			mapPoint(srcBounds.getRight(), srcBounds.getTop(), outXref, outYref);
			rotatedXs[1] = outXref[0];
			rotatedYs[1] = outYref[0];

			mapPoint(srcBounds.getRight(), srcBounds.getBottom(), outXref, outYref);
			rotatedXs[2] = outXref[0];
			rotatedYs[2] = outYref[0];

			mapPoint(srcBounds.getLeft(), srcBounds.getBottom(), outXref, outYref);
			rotatedXs[3] = outXref[0];
			rotatedYs[3] = outYref[0];

			int minX = Integer.MAX_VALUE;
			int minY = Integer.MAX_VALUE;
			int maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE;

			for (int i = 0; i < 4; i++)
			{
				if (minX > rotatedXs[i])
				{
					minX = rotatedXs[i];
				}
				if (minY > rotatedYs[i])
				{
					minY = rotatedYs[i];
				}
				if (maxX < rotatedXs[i])
				{
					maxX = rotatedXs[i];
				}
				if (maxY < rotatedYs[i])
				{
					maxY = rotatedYs[i];
				}
			}

			return new Rectangle(minX, minY, maxX - minX, maxY - minY);
		}
	}
}
