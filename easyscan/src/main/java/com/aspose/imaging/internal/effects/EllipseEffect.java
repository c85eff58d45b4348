package com.aspose.imaging.internal.effects;

import com.aspose.imaging.RasterImage;
import com.aspose.imaging.RectangleF;
import com.aspose.imaging.internal.cache2.GdiBitmap;
import com.aspose.imaging.internal.cache2.GdiBrush;
import com.aspose.imaging.internal.cache2.GdiGraphics;
import com.aspose.imaging.internal.cache2.GdiRectangle;
import com.aspose.imaging.internal.convert.RectangleConverter;

/**
 * Represents rectangle which contains ellipse sector
 */
public class EllipseEffect extends BrushEffect
{
    /**
     * The bounds.
     */
    private RectangleF ellipseBounds = new RectangleF();

    /**
     * The angle offset from the start to draw arc.
     */
    private float startAngle;

    /**
     * The angular extent of arc
     */
    private float sweepAngle;

    /**
     * Gets ellipse bounding rectangle
     * <p/>
     * <returns>The bounds.</returns>
     */
    public RectangleF getEllipseBounds()
    {
        return this.ellipseBounds;
    }

    /**
     * Sets ellipse bounding rectangle
     * <param name="value">The bounds.</param>
     */
    public void setEllipseBounds(RectangleF value)
    {
        value.CloneTo(this.ellipseBounds);
    }

    /**
     * Gets the angle offset from the start to draw arc.
     * <p/>
     * <returns>The start angle.</returns>
     */
    public float getStartAngle()
    {
        return this.startAngle;
    }

    /**
     * Sets the angle offset from the start to draw arc.
     * <param name="value">The start angle.</param>
     */
    public void setStartAngle(float value)
    {
        this.startAngle = value;
    }

    /**
     * Gets the angular extent of arc
     * <p/>
     * <returns>The sweep angle.</returns>
     */
    public float getSweepAngle()
    {
        return this.sweepAngle;
    }

    /**
     * Sets the angular extent of arc
     * <param name="value">The sweep angle.</param>
     */
    public void setSweepAngle(float value)
    {
        this.sweepAngle = value;
    }

    @Override
    protected void renderWithBrush(RasterImage image, GdiBitmap buffer, GdiGraphics context, GdiBrush gdiBrush)
    {
        // The float bounds are converted to an integer rectangle before filling the pie, so
        // fractional edges are lost.
        context.fillPie(gdiBrush, GdiRectangle.fromRectangleF(RectangleConverter.toInternalRectF(ellipseBounds)), this.startAngle, this.sweepAngle);
    }
}
