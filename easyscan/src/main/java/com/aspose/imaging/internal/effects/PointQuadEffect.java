package com.aspose.imaging.internal.effects;

import com.aspose.imaging.PointF;
import com.aspose.imaging.RasterImage;
import com.aspose.imaging.internal.cache2.GdiBitmap;
import com.aspose.imaging.internal.cache2.GdiGraphics;
import com.aspose.imaging.internal.cache2.SettingValue;
import com.aspose.imaging.internal.convert.PointConverter;

/**
 * Renders a curve defined by four points using a setting value.
 */
public class PointQuadEffect extends SettingValueEffect
{
    /// <summary>
    /// The first point.
    /// </summary>
    private PointF point1 = new PointF();

    /// <summary>
    /// The second point.
    /// </summary>
    private PointF point2 = new PointF();

    /// <summary>
    /// The third point.
    /// </summary>
    private PointF point3 = new PointF();

    /// <summary>
    /// The fourth point.
    /// </summary>
    private PointF point4 = new PointF();


    /**
     * Gets the first point.
     * <p/>
     * <returns>The first point.</returns>
     */
    public PointF getPoint1()
    {
        // Returns the stored point itself; setters copy into these instances rather than replacing
        // them.
        return this.point1;
    }

    /**
     * Sets the first point.
     * <param name="value">The first point.</param>
     */
    public void setPoint1(PointF value)
    {
        // Copies the value, so the effect keeps no reference to the caller's point; a null value
        // throws.
        value.CloneTo(this.point1);
    }

    /**
     * Gets the second point.
     * <p/>
     * <returns>The second point.</returns>
     */
    public PointF getPoint2()
    {
        return this.point2;
    }

    /**
     * Sets the second point.
     * <param name="value">The second point.</param>
     */
    public void setPoint2(PointF value)
    {
        value.CloneTo(this.point2);
    }

    /**
     * Gets the third point.
     * <p/>
     * <returns>The  third point.</returns>
     */
    public PointF getPoint3()
    {
        return this.point3;
    }

    /**
     * Sets the third point.
     * <param name="value">The third point.</param>
     */
    public void setPoint3(PointF value)
    {
        value.CloneTo(this.point3);
    }

    /**
     * Gets the fourth point.
     * <p/>
     * <returns>The fourth point.</returns>
     */
    public PointF getPoint4()
    {
        return this.point4;
    }

    /**
     * Sets the fourth point.
     * <param name="value">The fourth point.</param>
     */
    public void setPoint4(PointF value)
    {
        value.CloneTo(this.point4);
    }

    /**
     * The points go to drawBezier in the order 1, 3, 4, 2. Under the usual Bezier order this makes
     * point 1 the start, point 2 the end, and points 3 and 4 the control points.
     */
    @Override
    protected void renderWithSettingValue(RasterImage image, GdiBitmap buffer, GdiGraphics context, SettingValue settingValue)
    {
        // The points are passed in the order first, third, fourth, second.
        context.drawBezier(settingValue, PointConverter.convertPointF(this.point1), PointConverter.convertPointF(this.point3), PointConverter.convertPointF(this.point4), PointConverter.convertPointF(this.point2));
    }
}
