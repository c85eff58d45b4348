/*
 * Restores 64-bit pixels (16 bits per channel, alpha in the top 16 bits) by deconvolution in the
 * frequency domain. getChanges walks the bounds in overlapping horizontal tiles. For each tile,
 * processTile loads the pixels into a complex buffer, transforms it forward, combines it point by
 * point with the kernel spectrum in applyWienerFilter, transforms it back and writes rows through
 * writeTileToImage. The kernel comes from the subclass's buildKernel during initialize, which must
 * run before getChanges. Its spectrum is kept in a swappable buffer shared across tiles and
 * disposed with the filter.
 */
package com.aspose.imaging.internal.convolution;

import com.aspose.imaging.Rectangle;
import com.aspose.imaging.imagefilters.filteroptions.DeconvolutionFilterOptions;
import com.aspose.imaging.imagefilters.filteroptions.FilterOptionsBase;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.buffers.IndexedBuffer;
import com.aspose.imaging.internal.delegates.generic.Converter;
import com.aspose.imaging.internal.enumeration.EnumerableFactory;
import com.aspose.imaging.internal.fft.ChannelSelector;
import com.aspose.imaging.internal.fft.ComplexDouble;
import com.aspose.imaging.internal.fft.FourierTransform;
import com.aspose.imaging.internal.fft.FourierTransforms;
import com.aspose.imaging.internal.fft.RectangularBuffer;
import com.aspose.imaging.internal.helpers.ArrayHelper;
import com.aspose.imaging.internal.helpers.MathUtils;
import com.aspose.imaging.internal.buffer.BufferSegment;
import com.aspose.imaging.internal.buffer.LongCollection;
import com.aspose.imaging.internal.buffer.SwappableBuffer;
import com.aspose.imaging.internal.pixelloaders.BufferSizeHelper;
import com.aspose.imaging.internal.pixelloaders.LongPixelChunk;
import com.aspose.imaging.internal.storage.SegmentedLongCollection;
import com.aspose.imaging.internal.typeutils.TypeHelper;
import com.aspose.imaging.system.collections.Generic.IGenericEnumerable;

public abstract class DeconvolutionFilter extends LongPixelFilterBase {
    /**
     * The top 16 bits are set, so every written pixel gets full alpha.
     */
    private static final long ALPHA_MASK = 0xffff000000000000L;
    private static final long ALL_BITS_SET = -1;
    private final DeconvolutionFilterOptions options2;
    private ComplexDouble[][] kernel2;
    private SwappableBuffer<ComplexDouble> buffer;


    protected DeconvolutionFilter(FilterOptionsBase options)  {
        super(options);
        options2 = TypeHelper.asType(options, DeconvolutionFilterOptions.class);
        // The constructor throws when the cast yields null, so later methods use options2 without
        // checks.
        if (this.options2 == null) {
            throw new ArgumentException("Error filter options");
        }
    }

    @Override
    public void initialize() {
        // kernel2 is set before the base initialization, and every tile step reads it, so calling
        // getChanges before initialize fails on a null kernel.
        this.kernel2 = this.buildKernel();
        super.initialize();

    }

    protected abstract ComplexDouble[][] buildKernel();

    @Override
    protected void releaseManagedResources()
    {
        if (this.buffer != null) {
            this.buffer.dispose();
        }
        super.releaseManagedResources();
    }

    @Override
    protected IGenericEnumerable<LongPixelChunk> getChanges(LongCollection pixels){
        // The kernel's inner dimension is both the overlap between tiles and the number of rows
        // trimmed from each tile's write area.
        final int filterOffset = this.kernel2[0].length;
        int maxHeight = MathUtils.max(filterOffset * 2, 128);
        // Example: bounds height 500 and kernel side 11 give maxHeight 128. Unlimited memory gives
        // one tile of 511 rows that writes 500. Limited memory steps by 117 over i = 0, 117, 234,
        // 351, 468, and the last tile shrinks to 43 rows that write 32.
        int tileHeight = getContext().isLimited() ? maxHeight : Math.max(getBounds().getHeight() + filterOffset, maxHeight);
        // Consecutive tiles overlap by the kernel height
        for (int i = 0; i < getBounds().getHeight(); i += tileHeight - filterOffset)
        {
            if (i > 0)
            {
                // This flag is set from the second tile on and is not cleared here.
                this.options2.setSubsequentTile(true);
            }
            // Only the final tile shrinks, so it does not reach past the bounds plus the overlap.
            if (tileHeight > getBounds().getHeight() - i + filterOffset)
            {
                tileHeight = MathUtils.min(
                        getBounds().getHeight() - i + filterOffset, maxHeight);
            }
            // The load area and the write area share a top, but the write area is filterOffset
            // rows shorter, so the next tile rewrites none of the rows this one wrote.
            this.processTile(pixels, new Rectangle(
                            getBounds().getLeft(),
                            getBounds().getTop() + i,
                            getBounds().getWidth(),
                            tileHeight),
                    new Rectangle(
                            getBounds().getLeft(),
                            getBounds().getTop() + i,
                            getBounds().getWidth(),
                            tileHeight - filterOffset));
            getContext().collectGarbage();
        }

        // Segmented storage is reported through the segments of getPixels() rather than the
        // argument. A plain long[] becomes one chunk over the whole bounds. Anything else reports
        // no chunks.
        if (TypeHelper.isInstance(pixels, SegmentedLongCollection.class))
        {
            return EnumerableFactory.create(BufferSegment.class, getPixels().getSegments(true))
                    .select(new Converter<BufferSegment<Long>, LongPixelChunk>()
            {
                @Override
                public LongPixelChunk convert(BufferSegment<Long> cItem) {
                    return LongPixelFilterBase.createChunk(cItem);
                }
            });

        }
        if (TypeHelper.isInstance(pixels, long[].class))
        {
            return ArrayHelper.asEnumerable(new LongPixelChunk[]{new LongPixelChunk(getBounds(), TypeHelper.cast(pixels, long[].class))});
        }
        return ArrayHelper.asEnumerable(new LongPixelChunk[0]);
    }


    private void processTile(LongCollection pixels, Rectangle tileBounds, Rectangle bounds)
    {
        // offset indexes the tile's first pixel in the collection: the rows above it times the
        // bounds width. Example: a tile 117 rows down in bounds 200 wide gives 23400.
        int bufferSize = BufferSizeHelper.getAlignedSize(tileBounds.getHeight() * tileBounds.getWidth());
        int offset = (tileBounds.getTop() - getBounds().getTop()) * getBounds().getWidth();
        RectangularBuffer input = new RectangularBuffer(getContext(), bufferSize, ChannelSelector.create(ALL_BITS_SET));
        try
        {
            FourierTransform access = FourierTransforms.create(input);
            access.setInputMode(true);
            access.load(pixels, offset);
            access.transform(true);

            // The kernel spectrum is reused while the buffer size stays the same
            if (buffer != null && buffer.getCapacity2() != bufferSize)
            {
                buffer.dispose();
                buffer = null;
            }


            // createBuffer places the spatial kernel, and the forward transform here turns it into
            // the spectrum that applyWienerFilter reads.
            if (buffer == null)
            {
                buffer = createBuffer(bufferSize);

                FourierTransform bufferAccess = FourierTransforms.create(buffer.getInner());
                bufferAccess.setInputMode(false);
                bufferAccess.transform(true);
            }

            applyWienerFilter(input, buffer.getInner());
            // The inverse transform turns the filtered spectrum back into pixel values inside
            // input, which writeTileToImage then reads.
            access.transform(false);
            writeTileToImage(input, pixels, bounds, offset);
        }
        finally
        {
            // Only the tile buffer is disposed; the kernel buffer stays for later tiles.
            input.dispose();
        }
    }

    /**
     * For each index, kc is the kernel value and k the input value. Where the real part of kc is
     * nonzero, the result is k / Re(kc) times kc² / (Re(kc²) + snr) times brightness; other
     * indexes keep the input. Example with kc = 2, k = 10 and brightness 1: snr 0 gives 5 * 4/4 =
     * 5, and snr 4 gives 5 * 4/8 = 2.5, so a larger snr damps the result.
     */
    private void applyWienerFilter(IndexedBuffer<ComplexDouble> input, IndexedBuffer<ComplexDouble> kernel)
    {
        DeconvolutionFilterOptions options = (DeconvolutionFilterOptions) this.options;
        ComplexDouble kc = new ComplexDouble();
        ComplexDouble k = new ComplexDouble();
        ComplexDouble k2 = new ComplexDouble();
        int count = input.getCount();
        for (int i = 0; i < count; i++)
        {
            kernel.get(i).copyTo(kc);
            if (! (kc.getReal() == 0.0))
            {
                input.get(i).copyTo(k);
                ComplexDouble.multiply(kc, kc).copyTo(k2);
                ComplexDouble value = ComplexDouble.multiply(
                        ComplexDouble.scale(k, 1.0 / (kc.getReal())),
                        ComplexDouble.scale(ComplexDouble.divide(k2, k2.getReal() + options.getSnr()), options.getBrightness()));
                input.set(i, value);
            }
        }
    }



    private void writeTileToImage(IndexedBuffer<ComplexDouble> input, LongCollection pixels, Rectangle bounds, int offset)
    {
        double red;
        double green;
        double blue;
        // The output for pixel (ix, iy) is read kernelHeight rows down and kernelWidth columns
        // right in the transformed buffer.
        int kernelWidth = this.kernel2.length;
        int kernelHeight = this.kernel2[0].length;
        int tileWidth = bounds.getWidth();
        int tileHeight = bounds.getHeight();
        int max = pixels.getCount();
        long sourcePixel;
        if (options2.getGrayscale())
        {
            for (int iy = 0; iy < tileHeight; iy++)
            {
                int pixelIndex = iy * tileWidth;
                int inputIndex = (iy + kernelHeight) * tileWidth;
                for (int ix = 0; ix < tileWidth; ix++)
                {
                    int bufferIndex = pixelIndex + ix + offset;
                    // This is return, not break: the first index past the collection ends all
                    // writing for this tile.
                    if (bufferIndex >= max)
                    {
                        return;
                    }
                    ComplexDouble t = input.get(inputIndex + ix + kernelWidth);
                    // In grayscale mode, the absolute real part is rounded, clamped at 65535 and
                    // written into all three channels.
                    red = MathUtils.abs(t.getReal());
                    red = MathUtils.round(red);
                    int value = TypeHelper.toUInt16(MathUtils.limit(red, 65535.0));
                    // The value fills bits 32 to 47, 16 to 31 and 0 to 15, with the alpha mask
                    // above them.
                    sourcePixel = ALPHA_MASK | (value & 0xffffL) << 32 | (value & 0xffffL) << 16 | value & 0xffffL;
                    pixels.set(bufferIndex, sourcePixel);
                }
            }
        }
        else
        {
            for (int iy = 0; iy < tileHeight; iy++)
            {
                int pixelIndex = iy * tileWidth;
                int inputIndex = (iy + kernelHeight) * tileWidth;
                for (int ix = 0; ix < tileWidth; ix++)
                {
                    int bufferIndex = pixelIndex + ix + offset;
                    if (bufferIndex >= max)
                    {
                        return;
                    }
                    sourcePixel = pixels.get(bufferIndex);
                    red = (sourcePixel >> 32) & 0xffffL;
                    green = (sourcePixel >> 16) & 0xffffL;
                    blue = sourcePixel & 0xffffL;
                    int gray = (((int)red & 0xffff) + ((int)green & 0xffff) + ((int)blue & 0xffff)) / 3 & 0xffff;
                    // Each channel is scaled by the ratio of the restored intensity to the original gray level
                    double maskValue = input.get(inputIndex + ix + kernelWidth).getReal() / (gray & 0xffff);
                    // Example: channels 30000, 20000 and 10000 give gray 20000. A restored value
                    // of 30000 gives ratio 1.5 and channels 45000, 30000 and 15000, each then
                    // clamped at 65535.
                    red *= maskValue;
                    red = MathUtils.limit(red, 65535.0);
                    green *= maskValue;
                    green = MathUtils.limit(green, 65535.0);
                    blue *= maskValue;
                    blue = MathUtils.limit(blue, 65535.0);
                    sourcePixel = ALPHA_MASK |
                            (TypeHelper.toUInt16(red) & 0xffffL) << 32 |
                            (TypeHelper.toUInt16(green) & 0xffffL) << 16 |
                            TypeHelper.toUInt16(blue) & 0xffffL;
                    pixels.set(bufferIndex, sourcePixel);
                }
            }
        }
    }

    private SwappableBuffer<ComplexDouble> createBuffer(int bufferSize)
    {
        // The kernel is copied into the top-left corner with the bounds width as row stride, with
        // x taken from kernel2's first index. Example: width 200 and a 3 by 3 kernel fill indexes
        // 0–2, 200–202 and 400–402.
        SwappableBuffer<ComplexDouble> buffer = getContext().allocateObjects(ComplexDouble.class, bufferSize, true);
        IndexedBuffer target = buffer.getInner();
        int filterWidth = kernel2.length;
        int filterHeight = kernel2[0].length;
        int tileWidth = getBounds().getWidth();
        for (int y = 0; y < filterHeight; y++)
        {
            int index = y * tileWidth;
            for (int x = 0; x < filterWidth; x++)
            {
                target.set(index + x, kernel2[x][y].copy());
            }
        }
        return buffer;
    }

}
