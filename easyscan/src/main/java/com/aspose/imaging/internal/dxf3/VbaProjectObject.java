/*
 * Holds two parameters: a version created by the factory under AcDbVbaProject, and a byte array
 * under code 310 built directly. Both are exposed as plain values, and reading goes through
 * acceptReader's visitor dispatch.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.dxf2.ObjectVisitor;

/**
 * VBA project object (AcDbVbaProject) holding a version value and binary data.
 */
public class VbaProjectObject extends DxfRecordEntity {
    private final com.aspose.imaging.internal.records.IntParam version;
    private final com.aspose.imaging.internal.records.ByteArrayParam data;

    public VbaProjectObject() {
        super();
        // The record type is set before the version parameter is created from this object.
        setRecordType(79);
        version = (com.aspose.imaging.internal.records.IntParam) ParamFactory.createParamFromVisitor(90, this, "AcDbVbaProject");
        // Built directly rather than through ParamFactory, so neither this object nor a subclass
        // name is passed when it is created.
        data = new com.aspose.imaging.internal.records.ByteArrayParam(310, 1);
        // Starts as an empty array, so getData returns zero-length bytes, not null, before any
        // setData.
        data.setBytes(new byte[0]);
    }

    /**
     * [90] VBA project version
     */
    public final int getVersion() {
        return version.getValue();
    }

    /**
     * [90] VBA project version
     */
    public final void setVersion(int value) {
        version.setValue(value);
    }

    /**
     * Associated data
     */
    public final byte[] getData() {
        return data.getBytes();
    }

    /**
     * Associated data
     */
    public final void setData(byte[] value) {
        data.setBytes(value);
    }

    @Override
    public void acceptReader(ObjectVisitor visitor) {
        visitor.visit(this);
    }
}
