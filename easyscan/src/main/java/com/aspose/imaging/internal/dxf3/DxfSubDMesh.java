package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.booleans.Value;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;
import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.util.DxfCodes;

/**
 * The AcDbSubDMesh entity acts as a container for SubD mesh data.
 */
public class DxfSubDMesh extends DxfEntity {
    private com.aspose.imaging.internal.records.ShortParam level;
    private com.aspose.imaging.internal.records.ShortParam smoothness;
    private com.aspose.imaging.internal.records.IntParam vertexTotal;
    private com.aspose.imaging.internal.records.IntParam vertexListLength;
    private com.aspose.imaging.system.collections.Generic.List<DxfPoint3D> vertices;
    private com.aspose.imaging.internal.records.IntParam faceListLength;
    private Value faceIndices;
    private com.aspose.imaging.internal.records.IntParam edgeListLength;
    private Value edgeIndices;
    private com.aspose.imaging.internal.records.IntParam creaseListLength;
    private com.aspose.imaging.system.collections.Generic.List<com.aspose.imaging.internal.records.DoubleParam> creases;
    private com.aspose.imaging.internal.records.IntParam sharpnessCount;
    private com.aspose.imaging.system.collections.Generic.List<com.aspose.imaging.internal.records.IntParam> faces;
    private com.aspose.imaging.internal.records.IntParam vertexIndexCount;
    private com.aspose.imaging.system.collections.Generic.List<com.aspose.imaging.internal.records.IntParam> vertexIndices;

    /**
     * Every count entry and list starts empty, so a fresh mesh writes only its count entries and
     * no vertex, face, edge, crease or index values.
     */
    public DxfSubDMesh() {
        // Level, smoothness and vertex total come from the factory bound to this visitor and the
        // subclass name, so the reader can fill them while parsing this subclass.
        this.level = (com.aspose.imaging.internal.records.ShortParam) com.aspose.imaging.internal.records.ParamFactory.createParamFromVisitor(71, this, "AcDbSubDMesh");
        this.smoothness = (com.aspose.imaging.internal.records.ShortParam) com.aspose.imaging.internal.records.ParamFactory.createParamFromVisitor(72, this, "AcDbSubDMesh");
        this.vertexTotal = (com.aspose.imaging.internal.records.IntParam) com.aspose.imaging.internal.records.ParamFactory.createParamFromVisitor(91, this, "AcDbSubDMesh");
        // Vertex list length and vertex index count are separate objects that both use group code
        // 92, so the value written for one never changes the other.
        this.vertexListLength = new com.aspose.imaging.internal.records.IntParam(92);
        this.vertices = new com.aspose.imaging.system.collections.Generic.List<DxfPoint3D>();
        // These count entries are created without a subclass binding, so nothing keeps them equal
        // to the lengths of the lists written after them.
        this.faceListLength = (com.aspose.imaging.internal.records.IntParam) com.aspose.imaging.internal.records.ParamFactory.createParam(93);
        this.faceIndices = new Value();
        this.edgeListLength = (com.aspose.imaging.internal.records.IntParam) com.aspose.imaging.internal.records.ParamFactory.createParam(94);
        this.edgeIndices = new Value();
        this.creaseListLength = (com.aspose.imaging.internal.records.IntParam) com.aspose.imaging.internal.records.ParamFactory.createParam(95);
        this.creases = new com.aspose.imaging.system.collections.Generic.List<com.aspose.imaging.internal.records.DoubleParam>();
        this.sharpnessCount = (com.aspose.imaging.internal.records.IntParam) com.aspose.imaging.internal.records.ParamFactory.createParam(90);
        this.faces = new com.aspose.imaging.system.collections.Generic.List<com.aspose.imaging.internal.records.IntParam>();
        this.vertexIndexCount = new com.aspose.imaging.internal.records.IntParam(92);
        this.vertexIndices = new com.aspose.imaging.system.collections.Generic.List<com.aspose.imaging.internal.records.IntParam>();
        // The object type is 21 for every SubD mesh, fixed here rather than passed in.
        setObjectType(21);
    }

    /**
     * Gets the entries written with group code 90 after the vertex index count.
     */
    public final com.aspose.imaging.system.collections.Generic.List<com.aspose.imaging.internal.records.IntParam> getVertexIndices() {
        return this.vertexIndices;
    }

    /**
     * Sets the entries written with group code 90 after the vertex index count.
     */
    public final void setVertexIndices(com.aspose.imaging.system.collections.Generic.List<com.aspose.imaging.internal.records.IntParam> value) {
        this.vertexIndices = value;
    }

    /**
     * Gets the count entry (group code 92) written before the vertex indices.
     */
    public final com.aspose.imaging.internal.records.IntParam getVertexIndexCount() {
        return this.vertexIndexCount;
    }

    /**
     * Sets the count entry (group code 92) written before the vertex indices.
     */
    public final void setVertexIndexCount(com.aspose.imaging.internal.records.IntParam value) {
        this.vertexIndexCount = value;
    }

    /**
     * Gets the vertex points.
     */
    public final com.aspose.imaging.system.collections.Generic.List<DxfPoint3D> getVertices() {
        return this.vertices;
    }

    /**
     * Sets the vertex points.
     */
    public final void setVertices(com.aspose.imaging.system.collections.Generic.List<DxfPoint3D> value) {
        this.vertices = value;
    }

    /**
     * Gets the data from face element entry.
     */
    public final Value getFaceIndices() {
        return this.faceIndices;
    }

    /**
     * Sets the data from face element entry.
     */
    public final void setFaceIndices(Value value) {
        this.faceIndices = value;
    }

    /**
     * Gets the data from edge element entry.
     */
    public final Value getEdgeIndices() {
        return this.edgeIndices;
    }

    /**
     * Sets the data from edge element entry.
     */
    public final void setEdgeIndices(Value value) {
        this.edgeIndices = value;
    }

    /**
     * Gets the subdivision level.
     */
    public final com.aspose.imaging.internal.records.ShortParam getLevel() {
        return this.level;
    }

    /**
     * Sets the subdivision level.
     */
    public final void setLevel(com.aspose.imaging.internal.records.ShortParam value) {
        this.level = value;
    }

    /**
     * Gets the total number of vertex coordinates.
     */
    public final com.aspose.imaging.internal.records.IntParam getVertexTotal() {
        return this.vertexTotal;
    }

    /**
     * Sets the total number of vertex coordinates.
     */
    public final void setVertexTotal(com.aspose.imaging.internal.records.IntParam value) {
        this.vertexTotal = value;
    }

    /**
     * Gets the entry for total number of integers in the face list.
     */
    public final com.aspose.imaging.internal.records.IntParam getFaceListLength() {
        return this.faceListLength;
    }

    /**
     * Sets the entry for total number of integers in the face list.
     */
    public final void setFaceListLength(com.aspose.imaging.internal.records.IntParam value) {
        this.faceListLength = value;
    }

    /**
     * Gets the SubD mesh smoothness value.
     */
    public final com.aspose.imaging.internal.records.ShortParam getSmoothness() {
        return this.smoothness;
    }

    /**
     * Sets the SubD mesh smoothness value.
     */
    public final void setSmoothness(com.aspose.imaging.internal.records.ShortParam value) {
        this.smoothness = value;
    }

    /**
     * Gets number of vertex coordinates following this entry.
     */
    public final com.aspose.imaging.internal.records.IntParam getVertexListLength() {
        return this.vertexListLength;
    }

    /**
     * Sets number of vertex coordinates following this entry.
     */
    public final void setVertexListLength(com.aspose.imaging.internal.records.IntParam value) {
        this.vertexListLength = value;
    }

    /**
     * Gets the entry for total number of integers in the edge list.
     */
    public final com.aspose.imaging.internal.records.IntParam getEdgeListLength() {
        return this.edgeListLength;
    }

    /**
     * Sets the entry for total number of integers in the edge list.
     */
    public final void setEdgeListLength(com.aspose.imaging.internal.records.IntParam value) {
        this.edgeListLength = value;
    }

    /**
     * Gets the entry for total number of crease values in the crease list.
     */
    public final com.aspose.imaging.internal.records.IntParam getCreaseListLength() {
        return this.creaseListLength;
    }

    /**
     * Sets the entry for total number of crease values in the crease list.
     */
    public final void setCreaseListLength(com.aspose.imaging.internal.records.IntParam value) {
        this.creaseListLength = value;
    }

    /**
     * Gets the data for crease value entry.
     */
    public final com.aspose.imaging.system.collections.Generic.List<com.aspose.imaging.internal.records.DoubleParam> getCreases() {
        return this.creases;
    }

    /**
     * Sets the data for crease value entry.
     */
    public final void setCreases(com.aspose.imaging.system.collections.Generic.List<com.aspose.imaging.internal.records.DoubleParam> value) {
        this.creases = value;
    }

    /**
     * Gets the sharpness count entry.
     */
    public final com.aspose.imaging.internal.records.IntParam getSharpnessCount() {
        return this.sharpnessCount;
    }

    /**
     * Sets the sharpness count entry.
     */
    public final void setSharpnessCount(com.aspose.imaging.internal.records.IntParam value) {
        this.sharpnessCount = value;
    }

    /**
     * Gets the data from face list entry.
     */
    public final com.aspose.imaging.system.collections.Generic.List<com.aspose.imaging.internal.records.IntParam> getFaces() {
        return this.faces;
    }

    /**
     * Sets the data from face list entry.
     */
    public final void setFaces(com.aspose.imaging.system.collections.Generic.List<com.aspose.imaging.internal.records.IntParam> value) {
        this.faces = value;
    }

    @Override
    public int getCode() {
        // The entity reports 100, the same group code used for its subclass marker.
        return 100;
    }

    @Override
    public void acceptReader(ObjectVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * Writes subD mesh to output stream
     */
    @Override
    public void writeData(DwgObjectWriter s, StreamContainer container) {
        // The shared entity data must be written before the subclass marker, because a reader
        // expects the AcDbSubDMesh entries only after that marker.
        writeUnnamed(s, container);
        s.writeSubclassMarker(container, "100", "AcDbSubDMesh");

        // write level
        s.writeEntryIfVisible(container, this.level);
        // write smoothness
        s.writeEntryIfVisible(container, this.smoothness);

        // write vertices total
        s.writeEntryIfVisible(container, this.vertexTotal);
        // write vertices size
        s.writeEntryIfVisible(container, this.vertexListLength);

        // write vertices
        {
            // Each vertex is written as a 10/20/30 triple, so a vertex count of n gives 3n
            // doubles.
            java.util.Iterator iter$vertices = vertices.iterator();
            try {
                while (iter$vertices.hasNext()) {
                    DxfPoint3D vertex = (DxfPoint3D)iter$vertices.next();
                    // write xyz of every vertex
                    s.writeDouble(container, DxfCodes.toGroupCode(10), vertex.getX());
                    s.writeDouble(container, DxfCodes.toGroupCode(20), vertex.getY());
                    s.writeDouble(container, DxfCodes.toGroupCode(30), vertex.getZ());
                }
            } finally {
                // The iterator is disposed only if it implements IDisposable, so plain Java
                // iterators go through unchanged.
                if (com.aspose.imaging.internal.runtime.TypeHelper.isInstanceOf(iter$vertices, com.aspose.imaging.system.IDisposable.class)) {
                    com.aspose.imaging.system.IDisposable.class.cast(iter$vertices).dispose();
                }
            }

        }

        // write face size
        s.writeEntryIfVisible(container, this.faceListLength);
        {
            // Face indices are written as bare code 90 integers, so they can only be told apart
            // from the edge and vertex indices by their position after their count entry.
            Value.ValueIterator iter$facesList = faceIndices.iterator();
            try {
                while (iter$facesList.hasNext()) {
                    int i = iter$facesList.next();
                    s.writeInt(container, DxfCodes.toGroupCode(90), i);
                }
            } finally {
                if (com.aspose.imaging.internal.runtime.TypeHelper.canCast(iter$facesList, com.aspose.imaging.system.IDisposable.class)) {
                    com.aspose.imaging.system.IDisposable.class.cast(iter$facesList).dispose();
                }
            }

        }

        // write edge size
        s.writeEntryIfVisible(container, this.edgeListLength);
        {
            Value.ValueIterator iter$edges = edgeIndices.iterator();
            try {
                while (iter$edges.hasNext()) {
                    // The boxing and casting round-trip gives back the same int that the iterator
                    // returned.
                    int i = com.aspose.imaging.internal.runtime.TypeHelper.castTo(Integer.valueOf(iter$edges.next()), int.class).intValue();
                    s.writeInt(container, DxfCodes.toGroupCode(90), i);
                }
            } finally {
                if (com.aspose.imaging.internal.runtime.TypeHelper.canCast(iter$edges, com.aspose.imaging.system.IDisposable.class)) {
                    com.aspose.imaging.system.IDisposable.class.cast(iter$edges).dispose();
                }
            }

        }

        // write crease size
        s.writeEntryIfVisible(container, this.creaseListLength);
        {
            java.util.Iterator iter$creases = creases.iterator();
            try {
                while (iter$creases.hasNext()) {
                    com.aspose.imaging.internal.records.DoubleParam p = (com.aspose.imaging.internal.records.DoubleParam)iter$creases.next();
                    s.writeEntry(container, DxfCodes.toGroupCode(140), p);
                }
            } finally {
                if (com.aspose.imaging.internal.runtime.TypeHelper.isInstanceOf(iter$creases, com.aspose.imaging.system.IDisposable.class)) {
                    com.aspose.imaging.system.IDisposable.class.cast(iter$creases).dispose();
                }
            }

        }

        // write sharpness size
        s.writeEntryIfVisible(container, this.sharpnessCount);
        {
            java.util.Iterator iter$faceIntList1 = faces.iterator();
            try {
                while (iter$faceIntList1.hasNext()) {
                    com.aspose.imaging.internal.records.IntParam p = (com.aspose.imaging.internal.records.IntParam)iter$faceIntList1.next();
                    s.writeEntry(container, DxfCodes.toGroupCode(91), p);
                }
            } finally {
                if (com.aspose.imaging.internal.runtime.TypeHelper.isInstanceOf(iter$faceIntList1, com.aspose.imaging.system.IDisposable.class)) {
                    com.aspose.imaging.system.IDisposable.class.cast(iter$faceIntList1).dispose();
                }
            }

        }

        // This second code 92 entry must follow the code 91 list, so that a reader does not
        // mistake it for the vertex list length.
        s.writeEntryIfVisible(container, this.vertexIndexCount);
        {
            java.util.Iterator iter$faceIntList = vertexIndices.iterator();
            try {
                while (iter$faceIntList.hasNext()) {
                    com.aspose.imaging.internal.records.IntParam p = (com.aspose.imaging.internal.records.IntParam)iter$faceIntList.next();
                    s.writeEntry(container, DxfCodes.toGroupCode(90), p);
                }
            } finally {
                if (com.aspose.imaging.internal.runtime.TypeHelper.isInstanceOf(iter$faceIntList, com.aspose.imaging.system.IDisposable.class)) {
                    com.aspose.imaging.system.IDisposable.class.cast(iter$faceIntList).dispose();
                }
            }

        }

        // Extension data goes last, after every list, so that it cannot split a count from its
        // values.
        s.writeEntryIfVisible(container, getExtensionData());
    }
}
