/*
 * Handles group objects. On entry it narrows the canvas clip to the group's region, either
 * combining it into the existing region or installing it when there is none. It then picks a fill
 * and an outline from the group's own ids, falling back to its style, and sets the group opacity.
 * On exit it restores the canvas, clears fill and pen, and reinstalls the clip region saved on
 * entry. Because that saved region is an instance field, each beginObject must be paired with its
 * endObject before the same instance begins another group.
 */
package com.aspose.imaging.internal.cdr.render;

import com.aspose.imaging.fileformats.cdr.objects.CdrDocument;
import com.aspose.imaging.fileformats.cdr.objects.CdrFill;
import com.aspose.imaging.fileformats.cdr.objects.CdrListObjects;
import com.aspose.imaging.fileformats.cdr.objects.CdrObject;
import com.aspose.imaging.fileformats.cdr.objects.CdrOutline;
import com.aspose.imaging.fileformats.cdr.objects.CdrStyle;
import com.aspose.imaging.internal.cdrcanvas.RenderCanvas;
import com.aspose.imaging.internal.cdrcanvas.RenderContext;
import com.aspose.imaging.internal.cdrfill.CdrFillBlender;
import com.aspose.imaging.internal.cdrfill.CdrFillConverter;
import com.aspose.imaging.internal.cdrfill.CdrShapes;
import com.aspose.imaging.internal.drawing.ClipPath;
import com.aspose.imaging.internal.drawing.ClipRegion;
import com.aspose.imaging.internal.drawing.Pen2;
import com.aspose.imaging.internal.lang.TypeHelper;
import com.aspose.imaging.internal.resources.ResourceMap;

public class ListObjectsHandler extends ObjectHandler {
    private ClipRegion savedClipState;

    @Override
    public void beginObject(RenderContext context, CdrObject obj) {
        CdrListObjects collectionObj = TypeHelper.castOrNull(obj, CdrListObjects.class);
        if (collectionObj == null) {
            return;
        }

        // The plain clip is cleared first so only the clip region governs the group.
        context.getCanvas().setClip(null);
        ClipRegion groupRegion = CdrShapes.createGroupRegion(collectionObj);
        if (context.getCanvas().getClipRegion() != null) {
            // A copy is kept because combine changes the current region itself; endObject puts the
            // copy back.
            savedClipState = context.getCanvas().getClipRegion().copy();
            context.getCanvas().getClipRegion().combine(groupRegion, 1);
        } else {
            // With no prior region, null is saved so endObject removes the group region again.
            savedClipState = null;
            context.getCanvas().setClipRegion(groupRegion);
        }

        applyFillAndOutline(collectionObj, context);
    }

    @Override
    public void endObject(RenderContext context, CdrObject obj) {
        RenderCanvas canvas = context.getCanvas();
        canvas.restore();
        // Fill and pen are cleared so objects rendered after the group do not inherit the group's
        // settings.
        context.setFill((CdrFill) null);
        canvas.setPen((Pen2) null);
        context.getCanvas().setClipRegion(savedClipState);
    }

    private static void applyFillAndOutline(CdrListObjects collection, RenderContext context) {
        if (collection == null) {
            return;
        }

        CdrDocument doc = context.getDocument();
        ResourceMap fills = doc.getFills();
        CdrFill fill = findFill(collection, context);
        if (fill != null) {
            // The opacity fill is blended in only when a base fill was found and the opacity fill
            // id is positive and present in the fill map.
            if (collection.getOpacityFillId() > 0 && fills.contains(collection.getOpacityFillId())) {
                CdrFill opacityFill = (CdrFill) fills.get_Item(collection.getOpacityFillId());
                fill = CdrFillBlender.blendFill(fill, opacityFill, collection.getOpacity());
            }

            context.setFill(fill);
        }

        RenderCanvas canvas = context.getCanvas();

        CdrOutline outline = findOutline(collection, context);
        if (outline != null) {
            Pen2 pen = CdrFillConverter.createStroke(outline, canvas.getClipRegion());
            // Line type 50 turns dashing on; any other value turns it off.
            canvas.setDashed(outline.getLineType() == 50);
            canvas.setPen(pen);
        }

        // This runs after the outline step, so for these versions the default pen replaces any
        // outline pen.
        if (doc.getVersion() < 400) {
            // documents before version 400 always use the default pen
            Pen2 pen = new Pen2(ClipPath.DEFAULT_PEN_STYLE);
            canvas.setPen(pen);
        }

        // Group opacity is scaled by 100 and converted to int, e.g. 0.5 becomes 50.
        context.setOpacity(TypeHelper.toInt(collection.getOpacity() * 100.0));
    }

    /**
     * A positive fill id present in the map wins; otherwise a positive style id present in the
     * style map yields that style's fill, which may itself be null; in all other cases null is
     * returned.
     */
    private static CdrFill findFill(CdrListObjects collection, RenderContext context) {
        int id = collection.getFillId();
        ResourceMap fills = context.getDocument().getFills();
        if (id > 0 && fills.contains(id)) {
            return (CdrFill) fills.get_Item(id);
        }

        id = collection.getStyleId();
        if (id > 0) {
            ResourceMap styles = context.getDocument().getStyles();
            if (styles.contains(id)) {
                CdrStyle style = (CdrStyle) styles.get_Item(id);
                if (style != null) {
                    return style.getFill();
                }
            }
        }

        return null;
    }

    /**
     * Same lookup order as findFill, but over the outline map and the style's outline.
     */
    private static CdrOutline findOutline(CdrListObjects collection, RenderContext context) {
        int id = collection.getOutLineId();
        ResourceMap outlines = context.getDocument().getOutLines();
        if (id > 0 && outlines.contains(id)) {
            return (CdrOutline) outlines.get_Item(id);
        }

        id = collection.getStyleId();
        if (id > 0) {
            ResourceMap styles = context.getDocument().getStyles();
            if (styles.contains(id)) {
                CdrStyle style = (CdrStyle) styles.get_Item(id);
                if (style != null) {
                    return style.getOutLine();
                }
            }
        }

        return null;
    }
}
