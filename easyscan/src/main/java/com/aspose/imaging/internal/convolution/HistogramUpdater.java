package com.aspose.imaging.internal.convolution;

import com.aspose.imaging.internal.buffer.IntCollection;
import com.aspose.imaging.internal.buffer.LongCollection;

/**
 * Updates per-column channel sums when one pixel leaves a window and another enters.
 */
public final class HistogramUpdater
{
	private HistogramUpdater()
	{
	}

	static void accumulateArgb(int left, int right, int[] histogram, int columnNumber)
	{
		// If both columns are the same we do not need to do it.
		if (right == left)
		{
			return;
		}

		// Four slots per column, in the order alpha, red, green, blue for ARGB.
		int i = columnNumber << 2;

		// Adds right minus left per channel, e.g. channel 200 in and 50 out adds 150.
		histogram[i] += (right >> 24 & 255) - (left >> 24 & 255);
		histogram[i + 1] += (right >> 16 & 255) - (left >> 16 & 255);
		histogram[i + 2] += (right >> 8 & 255) - (left >> 8 & 255);
		histogram[i + 3] += (right & 255) - (left & 255);
	}

	static void accumulateArgbBuffer(int left, int right, IntCollection histogram, int columnNumber)
	{
		// If both columns are the same we do not need to do it.
		if (right == left)
		{
			return;
		}

		int i = columnNumber << 2;

		histogram.set(i, histogram.get(i) + (right >> 24 & 255) - (left >> 24 & 255));
		histogram.set(i + 1, histogram.get(i + 1) + (right >> 16 & 255) - (left >> 16 & 255));
		histogram.set(i + 2, histogram.get(i + 2) + (right >> 8 & 255) - (left >> 8 & 255));
		histogram.set(i + 3, histogram.get(i + 3) + (right & 255) - (left & 255));
	}

	static void accumulateLongBuffer(long left, long right, LongCollection histogram, int columnNumber)
	{
		// If both columns are the same we do not need to do it.
		if (right == left)
		{
			return;
		}

		// Four 16-bit channels per pixel, from bits 48..63 down to 0..15.
		int i = columnNumber << 2;

		histogram.set(i, histogram.get(i) + (right >> 48 & 65535) - (left >> 48 & 65535));
		histogram.set(i + 1, histogram.get(i + 1) + (right >> 32 & 65535) - (left >> 32 & 65535));
		histogram.set(i + 2, histogram.get(i + 2) + (right >> 16 & 65535) - (left >> 16 & 65535));
		histogram.set(i + 3, histogram.get(i + 3) + (right & 65535) - (left & 65535));
	}

	static void accumulateLong(long left, long right, long[] histogram, int columnNumber)
	{
		// If both columns are the same we do not need to do it.
		if (right == left)
		{
			return;
		}

		int i = columnNumber << 2;

		histogram[i] += (right >> 48 & 65535) - (left >> 48 & 65535);
		histogram[i + 1] += (right >> 32 & 65535) - (left >> 32 & 65535);
		histogram[i + 2] += (right >> 16 & 65535) - (left >> 16 & 65535);
		histogram[i + 3] += (right & 65535) - (left & 65535);
	}
}
