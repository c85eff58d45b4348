/*
 * Loads a DjVu document from a stream into a multi-page raster image. Construction rejects empty
 * streams, checks the "AT&T" magic bytes and parses the stream into a root DjvuComponent. It then
 * builds DjvuPage objects from its component chunks and makes the first page active. Setting the
 * active page recomputes the previous and next neighbours, releases the caches of all other pages
 * and starts a low-priority daemon thread that preloads both neighbours. Navigation setters raise
 * PropertyChanged with the property name only when the value actually changes. The page table and
 * page header are found lazily among the root's children.
 */
package com.aspose.imaging.fileformats.djvu;

import com.aspose.imaging.Color;
import com.aspose.imaging.IColorPalette;
import com.aspose.imaging.Image;
import com.aspose.imaging.ImageResizeSettings;
import com.aspose.imaging.LoadOptions;
import com.aspose.imaging.RasterCachedMultipageImage;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.coreexceptions.imageformats.DjvuImageException;
import com.aspose.imaging.imagefilters.filteroptions.FilterOptionsBase;
import com.aspose.imaging.internal.Exceptions.NotImplementedException;
import com.aspose.imaging.internal.collections.ItemQueue;
import com.aspose.imaging.internal.common.ArrayHelper;
import com.aspose.imaging.internal.common.ChangeListener;
import com.aspose.imaging.internal.common.MathUtils;
import com.aspose.imaging.internal.common.StringFormatter;
import com.aspose.imaging.internal.djvuchunks.DjvuBookmarkChunk;
import com.aspose.imaging.internal.djvuchunks.DjvuChunk;
import com.aspose.imaging.internal.djvuchunks.DjvuComponent;
import com.aspose.imaging.internal.djvuchunks.DjvuHeaderChunk;
import com.aspose.imaging.internal.djvuchunks.DjvuMetadataChunk;
import com.aspose.imaging.internal.djvuchunks.DjvuPageTable;
import com.aspose.imaging.internal.djvudirectory.DjvuDirectoryEntry;
import com.aspose.imaging.internal.djvuheaders.DjvuHeaderInfo;
import com.aspose.imaging.internal.djvuids.DjvuChunkIds;
import com.aspose.imaging.internal.djvuinit.DefaultHeaderInfo;
import com.aspose.imaging.internal.djvuio.DjvuDataLoader;
import com.aspose.imaging.internal.djvuio.DjvuDataSource;
import com.aspose.imaging.internal.djvuio.DjvuLookup;
import com.aspose.imaging.internal.events.EventSource;
import com.aspose.imaging.internal.linq.Enumerable;
import com.aspose.imaging.internal.logging.Logger;
import com.aspose.imaging.internal.pixelloaders.CollectionHelper;
import com.aspose.imaging.internal.typing.TypeHelper;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.PropertyChangedEventArgs;
import com.aspose.imaging.system.collections.Generic.IGenericList;
import com.aspose.imaging.system.collections.Generic.List;
import com.aspose.imaging.system.io.Stream;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Iterator;

public final class DjvuImage extends RasterCachedMultipageImage
{

	/**
	 * Only ever set to 0, in loadStream; because the field already defaults to 0, that call raises
	 * no event.
	 */
	private int identifier;

	private DjvuComponent document;

	private DjvuPageTable pageTable;


	private DjvuHeaderInfo pageHeader;


	private DjvuPage[] pages;

	private DjvuPage activePage;

	private DjvuPage firstPage;

	private DjvuPage lastPage;

	private DjvuPage nextPage;

	private DjvuPage previousPage;

	private DjvuDataSource dataSource;

	private Stream stream;

	/**
	 * Replaced on every active-page change; releaseManagedResources only waits for the most recent
	 * thread.
	 */
	private Thread loaderThread;

	public final EventSource<PropertyChangedEventArgs> PropertyChanged = new EventSource<PropertyChangedEventArgs>();
	private final ChangeListener<PropertyChangedEventArgs> propertyChangedDispatcher = PropertyChanged.getDispatcher();

	public DjvuImage(InputStream stream) {
		this(Stream.fromJava(stream));
	}

	DjvuImage(Stream stream) {
		this(stream, null);
	}

	public DjvuImage(InputStream stream, LoadOptions loadOptions) {
		this(Stream.fromJava(stream), loadOptions);
	}

	/**
	 * streamPosition travels through a one-element array so the static onStreamSaving call can
	 * write an updated value back into the field.
	 */
	public DjvuImage(Stream stream, LoadOptions loadOptions) {
		loadStream(stream, loadOptions);
		long[] tempLong;
		tempLong = new long[]{streamPosition};
		Image.onStreamSaving(tempLong, stream);
		streamPosition = tempLong[0];
	}

	public int getIdentifier() {
		return identifier;
	}

	private void setIdentifier(int value) {
		if (identifier != value) {
			identifier = value;
			raisePropertyChanged("Identifier");
		}
	}

	@Override
	public int getPageCount() {
		return pages.length;
	}

	@Override
	public Image[] getPages() {
		// Returns the internal array itself and, unlike getDjvuPages, skips the disposal check.
		return pages;
	}

	public DjvuPage[] getDjvuPages() {
		verifyNotDisposed();
		return this.pages;
	}

	private void setPages(DjvuPage[] value) {
		// The comparison is by reference, so an event fires only when a different array instance
		// is stored.
		if (getPages() != value) {
			this.pages = value;
			raisePropertyChanged("Pages");
		}
	}

	@Override
	public Image getActiveImage() {
		return this.activePage;
	}

	public DjvuPage getActivePage() {
		verifyNotDisposed();
		if (activePage == null) {
			throw new DjvuImageException("There is no active page selected.");
		}

		return this.activePage;
	}

	public void setActivePage(DjvuPage value) {
		verifyNotDisposed();
		// A null value, or the page that is already active, is ignored without error. A page whose
		// container is null is accepted. Neighbours are updated before the loader starts, because
		// the loader thread reads getPreviousPage and getNextPage.
		if (value != null && activePage != value) {
			if (value.getContainer() != this && value.getContainer() != null) {
				throw new DjvuImageException("The active page cannot be set as it belongs to another image.");
			}

			activePage = value;
			updatePageNeighbours();
			startBackgroundLoader();

			raisePropertyChanged("ActivePage");
		}
	}

	public DjvuPage getFirstPage() {
		verifyNotDisposed();
		if (firstPage == null) {
			throw new DjvuImageException("The first page can not be found");
		}

		return this.firstPage;
	}

	private void setFirstPage(DjvuPage value) {
		if (firstPage != value) {
			firstPage = value;
			raisePropertyChanged("FirstPage");
		}
	}

	public DjvuPage getLastPage() {
		verifyNotDisposed();
		if (lastPage == null) {
			throw new DjvuImageException("The last page can not be found");
		}

		return this.lastPage;
	}

	private void setLastPage(DjvuPage value) {
		if (lastPage != value) {
			lastPage = value;
			raisePropertyChanged("LastPage");
		}
	}

	public DjvuPage getNextPage() {
		verifyNotDisposed();
		if (nextPage == null) {
			throw new DjvuImageException("The next page can not be found");
		}

		return nextPage;
	}

	private void setNextPage(DjvuPage value) {
		if (nextPage != value) {
			nextPage = value;
			raisePropertyChanged("NextPage");
		}
	}

	public DjvuPage getPreviousPage() {
		verifyNotDisposed();
		if (this.previousPage == null) {
			throw new DjvuImageException("The previous page can not be found");
		}

		return previousPage;
	}

	private void setPreviousPage(DjvuPage value) {
		if (previousPage != value) {
			previousPage = value;
			raisePropertyChanged("PreviousPage");
		}
	}

	public DjvuComponent getDocument() {
		return document;
	}



	public DjvuPageTable getPageTable() {
		// A null lookup result is not cached, so a document without a page table repeats the
		// search on every call.
		if (pageTable == null) {
			pageTable = (DjvuPageTable)DjvuLookup.findChunk(ArrayHelper.toList(document.getChildren()), DjvuChunkIds.PAGE_TABLE.intValue(), (DjvuChunk e1) ->
				{
					return e1.getId() == DjvuChunkIds.PAGE_TABLE.intValue();
				}
			);
		}

		return pageTable;
	}

	public DjvuHeaderInfo getPageHeader() {
		// The found chunk is cast to DjvuHeaderChunk; as with the page table, a missing header is
		// searched for again on each call.
		if (pageHeader == null) {
			pageHeader = (DjvuHeaderChunk)DjvuLookup.findChunk(ArrayHelper.toList(document.getChildren()), DjvuChunkIds.PAGE_HEADER.intValue(), (DjvuChunk e1) ->
				{
					return e1.getId() == DjvuChunkIds.PAGE_HEADER.intValue();
				}
			);
		}

		return pageHeader;
	}

	private void setPageHeader(DjvuHeaderInfo value) {
		// The comparison calls getPageHeader, which may trigger the lazy lookup first; unlike the
		// other setters, no event is raised here.
		if (getPageHeader() != value) {
			pageHeader = value;
		}
	}

	public Stream getStream() {
		return stream;
	}

	@Override
	public long getFileFormat() {
		return 1024L;
	}

	@Override
	public boolean hasAlpha() {
		return super.hasAlpha();
	}

	public static DjvuImage loadDocument(InputStream stream) {
		return loadDocumentFromStream(Stream.fromJava(stream));
	}

	public static DjvuImage loadDocumentFromStream(Stream stream) {
		return loadDocumentFromStreamWithOptions(stream, null);
	}

	public static DjvuImage loadDocument(InputStream stream, LoadOptions loadOptions) {
		return loadDocumentFromStreamWithOptions(Stream.fromJava(stream), loadOptions);
	}

	public static DjvuImage loadDocumentFromStreamWithOptions(Stream stream, LoadOptions loadOptions) {
		return new DjvuImage(stream, loadOptions);
	}

	@Override
	protected void updateDimensions(int width, int height) {
	}


	public static boolean isValidHeader(StreamContainer container, boolean throwExceptionIfInvalid) {
		// Four bytes are read from position 0 under the container's sync root, so other users of
		// the stream cannot move it mid-read; the position is not restored afterwards.
		byte[] buffer = new byte[4];
		Stream writeStream = container.getInternalStream();
		Object tempObject = container.getSyncRoot();
		synchronized (tempObject) {
			writeStream.setPosition(0);
			writeStream.read(buffer, 0, 4);
		}
		// Masking with 0xFF turns each signed byte into its 0–255 value before it is compared with
		// the ASCII characters.
		boolean isHeaderValid = ((buffer[0]) & 0xFF)  == 'A'
			&& ((buffer[1]) & 0xFF)  == 'T'
			&& ((buffer[2]) & 0xFF)  == '&'
			&& ((buffer[3]) & 0xFF)  == 'T';
		if (!isHeaderValid && throwExceptionIfInvalid) {
			throw new com.aspose.imaging.internal.Exceptions.Exception("File header is invalid");
		}

		return isHeaderValid;
	}

	public <TItem extends DjvuChunk> TItem findItem(Class<TItem> clazz, String name) {
		// Returns null when there is no page table, when no directory entry has the given name, or
		// when no child chunk matches.
		DjvuPageTable pageTable = getPageTable();
		if (pageTable == null) {
			return null;
		}

		{
			// The named entry's offset is matched against chunk offsets further down;
			// StringFormatter.areEqual compares the names.
			DjvuDirectoryEntry[] matchingEntry = new DjvuDirectoryEntry[]{DjvuLookup.findFirst(ArrayHelper.toList(pageTable.getEntries()), (DjvuDirectoryEntry a1) ->
				{
					return StringFormatter.areEqual(a1.getName(), name);
				}
			)};
			if (matchingEntry[0] == null) {
				return null;
			}
			// Only root children of the requested class are candidates; the cast to TItem at the
			// end is unchecked.
			DjvuChunk[] items = document.getChildrenOfType(clazz);

			DjvuChunk itemFound;
			itemFound = null;
			if (items.length > 0) {
				itemFound = DjvuLookup.selectById(Enumerable.from(DjvuChunk.class, ArrayHelper.toList(items)).where((DjvuChunk item) ->
					{

						{
							// matchingEntry[0] is not null here, because a missing entry
							// returns null earlier.
							return item.getOffset() - 8L == matchingEntry[0].getOffset();
						}
					}
				).toArray(DjvuChunk.class), DjvuChunkIds.PAGE_TABLE);
			}

			return (TItem)itemFound;
		}
	}

	@Override
	public void rotate(float angle, boolean resizeProportionally, Color backgroundColor) {
		// The colour is passed as a Clone() of the argument; crop and filter do the same with
		// their rectangles.
		super.rotate(angle, resizeProportionally, backgroundColor.Clone());
	}

	@Override
	public void resize(int newWidth, int newHeight, int method) {
		super.resize(newWidth, newHeight, method);
	}

	@Override
	public void resizeWidthProportionally(int newWidth, int method) {
		super.resizeWidthProportionally(newWidth, method);
	}

	@Override
	public void resizeHeightProportionally(int newHeight, int method) {
		super.resizeHeightProportionally(newHeight, method);
	}

	@Override
	public void rotateFlip(int rotateFlipType) {
		super.rotateFlip(rotateFlipType);
	}

	@Override
	public void dither(int ditheringMethod, int bitsPerPixel, IColorPalette palette) {
		super.dither(ditheringMethod, bitsPerPixel, palette);
	}

	@Override
	public void crop(Rectangle rectangle) {
		super.crop(rectangle.Clone());
	}

	@Override
	public void crop(int left, int right, int top, int bottom) {
		super.crop(left, right, top, bottom);
	}

	@Override
	public void binarizeFixed(byte threshold) {
		super.binarizeFixed(threshold);
	}

	@Override
	public void binarizeOtsu() {
		super.binarizeOtsu();
	}

	@Override
	public void binarizeBradley(double brightnessDifference, int windowSize) {
		super.binarizeBradley(brightnessDifference, windowSize);
	}

	@Override
	public void grayscale() {
		super.grayscale();
	}

	@Override
	public void adjustGamma(float gamma) {
		super.adjustGamma(gamma);
	}

	@Override
	public void adjustGamma(float gammaRed, float gammaGreen, float gammaBlue) {
		super.adjustGamma(gammaRed, gammaGreen, gammaBlue);
	}

	@Override
	public void adjustBrightness(int brightness) {
		super.adjustBrightness(brightness);
	}

	@Override
	public void adjustContrast(float contrast) {
		super.adjustContrast(contrast);
	}

	@Override
	public void filter(Rectangle rectangle, FilterOptionsBase options) {
		super.filter(rectangle.Clone(), options);
	}

	@Override
	public void resize(int newWidth, int newHeight, ImageResizeSettings settings) {
		super.resize(newWidth, newHeight, settings);
	}

	@Override
	public void cacheData() {
		super.cacheData();
	}

	@Override
	protected void saveData(Stream stream) {
		throw new NotImplementedException();
	}

	@Override
	protected void savePixelsInternal(Rectangle rectangle, int[] pixels) {
		throw new NotImplementedException();
	}


	@Override
	protected boolean doUseRecursion(int indexFromLayer) {
		// Recursion is requested for every layer index.
		return true;
	}


	@Override
	protected void releaseManagedResources() {
		// The loader thread is stopped before the pages are closed, because it calls loadCache on
		// neighbour pages. The thread is interrupted only while RUNNABLE, but join waits in every
		// state, and an InterruptedException ends the wait silently. The finally block runs the
		// base release even if closing a page throws.
		verifyNotDisposed();

		try {
			if (loaderThread != null) {
				try {
					if (loaderThread.getState() == Thread.State.RUNNABLE) {
						loaderThread.interrupt();
					}

					loaderThread.join();
				} catch (InterruptedException e1) {
				}
			}

			for (DjvuPage page : this.pages) {
				page.close();
			}

			this.pages = null;
			firstPage = null;
			lastPage = null;
			nextPage = null;
			previousPage = null;
			activePage = null;
		} finally {
			super.releaseManagedResources();
		}
	}

	private void initializeFromSource(DjvuDataSource dataSource) {
		// Validation throws before any parsing. createDecoder must come before buildPages and
		// getPageHeader, since both read document.
		DjvuImage.isValidHeader(new StreamContainer(dataSource.getStream()), true);
		createDecoder(dataSource);
		buildPages();

		if (getPageHeader() == null) {
			// When the document has no header chunk, a DefaultHeaderInfo built for this image
			// takes its place.
			DefaultHeaderInfo initializer = new DefaultHeaderInfo(this);
			setPageHeader(initializer);
		}

		DjvuPage[] pages = getDjvuPages();

		IGenericList<DjvuPage> pageList = ArrayHelper.toList(pages);
		// With zero pages firstOrDefault yields null, which setActivePage ignores, so the
		// getActivePage fallbacks on the next lines throw DjvuImageException. With pages, this
		// call also starts the background loader during construction.
		setActivePage(Enumerable.from(DjvuPage.class, pageList).firstOrDefault());
		setLastPage(pages.length > 0 ? Enumerable.from(DjvuPage.class, pageList).last() : getActivePage());
		setFirstPage(pages.length > 0 ? Enumerable.from(DjvuPage.class, pageList).first() : getActivePage());
	}

	private void buildPages() {
		// Page ordinals start at 1 and increase in the order pages are added.
		ItemQueue<DjvuDirectoryEntry> pageNavigator = null;
		ItemQueue<DjvuBookmarkChunk> bookmarkNavigator = new ItemQueue<DjvuBookmarkChunk>(ArrayHelper.toList(this.document.getChildrenOfType(DjvuBookmarkChunk.class)));
		DjvuMetadataChunk[] metadataEntries = (DjvuMetadataChunk[])this.document.getChildrenOfType(DjvuMetadataChunk.class);

		List<DjvuPage> list = new List<DjvuPage>();
		int currentPageOrdinal = 1;
		DjvuChunk[] items = this.document.getChildren();
		// When the first child's type name is "DJVU", the first component child becomes page 1
		// with no directory entry; bookmarks and metadata are re-read after assignItems. Otherwise
		// the queue holds those page-table entries that report isPage.
		if (items.length > 0 && "DJVU".equals(items[0].getTypeName())) {
			for (DjvuChunk item : items) {
				if (TypeHelper.isOfType(item, DjvuComponent.class)) {
					DjvuComponent component = (DjvuComponent)item;
					component.assignItems(items);

					bookmarkNavigator = new ItemQueue<DjvuBookmarkChunk>(ArrayHelper.toList(this.document.getChildrenOfType(DjvuBookmarkChunk.class)));
					metadataEntries = (DjvuMetadataChunk[])this.document.getChildrenOfType(DjvuMetadataChunk.class);
					DjvuBookmarkChunk bookmark = CollectionHelper.count(bookmarkNavigator) > 0 ? bookmarkNavigator.dequeue() : null;

					list.addItem(new DjvuPage(currentPageOrdinal++, this, null, bookmark, metadataEntries, component));
					break;
				}
			}
		} else {
			pageNavigator = new ItemQueue<DjvuDirectoryEntry>(Enumerable.from(DjvuDirectoryEntry.class,
					ArrayHelper.toList(getPageTable().getEntries()))
					.where((DjvuDirectoryEntry itm) ->
						itm.isPage()
					)
			);
		}

		// Every component with a PAGE child consumes the next directory entry and bookmark, in
		// document order. In the "DJVU" layout no queue exists, so such a component throws "Null
		// page headers".
		for (DjvuChunk item : items) {
			if (TypeHelper.isOfType(item, DjvuComponent.class)) {
				DjvuComponent dirmComponent = (DjvuComponent)item;
				boolean hasChunk = Enumerable.from(DjvuChunk.class,
					ArrayHelper.toList(dirmComponent.getChildren()))
					.any((DjvuChunk itm) ->
						itm.getId() == DjvuChunkIds.PAGE.intValue()
					);

				{
					if (hasChunk) {
						if (pageNavigator == null) {
							throw new DjvuImageException("Null page headers");
						}

						// Exhausted queues yield null; for example, three page components with two
						// bookmarks leave the third page without a bookmark.
						DjvuDirectoryEntry pageHeader = pageNavigator.size() > 0 ? pageNavigator.dequeue() : null;
						DjvuBookmarkChunk bookmark = bookmarkNavigator.size() > 0 ? bookmarkNavigator.dequeue() : null;

						list.addItem(new DjvuPage(currentPageOrdinal++, this, pageHeader, bookmark, metadataEntries, dirmComponent));
					}
				}
			}
		}

		setPages(list.toArray(new DjvuPage[0]));
	}

	private void createDecoder(DjvuDataSource dataSource) {
		document = new DjvuComponent(dataSource, null, this);
	}

	private void startBackgroundLoader() {
		// Every page except the active one drops its cache. The iterator is disposed afterwards
		// when it implements IDisposable.
		Iterator iterator = Enumerable.from(DjvuPage.class, ArrayHelper.toList(getDjvuPages())).where((DjvuPage p) ->
						p != getActivePage()).iterator();
		try {
			while (iterator.hasNext()) {
				((DjvuPage) iterator.next()).releaseCache();
			}
		} finally {
			if (TypeHelper.implementsType(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}

		loaderThread = new Thread(new BackgroundPageLoader(this));
		// A minimum-priority daemon thread never keeps the JVM alive. A new thread is started on
		// each call, without stopping earlier ones.
		loaderThread.setPriority(Thread.MIN_PRIORITY);
		loaderThread.setDaemon(true);
		loaderThread.start();
	}

	private void updatePageNeighbours() {
		Image[] pages = getPages();
		if (pages == null) {
			return;
		}

		for (int i = 0; i < pages.length; i++) {
			if (this.pages[i] != getActivePage()) {
				continue;
			}

			// Indices are clamped at both ends, so the first page is its own previous page and the
			// last page is its own next page. For example, with 3 pages and the active page at
			// index 2, previous is 1 and next is min(3, 2) = 2. If the active page is not in the
			// array, both neighbours keep their old values.
			int previousIndex = MathUtils.max(i - 1, 0);
			int nextIndex = MathUtils.min(i + 1, pages.length - 1);
			setPreviousPage(this.pages[previousIndex]);
			setNextPage(this.pages[nextIndex]);
			break;
		}
	}

	private void raisePropertyChanged(String propertyName) {
		// A local copy of the dispatcher is checked for null and then invoked.
		ChangeListener<PropertyChangedEventArgs> dispatcher = this.propertyChangedDispatcher;
		if (dispatcher != null)
			dispatcher.invoke(this, new PropertyChangedEventArgs(propertyName));
	}

	private void loadStream(Stream stream, LoadOptions loadOptions) {
		// An empty stream is rejected before any state is touched.
		if (stream.getLength() == 0) {
			throw new DjvuImageException("Stream is empty");
		}

		setIdentifier(0);
		this.dataSource = new DjvuDataSource(stream);
		this.stream = stream;
		// Load settings and the data loader are set up before initializeFromSource builds the
		// pages.
		applyLoadOptions(loadOptions);
		initializeFromSource(this.dataSource);
	}

	private void applyLoadOptions(LoadOptions loadOptions) {
		if (loadOptions != null) {
			applyLoadSettings(loadOptions.getLoadSettings());
		}

		// A DjvuDataLoader is installed whether or not options were given.
		setDataLoader(new DjvuDataLoader(this));
	}

	private static final class BackgroundPageLoader implements Runnable {
		/**
		 * A weak reference keeps a pending thread from holding the image alive; the run method
		 * exits early if the image was collected or disposed.
		 */
		private final WeakReference<DjvuImage> imageRef;

		public BackgroundPageLoader(DjvuImage image) {
			this.imageRef = new WeakReference<DjvuImage>(image);
		}

		@Override
		public void run() {
			try {
				DjvuImage image = this.imageRef.get();
				if (image == null || image.getDisposed()) {
					return;
				}

				// The getters throw when a neighbour is null; any Throwable is logged and ends the
				// thread, so a failure on the previous page skips the next page.
				image.getPreviousPage().loadCache();
				image.getNextPage().loadCache();
			} catch (Throwable e) {
				Logger.logError("Error updating the background image!");
				Logger.logException(e);
			}
		}
	}
}
