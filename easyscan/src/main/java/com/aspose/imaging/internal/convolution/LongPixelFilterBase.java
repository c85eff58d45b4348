/*
 * Same flow as the int filter base, for pixels packed into longs. Whole-bounds regions are
 * filtered and returned as chunks at once. Other regions are copied with LongPixelCopier into a
 * full-bounds buffer created on first use, and are filtered when getPendingChanges is called. Here
 * requiresCaching can be set and starts false, and each returned chunk gets a clone of its
 * segment's bounds.
 */
package com.aspose.imaging.internal.convolution;

import com.aspose.imaging.Rectangle;
import com.aspose.imaging.imagefilters.filteroptions.FilterOptionsBase;
import com.aspose.imaging.internal.Exceptions.NotImplementedException;
import com.aspose.imaging.internal.buffer.BufferSegment;
import com.aspose.imaging.internal.buffer.LongBuffer;
import com.aspose.imaging.internal.buffer.LongCollection;
import com.aspose.imaging.internal.delegates.functions.Func;
import com.aspose.imaging.internal.longarrays.LongArrayCollection;
import com.aspose.imaging.internal.pixelloaders.LongPixelChunk;
import com.aspose.imaging.internal.pixelloaders.LongPixelCopier;
import com.aspose.imaging.internal.query.Sequence;
import com.aspose.imaging.system.collections.Generic.IGenericEnumerable;

public abstract class LongPixelFilterBase extends ConvolutionFilterBase
{
	private LongBuffer pixels;
	/**
	 * Starts false and changes only through setRequiresCaching.
	 */
	private boolean requiresCaching;

	protected LongPixelFilterBase(FilterOptionsBase options)
	{
		super(options);
	}

	public final boolean getRequiresCaching()
	{
		return requiresCaching;
	}

	public final void setRequiresCaching(boolean value)
	{
		requiresCaching = value;
	}

	protected final LongBuffer getPixels()
	{
		return pixels;
	}

	public final IGenericEnumerable<LongPixelChunk> applyToRegion(Rectangle rectangle, long[] source)
	{
		LongArrayCollection buffer;

		// Wraps the caller's array so that getChanges and the copier can both take it as a
		// collection.
		buffer = new LongArrayCollection(source);
		if (Rectangle.op_Equality(rectangle, getBounds()))
		{
			return getChanges(buffer);
		}

		// Allocated on the first partial region; later partial regions are added to the same
		// buffer.
		if (pixels == null)
		{
			pixels = createBuffer();
		}

		// Same left edge and width as the buffer: one contiguous copy at offset (top - bufferTop)
		// * width.
		if ((rectangle.getLeft() == pixels.getRegion().getLeft()) && (rectangle.getWidth() == pixels.getRegion().getWidth()))
		{
			LongPixelCopier.copy(buffer, 0L, pixels, (long) (rectangle.getTop() - pixels.getRegion().getTop()) * rectangle.getWidth(), (long) rectangle.getWidth() * rectangle.getHeight());
		}
		else
		{
			int height = rectangle.getHeight();
			int width = rectangle.getWidth();

			// Per-row copy: the destination is buffer row (top + i - bufferTop) plus the left
			// offset, and the source is row i of the packed region.
			for (int i = 0; i < height; i++)
			{
				LongPixelCopier.copy(buffer, (long) i * width, pixels, (long) (rectangle.getTop() + i - pixels.getRegion().getTop()) * pixels.getRegion().getWidth() + rectangle.getLeft() - pixels.getRegion().getLeft(), width);
			}
		}

		// No output for partial regions until getPendingChanges.
		return null;
	}

	public void initialize()
	{
	}

	public IGenericEnumerable<LongPixelChunk> getPendingChanges()
	{
		if (pixels == null)
		{
			return null;
		}

		return getChanges(pixels.getChunkSize());
	}

	protected static LongPixelChunk createDifference(BufferSegment<Long> tile)
	{
		// Cloned so the chunk does not share the segment's Rectangle.
		return new LongPixelChunk(tile.bounds.Clone(), tile.getLongs());
	}

	protected IGenericEnumerable<LongPixelChunk> getChanges(LongCollection source)
	{
		LongBuffer buffer = createBuffer();
		applyFilter(source, buffer.getChunkSize());
		// A new converter is made per call, and the output buffer stays alive through
		// withDisposable because segments are read lazily.
		return Sequence.from(long.class, buffer.enumerate(true)).select(new Func<BufferSegment<Long>,LongPixelChunk>()
		{
			@Override
			public LongPixelChunk invoke(BufferSegment<Long> segment)
			{
				return createDifference(segment);
			}
		}).withDisposable(buffer);
	}

	protected void applyFilter(LongCollection source, LongCollection target)
	{
		// Subclasses must override this.
		throw new NotImplementedException();
	}

	protected final LongBuffer createBuffer()
	{
		return getContext().createLongBuffer(getBounds(), true);
	}

	@Override
	protected void releaseManagedResources()
	{
		// Releases the accumulation buffer only if a partial region created it.
		if (this.pixels != null) { this.pixels.dispose(); }
		super.releaseManagedResources();
	}
}
