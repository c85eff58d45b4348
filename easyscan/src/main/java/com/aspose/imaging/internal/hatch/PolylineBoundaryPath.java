/*
 * Describes a boundary loop made of polyline vertices, with bulge and closed flags.
 * DxfSegment.readPolylinePath sets the flags from tags 72 and 73 and the vertex count from what it
 * read.
 */
package com.aspose.imaging.internal.hatch;

public class PolylineBoundaryPath extends BoundaryPath
{

    private int vertexCount;
    private boolean closedFlag;
    private boolean bulgeFlag;

    public final boolean hasBulge()
    {
        return bulgeFlag;
    }

    public final void setBulgeFlag(boolean value)
    {
        bulgeFlag = value;
    }

    public final boolean isClosed()
    {
        return closedFlag;
    }

    public final void setClosed(boolean value)
    {
        closedFlag = value;
    }

    public final int getVertexCount()
    {
        return vertexCount;
    }

    /**
     * Also sets the capacity of the inherited vertex list to the same value.
     */
    public final void setVertexCount(int value)
    {
        vertexCount = value;
        getVertices().setCapacity(value);
    }
}
