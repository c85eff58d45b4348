/*
 * Sets the render context's origin and size from a bounding-box object converted to pixels, with Y
 * and height negated. For documents newer than version 600 it also swaps the canvas clip region
 * for one built from the box, and endObject puts the old region back. The saved region lives in an
 * instance field, so each beginObject must be followed by its endObject before the same instance
 * handles another box.
 */
package com.aspose.imaging.internal.cdr.render;

import com.aspose.imaging.fileformats.cdr.objects.CdrBbox;
import com.aspose.imaging.fileformats.cdr.objects.CdrObject;
import com.aspose.imaging.internal.cdrcanvas.RenderContext;
import com.aspose.imaging.internal.cdrfill.CdrFillConverter;
import com.aspose.imaging.internal.cdrfill.CdrShapes;
import com.aspose.imaging.internal.drawing.ClipRegion;
import com.aspose.imaging.internal.lang.TypeHelper;

public class BboxClipHandler extends ObjectHandler {
    private ClipRegion savedClip;

    @Override
    public void beginObject(RenderContext context, CdrObject obj) {
        // Clipping is switched off before the type check, so even an object that is not a box
        // leaves it disabled.
        context.setClipEnabled(false);
        CdrBbox bboxObj = TypeHelper.castOrNull(obj, CdrBbox.class);
        if (bboxObj == null) {
            return;
        }

        context.setX(CdrFillConverter.toPixels(bboxObj.getX0()));
        context.setY(-CdrFillConverter.toPixels(bboxObj.getY0()));
        context.setWidth(CdrFillConverter.toPixels(bboxObj.getWidth()));
        context.setHeight(-CdrFillConverter.toPixels(bboxObj.getHeight()));
        context.getCanvas().setClip(null);

        if (context.getDocument().getVersion() > 600) {
            // keep the current clip region so endObject can restore it
            savedClip = context.getCanvas().getClipRegion();
            context.getCanvas().setClipRegion(CdrShapes.createClipRegion(bboxObj));
        }
    }

    @Override
    public void endObject(RenderContext context, CdrObject obj) {
        // The canvas is restored for every version; the saved region is reapplied only above
        // version 600, matching the condition under which beginObject replaced it.
        context.getCanvas().restore();

        if (context.getDocument().getVersion() > 600) {
            context.getCanvas().setClipRegion(savedClip);
        }
    }
}
