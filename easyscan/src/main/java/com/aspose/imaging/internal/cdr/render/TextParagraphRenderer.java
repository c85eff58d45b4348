/*
 * Draws CDR paragraph objects and sets their pixel bounds. setBounds sizes the paragraph from the
 * start point of its artistic text, and beginObject later lays text out inside that size.
 * beginObject prefers the wrapped texts stored under the paragraph's text index, and falls back to
 * the artistic text only when there are none. Both branches take the font name and size from the
 * document's default font and draw at the context's current position.
 */
package com.aspose.imaging.internal.cdr.render;

import com.aspose.imaging.Font;
import com.aspose.imaging.PointF;
import com.aspose.imaging.RectangleF;
import com.aspose.imaging.SizeF;
import com.aspose.imaging.fileformats.cdr.objects.CdrGraphicObject;
import com.aspose.imaging.fileformats.cdr.objects.CdrObject;
import com.aspose.imaging.fileformats.cdr.objects.CdrParagraph;
import com.aspose.imaging.fileformats.cdr.objects.CdrText;
import com.aspose.imaging.fileformats.cdr.types.CdrTextCollection;
import com.aspose.imaging.fileformats.cdr.types.PointD;
import com.aspose.imaging.internal.cdrfill.CdrFillConverter;
import com.aspose.imaging.internal.cdrpath.SubPath;
import com.aspose.imaging.internal.cdrpath.TextRun;
import com.aspose.imaging.internal.cdrpath.TextRunList;
import com.aspose.imaging.internal.cdrpath.TextSpan;
import com.aspose.imaging.internal.cdrtext.TextLayout;
import com.aspose.imaging.internal.pixelloaders.DefaultSettings;
import com.aspose.imaging.internal.cdrcanvas.RenderContext;
import com.aspose.imaging.internal.types.TypeHelper;

public class TextParagraphRenderer extends ObjectHandler
{

    @Override
    public void beginObject(RenderContext context, CdrObject obj)
    {
        final CdrParagraph paragraph = TypeHelper.tryCast(obj, CdrParagraph.class);
        if (paragraph == null)
            return;
        CdrTextCollection texts = context.getDocument().getTexts();
        // One text index selects both the wrapped texts and, failing those, the artistic text, so
        // a paragraph never renders both.
        CdrText[] wrapTexts = texts.getText(paragraph.getTextIndex());
        if (wrapTexts.length > 0)
            renderTexts(wrapTexts, context, paragraph);
        else
        {
            final SubPath artisticText = texts.getArtisticText(paragraph.getTextIndex());
            if (artisticText == null)
                return;
            // An artistic text with no commands is treated like a missing one and draws nothing.
            if (artisticText.getCommands().size() == 0)
                return;

            final float x = context.getX();
            final float y = context.getY();
            int textStyle = artisticText.getStyle();

            final Font font = context.getDocument().getOptions().getDefaultFont();
            final float emSize = font.getSize();
            final String fontName = font.getName();

            // The layout's width and height come from the bounds stored by setBounds, so setBounds
            // must have run for this object first.
            SizeF sizeF = paragraph.getBoundsInPixels().getSize();
            final TextLayout textLayout = new TextLayout(fontName, emSize, DefaultSettings.getDefault(), sizeF, context.getDocument().getVersion());
            textLayout.layoutParagraph(artisticText);
            // Passes false and the artistic text's own style, whereas the wrapped-text path passes
            // true and style 0.
            textLayout.drawAligned(context, false, new PointF(x, y), textStyle);
        }
    }

    /**
     * Builds one span per wrapped text, each holding a single run that starts at offset 0 and
     * takes its alignment from the text's style id.
     */
    private static void renderTexts(CdrText[] wrapTexts, RenderContext context, CdrParagraph paragraph)
    {
        final float x = context.getX();
        final float y = context.getY();

        final Font font = context.getDocument().getOptions().getDefaultFont();
        final float emSize = font.getSize();
        final String fontName = font.getName();

        SizeF sizeF = paragraph.getBoundsInPixels().getSize();
        final TextLayout textLayout = new TextLayout(fontName, emSize, DefaultSettings.getDefault(), sizeF, context.getDocument().getVersion());
        for (CdrText wrapText : wrapTexts)
        {
            TextSpan span = new TextSpan();
            span.setAlign(wrapText.getStyleId());
            span.setStyles(wrapText.getStyles());
            TextRunList runList = new TextRunList();
            runList.addItem(new TextRun(wrapText.getText(), 0));
            span.setRuns(runList);
            // This is the same layout object, not a copy, so each span's lines accumulate in one
            // layout that is drawn once after the loop.
            TextLayout wrapTextLayout = textLayout;
            wrapTextLayout.buildLines(span.getRuns(), span.getStyles(), span.getFont(), span.getGlyphs());
        }

        textLayout.drawAligned(context, true, new PointF(x, y), 0);
    }

    @Override
    public void endObject(RenderContext context, CdrObject obj)
    {
    }

    @Override
    public void setBounds(CdrGraphicObject obj, RenderContext context)
    {
        final CdrParagraph proxy = TypeHelper.tryCast(obj, CdrParagraph.class);
        if (proxy == null)
            return;
        CdrTextCollection texts = context.getDocument().getTexts();
        final SubPath artisticText = texts.getArtisticText(proxy.getTextIndex());
        if (artisticText == null)
            return;

        PointD startPoint = artisticText.getStartPoint();
        float x = (float) startPoint.getX();
        float y = (float) startPoint.getY();
        // Documents older than version 1600 need their coordinates converted to pixels
        if (context.getDocument().getVersion() < 0x0640)
        {
            x = CdrFillConverter.toPixels(x);
            y = CdrFillConverter.toPixels(y);
        }

        RectangleF rectangle;
        // When the start point is exactly the origin, the paragraph's own width and height,
        // converted to pixels, give the rectangle. Otherwise the start point's x and y become its
        // width and height. For example, a start point of (0, 0) with width W gives a rectangle of
        // width toPixels(W).
        if (x == 0 && y == 0)
            rectangle = new RectangleF(0f, 0f, CdrFillConverter.toPixels(proxy.getWidth()), CdrFillConverter.toPixels(proxy.getHeight()));
        else
            rectangle = new RectangleF(0f, 0f, x, y);

        obj.setBoundsInPixels(rectangle);
    }
}
