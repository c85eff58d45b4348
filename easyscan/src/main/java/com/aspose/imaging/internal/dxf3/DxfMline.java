/*
 * Models a multiline entity whose scalar properties are params created in the constructor under
 * the AcDbMline subclass, each with its group code: 2 style name, 340 style handle, 40 scale, 70
 * flags, 71 justification, 72 open flag and 73 line count. The origin and the inherited position
 * are tagged with the same subclass. The getters and setters read and write those param values.
 * writeData emits the shared unnamed part, the subclass marker, the scalars, the origin and the
 * position, then for each vertex its geometry followed by per-element counts and the flat value
 * lists they index into, and finally the extension data.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;
import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.util.DxfCodes;

/**
 * The MLINE entity represents a multiline.
 */
public class DxfMline extends DxfColoredEntity {
    private final com.aspose.imaging.internal.records.ShortParam lineCount;
    /**
     * Not final: setVertices can swap the list, and writeData iterates whichever list is current.
     */
    private com.aspose.imaging.system.collections.Generic.List<DxfMlineVertex> vertices;
    /**
     * Created for codes 10, 20 and 30, which writeData also uses for its coordinates.
     */
    private final DxfPoint3D origin;
    private final com.aspose.imaging.internal.records.StringParam styleName;
    private final com.aspose.imaging.internal.records.ShortParam justification;
    private final com.aspose.imaging.internal.records.DoubleParam scale;
    private final com.aspose.imaging.internal.records.StringParam styleHandle;
    private final com.aspose.imaging.internal.records.ShortParam openFlag;
    private final com.aspose.imaging.internal.records.ShortParam flags;

    /**
     * Object type 22 is set first; each param is then created with its group code, this entity and
     * the AcDbMline subclass name.
     */
    public DxfMline() {
        setObjectType(22);
        this.styleName = (com.aspose.imaging.internal.records.StringParam) com.aspose.imaging.internal.records.ParamFactory.createParamFromVisitor(2, this, "AcDbMline");
        this.styleHandle = (com.aspose.imaging.internal.records.StringParam) com.aspose.imaging.internal.records.ParamFactory.createParamFromVisitor(340, this, "AcDbMline");
        this.scale = (com.aspose.imaging.internal.records.DoubleParam) com.aspose.imaging.internal.records.ParamFactory.createParamFromVisitor(40, this, "AcDbMline");
        this.flags = (com.aspose.imaging.internal.records.ShortParam) com.aspose.imaging.internal.records.ParamFactory.createParamFromVisitor(70, this, "AcDbMline");
        this.justification = (com.aspose.imaging.internal.records.ShortParam) com.aspose.imaging.internal.records.ParamFactory.createParamFromVisitor(71, this, "AcDbMline");
        this.openFlag = (com.aspose.imaging.internal.records.ShortParam) com.aspose.imaging.internal.records.ParamFactory.createParamFromVisitor(72, this, "AcDbMline");
        this.lineCount = (com.aspose.imaging.internal.records.ShortParam) com.aspose.imaging.internal.records.ParamFactory.createParamFromVisitor(73, this, "AcDbMline");
        // Both the origin and the inherited position are assigned to the AcDbMline subclass, so
        // they belong to the same subclass as the scalar params.
        this.origin = DxfPoint3D.create(10, 20, 30);
        this.origin.setSubclass("AcDbMline", this);
        this.getPosition().setSubclass("AcDbMline", this);
        // Starts empty, so writeData writes no per-vertex groups until vertices are added.
        this.vertices = new com.aspose.imaging.system.collections.Generic.List<DxfMlineVertex>();
    }

    /**
     * Gets the current number of lines in the multiline.
     */
    public final short getLineCount() {
        return this.lineCount.getValue();
    }

    /**
     * Sets the current number of lines in the multiline.
     */
    public final void setLineCount(short value) {
        this.lineCount.setValue(value);
    }

    /**
     * Gets the vertex entities of the mline.
     */
    public final com.aspose.imaging.system.collections.Generic.List<DxfMlineVertex> getVertices() {
        // Returns the held list itself, so vertices added to it are written by writeData.
        return this.vertices;
    }

    /**
     * Sets the vertex entities of the mline.
     */
    public final void setVertices(com.aspose.imaging.system.collections.Generic.List<DxfMlineVertex> value) {
        this.vertices = value;
    }

    /**
     * Gets the WCS point of origin.
     */
    public final DxfPoint3D getOrigin() {
        // Returns the same final instance every time, since there is no setter for the origin.
        return this.origin;
    }

    /**
     * Gets the mline style name.
     */
    public final String getStyleName() {
        return this.styleName.getValue();
    }

    /**
     * Sets the mline style name.
     */
    public final void setStyleName(String value) {
        this.styleName.setValue(value);
    }

    /**
     * Gets the justification value.
     */
    public final short getJustification() {
        return this.justification.getValue();
    }

    /**
     * Sets the justification value.
     */
    public final void setJustification(short value) {
        this.justification.setValue(value);
    }

    /**
     * Gets the scale value.
     */
    public final double getScale() {
        return this.scale.getValue();
    }

    /**
     * Sets the scale value.
     */
    public final void setScale(double value) {
        this.scale.setValue(value);
    }

    /**
     * Gets the mline style handle.
     */
    public final String getStyleHandle() {
        return this.styleHandle.getValue();
    }

    /**
     * Sets the mline style handle.
     */
    public final void setStyleHandle(String value) {
        this.styleHandle.setValue(value);
    }

    /**
     * Gets the open closed flag.
     */
    public final short getOpenFlag() {
        return this.openFlag.getValue();
    }

    /**
     * Sets the open closed flag.
     */
    public final void setOpenFlag(short value) {
        this.openFlag.setValue(value);
    }

    /**
     * Gets the flags: 1 if Mline has been modified with grips.
     */
    public final short getFlags() {
        return this.flags.getValue();
    }

    /**
     * Sets the flags: 1 if Mline has been modified with grips.
     */
    public final void setFlags(short value) {
        this.flags.setValue(value);
    }

    /**
     * Starts reading the entity.
     */
    @Override
    public void acceptReader(ObjectVisitor visitor) {
        // Passes this entity to the visitor, which handles reading it.
        visitor.visit(this);
    }

    /**
     * Writes data to output stream s.
     * <param name="s" type="DwgObjectWriter">
     * Stream writer
     * </param><param name="container" type="StreamContainer">
     * Output stream container
     * </param>
     */
    @Override
    public void writeData(DwgObjectWriter s, StreamContainer container) {
        // The shared unnamed part goes first, then the subclass marker with code 100, then the
        // scalars in the order 2, 340, 40, 70, 71, 72, 73, the origin as 10/20/30 and the position
        // as 210/220/230; every writeOptional call also receives the extension values and the
        // subclass name.
        writeUnnamed(s, container);
        (s).writeSubclassMarker(container, "100", "AcDbMline");
        (s).writeOptionalString(this.extensionValues, container, 2, this.getStyleName(), "AcDbMline");
        (s).writeOptionalString(this.extensionValues, container, 340, this.getStyleHandle(), "AcDbMline");
        (s).writeOptionalDouble(this.extensionValues, container, 40, this.getScale(), "AcDbMline");
        (s).writeOptionalShort(this.extensionValues, container, 70, this.getFlags(), "AcDbMline");
        (s).writeOptionalShort(this.extensionValues, container, 71, this.getJustification(), "AcDbMline");
        (s).writeOptionalShort(this.extensionValues, container, 72, this.getOpenFlag(), "AcDbMline");
        (s).writeOptionalShort(this.extensionValues, container, 73, this.getLineCount(), "AcDbMline");
        (s).writeOptionalDouble(this.extensionValues, container, 10, this.origin.getX(), "AcDbMline");
        (s).writeOptionalDouble(this.extensionValues, container, 20, this.origin.getY(), "AcDbMline");
        (s).writeOptionalDouble(this.extensionValues, container, 30, this.origin.getZ(), "AcDbMline");
        (s).writeOptionalDouble(this.extensionValues, container, 210, this.getPosition().getX(), "AcDbMline");
        (s).writeOptionalDouble(this.extensionValues, container, 220, this.getPosition().getY(), "AcDbMline");
        (s).writeOptionalDouble(this.extensionValues, container, 230, this.getPosition().getZ(), "AcDbMline");
        {
            // For each vertex, the point is written as 11/21/31, the segment direction as 12/22/32
            // and the miter direction as 13/23/33, before the element groups.
            java.util.Iterator iter$vertices = vertices.iterator();
            try {
                while (iter$vertices.hasNext()) {
                    DxfMlineVertex vertex = (DxfMlineVertex)iter$vertices.next();
                    (s).writeDouble(container, DxfCodes.toGroupCode(11), vertex.getVertex().getX());
                    (s).writeDouble(container, DxfCodes.toGroupCode(21), vertex.getVertex().getY());
                    (s).writeDouble(container, DxfCodes.toGroupCode(31), vertex.getVertex().getZ());
                    (s).writeDouble(container, DxfCodes.toGroupCode(12), vertex.getSegmentDirection().getX());
                    (s).writeDouble(container, DxfCodes.toGroupCode(22), vertex.getSegmentDirection().getY());
                    (s).writeDouble(container, DxfCodes.toGroupCode(32), vertex.getSegmentDirection().getZ());
                    (s).writeDouble(container, DxfCodes.toGroupCode(13), vertex.getMiterDirection().getX());
                    (s).writeDouble(container, DxfCodes.toGroupCode(23), vertex.getMiterDirection().getY());
                    (s).writeDouble(container, DxfCodes.toGroupCode(33), vertex.getMiterDirection().getZ());
                    // index1 and index2 are running offsets into the flat segmentLengths and
                    // elementParams lists; they restart at 0 for each vertex, so each vertex's
                    // lists hold only its own values.
                    int index1 = 0;
                    int index2 = 0;
                    // Element i writes its count under 74 followed by that many 41 values, then
                    // its count under 75 followed by that many 42 values. For example, element
                    // counts [2,1] and miter counts [1,0] write 74=2, lengths[0], lengths[1],
                    // 75=1, params[0], then 74=1, lengths[2], 75=0.
                    for (int i = 0; i < vertex.getElementCounts().size(); i++) {
                        (s).writeEntry(container, DxfCodes.toGroupCode(74), vertex.getElementCounts().get_Item(i));
                        // segmentLengths must hold at least the sum of all element counts for
                        // every index read here to exist.
                        for (int j = 0; j < vertex.getElementCounts().get_Item(i).getValue(); j++) {
                            (s).writeEntry(container, DxfCodes.toGroupCode(41), vertex.getSegmentLengths().get_Item(j + index1));
                        }
                        // Advancing by this element's count makes the next element start right
                        // after this element's lengths.
                        index1 += vertex.getElementCounts().get_Item(i).getValue();
                        (s).writeEntry(container, DxfCodes.toGroupCode(75), vertex.getMiterCounts().get_Item(i));
                        // The number of elements comes from elementCounts, so miterCounts needs at
                        // least as many entries, and elementParams needs at least the sum of the
                        // miter counts.
                        for (int k = 0; k < vertex.getMiterCounts().get_Item(i).getValue(); k++) {
                            (s).writeEntry(container, DxfCodes.toGroupCode(42), vertex.getElementParams().get_Item(k + index2));
                        }
                        // Advancing by this element's count makes the next element's 42 values
                        // follow directly after this element's values.
                        index2 += vertex.getMiterCounts().get_Item(i).getValue();
                    }
                }
            } finally {
                if (com.aspose.imaging.internal.runtime.TypeHelper.isInstanceOf(iter$vertices, com.aspose.imaging.system.IDisposable.class)) {
                    com.aspose.imaging.system.IDisposable.class.cast(iter$vertices).dispose();
                }
            }

        }

        (s).writeEntryIfVisible(container, this.getExtensionData());
    }
}
