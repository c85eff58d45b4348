package com.aspose.imaging;

import com.aspose.imaging.coreexceptions.FrameworkException;
import com.aspose.imaging.coreexceptions.ImageCreateException;
import com.aspose.imaging.coreexceptions.ImageException;
import com.aspose.imaging.coreexceptions.ImageLoadException;
import com.aspose.imaging.coreexceptions.ImageSaveException;
import com.aspose.imaging.coreexceptions.OperationInterruptedException;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.aspose.imaging.internal.pixelloaders.SaveOptionsResolver;
import com.aspose.imaging.internal.pixelloaders.ImageLease;
import com.aspose.imaging.internal.pixelloaders.MultipageImage;
import com.aspose.imaging.internal.pixelloaders.BoundingBox;
import com.aspose.imaging.internal.pixelloaders.SharedStreamManager;
import com.aspose.imaging.internal.pixelloaders.StreamSavingHandler;
import com.aspose.imaging.internal.pixelloaders.AfterCreateHandler;
import com.aspose.imaging.internal.memory.BufferSettingsFactory;
import com.aspose.imaging.internal.memory.MemoryManager;
import com.aspose.imaging.internal.contracts.LimitedResource;
import com.aspose.imaging.internal.contracts.ProgressHandler;
import com.aspose.imaging.internal.cache.ImageCache;
import com.aspose.imaging.internal.cache.CacheRegistry;
import com.aspose.imaging.internal.fontsupport.TempFontCache;
import com.aspose.imaging.internal.conversion.Converter;
import com.aspose.imaging.internal.lang.TypeInfo;
import com.aspose.imaging.internal.lang.StringFormatter;
import com.aspose.imaging.internal.lang.MathUtils;
import com.aspose.imaging.internal.diagnostics.Preconditions;
import com.aspose.imaging.internal.helpers.TypeHelper;
import com.aspose.imaging.internal.io.FileHelper;
import com.aspose.imaging.multithreading.InterruptMonitor;
import com.aspose.imaging.progressmanagement.EventType;
import com.aspose.imaging.progressmanagement.ProgressEventHandlerInfo;
import com.aspose.imaging.sources.StreamSource;
import com.aspose.imaging.system.Event;
import com.aspose.imaging.system.io.FileStream;
import com.aspose.imaging.system.io.Stream;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicReference;

/// <summary>
/// Provides methods to load, create, manipulate, and save images of the supported file formats.
/// </summary>
public abstract class Image extends DataStreamSupporter implements IObjectWithBounds, LimitedResource, ProgressHandler {
    static StreamSavingHandler streamSavingHandler;
    /// <summary>
    /// This event occurs when an image has been loaded from a stream.
    /// </summary>
    public static final Event<StreamSavingHandler> streamSavingEvent = new Event<StreamSavingHandler>() {
        {
            // The dispatcher is created when the event's initializer runs, so onStreamSaving does
            // nothing until the event class instance exists.
            streamSavingHandler = new StreamSavingEventDispatcher(this);
        }
    };

    /**
     * The event can replace the reported data size through newDataSize[0].
     */
    protected static void onStreamSaving(long[] newDataSize, Stream streamToSave) {
        if (streamSavingHandler != null) streamSavingHandler.invoke(newDataSize, streamToSave);
    }


    static AfterCreateHandler afterCreateHandler;
    /// <summary>
    /// This event occurs when <see cref="Image.create(ImageOptionsBase, int, int)" /> is called
    /// </summary>
    public static final Event<AfterCreateHandler> afterCreateEvent = new Event<AfterCreateHandler>() {
        {
            // The create dispatcher is wired when the event instance is built, in the same way as
            // the stream event.
            afterCreateHandler = new AfterCreateEventDispatcher(this);
        }
    };

    protected static void doAfterCreate(long[] newDataSize, long imageArea) {
        if (afterCreateHandler != null) afterCreateHandler.invoke(newDataSize, imageArea);
    }

    /**
     * A weak reference, so a child image does not keep its container alive.
     */
    private WeakReference<Image> containerReference = new WeakReference<Image>(null);
    private IColorPalette palette;

    private Object tag;
    private boolean loading = false;
    private boolean autoAdjustPalette;
    private InterruptMonitor interruptMonitor;
    /**
     * Null means the image has no settings of its own and uses MemoryManager.root.
     */
    private final AtomicReference<MemoryManager> bufferSettingsRef = new AtomicReference<MemoryManager>(null);
    private ProgressEventHandlerInfo progressInfo;
    private ImageCache cache;
    private boolean backgroundColorSet = false;
    /**
     * This instance is final and is only ever overwritten in place, so references handed out by
     * getBackgroundColor reflect later changes.
     */
    private final Color backgroundColorValue = Color.getWhite();

    protected StreamContainer sourceContainer;
    private TempFontCache extraData;
    /// <summary>
    /// The message of the exception thrown when an image cannot be opened.
    /// </summary>
    private static final String cannotOpenMessage = "Cannot open an image. The image file format may be not supported at the moment.";
    private boolean disposeOnReplace;

    protected Image() { }

    protected Image(IColorPalette palette) {
        this.palette = palette;
    }

    public static boolean canLoad(String filePath) {
        return canLoad(filePath, null);
    }

    public static boolean canLoad(String filePath, LoadOptions loadOptions) {
        synchronized (SyncOperation) {
            FileStream fs = FileHelper.open(filePath, 3, 3, 3);
            try {
                return canLoadStreamWithOptions(fs, loadOptions);
            } finally {
                fs.dispose();
            }
        }
    }

    /// <summary>
    /// Checks whether the subsystem can load the stream.
    /// </summary>
    /// <param name="inputStream">The source stream.</param>
    /// <returns>True if stream can be loaded; otherwise false.</returns>
    public static boolean canLoad(InputStream inputStream) {
        return canLoadStream(Stream.fromJava(inputStream));
    }

    /// <summary>
    /// Checks whether the subsystem can load the stream.
    /// </summary>
    /// <param name="stream">The source stream.</param>
    /// <returns>True if stream can be loaded; otherwise false.</returns>
    public static boolean canLoadStream(Stream stream) {
        return canLoadStreamWithOptions(stream, null);
    }

    /// <summary>
    /// Checks whether the subsystem can load the stream.
    /// </summary>
    /// <param name="inputStream">The source stream.</param>
    /// <param name="loadOptions">Load options.</param>
    /// <returns>True if stream can be loaded; otherwise false.</returns>
    public static boolean canLoad(InputStream inputStream, LoadOptions loadOptions) {
        return canLoadStreamWithOptions(Stream.fromJava(inputStream), loadOptions);
    }

    /// <summary>
    /// Determines whether this instance can load the specified stream with load options.
    /// </summary>
    /// <param name="stream">The stream.</param>
    /// <param name="loadOptions">The load options.</param>
    /// <returns>
    /// <c>true</c> if this instance can load the specified stream with load options; othrwise, <c>false</c>.
    /// </returns>
    public static boolean canLoadStreamWithOptions(Stream stream, final LoadOptions loadOptions) {
        // The stream is acquired from the shared manager and always released, even when no loader
        // descriptor matches.
        BoundingBox hbb = SharedStreamManager.getInstance().acquire(stream);
        try {
            return ImageLoadersRegistry.getLoaderDescriptor(hbb, loadOptions) != null;
        } finally {
            SharedStreamManager.getInstance().release(hbb);
        }
    }

    /// <summary>
    /// Creates a new image by using specified image options. See <see cref="ImageOptionsBase"/> for known derivatives.
    /// </summary>
    /// <param name="imageOptions">The image options.</param>
    /// <param name="width">Image width.</param>
    /// <param name="height">Image height.</param>
    /// <returns>New <see cref="Image"/> instance.</returns>
    public static Image create(ImageOptionsBase imageOptions, int width, int height) {
        if (imageOptions == null) {
            throw new ArgumentNullException("imageOptions");
        } else if (imageOptions.getSource() == null) {
            throw new ArgumentNullException("imageOptions", "Please specify source for the image creation.");
        } else if (width <= 0) {
            throw new ArgumentOutOfRangeException("width", "Expected positive width value.");
        } else if (height <= 0) {
            throw new ArgumentOutOfRangeException("height", "Expected positive height value.");
        }

        return createImage(imageOptions, width, height);
    }

    /// <summary>
    /// Creates a new multipage image by using array of pages.
    /// </summary>
    /// <param name="pages"><see cref="Image"/> instances array.</param>
    /// <returns>New <see cref="Image"/> instance.</returns>
    public static Image create(Image[] pages) {
        return new MultipageImage(pages, false);
    }

    /// <summary>
    /// Creates a new multipage image by using array of pages.
    /// </summary>
    /// <param name="pages"><see cref="Image"/> instances.</param>
    /// <param name="cacheData">The cache flag passed to the multipage image.</param>
    /// <returns>New <see cref="Image"/> instance.</returns>
    public static Image create(Image[] pages, boolean cacheData) {
        return new MultipageImage(pages, cacheData);
    }

    //region ReadonlyProperties

    /// <summary>
    /// Gets a width of source image.
    /// </summary>
    @Override
    public abstract int getWidth();


    /// <summary>
    /// Gets the container image as it is set through <see cref="setContainer(Image)"/>.
    /// </summary>
    public Image getContainer() {
        return containerReference.get();
    }

    /// <summary>
    /// Gets a height of source image.
    /// </summary>
    @Override
    public abstract int getHeight();

    public static long getFileFormat(String fileName) {
        FileStream stream = FileHelper.open(fileName, 3, 1, 1);
        // Releasing the reference by hand disposes the box only when the count reaches 0. The file
        // stream opened here is always closed.
        BoundingBox hbb = SharedStreamManager.getInstance().acquire(stream);
        try {
            return getFileFormatFromStream(hbb);
        } finally {
            hbb.decrementReferences();
            if (hbb.getReferenceCount() <= 0) {
                hbb.dispose();
            }
            stream.close();
        }
    }

    public long getFileFormat() {
        return 0L;
    }

    /// <summary>
    /// Gets the bits per pixel.
    /// </summary>
    public abstract int getBitsPerPixel();

    /// <summary>
    /// Gets image size.
    /// </summary>
    @Override
    public Size getSize() {
        verifyNotDisposed();
        return new Size(getWidth(), getHeight());
    }

    /// <summary>
    /// Gets image bounds.
    /// </summary>
    @Override
    public Rectangle getBounds() {
        verifyNotDisposed();
        return new Rectangle(Point.getEmpty(), getSize());
    }

    /// <summary>
    /// Gets image palette.
    /// </summary>
    public IColorPalette getPalette() {
        return palette;
    }

    /// <summary>
    /// Sets palette of image.
    /// </summary>
    /// <param name="value">The palette.</param>
    public void setPalette(IColorPalette value) {
        if (palette != value) {
            IColorPalette oldValue = palette;
            onPaletteChanging(oldValue, value);
            palette = value;
            onPaletteChanged(oldValue, value);
        }
    }

    /// <summary>
    /// Gets an Intended use of palette.
    /// </summary>
    public boolean isUsePalette() {
        return false;
    }

    /// <summary>
    /// If its specified than specified interrupt monitor's catch conditions will be checked by loader during loading.
    /// </summary>
    public InterruptMonitor getInterruptMonitor() {
        return interruptMonitor;
    }

    public void setInterruptMonitor(InterruptMonitor value) {
        interruptMonitor = value;
    }

    /// <summary>
    /// Gets the memory limit of the buffer settings used by this image.
    /// </summary>
    public final int getBufferSizeHint() {
        return getBufferSettings().getMemoryLimit();
    }

    public final void setBufferSizeHint(int value) {
        MemoryManager bufferSettings = getBufferSettings();
        // The shared root manager is never given a per-image limit, so the hint is ignored until
        // the image has settings of its own.
        if (!TypeInfo.areEqual(bufferSettings, MemoryManager.root)) {
            bufferSettings.setMemoryLimit(value);
        }
    }

    /// <summary>
    /// If it is <c>true</c> images will automatically try to adjust palette datas
    /// for depending pixel values after namual or automatic palette.
    /// </summary>
    public boolean isAutoAdjustPalette() {
        return autoAdjustPalette;
    }

    public void setAutoAdjustPalette(boolean value) {
        autoAdjustPalette = value;
    }

    /// <summary>
    /// Gets a value indicating whether this instance has background color.
    /// </summary>
    public boolean hasBackgroundColor() {
        return backgroundColorSet;
    }

    /// <summary>
    /// Gets the color of the background.
    /// </summary>
    public Color getBackgroundColor() {
        return backgroundColorValue;
    }

    /// <summary>
    /// Sets a value indicating whether this instance has background color.
    /// </summary>
    public void setBackgroundColor(boolean value) {
        backgroundColorSet = value;
    }

    /// <summary>
    /// Sets the color of the background.
    /// </summary>
    public void setBackgroundColor(Color value) {
        // The color is copied into the existing instance. The given value is never kept.
        value.CloneTo(this.backgroundColorValue);
    }

    /// <summary>
    /// Internal loading flag; it is cleared once loading completes.
    /// </summary>
    public boolean isLoading() {
        return loading;
    }

    public void setLoading(final boolean value) {
        this.loading = value;
    }

    public final TempFontCache getExtraData() {
        // Created lazily on first access and disposed on release only if it was ever created.
        if (extraData == null) {
            extraData = new TempFontCache();
        }
        return extraData;
    }

    public MemoryManager getBufferSettings() {
        MemoryManager bufferSettings = bufferSettingsRef.get();
        // Never returns null. It falls back to the shared root manager.
        return bufferSettings != null ? bufferSettings : MemoryManager.root;
    }

    /// <summary>
    /// Tests whether the memory of this instance is limited.
    /// </summary>
    @Override
    public boolean isMemoryLimited() {
        return getBufferSettings().isLimited();
    }

    /// <summary>
    /// Gets the progress event handler.
    /// </summary>
    @Override
    @com.aspose.imaging.internal.helpers.Exported
    public final ProgressEventHandler getProgressEventHandler() {
        // Progress exists only after a load, create or export that was given a handler.
        return this.progressInfo == null ? null : this.progressInfo.getHandler();
    }

    /// <summary>
    /// Gets the progress event handler information.
    /// </summary>
    @Override
    @com.aspose.imaging.internal.helpers.Exported
    public final ProgressEventHandlerInfo getProgressEventHandlerInfo() {
        return this.progressInfo;
    }

    /// <summary>
    /// Determines whether the image can be saved using the specified options.
    /// </summary>
    public boolean canSave(final ImageOptionsBase optionsBase) {
        // Options must be non-null. Support is decided by the first exporter registered for them.
        if (optionsBase == null) {
            throw new ArgumentNullException("options");
        }
        verifyNotDisposed();
        return ImageExportersRegistry.getFirstSupportedDescriptor(this, optionsBase) != null;
    }

    /// <summary>
    /// Resizes the image to a specified width and height.
    /// </summary>
    /// <param name="width">The width.</param>
    /// <param name="height">The height.</param>
    public void resize(int width, int height) {
        // Resizes under the image lock and always ends the operation, even if the resize throws.
        synchronized (syncObject) {
            try {
                beginOperation(true);
                resize(width, height, 7);
            } finally {
                endOperation(true);
            }
        }
    }

    /// <summary>
    /// Resizes the image to a specified width and height using the specified resize method.
    /// </summary>
    /// <param name="width">The width.</param>
    /// <param name="height">The height.</param>
    /// <param name="resizeType">Type of the re size.</param>
    public abstract void resize(int width, int height, int resizeType);

    /// <summary>
    /// Resizes the image to the specified width and height using the specified resize settings.
    /// </summary>
    /// <param name="width">The width.</param>
    /// <param name="height">The height.</param>
    /// <param name="resizeSettings">The resize settings.</param>
    public abstract void resize(int width, int height, ImageResizeSettings resizeSettings);

    /// <summary>
    /// Gets default options, used as a base for save. Used when saving option is not specified explicitly
    /// </summary>
    /// <param name="defaultOptionsArgs">Save options arguments</param>
    /// <returns>The default options</returns>
    public ImageOptionsBase getDefaultOptions(Object[] defaultOptionsArgs) {
        return null;
    }

    /// <summary>
    /// Gets original options, used as a base for save. Used when saving option is not specified explicitly
    /// </summary>
    /// <returns>The original options</returns>
    public ImageOptionsBase getOriginalOptions() {
        return null;
    }

    /// <summary>
    /// Resizes the width of the image proportionally.
    /// </summary>
    /// <param name="newWidth">The new width.</param>
    public void resizeWidthProportionally(int newWidth) {
        synchronized (syncObject) {
            // The recursion flag decides how begin and end treat this resize. The base class
            // always answers false.
            boolean useRecursion = doUseRecursion(ImageOperation.ResizeWidthProportionally);
            try {
                beginOperation(useRecursion);
                resizeWidthProportionally(newWidth, 7);
            } finally {
                endOperation(useRecursion);
            }
        }
    }

    /// <summary>
    /// Resizes the height of the image proportionally.
    /// </summary>
    /// <param name="newHeight">The new height.</param>
    public void resizeHeightProportionally(int newHeight) {
        synchronized (syncObject) {
            boolean useRecursion = doUseRecursion(ImageOperation.ResizeHeightProportionally);
            try {
                beginOperation(useRecursion);
                resizeHeightProportionally(newHeight, 7);
            } finally {
                endOperation(useRecursion);
            }
        }
    }

    /// <summary>
    /// Resizes the width of the image proportionally using the specified resize method.
    /// </summary>
    /// <param name="newWidth">The new width.</param>
    /// <param name="resizeType">Type of the re size.</param>
    public void resizeWidthProportionally(int newWidth, int resizeType) {
        // The height is derived from the current size before resizing, which keeps the aspect
        // ratio.
        resize(newWidth, getProportionalHeight(getWidth(), getHeight(), newWidth), resizeType);
    }

    /// <summary>
    /// Resizes the height of the image proportionally using the specified resize method.
    /// </summary>
    /// <param name="newHeight">The new height.</param>
    /// <param name="resizeType">Type of the re size.</param>
    public void resizeHeightProportionally(int newHeight, int resizeType) {
        resize(getProportionalWidth(getWidth(), getHeight(), newHeight), newHeight, resizeType);
    }

    /// <summary>
    /// Resizes the width of the image proportionally using the specified resize settings.
    /// </summary>
    /// <param name="newWidth">The new width.</param>
    /// <param name="resizeSettings">The resize settings.</param>
    public void resizeWidthProportionally(int newWidth, ImageResizeSettings resizeSettings) {
        synchronized (syncObject) {
            try {
                beginOperation(true);
                resize(newWidth, getProportionalHeight(getWidth(), getHeight(), newWidth), resizeSettings);
            } finally {
                endOperation(true);
            }
        }
    }

    /// <summary>
    /// Resizes the height of the image proportionally using the specified resize settings.
    /// </summary>
    /// <param name="newHeight">The new height.</param>
    /// <param name="resizeSettings">The resize settings.</param>
    public void resizeHeightProportionally(int newHeight, ImageResizeSettings resizeSettings) {
        synchronized (syncObject) {
            try {
                beginOperation(true);
                resize(getProportionalWidth(getWidth(), getHeight(), newHeight), newHeight, resizeSettings);
            } finally {
                endOperation(true);
            }
        }
    }

    /// <summary>
    /// Rotates and/or flips the image.
    /// </summary>
    /// <param name="rotateFlipType">Type of rotate flip.</param>
    public abstract void rotateFlip(int rotateFlipType);

    /// <summary>
    /// Saves the image data and copies it back to the source container, if there is one.
    /// </summary>
    @Override
    public final void save() {
        // An image that belongs to a container cannot save itself and must be saved through the
        // container instead.
        if (containerReference.get() != null) {
            throw new FrameworkException("The result of this method is unpredictable since the current image has Container defined. Use the parent Container's Save() method instead.");
        }
        super.save();
        // After the base save, the whole data stream is copied from position 0 into the outer
        // source container, which keeps a wrapped source in sync.
        if (sourceContainer != null) {
            sourceContainer.setPosition(0);
            Stream newStream = getDataStreamContainer().getInternalStream();
            newStream.setPosition(0);
            com.aspose.imaging.internal.streams.StreamHelper.copy(newStream, sourceContainer.getInternalStream());
        }
    }

    /// <summary>
    /// Saves the image to the specified file.
    /// <para><b>Note</b>that file extension should match the extension related to known image implementations
    /// see <see cref="Image"/> for known list.</para>
    /// <para><b>Note</b>that file format depends on extension. To setup specific file format please see <see cref="save(String, ImageOptionsBase)"/>.</para>
    /// </summary>
    /// <param name="filePath">The destination file path</param>
    @Override
    public void save(String filePath) {
        if (filePath == null) {
            throw new ArgumentNullException("filePath");
        }
        // When the target file is locked by this image, or no options can be derived from the
        // path, the base save is used instead of a format export.
        if (!isFileLockedByImage(filePath)) {
            ImageOptionsBase saveOptions = SaveOptionsResolver.resolveOptions(filePath, this);
            if (saveOptions != null) {
                save(filePath, saveOptions);
                return;
            }
        }

        super.save(filePath);
    }

    /// <summary>
    /// Saves the image to the specified file related to specified image options.
    /// </summary>
    /// <param name="filePath">The destination file path.</param>
    /// <param name="optionsBase">Instance of <see cref="ImageOptionsBase"/> derivative to specify save settings.</param>
    public void save(final String filePath, ImageOptionsBase optionsBase) {
        this.save(filePath, optionsBase, Rectangle.getEmpty());
    }

    /// <summary>
    /// Saves the image to the specified file related to specified image options.
    /// </summary>
    /// <param name="filePath">The destination file path.</param>
    /// <param name="optionsBase">Instance of <see cref="ImageOptionsBase"/> derivative to specify save settings.</param>
    /// <param name="rectangle">Specific rectangle to export.</param>
    public void save(final String filePath, final ImageOptionsBase optionsBase, final Rectangle rectangle) {
        verifyNotDisposed();
        if (optionsBase == null) {
            throw new ArgumentNullException("options");
        }
        SaveOptionsResolver.validatePath(filePath, optionsBase);
        try {
            final FileStream fileStream = FileHelper.create(filePath);
            try {
                exportToStream(fileStream, optionsBase, rectangle);
                fileStream.flush();
            } finally {
                fileStream.dispose();
            }
        } catch (OperationInterruptedException ex) {
            // Interrupts and save exceptions are rethrown as they are. A JVM Error is wrapped as
            // ImageLoadException, and any other runtime exception as ImageSaveException.
            throw ex;
        } catch (Error ex) {
            throw new ImageLoadException("Image saving failed.", ex);
        } catch (ImageSaveException ex) {
            throw ex;
        } catch (RuntimeException ex) {
            throw new ImageSaveException("Image saving failed.", ex);
        }
    }

    /// <summary>
    /// Saves the image to specified RandomAccessFile.
    /// </summary>
    /// <param name="javaRandomAccessFile">The RandomAccessFile.</param>
    /// <param name="optionsBase">The image options.</param>
    public void save(java.io.RandomAccessFile javaRandomAccessFile, ImageOptionsBase optionsBase) {
        final Stream stream = new com.aspose.imaging.internal.javaio.RandomAccessFileStream(javaRandomAccessFile);
        try {
            exportToStream(stream, optionsBase, Rectangle.getEmpty());
        } finally {
            stream.dispose();
        }
    }

    /// <summary>
    /// Saves the image to specified RandomAccessFile.
    /// </summary>
    /// <param name="javaRandomAccessFile">The RandomAccessFile.</param>
    /// <param name="optionsBase">The image options.</param>
    /// <param name="rectangle">Specific rectangle to export.</param>
    public void save(java.io.RandomAccessFile javaRandomAccessFile, ImageOptionsBase optionsBase, Rectangle rectangle) {
        final Stream stream = new com.aspose.imaging.internal.javaio.RandomAccessFileStream(javaRandomAccessFile);
        try {
            exportToStream(stream, optionsBase, rectangle);
        } finally {
            stream.dispose();
        }
    }

    /// <summary>
    /// Saves the image to specified OutputStream.
    /// </summary>
    /// <param name="outputStream">The OutputStream.</param>
    /// <param name="optionsBase">The image options.</param>
    public void save(OutputStream outputStream, ImageOptionsBase optionsBase) {
        // A stream adapter is unwrapped so that the export writes straight to the underlying
        // Stream, without going through the output runner.
        if (outputStream instanceof com.aspose.imaging.internal.streamadapters.StreamOutputStream)
            exportToStream(((com.aspose.imaging.internal.streamadapters.StreamOutputStream) outputStream).getStream(), optionsBase, Rectangle.getEmpty());
        else
            com.aspose.imaging.internal.outputs.OutputStreamRunner.execute(new com.aspose.imaging.internal.outputs.OutputStreamAction(outputStream) {
                @Override
                public void run(Stream stream) {
                    exportToStream(stream, optionsBase, Rectangle.getEmpty());
                }
            });
    }

    /// <summary>
    /// Saves the image to specified OutputStream.
    /// </summary>
    /// <param name="outputStream">The image destination stream.</param>
    /// <param name="optionsBase">The image options.</param>
    /// <param name="rectangle">Specific rectangle to export.</param>
    public void save(OutputStream outputStream, ImageOptionsBase optionsBase, Rectangle rectangle) {
        if (outputStream instanceof com.aspose.imaging.internal.streamadapters.StreamOutputStream)
            exportToStream(((com.aspose.imaging.internal.streamadapters.StreamOutputStream) outputStream).getStream(), optionsBase, rectangle);
        else
            com.aspose.imaging.internal.outputs.OutputStreamRunner.execute(new com.aspose.imaging.internal.outputs.OutputStreamAction(outputStream) {
                @Override
                public void run(Stream stream) {
                    exportToStream(stream, optionsBase, rectangle);
                }
            });
    }

    /// <summary>
    /// Saves the image to specified stream.
    /// </summary>
    /// <param name="imageDestinationStream">The image destination stream.</param>
    /// <param name="optionsBase">The image options.</param>
    /// <param name="rectangle">Specific rectangle to export.</param>
    public void exportToStream(Stream imageDestinationStream, ImageOptionsBase optionsBase, Rectangle rectangle) {
        // Exports to a stream. An empty rectangle means the whole image, and a non-empty one must
        // have a positive width and height.
        verifyNotDisposed();
        if (optionsBase == null) {
            throw new ArgumentNullException("optionsBase");
        }
        if (!rectangle.isEmpty() && ((rectangle.getWidth() <= 0) || (rectangle.getHeight() <= 0))) {
            throw new ArgumentOutOfRangeException("boundsRectangle", "Rectangle should have positive width and height");
        }

        boolean rec = false;
        try {
            synchronized (syncObject) {
                //JAVA: Prepare data for recursion check:
                rec = isSameSourceStream_internalized(imageDestinationStream);
                isRecursiveCall = rec;
                // Waits until no mutually exclusive operation is running before this export counts
                // itself as a running non-exclusive operation.
                MutuallyExclusiveOperationIsNotRunningEvent_internalized.waitOne();

                // A handler on the options starts fresh progress with 4 stages. Without one,
                // existing progress is extended by 4 and its handler is copied onto the options,
                // so a nested export reports to the same listener.
                if (optionsBase.getProgressEventHandler() != null) {
                    this.progressInfo = ProgressEventHandlerInfo.create(4);
                    this.progressInfo.attachHandler(optionsBase.getProgressEventHandler());
                } else if (this.progressInfo != null) {
                    this.progressInfo.setMaxValue(this.progressInfo.getMaxValue() + 4); // extend progress with bounds for set max value
                    optionsBase.setProgressEventHandler(this.progressInfo.getHandler());
                }

                synchronized (SyncNonExclusiveOperation_internalized) {
                    // The counter is always decremented in the finally block, even when the export
                    // throws, so the event is set again once the last operation ends.
                    if (this.NonExclusiveRunningOperationsCount_internalized.incrementAndGet() > 0) {
                        this.NonMutuallyExclusiveOperationIsNotRunningEvent_internalized.reset();
                    }
                }
            }

            reportProgress(progressInfo, EventType.Initialization);

            final IImageExporter exporter = ImageExportersRegistry.createFirstSupportedExporter(this, optionsBase);
            if (exporter != null) {
                final ImageLease imageLease = createExportContext(optionsBase, rectangle, exporter);
                final Image imageToSave = imageLease.getImage();
                BoundingBox bb = null;
                try {
                    reportProgress(progressInfo, EventType.PreProcessing);
                    long startPosition = imageDestinationStream.getPosition();
                    bb = SharedStreamManager.getInstance().acquire(imageDestinationStream);

                    // Positioning, caching and writing happen under the stream's own lock, so
                    // other users of the same shared stream cannot move its position in between.
                    synchronized (bb.getSyncRoot()) {
                        // Output starts at the position the caller left the destination at, so
                        // earlier content of the stream is kept.
                        bb.setPosition(startPosition);

                        imageToSave.tryCacheImage(bb);

                        reportProgress(progressInfo, EventType.Processing);
                        exporter.export(imageToSave, bb.toOutputStream(), optionsBase, rectangle);
                        reportProgress(progressInfo, EventType.Finalization);

                        afterExport(bb);
                    }
                } finally {
                    // Both releases happen even if export fails. The lease disposes the image only
                    // if it was a clone made for the exporter.
                    SharedStreamManager.getInstance().release(bb);
                    imageLease.release();
                }
            } else {
                String errorMsg = getCanNotSaveMessage(optionsBase);

                throw new ArgumentException(errorMsg, "optionsBase");
            }
        } catch (OperationInterruptedException ex) {
            throw ex;
        } catch (RuntimeException ex) {
            // Runtime failures are wrapped as ImageSaveException. Interrupts pass through
            // unchanged so that cancellation stays distinguishable.
            throw new ImageSaveException("Image export failed.", ex);
        } finally {
            synchronized (SyncNonExclusiveOperation_internalized) {
                //JAVA: Prepare data for recursion check:
                if (rec) {
                    isRecursiveCall = false;
                }
                if (this.NonExclusiveRunningOperationsCount_internalized.decrementAndGet() <= 0) {
                    this.NonMutuallyExclusiveOperationIsNotRunningEvent_internalized.set();
                }
            }
        }
    }

    /// <summary>
    /// Sets image palette for my needs.
    /// </summary>
    /// <param name="palette">The palette.</param>
    /// <param name="updateColors">if set to <c>true</c> [update colors].</param>
    public abstract void setPalette(IColorPalette palette, boolean updateColors);

    /// <summary>
    /// Gets or sets a user data object for my container
    /// </summary>
    public Object getTag() {
        return tag;
    }

    public void setTag(Object value) {
        tag = value;
    }

    public void setContainer(Image container) {
        // The container is held weakly, and the hook runs after every assignment, including null.
        containerReference = new WeakReference<Image>(container);
        onContainerSet();
    }

    /// <summary>
    /// Advances the progress handler.
    /// </summary>
    /// <param name="eventType">Type of the event.</param>
    public final void advanceProgress(EventType eventType) {
        // Each step adds 1 to the value and reports it. Without a progress info object, nothing is
        // reported.
        if (this.progressInfo != null) {
            this.progressInfo.setValue(this.progressInfo.getValue() + 1);
            this.progressInfo.raiseProgress(eventType, this.progressInfo.getValue());
        }
    }

    /// <summary>
    /// Increases the maximum progress by count specified.
    /// </summary>
    /// <param name="bounds">The amount to add to the maximum progress.</param>
    public final void increaseMaxProgress(int bounds) {
        if (this.progressInfo != null) {
            this.progressInfo.setMaxValue(this.progressInfo.getMaxValue() + bounds); // extend progress with bounds for set max value
        }
    }

    //endregion ReadonlyProperties

    //region ProtectedMethods

    /// <summary>
    /// Called when container has been set.
    /// </summary>
    public void onContainerSet() {
    }

    /**
     * Replacing settings disposes the previous manager only if this image owned it and it is a
     * different object. The root manager is stored as null, so getBufferSettings falls back to
     * root and root is never disposed here.
     */
    public void setBufferSettings(MemoryManager setBufferSettings, boolean ownsSettings) {
        if (disposeOnReplace) {
            MemoryManager oldBufferSettings = bufferSettingsRef.getAndSet(TypeInfo.areEqual(setBufferSettings, MemoryManager.root) ? null : setBufferSettings);
            if (oldBufferSettings != null) {
                if (!TypeInfo.areEqual(oldBufferSettings, setBufferSettings)) {
                    oldBufferSettings.dispose();
                }
            }
        } else
            bufferSettingsRef.set(TypeInfo.areEqual(setBufferSettings, MemoryManager.root) ? null : setBufferSettings);
        // Ownership is recorded after the swap, so it applies to the new settings and not to the
        // ones just replaced.
        disposeOnReplace = ownsSettings;
    }

    /// <summary>
    /// Iternal function for detecting calling resize inside himself
    /// </summary>
    /// <param name="operation">Type of image operation</param>
    protected boolean doUseRecursion(int operation) {
        return false;
    }

    /// <summary>
    /// Gets the save not supported message.
    /// </summary>
    /// <returns></returns>
    protected String getCanNotSaveMessage(ImageOptionsBase optionsBase) {
        return "Cannot save to the specified format as it is not supported at the moment";
    }

    /// <summary>
    /// Gets the current image.
    /// </summary>
    public Image getSelf() {
        return this;
    }

    /// <summary>
    /// Gets a value indicating whether this instance has sense to make pixel values normalization 
    /// after auto or manual palette set. 
    /// </summary>
    public boolean shouldAutoAdjustPalette() {
        Image container = containerReference.get();
        // The container's setting is inherited up the chain when this image does not enable the
        // setting itself.
        return autoAdjustPalette || container != null && container.shouldAutoAdjustPalette();
    }

    public final boolean hasCache() {
        return cache != null;
    }

    /// <summary>
    /// Gets the fit rectangle for current image. If given rectangle has no common area with the image then ArgumentException is thrown.
    /// </summary>
    /// <param name="rect">The rectangle.</param>
    /// <returns>A rectangle whose coordinates lie within the image's bounds.</returns>
    protected Rectangle getFitRectangle(Rectangle rect) {
        return getFittingRectangle(rect, getWidth(), getHeight());
    }

    /// <summary>
    /// Gets the image which can be exported.
    /// This method is used to return fixed image or changed clone of the original image which can be accepted by exporter.
    /// </summary>
    /// <param name="options">Image options used to pass more information to the method.</param>
    /// <returns>The image which is supported to be exported with given exporter.</returns>
    protected Image getImage2Export(ImageOptionsBase options, Rectangle rectangle, IImageExporter exporter) {
        return this;
    }

    /// <summary>
    /// Creates the export context with an image to export. If it is a new instance then it should be disposed after it has been exported.
    /// </summary>
    /// <param name="options">Image options used to pass more information to the method.</param>
    /// <param name="exporter">Image exporter to be used.</param>
    /// <returns>The image which is supported to be exported with given exporter.</returns>
    public ImageLease createExportContext(ImageOptionsBase options, Rectangle rectangle, IImageExporter exporter) {
        // The lease does not dispose the image in the base class, because getImage2Export returns
        // this image.
        return new ImageLease(getImage2Export(options, rectangle, exporter), false);
    }

    /// <summary>
    /// Gets the fit rectangle for current image. If given rectangle has no common area with the image then ArgumentException is thrown.
    /// </summary>
    /// <param name="rect">The rectangle.</param>
    /// <param name="pixels">The pixels array.</param>
    /// <returns>A rectangle whose coordinates lie within the image's bounds.</returns>
    protected Rectangle getFitRectangle(Rectangle rect, int[] pixels) {
        return getFittingRectangle(rect, pixels, getWidth(), getHeight());
    }

    /// <summary>
    /// Called before current IColorPalette changed
    /// </summary>
    /// <param name="oldValue">The old palette</param>
    /// <param name="newValue">The new palette</param>
    protected void onPaletteChanging(IColorPalette oldValue, IColorPalette newValue) {
    }

    /// <summary>
    /// Called when current IColorPalette changed
    /// </summary>
    /// <param name="oldValue">The old palette</param>
    /// <param name="newValue">The new palette</param>
    protected void onPaletteChanged(IColorPalette oldValue, IColorPalette newValue) {
    }

    /// <summary>
    /// Releases the managed resources.
    /// </summary>
    @Override
    protected void releaseManagedResources() {
        // Teardown order: the palette is dropped, the owned memory manager is disposed, the shared
        // source stream is released, the cache is unregistered, and the base class runs last.
        palette = null;
        MemoryManager bufferSettings = bufferSettingsRef.getAndSet(null);
        // The memory manager is disposed only when this image owns it, meaning it was set with
        // ownsSettings true.
        if (bufferSettings != null && disposeOnReplace) {
            bufferSettings.dispose();
        }
        if (sourceContainer != null) {
            try {
                BoundingBox ms = TypeHelper.castAs((sourceContainer.getInternalStream() instanceof BoundingBox) ? sourceContainer.getInternalStream() : null, BoundingBox.class);
                if (ms != null) {
                    // A shared BoundingBox is reference-counted. The stream and the source
                    // container are disposed only when this image held the last reference.
                    ms.decrementReferences();
                    if (ms.getReferenceCount() <= 0) {
                        ms.dispose();
                        sourceContainer.dispose();
                    }
                } else {
                    sourceContainer.getInternalStream().dispose();
                    sourceContainer.dispose();
                }
                Stream currentStream = getDataStreamContainer().getInternalStream();
                // A BoundingBox used as the current data stream wraps a file. Its name is captured
                // before disposal so that the file can be deleted afterwards.
                if (currentStream instanceof BoundingBox) {
                    String tfn = ((FileStream) ((BoundingBox) currentStream).getInnerStream()).getName();
                    currentStream.dispose();
                    getDataStreamContainer().dispose();
                    FileHelper.delete(tfn);
                }
            } catch (Throwable ex) { // suppress errors
            }
        }
        if (extraData != null) {
            extraData.dispose();
        }
        if (this.cache != null) {
            CacheRegistry.getInstance().unregister(this.cache);
        }

        super.releaseManagedResources();
    }

    //endregion ProtectedMethods

    //region Helpers
    /// <summary>
    /// Gets the fitting rectangle.
    /// </summary>
    /// <param name="rectangle">The rectangle.</param>
    /// <param name="width">The width.</param>
    /// <param name="height">The height.</param>
    /// <returns>Calculated rectangle.</returns>
    /// <exception cref="T:System.ArgumentException">The rectangle has no common processing area. Cannot proceed.</exception>
    public static Rectangle getFittingRectangle(Rectangle rectangle, int width, int height) {
        // The image area uses absolute width and height, so negative sizes still give a
        // non-negative area. For example, a 10x10 rectangle at (5,5) on an 8x8 image fits to 3x3
        // at (5,5).
        Rectangle fittedRect = Rectangle.intersect(
                rectangle, new Rectangle(new Point(), new Size(MathUtils.abs(width), MathUtils.abs(height))));
        // A rectangle with no overlap, or a zero-width overlap, throws ArgumentException instead
        // of returning an empty area.
        if (fittedRect.getWidth() <= 0 || fittedRect.getHeight() <= 0) {
            throw new ArgumentException(
                    "The rectangle has no common processing area. Cannot proceed.");
        }

        return fittedRect;
    }

    /// <summary>
    /// Gets the fitting rectangle.
    /// </summary>
    /// <param name="rectangle">The rectangle.</param>
    /// <param name="pixels">The pixels array.</param>
    /// <param name="width">The width.</param>
    /// <param name="height">The height.</param>
    /// <returns>Calculated rectangle.</returns>
    /// <exception cref="T:System.ArgumentException">The rectangle has no common processing area. Cannot proceed.</exception>
    /// <remarks> If <b>pixels</b> array size is less then <b>rectangle</b> size then ImageException is thrown.</remarks>
    public static Rectangle getFittingRectangle(
            Rectangle rectangle,
            int[] pixels,
            int width,
            int height) {
        if (pixels == null) {
            throw new ArgumentNullException("pixels");
        }

        Rectangle fittedRect = getFittingRectangle(rectangle, width, height);
        // The array must hold at least width*height of the fitted area. For example, a 3x3 fit
        // needs 9 or more entries, and extra entries are allowed.
        if (pixels.length < (fittedRect.getWidth() * fittedRect.getHeight())) {
            String errorString = StringFormatter.format(
                    "The passed rectangle does not correspond to pixels array size. Expected: {0} pixels, passed: {1} pixels.",
                    new Object[]{fittedRect.getWidth() * fittedRect.getHeight(),
                    pixels.length});
            throw new ImageException(errorString);
        }

        return fittedRect;
    }

    /// <summary>
    /// Calculates image proportional width by the new height passed.
    /// </summary>
    /// <param name="width">The source image W.</param>
    /// <param name="height">The source image H.</param>
    /// <param name="newHeight">The new H.</param>
    /// <returns>Integer value that is calculated width by keeping proportions between source W,H and output W</returns>
    public static int getProportionalWidth(int width, int height, int newHeight) {
        // The result is rounded half-up by adding 0.5. For example, 640x480 resized to a height of
        // 240 gives 320.5, which becomes 320. A height of 0 divides by zero in double arithmetic.
        double aspect = (double) newHeight / (double) height;

        return TypeHelper.toInt(aspect * width + 0.5);
    }

    /// <summary>
    /// Calculates image proportional height by the new width passed.
    /// </summary>
    /// <param name="width">The source image W.</param>
    /// <param name="height">The source image H.</param>
    /// <param name="newWidth">The new W.</param>
    /// <returns>Integer value that is calculated height by keeping proportins between source W,H and output H</returns>
    public static int getProportionalHeight(int width, int height, int newWidth) {
        // For example, 640x480 resized to a width of 100 gives 75.5, which becomes 75. Rounding is
        // half-up, as in getProportionalWidth.
        double aspect = (double) newWidth / (double) width;

        return TypeHelper.toInt(aspect * height + 0.5);
    }

    /// <summary>
    /// Creates the converter for the specified options, mode and bounds.
    /// </summary>
    public abstract Converter createConverter(ImageOptionsBase options, int mode, Rectangle bounds);

    /// <summary>
    /// Operations identifiers which are supported by <see cref="Image"/> class.
    /// </summary>
    public static final class ImageOperation extends com.aspose.imaging.system.Enum {
        private ImageOperation() {
        }

        /// <summary>
        /// The resize operation.
        /// </summary>
        public static final int Resize = 0;

        /// <summary>
        /// The resize width proportionally operation.
        /// </summary>
        public static final int ResizeWidthProportionally = 1;

        /// <summary>
        /// The resize height proportionally operation.
        /// </summary>
        public static final int ResizeHeightProportionally = 2;

        /// <summary>
        /// The filter operation.
        /// </summary>
        public static final int Filter = 3;

        /// <summary>
        /// The load pixels operation.
        /// </summary>
        public static final int LoadPixels = 4;

        /// <summary>
        /// The save pixels operation.
        /// </summary>
        public static final int SavePixels = 5;

        /// <summary>
        /// The crop operation.
        /// </summary>
        public static final int Crop = 6;

        /// <summary>
        /// The binarize fixed operation.
        /// </summary>
        public static final int BinarizeFixed = 7;

        /// <summary>
        /// The binarize otsu operation.
        /// </summary>
        public static final int BinarizeOtsu = 8;

        /// <summary>
        /// The binarize bradley operation.
        /// </summary>
        public static final int BinarizeBradley = 9;
        /// <summary>
        /// The grayscale operation.
        /// </summary>
        public static final int Grayscale = 10;
        /// <summary>
        /// The adjust brightness operation.
        /// </summary>
        public static final int AdjustBrightness = 11;
        /// <summary>
        /// The adjust contrast operation.
        /// </summary>
        public static final int AdjustContrast = 12;
        /// <summary>
        /// The adjust gamma operation.
        /// </summary>
        public static final int AdjustGamma = 13;

        /// <summary>
        /// The rotate operation.
        /// </summary>
        public static final int Rotate = 14;
        /// <summary>
        /// The rotate flip operation.
        /// </summary>
        public static final int RotateFlip = 15;

        static {
            register(new ImageOperationRegistration());
        }

        private static final class ImageOperationRegistration extends com.aspose.imaging.system.Enum.SimpleEnum {
            ImageOperationRegistration() {
                super(ImageOperation.class, Integer.class);
                this.addConstant("Resize", Resize);
                this.addConstant("ResizeWidthProportionally", ResizeWidthProportionally);
                this.addConstant("ResizeHeightProportionally", ResizeHeightProportionally);
                this.addConstant("Filter", Filter);
                this.addConstant("LoadPixels", LoadPixels);
                this.addConstant("SavePixels", SavePixels);
                this.addConstant("Crop", Crop);
                this.addConstant("BinarizeFixed", BinarizeFixed);
                this.addConstant("BinarizeOtsu", BinarizeOtsu);
                this.addConstant("BinarizeBradley", BinarizeBradley);
                this.addConstant("Grayscale", Grayscale);
                this.addConstant("AdjustBrightness", AdjustBrightness);
                this.addConstant("AdjustContrast", AdjustContrast);
                this.addConstant("AdjustGamma", AdjustGamma);
                this.addConstant("Rotate", Rotate);
                this.addConstant("RotateFlip", RotateFlip);
            }
        }
    }

    //endregion Helpers

    static {
        // Runs library bootstrap when the class is first loaded, before any static method can be
        // used.
        new com.aspose.imaging.internal.bootstrap.Initializer().run();
    }

    //region Methods to load image objects

    /// <summary>
    /// Loads the image from the specified file path.
    /// </summary>
    /// <param name="filePath">The file path.</param>
    /// <param name="loadOptions">The load options.</param>
    /// <returns>A new instance of the image class.</returns>
    public static Image load(String filePath, LoadOptions loadOptions) {
        // The file container is disposed only on failure. On success the loaded image owns it.
        FileStreamContainer container = FileStreamContainer.openFileStream(filePath, true);
        boolean succeeded = false;
        try {
            Image result = loadImage(container, loadOptions);
            succeeded = true;
            return result;
        } finally {
            if (!succeeded) {
                container.dispose();
            }
        }
    }

    /// <summary>
    /// Loads the image from the specified file path.
    /// </summary>
    /// <param name="filePath">The file path.</param>
    /// <returns>A new instance of the image class.</returns>
    public static Image load(String filePath) {
        FileStreamContainer container = FileStreamContainer.openFileStream(filePath, true);
        boolean succeeded = false;
        try {
            Image result = loadImage(container, null);
            succeeded = true;
            return result;
        } finally {
            if (!succeeded) {
                container.dispose();
            }
        }
    }

    /// <summary>
    /// Loads the image from the specified Java RandomAccessFile file.
    /// </summary>
    /// <param name="netFile">The Java RandomAccessFile file.</param>
    /// <param name="loadOptions">The load options.</param>
    /// <returns>A new instance of the image class.</returns>
    public static Image load(java.io.RandomAccessFile netFile, LoadOptions loadOptions) {
        com.aspose.imaging.internal.javaio.RandomAccessFileStream fileStream = new com.aspose.imaging.internal.javaio.RandomAccessFileStream(netFile);
        boolean succeeded = false;
        try {
            Image result = loadStream(fileStream, loadOptions);
            succeeded = true;
            return result;
        } finally {
            if (!succeeded) {
                // The wrapping stream is closed only when loading fails. On success it stays open
                // for the image.
                fileStream.close();
            }
        }
    }

    /// <summary>
    /// Loads the image from the specified Java RandomAccessFile file.
    /// </summary>
    /// <param name="netFile">The Java RandomAccessFile file.</param>
    /// <returns>A new instance of the image class.</returns>
    public static Image load(java.io.RandomAccessFile netFile) {
        com.aspose.imaging.internal.javaio.RandomAccessFileStream fileStream = new com.aspose.imaging.internal.javaio.RandomAccessFileStream(netFile);
        boolean succeeded = false;
        try {
            Image result = loadStream(fileStream, null);
            succeeded = true;
            return result;
        } finally {
            if (!succeeded) {
                fileStream.close();
            }
        }
    }

    /// <summary>
    /// Loads the image from the specified InputStream.
    /// </summary>
    /// <param name="inputStream">The InputStream.</param>
    /// <param name="loadOptions">The load options.</param>
    /// <returns>A new instance of the image class.</returns>
    public static Image load(InputStream inputStream, LoadOptions loadOptions) {
        return loadStream(Stream.fromJava(inputStream), loadOptions);
    }

    /// <summary>
    /// Loads the image from the specified stream.
    /// </summary>
    /// <param name="stream">The source stream to load image model from.</param>
    /// <param name="loadOptions">The load options to be used for loading the image.</param>
    /// <returns>A new instance of the image class.</returns>
    public static Image loadStream(Stream stream, LoadOptions loadOptions) {
        boolean keepStream = loadOptions != null && loadOptions.getKeepStream();
        // With keepStream, the caller's stream stays usable after the image is disposed. On
        // failure the container is disposed here.
        StreamContainer container = new StreamContainer(stream, 0, keepStream);
        boolean succeeded = false;
        try {
            Image result = loadImage(container, loadOptions);
            succeeded = true;
            return result;
        } finally {
            if (!succeeded) {
                container.dispose();
            }
        }
    }

    /// <summary>
    /// Loads the image from the specified InputStream.
    /// </summary>
    /// <param name="inputStream">The InputStream.</param>
    /// <returns>A new instance of the image class.</returns>
    public static Image load(InputStream inputStream) {
        return loadStream(Stream.fromJava(inputStream));
    }

    /// <summary>
    /// Loads the image from the specified stream.
    /// </summary>
    /// <param name="stream">The source stream to load image model from.</param>
    /// <returns>A new instance of the image class.</returns>
    public static Image loadStream(Stream stream) {
        return loadStream(stream, null);
    }

    /// <summary>
    /// Loads image from the specified stream at start position.
    /// </summary>
    /// <param name="stream">The source stream to load from.</param>
    /// <param name="position">The position to start loading at.</param>
    /// <param name="loadOptions">The load options to be used for loading.</param>
    /// <returns>A new instance of the image class.</returns>
    public static Image loadStreamAtPosition(Stream stream, long position, LoadOptions loadOptions) {
        // The container always starts at offset 0 and only its position is moved. Unlike
        // loadStream, no cleanup wraps this call, so loadImage's own failure path releases the
        // container.
        boolean keepStream = loadOptions != null && loadOptions.getKeepStream();
        StreamContainer container = new StreamContainer(stream, 0, keepStream);
        container.setPosition(position);
        return loadImage(container, loadOptions);
    }

    /// <summary>
    /// Loads image from the specified stream at start position.
    /// </summary>
    /// <param name="stream">The source stream to load from.</param>
    /// <param name="position">The position to start loading at.</param>
    /// <returns>A new instance of the image class.</returns>
    public static Image loadStreamAtPositionDefault(Stream stream, long position) {
        return loadStreamAtPosition(stream, position, null);
    }

    /// <summary>
    /// Loads image from the specified stream from of its start.
    /// </summary>
    /// <param name="stream">The source stream to load from.</param>
    /// <returns>A new instance of the image class.</returns>
    public static Image loadStreamFromStart(Stream stream) {
        return loadStreamAtPosition(stream, 0, null);
    }

    /// <summary>
    /// Gets the file format from the specified input stream.
    /// </summary>
    /// <param name="inputStream">The InputStream.</param>
    /// <returns>Integer value</returns>
    public static long getFileFormat(InputStream inputStream) {
        return getFileFormatFromStream(Stream.fromJava(inputStream));
    }

    /// <summary>
    /// Gets the file format from the specified stream.
    /// </summary>
    /// <param name="stream">The stream.</param>
    /// <returns>Integer value</returns>
    public static long getFileFormatFromStream(Stream stream) {
        BoundingBox memStream = SharedStreamManager.getInstance().acquire(stream);
        // Detection runs under the stream's lock and always releases the shared box, including
        // when detection throws.
        synchronized (memStream.getSyncRoot()) {
            try {
                return detectFileFormat(memStream, false);
            } finally {
                SharedStreamManager.getInstance().release(memStream);
            }
        }
    }

    /**
     * Creates a new image inside a lock taken on the source stream, when the source is a
     * StreamSource. Without a stream, a fresh object is used as the fallback, which serializes
     * nothing between callers.
     */
    private static Image createImage(ImageOptionsBase imageOptions, int width, int height) {
        StreamSource streamSource = TypeHelper.castAs(imageOptions.getSource(), StreamSource.class);
        Stream lockTarget = streamSource != null ? streamSource.getStream() : null;

        synchronized (BoundingBox.getLockObject(lockTarget, lockTarget == null ? new Object() : lockTarget)) {
            ProgressEventHandlerInfo progressEventHandlerInfo = null;
            if (imageOptions.getProgressEventHandler() != null) {
                progressEventHandlerInfo = ProgressEventHandlerInfo.create(4);
                progressEventHandlerInfo.attachHandler(imageOptions.getProgressEventHandler());
            }

            reportProgress(progressEventHandlerInfo, EventType.Initialization);
            StreamContainer dataContainer = imageOptions.getSource().getStreamContainer();
            boolean succeeded = false;
            try {
                IImageCreator creator = ImageCreatorsRegistry.createFirstSupportedCreator(imageOptions);
                if (creator == null) {
                    throw new ImageLoadException("Cannot create a new image. The image file format may be not supported at the moment.");
                }
                reportProgress(progressEventHandlerInfo, EventType.PreProcessing);
                Image result = creator.create(dataContainer, imageOptions, width, height);
                // If anything fails after the creator returns, the half-built image is closed, and
                // the outer finally then also closes the data container, because succeeded is
                // still false.
                boolean disposeResult = true;
                try {
                    result.progressInfo = progressEventHandlerInfo;
                    reportProgress(progressEventHandlerInfo, EventType.Processing);
                    result.attachDataStreamContainer(dataContainer);
                    // The created image owns its memory manager (ownsSettings true). Settings come
                    // from the options' source when one is given, and from the image options
                    // otherwise.
                    result.setBufferSettings(imageOptions.getBufferSettingsSource() != null ? imageOptions.getBufferSettingsSource().createMemoryManager() : BufferSettingsFactory.fromImageOptions(imageOptions), true);
                    reportProgress(progressEventHandlerInfo, EventType.Finalization);

                    // raise the static create event unless the options suppress it
                    if (!imageOptions.isSuppressCreateEvent()) {
                        // The event handler may rewrite dataSize through the array, in the same
                        // way as the stream event after loading. The area is computed in long, so
                        // for example 50000 x 50000 gives 2500000000 without int overflow.
                        long[] size = new long[]{result.dataSize};
                        doAfterCreate(size, (long) result.getWidth() * (long) result.getHeight());
                        result.dataSize = size[0];
                    }
                    succeeded = true;
                    disposeResult = false;
                    return result;
                } finally {
                    if (disposeResult) {
                        result.close();
                    }
                }
            } catch (RuntimeException ex) {
                // Both runtime exceptions and Errors are wrapped as ImageCreateException, so
                // callers see a single failure type for creation.
                throw new ImageCreateException("Image creation failed.", ex);
            } catch (Error ex) {
                throw new ImageCreateException("Image creation failed.", ex);
            } finally {
                if (!succeeded) {
                    dataContainer.close();
                }
            }
        }
    }

    /**
     * Loads an image from a container, and ownership passes to the result only on success. On any
     * failure the finally block releases the container through SharedStreamManager and closes any
     * memory manager already created, so callers must not dispose the container again after an
     * exception.
     */
    private static Image loadImage(StreamContainer dataContainer, LoadOptions loadOptions) {
        boolean succeeded = false;
        Image result;
        MemoryManager bufferSettings = null;
        try {
            // A zero-length container is rejected before any loader is probed, so an empty source
            // always fails with ImageLoadException and no progress event is raised.
            if (dataContainer.getLength() == 0) {
                throw new ImageLoadException("Cannot open an image. The image size can not be 0!");
            }

            synchronized (dataContainer.getSyncRoot()) {
                ProgressEventHandlerInfo progressEventHandlerInfo = null;
                if (loadOptions != null && loadOptions.getProgressEventHandler() != null) {
                    progressEventHandlerInfo = ProgressEventHandlerInfo.create(4);
                    progressEventHandlerInfo.attachHandler(loadOptions.getProgressEventHandler());
                }

                reportProgress(progressEventHandlerInfo, EventType.Initialization);
                IImageLoader loader = ImageLoadersRegistry.createLoader(dataContainer.getInternalStream(), loadOptions, false);
                // No loader recognised the stream as it stands. The code tries to unwrap an
                // enclosing stream and loads the inner one recursively, and the outer container is
                // kept as the result's sourceContainer so that save() can copy data back to it.
                if (loader == null) {
                    // if the file is wrapped with some object, then try to make another
                    // beat and try to detect the file format.
                    Stream sourceStream = com.aspose.imaging.internal.streams.StreamHelper.unwrap(dataContainer.getInternalStream());
                    if (sourceStream != null) {
                        // An unwrapped inner stream of zero length is closed here, because no
                        // container owns it yet, and is then rejected in the same way as an empty
                        // outer stream.
                        if (sourceStream.getLength() == 0) {
                            sourceStream.close();
                            throw new ImageLoadException("Cannot open an image. The image size can not be 0!");
                        }

                        StreamContainer streamContainer = new StreamContainer(sourceStream, true);
                        boolean isDispose = true;
                        try {
                            result = loadImage(streamContainer, loadOptions);
                            // This assignment is what makes save() write the updated bytes back
                            // into the wrapping stream and what lets releaseManagedResources
                            // dispose the outer container later.
                            result.sourceContainer = dataContainer;
                            succeeded = true;
                            isDispose = false;
                            return result;
                        } finally {
                            if (isDispose) {
                                streamContainer.close();
                            }
                        }
                    } else {
                        throw new ImageLoadException(cannotOpenMessage);
                    }
                }

                reportProgress(progressEventHandlerInfo, EventType.PreProcessing);
                bufferSettings = (loadOptions == null || loadOptions.getBufferSettingsSource() == null)
                        ? BufferSettingsFactory.fromLoadOptions(loadOptions)
                        : loadOptions.getBufferSettingsSource().createMemoryManager();

                if (TypeHelper.isInstance(loader, (Class<?>) com.aspose.imaging.internal.memory.MemoryManagerConsumer.class)) {
                    ((com.aspose.imaging.internal.memory.MemoryManagerConsumer) loader).setMemoryManager(bufferSettings);
                }

                ImageCache imageCache = null;
                if (loadOptions != null && loadOptions.getCacheSettings() != null) {
                    imageCache = new ImageCache();
                    CacheRegistry cacheRegistry = CacheRegistry.getInstance();
                    for (com.aspose.imaging.internal.loadsettings.CacheSetting codec : loadOptions.getCacheSettings()) {
                        cacheRegistry.register(imageCache.createEntry(codec.getValue()));
                    }
                }

                reportProgress(progressEventHandlerInfo, EventType.Processing);
                result = loader.load(dataContainer, loadOptions);
                // A loader may attach its own data container. It is disposed and replaced so that
                // the result always holds the container passed in, and the cleanup in
                // releaseManagedResources and SharedStreamManager depends on that.
                if (result.getDataStreamContainer() != dataContainer) {
                    StreamContainer container = result.getDataStreamContainer();
                    if (container != null && !container.getDisposed()) {
                        container.dispose();
                    }
                    result.attachDataStreamContainer(dataContainer);
                }
                // The image takes ownership of the memory manager (ownsSettings true), so
                // releaseManagedResources or a later replacement disposes it. Past this point the
                // finally block no longer closes it, because succeeded is set before the return.
                result.setBufferSettings(bufferSettings, true);
                result.progressInfo = progressEventHandlerInfo;
                reportProgress(progressEventHandlerInfo, EventType.Finalization);
                if (imageCache != null) {
                    result.cache = imageCache;
                }

                // The static event can rewrite dataSize through the one-element array. For
                // example, a handler that stores 2048 in size[0] leaves result.dataSize at 2048.
                if (loadOptions == null || !loadOptions.isSuppressLoadEvent()) {
                    // raise the static stream event unless the load options suppress it
                    long[] size = new long[]{result.dataSize};
                    onStreamSaving(size, dataContainer.getInternalStream());
                    result.dataSize = size[0];
                }

                // loading is cleared only on success, so an image that fails while loading is
                // never returned with the flag in its final state.
                result.loading = false;
                succeeded = true;
                return result;
            }
        } catch (OperationInterruptedException ex) {
            // re-throw
            throw ex;
        } catch (ImageException ex) {
            // re-throw
            throw ex;
        } catch (Error ex) {
            throw new ImageLoadException("Image loading failed.", ex);
        } catch (RuntimeException ex) {
            // Preconditions.check runs before wrapping, so it sees the original runtime exception
            // rather than the ImageLoadException around it.
            Preconditions.check(ex);
            throw new ImageLoadException("Image loading failed.", ex);
        } finally {
            if (!succeeded) {
                SharedStreamManager.releaseContainer(dataContainer);
                if (bufferSettings != null) {
                    bufferSettings.close();
                }
            }
        }
    }

    /**
     * A null handler info means progress reporting is skipped.
     */
    private static void reportProgress(ProgressEventHandlerInfo handlerInfo, EventType eventType) {
        if (handlerInfo != null) {
            handlerInfo.raiseStage(eventType);
        }
    }

    /**
     * Detects the format of a stream and returns 0 when it is unknown. isWrapped limits unwrapping
     * to one level: the recursive call passes true, so a stream nested twice is not unwrapped
     * again.
     */
    private static long detectFileFormat(final Stream stream, final boolean isWrapped) {
        long fileFormatType = 0;
        final long position = stream.getPosition();

        // try to find a loader descriptor for the stream
        IImageLoaderDescriptor ld = ImageLoadersRegistry.findLoaderDescriptor(stream, (LoadOptions) null, false);
        if (ld != null) {
            fileFormatType = ld.getSupportedFormat();
        } else {
            if (!isWrapped) {
                // if the file is wrapped with some object, then try to make another
                // beat and try to detect the file format.
		stream.setPosition(position);
                // Unwrap failures are swallowed and the result is 0. The finally block always
                // restores the outer stream's position, so a caller sees the stream where it
                // started whatever the outcome.
                try {
                    Stream sourceStream = com.aspose.imaging.internal.streams.StreamHelper.unwrap(stream);
                    if (sourceStream != null) {
                        try {
                            return detectFileFormat(sourceStream, true);
                        } finally {
                            // The unwrapped stream is created only for detection and is disposed
                            // once the recursive probe returns.
                            sourceStream.dispose();
                        }
                    }
                } catch (RuntimeException ex) {
                    // an unreadable wrapped stream means an unknown format
                } finally {
                    stream.setPosition(position);
                }
            }
        }
        return fileFormatType;
    }
    //endregion

}
