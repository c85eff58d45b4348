package com.aspose.imaging.internal.effects;

import com.aspose.imaging.Image;
import com.aspose.imaging.ImageAttributes;
import com.aspose.imaging.RasterImage;
import com.aspose.imaging.RectangleF;
import com.aspose.imaging.extensions.ImageAttributesExtensions;
import com.aspose.imaging.internal.cache2.GdiBitmap;
import com.aspose.imaging.internal.cache2.GdiGraphics;
import com.aspose.imaging.internal.cache2.GdiImage;
import com.aspose.imaging.internal.cache2.GdiRectangle;
import com.aspose.imaging.internal.convert.ImageConverter;
import com.aspose.imaging.internal.convert.RectangleConverter;
import com.aspose.imaging.internal.helpers.TypeHelper;

/**
 * Draws an auxiliary image into the primary image. Does not use any brush.
 */
public class ImageDrawEffect extends ImageEffect
{
    //#region Fields
    /**
     * The source rectangle.
     */
    private final RectangleF sourceRect = new RectangleF();

    /**
     * The target rectangle.
     */
    private final RectangleF targetRect = new RectangleF();

    /**
     * The image.
     */
    private Image image;

    /**
     * The opacity.
     */
    private int opacity;

    /**
     * The image attributes.
     */
    private ImageAttributes attributes;
    //#endregion

    //#region Properties
    /**
     * Gets the image attributes.
     *
     * @return The attributes.
     */
    public ImageAttributes getAttributes()
    {
        // Null means the plain drawImage path below is used.
        return this.attributes;
    }

    /**
     * Sets the image attributes.
     * @param value The attributes.
     */
    public void setAttributes(ImageAttributes value)
    {
        this.attributes = value;
    }

    /**
     * Gets the opacity.
     *
     * @return The opacity.
     */
    public int getOpacity()
    {
        return this.opacity;
    }

    /**
     * Sets the opacity.
     * @param value The opacity.
     */
    public void setOpacity(int value)
    {
        this.opacity = value;
    }

    /**
     * Gets the source image rectangle.
     *
     * @return The source rectangle.
     */
    public RectangleF getSourceRect()
    {
        return this.sourceRect;
    }

    /**
     * Sets the source image rectangle.
     * @param value The source rectangle.
     */
    public void setSourceRect(RectangleF value)
    {
        value.CloneTo(this.sourceRect);
    }

    /**
     * Gets the target rectangle.
     *
     * @return The target rectangle.
     */
    public RectangleF getTargetRect()
    {
        return this.targetRect;
    }

    /**
     * Sets the target rectangle.
     * @param value The target rectangle.
     */
    public void setTargetRect(RectangleF value)
    {
        value.CloneTo(this.targetRect);
    }

    /**
     * Gets the image.
     *
     * @return The image.
     */
    public Image getImage()
    {
        return this.image;
    }

    /**
     * Sets the image.
     * @param value The image.
     */
    public void setImage(Image value)
    {
        this.image = value;
    }
    //#endregion

    //#region Methods
    @Override
    protected void renderEffect(RasterImage image, GdiBitmap buffer, GdiGraphics context)
    {
        // The source image is rendered into a temporary GDI image, which is disposed after
        // drawing.
        GdiImage graphics = ImageConverter.renderToBitmap(this.image);
        try
        {
            if (this.attributes == null)
            {
                // The float rectangles are passed unrounded on this path.
                context.drawImage(graphics, RectangleConverter.toInternalRectF(this.targetRect), RectangleConverter.toInternalRectF(this.sourceRect), this.opacity);
            }
            else
            {
                // Adding 0.5 before the int conversion rounds to the nearest pixel, for example
                // 10.6 becomes 11 and 10.4 becomes 10. The attribute overload takes integer
                // rectangles.
                int targetX = TypeHelper.toInt32(this.targetRect.getLeft() + 0.5);
                int targetY = TypeHelper.toInt32(this.targetRect.getTop() + 0.5);
                int targetWidth = TypeHelper.toInt32(this.targetRect.getWidth() + 0.5);
                int targetHeight = TypeHelper.toInt32(this.targetRect.getHeight() + 0.5);

                int sourceX = TypeHelper.toInt32(this.sourceRect.getLeft() + 0.5);
                int sourceY = TypeHelper.toInt32(this.sourceRect.getTop() + 0.5);
                int sourceWidth = TypeHelper.toInt32(this.sourceRect.getWidth() + 0.5);
                int sourceHeight = TypeHelper.toInt32(this.sourceRect.getHeight() + 0.5);

                // The source rectangle is passed as separate integers, while the target is passed
                // as a rectangle.
                context.drawImageWithAttributes(graphics, new GdiRectangle(targetX, targetY, targetWidth, targetHeight), sourceX, sourceY, sourceWidth, sourceHeight, this.opacity, ImageAttributesExtensions.toGdiImageAttributes(this.attributes));
            }

        }
        finally
        {
            graphics.dispose();
        }
    }

    //#endregion
}
