/*
 * Models a single-line text entity for DXF output under the AcDbText subclass. The constructor
 * creates one parameter per group code, the getters and setters read and change those parameters,
 * and writeData emits them in a fixed code order. Two getters fall back to defaults when their
 * parameter was never set: style name falls back to Standard and rotation to 0. Because writeData
 * reads through those getters, the defaults reach the writer. The insertion and alignment points
 * are point objects rather than parameters, and their coordinates are read one by one at write
 * time.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.format.FormatProvider;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.runtime.DxfCodes;
import com.aspose.imaging.internal.runtime.MathUtils;
import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;

public class TextEntity extends DxfColoredEntity {
    private final com.aspose.imaging.internal.records.StringParam text;
    /**
     * Not final, unlike the parameter fields, because setInsertionPoint swaps the whole point;
     * writeData reads whatever point is stored here when it runs, so it must be non-null by then.
     */
    private DxfPoint3D insertionPoint;
    private final com.aspose.imaging.internal.records.ShortParam generationFlags;
    private final com.aspose.imaging.internal.records.ShortParam horizontalJustification;
    private final com.aspose.imaging.internal.records.DoubleParam obliqueAngle;
    private final com.aspose.imaging.internal.records.DoubleParam relativeXScale;
    private DxfPoint3D alignmentPoint;
    private final com.aspose.imaging.internal.records.StringParam textStyleName;
    private final com.aspose.imaging.internal.records.DoubleParam height;
    private final com.aspose.imaging.internal.records.DoubleParam rotation;
    private final com.aspose.imaging.internal.records.DoubleParam thickness;
    private final com.aspose.imaging.internal.records.ShortParam verticalAlignment;

    public TextEntity() {
        setObjectType(41);

        // The inherited position point is tied to the AcDbText subclass as well; writeData later
        // emits it under codes 210, 220 and 230.
        getPosition().attachTo("AcDbText", this);

        // Each factory call creates the parameter for the given group code, passing this entity
        // and the subclass name; the cast assumes the factory returns the matching parameter type
        // for that code, and a mismatch fails here with ClassCastException.
        thickness = (com.aspose.imaging.internal.records.DoubleParam) ParamFactory.createParamFromVisitor(39, this, "AcDbText");
        // Points are built from their three group codes for X, Y and Z, then attached to this
        // entity under the same subclass as the scalar parameters.
        insertionPoint = DxfPoint3D.create(10, 20, 30);
        insertionPoint.attachTo("AcDbText", this);
        height = (com.aspose.imaging.internal.records.DoubleParam) ParamFactory.createParamFromVisitor(40, this, "AcDbText");
        text = (com.aspose.imaging.internal.records.StringParam) ParamFactory.createParamFromVisitor(1, this, "AcDbText");
        rotation = (com.aspose.imaging.internal.records.DoubleParam) ParamFactory.createParamFromVisitor(50, this, "AcDbText");
        relativeXScale = (com.aspose.imaging.internal.records.DoubleParam) ParamFactory.createParamFromVisitor(41, this, "AcDbText");
        obliqueAngle = (com.aspose.imaging.internal.records.DoubleParam) ParamFactory.createParamFromVisitor(51, this, "AcDbText");
        textStyleName = (com.aspose.imaging.internal.records.StringParam) ParamFactory.createParamFromVisitor(7, this, "AcDbText");
        generationFlags = (com.aspose.imaging.internal.records.ShortParam) ParamFactory.createParamFromVisitor(71, this, "AcDbText");
        horizontalJustification = (com.aspose.imaging.internal.records.ShortParam) ParamFactory.createParamFromVisitor(72, this, "AcDbText");
        // The alignment point uses codes 11, 21 and 31, each one above the insertion point's 10,
        // 20 and 30.
        alignmentPoint = DxfPoint3D.create(11, 21, 31);
        alignmentPoint.attachTo("AcDbText", this);
        verticalAlignment = (com.aspose.imaging.internal.records.ShortParam) ParamFactory.createParamFromVisitor(73, this, "AcDbText");
    }

    public final String getText() {
        return this.text.getValue();
    }

    public final void setText(String value) {
        this.text.setValue(value);
    }

    public final DxfPoint3D getInsertionPoint() {
        return this.insertionPoint;
    }

    public final void setInsertionPoint(DxfPoint3D value) {
        this.insertionPoint = value;
    }

    public final short getGenerationFlags() {
        return this.generationFlags.getValue();
    }

    public final void setGenerationFlags(short value) {
        this.generationFlags.setValue(value);
    }

    public final short getHorizontalJustification() {
        return this.horizontalJustification.getValue();
    }

    public final void setHorizontalJustification(short value) {
        this.horizontalJustification.setValue(value);
    }

    public final double getObliqueAngle() {
        return this.obliqueAngle.getValue();
    }

    public final void setObliqueAngle(double value) {
        this.obliqueAngle.setValue(value);
    }

    public final double getRelativeXScale() {
        return this.relativeXScale.getValue();
    }

    public final void setRelativeXScale(double value) {
        this.relativeXScale.setValue(value);
    }

    public final DxfPoint3D getAlignmentPoint() {
        return this.alignmentPoint;
    }

    /**
     * Stores the reference only; writeData and getHorizontalSpan read coordinates from it, so it
     * must be non-null before either runs.
     */
    public final void setAlignmentPoint(DxfPoint3D value) {
        this.alignmentPoint = value;
    }

    /**
     * Returns Standard when no style was ever set, so a freshly built entity still hands the
     * writer a style name.
     */
    public final String getTextStyleName() {
        if (this.textStyleName.isSet()) {
            return this.textStyleName.getValue();
        }
        return "Standard";
    }

    public final void setTextStyleName(String value) {
        this.textStyleName.setValue(value);
    }

    public final double getHeight() {
        return this.height.getValue();
    }

    public final void setHeight(double value) {
        this.height.setValue(value);
    }

    /**
     * Returns 0 for an unset rotation, the same fallback pattern as getTextStyleName; getHeight
     * and the other plain getters return the parameter value with no such check.
     */
    public final double getRotation() {
        if (this.rotation.isSet()) {
            return this.rotation.getValue();
        }
        return 0;
    }

    public final void setRotation(double value) {
        this.rotation.setValue(value);
    }

    /**
     * Gives the X distance between the insertion and alignment points, whichever lies further
     * left. For insertion X 2 and alignment X 7, the swap yields 7 and 2, and the result is 5.
     */
    public final double getHorizontalSpan() {
        double ip1x = this.insertionPoint.getX();
        double ip2x = this.alignmentPoint.getX();
        // put the larger x coordinate first
        if (ip1x < ip2x) {
            double tmp = ip1x;
            ip1x = ip2x;
            ip2x = tmp;
        }
        return MathUtils.abs(ip1x - ip2x);
    }

    public final double getThickness() {
        return this.thickness.getValue();
    }

    public final void setThickness(double value) {
        this.thickness.setValue(value);
    }

    public final short getVerticalAlignment() {
        return this.verticalAlignment.getValue();
    }

    public final void setVerticalAlignment(short value) {
        this.verticalAlignment.setValue(value);
    }

    /**
     * Double dispatch: passes this object to the visitor, so the compiler picks the visit overload
     * for TextEntity.
     */
    @Override
    public void acceptReader(ObjectVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public void writeData(DwgObjectWriter writer, StreamContainer container) {
        // writeUnnamed runs first, so everything it writes comes before the AcDbText marker and
        // its codes.
        writeUnnamed(writer, container);
        {
            writer.writeSubclassMarker(container, "100", "AcDbText");
            {
                // The order is fixed: 1, then 10/20/30, 39, 40, 50, 41, 51, 7, 71, 72, 11/21/31
                // and 210/220/230. Each optional writer receives extensionValues and the subclass
                // name along with the value.
                writer.writeOptionalString(extensionValues, container, 1, this.getText(),
                        "AcDbText");
            }
            {
                // The insertion point skips the optional writers, so its three coordinates go
                // through writeDoubleValue on every call. Each code is converted by DxfCodes using
                // the default format provider.
                writer.writeDoubleValue(container, DxfCodes.getCode(10, FormatProvider.getDefault()),
                        this.insertionPoint.getX());
                writer.writeDoubleValue(container, DxfCodes.getCode(20, FormatProvider.getDefault()),
                        this.insertionPoint.getY());
                writer.writeDoubleValue(container, DxfCodes.getCode(30, FormatProvider.getDefault()),
                        this.insertionPoint.getZ());
            }
            {
                writer.writeOptionalDouble(extensionValues, container, 39, this.getThickness(),
                        "AcDbText");
            }
            {
                writer.writeOptionalDouble(extensionValues, container, 40, this.getHeight(),
                        "AcDbText");
            }
            {
                // getRotation supplies 0 here when the rotation was never set.
                writer.writeOptionalDouble(extensionValues, container, 50, this.getRotation(),
                        "AcDbText");
            }
            {
                writer.writeOptionalDouble(extensionValues, container, 41, this.getRelativeXScale(),
                        "AcDbText");
            }
            {
                writer.writeOptionalDouble(extensionValues, container, 51, this.getObliqueAngle(),
                        "AcDbText");
            }
            {
                // Goes through getTextStyleName, so an unset style is passed as Standard.
                writer.writeOptionalString(extensionValues, container, 7, this.getTextStyleName(),
                        "AcDbText");
            }
            {
                writer.writeOptionalShort(extensionValues, container, 71,
                        this.getGenerationFlags(), "AcDbText");
            }
            {
                writer.writeOptionalShort(extensionValues, container, 72,
                        this.getHorizontalJustification(), "AcDbText");
            }
            {
                writer.writeOptionalDouble(extensionValues, container, 11, this.alignmentPoint.getX(),
                        "AcDbText");
                writer.writeOptionalDouble(extensionValues, container, 21, this.alignmentPoint.getY(),
                        "AcDbText");
                writer.writeOptionalDouble(extensionValues, container, 31, this.alignmentPoint.getZ(),
                        "AcDbText");
            }
            {
                // The inherited position is written under codes 210, 220 and 230, which DXF uses
                // for the extrusion direction.
                writer.writeOptionalDouble(extensionValues, container, 210, this.getPosition().getX(),
                        "AcDbText");
                writer.writeOptionalDouble(extensionValues, container, 220, this.getPosition().getY(),
                        "AcDbText");
                writer.writeOptionalDouble(extensionValues, container, 230, this.getPosition().getZ(),
                        "AcDbText");
            }
        }
        {
            // A second AcDbText marker precedes code 73; DXF TEXT entities carry the vertical
            // alignment in this second AcDbText section.
            writer.writeSubclassMarker(container, "100", "AcDbText");
            {
                writer.writeOptionalShort(extensionValues, container, 73,
                        this.getVerticalAlignment(), "AcDbText");
            }
        }
        // writeAppData receives the layer and runs last, after both AcDbText sections.
        writer.writeAppData(container, this.getLayer());
    }
}
