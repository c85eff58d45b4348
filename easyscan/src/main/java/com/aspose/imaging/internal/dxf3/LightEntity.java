/*
 * Holds light data as four params plus a byte payload, and writes itself out as a proxy entity.
 * readObjects decodes the payload with ProxyGraphicsReader. writeData copies this entity into a
 * ProxyEntity, maps three of the params onto proxy settings and lets the proxy do the writing.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;
import com.aspose.imaging.internal.records.ByteArrayParam;
import com.aspose.imaging.internal.records.IntParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.codepage.DecoderState;
import com.aspose.imaging.system.collections.Generic.List;

public class LightEntity extends DxfEntity {
    private final ByteArrayParam extraBytes;

    /**
     * Field initializers run before the constructor body, so these four params are created with
     * this before extraBytes is assigned.
     */
    private final IntParam lightType = (IntParam) ParamFactory.createParamFromVisitor(90, this, "GraphicsDataContainer");
    private final IntParam plotStyle = (IntParam) ParamFactory.createParamFromVisitor(91, this, "GraphicsDataContainer");
    private final IntParam shadowType = (IntParam) ParamFactory.createParamFromVisitor(95, this, "GraphicsDataContainer");
    private final ShortParam flags = (ShortParam) ParamFactory.createParamFromVisitor(70, this, "GraphicsDataContainer");

    public LightEntity() {
        this.extraBytes = new ByteArrayParam(310, 1);
        // Empty rather than null, so readObjects and getExtraBytes always have an array to work
        // with.
        this.extraBytes.setBytes(new byte[0]);
        setObjectType(59);
    }

    public final List<DxfByteReader> readObjects(DecoderState decoderState) {
        // A new reader is built on each call, so each call decodes the current bytes afresh using
        // the given decoderState.
        ProxyGraphicsReader proxyGraphicsReader = new ProxyGraphicsReader(extraBytes.getBytes(), decoderState);
        return proxyGraphicsReader.readObjects();
    }

    /**
     * This param has no setter here; its value comes only from what the factory and callers set on
     * the param itself.
     */
    public final int getLightType() {
        return lightType.getValue();
    }

    public final int getPlotStyle() {
        return plotStyle.getValue();
    }

    public final void setPlotStyle(int value) {
        plotStyle.setValue(value);
    }

    public final byte[] getExtraBytes() {
        return extraBytes.getBytes();
    }

    public final void setExtraBytes(byte[] value) {
        extraBytes.setBytes(value);
    }

    public final short getFlags() {
        return flags.getValue();
    }

    public final void setFlags(short value) {
        flags.setValue(value);
    }

    public final int getShadowType() {
        return shadowType.getValue();
    }

    public final void setShadowType(int value) {
        shadowType.setValue(value);
    }

    @Override
    public void writeData(DwgObjectWriter writer, StreamContainer stream) {
        ProxyEntity proxyEntity = new ProxyEntity();
        proxyEntity.copyFrom(this);
        proxyEntity.setObjectType(19);
        // Plot style becomes the proxy's graphics size, flags become its short flags and shadow
        // type becomes its data format. lightType is not passed explicitly.
        proxyEntity.setGraphicsSize(getPlotStyle());
        proxyEntity.setFlagsShort(getFlags());
        proxyEntity.setDataFormat(getShadowType());
        // Appends the owner handle to the proxy's entity data before the subclass marker is set
        // and the proxy writes.
        proxyEntity.getEntityData().addHandle(getOwnerHandle());
        proxyEntity.setSubclassMarker("AcDbLight");
        proxyEntity.writeData(writer, stream);
    }
}
