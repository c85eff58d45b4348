/*
 * Median filter for long-packed pixels with 16-bit channels at bits 32, 16 and 0; bits 48 and
 * above of each source pixel are kept. For each pixel of the bounds, samples come from a
 * size-by-size window clipped to the source rows and the bounds width. Each channel's median is
 * picked by quickselect over only the gathered samples, so stale entries past index are ignored.
 */
package com.aspose.imaging.internal.convolution;

import com.aspose.imaging.Rectangle;
import com.aspose.imaging.imagefilters.filteroptions.FilterOptionsBase;
import com.aspose.imaging.imagefilters.filteroptions.MedianFilterOptions;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.buffer.LongCollection;

public class MedianLongFilter extends LongPixelFilterBase
{
	public MedianLongFilter(FilterOptionsBase options)
	{
		super(options);
		if (!(this.options instanceof MedianFilterOptions))
			throw new ArgumentException("Error filter options");
	}

	@Override
	protected void applyFilter(LongCollection source, LongCollection target)
	{
		MedianFilterOptions medianFilterOptions = (MedianFilterOptions) this.options;
		Rectangle rectangle = getBounds();
		int width = rectangle.getWidth();
		int height = rectangle.getHeight();
		int bufWidth = rectangle.getWidth();
		// Rows present in the source; rows of the window outside 0..bufHeight-1 are skipped.
		int bufHeight = source.size() / bufWidth;
		int filterWidth = medianFilterOptions.getSize();
		int filterHeight = medianFilterOptions.getSize();
		int filterXMin = -(filterWidth / 2);
		int filterYMin = -(filterHeight / 2);
		int filterXMax = filterXMin + filterWidth;
		int filterYMax = filterYMin + filterHeight;
		int arrSize = filterWidth * filterHeight;
		final int[] r = new int[arrSize];
		final int[] g = new int[arrSize];
		final int[] b = new int[arrSize];
		// Both running offsets advance one row per i. startSource is the window's top-left, so it
		// is negative for early rows, and those samples are skipped.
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
						// Reads (i + fy) * bufWidth + j + fx, the sample at window offset (fx,
						// fy).
						final long ourcePositionFx = source.get(sourcePosition + fx - filterXMin);
						// Each field is masked to 16 bits, so samples range from 0 to 65535.
						r[index] = (int) (ourcePositionFx >> 32 & 65535);
						g[index] = (int) (ourcePositionFx >> 16 & 65535);
						b[index] = (int) (ourcePositionFx & 65535);
						index++;
					}
				}

				// For an interior pixel with size 5, index is 25 and arrMid is 12, the exact
				// middle.
				final int arrMid = index >> 1;
				final int positionTarget = startTarget + j;
				// -281474976710656L is -(2^48), so the mask keeps bits 48 to 63 of the source
				// pixel and the three medians fill the lower 48 bits.
				target.set(positionTarget, source.get(positionTarget) & -281474976710656L | ((selectMedian(r, 0, index - 1, arrMid) & 65535L) << 32) | ((selectMedian(g, 0, index - 1, arrMid) & 65535L) << 16) | (selectMedian(b, 0, index - 1, arrMid) & 65535L));
			}

			startTarget += bufWidth;
			startSource += bufWidth;
		}
	}

	/**
	 * Returns the element of rank repositionItemIndex within arr[left..right] by three-way
	 * partitioning around the middle element and narrowing to the side holding that rank; arr is
	 * reordered.
	 */
	private static int selectMedian(final int[] arr, int left, int right, final int repositionItemIndex)
	{
		while (true)
		{
			int index = left + right >> 1;
			final int opor = arr[index];
			int less = left;
			int equal = left;
			int more = right;
			while (equal <= more)
			{
				final int current = arr[equal];
				// Samples already lie within 16 bits, so this mask does not change the order.
				if ((current & 65535) < (opor & 65535))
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

	private static void swap(int[] arr, int first, int second)
	{
		int temp = arr[first];
		arr[first] = arr[second];
		arr[second] = temp;
	}

}
