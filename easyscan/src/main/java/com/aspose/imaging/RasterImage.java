/*
 * Abstract base for raster images that sends pixel reads through a swappable loader kept in a
 * LoaderHolder, and pixel writes through a PixelSaver. On reads, the public load methods check
 * disposal and size. Some of them wrap the consumer in AlphaBlender when premultiplication is on.
 * All of them end in loadPartialArgb32Fitted, which clips the rectangle and asks the active
 * loader. When no loader is bound, a DefaultPixelSource fills regions with default colours or zero
 * bytes. Writes pass through savePixelsChecked under syncRoot, which marks the image changed and
 * lets the saver reach the subclass's savePixelsInternal. Disposal undoes the saver's span
 * registration, the bound loader and every queued LoaderReleaser.
 */
package com.aspose.imaging;

import com.aspose.imaging.coreexceptions.FrameworkException;
import com.aspose.imaging.coreexceptions.ImageException;
import com.aspose.imaging.extensions.ImageExtensions;
import com.aspose.imaging.imagefilters.filteroptions.FilterOptionsBase;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.Exceptions.NotImplementedException;
import com.aspose.imaging.internal.Exceptions.NotSupportedException;
import com.aspose.imaging.internal.Exceptions.OutOfMemoryException;
import com.aspose.imaging.internal.Exceptions.OverflowException;
import com.aspose.imaging.internal.pixelloaders.ColorReplacer;
import com.aspose.imaging.internal.pixelloaders.DeferredPixelLoader;
import com.aspose.imaging.internal.pixelloaders.RegionProcessor;
import com.aspose.imaging.internal.pixelloaders.RasterPixelSource;
import com.aspose.imaging.internal.pixelloaders.RasterImageLoaderBase;
import com.aspose.imaging.internal.pixelloaders.LoaderHolder;
import com.aspose.imaging.internal.pixelloaders.RasterLoadHelper;
import com.aspose.imaging.internal.pixelloaders.AlphaBlender;
import com.aspose.imaging.internal.pixelloaders.LoaderBinding;
import com.aspose.imaging.internal.pixelloaders.PixelSaver;
import com.aspose.imaging.internal.pixelloaders.NonTransparentColorReplacer;
import com.aspose.imaging.internal.pixelloaders.PartialLoaderCache;
import com.aspose.imaging.internal.pixelloaders.RasterArgb32Adapter;
import com.aspose.imaging.internal.pixelloaders.Argb32PixelBuffer;
import com.aspose.imaging.internal.pixelloaders.Argb64PixelBuffer;
import com.aspose.imaging.internal.pixelloaders.PartialCacheRegistry;
import com.aspose.imaging.internal.pixelloaders.ImageChecks;
import com.aspose.imaging.internal.pixelloaders.DefaultSettings;
import com.aspose.imaging.internal.convolution.PartialArgbPixelLoader;
import com.aspose.imaging.internal.memory.MemoryManager;
import com.aspose.imaging.internal.exporting.RasterizeResult;
import com.aspose.imaging.internal.systemtypes.DateTimeValue;
import com.aspose.imaging.internal.systemtypes.StringFormatter;
import com.aspose.imaging.internal.systemtypes.LinkKey;
import com.aspose.imaging.internal.fileio.FileHelper;
import com.aspose.imaging.internal.fileio.FileDetails;
import com.aspose.imaging.internal.disposal.ImageTracker;
import com.aspose.imaging.internal.disposal.Releasable;
import com.aspose.imaging.internal.typeutils.TypeHelper;
import com.aspose.imaging.internal.spans.SpanModeResolver;
import com.aspose.imaging.internal.spans.SpanRegistry;
import com.aspose.imaging.internal.spancache.CachedSpan;
import com.aspose.imaging.internal.coverage.CoverageCalculator;
import com.aspose.imaging.internal.diagnostics.Preconditions;
import com.aspose.imaging.internal.xmpkeys.XmpBasicKeys;
import com.aspose.imaging.internal.drawing.PixelBitmap;
import com.aspose.imaging.internal.bitmaps.BitmapWriter;
import com.aspose.imaging.internal.skew.SkewAngleDetector;
import com.aspose.imaging.internal.progress.ProgressNotifier;
import com.aspose.imaging.internal.rasterization.ImageRasterizer;
import com.aspose.imaging.palettehelper.AdjustPalette;
import com.aspose.imaging.progressmanagement.EventType;
import com.aspose.imaging.system.io.Stream;
import com.aspose.imaging.xmp.XmpHeaderPi;
import com.aspose.imaging.xmp.XmpMeta;
import com.aspose.imaging.xmp.XmpPackage;
import com.aspose.imaging.xmp.XmpPacketWrapper;
import com.aspose.imaging.xmp.XmpTrailerPi;
import com.aspose.imaging.xmp.schemas.xmpbaseschema.XmpBasicPackage;

import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Date;

/// <summary>
/// Represents all raster images
/// </summary>
public abstract class RasterImage extends Image implements IRasterImageArgb32PixelLoader, RasterPixelSource {

    /**
     * When true, updateMetadata writes the current time as the modify date into the XMP basic
     * package. It is off by default.
     */
    private boolean _updateXmp = false;
    /// <summary>
    /// Metadata as XMP packet
    /// </summary>
    protected XmpPacketWrapper xmpData;

    /// <summary>
    /// Gets or sets a value indicating whether to premultiply components.
    /// </summary>
    /// <value>Defines whether to premultiply alpha-components of loaded pixels.</value>
    private boolean premultiplyComponents = false;

    /// <summary>
    /// Gets or sets a value indicating whether to use raw data.
    /// </summary>
    private boolean useRawData = true;

    /**
     * Created in initialize. getActiveLoader fills it lazily with a DefaultPixelSource, and it is
     * cleared again on release. It is only ever bound through LoaderBinding.assign, never set
     * directly.
     */
    private LoaderHolder loaderHolder;
    /**
     * Used by savePixelsChecked for every pixel write. It is a TrackingPixelSaver registered with
     * SpanRegistry or a DirectPixelSaver, chosen in initialize and possibly replaced by setTag.
     */
    private PixelSaver pixelSaver;

    /**
     * setTransparentColor copies into this object with CloneTo. Because the reference is final,
     * the colour is overwritten in place instead of being replaced.
     */
    private final Color transparentColorValue = Color.getEmpty();

    /**
     * Queue of LoaderReleaser entries. initialize adds one, and setTag adds another each time it
     * picks a new saver. releaseResources runs them all through releaseAll.
     */
    private final ImageTracker pendingLoaders = new ImageTracker();

    /**
     * This field and the two below are copied into every RawDataSettings returned by
     * getRawDataSettings, replacing whatever the active loader reported.
     */
    private IIndexedColorConverter rawIndexedConverter;

    private IColorConverter rawCustomConverter;

    private int rawFallbackIndex;

    /**
     * Both constructors run initialize, so the loader holder and the saver exist before any read
     * or write can happen.
     */
    protected RasterImage() {
        this.initialize();
    }

    protected RasterImage(IColorPalette palette) {
        super(palette);
        this.initialize();
    }

    /**
     * Gets or sets a value indicating whether to premultiply components.
     */
    public boolean getPremultiplyComponents() {
        return premultiplyComponents;
    }

    public void setPremultiplyComponents(boolean value) {
        // Read at call time by the load methods. Changing it only affects loads started
        // afterwards, which then wrap their consumer in an AlphaBlender.
        premultiplyComponents = value;
    }

    /**
     * Gets or sets a value indicating whether to use raw data.
     */
    public boolean getUseRawData() {
        return useRawData;
    }

    public void setUseRawData(boolean value) {
        useRawData = value;
    }

    /**
     * Gets or sets a value indicating whether to update metadata automatically.
     */
    public boolean getUpdateXmpData() {
        return _updateXmp;
    }

    public void setUpdateXmpData(boolean value) {
        this._updateXmp = value;
    }

    /**
     * Gets the XMP metadata associated with this instance.
     */
    public XmpPacketWrapper getXmpData() {
        throw new NotImplementedException();
    }

    public void setXmpData(XmpPacketWrapper value) {
        throw new NotImplementedException();
    }

    public IIndexedColorConverter getRawIndexedColorConverter() {
        return this.rawIndexedConverter;
    }

    public void setRawIndexedColorConverter(IIndexedColorConverter value) {
        this.rawIndexedConverter = value;
    }

    public IColorConverter getRawCustomColorConverter() {
        return this.rawCustomConverter;
    }

    public void setRawCustomColorConverter(IColorConverter value) {
        this.rawCustomConverter = value;
    }

    public int getRawFallbackIndex() {
        return this.rawFallbackIndex;
    }

    public void setRawFallbackIndex(int value) {
        this.rawFallbackIndex = value;
    }

    @Override
    public RawDataSettings getRawDataSettings() {
        // Starts from the active loader's settings, which may first bind a DefaultPixelSource. It
        // then always overwrites the three converter fields, so a null converter set here also
        // clears one the loader supplied.
        RawDataSettings result = getActiveLoader().getRawDataSettings();

        result.setIndexedColorConverter(this.rawIndexedConverter);
        result.setFallbackIndex(this.rawFallbackIndex);
        result.setCustomColorConverter(this.rawCustomConverter);

        return result;
    }

    @Override
    public boolean isUsePalette() {
        // Depends only on getRawDataFormat. With the base format, which is 1-bpp indexed, this
        // returns true unless a subclass reports another format.
        return getRawDataFormat().isIndexed();
    }

    /**
     * Gets the palette when the raw data uses one, otherwise null.
     */
    public final IColorPalette getActivePalette() {
        // Returns null whenever the raw format is not indexed, even if the image holds a palette.
        return isUsePalette() ? getPalette() : null;
    }

    /**
     * Gets the pixel data format of the raw data.
     */
    public PixelDataFormat getRawDataFormat() {
        // Base raw layout. Subclasses report their real format by overriding this.
        return PixelDataFormat.getRgbIndexed1Bpp();
    }

    /**
     * Gets size, in bytes, of one line of pixels in the raw data buffer.
     */
    public int getRawLineSize() {
        return 0;
    }

    /**
     * Gets a value indicating whether raw data available.
     */
    @Override
    public boolean isRawDataAvailable() {
        // Disposal is checked first. If no loader is bound yet, the DefaultPixelSource created
        // here answers true.
        verifyNotDisposed();
        return getActiveLoader().isRawDataAvailable();
    }

    public double getHorizontalResolution() {
        return 96.0d; // Setting default value to 96
    }

    /**
     * The base setter ignores the value, so the getter keeps returning 96 unless a subclass
     * overrides both methods.
     */
    public void setHorizontalResolution(double value) {
    }

    public double getVerticalResolution() {
        return 96.0d; // Setting default value to 96
    }

    public void setVerticalResolution(double value) {
    }

    public boolean hasTransparentColor() {
        return false;
    }

    public void setTransparentColor(boolean value) {
    }

    public boolean hasAlpha() {
        return false;
    }

    /**
     * Calculates image opacity.
     */
    public float getImageOpacity() {
        // RasterLoadHelper feeds the whole image bounds, region by region, to a
        // CoverageCalculator. The opacity is whatever coverage that calculator has gathered at the
        // end.
        final CoverageCalculator calc = new CoverageCalculator(this);
        RasterLoadHelper.process(getBounds(), calc, this);
        return calc.getCoverage();
    }

    public Color getTransparentColor() {
        return Color.getEmpty();
    }

    public void setTransparentColor(Color value) {
        // CloneTo copies the colour's state into the existing field, so the caller's Color object
        // is not kept. A null value fails on the method call itself.
        value.CloneTo(transparentColorValue);
    }

    protected IRasterImageArgb32PixelLoader getDataLoader() {
        // Delegates to the active loader, which may first be created as a DefaultPixelSource.
        return getActiveLoader().getDataLoader();
    }

    protected void setDataLoader(IRasterImageArgb32PixelLoader value) {
        // Null is rejected here. Unbinding the loader happens only through clearLoader or a
        // LoaderReleaser.
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        setActiveLoader(value);
    }

    @Override
    public void setTag(Object value) {
        // We have to handle LoadOptions specially here.
        if (TypeHelper.isInstanceOf(value, LoadOptions.class))
            value = ((LoadOptions) value).unwrap();

        // The unwrapped value, not the LoadOptions wrapper, is stored as the tag and is also what
        // gets inspected for its span mode.
        super.setTag(value);

        // Pick the pixel saver according to the span mode of the value.
        int markCount = 0;
        // A null tag leaves markCount at 0, which keeps the current saver.
        if (value != null) {
            markCount = SpanModeResolver.resolve(value);
        }
        // Mode 2 switches to a DirectPixelSaver. Mode 1 switches to a TrackingPixelSaver
        // registered against this image. In both cases the old saver's registry entry is released
        // first. Any other value leaves the saver as it was.
        if (markCount == 2) {
            SpanRegistry.release(pixelSaver);
            pixelSaver = new DirectPixelSaver();
        } else if (markCount == 1) {
            SpanRegistry.release(pixelSaver);
            pixelSaver = new TrackingPixelSaver();
            SpanRegistry.register(pixelSaver, this);
        }

        // Register a releaser for a newly created saver. The bound loader and current saver stay in place.
        if (markCount == 1 || markCount == 2) {
            // Each switch queues one more releaser, so the new saver's registration is also
            // dropped on dispose. Releasers queued earlier stay in the queue.
            pendingLoaders.add(new LoaderReleaser(loaderHolder, pixelSaver));
        }
    }

    public IColorPalette getPaletteOrNull() {
        // Gives the same result as getPalette: the palette itself, or null when none is set.
        return this.getPalette() != null ? this.getPalette() : null;
    }

    public boolean replacePaletteIfPresent(IColorPalette value) {
        // The palette is replaced only when one already exists, and the return value says whether
        // that happened. Passing null while a palette exists passes null to setPalette.
        boolean usePalette = this.getPalette() != null;
        if (usePalette) {
            this.setPalette(value);
        }

        return usePalette;
    }

    private RasterImageLoaderBase getActiveLoader() {
        // Binds a DefaultPixelSource on first use, so the read paths never see a null loader. An
        // image without its own loader therefore returns default pixels.
        if (loaderHolder.getLoader() == null) {
            setActiveLoader(new DefaultPixelSource(this));
        }

        return loaderHolder.getLoader();
    }

    private void setActiveLoader(IRasterImageArgb32PixelLoader value) {
        // Every binding goes through LoaderBinding.assign. clearLoader and LoaderReleaser call the
        // same method with null to unbind.
        LoaderBinding.assign(loaderHolder, value);
    }

    @Override
    public void exportToStream(Stream stream, ImageOptionsBase options, Rectangle area) {
        verifyNotDisposed();
        if (options == null) {
            throw new ArgumentNullException("optionsBase");
        }

        // Resolution is filled in only when the caller left it null and both values are positive.
        // For example, the base defaults of 96 and 96 give ResolutionSetting(96, 96). A setting
        // supplied by the caller is never overwritten.
        if (options.getResolutionSettings() == null) {
            double horzRes = getHorizontalResolution();
            double vertRes = getVerticalResolution();
            if (horzRes > 0.0d && vertRes > 0.0d)
                options.setResolutionSettings(new ResolutionSetting(horzRes, vertRes));
        }

        super.exportToStream(stream, options, area);
    }

    public Date getModifyDate(boolean preferFileDate)
    {
        // Converts the DateTimeValue from resolveModifyDate to a java.util.Date. Any
        // FrameworkException from that method passes through.
        return DateTimeValue.toJavaDate(resolveModifyDate(preferFileDate));
    }
    
    /**
     * Retrieves image modification date from the source file or the XMP metadata.
     * @param preferFileDate True to return the file's last write time, when available, before looking at XMP.
     * @return Returns the image modification date.
     */
    public DateTimeValue resolveModifyDate(boolean preferFileDate)
            {
        // Holds the file's last write time, formatted with pattern "G". It is used for the early
        // return and again as the fallback after the XMP lookup.
        String modifyDate = StringFormatter.EMPTY;
        boolean wasGetDate = false;

        try {
            // Failures during the file lookup are traced and swallowed here, so the XMP lookup
            // below still runs.
            try
            {
                String dateString = getSourcePath();
                // An empty source path, or one that does not exist on disk, skips the file lookup
                // and leaves wasGetDate false.
                if (!StringFormatter.isNullOrEmpty(dateString) && FileHelper.exists(dateString))
                {
                    FileDetails dateTimeScn = new FileDetails(dateString);
                    dateTimeScn.refresh();
                    modifyDate = dateTimeScn.getLastWriteTime().format("G");
                    wasGetDate = true;
                }
            }
            catch (RuntimeException e)
            {
                // Failures here are only logged.
                Preconditions.trace(StringFormatter.concat(new String[]{"Exception on RasterImage.GetModifyDate: ", e.toString()}));
            }

            // When the file date is preferred and one was found, the method returns it without
            // consulting XMP.
            if (preferFileDate && wasGetDate)
            {
                return DateTimeValue.parse(modifyDate);
            }

            XmpPacketWrapper xmp = getXmpData();
            if (xmp != null)
            {
                // Packages are scanned in order. The first XmpBasicPackage that contains
                // MODIFY_DATE decides the result, and basic packages without that key are skipped.
                for (XmpPackage item : xmp.getPackages())
                {
                    XmpBasicPackage xmpBasic = TypeHelper.asType(item, XmpBasicPackage.class);
                    if (xmpBasic != null)
                    {
					
                        if (xmpBasic.containsKey(XmpBasicKeys.MODIFY_DATE))
                        {
                            try
                            {
                                // A stored DateTimeValue is returned as a copy. A
                                // ClassCastException means the value was stored as text, which is
                                // parsed instead.
                                return TypeHelper.unboxTo(xmpBasic.get_Item(XmpBasicKeys.MODIFY_DATE), DateTimeValue.class).copy();
                            }
                            catch (ClassCastException ex)
                            {
                                return DateTimeValue.parse((String) xmpBasic.get_Item(XmpBasicKeys.MODIFY_DATE));
                            }
                        }
                    }
                }
            }
        }
        catch (RuntimeException ex)
        {
            // Any other runtime failure in the outer block, including a parse error, is rethrown
            // wrapped in FrameworkException.
            throw new FrameworkException("Couldn't get the last modified date for the image",ex);
        }

        // Without an XMP date, the file date is used even when preferFileDate was false. With
        // neither date available, the method throws.
        if (!StringFormatter.isNullOrEmpty(modifyDate))
        {
            return DateTimeValue.parse(modifyDate);
        }
        else
        {
            throw new FrameworkException("Couldn't get the last modified date for the image");
        }
    }
    
    /**
     * Applies dithering without a target palette.
     */
    public void dither(int x, int y)
    {
    	// Passes a null palette. The abstract overload decides what a missing palette means.
    	dither(x, y, null);
    }

    /**
     * Applies dithering using the specified palette.
     * 
     * @param palette Target palette.
     */
    public abstract void dither(int x, int y, IColorPalette palette);

    /**
     * Fill path used by DefaultPixelSource. RasterLoadHelper cuts the area into regions, and
     * Argb32RegionLoader hands each one to the loader already filled with the default colour.
     */
    public void getDefaultPixels(Rectangle area, final IPartialArgb32PixelLoader loader) {
        RasterLoadHelper.process(area, new Argb32RegionLoader(this, loader), this);
    }

    /**
     * The raw counterpart: each region that RawDataRegionLoader processes receives a zero-filled
     * byte buffer sized by the given settings.
     */
    public void getDefaultRawData(Rectangle area, final IPartialRawDataLoader loader, final RawDataSettings rawDataSettings) {
        RasterLoadHelper.process(area, new RawDataRegionLoader(this, loader, rawDataSettings), this);
    }

    public int[] getDefaultArgb32Pixels(Rectangle region) {
        // The default colour is the ARGB value of the empty colour, or palette entry 0 when the
        // image has a palette.
        int defaultColor = Color.getEmpty().toArgb();
        if (getPalette() != null) {
            defaultColor = getPalette().getArgb32Color(0);
        }

        int[] returnData;
        try {
            // The product is computed in long before narrowing. A 3×2 region, for example, yields
            // 6 entries, all set to defaultColor.
            returnData = new int[(int)(((long)region.getWidth() * region.getHeight()))];
        } catch (OverflowException e) {
            throw new OutOfMemoryException();
        }
        Arrays.fill(returnData, defaultColor);
        return returnData;
    }

    public byte[] getDefaultRawData(Rectangle rectangle, RawDataSettings rawDataSettings) {
        if (rawDataSettings == null) {
            throw new ArgumentNullException("rawDataSettings");
        }

        final int left = rectangle.getLeft();
        final int right = rectangle.getRight();
        long lineSize;
        // A full-width row uses the line size from the settings. Otherwise the row covers the
        // bytes from floor(bpp*left/8) up to ceil(bpp*right/8). For example, bpp 4, left 3 and
        // right 5 give left8 = 1 and (20+7)/8 = 3, so the row is 2 bytes long.
        if (left == 0 && right == this.getWidth()) {
            lineSize = rawDataSettings.getLineSize();
        } else {
            int bpp = rawDataSettings.getPixelDataFormat().getBitsPerPixel();
            int left8 = (bpp * left) / 8;
            lineSize = (long) ((bpp * right + 7) / 8) - left8;
        }

        // The total length is lineSize × height. A new Java array is zero-filled, so the default
        // raw data is all zero bytes.
        long length = lineSize * rectangle.getHeight();
        byte[] returnData;
        try {
            returnData = new byte[(int)length];
        } catch (OverflowException e) {
            throw new OutOfMemoryException();
        }

        return returnData;
    }

    /**
     * Gets the pixel of the current frame at the specified position.
     */
    public int getArgb32Pixel(int x, int y) {
        verifyNotDisposed();

        // A 1×1 rectangle is read straight into the buffer without AlphaBlender, so this value is
        // never premultiplied.
        Rectangle rect = new Rectangle(x, y, 1, 1);
        Argb32PixelBuffer dataLoader = new Argb32PixelBuffer(rect);
        this.loadPartialArgb32Fitted(rect, dataLoader, false);

        int[] data = dataLoader.getPixels();
        // An empty or null result buffer is reported as a FrameworkException instead of being
        // indexed.
        if ((data == null) || (data.length == 0)) {
            throw new FrameworkException("Cannot get pixel in evaluation mode. Please set license first.");
        }

        return data[0];
    }

    /**
     * Gets the pixel of the current frame at the specified position.
     */
    public Color getPixel(int x, int y) {
        return Color.fromArgb(this.getArgb32Pixel(x, y));
    }

    /**
     * Sets the pixel of the current frame at the specified position.
     */
    public void setArgb32Pixel(int x, int y, int argb32Color) {
        // Single-pixel writes take the same locked path as bulk writes, so they also mark the
        // image changed and go through the current saver.
        savePixelsChecked(new Rectangle(x, y, 1, 1), new int[]{argb32Color});
    }

    /**
     * Sets the pixel of the current frame at the specified position.
     */
    public void setPixel(int x, int y, Color color) {
        savePixelsChecked(new Rectangle(x, y, 1, 1), new int[]{color.toArgb()});
    }

    /**
     * Return pixels of a scan line.
     */
    public Color[] readScanLine(int y) {
        int[] line = readArgb32ScanLine(y);
        return DefaultSettings.toColors(line);
    }

    /**
     * Return pixels of a scan line.
     */
    public int[] readArgb32ScanLine(int y) {
        verifyNotDisposed();

        // Reads one full-width row. Unlike loadArgb32Pixels, no AlphaBlender is applied here.
        Rectangle rect = new Rectangle(0, y, getWidth(), 1);
        Argb32PixelBuffer dataLoader = new Argb32PixelBuffer(rect);
        loadPartialArgb32Fitted(rect, dataLoader, false);
        return dataLoader.getPixels();
    }

    /**
     * Write pixels to a scan line.
     */
    public void writeScanLine(int y, Color[] line) {
        int[] colors32 = DefaultSettings.toArgb32(line);
        writeArgb32ScanLine(y, colors32);
    }

    /**
     * Write pixels to a scan line.
     */
    public void writeArgb32ScanLine(int y, int[] argb32Color) {
        verifyNotDisposed();

        // The row rectangle spans the full image width at row y, and the array is handed on
        // unchanged.
        savePixelsChecked(new Rectangle(0, y, getWidth(), 1), argb32Color);
    }

    /**
     * Loads raster image data.
     */
    @Override
    public void loadPartialArgb32Pixels(Rectangle rectangle, IPartialArgb32PixelLoader loader) {
        // A clone of the rectangle goes down the load path with indexedMode false, so the caller's
        // Rectangle is not the one passed on.
        loadPartialArgb32PixelsWithFlag(rectangle.Clone(), loader, false);
    }

    public final void loadPartialArgb32PixelsWithFlag(Rectangle rectangle, IPartialArgb32PixelLoader loader, boolean indexedMode) {
        verifyNotDisposed();

        // When premultiplication is on, AlphaBlender sits between the image and the caller's
        // loader.
        IPartialArgb32PixelLoader finalLoader = getPremultiplyComponents() ? new AlphaBlender(loader) : loader;

        this.loadPartialArgb32Fitted(rectangle, finalLoader, indexedMode);
    }

    public void loadPartialPixels(Rectangle rectangle, final IPartialPixelLoader loader) {
        verifyNotDisposed();

        // The adapter turns each ARGB chunk into a Color[] array. Because the blender wraps the
        // adapter, premultiplication happens before that conversion.
        IPartialArgb32PixelLoader argb32loader = new PartialPixelLoaderAdapter(loader);
        IPartialArgb32PixelLoader finalLoader = getPremultiplyComponents() ? new AlphaBlender(argb32loader) : argb32loader;

        this.loadPartialArgb32Fitted(rectangle, finalLoader, false);
    }

    public int[] loadArgb32Pixels(Rectangle rectangle) {
        return loadArgb32PixelsInternal(rectangle.Clone(), false);
    }

    public final int[] loadArgb32PixelsInternal(Rectangle rectangle, boolean indexedMode) {
        verifyNotDisposed();
        // The size check runs first, so width × height fits the int[] created by
        // createArgb32Buffer.
        checkRectangleSize(rectangle);

        Argb32PixelBuffer dataLoader = createArgb32Buffer(rectangle);
        // The buffer is wrapped, not replaced, so getPixels below returns premultiplied values
        // whenever the flag is on.
        IPartialArgb32PixelLoader finalLoader = this.getPremultiplyComponents() ? new AlphaBlender(dataLoader) : dataLoader;
        this.loadPartialArgb32Fitted(rectangle, finalLoader, indexedMode);
        return dataLoader.getPixels();
    }

    public long[] loadArgb64Pixels(Rectangle rectangle) {
        verifyNotDisposed();
        checkRectangleSize(rectangle);

        // This 64-bit path fills the buffer directly, so premultiplyComponents has no effect here.
        Argb64PixelBuffer dataLoader = new Argb64PixelBuffer(rectangle);
        this.loadPartialArgb32Fitted(rectangle, dataLoader, false);
        return dataLoader.getPixels();
    }

    public final void loadPartialArgb64Pixels(Rectangle rectangle, final IPartialArgb64PixelLoader loader) {
        verifyNotDisposed();

        Argb64PixelBuffer dataLoader = new Argb64PixelBuffer(rectangle.Clone());
        // The load runs in indexed mode with the fitted rectangle. The caller then receives the
        // whole result in one process64 call, described by its own rectangle, from the location to
        // the right and bottom corner.
        this.loadPartialArgb32Fitted(rectangle, dataLoader, true);
        loader.process64(rectangle, dataLoader.getPixels(), rectangle.getLocation(), new Point(rectangle.getRight(), rectangle.getBottom()));
    }

    public Color[] loadPixels(Rectangle rectangle) {
        // The size is checked here and again inside loadArgb32Pixels. The ARGB values,
        // premultiplied if enabled, are then converted to Color objects.
        checkRectangleSize(rectangle);

        return DefaultSettings.toColors(this.loadArgb32Pixels(rectangle));
    }

    /**
     * Loads CMYK image data as an array of CMYK color elements.
     */
    @java.lang.Deprecated
    public CmykColor[] loadCmykPixels(Rectangle rectangle) {
        verifyNotDisposed();
        checkRectangleSize(rectangle);
        Argb32PixelBuffer dataLoader = new Argb32PixelBuffer(rectangle);
        IPartialArgb32PixelLoader finalLoader = this.getPremultiplyComponents() ? new AlphaBlender(dataLoader) : dataLoader;
        this.loadPartialArgb32Fitted(rectangle, finalLoader, false);
        int[] cached = dataLoader.getPixels();
        CmykColor[] result = null;
        // A buffer without pixels gives a null result instead of an empty array.
        if (cached != null)
            result = CmykColor.toCmyk(cached);
        return result;
    }

    /**
     * Loads CMYK image data as an array of RGB color elements.
     */
    public int[] loadCmyk32Pixels(Rectangle rectangle) {
        verifyNotDisposed();
        Argb32PixelBuffer dataLoader = new Argb32PixelBuffer(rectangle);
        IPartialArgb32PixelLoader finalLoader = this.getPremultiplyComponents() ? new AlphaBlender(dataLoader) : dataLoader;
        this.loadPartialArgb32Fitted(rectangle, finalLoader, false);
        int[] cached = dataLoader.getPixels();
        int[] result = null;
        // Each loaded ARGB value is converted by CmykColorHelper. When the buffer has no pixels,
        // null is returned.
        if (cached != null)
            result = CmykColorHelper.toCmyk(cached);
        return result;
    }

    /**
     * Loads raster image data.
     */
    @Override
    public void loadRawData(Rectangle rectangle, RawDataSettings dataSettings, final IPartialRawDataLoader loader) {
        verifyNotDisposed();
        // Non-positive sizes are rejected before the size check. The rectangle then goes straight
        // to the active loader without being fitted to the image bounds.
        if (rectangle.getWidth() <= 0 || rectangle.getHeight() <= 0)
            throw new ArgumentException("The rectangle is empty or width and height is negative. Cannot proceed.");
        checkRectangleSize(rectangle);
        getActiveLoader().loadRawData(rectangle, dataSettings, loader);
    }

    /**
     * Loads raster image data.
     */
    public void loadRawData(Rectangle rectangle, Rectangle processingRectangle, RawDataSettings dataSettings, final IPartialRawDataLoader loader) {
        verifyNotDisposed();
        // Only the overlap of the two rectangles is loaded. For example, (0,0,10,10) and
        // (5,5,10,10) give (5,5,5,5), while rectangles that do not overlap throw.
        Rectangle unionRect = Rectangle.intersect(rectangle, processingRectangle);
        if (unionRect.getWidth() <= 0 || unionRect.getHeight() <= 0)
            throw new ArgumentException("The rectangle has no common processing area. Cannot proceed.");
        checkRectangleSize(unionRect);
        getActiveLoader().loadRawData(unionRect, dataSettings, loader);
    }

    public void saveRawData(byte[] data, int startIndex, Rectangle rectangle, RawDataSettings rawDataSettings) {
        throw new NotImplementedException();
    }

    @Override
    public void saveArgb32Pixels(Rectangle rectangle, int[] pixels) {
        // Routed through savePixelsChecked, so it gets the lock, the changed flag and the current
        // saver.
        savePixelsChecked(rectangle, pixels);
    }

    public void savePixels(Rectangle rectangle, Color[] pixels) {
        // Colours are turned into ARGB ints first and then saved through the same locked path.
        int[] pixels32 = DefaultSettings.toArgb32(pixels);
        savePixelsChecked(rectangle, pixels32);
    }

    public BufferedImage toBitmap() {
        return ImageExtensions.toJava(this);
    }

    public PixelBitmap toCacheBitmap() {
        // Loads the full bounds as ARGB, premultiplied if that flag is on, and writes them into
        // the bitmap together with the current palette.
        PixelBitmap bitmap = new PixelBitmap(getWidth(), getHeight());
        int[] pixels = this.loadArgb32Pixels(this.getBounds());
        BitmapWriter.write(bitmap, pixels, this.getBounds(), this.getPalette());
        return bitmap;
    }

    /**
     * Saves an array of CMYK color elements to rectangle region of CMYK image.
     */
    @java.lang.Deprecated
    public void saveCmykPixels(Rectangle rectangle, CmykColor[] pixels) {
        // Converts CMYK to ARGB and saves through saveArgb32Pixels, so the usual lock and saver
        // apply.
        int[] pixels32 = CmykColor.toArgb32(pixels);
        saveArgb32Pixels(rectangle, pixels32);
    }

    /**
     * Saves array of RGB color elements to rectangle region of CMYK image.
     */
    public void saveCmyk32Pixels(Rectangle rectangle, int[] pixels) {
        // Converts each value with CmykColorHelper and then saves through saveArgb32Pixels.
        int[] pixels32 = CmykColorHelper.toArgb32(pixels);
        saveArgb32Pixels(rectangle, pixels32);
    }

    public void setResolution(double x, double y)
    {
    }

    @Override
    public void setPalette(IColorPalette value, boolean convert) {
        // With convert set, the pixels are read as ARGB, the palette is swapped and the same ARGB
        // values are written back, all under syncRoot within one operation. Without it, only the
        // palette is replaced and pixel data is not touched.
        if (convert) {
            synchronized (syncRoot) {
                try {
                    this.beginOperation(true);
                    Rectangle rectangle = this.getBounds();
                    int[] pixels = this.loadArgb32Pixels(rectangle);
                    this.setPalette(value);
                    this.saveArgb32Pixels(rectangle, pixels);
                }
                finally {
                    // endOperation runs in finally, so the operation stays balanced even when the
                    // load or the save throws.
                    this.endOperation(true);
                }
            }
        } else {
            this.setPalette(value);
        }
    }

    @Override
    public void resize(int newWidth, int newHeight, int resizeType) {
        throw new NotImplementedException();
    }

    @Override
    public void resize(int newWidth, int newHeight, ImageResizeSettings settings) {
        throw new NotImplementedException();
    }

    public void crop(Rectangle rectangle) {
        throw new NotImplementedException();
    }

    public void binarizeFixed(byte threshold) {
        throw new NotImplementedException();
    }

    public void binarizeOtsu() {
        throw new NotImplementedException();
    }

    public void binarizeBradley(double thresholdDifferenceLimit) {
        binarizeBradley(thresholdDifferenceLimit, -1);
    }

    public void binarizeBradley(double thresholdDifferenceLimit, int windowSize) {
        throw new NotImplementedException();
    }

    public void grayscale() {
        throw new NotImplementedException();
    }

    public void adjustBrightness(int brightness) {
        throw new NotImplementedException();
    }

    public void adjustContrast(float contrast) {
        throw new NotImplementedException();
    }

    public void adjustGamma(float gammaRed, float gammaGreen, float gammaBlue) {
        throw new NotImplementedException();
    }

    public void adjustGamma(float gamma) {
        throw new NotImplementedException();
    }

    public void crop(int left, int right, int top, int bottom) {
        // All-zero margins return at once without taking the lock.
        if (left == 0 && right == 0 && top == 0 && bottom == 0) {
            return;
        }

        synchronized (syncRoot) {
            // Margins are subtracted from the current size. For example, a 100×80 image with left
            // 10, right 5, top 0 and bottom 20 gives Rectangle(10, 0, 85, 60).
            crop(new Rectangle(left, top, getWidth() - left - right, getHeight() - top - bottom));
        }
    }

    public void rotate(float angle, boolean resize, Color backgroundColor) {
        throw new NotImplementedException();
    }

    public void rotate(float angle) {
        // Uses resize true and the empty colour as the background.
        rotate(angle, true, Color.getEmpty());
    }

    public final float getSkewAngle() {
        // The detector is fed the whole image bounds through the shared PartialLoaderCache and is
        // closed in finally, even when processing throws.
        final SkewAngleDetector applyToPixelRow = new SkewAngleDetector(this);
        try {
            PartialLoaderCache cache = PartialLoaderCache.getInstance();
            // Combine both hash codes into the retention key.
            cache.retain(this, cache.hashCode() ^ this.hashCode());
            cache.processPartial(this, this.getBounds(), applyToPixelRow);
            // The detector's angle is narrowed to float.
            return (float) applyToPixelRow.getAngle();
        } finally {
            applyToPixelRow.close();
        }
    }

    public final void normalizeAngle() {
        normalizeAngle(true, Color.getEmpty());
    }

    public void normalizeAngle(boolean resize, Color backgroundColor) {
        // Rotates by the negated skew angle, so that skew is turned back.
        rotate(-this.getSkewAngle(), resize, backgroundColor);
    }

    public void filter(Rectangle rectangle, FilterOptionsBase options) {
        synchronized (syncRoot) {
            // This class's override returns true for usage 3, so the filter always runs with
            // recursion started.
            boolean recursionStarted = this.doUseRecursion(3);
            try {
                beginOperation(recursionStarted);

                // Progress is announced as three stages: Initialization, Processing and
                // Finalization, reported in that order.
                ProgressNotifier.begin(this, 3);
                ProgressNotifier.report(this, EventType.Initialization);

                // The request is clipped to the image. The second intersect below clips the same
                // rectangle against the bounds again.
                Rectangle rect = Rectangle.intersect(rectangle, getBounds());

                PartialArgbPixelLoader dataLoader = new PartialArgbPixelLoader(this, rect, options);
                try {
                    final RasterArgb32Adapter pixelFilter = new RasterArgb32Adapter(this, dataLoader);
                    rect = Rectangle.intersect(rect, getBounds());

                    ProgressNotifier.report(this, EventType.Processing);

                    pixelFilter.process(rect);
                } finally {
                    // The pixel loader is disposed in finally, before the palette is recomputed,
                    // even when filtering fails.
                    dataLoader.dispose();
                }

                ProgressNotifier.report(this, EventType.Finalization);

                // Adjust the palette to the filtered pixels.
                if (this.getPalette() != null) {
                    // The palette is recomputed from the filtered pixels with the same entry
                    // count. It is replaced only when calculate returns a palette.
                    IColorPalette adjustColorPalette = AdjustPalette.calculate(this, this.getPalette().getEntriesCount());
                    if (adjustColorPalette != null) {
                        this.setPalette(adjustColorPalette);
                    }
                }
            } finally {
                endOperation(recursionStarted);
            }
        }
    }

    public void replaceColor(Color newColor, byte fuzziness, Color newColorIfFound) {
        // Converts both colours to ARGB and uses the int overload.
        this.replaceColor(newColor.toArgb(), fuzziness, newColorIfFound.toArgb());
    }

    public void replaceColor(int newColor, byte fuzziness, int newColorIfFound) {
        verifyNotDisposed();

        // A ColorReplacer is run over the whole image bounds through RasterLoadHelper. fuzziness
        // and the false flag are passed through unchanged.
        ColorReplacer pixelLoader = new ColorReplacer(newColor, fuzziness, newColorIfFound, this, false);
        RasterLoadHelper.process(getBounds(), pixelLoader, this);
    }

    public void replaceNonTransparentColors(Color newColor) {
        this.replaceNonTransparentColors(newColor.toArgb());
    }
    
    /**
     * Create a converted exported raster image.
     * 
     * @param options Export options.
     * @param pageCount Pages count.
     * @param previewSize Preview size.
     * @return Result.
     */
    @Override
    public RasterizeResult createExportData(ImageOptionsBase options, int pageCount, Rectangle previewSize)
    {
    	     RasterImage raster;
         // With the full-frame option on an animation frame, the composed full frame is rasterized
         // instead of this image.
         if (options.getFullFrame() && TypeHelper.isInstanceOf(this, IAnimationFrame.class))
         {
             raster = ((IAnimationFrame)this).getFullFrame();
         }
         else
         {
             raster = this;
         }
         RasterizeResult temp = ImageRasterizer.rasterizeImage(
				raster,
				options.getVectorRasterizationOptions(),
				pageCount,
				Size.to_SizeF(previewSize.getSize()));
         // Only that temporary full frame is closed afterwards. This image itself is left open.
         if (raster != this)
         {
             raster.close();
         }
         return temp;
    }

    public void replaceNonTransparentColors(int newColor) {
        verifyNotDisposed();

        // A NonTransparentColorReplacer is run over the full bounds in the same way replaceColor
        // runs its replacer.
        NonTransparentColorReplacer pixelLoader = new NonTransparentColorReplacer(newColor, this, false);
        RasterLoadHelper.process(getBounds(), pixelLoader, this);
    }

    public void setLoaderWithAdapter(IRasterImageArgb32PixelLoader value) {
        // A DeferredPixelLoader is resolved against this image before binding, and other loaders
        // are bound as given. Unlike setDataLoader, a null value is not rejected here.
        if (value instanceof DeferredPixelLoader) {
            value = ((DeferredPixelLoader) value).resolve(this);
        }

        setActiveLoader(value);
    }

    @Override
    protected boolean doUseRecursion(int usage) {
        // Usage 3 (used by filter) allows a recursive lock.
        if (usage == 3) {
            return true;
        }
        // Any usage other than 3, including 5 from savePixelsChecked, is decided by the base
        // class.
        return super.doUseRecursion(usage);
    }

    protected void updateMetadata() {
        // Does nothing unless automatic XMP updating is enabled.
        if (this._updateXmp) {
            try {
                XmpPacketWrapper xmpData = this.getXmpData();
                // Without existing metadata, a fresh packet is built from a header with a new key,
                // a trailer and an empty XmpMeta.
                if (xmpData == null) {
                    XmpHeaderPi header = new XmpHeaderPi(LinkKey.newKey().toString());
                    XmpTrailerPi trailer = new XmpTrailerPi(true);
                    XmpMeta xmpMeta = new XmpMeta();
                    xmpData = new XmpPacketWrapper(header, trailer, xmpMeta);
                }

                XmpBasicPackage basicPackage = null;
                // The first XmpBasicPackage found is reused. If there is none, a new one is added
                // to the packet.
                for (XmpPackage item : xmpData.getPackages()) {
                    basicPackage = TypeHelper.asType(item, XmpBasicPackage.class);
                    if (basicPackage != null) {
                        break;
                    }
                }

                if (basicPackage == null) {
                    basicPackage = new XmpBasicPackage();
                    xmpData.addPackage(basicPackage);
                }

                // The modify date is set to now, and the packet is then stored back through
                // setXmpData.
                basicPackage.setModifyDate(DateTimeValue.now());
                this.setXmpData(xmpData);
            } catch (RuntimeException ex) {
                // Runtime failures are traced and swallowed, so a failed metadata update does not
                // stop the operation that triggered it.
                Preconditions.trace(StringFormatter.concat(new String[]{"Exception on RasterImage.UpdateMetadata: ", ex.toString()}));
            }
        }
    }

    /**
     * Subclass-specific pixel store. Both saver classes in this file finish by calling it.
     */
    protected abstract void savePixelsInternal(Rectangle rectangle, int[] pixels);

    @Override
    protected void releaseManagedResources() {
        // Release order: first this image's partial cache entries, then the current saver's span
        // registration, then the loader and queued releasers, with the base class release last.
        PartialCacheRegistry.release(this);

        SpanRegistry.release(pixelSaver);
        this.releaseResources();
    }

    public Argb32PixelBuffer createArgb32Buffer(Rectangle rectangle) {
        return new Argb32PixelBuffer(rectangle);
    }

    private void initialize() {
        // The holder is created before the saver, because the releaser queued below needs both.
        loaderHolder = new LoaderHolder(this);
        useRawData = true;

        // ImageChecks decides whether writes must be tracked. A tracking saver is registered with
        // SpanRegistry so that TrackingPixelSaver.save can find its tracker.
        if (ImageChecks.requiresTracking(this)) {
            pixelSaver = new TrackingPixelSaver();
            // Register the saver for span tracking.
            SpanRegistry.register(pixelSaver, this);
        } else {
            pixelSaver = new DirectPixelSaver();
        }

        // Queues a releaser for the initial holder and saver, so both are released on dispose even
        // if setTag never runs.
        pendingLoaders.add(new LoaderReleaser(loaderHolder, pixelSaver));
    }

    private void releaseResources() {
        // The loader is unbound only when one is set. Queued releasers then run, and the base
        // managed release comes last.
        if (loaderHolder.getLoader() != null) {
            clearLoader();
        }
        pendingLoaders.releaseAll();

        super.releaseManagedResources();
    }

    private static void checkRectangleSize(Rectangle rectangle) {
        // Loading images where the result contains more than
        // 2^31 - 1 = 2147483647 pixels is not supported, because the result is a
        // linear array "int[]", where the index is a 32-bit int.
        if ((long) rectangle.getWidth() * rectangle.getHeight() > Integer.MAX_VALUE) {
            throw new ImageException("Too large rectangle! So large array does not support by Java!");
        }
    }

    private void clearLoader() {
        // Unbinds the loader through the same assign call that binds it.
        LoaderBinding.assign(loaderHolder, null);
    }

    private void loadPartialArgb32Fitted(Rectangle rectangle, IPartialArgb32PixelLoader loader, boolean indexed) {
        verifyNotDisposed();

        // Make sure that rectangle fits into image bounds.
        Rectangle rect = getFitRectangle(rectangle);

        RasterImageLoaderBase loadSource = getActiveLoader();
        // The indexed flag is set on the shared loader right before each load, so every call
        // states its own mode.
        loadSource.setLoading(indexed);
        loadSource.loadArgb32Pixels(rect, loader);
    }

    private void savePixelsChecked(Rectangle rect, int[] pixels) {
        synchronized (syncRoot) {
            // Usage 5 is not overridden here, so whether recursion starts depends on the base
            // class.
            boolean recursionStarted = this.doUseRecursion(5);
            try {
                beginOperation(recursionStarted);
                verifyNotDisposed();

                // The changed flag is set before saving, so the image stays marked changed even if
                // the save throws.
                setChanged(true);
                pixelSaver.save(this, rect, pixels);
            } finally {
                endOperation(recursionStarted);
            }
        }
    }

    /**
     * RegionProcessor that gives each region a zero-filled raw buffer sized by the settings. Its
     * memory manager comes from the owner's buffer settings and cannot be replaced.
     */
    private static class RawDataRegionLoader implements RegionProcessor {
        private final RasterImage owner;
        private final IPartialRawDataLoader loader;
        private final RawDataSettings settings;

        RawDataRegionLoader(RasterImage owner, IPartialRawDataLoader loader, RawDataSettings settings) {
            this.owner = owner;
            this.loader = loader;
            this.settings = settings;
        }

        @Override
        public final MemoryManager getMemoryManager() {
            return owner.getBufferSettings();
        }

        @Override
        public final void setMemoryManager(MemoryManager value) {
            throw new NotSupportedException();
        }

        @Override
        public void process(Rectangle r) {
            // The buffer is built by the owner's getDefaultRawData using the same settings, then
            // handed on together with the region's start and its right and bottom corner.
            byte[] rawData = owner.getDefaultRawData(r, settings);
            loader.process(r, rawData, r.getLocation(), new Point(r.getRight(), r.getBottom()));
        }

        @Override
        public final long getRegionSize(Rectangle src) {
            // Region size is line bytes × rows. For example, 2-byte lines over 5 rows give 10.
            return getLineSize(src) * src.getHeight();
        }

        @Override
        public final long getLineSize(Rectangle src) {
            // Uses the same line-size rule as getDefaultRawData: the settings' stride for
            // full-width rows, otherwise the byte span that covers columns left to right at the
            // format's bit depth.
            final int left = src.getLeft();
            final int right = src.getRight();
            long value;
            if (left == 0 && right == owner.getWidth()) {
                value = settings.getLineSize();
            } else {
                int depth = settings.getPixelDataFormat().getBitsPerPixel();
                int left8 = (depth * left) / 8;
                value = (long) ((depth * right + 7) / 8) - left8;
            }

            return value;
        }

        @Override
        public final long getBytesPerPixel() {
            // Reports 4 bytes per pixel whatever the raw format is.
            return 4;
        }
    }

    /**
     * RegionProcessor that gives each region a buffer in the default colour. Sizes assume 4 bytes
     * per pixel: a 10×3 region has 40-byte lines and 120 bytes in all.
     */
    private static class Argb32RegionLoader implements RegionProcessor {
        private final IPartialArgb32PixelLoader loader;
        private final RasterImage owner;

        Argb32RegionLoader(RasterImage owner, IPartialArgb32PixelLoader loader) {
            this.owner = owner;
            this.loader = loader;
        }

        @Override
        public final MemoryManager getMemoryManager() {
            return owner.getBufferSettings();
        }

        @Override
        public final void setMemoryManager(MemoryManager value) {
            throw new NotSupportedException();
        }

        @Override
        public void process(Rectangle rectangle) {
            int[] pixels = owner.getDefaultArgb32Pixels(rectangle);
            loader.process(rectangle, pixels, rectangle.getLocation(), new Point(rectangle.getRight(), rectangle.getBottom()));
        }

        @Override
        public final long getRegionSize(Rectangle rectangle) {
            return getLineSize(rectangle) * rectangle.getHeight();
        }

        @Override
        public final long getLineSize(Rectangle src) {
            return getBytesPerPixel() * src.getWidth();
        }

        @Override
        public final long getBytesPerPixel() {
            return 4;
        }
    }

    /**
     * Fallback loader bound by getActiveLoader. It reports raw data as available in 32-bpp RGB
     * with a stride of width × 4, and it sends both load calls back to the owner's default fill
     * methods.
     */
    private static class DefaultPixelSource implements IRasterImageArgb32PixelLoader {
        private final RasterImage owner;

        public DefaultPixelSource(RasterImage owner) {
            this.owner = owner;
        }

        @Override
        public boolean isRawDataAvailable() {
            return true;
        }

        @Override
        public RawDataSettings getRawDataSettings() {
            RawDataSettings settings = new RawDataSettings();
            settings.setPixelDataFormat(PixelDataFormat.getRgb32Bpp());
            // For example, width 10 gives a line size of 40 bytes. The product is an int
            // multiplication.
            settings.setLineSize(owner.getWidth() * 4);
            return settings;
        }

        @Override
        public final void loadPartialArgb32Pixels(Rectangle rectangle, IPartialArgb32PixelLoader loader) {
            owner.getDefaultPixels(rectangle, loader);
        }

        @Override
        public void loadRawData(Rectangle area, RawDataSettings settings, IPartialRawDataLoader loader) {
            owner.getDefaultRawData(area, loader, settings);
        }
    }

    /**
     * Stores the written pixels in PartialCacheRegistry, keyed by the XOR of the image's and the
     * registry's hash codes. It then records the area, the pixels, the active palette and the
     * cached span with the tracker registered for this saver, and writes through the subclass. It
     * depends on that registration having been made in initialize or setTag.
     */
    private static class TrackingPixelSaver extends PixelSaver {
        @Override
        public void save(RasterImage image, Rectangle area, int[] pixels) {
            CachedSpan span = PartialCacheRegistry.store(image, area, pixels, image.hashCode() ^ PartialCacheRegistry.instance.hashCode());
            SpanRegistry.get(this).track(image, area, pixels, image.getActivePalette(), span);
            image.savePixelsInternal(area, pixels);
        }
    }

    /**
     * Writes straight through to the subclass without caching or tracking.
     */
    private static class DirectPixelSaver extends PixelSaver {
        @Override
        public void save(RasterImage image, Rectangle area, int[] pixels) {
            image.savePixelsInternal(area, pixels);
        }
    }

    /**
     * Releasable queued in pendingLoaders. On release it unbinds the holder's loader and drops its
     * saver's span registration.
     */
    private static final class LoaderReleaser implements Releasable {
        private final LoaderHolder state;
        private final PixelSaver pixelSaver;

        public LoaderReleaser(LoaderHolder state, PixelSaver pixelSaver) {
            this.state = state;
            this.pixelSaver = pixelSaver;
        }

        @Override
        public void release() {
            LoaderBinding.assign(state, null);
            SpanRegistry.release(pixelSaver);
        }
    }

    /**
     * Wraps an IPartialPixelLoader so it can receive ARGB chunks, converting each chunk to Color
     * objects on every call.
     */
    private static class PartialPixelLoaderAdapter implements IPartialArgb32PixelLoader {
        private final IPartialPixelLoader loader;

        PartialPixelLoaderAdapter(IPartialPixelLoader loader) {
            this.loader = loader;
        }

        @Override
        public void process(Rectangle rect, int[] values, Point location, Point end) {
            loader.process(rect, DefaultSettings.toColors(values), location, end);
        }
    }
}
