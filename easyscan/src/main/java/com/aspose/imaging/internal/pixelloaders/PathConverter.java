/*
 * Converts a CanvasPath tree into a GraphicsPath with the same fill mode. Each PathBuilder item
 * becomes a Figure, nested CanvasPath items are converted recursively and appended as sub-paths,
 * and other items are skipped. Inside a figure, polyline segments become PolygonShapes and path
 * segments become four-point BezierShapes.
 */
package com.aspose.imaging.internal.pixelloaders;

import com.aspose.imaging.Figure;
import com.aspose.imaging.GraphicsPath;
import com.aspose.imaging.Shape;
import com.aspose.imaging.internal.cache2.Vector2;
import com.aspose.imaging.internal.geometry.GeometryConverter;
import com.aspose.imaging.internal.paths.CanvasPath;
import com.aspose.imaging.internal.paths.PathBuilder;
import com.aspose.imaging.internal.paths.PathItem;
import com.aspose.imaging.internal.paths.PathSegment;
import com.aspose.imaging.internal.paths.PolylineSegment;
import com.aspose.imaging.internal.utils.TypeHelper;
import com.aspose.imaging.shapes.BezierShape;
import com.aspose.imaging.shapes.PolygonShape;

public final class PathConverter {

	public static GraphicsPath convertPath(CanvasPath value) {
		GraphicsPath res = new GraphicsPath(value.getFillMode());
		int count = value.getCount();
		for (int i = 0; i < count; i++) {
			PathItem itm = value.getItem(i);
			// The PathBuilder test runs first, so an item matching both types is treated as a
			// figure.
			PathBuilder bldr = TypeHelper.tryCast(itm, PathBuilder.class);
			if (bldr != null) {
				res.addFigure(convertFigure(bldr));
			}
			else
			{
				CanvasPath pth = TypeHelper.tryCast(itm, CanvasPath.class);
				if (pth != null)
				{
					res.addPath(convertPath(pth));
				}
			}
		}
		return res;

	}

	public static Figure convertFigure(PathBuilder builder) {
		Figure res = new Figure();
		// Closure is kept on the figure, while each shape is built with closed set to false.
		res.setClosed(builder.isClosed());
		int count = builder.getCount();
		for (int i = 0; i < count; i++){
			// An item that is neither a polyline nor a path segment yields null, which is passed
			// to addShape as is.
			res.addShape(convertShape(builder.getItem(i), false));
		}
		return res; 

	}

	private static Shape convertShape(PathItem itm, boolean closed) {
		PolylineSegment poly = TypeHelper.tryCast(itm, PolylineSegment.class);
		if (poly != null) {
			return new PolygonShape(GeometryConverter.toPoints(poly.getPoints().toArray(new Vector2[0])), closed);
		}
		else
		{
			PathSegment seg = TypeHelper.tryCast(itm, PathSegment.class);
			if (seg != null) {
				// Points are passed in the order start, first control, second control, end.
				return new BezierShape(GeometryConverter.toPoints(new Vector2[]{seg.getBezier().getStartPoint(),
						seg.getBezier().getFirstControlPoint(), seg.getBezier().getSecondControlPoint(),
						seg.getBezier().getEndPoint()}), closed);
			}
		}
		return null;
	}
	
	private PathConverter() {
		// no instances of this class.
	}
}
