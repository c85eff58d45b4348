package com.aspose.imaging.internal.effects;

import com.aspose.imaging.Image;
import com.aspose.imaging.RasterImage;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.coreexceptions.ImageException;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.bitmaps.BitmapPixels;
import com.aspose.imaging.internal.cache2.GdiBitmap;
import com.aspose.imaging.internal.cache2.GdiGraphics;
import com.aspose.imaging.internal.helpers.TypeHelper;
import com.aspose.imaging.internal.pixelloaders.IImageEffect;
import com.aspose.imaging.internal.pixelloaders.ObjectCloner;

/**
 * Applies custom image effect to raster image.
 */
public abstract class ImageEffect implements IImageEffect
{
    /// <summary>
    /// X coordinate of the origin point.
    /// </summary>
    private int originX = 0;
    /// <summary>
    /// Y coordinate of the origin point.
    /// </summary>
    private int originY = 0;


    /// <summary>
    /// The width.
    /// </summary>
    private int width = 0;

    /// <summary>
    /// The height.
    /// </summary>
    private int height = 0;

    /// <summary>
    /// The depth.
    /// </summary>
    private int depth;

    /// <summary>
    /// The bounds.
    /// </summary>
    private Rectangle bounds = new Rectangle();

    /// <summary>
    /// The enabled flag.
    /// </summary>
    private boolean enabled;


    /**
     * Gets the X coordinate of the origin.
     * <p/>
     * <returns>
     * The X coordinate.
     * </returns>
     */
    @Override
    public int getOriginX()
    {
        return this.originX;
    }
    /**
     * Sets the X coordinate of the origin.
     * <param name="value">
     * The X coordinate.
     * </param>
     */
    @Override
    public void setOriginX(int value)
    {
        this.originX = value;
    }

    /**
     * Gets the Y coordinate of the origin.
     * <p/>
     * <returns>
     * The Y coordinate.
     * </returns>
     */
    @Override
    public int getOriginY()
    {
        return this.originY;
    }
    /**
     * Sets the Y coordinate of the origin.
     * <param name="value">
     * The Y coordinate.
     * </param>
     */
    @Override
    public void setOriginY(int value)
    {
        this.originY = value;
    }

    /**
     * Gets the width.
     * <p/>
     * <returns>
     * The width.
     * </returns>
     */
    @Override
    public int getWidth()
    {
        return this.width;
    }

    /**
     * Sets the width.
     * <param name="value">
     * The width.
     * </param>
     */
    @Override
    public void setWidth(int value)
    {
        this.width = value;
    }

    /**
     * Gets the height.
     * <p/>
     * <returns>
     * The height.
     * </returns>
     */
    @Override
    public int getHeight()
    {
        return this.height;
    }

    /**
     * Sets the height.
     * <param name="value">
     * The height.
     * </param>
     */
    @Override
    public void setHeight(int value)
    {
        this.height = value;
    }

    /**
     * Gets the depth.
     * <p/>
     * <returns>
     * The depth.
     * </returns>
     */
    @Override
    public final int getDepth()
    {
        return this.depth;
    }

    /**
     * Sets the depth.
     * <param name="value">
     * The depth.
     * </param>
     */
    @Override
    public final void setDepth(int value)
    {
        this.depth = value;
    }

    /**
     * Gets a copy of the bounds.
     * <p/>
     * <returns>
     * The bounds.
     * </returns>
     */
    @Override
    public final Rectangle getBounds()
    {
        // Returns a copy, so changing the returned rectangle never changes the effect's bounds.
        return this.bounds.Clone();
    }

    /**
     * Sets the bounds.
     * <param name="value">
     * The bounds.
     * </param>
     */
    @Override
    public final void setBounds(Rectangle value)
    {
        // Stores a copy, so later changes to the caller's rectangle do not reach this effect; a
        // null value throws here.
        this.bounds = value.Clone();
    }

    /**
     * Gets a value indicating whether the effect is enabled.
     * <p/>
     * <returns>
     * The enabled flag
     * </returns>
     */
    @Override
    public final boolean isEnabled()
    {
        return this.enabled;
    }

    /**
     * Sets a value indicating whether the effect is enabled.
     * <param name="value">
     * The enabled flag.
     * </param>
     */
    @Override
    public final void setEnabled(boolean value)
    {
        this.enabled = value;
    }

    //#region IImageEffect implementation
    /// <summary>
    /// Applies the operation for specified image.
    /// </summary>
    /// <param name="image">Image to apply operation to.</param>
    /// <exception cref="ImageException">Throws for non raster images.</exception>
    @Override
    public void apply(Image image)
    {
        // The null check comes before the cast, so a null image fails with an argument error
        // rather than the raster-only error below.
        if (image == null)
            throw new ArgumentNullException("image");

        // Only raster images can take an effect; any other image type yields null here and is
        // rejected next.
        RasterImage rasterImage = TypeHelper.tryCast(image, RasterImage.class);

        if (rasterImage == null)
            throw new ImageException("Cannot apply effect to non raster images.");

        // The effect is drawn into a separate bitmap, and the image is changed only when the
        // pixels are written back below.
        GdiBitmap buffer = rasterImage.toGdiBitmap();
        // The bitmap is disposed even when rendering or writing back throws.
        try
        {
            this.prepareAndRender(rasterImage, buffer);

            // One ARGB value per pixel, for example a 100 x 50 buffer gives 5000 entries; a very
            // large buffer can overflow the int product.
            int[] pixels = new int[buffer.getWidth() * buffer.getHeight()];
            BitmapPixels.readArgb32(buffer, pixels);

            // Writes the whole image bounds, so the buffer is expected to match the raster image's
            // size.
            rasterImage.saveArgb32Pixels(rasterImage.getBounds(), pixels);

        }
        finally
        {
            buffer.dispose();
        }
    }

    /**
     * Draws straight into a buffer and context the caller owns; unlike apply, this neither checks
     * for null nor sets origin or extra size, and disposes nothing.
     */
    @Override
    public void applyWithContext(Image image, GdiBitmap buffer, GdiGraphics context)
    {
        RasterImage rasterImage = TypeHelper.tryCast(image, RasterImage.class);

        if (rasterImage == null)
            throw new ImageException("Cannot apply effect to non raster images.");

        this.renderEffect(rasterImage, buffer, context);
    }

    /**
     * Shallow copy: reference fields such as brushes, images and points arrays are shared with the
     * original.
     */
    @Override
    public IImageEffect copy()
    {
        return (IImageEffect) ObjectCloner.memberwiseClone(this);
    }
    //#endregion

    protected void prepareAndRender(RasterImage image, GdiBitmap buffer)
    {
        // The context is created over the buffer and always disposed here, so subclasses must not
        // keep it after renderEffect returns.
        GdiGraphics context = GdiGraphics.fromBitmap(buffer);
        try
        {
            // Width, height and origin must be on the context before rendering, since the subclass
            // draws through it.
            context.setExtraWidth(this.width);
            context.setExtraHeight(this.height);
            context.setOriginX(this.originX);
            context.setOriginY(this.originY);

            this.renderEffect(image, buffer, context);

        }
        finally
        {
            context.dispose();
        }
    }

    /**
     * Does nothing by default, so an effect that overrides neither this nor a brush hook leaves
     * the image unchanged.
     */
    protected void renderEffect(RasterImage image, GdiBitmap buffer, GdiGraphics context)
    {
    }
}
