/*
 * Colored entity for the AcDbShape subclass that holds an insertion point, angles, radius,
 * thickness, width factor and a text value, and writes them to the stream. Other constructors in
 * this package pass the entity to the factory; this one instead creates the params with
 * createParam and then adds them to AcDbShape with addEntry, in the order writeData emits those
 * codes. writeData ends the subclass with the inherited position's coordinates under codes
 * 210/220/230.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.StringParam;

public class Shape2 extends DxfColoredEntity
{
	/**
	 * The insertion point uses codes 10/20/30 and is separate from the inherited getPosition()
	 * point, which is written with 210/220/230.
	 */
	private DxfPoint3D position;

	public final DxfPoint3D getInsertionPoint()
	{
		return this.position;
	}
	
	public final void setInsertionPoint(DxfPoint3D value)
	{
		this.position=value;
	}
	
	private DoubleParam obliqueAngle;
	
	public final double getObliqueAngle()
	{
		return this.obliqueAngle.getValue();
	}
	
	public final void setObliqueAngle(double value)
	{
		this.obliqueAngle.setValue(value);
	}
	
	private DoubleParam rotationAngle;
	
	public final double getRotationAngle()
	{
		return this.rotationAngle.getValue();
	}
	
	public final void setRotationAngle(double value)
	{
		this.rotationAngle.setValue(value);
	}
	
	private DoubleParam radius;
	
	public final double getRadius()
	{
		return this.radius.getValue();
	}
	
	public final void setRadius(double value)
	{
		this.radius.setValue(value);
	}
	
	private DoubleParam thickness;
	
	public final double getThickness()
	{
		return this.thickness.getValue();
	}
	
	public final void setThickness(double value)
	{
		this.thickness.setValue(value);
	}
	
	private DoubleParam widthFactor;
	
	public final double getWidthFactor()
	{
		return this.widthFactor.getValue();
	}
	
	public final void setWidthFactor(double value)
	{
		this.widthFactor.setValue(value);
	}
	
	private StringParam text;
	
	public final String getText()
	{
		return this.text.getValue();
	}
	
	public final void setText(String value)
	{
		this.text.setValue(value);
	}
			
	public Shape2()
	{
		setObjectType(35);
		// The inherited position point is tied to AcDbShape first, before any of this class's own
		// params exist.
		this.getPosition().writeHandles("AcDbShape", this);
		thickness=(DoubleParam)ParamFactory.createParam(39);
		// The insertion point must be set before the next line calls writeHandles on it, because
		// the field is null until then.
		this.setInsertionPoint(DxfPoint3D.create(10, 20, 30));
		this.getInsertionPoint().writeHandles("AcDbShape", this);
		radius=(DoubleParam)ParamFactory.createParam(40);
		text=(StringParam)ParamFactory.createParam(2);
		obliqueAngle=(DoubleParam)ParamFactory.createParam(51);
		rotationAngle=(DoubleParam)ParamFactory.createParam(50);
		widthFactor=(DoubleParam)ParamFactory.createParam(41);
		addEntry("AcDbShape", thickness);
		addEntry("AcDbShape", radius);
		addEntry("AcDbShape", text);
		addEntry("AcDbShape", rotationAngle);
		addEntry("AcDbShape", widthFactor);
		addEntry("AcDbShape", obliqueAngle);
	}
	
	@Override
	public void writeData(DwgObjectWriter writer, StreamContainer container) {
		writeUnnamed(writer, container);
		writer.writeSubclassMarker(container, "100", "AcDbShape");
		// Thickness is written before the insertion point, and rotation (50) before width factor
		// (41) and oblique angle (51), so the output order differs from numeric code order.
		writer.writeOptionalDouble(this.extensionValues, container, 39, this.getThickness(), "AcDbShape");
		writer.writeOptionalDouble(this.extensionValues, container, 10, this.getInsertionPoint().getX(), "AcDbShape");
        writer.writeOptionalDouble(this.extensionValues, container, 20, this.getInsertionPoint().getY(), "AcDbShape");
        writer.writeOptionalDouble(this.extensionValues, container, 30, this.getInsertionPoint().getZ(), "AcDbShape");
		writer.writeOptionalDouble(this.extensionValues, container, 40, this.getRadius(), "AcDbShape");
		writer.writeOptionalString(this.extensionValues, container, 2, this.getText(), "AcDbShape");
		writer.writeOptionalDouble(this.extensionValues, container, 50, this.getRotationAngle(), "AcDbShape");
		writer.writeOptionalDouble(this.extensionValues, container, 41, this.getWidthFactor(), "AcDbShape");
		writer.writeOptionalDouble(this.extensionValues, container, 51, this.getObliqueAngle(), "AcDbShape");
        // These coordinates come from getPosition(), not the insertion point, so changing the
        // insertion point does not affect them.
        writer.writeOptionalDouble(this.extensionValues, container, 210, this.getPosition().getX(), "AcDbShape");
        writer.writeOptionalDouble(this.extensionValues, container, 220, this.getPosition().getY(), "AcDbShape");
        writer.writeOptionalDouble(this.extensionValues, container, 230, this.getPosition().getZ(), "AcDbShape");
		// The layer's app data closes the record, as in the other entities.
		writer.writeAppData(container, this.getLayer());
	}
}
