/*
 * Base of the render handlers. renderObject drives one object through path building for shape
 * handlers, bounds, brush choice, beginObject, recursive rendering of container children via
 * HandlerFactory, and endObject. Subclasses supply beginObject and endObject and may replace
 * setBounds. The brush comes from whatever fill the context holds at that moment, so a fill set in
 * a group's beginObject reaches the children rendered inside it.
 */
package com.aspose.imaging.internal.cdr.render;

import com.aspose.imaging.RectangleF;
import com.aspose.imaging.fileformats.cdr.objects.CdrGraphicObject;
import com.aspose.imaging.fileformats.cdr.objects.CdrObject;
import com.aspose.imaging.fileformats.cdr.objects.CdrObjectContainer;
import com.aspose.imaging.internal.cdrcanvas.RenderCanvas;
import com.aspose.imaging.internal.cdrcanvas.RenderContext;
import com.aspose.imaging.internal.cdrfill.CdrFillConverter;
import com.aspose.imaging.internal.cdrhandlers.HandlerFactory;
import com.aspose.imaging.internal.cdrpath.RenderOptions;
import com.aspose.imaging.internal.interop.GeometryConverter;
import com.aspose.imaging.internal.lang.TypeHelper;
import com.aspose.imaging.system.collections.Generic.List;

public abstract class ObjectHandler {

    public void renderObject(
            RenderContext context,
            CdrObject currentObj,
            RenderOptions options) {
        CdrGraphicObject dataObj = TypeHelper.castOrNull(currentObj, CdrGraphicObject.class);

        if (dataObj != null) {
            // The path is built before setBounds, since ShapeHandler.setBounds measures that path.
            if (TypeHelper.isInstance(this, ShapeHandler.class)) {
                ((ShapeHandler) this).buildPath(currentObj, context);
            }

            setBounds(dataObj, context);
            RenderCanvas canvas = context.getCanvas();
            if (context.getFill() != null) {
                // Bounds are mapped through the clip region's transform so the paint covers the
                // object's on-canvas area.
                RectangleF b = GeometryConverter.toRectangleF(canvas.getClipRegion().transform(
                        GeometryConverter.toGeometryRect(dataObj.getBoundsInPixels())));
                canvas.setBrush(
                        CdrFillConverter.createPaint(context.getFill(), b, canvas.getClipRegion(),
                                context.getPaintOptions()));
            } else {
                canvas.setBrush(null);
            }
        }

        CdrObjectContainer container = TypeHelper.castOrNull(currentObj, CdrObjectContainer.class);

        if (container != null) {
            // Hidden containers skip beginObject and their children unless the options ask for
            // hidden objects.
            if (!container.getHidden() || options.isRenderHidden()) {
                beginObject(context, currentObj);
            }
        } else {
            beginObject(context, currentObj);
        }

        if (container != null && (!container.getHidden() || options.isRenderHidden())) {
            List childList = container.getChildObjects();
            int childListSize = childList.size();
            for (int i = 0; i < childListSize; i++) {
                CdrObject obj = (CdrObject) childList.get_Item(i);
                ObjectHandler handler = HandlerFactory.getHandler(obj);
                // Children for which the factory returns no handler are skipped.
                if (handler != null) {
                    handler.renderObject(context, obj, options);
                }
            }
        }

        // Runs in every case, including hidden containers whose beginObject was skipped.
        endObject(context, currentObj);
    }

    public abstract void beginObject(RenderContext context, CdrObject obj);

    public abstract void endObject(RenderContext context, CdrObject obj);

    /**
     * Default bounds start at the origin, with width and negated height converted to pixels.
     */
    public void setBounds(CdrGraphicObject o, RenderContext context) {
        o.setBoundsInPixels(new RectangleF(0, 0, CdrFillConverter.toPixels(o.getWidth()),
                -CdrFillConverter.toPixels(o.getHeight())));
    }
}
