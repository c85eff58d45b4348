package com.aspose.imaging.internal.effects;

import com.aspose.imaging.RasterImage;
import com.aspose.imaging.RectangleF;
import com.aspose.imaging.internal.cache2.GdiBitmap;
import com.aspose.imaging.internal.cache2.GdiBrush;
import com.aspose.imaging.internal.cache2.GdiGraphics;
import com.aspose.imaging.internal.convert.RectangleConverter;

///
/// The class which represents rectangle that is filled with brush defined by <see cref="BrushEffect.Brush"/>.
/// Rectangle borders are not drawn
///
public class RectangleFillEffect extends BrushEffect
{
    public RectangleFillEffect()
    {
        // Created in the constructor because setFillBounds copies into this instance instead of
        // replacing it.
        this.fillBounds = new RectangleF();
    }

    /// <summary>
    /// The bounds
    /// </summary>
    private RectangleF fillBounds;

    /**
     * Gets the bounds of rectangle.
     * <p/>
     * <returns>The bounds.</returns>
     */
    public RectangleF getFillBounds()
    {
        return this.fillBounds;
    }

    /**
     * Sets the bounds of rectangle.
     * <param name="value">The  bounds.</param>
     */
    public void setFillBounds(RectangleF value)
    {
        value.CloneTo(this.fillBounds);
    }

    @Override
    protected void renderWithBrush(RasterImage image, GdiBitmap buffer, GdiGraphics context, GdiBrush gdiBrush)
    {
        // Only the interior is filled; no border is drawn.
        context.fillRectangle(gdiBrush, RectangleConverter.toInternalRectF(fillBounds));
    }
}
