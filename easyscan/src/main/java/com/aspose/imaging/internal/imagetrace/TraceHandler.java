/*
 * Turns canvas drawing events into content of a PSD document. Layer events go to the PathSource
 * handler, shape and fill events open and close captures on the path recorder, and path geometry
 * events are forwarded to a PathFiller that builds vector path data for the fill's target layer.
 * Text runs are drawn through a TextRunRenderer that shares the same recorder. Images are decoded
 * and pasted into a newly added layer after the recorder's accumulated transforms are applied. The
 * onStep and onStepEnd hooks bracket each shape, fill and text element, so subclasses can track
 * nesting.
 */
package com.aspose.imaging.internal.imagetrace;

import com.aspose.imaging.Image;
import com.aspose.imaging.RasterImage;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.internal.brushes.ClipRegion;
import com.aspose.imaging.internal.cache2.PathHelper;
import com.aspose.imaging.internal.cache2.Vector2;
import com.aspose.imaging.internal.canvas.CanvasElement;
import com.aspose.imaging.internal.canvas.CanvasPath;
import com.aspose.imaging.internal.canvas.CanvasVisitor;
import com.aspose.imaging.internal.canvas.ImageElement;
import com.aspose.imaging.internal.canvas.LayerElement;
import com.aspose.imaging.internal.canvas.PathBuilder;
import com.aspose.imaging.internal.canvas.PathGroup;
import com.aspose.imaging.internal.canvas.PathSegment;
import com.aspose.imaging.internal.canvas.Polyline;
import com.aspose.imaging.internal.canvas.TextRun;
import com.aspose.imaging.internal.geometry3.PixelTransform;
import com.aspose.imaging.internal.geometry3.PsdLayer;
import com.aspose.imaging.internal.geometry3.TransformMatrix;
import com.aspose.imaging.internal.math.MathUtils;
import com.aspose.imaging.internal.pathfill.PathFiller;
import com.aspose.imaging.internal.pathfill.TextRunRenderer;
import com.aspose.imaging.internal.pathgroups.PathSource;
import com.aspose.imaging.internal.pathrecorder.BasicPathRecorder;
import com.aspose.imaging.internal.pixelloaders.RasterArgb32Adapter;
import com.aspose.imaging.internal.pixelloaders.RasterLoadHelper;
import com.aspose.imaging.internal.psd.PsdImage;
import com.aspose.imaging.internal.types.TypeHelper;

import java.lang.ref.WeakReference;

public class TraceHandler extends CanvasVisitor implements TraceListener {

    /**
     * Held weakly so the handler does not keep the document alive; get yields null once it is
     * collected, and among the methods here only renderImage checks for that.
     */
    private final WeakReference<PsdImage> viewRef; // local reference to the PSD image document
    private final PathSource handler;
    private final PathFiller pathState;
    private final BasicPathRecorder pathSource;
    private final TextRunRenderer pathRenderer;

    public TraceHandler(PsdImage view, PathSource layerHandler, BasicPathRecorder pathRecorder) {
        this.viewRef = new WeakReference<PsdImage>(view);
        this.handler = layerHandler;
        // One filler per handler, reused for every fill; the recorder is also shared with the text
        // renderer.
        this.pathState = new PathFiller();
        this.pathSource = pathRecorder;
        this.pathRenderer = new TextRunRenderer(this.pathSource);
    }

    protected final PsdImage getView() {
        return this.viewRef.get();
    }

    protected final BasicPathRecorder getPathSource() {
        return this.pathSource;
    }

    protected final PathFiller getPathState() {
        return this.pathState;
    }

    @Override
    public void reset() {
    }

    @Override
    public void onLayerStart(LayerElement layer) {
        super.onLayerStart(layer);
        this.handler.beginLayer(this.viewRef.get());
    }

    @Override
    public void onLayerEnd(LayerElement layer) {
        super.onLayerEnd(layer);
        this.handler.endLayer(this.viewRef.get());
    }

    @Override
    public void onShapeStart(PathGroup shape) {
        super.onShapeStart(shape);
        this.pathSource.beginCapture(shape);
        // The hook runs after beginCapture, so a subclass sees the capture already open;
        // onShapeEnd mirrors this by ending the capture before onStepEnd.
        this.onStep(shape);
    }

    @Override
    public void onShapeEnd(PathGroup shape) {
        super.onShapeEnd(shape);
        this.pathSource.endCapture(shape);
        this.onStepEnd(shape);
    }

    @Override
    public void onFillStart(CanvasPath path) {
        this.pathSource.beginCapture(path);
        this.onStep(path);
        PsdLayer target = this.handler.getTargetLayer(this.viewRef.get());
        // setImage must come before onFillStart, because onFillStart reads the target layer's
        // existing path data into the filler.
        this.pathState.setImage(target);
        this.pathState.onFillStart(path);
    }

    @Override
    public void onFillEnd(CanvasPath path) {
        // Brush and pen are applied first, then the recorder's transforms are applied to the
        // collected subpaths, and only then is the result written to the layer; the capture is
        // closed last.
        this.pathState.onFillEnd(path);
        this.pathState.transformPoints(this.pathSource.getPaths());
        this.pathState.flushToImage();
        this.pathSource.endCapture(path);
        this.onStepEnd(path);
    }

    @Override
    public void onPathBegin(PathBuilder path) {
        this.pathState.onPathBegin(path);
    }

    @Override
    public void onPathEnd(PathBuilder path) {
        this.pathState.onPathEnd(path);
    }

    @Override
    public void addPathPoints(Polyline points) {
        this.pathState.addPathPoints(points);
    }

    @Override
    public void addQuad(PathSegment quad) {
        this.pathState.addQuad(quad);
    }

    @Override
    public void onImageEvent(TextRun text) {
        this.onStep(text);
        this.pathRenderer.render(this.viewRef.get(), text);
        this.onStepEnd(text);
    }

    @Override
    public void renderSafely(ImageElement renderer) {
        // A RuntimeException causes one retry with the element from ImageElement.createFallback;
        // an exception from the retry propagates to the caller.
        try {
            this.renderImage(renderer);
        } catch (RuntimeException ex) {
            this.renderImage(ImageElement.createFallback(renderer));
        }
    }

    protected void onStep(CanvasElement target) {
    }

    protected void onStepEnd(CanvasElement target) {
    }

    /**
     * Loads the element's stream as a raster, adds a new layer, composes the recorder's
     * transforms, then writes the pixels at the transformed position; the raster is closed on
     * every path out.
     */
    private void renderImage(ImageElement renderer) {
        PsdImage view = this.viewRef.get();
        if (view == null) {
            return;
        }

        RasterImage core = (RasterImage) Image.loadFromStream(renderer.getStream());
        try {
            PsdLayer newImage = view.addNewLayer();

            // PrepareRegion
            ClipRegion region = new ClipRegion();
            ClipRegion[] transforms = this.pathSource.getPaths().toArray(new ClipRegion[0]);
            // Every transform except the last is multiplied into region here; e.g. with transforms
            // A, B and C, region takes A and B now and C at the later multiply.
            for (int m = 0; m < transforms.length - 1; m++) {
                region.multiply(transforms[m], 1);
            }

            // apply pattern transform first
            TransformMatrix matrix = new TransformMatrix();
            // Copies the six affine components of the composed region; when they are not the
            // identity, the pixels are resampled through PixelTransform and the raster is resized
            // to the transformed bounds.
            matrix.setMatrix(new double[]{
                    region.getM11(), region.getM12(), region.getM21(),
                    region.getM22(), region.getOffsetX(), region.getOffsetY()
            });
            if (matrix.isNonIdentity()) {
                PixelTransform transform = new PixelTransform(matrix.getMatrix(), core.getWidth(), core.getHeight());
                RasterArgb32Adapter dataAdapter = new RasterArgb32Adapter(core, transform);
                RasterLoadHelper.loadPixels(core.getBounds(), dataAdapter);
                core.resize(transform.getBounds().getWidth(), transform.getBounds().getHeight(), 0);
                core.saveArgb32Pixels(transform.getBounds(), transform.getPixels());
            }

            // apply transform before layer appending
            if (!transforms[transforms.length - 1].isIdentity()) {
                // Only the scale of the last transform is used here: a 200×100 raster with M11 =
                // 0.5 and M22 = 2 becomes 100×200.
                core.resize(TypeHelper.toInt(core.getWidth() * transforms[transforms.length - 1].getM11()), TypeHelper.toInt((core.getHeight() * transforms[transforms.length - 1].getM22())));
            }

            region.multiply(transforms[transforms.length - 1], 1);
            PathHelper paint = region.transformRect(renderer.getBounds());
            // Required size is the raster size plus the transformed bounds' offset; e.g. a
            // 100-wide raster placed at x = 30 needs a layer 130 wide.
            int actualWidth = core.getBounds().getWidth() + TypeHelper.toInt(paint.getX());
            int actualHeight = core.getBounds().getHeight() + TypeHelper.toInt(paint.getY());

            // The layer only grows, and each dimension grows to the larger of its current and
            // required size.
            if (newImage.getBounds().getWidth() < actualWidth || newImage.getBounds().getHeight() < actualHeight) {
                newImage.resize(MathUtils.max(newImage.getWidth(), actualWidth), MathUtils.max(newImage.getBounds().getHeight(), actualHeight));
            }

            // render new image
            Rectangle rect = core.getBounds();
            Rectangle region2 = computeBounds(renderer, region);
            // The raster keeps its own size and is moved to the top-left corner of the transformed
            // element bounds.
            rect.offset(region2.getX(), region2.getY());
            newImage.saveArgb32Pixels(rect, core.loadArgb32Pixels(core.getBounds()));
        } finally {
            core.close();
        }
    }

    /**
     * Maps the four corners of the element's bounds through region and returns their integer
     * bounding box; bounds (0, 0, 10, 20) scaled by 2 give (0, 0, 20, 40). Each corner is
     * converted to int before the min and max are taken.
     */
    private static Rectangle computeBounds(ImageElement context, ClipRegion region) {
        // apply transform to bounds
        Vector2[] points = new Vector2[]{
                context.getBounds().getLocation(),
                new Vector2(context.getBounds().getX() + context.getBounds().getWidth(), context.getBounds().getY()),
                new Vector2(context.getBounds().getX(), context.getBounds().getY() + context.getBounds().getHeight()),
                new Vector2(context.getBounds().getX() + context.getBounds().getWidth(), context.getBounds().getY() + context.getBounds().getHeight())
        };

        region.transformPoints(points);
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE;
        for (Vector2 p : points) {
            minX = MathUtils.min(minX, TypeHelper.toInt(p.getX()));
            minY = MathUtils.min(minY, TypeHelper.toInt(p.getY()));
            maxX = MathUtils.max(maxX, TypeHelper.toInt(p.getX()));
            maxY = MathUtils.max(maxY, TypeHelper.toInt(p.getY()));
        }

        return new Rectangle(minX, minY, maxX - minX, maxY - minY);
    }
}
