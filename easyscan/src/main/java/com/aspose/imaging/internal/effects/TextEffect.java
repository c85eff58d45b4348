package com.aspose.imaging.internal.effects;

import com.aspose.imaging.Font;
import com.aspose.imaging.RasterImage;
import com.aspose.imaging.RectangleF;
import com.aspose.imaging.SizeF;
import com.aspose.imaging.StringFormat;
import com.aspose.imaging.extensions.StringFormatExtensions;
import com.aspose.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.aspose.imaging.internal.cache2.CharacterRange;
import com.aspose.imaging.internal.cache2.GdiBitmap;
import com.aspose.imaging.internal.cache2.GdiBrush;
import com.aspose.imaging.internal.cache2.GdiFont;
import com.aspose.imaging.internal.cache2.GdiGraphics;
import com.aspose.imaging.internal.cache2.GdiRegion;
import com.aspose.imaging.internal.cache2.GdiStringFormat;
import com.aspose.imaging.internal.cache2.PathHelper;
import com.aspose.imaging.internal.cache2.Vector2;
import com.aspose.imaging.internal.convert.RectangleConverter;
import com.aspose.imaging.internal.drawing2d.GraphicsState;
import com.aspose.imaging.internal.drawing2d.Matrix;
import com.aspose.imaging.internal.fontcache.FontCache;
import com.aspose.imaging.internal.fontsupport.CultureHelper;
import com.aspose.imaging.internal.fontsupport.TempFontCache;
import com.aspose.imaging.internal.pixelloaders.CustomTextRenderer;
import com.aspose.imaging.internal.pixelloaders.TempFontCacheProvider;
import com.aspose.imaging.internal.strings.StringFormatter;

/**
 * Draws the text with the specified font inside the specified bounds, using the string format
 * and the brush of {@link BrushEffect}.
 */
public class TextEffect extends BrushEffect
{
    /// <summary>
    /// The bounds.
    /// </summary>
    private final RectangleF layoutRect = new RectangleF();

    /**
     * The font.
     */
    private Font font;

    /// <summary>
    /// The string format.
    /// </summary>
    private StringFormat stringFormat;

    /// <summary>
    /// The text.
    /// </summary>
    private String text;

    /**
     * Gets the bounds, where text must be drawn.
     * <p/>
     * <returns>The bounds.</returns>
     */
    public RectangleF getLayoutRect()
    {
        return this.layoutRect;
    }

    /**
     * Sets the bounds, where text must be drawn.
     * <param name="value">The bounds.</param>
     */
    public void setLayoutRect(RectangleF value)
    {
        value.CloneTo(this.layoutRect);
    }

    /**
     * Gets the font.
     * <p/>
     * <returns>The font.</returns>
     */
    public Font getFont()
    {
        return this.font;
    }

    /**
     * Sets the font.
     * <param name="value">The font.</param>
     */
    public void setFont(Font value)
    {
        this.font = value;
    }

    /**
     * Gets the string format.
     * <p/>
     * <returns>The string format.</returns>
     */
    public StringFormat getStringFormat()
    {
        return this.stringFormat;
    }

    /**
     * Sets the string format.
     * <param name="value">The string format.</param>
     */
    public void setStringFormat(StringFormat value)
    {
        this.stringFormat = value;
    }

    /**
     * Gets the text.
     * <p/>
     * <returns>The text.</returns>
     */
    public String getText()
    {
        return this.text;
    }

    /**
     * Sets the text.
     * <param name="value">The text.</param>
     */
    public void setText(String value)
    {
        this.text = value;
    }

    @Override
    protected void renderWithBrush(RasterImage image, GdiBitmap buffer, GdiGraphics context, GdiBrush gdiBrush)
    {
        // The font is resolved through the image's font cache and disposed in the finally block.
        GdiFont resolvedFont = FontCache.resolveFont(font, new TempFontCacheProvider()
        {
            @Override
            public TempFontCache getTempFontCache()
            {
                return image.getExtraData();
            }
        });
        try
        {
            PathHelper drawRect = RectangleConverter.toInternalRectF(layoutRect);
            GdiStringFormat format = StringFormatExtensions.toGdiStringFormat(this.stringFormat);

            // The current hint is saved so the temporary change below can be restored, although it
            // is not restored if drawing throws.
            int mode = context.getTextRenderingHint();

            // Applies only when the platform id is 0 and the string format has flag 0x8000 set.
            // The rectangle is then realigned by hand using the measured glyph bounds.
            if (CultureHelper.getPlatformId() == 0 && stringFormat != null && (stringFormat.getFormatFlags() & 0x8000) != 0)
            {
                context.setTextRenderingHint(4);
                PathHelper textSize = TextEffect.measureText(this.text, resolvedFont, drawRect.getWidth(), drawRect.getHeight(), context);

                // Centre and right alignment are switched to near alignment after the rectangle's
                // X already includes the offset, so the formatter does not shift the text twice.
                switch (this.stringFormat.getAlignment())
                {
                    case 0:
                        drawRect.setX(drawRect.getX() - textSize.getX());
                        break;

                    case 1:
                        format.setAlignment(0);
                        // The second assignment below builds on this one, for example width 200,
                        // text width 80 and glyph X 4 give 60 - 2 = 58, added to the layout
                        // rectangle's own X.
                        drawRect.setX(drawRect.getX() + (drawRect.getWidth() / 2.0F) - (textSize.getWidth() / 2.0F));
                        drawRect.setX(drawRect.getX() - (textSize.getX() / 2.0F));

                        break;

                    case 2:
                        format.setAlignment(0);
                        drawRect.setX(drawRect.getRight() - textSize.getWidth() - textSize.getX());
                        break;

                    default:
                        // Any alignment value other than 0, 1 or 2 throws here.
                        throw new ArgumentOutOfRangeException();
                }
            }

            // A non-empty custom character identifier uses the custom renderer with the
            // unconverted layout rectangle, so the realigned drawRect does not apply there.
            if (this.stringFormat != null && !this.stringFormat.getCustomCharIdent().isEmpty())
            {
                drawText(this.text, resolvedFont, gdiBrush, this.layoutRect, context);
            }
            else
            {
                context.drawString(this.text, resolvedFont, gdiBrush, drawRect, format);
            }

            context.setTextRenderingHint(mode);

        }
        finally
        {
            resolvedFont.dispose();
        }
    }

    /**
     * Measures the text.
     *
     * @param text    The text.
     * @param font    The font.
     * @param width   The width.
     * @param height  The height.
     * @param context The device context.
     * @return The measured text bounds.
     */
    private static PathHelper measureText(String text, GdiFont font, float width, float height, GdiGraphics context)
    {
        // Null and empty text both measure as an empty rectangle, which also keeps the last-index
        // range below from going negative.
        if (StringFormatter.isNullOrEmpty(text))
        {
            // Empty text measures as an empty rectangle.
            return new PathHelper(0.0F, 0.0F, 0.0F, 0.0F);
        }

        GdiStringFormat textFormat = new GdiStringFormat(16384);
        textFormat.setMeasurableCharacterRanges(new CharacterRange[]
                {
                        new CharacterRange(0, 1),
                        new CharacterRange(text.length() - 1, 1),
                }
        );

        // Bounds spanning the first and the last character.
        GdiRegion[] regions = context.measureCharacterRanges(text, font, new PathHelper(0.0F, 0.0F, width, height), textFormat);
        // Changes region 0 in place, so its bounds span from the first to the last character.
        regions[0].union(regions[1]);
        return regions[0].getBounds(context);
    }

    /**
     * Draws the text.
     *
     * @param text      The text.
     * @param font      The font.
     * @param gdiBrush  The GDI brush.
     * @param bounds    The bounds.
     * @param context   The device context.
     */
    private void drawText(String text, GdiFont font, GdiBrush gdiBrush, RectangleF bounds, GdiGraphics context)
    {
        GraphicsState state = context.save();
        SizeF boundsSize = bounds.getSize();

        // Flag 2 makes the text vertical, so width and height are swapped for the layout.
        if ((this.stringFormat.getFormatFlags() & 2) != 0)
        {
            // Apply 90 deg rotation around upper left corner before drawing
            boundsSize = new SizeF(bounds.getHeight(), bounds.getWidth());

            Matrix transform = context.getTransform();
            transform.rotateAt(90.0F, new Vector2(bounds.getX(), bounds.getY()));
            // After the 90-degree turn, this translate shifts the text back into the bounds.
            transform.translate(bounds.getWidth(), 0.0F, 1);
            context.setTransform(transform);
        }

        CustomTextRenderer.drawString(context, text, font, bounds.getLocation(), boundsSize, this.stringFormat, gdiBrush);
        // Restores the transform saved before the rotation; it is not restored if drawing throws.
        context.restore(state);
    }
}
