/*
 * Feeds ARGB regions into a filter built from the options and writes the filter's output back to
 * the image with saveArgb32Pixels. process writes a region that equals the bounds back at once,
 * while other regions are buffered inside the filter. dispose writes out whatever the filter
 * buffered and then disposes the filter, so it must run after the last region.
 */
package com.aspose.imaging.internal.convolution;

import com.aspose.imaging.IPartialArgb32PixelLoader;
import com.aspose.imaging.Point;
import com.aspose.imaging.RasterImage;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.imagefilters.filteroptions.FilterOptionsBase;
import com.aspose.imaging.internal.pixelloaders.IntPixelChunk;
import com.aspose.imaging.internal.runtime.TypeChecks;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.IGenericEnumerable;

import java.util.Iterator;

/**
 * The pixel loader
 */
public class PartialArgbPixelLoader implements IPartialArgb32PixelLoader, IDisposable
{
	/**
	 * The image
	 */
	private final RasterImage image;

	/**
	 * The filter
	 */
	private final IntPixelFilterBase filter;

	/**
	 * Initializes a new instance of the PartialArgbPixelLoader class.
	 * 
	 * @param image The image.
	 * @param bounds The bounds.
	 * @param options The options.
	 */
	public PartialArgbPixelLoader(RasterImage image, Rectangle bounds, FilterOptionsBase options)
	{
		this.image = image;
		// The created filter is cast, so options that yield a filter not derived from
		// IntPixelFilterBase throw ClassCastException here.
		this.filter = (IntPixelFilterBase) ConvolutionFilterBase.createFilter(options);
		// Context and bounds are set before initialize because the filter creates its buffers from
		// both.
		this.filter.setContext(image.getDataContext());
		this.filter.setBounds(bounds);
		filter.initialize();
		// getRequiresCaching is final and always false in IntPixelFilterBase, so cacheData is not
		// reached.
		if (filter.getRequiresCaching())
			image.cacheData();
	}

	@Override
	public final void process(Rectangle rectangle, int[] pixels, Point offset, Point offset2)
	{
		IGenericEnumerable<IntPixelChunk> processed = filter.applyToRegion(rectangle, pixels);
		// Null means the region was buffered for dispose.
		if (processed != null)
		{
			Iterator<IntPixelChunk> iterator = processed.iterator();
			try
			{
				while (iterator.hasNext())
				{
					IntPixelChunk data = iterator.next();
					image.saveArgb32Pixels(data.getBounds(), data.getPixels());
				}
			}
			finally
			{
				// The iterator is disposed when it supports it, even if saving throws.
				if (TypeChecks.isInstanceOf(iterator, IDisposable.class))
					((IDisposable) iterator).dispose();
			}
		}
	}

	@Override
	public final void dispose()
	{
		// Null when no partial region reached the filter.
		IGenericEnumerable<IntPixelChunk> pendingChanges = filter.getPendingChanges();
		if (pendingChanges != null)
		{
			Iterator<IntPixelChunk> iterator = pendingChanges.iterator();
			try
			{
				while (iterator.hasNext())
				{
					IntPixelChunk data = iterator.next();
					image.saveArgb32Pixels(data.getBounds(), data.getPixels());
				}
			}
			finally
			{
				if (TypeChecks.isInstanceOf(iterator, IDisposable.class))
					((IDisposable) iterator).dispose();
			}
		}

		// Disposed only after flushing, since the pending output is read from the filter's buffer.
		filter.dispose();
	}
}
