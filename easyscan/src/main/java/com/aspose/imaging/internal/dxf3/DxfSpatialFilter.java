/*
 * Holds a spatial filter record: clip settings and distances as short and double parameters, a
 * list of 2D clip vertices, a normal point, an origin point, and a list of double parameters for
 * transform values. The constructor creates each part and ties most of them to the
 * "AcDbSpatialFilter" subclass, either through the parameter factory or by calling registerOwner
 * on the points. Accessors hand out and replace the parameter objects themselves rather than their
 * values. Reading is handed to the visitor through acceptReader.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.system.collections.Generic.List;

public class DxfSpatialFilter extends DxfRecordEntity {
    private com.aspose.imaging.internal.records.ShortParam clipType;
    private List<Point2D> clipVertices;
    private DxfPoint3D normal;
    private DxfPoint3D origin;
    private com.aspose.imaging.internal.records.ShortParam frontClipOn;
    private com.aspose.imaging.internal.records.ShortParam backClipOn;
    private com.aspose.imaging.internal.records.DoubleParam frontDistance;
    private com.aspose.imaging.internal.records.ShortParam inverseClip;
    private com.aspose.imaging.internal.records.DoubleParam backDistance;
    private List<com.aspose.imaging.internal.records.DoubleParam> transformValues;


    /**
     * The normal uses codes 210, 220 and 230, and the origin uses codes 11, 21 and 31. Each point
     * is registered against the subclass right after it is created.
     */
    public DxfSpatialFilter() {
        setFlags(72);
        clipType = (com.aspose.imaging.internal.records.ShortParam) com.aspose.imaging.internal.records.ParamFactory.createParamNamedObject(70, this, "AcDbSpatialFilter");
        clipVertices = new List<Point2D>();
        normal =  DxfPoint3D.create(210, 220, 230);
        normal.registerOwner("AcDbSpatialFilter", this);
        origin =  DxfPoint3D.create(11, 21, 31);
        origin.registerOwner("AcDbSpatialFilter", this);
        frontClipOn = (com.aspose.imaging.internal.records.ShortParam) com.aspose.imaging.internal.records.ParamFactory.createParamNamedObject(71, this, "AcDbSpatialFilter");
        backClipOn = (com.aspose.imaging.internal.records.ShortParam) com.aspose.imaging.internal.records.ParamFactory.createParamNamedObject(72, this, "AcDbSpatialFilter");
        // Unlike its neighbours, this one is built with only its code 40, with no owner or
        // subclass name passed in.
        frontDistance = new com.aspose.imaging.internal.records.DoubleParam(40);
        inverseClip = (com.aspose.imaging.internal.records.ShortParam) com.aspose.imaging.internal.records.ParamFactory.createParamNamedObject(73, this, "AcDbSpatialFilter");
        backDistance = (com.aspose.imaging.internal.records.DoubleParam) com.aspose.imaging.internal.records.ParamFactory.createParamNamedObject(41, this, "AcDbSpatialFilter");
        transformValues = new List<com.aspose.imaging.internal.records.DoubleParam>();
    }

    public final DxfPoint3D getNormal() {
        return normal;
    }

    /**
     * Replaces the point object outright; the new point is not passed to registerOwner here, as
     * the one made by the constructor was.
     */
    public final void setNormal(DxfPoint3D value) {
        normal = value;
    }

    public final com.aspose.imaging.internal.records.ShortParam getClipType() {
        return clipType;
    }

    /**
     * Swaps the parameter object itself, so a caller still holding the old object no longer reads
     * this record's value through it.
     */
    public final void setClipType(com.aspose.imaging.internal.records.ShortParam value) {
        clipType = value;
    }

    /**
     * Stores the given list itself, so a later edit by the caller shows up here.
     */
    public final void setClipVertices(List<Point2D> value) {
        clipVertices = value;
    }

    public final List<Point2D> getClipVertices() {
        return clipVertices;
    }

    public final void setFrontDistance(com.aspose.imaging.internal.records.DoubleParam value) {
        frontDistance = value;
    }

    public final void setBackDistance(com.aspose.imaging.internal.records.DoubleParam value) {
        backDistance = value;
    }

    public final DxfPoint3D getOrigin() {
        return origin;
    }

    public final void setOrigin(DxfPoint3D value) {
        origin = value;
    }

    /**
     * Returns the live list, so adding to it changes what this record holds.
     */
    public final List<com.aspose.imaging.internal.records.DoubleParam> getTransformValues() {
        return transformValues;
    }

    public final void setTransformValues(List<com.aspose.imaging.internal.records.DoubleParam> value) {
        transformValues = value;
    }

    public final void setBackClipOn(com.aspose.imaging.internal.records.ShortParam value) {
        backClipOn = value;
    }

    public final void setInverseClip(com.aspose.imaging.internal.records.ShortParam value) {
        inverseClip = value;
    }

    public final com.aspose.imaging.internal.records.ShortParam getFrontClipOn() {
        return frontClipOn;
    }

    public final void setFrontClipOn(com.aspose.imaging.internal.records.ShortParam value) {
        frontClipOn = value;
    }

    public final com.aspose.imaging.internal.records.ShortParam getBackClipOn() {
        return backClipOn;
    }

    public final com.aspose.imaging.internal.records.DoubleParam getFrontDistance() {
        return frontDistance;
    }

    public final com.aspose.imaging.internal.records.ShortParam getInverseClip() {
        return inverseClip;
    }

    public final com.aspose.imaging.internal.records.DoubleParam getBackDistance() {
        return backDistance;
    }

    @Override
    public void acceptReader(ObjectVisitor visitor) {
        visitor.visit(this);
    }
}
