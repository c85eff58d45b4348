package com.aspose.imaging.internal.pixelloaders;

import com.aspose.imaging.DisposableObject;
import com.aspose.imaging.IPartialRawDataLoader;
import com.aspose.imaging.LoadOptions;
import com.aspose.imaging.Point;
import com.aspose.imaging.RasterImage;
import com.aspose.imaging.RawDataSettings;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.coreexceptions.FrameworkException;

/// <summary>
/// The interlaced data loader
/// </summary>
public class InterlacedRawDataLoader extends DisposableObject implements IPartialRawDataLoader
{
    /**
     * Copy of the requested region; its width defines the padded row length in pixels.
     */
    private final Rectangle region = new Rectangle();
    private final Point offset;
    /**
     * Derived from the first interlaced block, and 0 until then; filler rows built before any
     * block would have zero bytes.
     */
    private int bytesPerPixel = 0;

    private final boolean interlaced;
    private int processedRows = 0;
    private int rowWidth = -1;
    private IPartialRawDataLoader inner;

    /// <summary>
    /// Initializes a new instance of the <see cref="InterlacedRawDataLoader" /> class.
    /// </summary>
    /// <param name="image">The image.</param>
    /// <param name="dataSettings">The data settings.</param>
    /// <param name="r">The region.</param>
    /// <param name="extendedInstance">The extended instance.</param>
    /// <param name="interlaceRequested">true if interlaced should be used</param>
    public InterlacedRawDataLoader(
        final RasterImage image, 
        RawDataSettings dataSettings, 
        Rectangle r,
        final IPartialRawDataLoader extendedInstance,
        boolean interlaceRequested)
    {
        Rectangle imageBounds = image.getBounds();
        int offX = imageBounds.getX() - r.getX();
        int offY = imageBounds.getY() - r.getY();
        this.offset = new Point(offX, offY);
        r.CloneTo(this.region);
        // Interlacing is used only when requested and the region is not the full image.
        this.interlaced = !imageBounds.equals(r) && interlaceRequested;
        this.wrapLoader(image, r, extendedInstance, dataSettings);
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="InterlacedRawDataLoader" /> class.
    /// </summary>
    /// <param name="image">The image.</param>
    /// <param name="dataSettings">The data settings.</param>
    /// <param name="r">The region.</param>
    /// <param name="extendedInstance">The extended instance.</param>
    public InterlacedRawDataLoader(final RasterImage image, RawDataSettings dataSettings, Rectangle r, final IPartialRawDataLoader extendedInstance)
    {
        this(image, dataSettings, r, extendedInstance, false);
    }

    /// <summary>
    /// The load method
    /// </summary>
    /// <param name="region">Rectangle region of the image.</param>
    /// <param name="rawData">Part of the raw data.</param>
    /// <param name="srcPoint">Rectangle start point.</param>
    /// <param name="destPoint">Rectangle end point.</param>
    @Override
    public void process(final Rectangle region, byte[] rawData, Point srcPoint, Point destPoint)
    {
        // Works on a clone, so unlike the ARGB loaders the caller's rectangle is not shifted.
        Rectangle r = region.Clone();

        r.setX(r.getX() + this.offset.getX());
        r.setY(r.getY() + this.offset.getY());

        if (this.interlaced)
        {
            // Bytes per pixel are taken from the block size: 120 bytes over a 10x4 block gives 3.
            // A zero-area block divides by zero.
            this.bytesPerPixel = rawData.length / (r.getWidth() * r.getHeight());
            this.processGapBefore(r);
            this.processRows(r, rawData, srcPoint, destPoint);
           
        }
        else
        {
            this.inner.process(r, rawData, srcPoint, destPoint);
        }
    }

    /// <summary>
    /// The load method
    /// </summary>
    /// <param name="region">Rectangle region of the image.</param>
    /// <param name="rawData">Part of the raw data.</param>
    /// <param name="srcPoint">Rectangle start point.</param>
    /// <param name="destPoint">Rectangle end point.</param>
    /// <param name="options">The loading options.</param>
    @Override
    public void process(final Rectangle region, byte[] rawData, Point srcPoint, Point destPoint, LoadOptions options)
    {
        // Options are ignored; this just delegates to the four-argument overload.
        this.process(region, rawData, srcPoint, destPoint);
    }

    /// <summary>
    /// Fill the rest with default pixels
    /// </summary>
    public void flush()
    {
        // Needed after the last block; otherwise the rows below it are never sent.
        if (this.interlaced && this.processedRows < this.region.getHeight())
        {
            Rectangle lastLines = new Rectangle(0, this.processedRows, this.region.getWidth(), this.region.getHeight() - this.processedRows);
            this.fillRows(lastLines);
        }
    }

    /// <summary>
    /// Releases the managed resources.
    /// </summary>
    @Override
    protected void releaseManagedResources()
    {
        // Only a palette wrapper made in wrapLoader is released; a caller's loader stays owned by
        // the caller.
        if (this.inner instanceof PaletteRawDataLoader)
        {
            ((PaletteRawDataLoader) this.inner).release();
            this.inner = null;
        }
        super.releaseManagedResources();
    }

    /// <summary>
    /// Fills the rows skipped before the given rectangle.
    /// </summary>
    /// <param name="rect">The rect.</param>
    private void processGapBefore(Rectangle rect)
    {
        // The first block fixes the width; a later block of another width throws.
        if (this.rowWidth < 0)
        {
            this.rowWidth = rect.getWidth();
        }
        else if (this.rowWidth != rect.getWidth())
        {
            throw new FrameworkException("Support only interlaced processing.");
        }

        if (this.processedRows < rect.getY())
        {
            // Filler rows are built starting at processedRows.
            Rectangle topLines = new Rectangle(0, this.processedRows, this.region.getWidth(), rect.getY() - this.processedRows);
            this.fillRows(topLines);
        }
    }

    /// <summary>
    /// Processes the rows.
    /// </summary>
    /// <param name="rect">The rect.</param>
    /// <param name="rawData">The raw data.</param>
    /// <param name="srcPoint">Start point.</param>
    /// <param name="destPoint">End point.</param>
    private void processRows(Rectangle rect, byte[] rawData, Point srcPoint, Point destPoint)
    {
        // Blocks must be contiguous with everything sent so far, or this throws.
        if (this.processedRows != rect.getY())
        {
            throw new FrameworkException("Incorrect current bottom.");
        }

        int currentLineCount = rect.getHeight();

        // Narrow rows are placed into zeroed full-width rows; all offsets here are in bytes.
        if (rect.getWidth() < this.region.getWidth())
        {
            Rectangle expandedRect = new Rectangle(0, this.processedRows, this.region.getWidth(), currentLineCount);
            byte[] expandedData = new byte[expandedRect.getWidth() * expandedRect.getHeight() * this.bytesPerPixel];

            // With bytesPerPixel 3 and x 2, each row's data starts 6 bytes in.
            int leftPadding = rect.getX() * this.bytesPerPixel;
            int rowStride = rect.getWidth() * this.bytesPerPixel;
            // Uncovered columns to the right, scaled to bytes; the offset is removed to go back to
            // region coordinates.
            int rightPadding = (this.region.getRight() - (rect.getRight() - this.offset.getX())) * this.bytesPerPixel;
            int dstRowStride = rowStride + rightPadding;

            int srcRowOffset = 0;
            int dstRowOffset = 0;
            for (int rowId = 0; rowId < currentLineCount; rowId++)
            {
                int destStartPos = dstRowOffset + leftPadding;
                System.arraycopy(rawData, srcRowOffset, expandedData, destStartPos, rowStride);
                // Moves to the next destination row after this row's data and its right padding.
                dstRowOffset = destStartPos + dstRowStride;
                srcRowOffset += rowStride;
            }

            this.inner.process(expandedRect, expandedData, expandedRect.getLocation(), new Point(expandedRect.getRight(), expandedRect.getBottom()));
        }
        else
        {
            this.inner.process(rect, rawData, srcPoint, destPoint);
        }

        this.processedRows += currentLineCount;
    }

    /// <summary>
    /// Fills the rows.
    /// </summary>
    /// <param name="rectangle">The rectangle.</param>
    private void fillRows(final Rectangle rectangle)
    {
        // Zero-filled bytes make the default pixels; the size uses the bytesPerPixel of the latest
        // block.
        byte[] rawData = new byte[rectangle.getWidth() * rectangle.getHeight() * this.bytesPerPixel];
        this.inner.process(rectangle, rawData, rectangle.getLocation(), new Point(rectangle.getRight(), rectangle.getBottom()));
        this.processedRows += rectangle.getHeight();
    }

    /// <summary>
    /// Wraps the loader with a palette-applying loader when the image requires it.
    /// </summary>
    /// <param name="image">The image.</param>
    /// <param name="region">The region.</param>
    /// <param name="extendedLoader">The extended loader.</param>
    /// <param name="settings">The loading settings.</param>
    private void wrapLoader(final RasterImage image, final Rectangle region, final IPartialRawDataLoader extendedLoader, RawDataSettings settings)
    {
        // Palette images get a PaletteRawDataLoader, which this object later releases on disposal.
        if (ImageChecks.requiresPalette(image))
        {
            this.inner = new PaletteRawDataLoader(image, region, extendedLoader, settings);
        }
        else
        {
            this.inner = extendedLoader;
        }
    }
}
