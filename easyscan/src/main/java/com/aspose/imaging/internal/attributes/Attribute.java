/*
 * Models a block attribute entity as typed group-code parameters and writes it out. The
 * constructor builds each parameter and pairs the points and several parameters with the AcDbText
 * or AcDbAttribute subclass markers. It hands fourteen of them to addEntry, and the getters and
 * setters then read or replace those objects. Several group codes exist twice: once as a final
 * parameter with a default under AcDbText, and once as a replaceable, factory-built parameter
 * under AcDbAttribute. writeData emits both copies in a fixed sequence, and changing the text
 * through setValue can move the end point using font metrics from FontRegistry.
 */
package com.aspose.imaging.internal.attributes;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.common.DxfCodes;
import com.aspose.imaging.internal.drawing.FontStyle2;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;
import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.dxf3.DxfPoint3D;
import com.aspose.imaging.internal.dxf3.MTextEntity;
import com.aspose.imaging.internal.fonts.FontInfo;
import com.aspose.imaging.internal.fonts.FontRegistry;
import com.aspose.imaging.internal.formatting.FormatProvider;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.records.StringParam;

public class Attribute extends AttributeBase {
    private DxfPoint3D alignmentPoint;
    /**
     * Code 70 bit field read by getAttributeFlags and getKind; it is separate from the flags
     * parameter held by AttributeBase, which the inherited getFlags returns.
     */
    private final ShortParam flags;
    private StringParam textValue;
    private final StringParam value;
    private ShortParam fieldLength;
    private DoubleParam rotation;
    private final ShortParam dataVersion;
    private MTextEntity extension;
    private DoubleParam obliqueAngle;
    private final DoubleParam defaultWidthFactor;
    private DoubleParam widthFactorValue;
    private final ShortParam textGeneration;
    private final DoubleParam height;
    private final ShortParam horizontalJustification;
    private final ShortParam verticalJustification;
    private final DoubleParam defaultRotation;
    /**
     * First text point (codes 10/20/30), written as the primary point; adjustEndPoint swaps in a
     * new instance, so a caller holding the old object does not see the move.
     */
    private DxfPoint3D endPoint;
    private final StringParam styleName;
    private StringParam styleRef;
    private final DoubleParam thickness;
    private ShortParam versionTag;
    private DoubleParam obliqueAngleProperty;

    public Attribute() {
        // Type 6 marks this entity; AttributeDefinition sets 5.
        setObjectType(6);
        // The inherited position is paired with AcDbAttribute, and writeData later emits it as
        // 210/220/230.
        getPosition().writeHandles("AcDbAttribute", this);
        thickness = new DoubleParam(39, 1, 0.0);
        endPoint = DxfPoint3D.create(10, 20, 30);
        endPoint.writeHandles("AcDbText", this);
        height = new DoubleParam(40);
        value = new StringParam(1);
        obliqueAngleProperty =
                (DoubleParam) ParamFactory.createParamFromVisitor(51, this, "AcDbText");
        versionTag = (ShortParam) ParamFactory.createParam(280);
        textValue = (StringParam) ParamFactory.createParam(1);
        // Replaces the code-2 name parameter that AttributeBase built under AcDbXrecord, so the
        // tag registered below is this new object.
        setName((StringParam) ParamFactory.createParam(2));
        flags = (ShortParam) ParamFactory.createParam(70);

        // Field length starts at 0 and is written from this parameter as code 73.
        fieldLength = new ShortParam(73, 1, (short) 0);

        defaultRotation = new DoubleParam(50, 1, 0.0);
        // Code 50 exists twice: defaultRotation, defaulting to 0, is registered under AcDbText,
        // while this factory-built copy under AcDbAttribute is written as-is by writeParam.
        rotation = (DoubleParam) ParamFactory.createParamFromVisitor(50, this,
                "AcDbAttribute");

        defaultWidthFactor = new DoubleParam(41, 1, 1.0);
        // Same split for code 41: getWidthFactor reads defaultWidthFactor (built with 1.0), and
        // this parameter is only reachable through getWidthFactorValue and writeParam.
        widthFactorValue = (DoubleParam) ParamFactory.createParamFromVisitor(41, this,
                "AcDbAttribute");
        obliqueAngle = new DoubleParam(51, 1, 0.0);
        styleName = (StringParam) ParamFactory.createParamNamedInt(7, 1, "Standard");
        // Code 7 also exists twice: styleName falls back to "Standard" and drives font lookup,
        // while styleRef is written separately in the AcDbAttribute section.
        styleRef = (StringParam) ParamFactory.createParamFromVisitor(7, this,
                "AcDbAttribute");
        textGeneration = new ShortParam(71, 1, (short) 0);
        horizontalJustification = new ShortParam(72, 1, (short) 0);
        verticalJustification = new ShortParam(74, 1, (short) 0);
        alignmentPoint = DxfPoint3D.create(11, 21, 31);
        alignmentPoint.writeHandles("AcDbText", this);
        // dataVersion (code 280) is built with a value of 1; versionTag, also code 280, is a
        // separate parameter written right after the AcDbAttribute marker.
        dataVersion = (ShortParam) ParamFactory.createParamWithValue(280, 1);
        // The first eight entries use AcDbText and the last six use AcDbAttribute, the same two
        // sections writeData emits in that order.
        addEntry("AcDbText", thickness);
        addEntry("AcDbText", defaultRotation);
        addEntry("AcDbText", height);
        addEntry("AcDbText", value);
        addEntry("AcDbText", defaultWidthFactor);
        addEntry("AcDbText", horizontalJustification);
        addEntry("AcDbText", styleName);
        addEntry("AcDbText", textGeneration);
        // getNameParam returns the parameter installed by setName above, not the one AttributeBase
        // created.
        addEntry("AcDbAttribute", getNameParam());
        addEntry("AcDbAttribute", flags);
        addEntry("AcDbAttribute", fieldLength);
        addEntry("AcDbAttribute", obliqueAngle);
        addEntry("AcDbAttribute", verticalJustification);
        addEntry("AcDbAttribute", dataVersion);
    }

    public final DoubleParam getObliqueAngleProperty() {
        return obliqueAngleProperty;
    }

    public final void setObliqueAngleProperty(DoubleParam value) {
        obliqueAngleProperty = value;
    }

    @Override
    public short getKind() {
        // Only bit 0 of the flags counts: flags 5 gives 5 & 1 = 1, so 1 is returned; flags 4 gives
        // 0. Whatever the base class stores for the kind is ignored here.
        if ((getAttributeFlags() & 1) > 0) {
            return 1;
        }
        return 0;
    }

    @Override
    public void setKind(short value) {
        super.setKind(value);
    }

    public final ShortParam getFieldLength() {
        return fieldLength;
    }

    public final void setFieldLength(ShortParam value) {
        fieldLength = value;
    }

    public final short getDataVersion() {
        return dataVersion.getValue();
    }

    public final void setDataVersion(short value) {
        dataVersion.setValue(value);
    }

    public final DxfPoint3D getAlignmentPoint() {
        return alignmentPoint;
    }

    public final void setAlignmentPoint(DxfPoint3D value) {
        alignmentPoint = value;
    }

    public final StringParam getTextValue() {
        return textValue;
    }

    public final void setTextValue(StringParam value) {
        textValue = value;
    }

    public final short getAttributeFlags() {
        return flags.getValue();
    }

    public final void setFlags(short value) {
        flags.setValue(value);
    }

    public final String getStyleName() {
        // When the parameter reports it is unset, "Standard" is returned; both adjustEndPoint and
        // writeData go through this fallback.
        if (styleName.isSet()) {
            return styleName.getValue();
        }
        return "Standard";
    }

    public final void setStyleName(String value) {
        styleName.setValue(value);
    }

    public final StringParam getStyleRef() {
        return styleRef;
    }

    public final void setStyleRef(StringParam value) {
        styleRef = value;
    }

    public final DoubleParam getRotation() {
        return rotation;
    }

    public final void setRotation(DoubleParam value) {
        rotation = value;
    }

    public final double getDefaultRotation() {
        // An unset rotation reads as 0.0 rather than whatever the parameter holds.
        if (defaultRotation.isSet()) {
            return defaultRotation.getValue();
        }
        return 0.0;
    }

    public final void setDefaultRotation(double value) {
        defaultRotation.setValue(value);
    }

    public final String getValue() {
        return value.getValue();
    }

    public final void setValue(String value) {
        // The old text must still be stored while adjustEndPoint measures it, so the point moves
        // before the new value is assigned; on the first assignment nothing is set yet and the
        // point stays.
        if (this.value.isSet()) {
            adjustEndPoint(value);
        }
        this.value.setValue(value);
    }

    // Moves the end point along the line from the alignment point by the ratio of the new text width to the old one.
    private void adjustEndPoint(String value) {
        // Justification 0 leaves the end point untouched, whatever the text width.
        if (getHorizontalJustification() == 0) {
            return;
        }

        // Both widths are measured with the font found for the current style name, at the
        // attribute's height.
        FontInfo styleInfo = FontRegistry.getInstance().getFont(getStyleName(), 0, null);
        FontStyle2 fontStyle = new FontStyle2((float) getHeight(), 0, styleInfo);

        float baseWidth = fontStyle.measureText(getValue());
        // An old text that measures zero width would make the ratio a division by zero, so the
        // point is left as is.
        if (baseWidth == 0) {
            return;
        }
        // Example: alignment (0,0,0), end (10,0,0), old width 40, new width 60 gives ratio 1.5 and
        // a new end (15,0,0); a ratio below 1 pulls the point toward the alignment point.
        float newWidthFactor = fontStyle.measureText(value) / baseWidth;
        double newX =
                alignmentPoint.getX() + newWidthFactor * (endPoint.getX() - alignmentPoint.getX());
        double newY =
                alignmentPoint.getY() + newWidthFactor * (endPoint.getY() - alignmentPoint.getY());
        double newZ =
                alignmentPoint.getZ() + newWidthFactor * (endPoint.getZ() - alignmentPoint.getZ());
        // A new point object replaces the field instead of mutating the old one.
        this.endPoint = new DxfPoint3D(newX, newY , newZ);
    }

    public final MTextEntity getExtension() {
        return extension;
    }

    public final void setExtension(MTextEntity value) {
        extension = value;
    }

    public final double getHeight() {
        return height.getValue();
    }

    public final void setHeight(double value) {
        height.setValue(value);
    }

    public final DxfPoint3D getEndPoint() {
        return endPoint;
    }

    public final void setEndPoint(DxfPoint3D value) {
        endPoint = value;
    }

    public final double getThickness() {
        return thickness.getValue();
    }

    public final void setThickness(double value) {
        thickness.setValue(value);
    }

    public final DoubleParam getObliqueAngle() {
        return obliqueAngle;
    }

    public final void setObliqueAngle(DoubleParam value) {
        obliqueAngle = value;
    }

    public final double getWidthFactor() {
        // Reads the code-41 parameter built with 1.0, not widthFactorValue.
        return defaultWidthFactor.getValue();
    }

    public final void setWidthFactor(double value) {
        defaultWidthFactor.setValue(value);
    }

    public final DoubleParam getWidthFactorValue() {
        return widthFactorValue;
    }

    public final void setWidthFactorValue(DoubleParam value) {
        widthFactorValue = value;
    }

    public final short getTextGeneration() {
        return textGeneration.getValue();
    }

    public final void setTextGeneration(short value) {
        textGeneration.setValue(value);
    }

    public final short getHorizontalJustification() {
        return horizontalJustification.getValue();
    }

    public final void setHorizontalJustification(short value) {
        horizontalJustification.setValue(value);
    }

    public final short getVerticalJustification() {
        return verticalJustification.getValue();
    }

    public final void setVerticalJustification(short value) {
        verticalJustification.setValue(value);
    }

    public final ShortParam getVersionTag() {
        return versionTag;
    }

    public final void setVersionTag(ShortParam value) {
        versionTag = value;
    }

    @Override
    public void acceptReader(ObjectVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public void writeData(DwgObjectWriter writer, StreamContainer stream) {
        // Common entity data goes first, then code 100 with AcDbText opens the text section.
        this.writeUnnamed(writer, stream);
        writer.writeString(stream, "100", "AcDbText");
        // Optional writes take extensionValues and the subclass name; each coordinate is written
        // on its own, the end point as 10/20/30 and the alignment point as 11/21/31.
        writer.writeOptionalDouble(this.extensionValues, stream, 39, this.getThickness(), "AcDbText");
        writer.writeOptionalDouble(this.extensionValues, stream, 10, this.endPoint.getX(), "AcDbText");
        writer.writeOptionalDouble(this.extensionValues, stream, 20, this.endPoint.getY(), "AcDbText");
        writer.writeOptionalDouble(this.extensionValues, stream, 30, this.endPoint.getZ(), "AcDbText");
        writer.writeOptionalDouble(this.extensionValues, stream, 40, this.getHeight(), "AcDbText");
        writer.writeOptionalString(this.extensionValues, stream, 1, this.getValue(), "AcDbText");
        writer.writeOptionalDouble(this.extensionValues, stream, 50, this.getDefaultRotation(), "AcDbText");
        writer.writeOptionalDouble(this.extensionValues, stream, 41, this.getWidthFactor(), "AcDbText");
        // The factory-built code-51 parameter is written here through writeParam, while the
        // obliqueAngle default (also 51) comes later in the AcDbAttribute section.
        writer.writeParam(stream, this.obliqueAngleProperty);
        writer.writeOptionalString(this.extensionValues, stream, 7, this.getStyleName(), "AcDbText");
        writer.writeOptionalShort(this.extensionValues, stream, 71, this.getTextGeneration(), "AcDbText");
        writer.writeOptionalShort(this.extensionValues, stream, 72, this.getHorizontalJustification(), "AcDbText");
        writer.writeOptionalDouble(this.extensionValues, stream, 11, this.alignmentPoint.getX(), "AcDbText");
        writer.writeOptionalDouble(this.extensionValues, stream, 21, this.alignmentPoint.getY(), "AcDbText");
        writer.writeOptionalDouble(this.extensionValues, stream, 31, this.alignmentPoint.getZ(), "AcDbText");
        writer.writeString(stream, "100", "AcDbAttribute");
        // versionTag (280) follows the marker directly; dataVersion, the other 280, is written
        // near the end.
        writer.writeParam(stream, this.versionTag);
        // The tag (code 2) is always written and comes from the name parameter registered for
        // reading.
        writer.writeString(stream, DxfCodes.format(2, FormatProvider.getDefault()), this.getNameParam().getValue());
        writer.writeOptionalShort(this.extensionValues, stream, 70, this.getAttributeFlags(), "AcDbAttribute");
        // The field length's value object is converted with shortValue before the optional write.
        writer.writeOptionalShort(this.extensionValues, stream, 73, this.fieldLength.getValue().shortValue(), "AcDbAttribute");
        writer.writeParam(stream, this.rotation);
        writer.writeParam(stream, this.widthFactorValue);
        writer.writeOptionalDouble(this.extensionValues, stream, 51, this.obliqueAngle.getValue(), "AcDbAttribute");
        writer.writeParam(stream, this.styleRef);
        writer.writeOptionalShort(this.extensionValues, stream, 74, this.getVerticalJustification(), "AcDbAttribute");
        // The inherited position goes out as codes 210/220/230 inside the AcDbAttribute section.
        writer.writeOptionalDouble(this.extensionValues, stream, 210, this.getPosition().getX(), "AcDbAttribute");
        writer.writeOptionalDouble(this.extensionValues, stream, 220, this.getPosition().getY(), "AcDbAttribute");
        writer.writeOptionalDouble(this.extensionValues, stream, 230, this.getPosition().getZ(), "AcDbAttribute");
        writer.writeOptionalShort(this.extensionValues, stream, 280, this.getDataVersion(), "AcDbAttribute");
        // The MText extension, when present, comes after every attribute code and before the
        // extended data, which always ends the record.
        if (this.extension != null) {
            this.extension.writeData(writer, stream);
        }

        writer.writeExtendedData(stream, this.getExtendedData());
    }
}
