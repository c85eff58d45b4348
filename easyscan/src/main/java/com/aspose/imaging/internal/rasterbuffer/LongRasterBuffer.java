/*
 * Stores pixels as one long per pixel in a LongBuffer obtained from the memory manager, using 8
 * bytes per pixel in stream sizes and copies. The parent class drives swapping; this class
 * supplies allocation, release and the long/byte conversions. The pixels field is null while the
 * data is held only in the stream.
 */
package com.aspose.imaging.internal.rasterbuffer;

import com.aspose.imaging.internal.buffer.BufferBase;
import com.aspose.imaging.internal.buffer.LongBuffer;
import com.aspose.imaging.internal.memory.MemoryManager;

public class LongRasterBuffer extends CachedRasterBuffer
{
    private LongBuffer pixels;

    /**
     * Creates new instance of <see cref="Aspose.Imaging.RasterImages.RasterBuffer"/>. Pixels format is
     * <see cref="Aspose.Imaging.PixelDataFormat.Argb"/>
     *
     * @param width      Image width
     * @param height     Image height
     * @param dataSource Pixels data cache
     */
    public LongRasterBuffer(int width, int height, MemoryManager dataSource)
    {
        super(width, height, dataSource, 8);
    }

    @Override
    protected BufferBase createPixelData()
    {
        // Yields the current long buffer, or null when the pixels are not in memory, which is what
        // the parent's swap checks rely on.
        return pixels;
    }

    public final LongBuffer getPixels()
    {
        return pixels;
    }

    public final void setPixels(LongBuffer pixels)
    {
        this.pixels = pixels;
    }

    @Override
    void copyToBytes(Object intData, int intOffset, byte[] bytes, int length)
    {
        // The array is cast to long[]; intOffset is a long index and length is a byte count, so
        // each 8 bytes correspond to one element.
        com.aspose.imaging.internal.conversion.arrays.ArrayConverter.copy((long[]) intData, intOffset, bytes, 0, length);
    }

    @Override
    void copyFromBytes(byte[] bytes, Object data, int intOffset, int length)
    {
        // Writes one byte chunk into the long array, starting at element intOffset.
        com.aspose.imaging.internal.conversion.arrays.ArrayConverter.copy(bytes, 0, (long[]) data, intOffset, length);
    }

    @Override
    protected void loadFromSource()
    {
        // The pixel count is computed in long before allocation, so large sizes such as 40000 x
        // 60000 do not wrap as they would in int.
        pixels = getDataSource().allocateLongBuffer((long) this.getWidth() * (long) this.getHeight(), true);
    }

    @Override
    protected void releasePixelData()
    {
        // Releasing twice is harmless, and the null field then tells the parent the pixels are not
        // in memory.
        if (pixels != null)
        {
            pixels.dispose();
            pixels = null;
        }
    }
}
