/*
 * Lays out paragraph text as a list of TextLine objects and draws it through a RenderContext.
 * layoutParagraph feeds each TextSpan of a SubPath to buildLines, which resolves a style per run,
 * wraps the text to the box width and appends measured chunks to lines. drawText walks the lines
 * top to bottom and shifts each one for its horizontal alignment. drawAligned draws the same way
 * and then appends a vertical offset for middle or bottom alignment. Nothing clears the list, so
 * repeated layoutParagraph calls keep adding lines.
 */
package com.aspose.imaging.internal.cdrtext;

import com.aspose.imaging.PointF;
import com.aspose.imaging.RectangleF;
import com.aspose.imaging.SizeF;
import com.aspose.imaging.fileformats.cdr.objects.CdrStyle;
import com.aspose.imaging.internal.booleans.SerializableValue;
import com.aspose.imaging.internal.cdrfill.CdrFillConverter;
import com.aspose.imaging.internal.cdrpath.SubPath;
import com.aspose.imaging.internal.cdrpath.TextFrame;
import com.aspose.imaging.internal.cdrpath.TextRun;
import com.aspose.imaging.internal.cdrpath.TextRunList;
import com.aspose.imaging.internal.cdrpath.TextSpan;
import com.aspose.imaging.internal.cdrrender.RenderContext;
import com.aspose.imaging.internal.conversion.GeometryConverter;
import com.aspose.imaging.internal.fonts.FontFactory;
import com.aspose.imaging.internal.graphics.ClipRegion;
import com.aspose.imaging.internal.graphics.FontStyle2;
import com.aspose.imaging.internal.lang.MathUtils;
import com.aspose.imaging.internal.lang.StringFormatter;
import com.aspose.imaging.internal.runtime.TypeCheck;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

public class TextLayout extends List<TextLine> {

    /**
     * size is the text box: a positive width turns on word wrapping, and the height drives
     * vertical alignment. A version below 1600 makes style font sizes go through conversion.
     */
    private final SizeF size = new SizeF();
    private final int defaultColor;
    private final String defaultFont;
    private final float defaultFontSize;
    private final int version;

    public TextLayout(String defaultFont, float defaultFontSize, int defaultColor, SizeF size, int version) {
        this.defaultFont = defaultFont;
        this.defaultFontSize = defaultFontSize;
        this.defaultColor = defaultColor;
        size.CloneTo(this.size);
        this.version = version;
    }

    private SubPath source;

    public final void layoutParagraph(SubPath source) {
        this.source = source;
        Iterator<TextSpan> iterator = source.getCommands().iterator();
        try {
            while (iterator.hasNext()) {
                TextSpan item = iterator.next();
                buildLines(item.getRuns(), item.getStyles(), item.getFont(), item.getGlyphs());
            }
        } finally {
            if (TypeCheck.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    public final PointF drawText(RenderContext context, boolean usingClipRegion, PointF startingPoint) {
        if (this.size() == 0) {
            return startingPoint;
        }

        float x = startingPoint.getX();
        float y = startingPoint.getY();

        for (TextLine line : this) {
            // Alignment 2 centers and 3 right-aligns within the box width, and any other value
            // leaves x at the start. Example: a box width of 200 and a line width of 120 add 40
            // for centering and 80 for right alignment.
            switch (line.getAlignment()) {
                case 2: // Center
                    x += (size.getWidth() - line.getWidth2()) / 2;
                    break;
                case 3: // Right
                    // Right alignment moves x right by the spare width, so the line ends at the
                    // box's right edge.
                    x += size.getWidth() - line.getWidth2();
                    break;
            }

            int index = 0;
            Iterator<TextChunk> iterator = line.getRuns().iterator();
            try {
                while (iterator.hasNext()) {
                    TextChunk chunk = iterator.next();
                    SizeF s = chunk.getSize();
                    RectangleF bounds = new RectangleF(new PointF(x, y), new SizeF(s.getWidth(), s.getHeight()));

                    context.getRenderer().setColor(CdrFillConverter.toColor(chunk.getStyle().getColor()));
                    context.getRenderer().setFont(chunk.getStyle().getFont());
                    ClipRegion clip = context.getRenderer().getState() == null ? null : context.getRenderer().getState().getTransform();

                    // For left-aligned lines in a version 1700 document, the transform's X offset
                    // is capped at the context's maximum X, while its matrix and Y offset are
                    // kept.
                    if (context.getDocument().getVersion() == 1700 && line.getAlignment() == 0 && clip != null) {
                        float w = clip.getOffsetX();
                        float h = clip.getOffsetY();

                        if (w > context.getMaxX()) {
                            w = context.getMaxX();
                        }

                        clip = new ClipRegion(clip.getM11(), clip.getM12(), clip.getM21(), clip.getM22(), w, h);
                    }

                    if (chunk.getFrame() != null) {
                        context.getRenderer().setTransform(clip);
                        // Frame content is moved up by its own height so it sits above y, and it
                        // is drawn under the current transform whether or not usingClipRegion is
                        // set.
                        bounds.setY(bounds.getY() - bounds.getHeight());
                        context.getRenderer().drawContent(bounds, chunk.getFrame().getContent());
                        context.getRenderer().flush();
                    } else {
                        context.getRenderer().drawString(chunk.getText(), bounds, usingClipRegion ? clip : null);
                    }

                    x += s.getWidth();
                    index++;
                }
            } finally {
                if (TypeCheck.isInstance(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }

            // Each line restarts at the starting X and moves down by its own height, so the
            // returned point has the starting X and the Y just below the last line.
            x = startingPoint.getX();
            y += line.getHeight2();
        }

        return new PointF(x, y);
    }

    public final void drawAligned(RenderContext context, boolean usingClipRegion, PointF startingPoint, int alignment) {
        if (this.size() == 0) {
            return;
        }

        // Drawing starts one first-line height below startingPoint, after the renderer transform
        // is set to null.
        float lineHeight = this.get_Item(0).getHeight2();
        PointF start = new PointF(startingPoint.getX(), startingPoint.getY() + lineHeight);
        context.getRenderer().setTransform((ClipRegion) null);

        // draw text and measure its height
        PointF end = this.drawText(context, usingClipRegion, start.Clone());
        // The height is end Y minus the sum of the context's origin Y and the first line height,
        // which equals the text height when startingPoint's Y equals the origin Y.
        float height = end.getY() - (context.getOriginY() + lineHeight);

        float offset = 0;
        // Alignment 1 centers vertically and 2 moves the text to the bottom of the box; any other
        // value keeps an offset of 0. Example: a box height of 100 and a text height of 40 give 30
        // for middle and 60 for bottom.
        switch (alignment) {
            case 1: // Middle
                offset = (size.getHeight() - MathUtils.abs(height)) / 2;
                break;
            case 2: // Bottom
                offset = size.getHeight() - MathUtils.abs(height);
                break;
        }

        // The matrix is identity and offset is the Y offset, so this only translates vertically;
        // it is appended to the renderer transform after the text is drawn, then flushed.
        ClipRegion clip = new ClipRegion(1, 0, 0, 1, 0, offset);
        context.getRenderer().appendTransform(clip);
        context.getRenderer().flush();
    }

    public final void buildLines(TextRunList runList, CdrStyle[] styles, SerializableValue fontGlyphList, java.util.List<TextFrame> glyphs) {
        // A line is added before any run is read, so an empty run list still leaves one line of
        // zero width and height.
        TextLine line = new TextLine();
        this.addItem(line);

        // line width
        float width = 0;

        int index = 0;
        for (TextRun run : runList) {
            // correct paragraph start
            if (index == 0 && "\r\n".equals(run.getText())) {
                // A first run that is exactly \r\n, as the TextRun constructor makes from a lone
                // \r, is emptied so its \n cannot split the first line.
                run.setText("");
            }

            TextStyle style = createTextStyle(run, styles);
            String text = StringFormatter.replace(run.getText(), "\r", "");
            FontStyle2 f = style.getFont();

            // width, the room already used on the current line, lets the first wrapped piece
            // continue after earlier runs.
            List<String> lines = wrapText(text, f, size.Clone(), width);
            int lineIndex = 0;
            Iterator<String> iterator = lines.iterator();
            try {
                while (iterator.hasNext()) {
                    String s = iterator.next();
                    TextChunk chunk = new TextChunk();
                    chunk.setStyle(style);
                    chunk.setText(s);

                    // Only when both lists are present, glyphs is non-empty and fontGlyphList
                    // contains this run's position (index counts runs, not characters) is the run
                    // drawn from the first glyph frame.
                    if (glyphs != null && fontGlyphList != null && glyphs.size() > 0
                            && fontGlyphList.indexOf(index) > -1) {
                        TextFrame frame = glyphs.get(0);
                        // The glyph chunk's height is 0.75 of the font size, and its width is the
                        // frame width divided by the same factor that maps the frame height to
                        // that height. Example: a size of 16 gives a height of 12, and a 48x24
                        // frame gives a scale of 2 and so a width of 24.
                        float fontHeight = style.getFont().getSize() * 0.75f;
                        float scale = frame.getHeight() / fontHeight;
                        float w = frame.getWidth() / scale;
                        chunk.setSize(new SizeF(w, fontHeight));
                        chunk.setFrame(frame);
                    } else {
                        chunk.setSize(GeometryConverter.toSizeF(f.measureString(s)));
                    }

                    line.addRun(chunk);

                    // every wrapped part but the last starts a new line
                    if (lineIndex < lines.size() - 1) {
                        line = new TextLine();
                        this.addItem(line);
                    }

                    // After a break, width is 0 because the new line is empty; after the last
                    // piece it holds the current line's width for the next run.
                    width = line.getWidth2();
                    lineIndex++;
                }
            } finally {
                if (TypeCheck.isInstance(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }

            index++;
        }
    }

    private TextStyle createTextStyle(TextRun run, CdrStyle[] styles) {
        TextStyle style = new TextStyle();
        // The style index is charCount minus one, raised to at least 0 and capped at styles.length
        // minus 1. Example: a charCount of 0 selects entry 0, and a charCount of 10 with four
        // styles selects entry 3.
        int index = run.getCharCount() - 1;
        CdrStyle cdrStyle = null;
        if (styles != null) {
            int i = MathUtils.max(0, index);
            cdrStyle = styles[MathUtils.min(styles.length - 1, i)];
        }

        if (cdrStyle != null) {
            String fontName = cdrStyle.getFontName();
            float fontSize = (float) cdrStyle.getFontSize();
            // The zero check further down sees the converted size, and a weight above 600 counts
            // as bold, so 700 is bold and 600 is not.
            if (version < 1600) {
                fontSize = CdrFillConverter.convertFontSize(fontSize);
            }

            boolean bold = cdrStyle.getFontWeight() > 600;

            if (cdrStyle.getFill() != null && cdrStyle.getFill().getColor1() != null) {
                style.setColor(cdrStyle.getFill().getColor1().getRgbColorValue());
            } else {
                style.setColor(defaultColor);
            }

            if (fontName == null) {
                fontName = defaultFont;
            }
            if (fontSize == 0) {
                fontSize = defaultFontSize;
            }


            style.setAlign(cdrStyle.getAlign());
            style.setFont(FontFactory.getInstance().createFont(fontName, fontSize, GeometryConverter.toFontStyle(bold ? 1 : 0)));
        } else {
            // Without styles, or with a null entry at the chosen index, the run uses the default
            // font, size and color with regular weight and alignment 0.
            style.setAlign(0);
            style.setFont(FontFactory.getInstance().createFont(defaultFont, defaultFontSize, GeometryConverter.toFontStyle(0)));
            style.setColor(defaultColor);
        }

        return style;
    }

    private static List<String> wrapWords(String text, FontStyle2 font, float width, float l) {
        List<String> result = new List<String>();
        SizeF size2 = GeometryConverter.toSizeF(font.measureString(text));
        // Text that fits in the room left after l is returned whole. Example: a width of 100, an l
        // of 30 and text measuring 60 fit, since 90 is below 100.
        if (l + size2.getWidth() < width) {
            result.addItem(text);
            return result;
        }

        String buffer = StringFormatter.EMPTY;
        String[] words = StringFormatter.split(text, ' ');
        for (String word : words) {
            // Words are added one at a time and the grown string is remeasured. On overflow the
            // buffer is emitted without the new word, which starts the next line, and on an exact
            // fit it is emitted with it. l drops to 0 after either break because later lines start
            // empty.
            String buffer2 = StringFormatter.concat(new Object[]{buffer, Character.valueOf(' '), word});
            size2 = GeometryConverter.toSizeF(font.measureString(buffer2));

            if (l + size2.getWidth() > width) {
                result.addItem(buffer);
                buffer = word;
                l = 0;
            } else if (l + size2.getWidth() == width) {
                result.addItem(buffer2);
                buffer = StringFormatter.EMPTY;
                l = 0;
            } else {
                buffer = buffer2;
            }
        }

        if (!StringFormatter.isNullOrEmpty(buffer)) {
            result.addItem(buffer);
        }

        return result;
    }

    private static List<String> wrapText(String text, FontStyle2 font, SizeF size, float l) {
        // Each \n-separated part is wrapped on its own, and l applies only to the first part. A
        // width of zero or less turns wrapping off, and the parts are returned as split.
        String[] strArray = StringFormatter.split(text, '\n');
        List<String> result = new List<String>();
        boolean complex = size.getWidth() > 0;
        if (complex) {
            for (String part : strArray) {
                result.addRange(wrapWords(part, font, MathUtils.abs(size.getWidth()), l));
                l = 0;
            }
        } else {
            result.addRange(strArray);
        }

        return result;
    }
}
