/*
 * Holds the fields of a geographic data record as parameter objects, points and lists, with no
 * read or write logic of its own. The constructor first sets the record flags. It then builds each
 * param through ParamFactory with this record and the "AcDbGeoData" subclass name, and creates
 * three 3D points and one 2D point with their codes and owner. The five lists start empty.
 * Accessors hand out and replace these objects directly, and acceptReader passes the record to an
 * ObjectVisitor.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.records.BooleanParam;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.records.IntParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.records.StringParam;
import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.system.collections.Generic.List;

public class GeoDataObject extends DxfRecordEntity {
    private IntParam version;
    private ShortParam coordinateMode;
    private StringParam refPoint;
    private DxfPoint3D designPoint;
    private DxfPoint3D unitVector;
    private Point2D point2d;
    private DoubleParam scaleX;
    private DoubleParam scaleY;
    private IntParam count1;
    private IntParam count2;
    private DxfPoint3D normal;
    private IntParam count3;
    private BooleanParam flagX;
    private DoubleParam radiusA;
    private DoubleParam radiusB;
    private DoubleParam radiusC;
    private StringParam pointA;
    private StringParam pointB;
    private StringParam pointC;
    private StringParam pointD;
    private StringParam pointE;
    private IntParam count4;
    private List<Point2D> pointsA;
    private List<Point2D> pointsB;
    private IntParam count5;
    private List<IntParam> valuesA;
    private List<IntParam> valuesB;
    private List<IntParam> valuesC;

    public GeoDataObject() {
        // Set before any param is created, so the flags are already in place when the factory
        // receives this record.
        setFlags(49);
        // Each cast assumes the factory returns the param class matching the code. A different
        // class would throw ClassCastException while the record is being built.
        this.version = (IntParam) ParamFactory.createParamFromVisitor(90, this, "AcDbGeoData");
        this.coordinateMode = (ShortParam) ParamFactory.createParamFromVisitor(70, this, "AcDbGeoData");
        this.refPoint = (StringParam) ParamFactory.createParamFromVisitor(330, this, "AcDbGeoData");
        this.designPoint = DxfPoint3D.create(10, 20, 30);
        // Each point is bound to this record and subclass name right after creation. The setters
        // below replace points without repeating this binding.
        this.designPoint.setOwner("AcDbGeoData", this);
        this.unitVector = DxfPoint3D.create(11, 21, 31);
        this.unitVector.setOwner("AcDbGeoData", this);
        // Built from two codes through fromHandles, unlike the 3D points, which take three codes
        // through create.
        this.point2d = Point2D.fromHandles(12, 22);
        this.point2d.setOwner("AcDbGeoData", this);
        this.scaleX = (DoubleParam) ParamFactory.createParamFromVisitor(40, this, "AcDbGeoData");
        this.scaleY = (DoubleParam) ParamFactory.createParamFromVisitor(41, this, "AcDbGeoData");
        this.count1 = (IntParam) ParamFactory.createParamFromVisitor(91, this, "AcDbGeoData");
        this.count2 = (IntParam) ParamFactory.createParamFromVisitor(92, this, "AcDbGeoData");
        this.normal = DxfPoint3D.create(210, 220, 230);
        this.normal.setOwner("AcDbGeoData", this);
        this.count3 = (IntParam) ParamFactory.createParamFromVisitor(95, this, "AcDbGeoData");
        this.flagX = (BooleanParam) ParamFactory.createParamFromVisitor(294, this, "AcDbGeoData");
        this.radiusA = (DoubleParam) ParamFactory.createParamFromVisitor(141, this, "AcDbGeoData");
        this.radiusB = (DoubleParam) ParamFactory.createParamFromVisitor(142, this, "AcDbGeoData");
        this.radiusC = (DoubleParam) ParamFactory.createParamFromVisitor(143, this, "AcDbGeoData");
        this.pointA = (StringParam) ParamFactory.createParamFromVisitor(301, this, "AcDbGeoData");
        this.pointB = (StringParam) ParamFactory.createParamFromVisitor(302, this, "AcDbGeoData");
        this.pointC = (StringParam) ParamFactory.createParamFromVisitor(305, this, "AcDbGeoData");
        this.pointD = (StringParam) ParamFactory.createParamFromVisitor(306, this, "AcDbGeoData");
        this.pointE = (StringParam) ParamFactory.createParamFromVisitor(307, this, "AcDbGeoData");
        // The count params are independent of the lists. Nothing in this class updates count4 or
        // count5 when pointsA, pointsB or the three value lists change, so callers must keep them
        // consistent.
        this.count4 = (IntParam) ParamFactory.createParamFromVisitor(93, this, "AcDbGeoData");
        // Lists start empty. Their getters return the live list, so items added through them show
        // on this record.
        this.pointsA = new List<Point2D>();
        this.pointsB = new List<Point2D>();
        this.count5 = (IntParam) ParamFactory.createParamFromVisitor(96, this, "AcDbGeoData");
        this.valuesA = new List<IntParam>();
        this.valuesB = new List<IntParam>();
        this.valuesC = new List<IntParam>();
    }

    /**
     * Getters return the stored object itself, so changing its value changes this record without
     * any setter call.
     */
    public final IntParam getVersion() {
        return version;
    }

    /**
     * Setters only assign the field. They call neither ParamFactory nor setOwner, unlike the
     * constructor, and accept null.
     */
    public final void setVersion(IntParam value) {
        version = value;
    }

    public final ShortParam getCoordinateMode() {
        return coordinateMode;
    }

    public final void setCoordinateMode(ShortParam value) {
        coordinateMode = value;
    }

    public final StringParam getRefPoint() {
        return refPoint;
    }

    public final void setRefPoint(StringParam value) {
        refPoint = value;
    }

    public final DxfPoint3D getDesignPoint() {
        return designPoint;
    }

    /**
     * A point passed here is not given setOwner, unlike the one built in the constructor.
     */
    public final void setDesignPoint(DxfPoint3D value) {
        designPoint = value;
    }

    public final DxfPoint3D getUnitVector() {
        return unitVector;
    }

    public final void setUnitVector(DxfPoint3D value) {
        unitVector = value;
    }

    public final Point2D getPoint2d() {
        return point2d;
    }

    /**
     * As with the 3D points, the replacement is stored without an owner call.
     */
    public final void setPoint2d(Point2D value) {
        point2d = value;
    }

    public final DoubleParam getScaleX() {
        return scaleX;
    }

    public final void setScaleX(DoubleParam value) {
        scaleX = value;
    }

    public final DoubleParam getScaleY() {
        return scaleY;
    }

    public final void setScaleY(DoubleParam value) {
        scaleY = value;
    }

    public final IntParam getCount1() {
        return count1;
    }

    public final void setCount1(IntParam value) {
        count1 = value;
    }

    public final IntParam getCount2() {
        return count2;
    }

    public final void setCount2(IntParam value) {
        count2 = value;
    }

    public final DxfPoint3D getNormal() {
        return normal;
    }

    public final void setNormal(DxfPoint3D value) {
        normal = value;
    }

    public final IntParam getCount3() {
        return count3;
    }

    public final void setCount3(IntParam value) {
        count3 = value;
    }

    public final BooleanParam getFlagX() {
        return flagX;
    }

    public final void setFlagX(BooleanParam value) {
        flagX = value;
    }

    public final DoubleParam getRadiusA() {
        return radiusA;
    }

    public final void setRadiusA(DoubleParam value) {
        radiusA = value;
    }

    public final DoubleParam getRadiusB() {
        return radiusB;
    }

    public final void setRadiusB(DoubleParam value) {
        radiusB = value;
    }

    public final DoubleParam getRadiusC() {
        return radiusC;
    }

    public final void setRadiusC(DoubleParam value) {
        radiusC = value;
    }

    public final StringParam getPointA() {
        return pointA;
    }

    public final void setPointA(StringParam value) {
        pointA = value;
    }

    public final StringParam getPointB() {
        return pointB;
    }

    public final void setPointB(StringParam value) {
        pointB = value;
    }

    public final StringParam getPointC() {
        return pointC;
    }

    public final void setPointC(StringParam value) {
        pointC = value;
    }

    public final StringParam getPointD() {
        return pointD;
    }

    public final void setPointD(StringParam value) {
        pointD = value;
    }

    public final StringParam getPointE() {
        return pointE;
    }

    public final void setPointE(StringParam value) {
        pointE = value;
    }

    /**
     * This count is not tied to pointsA or pointsB; reading it says nothing about their current
     * sizes.
     */
    public final IntParam getCount4() {
        return count4;
    }

    public final void setCount4(IntParam value) {
        count4 = value;
    }

    public final List<Point2D> getPointsA() {
        return pointsA;
    }

    /**
     * Replaces the whole list. Items in the old list stay with any caller that still holds it.
     */
    public final void setPointsA(List<Point2D> value) {
        pointsA = value;
    }

    public final List<Point2D> getPointsB() {
        return pointsB;
    }

    public final void setPointsB(List<Point2D> value) {
        pointsB = value;
    }

    /**
     * This count is not tied to valuesA, valuesB or valuesC.
     */
    public final IntParam getCount5() {
        return count5;
    }

    public final void setCount5(IntParam value) {
        count5 = value;
    }

    public final List<IntParam> getValuesA() {
        return valuesA;
    }

    public final void setValuesA(List<IntParam> value) {
        valuesA = value;
    }

    public final List<IntParam> getValuesB() {
        return valuesB;
    }

    public final void setValuesB(List<IntParam> value) {
        valuesB = value;
    }

    public final List<IntParam> getValuesC() {
        return valuesC;
    }

    public final void setValuesC(List<IntParam> value) {
        valuesC = value;
    }

    /**
     * Passes this with its own static type, so overload resolution picks the visitor method for
     * this class.
     */
    @Override
    public void acceptReader(ObjectVisitor visitor) {
        visitor.visit(this);
    }
}
