/*
 * Accumulates the outline of one Glyph. Line, curve and Bezier segments go into the current
 * contour list, which nextContour or closeContour appends to the glyph's children. Move, arc,
 * path-element and matrix operands instead become transforms on the glyph's matrix, each owned by
 * the current contour. Coordinate shifts use the glyph's left and top, which setPoint assigns from
 * x and y.
 */
package com.aspose.imaging.internal.font;

class GlyphPathBuilder
{
	private TableList currentPath = new TableList();
	private SegmentList pathSegments = new SegmentList();
	private Glyph glyph;

	public GlyphPathBuilder(Glyph glyph)
	{
		this.glyph = glyph;
		// Every glyph handed to the builder gets order 1000.
		glyph.setOrder(1000);
	}

	public Glyph getGlyph()
	{
		return glyph;
	}

	public void setPoint(double x, double y)
	{
		getGlyph().setLeft(x);
		getGlyph().setTop(y);
	}

	public void setOffset(double x, double y)
	{
		getGlyph().setOffsetX(x);
		getGlyph().setOffsetY(y);
	}

	public void closeContour()
	{
		// Leaves currentPath null; only nextContour assigns a new list afterwards.
		if (currentPath != null)
		{
			getGlyph().getChildren().add(currentPath);
		}
		currentPath = null;
	}

	public void addBezierCurve(double[][] x, double[][] y)
	{
		// The caller's arrays are changed in place. Even-indexed entries in each row of x get the
		// glyph top added, and even-indexed entries in each row of y get the glyph left.
		for (int i = 0; i < com.aspose.imaging.internal.util.ArrayHelper.fromNestedArray(x, 1, true).getLength(); i++)
		{
			for (int j = 0; j < com.aspose.imaging.internal.util.ArrayHelper.fromArray(x[i]).getLength(); j++)
			{
				if (j % 2 == 0)
				{
					x[i][j] = x[i][j] + getGlyph().getTop();
				}
			}
		}

		for (int i = 0; i < com.aspose.imaging.internal.util.ArrayHelper.fromNestedArray(y, 1, true).getLength(); i++)
		{
			for (int j = 0; j < com.aspose.imaging.internal.util.ArrayHelper.fromArray(y[i]).getLength(); j++)
			{
				if (j % 2 == 0)
				{
					y[i][j] = y[i][j] + getGlyph().getLeft();
				}
			}
		}

		SegmentCollection segmentCollection = new SegmentCollection(x, y);
		currentPath.add(segmentCollection);
	}

	public void addLine(double x, double y)
	{
        // Only x is shifted, by the glyph top.
        LineSegment segment = new LineSegment(x + getGlyph().getTop(), y);
		currentPath.add(segment);
	}

	public void addCurve(double x, double y)
	{
        // Only x is shifted, by the glyph left.
        HintZone segment = new HintZone(x + getGlyph().getLeft(), y);
		currentPath.add(segment);
	}

	public void nextContour()
	{
		getGlyph().getChildren().add(currentPath);
		currentPath = new TableList();
	}

	public void addPathElement(PathElementOperands segment)
	{
		PathElement pathElement = new PathElement(segment.getX(), segment.getY());
		pathElement.setOwner(currentPath);
		getGlyph().getMatrix().getTransforms().add(pathElement);
	}

	public void addArcSegment(ArcOperands segment)
	{
		MutablePoint point = new MutablePoint(segment.getX(), segment.getY());
		point.setOwner(currentPath);
		getGlyph().getMatrix().getTransforms().add(point);
	}

	public void addCubicCurve(CurveOperands curve)
	{
		// The Matrix2D arguments are scaleX, scaleY, shearY, translateX, shearX and translateY, in
		// that order.
		Matrix2D matrix = new Matrix2D(curve.getScaleX(), curve.getScaleY(), curve.getShearY(), curve.getTranslateX(), curve.getShearX(), curve.getTranslateY());
		matrix.setPath(currentPath);
		getGlyph().getMatrix().getTransforms().add(matrix);
	}

	public void addMoveSegment(MoveOperands segment)
	{
		MoveSegment moveSegment = new MoveSegment(segment.getX(), segment.getY());
		moveSegment.setOwner(currentPath);
		getGlyph().getMatrix().getTransforms().add(moveSegment);
	}

	/**
	 * The Transformable instances themselves are added to the transform list.
	 */
	void addSubpaths(PathGroup paths)
	{
		for (Transformable t : paths.getPaths())
		{
			getGlyph().getMatrix().getTransforms().add(t);
		}
	}

	/**
	 * translate is called on what copy() returns rather than on t.
	 */
	void addOffsetSubpaths(PathGroup paths, double x, double y)
	{
		for (Transformable t : paths.getPaths())
		{
            Transformable newT = t.copy();
			newT.translate(x, y);
			getGlyph().getMatrix().getTransforms().add(newT);
		}
	}
}
