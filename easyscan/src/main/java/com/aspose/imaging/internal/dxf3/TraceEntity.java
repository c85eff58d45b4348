/*
 * Models a trace entity: four corner points and a thickness parameter, all under the AcDbTrace
 * subclass. The constructor stores each point through its setter and then attaches the stored
 * field. writeData emits the corners in order, then thickness, then the inherited position, all
 * through the optional writers.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;

public class TraceEntity extends DxfColoredEntity {
    private DxfPoint3D startPoint;
    private DxfPoint3D fourthPoint;
    private DxfPoint3D secondPoint;
    private com.aspose.imaging.internal.records.DoubleParam thickness;
    private DxfPoint3D thirdPoint;

    public TraceEntity() {
        setObjectType(52);
        getPosition().attachTo("AcDbTrace", this);
        // The setter has to run before attachTo, because attachTo is called on the stored field;
        // with the two lines reversed, the field would still be null.
        this.setStartPoint(DxfPoint3D.create(10, 20, 30));
        startPoint.attachTo("AcDbTrace", this);
        this.setSecondPoint(DxfPoint3D.create(11, 21, 31));
        secondPoint.attachTo("AcDbTrace", this);
        this.setThirdPoint(DxfPoint3D.create(12, 22, 32));
        thirdPoint.attachTo("AcDbTrace", this);
        // Corner codes step by one per point: corner n, from 1 to 4, uses 9+n, 19+n and 29+n, so
        // the fourth point uses 13, 23 and 33.
        this.setFourthPoint(DxfPoint3D.create(13, 23, 33));
        fourthPoint.attachTo("AcDbTrace", this);
        // Thickness is created last, after all four points, under code 39.
        thickness = (com.aspose.imaging.internal.records.DoubleParam) ParamFactory.createParamFromVisitor(39, this, "AcDbTrace");
    }

    public final DxfPoint3D getStartPoint() {
        return this.startPoint;
    }

    /**
     * Stores the reference only; writeData reads coordinates from it, so it must be non-null
     * before writing, and the same holds for the other three point setters.
     */
    public final void setStartPoint(DxfPoint3D value) {
        this.startPoint = value;
    }

    public final DxfPoint3D getFourthPoint() {
        return this.fourthPoint;
    }

    public final void setFourthPoint(DxfPoint3D value) {
        this.fourthPoint = value;
    }

    public final DxfPoint3D getSecondPoint() {
        return this.secondPoint;
    }

    public final void setSecondPoint(DxfPoint3D value) {
        this.secondPoint = value;
    }

    public final double getThickness() {
        return this.thickness.getValue();
    }

    public final void setThickness(double value) {
        this.thickness.setValue(value);
    }

    public final DxfPoint3D getThirdPoint() {
        return this.thirdPoint;
    }

    public final void setThirdPoint(DxfPoint3D value) {
        this.thirdPoint = value;
    }

    @Override
    public void writeData(DwgObjectWriter writer, StreamContainer container) {
        // Output runs as follows: writeUnnamed first, the AcDbTrace marker, the corners (start,
        // second, third, fourth), thickness 39, the 210/220/230 position, and finally the layer
        // app data.
        writeUnnamed(writer, container);
        {
            writer.writeSubclassMarker(container, "100", "AcDbTrace");
            {
                writer.writeOptionalDouble(extensionValues, container, 10, this.getStartPoint().getX(),
                        "AcDbTrace");
                writer.writeOptionalDouble(extensionValues, container, 20, this.getStartPoint().getY(),
                        "AcDbTrace");
                writer.writeOptionalDouble(extensionValues, container, 30, this.getStartPoint().getZ(),
                        "AcDbTrace");
            }
            {
                writer.writeOptionalDouble(extensionValues, container, 11, this.getSecondPoint().getX(),
                        "AcDbTrace");
                writer.writeOptionalDouble(extensionValues, container, 21, this.getSecondPoint().getY(),
                        "AcDbTrace");
                writer.writeOptionalDouble(extensionValues, container, 31, this.getSecondPoint().getZ(),
                        "AcDbTrace");
            }
            {
                writer.writeOptionalDouble(extensionValues, container, 12, this.getThirdPoint().getX(),
                        "AcDbTrace");
                writer.writeOptionalDouble(extensionValues, container, 22, this.getThirdPoint().getY(),
                        "AcDbTrace");
                writer.writeOptionalDouble(extensionValues, container, 32, this.getThirdPoint().getZ(),
                        "AcDbTrace");
            }
            {
                writer.writeOptionalDouble(extensionValues, container, 13, this.getFourthPoint().getX(),
                        "AcDbTrace");
                writer.writeOptionalDouble(extensionValues, container, 23, this.getFourthPoint().getY(),
                        "AcDbTrace");
                writer.writeOptionalDouble(extensionValues, container, 33, this.getFourthPoint().getZ(),
                        "AcDbTrace");
            }
            {
                writer.writeOptionalDouble(extensionValues, container, 39, this.getThickness(),
                        "AcDbTrace");
            }
            {
                writer.writeOptionalDouble(extensionValues, container, 210, this.getPosition().getX(),
                        "AcDbTrace");
                writer.writeOptionalDouble(extensionValues, container, 220, this.getPosition().getY(),
                        "AcDbTrace");
                writer.writeOptionalDouble(extensionValues, container, 230, this.getPosition().getZ(),
                        "AcDbTrace");
            }
        }
        writer.writeAppData(container, this.getLayer());
    }
}
