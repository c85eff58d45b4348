/*
 * Static helpers that append segments to the path held by an owner's PathState. The state's
 * current point stays in untransformed coordinates and each call updates it, while every stored
 * segment coordinate has passed through the state's matrix. Relative calls add their arguments to
 * the current point, addLineTo replaces it, and addClosePath reuses the coordinates of the latest
 * RelativePoint segment.
 */
package com.aspose.imaging.internal.font;

class PathBuilder {
    /**
     * Offsets the current point by the arguments, then stores the transformed position as a
     * RelativePoint, which addClosePath later searches for; current (10, 5) with arguments (2, -1)
     * moves to (12, 4) before transformation.
     */
    public static RelativePoint addRelativeMoveTo(PathOwner owner, double startX, double startY) {
        PathState state = owner.getState();
        double x = startX;
        double y = startY;
        state.setCurrentPoint(new DoublePoint(
                state.getCurrentPoint().getX() + x,
                state.getCurrentPoint().getY() + y));

        // Maps the new current point through the state's matrix
        double[] outputX = new double[]{0.0D};
        double[] outputY = new double[]{0.0D};
        // transformPoint returns the mapped coordinates through the one-element arrays.
        state.getMatrix().transformPoint(state.getCurrentPoint().getX(), state.getCurrentPoint().getY(), outputX, outputY);
        double absX = outputX[0];
        double absY = outputY[0];
        RelativePoint segment = new RelativePoint(absX, absY);
        state.getPath().getSegments().add(segment);
        return segment;
    }

    public static LineToSegment addLineTo(PathOwner owner, double startX, double startY) {
        PathState state = owner.getState();
        double x = startX;
        double y = startY;
        // The arguments become the new current point directly, unlike addRelativeLineTo, which
        // adds them to it.
        state.setCurrentPoint(new DoublePoint(x, y));

        double[] outputX = new double[]{0.0D};
        double[] outputY = new double[]{0.0D};
        state.getMatrix().transformPoint(state.getCurrentPoint().getX(), state.getCurrentPoint().getY(), outputX, outputY);
        double absX = outputX[0];
        double absY = outputY[0];
        LineToSegment segment = new LineToSegment(absX, absY);
        state.getPath().getSegments().add(segment);
        return segment;
    }

    public static LineToSegment addRelativeLineTo(PathOwner owner, double startX, double startY) {
        PathState state = owner.getState();
        double x = startX;
        double y = startY;
        // Same steps as addLineTo except that the arguments are offsets from the current point.
        state.setCurrentPoint(new DoublePoint(
                state.getCurrentPoint().getX() + x,
                state.getCurrentPoint().getY() + y));

        double[] outputX = new double[]{0.0D};
        double[] outputY = new double[]{0.0D};
        state.getMatrix().transformPoint(state.getCurrentPoint().getX(), state.getCurrentPoint().getY(), outputX, outputY);
        double absX = outputX[0];
        double absY = outputY[0];
        LineToSegment segment = new LineToSegment(absX, absY);
        state.getPath().getSegments().add(segment);
        return segment;
    }

    public static CurveToSegment addCurveTo(PathOwner owner, double controlX1, double controlY1,
                                            double controlX2, double controlY2, double startX, double startY) {
        PathState state = owner.getState();
        double baseX = state.getCurrentPoint().getX();
        double baseY = state.getCurrentPoint().getY();

        // Each point is relative to the previous one
        double c1x = baseX + controlX1;
        double c1y = baseY + controlY1;
        // For example current (10, 0) with arguments 1, 2, 3, 4, 5, 6 gives c1 (11, 2), c2 (14, 6)
        // and end (19, 12).
        double c2x = c1x + controlX2;
        double c2y = c1y + controlY2;
        double endX = c2x + startX;
        double endY = c2y + startY;

        double[] outputC1X = new double[]{0.0D};
        double[] outputC2X = new double[]{0.0D};
        double[] outputEndX = new double[]{0.0D};
        double[] outputC1Y = new double[]{0.0D};
        double[] outputC2Y = new double[]{0.0D};
        double[] outputEndY = new double[]{0.0D};

        // Only the end point becomes the current point; the control points are not kept in the
        // state.
        state.setCurrentPoint(new DoublePoint(endX, endY));
        state.getMatrix().transformPoint(c1x, c1y, outputC1X, outputC1Y);
        double absC1x = outputC1X[0];
        double absC1y = outputC1Y[0];

        state.getMatrix().transformPoint(c2x, c2y, outputC2X, outputC2Y);
        double absC2x = outputC2X[0];
        double absC2y = outputC2Y[0];

        state.getMatrix().transformPoint(endX, endY, outputEndX, outputEndY);
        double absEndX = outputEndX[0];
        double absEndY = outputEndY[0];

        CurveToSegment segment = new CurveToSegment(absC1x, absC1y, absC2x, absC2y, absEndX, absEndY);
        state.getPath().getSegments().add(segment);
        return segment;
    }

    /**
     * Appends nothing and returns null when the path holds no RelativePoint; in this class only
     * addRelativeMoveTo creates one.
     */
    static ClosePathSegment addClosePath(PathOwner owner) {
        PathState state = owner.getState();
        ClosePathSegment segment = null;

        // Closes back to the most recent move-to point
        for (int i = state.getPath().getSegments().size() - 1; i >= 0; --i) {
            if (state.getPath().getSegments().get_Item(i) instanceof RelativePoint) {
                RelativePoint lastPoint = (RelativePoint) state.getPath().getSegments().get_Item(i);
                // The stored coordinates are already transformed, so they are copied without
                // another matrix pass, and the current point is left unchanged.
                segment = new ClosePathSegment(lastPoint.getX(), lastPoint.getY());
                state.getPath().getSegments().add(segment);
                break;
            }
        }

        return segment;
    }
}
