/*
 * Draws a page-model tree onto a Graphics as a NodeVisitor. Groups, canvas paths and text runs
 * push their transform and clip in applyState and pop them in restoreState. Path figures and
 * segments feed a GraphicsPathBuilder, whose finished path is filled and stroked when the canvas
 * path is exited. Raster images are decoded, fitted with an aspect matrix and drawn into a
 * three-point parallelogram. Brushes and images made during an update session are released only
 * after that session is flushed. computeScale and measureNode set a transform and call render.
 */
package com.aspose.imaging.internal.svgrender;

import com.aspose.imaging.Brush;
import com.aspose.imaging.Figure;
import com.aspose.imaging.Font;
import com.aspose.imaging.FontStyle;
import com.aspose.imaging.Graphics;
import com.aspose.imaging.GraphicsPath;
import com.aspose.imaging.Image;
import com.aspose.imaging.ImageAttributes;
import com.aspose.imaging.LoadOptions;
import com.aspose.imaging.Matrix;
import com.aspose.imaging.Pen;
import com.aspose.imaging.PointF;
import com.aspose.imaging.RectangleF;
import com.aspose.imaging.Region;
import com.aspose.imaging.SizeF;
import com.aspose.imaging.StringFormat;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.aspose.imaging.internal.Exceptions.InvalidOperationException;
import com.aspose.imaging.internal.brushes.BrushFactory;
import com.aspose.imaging.internal.cache2.MeasuredSize;
import com.aspose.imaging.internal.collections.ObjectStack;
import com.aspose.imaging.internal.diagnostics.Preconditions;
import com.aspose.imaging.internal.fontcache.FontCache;
import com.aspose.imaging.internal.fontconversion.GeometryConverter;
import com.aspose.imaging.internal.fontsupport.TempFontCache;
import com.aspose.imaging.internal.helpers.EnumLookup;
import com.aspose.imaging.internal.lang.MathUtils;
import com.aspose.imaging.internal.lang.StringFormatter;
import com.aspose.imaging.internal.mapping.SourceMapping;
import com.aspose.imaging.internal.pagemodel.CanvasPath;
import com.aspose.imaging.internal.pagemodel.ImageNode;
import com.aspose.imaging.internal.pagemodel.NodeVisitor;
import com.aspose.imaging.internal.pagemodel.OperationHelper;
import com.aspose.imaging.internal.pagemodel.PathBuilder;
import com.aspose.imaging.internal.pagemodel.PathFigure;
import com.aspose.imaging.internal.pagemodel.PathGroup;
import com.aspose.imaging.internal.pagemodel.PathItem;
import com.aspose.imaging.internal.pagemodel.PathSegment;
import com.aspose.imaging.internal.pagemodel.RenderOperation;
import com.aspose.imaging.internal.pagemodel.TextRun;
import com.aspose.imaging.internal.pixelloaders.DrawingConverter;
import com.aspose.imaging.internal.convert.RectangleConverter;
import com.aspose.imaging.internal.styles.ClipPath;
import com.aspose.imaging.internal.styles.ColorPaint;
import com.aspose.imaging.internal.styles.FontStyle2;
import com.aspose.imaging.internal.styles.Pen2;
import com.aspose.imaging.internal.units.UnitConverter;
import com.aspose.imaging.shapes.TextShape;
import com.aspose.imaging.system.EnumExtensions;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.io.Stream;

import java.util.LinkedList;
import java.util.List;

/**
 * Renders page nodes and their descendants onto the specified
 * {@link Graphics} using device resolution.
 */
class SvgNodeRenderer extends NodeVisitor
{
    /**
     * One shared StringFormat is used for every text fill and text outline.
     */
    private final static StringFormat defaultStringFormat = new StringFormat();
    /**
     * Accumulates geometry between enterCanvasPath and exitCanvasPath. exitCanvasPath then reads
     * the path to fill and stroke it.
     */
    private final GraphicsPathBuilder pathBuilder = new GraphicsPathBuilder();
    /**
     * Saved transforms and clips. applyState and restoreState must be paired for the same
     * operation, because restoreState pops only when the operation reports a transform or clip,
     * mirroring the push.
     */
    private final ObjectStack transformStack = new ObjectStack();
    private final ObjectStack clipStack = new ObjectStack();
    private Graphics graphics;
    /**
     * Font scope created for each render call and disposed when that call finishes.
     */
    private TempFontCache scope;
    /**
     * Brushes and images that could not be disposed during an update session. releaseDisposables
     * disposes them all and empties the list.
     */
    private final List<IDisposable> disposables = new LinkedList<IDisposable>();
    /**
     * createAspectMatrix switches on the position in this table. Indexes 0 to 2 centre
     * horizontally and 3 to 5 align right. Indexes 1, 4 and 6 centre vertically, and 2, 5 and 7
     * align to the bottom.
     */
    private final static EnumLookup aspectAlignments;

    static {
        String[] aspectValues = {
            "xMidYMin",
            "xMidYMid",
            "xMidYMax",
            "xMaxYMin",
            "xMaxYMid",
            "xMaxYMax",
            "xMinYMid",
            "xMinYMax"
        };
        aspectAlignments = new EnumLookup(aspectValues);
    }

    /**
     * Keeps the linear part of the current Graphics transform and converts its translation to
     * device units. It then adds a further translation by (x, y), also converted. measureNode and
     * computeScale apply their scale on top of this matrix.
     */
    private static Matrix buildTransform(Graphics graphics, float x, float y)
    {
        Matrix mtx = graphics.getTransform();

        PointF translate = toDeviceUnits(new PointF(mtx.getM31(), mtx.getM32()), graphics);

        float[] elements = mtx.getElements();
        Matrix result = new Matrix(elements[0], elements[1], elements[2], elements[3], translate.getX(), translate.getY());

        PointF point = toDeviceUnits(new PointF(x, y), graphics);

        result.translate(point.getX(), point.getY(), 0);
        return result;
    }

    /**
     * Converts a page-unit point to device units according to the Graphics page unit, then
     * multiplies it by the page scale. The argument is modified in place, which is why callers
     * pass a fresh PointF. An unrecognised unit raises InvalidOperationException.
     */
    private static PointF toDeviceUnits(PointF point, Graphics graphics)
    {
        switch (graphics.getPageUnit())
        {
            case 0:
            case 3:
                //the same as device units
                break;
            case 1:
                // When both DPIs are at least 300, the conversion uses a fixed 100 DPI instead of
                // the device DPI.
                if (graphics.getDpiX() >= 300 && graphics.getDpiY() >= 300)
                {
                    point.setX((float)UnitConverter.pixelsToPoints(point.getX(), 100));
                    point.setY((float)UnitConverter.pixelsToPoints(point.getY(), 100));
                }
                else
                {
                    point.setX((float)UnitConverter.pixelsToPoints(point.getX(), graphics.getDpiX()));
                    point.setY((float)UnitConverter.pixelsToPoints(point.getY(), graphics.getDpiY()));
                }

                break;
            case 2:
                point.setX((float)UnitConverter.pixelsToPoints(point.getX(), graphics.getDpiX()));
                point.setY((float)UnitConverter.pixelsToPoints(point.getY(), graphics.getDpiY()));
                break;
            case 4:
                point.setX((float)UnitConverter.inchesToPoints(point.getX()));
                point.setY((float)UnitConverter.inchesToPoints(point.getY()));
                break;
            case 5:
                point.setX((float)UnitConverter.pixelsToPoints(point.getX(), 300));
                point.setY((float)UnitConverter.pixelsToPoints(point.getY(), 300));
                break;
            case 6:
                point.setX((float)UnitConverter.millimetersToPoints(point.getX()));
                point.setY((float)UnitConverter.millimetersToPoints(point.getY()));
                break;
            default:
                throw new InvalidOperationException("Unknown graphics unit.");
        }

        return new PointF(point.getX() * graphics.getPageScale(), point.getY() * graphics.getPageScale());
    }

    /**
     * Inverts toDeviceUnits per axis by dividing by the device measure of (1, 1). If (1, 1) maps
     * to (0.5, 0.5), then (10, 4) becomes (20, 8).
     */
    private static PointF toPageUnits(PointF point, Graphics graphics)
    {
        PointF scale = toDeviceUnits(new PointF(1, 1), graphics);
        return new PointF(point.getX() / scale.getX(), point.getY() / scale.getY());
    }

    /**
     * Runs one visitor pass. The page scale is forced to 1, and a missing transform is replaced
     * with identity. The font cache is released before loading fonts and again afterwards, so each
     * pass loads its own fonts. The TempFontCache scope is disposed last, even on failure.
     */
    public void render(PathItem node, Graphics graphics)
    {
        if (node == null)
            throw new ArgumentNullException("node");
        if (graphics == null)
            throw new ArgumentNullException("graphics");

        graphics.setPageScale(1);
        this.graphics = graphics;
        if (this.graphics.getTransform() == null)
            this.graphics.setTransform(new Matrix());

        scope = new TempFontCache();
        try
        {
            FontCache.releaseInstance();

            try
            {
                FontCache.getInstance().loadFonts(true);

                // A node that reports itself not renderable is skipped, but the cleanup below
                // still runs.
                if (node.isRenderable())
                    node.accept(this);
            }
            finally
            {
                // flush pending drawing before releasing deferred resources
                if (graphics.isInBeginUpdateCall())
                {
                    // Reopening the session straight after ending it leaves the Graphics in the
                    // update state the caller had.
                    graphics.endUpdate();
                    graphics.beginUpdate();
                }
                releaseDisposables();

                FontCache.releaseInstance();
            }
        }
        finally
        {
            scope.dispose();
        }
    }

    /**
     * Disposes the entries in insertion order, then clears the list so a later flush does not
     * dispose them twice.
     */
    private void releaseDisposables()
    {
        for (IDisposable disposable : disposables)
        {
            disposable.dispose();
        }

        disposables.clear();
    }

    /**
     * Renders the node in a fresh update session and returns aspSize converted to page units and
     * multiplied by dpi. A session that is already open is ended first and its deferred resources
     * released. The finally block ends the new session and reopens the old one if there was one.
     * scaleX and scaleY reach buildTransform as its (x, y) translation, and dpi is added as a
     * uniform scale.
     */
    public SizeF measureNode(PathItem aps, SizeF aspSize, Graphics graphics, float scaleX, float scaleY, float dpi)
    {
        if (aps == null)
            throw new ArgumentNullException("aps");
        if (graphics == null)
            throw new ArgumentNullException("graphics");
        if (dpi <= 0)
            throw new ArgumentOutOfRangeException("scale");

        boolean wasUpdating = graphics.isInBeginUpdateCall();

        //something is still pending in the update session, finalize it
        if (wasUpdating)
        {
            graphics.endUpdate();
            releaseDisposables();
        }

        graphics.beginUpdate();
        try
        {
            if (graphics.getTransform() == null)
                graphics.setTransform(new Matrix());

            Matrix transform = buildTransform(graphics, scaleX, scaleY);
            transform.scale(dpi, dpi, 0);
            // Only the transform is restored. render has already left the page scale at 1, and
            // toPageUnits then uses that scale.
            Matrix original = graphics.getTransform();
            graphics.setTransform(transform);
            render(aps, graphics);
            graphics.setTransform(original);

            PointF size = toPageUnits(aspSize.toPointF(), graphics);
            return new SizeF(size.getX() * dpi, size.getY() * dpi);
        }
        finally
        {
            graphics.endUpdate();
            releaseDisposables();
            if (wasUpdating)
                graphics.beginUpdate();
        }
    }

    /**
     * Fits aspSize into width by height. Each axis scale is the device-unit target divided by the
     * source size, and the node is drawn with those two independent scales. The return value is
     * the smaller scale, the factor a uniform fit would use. For a 100 by 100 source into 200 by
     * 100, the drawing is stretched by 2 and 1, and 1 is returned.
     */
    public float computeScale(PathItem aps, SizeF aspSize, Graphics graphics, float scaleX, float scaleY, float width, float height)
    {
        if (aps == null)
            throw new ArgumentNullException("aps");
        if (graphics == null)
            throw new ArgumentNullException("graphics");
        if (width <= 0)
            throw new ArgumentOutOfRangeException("width");
        if (height <= 0)
            throw new ArgumentOutOfRangeException("height");

        //ignore page units for svg
        int srcPageUnit = graphics.getPageUnit();
        // This unit takes the identity branch of toDeviceUnits, so the target size is only
        // multiplied by the page scale.
        graphics.setPageUnit(3);
        if (graphics.getTransform() == null)
            graphics.setTransform(new Matrix());

        Matrix transform = buildTransform(graphics, scaleX, scaleY);
        // The page scale is saved because render resets it to 1. Both the page scale and the page
        // unit are put back after drawing.
        float srcPageScale = graphics.getPageScale();
        PointF point = toDeviceUnits(new PointF(width, height), graphics);
        float actualScaleX =  point.getX() / aspSize.getWidth();
        float actualScaleY = point.getY() / aspSize.getHeight();

        float uniformScaleFactor = MathUtils.min(actualScaleX, actualScaleY);

        transform.scale(actualScaleX, actualScaleY, 0);
        Matrix original = graphics.getTransform();
        graphics.setTransform(transform);
        render(aps, graphics);
        graphics.setTransform(original);
        graphics.setPageScale(srcPageScale);
        graphics.setPageUnit(srcPageUnit);
        return uniformScaleFactor;
    }

    @Override
    public void visitText(TextRun text)
    {
        //skip text with a negligible font size
        FontStyle2 fontStyle = text.getFontStyle();
        if (fontStyle.getSize() < 0.1f)
            return;

        // The early return above happens before applyState, so it leaves no unmatched push.
        applyState(text);

        PointF point = new PointF(text.getX(), text.getY());
        // Bit 1 of the draw flags requests a fill. A paint of type 0 is cast to ColorPaint and
        // drawn only if its colour equals ClipPath.REFERENCE_COLOR; any other paint type is drawn.
        if ((text.getDrawFlags() & 1) == 1 && text.getFill() != null)
        {
            if (text.getFill().getPaintType() != 0 || ClipPath.colorsEqual(((ColorPaint)text.getFill()).getColor(), ClipPath.REFERENCE_COLOR))
            {
                Brush brush = BrushFactory.createBrush(text.getFill());
                try
                {
                    float size = fontStyle.getSize();
                    Font font = new Font(fontStyle.getFamilyName(), size, GeometryConverter.toFontStyle(fontStyle.getStyle()), 2);

                    //shift the origin left in proportion to the font size
                    float d = size * 0.168f;

                    // A 20-unit font moves the origin 3.36 units left. The shift changes point
                    // itself, so when the fill was drawn, the outline below also starts from the
                    // shifted position.
                    point.setX(point.getX() - d);
                    graphics.drawString(text.getText(), font, brush, point, defaultStringFormat);
                    // Traces the requested versus the resolved font family, style and italic flag
                    // for this draw.
                    Preconditions.trace(StringFormatter.format("DrawString, text=\"{0}\", input font=\"{1}\", input fontstyle=\"{3}\", input italic={5}, output font=\"{2}\", output fontstyle=\"{4}\", output italic={6}", new Object[]{
                        text.getText(),
                        fontStyle.getFamilyName(),
                        font.getName(),
                        EnumExtensions.toString(FontStyle.class, fontStyle.getStyle()),
                        FontStyle.toString(FontStyle.class, font.getStyle()),
                        fontStyle.isItalic(),
                        font.getItalic()
                    }));
                }
                finally
                {
                    // Outside an update session the brush is disposed here at once.
                    if (!graphics.isInBeginUpdateCall())
                        brush.dispose();
                }
            }
        }

        Pen2 pen = text.getOutlinePen();
        // Bit 2 requests an outline. It also needs text, a pen with a paint and a text scale above
        // 0.0001, and it follows the same ColorPaint rule as the fill.
        if ((text.getDrawFlags() & 2) == 2 && text.getText() != null && pen != null && pen.getPaint() != null)
        {
            if (pen.getPaint().getPaintType() != 0 || ClipPath.colorsEqual(((ColorPaint)pen.getPaint()).getColor(), ClipPath.REFERENCE_COLOR))
            {
                final float scaleLimit = 0.0001f;
                if (text.getScale() > scaleLimit)
                {
                    GraphicsPath gp = new GraphicsPath();
                    Font font = new Font(fontStyle.getFamilyName(), fontStyle.getSize(), GeometryConverter.toFontStyle(fontStyle.getStyle()), 2);
                    Figure figure = new Figure();
                    // The outline box is the origin plus the size the font style measures for the
                    // text. The text is added to a path figure so the pen can stroke it.
                    MeasuredSize metrics = fontStyle.measureText(text.getText());
                    SizeF size = new SizeF(metrics.getWidth(), metrics.getHeight());
                    figure.addShape(new TextShape(text.getText(), new RectangleF(point, size), font, defaultStringFormat));
                    gp.addFigure(figure);

                    Pen p = DrawingConverter.toPen(pen);
                    graphics.drawPath(p, gp);
                }
            }
        }

        restoreState(text);
    }

    @Override
    public void enterGroup(PathGroup pg)
    {
        applyState(pg);
    }

    @Override
    public void exitGroup(PathGroup pg)
    {
        restoreState(pg);
    }

    @Override
    public void enterCanvasPath(CanvasPath cp)
    {
        // State is applied before the builder starts, so the clip and transform are in place when
        // exitCanvasPath draws.
        applyState(cp);

        pathBuilder.enterCanvasPath(cp);
    }

    @Override
    public void exitCanvasPath(CanvasPath cp)
    {
        // The builder must finish first so that getPath returns the complete geometry. The fill is
        // drawn before the stroke, so the stroke lies on top.
        pathBuilder.exitCanvasPath(cp);

        if (cp.getFill() != null)
        {
            Brush brush = BrushFactory.createBrush(cp.getFill());
            try
            {
                graphics.fillPath(brush, pathBuilder.getPath());
            }
            finally
            {
                //brushes used during an update session are released when it ends
                if (brush != null)
                {
                    if (!graphics.isInBeginUpdateCall())
                        brush.dispose();
                    else
                        disposables.add(brush);
                }
            }
        }

        if (cp.getStroke() != null)
        {
            Pen p = DrawingConverter.toPen(cp.getStroke());
            graphics.drawPath(p, pathBuilder.getPath());
        }

        restoreState(cp);
    }

    @Override
    public void enterPathBuilder(PathBuilder sb)
    {
        // Path builder, figure and segment events only forward to pathBuilder. Nothing is drawn
        // until exitCanvasPath.
        pathBuilder.enterPathBuilder(sb);
    }

    @Override
    public void exitPathBuilder(PathBuilder sb)
    {
        pathBuilder.exitPathBuilder(sb);
    }

    @Override
    public void visitFigure(PathFigure figure)
    {
        pathBuilder.visitFigure(figure);
    }

    @Override
    public void visitSegment(PathSegment op)
    {
        pathBuilder.visitSegment(op);
    }

    @Override
    public void visitImage(ImageNode raster)
    {
        // A RuntimeException on the first attempt triggers one retry with ImageNode.normalize
        // applied to the node. A failure on the retry propagates.
        try
        {
            renderRasterImage(raster);
        }
        catch (RuntimeException argex)
        {
            renderRasterImage(ImageNode.normalize(raster));
        }
    }

    private void renderRasterImage(ImageNode raster)
    {
        LoadOptions options = new LoadOptions();
        options.setInternalLoading(true);
        // The stream is rewound because it may already have been read, and loading starts at
        // offset 0.
        Stream s = raster.getStream();
        s.setPosition(0);
        Image image = Image.loadStreamAtPosition(s, 0, options);

        try
        {
            SourceMapping mapping = raster.getSourceMapping();

            ImageAttributes wia = new ImageAttributes();
            if (raster.getColorKey() != null)
            {
                wia.setColorKey(DrawingConverter.toColor(raster.getColorKey().getLowColor()), DrawingConverter.toColor(raster.getColorKey().getHighColor()));
            }

            int srcUnit = 2;

            RectangleF srcRect = RectangleF.to_RectangleF(image.getBounds());
            RectangleF destRect = DrawingConverter.toRectangleF(raster.getBounds());

            //check if aspect ratio is preserved

            Matrix aspectTransform = createAspectMatrix(image.getWidth(), image.getHeight(), destRect, raster.getPreserveAspectRatio());
            // Top-left, top-right and bottom-left define the parallelogram that drawImage maps the
            // source rectangle onto. Transforming these points applies the aspect fit.
            PointF[] destPoints = {
                    destRect.getLocation(),
                    new PointF(destRect.getX() + destRect.getWidth(), destRect.getY()),
                    new PointF(destRect.getX(), destRect.getY() + destRect.getHeight()),
            };

            aspectTransform.transformPoints(destPoints);

            //restrict rendering to the mapped source area
            if (!SourceMapping.isEmpty(mapping))
            {
                // A non-empty source mapping replaces the full image bounds with the mapped
                // sub-rectangle.
                srcRect = DrawingConverter.toRectangleF(mapping.map(RectangleConverter.toInternalRect(srcRect)));
            }

            graphics.drawImage(image, destPoints, srcRect, srcUnit, wia);
        }
        finally
        {
            // Inside an update session, pending drawing may still use the image. So it is deferred
            // to releaseDisposables instead of being closed here.
            if (!graphics.isInBeginUpdateCall())
                image.close();
            else
                disposables.add(image);
        }
    }

    /**
     * Returns identity when aspectRatio is null or empty. Otherwise it moves the destination to
     * the origin, shrinks the axis where the box is relatively larger, adds the alignment offset
     * and moves back. A 100 by 50 image in a 100 by 100 box at xMidYMid takes the else branch. Its
     * height is scaled by 0.5, then shifted down by (100 - 100 / 2) / 2 = 25.
     */
    private static Matrix createAspectMatrix(float width, float height, RectangleF destRect, String aspectRatio)
    {
        Matrix transform = new Matrix();

        float aspectRatioValue = width / height;
        float destRectAspectRatio = destRect.getWidth() / destRect.getHeight();
        //check if we should keep aspect ratio
        if (StringFormatter.isNullOrEmpty(aspectRatio))
            return transform;

        transform.translate(-destRect.getX(), -destRect.getY(), 1);
        // A 50 by 100 image in a 100 by 100 box has ratio 0.5, which is below 1. So the width is
        // scaled by 0.5, and xMid adds (100 - 0.5 * 100) / 2 = 25.
        if (aspectRatioValue < destRectAspectRatio)
        {
            //align
            transform.scale(aspectRatioValue / destRectAspectRatio, 1, 1);
            switch (aspectAlignments.indexOf(aspectRatio))
            {
                case 0:
                case 1:
                case 2:
                    transform.translate((float)((destRect.getWidth() - aspectRatioValue * destRect.getHeight()) / 2f), 0, 1);
                    break;
                case 3:
                case 4:
                case 5:
                    transform.translate((float)(destRect.getWidth() - aspectRatioValue * destRect.getHeight()), 0, 1);
                    break;
            }
        }
        else
        {
            //align
            transform.scale(1, destRectAspectRatio / aspectRatioValue, 1);
            switch (aspectAlignments.indexOf(aspectRatio))
            {
                case 1:
                case 4:
                case 6:
                    transform.translate(0, (float)((destRect.getHeight() - destRect.getWidth() / aspectRatioValue) / 2f), 1);
                    break;
                case 2:
                case 5:
                case 7:
                    transform.translate(0, (float)(destRect.getHeight() - destRect.getWidth() / aspectRatioValue), 1);
                    break;
            }
        }

        transform.translate(destRect.getX(), destRect.getY(), 1);
        return transform;
    }

    /**
     * A copy of the current transform is pushed before the operation's transform is multiplied in.
     * The current clip is pushed only if one exists. The operation's clip, built by
     * ClipRegionBuilder, then either becomes the clip or is intersected into it.
     */
    private void applyState(RenderOperation operation)
    {
        //apply transform
        if (OperationHelper.hasTransform(operation))
        {
            //save state
            Matrix localSrc = new Matrix(graphics.getTransform());
            transformStack.push(localSrc);
            Matrix merged = DrawingConverter.toMatrix(operation.getTransform());
            graphics.multiplyTransform(merged, 0);
        }

        //apply clipping
        if (OperationHelper.hasClip(operation))
        {
            if (graphics.getClip() != null)
            {
                // A deep clone is pushed because the live region is intersected in place below.
                clipStack.push(graphics.getClip().deepClone());
            }

            ClipRegionBuilder clipper = new ClipRegionBuilder();
            operation.getClip().accept(clipper);

            if (graphics.getClip() == null)
                graphics.setClip(clipper.getRegion());
            else
                graphics.getClip().intersect(clipper.getRegion());
        }
    }

    private void restoreState(RenderOperation operation)
    {
        //restore clipping
        if (OperationHelper.hasClip(operation))
        {
            //restore clip
            if (clipStack.size() > 0)
            {
                // If nothing was pushed, this operation set the first clip, so restoring means
                // clearing it.
                graphics.setClip((Region)clipStack.pop());
            }
            else if (graphics.getClip() != null)
            {
                graphics.setClip((Region)null);
            }
        }

        //restore transform
        if (OperationHelper.hasTransform(operation))
        {
            // Pops the transform that the matching applyState saved.
            graphics.setTransform((Matrix)transformStack.pop());
        }
    }
}
