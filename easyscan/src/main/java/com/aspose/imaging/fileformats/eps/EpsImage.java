/*
 * Base class for EPS images that keeps PostScript metadata, the parsed page data and an optional
 * Photoshop thumbnail, and leaves preview storage to subclasses through abstract hooks. Size and
 * bit depth come from the best raster preview when one exists. Otherwise they come from the
 * PostScript bounds, converted from points to pixels and cached. getBestPreview ranks the
 * subclass's previews and falls back to rendering the PostScript when there are none.
 * setRasterPreview first lets the subclass store a preview, then builds the Photoshop thumbnail
 * and calls finalizePhotoshopThumbnail so the subclass can rebuild its layout.
 */
package com.aspose.imaging.fileformats.eps;

import com.aspose.imaging.Color;
import com.aspose.imaging.IColorPalette;
import com.aspose.imaging.Image;
import com.aspose.imaging.ImageOptionsBase;
import com.aspose.imaging.ImageResizeSettings;
import com.aspose.imaging.LoadOptions;
import com.aspose.imaging.Point;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.Size;
import com.aspose.imaging.VectorImage;
import com.aspose.imaging.fileformats.jpeg.JpegImage;
import com.aspose.imaging.imageoptions.EpsRasterizationOptions;
import com.aspose.imaging.imageoptions.JpegOptions;
import com.aspose.imaging.internal.Exceptions.NotImplementedException;
import com.aspose.imaging.internal.Exceptions.NotSupportedException;
import com.aspose.imaging.internal.pixelloaders.ImageLease;
import com.aspose.imaging.internal.psparse.EpsDataSource;
import com.aspose.imaging.internal.psparse.EpsDataSources;
import com.aspose.imaging.internal.resize.PathResizer;
import com.aspose.imaging.internal.photoshop.PhotoshopResource;
import com.aspose.imaging.internal.photoshop.PhotoshopResourceWriter;
import com.aspose.imaging.internal.units.UnitConverter;
import com.aspose.imaging.internal.export.ExportData;
import com.aspose.imaging.internal.runtime.ByteConverter;
import com.aspose.imaging.internal.runtime.DateTime;
import com.aspose.imaging.internal.runtime.StringFormatter;
import com.aspose.imaging.internal.runtime.MathUtils;
import com.aspose.imaging.internal.cache2.PathHelper;
import com.aspose.imaging.internal.typing.TypeHelper;
import com.aspose.imaging.internal.thumbnails.ThumbnailSource;
import com.aspose.imaging.internal.epsrender.PostScriptRenderer;
import com.aspose.imaging.internal.epsexport.EpsExportDataFactory;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.List;
import com.aspose.imaging.system.io.MemoryStream;
import com.aspose.imaging.system.io.Stream;

import java.util.Date;
import java.util.Iterator;

public abstract class EpsImage extends VectorImage {
    /**
     * Bounds of imageData in points, read lazily by getRasterSize and cleared by resize so they
     * are read again after the bounds change.
     */
    private PathHelper cachedRaster;
    private JpegImage photoshopThumbnail;

    /**
     * Defines the preview that should be used for export
     */
    private int previewToExport;

    private EpsDataSource imageData;

    private String postScriptVersion;

    private String title;

    private String creator;

    private String creationDateString;
    private DateTime creationDate = new DateTime();

    private String boundingBoxString;
    private Point boundingBoxBottomLeft = new Point();
    private Point boundingBoxTopRight = new Point();

    private Integer pagesCount = null;

    private final Integer pageNumber = null;

    private ThumbnailSource thumbnailSource;
    private byte[] photoshopData;
    /**
     * Held as a long but treated as an unsigned 32-bit length; EpsBinaryImage adds it into the
     * section offsets.
     */
    private long photoshopDataLength;

    protected EpsImage(boolean setDefaults) {
        // setDefaults runs inside the constructor, before any subclass field initializers have
        // run.
        if (setDefaults) {
            setDefaults();
        }
    }

    public long getFileFormat() {
        return 262144L;
    }

    public abstract int getEpsType();

    public JpegImage getPhotoshopThumbnail() {
        return photoshopThumbnail;
    }

    public void setPhotoshopThumbnail(JpegImage value) {
        photoshopThumbnail = value;
    }

    /**
     * Subclasses decide; getWidth, getHeight and getSize use the answer to choose between the
     * preview and the PostScript bounds.
     */
    public abstract boolean hasRasterPreview();

    public int getBitsPerPixel() {
        return getPreviewBitsPerPixel();
    }

    public int getWidth() {
        // Without previews the width is the PostScript bounds in pixels; with previews it is the
        // best preview's width, which need not be the widest preview (see getBestPreview).
        if (!hasRasterPreview()) {
            return getRasterSize().getWidth();
        }

        return getPreviewSize().getWidth();
    }

    public int getHeight() {
        if (!hasRasterPreview()) {
            return getRasterSize().getHeight();
        }

        return getPreviewSize().getHeight();
    }

    public Size getSize() {
        if (!hasRasterPreview()) {
            return getRasterSize();
        }

        // Only the no-preview case is handled here; otherwise the VectorImage size is used.
        return super.getSize();
    }

    public boolean isCached() {
        return true;
    }

    /**
     * Get the preview that should be used for export.
     *
     * @return The type of the preview that should be used for export.
     * @deprecated Use {@link EpsRasterizationOptions#getPreviewToExport()} to get how EPS image exported.
     */
    @Deprecated
    public final int getPreviewToExport() {
        return previewToExport;
    }

    /**
     * Set the preview that should be used for export.
     *
     * @param value A value of the preview that should be used for export.
     * @deprecated Use {@link EpsRasterizationOptions#setPreviewToExport(int)} to get how EPS image exported.
     */
    @Deprecated
    public final void setPreviewToExport(int value) {
        previewToExport = value;
    }

    public final void setImageData(EpsDataSource value) {
        imageData = value;
    }

    public String getPostScriptVersion() {
        return postScriptVersion;
    }

    public void setPostScriptVersion(String value) {
        postScriptVersion = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        title = value;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String value) {
        creator = value;
    }

    public String getCreationDateString() {
        return creationDateString;
    }

    public void setCreationDateString(String value) {
        creationDateString = value;
    }

    public Date getCreationDate() {
        return DateTime.toJavaDate(creationDate);
    }

    public void setCreationDate(DateTime value) {
        // Stores a copy so later changes to the caller's DateTime do not affect this image; a null
        // value fails on copy().
        creationDate = value.copy();
    }

    public String getBoundingBoxString() {
        return boundingBoxString;
    }

    public void setBoundingBoxString(String value) {
        boundingBoxString = value;
    }

    public Point getBoundingBoxBottomLeft() {
        // Points are cloned on get and set so callers cannot change the stored bounding box
        // through a shared instance.
        return boundingBoxBottomLeft.Clone();
    }

    public void setBoundingBoxBottomLeft(Point value) {
        boundingBoxBottomLeft = value.Clone();
    }

    public Point getBoundingBoxTopRight() {
        return boundingBoxTopRight.Clone();
    }

    public void setBoundingBoxTopRight(Point value) {
        boundingBoxTopRight = value.Clone();
    }

    public Integer getPagesCount() {
        return pagesCount;
    }

    public void setPagesCount(Integer value) {
        pagesCount = value;
    }

    public Integer getPageNumber() {
        return pageNumber;
    }

    public void setThumbnailSource(ThumbnailSource value) {
        thumbnailSource = value;
    }

    public byte[] getPhotoshopData() {
        return photoshopData;
    }

    public void setPhotoshopData(byte[] value) {
        photoshopData = value;
    }

    public long getPhotoshopDataLength() {
        return photoshopDataLength;
    }

    public void setPhotoshopDataLength(long value) {
        photoshopDataLength = value;
    }

    public void cacheData() {
    }

    public void resize(int newWidth, int newHeight, int resizeType) {
        // The target size is converted from pixels to points and rounded, since the bounds are
        // kept in points; PathResizer derives the new bounds from the current ones and the resize
        // type.
        PathHelper raster = PathResizer.resize(EpsDataSources.getBounds(imageData),
                (int) MathUtils.round(UnitConverter.pixelsToPoints((double) newWidth)),
                (int) MathUtils.round(UnitConverter.pixelsToPoints((double) newHeight)), resizeType);

        EpsDataSources.setBounds(imageData, raster);
        // Clearing the cache makes getRasterSize read the new bounds; the subclass then resizes
        // its previews to the same pixel size so the preview and vector sizes agree.
        cachedRaster = null;
        resizePreviewImages(newWidth, newHeight, resizeType);
    }

    public void resize(int newWidth, int newHeight, ImageResizeSettings settings) {
        resize(newWidth, newHeight, settings.getMode());
    }

    public void rotateFlip(int rotateFlipType) {
        throw new NotSupportedException("Rotate flip is not supported for EPS image");
    }

    public void setPalette(IColorPalette colorPalette, boolean updateColors) {
        throw new NotSupportedException("Not valid for vector images");
    }

    public ImageOptionsBase getDefaultOptions(Object[] args) {
        // Only a three-element array of background color, width and height is handled here; any
        // other count, or any element that fails to convert, falls back to the base options.
        if (args.length != 3) {
            return super.getDefaultOptions(args);
        }

        Color background = new Color();
        try {
            TypeHelper.unbox(args[0], Color.class).CloneTo(background);
        } catch (RuntimeException ex) {
            return super.getDefaultOptions(args);
        }

        int width;
        try {
            width = ByteConverter.toInt32(args[1]);
        } catch (RuntimeException ex) {
            return super.getDefaultOptions(args);
        }

        int height;
        try {
            height = ByteConverter.toInt32(args[2]);
        } catch (RuntimeException ex) {
            return super.getDefaultOptions(args);
        }

        // Example: arguments of white, 800 and 600 give rasterization options with a white
        // background and an 800 by 600 page.
        EpsRasterizationOptions rasterizationOptions = new EpsRasterizationOptions();
        rasterizationOptions.setBackgroundColor(background);
        rasterizationOptions.setPageWidth(width);
        rasterizationOptions.setPageHeight(height);

        return rasterizationOptions;
    }

    @Override
    public ExportData createExportData(ImageOptionsBase options, int initialWidth, Rectangle sourceRectangle) {
        return EpsExportDataFactory.create(imageData, options);
    }

    public void setRasterPreview(Image value) {
        // Order matters: the subclass stores its preview first, then the thumbnail step replaces
        // the Photoshop data and calls finalizePhotoshopThumbnail, which in EpsBinaryImage
        // recomputes offsets with the new data length.
        setSpecificRasterPreview(value);
        createPhotoshopThumbnail(value);
    }

    public ImageLease getBestPreview(ImageOptionsBase exportOptions) {
        List<Image> previewImages = getRasterPreviews();
        // With no previews the PostScript is rendered and the lease owns the result; the preview
        // leases below lend images that this object keeps.
        if (previewImages.size() == 0) {
            return ImageLease.owned(renderPostScript(exportOptions));
        }

        int selectedPreviewWidth = 0;
        List<Image> selectedPreviews = new List<Image>();
        // First pass: previews whose format code is 32768, or that have more than 1 bit per pixel,
        // are selected, and selectedPreviewWidth tracks the widest of them. Until one is found it
        // tracks the widest unselected preview, and it is reset to 0 when the first selected one
        // appears.
        Iterator<Image> previewIterator = previewImages.iterator();
        try {
            while (previewIterator.hasNext()) {
                Image previewImage = previewIterator.next();
                if (previewImage.getFileFormat() == 32768L
                        || previewImage.getBitsPerPixel() > 1) {
                    if (selectedPreviews.size() == 0) {
                        selectedPreviewWidth = 0; // ensure that supported preview has precedence
                    }

                    selectedPreviews.addItem(previewImage);
                    if (selectedPreviewWidth < previewImage.getWidth()) {
                        selectedPreviewWidth = previewImage.getWidth();
                    }
                } else {
                    if (selectedPreviews.size() == 0 && selectedPreviewWidth < previewImage.getWidth()) {
                        selectedPreviewWidth = previewImage.getWidth();
                    }
                }
            }
        } finally {
            if (TypeHelper.is(previewIterator, IDisposable.class)) {
                ((IDisposable) previewIterator).dispose();
            }
        }

        // A single selected preview wins regardless of width; for example, if only a 24-bit
        // preview 160 wide passes the test and a 1-bit one 300 wide does not, the 160-wide one is
        // returned.
        if (selectedPreviews.size() == 1) {
            return new ImageLease(selectedPreviews.get_Item(0), false);
        }

        // Otherwise the first candidate matching the recorded width is returned, taken from the
        // selected previews if several passed and from all previews if none did; list order from
        // getRasterPreviews breaks ties.
        List<Image> candidates = selectedPreviews.size() > 1 ? selectedPreviews : previewImages;
        Iterator<Image> candidateIterator = candidates.iterator();
        try {
            while (candidateIterator.hasNext()) {
                Image candidate = candidateIterator.next();
                if (candidate.getWidth() == selectedPreviewWidth) {
                    return new ImageLease(candidate, false);
                }
            }
        } finally {
            if (TypeHelper.is(candidateIterator, IDisposable.class)) {
                ((IDisposable) candidateIterator).dispose();
            }
        }

        return new ImageLease(null, false);
    }

    protected abstract void setSpecificRasterPreview(Image value);

    /**
     * Gets the preview images.
     *
     * @return Preview images
     */
    public java.util.List<Image> getPreviewImages() {
        return List.toJava(getRasterPreviews());
    }

    public abstract List<Image> getRasterPreviews();

    protected abstract void resizePreviewImages(int newWidth, int newHeight, int resizeType);

    /**
     * Builds a JPEG thumbnail from the image, decodes it into photoshopThumbnail, and wraps the
     * source's resource bytes in a resource with id 1036 whose serialized bytes become
     * photoshopData.
     */
    private void createPhotoshopThumbnail(Image value) {
        ThumbnailSource thumbnailSource = new ThumbnailSource(value);
        MemoryStream imageStream = new MemoryStream(thumbnailSource.getJpegBytes());

        LoadOptions loadOptions = new LoadOptions();
        loadOptions.setNestedLoad(true);
        photoshopThumbnail = TypeHelper.as(
                Image.loadStreamAtPosition(imageStream, 0L, loadOptions), JpegImage.class);

        final PhotoshopResource resource =
                new PhotoshopResource((short) 1036, thumbnailSource.getResourceBytes());

        this.thumbnailSource = thumbnailSource;
        this.photoshopData = PhotoshopResourceWriter.toBytes(resource);
        // Data and length must be set before finalizePhotoshopThumbnail, because the subclass hook
        // reads the data to place the sections that follow it.
        this.photoshopDataLength = getPhotoshopData().length & 0xFFFFFFFFL;

        finalizePhotoshopThumbnail();

    }

    protected void releaseManagedResources() {
        if (photoshopThumbnail != null) {
            // The thumbnail is closed and the field cleared, so a second release does nothing
            // here.
            photoshopThumbnail.close();
            this.photoshopThumbnail = null;
        }

        super.releaseManagedResources();
    }

    public void setDefaults() {
        // Each default is applied only when its field is null or empty, so values already set are
        // kept; the date string is taken from the creation date just set.
        if (StringFormatter.isNullOrEmpty(creator)) {
            creator = "Aspose.Imaging (c) Example Vendor Ltd.";
        }

        if (StringFormatter.isNullOrEmpty(creationDateString)) {
            setCreationDate(DateTime.now());
            creationDateString = creationDate.toString();
        }

        if (StringFormatter.isNullOrEmpty(postScriptVersion)) {
            postScriptVersion = "PS-Adobe-3.0 EPSF-3.0";
        }
    }

    @Override
    public void setTag(Object value) {
        super.setTag(value);
        // Propagates the tag to every preview; in EpsBinaryImage this first decodes any preview
        // not yet loaded.
        Iterator<Image> previewIterator = getRasterPreviews().iterator();
        try {
            while (previewIterator.hasNext()) {
                previewIterator.next().setTag(value);
            }
        } finally {
            if (TypeHelper.is(previewIterator, IDisposable.class)) {
                ((IDisposable) previewIterator).dispose();
            }
        }
    }

    public void saveData(Stream stream) {
        throw new NotImplementedException("Aspose.Imaging doesn't support export to EPS for now");
    }

    /**
     * Called after the Photoshop thumbnail data has changed.
     */
    protected abstract void finalizePhotoshopThumbnail();

    protected final Image renderPostScript() {
        return renderPostScript(null);
    }

    protected final Image renderPostScript(ImageOptionsBase exportOptions) {
        // A null options object is replaced by default JPEG options; the image's tag is passed to
        // the renderer as well.
        if (exportOptions == null) {
            exportOptions = new JpegOptions();
        }

        return PostScriptRenderer.render(imageData, exportOptions, getTag());
    }

    private Size getRasterSize() {
        // Bounds are fetched once and reused until resize clears the cache; the point sizes are
        // converted to pixels on every call.
        if (cachedRaster == null) {
            cachedRaster = EpsDataSources.getBounds(imageData);
        }

        return new Size(UnitConverter.pointsToPixels(cachedRaster.getWidth()),
                UnitConverter.pointsToPixels(cachedRaster.getHeight()));
    }

    private int getPreviewBitsPerPixel() {
        Image bestPreview = getBestPreview((ImageOptionsBase) null).getImage();
        // With no previews, getBestPreview rendered a new image just to read its depth, so it is
        // closed here; preview images belong to this object and stay open. A null result defaults
        // to 24 bits.
        int bitsPerPixel = bestPreview == null ? 24 : bestPreview.getBitsPerPixel();
        if (bestPreview != null && getRasterPreviews().size() == 0) {
            bestPreview.close();
        }

        return bitsPerPixel;
    }

    private Size getPreviewSize() {
        Image bestPreview = getBestPreview((ImageOptionsBase) null).getImage();
        // Falls back to the PostScript bounds when no preview image is returned.
        return bestPreview == null ? getRasterSize() : bestPreview.getSize();
    }

}
