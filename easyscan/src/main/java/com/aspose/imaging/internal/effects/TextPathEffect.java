/*
 * Fills the effect's text, laid out in the layout rectangle, as a vector glyph outline using the
 * brush that BrushEffect supplies. It resolves the font through the target image's temporary font
 * cache. It then converts the layout rectangle and string format, sets smoothing and text options
 * on the shared graphics context, builds the path and fills it. The resolved font and the path are
 * each disposed in finally blocks, even if drawing throws.
 */
package com.aspose.imaging.internal.effects;

import com.aspose.imaging.RasterImage;
import com.aspose.imaging.extensions.StringFormatExtensions;
import com.aspose.imaging.internal.cache2.GdiBitmap;
import com.aspose.imaging.internal.cache2.GdiBrush;
import com.aspose.imaging.internal.cache2.GdiFont;
import com.aspose.imaging.internal.cache2.GdiGraphics;
import com.aspose.imaging.internal.cache2.GdiStringFormat;
import com.aspose.imaging.internal.cache2.PathHelper;
import com.aspose.imaging.internal.convert.RectangleConverter;
import com.aspose.imaging.internal.drawing2d.GraphicsPath;
import com.aspose.imaging.internal.fontcache.FontCache;
import com.aspose.imaging.internal.fontsupport.TempFontCache;
import com.aspose.imaging.internal.pixelloaders.TempFontCacheProvider;
import com.aspose.imaging.internal.textrendering.GraphicsConfigurator;

/**
 * Renders the text as a path and fills it with the brush of {@link BrushEffect}.
 */
public class TextPathEffect extends TextEffect
{
    //#region Methods
    @Override
    protected void renderWithBrush(RasterImage image, GdiBitmap buffer, GdiGraphics context, GdiBrush gdiBrush)
    {
        // The provider hands the font lookup the cache stored as the target image's extra data.
        GdiFont resolvedFont = FontCache.resolveFont(this.getFont(), new TempFontCacheProvider()
        {
            @Override
            public TempFontCache getTempFontCache()
            {
                return image.getExtraData();
            }
        });

        try
        {
            PathHelper drawRect = RectangleConverter.toInternalRectF(this.getLayoutRect());
            GdiStringFormat format = StringFormatExtensions.toGdiStringFormat(this.getStringFormat());

            // When the conversion yields no format, a copy of the generic default is used with two
            // extra flag bits OR'd in.
            if (format == null)
            {
                format = new GdiStringFormat(GdiStringFormat.getGenericDefault());
                format.setFormatFlags(format.getFormatFlags() | 4 | 0x800);
            }

            // These settings stay on the caller's context after this method returns.
            context.setSmoothingMode(2);
            context.setExtraWidth(2);
            context.setTextRenderingHint(2);
            GraphicsConfigurator.configure(context);
            GraphicsPath path = new GraphicsPath();

            try
            {
                // The path is built from the resolved font's family, style and size, placed within
                // drawRect.
                path.addString(this.getText(), resolvedFont.getFamily(), resolvedFont.getStyle(), resolvedFont.getSize(), drawRect, format);
                context.fillPath(gdiBrush, path);
            }
            finally
            {
                path.dispose();
            }
        }
        finally
        {
            resolvedFont.dispose();
        }
    }
    //#endregion
}
