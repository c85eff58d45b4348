package com.aspose.imaging.fileformats.ico;

import com.aspose.imaging.IMultipageImageExt;
import com.aspose.imaging.Image;
import com.aspose.imaging.RasterCachedImage;
import com.aspose.imaging.RasterCachedMultipageImage;
import com.aspose.imaging.RasterImage;
import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.coreexceptions.OperationInterruptedException;
import com.aspose.imaging.fileformats.bmp.BmpImage;
import com.aspose.imaging.fileformats.png.PngImage;
import com.aspose.imaging.imageoptions.IcoOptions;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.aspose.imaging.internal.icoutil.IcoImageCodec;
import com.aspose.imaging.internal.icoformat.IcoDirectoryEntry;
import com.aspose.imaging.internal.icoformat.IcoHeader;
import com.aspose.imaging.internal.icoloader.IcoPixelLoader;
import com.aspose.imaging.internal.util.ArrayHelper;
import com.aspose.imaging.internal.util.ColorIndex;
import com.aspose.imaging.internal.util.ValueSetter;
import com.aspose.imaging.multithreading.IInterruptMonitor;
import com.aspose.imaging.multithreading.InterruptMonitor;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.Dictionary;
import com.aspose.imaging.system.collections.Generic.List;
import com.aspose.imaging.system.io.MemoryStream;
import com.aspose.imaging.system.io.Stream;

import java.io.OutputStream;
import java.util.Iterator;

/**
 * Represents Windows icon image file. Can be used to get or create ICO image.
 */
public class IcoImage extends RasterCachedMultipageImage implements IMultipageImageExt
{
	/**
	 * Page list; it is filled from the entries on first page access when it is still empty.
	 */
	private final List<Image> pageList = new List<Image>();

	/**
	 * Set only by the entries constructor; it becomes null once the pages have been built from it.
	 */
	private IcoDirectoryEntry[] entries;

	/**
	 * Creates an instance of {@code IcoImage} class from images.
	 * 
	 * @param images The array of images will be used to create ico file.
	 * @return The resulting {@code IcoImage} file object
	 */
	public static IcoImage fromImages(Image[] images)
	{
		return new IcoImage(images);
	}

	/**
	 * Creates an instance of {@code IcoImage} class from an array of ico entries.
	 * 
	 * @param entries The list of ICO entries prepared from scratch
	 * @return The resulting {@code IcoImage} file object
	 */
	public static IcoImage fromEntries(IcoDirectoryEntry[] entries)
	{
		return new IcoImage(entries);
	}

	/**
	 * Initializes a new instance of the {@code IcoImage} class.
	 */
	private IcoImage()
	{
		super.setLoaderWithAdapter(new IcoPixelLoader(this));
	}
	
	IcoImage(Image[] images)
	{
		this();
		if (images == null)
		{
			throw new ArgumentNullException("images");
		}

		// A null element in the array fails when its container is set.
		this.pageList.addRange(ArrayHelper.asEnumerable(images));
		this.pageList.forEach(new ValueSetter<Image>() {
			@Override
			public void invoke(Image i) { i.setContainer(IcoImage.this); }
		});
	}

	IcoImage(IcoDirectoryEntry[] entries)
	{
		this();
		// Stored as given; pages are decoded from it on first page access. A null array yields an
		// image with no pages.
		this.entries = entries;
	}

	/**
	 * Creates an instance of {@code IcoImage} class from scratch.
	 *
	 * @param width The image width.
	 * @param height The image height.
	 * @param options The options.
	 */
	public IcoImage(int width, int height, IcoOptions options)
	{
		this();
		// Size is checked before options, so a bad size with null options reports the size error.
		if (width > 0 && height > 0)
		{
			if (options == null)
			{
				throw new ArgumentNullException("options");
			}

			RasterCachedImage img;
			// format 2 is stored as BMP, anything else as PNG
			if (options.getFormat() == 2L)
			{
				// Bits per pixel are taken as an unsigned 16-bit value.
				img = new BmpImage(width, height, options.getBitsPerPixel() & 0xffff, options.getPalette());
			}
			else
			{
				img = new PngImage(width, height, options.getPngColorType());
			}

			this.pageList.addItem(img);
		}
		else
		{
			throw new ArgumentException("width and height must be > 0.");
		}
	}

	/**
	 * Creates an instance of {@code IcoImage} class from existing image.
	 *
	 * @param baseImage The image that will be used to generate ico.
	 * @param options The options.
	 */
	public IcoImage(Image baseImage, IcoOptions options)
	{
		this(); 
		this.addPage(baseImage, options);
	}

	/**
	 * Get file format of the image.
	 *
	 * @return The file format.
	 */
	@Override
	public long getFileFormat()
	{
		return 1073741824L;
	}

	/**
	 * The quantity of image pages.
	 */
	@Override
	public int getPageCount()
	{
		// Counting pages forces the initial entries to be decoded.
		return getPages().length;
	}

	/**
	 * Returns the pages of current image.
	 *
	 * @return The pages of current image.
	 */
	@Override
	public Image[] getPages()
	{
		return getPagesInternal();
	}

	/**
	 * The active page, which is the first page if there is any.
	 */
	@Override
	public Image getActivePage2()
	{
		// Null when there are no pages.
		return (getPageCount() > 0) ? getPages()[0] : null;
	}

	@Override
	public boolean hasAlpha()
	{
		// True if any page has 32 bits per pixel, reports alpha itself, or is a BMP with an alpha
		// mask; the checks stop at the first match.
		return com.aspose.imaging.internal.util.ArrayHelper.exists(
			getPages(), 
			new com.aspose.imaging.internal.util.ColorIndex<Image>() {
				@Override
				public boolean test(Image p)
				{
						return (p.getBitsPerPixel() == 32) ||
								com.aspose.imaging.internal.types.TypeHelper.as(p, RasterImage.class).hasAlpha() ||
								(com.aspose.imaging.internal.types.TypeHelper.is(p, BmpImage.class) &&
								(com.aspose.imaging.internal.types.TypeHelper.as(p, BmpImage.class).getAlphaMask() != null));
				}
			});
	}

	/**
	 * Gets array of ICO entries that represent initial ICO file structure. 
	 *
	 * @return ICO entries
	 */
	public final IcoDirectoryEntry[] getEntries()
	{
		// Null after the first page access, since the entries have then been turned into pages.
		return this.entries;
	}

	/**
	 * Gets whether any of the pages is modified.
	 *
	 * @return True if at least one page reports a modification.
	 */
	@Override
	public boolean isModified()
	{
			return ArrayHelper.exists(getPages(), new ColorIndex<Image>() {
					@Override
					public boolean test(Image p) { return p.isModified(); }
					});
	}

	/**
	 * Adds the page using initial raster image.
	 * <p>
	 * Please note that this method modifies the current multipage image and you need to 
	 * save the image to store it.
	 * </p>
	 *
	 * @param image The image which is needed to be added into ICO image.
	 */
	@Override
	public final void addPage(RasterImage image)
	{
		this.addPage(image, new IcoOptions());
	}		
	
	public final void addPage(Image page)
	{
		this.addPage(page, new IcoOptions());
	}

	/**
	 * Adds the page using initial image.
	 * <p>
	 * Please note that this method modifies the current multipage image and you need to 
	 * save the image to store it.
	 * </p>
	 *
	 * @param page The image which is needed to be added into ICO image.
	 * @param icoOptions Save options.
	 */
	public final void addPage(Image page, IcoOptions icoOptions)
	{
		super.verifyNotDisposed();

		if (page == null || icoOptions == null)
		{
			// When both are null, "page" is reported.
			String paramName = page == null ? "page" : "icoOptions";
			throw new ArgumentNullException(paramName);
		}

		// Same lock as getPagesInternal, so lazy loading and appending cannot interleave.
		synchronized (syncRoot)
		{
			// makes sure the initial entries are loaded into the page list first
			this.getPagesInternal();

			// Loading has to run first because it only happens on an empty list; appending before
			// it would leave the initial entries never decoded. The re-encoded result is stored,
			// not the given image.
			Image entry = IcoImageCodec.reencodeAsIco(page, icoOptions);
			entry.setContainer(this);
			pageList.addItem(entry);
		}
	}

	/**
	 * Removes the icon page by index from ICO image.
	 *
	 * @param index The index of page (entry).
	 */
	public final void removePage(int index)
	{
		super.verifyNotDisposed();

		if (index < 0 || index >= this.getPageCount())
		{
			throw new ArgumentOutOfRangeException("index", "Page index is out of range. Note that ICO image must contain at least single entry.");
		}

		// The page is disposed before it leaves the list; a page obtained earlier from getPages is
		// unusable afterwards.
		this.pageList.get_Item(index).dispose();
		this.pageList.removeAt(index);
	}

	@Override
	protected void saveData(Stream stream)
	{
		super.verifyNotDisposed();

		Dictionary<IcoDirectoryEntry, MemoryStream> entryStreams = IcoImageCodec.buildEntryStreams(this);
		saveEntries(stream, entryStreams);
	}

	@Override
	protected void updateDimensions(int newWidth, int newHeight)
	{

	}

	/**
	 * Verifies if the specified stream contains valid ICO file.
	 *
	 * @param streamContainer The stream to verify.
	 * @return Returns true if stream contains valid ICO image file data.
	 */
	public static boolean canLoad(StreamContainer streamContainer)
	{
		// Only the 6-byte header and the first directory entry are examined; the low byte of that
		// entry's reserved field must be zero.
		IcoHeader header = IcoHeader.read(streamContainer);

		IcoDirectoryEntry entry = IcoDirectoryEntry.read(streamContainer);

		return IcoHeader.isValid(header) && ((entry.getReserved() & 0x00FF) == 0);
	}

	protected static void write(OutputStream output, Dictionary<IcoDirectoryEntry, MemoryStream> entryStreams)
	{
		Stream stream = Stream.fromJava(output);
		saveEntries(stream, entryStreams);
	}

	/**
	 * Saves ICO image by the specified stream and entries (streams).
	 *
	 * @param stream The stream to save.
	 * @param entryStreams The entry streams.
	 */
	public static void saveEntries(Stream stream, Dictionary<IcoDirectoryEntry, MemoryStream> entryStreams)
	{
            // Checked before anything is written, so an interrupted save leaves the stream
            // untouched.
            IInterruptMonitor interruptMonitor =  InterruptMonitor.getThreadLocalInstance();
            if (com.aspose.imaging.internal.types.TypeHelper.is(interruptMonitor, IInterruptMonitor.class) && interruptMonitor.isInterrupted())
            {
                throw new OperationInterruptedException("The operation has been interrupted.");
            }
            
		// Rejected here because an empty set would give a header with no entries.
		if (entryStreams.size() == 0)
		{
			throw new ArgumentException("ICO image must contain at least a single image entry.", "entries");
		}

		// The file is always written from the start of the stream, whatever its current position.
		stream.setPosition(0);

		IcoHeader header = new IcoHeader(entryStreams.size());
		stream.write(header.toBytes(), 0, 6);

		// Runs after the 6-byte header and before the entries are serialized, so the written
		// 16-byte entries carry the updated offsets.
		IcoImageCodec.updateDataOffsets(entryStreams);
                
		// The directory goes out in key order and the data in value order, so the two orders must
		// correspond for each entry's offset to point at its own data.
		Iterator<IcoDirectoryEntry> iterator = entryStreams.getKeys().iterator();
                try
                {
                    while (iterator.hasNext())
                    {
                            IcoDirectoryEntry entry = iterator.next();
                            stream.write(entry.toBytes(), 0, 16);
                    }
                }
		finally
                {
                    if (com.aspose.imaging.internal.types.TypeHelper.implementsType(iterator, IDisposable.class))
                    {
                            ((IDisposable)iterator).dispose();
                    }
                }
		
		Iterator<MemoryStream> iterator2 = entryStreams.getValues().iterator();
		while (iterator2.hasNext())
		{
			MemoryStream entryStream = iterator2.next();

                        try
                        {
                            // Each entry stream is disposed after it is copied, even when the copy
                            // fails, so the same dictionary cannot be saved twice.
                            entryStream.writeTo(stream);
                        }
			finally 
                        { 
                            if (entryStream != null) 
                            {
                                entryStream.dispose();
                            } 
                        }
		}
	}

	private Image[] getPagesInternal()
	{
		synchronized (syncRoot)
		{
			List<Image> pages = this.pageList;
			
			// Pages are built from the entries only while the list is empty. The entries are then
			// cleared, so this runs at most once, and removing every page later does not bring
			// them back.
			if (pages.size() == 0 && this.getEntries() != null)
			{
				pages.addRange(IcoImageCodec.getPageImages(this));
				pages.forEach(new ValueSetter<Image>() {
					@Override
					public void invoke(Image i) { i.setContainer(IcoImage.this); }
				});
				this.entries = null;
			}

			// Returns a new array, so changing it does not add or remove pages.
			return pages.toArray(new Image[0]);
		}
	}
}
