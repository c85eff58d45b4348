/*
 * Does the same job as the 32-bit interlaced loader for loaders that also take 64-bit pixels: each
 * rectangle is shifted by image origin minus region origin and, when interlacing is active, gaps
 * are filled and narrow bands widened to the region width before forwarding. There are two entry
 * points, process for int pixels and process64 for long pixels. Both share one gap check and the
 * same processedRows and rowWidth counters, so bands from either call must still arrive top to
 * bottom with one width. Filler rows, from gaps or from flush, always go to the inner loader
 * through process64. flush completes the region after the last band.
 */
package com.aspose.imaging.internal.pixelloaders;

import com.aspose.imaging.DisposableObject;
import com.aspose.imaging.IColorPalette;
import com.aspose.imaging.IPartialArgb64PixelLoader;
import com.aspose.imaging.Point;
import com.aspose.imaging.RasterImage;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.coreexceptions.FrameworkException;
import com.aspose.imaging.internal.pixeloffsets.PixelOffsetProvider64;
import com.aspose.imaging.internal.helpers.TypeHelper;

/**
 * Holds no pixel data; only the region copy, the shift, the row counters and the inner loader
 * persist between calls.
 */
public class InterlacedArgb64Loader extends DisposableObject implements IPartialArgb64PixelLoader, PixelOffsetProvider64
{
    /**
     * Its width sets the width of every expanded or filler band; its height is the row count flush
     * fills up to.
     */
    private final Rectangle region = new Rectangle();
    /**
     * Example: image at (0,0) and region at (8,4) give (-8,-4), so a band reported at (8,4) is
     * handled as (0,0).
     */
    private final Point offset;
    private final boolean interlaced;
    /**
     * Rows already forwarded while interlacing, shared by process and process64 and equal to the
     * row where the next band must begin.
     */
    private int processedRows = 0;
    /**
     * Set from the first band of either pixel size; -1 until then.
     */
    private int rowWidth = -1;
    private IPartialArgb64PixelLoader inner;

    public InterlacedArgb64Loader(
            final RasterImage image,
            Rectangle region,
            final IPartialArgb64PixelLoader extendedPixelLoader,
            final IColorPalette palette,
            boolean interlaceRequested)
    {
        Rectangle imgBounds = image.getBounds();
        int offX = imgBounds.getX() - region.getX();
        int offY = imgBounds.getY() - region.getY();
        this.offset = new Point(offX, offY);
        region.CloneTo(this.region);
        // A region equal to the image bounds disables interlacing even when it is requested.
        this.interlaced = !imgBounds.equals(region) && interlaceRequested;
        this.wrapLoader(image, region, extendedPixelLoader, palette);
    }

    public InterlacedArgb64Loader(
            final RasterImage image,
            final Rectangle region,
            final IPartialArgb64PixelLoader extendedLoader,
            final IColorPalette palette)
    {
        // Interlacing is off here, so every band is only shifted and forwarded.
        this(image, region, extendedLoader, palette, false);
    }
    
    @Override
    public final void process(Rectangle rectangle, int[] data, Point srcPoint, Point destPoint)
    {
        // The shift is written into the caller's rectangle, which keeps it after the call.
        rectangle.setX(rectangle.getX() + this.offset.getX());
        rectangle.setY(rectangle.getY() + this.offset.getY());
        
        if (this.interlaced)
        {
            this.processGapBefore(rectangle);
            this.processRows(rectangle, data, srcPoint, destPoint);
        }
        else
        {
            this.inner.process(rectangle, data, srcPoint, destPoint);
        }
    }

    @Override
    public final void process64(Rectangle rectangle, long[] data, Point srcPoint, Point destPoint)
    {
        // Same steps as process, but the band keeps its 64-bit pixels and is forwarded through
        // process64.
        rectangle.setX(rectangle.getX() + this.offset.getX());
        rectangle.setY(rectangle.getY() + this.offset.getY());
        
        if (this.interlaced)
        {
            this.processGapBefore(rectangle);
            this.processRows64(rectangle, data, srcPoint, destPoint);
        }
        else
        {
            this.inner.process64(rectangle, data, srcPoint, destPoint);
        }
    }

    /**
     * Call after the last band when interlacing; rows from processedRows to the region height are
     * sent as one zero-filled 64-bit band.
     */
    public final void flush()
    {
        // Fill the rest with default pixels
        if (this.interlaced && this.processedRows < this.region.getHeight())
        {
            Rectangle lastLines = new Rectangle(0, this.processedRows, this.region.getWidth(), this.region.getHeight() - this.processedRows);
            fillRows(lastLines);
        }
    }

    // Sums the offset reported by the inner loader, if it provides one.
    @Override
    public final long getOffset(long key)
    {
        long offset = 0;

        // With no provider the result is 0.
        PixelOffsetProvider64 offsetProvider = TypeHelper.as(this.inner, PixelOffsetProvider64.class);
        if (offsetProvider != null)
        {
            offset += offsetProvider.getOffset(key);
        }

        return offset;
    }

    @Override
    protected void releaseManagedResources()
    {
        // A palette wrapper releases its converter registration and the reference is cleared; any
        // other inner loader is kept.
        if (com.aspose.imaging.internal.helpers.TypeHelper.is(this.inner, PaletteArgb64Loader.class))
        {
            ((PaletteArgb64Loader) this.inner).release();
            this.inner = null;
        }

        super.releaseManagedResources();
    }

    /// <summary>
    /// Wraps the loader with a palette-applying loader when the image requires it.
    /// </summary>
    /// <param name="image">The image.</param>
    /// <param name="region">The region.</param>
    /// <param name="extendedLoader">The extended loader.</param>
    /// <param name="palette">The palette.</param>
    private void wrapLoader(final RasterImage image, final Rectangle region, final IPartialArgb64PixelLoader extendedLoader, final IColorPalette palette)
    {
        // Decided once at construction for both process and process64.
        if (ImageChecks.requiresPalette(image))
        {
            this.inner = new  PaletteArgb64Loader(image, region, extendedLoader, palette);
        }
        else
        {
            this.inner = extendedLoader;
        }
    }

    private void processGapBefore(Rectangle rectangle)
    {
        // The first band of either size fixes the width; a later band of another width is rejected
        // as not row-interlaced.
        if (this.rowWidth < 0)
        {
            this.rowWidth = rectangle.getWidth();
        }
        else if (this.rowWidth != rectangle.getWidth())
        {
            throw new FrameworkException("Support only interlaced processing.");
        }

        // Example: processedRows 0 and a first band at y 3 send rows 0 to 2 as filler before the
        // band, leaving processedRows at 3.
        if (this.processedRows < rectangle.getY())
        {
            // This gap rectangle starts at processedRows.
            Rectangle topLines = new Rectangle(0, this.processedRows, this.region.getWidth(), rectangle.getY() - this.processedRows);
            fillRows(topLines);
        }
    }

    private void processRows(Rectangle rectangle, int[] data, Point srcPoint, Point destPoint)
    {
        // The band must continue exactly where the previous rows ended.
        if (this.processedRows != rectangle.getY())
        {
            throw new FrameworkException("Incorrect current bottom.");
        }

        // Narrow bands are padded with zero columns on both sides to the full region width.
        if (rectangle.getWidth() < this.region.getWidth())
        {
            Rectangle expandedRect = new Rectangle(0, this.processedRows, this.region.getWidth(), rectangle.getHeight());
            int[] expandedData = new int[expandedRect.getWidth() * expandedRect.getHeight()];

            int leftPadding = rectangle.getX();
            int rowStride = rectangle.getWidth();
            // Example: region x 8 width 50 (right 58) and an original band x 20 width 10 (right
            // 30) give leftPadding 12 and rightPadding 28, filling 12 + 10 + 28 = 50 columns.
            int rightPadding = this.region.getRight() - (rectangle.getRight() - this.offset.getX());
            int dstRowStride = rowStride + rightPadding;

            int srcRowOffset = 0;
            int dstRowOffset = 0;
            for (int rowId = 0; rowId < rectangle.getHeight(); rowId++)
            {
                int destStartPos = dstRowOffset + leftPadding;
                System.arraycopy(data, srcRowOffset, expandedData, destStartPos, rowStride);
                // Each destination row starts one full row width after the previous one when the
                // paddings and stride add up to the region width.
                dstRowOffset = destStartPos + dstRowStride;
                srcRowOffset += rowStride;
            }

            this.inner.process(expandedRect, expandedData, expandedRect.getLocation(), new Point(expandedRect.getRight(), expandedRect.getBottom()));
        }
        else
        {
            this.inner.process(rectangle, data, srcPoint, destPoint);
        }

        // Advances by the band height in both branches.
        this.processedRows += rectangle.getHeight();
    }

    private void processRows64(Rectangle rectangle, long[] data, Point srcPoint, Point destPoint)
    {
        // Same continuity rule as the int path; both paths update the one processedRows counter.
        if (this.processedRows != rectangle.getY())
        {
            throw new FrameworkException("Incorrect current bottom.");
        }

        if (rectangle.getWidth() < this.region.getWidth())
        {
            Rectangle expandedRect = new Rectangle(0, this.processedRows, this.region.getWidth(), rectangle.getHeight());
            // long elements hold the 64-bit pixels, so the buffer has one element per pixel as in
            // the int path.
            long[] expandedData = new long[expandedRect.getWidth() * expandedRect.getHeight()];

            int leftPadding = rectangle.getX();
            int rowStride = rectangle.getWidth();
            int rightPadding = this.region.getRight() - (rectangle.getRight() - this.offset.getX());
            int dstRowStride = rowStride + rightPadding;

            int srcRowOffset = 0;
            int dstRowOffset = 0;
            for (int rowId = 0; rowId < rectangle.getHeight(); rowId++)
            {
                int destStartPos = dstRowOffset + leftPadding;
                System.arraycopy(data, srcRowOffset, expandedData, destStartPos, rowStride);
                dstRowOffset = destStartPos + dstRowStride;
                srcRowOffset += rowStride;
            }

            // The widened band goes through process64 with its top-left as source and bottom-right
            // as destination point.
            this.inner.process64(expandedRect, expandedData, expandedRect.getLocation(), new Point(expandedRect.getRight(), expandedRect.getBottom()));
        }
        else
        {
            this.inner.process64(rectangle, data, srcPoint, destPoint);
        }

        this.processedRows += rectangle.getHeight();
    }

    /**
     * Filler always uses 64-bit zero pixels through process64, even when the surrounding bands
     * arrived through process.
     */
    private void fillRows(final Rectangle rectangle)
    {
        long[] data = new long[rectangle.getWidth() * rectangle.getHeight()];
        this.inner.process64(rectangle, data, rectangle.getLocation(), new Point(rectangle.getRight(), rectangle.getBottom()));
        this.processedRows += rectangle.getHeight();
    }
}
