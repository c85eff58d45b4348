/*
 * Base for filters over int-packed pixels. applyToRegion filters at once when the region equals
 * the bounds and returns result chunks. Any other region is copied into a full-bounds buffer that
 * is created on first use, and getPendingChanges filters that buffer later. getChanges makes an
 * output buffer, runs the subclass's applyFilter, and maps each segment to a chunk through
 * converter. Context and bounds must be set before createBuffer first runs.
 */
package com.aspose.imaging.internal.convolution;

import com.aspose.imaging.Rectangle;
import com.aspose.imaging.imagefilters.filteroptions.FilterOptionsBase;
import com.aspose.imaging.internal.Exceptions.NotImplementedException;
import com.aspose.imaging.internal.buffer.BufferSegment;
import com.aspose.imaging.internal.buffer.IntBuffer;
import com.aspose.imaging.internal.buffer.IntCollection;
import com.aspose.imaging.internal.delegates.functions.Func;
import com.aspose.imaging.internal.intarrays.IntArrayCollection;
import com.aspose.imaging.internal.pixelloaders.IntPixelChunk;
import com.aspose.imaging.internal.query.Sequence;
import com.aspose.imaging.system.collections.Generic.IGenericEnumerable;

public abstract class IntPixelFilterBase extends ConvolutionFilterBase
{
	private IntBuffer pixels;
	/**
	 * Always false, so getRequiresCaching never asks callers to cache image data for these
	 * filters.
	 */
	private final boolean requiresCaching = false;
	/**
	 * Turns each output segment into a chunk holding that segment's bounds and ints.
	 */
	protected Func<BufferSegment<Integer>,IntPixelChunk> converter = new Func<BufferSegment<Integer>, IntPixelChunk>()
	{
		@Override
		public IntPixelChunk invoke(BufferSegment<Integer> segment)
		{
			return createDifference(segment);
		}
	};

	protected IntPixelFilterBase(FilterOptionsBase options)
	{
		super(options);
	}

	public final boolean getRequiresCaching()
	{
		return requiresCaching;
	}

	protected final IntBuffer getPixels()
	{
		return pixels;
	}

	public final IGenericEnumerable<IntPixelChunk> applyToRegion(Rectangle rectangle, int[] source)
	{
		if (Rectangle.op_Equality(rectangle, getBounds()))
		{
			return (this.getChanges(new IntArrayCollection(source)));
		}

		// Created only when a region other than the whole bounds arrives, so whole-bounds calls
		// never allocate it.
		if (pixels == null)
			pixels = createBuffer();

		int height = rectangle.getHeight();
		int width = rectangle.getWidth();
		int top = rectangle.getTop() ;
		int left = rectangle.getLeft();
		int bufTop = pixels.getRegion().getTop() ;
		int bufWidth = pixels.getRegion().getWidth() ;
		int bufLeft = pixels.getRegion().getLeft();
		// When the region spans the buffer's full row width, its rows are contiguous and one copy
		// is enough: with buffer top 0 and width 100, a region at top 10 with height 5 lands at
		// offset 1000 for 500 pixels.
		if ((left == bufLeft) && (width == bufWidth))
		{
			IntBuffer.copyFromArray(source, 0L, pixels, (long) (top - bufTop) * width, (long) width * height);
		}
		else
		{
			// Otherwise rows are copied one by one: with buffer width 100 and a region at left 20,
			// top 10, width 30, row 0 goes to 1020 and row 1 to 1120.
			for (int i = 0; i < height; i++)
			{
				IntBuffer.copyFromArray(source, (long) i * width,  pixels, ((long) top + i - bufTop) * bufWidth + left - bufLeft, (long) width);
			}
		}

		// Partial regions give no output here; their result comes from getPendingChanges.
		return null;
	}

	public void initialize()
	{
	}

	public IGenericEnumerable<IntPixelChunk> getPendingChanges()
	{
		// Null when no partial region was ever received.
		if (pixels == null)
			return null;

		return getChanges(pixels);
	}

	protected static IntPixelChunk createDifference(BufferSegment<Integer> tile)
	{
		return new IntPixelChunk(tile.bounds, tile.getInts());
	}

	protected IGenericEnumerable<IntPixelChunk> getChanges(IntCollection source)
	{
		IntBuffer buffer = createBuffer();
		applyFilter(source, buffer.getChunkSize());
		// The output buffer is handed to withDisposable rather than disposed here, because the
		// chunks are read from it as the sequence is enumerated.
		return Sequence.from(int.class, buffer.enumerate(true)).select(converter).withDisposable(buffer);
	}

	protected void applyFilter(IntCollection source, IntCollection target)
	{
		// Subclasses must override this; the base has no filter of its own.
		throw new NotImplementedException();
	}

	@Override
	protected void releaseManagedResources()
	{
		if (this.pixels != null) { this.pixels.dispose();}
		super.releaseManagedResources();
	}

	protected final IntBuffer createBuffer()
	{
		return getContext().createIntBuffer(getBounds(), true);
	}
}
