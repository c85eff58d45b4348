/*
 * Rasterizes a Page model into an existing Image. Scale factors come from the options, and the
 * image is resized to match. A Graphics on the image is cleared to the background colour and
 * passed to SvgNodeRenderer.computeScale inside one update session. getPageSize reports the page's
 * pixel dimensions.
 */
package com.aspose.imaging.internal.svgrender;

import com.aspose.imaging.Color;
import com.aspose.imaging.Graphics;
import com.aspose.imaging.Image;
import com.aspose.imaging.Size;
import com.aspose.imaging.SizeF;
import com.aspose.imaging.imageoptions.SvgRasterizationOptions;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.cache2.MeasuredSize;
import com.aspose.imaging.internal.helpers.TypeHelper;
import com.aspose.imaging.internal.lang.MathUtils;
import com.aspose.imaging.internal.pagemodel.Page;

public final class SvgRasterizer
{

    private SvgRasterizer()
    {
    }

    /**
     * A positive explicit scale wins. Otherwise a positive page width is divided by the image
     * width, so 800 over a 400-pixel image gives 2. Otherwise the scale is 1. getScaleY applies
     * the same rule to heights.
     */
    private static float getScaleX(Image image, SvgRasterizationOptions options)
    {
        float scaleX = 1F;
        if (options != null && options.getScaleX() > 0f)
        {
            scaleX = options.getScaleX();
        }
        else if (options != null && options.getPageWidth() > 0f)
        {
            scaleX = options.getPageWidth() / image.getWidth();
        }

        return scaleX;
    }

    private static float getScaleY(Image image, SvgRasterizationOptions options)
    {
        float scaleY = 1F;
        if (options != null && options.getScaleY() > 0f)
        {
            scaleY = options.getScaleY();
        }
        else if (options != null && options.getPageHeight() > 0f)
        {
            scaleY = options.getPageHeight() / image.getHeight();
        }

        return scaleY;
    }

    public static void rasterizePage(Page page, Image image, SvgRasterizationOptions options)
    {
        // Without options the background is white and no scaling is applied.
        Color backgroundColor = Color.getWhite();
        float xScale = 1F;
        float yScale = 1F;
        int textRenderingHint = 4;
        int smoothingMode = 0;

        if (options != null)
        {
            xScale = SvgRasterizer.getScaleX(image, options);
            yScale = SvgRasterizer.getScaleY(image, options);
            // The option colour is copied into the local value rather than shared.
            options.getBackgroundColor().CloneTo(backgroundColor);
            textRenderingHint = options.getTextRenderingHint();
            smoothingMode = options.getSmoothingMode();
        }

        SvgNodeRenderer renderer = new SvgNodeRenderer();

        // resize image on demand
        if (xScale != 1f || yScale != 1f)
        {
            image.resize(TypeHelper.toInt(MathUtils.round(image.getWidth() * xScale)),
                    TypeHelper.toInt(MathUtils.round(image.getHeight() * yScale)));
        }

        Graphics graphics = new Graphics(image);
        graphics.setTextRenderingHint(textRenderingHint);
        graphics.setSmoothingMode(smoothingMode);
        graphics.setInterpolationMode(7);
        graphics.setCompositingQuality(4);
        // endUpdate in the finally block commits the batched drawing even if rendering throws.
        graphics.beginUpdate();
        try
        {
            graphics.clear(backgroundColor);
            //render image
            MeasuredSize size = page.getSize();
            // Zero offsets are passed. The target is the page size times the scales, and
            // computeScale fits the page's measured size into it.
            renderer.computeScale(
                    page, new SizeF(size.getWidth(), size.getHeight()), graphics, 0, 0, page.getWidth() * xScale, page.getHeight() * yScale);
        }
        finally
        {
            graphics.endUpdate();
        }
    }

    /**
     * A null page raises ArgumentNullException.
     */
    public static Size getPageSize(Page page)
    {
        if (page == null)
            throw new ArgumentNullException("page");

        return new Size(page.getPixelWidth(), page.getPixelHeight());
    }
}
