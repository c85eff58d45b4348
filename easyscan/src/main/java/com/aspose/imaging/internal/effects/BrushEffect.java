package com.aspose.imaging.internal.effects;

import com.aspose.imaging.Brush;
import com.aspose.imaging.RasterImage;
import com.aspose.imaging.extensions.BrushExtensions;
import com.aspose.imaging.internal.cache2.GdiBitmap;
import com.aspose.imaging.internal.cache2.GdiBrush;
import com.aspose.imaging.internal.cache2.GdiGraphics;

/**
 * Base class for effects rendered with a brush.
 */
public abstract class BrushEffect extends ImageEffect {
    /// <summary>
    /// The brush.
    /// </summary>
    private Brush brush;

    /**
     * Gets the brush.
     * <p/>
     * <returns>The brush.</returns>
     */
    public Brush getBrush() {
        return this.brush;
    }

    /**
     * Sets the brush.
     * <param name="value">The brush.</param>
     */
    public void setBrush(Brush value) {
        this.brush = value;
    }

    /**
     * Final, so brush subclasses draw only through renderWithBrush and always get a freshly
     * converted brush.
     */
    @Override
    protected final void renderEffect(RasterImage image, GdiBitmap buffer, GdiGraphics context) {
        // The brush may convert to null, for instance when no brush is set; subclasses receive it
        // as is.
        GdiBrush gdiBrush = BrushExtensions.toGdiBrush(this.brush);
        try {
            this.renderWithBrush(image, buffer, context, gdiBrush);
        } finally {
            // The brush is disposed after rendering, so subclasses must not keep it.
            if (gdiBrush != null) {
                gdiBrush.dispose();
            }

        }
    }

    /**
     * Renders the brush effect with specified brush.
     * <param name="image">The image.</param>
     * <param name="buffer">The buffer.</param>
     * <param name="context">The context.</param>
     * <param name="gdiBrush">The GDI brush.</param>
     */
    protected abstract void renderWithBrush(RasterImage image, GdiBitmap buffer, GdiGraphics context, GdiBrush gdiBrush);
}
