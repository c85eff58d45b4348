/*
 * Models a modeler geometry entity that keeps its body as chunked text inherited from
 * DxfChunkedText, plus a group-70 shape-flags value under the AcDbModelerGeometry subclass.
 * writeData emits the common unnamed data first. It then writes the subclass marker, the flags as
 * an optional short, the text chunks and last the layer's application data.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;
import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;

public class CadModelerGeometry extends DxfChunkedText {
    private final ShortParam shapeFlags;

    public CadModelerGeometry() {
        shapeFlags = (ShortParam) ParamFactory.createParamFromVisitor(70, this, "AcDbModelerGeometry");

        setObjectType(7);
    }

    /**
     * Returns the group-70 value as stored, the same value writeData passes to writeOptionalShort.
     */
    public final short decodeRaw() {
        return shapeFlags.getValue();
    }

    public final void setShapeFlags(short value) {
        shapeFlags.setValue(value);
    }

    @Override
    public void acceptReader(ObjectVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public void writeData(DwgObjectWriter writer, StreamContainer container) {
        writeUnnamed(writer, container);
        writer.writeSubclassMarker(container, "100", "AcDbModelerGeometry");
        writer.writeOptionalShort(extensionValues, container, 70, decodeRaw(), "AcDbModelerGeometry");
        writeChunks(writer, container);
        writer.writeAppData(container, getLayer());
    }
}
