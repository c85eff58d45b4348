package com.aspose.imaging.fileformats.tiff;

import com.aspose.imaging.Color;
import com.aspose.imaging.IColorPalette;
import com.aspose.imaging.IMultipageImageExt;
import com.aspose.imaging.IPartialArgb32PixelLoader;
import com.aspose.imaging.IPartialRawDataLoader;
import com.aspose.imaging.IRasterImageArgb32PixelLoader;
import com.aspose.imaging.Image;
import com.aspose.imaging.ImageOptionsBase;
import com.aspose.imaging.ImageResizeSettings;
import com.aspose.imaging.RasterCachedMultipageImage;
import com.aspose.imaging.RasterImage;
import com.aspose.imaging.RawDataSettings;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.coreexceptions.imageformats.TiffImageException;
import com.aspose.imaging.exif.ExifData;
import com.aspose.imaging.fileformats.tiff.filemanagement.TiffStreamFactory;
import com.aspose.imaging.fileformats.tiff.filemanagement.TiffStreamWriter;
import com.aspose.imaging.imagefilters.filteroptions.FilterOptionsBase;
import com.aspose.imaging.imageoptions.TiffOptions;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.aspose.imaging.internal.tiffio.TiffHeaderWriter;
import com.aspose.imaging.internal.common.ArrayHelper;
import com.aspose.imaging.internal.common.NumberConverter;
import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.List;
import com.aspose.imaging.system.io.Stream;

import java.lang.ref.WeakReference;
import java.util.Iterator;

/**
 * Multipage TIFF made of TiffFrame objects; each frame's container must be this image, and the
 * active frame must be one of them.
 */
public final class TiffImage extends RasterCachedMultipageImage implements IMultipageImageExt {
    private static final String FRAME_LABEL = "frame";
    private static final String OTHER_IMAGE_MESSAGE = "Frame belongs to other image";
    private final List<TiffFrame> frames = new List<TiffFrame>();
    /**
     * Default byte order used until a frame supplies one; it is replaced from the active frame at
     * construction and again on every save.
     */
    private int byteOrder = 18761;
    private TiffFrame activeFrame;

    /**
     * Initializes a new instance of the <see cref="TiffImage" /> class.
     * 
     * @param frame Added TIFF frame.
     */
    public TiffImage(TiffFrame frame) {
        if (frame == null) {
            throw new ArgumentNullException("frame");
        }

        addFrame(frame);
        // Byte order comes from the frame given, so what setByteOrder sets before a save is
        // overwritten by the active frame's options.
        this.byteOrder = frame.getFrameOptions().getByteOrder();
        setActiveFrame(frame);
        // The loader holds only a weak reference, so it does not keep this image alive.
        setDataLoader(new WeakPixelLoader(this));
        setUseRawData(false);
    }

    /**
     * Initializes a new instance of the <see cref="TiffImage" /> class.
     * 
     * @param frames Added TIFF frames.
     */
    public TiffImage(TiffFrame[] frames)
    {
        if (frames == null)
        {
            throw new ArgumentNullException("frames");
        }

        // An empty array is allowed; the image then has no frames and getActiveFrame throws until
        // one is added.
        if (frames.length > 0)
        {
            addFrames(frames);
            setActiveFrame(frames[0]);
            this.byteOrder = getActiveFrame().getFrameOptions().getByteOrder();
        }

        setDataLoader(new WeakPixelLoader(this));
        setUseRawData(false);
    }

    /**
     * Gets the file format.
     */
    @Override
    public long getFileFormat() {
        return 32L;
    }

    /**
     * Gets the premultiply components.
     */
    @Override
    public boolean getPremultiplyComponents() {
        return getActiveFrame().getFrameOptions().getPremultiplyComponents();
    }

    /**
     * Sets the premultiply components.
     * 
     * @param value The value.
     */
    @Override
    public void setPremultiplyComponents(boolean value) {
        getActiveFrame().getFrameOptions().setPremultiplyComponents(value);
        getActiveFrame().onFrameOptionsChanged();
    }

    /**
     * Gets the byte order of the image.
     */
    public int getByteOrder() {
        verifyNotDisposed();
        return byteOrder;
    }

    /**
     * Sets the byte order of the image.
     */
    public void setByteOrder(int value) {
        verifyNotDisposed();
        byteOrder = value;

        // Marks the image for reloading so later pixel access reflects the change.
        setLoading(true);
    }

    /**
     * Gets the horizontal resolution of the image.
     */
    @Override
    public double getHorizontalResolution() {
        // When the active frame has no resolution tag, the base-class value is used instead.
        if (getActiveFrame().getFrameOptions().getXresolution() == null) {
            return super.getHorizontalResolution();
        }

        return getActiveFrame().getFrameOptions().getXresolution().getValue();
    }

    /**
     * Sets the horizontal resolution of the image.
     * 
     * @param value The value.
     */
    @Override
    public void setHorizontalResolution(double value) {
        if (getActiveFrame().getFrameOptions().getYresolution() == null) {
            // setResolution writes both axes, so the other axis is taken from the frame, or from
            // the base class when the frame has none.
            setResolution(value, super.getVerticalResolution());
        }
        else {
            setResolution(value, getActiveFrame().getFrameOptions().getYresolution().getValue());
        }

        setLoading(true);
    }

    /**
     * Gets the vertical resolution of the image.
     */
    @Override
    public double getVerticalResolution() {
        if (getActiveFrame().getFrameOptions().getYresolution() == null) {
            return super.getVerticalResolution();
        }

        return getActiveFrame().getFrameOptions().getYresolution().getValue();
    }

    /**
     * Sets the vertical resolution of the image.
     * 
     * @param value The value.
     */
    @Override
    public void setVerticalResolution(double value) {
        if (getActiveFrame().getFrameOptions().getXresolution() == null) {
            setResolution(super.getHorizontalResolution(), value);
        }
        else {
            setResolution(getActiveFrame().getFrameOptions().getXresolution().getValue(), value);
        }

        setLoading(true);
    }

    /**
     * Gets active Tiff frame
     */
    public TiffFrame getActiveFrame() {
        verifyNotDisposed();
        // Falls back to the first frame lazily; throws only when there are no frames at all.
        if (this.activeFrame == null) {
            if (!this.frames.isEmpty()) {
                this.activeFrame = this.frames.get(0);
            }
            else {
                throw new TiffImageException("There is no active frame selected.");
            }
        }

        return this.activeFrame;
    }

    /**
     * Set active Tiff frame.
     * 
     * @param value The value.
     */
    public void setActiveFrame(TiffFrame value) {
        verifyNotDisposed();
        // null is accepted and clears the selection, so the next getActiveFrame falls back to the
        // first frame.
        if ((value != null) && (value.getContainer() != this)) {
            throw new TiffImageException("The active frame cannot be set as it belongs to another image.");
        }

        this.activeFrame = value;
    }

    /**
     * List of frames, should not be empty.
     */
    public TiffFrame[] getFrames() {
        verifyNotDisposed();
        // Returns a copy, so changing the array does not change the frame list.
        TiffFrame[] array = new TiffFrame[frames.size()];
        frames.copyToTArray(array, 0);
        return array;
    }

    /**
     * Exif data.
     * 
     * @return The Exif Data
     */
    public ExifData getExifData() {
        // Reads the field directly rather than through getActiveFrame, so there is no first-frame
        // fallback and no disposal check.
        return this.activeFrame.getExifData();
    }

    /**
     * Exif data.
     * The new <b>ExifData</b> object to set
     */
    public void setExifData(ExifData value) {
        this.activeFrame.setExifData(value);
    }

    /**
     * Gets the page count.
     */
    @Override
    public int getPageCount() {
        return getFrames().length;
    }

    /**
     * Gets list of pages, should not be empty.
     */
    @Override
    public Image[] getPages() {
        return getFrames();
    }

    /**
     * Gets active page, should not be empty.
     */
    @Override
    public Image getActivePage2() {
        return getActiveFrame();
    }

    /**
     * Determines whether image contains alpha component.
     * 
     * @return <c>true</c> if [has alpha]; otherwise, <c>false</c>.
     */
    @Override
    public boolean hasAlpha() {
        return super.hasAlpha();
    }

    /**
     * Gets the original options of the active frame or of the first frame.
     */
    @Override
    public ImageOptionsBase getOriginalOptions() {
        // Unlike getActiveFrame, this does not store the first frame as active.
        if (this.activeFrame != null) {
            return this.activeFrame.getFrameOptions();
        }

        if (this.frames.size() > 0) {
            return this.frames.get_Item(0).getFrameOptions();
        }

        throw new TiffImageException("There is no original options that can be extracted from image");
    }

    /**
     * Adds the specified page as a new TIFF frame.
     * 
     * @param page The page.
     */
    @Override
    public void addPage(RasterImage page) {
        if (page == null) {
            throw new ArgumentNullException("page");
        }

        TiffFrame frame = new TiffFrame(page);
        addFrame(frame);
    }

    public void alignResolutions() {
        TiffFrame[] frames = getFrames();
        for (TiffFrame frame : frames) {
            frame.alignResolutions();
        }
    }

    /**
     * Sets the resolution of the active frame.
     * 
     * @param xResolution The horizontal resolution.
     * @param yResolution The vertical resolution.
     */
    @Override
    public void setResolution(double xResolution, double yResolution) {
        TiffOptions options = getActiveFrame().getFrameOptions();
        // Each resolution is converted to an unsigned 32-bit whole number, so fractional DPI such
        // as 96.5 is not kept.
        options.setXresolution(new TiffRational(NumberConverter.toUInt32(Double.valueOf(xResolution))));
        options.setYresolution(new TiffRational(NumberConverter.toUInt32(Double.valueOf(yResolution))));
    }

    /**
     * Normalizes the angle of each frame within image.
     * 
     * @param useStartAngle Indicates if start angle will be used as a start offset
     * @param backgroundColor an <see cref="T:Aspose.Imaging.Color" /> structure that represents a background color.
     */
    @Override
    public void normalizeAngle(final boolean useStartAngle, final Color backgroundColor) {
        synchronized (syncRoot) {
            try {
                startProcessing();
                TiffFrame[] frames = getFrames();
                for (TiffFrame frame : frames) {
                    // Each frame gets its own copy of the color.
                    frame.normalizeAngle(useStartAngle, backgroundColor.Clone());
                }
            }
            finally {
                endProcessing();
            }
        }
    }

    /**
     * Adds the specified frame.
     */
    public void addFrame(TiffFrame value) {
        verifyNotDisposed();
        // A frame may be re-added to this image, which puts it in the list twice, but it cannot be
        // taken from another image.
        if ((value.getContainer() != null) && (value.getContainer() != this)) {
            throw new TiffImageException(OTHER_IMAGE_MESSAGE);
        }

        value.setContainer(this);
        this.frames.addItem(value);
    }

    public void add(TiffImage image){
        int length = image.frames.size();
        for (int i = 0; i < length; i++){
            TiffFrame frame = image.frames.get_Item(i);
            if(frame != null){
                // Frames are copied, so the source image keeps its own frames and containers.
                addFrame(TiffFrame.copyFrame(frame));
            }
        }
    }

    /**
     * Performs addition of frames
     * @param frames Array of TIFF frames
     */
    public void addFrames(TiffFrame[] frames) {
        verifyNotDisposed();
        if (frames == null) {
            throw new TiffImageException("Frames parameter is null");
        }

        // Everything is checked before any frame is changed, so a bad element leaves both this
        // image and the other frames untouched.
        for (TiffFrame frame : frames) {
            if (frame == null) {
                throw new TiffImageException("Frame is null or not TiffFrame type");
            }
            if (frame.getContainer() != this && frame.getContainer() != null) {
                throw new TiffImageException(OTHER_IMAGE_MESSAGE);

            }
        }

        for (TiffFrame frame : frames) {
            frame.setContainer(this);
        }

        this.frames.addRange(ArrayHelper.asList(frames));

    }

    /**
     * Inserts frame into collection
     * @param index index where to insert
     * @param frame TiffFrame to insert
     */
    public void insertFrame(int index, TiffFrame frame) {
        verifyNotDisposed();
        if (frame == null) {
            throw new TiffImageException("Frame Is NULL");
        }

        if (frame.getContainer() != this && frame.getContainer() != null) {
            throw new TiffImageException(OTHER_IMAGE_MESSAGE);
        }

        // index equal to size is rejected, so this method cannot append; use addFrame for that.
        if (frames.size() > index && index >= 0) {
            this.frames.insertItem(index, frame);
            frame.setContainer(this);
        }
        else {
            throw new TiffImageException("Invalid index or Frame is null");
        }

    }

    /**
     * Replace frame at specified index.
     * @param index index where to insert
     * @param frame TiffFrame to insert
     * @return TiffFrame that was deleted
     */
    public TiffFrame replaceFrame(int index, TiffFrame frame) {
        verifyNotDisposed();
        if (frame == null) {
            throw new TiffImageException("Frame Is NULL");
        }
        if (frame.getContainer() != this && frame.getContainer() != null) {
            throw new TiffImageException(OTHER_IMAGE_MESSAGE);

        }
        // The new container is set only after all checks, so a failed call leaves the frame
        // unchanged.
        if (frames.size() <= index || index < 0) {
            throw new TiffImageException("Invalid index");
        }

        frame.setContainer(this);
        TiffFrame frameToRemove = frames.get_Item(index);
        frames.removeAt(index);

        frames.insertItem(index, frame);

        // The replaced frame was active, so frame 0 becomes active; if index was 0 that is the new
        // frame.
        if (getActiveFrame() == frameToRemove) {
            setActiveFrame(frames.get_Item(0));
        }

        // Detached only after the list update, so the removed frame can then be added to another
        // image.
        frameToRemove.setContainer(null);
        return frameToRemove;

    }

    /**
     * Removes frame at specified index
     */
    public TiffFrame removeFrame(int index) {
        verifyNotDisposed();
        if (index >= 0 && index < frames.size()) {
            TiffFrame frame = frames.get_Item(index);
            // The active frame and the last remaining frame can never be removed, so at least one
            // frame and a valid active frame always remain.
            if (getActiveFrame() != frame) {
                if (frames.size() > 1) {
                    frames.removeAt(index);
                    frame.setContainer(null);
                    return frame;
                }
                else {
                    throw new TiffImageException("Unable to remove last frame");
                }
            }
            else {
                throw new TiffImageException("Unable to remove current frame");
            }
        }
        else {
            throw new TiffImageException("Invalid index");
        }
    }

    /**
     * Removes frame that belongs to the image.
     *
     */
    public void removeFrame(TiffFrame frame)
    {
        verifyNotDisposed();
        if (frame == null) {
            throw new ArgumentNullException("frame");
        }

        if (frame.getContainer() != this) {
            throw new ArgumentOutOfRangeException("frame", "The frame does not belong to the current TIFF image.");
        }

        if (getActiveFrame() != frame) {
            if (frames.size() > 1) {
                frames.removeItem(frame);
                frame.setContainer(null);
            }
            else {
                throw new TiffImageException("Unable to remove last frame");
            }
        }
        else {
            throw new TiffImageException("Unable to remove current frame");
        }
    }

    /**
     * Performs proportional resize of the TIFF image.
     * Resizes only <see cref="TiffFrame"/> size.
     *
     * @param newWidth    New width for TIFF image.
     * @param newHeight   New height for TIFF image.
     * @param resizeType  Type of resize algorithm to be applied on frame image.
     */
    public void resizeProportional(int newWidth, int newHeight, int resizeType)
    {
        // Scale comes from the image size, which is the active frame's; e.g. 200 to 100 gives 0.5,
        // so a 300-wide frame becomes round(150).
        double horizontalScale = (double)newWidth / (double)this.getWidth();
        double verticalScale = (double)newHeight / (double)this.getHeight();
        Iterator iterator = frames.iterator();
        try
        {
            while (iterator.hasNext())
            {
                TiffFrame frame = (TiffFrame) iterator.next();
                frame.resize(TypeHelper.roundToInt(horizontalScale * (double)frame.getWidth()),
                        TypeHelper.roundToInt(verticalScale * (double)frame.getHeight()), resizeType);
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Performs proportional resize of the image with respect to the width.
     * @param newWidth    New width for image.
     * @param resizeType  Type of resize algorithm to be applied on image.
     */
    @Override
    public void resizeWidthProportionally(int newWidth, int resizeType) {
        super.resizeWidthProportionally(newWidth, resizeType);
    }

    /**
     * Performs proportional resize of the image with respect to the height.
     * @param newHeight   New height for image.
     * @param resizeType  Type of resize algorithm to be applied on image.
     */
    @Override
    public void resizeHeightProportionally(int newHeight, int resizeType) {
        super.resizeHeightProportionally(newHeight, resizeType);
    }

    /**
     * Rotates, flips, or rotates and flips the image.
     * 
     * @param rotateFlipType Type of the rotate flip.
     */
    @Override
    public void rotateFlip(int rotateFlipType) {
        super.rotateFlip(rotateFlipType);
    }

    /**
     * Performs image dithering
     * 
     * @param ditheringMethod Dithering method
     * @param bitsPerPixel Bits per pixel
     * @param customPalette The color palette.
     */
    @Override
    public void dither(int ditheringMethod, int bitsPerPixel, IColorPalette customPalette) {
        super.dither(ditheringMethod, bitsPerPixel, customPalette);
    }

    /**
     * Crops the image according to the specified rectangle.
     * 
     * @param rectangle The rectangle.
     */
    @Override
    public void crop(Rectangle rectangle) {
        super.crop(rectangle);
    }

    /**
     * Image will be cropped on the selected side with the specified width.
     * 
     * @param leftSide Side size to be cropped.
     * @param topSide Side size to be cropped.
     * @param rightSide Side size to be cropped.
     * @param bottomSide Side size to be cropped.
     */
    @Override
    public void crop(int leftSide, int topSide, int rightSide, int bottomSide) {
        super.crop(leftSide, topSide, rightSide, bottomSide);
    }

    /**
     * Binarizes image using fixed thresholding
     * 
     * @param threshold value used for thresholding.
     */
    @Override
    public void binarizeFixed(byte threshold) {
        super.binarizeFixed(threshold);
    }

    /**
     * Binarizes image using Otsu thresholding
     */
    @Override
    public void binarizeOtsu() {
        super.binarizeOtsu();
    }

    /**
     * Binarizes image using Bradley local thresholding
     * 
     * @param brightness Pixel's relative brightness threshold in percents
     * @param window Window side size to look around a current pixel
     */
    @Override
    public void binarizeBradley(double brightness, int window) {
        super.binarizeBradley(brightness, window);
    }

    /**
     * Converts the current image into grayscale.
     */
    @Override
    public void grayscale() {
        super.grayscale();
    }

    /**
     * Adjusts the gamma of the image.
     * 
     * @param gamma Gamma value used to correct image brightness.
     */
    @Override
    public void adjustGamma(float gamma) {
        super.adjustGamma(gamma);
    }

    /**
     * Adjusts the red, green and blue gamma of the image.
     * 
     * @param redGamma Gamma value used to correct image brightness.
     * @param greenGamma Gamma value used to correct image brightness.
     * @param blueGamma Gamma value used to correct image brightness.
     */
    @Override
    public void adjustGamma(float redGamma, float greenGamma, float blueGamma) {
        super.adjustGamma(redGamma, greenGamma, blueGamma);
    }

    /**
     * Adjusts the brightness of the image.
     * 
     * @param brightness The brightness value.
     */
    @Override
    public void adjustBrightness(int brightness) {
        super.adjustBrightness(brightness);
    }

    /**
     * Adjusts the contrast of the image.
     * 
     * @param contrast The contrast value.
     */
    @Override
    public void adjustContrast(float contrast) {
        super.adjustContrast(contrast);
    }

    /**
     * Apply filter to the current image using specified filter options.
     * 
     * @param rectangle Rectangle to be filtered in image.
     * @param filterOptions Filter options to be used for filtering.
     */
    @Override
    public void filter(Rectangle rectangle, FilterOptionsBase filterOptions) {
        super.filter(rectangle, filterOptions);
    }

    /**
     * Resize the image using specified resize settings.
     * 
     * @param newWidth New width for image.
     * @param newHeight New height for image.
     * @param settings Resize settings to be used
     */
    @Override
    public void resize(int newWidth, int newHeight, ImageResizeSettings settings) {
        super.resize(newWidth, newHeight, settings);
    }

    /**
     * Saves image data into the specified stream.
     * 
     * @param stream Stream to save data.
     */
    @Override
    protected void saveData(final Stream stream) {
        verifyNotDisposed();

        // Metadata is updated before byte order and writer are chosen, so the values written are
        // current.
        updateMetadata();

        final StreamContainer streamContainer = new StreamContainer(stream);
        try {
            TiffFrame activeFrame = getActiveFrame();
            if (activeFrame != null) {
                // The active frame's byte order decides the whole file, because one header covers
                // every frame.
                this.byteOrder = activeFrame.getFrameOptions().getByteOrder();
            }
            final TiffStreamWriter writer = TiffStreamFactory.getTiffWriter(streamContainer, this.byteOrder);
            writeFrames(writer);
        }
        finally {
            // Closing the container does not depend on whether writing succeeded.
            streamContainer.close();
        }
    }

    /**
     * Releases managed resources.
     */
    @Override
    protected void releaseManagedResources() {
        verifyNotDisposed();

        Iterator iterator = frames.iterator();
        try {
            while (iterator.hasNext()) {
                ((TiffFrame) iterator.next()).dispose();
            }
        }
        finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Frames are disposed before the list is cleared; activeFrame is then null, so later
        // loader calls that read it directly fail.
        this.frames.clear();
        this.activeFrame = null;
        super.releaseManagedResources();
    }

    /**
     * Update image's dimensions.
     * 
     * @param newWidth New image width.
     * @param newHeight New image height.
     */
    @Override
    protected void updateDimensions(int newWidth, int newHeight) {
        // Do not perform any changes on changing width/height for tiff image
    }

    /**
     * Sets the tag.
     * 
     * @param value The value.
     */
    @Override
    public void setTag(Object value) {
        super.setTag(value);
        Iterator iterator = this.frames.iterator();
        try {
            while (iterator.hasNext()) {
                ((TiffFrame) iterator.next()).setTag(value);
            }
        }
        finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    private void writeFrames(TiffStreamWriter writer) {
        verifyNotDisposed();

        // Rewrite the current image header and all its frames
        writer.setPosition(0L);
        // The header is rewritten from position 0 because frames are written one after another
        // starting just after it.
        TiffHeaderWriter.writeHeader(writer);

        // Sequentially writes the current image frames
        int framesSize = this.frames.size();
        for (int index = 0; index < framesSize; index++) {
            TiffFrame frame = this.frames.get_Item(index);

            beforeFrameSaving(index, frame);

            // Each frame is written with a copy of its options, so turning off ICC export does not
            // change the frame's stored options.
            TiffOptions options = new TiffOptions(frame.getFrameOptions());
            options.setDisableIccExport(true);
            // The last-frame flag lets the writer end the IFD chain rather than point to a next
            // directory.
            TiffFrame.writeFrame(
                frame,
                writer,
                index == this.frames.size() - 1,
                options,
                frame.getExifData(),
                frame.getXmpData(),
                frame.getBounds());

            afterFrameSaved(index, frame);
        }
    }

    private static class WeakPixelLoader implements IRasterImageArgb32PixelLoader
    {
        private final WeakReference<TiffImage> imageRef;

        /**
         * Initializes a new instance of the WeakPixelLoader class.
         */
        public WeakPixelLoader(TiffImage tiffImage)
        {
            this.imageRef = new WeakReference<TiffImage>(tiffImage);
        }

        /**
         * Gets a value indicating whether this instance of the raw data loader contains raw data available
         * 
         * @return True if raw data available; otherwise, false
         */
        @Override
        public final boolean isRawDataAvailable()
        {
            TiffImage lockedImage = this.imageRef.get();
            // Returns false once the image has been collected instead of throwing.
            return (lockedImage != null) && lockedImage.getActiveFrame().isRawDataAvailable();
        }

        /**
         * Gets raw data settings
         */
        @Override
        public final RawDataSettings getRawDataSettings()
        {
            TiffImage lockedImage = this.imageRef.get();
            // After the image is collected, callers get null settings.
            return (lockedImage != null) ? lockedImage.getActiveFrame().getRawDataSettings() : null;
        }

        /**
         * Loads the partial ARGB32 pixels
         * 
         * @param args Loading arguments
         * @param loader User implemented partial arg32 pixel loader
         */
        @Override
        public void loadPartialArgb32Pixels(Rectangle args, IPartialArgb32PixelLoader loader)
        {
            TiffImage lockedImage = this.imageRef.get();
            // After the image is collected the call does nothing, so no pixels reach the loader.
            if (lockedImage != null)
            {
                lockedImage.verifyNotDisposed();
                lockedImage.getActiveFrame().loadPartialArgb32Pixels(args, loader);
            }
        }

        /**
         * Loads the partial raw data
         * 
         * @param args Loading arguments
         * @param rawDataSettings Raw data settings
         * @param rawDataLoader Raw data loader
         */
        @Override
        public void loadRawData(Rectangle args, RawDataSettings rawDataSettings, IPartialRawDataLoader rawDataLoader)
        {
            TiffImage lockedImage = this.imageRef.get();
            if (lockedImage != null)
            {
                lockedImage.verifyNotDisposed();
                lockedImage.getActiveFrame().loadRawData(args, rawDataSettings, rawDataLoader);
            }
        }
    }
}
