/*
 * Renders a CdrPpdt object as a path. setBounds builds the path, records its bounds on the object
 * and keeps it in the shape field, and beginObject later draws that stored path. setBounds must
 * run first; until it does, beginObject draws nothing.
 */
package com.aspose.imaging.internal.cdr.render;

import com.aspose.imaging.RectangleF;
import com.aspose.imaging.fileformats.cdr.objects.CdrGraphicObject;
import com.aspose.imaging.fileformats.cdr.objects.CdrObject;
import com.aspose.imaging.fileformats.cdr.objects.CdrPpdt;
import com.aspose.imaging.internal.canvas.CanvasPath;
import com.aspose.imaging.internal.cdrfill.CdrShapes;
import com.aspose.imaging.internal.cdrcanvas.RenderContext;
import com.aspose.imaging.internal.types.TypeHelper;

public class BitmapObjectRenderer extends ObjectHandler
{

    private CanvasPath shape;

    @Override
    public void beginObject(RenderContext context, CdrObject obj)
    {
        if (this.shape == null)
            return;
        // The cast is unchecked, so any object other than a CdrPpdt that reaches this line throws
        // ClassCastException.
        CdrPpdt proxy = (CdrPpdt) obj;
        context.getGraphics().drawPath(this.shape, !proxy.isOpen());
    }

    @Override
    public void endObject(RenderContext context, CdrObject obj)
    {
    }

    @Override
    public void setBounds(CdrGraphicObject obj, RenderContext context)
    {
        final CdrPpdt proxy = TypeHelper.tryCast(obj, CdrPpdt.class);
        if (proxy == null)
        {
            return;
        }
        this.shape = CdrShapes.buildPpdtPath(proxy);
        final RectangleF rect = CdrShapes.getBounds(this.shape);

        proxy.setBoundsInPixels(rect);
    }

}
