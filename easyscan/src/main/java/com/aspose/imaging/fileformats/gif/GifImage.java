package com.aspose.imaging.fileformats.gif;

import com.aspose.imaging.Color;
import com.aspose.imaging.ColorPalette;
import com.aspose.imaging.ColorPaletteHelper;
import com.aspose.imaging.IColorPalette;
import com.aspose.imaging.IMultipageImageExt;
import com.aspose.imaging.IPartialArgb32PixelLoader;
import com.aspose.imaging.IPartialRawDataLoader;
import com.aspose.imaging.IRasterImageArgb32PixelLoader;
import com.aspose.imaging.Image;
import com.aspose.imaging.ImageOptionsBase;
import com.aspose.imaging.ImageResizeSettings;
import com.aspose.imaging.PageExportingAction;
import com.aspose.imaging.RasterCachedMultipageImage;
import com.aspose.imaging.RasterImage;
import com.aspose.imaging.RawDataSettings;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.Size;
import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.coreexceptions.ImageException;
import com.aspose.imaging.coreexceptions.imageformats.GifImageException;
import com.aspose.imaging.fileformats.gif.blocks.GifApplicationExtensionBlock;
import com.aspose.imaging.fileformats.gif.blocks.GifFrameBlock;
import com.aspose.imaging.fileformats.gif.blocks.GifGraphicsControlBlock;
import com.aspose.imaging.fileformats.gif.blocks.GifPlainTextRenderingBlock;
import com.aspose.imaging.imagefilters.filteroptions.FilterOptionsBase;
import com.aspose.imaging.imageoptions.GifOptions;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.aspose.imaging.internal.Exceptions.NotSupportedException;
import com.aspose.imaging.internal.contracts.IImageInternal;
import com.aspose.imaging.internal.convolution.BradleyThresholdFilter;
import com.aspose.imaging.internal.gif.GifPaletteWriter;
import com.aspose.imaging.internal.gif.GifScreenDescriptor;
import com.aspose.imaging.internal.pixelloaders.ContainerReleaser;
import com.aspose.imaging.internal.pixelloaders.PartialLoaderCache;
import com.aspose.imaging.internal.pixelupdate.FramePixelUpdater;
import com.aspose.imaging.internal.rasterbuffer.ColorAdjustment;
import com.aspose.imaging.internal.text.EncodingProvider;
import com.aspose.imaging.internal.textio.EncodedStringReader;
import com.aspose.imaging.internal.lang.StringFormatter;
import com.aspose.imaging.internal.lang.DxfCodes;
import com.aspose.imaging.internal.lang.MathUtils;
import com.aspose.imaging.internal.booleans.SerializableValue;
import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.internal.xmp.XmpPacketParser;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.List;
import com.aspose.imaging.system.io.MemoryStream;
import com.aspose.imaging.system.io.Stream;
import com.aspose.imaging.xmp.XmpPacketWrapper;

import java.lang.ref.WeakReference;
import java.util.Iterator;

/**
 * Multi-frame GIF made of an ordered list of blocks (frames, control blocks, extensions).
 * Image-typed blocks in the list have this image as their container, and calls to set them up or
 * tear them down are made under syncRoot. The raster data shown for the image itself is always
 * that of the active frame, through WeakImageLoader.
 */
public final class GifImage extends RasterCachedMultipageImage implements IMultipageImageExt, IImageInternal
{
	private final GifScreenDescriptor screenDescriptor;
	private final List<IGifBlock> blocks = new List<IGifBlock>();
	private GifFrameBlock activeFrame;
	private boolean trailer;
	private static final String XMP_DATA_IDENTIFIER = "XMP Data";
	private static final String XMP_AUTHENTICATION_CODE = "XMP";
	private static final int XMP_TRAILER_SIZE = 258;
	private Image[] cachedPages;
	private GifOptions options;

	/**
	 * Initializes a new instance of the {@link GifImage} class.
	 * 
	 * @param firstFrame First frame of the image.
	 */
	public GifImage(GifFrameBlock firstFrame)
	{
		this(firstFrame, null);
	}

	/**
	 * Initializes a new instance of the {@link GifImage} class.
	 * 
	 * @param firstFrame First frame of the image.
	 * @param palette Global color palette of the image.
	 */
	public GifImage(GifFrameBlock firstFrame, IColorPalette palette)
	{
		this(firstFrame, palette, false, (byte) 0, (byte)0, (byte)0, true);
	}

	/**
	 * Initializes a new instance of the {@link GifImage} class.
	 * 
	 * @param firstFrame First frame of the image.
	 * @param palette Global color palette of the image.
	 * @param paletteSorted Flag indicating that palette is sorted.
	 * @param colorResolutionBits Color resolution bits.
	 * @param backgroundColorIndex Background color index within global palette.
	 * @param pixelAspectRatio Pixel aspect ratio value.
	 * @param trailer Flag indicating in image has image trailer (special trailing block).
	 */
	public GifImage(GifFrameBlock firstFrame, IColorPalette palette, boolean paletteSorted, byte colorResolutionBits, byte backgroundColorIndex, byte pixelAspectRatio, boolean trailer)
	{
		// A frame can belong to only one image, so a frame that already has a container is
		// rejected here rather than being moved over.
		if (firstFrame == null)
		{
			throw new ArgumentNullException("firstFrame");
		}

		if (firstFrame.getContainer() != null)
		{
			throw new ArgumentException("The first frame already belongs to some other image. Check the Container property.", "firstFrame");
		}

		// Palette choice: an explicit palette becomes the global table; with no explicit palette
		// and no frame palette, an 8-bit default global palette is made; otherwise the frame keeps
		// its local palette and no global table is flagged.
		IColorPalette framePalette = firstFrame.getPalette();
		int paletteSize = 0;
		byte packedFields;
		if (palette != null)
		{
			paletteSize = palette.getEntriesCount();
			packedFields = GifScreenDescriptor.createPackedFields(paletteSize, true, paletteSorted, colorResolutionBits);
		}
		else if (framePalette == null)
		{
			palette = ColorPaletteHelper.create8Bit();
			paletteSize = palette.getEntriesCount();
			packedFields = GifScreenDescriptor.createPackedFields(paletteSize, true, false, (byte) 0);
		}
		else
		{
			packedFields = GifScreenDescriptor.createPackedFields(0, false, false, (byte) 0);
		}

		GifScreenDescriptor descriptor = new GifScreenDescriptor(firstFrame.getWidth(), firstFrame.getHeight(), packedFields, backgroundColorIndex, pixelAspectRatio);

		// The descriptor encodes the table size as a power of two, so any size that is not 2..256
		// in powers of two comes back different from paletteSize and is rejected. For example, 100
		// entries would be stored as 128 and fail this check. A paletteSize of 0 skips the check.
		if ((descriptor.getPaletteEntriesCount()) != paletteSize && paletteSize > 0)
		{
			throw new GifImageException("The palette specified must contain entries count equal to power of 2. Minimal palette size is 2, maximal is 256.");
		}

		this.screenDescriptor = descriptor;

		// The frame is added and its container set before setPalette, so onPaletteChanged runs
		// against a fully built image.
		this.blocks.addItem(firstFrame);
		firstFrame.setContainer(this);
		this.activeFrame = firstFrame;

		this.trailer = trailer;

		setPalette(palette);
		// The loader only holds a weak reference so that it does not keep this image alive.
		setDataLoader(new WeakImageLoader(this));
	}

	private GifImage(GifScreenDescriptor screenDescriptor, IGifBlock[] blocks, IColorPalette palette, boolean trailer, GifFrameBlock activeFrame)
	{
		super(palette);

		this.screenDescriptor = screenDescriptor;

		for (IGifBlock block : blocks)
		{
			Image image = TypeHelper.as(block, Image.class);
			if (image != null)
			{
				image.setContainer(this);
			}
			GifApplicationExtensionBlock appBlock = TypeHelper.as(block, GifApplicationExtensionBlock.class);
			if (appBlock != null)
			{
				try
				{
					// XMP is read from an application block whose identifier is "XMP Data" and
					// whose 3-byte code matches "XMP". Any failure while parsing is swallowed, so
					// a bad XMP block never stops the image from loading.
					byte[] codeBytes = appBlock.getApplicationAuthenticationCode();
					byte[] xmpCodeBytes = EncodingProvider.getAsciiEncoding().getBytes(XMP_AUTHENTICATION_CODE);
					if (XMP_DATA_IDENTIFIER.equals(appBlock.getApplicationIdentifier()))
					{
						if ((codeBytes != null) && (codeBytes.length == XMP_AUTHENTICATION_CODE.length())
								&& ((codeBytes[0] & 0xFFFF) == (xmpCodeBytes[0] & 0xFFFF)) && ((codeBytes[1] & 0xFFFF) == (xmpCodeBytes[1] & 0xFFFF))
								&& ((codeBytes[2] & 0xFFFF) == (xmpCodeBytes[2] & 0xFFFF)))
						{
							byte[] appData = appBlock.getApplicationData();
							// The application data ends in a fixed 257-byte trailer after the XMP
							// text, so only the bytes before it are decoded as UTF-8. Data of 257
							// bytes or fewer yields no XMP.
							int xmpLength = appData.length - 257;
							if (xmpLength > 0)
							{
								EncodedStringReader xmpReader = new EncodedStringReader(
										EncodingProvider.getUtf8Encoding());
								MemoryStream ms = new MemoryStream(appData);
								try
								{
									String xmp = xmpReader.readString(ms, xmpLength);
									this.xmpData = new XmpPacketParser(xmp).parse();
								}
								finally
								{
									ms.dispose();
								}
							}
						}
					}
				}
				catch (RuntimeException ex)
				{
					// catch all the exception
				}
			}
		}

		// Containers are set in the loop above before the blocks are added. This constructor does
		// not check whether a block already belongs to another image.
		this.blocks.addRange(blocks);
		this.trailer = trailer;
		this.activeFrame = activeFrame;
		setDataLoader(new WeakImageLoader(this));
	}

	private GifImage(GifScreenDescriptor screenDescriptor, IGifBlock[] blocks, IColorPalette palette, boolean trailer, GifFrameBlock activeFrame, int loopsCount, GifOptions options)
	{
		this(screenDescriptor, blocks, palette, trailer, activeFrame);
		// Runs after the blocks are in place so that an existing loop block is found and reused
		// instead of a second one being added.
		setLoopsCount(loopsCount);
		this.options = options;
	}

	/**
	 * Gets the file format of the image.
	 * 
	 * @return The file format of the image.
	 */
	@Override
	public long getFileFormat()
	{
		// Numeric format id this library uses for GIF.
		return 4L;
	}

	/**
	 * Gets XMP data included into the image.
	 * 
	 * @return The included XMP data.
	 */
	@Override
	public XmpPacketWrapper getXmpData()
	{
		return xmpData;
	}

	/**
	 * Sets XMP data included into the image.
	 * 
	 * @param value The included XMP data.
	 */
	@Override
	public void setXmpData(XmpPacketWrapper value)
	{
		xmpData = value;
	}

	/**
	 * Gets or sets the flag indicating in image has image trailer (special trailing block).
	 * 
	 * @return true if image has image trailer (special trailing block).
	 */
	public boolean hasTrailer()
	{
		return trailer;
	}

	/**
	 * Gets or sets the flag indicating in image has image trailer (special trailing block).
	 * 
	 * @param value Value indicating that image has image trailer (special trailing block).
	 */
	public void setTrailer(boolean value)
	{
		trailer = value;
	}

	/**
	 * Sets or gets PaletteSorted property.
	 */

	public boolean isPaletteSorted()
	{
		return this.screenDescriptor.isPaletteSorted();
	}

	public void setPaletteSorted(boolean value)
	{
		this.screenDescriptor.setPaletteSorted(value);
	}

	/**
	 * Returns the loop count stored in the first loop application block. With no such block the
	 * value is 1, meaning the animation plays once.
	 */
	public int getLoopsCount()
	{
		for (IGifBlock block : getBlockArray())
		{
			if (block instanceof GifApplicationExtensionBlock)
			{
				GifApplicationExtensionBlock appExtensionBlock = TypeHelper.as(block, GifApplicationExtensionBlock.class);
				if (GifApplicationExtensionBlock.isLoopBlock(appExtensionBlock))
				{
					return appExtensionBlock.getLoopCount();
				}
			}
		}
		return 1;
	}

	public void setLoopsCount(int value)
	{
		GifApplicationExtensionBlock loopBlock = null;
		for (IGifBlock block : getBlockArray())
		{
			GifApplicationExtensionBlock appExtensionBlock = TypeHelper.as(block, GifApplicationExtensionBlock.class);
			if (appExtensionBlock != null && GifApplicationExtensionBlock.isLoopBlock(appExtensionBlock))
			{
				loopBlock = appExtensionBlock;
				break;
			}
		}


		// A value of 1 is represented by having no loop block, so an existing one is removed. That
		// removal happens before the negative check, but since 1 is not negative the order does
		// not matter here.
		if ((value == 1) && (loopBlock != null))
		{
			removeBlockInternal(loopBlock);
		}

		if (value < 0)
		{
			throw new GifImageException("Loops count must be positive");
		}
		if (value != 1)
		{
			if (loopBlock == null)
			{
				// A new block uses the "NETSCAPE" identifier with the "2.0" code, which is the
				// widely used looping extension.
				loopBlock = new GifApplicationExtensionBlock();
				loopBlock.setApplicationIdentifier("NETSCAPE");
				loopBlock.setApplicationAuthenticationCode(EncodingProvider.getAsciiEncoding().getBytes("2.0"));
				loopBlock.setLoopCount(value);
				addBlockInternal(loopBlock);
			}
			else
			{
				loopBlock.setLoopCount(value);
			}
		}
	}

	/**
	 * Sets or gets ColorResolutionBits property.
	 */

	public byte getPaletteColorResolutionBits()
	{
		return this.screenDescriptor.getColorResolutionBits();
	}

	public void setPaletteColorResolutionBits(byte value)
	{
		this.screenDescriptor.setColorResolutionBits(value);
	}
	
	/**
	 * Gets the page count.
	 * 
	 * @return The pages count.
	 */
	@Override
	public int getPageCount()
	{
		// Built from the cached page list returned by getPages.
		return this.getPages() != null ? this.getPages().length : 0;
	}

	/**
	 * Gets the array of pages.
	 * 
	 * @return The array of pages.
	 */
	@Override
	public Image[] getPages()
	{
		// The cached list is reset by crop, by dispose and whenever blocks are added, inserted,
		// removed or cleared.
		if (this.cachedPages != null)
		{
			return this.cachedPages;
		}

		List<Image> pages = new List<Image>();
		for (IGifBlock block : this.getBlocks())
		{
			if (TypeHelper.is(block, Image.class))
			{
				pages.addItem((Image) block);
			}
		}

		this.cachedPages = pages.toArray(new Image[0]);
		return cachedPages;
	}

	/**
	 * Gets the active page.
	 * 
	 * @return The active page.
	 */
	@Override
	public Image getActivePage2()
	{
		return this.activeFrame;
	}

	/**
	 * Gets the array of blocks.
	 * 
	 * @return The array of blocks.
	 */
	public IGifBlock[] getBlocks()
	{
		return getBlockArray();
	}

	/**
	 * Gets a value indicating whether this {@link Image} is interlaced.
	 * 
	 * @return true if interlaced; otherwise, false.
	 */
	@Override
	public boolean isInterlaced()
	{
		if (this.activeFrame != null)
		{
			return activeFrame.isInterlaced();
		}

		return false;
	}

	/**
	 * Gets the key/value options used to save the image.
	 * 
	 * @return The original image options used during loading.
	 */
	@Override
	public ImageOptionsBase getOriginalOptions()
	{
		return this.options;
	}

	/**
	 * Adds a new page to the end of the current image.
	 * 
	 * @param page The new page to be added.
	 */
	@Override
	public void addPage(RasterImage page)
	{
		if (page == null)
		{
			throw new ArgumentNullException("page");
		}

		// Each new page gets its own graphics control block in front of it, so that the page has
		// its own timing and transparency settings.
		this.addBlock(new GifGraphicsControlBlock());
		this.addBlock(new GifFrameBlock(page));
	}
	
    public GifFrameBlock getActiveFrame()
    {
        return this.activeFrame;
    }

    /**
     * Sets the active frame of the image.
     *
     * @param frame Active frame of the image.
     */
    public void setActiveFrame(GifFrameBlock frame)
    {
        // Accepts null, which clears the active frame, or a frame whose container is this image.
        // Any other frame is rejected.
        if ((frame == null) || ((frame.getContainer() != null) && (frame.getContainer() == this)))
        {
            this.activeFrame = frame;
        }
        else
        {
            throw new GifImageException("The frame does not belong to the current GIF image.");
        }
    }

	/**
	 * Gets the background color.
	 * 
	 * @return The background color.
	 */
	@Override
	public Color getBackgroundColor()
	{
		Color color = Color.getEmpty();
		// The background index is unsigned, so it is masked with 0xFF. An index past the end of
		// the palette, or no palette at all, gives the empty color.
		if ((this.getPalette() != null) && ((this.screenDescriptor.getBackgroundColorIndex() & 0xFF) < this.getPalette().getEntriesCount()))
		{
			this.getPalette().getColor(this.screenDescriptor.getBackgroundColorIndex() & 0xFF).CloneTo(color);
		}
		return color;
	}

	/**
	 * Sets the color of the background.
	 * 
	 * @param value The background color.
	 */
	@Override
	public void setBackgroundColor(Color value)
	{
		if (this.getPalette() != null)
		{
			// The value is stored as the nearest palette entry, so reading it back may return a
			// different color. With no global palette the call does nothing.
			this.screenDescriptor.setBackgroundColorIndex((byte) this.getPalette().getNearestColorIndex(value));
		}
	}

	/**
	 * Gets the index of the background color in global color table.
	 * 
	 * @return The background color index.
	 */
	public byte getBackgroundColorIndex()
	{
		return this.screenDescriptor.getBackgroundColorIndex();
	}

	/**
	 * Sets the index of the background color in global color table.
	 * 
	 * @param value The background color index.
	 */
	public void setBackgroundColorIndex(byte value)
	{
		this.screenDescriptor.setBackgroundColorIndex(value);
	}

	/**
	 * Gets pixel aspectRatio value.
	 * 
	 * @return Value of pixel aspect ratio.
	 */
	public byte getPixelAspectRatio()
	{
		return this.screenDescriptor.getPixelAspectRatio();
	}

	/**
	 * Sets the Pixel aspectRatio value.
	 * 
	 * @param value The pixel aspectRatio value.
	 */
	public void setPixelAspectRatio(byte value)
	{
		this.screenDescriptor.setPixelAspectRatio(value);
	}

	/**
	 * Gets a value indicating whether this {@link Image} has transparent color.
	 * 
	 * @return true if this {@link Image} has transparent color; otherwise, false.
	 */
	@Override
	public boolean hasTransparentColor()
	{
		// These transparency members rely on activeFrame being set and fail once it has been
		// cleared, for example by clearBlocks.
		return activeFrame.hasTransparentColor();
	}

	@Override
	public void setTransparentColor(boolean value)
	{
		activeFrame.setTransparentColor(value);
	}

	/**
	 * Gets the transparent color of image.
	 * 
	 * @return The transparent color.
	 */
	@Override
	public Color getTransparentColor()
	{
		return activeFrame.getTransparentColor();
	}

	/**
	 * Gets a value indicating whether this {@link Image} has background color.
	 * 
	 * @return true if the background color is not empty; otherwise, false.
	 */
	@Override
	public boolean hasBackgroundColor()
	{
		return Color.op_Inequality(this.getBackgroundColor(), Color.getEmpty());
	}

	/**
	 * Gets the image opacity.
	 * 
	 * @return The image opacity.
	 */
	@Override
	public float getImageOpacity()
	{
		if (this.activeFrame != null)
		{
			return this.activeFrame.getImageOpacity();
		}

		return super.getImageOpacity();
	}

	/**
	 * Gets the page exporting action. Always null for GIF image; setting it throws
	 * {@link NotSupportedException}.
	 */

	@Override
	public PageExportingAction getPageExportingAction()
	{
		return null;
	}

	@Override
	public void setPageExportingAction(PageExportingAction value)
	{
		throw new NotSupportedException("GifImage does not support batch export mode.");
	}

	/**
	 * Gets the key/value options used to save the image.
	 * 
	 * @return The options used to save the image.
	 */
	public GifOptions getOptions()
	{
		return this.options;
	}

	/**
	 * Sets the key/value options used to save the image.
	 * 
	 * @param value The options used to save the image.
	 */
	public void setOptions(GifOptions value)
	{
		this.options = value;
	}

	/**
	 * Gets a value indicating whether this {@link Image} is animated.
	 * 
	 * @return true if this instance is animated; otherwise, false.
	 */
	@Override
	public boolean isAnimated()
	{
		// The image counts as animated if any single frame reports itself animated. Otherwise the
		// base class decides.
		int length = this.getBlocks().length;
		for (int i = 0; i < length; i++)
		{
			GifFrameBlock frame = TypeHelper.as(this.getBlocks()[i], GifFrameBlock.class);

			if (frame != null && frame.isAnimated())
			{
				return true;
			}
		}
		return super.isAnimated();
	}

	/**
	 * Returns a snapshot copy taken under the lock, so callers can iterate it while blocks are
	 * being changed.
	 */
	public IGifBlock[] getBlockArray()
	{
		synchronized (syncRoot)
		{
			return this.blocks.toArray(new IGifBlock[0]);
		}
	}

	/**
	 * Resizes the current instance to new size.
	 * 
	 * @param width New width value.
	 * @param height New height value.
	 * @param resizeType Resize type.
	 */
	@Override
	public void resize(final int width, final int height, final int resizeType)
	{
		this.verifyNotDisposed();

		// The frames are resized first and the screen size is updated only after every frame has
		// succeeded.
		this.resizeFrames(width, height, resizeType);

		this.updateDimensions(width, height);
	}

	/**
	 * Resizes the current instance to new size.
	 * 
	 * @param width New width value.
	 * @param height New height value.
	 * @param resizeType Resize type.
	 */
	public void resizeFullFrame(final int width, final int height, final int resizeType)
	{
		this.verifyNotDisposed();

		this.resizeFullFrames(width, height, resizeType);

		this.updateDimensions(width, height);
	}

	/**
	 * Rotates, flips, or rotates and flips the {@link Image}.
	 * 
	 * @param rotateFlipType The type of rotation and flip to apply to the image.
	 */
	@Override
	public void rotateFlip(final int rotateFlipType)
	{
		synchronized (syncRoot)
		{
			// Pages are rotated using the size from before the rotation, which each block needs in
			// order to move its offset. The screen size is then taken from the active page.
			boolean useRecursion = doUseRecursion(15);
			try
			{
				this.pushCacheState(useRecursion);
				this.verifyNotDisposed();

				Size originalSize = this.getSize();
				for (Image frame : this.getPages())
				{
					GifFrameBlock block = TypeHelper.as(frame, GifFrameBlock.class);
					if (block != null)
					{
						block.adjustForRotateFlip(rotateFlipType, originalSize.Clone());
						block.rotateFlip(rotateFlipType);
					}
				}

				// update dimensions
				Image activePage = this.getActivePage2();
				// This would throw if no active frame is set.
				this.updateDimensions(activePage.getWidth(), activePage.getHeight());
			}
			finally
			{
				this.popCacheState(useRecursion);
			}
		}
	}

	/**
	 * Dithers the current image.
	 * 
	 * @param ditheringMethod The dithering method.
	 * @param bitsPerPixel New bits per pixel value.
	 * @param palette New palette to dither with.
	 */
	@Override
	public void dither(final int ditheringMethod, final int bitsPerPixel, final IColorPalette palette)
	{
		super.dither(ditheringMethod, bitsPerPixel, palette);
	}

	/**
	 * Crops the image to the specified rectangle.
	 * 
	 * @param rectangle The crop rectangle.
	 */
	@Override
	public void crop(final Rectangle rectangle)
	{
		synchronized (syncRoot)
		{
			boolean useRecursion = doUseRecursion(6);
			try
			{
				this.pushCacheState(useRecursion);
				this.verifyNotDisposed();

				// An empty rectangle or one with negative values is rejected before the bounds
				// check.
				if ((rectangle.isEmpty()) || (rectangle.getX() < 0) || (rectangle.getY() < 0) || (rectangle.getWidth() < 0) || (rectangle.getHeight() < 0))
				{
					throw new ArgumentException("Rectangle is invalid.", "rectangle");
				}

				if (!getBounds().contains(rectangle))
				{
					throw new ArgumentException("Rectangle must be contained in the image bounds.", "rectangle");
				}

				Image[] pages = getPages();
				boolean modified = false;

				if (pages.length > 0)
				{
					// Frame positions are unsigned 16-bit values in GIF, which is why the masks
					// are used here.
					int originalX = rectangle.getLeft() & 0xFFFF;
					int originalY = rectangle.getTop() & 0xFFFF;

					// Frames are processed from last to first so that a removed frame's delay can
					// be added to an earlier frame still found in the pages array.
					for (int i = pages.length - 1; i >= 0; i--)
					{
						GifFrameBlock frame = TypeHelper.as(pages[i], GifFrameBlock.class);
						if (frame != null)
						{
							try
							{
								Rectangle intersection = Rectangle.intersect(rectangle, new Rectangle(frame.getLeft() & 0xFFFF, frame.getTop() & 0xFFFF, frame.getWidth(), frame.getHeight()));
								// A frame that lies entirely outside the crop is removed together
								// with its control block. Its delay is added to the previous frame
								// so the total animation time stays the same. For example, delays
								// of 10 and 20 become 30 on the previous frame.
								if (intersection.isEmpty())
								{
									GifGraphicsControlBlock controlBlock = frame.getControlBlock();
									int delayTime = (controlBlock != null ? controlBlock.getDelayTime() : 0);
									removeBlockInternal(frame);
									if (controlBlock != null)
									{
										removeBlockInternal(controlBlock);
									}
									modified = true;

									// Change delay time of previous frame if any
									GifFrameBlock prevFrame = null;
									for (int n = i - 1; n >= 0; n--)
									{
										prevFrame = TypeHelper.as(pages[n], GifFrameBlock.class);
										if (prevFrame != null)
										{
											break;
										}
									}

									if (prevFrame != null)
									{
										controlBlock = prevFrame.getControlBlock();

										if (controlBlock != null)
										{
											controlBlock.setDelayTime((controlBlock.getDelayTime() & 0xFFFF) + (delayTime & 0xFFFF) & 0xFFFF);
										}
									}
								}
								else
								{
									// The intersection is moved into the frame's own coordinates,
									// then the frame's position is shifted by the crop origin and
									// clamped at 0.
									intersection.offset(-(frame.getLeft() & 0xFFFF), -(frame.getTop() & 0xFFFF));
									frame.crop(intersection);

									if ((frame.getLeft() & 0xFFFF) > (originalX & 0xFFFF))
									{
										frame.setLeft((frame.getLeft() & 0xFFFF) - (originalX & 0xFFFF) & 0xFFFF);
									}
									else
									{
										frame.setLeft(0);
									}

									if ((frame.getTop() & 0xFFFF) > (originalY & 0xFFFF))
									{
										frame.setTop((frame.getTop() & 0xFFFF) - (originalY & 0xFFFF) & 0xFFFF);
									}
									else
									{
										frame.setTop(0);
									}
								}
							}
							catch (RuntimeException ex)
							{
								throw new ImageException(StringFormatter.concat(new String[] { "Can't crop image. Frame index: ", DxfCodes.intToString(i) }), ex);
							}
						}
					}
					if (modified)
					{
						// Frames were removed, so the cached page list is dropped and rebuilt on
						// next use.
						cachedPages = null;
					}
					updateDimensions(rectangle.getWidth(), rectangle.getHeight());
				}
			}
			catch (RuntimeException ex)
			{
				throw new ImageException("Can't crop image.", ex);
			}
			finally
			{
				this.popCacheState(useRecursion);
			}
		}
	}

	/**
	 * Adjusts gamma of the current instance by specifying correction value.
	 * 
	 * @param gammaValue The gamma correction value.
	 */
	@Override
	public void adjustGamma(final float gammaValue)
	{
		super.adjustGamma(gammaValue);
	}

	/**
	 * Apply filter to the current instance.
	 * 
	 * @param rectangle A target rectangle to apply the filter to.
	 * @param options Base options for all filter types. You can use one of the derived classes to specify concrete filter options.
	 */
	@Override
	public void filter(final Rectangle rectangle, final FilterOptionsBase options)
	{
		super.filter(rectangle, options);
	}

	/**
	 * Resizes the specified raster image to the specified size in pixels using specified interpolation mode.
	 * 
	 * @param newWidth New image width.
	 * @param newHeight New image height.
	 * @param settings Resize settings.
	 */
	@Override
	public void resize(final int newWidth, final int newHeight, final ImageResizeSettings settings)
	{
		super.resize(newWidth, newHeight, settings);
	}

	/**
	 * Applies the specified frame time to all frames of the GIF image.
	 * 
	 * @param frameTime New duration value.
	 */

	public void setFrameTime(int frameTime)
	{
		// Every page is cast to GifFrameBlock without a check, so any other type of page would
		// throw here. The value is stored as unsigned 16 bits.
		for (Image frame : GifImage.this.getPages())
		{
			((GifFrameBlock) frame).setFrameTime(frameTime & 0xFFFF);
		}
	}

	/**
	 * Adjust brightness of the image. Produces an image that is lighter or darker than the original.
	 * 
	 * @param brightnessValue Brightness value. Values less than 0 will reduce brightness and values greater than 0 will increase brightness.
	 */
	@Override
	public void adjustBrightness(final int brightnessValue)
	{
		synchronized (syncRoot)
		{
			// Runs the base adjustment first, then also brightens the global palette. Local frame
			// palettes are not touched here.
			super.adjustBrightness(brightnessValue);

			try
			{
				this.pushCacheState(true);
				this.verifyNotDisposed();
				if (getPalette() != null)
				{
					int[] colors = getPalette().getArgb32Entries();
					ColorAdjustment.adjustBrightness(colors, brightnessValue);
					setPalette(new ColorPalette(colors));
				}
			}
			finally
			{
				this.popCacheState(true);
			}
		}
	}
	
	/**
	 * Adjusts contrast of the image. Increase the value to increase contrast.
	 * 
	 * @param contrastValue Contrast adjustment value. Values less than 0 will decrease contrast and values greater than 0 will increase contrast.
	 */
	@Override
	public void adjustContrast(final float contrastValue)
	{
		synchronized (syncRoot)
		{
			try
			{
				this.pushCacheState(true);
				this.verifyNotDisposed();

				// A frame uses its local palette if it has one; otherwise the global palette,
				// which is adjusted only once (on the first such frame). Later frames that use the
				// global palette are skipped. Each frame's pixels are then remapped through
				// nearest-color lookup into the adjusted palette.
				int frameIndex = 0;
				boolean globalPaletteFound = false;
				Iterator<IGifBlock> iterator = this.blocks.iterator();
				try
				{
					while (iterator.hasNext())
					{
						IGifBlock it = (IGifBlock) iterator.next();
						GifFrameBlock frame = TypeHelper.as(it, GifFrameBlock.class);
						if (frame != null)
						{
							try
							{
								FramePixelUpdater loader = new FramePixelUpdater(frame);
								try
								{
									boolean localPaletteFound = frame.getPalette() != null;
									final IColorPalette[] palettes = new IColorPalette[]
										{
												localPaletteFound ? frame.getPalette() : getPalette()
										};

									if (localPaletteFound)
									{
										int[] entries = palettes[0].getArgb32Entries();
										ColorAdjustment.adjustContrast(entries, contrastValue);
										frame.setPalette(new ColorPalette(entries));

										loader.process(new FramePixelUpdater.PixelCallback()
											{
												@Override
												public void processPixels(Rectangle originalRect, int[] rawArgb32Data)
												{
													// Each pixel's index in the original palette is
													// mapped to the same index in the adjusted palette.
													remapToPalette(palettes[0], frame.getPalette(), rawArgb32Data);
												}
											});
									}
									else if (!globalPaletteFound)
									{
										int[] entries = palettes[0].getArgb32Entries();
										ColorAdjustment.adjustContrast(entries, contrastValue);
										final IColorPalette newPalette = new ColorPalette(entries);
										setPalette(newPalette);
										globalPaletteFound = true;

										loader.process(new FramePixelUpdater.PixelCallback()
											{
												@Override
												public void processPixels(Rectangle originalRect, int[] rawArgb32Data)
												{
													remapToPalette(palettes[0], newPalette, rawArgb32Data);
												}
											});
									}
								}
								finally
								{
									loader.close();
								}

								frameIndex++;
							}
							catch (RuntimeException ex)
							{
								// frameIndex only counts frames, so it gives the position among
								// frames rather than among all blocks.
								throw new ImageException(StringFormatter.concat(new String[] { "Can't change contrast. Frame index: ", DxfCodes.intToString(frameIndex) }), ex);
							}
						}
					}
				}
				finally
				{
					if (TypeHelper.isIteratorOfType(iterator, IDisposable.class))
						((IDisposable) iterator).dispose();
				}
			}
			finally
			{
				this.popCacheState(true);
			}
		}
	}

	/**
	 * Adjusts gamma of the image. Gamma controls both mid-range brightness and contrast of an image.
	 * 
	 * @param red Red gamma value.
	 * @param green Green gamma value.
	 * @param blue Blue gamma value.
	 */
	@Override
	public void adjustGamma(final float red, final float green, final float blue)
	{
		synchronized (syncRoot)
		{
			try
			{
				this.pushCacheState(true);
				this.verifyNotDisposed();

				// Follows the same local-versus-global palette rule as adjustContrast.
				int frameIndex = 0;
				boolean globalPaletteFound = false;
				Iterator<IGifBlock> iterator = this.blocks.iterator();
				try
				{
					while (iterator.hasNext())
					{
						IGifBlock it = (IGifBlock) iterator.next();
						GifFrameBlock frame = TypeHelper.as(it, GifFrameBlock.class);
						if (frame != null)
						{
							try
							{
								FramePixelUpdater loader = new FramePixelUpdater(frame);
								try
								{
									boolean localPaletteFound = frame.getPalette() != null;
									final IColorPalette palette = localPaletteFound ? frame.getPalette() : getPalette();

									if (localPaletteFound)
									{
										int[] entries = palette.getArgb32Entries();
										ColorAdjustment.adjustGamma(entries, red, green, blue);
										final IColorPalette newPalette = new ColorPalette(entries);
										frame.setPalette(newPalette);

										loader.process(new FramePixelUpdater.PixelCallback()
											{
												@Override
												public void processPixels(Rectangle originalRect, int[] rawArgb32Data)
												{
													remapToPalette(palette, newPalette, rawArgb32Data);
												}
											});
									}
									else if (!globalPaletteFound)
									{
										int[] entries = palette.getArgb32Entries();
										ColorAdjustment.adjustGamma(entries, red, green, blue);
										final IColorPalette newPalette = new ColorPalette(entries);
										setPalette(newPalette);
										globalPaletteFound = true;

										loader.process(new FramePixelUpdater.PixelCallback()
											{
												@Override
												public void processPixels(Rectangle originalRect, int[] rawArgb32Data)
												{
													remapToPalette(palette, newPalette, rawArgb32Data);
												}
											});
									}
								}
								finally
								{
									loader.close();
								}

								frameIndex++;
							}
							catch (RuntimeException ex)
							{
								throw new ImageException(StringFormatter.concat(new String[] { "Can't change gamma. Frame index: ", DxfCodes.intToString(frameIndex) }), ex);
							}
						}
					}
				}
				finally
				{
					if (TypeHelper.isIteratorOfType(iterator, IDisposable.class))
						((IDisposable) iterator).dispose();
				}
			}
			finally
			{
				this.popCacheState(true);
			}
		}
	}

	/**
	 * Adjusts image colors into grayscale.
	 */
	@Override
	public void grayscale()
	{
		synchronized (syncRoot)
		{
			try
			{
				this.beginChange();
				// Only palette entries are changed, never pixel indices, so each frame keeps its
				// look with gray colors. This uses BT.709 luma weights, and alpha is kept.
				this.applyPaletteOperation(new PaletteOperation()
					{
						@Override
						public void process(int[][] bitmapData, com.aspose.imaging.IColorPalette palette)
						{
							for (int i = 0; i < bitmapData[0].length; i++)
							{
								int pixel = bitmapData[0][i];
								byte gray = TypeHelper
										.toByte((0.2126 * (((pixel >> 16) & 0xFF)) + 0.7152 * (((pixel >> 8) & 0xFF)) + 0.0722 * (pixel & 0xFF)));
								bitmapData[0][i] = (pixel & ~0x00FFFFFF) | ((gray & 0xFF) << 16) | ((gray & 0xFF) << 8) | (gray & 0xFF);
							}
						}
					}, "Can't make image grayscale.");
			}
			finally
			{
				this.endChange();
			}
		}
	}

	/**
	 * Makes image binarization with the predefined threshold.
	 * 
	 * @param threshold The binarization threshold.
	 */
	@Override
	public void binarizeFixed(final byte threshold)
	{
		synchronized (syncRoot)
		{
			try
			{
				this.beginChange();

				this.applyPaletteOperation(new PaletteOperation()
					{
						@Override
						public void process(int[][] bitmapData, com.aspose.imaging.IColorPalette palette)
						{
							applyThreshold(bitmapData[0], threshold);
						}
					}, "Can't make image binarization with predefined threshold.");
			}
			finally
			{
				this.endChange();
			}
		}
	}

	/**
	 * Makes image binarization with the Otsu threshold.
	 */
	@Override
	public void binarizeOtsu()
	{
		synchronized (syncRoot)
		{
			try
			{
				this.beginChange();
				this.applyPaletteOperation(new PaletteOperation()
					{
						@Override
						public void process(int[][] bitmapData, com.aspose.imaging.IColorPalette palette)
						{
							byte threshold = ColorAdjustment.computeOtsuThreshold(new int[][]
								{
										bitmapData[0]
								});
							applyThreshold(bitmapData[0], threshold);
						}
					}, "Can't make image binarization with Otsu threshold.");
			}
			finally
			{
				this.endChange();
			}
		}
	}

	/**
	 * Makes an image binarization using the Bradley's adaptive thresholding algorithm.
	 * 
	 * @param brightness Equals the difference between average processed image brightness (0..1) and the required overall image brightness (0..1). Allowed value range is from -1 to 1.
	 */
	@Override
	public void binarizeBradley(final double brightness)
	{
		synchronized (syncRoot)
		{
			try
			{
				this.pushCacheState(true);

				// Thresholding happens in the filter; the post action then turns the result into a
				// monochrome palette.
				BradleyThresholdFilter filter = new BradleyThresholdFilter(this, this
						.getBounds(), brightness);
				try
				{
					filter.setPostAction(new BradleyThresholdAction(this));
					PartialLoaderCache cache = PartialLoaderCache.getInstance();
					// The cache key is the cache's hash XORed with this image's hash.
					cache.retain(this, (cache.hashCode() ^ this.hashCode()));
					cache.processPartial(this, this.getBounds(), filter);
				}
				finally
				{
					filter.close();
				}
			}
			finally
			{
				this.popCacheState(true);
			}
		}
	}

	/**
	 * Orders the blocks by removing redundant graphics control blocks.
	 */
	public void orderBlocks()
	{
		synchronized (syncRoot)
		{
			try
			{
				this.beginChange();
				this.removeRedundantControlBlocks();
			}
			finally
			{
				this.endChange();
			}
		}
	}

	/**
	 * Clears blocks list (sets the active frame to null).
	 */
	public void clearBlocks()
	{
		synchronized (syncRoot)
		{
			try
			{
				this.beginChange();
				this.clearBlocksUnlocked();
			}
			finally
			{
				this.endChange();
			}
		}
	}

	/**
	 * Inserts the new block into the list of blocks. You can use this method to add frames to the image.
	 * 
	 * @param index Zero-based index to insert the block. The block will be inserted before the current block having the same index.
	 * @param block Block instance to insert.
	 */
	public void insertBlock(int index, IGifBlock block)
	{
		synchronized (syncRoot)
		{
			try
			{
				this.beginChange();

				this.insertBlockInternal(index, block);
			}
			finally
			{
				this.endChange();
			}
		}
	}

	/**
	 * Appends the new block to the list of blocks. You can use this method to add frames to the image.
	 * 
	 * @param block Block instance to add.
	 */
	public void addBlock(IGifBlock block)
	{
		synchronized (syncRoot)
		{
			try
			{
				this.beginChange();

				this.addBlockInternal(block);
			}
			finally
			{
				this.endChange();
			}
		}
	}

	/**
	 * Removes the specified block. You can use this method to remove frames from the image. For more information see {@link #insertBlock} and {@link #addBlock}.
	 * 
	 * @param block Block to remove from the blocks list.
	 */
	public void removeBlock(IGifBlock block)
	{
		synchronized (syncRoot)
		{
			try
			{
				this.beginChange();

				this.removeBlockInternal(block);
			}
			finally
			{
				this.endChange();
			}
		}
	}

	/**
	 * Resizes the frames of the current instance proportionally to the new size.
	 * 
	 * @param width New width.
	 * @param height New height.
	 * @param resizeType Type of the resize.
	 */
	public void resizeProportional(final int width, final int height, final int resizeType)
	{
		synchronized (syncRoot)
		{
			try
			{
				this.beginChange();
				this.verifyNotDisposed();

				// The ratios are taken from the current screen size, and each frame is scaled with
				// rounding half up. Frame positions are not moved.
				double widthRatio = (double) width / getWidth();
				double heightRatio = (double) height / getHeight();

				Iterator<IGifBlock> iterator = this.blocks.iterator();
				try
				{
					while (iterator.hasNext())
					{
						IGifBlock it = (IGifBlock) iterator.next();
						GifFrameBlock frame = TypeHelper.as(it, GifFrameBlock.class);
						if (frame != null)
						{
							frame.resize(TypeHelper.doubleToInt((widthRatio * frame.getWidth() + 0.5)), TypeHelper.doubleToInt((heightRatio * frame.getHeight() + 0.5)), resizeType);
						}
					}
				}
				finally
				{
					if (TypeHelper.isIteratorOfType(iterator, IDisposable.class))
						((IDisposable) iterator).dispose();
				}

				// The screen size is only set after every frame has been resized.
				this.screenDescriptor.setWidth(width & 0xFFFF);
				this.screenDescriptor.setHeight(height & 0xFFFF);
			}
			finally
			{
				this.endChange();
			}
		}
	}

	/**
	 * Removes the graphics control blocks that follow another graphics control block
	 * before the next frame or plain text block.
	 */

	public void removeRedundantControlBlocks()
	{
		// When several graphics control blocks come before the next frame or plain text block,
		// only the first is kept. Control blocks at the end with nothing after them are left
		// alone.
		verifyNotDisposed();

		SerializableValue blocksToRemove = new SerializableValue();

		for (int i = 0; i < blocks.size(); i++)
		{
			if (TypeHelper.is(blocks.get_Item(i), GifGraphicsControlBlock.class))
			{
				SerializableValue cBlocks = new SerializableValue();
				int j = i + 1;
				for (; j < blocks.size(); j++)
				{
					IGifBlock block = blocks.get_Item(j);

					if (TypeHelper.is(block, GifGraphicsControlBlock.class))
					{
						cBlocks.addItem(j);
					}
					else if (TypeHelper.is(block, GifFrameBlock.class) || TypeHelper.is(block, GifPlainTextRenderingBlock.class))
					{
						blocksToRemove.addRange(cBlocks.toArray());
						// The scan resumes after the block that ended the run.
						i = j;
						break;
					}
				}
				if (j == blocks.size())
				{
					break;
				}
			}
		}

		// Indices are removed from highest to lowest so that the remaining indices stay valid.
		for (int i = blocksToRemove.size() - 1; i >= 0; i--)
		{
			IGifBlock block = blocks.get_Item(blocksToRemove.getItem(i));
			Image image = TypeHelper.as(block, Image.class);
			if (image != null)
			{
				image.setContainer(null);
			}
			blocks.removeAt(blocksToRemove.getItem(i));
		}
	}

	@SuppressWarnings("unchecked")
	public void clearBlocksUnlocked()
	{
		this.verifyNotDisposed();

		// Containers of the cleared blocks are not reset here.
		blocks.clear();
		cachedPages = null;
		activeFrame = null;
	}

	public void insertBlockInternal(int index, IGifBlock block)
	{
		this.verifyNotDisposed();

		if (block == null)
		{
			throw new ArgumentNullException("block");
		}

		Image image = TypeHelper.as(block, Image.class);
		// A block may be added again to the same image, but not one owned by another image.
		if (image != null && image.getContainer() != null && image.getContainer() != this)
		{
			throw new ArgumentOutOfRangeException("block",
					"The block belongs to other image and cannot be inserted into this GIF image.");
		}

		blocks.insertItem(index, block);
		cachedPages = null;

		if (image != null)
		{
			image.setContainer(this);
		}
	}

	private void addBlockInternal(IGifBlock block)
	{
		this.verifyNotDisposed();

		if (block == null)
		{
			throw new ArgumentNullException("block");
		}

		Image image = TypeHelper.as(block, Image.class);
		if (image != null && image.getContainer() != null && image.getContainer() != this)
		{
			throw new ArgumentOutOfRangeException("block",
					"The block belongs to other image and cannot be added to this GIF image.");
		}

		blocks.addItem(block);
		cachedPages = null;

		if (image != null)
		{
			image.setContainer(this);
		}
	}

	private void removeBlockInternal(IGifBlock block)
	{
		this.verifyNotDisposed();

		if (block == null)
		{
			throw new ArgumentNullException("block");
		}

		Image image = TypeHelper.as(block, Image.class);
		// An Image block with no container is rejected too, since its container is not this image.
		if (image != null && image.getContainer() != this)
		{
			throw new ArgumentOutOfRangeException("block", "The block does not belong to the current GIF image.");
		}

		blocks.removeItem(block);
		cachedPages = null;

		if (image != null)
		{
			image.setContainer(null);
		}

		// Removing the active frame leaves no active page, so pixel loading then throws until
		// another frame is chosen.
		if (this.activeFrame == block)
		{
			this.activeFrame = null;
		}
	}

	/**
	 * Any existing XMP application blocks are replaced with one block built from the current
	 * xmpData, added at the end of the block list. With null xmpData the XMP blocks are simply
	 * dropped.
	 */
	private void updateXmpBlock()
	{
		List<GifApplicationExtensionBlock> blocksToRemove = new List<GifApplicationExtensionBlock>();

		byte[] codeBytes = EncodingProvider.getAsciiEncoding().getBytes(XMP_AUTHENTICATION_CODE);
		Iterator<IGifBlock> iterator = this.blocks.iterator();
		try
		{
			while (iterator.hasNext())
			{
				IGifBlock it = (IGifBlock) iterator.next();
				GifApplicationExtensionBlock appExtendionBlock = TypeHelper.as(it,
						GifApplicationExtensionBlock.class);

				if (appExtendionBlock != null)
				{
					byte[] bytes = appExtendionBlock.getApplicationAuthenticationCode();
					if (XMP_DATA_IDENTIFIER.equals(appExtendionBlock.getApplicationIdentifier()))
					{
						// Unlike the loading constructor, this does not check for a null code, so
						// a matching identifier with no code would throw here.
						if ((bytes.length == XMP_AUTHENTICATION_CODE.length()) && (bytes[0] == codeBytes[0]) && (bytes[1] == codeBytes[1]) && (bytes[2] == codeBytes[2]))
						{
							blocksToRemove.addItem(appExtendionBlock);
						}
					}

				}
			}
		}
		finally
		{
			if (TypeHelper.isIteratorOfType(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}

		Iterator<GifApplicationExtensionBlock> removeIterator = blocksToRemove.iterator();
		try
		{
			while (removeIterator.hasNext())
			{
				this.removeBlockInternal((IGifBlock) removeIterator.next());
			}
		}
		finally
		{
			if (TypeHelper.isIteratorOfType(removeIterator, IDisposable.class))
				((IDisposable) removeIterator).dispose();
		}

		if (this.xmpData != null)
		{
			String xmpString = this.xmpData.toXmpString();
			byte[] xmpBytes = EncodingProvider.getUtf8Encoding().getBytes(xmpString);
			byte[] xmpAppData = new byte[xmpBytes.length + XMP_TRAILER_SIZE - 1];
			System.arraycopy(xmpBytes, 0, xmpAppData, 0, xmpBytes.length);
			xmpAppData[xmpBytes.length] = 1;
			for (int k = 1; k < XMP_TRAILER_SIZE - 1; k++)
			{
				xmpAppData[xmpBytes.length + k] = (byte) (256 - k);
			}
			GifApplicationExtensionBlock xmpBlock = new GifApplicationExtensionBlock();
			xmpBlock.setApplicationIdentifier(XMP_DATA_IDENTIFIER);
			xmpBlock.setApplicationAuthenticationCode(codeBytes);
			xmpBlock.setApplicationData(xmpAppData);
			this.addBlockInternal(xmpBlock);
		}
	}

	private static void applyThreshold(int[] bitmapData, byte threshold)
	{
		for (int i = 0; i < bitmapData.length; i++)
		{
			int pixel = bitmapData[i];
			int gray;
			// Uses BT.709 luma: values above the threshold become white, others black. Alpha is
			// kept.
			if ((TypeHelper.toByte(0.2126 * (((pixel >> 16) & 0xFF)) + 0.7152 * (((pixel >> 8) & 0xFF)) + 0.0722 * (pixel & 0xFF)) & 0xFF) > (threshold & 0xFF))
			{
				gray = -1;
			}
			else
			{
				gray = 0;
			}
			bitmapData[i] = (pixel & ~0x00FFFFFF) | ((gray & 0xFF) << 16) | ((gray & 0xFF) << 8) | (gray & 0xFF);
		}
	}

	/**
	 * Applies the operation to palette entries: each local palette once per frame, and the global
	 * palette once in total. The processed array replaces the palette. Frames without their own
	 * palette after the first are skipped.
	 */
	void applyPaletteOperation(PaletteOperation operation, String errorIntro)
	{
		if (operation == null)
		{
			return;
		}
		verifyNotDisposed();
		boolean globalPaletteFound = false;
		int frameIndex = 0;
		Iterator<IGifBlock> iterator = blocks.iterator();
		try
		{
			while (iterator.hasNext())
			{
				IGifBlock it = (IGifBlock) iterator.next();
				GifFrameBlock block = TypeHelper.as(it, GifFrameBlock.class);
				if (block == null || (block.getPalette() == null && globalPaletteFound))
				{
					continue;
				}
				try
				{
					// With no local palette and no global palette this throws, and the exception
					// is wrapped with the frame index.
					int[] bitmapData = (block.getPalette() != null) ? block.getPalette()
							.getArgb32Entries() : getPalette().getArgb32Entries();

					IColorPalette palette = block.getPalette() != null ? block.getPalette() : getPalette();
					int[][] argb32Pixels = new int[][]
						{
								bitmapData
						};
					operation.process(argb32Pixels, palette);
					bitmapData = argb32Pixels[0];
					if (block.getPalette() != null)
					{
						block.setPalette(new ColorPalette(bitmapData));
					}
					else
					{
						this.setPalette(new ColorPalette(bitmapData));
						globalPaletteFound = true;
					}
				}
				catch (RuntimeException ex)
				{
					throw new ImageException(StringFormatter.concat(new String[] { errorIntro, " Frame index: ", DxfCodes.intToString(frameIndex) }), ex);
				}

				frameIndex++;
			}
		}
		finally
		{
			if (TypeHelper.isIteratorOfType(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}
	}

	private void resizeFullFrames(final int width, final int height, final int resizeType)
	{

		List<GifFrameBlock> frames = new List<GifFrameBlock>();
		for (Image frame : GifImage.this.getPages())
		{
			GifFrameBlock block = TypeHelper.as(frame, GifFrameBlock.class);
			if (block != null)
			{
				frames.addItem(block);
			}
		}

		// Every frame is expanded to the full screen size and placed at 0,0 before any comparison
		// is made.
		for (int i = frames.size() - 1; i >= 0; i--)
		{
			GifFrameBlock frame = (GifFrameBlock) frames.get_Item(i);
			frame.resizeToFullFrame(width, height, resizeType);
			frame.setLeft(0);
			frame.setTop(0);
		}

		// Going from last to first, each frame is trimmed down to the area that differs from the
		// previous full frame. Frame 0 is kept full.
		for (int i = frames.size() - 1; i > 0; i--)
		{
			GifFrameBlock frame1 = (GifFrameBlock) frames.get_Item(i);
			RasterImage previousFullFrame = ((GifFrameBlock) frames.get_Item(i - 1)).getFullFrame();

			int[] bitmapData1 = frame1.loadArgb32Pixels(frame1.getBounds());
			int[] bitmapData2 = previousFullFrame.loadArgb32Pixels(previousFullFrame.getBounds());

			Rectangle changedRect = GifImage.findChangedBounds(frame1.getHeight(), frame1.getWidth(), bitmapData1, bitmapData2);
			frame1.setLeft(changedRect.getLeft() & 0xFFFF);
			frame1.setTop(changedRect.getTop() & 0xFFFF);
			frame1.crop(changedRect);
		}
	}

	private void resizeFrames(final int width, final int height, final int resizeType)
	{
		double widthScale = (double) width / getWidth();
		double heightScale = (double) height / getHeight();

		for (int i = 0; i < getPages().length; i++)
		{
			GifFrameBlock frame = TypeHelper.as(this.getPages()[i], GifFrameBlock.class);
			if (frame != null)
			{
				frame.resize(TypeHelper.doubleToInt((MathUtils.round(frame.getWidth() * widthScale))), TypeHelper.doubleToInt((MathUtils.round(frame.getHeight() * heightScale))), resizeType);
				frame.setLeft(TypeHelper.doubleToUShort(MathUtils.round(((frame.getLeft() & 0xFFFF)
						* widthScale))));
				frame.setTop(TypeHelper.doubleToUShort(MathUtils.round(((frame.getTop() & 0xFFFF)
						* heightScale))));
			}
		}
	}

	/**
	 * Finds the bounding box of pixels that differ. Both arrays are row-major and the same size.
	 * Each scan stops early at the bound already found.
	 */
	private static Rectangle findChangedBounds(int frameHeight, int frameWidth, int[] bitmapData1, int[] bitmapData2)
	{
		int minY = frameHeight;
		int minX = frameWidth;
		int maxX = 0;
		int maxY = 0;

		for (int y = 0; y < frameHeight; y++)
		{
			for (int x = 0; x < minX; x++)
			{
				int pixelIndex = y * frameWidth + x;

				if (bitmapData1[pixelIndex] != bitmapData2[pixelIndex])
				{
					minX = MathUtils.min(minX, x);
					break;
				}
			}
			for (int x = frameWidth - 1; x >= maxX; x--)
			{
				int pixelIndex = y * frameWidth + x;
				if (bitmapData1[pixelIndex] != bitmapData2[pixelIndex])
				{
					maxX = MathUtils.max(maxX, x);
					break;
				}
			}
		}

		for (int x = 0; x < frameWidth; x++)
		{
			for (int y = 0; y < minY; y++)
			{
				int pixelIndex = y * frameWidth + x;
				if (bitmapData1[pixelIndex] != bitmapData2[pixelIndex])
				{
					minY = MathUtils.min(minY, y);
					break;
				}
			}
			for (int y = frameHeight - 1; y >= maxY; y--)
			{
				int pixelIndex = y * frameWidth + x;
				if (bitmapData1[pixelIndex] != bitmapData2[pixelIndex])
				{
					maxY = MathUtils.max(maxY, y);
					break;
				}
			}
		}

		// When no pixels differ, min and max keep their starting values, so the full frame is
		// returned. The +1 applies only to a real maximum index.
		if (minX > maxX || minY > maxY)
		{
			return new Rectangle(0, 0, frameWidth, frameHeight);
		}
		return new Rectangle(minX, minY, maxX < frameWidth ? maxX - minX + 1 : maxX - minX, maxY < frameHeight ? maxY - minY + 1 : maxY - minY);
	}

	/**
	 * Determines whether to use recursion when applying the operations (e.g. resize, grayscale etc.)
	 * 
	 * @param op Id of the operation.
	 */
	@Override
	protected boolean doUseRecursion(int op)
	{
		// Operation ids 1, 2 and 13 are always applied recursively to the frames.
		if (op == 2 || op == 1 || op == 13)
		{
			return true;
		}
		else
		{
			return super.doUseRecursion(op);
		}
	}

	/**
	 * Saves image to the specified stream.
	 * 
	 * @param stream The stream.
	 */
	@Override
	protected void saveData(Stream stream)
	{
		verifyNotDisposed();

		updateMetadata();

		StreamContainer container = new StreamContainer(stream);
		try
		{
			try
			{
				// Order of the output: screen descriptor, global palette, then blocks and the
				// optional trailer. The XMP block is refreshed just before the blocks are written
				// so that it is saved with them.
				screenDescriptor.save(container);
				if (getPalette() != null)
				{
					GifPaletteWriter.write(container, getPalette());
				}
				this.updateXmpBlock();
				Iterator<IGifBlock> iterator = this.blocks.iterator();
				try
				{
					while (iterator.hasNext())
					{
						((IGifBlock) iterator.next()).save(container.getUnderlyingStream());
					}
				}
				finally
				{
					if (TypeHelper.isIteratorOfType(iterator, IDisposable.class))
						((IDisposable) iterator).dispose();
				}
				if (trailer)
				{
					// GIF trailer byte
					container.writeByte((byte) 0x3B);
				}
				// Cuts off anything past the written data in case the stream held longer content
				// before.
				container.setLength(container.getPosition());
			}
			finally
			{
				ContainerReleaser.release(container);
			}
		}
		finally
		{
			container.close();
		}
	}

	/**
	 * Rotates the {@link GifImage}.
	 * 
	 * @param angle The angle in degrees. Positive values mean counter-clockwise rotation while the negatives are the same as clockwise rotation.
	 * @param resizeProportionally If the image size should be proportionally scaled when its rotated.
	 * @param backgroundColor The color to fill background with when is resized.
	 */
	@Override
	public void rotate(final float angle, final boolean resizeProportionally, final Color backgroundColor)
	{
		super.rotate(angle, resizeProportionally, backgroundColor);
		// The screen size follows the active frame after rotation, and this throws if there is
		// none.
		this.updateDimensions(activeFrame.getWidth(), activeFrame.getHeight());
	}

	/**
	 * Updates image dimensions.
	 * 
	 * @param newWidth New image width.
	 * @param newHeight New image height.
	 */
	@Override
	protected void updateDimensions(int newWidth, int newHeight)
	{
		this.screenDescriptor.setWidth(newWidth & 0xFFFF);
		this.screenDescriptor.setHeight(newHeight & 0xFFFF);
	}

	/**
	 * Called when the palette is changing.
	 * 
	 * @param oldPalette The old palette.
	 * @param newPalette The new palette.
	 */
	@Override
	protected void onPaletteChanging(IColorPalette oldPalette, IColorPalette newPalette)
	{
		// GIF color tables allow only 2, 4, 8 … 256 entries. Null is allowed and means no global
		// table.
		if (newPalette != null && newPalette.getEntriesCount() != 2 && newPalette.getEntriesCount() != 4
				&& newPalette.getEntriesCount() != 8 && newPalette.getEntriesCount() != 16
				&& newPalette.getEntriesCount() != 32 && newPalette.getEntriesCount() != 64
				&& newPalette.getEntriesCount() != 128 && newPalette.getEntriesCount() != 256)
		{
			throw new GifImageException(
					"The color palette cannot be changed as palette specified should contain entries count equal to power of 2. Minimal palette size is 2, maximal is 256.");
		}

		super.onPaletteChanging(oldPalette, newPalette);
	}

	/**
	 * Called when the palette was changed.
	 * 
	 * @param oldPalette The old palette.
	 * @param newPalette The new palette.
	 */
	@Override
	protected void onPaletteChanged(IColorPalette oldPalette, IColorPalette newPalette)
	{
		// Keeps the descriptor's table flag and size in step with the palette.
		this.screenDescriptor.updatePalette(newPalette);

		super.onPaletteChanged(oldPalette, newPalette);
	}

	/**
	 * Performs additional custom processes before disposing resources.
	 */
	@Override
	@SuppressWarnings("unchecked")
	protected void releaseManagedResources()
	{
		super.releaseManagedResources();
		this.blocks.clear();
		this.cachedPages = null;
		this.options = null;
		this.activeFrame = null;
		this.xmpData = null;
	}

	public static GifImage createFromBlocks(GifScreenDescriptor screenDescriptor, IGifBlock[] blocks,
			IColorPalette palette, boolean trailer, GifFrameBlock activeFrame)
	{
		return new GifImage(screenDescriptor, blocks, palette, trailer, activeFrame);
	}

	public static GifImage createFromBlocksWithOptions(GifScreenDescriptor screenDescriptor,
			IGifBlock[] blocks, IColorPalette palette, boolean trailer, GifFrameBlock activeFrame, int loopsCount,
			GifOptions options)
	{
		return new GifImage(screenDescriptor, blocks, palette, trailer, activeFrame, loopsCount, options);
	}

	private static void remapToPalette(IColorPalette originalPalette, IColorPalette targetPalette, int[] rawArgb32Data)
	{
		int[] entries = targetPalette.getArgb32Entries();
		for (int i = 0; i < rawArgb32Data.length; i++)
		{
			// Looks up each pixel's nearest index in the original palette and takes the entry at
			// that same index in the target. Both palettes must have the same entries count.
			rawArgb32Data[i] = entries[originalPalette.getNearestColorIndex(rawArgb32Data[i])];
		}
	}

	private static class WeakImageLoader implements IRasterImageArgb32PixelLoader
	{
		private final WeakReference<GifImage> imageRef;

		public WeakImageLoader(GifImage source)
		{
			imageRef = new WeakReference<GifImage>(source);
		}

		@Override
		public final boolean isRawDataAvailable()
		{
			GifImage source = imageRef.get();
			if (source != null)
			{
				// Unlike loadPartialArgb32Pixels, these members do not check for a null
				// activeFrame.
				return source.activeFrame.isRawDataAvailable();
			}

			return false;
		}

		@Override
		public final RawDataSettings getRawDataSettings()
		{
			GifImage source = imageRef.get();
			if (source != null)
			{
				return source.activeFrame.getRawDataSettings();
			}

			return null;
		}

		@Override
		public final void loadPartialArgb32Pixels(Rectangle rectangle, IPartialArgb32PixelLoader loader)
		{
			GifImage source = imageRef.get();

			if ((source != null) && (source.activeFrame != null))
			{
				// load partial data
				source.activeFrame.loadPartialArgb32Pixels(rectangle, loader);
			}
			else
			{
				throw new GifImageException("Cannot load pixels as no active GIF frame exists. Select an active frame first.");
			}
		}

		@Override
		public final void loadRawData(Rectangle rectangle, RawDataSettings settings, IPartialRawDataLoader loader)
		{
			GifImage source = imageRef.get();
			if (source != null)
			{
				// load partial data
				source.activeFrame.loadRawData(rectangle, settings, loader);
			}
		}
	}

	/**
	 * Takes the palette entries in bitmapData[0] and may replace that array; the palette argument
	 * is the one in use for the frame.
	 */
	interface PaletteOperation
	{
		void process(int[][] bitmapData, IColorPalette palette);
	}
}
