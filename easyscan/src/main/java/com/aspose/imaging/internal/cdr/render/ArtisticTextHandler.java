/*
 * Renders artistic text objects by looking up the text entries stored under the object's text
 * index in the document's text collection. Each entry is laid out with a TextLayout built from the
 * document's default font, default settings and document version. When entries exist, each one
 * becomes a single-run span added to one shared layout, which is drawn once at the context's
 * current position. When there are none, a stored text path is laid out as one paragraph and drawn
 * at the empty point instead. Bounds cover the whole context area, and endObject does nothing.
 */
package com.aspose.imaging.internal.cdr.render;

import com.aspose.imaging.Font;
import com.aspose.imaging.PointF;
import com.aspose.imaging.RectangleF;
import com.aspose.imaging.SizeF;
import com.aspose.imaging.fileformats.cdr.objects.CdrArtisticText;
import com.aspose.imaging.fileformats.cdr.objects.CdrGraphicObject;
import com.aspose.imaging.fileformats.cdr.objects.CdrObject;
import com.aspose.imaging.fileformats.cdr.objects.CdrText;
import com.aspose.imaging.fileformats.cdr.types.CdrTextCollection;
import com.aspose.imaging.internal.cdrcanvas.RenderContext;
import com.aspose.imaging.internal.cdrpath.SubPath;
import com.aspose.imaging.internal.cdrpath.TextRun;
import com.aspose.imaging.internal.cdrpath.TextRunList;
import com.aspose.imaging.internal.cdrpath.TextSpan;
import com.aspose.imaging.internal.cdrtext.TextLayout;
import com.aspose.imaging.internal.lang.TypeHelper;
import com.aspose.imaging.internal.pixelloaders.DefaultSettings;

public class ArtisticTextHandler extends ObjectHandler {
    @Override
    public void setBounds(CdrGraphicObject o, RenderContext context) {
        // Bounds span the full context width and height from the origin rather than a measured
        // text box; drawTexts later reads this size back as the layout bounds.
        o.setBoundsInPixels(new RectangleF(0, 0, context.getWidth(), context.getHeight()));
    }

    @Override
    public void beginObject(RenderContext context, CdrObject obj) {
        CdrArtisticText textObj = TypeHelper.castOrNull(obj, CdrArtisticText.class);
        // Objects of any other type are skipped without drawing.
        if (textObj == null) {
            return;
        }

        CdrTextCollection textCol = context.getDocument().getTexts();
        CdrText[] texts = textCol.getText(textObj.getTextIndex());

        // Text entries take precedence; the text path is read only when the entry array is empty,
        // and a null path means nothing is drawn.
        if (texts.length > 0) {
            drawTexts(texts, context, textObj);
        } else {
            SubPath textPath = textCol.getTextPath(textObj.getTextIndex());
            if (textPath == null) {
                return;
            }

            Font defaultFont = context.getDocument().getOptions().getDefaultFont();
            float defaultFontSize = defaultFont.getSize();
            String defaultFontName = defaultFont.getName();
            // A path-only text has no measured bounds, so an empty size is given to the layout.
            SizeF textBoundsInPixels = SizeF.getEmpty();
            int version = context.getDocument().getVersion();
            TextLayout layout = new TextLayout(defaultFontName, defaultFontSize, DefaultSettings.getInstance(),
                    textBoundsInPixels, version);
            layout.layoutParagraph(textPath);
            // Unlike drawTexts, this branch draws at the empty point instead of the context
            // position.
            layout.drawText(context, true, PointF.getEmpty());
        }
    }

    private static void drawTexts(CdrText[] texts, RenderContext context, CdrArtisticText obj) {
        // The context position is captured before layout and used as the single drawing origin for
        // every span.
        float startX = context.getX();
        float startY = context.getY();
        Font defaultFont = context.getDocument().getOptions().getDefaultFont();
        float defaultFontSize = defaultFont.getSize();
        String defaultFontName = defaultFont.getName();
        SizeF textBoundsInPixels = obj.getBoundsInPixels().getSize();
        int version = context.getDocument().getVersion();

        TextLayout layout = new TextLayout(defaultFontName, defaultFontSize, DefaultSettings.getInstance(),
                textBoundsInPixels, version);
        // Every entry feeds the same layout, so lines from successive entries accumulate and
        // appear together in the one drawText call below.
        for (CdrText appliedtext : texts) {
            TextSpan textSpan = new TextSpan();
            // The entry's style id is given to the span as its alignment value.
            textSpan.setAlign(appliedtext.getStyleId());
            textSpan.setStyles(appliedtext.getStyles());
            TextRunList runs = new TextRunList();
            // Each span holds exactly one run carrying the entry's whole text, starting at offset
            // 0.
            runs.addItem(new TextRun(appliedtext.getText(), 0));
            textSpan.setRuns(runs);
            layout.buildLines(textSpan.getRuns(), textSpan.getStyles(), textSpan.getFont(), textSpan.getGlyphs());
        }

        layout.drawText(context, true, new PointF(startX, startY));
    }

    @Override
    public void endObject(RenderContext context, CdrObject obj) {
    }

}
