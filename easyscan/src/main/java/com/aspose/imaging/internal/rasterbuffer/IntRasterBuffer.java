/*
 * Stores pixels as one int per pixel in an IntBuffer obtained from the memory manager. It also
 * converts between ints and bytes whenever the parent class swaps pixels to or from its stream.
 * The pixels field is null whenever the data lives only in the stream.
 */
package com.aspose.imaging.internal.rasterbuffer;

import com.aspose.imaging.internal.buffer.BufferBase;
import com.aspose.imaging.internal.buffer.IntBuffer;
import com.aspose.imaging.internal.memory.MemoryManager;

public class IntRasterBuffer extends CachedRasterBuffer
{
    private IntBuffer pixels;

    /**
     * Creates new instance of <see cref="Aspose.Imaging.RasterImages.RasterBuffer"/>. Pixels format is
     * <see cref="Aspose.Imaging.PixelDataFormat.Argb"/>
     *
     * @param width      Image width
     * @param height     Image height
     * @param dataSource Pixels data cache
     */
    public IntRasterBuffer(int width, int height, MemoryManager dataSource)
    {
        super(width, height, dataSource, 4);
    }

    @Override
    protected BufferBase createPixelData()
    {
        // Returns the existing buffer, which may be null; the parent class reads null as meaning
        // the pixels are not in memory.
        return pixels;
    }

    public final IntBuffer getPixels()
    {
        return pixels;
    }

    public final void setPixels(IntBuffer pixels)
    {
        this.pixels = pixels;
    }

    @Override
    void copyToBytes(Object intData, int intOffset, byte[] bytes, int length)
    {
        // intOffset counts ints, while the parent passes length as a byte count, so 4 bytes
        // correspond to each int.
        com.aspose.imaging.internal.conversion.arrays.ArrayConverter.copy((int[]) intData, intOffset, bytes, 0, length);
    }

    @Override
    void copyFromBytes(byte[] bytes, Object data, int intOffset, int length)
    {
        // Fills the int array from the start of the byte chunk; intOffset is the int index at
        // which the chunk begins.
        com.aspose.imaging.internal.conversion.arrays.ArrayConverter.copy(bytes, 0, (int[]) data, intOffset, length);
    }

    @Override
    protected void loadFromSource()
    {
        // The element count is multiplied in long, so 50000 x 50000 = 2,500,000,000 is requested
        // without overflowing int.
        pixels = getDataSource().allocateIntBuffer((long) this.getWidth() * (long) this.getHeight(), true);
    }

    @Override
    protected void releasePixelData()
    {
        // The null check makes a repeated release harmless, and setting the field to null marks
        // the pixels as no longer in memory.
        if (pixels != null)
        {
            pixels.dispose();
            pixels = null;
        }
    }
}
