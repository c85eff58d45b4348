package com.aspose.imaging.internal.effects;

import com.aspose.imaging.RasterImage;
import com.aspose.imaging.RectangleF;
import com.aspose.imaging.internal.cache2.GdiBitmap;
import com.aspose.imaging.internal.cache2.GdiGraphics;
import com.aspose.imaging.internal.cache2.SettingValue;
import com.aspose.imaging.internal.convert.RectangleConverter;

/**
 * Renders the rectangle bounds with a start and an end offset using a setting value.
 */
public class GradientRectangleEffect extends SettingValueEffect
{
    /// <summary>
    /// The bounds.
    /// </summary>
    private RectangleF rectangleBounds = new RectangleF();

    /// <summary>
    /// The start offset.
    /// </summary>
    private float startOffset;

    /// <summary>
    /// The end offset.
    /// </summary>
    private float endOffset;


    /**
     * Gets the bounds of the rendered rectangle.
     * <p/>
     * <returns>The bounds.</returns>
     */
    public RectangleF getRectangleBounds()
    {
        // Returns the stored instance itself, so changes to the result alter this effect.
        return this.rectangleBounds;
    }

    /**
     * Sets the bounds of the rendered rectangle.
     * <param name="value">The  bounds.</param>
     */
    public void setRectangleBounds(RectangleF value)
    {
        // Copies into the existing field, so the caller's rectangle stays independent; a null
        // value throws.
        value.CloneTo(this.rectangleBounds);
    }

    /**
     * Gets the start offset.
     * <p/>
     * <returns>The start offset.</returns>
     */
    public float getStartOffset()
    {
        return this.startOffset;
    }

    /**
     * Sets the start offset.
     * <param name="value">The start offset.</param>
     */
    public void setStartOffset(float value)
    {
        this.startOffset = value;
    }

    /**
     * Gets the end offset.
     * <p/>
     * <returns>The end offset.</returns>
     */
    public float getEndOffset()
    {
        return this.endOffset;
    }

    /**
     * Sets the end offset.
     * <param name="value">The end offset.</param>
     */
    public void setEndOffset(float value)
    {
        this.endOffset = value;
    }

    /**
     * Draws an arc, not a filled rectangle, treating the two offsets as the angles passed to
     * drawArc.
     */
    @Override
    protected void renderWithSettingValue(RasterImage image, GdiBitmap buffer, GdiGraphics context, SettingValue settingValue)
    {
        // The rectangle is converted on each render, so later changes to the bounds take effect at
        // the next render.
        context.drawArc(settingValue, RectangleConverter.toInternalRectF(this.rectangleBounds), this.startOffset, this.endOffset);
    }
}
