/*
 * Turns a layer's per-channel byte planes into pixels for a requested rectangle. The output is
 * either packed 32-bit ARGB ints or, in CMYK mode only, interleaved raw CMYK or CMYKA bytes. Each
 * public load method wraps the rectangle in a tile loader and passes it to
 * RasterLoadHelper.processTiles. Each process(area) call clips to the requested bounds, reads the
 * channel arrays under the layer's sync root, converts them, and hands the result to the caller's
 * partial loader. The tile loaders take color mode and bit depth from the layer header, not from
 * the rawData field. CMYK data with a secondary stream source goes through the static ICC-based
 * loadPixels.
 */
package com.aspose.imaging.internal.geometry3;

import com.aspose.imaging.IColorPalette;
import com.aspose.imaging.IPartialArgb32PixelLoader;
import com.aspose.imaging.IPartialRawDataLoader;
import com.aspose.imaging.IRasterImageArgb32PixelLoader;
import com.aspose.imaging.LoadOptions;
import com.aspose.imaging.PixelDataFormat;
import com.aspose.imaging.Point;
import com.aspose.imaging.RawDataSettings;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.coreexceptions.imageformats.PsdImageException;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.arrays.EmptyArrays;
import com.aspose.imaging.internal.collections.ResourceMap;
import com.aspose.imaging.internal.colorprofiles.IccConverter;
import com.aspose.imaging.internal.colorprofiles.IccPixelConverter;
import com.aspose.imaging.internal.pixelloaders.DisposeHelper;
import com.aspose.imaging.internal.pixelloaders.RasterLoadHelper;
import com.aspose.imaging.internal.pixelloaders.RegionProcessor;
import com.aspose.imaging.internal.pixelloaders.StreamSourceProvider;
import com.aspose.imaging.internal.psd.PsdStreamHelper;
import com.aspose.imaging.internal.psdsave.ImageSource;
import com.aspose.imaging.internal.raster.PixelUtils;
import com.aspose.imaging.internal.utils.MathUtils;
import com.aspose.imaging.sources.StreamSource;
import com.aspose.imaging.system.io.Stream;

/**
 * Psd raster data loader
 */
public class PsdRasterLoader implements IRasterImageArgb32PixelLoader {
    /**
     * Layer whose channels are read. It can be replaced through setImage, and each load call uses
     * whichever layer is current.
     */
    private PsdLayer image;
    private final IColorPalette palette;
    /**
     * In this class, only isRawDataAvailable and the getter read this value; the tile loaders use
     * the layer header instead.
     */
    private ImageSource rawData;
    /**
     * getRawDataSettings returns this same object for the loader's lifetime, but loadRawData works
     * on the settings object passed to it.
     */
    private final RawDataSettings rawDataSettings = new RawDataSettings();

    /**
     * Initializes a new instance of the {@link PsdRasterLoader} class.
     *
     * @param image   The image.
     * @param palette The palette.
     * @param rawData Information about raw data.
     */
    public PsdRasterLoader(PsdLayer image, IColorPalette palette, ImageSource rawData) {
        this.image = image;
        this.palette = palette;
        this.rawData = rawData;
    }
        
    /**
     * Gets a value indicating whether raw data is available.
     *
     * @return {@code true} if raw data is available; otherwise, {@code false}.
     */
    @Override
    public final boolean isRawDataAvailable()
    {
        // Raw data is offered only for color mode 4, the only mode RawDataTileLoader accepts. A
        // null rawData means none is available.
        return this.rawData != null && this.rawData.getColorMode() == 4; // CMYK
    }
        
    /**
     * Gets the raw data settings.
     *
     * @return Raw data settings.
     */
    @Override
    public final RawDataSettings getRawDataSettings()
    {
        return this.rawDataSettings;
    }

    /**
     * Gets image
     *
     * @return Image instance
     */
    public final PsdLayer getImage() {
        return this.image;
    }

    /**
     * Sets image 
     *
     * @param image Image to set.
     */
    public final void setImage(PsdLayer image) {
        this.image = image;
    }

    /**
     * Gets information about raw data.
     *
     * @return Information about raw data.
     */
    public final ImageSource getRawData() {
        return this.rawData;
    }

    /**
     * Sets information about raw data.
     *
     * @param rawData Information about raw data.
     */
    public final void setRawData (ImageSource rawData) {
        this.rawData = rawData;
    }

    /**
     * Loads pixels into either a 32-bit per pixel ARGB color image or a memory buffer in PixelDataFormat.Format32bppArgb format.
     *
     * @param area              Selected area
     * @param argbPixelsLoader  Pixels values destination instance
     */
    @Override
    public final void loadPartialArgb32Pixels(Rectangle area, IPartialArgb32PixelLoader argbPixelsLoader)
    {
        // The requested area serves as both the clip bounds and the total area, and the layer
        // header supplies the color mode and bit depth.
        RegionProcessor tile = new ArgbTileLoader(image, palette, image.getHeader(), area, argbPixelsLoader, area);
        RasterLoadHelper.processTiles(area, tile);
    }

    /**
     * Loads raw pixels.
     *
     * @param rectangle The area.
     * @param settings The settings.
     * @param rawDataLoader The loader.
     */
    @Override
    public final void loadRawData(Rectangle rectangle, RawDataSettings settings, IPartialRawDataLoader rawDataLoader)
    {
        // The tile loader sets the line size and pixel format on the settings passed in here, not
        // on this.rawDataSettings.
        RawDataTileLoader _tile = new RawDataTileLoader(image, image.getHeader(), rectangle, rawDataLoader, rectangle, settings);
        RasterLoadHelper.processTiles(rectangle, _tile);
    }
        
    /**
     * Converts pixel data from one pixel format to another.
     *
     * @param region The region.
     * @param argbData The source data.
     * @param rawData The destination data.
     * @param argbPixelData The first source stream.
     * @param rawPixelData The second source stream, or {@code null}.
     * @param argbDataFormat Pixel format of <strong>argbData</strong>
     * @param rawDataFormat Pixel format of <strong>rawData</strong>
     * @param colorResources The color resources.
     * @param imageSource Information about raw data.
     */
    public static void loadPixels(Rectangle region, byte[] argbData, byte[] rawData, StreamSource argbPixelData, StreamSource rawPixelData,
        PixelDataFormat argbDataFormat, PixelDataFormat rawDataFormat, Object colorResources, ImageSource imageSource)
    {
        // Delegates with bitsPerPixel set to 0, a value the overload ignores.
        loadPixels(region, argbData, rawData, argbPixelData, rawPixelData, argbDataFormat, rawDataFormat, colorResources, imageSource, 0);
    }

    /**
     * Converts pixel data from one pixel format to another.
     *
     * @param region        The region.
     * @param argbData      The source data.
     * @param rawData       The destination data.
     * @param argbPixelData The first source stream.
     * @param rawPixelData  The second source stream, or {@code null}.
     * @param argbDataFormat Pixel format of <b>argbData</b>
     * @param rawDataFormat  Pixel format of <b>rawData</b>
     * @param colorResources The color resources.
     * @param imageSource    Information about raw data.
     * @param bitsPerPixel   Not used.
     */
    public static void loadPixels(Rectangle region, byte[] argbData, byte[] rawData, StreamSource argbPixelData, StreamSource rawPixelData,
                                  PixelDataFormat argbDataFormat, PixelDataFormat rawDataFormat, Object colorResources,
                                  ImageSource imageSource, int bitsPerPixel)
    {
        IccPixelConverter converter = new IccPixelConverter();
        // Each row stride is the region width times the format's channel count. For example, a
        // 10-pixel-wide CMYK source (4 channels) has 40-byte rows, and a 24-bit RGB destination (3
        // channels) has 30-byte rows.
        converter.initialize(region.getWidth(), region.getHeight(), region.getWidth() * argbDataFormat.getChannelsCount(), null, argbDataFormat, region, null, rawDataFormat, region.getWidth() * rawDataFormat.getChannelsCount(), 0, null, null, 0, colorResources);
		
        StreamContainer imageProcessStream = wrapStream(argbPixelData.getStream());
        // When rawPixelData is null, the default provider's stream container is used as the second
        // stream.
        StreamContainer baseStream = rawPixelData != null ? wrapStream(rawPixelData.getStream()) : StreamSourceProvider.getDefault().getStreamContainer();
        // Both containers are disposed in finally, even if profile loading or conversion throws.
        try
        {
            // Profiles are loaded before convert runs. Conversion reads argbData from offset 0 and
            // writes rawData from offset 0.
            converter.loadProfiles(imageProcessStream, baseStream, false, true);
            converter.convert(region, argbData, 0, rawData, 0);
        }
        finally
        {
            DisposeHelper.dispose(imageProcessStream);
            DisposeHelper.dispose(baseStream);
        }
    }

    /**
     * Rewinds the stream to position 0 before wrapping it, so reading starts at the beginning.
     * This also changes the position of the caller's stream.
     */
    private static StreamContainer wrapStream(Stream stream) {
        stream.setPosition(0);
        return new StreamContainer(stream);
    }

    /**
     * Reads one byte from a channel sample of any width. PixelConverter.getSampler supplies an
     * instance for a bit depth, and callers pass byte offsets already scaled by the sample size.
     */
    public interface ChannelSampler  {
        /**
         * Reads sample value.
         *
         * @param data       Channel data.
         * @param byteOffset Offset in bytes.
         * @return byte value.
         */
        byte readSample(byte[] data, int byteOffset);
    }

    /**
     * Builds packed ARGB ints for one clipped area and chooses a conversion routine by the color
     * mode in the header it was given.
     */
    private static class ArgbTileLoader implements RegionProcessor {
        private final IPartialArgb32PixelLoader partialLoader;
        private final PsdLayer image;
        private final IColorPalette palette;
        private final ImageSource rawDataInfo;
        /**
         * Clip rectangle; process handles only the part of each incoming area that lies inside it.
         */
        private final Rectangle bounds = new Rectangle();

        /**
         * Initializes a new instance of the {@link ArgbTileLoader} class.
         *
         * @param image       The image.
         * @param palette     The palette.
         * @param rawDataInfo Information about raw data.
         * @param tile        The tile.
         * @param loader      The loader.
         * @param tileTotal   The total area.
         */
        public ArgbTileLoader(PsdLayer image, IColorPalette palette, ImageSource rawDataInfo, Rectangle tile, IPartialArgb32PixelLoader loader, Rectangle tileTotal) {
            this.image = image;
            tile.CloneTo(bounds);
            this.partialLoader = loader;
            this.palette = palette;
            this.rawDataInfo = rawDataInfo;
        }

        /**
         * Processes the specified area of the raster image.
         *
         * @param area The area.
         */
        @Override
        public final void process(Rectangle area) {
            // An area outside the bounds gives an empty intersection, and then nothing is sent to
            // the loader.
            Rectangle boxXY = Rectangle.intersect(this.bounds, area);
            if (!boxXY.isEmpty()) {
                // Holds one int per pixel in row-major order, with the clipped width as stride.
                // For example, a 3x2 box needs 6 ints, and pixel (x, y) sits at y*3+x.
                int[] pixels = new int[boxXY.getWidth() * boxXY.getHeight()];

                // Channel reads and the loader callback both run while holding the layer's second
                // sync root, so tiles for the same layer are processed one at a time.
                synchronized (this.image.getSyncRoot2()) {
                    // Keys are channel ids: 0 to 3 for the color planes and -1 for the
                    // transparency plane.
                    final ResourceMap<byte[]> channels = new ResourceMap<byte[]>();
                    for (int i = 0; i < this.image.getChannels().length; i++) {
                        channels.put(this.image.getChannels()[i].getChannelId(), this.image.getChannels()[i].getData());
                    }

                    // Color layers can contain a transparency layer and we should handle it properly.
                    boolean createAlphaLayer = channels.containsKey(-1);

                    // A mode with no case here raises PsdImageException, and this tile is not
                    // delivered.
                    switch (this.rawDataInfo.getColorMode()) {
                        case 1: // grayscale
                        case 8: // duotone
                            this.loadGrayscale(boxXY, pixels, channels);
                            break;

                        case 2: // indexed
                            this.loadIndexed(boxXY, channels, pixels);
                            break;

                        case 3: // RGB
                            this.loadRgb(boxXY, channels, createAlphaLayer, pixels);
                            break;

                        case 4: // CMYK
                            this.loadCmyk(boxXY, channels, createAlphaLayer, pixels);
                            break;

                        case 7: // multichannel
                            this.loadMultichannel(boxXY, channels, createAlphaLayer, pixels);
                            break;

                        case 9: // Lab
                            this.loadLab(boxXY, channels, pixels, createAlphaLayer);
                            break;
                        default:
                            throw new PsdImageException("Unknown color mode detected");
                    }
                    // Passes the box, its pixels, its top-left location, and a point built from
                    // its right and bottom values.
                    partialLoader.process(boxXY, pixels, boxXY.getLocation(), new Point(boxXY.getRight(), boxXY.getBottom()));
                }
            }
        }

        /**
         * Fills the one-element out-arrays with the C, M, Y and K planes and returns the alpha
         * plane, or null when there is no -1 channel. At 8 bits the planes are returned as they
         * are. At other depths, the sampler reduces each sample to one byte; for example, 200
         * bytes of 16-bit data become 100.
         */
        private static byte[] extractCmykChannels(ResourceMap<byte[]> dataTempStream, int s, byte[][] cc, byte[][] cm, byte[][] cy, byte[][] ck) {
            byte[] alphaData = null;
            // Color layers can contain a transparency layer and we should handle it properly.
            boolean createAlphaLayer = dataTempStream.containsKey(-1);

            if (s != 8) {
                ChannelSampler sampler = PixelConverter.getSampler(s);
                // Bytes per sample. The loop length comes from plane 0, so the other planes must
                // be at least as long.
                int step = s / 8;
                cc[0] = new byte[dataTempStream.get(0).length / step];
                cm[0] = new byte[dataTempStream.get(0).length / step];
                cy[0] = new byte[dataTempStream.get(0).length / step];
                ck[0] = new byte[dataTempStream.get(0).length / step];

                if (createAlphaLayer) {
                    alphaData = new byte[dataTempStream.get(0).length / step];
                }

                // i walks source bytes in steps of step, and i/step indexes the output pixel. With
                // step 2, source offsets 0, 2 and 4 fill pixels 0, 1 and 2.
                for (int i = 0; i < dataTempStream.get(0).length; i += step) {
                    cc[0][i / step] = sampler.readSample(dataTempStream.get(0), i);
                    cm[0][i / step] = sampler.readSample(dataTempStream.get(1), i);
                    cy[0][i / step] = sampler.readSample(dataTempStream.get(2), i);
                    ck[0][i / step] = sampler.readSample(dataTempStream.get(3), i);

                    if (createAlphaLayer) {
                        alphaData[i / step] = sampler.readSample(dataTempStream.get(-1), i);
                    }
                }
            }
            else
            {
                cc[0] = dataTempStream.get(0);
                cm[0] = dataTempStream.get(1);
                cy[0] = dataTempStream.get(2);
                ck[0] = dataTempStream.get(3);

                if (createAlphaLayer)
                {
                    alphaData = dataTempStream.get(-1);
                }
            }

            return alphaData;
        }

        private void loadRgb(Rectangle rect, ResourceMap<byte[]> colors, boolean createAlphaLayer, int[] icol) {
            // Each read goes through the depth's sampler at an offset scaled by step, so 16-bit
            // planes are addressed two bytes per pixel.
            ChannelSampler sampler = PixelConverter.getSampler(this.rawDataInfo.getBitDepth());
            // A bit depth of 0 is treated as one byte per sample.
            int step = this.rawDataInfo.getBitDepth() != 0 ? PsdStreamHelper.getBytesPerSample(this.rawDataInfo.getBitDepth()) : 1;
            byte[] r = colors.get(0);
            byte[] g = colors.get(1);
            byte[] b = colors.get(2);
            // With no -1 channel, an empty array is passed and never read, because every pixel
            // then gets alpha 255.
            byte[] a = createAlphaLayer ? colors.get(-1) : EmptyArrays.BYTES;
            int index = 0;

            for (int j = 0; j < rect.getHeight(); j++) {
                index = j * rect.getWidth();
                // The layer width is the row stride. For example, top 2, row j=1, layer width 100
                // and step 2 give an offset of (2+1)*100*2 = 600.
                int rowOffset = (rect.getTop() + j) * this.image.getWidth() * step;
                for (int i = 0; i < rect.getWidth(); i++) {
                    int bindex = rowOffset + (rect.getLeft() + i) * step;
                    byte pr = sampler.readSample(r, bindex);
                    byte pg = sampler.readSample(g, bindex);
                    byte pb = sampler.readSample(b, bindex);
                    byte pa = createAlphaLayer ? sampler.readSample(a, bindex) : (byte) 255;
                    // Packs A<<24 | R<<16 | G<<8 | B, masking each byte with 0xff so negative
                    // bytes do not sign-extend into higher bits.
                    icol[index++] = (pa & 0xff) << 24 | (pr & 0xff) << 16 | (pg & 0xff) << 8 | pb & 0xff;
                }
            }
        }

        /**
         * Uses ICC conversion when the container image has a secondary stream source; otherwise,
         * it converts each pixel arithmetically.
         */
        private void loadCmyk(Rectangle rect, ResourceMap<byte[]> colors, boolean createAlphaLayer, int[] icol) {
            if (((com.aspose.imaging.internal.psd.PsdImage)this.image.getContainer()).getSecondaryStreamSource() != null) {
                this.loadCmykWithProfile(rect, colors, createAlphaLayer, icol);
            } else {
                byte[][] cc = new byte[1][];
                byte[][] cm = new byte[1][];
                byte[][] cy = new byte[1][];
                byte[][] ck = new byte[1][];
                byte[] a = extractCmykChannels(colors, this.rawDataInfo.getBitDepth(), cc, cm, cy, ck);
                byte[] c = cc[0];
                byte[] m = cm[0];
                byte[] y = cy[0];
                byte[] k = ck[0];
                int index = 0;
                
                for (int j = 0; j < rect.getHeight(); j++) {
                    index = j * rect.getWidth();
                    // Offsets are unscaled because extractCmykChannels has already reduced every
                    // depth to one byte per sample.
                    int rowOffset = (rect.getTop() + j) * this.image.getWidth();
                    for (int i = 0; i < rect.getWidth(); i++) {
                        int bindex = rowOffset + (rect.getLeft() + i);
                        // Each color is inverted to 0..255, and alpha temporarily holds 255 minus
                        // the K byte.
                        int r = 255 - (c[bindex] & 0xff);
                        int g = 255 - (m[bindex] & 0xff);
                        int b = 255 - (y[bindex] & 0xff);
                        int alpha = 255 - (k[bindex] & 0xff);

                        // All-255 input bytes give r = 255 - min(255, 0*255/255 + 0) = 255, and
                        // all-0 bytes give 255 - min(255, 255*0/255 + 255) = 0.
                        r = 255 - MathUtils.min(255, (r * (255 - alpha) / 255 + alpha));
                        g = 255 - MathUtils.min(255, (g * (255 - alpha) / 255 + alpha));
                        b = 255 - MathUtils.min(255, (b * (255 - alpha) / 255 + alpha));
                        // alpha is reused for the output: the -1 plane's byte shifted into the top
                        // 8 bits, or 0xff000000 for opaque.
                        alpha = createAlphaLayer ? (a[bindex] & 0xff) << 24 : 0xff000000;
                        icol[index++] = alpha | r << 16 | g << 8 | b;
                    }
                }
            }
        }

        /**
         * Cuts the requested part out of the full-layer CMYK planes and interleaves them. It then
         * converts them to 24-bit RGB with the container's color streams and color resources, and
         * packs the result with the alpha plane.
         */
        private void loadCmykWithProfile(Rectangle rect, ResourceMap<byte[]> colors, boolean createAlphaLayer, int[] icol) {
            final Rectangle layerRect = this.image.getBounds();
            final int cmykChannelsCount = 4;
            // Clipping to the layer bounds keeps the cut inside the planes. The output is then
            // laid out with the clipped width as its row stride.
            Rectangle boxXY = Rectangle.intersect(rect, layerRect);

            byte[][] cc = new byte[1][];
            byte[][] cm = new byte[1][];
            byte[][] cy = new byte[1][];
            byte[][] ck = new byte[1][];
            byte[] aa = extractCmykChannels(colors, this.rawDataInfo.getBitDepth(), cc, cm, cy, ck);
           
            byte[] c = PixelUtils.cutByteArea(cc[0], layerRect, boxXY);
            byte[] m = PixelUtils.cutByteArea(cm[0], layerRect, boxXY);
            byte[] y = PixelUtils.cutByteArea(cy[0], layerRect, boxXY);
            byte[] k = PixelUtils.cutByteArea(ck[0], layerRect, boxXY);
            // Without alpha, aa is null and stays null; a is read only when createAlphaLayer is
            // true.
            byte[] a = (createAlphaLayer) ? PixelUtils.cutByteArea(aa, layerRect, boxXY) : aa;

            // Four bytes per pixel in C, M, Y, K order, matching the Cmyk source format; for
            // example, 6 pixels need 24 bytes.
            byte[] cmyka = new byte[cmykChannelsCount * k.length];
            int index = 0;

            for (int i = 0; i < k.length; i++) {
                cmyka[index++] = c[i];
                cmyka[index++] = m[i];
                cmyka[index++] = y[i];
                cmyka[index++] = k[i];
            }

            PixelDataFormat pixelFormat = PixelDataFormat.getRgb24Bpp();
            com.aspose.imaging.internal.psd.PsdImage psdimage = (com.aspose.imaging.internal.psd.PsdImage)this.image.getContainer();
            byte[] dest = new byte[boxXY.getWidth() * boxXY.getHeight() * pixelFormat.getChannelsCount()];
            // The secondary stream source is passed as argbPixelData and the primary as
            // rawPixelData, and dest receives three bytes per pixel.
            PsdRasterLoader.loadPixels(boxXY, cmyka, dest, psdimage.getSecondaryStreamSource(), psdimage.getPrimaryStreamSource(), PixelDataFormat.getCmyk(), pixelFormat, psdimage.getColorResources(), this.rawDataInfo);
        
            index = 0;
            for (int y2 = 0; y2 < boxXY.getHeight(); y2++) {
                index = y2 * boxXY.getWidth();
                int rowOffset = y2 * boxXY.getWidth();
                for (int x1 = 0; x1 < boxXY.getWidth(); x1++) {
                    int bindex = rowOffset + x1;
                    // The byte at offset 2 of each 3-byte pixel goes into the red bits, offset 1
                    // into green and offset 0 into blue.
                    icol[index++] = (createAlphaLayer ? (a[bindex] & 0xff) << 24 : 0xff000000)
                            | (dest[bindex * pixelFormat.getChannelsCount() + 2] & 0xff) << 16
                            | (dest[bindex * pixelFormat.getChannelsCount() + 1] & 0xff) << 8
                            | dest[bindex * pixelFormat.getChannelsCount()] & 0xff;
                }
            }
        }

        /**
         * Reads channels 0, 1 and 2 as inverted red, green and blue, so a byte of 0 becomes 255
         * and 255 becomes 0. The alpha comes from the -1 plane or is opaque.
         */
        private void loadMultichannel(Rectangle rect, ResourceMap<byte[]> colors, boolean createAlphaLayer, int[] icol) {
            int index = 0;
            for (int j = 0; j < rect.getHeight(); j++) {
                index = j * rect.getWidth();
                int rowOffset = (rect.getTop() + j) * this.image.getWidth();
                for (int i = 0; i < rect.getWidth(); i++) {
                    int bindex = rowOffset + (rect.getLeft() + i);
                    int r = 255 - (colors.get(0)[bindex] & 0xff);
                    int g = 255 - (colors.get(1)[bindex] & 0xff);
                    int b = 255 - (colors.get(2)[bindex] & 0xff);
                    int alpha = createAlphaLayer ? (colors.get(-1)[bindex] & 0xff) << 24 : 0xff000000;
                    icol[index++] = alpha | r << 16 | g << 8 | b;
                }
            }
        }

        /**
         * Reads one byte per sample from channel 0 and takes alpha from AlphaChannelReader. The
         * byte is either mapped to RGB through an ICC converter or copied into all three color
         * bytes.
         */
        private void loadGrayscale(Rectangle rect, int[] icol, ResourceMap<byte[]> colors) {
            AlphaChannelReader imh = AlphaChannelReader.create(this.image, colors);
            // isz is the number of bytes per sample and sz is the offset of its last byte. At 16
            // bits, isz is 2 and sz is 1, so srcIx lands on the second byte of each pair.
            final int isz = this.rawDataInfo.getBitDepth() / 8;
            final int sz = isz - 1;
            int index = 0;
            final int h = rect.getHeight();
            final int w = rect.getWidth();
            final int top = rect.getTop();
            // Holds the layer width, which is the row stride of the channel planes.
            final int imageHeight = this.image.getWidth();
            final int left = rect.getLeft();
            final byte[] src = colors.get(0);
            final com.aspose.imaging.internal.psd.PsdImage psdImage = ((com.aspose.imaging.internal.psd.PsdImage)this.image.getContainer());
            LoadOptions loadOptions = psdImage.getLayerAndMaskInfo().getLoadOptions();
                   
            // ICC conversion happens only with a tertiary stream source, non-null load options,
            // and ICC conversion enabled. Otherwise, the gray byte is copied directly.
            if (psdImage.getTertiaryStreamSource() != null && loadOptions != null && loadOptions.getUseIccProfileConversion()) {
                // Built once per call, outside the pixel loop, from the tertiary and primary
                // streams.
                IccConverter gc = new IccConverter(psdImage.getTertiaryStreamSource().getStream(), psdImage.getPrimaryStreamSource().getStream(), false, false);
                // Reused three-byte buffer that convert fills for each pixel.
                final byte[] rgb = new byte[3];

                for (int y = 0; y < h; y++) {
                    index = y * w;
                    int rowOffset = (top + y) * imageHeight * isz;
                    for (int x = 0; x < w; x++) {
                        int srcIx = rowOffset + sz + (left + x) * isz;
                        gc.convert(src[srcIx], rgb);
                        // getAlpha receives the pixel position inside the rectangle and the source
                        // index. Its result is OR-ed unshifted into the color bits.
                        final int alpha = imh.getAlpha(x, y, srcIx);
                        icol[index++] = alpha
                                | (rgb[0] & 0xff) << 16
                                | (rgb[1] & 0xff) << 8
                                | rgb[2] & 0xff;
                    }
                }
            }
            else {
                for (int y = 0; y < h; y++) {
                    index = y * w;
                    int rowOffset = (top + y) * imageHeight * isz;
                    for (int x = 0; x < w; x++) {
                        int srcIx = rowOffset + sz + (left + x) * isz;
                        int alpha = imh.getAlpha(x, y, srcIx);
                        byte k = src[srcIx];
                        // The gray byte fills red, green and blue, so gray 128 becomes 0x808080
                        // under the alpha bits.
                        icol[index++] = alpha | (k & 0xff) << 16 | (k & 0xff) << 8 | k & 0xff;
                    }
                }
            }
        }

        /**
         * Takes each 8-bit index from channel 0 and queries the palette at cIndex, cIndex+256 and
         * cIndex+512; for example, index 5 queries 5, 261 and 517. The three results are shifted
         * into the red, green and blue positions with full opacity, and no alpha plane is read.
         */
        private void loadIndexed(Rectangle rect, ResourceMap<byte[]> colors, int[] icol) {
            int index = 0;
            for (int j = 0; j < rect.getHeight(); j++) {
                index = j * rect.getWidth();
                int rowOffset = (rect.getTop() + j) * this.image.getWidth();
                for (int i = 0; i < rect.getWidth(); i++) {
                    int bindex = rowOffset + (rect.getLeft() + i);
                    int cIndex = colors.get(0)[bindex] & 0xff;
                    int icoln = this.palette.getArgb32Color(cIndex);
                    int icolg = this.palette.getArgb32Color(cIndex + 256);
                    int icolb = this.palette.getArgb32Color(cIndex + 512);
                    icol[index++] = 0xff000000 | icoln << 16 | icolg << 8 | icolb;
                }
            }
        }

        /**
         * Decodes 8-bit L, a and b planes. L maps 0..255 to 0..100, and a and b are centred by
         * subtracting 128, so bytes (255, 128, 128) give (100, 0, 0). The values then pass through
         * convertFromLab and convertToRgb.
         */
        private void loadLab(Rectangle rect, ResourceMap<byte[]> colors, int[] icol, boolean createAlphaLayer) {
            // One-element arrays serve as out-parameters for the PixelConverter calls. They are
            // allocated once and reset before each pixel.
            double[] L = {0};
            double[] a = {0};
            double[] b = {0};
            byte[] r = {0};
            byte[] g = {0};
            byte[] b2 = {0};
            int index = 0;
            for (int j = 0; j < rect.getHeight(); j++) {
                index = j * rect.getWidth();
                int rowOffset = (rect.getTop() + j) * this.image.getWidth();

                for (int i = 0; i < rect.getWidth(); i++) {
                    int bindex = rowOffset + (rect.getLeft() + i);
                    byte lc = colors.get(0)[bindex];
                    byte ac = colors.get(1)[bindex];
                    byte bc = colors.get(2)[bindex];
                    double lshift = (lc & 0xff) / 255d * 100;
                    double ashift = (ac & 0xff) - 128;
                    double bshift = (bc & 0xff) - 128;

                    L[0] = 0;
                    a[0] = 0;
                    b[0] = 0;
                    PixelConverter.convertFromLab(lshift, ashift, bshift, L, a, b);
                    r[0] = 0;
                    g[0] = 0;
                    b2[0] = 0;
                    PixelConverter.convertToRgb(L[0], a[0], b[0], r, g, b2);
                    int alpha = createAlphaLayer ? (colors.get(-1)[bindex] & 0xff) << 24 : 0xff000000;
                    icol[index++] = alpha | (r[0] & 0xff) << 16 | (g[0] & 0xff) << 8 | b2[0] & 0xff;
                }
            }
        }
    }

    /**
     * Raw-data tile loader class.
     */
    public static class RawDataTileLoader implements RegionProcessor {
        /**
         * Receives each clipped tile as interleaved CMYK or CMYKA bytes.
         */
        private final IPartialRawDataLoader loader;
        private final PsdLayer image;
        private final ImageSource colorInfo;
        /**
         * Requested area; process writes only the part of each incoming area that intersects it.
         */
        private final Rectangle clipBounds = new Rectangle();
        /**
         * Shared with the caller. The constructor sets its line size and writeChannels sets its
         * pixel format, so the caller sees both changes.
         */
        private final RawDataSettings settings;

        /**
         * Initializes a new instance of the {@link PsdRasterLoader.RawDataTileLoader} class.
         *
         * @param image       The image.
         * @param colorInfo Information about raw data.
         * @param clipBounds        The tile.
         * @param loader      The loader.
         * @param rectangle   The total area.
         * @param settings    The settings.
         */
        public RawDataTileLoader(PsdLayer image, ImageSource colorInfo, Rectangle clipBounds, IPartialRawDataLoader loader, Rectangle rectangle, RawDataSettings settings) {
            this.image = image;
            clipBounds.CloneTo(this.clipBounds);
            this.loader = loader;
            this.colorInfo = colorInfo;
            this.settings = settings;

            // Line size is channel count times clip width; for example, 5 channels and width 100
            // give 500. The & 0xffff reads the count as unsigned 16-bit.
            this.settings.setLineSize((image.getChannelCount() & 0xffff) * this.clipBounds.getWidth());
        }

        /**
         * Processes the specified area of the raster image.
         *
         * @param area The area.
         */
        @Override
        public final void process(Rectangle area) {
            // Only the part of the incoming area inside clipBounds is written.
            Rectangle rect = Rectangle.intersect(this.clipBounds, area);
            if (rect.isEmpty()) {
                return;
            }

            // Channel reads and the loader callback are serialized on the layer's second sync
            // root, as on the ARGB path.
            synchronized (this.image.getSyncRoot2()) {
                if (this.colorInfo.getColorMode() == 4) { // CMYK
                    this.writeChannels(rect, this.image.getChannels());
                } else {
                    // Mode 4 is the only accepted mode, which matches isRawDataAvailable.
                    throw new PsdImageException("Unknown color mode detected");
                }
            }
        }

        /**
         * Collects the planes by channel id, sets the output format, then copies the tile
         * interleaved as C, M, Y, K and an optional A per pixel. An empty channel list returns
         * without changing the format or calling the loader.
         */
        private void writeChannels(Rectangle tileable, ChannelInfo[] channelInfos) {
            if (channelInfos.length == 0) {
                return;
            }

            boolean hasAlpha = false;
            byte[] a = null;
            byte[] c = null;
            byte[] m = null;
            byte[] y = null;
            byte[] k = null;

            // Ids outside -1..3 are skipped, and a repeated id keeps the later channel's data.
            for (ChannelInfo info : channelInfos) {
                switch (info.getChannelId()) {
                    case -1:
                        hasAlpha = true;
                        a = info.getData();
                        break;
                    case 0:
                        c = info.getData();
                        break;
                    case 1:
                        m = info.getData();
                        break;
                    case 2:
                        y = info.getData();
                        break;
                    case 3:
                        k = info.getData();
                        break;
                }
            }

            // The format is set before the null check, so it changes even when that check throws.
            this.settings.setPixelDataFormat(hasAlpha != false ? PixelDataFormat.getCmyka() : PixelDataFormat.getCmyk());

            if (c == null || m == null || y == null || k == null || (hasAlpha && a == null)) {
                throw new ArgumentNullException("Information about colors is not enough");
            }

            // Sized as total channel count times tile area; for example, 5 channels over a 4x3
            // tile give 60 bytes.
            byte[] tileImage = new byte[channelInfos.length * tileable.getWidth() * tileable.getHeight()];
            final int height = MathUtils.min(tileable.getHeight(), image.getHeight());
            final int width = MathUtils.min(tileable.getWidth(), image.getWidth());
            // Rows and columns are capped at the layer size. For example, tile width 10, layer
            // width 8 and 4 channels give 8 bytes of zero padding per row.
            final int paddingRightX = (tileable.getWidth() - width) * channelInfos.length;
            int i = 0;
            // Each row starts at the tile's offset within the layer, using the layer width as the
            // row stride.
            int index = 0;
            for (int j = 0; j < height; j++) {
                index = (tileable.getTop() + j) * image.getWidth() + tileable.getLeft();
                for (int bindex = 0; bindex < width; bindex++) {
                    tileImage[i++] = c[index];
                    tileImage[i++] = m[index];
                    tileImage[i++] = y[index];
                    tileImage[i++] = k[index];

                    if (hasAlpha) {
                        tileImage[i++] = a[index];
                    }
                    index++;
                }
                // Skips the unfilled columns at the end of each row so the next row starts at its
                // own offset in tileImage.
                i += paddingRightX;
            }

            // The whole tile buffer goes to the loader in one call, with the tile's location and
            // its right and bottom values as the end point.
            this.loader.process(tileable, tileImage,
                    tileable.getLocation(),
                    new Point(tileable.getRight(), tileable.getBottom()));
        }
    }
}
