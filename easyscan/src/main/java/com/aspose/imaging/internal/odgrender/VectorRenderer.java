/*
 * Extends VectorRendererBase with arc building, nested path groups with clip regions, and a text
 * layout engine for OpenDocument drawing. Pen, brush, font and clip are set by callers and turned
 * into paint objects by the overriding getters through PaintFactory. Text follows a fixed
 * sequence: beginText pushes a group and creates a TextBlock, addTextPosition starts a line,
 * addTextRun splits text into tokens and places runs, flushText applies horizontal alignment and
 * moves the current point, and endText applies vertical alignment. endText then commits the runs
 * with the outgoing transform as clip, clips the group with the incoming transform and returns to
 * the parent group. TextBlock tracks the cursor and lines, while TextLine shifts its runs.
 */
package com.aspose.imaging.internal.odgrender;

import com.aspose.imaging.Point;
import com.aspose.imaging.PointF;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.RectangleF;
import com.aspose.imaging.Size;
import com.aspose.imaging.SizeF;
import com.aspose.imaging.fileformats.opendocument.objects.OdTransformInfo;
import com.aspose.imaging.fileformats.opendocument.objects.brush.OdBrush;
import com.aspose.imaging.fileformats.opendocument.objects.font.OdFont;
import com.aspose.imaging.fileformats.opendocument.objects.pen.OdPen;
import com.aspose.imaging.imageoptions.VectorRasterizationOptions;
import com.aspose.imaging.internal.vectorrender.ArcCalculator;
import com.aspose.imaging.internal.vectorrender.GeometryConverter;
import com.aspose.imaging.internal.vectorrender.VectorRendererBase;
import com.aspose.imaging.internal.cache2.PathHelper;
import com.aspose.imaging.internal.cache2.Vector2;
import com.aspose.imaging.internal.renderoptions.RenderOptionsBase;
import com.aspose.imaging.internal.odghelpers.PaintFactory;
import com.aspose.imaging.internal.drawing.BrushPaint;
import com.aspose.imaging.internal.drawing.ClipPath;
import com.aspose.imaging.internal.drawing.ClipRegion;
import com.aspose.imaging.internal.drawing.FontStyle2;
import com.aspose.imaging.internal.drawing.Pen2;
import com.aspose.imaging.internal.canvas.CanvasPath;
import com.aspose.imaging.internal.canvas.PathBuilder;
import com.aspose.imaging.internal.canvas.PathElement;
import com.aspose.imaging.internal.canvas.PathGroup;
import com.aspose.imaging.internal.canvas.PathItem;
import com.aspose.imaging.internal.canvas.TextRun;
import com.aspose.imaging.internal.regex.RegexSplitter;
import com.aspose.imaging.internal.lang.ColorIndex;
import com.aspose.imaging.internal.lang.MathUtils;
import com.aspose.imaging.internal.lang.StringFormatter;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

public class VectorRenderer extends VectorRendererBase
{
    /**
     * Set to the text block area by beginText and emptied by endText; getBrushPaint uses it as the
     * brush bounds, so brushes inside a text block are sized to that block.
     */
    private final RectangleF bounds = new RectangleF();
    /**
     * Transform given to beginText; endText applies it as the clip of the enclosing group, then
     * replaces it with a fresh OdTransformInfo.
     */
    private OdTransformInfo transformIn = new OdTransformInfo();
    /**
     * Starts fresh for each text block; endText applies whatever the object returned by
     * getTransformOut then holds as the clip of the committed text path, and then replaces it.
     */
    private OdTransformInfo transformOut = new OdTransformInfo();
    /**
     * Non-null only between beginText and endText; addTextPosition, addTextRun and flushText
     * require it.
     */
    private TextBlock currentBlock;
    private OdPen pen;
    private OdBrush brush;
    private OdFont font;
    private ClipPath clip;
    /**
     * One-element buffers that receive the two angles ArcCalculator.calculateAngles writes; they
     * are reset to zero before each call.
     */
    private final float[] xBuf = new float[1];
    private final float[] yBuf = new float[1];
    private int depth;

    public VectorRenderer(VectorRasterizationOptions rasterizationOptions)
    {
        super(new RenderOptionsBase(), rasterizationOptions);
        // The canvas state is replaced right after the base constructor, with a null argument.
        canvasState = new CanvasState(null);
    }

    public OdTransformInfo getTransformIn()
    {
        return transformIn;
    }

    public OdTransformInfo getTransformOut()
    {
        return transformOut;
    }

    public final int getDepth()
    {
        return depth;
    }

    public final void setDepth(int value)
    {
        depth = value;
    }

    /**
     * The new group becomes a child of the current group and takes its place, so later items go
     * inside it until addElement moves back up.
     */
    public void pushGroup()
    {
        PathGroup group = new PathGroup();
        currentGroup.add(group);
        currentGroup = group;
    }

    /**
     * Attaches the clip to the current group, multiplying it into any existing clip, then moves up
     * to the parent group. It stays put when the parent is the root group or is not a PathGroup,
     * so the root is never left as the current group by this call.
     */
    public void addElement(ClipRegion element)
    {
        if (currentGroup.getClipRegion() == null)
            currentGroup.setClipRegion(element);
        else
            currentGroup.getClipRegion().multiply(element);
        PathGroup pathGroup = (PathGroup) ((currentGroup.getParent() instanceof PathGroup) ? currentGroup.getParent() : null);
        if (pathGroup == null || pathGroup == rootGroup)
            return;
        currentGroup = pathGroup;
    }

    /**
     * When a path is open, a new figure is started and the arc joins the shared builder, to be
     * drawn with the rest of that path. Otherwise a fresh builder is used and drawn here.
     */
    public final void addArc(Rectangle rect, PointF startPt, PointF endPt)
    {
        PathBuilder pathBuilder;
        if (pathStarted)
        {
            startFigure();
            pathBuilder = this.pathBuilder;
        }
        else
        {
            pathBuilder = new PathBuilder();
        }
        // Distinct end points give a partial arc defined by the two computed angles; identical
        // points give the full ellipse of rect.
        if (PointF.op_Inequality(startPt, endPt))
        {
            xBuf[0] = 0.0F;
            yBuf[0] = 0.0F;
            ArcCalculator.calculateAngles(RectangleF.to_RectangleF(rect), startPt, endPt, getGraphicsState().getArcDirection(), xBuf, yBuf);
            pathBuilder.add(new PathElement(PathHelper.convert(GeometryConverter.fromRectangle(rect)), xBuf[0], yBuf[0]));
            if (!pathStarted)
                drawPath(pathBuilder);
        }
        else
        {
            // The element carries no angles, and drawPath runs whether or not a path was open.
            pathBuilder.add(new PathElement(PathHelper.convert(GeometryConverter.fromRectangle(rect))));
            drawPath(pathBuilder);
        }
    }

    /**
     * Adds an arc from the current point to nextPoint in a box twice the offset in each direction.
     * For a current point (10,10) and nextPoint (15,20), the radii are 5 and 10, the box is at
     * (10,0) with size 10×20, and the sweep direction is 1. The current point then becomes
     * nextPoint.
     */
    public void addLeftArc(PointF nextPoint)
    {
        PointF point = getGraphicsState().getCurrentPoint();
        float xRadius = nextPoint.getX() - point.getX();
        float yRadius = nextPoint.getY() - point.getY();
        Rectangle rectangle = new Rectangle();
        rectangle.setLocation(Point.round(new PointF(point.getX(), point.getY() - yRadius)));
        rectangle.setSize(Size.round(new SizeF(xRadius * 2.0F, yRadius * 2.0F)));
        // Direction 1 when nextPoint lies on the same side of the current point in both x and y
        // (both larger or both smaller), otherwise 2; addRightArc uses the reverse choice.
        int sweepDirection = ((point.getX() > nextPoint.getX() && point.getY() > nextPoint.getY()) || (point.getX() < nextPoint.getX() && point.getY() < nextPoint.getY())) ? 1 : 2;
        xBuf[0] = 0.0F;
        yBuf[0] = 0.0F;
        // Both points are rounded to integers before the angles are computed, matching the rounded
        // rectangle above.
        ArcCalculator.calculateAngles(RectangleF.to_RectangleF(rectangle), Point.to_PointF(Point.round(point)), Point.to_PointF(Point.round(nextPoint)), sweepDirection, xBuf, yBuf);
        appendArc(RectangleF.to_RectangleF(rectangle), xBuf[0], yBuf[0]);
        getGraphicsState().setCurrentPoint(nextPoint);
    }

    /**
     * Mirror of addLeftArc with the box shifted left instead of up: for (10,10) to (15,20), the
     * box is at (5,10) with size 10×20 and the sweep direction is 2.
     */
    public void addRightArc(PointF nextPoint)
    {
        RectangleF rectangle = new RectangleF();
        PointF point = getGraphicsState().getCurrentPoint();
        float xRadius = nextPoint.getX() - point.getX();
        float yRadius = nextPoint.getY() - point.getY();
        rectangle.setLocation(new PointF(point.getX() - xRadius, point.getY()));
        rectangle.setSize(new SizeF(xRadius * 2.0F, yRadius * 2.0F));
        int sweepDirection = ((point.getX() > nextPoint.getX() && point.getY() > nextPoint.getY()) || (point.getX() < nextPoint.getX() && point.getY() < nextPoint.getY())) ? 2 : 1;
        xBuf[0] = 0.0F;
        yBuf[0] = 0.0F;
        // Angles are computed on a rounded copy of the box, while appendArc receives the unrounded
        // rectangle.
        ArcCalculator.calculateAngles(RectangleF.to_RectangleF(Rectangle.round(rectangle)), Point.to_PointF(Point.round(point)), Point.to_PointF(Point.round(nextPoint)), sweepDirection, xBuf, yBuf);
        appendArc(rectangle, xBuf[0], yBuf[0]);
        getGraphicsState().setCurrentPoint(nextPoint);
    }

    /**
     * Opens a text block: later text runs go into a new child group, and blockArea becomes the
     * brush bounds until endText. blockArea is the block's original area and effectiveArea its
     * working area, while alignment carries the vertical layout flags read by TextBlock.
     */
    public final void beginText(RectangleF blockArea, RectangleF effectiveArea, int alignment, OdTransformInfo transformIn)
    {
        this.transformIn = transformIn;
        pushGroup();
        blockArea.CloneTo(bounds);
        currentBlock = new TextBlock(blockArea, effectiveArea, alignment);
    }

    /**
     * Must be called before any addTextRun, because it creates the line the runs are added to;
     * rightMargin becomes both the used width and the indent of the next line start.
     */
    public final void addTextPosition(PointF point, float rightMargin, int horizontalAlign)
    {
        currentBlock.beginLine(point, rightMargin, horizontalAlign);
    }

    /**
     * Applies horizontal alignment to the lines started since the last addTextPosition, then moves
     * the graphics current point to the text cursor.
     */
    public void flushText()
    {
        getGraphicsState().setCurrentPoint(currentBlock.getAlignedCursor());
    }

    /**
     * Closes the block. The built text path, clipped by transformOut, is committed into the group
     * pushed by beginText. That group is then clipped by transformIn and left for its parent. Both
     * transforms and the block are reset, so beginText must be called again before more text.
     */
    public void endText()
    {
        RectangleF.getEmpty().CloneTo(bounds);
        CanvasPath canvasPath = currentBlock.build();
        ClipRegion outgoing = new ClipRegion();
        // The transformed clip region is set on the text path itself, so it applies only to these
        // runs.
        PaintFactory.applyTransform(transformOut, outgoing);
        canvasPath.setClipRegion(outgoing);
        commitBatch(canvasPath);
        ClipRegion incoming = new ClipRegion();
        PaintFactory.applyTransform(transformIn, incoming);
        // Must come after commitBatch, because addElement moves the current group up to the
        // parent.
        addElement(incoming);
        transformOut = new OdTransformInfo();
        transformIn = new OdTransformInfo();
        currentBlock = null;
    }

    /**
     * The text passes through the base class's prepareText before it is split into runs.
     */
    public final void addTextRun(String text, FontStyle2 fontStyle, int fillMode, int markerStyle, float markerSpacing, boolean forceBreak)
    {
        String fileName = prepareText(text);
        currentBlock.addText(fileName, fontStyle, fillMode, markerStyle, markerSpacing, forceBreak);
    }

    /**
     * Fill and stroke shapes of the pending path are transformed by the graphics state's transform
     * before being committed to the current group. The pending path is then cleared.
     */
    @Override
    protected void releaseHandles()
    {
        if (pendingPath.getFillShape() != null)
            GeometryConverter.transform(pendingPath.getFillShape(), getGraphicsState().getTransform());
        if (pendingPath.getStrokeShape() != null)
            GeometryConverter.transform(pendingPath.getStrokeShape(), getGraphicsState().getTransform());
        commitBatch(pendingPath);
        pendingPath = null;
    }

    @Override
    public Pen2 getPenStyle()
    {
        return PaintFactory.createPen(pen);
    }

    @Override
    public Pen2 getFillStyle()
    {
        return PaintFactory.createPen(pen);
    }

    /**
     * Brush geometry uses bounds, which is the text block area between beginText and endText and
     * empty after endText.
     */
    @Override
    public BrushPaint getBrushPaint()
    {
        return PaintFactory.createBrush(brush, bounds);
    }

    @Override
    public FontStyle2 getFontStyle()
    {
        return PaintFactory.createFont(font);
    }

    @Override
    public ClipPath getClip()
    {
        return clip;
    }

    public final void setPen(OdPen value)
    {
        pen = value;
    }

    public final void setBrush(OdBrush value)
    {
        brush = value;
    }

    public final void setFont(OdFont value)
    {
        font = value;
    }

    public final void setClip(ClipPath value)
    {
        clip = value;
    }

    private void commitBatch(CanvasPath batch)
    {
        currentGroup.add((PathItem) batch);
    }

    /**
     * Copies only the pen, brush and font references; clip, transforms, depth and text state are
     * not taken from source.
     */
    public final void copyStateFrom(VectorRenderer source)
    {
        pen = source.pen;
        brush = source.brush;
        font = source.font;
    }

    /**
     * One line of laid-out text runs; the alignment methods move runs horizontally relative to the
     * width of the line's area.
     */
    private static class TextLine
    {
        public final List<TextRun> runs = new List<TextRun>();

        /**
         * Shifts every run by half the free width: for width 100 and runs totalling 60, each run
         * moves right by 20.
         */
        public final void center(float width)
        {
            shiftRuns((width - measureWidth()) / 2.0F, 0.0F);
        }

        /**
         * Shifts every run by the full free width: for width 100 and runs totalling 60, each run
         * moves right by 40.
         */
        public final void alignRight(float width)
        {
            shiftRuns(width - measureWidth(), 0.0F);
        }

        /**
         * Spreads the free width over the gaps between non-empty runs. The first non-empty run
         * stays in place, and each later non-empty run moves by spaceWidth times its distance, in
         * runs, from that first one.
         */
        public final void justify(float width)
        {
            List<TextRun> textRunSource = runs;
            List<TextRun> textRunList = textRunSource.findAll(new ColorIndex<TextRun>()
            {
                @Override
                public boolean match(TextRun textRun)
                {
                    return !StringFormatter.isNullOrEmpty(textRun.getText());
                }
            });
            // Lines with fewer than two runs, or fewer than two non-empty runs, are left
            // unchanged.
            if (textRunSource.size() < 2 || textRunList.size() < 2)
                return;
            // For width 100, three non-empty runs totalling 70 give 15, so the second run moves 15
            // and the third 30.
            float spaceWidth = (width - measureWidth()) / (float) (textRunList.size() - 1);
            int runIndex = textRunSource.findIndex(new ColorIndex<TextRun>()
            {
                @Override
                public boolean match(TextRun textRun)
                {
                    return !StringFormatter.isNullOrEmpty(textRun.getText());
                }
            }) + 1;
            // index advances for every run after the first non-empty one, empty runs included.
            int index = 1;
            while (runIndex < textRunSource.size())
            {
                TextRun textRun = textRunSource.get_Item(runIndex);
                if (!StringFormatter.isNullOrEmpty(textRun.getText()))
                {
                    Vector2 vector2 = textRun.getPosition();
                    textRun.setPosition(new Vector2(vector2.getX() + spaceWidth * (float) index, vector2.getY()));
                }
                ++runIndex;
                ++index;
            }
        }

        /**
         * Moves all runs by the offsets, with any negative offset treated as zero, so a line wider
         * than its area is never moved left or up.
         */
        public final void shiftRuns(float dx, float dy)
        {
            float offsetY = (double) dy < 0.0 ? 0.0F : dy;
            float offsetX = (double) dx < 0.0 ? 0.0F : dx;
            Iterator iterator = runs.iterator();
            try
            {
                while (iterator.hasNext())
                {
                    TextRun textRun = (TextRun) iterator.next();
                    textRun.setPosition(GeometryConverter.fromPoint(new PointF(textRun.getPosition().getX() + offsetX, textRun.getPosition().getY() + offsetY)).toVector());
                }
            }
            finally
            {
                if (TypeHelper.implementsType(iterator, IDisposable.class))
                    ((IDisposable) iterator).dispose();
            }
        }

        /**
         * Sum of the run widths, without the gaps between run positions.
         */
        private float measureWidth()
        {
            float width = 0.0F;
            Iterator iterator = runs.iterator();
            try
            {
                while (iterator.hasNext())
                {
                    TextRun textRun = (TextRun) iterator.next();
                    width += textRun.getSize().getWidth();
                }
            }
            finally
            {
                if (TypeHelper.implementsType(iterator, IDisposable.class))
                    ((IDisposable) iterator).dispose();
            }
            return width;
        }
    }

    /**
     * Lays out text runs for one block: tokens are placed left to right at a cursor, lines are
     * started explicitly or on overflow, and alignment is applied by shifting runs afterwards.
     */
    private static class TextBlock
    {
        private final List<TextLine> lines = new List<TextLine>();
        private TextLine currentLine;
        /**
         * Integer width already taken on the current line; it starts at the truncated rightMargin
         * value and is compared with the rounded area width to decide on a break.
         */
        private int lineWidthUsed;
        /**
         * Position where the next run is placed; its y grows by a token's height at the start of
         * each line, so it ends at the bottom of the last line, as the vertical alignment methods
         * expect.
         */
        private final PointF cursor = new PointF();
        /**
         * Horizontal alignment bits from beginLine (2 center, 4 justify, 1 right); layoutFlags
         * holds the vertical bits from the constructor (16 center, 8 bottom).
         */
        private int alignFlags;
        private final int layoutFlags;
        /**
         * Working area used for placement and alignment; when a token is taller than it, it is
         * reset to originalArea.
         */
        private final RectangleF area = new RectangleF();
        private final RectangleF originalArea = new RectangleF();
        /**
         * Index of the line created by the latest beginLine; alignPending aligns from there to the
         * last line, so lines added by overflow breaks are included.
         */
        private int firstPendingLine;
        /**
         * Indent added to the x of the first run on the next line started, then cleared, so only
         * that one line receives it.
         */
        private float pendingIndent = (float)0;

        public TextBlock(RectangleF originalArea, RectangleF area, int techniques)
        {
            area.CloneTo(this.area);
            originalArea.CloneTo(this.originalArea);
            layoutFlags = techniques;
        }

        /**
         * Starts a new line at point and makes it the pending range for the next alignment pass.
         */
        public final void beginLine(PointF point, float rightMargin, int horizontalAlign)
        {
            point.CloneTo(cursor);
            alignFlags = horizontalAlign;
            lineWidthUsed = TypeHelper.toInt(rightMargin);
            pendingIndent = rightMargin;
            currentLine = new TextLine();
            lines.addItem(currentLine);
            firstPendingLine = lines.size() - 1;
        }

        /**
         * Splits text into tokens and appends each as a run at the cursor, wrapping onto a new
         * line when forceBreak is set and the token does not fit.
         */
        public final void addText(String text, FontStyle2 fontStyle, int fillMode, int markerStyle, float markerSpacing, boolean forceBreak)
        {
            // markerStyle acts as a height percentage: 100 keeps the measured height, and 50
            // halves it.
            double scale = (double) markerStyle / 100.0;
            ClipPath clipPath = new ClipPath(fillMode);
            // Bit 4 of the font style selects the same clip path as the second clip; otherwise
            // ClipPath.EMPTY is used.
            ClipPath clipStart = (fontStyle.getStyle() & 4) != 0 ? clipPath : ClipPath.EMPTY;
            // The lookbehind splits after each listed punctuation mark or space, keeping it at the
            // end of its token: "a-b c" gives "a-", "b " and "c".
            String[] tokens = RegexSplitter.split(text, "(?<=[+\\-/_()|\\.,:*?!% ])");
            int index = 0;
            while (index < tokens.length)
            {
                String token = tokens[index];
                if (token != null)
                {
                    SizeF tokenSize = GeometryConverter.toSizeF(fontStyle.measureString(token).getSize()).Clone();
                    // The scaled height is rounded and truncated to a whole number.
                    tokenSize.setHeight(TypeHelper.toInt(MathUtils.round(scale * tokenSize.getHeight())));
                    // A token taller than the working area resets that area to the original one
                    // and takes its height from the em size divided by 1.333, rounded: an em size
                    // of 16 gives 12.
                    if ((double) tokenSize.getHeight() > area.getHeight())
                    {
                        originalArea.CloneTo(area);
                        tokenSize.setHeight(TypeHelper.toInt(MathUtils.round(fontStyle.getEmSize() / 1.333F)));
                    }
                    // No break happens while lineWidthUsed is 0, so a token wider than the area is
                    // still placed on an empty line rather than looping.
                    if (forceBreak && tokenSize.getWidth() + (float) lineWidthUsed > MathUtils.round(area.getWidth()) && lineWidthUsed != 0)
                    {
                        currentLine = new TextLine();
                        lines.addItem(currentLine);
                        lineWidthUsed = 0;
                    }
                    // The first run of each line moves the cursor down by that run's height and
                    // back to the area's left edge plus markerSpacing and any pending indent: area
                    // x 0, spacing 5 and indent 10 give x 15.
                    if (currentLine.runs.size() == 0)
                    {
                        cursor.setY(cursor.getY() + tokenSize.getHeight());
                        cursor.setX(area.getX() + markerSpacing + pendingIndent);
                        pendingIndent = (float)0;
                    }
                    TextRun run = new TextRun(fontStyle, clipPath, clipStart, GeometryConverter.fromPoint(cursor), token, GeometryConverter.fromSize(tokenSize), 0.0F);
                    currentLine.runs.addItem(run);
                    lineWidthUsed += TypeHelper.toInt(tokenSize.getWidth());
                    // The cursor advances by the truncated token width, the same amount added to
                    // lineWidthUsed.
                    cursor.setX(cursor.getX() + (float) (int) tokenSize.getWidth());
                }
                ++index;
            }
        }

        /**
         * Runs horizontal alignment on the pending lines and returns the live cursor, not a copy.
         */
        public PointF getAlignedCursor()
        {
            alignPending();
            return cursor;
        }

        /**
         * Applies vertical alignment, then collects every run in line order into one path; the
         * lines are cleared afterwards, so a block is built once.
         */
        public CanvasPath build()
        {
            CanvasPath canvasPath = new CanvasPath();
            if (lines.size() == 0)
                return canvasPath;
            applyVerticalAlign();
            Iterator iterator = lines.iterator();
                try
                {
                    while (iterator.hasNext())
                    {
                        TextLine textLine = (TextLine) iterator.next();
                        Iterator iterator2 = textLine.runs.iterator();
                        try
                        {
                            while (iterator2.hasNext())
                            {
                                TextRun textRun = (TextRun) iterator2.next();
                                canvasPath.add((PathItem) textRun);
                            }
                        }
                        finally
                        {
                            if (TypeHelper.implementsType(iterator2, IDisposable.class))
                                ((IDisposable) iterator2).dispose();
                        }
                    }
                }
                finally
                {
                    if (TypeHelper.implementsType(iterator, IDisposable.class))
                        ((IDisposable) iterator).dispose();
                }
            lines.clear();
            return canvasPath;
        }

        /**
         * Aligns each line from firstPendingLine to the end.
         */
        private void alignPending()
        {
            int count = lines.size();
            for (int index = firstPendingLine; index < count; ++index)
            {
                TextLine line = lines.get_Item(index);
                alignLine(line);
            }
        }

        /**
         * Bits are tested in priority order: centering (2) wins over justifying (4), which wins
         * over right alignment (1); with none set, the line stays left-aligned.
         */
        private void alignLine(TextLine line)
        {
            int flags = alignFlags;
            if ((flags & 2) == 2)
            {
                line.center(area.getWidth());
            }
            else
            {
                if ((flags & 4) == 4)
                {
                    List<TextLine> textLineList = lines;
                    // Justification is skipped for a block of one line and for the block's last
                    // line.
                    if (textLineList.size() <= 1 || textLineList.get_Item(textLineList.size() - 1) == line)
                        return;
                    line.justify(area.getWidth());
                }
                else if ((flags & 1) == 1)
                    line.alignRight(area.getWidth());
            }
        }

        /**
         * Vertical centering (16) takes priority over bottom alignment (8); with neither set,
         * lines stay at the top.
         */
        private void applyVerticalAlign()
        {
            int flags = layoutFlags;
            if ((flags & 16) == 16)
                centerVertically();
            else if ((flags & 8) == 8)
                alignBottom();
        }

        private void centerVertically()
        {
            // Half the height left below the text: for area top 0 and height 100 with the cursor
            // at y 40, all lines move down 30.
            float amount = (area.getHeight() - (cursor.getY() - area.getTop())) / 2.0F;
            Iterator iterator = lines.iterator();
            try
            {
                while (iterator.hasNext())
                {
                    TextLine textLine = (TextLine) iterator.next();
                    textLine.shiftRuns(0.0F, amount);
                }
            }
            finally
            {
                if (TypeHelper.implementsType(iterator, IDisposable.class))
                    ((IDisposable) iterator).dispose();
            }
        }

        private void alignBottom()
        {
            // The whole height left below the text: for area top 0 and height 100 with the cursor
            // at y 40, all lines move down 60; text taller than the area is not moved.
            float amount = area.getHeight() - (cursor.getY() - area.getTop());
            Iterator iterator = lines.iterator();
            try
            {
                while (iterator.hasNext())
                {
                    TextLine textLine = (TextLine) iterator.next();
                    textLine.shiftRuns(0.0F, amount);
                }
            }
            finally
            {
                if (TypeHelper.implementsType(iterator, IDisposable.class))
                    ((IDisposable) iterator).dispose();
            }
        }
    }
}
