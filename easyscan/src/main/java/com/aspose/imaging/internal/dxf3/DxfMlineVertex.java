package com.aspose.imaging.internal.dxf3;

/**
 * Represents the vertex of the multiline entity.
 */
public class DxfMlineVertex {
    /**
     * This list is flat for the whole vertex and is split into groups by the code 75 counts in
     * miterCounts.
     */
    private com.aspose.imaging.system.collections.Generic.List<com.aspose.imaging.internal.records.DoubleParam> elementParams;
    private com.aspose.imaging.system.collections.Generic.List<com.aspose.imaging.internal.records.ShortParam> miterCounts;
    /**
     * This list is flat and is split into groups by the code 74 counts in elementCounts, in the
     * same order.
     */
    private com.aspose.imaging.system.collections.Generic.List<com.aspose.imaging.internal.records.DoubleParam> segmentLengths;
    /**
     * Each entry gives how many segment lengths follow it; together they must not add up to more
     * than the segment length list holds.
     */
    private com.aspose.imaging.system.collections.Generic.List<com.aspose.imaging.internal.records.ShortParam> elementCounts;
    private DxfPoint3D miterDirection;
    private DxfPoint3D segmentDirection;
    private DxfPoint3D vertex;

    /**
     * Every member starts non-null and empty, so a new vertex writes a zero point and directions
     * and no element data.
     */
    public DxfMlineVertex() {
        this.vertex = new DxfPoint3D();
        this.miterDirection = new DxfPoint3D();
        this.segmentDirection = new DxfPoint3D();
        this.elementCounts = new com.aspose.imaging.system.collections.Generic.List<com.aspose.imaging.internal.records.ShortParam>();
        this.segmentLengths = new com.aspose.imaging.system.collections.Generic.List<com.aspose.imaging.internal.records.DoubleParam>();
        this.miterCounts = new com.aspose.imaging.system.collections.Generic.List<com.aspose.imaging.internal.records.ShortParam>();
        this.elementParams = new com.aspose.imaging.system.collections.Generic.List<com.aspose.imaging.internal.records.DoubleParam>();
    }

    /**
     * Gets the list of parameters of mline element (code 42).
     */
    public final com.aspose.imaging.system.collections.Generic.List<com.aspose.imaging.internal.records.DoubleParam> getElementParams() {
        return this.elementParams;
    }

    /**
     * Sets the list of parameters of mline element (code 42).
     */
    public final void setElementParams(com.aspose.imaging.system.collections.Generic.List<com.aspose.imaging.internal.records.DoubleParam> value) {
        this.elementParams = value;
    }

    /**
     * Gets the list of counts (code 75) of the following element parameters (code 42).
     */
    public final com.aspose.imaging.system.collections.Generic.List<com.aspose.imaging.internal.records.ShortParam> getMiterCounts() {
        return this.miterCounts;
    }

    /**
     * Sets the list of counts (code 75) of the following element parameters (code 42).
     */
    public final void setMiterCounts(com.aspose.imaging.system.collections.Generic.List<com.aspose.imaging.internal.records.ShortParam> value) {
        this.miterCounts = value;
    }

    /**
     * Gets the list of segment parameters (code 41).
     */
    public final com.aspose.imaging.system.collections.Generic.List<com.aspose.imaging.internal.records.DoubleParam> getSegmentLengths() {
        return this.segmentLengths;
    }

    /**
     * Sets the list of segment parameters (code 41).
     */
    public final void setSegmentLengths(com.aspose.imaging.system.collections.Generic.List<com.aspose.imaging.internal.records.DoubleParam> value) {
        this.segmentLengths = value;
    }

    /**
     * Gets the list of number of mline element parameters (code 74);
     * the number mline element parameters code is followed by element parameters code(41).
     */
    public final com.aspose.imaging.system.collections.Generic.List<com.aspose.imaging.internal.records.ShortParam> getElementCounts() {
        return this.elementCounts;
    }

    /**
     * Sets the list of number of mline element parameters (code 74);
     * the number mline element parameters code is followed by element parameters code(41).
     */
    public final void setElementCounts(com.aspose.imaging.system.collections.Generic.List<com.aspose.imaging.internal.records.ShortParam> value) {
        this.elementCounts = value;
    }

    /**
     * Gets the miter direction vector (codes 13, 23, 33).
     */
    public final DxfPoint3D getMiterDirection() {
        return this.miterDirection;
    }

    /**
     * Sets the miter direction vector (codes 13, 23, 33).
     */
    public final void setMiterDirection(DxfPoint3D value) {
        this.miterDirection = value;
    }

    /**
     * Gets the segment direction vector (codes 12, 22, 32).
     */
    public final DxfPoint3D getSegmentDirection() {
        return this.segmentDirection;
    }

    /**
     * Sets the segment direction vector (codes 12, 22, 32).
     */
    public final void setSegmentDirection(DxfPoint3D value) {
        this.segmentDirection = value;
    }

    /**
     * Gets the vertex point.
     */
    public final DxfPoint3D getVertex() {
        return this.vertex;
    }

    /**
     * Sets the vertex point.
     */
    public final void setVertex(DxfPoint3D value) {
        this.vertex = value;
    }
}
