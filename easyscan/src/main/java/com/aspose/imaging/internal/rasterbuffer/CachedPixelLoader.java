/*
 * Moves pixels between caller arrays and a cached raster buffer, which keeps them either in an
 * in-memory pixel buffer or in a data stream. Reads enter through loadFromCache, which splits the
 * rectangle into bands whose pixel count and byte size fit the int range. The buffer manager then
 * cuts each band into swap-buffer segments. Each segment is filled from memory or from the stream
 * and passed to the caller's partial loader. That loader gets long values if it accepts 64-bit
 * pixels, and otherwise int values snapped to the palette when one exists. writePixels makes the
 * same memory-or-stream choice in the other direction, and subclasses supply only the element
 * copies to and from the pixel buffer.
 */
package com.aspose.imaging.internal.rasterbuffer;

import com.aspose.imaging.IColorPalette;
import com.aspose.imaging.IPartialArgb32PixelLoader;
import com.aspose.imaging.IPartialArgb64PixelLoader;
import com.aspose.imaging.IPartialRawDataLoader;
import com.aspose.imaging.IRasterImageArgb32PixelLoader;
import com.aspose.imaging.IRasterImageArgb64PixelLoader;
import com.aspose.imaging.Image;
import com.aspose.imaging.Point;
import com.aspose.imaging.RawDataSettings;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.coreexceptions.ImageException;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.Exceptions.NotSupportedException;
import com.aspose.imaging.internal.Exceptions.OutOfMemoryException;
import com.aspose.imaging.internal.buffer.BufferBase;
import com.aspose.imaging.internal.buffer.BufferSegment;
import com.aspose.imaging.internal.buffer.SwappableBuffer;
import com.aspose.imaging.internal.memory.PixelDataBuffer;
import com.aspose.imaging.internal.pixelloaders.CachedColorPalette;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.internal.utils.MathUtils;
import com.aspose.imaging.internal.utils.StringFormatter;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

public abstract class CachedPixelLoader
{
    /**
     * When true, every CacheFailure throws as soon as it is built, so the returned-failure paths
     * are reached only when this is false.
     */
    protected final boolean throwOnFailure;
    protected final CachedRasterBuffer imageData;
    /**
     * Taken from the buffer's bytesPerPixel. It is used as the per-pixel byte multiplier for
     * stream offsets and lengths, and it is compared with 8 to pick the swap buffer kind.
     */
    protected int bitsPerPixel;
    private boolean useCache;

    public CachedPixelLoader(boolean throwOnFailure, CachedRasterBuffer imageData)
    {
        this.throwOnFailure = throwOnFailure;
        this.imageData = imageData;
        this.bitsPerPixel = this.imageData.bytesPerPixel;
    }

    /**
     * Both views use the same adapter type, which routes back to loadFromCache on this loader.
     */
    public final IRasterImageArgb32PixelLoader asArgb32Loader()
    {
        return new RasterLoaderAdapter(this);
    }

    public final IRasterImageArgb64PixelLoader asArgb64Loader()
    {
        return new RasterLoaderAdapter(this);
    }

    public final boolean getUseCache()
    {
        return this.useCache;
    }

    public final void setUseCache(boolean value)
    {
        this.useCache = value;
    }

    /**
     * Stops at the first band that fails, so later bands are not loaded. It returns null only when
     * every band succeeds.
     */
    public final CacheFailure loadFromCache(Rectangle fullRectangle, IPartialArgb32PixelLoader status)
    {
        CacheFailure failure = null;

        for (Rectangle partial : splitRectangle(fullRectangle, bitsPerPixel))
        {
            failure = loadFromTiles(partial, status);

            if (failure != null)
                break;
        }

        return failure;
    }

    /**
     * Clips the rectangle to the image and requires at least as many pixels as the clipped area.
     * It then takes one of four paths: full-width rows go as one contiguous block, any other
     * rectangle goes row by row, and each of these goes either into the pixel buffer or into the
     * stream.
     */
    public final void writePixels(Rectangle rectangle, Object pixels)
    {
        if (pixels == null) throw new ArgumentNullException("pixels");
        // Any array that is not an int[] is treated as a long[].
        long pixelsCount = pixels instanceof  int[] ? ((int[])pixels).length : ((long[])pixels).length;

        Rectangle bounds = Image.getFittingRectangle(rectangle, imageData.getWidth(), imageData.getHeight());
        // A larger array is accepted; only its first width*height elements are written.
        if (pixelsCount < (long)bounds.getWidth() * bounds.getHeight())
            throw new ImageException(StringFormatter.format("The passed rectangle does not correspond to pixels array size. Expected: {0} pixels, passed: {1} pixels.",bounds.getWidth() * bounds.getHeight(), pixelsCount));

        int left = bounds.getLeft(),
                right = bounds.getRight(),
                top = bounds.getTop(),
                width = bounds.getWidth(),
                height = bounds.getHeight();

        PixelDataBuffer pixelData = (PixelDataBuffer)imageData.createPixelData();
        // Here the clipped bounds span every column, so the rows are contiguous. For example, with
        // an image 100 wide and rectangle (0,10,100,5), 500 pixels are copied starting at element
        // 1000.
        if (left == 0 && right == imageData.getWidth())
        {
            if (pixelData != null)
            {
                long count = (long)width * height;
                long offset = (long)top * width;

                if (pixelData.isSingleArray())
                    System.arraycopy(pixels, 0, pixelData.getArray(), (int) offset, (int)count);
                else
                    copyToBuffer(pixels, 0, pixelData, offset, count);
            } else
                writeToStream(pixels, width * height * bitsPerPixel, top, width);
        } else
        {
            // write image rows
            if (pixelData != null)
            {
                // Marks the start element of the first row in the image-wide buffer. The target
                // moves on by the image width for each row, while the source moves on by the
                // rectangle width. For example, with an image 100 wide and rectangle (20,3,10,2),
                // the rows land at 320 and 420, taken from 0 and 10.
                long offset = (long)top * imageData.getWidth() + left;
                for (int row = 0; row < height; row++)
                {
                    copyToBuffer(pixels, (long)row * width, pixelData, offset, width);
                    offset += imageData.getWidth();
                }
            } else
                writeRowsToStream(pixels, left, top, width, height);
        }
    }

    public abstract void copyToBuffer(Object pixels, long pixelsOffset, PixelDataBuffer pixelData, long poffset, long length);

    public abstract void copyFromBuffer(PixelDataBuffer pixelData, long poffset, Object pixels, long pixelsOffset, long length);

    /**
     * Starts from up to 4 bands and doubles the count, capped at the row count, until one band's
     * pixel count fits an int and its byte size fits Integer.MAX_VALUE. It then emits equal bands
     * plus a band for the leftover rows. For example, with height 10 and a count raised from 4 to
     * 8, partHeight is 1, giving eight one-row bands and a two-row remainder. A rectangle that
     * fits from the start is returned alone.
     */
    protected static List<Rectangle> splitRectangle(Rectangle rectangle, int bitsPerPixel)
    {
        int partHeight, rectLen = rectangle.getWidth() * rectangle.getHeight();
        long rectSize = (long)rectangle.getWidth() * (long)rectangle.getHeight() * (long)bitsPerPixel;

        int partCount = MathUtils.min(4, rectangle.getHeight());
        int ySubRect = rectangle.getHeight();
        partHeight = rectangle.getHeight();

        int xSubRect = rectangle.getWidth();
        boolean largeRectangle = false;
        List<Rectangle> resultRectangle = new List<Rectangle>();

        // double the part count until a single part fits into the int range
        while (rectLen < 0 || rectSize > (long)Integer.MAX_VALUE)
        {
            largeRectangle = true;
            partCount = MathUtils.min(partCount * 2, ySubRect);
            partHeight = ySubRect / partCount;
            rectLen = xSubRect * partHeight;
            rectSize = (long)xSubRect * (long)partHeight * (long)bitsPerPixel;
        }

        if (largeRectangle)
        {
            // process large rectangle by parts defined by partHeight
            for (int i = 0; i < partCount; i++)
                resultRectangle.addItem(new Rectangle(rectangle.getX(), rectangle.getY() + i * partHeight, xSubRect, partHeight));

            // add the remaining rows
            int partRest = ySubRect - partHeight * partCount;
            if (partRest > 0)
                resultRectangle.addItem(new Rectangle(rectangle.getX(), rectangle.getY() + partHeight * partCount, xSubRect, partRest));
        } else
        {
            resultRectangle.addItem(rectangle);
        }

        return resultRectangle;
    }

    /**
     * Replaces each pixel in place with the palette color at its nearest index.
     */
    protected static void quantizeToPalette(int[] pixels, IColorPalette palette)
    {
        final CachedColorPalette ndxTable = new CachedColorPalette(palette);
        final int count = pixels.length;
        for (int i = 0; i < count; i++)
        {
            int pixel = pixels[i];
            int ndx = ndxTable.getNearestColorIndex(pixel);

            pixels[i] = palette.getArgb32Color(ndx);
        }
    }

    /**
     * Builds a swap buffer over the rectangle, using the 8-bit variant when bitsPerPixel is 8, and
     * processes its segments in order. It returns the first failure, or null. The iterator and the
     * swap buffer are released on every exit, including an early return.
     */
    protected final CacheFailure loadFromTiles(Rectangle rectangle, IPartialArgb32PixelLoader status)
    {
        int processedPixelsCount = rectangle.getWidth() * rectangle.getHeight();

        SwappableBuffer mem = null;
        Rectangle bounds;
        if (bitsPerPixel == 8)
        {
            mem = imageData.getBufferManager().createSwapBuffer8(rectangle);
        } else
        {
            mem = imageData.getBufferManager().createSwapBuffer(rectangle);
        }

        try {
            Iterator iterator = mem.enumerate(false).iterator();
            try {
                while (iterator.hasNext()) {
                    BufferSegment bse = (BufferSegment) iterator.next();
                    // read pixels from buffer
                    bounds = (Rectangle) bse.bounds.Clone();
                    CacheFailure processStatus = processPixels(status, bounds, bse.data);

                    if (processStatus != null) {
                        return processStatus;
                    }
                }
            }
            finally
            {
                if (TypeHelper.is(iterator, IDisposable.class))
                    ((IDisposable) iterator).dispose();
            }
        }
        finally
        {
            if (mem != null) mem.dispose();
        }
        return null;
    }

    /**
     * Fills the segment's array from memory or from the stream, using the same four-way choice as
     * writePixels. It then delivers the array to the caller unless the read failed.
     */
    protected final CacheFailure processPixels(IPartialArgb32PixelLoader status, Rectangle bounds, Object pixels)
    {
        // local storage for region
        int x = bounds.getLeft(),
                y = bounds.getTop(),
                height = bounds.getHeight(),
                width = bounds.getWidth();

        CacheFailure failure = null;

        BufferBase buffer = imageData.createPixelData();
        if (x == 0 && width == imageData.getWidth())
        {
            if (buffer != null)
            {
                // read whole rows at once
                copyFromBuffer((PixelDataBuffer)imageData.createPixelData(), (long)y * width, pixels, 0,  (long)width * height);
            } else
            {
                // read whole image row(s) from stream
                int length = width * height * bitsPerPixel;

                // This one-element array lets readFromStream hand a failure back through its
                // parameter.
                CacheFailure[] ff = new CacheFailure[]{failure};

                readFromStream(pixels, length, y, width, ff);

                failure = ff[0];
            }
        } else
        {
            // read each row individually
            if (buffer != null)
            {
                // read from memory storage
                long poffset = (long)y * imageData.getWidth() + x;

                for (int row = 0; row < height; row++)
                {
                    copyFromBuffer((PixelDataBuffer)imageData.createPixelData(), poffset, pixels, (long)row * width, width);
                    poffset += imageData.getWidth();
                }
            } else
            {
                final CacheFailure[] ff = {failure};
                readRowsFromStream(pixels, x, y, width, height, ff);
                failure = ff[0];
            }
        }

        // A failed read is returned before delivery, so the caller never receives a partly filled
        // array.
        if (failure != null) return (failure);

        // A loader that also accepts 64-bit pixels gets the values unquantized. Any other loader
        // gets int values, snapped to the buffer's palette first when it has one.
        IPartialArgb64PixelLoader loader64=TypeHelper.as(status, IPartialArgb64PixelLoader.class);

        if (loader64 != null) {
            loader64.process64(bounds, TypeHelper.as(pixels, long[].class), new Point(x, y), new Point(x + width, y + height));
        }else {
            if (imageData.getPalette() != null) {
                quantizeToPalette(TypeHelper.as(pixels, int[].class), imageData.getPalette());
            }

            status.process(bounds, TypeHelper.as(pixels, int[].class), new Point(x, y), new Point(x + width, y + height));
        }

        return null;
    }

    /**
     * Seeks once to the byte offset of row top, then writes length bytes in blocks of at most 1
     * MiB, converting each block from the pixel array. pixelsOffset counts bytes, so it is divided
     * by bitsPerPixel to index pixels. For example, 3 MiB with bitsPerPixel 8 draws blocks from
     * pixel indices 0, 131072 and 262144.
     */
    protected final void writeToStream(Object pixelsData, int length, int top, int width)
    {
        int blkSize = 1024 * 1024, pixelsOffset = 0, blkLength;
        byte[] blkBuf = new byte[MathUtils.min(blkSize, length)];

        long offset = (long)top * width * bitsPerPixel;
        StreamContainer container = imageData.getDataStreamContainer();

        for (container.seek(offset, 0); length > 0; length -= blkLength)
        {
            blkLength = MathUtils.min(blkSize, length);
            // extract bytes from pixels
            imageData.copyToBytes(pixelsData, pixelsOffset / bitsPerPixel, blkBuf, blkLength);
            // write block to stream
            container.write(blkBuf, 0, blkLength);
            pixelsOffset += blkLength;
        }
    }

    /**
     * Writes one row per pass through a reusable row buffer. A row's byte offset is (row index
     * times image width plus x) times bitsPerPixel. The stream seeks only when its position
     * differs from that offset.
     */
    protected final void writeRowsToStream(Object pixels, int x, int y, int width, int height)
    {
        byte[] rowBuf = new byte[width * bitsPerPixel];
        StreamContainer container = imageData.getDataStreamContainer();

        for (int row = 0; row < height; row++)
        {
            // extract bytes from pixels
            imageData.copyToBytes(pixels, row * width, rowBuf, rowBuf.length);
            // write row bytes to stream
            long offset = ((long)(y + row) * imageData.getWidth() + x) * bitsPerPixel;
            if (container.getPosition() != offset)
            {
                // seek to row in stream
                container.seek(offset, 0);
            }
            container.write(rowBuf, 0, rowBuf.length);
        }
    }

    /**
     * Works like writeToStream in the other direction: it seeks to row top unless it is already
     * there, then reads blocks of at most 1 MiB. Here pixelsOffset counts pixels and moves on by
     * blkLength / bitsPerPixel.
     */
    protected final void readFromStream(Object pixelsData, int length, int top, int width, CacheFailure ff[])
    {
        int bytesRead = 0, blkSize = 1024 * 1024, pixelsOffset = 0, blkLength;
        byte[] blkBuf = new byte[MathUtils.min(blkSize, length)];
        long offset = (long)top * width * bitsPerPixel;
        StreamContainer container = imageData.getDataStreamContainer();

        if (container.getPosition() != offset)
        {
            container.seek(offset, 0);
        }

        while (length > 0)
        {
            // read block into temporary buffer
            blkLength = MathUtils.min(blkSize, length);
            bytesRead = container.read(blkBuf, 0, blkLength);
            // A short read records a failure in ff[0] and stops. When throwOnFailure is set,
            // building the failure throws instead.
            if (bytesRead != blkLength)
            {
                ff[0] = (new CacheFailure("Cannot read the cached color data. Cannot continue execution.", CacheFailure.FailureKind.ImageException, throwOnFailure));
                break;
            }
            // copy bytes into destination array
            imageData.copyFromBytes(blkBuf, pixelsData, pixelsOffset, blkLength);
            pixelsOffset += blkLength / bitsPerPixel;
            length -= blkLength;
        }
    }

    /**
     * Reads one row per pass into a reusable buffer, seeking only when the stream is not already
     * at the row's byte offset. A short read records a failure and stops, leaving the later rows
     * unread.
     */
    protected final void readRowsFromStream(Object pixels, int x, int y, int width, int height, CacheFailure ff[])
    {
        int bytesRead;
        byte[] rowBuf = new byte[width * bitsPerPixel];
        StreamContainer container = imageData.getDataStreamContainer();

        for (int row = 0; row < height; row++)
        {
            long offset = ((long)(y + row) * imageData.getWidth() + x) * bitsPerPixel;

            if (container.getPosition() != offset)
            {
                container.seek(offset, 0);
            }

            bytesRead = container.read(rowBuf, 0, rowBuf.length);
            if (bytesRead != rowBuf.length)
            {
                ff[0] = (new CacheFailure("Cannot read the cached color data. Cannot continue execution.", CacheFailure.FailureKind.ImageException, throwOnFailure));
                break;
            }

            // copy bytes into destination array
            imageData.copyFromBytes(rowBuf, pixels, row * width, rowBuf.length);
        }
    }

    /**
     * Exposes its owner as both an ARGB32 and an ARGB64 image loader. Both load methods call
     * loadFromCache and throw any failure that comes back, and raw data is never available.
     */
    protected static class RasterLoaderAdapter implements IRasterImageArgb32PixelLoader, IRasterImageArgb64PixelLoader
    {
        private final CachedPixelLoader owner;

        public RasterLoaderAdapter(CachedPixelLoader owner)
        {
            this.owner = owner;
        }

        @Override
        public final boolean isRawDataAvailable()
        {
            return false;
        }

        @Override
        public final RawDataSettings getRawDataSettings()
        {
            throw new NotSupportedException();
        }

        @Override
        public final void loadPartialArgb32Pixels(Rectangle rectangle, IPartialArgb32PixelLoader partialRowLoader)
        {
            CacheFailure failure = owner.loadFromCache(rectangle.Clone(), partialRowLoader);
            if (failure != null)
                failure.throwError();
        }

        @Override
        public final void loadRawData(Rectangle rectangle, RawDataSettings rawDataSettings, IPartialRawDataLoader partialRawDataLoader)
        {
            throw new NotSupportedException();
        }

        @Override
        public final void loadPartialArgb64Pixels(Rectangle rectangle, IPartialArgb64PixelLoader partialRowLoader)
        {
            // The 64-bit loader travels through the same path as 32-bit loads, and processPixels
            // recognizes it there so it can deliver long values.
            CacheFailure failure = owner.loadFromCache(rectangle.Clone(), partialRowLoader);
            if (failure != null)
                failure.throwError();
        }
    }

    /**
     * Carries a failure message and its kind. Built with throwOnFailure set, it throws at once;
     * otherwise it is returned so the caller can throw it later through throwError.
     */
    public static class CacheFailure
    {
        private final String message;
        private final FailureKind kind;

        public CacheFailure(String message, FailureKind kind, boolean throwOnFailure)
        {
            this.message = message;
            this.kind = kind;

            if (throwOnFailure)
                throwError();
        }

        public final void throwError()
        {
            // Any kind other than ImageException is thrown as OutOfMemoryException.
            if (kind == FailureKind.ImageException)
                throw new ImageException(message);

            throw new OutOfMemoryException(message);
        }

        public enum FailureKind
        {
            OutOfMemoryException,
            ImageException
        }
    }
}
