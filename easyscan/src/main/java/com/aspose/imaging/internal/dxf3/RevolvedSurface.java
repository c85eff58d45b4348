/*
 * Surface entity for the AcDbRevolvedSurface subclass that holds segment counts, proxy bytes, a
 * two-point axis, angles, a weight list, factors and two flags, and serializes them to the
 * writer's stream. The constructor builds each parameter with its group code and passes the axis
 * points and the factory-made params this entity and the subclass name. writeData then emits the
 * base unnamed and geometry data, the subclass marker, and the fields in a fixed code order, with
 * the weights written as repeated code-42 doubles between the end angle and the angle span.
 * Setting proxyData, either axis point or the weights to null makes writeData throw when it
 * dereferences them.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.booleans.DoubleList;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;
import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.helpers.TypeHelper;
import com.aspose.imaging.internal.records.BooleanParam;
import com.aspose.imaging.internal.records.ByteArrayParam;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.records.IntParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.runtime.DxfCodes;
import com.aspose.imaging.system.IDisposable;

public class RevolvedSurface extends ModelerSurfaceEntity {
	private IntParam uSegments;
	private IntParam vSegments;
	private ByteArrayParam proxyData;
	private DxfPoint3D axisStart;
	private DxfPoint3D axisEnd;
	private DoubleParam startAngle;
	private DoubleParam endAngle;
	/**
	 * Growable list of doubles; each entry becomes one code-42 double in writeData, so an empty
	 * list writes nothing between the end angle and the angle span.
	 */
	private DoubleList weights;
	private DoubleParam angleSpan;

	private DoubleParam sweepAngle;
	private DoubleParam twistAngle;
	private DoubleParam scaleFactor;
	private BooleanParam closedFlag;
	private BooleanParam solidFlag;

	public RevolvedSurface() {
		setObjectType(55);
		vSegments = new IntParam(90);
		// uSegments and vSegments are separate IntParam objects built directly, with no reference
		// to this entity, unlike the factory-made params further down.
		uSegments = new IntParam(90);
		// The factory result is cast to ByteArrayParam, so code 310 must yield that type or a
		// ClassCastException follows; the empty array set next means writeData starts with zero
		// bytes of binary data.
		proxyData = (ByteArrayParam) ParamFactory.createParam(310);
		proxyData.setBytes(new byte[0]);
		// The start point uses codes 10/20/30 and the end point 11/21/31; writeHandles is given
		// this entity and the subclass name, as the factory is for the angle params.
		axisStart = DxfPoint3D.create(10, 20, 30);
		axisStart.writeHandles("AcDbRevolvedSurface", this);
		axisEnd = DxfPoint3D.create(11, 21, 31);
		axisEnd.writeHandles("AcDbRevolvedSurface", this);
		startAngle = (DoubleParam) ParamFactory.createParamFromVisitor(40,
				this, "AcDbRevolvedSurface");
		endAngle = (DoubleParam) ParamFactory.createParamFromVisitor(41,
				this, "AcDbRevolvedSurface");
		weights = new DoubleList(16);
		angleSpan = (DoubleParam) ParamFactory.createParamFromVisitor(43,
				this, "AcDbRevolvedSurface");
		sweepAngle = (DoubleParam) ParamFactory.createParamFromVisitor(44,
				this, "AcDbRevolvedSurface");
		twistAngle = (DoubleParam) ParamFactory.createParamFromVisitor(45,
				this, "AcDbRevolvedSurface");
		scaleFactor = (DoubleParam) ParamFactory.createParamFromVisitor(46, this, "AcDbRevolvedSurface");
		closedFlag = (BooleanParam) ParamFactory.createParamFromVisitor(290,
				this, "AcDbRevolvedSurface");
		solidFlag = (BooleanParam) ParamFactory.createParamFromVisitor(291,
				this, "AcDbRevolvedSurface");
	}

	public final IntParam getVSegments() {
		return vSegments;
	}

	public final void setVSegments(IntParam value) {
		vSegments = value;
	}

	public final DxfPoint3D getAxisStart() {
		return axisStart;
	}

	public final void setAxisStart(DxfPoint3D value) {
		axisStart = value;
	}

	public final DxfPoint3D getAxisEnd() {
		return axisEnd;
	}

	public final void setAxisEnd(DxfPoint3D value) {
		axisEnd = value;
	}

	public final ByteArrayParam getProxyData() {
		return proxyData;
	}

	public final void setProxyData(ByteArrayParam value) {
		proxyData = value;
	}

	public final BooleanParam getSolidFlag() {
		return solidFlag;
	}

	public final void setSolidFlag(BooleanParam value) {
		solidFlag = value;
	}

	public final BooleanParam getClosedFlag() {
		return closedFlag;
	}

	public final void setClosedFlag(BooleanParam value) {
		closedFlag = value;
	}

	public final IntParam getUSegments() {
		return uSegments;
	}

	public final void setUSegments(IntParam value) {
		uSegments = value;
	}

	public final DoubleParam getStartAngle() {
		return startAngle;
	}

	public final void setStartAngle(DoubleParam value) {
		startAngle = value;
	}

	public final DoubleParam getEndAngle() {
		return endAngle;
	}

	public final void setEndAngle(DoubleParam value) {
		endAngle = value;
	}

	public final DoubleParam getAngleSpan() {
		return angleSpan;
	}

	public final void setAngleSpan(DoubleParam value) {
		angleSpan = value;
	}

	public final DoubleParam getTwistAngle() {
		return twistAngle;
	}

	public final void setTwistAngle(DoubleParam value) {
		twistAngle = value;
	}

	public final DoubleParam getSweepAngle() {
		return sweepAngle;
	}

	public final void setSweepAngle(DoubleParam value) {
		sweepAngle = value;
	}

	public final DoubleParam getScaleFactor() {
		return scaleFactor;
	}

	public final void setScaleFactor(DoubleParam value) {
		scaleFactor = value;
	}

	public final DoubleList getWeights() {
		return weights;
	}

	public final void setWeights(DoubleList value) {
		weights = value;
	}

	@Override
	public void acceptReader(ObjectVisitor reader) {
		reader.visit(this);
	}

	@Override
	public void writeData(DwgObjectWriter writer, StreamContainer container) {
		// Base data goes first, the unnamed common data and then the inherited geometry, before
		// the subclass marker opens this entity's own codes.
		writeUnnamed(writer, container);
		writeGeometry(writer, container);
		writer.writeSubclassMarker(container, "100", "AcDbRevolvedSurface");
		writer.writeEntryIfVisible(container, uSegments);
		writer.writeEntryIfVisible(container, vSegments);
		// Proxy bytes are written unconditionally as binary data, unlike the neighbouring entries,
		// which pass through writeEntryIfVisible.
		writer.writeBinaryData(proxyData.getBytes(), container);
		// Each axis point is emitted component by component through its x, y and z holders, start
		// point before end point.
		writer.writeEntryIfVisible(container, axisStart.getXSource());
		writer.writeEntryIfVisible(container, axisStart.getYSource());
		writer.writeEntryIfVisible(container, axisStart.getZHolder());
		writer.writeEntryIfVisible(container, axisEnd.getXSource());
		writer.writeEntryIfVisible(container, axisEnd.getYSource());
		writer.writeEntryIfVisible(container, axisEnd.getZHolder());
		writer.writeEntryIfVisible(container, startAngle);
		writer.writeEntryIfVisible(container, endAngle);

		// Each weight becomes its own code-42 double in list order; for weights {1.0, 0.5} the
		// stream gets 42=1.0 then 42=0.5, and an empty list adds nothing.
		DoubleList.Enumerator enumerator = weights.getEnumerator();
		try {
			while (enumerator.moveNext()) {
				double wi = enumerator.getCurrent();
				writer.writeDouble(container, DxfCodes.getCode(42), wi);
			}
		} finally {
			// Disposal sits in finally, so an enumerator that implements IDisposable is released
			// even when a write throws mid-loop.
			if (TypeHelper.isInstanceOf(enumerator, IDisposable.class)) {
				((IDisposable) enumerator).dispose();
			}
		}

		writer.writeEntryIfVisible(container, angleSpan);
		writer.writeEntryIfVisible(container, sweepAngle);
		writer.writeEntryIfVisible(container, twistAngle);
		writer.writeEntryIfVisible(container, scaleFactor);
		writer.writeEntryIfVisible(container, closedFlag);
		writer.writeEntryIfVisible(container, solidFlag);
		// The layer's app data closes the record after the last flag.
		writer.writeAppData(container, getLayer());
	}
}
