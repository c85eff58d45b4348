/*
 * Long-pixel form of the sliding sums. It keeps per-column running sums of four 16-bit fields,
 * read from bits 48, 32, 16 and 0 upward, over a band of radius rows. addNextRow slides the band
 * down and updateHistogram moves a horizontal window through componentHistogram[0].
 */
package com.aspose.imaging.internal.convolution;

import com.aspose.imaging.Rectangle;
import com.aspose.imaging.internal.buffer.LongCollection;

public class LongSlidingHistogram
{
	private final int width;
	private final int radius;
	private final LongCollection source;
	private final long[] columnHistograms;
	private final Rectangle bounds = new Rectangle();
	private int currentRow;

	public LongSlidingHistogram(long[] columnHistograms, Rectangle bounds, LongCollection source, int radius)
	{
		this.columnHistograms = columnHistograms;
		this.source = source;
		this.radius = radius;
		bounds.CloneTo(this.bounds);
		currentRow = 0;
		this.width = bounds.getWidth();
	}

	public final void addNextRow()
	{
		// With radius 3 and height 10, rows 3 to 9 are added over seven calls; after that calls
		// return at once.
		if (currentRow + radius >= bounds.getHeight())
			return;

		int begin = currentRow * width;
		int bufWidth = bounds.getWidth();

		for (int i = 0; i < bufWidth; i++)
		{
			int position = i + begin;
			// Column i's four sums are held at indices i*4 to i*4+3.
			HistogramUpdater.accumulateLong(source.get(position), source.get(position + radius * width), this.columnHistograms, i);
		}

		this.currentRow++;
	}

	public final void updateHistogram(int columnToRemove, int columnToAdd, long[][] componentHistogram)
	{
		// Update histogram
		for (int colorComponent = 0; colorComponent < 4; colorComponent++)
		{
			// A zero difference between the two columns leaves the field untouched.
			long histogramChange = columnHistograms[(columnToAdd << 2) + colorComponent] - columnHistograms[(columnToRemove << 2) + colorComponent];
			if (histogramChange != 0)
			{
				componentHistogram[0][colorComponent] += histogramChange;
			}
		}
	}
}
