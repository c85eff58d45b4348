package com.aspose.imaging.fileformats.apng;

import com.aspose.imaging.IMultipageImageExt;
import com.aspose.imaging.IPartialArgb32PixelLoader;
import com.aspose.imaging.IPartialRawDataLoader;
import com.aspose.imaging.IRasterImageArgb32PixelLoader;
import com.aspose.imaging.Image;
import com.aspose.imaging.ImageOptionsBase;
import com.aspose.imaging.PageExportingAction;
import com.aspose.imaging.RasterCachedMultipageImage;
import com.aspose.imaging.RasterImage;
import com.aspose.imaging.RawDataSettings;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.ResolutionSetting;
import com.aspose.imaging.imageoptions.ApngOptions;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.aspose.imaging.internal.Exceptions.NotSupportedException;
import com.aspose.imaging.internal.apngchunks.ApngAnimationControl;
import com.aspose.imaging.internal.apngchunks.ApngFrameControl;
import com.aspose.imaging.internal.apngheader.ApngHeader;
import com.aspose.imaging.internal.apngwriter.ApngStreamWriter;
import com.aspose.imaging.internal.arrays.ArrayUtils;
import com.aspose.imaging.internal.compat.DateTime;
import com.aspose.imaging.internal.compat.StringFormatter;
import com.aspose.imaging.internal.logging.Preconditions;
import com.aspose.imaging.internal.memory.MemoryManager;
import com.aspose.imaging.internal.pixelloaders.FramePixelLoader;
import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.List;
import com.aspose.imaging.system.io.Stream;
import com.aspose.imaging.xmp.XmpPacketWrapper;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;

/**
 * Provides methods for working with APNG images.
 */
public final class ApngImage extends RasterCachedMultipageImage implements IMultipageImageExt {
	/**
	 * Provide message for exceptions.
	 */
	private static final String negativeIndexMessage = "index is less than 0.";

	/**
	 * Provide message for exceptions.
	 */
	private static final String overflowIndexMessage = "index is greater than PageCount.";

	/**
	 * Provide parameter name for exceptions.
	 */
	private static final String indexParamName = "index";

	/**
	 * The animation control.
	 */
	private final ApngAnimationControl animationControl;

	/**
	 * The image header.
	 */
	private ApngHeader header;

	/**
	 * The frames.
	 */
	private final List<ApngFrame> frames;

	/**
	 * The default image.
	 */
	private RasterImage defaultImage;

	/**
	 * Default time interval between frames, in milliseconds.
	 */
	private long defaultFrameTime;

	/**
	 * Creates a new APNG image.
	 * 
	 * @param options ApngOptions object.
	 * @param width Image width.
	 * @param height Image height.
	 */
	public ApngImage(ApngOptions options, int width, int height) {
		// The header stores width and height as unsigned 32-bit values, so the int is masked into
		// a long. For example, 640 stays 640, while -1 would become 4294967295.
		setHeader(new ApngHeader(options));
		this.header.setWidth(width & 0xffffffffL);
		this.header.setHeight(height & 0xffffffffL);

		this.animationControl = new ApngAnimationControl();
		// A negative play count in the options is ignored, and the animation control keeps its own
		// initial value.
		if (options.getNumPlays() >= 0) {
			this.animationControl.setNumPlays(options.getNumPlays());
		}
		this.frames = new List<ApngFrame>();
        this.setDataLoader(new WeakImageLoader(this));
		// This must be set before addFrame below, because createBlankFrame stamps this value on
		// the first frame.
		this.defaultFrameTime = options.getDefaultFrameTime();
        // A newly created image always starts with one blank frame, and updateDefaultImage makes
        // it the default image.
        addFrame();
    }

    /**
     * Initializes a new instance of the ApngImage class.
     * 
     * @param imageHeader The header image.
     * @param animationControl The animation control.
     * @param frames The frames.
     * @param defaultImage The default image.
     */
	private ApngImage(ApngHeader imageHeader, ApngAnimationControl animationControl, List<ApngFrame> frames,
			RasterImage defaultImage) {
		setHeader(imageHeader);
		this.animationControl = animationControl;
		
        // Every frame is re-parented to this image before the list is stored.
        Iterator enumerator = frames.iterator();
        try {
            while (enumerator.hasNext()) {
				((ApngFrame) enumerator.next()).setContainer(this);
            }
        } finally {
            // The iterator is disposed only when it implements IDisposable.
            if (TypeHelper.isAssignableTo(enumerator, IDisposable.class)) {
                ((IDisposable) enumerator).dispose();
            }
        }

		this.frames = frames;

		this.defaultImage = defaultImage;

		this.setDataLoader(new WeakImageLoader(this));

		// Images built through this constructor always start with a default frame time of 10 ms,
		// whatever the source held.
		this.defaultFrameTime = 10;
	}

	/**
	 * Gets the file format.
	 *
	 * @return The file format.
	 */
	@Override
	public long getFileFormat() {
		return 8388608L;
	}

	/**
	 * Gets the XMP packet of image metadata.
	 *
	 * @return The XMP packet of image metadata.
	 */
	@Override
	public XmpPacketWrapper getXmpData() {
		return this.header.getXmpData();
	}

	/**
	 * Sets the XMP packet of image metadata.
	 *
	 * @param value The XMP packet of image metadata.
	 */
	@Override
	public void setXmpData(XmpPacketWrapper value) {
		this.header.setXmpData(value);
	}

	/**
	 * Gets the count of frames.
	 *
	 * @return the count of frames.
	 */
	@Override
	public int getPageCount() {
		// The count comes from the animation control, not from the frames list. Every add, insert
		// and remove below updates both so they stay in step.
		return this.animationControl.getFrameCount();
	}

	/**
	 * Gets the pages.
	 *
	 * @return Pages collection.
	 */
	@Override
	public Image[] getPages() {
		// This returns a new array, so changing it does not change the frame list.
		return this.frames.toArray(new ApngFrame[0]);
	}

	/**
	 * Gets the active page.
	 *
	 * @return Active page.
	 */
	@Override
	public Image getActivePage2() {
		// This is the first frame, a separate image set through setDefaultImage, or null when
		// there are no frames and no separate image.
		return this.defaultImage;
	}

	/**
	 * Gets the number of plays. 0 indicates that the animation should play
	 * indefinitely; otherwise, the animation should play for at most the indicated
	 * number of times.
	 */
	public int getNumPlays() {
		return this.animationControl.getNumPlays();
	}

	/**
	 * Sets the number of plays. 0 indicates that the animation should play
	 * indefinitely; otherwise, the animation should play for at most the indicated
	 * number of times.
	 */
	public void setNumPlays(int value) {
		this.animationControl.setNumPlays(value);
	}

	/**
	 * Gets default time interval between frames, in milliseconds.
	 * 
	 */
	public long getDefaultFrameTime() {
		return this.defaultFrameTime;
	}

	/**
	 * Sets default time interval between frames, in milliseconds.
	 * 
	 */
	public void setDefaultFrameTime(long value) {
		this.defaultFrameTime = value;
	}

	/**
	 * Determines whether this instance [is interlaced].
	 * 
	 */
	public boolean getInterlaced() {
		// The byte is read as unsigned, and interlace method 1 is the PNG Adam7 scheme.
		return (this.header.getInterlaceMethod() & 0xFF) == 1;
	}

	/**
	 * Gets the exporting action.
	 * 
	 * @return The exporting action.
	 */
	@Override
	public PageExportingAction getPageExportingAction() {
		// There is never an exporting action, because the setter below always throws.
		return null;
	}

	/**
	 * Sets the exporting action.
	 * 
	 * @param value
	 *            The exporting action.
	 */
	@Override
	public void setPageExportingAction(PageExportingAction value) {
		throw new NotSupportedException("ApngImage does not support batch export mode.");
	}

	/**
	 * Gets the header.
	 * 
	 * @return The header.
	 */
	public ApngHeader getHeader() {
		return this.header;
	}

	/**
	 * Sets the header.
	 * 
	 * @param value
	 *            The header.
	 */
	public void setHeader(ApngHeader value) {
		this.header = value;
		// The image palette is refreshed from every header assigned, so the header must not be
		// null.
		setPalette(this.header.getPalette());
	}

    /**
     * Returns the original options.
     * 
     * @return The original options.
     */
	@Override
	public ImageOptionsBase getOriginalOptions() {
		ApngHeader h = this.header;
		ApngOptions result = new ApngOptions();
		result.setBitDepth(h.getBitDepth());
		result.setColorType(h.getColorType());
		result.setXmpData(h.getXmpData());
		result.setProgressive((h.getInterlaceMethod() & 0xFF) == 1);
		result.setCompressionLevel(h.getCompressionLevel());
		if (h.hasResolution()) {
			result.setResolutionSettings(new ResolutionSetting(h.getHorizontalResolution(), h.getVerticalResolution()));
		}

		// Color type 3 is PNG's indexed color, the only type that carries a palette.
		if (result.getColorType() == 3) {
			result.setPalette(h.getPalette());
		}

		if (this.animationControl != null) {
			result.setNumPlays(this.animationControl.getNumPlays());
		}

		result.setDefaultFrameTime(this.defaultFrameTime);
		return result;
	}

	/**
	 * Gets the default options.
	 * 
	 * @param args
	 *            Options arguments
	 * @return Default options.
	 */
	@Override
	public ImageOptionsBase getDefaultOptions(Object[] args) {
		return new ApngOptions();
	}

	/**
	 * Gets the date and time the image was last modified.
	 * 
	 * @param useDefault
	 *            True to use default.
	 * @return The date and time of last modification.
	 */
	@Override
	public Date getModifyDate(boolean useDefault) {
		return DateTime.toJavaDate(getModifyDateTime(useDefault));
	}

    /**
     * Gets the date and time the image was last modified.
     * 
     * @param useDefault If set to <c>true</c> use default.
     * @return The date and time the image was last modified.
     */
    @Override
    public DateTime getModifyDateTime(boolean useDefault) {
        // The header's date string is used only when useDefault is false and the string is not
        // empty. Otherwise the base class decides.
        if (!useDefault && !StringFormatter.isNullOrEmpty(this.header.getModifyDateString())) {
            return DateTime.parse(this.header.getModifyDateString());
        }
        return super.getModifyDateTime(useDefault);
    }

    /**
     * Adds the page to the pages collection.
     * 
     * @param page The page.
     */
	@Override
	public void addPage(RasterImage page) {
		if (page == null) {
			throw new ArgumentNullException("page");
		}

        this.addFrame(page);
    }

    /**
     * Adds default frame at last position.
     * 
     * @return The added frame.
     */
	public ApngFrame addFrame() {
		// A blank frame takes the canvas size from the header.
		ApngFrame frame = createBlankFrame((int) this.header.getWidth(), (int) this.header.getHeight());
		this.frames.addItem(frame);
		this.animationControl.setFrameCount(this.animationControl.getFrameCount() + 1);
		updateDefaultImage();
		return frame;
	}

    /**
     * Adds a frame at last position using the specified frame image. <paramref name="frameImage"/>
     * must be non-animated.
     * 
     * @param frameImage The frame image source.
     */
    public void addFrame(RasterImage frameImage) {
        this.addFrame(frameImage, defaultFrameTime);
    }

    /**
     * Adds a frame at last position using the specified frame image and frame delay.
     * <paramref name="frameImage"/> must be non-animated.
     * 
     * @param frameImage The frame image source.
     * @param delay Frame dealy.
     */
	public void addFrame(RasterImage frameImage, long delay) {
		if (frameImage == null) {
			throw new ArgumentNullException("frameImage");
		}

		ApngFrame frame = createFrameFromImage(frameImage, delay);
		this.frames.addItem(frame);
		this.animationControl.setFrameCount(this.animationControl.getFrameCount() + 1);
		updateDefaultImage();
    }

    /**
     * Inserts a default frame at the specified position so that all
     * frames at and after the specified position move down one place in the collection.
     * 
     * @param index Position to insert frame at.
     * @return The inserted frame.
     */
	public ApngFrame insertFrame(int index) {
		if (index < 0) {
			throw new ArgumentOutOfRangeException(indexParamName, negativeIndexMessage);
		}
		// An index equal to PageCount is allowed and appends the frame at the end.
		if (index > this.getPageCount()) {
			throw new ArgumentOutOfRangeException(indexParamName, overflowIndexMessage);
		}

		ApngFrame frame = createBlankFrame((int) this.header.getWidth(), (int) this.header.getHeight());
		this.frames.insertItem(index, frame);
		this.animationControl.setFrameCount(this.animationControl.getFrameCount() + 1);
		this.updateDefaultImage();
		return frame;
	}

	/**
	 * Inserts a frame at the specified position using the specified frame image so that
	 * all frames at and after the specified position move down one place in the
	 * collection.
	 * 
	 * @param index
	 *            Position to insert frame at.
	 * @param frameImage
	 *            Frame image source.
	 */
	public void insertFrame(int index, RasterImage frameImage) {
		insertFrame(index, frameImage, this.defaultFrameTime);
	}

	/**
	 * Inserts a frame at the specified position using the specified frame image
	 * and frame dealy.
	 * 
	 * @param index
	 *            Position to insert frame at.
	 * @param frameImage
	 *            Frame image source.
	 * @param delay
	 *            Frame dealy.
	 */
	public void insertFrame(int index, RasterImage frameImage, long delay) {
		// The index is validated before the image, so a bad index with a null image reports the
		// index.
		if (index < 0) {
			throw new ArgumentOutOfRangeException(indexParamName, negativeIndexMessage);
		}
		if (index > this.getPageCount()) {
			throw new ArgumentOutOfRangeException(indexParamName, overflowIndexMessage);
		}
		if (frameImage == null) {
			throw new ArgumentNullException("frameImage");
		}

		ApngFrame frame = createFrameFromImage(frameImage, delay);
		this.frames.insertItem(index, frame);
		this.animationControl.setFrameCount(this.animationControl.getFrameCount() + 1);
		this.updateDefaultImage();
	}

	/**
	 * Removes the frame at the specified position from the collection.
	 * 
	 * @param index
	 *            Position to remove frame at.
	 * @return The removed frame.
	 */
	public ApngFrame popFrameAt(int index) {
		if (index < 0) {
			throw new ArgumentOutOfRangeException(indexParamName, negativeIndexMessage);
		}
		if (index >= this.getPageCount()) {
			throw new ArgumentOutOfRangeException(indexParamName, "index is equal to or greater than PageCount.");
		}

		ApngFrame frame = this.frames.get_Item(index);
		// The container is cleared and the frame is not disposed, so the caller owns the returned
		// frame.
		frame.setContainer(null);
		this.frames.removeAt(index);
		this.animationControl.setFrameCount(this.animationControl.getFrameCount() - 1);
		// If the removed frame was the default, the default moves to the new first frame, or to
		// null when none remain.
		this.updateDefaultImage();
		return frame;
	}

	/**
	 * Removes the frame at the specified position from the collection.
	 * 
	 * @param index
	 *            Position to remove frame at.
	 */
	public void removeFrameAt(int index) {
		popFrameAt(index).dispose();
	}

	/**
	 * Removes all frames from image.
	 */
	public void removeAllFrames() {
		// Frames are removed from the end so no remaining frame has to shift. A separate default
		// image survives this call.
		while (this.getPageCount() > 0) {
			removeFrameAt(this.getPageCount() - 1);
		}
	}

    /**
     * Sets default image that's not part of image
     * <para>Calling this method automatically releases previous default image.</para>
     * 
     * @param value Image to set as default.
     */
    public void setDefaultImage(RasterImage value) {
        if (value == null) {
            throw new ArgumentNullException("image");
        }

        this.verifyNotDisposed();

        // The previous default is disposed only when it is not a frame, because frames stay owned
        // by the frame list.
        this.releaseDefaultImage();
        this.defaultImage = value;
        if (!TypeHelper.isInstanceOf(this.defaultImage, ApngFrame.class)) {
            // Only a separate image gets this image's buffer settings, and they are not stored in
            // it (store is false).
            this.defaultImage.setBufferSettings(getBufferSettings(), false);
        }
    }

    /**
     * Resets the default image to the first frame
     */
    public void resetDefaultImage() {
        this.verifyNotDisposed();

		// Releasing first sets a separate image to null, so updateDefaultImage then picks the
		// first frame, or null.
		this.releaseDefaultImage();
		this.updateDefaultImage();
	}

	/**
	 * Creates the specified image header.
	 * 
	 * @param imageHeader
	 *            The image header.
	 * @param animationColtrol
	 *            The animation coltrol.
	 * @param frames
	 *            The frames.
	 * @param defaultImage
	 *            The default image.
	 * @return Created instance of ApngImage
	 */
	public static ApngImage create(ApngHeader imageHeader, ApngAnimationControl animationColtrol,
			List<ApngFrame> frames, RasterImage defaultImage) {
		return new ApngImage(imageHeader, animationColtrol, frames, defaultImage);
	}

	/**
	 * Sets the buffer settings of the image.
	 * 
	 * @param value
	 *            The value.
	 * @param store
	 *            True if value should be stored in the image.
	 */
	@Override
    public void setBufferSettings(MemoryManager value, boolean store) {
        super.setBufferSettings(value, store);
        // Frames are skipped here, and only a separate default image receives the settings.
        if (!TypeHelper.isInstanceOf(this.defaultImage, ApngFrame.class) && this.defaultImage != null) {
            this.defaultImage.setBufferSettings(value, false);
        }
    }

    /**
     * Sets the tag.
     * 
     * @param value The value.
     */
    @Override
    public void setTag(Object value) {
        super.setTag(value);
        if (this.defaultImage != null && !TypeHelper.isInstanceOf(this.defaultImage, ApngImage.class)) {
            this.defaultImage.setTag(value);
        }
    }

    /**
     * Saves the data to the specified stream.
     * 
     * @param stream The stream to save data to.
     */
	@Override
	protected void saveData(Stream stream) {
		// Metadata is updated first, so the modify date is already in the header when the header
		// is written.
		this.updateMetadata();
		ApngOptions options = new ApngOptions();
		options.setColorType(this.header.getColorType());
		options.setXmpData(this.header.getXmpData());
		if (header.hasResolution()) {
			options.setResolutionSettings(new ResolutionSetting(header.getHorizontalResolution(), header.getVerticalResolution()));
		}
		options.setProgressive((header.getInterlaceMethod() & 0xFF) == 1);
		if (options.getColorType() == 3) {
			options.setPalette(header.getPalette());
		}

		ApngStreamWriter writer = new ApngStreamWriter(stream);
		writer.writeHeader(options, this, getBounds());
		writer.writeAnimationControl(this.getPageCount(), this.getNumPlays());
		// Per APNG, a default image that is not part of the animation is written before the first
		// frame.
		if (!(defaultImage instanceof ApngFrame)) {
			writer.writeDefaultImage(defaultImage);
		}

		// One frame control is reused for every frame. Each frame is written as covering the whole
		// canvas at offset 0, and only the delay comes from the frame itself.
		ApngFrameControl canvasControl = new ApngFrameControl();
		canvasControl.setWidth(this.getWidth());
		canvasControl.setHeight(this.getHeight());
		canvasControl.setXOffset(0);
		canvasControl.setYOffset(0);
		// Under the APNG rules, dispose operation 1 clears the frame region to transparent black
		// before the next frame. Blend operation 0 replaces the pixels instead of compositing
		// them.
		canvasControl.setDisposeOperation((byte) 1);
		canvasControl.setBlendOperation((byte) 0);

		for (Image page : this.getPages()) {
			ApngFrame frame = (ApngFrame) page;
			ApngFrameControl frameControl = frame.getFrameControl();
			canvasControl.setDelayNumerator(frameControl.getDelayNumerator());
			canvasControl.setDelayDenominator(frameControl.getDelayDenominator());

			writer.writeFrame(frame, canvasControl);
		}

		writer.finish();
	}

	/**
	 * Updates the metadata.
	 */
	@Override
	protected void updateMetadata() {
		if (this.getUpdateXmpData()) {
			try {
				// An existing date string is kept. Only an empty one is replaced by the current
				// time in the general "G" format.
				String xmpData = !StringFormatter.isNullOrEmpty(this.header.getModifyDateString()) ? this.header.getModifyDateString() : DateTime.getNow().toString("G");
				this.header.setModifyDateString(xmpData);
			} catch (RuntimeException exception) {
				// A failure is only logged, so saving or the base update still goes ahead.
				Preconditions.debug(StringFormatter.concat(new String[] { "Exception on ApngImage.UpdateMetadata: ", exception.toString() }));
			}
		}

		super.updateMetadata();
	}

	/**
	 * Updates the dimensions.
	 * 
	 * @param newWidth
	 *            The new width.
	 * @param newHeight
	 *            The new height.
	 */
	@Override
	protected void updateDimensions(int newWidth, int newHeight) {
		// Only the header changes here, and existing frames are not resized.
		this.header.setHeight(newHeight & 0xffffffffL);
		this.header.setWidth(newWidth & 0xffffffffL);
	}

	/**
	 * Gets pages in collection.
	 * 
	 * @return Page collection
	 */
	@Override
	protected java.util.List<Image> getPagesAsEnumerable() {
		// The list is built over a snapshot array, so later frame changes do not show in it.
		Image[] r = this.frames.toArray(new ApngFrame[0]);
		ArrayUtils.verify(r);
		return Arrays.asList(r);
	}

	/**
	 * Releases managed resources on disposal.
	 */
	@Override
	protected void releaseManagedResources() {
        synchronized (syncRoot) {
            try {
				releasePages();
                this.releaseDefaultImage();
			} finally {
				// The cache is released even when releasing pages or the default image throws.
				releaseCache();
			}
        }

        super.releaseManagedResources();
    }

    /**
     * Releases the default image.
     */
    private void releaseDefaultImage() {
        // A default that is a frame is neither disposed nor cleared here.
        if (!TypeHelper.isInstanceOf(this.defaultImage, ApngFrame.class)) {
			Image image = this.defaultImage;
			if (image != null) image.dispose();
			this.defaultImage = null;
        }
    }

	/**
	 * Updates the default image.
	 */
	private void updateDefaultImage() {
		// A separate default image is kept, and only a frame default or a missing one follows the
		// first frame.
		if (TypeHelper.isInstanceOf(this.defaultImage, ApngFrame.class) || this.defaultImage == null) {
			this.defaultImage = this.getPageCount() > 0 ? this.frames.get_Item(0) : null;
		}
	}

    /**
     * Creates new (blank) frame.
     * 
     * @param width Canvas width for a new frame.
     * @param height Canvas height for a new frame.
     * @return The frame.
     */
    private ApngFrame createBlankFrame(int width, int height) {
        // The header is deep-cloned, so changes to the frame's header do not touch this image's
        // header.
        ApngHeader frameHeader = (ApngHeader) this.header.deepClone();
        frameHeader.setWidth(width & 0xFFFFFFFFL);
        frameHeader.setHeight(height & 0xFFFFFFFFL);

        ApngFrame frame = ApngFrame.createDefault(frameHeader);
		// The long frame time is cast to int.
		frame.setFrameTime((int) this.defaultFrameTime);
		frame.setContainer(this);
		return frame;
	}

	/**
	 * Creates frame from image and delay.
	 * 
	 * @param frameImage
	 *            Image to use in frame.
	 * @param delay
	 *            Time interval between frames, in milliseconds.
	 * @return The frame.
	 */
	private ApngFrame createFrameFromImage(RasterImage frameImage, long delay) {
		// The frame first gets the default time from createBlankFrame, which is then overwritten
		// by the given delay.
		ApngFrame frame = createBlankFrame(frameImage.getWidth(), frameImage.getHeight());
		frame.setFrameTime((int) delay);
		// All pixels of the source, across its full bounds, are copied into the frame as ARGB32.
		frameImage.loadPartialArgb32Pixels(frameImage.getBounds(), new FramePixelLoader(frame));
		return frame;
	}

    /**
     * Represents class that forwards calls to its owner image.
     */
    private static final class WeakImageLoader implements IRasterImageArgb32PixelLoader {
        /**
         * A weak reference lets the image be collected even though it holds this loader itself.
         */
        private final WeakReference<ApngImage> owner;

        /**
         * Initializes a new instance of the WeakImageLoader class.
         * 
         * @param owner the owning image.
         */
        public WeakImageLoader(ApngImage owner) {
            this.owner = new WeakReference<ApngImage>(owner);
        }

        /**
         * Gets a value indicating whether this loader can provide source image raw data of
         * bounds. This used to prevent demanding cached image raw data to calculate from.
         */
        @Override
        public boolean isRawDataAvailable() {
            // Each call reads the current default image, so data comes from whichever image
            // setDefaultImage or a frame change installed last.
            return owner.get().defaultImage.isRawDataAvailable();
        }

        /**
         * Gets the default raw data settings.
         * 
         * @return The default raw data settings.
         */
        @Override
        public RawDataSettings getRawDataSettings() {
            return owner.get().defaultImage.getRawDataSettings();
        }

        /**
         * Loads the partial ARGB32 pixels.
         * 
         * @param rectangle The rectangle.
         * @param loader The loader.
         */
        @Override
        public void loadPartialArgb32Pixels(Rectangle rectangle, IPartialArgb32PixelLoader loader) {
			owner.get().defaultImage.loadPartialArgb32Pixels(rectangle, loader);
        }

        /**
         * Loads the raw data of source image.
         * 
         * @param rectangle The rectangle represents part of the image to load.
         * @param rawDataSettings Preferred raw data settings. Real format could differ.
         * @param loader The loader of source image data.
         */
        @Override
        public void loadRawData(Rectangle rectangle, RawDataSettings rawDataSettings, IPartialRawDataLoader loader) {
            owner.get().defaultImage.loadRawData(rectangle, rawDataSettings, loader);
        }
    }
}
