/*
 * Bundles a version parameter with code 90 and a byte-array parameter with code 310. Both are
 * built directly and exposed as whole parameter objects that the setters can replace.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.dxf2.ObjectVisitor;

public class VbaStorage {
    private com.aspose.imaging.internal.records.IntParam version = new com.aspose.imaging.internal.records.IntParam(90);
    private com.aspose.imaging.internal.records.ByteArrayParam data = new com.aspose.imaging.internal.records.ByteArrayParam(310, 1);

    public VbaStorage() {
        // Starts empty, so the data parameter holds a zero-length array before anything else is
        // stored.
        data.setBytes(new byte[0]);
    }

    public final com.aspose.imaging.internal.records.IntParam getVersion() {
        return version;
    }

    public final void setVersion(com.aspose.imaging.internal.records.IntParam value) {
        version = value;
    }

    public final com.aspose.imaging.internal.records.ByteArrayParam getData() {
        return data;
    }

    public final void setData(com.aspose.imaging.internal.records.ByteArrayParam value) {
        data = value;
    }

    public void accept(ObjectVisitor visitor, boolean recursive) {
        // Passes this object to the visitor, so the visit overload for VbaStorage is chosen.
        visitor.visit(this);
    }
}
