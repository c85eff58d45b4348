/*
 * Models an attribute definition entity, holding its text, prompt, tag and flags as group-code
 * parameters, and writes it out. The constructor builds most parameters through the visitor
 * factory under AcDbText. It passes text, style, prompt, tag, flags, field length and vertical
 * justification to addEntry, and the value setters update those parameters in place. writeData
 * emits an AcDbText section followed by an AcDbAttributeDefinition section, and deepClone returns
 * the result of clone.
 */
package com.aspose.imaging.internal.attributes;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.common.DeepCloneable;
import com.aspose.imaging.internal.common.DxfCodes;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;
import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.dxf3.DxfPoint3D;
import com.aspose.imaging.internal.dxf3.MTextEntity;
import com.aspose.imaging.internal.formatting.FormatProvider;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.records.StringParam;

public class AttributeDefinition extends AttributeBase implements DeepCloneable, Cloneable {
    private final StringParam text;
    private final ShortParam fieldLength;
    /**
     * Written as codes 10/20/30 on every call to writeData, not through the optional path.
     */
    private DxfPoint3D insertionPoint;
    /**
     * Code 70 flags read by getDefinitionFlags; separate from the base class flags that getFlags
     * returns.
     */
    private final ShortParam flags3;
    private final ShortParam textGeneration;
    private final ShortParam horizontalJustification;
    private final StringParam tag;
    private final DoubleParam obliqueAngle;
    private StringParam prompt;
    private final DoubleParam rotation;
    private final DoubleParam widthFactor;
    private DxfPoint3D alignmentPoint;
    private final StringParam styleName;
    private final DoubleParam height;
    private final DoubleParam thickness;
    private final ShortParam verticalJustification;
    /**
     * Not created in the constructor, so it stays null until setExtraPoint; writeData does not
     * emit it.
     */
    private DxfPoint3D extraPoint;
    private final ShortParam dataVersion;
    private ShortParam versionTag;
    private MTextEntity extension;

    public AttributeDefinition() {
        // Type 5 marks a definition; Attribute sets 6.
        this.setObjectType(5);
        thickness = (DoubleParam) ParamFactory.createParamFromVisitor(39, this, "AcDbText");
        insertionPoint = DxfPoint3D.create(10, 20, 30);
        insertionPoint.writeHandles("AcDbText", this);
        height = (DoubleParam) ParamFactory.createParamFromVisitor(40, this, "AcDbText");
        text = new StringParam(1);
        this.addEntry("AcDbText", text);
        rotation = (DoubleParam) ParamFactory.createParamFromVisitor(50, this, "AcDbText");
        widthFactor = (DoubleParam) ParamFactory.createParamFromVisitor(41, this, "AcDbText");
        obliqueAngle = (DoubleParam) ParamFactory.createParamFromVisitor(51, this, "AcDbText");
        styleName = (StringParam) ParamFactory.createParamFromVisitor(7, this, "AcDbText");
        // The style parameter is built by the factory under AcDbText and also passed to addEntry
        // under AcDbAttribute.
        this.addEntry("AcDbAttribute", styleName);
        textGeneration = (ShortParam) ParamFactory.createParamFromVisitor(71, this, "AcDbText");
        horizontalJustification = (ShortParam) ParamFactory.createParamFromVisitor(72, this, "AcDbText");
        alignmentPoint = DxfPoint3D.create(11, 21, 31);
        alignmentPoint.writeHandles("AcDbText", this);
        // Here the inherited position is paired with AcDbText, and writeData emits it as
        // 210/220/230 before the AcDbAttributeDefinition marker.
        this.getPosition().writeHandles("AcDbText", this);
        // Plain code-280 parameter written with writeParam at the start of the
        // AcDbAttributeDefinition section; dataVersion is a separate 280 parameter.
        versionTag = new ShortParam(280);
        prompt = new StringParam(3);
        this.addEntry("AcDbAttributeDefinition", prompt);
        tag = new StringParam(2);
        this.addEntry("AcDbAttributeDefinition", tag);
        flags3 = new ShortParam(70);
        this.addEntry("AcDbAttributeDefinition", flags3);
        fieldLength = new ShortParam(73);
        this.addEntry("AcDbAttributeDefinition", fieldLength);
        verticalJustification = new ShortParam(74);
        this.addEntry("AcDbAttributeDefinition", verticalJustification);
        dataVersion = (ShortParam) ParamFactory.createParamFromVisitor(280, this, "AcDbAttributeDefinition");
    }

    public final MTextEntity getExtension() {
        return extension;
    }

    public final void setExtension(MTextEntity value) {
        extension = value;
    }

    public final ShortParam getVersionTag() {
        return versionTag;
    }

    public final void setVersionTag(ShortParam value) {
        versionTag = value;
    }

    public final short getDataVersion() {
        return dataVersion.getValue();
    }

    public final void setDataVersion(short value) {
        dataVersion.setValue(value);
    }

    public final String getText() {
        return text.getValue();
    }

    public final void setText(String value) {
        text.setValue(value);
    }

    public final short getFieldLength() {
        return fieldLength.getValue();
    }

    public final void setFieldLength(short value) {
        fieldLength.setValue(value);
    }

    public final DxfPoint3D getInsertionPoint() {
        return insertionPoint;
    }

    public final void setInsertionPoint(DxfPoint3D value) {
        insertionPoint = value;
    }

    public final short getDefinitionFlags() {
        return flags3.getValue();
    }

    /**
     * Sets flags3; this overload takes a short, while the inherited setFlags(ShortParam) replaces
     * the base class parameter instead.
     */
    public final void setFlags(short value) {
        flags3.setValue(value);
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

    public final String getTagValue() {
        return tag.getValue();
    }

    public final void setTag(String value) {
        tag.setValue(value);
    }

    public final double getObliqueAngle() {
        return obliqueAngle.getValue();
    }

    public final void setObliqueAngle(double value) {
        // The double is boxed to Double for the parameter's setter; rotation, width factor, height
        // and thickness do the same.
        obliqueAngle.setValue((Double) value);
    }

    public final StringParam getPromptParam() {
        return prompt;
    }

    public final void setPrompt(StringParam value) {
        prompt = value;
    }

    public final double getRotation() {
        return rotation.getValue();
    }

    public final void setRotation(double value) {
        rotation.setValue((Double) value);
    }

    public final double getWidthFactor() {
        return widthFactor.getValue();
    }

    public final void setWidthFactor(double value) {
        widthFactor.setValue((Double) value);
    }

    public final DxfPoint3D getAlignmentPoint() {
        return alignmentPoint;
    }

    public final void setAlignmentPoint(DxfPoint3D value) {
        alignmentPoint = value;
    }

    public final String getStyleName() {
        // An unset style reads as "Standard", and that fallback is what writeData emits for code
        // 7.
        if (styleName.isSet()) {
            return styleName.getValue();
        }
        return "Standard";
    }

    public final void setStyleName(String value) {
        styleName.setValue(value);
    }

    public final double getHeight() {
        return height.getValue();
    }

    public final void setHeight(double value) {
        height.setValue((Double) value);
    }

    public final double getThickness() {
        return thickness.getValue();
    }

    public final void setThickness(double value) {
        thickness.setValue((Double) value);
    }

    public final short getVerticalJustification() {
        return verticalJustification.getValue();
    }

    public final void setVerticalJustification(short value) {
        verticalJustification.setValue(value);
    }

    public final DxfPoint3D getExtraPoint() {
        return extraPoint;
    }

    public final void setExtraPoint(DxfPoint3D value) {
        extraPoint = value;
    }

    @Override
    public final Object deepClone() {
        // Delegates to copyObject, so the copy is exactly what clone produces.
        return copyObject();
    }

    @Override
    public void acceptReader(ObjectVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public void writeData(DwgObjectWriter writer, StreamContainer stream) {
        // Common entity data is written before the AcDbText marker.
        this.writeUnnamed(writer, stream);
        FormatProvider formatter = FormatProvider.getDefault();
        writer.writeString(stream, "100", "AcDbText");
        writer.writeOptionalDouble(this.extensionValues, stream, 39, this.getThickness(), "AcDbText");
        // Insertion point, height (40) and text (1) use plain writeDouble and writeString, so they
        // are emitted even when unset, unlike the optional codes around them.
        writer.writeDouble(stream, DxfCodes.format(10, formatter),
                this.insertionPoint.getX());
        writer.writeDouble(stream, DxfCodes.format(20, formatter), this.insertionPoint.getY());
        writer.writeDouble(stream, DxfCodes.format(30, formatter), this.insertionPoint.getZ());
        writer.writeDouble(stream, DxfCodes.format(40, formatter), this.getHeight());
        writer.writeString(stream, DxfCodes.format(1, formatter), this.getText());
        writer.writeOptionalDouble(this.extensionValues, stream, 50, this.getRotation(), "AcDbText");
        writer.writeOptionalDouble(this.extensionValues, stream, 41, this.getWidthFactor(), "AcDbText");
        writer.writeOptionalDouble(this.extensionValues, stream, 51, this.getObliqueAngle(), "AcDbText");
        writer.writeOptionalString(this.extensionValues, stream, 7, this.getStyleName(), "AcDbText");
        writer.writeOptionalShort(this.extensionValues, stream, 71, this.getTextGeneration(), "AcDbText");
        writer.writeOptionalShort(this.extensionValues, stream, 72, this.getHorizontalJustification(), "AcDbText");
        writer.writeOptionalDouble(this.extensionValues, stream, 11, this.alignmentPoint.getX(), "AcDbText");
        writer.writeOptionalDouble(this.extensionValues, stream, 21, this.alignmentPoint.getY(), "AcDbText");
        writer.writeOptionalDouble(this.extensionValues, stream, 31, this.alignmentPoint.getZ(), "AcDbText");
        // Codes 210/220/230 fall in the AcDbText section here, whereas Attribute writes them in
        // its AcDbAttribute section.
        writer.writeOptionalDouble(this.extensionValues, stream, 210, this.getPosition().getX(), "AcDbText");
        writer.writeOptionalDouble(this.extensionValues, stream, 220, this.getPosition().getY(), "AcDbText");
        writer.writeOptionalDouble(this.extensionValues, stream, 230, this.getPosition().getZ(), "AcDbText");
        writer.writeString(stream, "100", "AcDbAttributeDefinition");
        writer.writeParam(stream, this.versionTag);
        // Prompt (3), tag (2) and flags (70) are always written, in that order; the later codes
        // are optional.
        writer.writeString(stream, DxfCodes.format(3, formatter), this.prompt.getValue());
        writer.writeString(stream, DxfCodes.format(2, formatter), this.getTagValue());
        writer.writeShort(stream, DxfCodes.format(70, formatter), this.getDefinitionFlags());
        writer.writeOptionalShort(this.extensionValues, stream, 73, this.getFieldLength(), "AcDbAttributeDefinition");
        writer.writeOptionalShort(this.extensionValues, stream, 74, this.getVerticalJustification(), "AcDbAttributeDefinition");
        writer.writeOptionalShort(this.extensionValues, stream, 280, this.getDataVersion(), "AcDbAttributeDefinition");
        // The MText extension, if any, comes after the definition codes, and extended data always
        // closes the record.
        if (this.extension != null) {
            this.extension.writeData(writer, stream);
        }

        writer.writeExtendedData(stream, this.getExtendedData());
    }

    protected Object copyObject() {
        // A CloneNotSupportedException is rethrown wrapped in IllegalStateException, so callers of
        // deepClone handle no checked exception.
        try {
            return this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
