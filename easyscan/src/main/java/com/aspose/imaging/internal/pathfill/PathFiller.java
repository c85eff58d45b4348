/*
 * Collects vector path geometry for a fill and applies the fill's brush and pen to a PSD layer.
 * onFillStart reads the layer's existing path data into brushData, then onPathBegin, onPathEnd,
 * addPathPoints and addQuad build VectorSubpaths of Bezier knots into it. onFillEnd maps the brush
 * to a solid color, an image pattern, a linear or radial gradient, or a transparent fill, and maps
 * the pen to the layer's frame effect. transformPoints and copyBrushData can then adjust the
 * subpaths, and flushToImage writes brushData back to the layer. setImage must be called before
 * onFillStart, since every later step reads the layer or the data read from it.
 */
package com.aspose.imaging.internal.pathfill;

import com.aspose.imaging.Color;
import com.aspose.imaging.Image;
import com.aspose.imaging.PointF;
import com.aspose.imaging.RasterImage;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.internal.brushes.ClipPath;
import com.aspose.imaging.internal.brushes.ClipRegion;
import com.aspose.imaging.internal.brushes.LinearGradientBrush;
import com.aspose.imaging.internal.brushes.PathGradientBrush;
import com.aspose.imaging.internal.brushes.SolidBrush;
import com.aspose.imaging.internal.brushes.TextureBrush;
import com.aspose.imaging.internal.cache2.Vector2;
import com.aspose.imaging.internal.canvas.CanvasPath;
import com.aspose.imaging.internal.canvas.CanvasVisitor;
import com.aspose.imaging.internal.canvas.PathBuilder;
import com.aspose.imaging.internal.canvas.PathSegment;
import com.aspose.imaging.internal.canvas.Polyline;
import com.aspose.imaging.internal.colorremap.ColorRemapper;
import com.aspose.imaging.internal.decoders.FallbackDecoder;
import com.aspose.imaging.internal.effects2.GradientColorPoint;
import com.aspose.imaging.internal.geometry3.ColorPoint;
import com.aspose.imaging.internal.geometry3.PsdLayer;
import com.aspose.imaging.internal.gradient.GradientFill;
import com.aspose.imaging.internal.gradient.PatternSettings;
import com.aspose.imaging.internal.gradient.ShapeColorState;
import com.aspose.imaging.internal.gradientfill.GradientFillLayer;
import com.aspose.imaging.internal.layereffects.FrameEffect;
import com.aspose.imaging.internal.layereffects.StrokeEffect;
import com.aspose.imaging.internal.math.MathUtils;
import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.internal.vectorpathdata.BezierKnot;
import com.aspose.imaging.internal.vectorpathdata.VectorPathCodec;
import com.aspose.imaging.internal.vectorpathdata.VectorPathData;
import com.aspose.imaging.internal.vectorpathdata.VectorSubpath;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.IGenericEnumerable;
import com.aspose.imaging.system.io.MemoryStream;

import java.util.Iterator;

public class PathFiller extends CanvasVisitor {

    /**
     * The target layer's path data, replaced by each onFillStart; finished subpaths are appended
     * to it.
     */
    private VectorPathData brushData;
    /**
     * The subpath under construction; it is null between onPathEnd and the next onPathBegin.
     */
    private VectorSubpath currentPath;
    private PsdLayer image;

    public final VectorPathData getBrushData() {
        return this.brushData;
    }

    protected final void setBrushData(VectorPathData value) {
        this.brushData = value;
    }

    public final void setImage(PsdLayer value) {
        this.image = value;
    }

    @Override
    public void onFillStart(CanvasPath path) {
        // Replaces the previous data, so geometry gathered before this call is discarded.
        this.brushData = VectorPathCodec.readPathData(this.image);
    }

    @Override
    public void onFillEnd(CanvasPath path) {
        if (path.getBrush() != null) {
            // Handled brush type codes are 0 (solid), 2 (texture), 3 (linear gradient) and 4 (path
            // gradient); any other code, and a null brush, clear the fill.
            switch (path.getBrush().getBrushType()) {
                case 0:
                    SolidBrush brush = TypeHelper.castAs(path.getBrush(), SolidBrush.class);
                    this.brushData.setFillColor(Color.fromArgb(brush.getColor().toArgb()));
                    break;
                case 2:
                    this.applyImageFill((TextureBrush) path.getBrush());
                    break;
                case 3:
                    this.applyLinearGradient(TypeHelper.castAs(path.getBrush(), LinearGradientBrush.class));
                    break;
                case 4:
                    this.applyRadialGradient(TypeHelper.castAs(path.getBrush(), PathGradientBrush.class));
                    break;
                default:
                    this.clearFill();
                    break;
            }
        } else {
            this.clearFill();
        }

        if (path.getPen() != null) {
            // Apply Stroke
            FrameEffect frameCache = this.image.getCompositeCache().getFrame(0);
            frameCache.setThickness((short) 1);
            ShapeColorState frameSource = (ShapeColorState) frameCache.getFrameSource();
            SolidBrush brush = TypeHelper.castAs(path.getPen().getBrush(), SolidBrush.class);
            if (brush != null) {
                frameSource.setColor(Color.fromArgb(brush.getColor().toArgb()));
                frameCache.setOffset(TypeHelper.toInt(MathUtils.roundToWhole((double) path.getPen().getWidth())));
                frameSource.applyColorToTree();
            }
        }
    }

    public final void flushToImage() {
        VectorPathCodec.writePathData(this.image, this.brushData, true);
    }

    private void applyLinearGradient(LinearGradientBrush g) {
        GradientFill gradientFill = this.image.getCompositeCache().getGradientOverlay().getFill();
        // The scale is read from the existing second color point before the array is replaced, so
        // the layer's gradient must already hold at least two color points.
        int scaleFactor = gradientFill.getColorPoints()[1].getScale();
        gradientFill.setColorPoints(new ColorPoint[g.getColorStops().length]);
        for (int i = 0; i < g.getColorStops().length; i++) {
            gradientFill.getColorPoints()[i] = new GradientColorPoint();
            gradientFill.getColorPoints()[i].setColor(Color.fromArgb(g.getColorStops()[i].getColor().toArgb()));
            // Location is the scale times the stop position; e.g. a scale of 100 and a position of
            // 0.25 give 25.
            gradientFill.getColorPoints()[i].setLocation(TypeHelper.toInt(scaleFactor * g.getColorStops()[i].getPosition()));
            gradientFill.getColorPoints()[i].setMidpoint(50);
        }
        // Every stop gets midpoint 50 except the first, which is reset to 0.
        gradientFill.getColorPoints()[0].setMidpoint(0);
        gradientFill.setGradientType(0);

        // Only the first two transparency points are made fully opaque; any further points keep
        // their values.
        gradientFill.getTransparencyPoints()[0].setOpacity(100.0);
        gradientFill.getTransparencyPoints()[1].setOpacity(100.0);

        gradientFill.setReverse(true);
        gradientFill.setAngle(g.getAngle());
    }

    private void applyRadialGradient(PathGradientBrush g) {
        GradientFill gradientFill = this.image.getCompositeCache().getGradientOverlay().getFill();
        // Type 1 is the default; a boundary path may switch it to 4.
        gradientFill.setGradientType(1);
        int scaleFactor = gradientFill.getColorPoints()[1].getScale();

        // A nested filler collects the boundary geometry against the same layer. If the first
        // subpath of its data has more than four knots the type stays 1, otherwise it becomes 4;
        // e.g. a rectangle traced as four points selects 4.
        if (g.getBoundaryPath() != null) {
            PathFiller filler = new PathFiller();
            filler.setImage(this.image);
            g.getBoundaryPath().accept(filler);
            if (filler.brushData.getSubpaths() != null) {
                if (((VectorSubpath) filler.brushData.getSubpaths().get_Item(0)).getKnots().size() > 4) {
                    gradientFill.setGradientType(1);
                } else {
                    gradientFill.setGradientType(4);
                }
            }
        }
        gradientFill.setColorPoints(new ColorPoint[g.getColorStops().length]);
        for (int i = 0; i < g.getColorStops().length; i++) {
            gradientFill.getColorPoints()[i] = new GradientColorPoint();
            gradientFill.getColorPoints()[i].setColor(Color.fromArgb(g.getColorStops()[i].getColor().toArgb()));
            gradientFill.getColorPoints()[i].setLocation(TypeHelper.toInt( scaleFactor * g.getColorStops()[i].getPosition()));
            gradientFill.getColorPoints()[i].setMidpoint(50);
        }
        gradientFill.getColorPoints()[0].setMidpoint(0);

        gradientFill.getTransparencyPoints()[0].setOpacity(100.0);
        gradientFill.getTransparencyPoints()[1].setOpacity(100.0);

        gradientFill.setReverse(true);
        // The gradient center becomes the fill offset, with a fixed angle of 45 and alignment
        // switched on.
        gradientFill.setOffsetX(g.getCenter().getX());
        gradientFill.setOffsetY(g.getCenter().getY());
        gradientFill.setAngle(45.0);
        gradientFill.setAlign(true);

    }

    private void clearFill() {
        this.brushData.setFillColor(Color.getTransparent());
        // also clear the fill of a gradient fill layer
        GradientFillLayer gradientLayer = TypeHelper.castAs(this.image, GradientFillLayer.class);
        if (gradientLayer != null) {
            ShapeColorState shape = TypeHelper.castAs(gradientLayer.getFillSettings(), ShapeColorState.class);
            if (shape != null) {
                shape.setColor(Color.getTransparent());
            }
        }
    }

    private void applyImageFill(TextureBrush brush) {
        // The texture is stored in the pattern settings of the layer's stroke effect, not in the
        // path data.
        StrokeEffect stroke = this.image.getCompositeCache().getStroke();
        byte[] rasterContent = brush.getImageData();
        MemoryStream memoryStream = new MemoryStream(rasterContent);
        try {
            RasterImage rasterImage = (RasterImage) Image.loadFromStream(memoryStream);
            try {
                ColorRemapper remapper = new ColorRemapper();
                // key pair colors
                ClipPath[] keyPairColors = brush.getColorKeys();
                if (keyPairColors != null) {
                    // Keys are read in pairs, element i mapping to element i + 1, so four keys
                    // give two mappings and the array is expected to hold whole pairs.
                    for (int i = 0; i < keyPairColors.length; i += 2) {
                        remapper.addMapping(keyPairColors[i].toArgb(), keyPairColors[i + 1].toArgb());
                    }
                }

                int[] rawData;
                Rectangle imageBounds = rasterImage.getBounds();
                try {
                    // load image pixels
                    rawData = rasterImage.loadArgb32Pixels(imageBounds);
                    if (keyPairColors != null && keyPairColors.length > 1) {
                        // remap colors in accordance with key pair values
                        int[] remappedValue = new int[]{0};
                        for (int i = 0; i < rawData.length; i++) {
                            if (remapper.tryRemap(rawData[i], remappedValue)) {
                                rawData[i] = remappedValue[0];
                            }
                        }
                    }
                } catch (RuntimeException ex) {
                    // try to use a custom decoder
                    if (!FallbackDecoder.canDecode(rasterContent)) {
                        return;
                    }

                    int[] widthValue = new int[]{0}, heightValue = new int[]{0};
                    rawData = FallbackDecoder.decode(rasterContent, remapper, widthValue, heightValue);
                    if (rawData.length == 0) {
                        return;
                    }

                    // update sizes from the custom decoder
                    imageBounds.setWidth(widthValue[0]);
                    imageBounds.setHeight(heightValue[0]);
                }

                PatternSettings patternFill = stroke.getPattern();
                patternFill.setEnabled(true);
                patternFill.setPixels(rawData);
                patternFill.setWidth(imageBounds.getWidth());
                patternFill.setHeight(imageBounds.getHeight());
                patternFill.setX(imageBounds.getX());
                patternFill.setY(imageBounds.getY());
            } finally {
                rasterImage.dispose();
            }
        } finally {
            memoryStream.dispose();
        }

        // Reached only after the pattern was set; only a gradient fill layer is told to refresh
        // its fill.
        GradientFillLayer gradientLayer = TypeHelper.castAs(this.image, GradientFillLayer.class);
        if (gradientLayer != null) {
            gradientLayer.invalidateFill();
        }
    }

    @Override
    public void onPathBegin(PathBuilder path) {
        if (this.currentPath != null) {
            // A subpath begun without a matching onPathEnd is committed before the new one starts,
            // so its knots are kept.
            this.brushData.getSubpaths().addItem(this.currentPath);
        }

        this.currentPath = new VectorSubpath();
        this.currentPath.setPathOperations(0);

        // The closed flag can be set at begin or at end; either one is enough.
        if (path.isClosed()) {
            this.currentPath.setClosed(true);
        }
    }

    @Override
    public void onPathEnd(PathBuilder path) {
        if (this.currentPath != null) {
            if (path.isClosed()) {
                this.currentPath.setClosed(true);
            }

            this.brushData.getSubpaths().addItem(this.currentPath);
            this.currentPath = null;
        }
    }

    @Override
    public void addPathPoints(Polyline points) {
        Vector2[] pathPoints = points.getPoints().toArray(new Vector2[0]);
        // When every point equals the first, the last point is moved 0.5 to the right so the
        // subpath has some extent; e.g. three points at (10, 10) become (10, 10), (10, 10), (10.5,
        // 10). A single point is left as it is.
        if (pathPoints.length > 1) {
            boolean autoClose = true;
            Vector2 origin = pathPoints[0];
            for (int p = 1; p < pathPoints.length; p++) {
                if (Vector2.notEquals(origin, pathPoints[p])) {
                    autoClose = false;
                    break;
                }
            }

            if (autoClose) {
                pathPoints[pathPoints.length - 1] = new Vector2(origin.getX() + 0.5F, origin.getY());
            }
        }

        BezierKnot[] bezierKnots = new BezierKnot[pathPoints.length];
        for (int k = 0; k < pathPoints.length; k++) {
            bezierKnots[k] = new BezierKnot(new PointF(pathPoints[k].getX(), pathPoints[k].getY()), true);
        }

        // currentPath must be non-null here, so onPathBegin has to come before any points or
        // segments.
        this.currentPath.getKnots().addRange(bezierKnots);
    }

    @Override
    public void addQuad(PathSegment quad) {
        // Start, both control points and end are compared after rounding to two decimals. If all
        // four coincide, e.g. x values 1.001 and 1.004 both rounding to 1.0, the segment is added
        // as two plain knots at start and end.
        if (MathUtils.round((double) quad.getBezier().getStart().getX(), 2) == MathUtils.round((double) quad.getBezier().getFirstControl().getX(), 2) &&
                MathUtils.round((double) quad.getBezier().getStart().getY(), 2) == MathUtils.round((double) quad.getBezier().getFirstControl().getY(), 2) &&
                MathUtils.round((double) quad.getBezier().getFirstControl().getX(), 2) == MathUtils.round((double) quad.getBezier().getSecondControl().getX(), 2) &&
                MathUtils.round((double) quad.getBezier().getFirstControl().getY(), 2) == MathUtils.round((double) quad.getBezier().getSecondControl().getY(), 2) &&
                MathUtils.round((double) quad.getBezier().getSecondControl().getX(), 2) == MathUtils.round((double) quad.getBezier().getEnd().getX(), 2) &&
                MathUtils.round((double) quad.getBezier().getSecondControl().getY(), 2) == MathUtils.round((double) quad.getBezier().getEnd().getY(), 2)) {

            this.currentPath.getKnots().addItem(new BezierKnot(new PointF(quad.getBezier().getStart().getX(), quad.getBezier().getStart().getY()), true));
            this.currentPath.getKnots().addItem(new BezierKnot(new PointF(quad.getBezier().getEnd().getX(), quad.getBezier().getEnd().getY()), true));

        } else {
            // Otherwise the start knot is built from start, start and the first control, and the
            // end knot from end, the second control and end, so each knot carries the control
            // point next to it.
            this.currentPath.getKnots().addItem(new BezierKnot(
                    new PointF(quad.getBezier().getStart().getX(), quad.getBezier().getStart().getY()),
                    new PointF(quad.getBezier().getStart().getX(), quad.getBezier().getStart().getY()),
                    new PointF(quad.getBezier().getFirstControl().getX(), quad.getBezier().getFirstControl().getY()),
                    true));

            this.currentPath.getKnots().addItem(new BezierKnot(
                    new PointF(quad.getBezier().getEnd().getX(), quad.getBezier().getEnd().getY()),
                    new PointF(quad.getBezier().getSecondControl().getX(), quad.getBezier().getSecondControl().getY()),
                    new PointF(quad.getBezier().getEnd().getX(), quad.getBezier().getEnd().getY()),
                    true));
        }
    }

    public final void transformPoints(IGenericEnumerable<ClipRegion> clip) {
        // Each region is applied in order to every knot of every subpath; with regions A then B,
        // each point ends as B applied to A of the original point.
        Iterator cIterator = clip.iterator();
        while (cIterator.hasNext()) {
            ClipRegion c = (ClipRegion) cIterator.next();
            Iterator pIterator = this.brushData.getSubpaths().iterator();
            while (pIterator.hasNext()) {
                VectorSubpath path = (VectorSubpath) pIterator.next();
                transformPath(path, c);
            }
        }
    }

    private static void transformPath(VectorSubpath path, ClipRegion clip) {
        Iterator kIterator = path.getKnots().iterator();
        try {
            // transform the anchor and both control points of every knot
            while (kIterator.hasNext()) {
                BezierKnot knot = (BezierKnot) kIterator.next();
                Vector2 p = clip.transformPoint(new Vector2(knot.getAnchor().getX(), knot.getAnchor().getY()));
                knot.setAnchor(new PointF(p.getX(), p.getY()));
                // p is reused as scratch: copyTo overwrites it with each newly transformed control
                // point.
                clip.transformPoint(new Vector2(knot.getInControl().getX(), knot.getInControl().getY())).copyTo(p);
                knot.setInControl(new PointF(p.getX(), p.getY()));
                clip.transformPoint(new Vector2(knot.getOutControl().getX(), knot.getOutControl().getY())).copyTo(p);
                knot.setOutControl(new PointF(p.getX(), p.getY()));
            }
        } finally {
            // The knot iterator is disposed only when it implements IDisposable.
            if (TypeHelper.isInstance(kIterator, IDisposable.class)) {
                ((IDisposable) kIterator).dispose();
            }
        }
    }

    public final void copyBrushData(VectorPathData data) {
        // Null data is ignored; otherwise its subpaths and the filler's are combined through
        // appendSubpaths.
        if (data != null) {
            VectorPathCodec.appendSubpaths(data.getSubpaths(), this.brushData.getSubpaths());
        }
    }
}
