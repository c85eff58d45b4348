package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;
import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;

/**
 * The modeler surface.
 */
public class ModelerSurfaceEntity extends DxfChunkedText {
    /**
     * Geometry sits in AcDbModelerGeometry, the two surface shorts in AcDbSurface.
     */
    private ShortParam surface1;
    private ShortParam surface2;
    private ShortParam modelerGeometry;

    /**
     * Initializes a new instance of the {@link ModelerSurfaceEntity} class.
     */
    public ModelerSurfaceEntity() {
        setObjectType(54);
        // Params come from createParam and are added to their groups explicitly with addParam, not
        // registered during creation.
        this.modelerGeometry = (ShortParam) ParamFactory.createParam(70);
        this.surface1 = (ShortParam) ParamFactory.createParam(71);
        this.surface2 = (ShortParam) ParamFactory.createParam(72);

        addParam("AcDbModelerGeometry", this.modelerGeometry);
        addParam("AcDbSurface", this.surface1);
        addParam("AcDbSurface", this.surface2);
    }

    /**
     * Gets the value.
     *
     * @return The <see cref="ShortParam"/>.
     */
    public final ShortParam getSurface1() {
        return this.surface1;
    }

    /**
     * Sets the value.
     *
     * @param value The value.
     */
    public final void setSurface1(ShortParam value) {
        // Swapping the param object does not update the one already added to the AcDbSurface
        // group; writeGeometry writes the field.
        this.surface1 = value;
    }

    /**
     * Gets the value.
     *
     * @return The <see cref="ShortParam"/>.
     */
    public final ShortParam getSurface2() {
        return this.surface2;
    }

    /**
     * Sets the value.
     *
     * @param value The value.
     */
    public final void setSurface2(ShortParam value) {
        this.surface2 = value;
    }

    /**
     * Gets the modeler geometry.
     *
     * @return The <see cref="ShortParam"/>.
     */
    public final ShortParam getModelerGeometry() {
        return this.modelerGeometry;
    }

    /**
     * Sets the modeler geometry.
     *
     * @param value The value.
     */
    public final void setModelerGeometry(ShortParam value) {
        this.modelerGeometry = value;
    }

    /**
     * The visit.
     *
     * @param visitor The visitor.
     */
    @Override
    public void visit(ObjectVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * The write geometry.
     *
     * @param writer          The writer.
     * @param outputContainer The output container.
     */
    public final void writeGeometry(DwgObjectWriter writer, StreamContainer outputContainer) {
        // Order is fixed: geometry marker, code 70, the text chunks, then the surface marker with
        // codes 71 and 72.
        writer.writeString(outputContainer, "100", "AcDbModelerGeometry");
        writer.writeParam(outputContainer, this.modelerGeometry);
        writeChunks(writer, outputContainer);
        writer.writeString(outputContainer, "100", "AcDbSurface");
        writer.writeParam(outputContainer, this.surface1);
        writer.writeParam(outputContainer, this.surface2);
    }

    @Override
    public void writeData(DwgObjectWriter writer, StreamContainer outputContainer) {
        // Header first, then geometry, then extended data last.
        writeUnnamed(writer, outputContainer);
        writeGeometry(writer, outputContainer);
        writer.writeEntryIfVisible(outputContainer, this.getExtendedData());
    }
}
