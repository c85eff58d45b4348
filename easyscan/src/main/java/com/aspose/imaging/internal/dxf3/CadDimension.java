/*
 * Holds a generic dimension with four extra points and turns it into the concrete dimension class
 * that its dimension type selects. The constructor builds points on codes 13/23/33, 14/24/34,
 * 15/25/35 and 16/26/36 and attaches each one under the "AcDbDimension" subclass.
 * createTypedDimension builds the matching subclass, copies the shared data across with copyFrom,
 * then passes on whichever of the four points that subclass needs.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.helpers.StringFormatter;

public class CadDimension extends Dimension2 {

    private DxfPoint3D firstPoint;

    private DxfPoint3D secondPoint;

    private DxfPoint3D thirdPoint;

    private DxfPoint3D fourthPoint;

    public CadDimension() {
        // Each point is built from its X, Y and Z codes; createTypedDimension later passes these
        // same objects as arguments to the typed dimension's setters.
        this.firstPoint = DxfPoint3D.create(13, 23, 33);
        this.secondPoint = DxfPoint3D.create(14, 24, 34);
        this.thirdPoint = DxfPoint3D.create(15, 25, 35);
        this.fourthPoint = DxfPoint3D.create(16, 26, 36);

        firstPoint.attachTo("AcDbDimension", this);
        secondPoint.attachTo("AcDbDimension", this);
        thirdPoint.attachTo("AcDbDimension", this);
        fourthPoint.attachTo("AcDbDimension", this);
    }

    /**
     * Types 0 to 6 map in order to rotated, aligned, two-line angular, diametric, radial,
     * three-point angular and ordinate dimensions; any other type leaves the result null and skips
     * the copy.
     */
    public final DxfEntity createTypedDimension() {
        String dimensionMarker = StringFormatter.EMPTY;
        DxfEntity dimension = null;

        if (getDimensionType() == 0) {
            dimensionMarker = "AcDbRotatedDimension";
            dimension = new RotatedDimension();
        }
        if (getDimensionType() == 1) {
            dimensionMarker = "AcDbAlignedDimension";
            dimension = new AlignedDimension();
        }
        if (getDimensionType() == 2) {
            dimensionMarker = "AcDb2LineAngularDimension";
            dimension = new AngularDimension2Line();
        }
        if (getDimensionType() == 3) {
            dimensionMarker = "AcDbDiametricDimension";
            dimension = new DiametricDimension();
        }
        if (getDimensionType() == 4) {
            dimensionMarker = "AcDbRadialDimension";
            dimension = new RadialDimensionEntity();
        }
        if (getDimensionType() == 5) {
            dimensionMarker = "AcDb3PointAngularDimension";
            dimension = new ThreePointAngularDimension();
        }
        if (getDimensionType() == 6) {
            dimensionMarker = "AcDbOrdinateDimension";
            dimension = new CadOrdinateDimension();
        }

        if (dimension != null) {
            dimension.copyFrom(this);

            if (getDimensionType() == 0) {
                RotatedDimension typedDimension = (RotatedDimension) dimension;
                typedDimension.setDefPoint(firstPoint);
                typedDimension.setTextPoint(secondPoint);
            }

            if (getDimensionType() == 1) {
                AlignedDimension typedDimension = (AlignedDimension) dimension;

                typedDimension.setFirstExtensionPoint(firstPoint);
                typedDimension.setSecondExtensionPoint(secondPoint);
            }

            if (getDimensionType() == 2) {
                AngularDimension2Line typedDimension = (AngularDimension2Line) dimension;
                typedDimension.setDimLinePoint(thirdPoint);
                typedDimension.setFirstLinePoint(firstPoint);
                typedDimension.setSecondLinePoint(secondPoint);
                typedDimension.setArcPoint(fourthPoint);
            }

            if (getDimensionType() == 3) {
                DiametricDimension typedDimension = (DiametricDimension) dimension;

                typedDimension.setChordPoint(thirdPoint);
            }

            if (getDimensionType() == 4) {
                RadialDimensionEntity typedDimension = (RadialDimensionEntity) dimension;
                typedDimension.setChordPoint(thirdPoint);
            }

            // A three-point angular dimension receives only the data copied by copyFrom; none of
            // the four points is assigned to it.
            if (getDimensionType() == 5) {
            }

            if (getDimensionType() == 6) {
                CadOrdinateDimension typedDimension = (CadOrdinateDimension) dimension;
                // The ordinate dimension's setters store the given references, so firstPoint and
                // secondPoint become shared with the new entity and edits through either object
                // show in both.
                typedDimension.setOriginPoint(firstPoint);
                typedDimension.setLeaderEndPoint(secondPoint);
            }
        }
        return dimension;
    }
}
