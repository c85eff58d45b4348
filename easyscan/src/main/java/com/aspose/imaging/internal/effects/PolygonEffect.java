package com.aspose.imaging.internal.effects;

import com.aspose.imaging.PointF;
import com.aspose.imaging.RasterImage;
import com.aspose.imaging.internal.cache2.GdiBitmap;
import com.aspose.imaging.internal.cache2.GdiBrush;
import com.aspose.imaging.internal.cache2.GdiGraphics;
import com.aspose.imaging.internal.convert.PointConverter;

/**
 * Fills a shape through the specified points with the brush of {@link BrushEffect}.
 */
public class PolygonEffect extends BrushEffect
{
    //#region Fields
    /**
     * The segments.
     */
    private int segments;

    /**
     * The points.
     */
    private PointF[] points;

    /**
     * The stroke width.
     */
    private float strokeWidth;
    //#endregion

    //#region Properties
    /**
     * Gets the segments value.
     *
     * @return The segments value.
     */
    public int getSegments()
    {
        return this.segments;
    }

    /**
     * Sets the segments value.
     * <param name="value">The segments value.</param>
     */
    public void setSegments(int value)
    {
        this.segments = value;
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
     * <param name="value">The points.</param>
     */
    public void setPoints(PointF[] value)
    {
        this.points = value;
    }

    /**
     * Gets the stroke width.
     *
     * @return The stroke width.
     */
    public float getStrokeWidth()
    {
        return this.strokeWidth;
    }

    /**
     * Sets the stroke width.
     * <param name="value">The stroke width.</param>
     */
    public void setStrokeWidth(float value)
    {
        this.strokeWidth = value;
    }
    //#endregion

    //#region Methods
    @Override
    protected void renderWithBrush(RasterImage image, GdiBitmap buffer, GdiGraphics context, GdiBrush gdiBrush)
    {
        // A null points array is passed on unchanged; segments and the stroke width go straight to
        // fillClosedCurve.
        context.fillClosedCurve(gdiBrush, PointConverter.convertPoints(this.getPoints()), this.segments, this.strokeWidth);
    }
    //#endregion
}
