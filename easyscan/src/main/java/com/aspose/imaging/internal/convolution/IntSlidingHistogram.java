/*
 * Keeps per-column running sums of four 8-bit channels over a band of rows, and slides that band
 * down one row per call. columnHistograms holds four entries per column, top byte first.
 * addNextRow adds the row radius rows below the current one, subtracts the current row, then
 * advances. updateHistogram moves a horizontal window by adding one column's sums and subtracting
 * another's in componentHistogram[0].
 */
package com.aspose.imaging.internal.convolution;

import com.aspose.imaging.Rectangle;
import com.aspose.imaging.internal.buffer.IntCollection;
import com.aspose.imaging.internal.intarrays.IntArrayCollection;

public class IntSlidingHistogram
{
	private final int width;
	private final int radius;
	private final IntCollection source;
	private final int[] columnHistograms;
	/**
	 * The constructor copies the given bounds into this instance.
	 */
	private final Rectangle bounds = new Rectangle();
	private int currentRow;

	public IntSlidingHistogram(int[] columnHistograms, Rectangle bounds, IntCollection source, int radius)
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
		// Stops once the incoming row would fall past the last row: with radius 2 and height 5,
		// rows 2 to 4 are added, then calls do nothing.
		if (currentRow + radius >= bounds.getHeight())
			return;

		int begin = currentRow * width;
		int bufWidth = bounds.getWidth();

		// Array-backed sources are read directly from their backing array
		if (source instanceof IntArrayCollection)
		{
			int[] sourcePixels = (int[]) source.getArray();
			for (int i = 0; i < bufWidth; i++)
			{
				int position = i + begin;
				// For column i this adds the pixel radius rows below and subtracts the pixel in
				// the current row.
				HistogramUpdater.accumulateArgb(sourcePixels[position], sourcePixels[position + radius * width], this.columnHistograms, i);
			}
		}
		else
		{
			for (int i = 0; i < bufWidth; i++)
			{
				int position = i + begin;
				HistogramUpdater.accumulateArgb(source.get(position), source.get(position + radius * width), this.columnHistograms, i);
			}
		}

		this.currentRow++;
	}

	public final void updateHistogram(int columnToRemove, int columnToAdd, int[][] componentHistogram)
	{
		// Update histogram
		for (int colorComponent = 0; colorComponent < 4; colorComponent++)
		{
			// Per-channel difference between the entering and leaving columns; zero differences
			// skip the write.
			int histogramChange = columnHistograms[(columnToAdd << 2) + colorComponent] - columnHistograms[(columnToRemove << 2) + colorComponent];
			if (histogramChange != 0)
			{
				componentHistogram[0][colorComponent] += histogramChange;
			}
		}
	}
}
