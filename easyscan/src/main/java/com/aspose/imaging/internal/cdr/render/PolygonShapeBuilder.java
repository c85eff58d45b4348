/*
 * Turns a CdrPolygon into a canvas path for the shape handler. The points and their point types
 * feed a PathBuilder. That builder is transformed when the polygon's parent is a
 * CdrPolygonTransform, and is then built into a path. A null result means there is nothing to
 * draw.
 */
package com.aspose.imaging.internal.cdr.render;

import com.aspose.imaging.fileformats.cdr.objects.CdrObject;
import com.aspose.imaging.fileformats.cdr.objects.CdrPolygon;
import com.aspose.imaging.fileformats.cdr.objects.CdrPolygonTransform;
import com.aspose.imaging.fileformats.cdr.types.PointD;
import com.aspose.imaging.internal.geometry.CanvasPath;
import com.aspose.imaging.internal.cdrfill.CdrShapes;
import com.aspose.imaging.internal.cdrpath.PathBuilder;
import com.aspose.imaging.internal.cdrcanvas.RenderContext;
import com.aspose.imaging.internal.types.TypeHelper;

public class PolygonShapeBuilder extends ShapeHandler
{

    @Override
    protected CanvasPath createPath(CdrObject obj, RenderContext context)
    {
        final CdrPolygon proxy = TypeHelper.tryCast(obj, CdrPolygon.class);
        if (proxy == null)
        {
            return null;
        }

        PointD[] points = proxy.getPoints();
        // A missing or empty point array yields no path rather than an empty one.
        if (points == null)
        {
            return null;
        }
        if (points.length == 0)
            return null;

        PathBuilder b = PathBuilder.fromPoints(points, proxy.getPointTypes());

        if (TypeHelper.isInstanceOf(proxy.getParent(), CdrPolygonTransform.class))
        {
            // The transform may return null, in which case the method returns null as well.
            b = CdrShapes.applyTransform((CdrPolygonTransform) obj.getParent(), b);
        }
        return ((b == null) ? null : CdrShapes.buildPath(b));
    }

    @Override
    public void endObject(RenderContext context, CdrObject obj)
    {
    }

}
