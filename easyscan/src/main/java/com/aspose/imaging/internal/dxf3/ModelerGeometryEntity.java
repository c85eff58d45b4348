/*
 * Models an entity made of chunked text plus one short parameter under group 70 of the
 * AcDbModelerGeometry subclass. writeData emits the header, the subclass marker, that parameter,
 * the chunks and then the app data, in that order.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;
import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;

public class ModelerGeometryEntity extends DxfChunkedText {


	private ShortParam format;
	public final ShortParam  getFormat() {
		return this.format;
	}

	public final void setFormat(ShortParam value) {
		this.format = value;
	}

	public ModelerGeometryEntity() {
		this.setObjectType(32);
		this.format = (ShortParam) ParamFactory.createParamNamedObject(70, this, "AcDbModelerGeometry");
	}

	/**
	 * Hands itself to the visitor so the visitor's overload for this type runs.
	 */
	@Override
	public void acceptReader(ObjectVisitor visitor) {
		visitor.visit(this);
	}

	@Override
	public void writeData(DwgObjectWriter writer, StreamContainer container) {
		this.writeHeader(writer, container);
		writer.writeSubclassMarker(container, "100", "AcDbModelerGeometry");
		writer.writeParam(container, this.format);
		this.writeChunks(writer, container);
		writer.writeAppData(container, this.getLayer());
	}
}
