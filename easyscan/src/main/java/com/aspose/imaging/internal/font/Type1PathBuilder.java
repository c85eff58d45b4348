package com.aspose.imaging.internal.font;

/**
 * Collects flex hint operands of a Type1 glyph and builds two curves from them.
 */
class Type1PathBuilder
{
    
    /**
     * Determines if the flex hint is active.
     */
    private boolean active = false;
    
    /**
     * Returns the current flex hint processing state.
     *
     * @return {@code true} if the flex hint is active; otherwise, {@code false}.
     */
    public boolean isActive()
    {
        return this.active;
    }
    
    /**
     * Gets 2 path curves.
     */
    private AffineMatrix[] curves;
    
    /**
     * Returns 2 joined bezier curves
     * @return bezier segments
     */
    public AffineMatrix[] getCurves()
    {
        return this.curves;
    }
    
    /**
     * Number of flex hint parameters processed.
     */
    private int pointCount;
    
    /**
     * The first point X.
     */
    private double startX;
    
    /**
     * The first point Y.
     */
    private double startY;
    
    private double[] ys;
    private double[] xs;
    private double[] ys2;
    private double[] xs2;
    private PathFactory pathFactory;
    
    /**
     * Initializes new instance of flex hints.
     */
    public Type1PathBuilder(PathFactory pathRenderer)
    {
        this.pathFactory = pathRenderer;
    }
    
    public void begin()
    {
        this.active = true;
        this.pointCount = 0;
        this.curves = new AffineMatrix[2];
        xs = new double[3];
        ys = new double[3];
        ys2 = new double[3];
        xs2 = new double[3];
    }
    
    /**
     * Builds the two curves from the collected points.
     */
    public void end()
    {
        AffineMatrix path1 = BezierBuilder.createCurve(this.pathFactory, xs[0], ys[0], xs[1], ys[1], xs[2], ys[2]);
        AffineMatrix path2 = BezierBuilder.createCurve(this.pathFactory, xs2[0], ys2[0], xs2[1], ys2[1], xs2[2], ys2[2]);
        this.curves[0] = path1;
        this.curves[1] = path2;
        this.active = false;
    }
    
    public void addOperand(double x, double y)
    {
        switch (this.pointCount)
        {
        case 0:
            this.startX = x;
            this.startY = y;
            break;
        case 1:
            xs[pointCount - 1] = x + startX;
            ys[pointCount - 1] = y + startY;
            break;
        case 6:
        case 5:
        case 4:
            xs2[pointCount - 4] = x;
            ys2[pointCount - 4] = y;
            break;
        case 3:
        case 2:
            xs[pointCount - 1] = x;
            ys[pointCount - 1] = y;
            break;
        }
        
        this.pointCount++;
    }
}
