/*
 * Adapts a partial ARGB32 pixel loader so each incoming rectangle is shifted by the gap between
 * the image origin and the requested region, then forwarded to an inner loader. The constructor
 * computes that shift, decides whether interlacing applies and picks the inner loader: a palette
 * wrapper or the given one. In interlaced mode each band first has its skipped rows filled with
 * zero pixels, then is widened to the full region width if it is narrower. flush fills whatever
 * rows remain. processedRows and rowWidth carry state between calls, so bands must arrive top to
 * bottom with one width.
 */
package com.aspose.imaging.internal.pixelloaders;

import com.aspose.imaging.DisposableObject;
import com.aspose.imaging.IColorPalette;
import com.aspose.imaging.IPartialArgb32PixelLoader;
import com.aspose.imaging.Point;
import com.aspose.imaging.RasterImage;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.coreexceptions.FrameworkException;
import com.aspose.imaging.internal.pixeloffsets.PixelOffsetProvider;
import com.aspose.imaging.internal.helpers.TypeHelper;

/// <summary>
/// Shifts incoming regions by the image offset and, when interlacing,
/// expands partial rows to the full region width.
/// </summary>
public class InterlacedArgb32Loader extends DisposableObject implements IPartialArgb32PixelLoader, PixelOffsetProvider
{
    /**
     * Holds the constructor's region values; its width sets the width of every expanded or filler
     * band, and its height is the row count flush fills up to.
     */
    private final Rectangle region = new Rectangle();
    /**
     * Image origin minus region origin, added to every incoming rectangle. Example: image at (0,0)
     * and region at (10,5) give (-10,-5), so a band at (30,5) becomes (20,0).
     */
    private final Point offset;
    private final boolean interlaced;
    private IPartialArgb32PixelLoader inner;
    /**
     * Rows already passed to the inner loader in interlaced mode, which is also the row index the
     * next band must start at.
     */
    private int processedRows = 0;
    /**
     * Width of the first band seen, or -1 before any band; processGapBefore rejects later bands of
     * any other width.
     */
    private int rowWidth = -1;

    public InterlacedArgb32Loader(
            final RasterImage image,
            Rectangle region,
            final IPartialArgb32PixelLoader extendedLoader,
            final IColorPalette palette,
            boolean interlaceRequested)
    {
        Rectangle imageBounds = image.getBounds();
        int offX = imageBounds.getX() - region.getX();
        int offY = imageBounds.getY() - region.getY();
        this.offset = new Point(offX, offY);
        region.CloneTo(this.region);
        // Interlacing needs both the request and a region different from the image bounds, so a
        // whole-image region is always forwarded band by band without filling.
        this.interlaced = !(imageBounds.equals(region)) && interlaceRequested;
        this.wrapLoader(image, region, extendedLoader, palette);
    }

    public InterlacedArgb32Loader(
            final RasterImage image,
            final Rectangle region,
            final IPartialArgb32PixelLoader extendedLoader,
            final IColorPalette palette)
    {
        // Interlacing is off here, so instances built this way only shift rectangles and forward
        // them.
        this(image, region, extendedLoader, palette, false);
    }

    @Override
    public void process(Rectangle rectangle, int[] data, Point srcPoint, Point destPoint)
    {
        // The caller's rectangle is modified in place, so it holds the shifted coordinates after
        // the call.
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

    /**
     * Needed after the last band in interlaced mode, or rows below it never reach the inner
     * loader. Example: region height 100 with processedRows 80 sends rows 80 to 99 as one
     * zero-filled band.
     */
    public void flush()
    {
        // Fill the rest with default pixels
        if (this.interlaced && this.processedRows < this.region.getHeight())
        {
            Rectangle lastLines = new Rectangle(0, this.processedRows, this.region.getWidth(), this.region.getHeight() - processedRows);
            fillRows(lastLines);
        }
    }

    // Sums the offset reported by the inner loader, if it provides one.
    @Override
    public long getOffset(long key)
    {
        long offset = 0;

        // When the lookup gives null, nothing is added and the result stays 0.
        PixelOffsetProvider offsetProvider = TypeHelper.as(this.inner, PixelOffsetProvider.class);
        if (offsetProvider != null)
        {
            offset += offsetProvider.getOffset(key);
        }

        return offset;
    }

    @Override
    protected void releaseManagedResources()
    {
        // A palette wrapper has its converter registration released and the reference cleared; any
        // other inner loader is left as it is.
        if (this.inner instanceof PaletteArgb32Loader)
        {
            ((PaletteArgb32Loader) this.inner).release();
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
    private void wrapLoader(final RasterImage image, final Rectangle region, final IPartialArgb32PixelLoader extendedLoader, final IColorPalette palette)
    {
        // Chosen once, so every band, expanded band and filler band goes through the same inner
        // loader.
        if (ImageChecks.requiresPalette(image))
        {
            this.inner = new PaletteArgb32Loader(image, region, extendedLoader, palette);
        }
        else
        {
            this.inner = extendedLoader;
        }
    }

    private void processGapBefore(Rectangle rectangle)
    {
        // The first band fixes the expected width.
        if (this.rowWidth < 0)
        {
            this.rowWidth = rectangle.getWidth();
        }
        else if (this.rowWidth != rectangle.getWidth())
        {
            throw new FrameworkException("Support only interlaced processing.");
        }

        // Example: processedRows 10 and a band starting at y 16 fill rows 10 to 15, which moves
        // processedRows to 16 so processRows accepts the band.
        if (this.processedRows < rectangle.getY())
        {
            // The fill rectangle starts at processedRows, where the missing rows begin.
            Rectangle topLines = new Rectangle(0, this.processedRows, this.region.getWidth(), rectangle.getY() - this.processedRows);
            fillRows(topLines);
        }
    }

    private void processRows(Rectangle rectangle, int[] data, Point srcPoint, Point destPoint)
    {
        // After gap filling the band must begin exactly at processedRows; a band that overlaps
        // rows already sent fails here.
        if (this.processedRows != rectangle.getY())
        {
            throw new FrameworkException("Incorrect current bottom.");
        }

        int currentLineCount = rectangle.getHeight();
        // A narrower band is copied into a zero-filled buffer of full region width, leaving the
        // uncovered columns at zero.
        if (rectangle.getWidth() < this.region.getWidth())
        {
            Rectangle expandedRect = new Rectangle(0, this.processedRows, this.region.getWidth(), currentLineCount);
            int[] expandedData = new int[expandedRect.getWidth() * expandedRect.getHeight()];

            int leftPadding = rectangle.getX();
            int rowStride = rectangle.getWidth();
            // Columns after the band: the region's right edge minus the band's right edge moved
            // back to region coordinates. Example: region x 10 width 100, original band x 30 width
            // 40 gives leftPadding 20 and rightPadding 110 - 70 = 40, so 20 + 40 + 40 = 100.
            int rightPadding = this.region.getRight() - (rectangle.getRight() - this.offset.getX());
            int dstRowStride = rowStride + rightPadding;

            int srcRowOffset = 0;
            int dstRowOffset = 0;
            for (int rowId = 0; rowId < currentLineCount; rowId++)
            {
                int destStartPos = dstRowOffset + leftPadding;
                System.arraycopy(data, srcRowOffset, expandedData, destStartPos, rowStride);
                // The next row starts after this row's pixels and its right padding, so each
                // destination row begins one full row width after the previous one.
                dstRowOffset = destStartPos + dstRowStride;
                srcRowOffset += rowStride;
            }

            // The expanded band is sent with its top-left corner as source point and its
            // bottom-right corner as destination point.
            this.inner.process(expandedRect, expandedData, expandedRect.getLocation(), new Point(expandedRect.getRight(), expandedRect.getBottom()));
        }
        else
        {
            this.inner.process(rectangle, data, srcPoint, destPoint);
        }

        // Counted in both branches, so processedRows always advances by the band height.
        this.processedRows += currentLineCount;
    }

    /**
     * The rectangle must start at processedRows; the zero-initialised pixels are sent as they are
     * and the height is added to the counter.
     */
    private void fillRows(final Rectangle rectangle)
    {
        int[] data = new int[rectangle.getWidth() * rectangle.getHeight()];
        this.inner.process(rectangle, data, rectangle.getLocation(), new Point(rectangle.getRight(), rectangle.getBottom()));
        this.processedRows += rectangle.getHeight();
    }
}
