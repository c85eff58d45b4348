/*
 * Models a tolerance entity under the AcDbFcf subclass. The constructor binds a dimension style
 * name and a value string as parameters and creates an insertion point and a secondary point.
 * writeData writes all of these together with the inherited position. Every field, including the
 * insertion point, goes through the optional writers.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;

public class ToleranceEntity extends DxfColoredEntity {
    private com.aspose.imaging.internal.records.StringParam dimStyleName;
    private DxfPoint3D secondaryPoint;
    private DxfPoint3D insertionPoint;
    private com.aspose.imaging.internal.records.StringParam value;

    public ToleranceEntity() {
        setObjectType(53);
        // The inherited position is attached to AcDbFcf first and is later written as codes 210,
        // 220 and 230.
        getPosition().attachTo("AcDbFcf", this);
        dimStyleName = (com.aspose.imaging.internal.records.StringParam) ParamFactory.createParamFromVisitor(3, this, "AcDbFcf");
        // The insertion point uses codes 10/20/30 and the secondary point 11/21/31; each is
        // attached to this entity right after it is created.
        insertionPoint = DxfPoint3D.create(10, 20, 30);
        insertionPoint.attachTo("AcDbFcf", this);
        value = (com.aspose.imaging.internal.records.StringParam) ParamFactory.createParamFromVisitor(1, this, "AcDbFcf");
        secondaryPoint = DxfPoint3D.create(11, 21, 31);
        secondaryPoint.attachTo("AcDbFcf", this);
    }

    public final String getDimStyleName() {
        return this.dimStyleName.getValue();
    }

    public final void setDimStyleName(String value) {
        this.dimStyleName.setValue(value);
    }

    public final DxfPoint3D getSecondaryPoint() {
        return this.secondaryPoint;
    }

    /**
     * Replaces the stored point object; writeData reads coordinates from whatever point is stored
     * when it runs, so a null here makes writeData fail.
     */
    public final void setSecondaryPoint(DxfPoint3D value) {
        this.secondaryPoint = value;
    }

    public final DxfPoint3D getInsertionPoint() {
        return this.insertionPoint;
    }

    public final void setInsertionPoint(DxfPoint3D value) {
        this.insertionPoint = value;
    }

    public final String getValue() {
        return this.value.getValue();
    }

    public final void setValue(String value) {
        this.value.setValue(value);
    }

    @Override
    public void writeData(DwgObjectWriter writer, StreamContainer container) {
        // The write order is 3, 10/20/30, 1, 210/220/230, then 11/21/31, which differs from the
        // order in which the constructor creates these values.
        writeUnnamed(writer, container);
        {
            writer.writeSubclassMarker(container, "100", "AcDbFcf");
            {
                writer.writeOptionalString(extensionValues, container, 3, this.getDimStyleName(),
                        "AcDbFcf");
            }
            {
                writer.writeOptionalDouble(extensionValues, container, 10, this.getInsertionPoint().getX(),
                        "AcDbFcf");
                writer.writeOptionalDouble(extensionValues, container, 20, this.getInsertionPoint().getY(),
                        "AcDbFcf");
                writer.writeOptionalDouble(extensionValues, container, 30, this.getInsertionPoint().getZ(),
                        "AcDbFcf");
            }
            {
                writer.writeOptionalString(extensionValues, container, 1, this.getValue(),
                        "AcDbFcf");
            }
            {
                writer.writeOptionalDouble(extensionValues, container, 210, this.getPosition().getX(),
                        "AcDbFcf");
                writer.writeOptionalDouble(extensionValues, container, 220, this.getPosition().getY(),
                        "AcDbFcf");
                writer.writeOptionalDouble(extensionValues, container, 230, this.getPosition().getZ(),
                        "AcDbFcf");
            }
            {
                writer.writeOptionalDouble(extensionValues, container, 11, this.getSecondaryPoint().getX(),
                        "AcDbFcf");
                writer.writeOptionalDouble(extensionValues, container, 21, this.getSecondaryPoint().getY(),
                        "AcDbFcf");
                writer.writeOptionalDouble(extensionValues, container, 31, this.getSecondaryPoint().getZ(),
                        "AcDbFcf");
            }
        }
        // writeAppData with the layer closes the entity after the AcDbFcf section.
        writer.writeAppData(container, this.getLayer());
    }
}
