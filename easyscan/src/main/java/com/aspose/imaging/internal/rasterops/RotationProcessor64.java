/*
 * Rotates a block of 64-bit pixels about the image center, using the same corner-bounding and
 * inverse-sampling steps as the 32-bit rotation but on long values. Only process64 does any work;
 * the int-pixel process throws NotSupportedException. Each destination pixel inside the
 * forward-mapped box is mapped back to the nearest source pixel. That pixel is copied when it lies
 * within the block, going to the long buffer when present and otherwise to the long stream at
 * eight bytes per pixel.
 */
package com.aspose.imaging.internal.rasterops;

import com.aspose.imaging.Point;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.Size;
import com.aspose.imaging.internal.Exceptions.NotSupportedException;
import com.aspose.imaging.internal.conversion.TypeHelper;
import com.aspose.imaging.internal.lang.BitConverter;

public class RotationProcessor64 extends PixelProcessor64
{
	private final Mapper64 forwardMapper;
	private final Mapper64 inverseMapper;

	private RotationProcessor64(Size srcSize, Size dstSize, double angleInDegrees, long backgroundArgb)
	{
		super(dstSize, backgroundArgb);

		double angleInRadians = (angleInDegrees * Math.PI) / 180;
		this.forwardMapper = new ForwardMapper64(srcSize, dstSize, angleInRadians);
		this.inverseMapper = new InverseMapper64(srcSize, dstSize, angleInRadians);
	}

	/**
	 * With expand, the destination uses the bounding size of the rotated image. Otherwise it
	 * matches the source, and overhanging corners are clipped.
	 */
	public static RotationProcessor64 create(int width, int height, float angleInDegrees, boolean expand, long backgroundArgb)
	{
		Size srcSize = new Size(width, height);
		if (expand)
		{
			Size dstSize = rotatedSize(width, height, angleInDegrees);
			return new RotationProcessor64(srcSize, dstSize, angleInDegrees, backgroundArgb);
		}

		return new RotationProcessor64(srcSize, srcSize, angleInDegrees, backgroundArgb);
	}

	@Override
	public void process(Rectangle bounds, int[] pixels, Point srcOrigin, Point dstOrigin)
	{
			// Int pixels are not supported by this processor, so callers must go through
			// process64.
			throw new NotSupportedException();
	}

	@Override
	public void process64(Rectangle bounds, long[] pixels, Point srcOrigin, Point dstOrigin)
	{
		// Row starts into pixels, which holds the block row by row with bounds.getWidth() values
		// per row.
		final int[] offsets = rowOffsets(bounds.getWidth(), bounds.getHeight());
		final PixelSetter64 setter;
		if (getLongBuffer() != null)
		{
			setter = new PixelSetter64()
			{
				@Override
				public void setPixel(int x, int y, long argb)
				{
					setPixel64(x, y, argb);
				}
			};
		}
		else
		{
			setter = new PixelSetter64()
			{
				@Override
				public void setPixel(int x, int y, long argb)
				{
					writeToStream64(x, y, argb);
				}
			};
		}

		// Only destination pixels in the rotated block's corner box, clipped to the output size,
		// are visited. This keeps write indexes inside the destination.
		Rectangle target = Rectangle.intersect(new Rectangle(Point.getEmpty(), getSize()), forwardMapper.boundsOf(bounds));
		int[] wrappedX = new int[1];
		int[] wrappedY = new int[1];

		for (int y = target.getTop(), ny = target.getBottom(); y < ny; y++)
		{
			for (int x = target.getLeft(), nx = target.getRight(); x < nx; x++)
			{
				inverseMapper.mapPoint(x, y, wrappedX, wrappedY);

				// Samples that fall outside the block leave the destination pixel unwritten.
				if (bounds.contains(wrappedX[0], wrappedY[0]))
				{
					// Example: with left 0, top 5 and width 10, sampled source (3, 7) reads
					// pixels[offsets[2] + 3], which is pixels[23].
					setter.setPixel(x, y, pixels[offsets[wrappedY[0] - bounds.getTop()] + wrappedX[0] - bounds.getLeft()]);
				}
			}
		}
	}

	/**
	 * Folds any angle onto [0, 90] for the size formula: 300 gives 60, 135 gives 45, and -45
	 * becomes 315 and then 45.
	 */
	private static float foldAngle(float angleInDegrees)
	{
		float a = ((angleInDegrees % 360) + 360) % 360;
		float n = a <= 180 ? a : (360 - a);
		return n > 90 ? (180 - n) : n;
	}

	/**
	 * Bounding box of the rotated rectangle, computed from the folded angle so sine and cosine
	 * stay non-negative. Example: 200×100 at 45 degrees gives about 141.4 + 70.7, rounded to 212,
	 * for both sides.
	 */
	private static Size rotatedSize(int width, int height, float angleInDegrees)
	{
		float angleInRadians = (float) ((foldAngle(angleInDegrees) * Math.PI) / 180);

		final int rotatedHeight =
				TypeHelper.toInt(com.aspose.imaging.internal.lang.MathUtils.round(
						com.aspose.imaging.internal.lang.MathUtils.abs(width * com.aspose.imaging.internal.lang.MathUtils.sin(angleInRadians) + height * com.aspose.imaging.internal.lang.MathUtils.cos(angleInRadians))));
		final int rotatedWidth =
				TypeHelper.toInt(com.aspose.imaging.internal.lang.MathUtils.round(
						com.aspose.imaging.internal.lang.MathUtils.abs(width * com.aspose.imaging.internal.lang.MathUtils.cos(angleInRadians) + height * com.aspose.imaging.internal.lang.MathUtils.sin(angleInRadians))));

		return new Size(rotatedWidth, rotatedHeight);
	}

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

	private void setPixel64(int x, int y, long argb)
	{
		final int offset = y * getSize().getWidth() + x;
		getLongBuffer().setLong(offset, argb);
	}

	/**
	 * Writes eight bytes at the pixel index times eight. The shift is done on a long so large
	 * indexes do not overflow int; for example, pixel 13 lands at byte 104.
	 */
	private void writeToStream64(int x, int y, long argb)
	{
		final int offset = y * getSize().getWidth() + x;
		// The seek is skipped when the stream already sits at this pixel's byte offset, as happens
		// right after writing the previous pixel in the same row.
		if (getLongStream().getPosition() != ((long) offset << 3))
		{
			// seek origin 0 = stream start
			getLongStream().seek((long) offset << 3, 0);
		}
		getLongStream().write(BitConverter.getBytes(argb), 0, 8);
	}

	/**
	 * Maps source points to the target by rotating about the source center and adding the target
	 * center. There is no half-pixel shift, so block corners map as edges.
	 */
	private static final class ForwardMapper64 extends Mapper64
	{
		private final double sine;
		private final double cosine;

		public ForwardMapper64(Size sourceSize, Size targetSize, double angleInRadians)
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
	 * Inverse rotation through the negated angle, with ±0.5 shifts so sampling happens at pixel
	 * centers. At angle 0 with equal sizes, y 2 in height 6 gives 2 - 3 + 0.5 = -0.5, then -0.5 +
	 * 3 - 0.5 = 2.
	 */
	private static final class InverseMapper64 extends Mapper64
	{
		private final double sine;
		private final double cosine;

		public InverseMapper64(Size srcSize, Size dstSize, double angleInRadians)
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

	private interface PixelSetter64
	{
		void setPixel(int x, int y, long value);
	}

	/**
	 * Centers are half the source and target sizes as doubles; a height of 7 gives 3.5.
	 */
	private abstract static class Mapper64
	{
		protected final double sourceCenterX;
		protected final double sourceCenterY;
		protected final double targetCenterX;
		protected final double targetCenterY;

		protected Mapper64(Size sourceSize, Size targetSize)
		{
			this.sourceCenterX = sourceSize.getWidth() / 2.0;
			this.sourceCenterY = sourceSize.getHeight() / 2.0;
			this.targetCenterX = targetSize.getWidth() / 2.0;
			this.targetCenterY = targetSize.getHeight() / 2.0;
		}

		public abstract void mapPoint(int x, int y, int[] outX, int[] outY);

		/**
		 * Returns the axis-aligned box around the four mapped corners, with getRight and getBottom
		 * as the far edges. Its size is max minus min.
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
