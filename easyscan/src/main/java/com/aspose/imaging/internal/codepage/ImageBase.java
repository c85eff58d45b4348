package com.aspose.imaging.internal.codepage;

import com.aspose.imaging.DataStreamSupporter;
import com.aspose.imaging.FileStreamContainer;
import com.aspose.imaging.IColorPalette;
import com.aspose.imaging.IObjectWithBounds;
import com.aspose.imaging.Image;
import com.aspose.imaging.ImageOptionsBase;
import com.aspose.imaging.Point;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.Size;
import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.coreexceptions.FrameworkException;
import com.aspose.imaging.coreexceptions.ImageException;
import com.aspose.imaging.coreexceptions.ImageLoadException;
import com.aspose.imaging.coreexceptions.ImageSaveException;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.caching.CacheManager;
import com.aspose.imaging.internal.descriptors.ImageLoader;
import com.aspose.imaging.internal.descriptors.LoaderDescriptor;
import com.aspose.imaging.internal.errors.ImageExceptionFactory;
import com.aspose.imaging.internal.lang.Operators;
import com.aspose.imaging.internal.pixelloaders.BoundingBox;
import com.aspose.imaging.internal.pixelloaders.ContainerPool;
import com.aspose.imaging.internal.tempfiles.TempFileManager;
import com.aspose.imaging.internal.util.ByteBlock;
import com.aspose.imaging.internal.util.StringFormatter;
import com.aspose.imaging.internal.util.MathUtils;
import com.aspose.imaging.system.collections.Generic.List;
import com.aspose.imaging.system.io.FileStream;
import com.aspose.imaging.system.io.Stream;

/**
 * Base class for all other images. This class allows to treat instances of
 * images in the same manner.
 */
public abstract class ImageBase extends DataStreamSupporter implements IObjectWithBounds
{
	/**
	 * The image this one is attached to. While it is set, saveDirect and save throw instead of
	 * writing. releaseManagedResources clears it.
	 */
	private ImageBase container;
	private IColorPalette palette;
	private Object userData;

	/** The flags of the image. */
	protected int flags = 17;

	/** The image load options. */
	protected LoadOptions2 loadOptions;

	/** The temp file names. */
	protected String[] tempFileNames;

	/** Initializes a new instance of the {@link ImageBase} class. */
	protected ImageBase()
	{
	}

	/**
	 * Initializes a new instance of the {@link ImageBase} class.
	 * 
	 * @param palette
	 *            The palette.
	 */
	protected ImageBase(IColorPalette palette)
	{
		this.palette = palette;
	}

	@Override
	public final Rectangle getBounds()
	{
		verifyNotDisposed();
		return new Rectangle(Point.getEmpty(), getSize());
	}

	/**
	 * Gets the image this image is attached to.
	 * 
	 * @return The container.
	 */
	public final ImageBase getContainer()
	{
		return container;
	}

	/**
	 * Gets the height, in pixels, of the image.
	 * 
	 * @return The height.
	 */
	@Override
	public abstract int getHeight();

	/**
	 * Gets the palette.
	 * 
	 * @return The palette.
	 */
	public final IColorPalette getPalette()
	{
		return palette;
	}

	/**
	 * Sets the palette.
	 * 
	 * @param value
	 *            The value.
	 */
	public final void setPalette(IColorPalette value)
	{
		// Compared by reference, so setting the same instance again runs neither hook. The
		// before-hook sees the old palette still in place. If it throws, the palette is left
		// unchanged.
		if (this.palette != value)
		{
			IColorPalette oldPalette = palette;
			onBeforePaletteChange(oldPalette, value);
			palette = value;
			onAfterPaletteChange(oldPalette, value);
		}
	}

	/**
	 * Gets the size.
	 * 
	 * @return The size.
	 */
	@Override
	public final Size getSize()
	{
		verifyNotDisposed();
		return new Size(getWidth(), getHeight());
	}

	/**
	 * Gets the width, in pixels, of the image.
	 * 
	 * @return The width.
	 */
	@Override
	public abstract int getWidth();

	/**
	 * Determines whether this instance has extra data.
	 * 
	 * @return {@code true} if this instance has extra data; otherwise,
	 *         {@code false}.
	 */
	@Deprecated
	public boolean hasExtraData()
	{
		return false;
	}

	/**
	 * Obsolete. Default implementation does nothing.
	 * 
	 * @param value
	 *            Are there any external streams or not.
	 */
	@Deprecated
	public void setLoading(boolean value)
	{
	}

	/**
	 * Gets the color of the background.
	 * 
	 * @return The background color.
	 */
	@Deprecated
	public com.aspose.imaging.Color getBackgroundColor()
	{
		return com.aspose.imaging.Color.getWhite();
	}

	/**
	 * Sets the color of the background. Default implementation does nothing.
	 * 
	 * @param value
	 *            The value.
	 */
	@Deprecated
	public void setBackgroundColor(com.aspose.imaging.Color value)
	{
	}

	/**
	 * Gets the flags of the image.
	 * 
	 * @return The flags.
	 */
	public final int getFlags()
	{
		return flags;
	}

	/**
	 * Gets the default flags.
	 * 
	 * @return The default flags.
	 */
	public int getDefaultFlags()
	{
		// Same value the flags field starts with.
		return 17;
	}

	/**
	 * Gets the temporary files.
	 * 
	 * @return The temp file names.
	 */
	protected final String[] getTempFileNames()
	{
		return tempFileNames;
	}

	/**
	 * Sets the temp file names.
	 * 
	 * @param value
	 *            The value.
	 */
	protected final void setTempFileNames(String[] value)
	{
		tempFileNames = value;
	}

	/**
	 * Checks whether a file represents a known image file recognized by Imaging
	 * package.
	 * 
	 * @param fileName
	 *            A path to a file to check.
	 * @return {@code true} if the file's type can be recognized; otherwise,
	 *         {@code false}.
	 */
	public static boolean isSupportedFile(String fileName)
	{
		return isSupportedFile(fileName, (LoadOptions2) null);
	}

	/**
	 * Checks whether a file represents a known image file recognized by Imaging
	 * package.
	 * 
	 * @param fileName
	 *            A path to a file to check.
	 * @param loadOptions
	 *            The load options.
	 * @return {@code true} if the file's type can be recognized; otherwise,
	 *         {@code false}.
	 */
	public static boolean isSupportedFile(String fileName, LoadOptions2 loadOptions)
	{
		FileStream stream = com.aspose.imaging.internal.io.FileStreamFactory
				.openRead(fileName);
		// The file stream is disposed on every exit, including when detection throws.
		try
		{
			return isSupportedStream(stream);
		}
		finally
		{
			stream.dispose();
		}
	}

	/**
	 * Checks whether a stream represents a known image stream recognized by Imaging
	 * package.
	 * 
	 * @param stream
	 *            A stream to check.
	 * @return {@code true} if the stream may be treated as an image; otherwise,
	 *         {@code false}.
	 */
	public static boolean isSupportedStream(Stream stream)
	{
		return isSupportedStream(stream, (LoadOptions2) null);
	}

	/**
	 * Checks whether a stream represents a known image stream recognized by Imaging
	 * package.
	 * 
	 * @param stream
	 *            A stream to check.
	 * @param loadOptions
	 *            The load options.
	 * @return {@code true} if the stream may be treated as an image; otherwise,
	 *         {@code false}.
	 */
	public static boolean isSupportedStream(Stream stream, LoadOptions2 loadOptions)
	{
		BoundingBox container = null;
		try
		{
			// The pooled container is locked while the loaders probe it, and it is handed back to
			// the pool on every exit path.
			container = ContainerPool.getInstance().acquire(stream);

			synchronized (container.getSyncRoot())
			{
				// The loadOptions argument is passed to findLoader, but the file overload above
				// always arrives here with null options.
				return DimStyleTable.findLoader(container, loadOptions) != null;
			}
		}
		finally
		{
			ContainerPool.getInstance().release(container);
		}
	}

	/**
	 * Detects bit depth of a given image file by its path.
	 * 
	 * @param fileName
	 *            A path to an image file.
	 * @return Returns detected bit depth of a given image or zero if bit depth cannot be
	 *         detected.
	 */
	public static long detectBitDepth(String fileName)
	{
		FileStream stream = com.aspose.imaging.internal.io.FileStreamFactory
				.open(fileName, 3, 1, 1);
		BoundingBox container = null;
		try
		{
			container = ContainerPool.getInstance().acquire(stream);
			return detectBitDepth(container);
		}
		finally
		{
			// The pooled container is handed back to the pool and the file stream is disposed.
			try
			{
				if (container != null)
					ContainerPool.getInstance().release(container);
			}
			finally
			{
				stream.dispose();
			}
		}
	}

	/**
	 * Gets the file names that are required to process this image.
	 * 
	 * @return The file names.
	 */
	public String[] getRequiredFiles()
	{
		return new String[0];
	}

	/**
	 * Detects bit depth of a given image file.
	 * 
	 * @param stream
	 *            A stream containing an image.
	 * @return Returns detected bit depth of a given image or zero if bit depth cannot be
	 *         detected.
	 */
	public static long detectBitDepth(Stream stream)
	{
		// There are two phases over the same stream. First, the registered loader descriptors are
		// probed from last to first, so a later registration wins over an earlier one that also
		// matches. Second, either the matching descriptor reports the depth, or the file format
		// code is used as a fallback.
		long bitDepth = 0;
		LoaderDescriptor loaderDescriptor = null;

		StreamContainer container = new StreamContainer((Stream) stream);
		synchronized (container.getSyncRoot())
		{
			try
			{
				List<LoaderDescriptor> loaderDescriptors = new List<LoaderDescriptor>();
				loaderDescriptors.addRange(DimStyleTable
						.getLoaderDescriptors());
				for (int i = loaderDescriptors.size() - 1; i >= 0; i--)
				{
					LoaderDescriptor descriptor = (LoaderDescriptor) loaderDescriptors
							.get_Item(i);

					// A probe may advance the stream, so every descriptor starts reading from the
					// beginning.
					container.seekBegin();
					if (descriptor.canLoad(container, null))
					{
						loaderDescriptor = descriptor;
						break;
					}
				}
			}
			finally
			{
				// A pooled bounding box tied to the container is released only when closing the
				// container will not dispose the stream. The stream is rewound before closing so
				// the next phase reads from the start.
				if (!container.isStreamDisposedOnClose())
				{
					BoundingBox[] tempContainer = new BoundingBox[] { null };
					if (BoundingBox
							.tryGetFromContainer((StreamContainer) container,
									tempContainer))
					{
						ContainerPool.getInstance().release(
								tempContainer[0]);
					}
				}
				container.seekBegin();
				container.close();
			}
		}

		// A fresh container wraps the same stream for the second phase.
		StreamContainer loadContainer = new StreamContainer((Stream) stream);
		if (loaderDescriptor == null)
		{
			synchronized (loadContainer.getSyncRoot())
			{
				try
				{
					loadContainer.seekBegin();
					// No loader matched, so the format code is used only if validateBitDepth
					// accepts it. bitDepth is still 0 here, so any other code yields 0.
					long formatBitDepth = validateBitDepth(Image.getFileFormatFromStream(stream));
					return formatBitDepth == 0 ? bitDepth : formatBitDepth;
				}
				finally
				{
					if (!loadContainer.isStreamDisposedOnClose())
					{
						BoundingBox[] tempContainer = new BoundingBox[] { null };
						if (BoundingBox
								.tryGetFromContainer(
										(StreamContainer) loadContainer,
										tempContainer))
						{
							ContainerPool.getInstance().release(
									tempContainer[0]);
						}
					}
					loadContainer.seekBegin();
					loadContainer.close();
				}
			}
		}

		synchronized (loadContainer.getSyncRoot()) {
            try
            {
                // loaderDescriptor is non-null here, because the null case returned above.
                bitDepth = loaderDescriptor.getBitDepth(stream);
            }
            finally
            {
                if (!loadContainer.isStreamDisposedOnClose())
                {
                    BoundingBox[] tempContainer = new BoundingBox[] { null };
                    if (BoundingBox
                            .tryGetFromContainer(
                                    (StreamContainer) loadContainer,
                                    tempContainer))
                    {
                        ContainerPool.getInstance().release(
                                tempContainer[0]);
                    }
                }
                loadContainer.seekBegin();
                loadContainer.close();
            }
        }

		return bitDepth;
	}

	/**
	 * Only 2, 4, 8, 16, 32, 64 and 512 pass through; anything else gives 0. The value is cast to
	 * int before matching, so 4294967298L (2^32 + 2) is truncated to 2 and accepted.
	 */
	private static long validateBitDepth(long bitDepth)
	{
		switch ((int) bitDepth)
		{
			case 2:
				return 2;
			case 4:
				return 4;
			case 8:
				return 8;
			case 16:
				return 16;
			case 32:
				return 32;
			case 64:
				return 64;
			case 512:
				return 512;
		}
		return 0;
	}

	/**
	 * Intersects rect with an area anchored at the origin, taking the absolute value of each
	 * negative dimension. For example, rect (-5, -5, 20, 20) on a 10x8 area gives (0, 0, 10, 8).
	 */
	protected static Rectangle clipToArea(Rectangle rect, int areaWidth, int areaHeight)
	{
		Rectangle normalizedRectangle = Rectangle.intersect(rect, new Rectangle(
				new Point(), new Size(MathUtils.abs(areaWidth),
						MathUtils.abs(areaHeight))));
		// A rectangle that only touches the area edge, or lies outside it, has zero width or
		// height and is rejected.
		if ((normalizedRectangle.getWidth() <= 0)
				|| (normalizedRectangle.getHeight() <= 0))
		{
			throw new ArgumentException(
					"The rectangle has no common processing area. Cannot proceed.");
		}

		return normalizedRectangle;
	}

	protected static Rectangle clipToPixelArea(Rectangle rect, int[] pixels,
			int areaWidth, int areaHeight)
	{
		if (pixels == null)
		{
			throw new ArgumentNullException("pixels");
		}
		Rectangle normalizedRectangle = clipToArea(rect, areaWidth, areaHeight);

		// The array must hold at least width * height entries of the clipped rectangle; longer
		// arrays are accepted. A clipped 10x8 rectangle needs 80 pixels.
		if (pixels.length < (normalizedRectangle.getWidth() * normalizedRectangle
				.getHeight()))
		{
			String message = StringFormatter
					.format("The passed rectangle does not correspond to pixels array size. Expected: {0} pixels, "
							+ "passed: {1} pixels.", new Object[] { Integer
							.valueOf(normalizedRectangle.getWidth()
									* normalizedRectangle.getHeight()),
							Integer.valueOf(pixels.length) });

			throw new ImageException(message);
		}

		return normalizedRectangle;
	}

	/**
	 * Loads a known image from a file.
	 * 
	 * @param fileName
	 *            A path to an image file to load.
	 * @param loadOptions
	 *            Additional settings that may affect the image loading. Pass
	 *            null if default settings are all fine.
	 * @return A {@link ImageBase} object represented by a file.
	 */
	public static ImageBase loadFromFile(String fileName, LoadOptions2 loadOptions)
	{
		StreamContainer container = FileStreamContainer.createFromFile(fileName, true);
		return loadFromContainer(container, loadOptions);
	}

	/**
	 * Loads a known image from a file.
	 * 
	 * @param fileName
	 *            A path to an image file to load.
	 * @return The loaded image.
	 */
	public static ImageBase loadFromFile(String fileName)
	{
		StreamContainer container = FileStreamContainer.createFromFile(fileName, true);
		return loadFromContainer(container, null);
	}

	/**
	 * Loads a known image from a stream.
	 * 
	 * @param stream
	 *            A stream to load an image from.
	 * @param loadOptions
	 *            Additional settings that may affect the image loading. Pass
	 *            null if default settings are all fine.
	 * @return A {@link ImageBase} object represented by the stream.
	 */
	public static ImageBase loadFromStream(Stream stream, LoadOptions2 loadOptions)
	{
		StreamContainer container = StreamContainer.createFromStream(stream, 0L, false);
		return loadFromContainer(container, loadOptions);
	}

	/**
	 * Loads a known image from a stream.
	 * 
	 * @param stream
	 *            A stream is used to load the image from.
	 * @return The loaded image.
	 */
	public static ImageBase loadFromStream(Stream stream)
	{
		return loadFromStream(stream, (LoadOptions2) null);
	}

	/**
	 * Determines whether this instance can save with the specified options.
	 * 
	 * @param exportOptions
	 *            The export options.
	 * @return {@code true} if this instance can save with the specified
	 *         options; otherwise, {@code false}.
	 */
	public final boolean canSave(ImageOptionsBase exportOptions)
	{
		// Null options are rejected before the disposed check.
		if (exportOptions == null)
		{
			throw new ArgumentNullException("options");
		}
		verifyNotDisposed();
		return ImageExporterRegistry.findExporter(this, exportOptions) != null;
	}

	/**
	 * Saves the {@link ImageBase} to a stream.
	 */
	@Override
	public final void save()
	{
		saveDirect();
	}

	/**
	 * Saves the {@link ImageBase} to a stream.
	 */
	public final void saveDirect()
	{
		if (container != null)
		{
			throw new FrameworkException(
					"The result of this method is unpredictable since the current image has Container defined. "
							+ "Use the parent Container's Save() method instead.");
		}
		super.save();
	}

	/**
	 * Saves the {@link ImageBase} to a file.
	 * 
	 * @param fileName
	 *            A full path to a file where the image should be saved.
	 * @param exportOptionsBase
	 *            The image export options.
	 * @throws com.aspose.imaging.coreexceptions.ImageSaveException
	 *             Image saving failed.
	 * @throws ArgumentNullException
	 *             options is null
	 */
	public void saveToFile(String fileName, ImageOptionsBase exportOptionsBase)
	{
		saveToFileChecked(fileName, exportOptionsBase);
	}

	/**
	 * Saves the {@link ImageBase} to a file.
	 * 
	 * @param fileName
	 *            A full path to a file where the image should be saved.
	 * @param exportOptionsBase
	 *            The image export options.
	 * @throws com.aspose.imaging.coreexceptions.ImageSaveException
	 *             Image saving failed.
	 * @throws ArgumentNullException
	 *             options is null
	 */
	public void saveToFileChecked(String fileName, ImageOptionsBase exportOptionsBase)
	{
		// The null options check sits outside the try below, so its exception is not wrapped in
		// ImageSaveException.
		verifyNotDisposed();
		if (exportOptionsBase == null)
		{
			throw new ArgumentNullException("options");
		}

		// Any RuntimeException from creating, writing or flushing the file is wrapped in
		// ImageSaveException, after the file stream has been disposed.
		try
		{
			FileStream stream = com.aspose.imaging.internal.io.FileStreamFactory
					.create(fileName);

			try
			{
				saveToStreamCore(stream, exportOptionsBase);
				((Stream) (stream)).flush();
			}
			finally
			{
				stream.dispose();
			}
		}
		catch (RuntimeException ex)
		{
			throw new ImageSaveException("Image saving failed.", ex);
		}
	}

	/**
	 * Saves the {@link ImageBase} to a stream.
	 * 
	 * @param stream
	 *            The stream the image should be saved to.
	 * @param imageOptionsBase
	 *            The image export options.
	 */
	public final void saveToStream(Stream stream, ImageOptionsBase imageOptionsBase)
	{
		// No null or disposed checks are made here. The base saveToStreamCore writes nothing.
		saveToStreamCore(stream, imageOptionsBase);
	}

	/**
	 * Saves the {@link ImageBase} to a stream.
	 * 
	 * @param stream
	 *            The stream the image should be saved to.
	 * @param imageOptionsBase
	 *            The image export options.
	 */
	public void saveToStreamCore(Stream stream, ImageOptionsBase imageOptionsBase)
	{
	}

	/**
	 * Sets the user data.
	 * 
	 * @param value
	 *            The user data.
	 */
	public final void setUserData(Object value)
	{
		userData = value;
	}

	/**
	 * Gets the user data.
	 * 
	 * @return The user data.
	 */
	public final Object getUserData()
	{
		return userData;
	}

	/**
	 * Sets the container.
	 * 
	 * @param value
	 *            The container.
	 */
	public final void setContainer(ImageBase value)
	{
		container = value;
	}

	/**
	 * Clips the rectangle to image pixels rectangle.
	 * 
	 * @param rect
	 *            The rectangle to clip.
	 * @return The clipped rectangle.
	 */
	protected final Rectangle clipToImage(Rectangle rect)
	{
		return clipToArea(rect, getWidth(), getHeight());
	}

	/**
	 * Clips the rectangle to image pixels rectangle.
	 * 
	 * @param rect
	 *            The rectangle to clip.
	 * @param pixels
	 *            The pixels.
	 * @return The clipped rectangle.
	 */
	protected final Rectangle clipToImagePixels(Rectangle rect, int[] pixels)
	{
		return clipToPixelArea(rect, pixels, getWidth(), getHeight());
	}

	/** Called after palette change. */
	protected void onAfterPaletteChange(IColorPalette oldPalette,
			IColorPalette newPalette)
	{
	}

	/** Called before palette change. */
	protected void onBeforePaletteChange(IColorPalette oldPalette,
			IColorPalette newPalette)
	{
	}

	/** Called when managed resources should be released. */
	@Override
	protected void releaseManagedResources()
	{
		// References are dropped first, then the base release runs, then caches and temp files are
		// handled. isCacheEnabled is always true, because its setter forces true, so the caches
		// are always cleared.
		container = null;
		palette = null;
		super.releaseManagedResources();
		if ((loadOptions == null) || loadOptions.isCacheEnabled())
		{
			releaseNativeCache();
			CacheManager.clear();
		}

		if ((loadOptions != null) && (loadOptions.getTempFiles() != null))
		{
			// Only for quality 0 or 2 with a non-empty temp list is the manager's list replaced by
			// the tempFileNames captured at load.
			if ((loadOptions.getTempFiles().length > 0)
					&& ((loadOptions.getQuality() == 0) || (loadOptions
							.getQuality() == 2)))
			{
                TempFileManager.getInstance().clear();
                TempFileManager.getInstance().setFiles(tempFileNames, true);
			}
		}
	}

	/**
	 * Releases the native cache. This method should be overridden by derived
	 * classes if any unmanaged resources should be freed.
	 */
	protected void releaseNativeCache()
	{
	}

	/**
	 * Applies the load options.
	 * 
	 * @param image
	 *            The image.
	 * @param options
	 *            The options.
	 */
	protected static void applyLoadOptions(ImageBase image, LoadOptions2 options)
	{
		// Null options do nothing. A null temp list clears the manager. An empty list leaves it
		// untouched.
		if (options != null)
		{
			if (options.getTempFiles() != null)
			{
				if (options.getTempFiles().length > 0)
				{
					// Captured before the manager is changed, so releaseManagedResources can
					// restore this list later.
					image.tempFileNames = TempFileManager.getInstance()
							.getFiles();
					List<String> tempFiles = new List<String>();
					tempFiles.addRange(options.getTempFiles());

					// Quality 0 or 1 appends the manager's current files after the option files.
					// Any other quality keeps only the option files.
					if ((options.getQuality() == 1)
							|| (options.getQuality() == 0))
					{
						tempFiles.addRange(TempFileManager.getInstance().getFiles());
					}
					else
					{
						TempFileManager.getInstance().clear();
					}

                    TempFileManager.getInstance().setFiles(tempFiles.toArray(new String[]{}), true);
				}
			}
			else
			{
				TempFileManager.getInstance().clear();
			}

		}
	}

	private static ImageBase loadFromContainer(StreamContainer container, LoadOptions2 loadOptions)
	{
		try
		{
			// Detection and loading both run under the container's lock.
			synchronized (container.getSyncRoot())
			{
				ImageLoader loader = DimStyleTable.createLoader(StreamContainer
						.to_Stream(container), loadOptions);
				if (loader != null)
				{
					ImageBase image = loader.load(container, loadOptions);
					// Stored before applyLoadOptions, and read again by releaseManagedResources.
					image.loadOptions = loadOptions;
					// The image keeps its source container as user data.
					image.setUserData(container);

					applyLoadOptions(image, loadOptions);

					return image;
				}
				else
				{
					// The argument tells the format-error lookup whether the source was a file. A
					// recorded error is raised by its code; otherwise the generic
					// unsupported-format message is thrown.
					ByteBlock rectResult = (ByteBlock) DimStyleTable.getFormatError(
							Operators.is(container, FileStreamContainer.class));
					if (((ByteBlock) rectResult).hasError())
					{
						throw new ImageExceptionFactory().create((Integer) ((ByteBlock) rectResult)
								.getErrorCode());
					}
					throw new ImageLoadException(
							"Cannot open an image. The image file format may be not supported at the moment.");
				}
			}
		}
		catch (RuntimeException ex)
		{
			// On a RuntimeException, the container is returned to the pool and the error is
			// rethrown with "Image loading failed: " prefixed to its message.
			ContainerPool.releaseContainer(container);
			throw new ImageLoadException(StringFormatter.format("Image loading failed: {0}",
					new Object[] { ex.getMessage() }), ex);
		}
	}
}
