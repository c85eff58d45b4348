/*
 * Base for handlers that draw an object as a path. buildPath stores the subclass's path in an
 * instance field, setBounds measures it, and beginObject installs it on the canvas and applies any
 * clip group the object refers to. For clipping, the shape path becomes the canvas clip path, and
 * then the parent container of each object in the referenced clip group is rendered with hidden
 * rendering enabled. For version 2200 and later the clip region is emptied first and restored
 * afterwards. Because the path is shared state, buildPath must run before setBounds and
 * beginObject for the same object, which is the order renderObject uses.
 */
package com.aspose.imaging.internal.cdr.render;

import com.aspose.imaging.RectangleF;
import com.aspose.imaging.fileformats.cdr.objects.CdrCurve;
import com.aspose.imaging.fileformats.cdr.objects.CdrGraphicObject;
import com.aspose.imaging.fileformats.cdr.objects.CdrListObjects;
import com.aspose.imaging.fileformats.cdr.objects.CdrObject;
import com.aspose.imaging.fileformats.cdr.objects.CdrObjectContainer;
import com.aspose.imaging.fileformats.cdr.types.PointD;
import com.aspose.imaging.internal.cdrcanvas.RenderCanvas;
import com.aspose.imaging.internal.cdrcanvas.RenderContext;
import com.aspose.imaging.internal.cdrfill.CdrShapes;
import com.aspose.imaging.internal.cdrhandlers.HandlerFactory;
import com.aspose.imaging.internal.cdrpath.RenderOptions;
import com.aspose.imaging.internal.drawing.ClipRegion;
import com.aspose.imaging.internal.geometry.CanvasPath;
import com.aspose.imaging.internal.lang.TypeHelper;
import com.aspose.imaging.system.IDisposable;

import java.util.Iterator;
import java.util.SortedMap;

public abstract class ShapeHandler extends ObjectHandler {
    /**
     * Null whenever createPath returned null, in which case bounds, drawing and clipping are all
     * skipped.
     */
    private CanvasPath path;

    protected abstract CanvasPath createPath(CdrObject obj, RenderContext context);

    public final void buildPath(CdrObject obj, RenderContext context) {
        path = createPath(obj, context);
    }

    @Override
    public void beginObject(RenderContext context, CdrObject obj) {
        if (path == null) {
            return;
        }

        context.getCanvas().setPath(path);
        applyClip((CdrGraphicObject) obj, context);
    }

    @Override
    public void setBounds(CdrGraphicObject o, RenderContext context) {
        if (path == null) {
            return;
        }
        RectangleF r = CdrShapes.getBounds(path);
        // Curves with zero-width or zero-height path bounds fall back to the raw point extents,
        // e.g. points (0, 5) and (10, 5) give x 0, y 5, width 10, height 0; the points are used as
        // stored, without pixel conversion.
        if (r.getWidth() == 0 || r.getHeight() == 0) {
            if (o instanceof CdrCurve) {
                PointD[] points = ((CdrCurve) o).getPoints();

                double minX = points[0].getX(), maxX = minX;
                double minY = points[0].getY(), maxY = minY;
                for (int i = 1; i < points.length; i++) {
                    minX = Math.min(minX, points[i].getX());
                    maxX = Math.max(maxX, points[i].getX());
                    minY = Math.min(minY, points[i].getY());
                    maxY = Math.max(maxY, points[i].getY());
                }

                r = new RectangleF((float) minX, (float) minY, (float) (maxX - minX), (float) (maxY - minY));
            }
        }
        o.setBoundsInPixels(r);
    }

    private void applyClip(CdrGraphicObject o, RenderContext context) {
        CanvasPath path = this.path;
        // A clip id of 0 means the object has no clip; an id missing from the clip map is also
        // skipped.
        if (o.getClipId() == 0) {
            return;
        }

        SortedMap clipMap = context.getClipMap();
        if (!clipMap.containsKey(o.getClipId())) {
            return;
        }

        RenderCanvas canvas = context.getCanvas();

        //save in order to restore later
        ClipRegion savedClipRegion = canvas.getClipRegion().copy();
        if (context.getDocument().getVersion() >= 2200) {
            canvas.setClipRegion(new ClipRegion());
        }

        // apply current path to clip region
        canvas.setClip(null);
        // The shape's own path becomes the clip path for everything rendered in the loop below.
        canvas.setClipPath(path);

        // Each listed object's parent container is rendered, each with its own handler from the
        // factory.
        Iterator iterator = ((CdrListObjects) clipMap.get(o.getClipId())).getChildObjects().iterator();
        try {
            while (iterator.hasNext()) {
                CdrObject clipObject = (CdrObject) iterator.next();
                CdrObjectContainer objToRender = clipObject.getParent();
                ObjectHandler handler = HandlerFactory.getHandler(objToRender);
                RenderOptions options = new RenderOptions();
                // Hidden rendering is forced so clip content is drawn even when its container is
                // marked hidden.
                options.setRenderHidden(true);
                handler.renderObject(context, objToRender, options);
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Restoring ends the clip-path state set above; the saved region is reinstated only for
        // the same versions that emptied it.
        canvas.restore();
        if (context.getDocument().getVersion() >= 2200) {
            canvas.setClipRegion(savedClipRegion);
        }
    }
}
