/*
 * Holds a byte payload tagged with a resource id. It reports its size as the base header plus the
 * payload, and serializes as the id bytes followed by the payload.
 */
package com.aspose.imaging.internal.descriptors;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.adjustments2.ClassIdentifier;
import com.aspose.imaging.internal.adjustments2.PropertyBase;
import com.aspose.imaging.internal.pixelloaders.ByteConverter;

public final class RawResourceBlock extends PropertyBase {
    private final int resourceId;
    private byte[] data;

    public RawResourceBlock(ClassIdentifier classId, int resourceId) {
        super(classId);
        this.resourceId = resourceId;
    }

    @Override
    public int getResourceId() {
        return this.resourceId;
    }

    public byte[] getData() {
        return this.data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    @Override
    public int getSize() {
        // Null data counts as zero bytes; for example, a 12-byte payload adds 12 to the header
        // size.
        int size = getHeaderSize();
        if (this.data != null) {
            size += this.data.length;
        }
        return size;
    }

    @Override
    protected void writeTo(StreamContainer stream) {
        stream.write(ByteConverter.getBytes(this.resourceId));
        stream.write(this.data);
    }
}
