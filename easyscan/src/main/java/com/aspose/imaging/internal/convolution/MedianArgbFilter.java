/*
 * Median filter for int-packed pixels. For each pixel of the bounds it gathers the lower three
 * bytes from a size-by-size window clipped to the source. It takes each channel's median with an
 * in-place quickselect and writes the medians back under the pixel's own top byte. The window runs
 * from -(size/2) to size-1-size/2, so size 3 spans -1..1 and size 4 spans -2..1.
 */
package com.aspose.imaging.internal.convolution;

import com.aspose.imaging.Rectangle;
import com.aspose.imaging.imagefilters.filteroptions.FilterOptionsBase;
import com.aspose.imaging.imagefilters.filteroptions.MedianFilterOptions;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.buffer.IntCollection;

public class MedianArgbFilter extends IntPixelFilterBase
{
	public MedianArgbFilter(FilterOptionsBase options)
	{
		super(options);
		// Only median options are accepted, because applyFilter casts to them.
		if (!(this.options instanceof MedianFilterOptions))
			throw new ArgumentException("Error filter options");
	}

	@Override
	protected void applyFilter(IntCollection source, IntCollection target)
	{
		MedianFilterOptions medianFilterOptions = (MedianFilterOptions) this.options;
		Rectangle rectangle = getBounds().Clone();
		int width = rectangle.getWidth();
		int height = rectangle.getHeight();
		int bufWidth = rectangle.getWidth();
		// Rows present in the source, used to clip the window vertically; the width comes from the
		// bounds.
		int bufHeight = source.size() / bufWidth;
		int filterWidth = medianFilterOptions.getSize();
		int filterHeight = medianFilterOptions.getSize();
		int filterXMin = -(filterWidth / 2);
		int filterYMin = -(filterHeight / 2);
		int filterXMax = filterXMin + filterWidth;
		int filterYMax = filterYMin + filterHeight;
		int arrSize = filterWidth * filterHeight;
		final short[] r = new short[arrSize];
		final short[] g = new short[arrSize];
		final short[] b = new short[arrSize];
		// startSource begins at the top-left of the window for pixel (0,0), which can be negative;
		// such offsets are skipped by the clipping checks below.
		for (int startTarget = 0, startSource = filterYMin * bufWidth + filterXMin, i = 0; i < height; i++)
		{
			for (int j = 0; j < width; j++)
			{
				int sourcePosition = startSource + j;
				int index = 0;
				for (int fy = filterYMin; fy < filterYMax; fy++, sourcePosition += bufWidth)
				{
					int fiy = i + fy;
					if (fiy < 0 || fiy >= bufHeight)
						continue;

					for (int fx = filterXMin; fx < filterXMax; fx++)
					{
						int fix = j + fx;
						if (fix < 0 || fix >= bufWidth)
							continue;
						// sourcePosition + fx - filterXMin equals (i + fy) * bufWidth + j + fx.
						final int argb = source.get(sourcePosition + fx - filterXMin);
						r[index] = (short) (argb >> 16 & 255);
						g[index] = (short) (argb >> 8 & 255);
						b[index] = (short) (argb & 255);
						index++;
					}
				}

				// Median index over the samples actually gathered: a corner pixel with size 3 has
				// 4 samples, so arrMid is 2 and the upper of the two middle values is chosen.
				final int arrMid = index >> 1;
				final int positionTarget = startTarget + j;
				// -16777216 is -(2^24), so the mask keeps bits 24 to 31 of the source pixel and
				// only the lower three bytes are replaced.
				target.set(positionTarget, source.get(positionTarget) & -16777216 | ((selectMedian(r, 0, index - 1, arrMid) & 255) << 16) | ((selectMedian(g, 0, index - 1, arrMid) & 255) << 8) | (selectMedian(b, 0, index - 1, arrMid) & 255));
			}

			startTarget += bufWidth;
			startSource += bufWidth;
		}
	}

	/**
	 * Quickselect: it splits arr[left..right] three ways around its middle element and returns the
	 * pivot when the wanted index lands in the equal range; otherwise it repeats on the side
	 * holding that index. left + right >> 1 parses as (left + right) >> 1. For {5,1,5,3} and index
	 * 2 it returns 5, the third smallest. The array is reordered.
	 */
	private static short selectMedian(final short[] arr, int left, int right, final int repositionItemIndex)
	{
		while (true)
		{
			int index = left + right >> 1;
			final short opor = arr[index];
			int less = left;
			int equal = left;
			int more = right;
			while (equal <= more)
			{
				final short current = arr[equal];
				if (current < opor)
				{
					swap(arr, equal++, less++);
				}
				else if (current == opor)
				{
					equal++;
				}
				else
				{
					swap(arr, equal, more--);
				}
			}

			if (repositionItemIndex < less)
			{
				right = less - 1;
			}
			else if (repositionItemIndex <= more)
			{
				return opor;
			}
			else
			{
				left = more + 1;
			}
		}
	}

	private static void swap(short[] arr, int first, int second)
	{
		short temp = arr[first];
		arr[first] = arr[second];
		arr[second] = temp;
	}
}
