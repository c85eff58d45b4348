package com.aspose.imaging.internal.effects;

import com.aspose.imaging.Image;
import com.aspose.imaging.ImageAttributes;
import com.aspose.imaging.PointF;
import com.aspose.imaging.RasterImage;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.RectangleF;
import com.aspose.imaging.Size;
import com.aspose.imaging.extensions.ImageAttributesExtensions;
import com.aspose.imaging.internal.cache2.GdiBitmap;
import com.aspose.imaging.internal.cache2.GdiGraphics;
import com.aspose.imaging.internal.cache2.GdiImage;
import com.aspose.imaging.internal.cache2.GdiRectangle;
import com.aspose.imaging.internal.cache2.PathHelper;
import com.aspose.imaging.internal.cache2.Vector2;
import com.aspose.imaging.internal.convert.ImageConverter;
import com.aspose.imaging.internal.convert.PointConverter;
import com.aspose.imaging.internal.convert.RectangleConverter;
import com.aspose.imaging.internal.drawing2d.Matrix;
import com.aspose.imaging.internal.geometry.GeometryConverter;
import com.aspose.imaging.internal.helpers.TypeHelper;
import com.aspose.imaging.internal.memory.MemoryManager;
import com.aspose.imaging.internal.rendering.BitmapRenderer;
import com.aspose.imaging.internal.rendering.ScaledBitmapRenderer;

/// <summary>
/// Draws an auxiliary image into the primary image, mapped to the specified points.
/// Does not use any brush.
/// </summary>
public class ImagePathEffect extends ImageEffect
{
    //#region Fields
    /**
     * The source rectangle.
     */
    private final RectangleF sourceRect = new RectangleF();

    /**
     * The points.
     */
    private PointF[] points;

    /**
     * The image.
     */
    private Image image;

    /**
     * The opacity.
     */
    private int opacity;

    /// <summary>
    /// The image attributes.
    /// </summary>
    private ImageAttributes attributes;

    /**
     * The size the image is scaled to.
     */
    private Size size = new Size();

    /**
     * The origin of image rectangle.
     */
    private final PointF origin = new PointF();

    /**
     * The image pixel loader.
     */
    private ImageConverter.TransformedPixelLoader imageBrush;

    /**
     * Bitmap renderer.
     */
    private BitmapRenderer renderer;

    /**
     * The tile bounds.
     */
    private final RectangleF tileBounds = new RectangleF();
    //#endregion

    //#region Properties
    /**
     * Gets the image attributes.
     *
     * @return The image attributes.
     */
    public ImageAttributes getAttributes()
    {
        return this.attributes;
    }

    /**
     * Sets the image attributes.
     * @param value The image attributes.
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
     *  Sets the opacity.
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
     * Gets the points.
     *
     * @return The points.
     */
    public PointF[] getPoints()
    {
        return this.points;
    }

    /**
     * Sets the points.
     * @param value The points.
     */
    public void setPoints(PointF[] value)
    {
        this.points = value;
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
        // Without an auxiliary image nothing is drawn.
        if (this.image == null)
        {
            return;
        }

        // The enabled path renders in strips. Each call draws only the part of the tile inside the
        // current bounds, then moves the tile down.
        if (this.isEnabled())
        {
            // Keeps the original transform, because the translation below changes this clone and
            // the finally block restores the context.
            Matrix transform = context.getTransform().deepClone();
            try
            {
                // The clip is reset so a clip from an earlier strip cannot hide this strip.
                context.resetClip();
                // The tile bounds and renderer are computed once and reused for the following strips.
                if (this.tileBounds.isEmpty())
                {
                    // Needs at least one point; a null or empty points array fails here or in
                    // computeBounds.
                    Vector2[] destination = PointConverter.convertPoints(this.points);

                    // Offsets the points by the strip's Y so the tile is placed in strip
                    // coordinates.
                    transform.translate(0.0F, this.getBounds().getY(), 1);
                    transform.transformPoints(destination);

                    GeometryConverter.toRectangleF(PathHelper.fromRectangle(computeBounds(destination))).CloneTo(this.tileBounds);

                    // The int conversion drops the fraction of the tile size, for example 99.7
                    // becomes 99 if the conversion truncates.
                    this.size = new Size(TypeHelper.toInt32(this.tileBounds.getWidth()), TypeHelper.toInt32(this.tileBounds.getHeight()));

                    this.tileBounds.getLocation().CloneTo(this.origin);
                    this.imageBrush = new ImageConverter.TransformedPixelLoader(this.image.getPalette(), this.tileBounds, ImageAttributesExtensions.toGdiImageAttributes(this.attributes));
                    this.renderer = new ScaledBitmapRenderer(this.image.getWidth(), this.image.getHeight(), this.size.getWidth(), this.size.getHeight(), this.imageBrush, MemoryManager.root);
                }

                // The copy keeps the intersection from altering tileBounds; only the part inside
                // the current strip bounds is drawn.
                RectangleF visibleRect = RectangleF.intersect(new RectangleF(tileBounds.getX(), tileBounds.getY(), tileBounds.getWidth(), tileBounds.getHeight()), RectangleF.to_RectangleF(this.getBounds()));
                if (visibleRect.isEmpty())
                {
                    // Returns without moving tileBounds, so the same tile is tried again on the
                    // next strip.
                    return;
                }

                // The ceiling makes fractional strip bounds cover every partial pixel.
                this.imageBrush.setTransform(context, Rectangle.ceiling(RectangleF.to_RectangleF(this.getBounds())));

                ImageConverter.drawRaster(this.image, visibleRect, this.origin, this.renderer);

                // Move past the rendered strip.
                this.tileBounds.setY(this.tileBounds.getY() + visibleRect.getHeight());
            }
            finally
            {
                context.setTransform(transform);
            }
            // The direct drawing path below applies only to a disabled effect.
            return;
        }

        GdiImage gdiImage = ImageConverter.renderToBitmap(this.image);
        try
        {
            if (this.attributes == null)
            {
                context.drawImageToPoints(gdiImage, PointConverter.convertPoints(this.points), RectangleConverter.toInternalRectF(this.sourceRect), this.opacity);
            }
            else
            {
                context.drawImageToPointsWithAttributes(gdiImage, PointConverter.convertPoints(this.points), RectangleConverter.toInternalRectF(this.sourceRect), this.opacity, ImageAttributesExtensions.toGdiImageAttributes(this.attributes));
            }

        }
        finally
        {
            gdiImage.dispose();
        }
    }

    /**
     * Computes the integer bounds of the points set.
     *
     * @param points The points set.
     * @return The bounds of the points set.
     */
    private static GdiRectangle computeBounds(Vector2[] points)
    {
        // Starts from the first point, so an empty array throws here.
        int x1 = TypeHelper.toInt32(points[0].getX());
        int y1 = TypeHelper.toInt32(points[0].getY());

        int x2 = x1;
        int y2 = y1;

        for (Vector2 p : points)
        {
            // Coordinates are made integers before comparing, so the bounds are in whole pixels.
            int px = TypeHelper.toInt32(p.getX());
            int py = TypeHelper.toInt32(p.getY());

            if (px < x1)
            {
                x1 = px;
            }

            if (px > x2)
            {
                x2 = px;
            }

            if (py < y1)
            {
                y1 = py;
            }

            if (py > y2)
            {
                y2 = py;
            }
        }

        // Width and height are plain differences, for example points spanning x 3 to 10 give width
        // 7, so a single point gives an empty rectangle.
        return new GdiRectangle(x1, y1, x2 - x1, y2 - y1);
    }
    //#endregion
}
