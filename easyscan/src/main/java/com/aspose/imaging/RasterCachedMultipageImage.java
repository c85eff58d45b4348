package com.aspose.imaging;

import com.aspose.imaging.coreexceptions.ImageException;
import com.aspose.imaging.imagefilters.filteroptions.FilterOptionsBase;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.Exceptions.NullReferenceException;
import com.aspose.imaging.internal.ld.StringFormatter;
import com.aspose.imaging.internal.ld.DxfCodes;
import com.aspose.imaging.internal.qh.TypeHelper;
import com.aspose.imaging.palettehelper.AdjustPalette;
import com.aspose.imaging.xmp.XmpPacketWrapper;

import java.util.Arrays;
import java.util.List;

/// <summary>
/// Represents image which can be saved in memory between pages.
/// </summary>
public abstract class RasterCachedMultipageImage extends RasterCachedImage implements IMultipageImage
{
    /// <summary>
    /// The binarize error message
    /// </summary>
    private static final String BINARIZE_ERROR_MESSAGE = "Can't binarize image.";

    /// <summary>
    /// The pages exporting action
    /// </summary>
    private PageExportingAction pageExportingAction;

    protected RasterCachedMultipageImage(IColorPalette palette) {
        super(palette);
    }

    protected RasterCachedMultipageImage() {
    }

    /**
     * Gets the height of the active page.
     *
     * @return The height of the active page, or 0 if there is no active page.
     */
    public int getHeight()
    {
        verifyNotDisposed();
        Image page = getActivePage2();
        return page != null ? page.getHeight() : 0;
    }

    /**
     * Gets the width of the active page.
     *
     * @return The width of the active page, or 0 if there is no active page.
     */
    public int getWidth()
    {
        verifyNotDisposed();
        Image page = getActivePage2();
        return page != null ? page.getWidth() : 0;
    }

    /// <summary>
    /// Gets the color depth of the image.
    /// </summary>
    /// <value>
    /// The bits per pixel.
    /// </value>
    public int getBitsPerPixel()
    {
        verifyNotDisposed();
        int bpp = 0;
        Image page = getActivePage2();
        if (page != null) {
            bpp = page.getBitsPerPixel();
        }
        return bpp;
    }

    /**
     * Gets a value indicating whether all pages are cached.
     *
     * @return <c>true</c> if every page is cached; otherwise, <c>false</c>.
     */
    public final boolean isCached()
    {
        // With no pages, the cached state comes from the base image. With pages, the result is
        // true only when every page reports it is cached, and the loop stops at the first page
        // that is not.
        if (getPageCount() == 0) {
            return super.isCached();
        }
        boolean cached = true;
        Image[] pages = getPages();
        for (Image page : pages) {
            cached = page.isCached();
            if (!cached) {
                break;
            }
        }
        return cached;
    }

    /// <summary>
    /// Gets the number of pages contained in this multi-page image.
    /// </summary>
    /// <value>The number of pages contained in this multi-page image.</value>
    public abstract int getPageCount();

    /// <summary>
    /// Gets the array of pages.
    /// </summary>
    /// <value>The array of pages.</value>
    public abstract Image[] getPages();

    /// <summary>
    /// Gets the active page.
    /// </summary>
    /// <value>The active page.</value>
    public abstract Image getActivePage2();

    /// <summary>
    /// Gets a value indicating whether this <see cref="Image"/> has alpha channel.
    /// </summary>
    /// <value><c>true</c> if it has alpha; otherwise, <c>false</c>.</value>
    public boolean hasAlpha()
    {
        RasterImage rimg = TypeHelper.tryCast(getActivePage2(), RasterImage.class);
        if (rimg != null)
            return rimg.hasAlpha();
        else
            return false;
    }

    // True if this image or any of its pages reports it.
    public boolean isLoading()
    {
        // When the image is its own active page, its pages are not checked and only the base
        // loading flag counts.
        if (getActivePage2() == this)
            return super.isLoading();
        Image[] frames = getPages();
        if (frames != null && frames.length > 0) {
            // The loop runs to getPageCount(), not to the array length, so both must agree; a
            // count larger than the array throws an index error, and a smaller count skips the
            // trailing pages.
            int frameCount = getPageCount();
            for (int i = 0; i < frameCount; i++)
            {
                if (frames[i].isLoading()) {
                    return true;
                }
            }
        }

        return super.isLoading();
    }

    /// <summary>
    /// Gets a value indicating whether this <see cref="Image" /> has transparent color.
    /// </summary>
    /// <returns>
    /// <c>true</c> if it has transparent color; otherwise, <c>false</c>.
    /// </returns>
    public boolean hasTransparentColor()
    {
        RasterImage rimg = TypeHelper.tryCast(getActivePage2(), RasterImage.class);
        if (rimg != null)
            return rimg.hasTransparentColor();
        else
            return false;
    }

    /**
     * Gets the image opacity.
     *
     * @return The image opacity.
     */
    public float getImageOpacity() {
        Image page = getActivePage2();

        if (page == this) {
            return super.getImageOpacity();
        }

        RasterImage rasterImage = TypeHelper.tryCast(page, RasterImage.class);
        if (rasterImage != null) {
            return rasterImage.getImageOpacity();
        }

        return super.getImageOpacity();
    }

    /**
     * Gets the color of the background.
     *
     * @return The color of the background.
     */
    public Color getBackgroundColor() {
        Image page = getActivePage2();

        if (page == this) {
            return super.getBackgroundColor();
        }

        return page.getBackgroundColor();
    }

    /**
     * Sets the color of the background.
     *
     * @param backgroundColor The color of the background.
     */
    public void setBackgroundColor(Color backgroundColor) {
        Image page = getActivePage2();

        if (page == this) {
            super.setBackgroundColor(backgroundColor);
        } else {
            page.setBackgroundColor(backgroundColor);
        }
    }

    /**
     * Gets raw XMP data of the image.
     *
     * @return The XMP packet.
     */
    public XmpPacketWrapper getXmpData() {
        Image page = getActivePage2();

        if (page == this) {
            return super.getXmpData();
        }

        RasterImage rasterImage = TypeHelper.tryCast(page, RasterImage.class);
        if (rasterImage != null) {
            return rasterImage.getXmpData();
        } else {
            return super.getXmpData();
        }
    }

    /**
     * Sets the XMP data of the image.
     *
     * @param xmpData The XMP packet.
     */
    public void setXmpData(XmpPacketWrapper xmpData) {
        Image page = getActivePage2();

        if (page == this) {
            super.setXmpData(xmpData);
        } else {
            RasterImage rasterImage = TypeHelper.tryCast(page, RasterImage.class);
            if (rasterImage != null) {
                rasterImage.setXmpData(xmpData);
            } else {
                super.setXmpData(xmpData);
            }
        }
    }

    /**
     * Gets the action, that provides notification about page exporting during image processing.
     *
     * @return The IPageExportingAction action which will be raised when page exporting.
     */
    public PageExportingAction getPageExportingAction() {
        return pageExportingAction;
    }

    /**
     * Sets the action, that provides notification about page exporting during image processing.
     *
     * @param value The IPageExportingAction action which will be raised when page exporting.
     */
    public void setPageExportingAction(PageExportingAction value) {
        pageExportingAction = value;
    }

    /**
     * Adjusts the brightness of image or pages.
     *
     * @param value The brightness value. Zero means no change.
     * @exception ImageException            Can't change brightness.
     */
    public void adjustBrightness(int value) {
        synchronized (syncRoot) {
            // The recursion flag is taken before the try block so the finally block can always
            // balance enterRecursion with exitRecursion, even when verifyNotDisposed or a page
            // throws.
            boolean restarted = doUseRecursion(11);
            try {
                // report progress start
                enterRecursion(restarted);

                verifyNotDisposed();

                // The base pixels are adjusted only when the image is its own active page and the
                // subclass allows it; the pages are then adjusted separately, and pages that are
                // not RasterImage instances are skipped.
                if ((getActivePage2() == this) && canDoAdjustments()) {
                    super.adjustBrightness(value);
                }

                Image[] frames = getPages();
                if (frames != null && frames.length > 0) {
                    for (Image frame : frames) {
                        RasterImage rastIm = TypeHelper.tryCast(frame, RasterImage.class);
                        if (rastIm != null) {
                            rastIm.adjustBrightness(value);
                        }
                    }
                }
            }
            catch (RuntimeException ex) {
                // Any runtime failure from the image or from a page is wrapped, so callers only
                // ever see ImageException. Pages changed before the failure stay changed.
                throw new ImageException("Can't change brightness.", ex);
            } finally {
                // report progress end
                exitRecursion(restarted);
            }
        }
    }

    /**
     * Adjusts the contrast of image.
     *
     * @param value The contrast value. Zero means no change.
     * @exception ImageException            Can't change contrast.
     */
    public void adjustContrast(float value) {
        synchronized (syncRoot) {
            boolean restarted = doUseRecursion(12);
            try {
                // report progress start
                enterRecursion(restarted);

                verifyNotDisposed();

                if ((getActivePage2() == this) && canDoAdjustments()) {
                    super.adjustContrast(value);
                }

                Image[] frames = getPages();
                if (frames != null && frames.length > 0) {
                    for (Image frame : frames) {
                        RasterImage rastIm = TypeHelper.tryCast(frame, RasterImage.class);
                        if (rastIm != null) {
                            rastIm.adjustContrast(value);
                        }
                    }
                }
            }
            catch (RuntimeException ex) {
                throw new ImageException("Can't change contrast.", ex);
            } finally {
                // report progress end
                exitRecursion(restarted);
            }
        }
    }

    /**
     * Performs gamma correction.
     *
     * @param gammaValue Correction factor for all channels.
     * @exception ImageException            Can't change gamma.
     */
    public void adjustGamma(float gammaValue) {
        // The single factor is applied equally to the red, green and blue channels.
        adjustGamma(gammaValue, gammaValue, gammaValue);
    }

    /**
     * Performs gamma correction.
     *
     * @param redValue   Correction factor for R channel.
     * @param greenValue Correction factor for G channel.
     * @param blueValue  Correction factor for B channel.
     * @exception ImageException            Can't change gamma.
     */
    public void adjustGamma(float redValue, float greenValue, float blueValue) {
        synchronized (syncRoot) {
            boolean restarted = doUseRecursion(13);
            try {
                // report progress start
                enterRecursion(restarted);

                verifyNotDisposed();

                if ((getActivePage2() == this) && canDoAdjustments()) {
                    super.adjustGamma(redValue, greenValue, blueValue);
                }

                Image[] frames = getPages();
                if (frames != null && frames.length > 0) {
                    for (Image frame : frames) {
                        RasterImage rastIm = TypeHelper.tryCast(frame, RasterImage.class);
                        if (rastIm != null) {
                            rastIm.adjustGamma(redValue, greenValue, blueValue);
                        }
                    }
                }
            }
            catch (RuntimeException ex) {
                throw new ImageException("Can't change gamma.", ex);
            } finally {
                // report progress end
                exitRecursion(restarted);
            }
        }
    }

    /**
     * Converts image and/or all frames to one-bit-per-pixel black-and-white image using the provided fixed threshold value.
     *
     * @param threshold The threshold.
     * @exception ImageException Can't binarize image.
     */
    public void binarizeFixed(byte threshold) {
        synchronized (syncRoot) {
            boolean restarted = doUseRecursion(7);
            try {
                enterRecursion(restarted);

                verifyNotDisposed();

                if (getActivePage2() == this && canDoAdjustments()) {
                    super.binarizeFixed(threshold);
                }

                Image[] frames = getPages();
                if (frames != null && frames.length > 0) {
                    // The null and length checks use getPages(), but the loop runs over
                    // getPagesAsEnumerable(), so a subclass override of the latter decides which
                    // pages are binarized.
                    for (Image frame : getPagesAsEnumerable()) {
                        RasterImage rastIm = TypeHelper.tryCast(frame, RasterImage.class);
                        if (rastIm != null) {
                            rastIm.binarizeFixed(threshold);
                        }
                    }
                }
            }
            catch (RuntimeException ex) {
                throw new ImageException(RasterCachedMultipageImage.BINARIZE_ERROR_MESSAGE, ex);
            } finally {
                exitRecursion(restarted);
            }
        }
    }

    /**
     * Converts image and/or all frames to one-bit-per-pixel black-and-white image using the Bradley algorithm.
     *
     * @param brightnessDifferenceLimit The brightness difference limit.
     * @exception ImageException Can't binarize image.
     */
    public void binarizeBradley(double brightnessDifferenceLimit) {
        // A window size of -1 is passed on to the two-argument overload unchanged.
        binarizeBradley(brightnessDifferenceLimit, -1);
    }

    /**
     * Converts image and/or all frames to one-bit-per-pixel black-and-white image using the Bradley algorithm.
     *
     * @param brightnessDifferenceLimit The brightness difference limit.
     * @param windowSize The size of the window.
     * @exception ImageException Can't binarize image.
     */
    public void binarizeBradley(double brightnessDifferenceLimit, int windowSize) {
        synchronized (syncRoot) {
            boolean restarted = doUseRecursion(9);
            try {
                enterRecursion(restarted);

                verifyNotDisposed();

                if (getActivePage2() == this && canDoAdjustments()) {
                    super.binarizeBradley(brightnessDifferenceLimit, windowSize);
                }

                Image[] frames = getPages();
                if (frames != null && frames.length > 0) {
                    for (Image frame : getPagesAsEnumerable()) {
                        RasterImage rastIm = TypeHelper.tryCast(frame, RasterImage.class);
                        if (rastIm != null) {
                            rastIm.binarizeBradley(brightnessDifferenceLimit, windowSize);
                        }
                    }
                }
            }
            catch (RuntimeException ex) {
                throw new ImageException(RasterCachedMultipageImage.BINARIZE_ERROR_MESSAGE, ex);
            } finally {
                exitRecursion(restarted);
            }
        }
    }

    /**
     * Converts image and/or all frames to one-bit-per-pixel black-and-white image using the Otsu method.
     *
     * @exception ImageException Can't binarize image.
     */
    public void binarizeOtsu() {
        synchronized (syncRoot) {
            boolean restarted = doUseRecursion(8);
            try {
                enterRecursion(restarted);

                verifyNotDisposed();

                if (getActivePage2() == this && canDoAdjustments()) {
                    super.binarizeOtsu();
                }

                Image[] frames = getPages();
                if (frames != null && frames.length > 0) {
                    for (Image frame : getPagesAsEnumerable()) {
                        RasterImage rastIm = TypeHelper.tryCast(frame, RasterImage.class);
                        if (rastIm != null) {
                            rastIm.binarizeOtsu();
                        }
                    }
                }
            }
            catch (RuntimeException ex) {
                throw new ImageException(RasterCachedMultipageImage.BINARIZE_ERROR_MESSAGE, ex);
            } finally {
                exitRecursion(restarted);
            }
        }
    }

    /**
     * Crops the image to the new size.
     *
     * @param rectangle      The rectangle to crop to.
     * @exception ImageException            Can't crop image.
     */
    public void crop(Rectangle rectangle) {
        synchronized (syncRoot) {
            boolean restarted = doUseRecursion(6);
            try {
                enterRecursion(restarted);
                verifyNotDisposed();
                // Rejects an empty rectangle, a negative origin or a negative size before anything
                // is changed.
                if ((rectangle.isEmpty()) || rectangle.getX() < 0 || rectangle.getY() < 0
                        || rectangle.getWidth() < 0 || rectangle.getHeight() < 0) {
                    throw new ArgumentException("Rectangle incorrect.", "rectangle");
                }

                // The rectangle must fit inside the bounds of the whole image; each page then
                // receives the same rectangle in its own coordinates.
                if (!getBounds().contains(rectangle)) {
                    throw new ArgumentException("Rectangle must be contained in the image bounds.", "rectangle");
                }

                // Counts every page, including those skipped as non-raster, so the index in the
                // error message matches the position in the page list.
                int frameIndx = 0;

                if ((getActivePage2() == this) && canDoAdjustments()) {
                    super.crop(rectangle);
                }

                Image[] frames = getPages();
                if (frames != null && frames.length > 0) {
                    for (Image frame : getPagesAsEnumerable()) {
                        RasterImage rastIm = TypeHelper.tryCast(frame, RasterImage.class);
                        if (rastIm != null) {
                            try {
                                rastIm.crop(rectangle);
                            }
                            catch (RuntimeException ex) {
                                // The inner ImageException, which carries the page index, is
                                // itself a RuntimeException. The outer catch wraps it again in a
                                // "Can't crop image." exception, so the indexed message ends up as
                                // the cause.
                                throw new ImageException(StringFormatter.concat(new String[]{"Can't crop image. Frame index: ", DxfCodes.intToString(frameIndx)}), ex);
                            }
                        }
                        frameIndx++;
                    }

                    // The compound size is set to the rectangle size only when pages exist. For
                    // example, cropping to a 100x50 rectangle makes the image 100x50.
                    updateDimensions(rectangle.getWidth(), rectangle.getHeight());
                }
            }
            catch (RuntimeException ex) {
                throw new ImageException("Can't crop image.", ex);
            } finally {
                // report progress end
                exitRecursion(restarted);
            }
        }
    }

    /**
     * Crops the image to the new size.
     *
     * @param left           Indicates the number of pixels to crop on the left.
     * @param top            Indicates the number of pixels to crop on the top.
     * @param right          Indicates the number of pixels to crop on the right.
     * @param bottom         Indicates the number of pixels to crop on the bottom.
     * @exception ImageException            Can't crop image.
     */
    public void crop(int left, int top, int right, int bottom) {
        // optimization for fast process exit.
        if ((left == 0) && (top == 0) && (right == 0) && (bottom == 0)) {
            return;
        }

        synchronized (syncRoot) {
            boolean restarted = doUseRecursion(6);
            try {
                enterRecursion(restarted);
                verifyNotDisposed();

                int frameIndx = 0;
                // The active page is read once before cropping, so the same object is used for the
                // final size update.
                Image activePage = getActivePage2();

                if ((activePage == this) && canDoAdjustments()) {
                    super.crop(left, top, right, bottom);
                }

                Image[] frames = getPages();
                if (frames != null && frames.length > 0) {
                    for (Image frame : getPagesAsEnumerable()) {
                        RasterImage rastIm = TypeHelper.tryCast(frame, RasterImage.class);
                        if (rastIm != null) {
                            try {
                                rastIm.crop(left, top, right, bottom);
                            }
                            catch (RuntimeException ex) {
                                throw new ImageException(StringFormatter.concat(new String[]{"Can't crop image. Frame index: ", DxfCodes.intToString(frameIndx)}), ex);
                            }
                        }
                        frameIndx++;
                    }
                    //we are on active page
                    updateDimensions(activePage.getWidth(), activePage.getHeight());
                }
            }
            catch (RuntimeException ex) {
                throw new ImageException("Can't crop image.", ex);
            } finally {
                // report progress end
                exitRecursion(restarted);
            }
        }
    }

    /**
     * Converts image and/or all frames to the image with the specified scheme and maximal number of colors using the specified dithering method and palette.
     *
     * @param ditheringMethod The dithering algorithm.
     * @param bitsPerPixel The bits per pixel value.
     * @param palette The palette.
     * @exception ImageException Can't dither image.
     */
    public void dither(int ditheringMethod, int bitsPerPixel, IColorPalette palette) {
        synchronized (syncRoot) {
            try {
                // Unlike the other operations, dithering always enters and exits recursion with
                // true and does not call doUseRecursion.
                enterRecursion(true);

                verifyNotDisposed();

                if ((getActivePage2() == this) && canDoAdjustments()) {
                    super.dither(ditheringMethod, bitsPerPixel, palette);
                }

                Image[] frames = getPages();
                if (frames != null && frames.length > 0) {
                    for (Image frame : frames) {
                        RasterImage rastIm = TypeHelper.tryCast(frame, RasterImage.class);
                        if (rastIm != null) {
                            rastIm.dither(ditheringMethod, bitsPerPixel, palette);
                        }
                    }
                }
            }
            catch (RuntimeException ex) {
                throw new ImageException("Can't dither image.", ex);
            } finally {
                exitRecursion(true);
            }
        }
    }

    /**
     * Converts image and/or all frames to grayscale image.
     *
     * @exception ImageException            Can't grayscale image.
     */
    public void grayscale() {
        synchronized (syncRoot) {
            boolean restarted = doUseRecursion(10);
            try {
                enterRecursion(restarted);
                verifyNotDisposed();

                if ((getActivePage2() == this) && canDoAdjustments()) {
                    super.grayscale();
                }

                Image[] frames = getPages();
                if (frames != null && frames.length > 0) {
                    for (Image frame : frames) {
                        RasterImage rastIm = TypeHelper.tryCast(frame, RasterImage.class);
                        if (rastIm != null) {
                            rastIm.grayscale();
                        }
                    }
                }
            }
            catch (RuntimeException ex) {
                throw new ImageException("Can't grayscale image.", ex);
            } finally {
                // The exit passes the doUseRecursion flag, mirroring the enterRecursion call above.
                exitRecursion(restarted);
            }
        }
    }

    /**
     * Rotates image or appropriate for the all frames by the specified angle with expanding result image bounds.
     *
     * @param angle The rotation angle in degree.
     * @param resizeProportionally Indicates if is necessary to resize proportionally.
     * @param background The background color, which is shown in padding (empty) areas.
     * @exception ImageException            Can't rotate image.
     */
    public void rotate(float angle, boolean resizeProportionally, Color background) {
        synchronized (syncRoot) {
            // The variable name differs from the other methods, but it holds the same
            // doUseRecursion flag used to pair enterRecursion and exitRecursion.
            boolean backgroundColorChanged = doUseRecursion(14);
            try {
                enterRecursion(backgroundColorChanged);

                verifyNotDisposed();

                // The compound size becomes the largest rotated page; with no raster pages it
                // follows the image after rotating. For example, a 100x50 image with one page
                // rotated to 112x112 becomes 112x112.
                int newWidth = 0;
                int newHeight = 0;

                if ((getActivePage2() == this) && canDoAdjustments()) {
                    super.rotate(angle, resizeProportionally, background);
                }

                // works for multiframe images
                Image[] frames = getPages();
                if (frames != null && frames.length > 0) {
                    for (Image frame : frames) {
                        RasterImage rastIm = TypeHelper.tryCast(frame, RasterImage.class);
                        if (rastIm != null) {
                            rastIm.rotate(angle, resizeProportionally, background);
                            if (rastIm.getWidth() > newWidth) {
                                newWidth = rastIm.getWidth();
                            }
                            if (rastIm.getHeight() > newHeight) {
                                newHeight = rastIm.getHeight();
                            }
                        }
                    }
                }

                if (newWidth == 0 || newHeight == 0) {
                    newWidth = getWidth();
                    newHeight = getHeight();
                }

                // update compound bounds
                updateDimensions(newWidth, newHeight);
            }
            catch (RuntimeException ex) {
                throw new ImageException("Can't rotate image.", ex);
            } finally {
                exitRecursion(backgroundColorChanged);
            }
        }
    }

    /**
     * Rotates and/or flips all frames of the image.
     *
     * @param rotateFlipType Type of the flip.
     */
    public void rotateFlip(int rotateFlipType) {
        synchronized (syncRoot) {
            boolean restarted = doUseRecursion(15);
            try {
                enterRecursion(restarted);
                verifyNotDisposed();

                Image[] frames = getPages();
                // There is no null or empty check here: a null page array throws, and an empty one
                // leaves only the dimension update.
                for (Image frame : frames) {
                    RasterImage rastIm = TypeHelper.tryCast(frame, RasterImage.class);
                    if (rastIm != null) {
                        rastIm.rotateFlip(rotateFlipType);
                    }
                }
                // The compound size follows the active page after the flip; for example, a
                // 90-degree turn of a 100x50 page gives 50x100.
                updateDimensions(getActivePage2().getWidth(), getActivePage2().getHeight());
            } finally {
                exitRecursion(restarted);
            }
        }
    }

    /**
     * Flips all frames of the image.
     *
     * @param rotateFlipType Type of the flip.
     * @deprecated Use {@link #rotateFlip(int)} instead.
     */
    @Deprecated
    public void rotateFlipAll(int rotateFlipType) {
        rotateFlip(rotateFlipType);
    }

    /**
     * These Main helpers reach the base implementation directly, bypassing the per-page overrides
     * in this class.
     */
    protected void resizeMain(int newWidth, int newHeight, int resizeType) {
        super.resize(newWidth, newHeight, resizeType);
    }

    protected void rotateFlipMain(int rotateFlipType) {
        super.rotateFlip(rotateFlipType);
    }

    protected void cropMain(int left, int top, int right, int bottom) {
        super.crop(left, top, right, bottom);
    }

    /**
     * Changes the size of the image and all of its frames.
     *
     * @param newWidth  New width of the image.
     * @param newHeight New height of the image.
     * @param resizeType Resize type.
     */
    public void resize(int newWidth, int newHeight, int resizeType) {
        // Resizing takes no lock and does not enter recursion, unlike crop or rotate.
        verifyNotDisposed();
        if ((getActivePage2() == this) && canDoAdjustments()) {
            super.resize(newWidth, newHeight, resizeType);
        }

        Image[] frames = getPages();
        if (frames != null && frames.length > 0) {
            for (Image frame : getPagesAsEnumerable()) {
                RasterImage rastIm = TypeHelper.tryCast(frame, RasterImage.class);
                if (rastIm != null) {
                    rastIm.resize(newWidth, newHeight, resizeType);
                }
            }
            // The compound size is set to the requested size only when pages exist.
            updateDimensions(newWidth, newHeight);
        }
    }

    /**
     * Changes the size of the image and all of its frames.
     *
     * @param newWidth  New width of the image.
     * @param newHeight New height of the image.
     * @param resizeSettings resize settings.
     */
    public void resize(int newWidth, int newHeight, ImageResizeSettings resizeSettings) {
        verifyNotDisposed();
        if ((getActivePage2() == this) && canDoAdjustments()) {
            super.resize(newWidth, newHeight, resizeSettings);
        }

        Image[] frames = getPages();
        // As in the resize-type overload, the compound size is set to the requested size only
        // when pages exist.
        if (frames != null && frames.length > 0) {
            for (Image frame : getPagesAsEnumerable()) {
                RasterImage rastIm = TypeHelper.tryCast(frame, RasterImage.class);
                if (rastIm != null) {
                    rastIm.resize(newWidth, newHeight, resizeSettings);
                }
            }
            updateDimensions(newWidth, newHeight);
        }
    }

    /**
     * Changes the width of all frames proportionally.
     *
     * @param newWidth New width of the image.
     * @param resizeType Resize type.
     */
    public void resizeWidthProportionally(int newWidth, int resizeType) {
        synchronized (syncRoot) {
            boolean restarted = doUseRecursion(1);
            try {
                enterRecursion(restarted);
                verifyNotDisposed();

                // The compound height becomes the tallest resulting page. With no raster pages it
                // stays 0, and the width is still set to newWidth.
                int maxHeight = 0;
                Image[] frames = getPages();
                for (Image frame : frames) {
                    RasterImage rastIm = TypeHelper.tryCast(frame, RasterImage.class);
                    if (rastIm != null) {
                        rastIm.resizeWidthProportionally(newWidth, resizeType);
                        if (maxHeight < rastIm.getHeight()) {
                            maxHeight = rastIm.getHeight();
                        }
                    }
                }

                updateDimensions(newWidth, maxHeight);
            } finally {
                exitRecursion(restarted);
            }
        }
    }

    public void resizeHeightProportionally(int newHeight, int resizeType) {
        synchronized (syncRoot) {
            boolean restarted = doUseRecursion(2);
            try {
                enterRecursion(restarted);

                verifyNotDisposed();

                // The compound width becomes the widest resized page, or 0 when there are no
                // raster pages.
                int newWidth = 0;

                for (Image frame : getPagesAsEnumerable()) {
                    RasterImage rastIm = TypeHelper.tryCast(frame, RasterImage.class);
                    if (rastIm != null) {
                        rastIm.resizeHeightProportionally(newHeight, resizeType);
                        if (newWidth < rastIm.getWidth()) {
                            newWidth = rastIm.getWidth();
                        }
                    }
                }

                updateDimensions(newWidth, newHeight);
            } finally {
                exitRecursion(restarted);
            }
        }
    }

    /**
     * Replaces the non transparent colors with specified color.
     *
     * @param newColor The color which will replace non transparent colors.
     */
    public void replaceNonTransparentColors(int newColor) {
        verifyNotDisposed();

        if ((getActivePage2() == this) && canDoAdjustments()) {
            super.replaceNonTransparentColors(newColor);
        }

        Image[] frames = getPages();
        if (frames != null && frames.length > 0) {
            for (Image frame : getPagesAsEnumerable()) {
                RasterImage rastIm = TypeHelper.tryCast(frame, RasterImage.class);
                if (rastIm != null) {
                    rastIm.replaceNonTransparentColors(newColor);
                }
            }
        }
    }

    /**
     * Replaces <paramref name="oldColor"/> with <paramref name="newColor"/>.
     *
     * @param oldColor Value of the color to be replaced.
     * @param fuzziness Allowed deviation from the color to be replaced.
     * @param newColor New value of the color.
     */
    public void replaceColor(int oldColor, byte fuzziness, int newColor) {
        verifyNotDisposed();

        if ((getActivePage2() == this) && canDoAdjustments()) {
            super.replaceColor(oldColor, fuzziness, newColor);
        }

        Image[] frames = getPages();
        if (frames != null && frames.length > 0) {
            for (Image frame : getPagesAsEnumerable()) {
                RasterImage rastIm = TypeHelper.tryCast(frame, RasterImage.class);
                if (rastIm != null) {
                    rastIm.replaceColor(oldColor, fuzziness, newColor);
                }
            }
        }
    }

    /**
     * Performs filtering of image using the specified rectangle and the filter options.
     *
     * @param rectangle The rectangle.
     * @param options The options.
     * @exception ImageException Can't apply filter to image.
     */
    public void filter(Rectangle rectangle, FilterOptionsBase options) {
        synchronized (syncRoot) {
            boolean restarted = doUseRecursion(3);
            try {
                enterRecursion(restarted);
                verifyNotDisposed();

                if ((getActivePage2() == this) && canDoAdjustments()) {
                    super.filter(rectangle, options);
                }
                // works for multiframe images
                Image[] frames = getPages();
                if (frames != null && frames.length > 0) {
                    for (Image frame : getPagesAsEnumerable()) {
                        RasterImage rastIm = TypeHelper.tryCast(frame, RasterImage.class);
                        if (rastIm != null) {
                            rastIm.filter(rectangle, options);
                        }
                    }
                    // we are on active page
                    if (getPalette() != null) {
                        // After filtering, the palette is rebuilt from the active page with the
                        // same entry count. The cast throws when the active page is not a
                        // RasterImage, and the outer catch turns that into "Can't apply filter to
                        // image.".
                        IColorPalette palette =
                                AdjustPalette.adjust((RasterImage)getActivePage2(), getPalette().getEntriesCount());
                        if (palette != null) {
                            setPalette(palette);
                        }
                    }
                }
            }
            catch (RuntimeException ex) {
                throw new ImageException("Can't apply filter to image.", ex);
            } finally {
                exitRecursion(restarted);
            }
        }
    }

    /**
     * Normalize an image angle to valid angle values.
     *
     * @param resizeProportionally Resize while normalization.
     * @param backgroundColor The background color, which is shown in padding (empty) areas.
     */
    public void normalizeAngle(boolean resizeProportionally, Color backgroundColor) {
        synchronized (syncRoot) {
            // Uses recursion code 15, the same one rotateFlip uses.
            boolean backgroundColorChanged = doUseRecursion(15);
            try {
                enterRecursion(backgroundColorChanged);
                verifyNotDisposed();

                for (Image frame : getPagesAsEnumerable()) {
                    RasterImage rastIm = TypeHelper.tryCast(frame, RasterImage.class);
                    if (rastIm != null) {
                        rastIm.normalizeAngle(resizeProportionally, backgroundColor);
                    }
                }
                // The compound size follows the active page after each page's angle has been
                // normalized.
                updateDimensions(getActivePage2().getWidth(), getActivePage2().getHeight());
            } finally {
                exitRecursion(backgroundColorChanged);
            }
        }
    }

    /**
     * Releases managed resources
     */
    protected void releaseManagedResources() {
        synchronized (syncRoot) {
            try {
                // The pages are disposed inside the lock and between begin and end operation,
                // before the base resources are released, so no page outlives its container.
                beginOperation();
                Image[] frames = getPages();
                if (frames != null) {
                    for (Image frame : frames) {
                        if (frame != null) {
                            frame.dispose();
                        }
                    }
                }
            } finally {
                endOperation();
            }
        }
        super.releaseManagedResources();
    }

    /**
     * Saves the pixels.
     *
     * @param rectangle The rectangle.
     * @param pixels The pixels.
     */
    protected void savePixelsInternal(Rectangle rectangle, int[] pixels) {
        // The active page is null-checked first because both branches below dereference or compare
        // it; with no active page, saving pixels fails here with a clear message rather than
        // deeper in the call.
        if (getActivePage2() == null) {
            throw new NullReferenceException("Cannot save pixels as no active page exists.");
        }

        // When the image is its own active page, the pixels go to the base storage; otherwise they
        // go to the page as ARGB32. A page that is not a RasterImage is skipped silently and
        // nothing is written.
        if (getActivePage2() == this) {
            super.savePixelsInternal(rectangle, pixels);
        }
        else {
            if (TypeHelper.isInstanceOf(getActivePage2(), RasterImage.class)) {
                ((RasterImage)getActivePage2()).saveArgb32Pixels(rectangle, pixels);
            }
        }
    }

    protected void savePixelsInternalMain(Rectangle rectangle, int[] pixels) {
        super.savePixelsInternal(rectangle, pixels);
    }

    public void cacheData() {
        synchronized (syncRoot) {
            try {
                beginOperation();

                // When the image is its own active page, only the base data is cached and the
                // pages are left alone.
                if ((getActivePage2() == this) && canDoAdjustments()) {
                    super.cacheData();
                    return;
                }

                Image[] frames = getPages();
                for (Image frame : frames) {
                    // Pages with empty bounds are not cached, since they hold no pixels.
                    if (Rectangle.op_Inequality(frame.getBounds(), Rectangle.getEmpty())) {
                        frame.cacheData();
                    }
                }
            } finally {
                endOperation();
            }
        }
    }

    /**
     * Returning false makes every operation leave the image's own pixels alone and act only on its
     * pages.
     */
    protected boolean canDoAdjustments() {
        // Subclasses may override this to skip adjusting the image itself
        return true;
    }

    protected List<Image> getPagesAsEnumerable()
    {
        // This is a fixed-size list view over the array returned by getPages().
        return Arrays.asList(getPages());
    }

    public void setTag(Object value)
    {
        // The tag is set on the image first, then on every non-null page, so all of them hold the
        // same value.
        super.setTag(value);

        if (getPages() != null)
        {
            for (Image p : getPages())
            {
                if (p != null)
                {
                    p.setTag(value);
                }
            }
        }
    }

    public final void exportPage(int n, Image image)
    {
        PageExportingAction exportingAction = getPageExportingAction();
        if (exportingAction != null)
        {
            // The action gets the page index and the page image; with no action set, this call
            // does nothing.
            exportingAction.invoke(n, image);
        }
    }

    public final void disposePage(int n, Image image)
    {
        PageExportingAction exportingAction = getPageExportingAction();
        if (exportingAction != null)
        {
            // The page is disposed only when an exporting action is set, so without an action the
            // page stays alive and the caller keeps ownership of it.
            image.dispose();
        }
    }
}
