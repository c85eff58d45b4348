/*
 * Builds the canvas path for an ellipse object in pixel coordinates, with the origin at zero and a
 * negated height. Pie objects get an arc element plus a center link, and other ellipses get a
 * single closed element built from the bounding rectangle. Angles stored in radians become a start
 * angle and a sweep in degrees. The inherited ShapeHandler logic then uses the returned path for
 * bounds, drawing and clipping.
 */
package com.aspose.imaging.internal.cdr.render;

import com.aspose.imaging.PointF;
import com.aspose.imaging.RectangleF;
import com.aspose.imaging.fileformats.cdr.objects.CdrEllipse;
import com.aspose.imaging.fileformats.cdr.objects.CdrObject;
import com.aspose.imaging.internal.cdrcanvas.RenderContext;
import com.aspose.imaging.internal.cdrfill.CdrFillConverter;
import com.aspose.imaging.internal.geometry.CanvasPath;
import com.aspose.imaging.internal.geometry.PathBuilder;
import com.aspose.imaging.internal.geometry.PathElement;
import com.aspose.imaging.internal.geometry.PathSegment;
import com.aspose.imaging.internal.interop.GeometryConverter;
import com.aspose.imaging.internal.lang.TypeHelper;
import com.aspose.imaging.internal.mathutils.MathUtils;

public class EllipseHandler extends ShapeHandler {
    @Override
    protected CanvasPath createPath(CdrObject obj, RenderContext context) {
        CdrEllipse ellipse = TypeHelper.castOrNull(obj, CdrEllipse.class);
        if (ellipse == null) {
            return null;
        }

        // radians to degrees
        float startAngle = (float) (ellipse.getAngle1() * 57.29577951308232);
        // Sweep is the difference of the converted angles, e.g. stored angles 0 and π/2 give start
        // 0 and sweep 90 degrees.
        float sweepAngle = (float) (ellipse.getAngle2() * 57.29577951308232) - startAngle;

        // a near-zero sweep means a full ellipse
        if (MathUtils.abs(sweepAngle) < 0.1) {
            sweepAngle = 360;
        }

        // The negated height matches the sign convention of the default bounds in
        // ObjectHandler.setBounds.
        RectangleF originalEllipseRectangle = new RectangleF(0, 0, CdrFillConverter.toPixels(ellipse.getWidth()),
                -CdrFillConverter.toPixels(ellipse.getHeight()));

        if (ellipse.getPie()) {
            // Only pie objects use the angles; the other branch ignores start and sweep.
            return piePath(originalEllipseRectangle, startAngle, sweepAngle);
        } else {
            return rectPath(originalEllipseRectangle);
        }
    }

    private static CanvasPath rectPath(RectangleF r) {
        PathBuilder builder = new PathBuilder();
        builder.addElement(new PathElement(GeometryConverter.toGeometryRect(r)));

        CanvasPath path = new CanvasPath();
        builder.setClosed(true);
        path.setBuilder(builder);
        return path;
    }

    private static CanvasPath piePath(RectangleF ellipseRectangle, float startAngle, float sweepAngle) {
        PathBuilder builder = new PathBuilder();

        // The center is the rectangle midpoint, e.g. width 100 and height -60 give (50, -30).
        float xc = (ellipseRectangle.getX() + ellipseRectangle.getWidth() / 2);
        float yc = (ellipseRectangle.getY() + ellipseRectangle.getHeight() / 2);

        builder.addElement(new PathElement(GeometryConverter.toGeometryRect(ellipseRectangle), startAngle, sweepAngle));

        // start point of the arc, used to connect it with the center
        PointF position = builder.getElementCount() > 0
                ? GeometryConverter.toPointF(((PathSegment) builder.getElement(0)).getElement().getPoint())
                : PointF.getEmpty();

        // Center and arc start are registered before the path is closed, so closing happens with
        // both points already known to the builder.
        builder.setArcCenter(GeometryConverter.toGeometryPoint(new PointF(xc, yc)),
                GeometryConverter.toGeometryPoint(position));
        builder.setClosed(true);

        CanvasPath path = new CanvasPath();
        path.setBuilder(builder);
        return path;
    }

    @Override
    public void endObject(RenderContext context, CdrObject obj) {
    }
}
