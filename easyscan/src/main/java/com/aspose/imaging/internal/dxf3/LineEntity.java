package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;

/**
 * Provides a class that represents a line.
 */
public class LineEntity extends ExtrudedEntity implements DxfLineEntity
{
	private DxfPoint3D startPoint;
	/**
	 * Gets the coordinates of the first end point.
	 *
	 * @return The coordinates of the first end point.
	 */
	@Override
	public final DxfPoint3D getStart()
	{
		return startPoint;
	}

	/**
	 * Sets the coordinates of the first end point.
	 *
	 * @param value The coordinates of the first end point.
	 */
	@Override
	public final void setStart(DxfPoint3D value)
	{
		startPoint = value;
	}

	private DxfPoint3D endPoint;
	/**
	 * Gets the coordinates of the second end point.
	 *
	 * @return The coordinates of the second end point.
	 */
	@Override
	public final DxfPoint3D getEnd()
	{
		return endPoint;
	}

	/**
	 * Sets the coordinates of the second end point.
	 *
	 * @param value The coordinates of the second end point.
	 */
	@Override
	public final void setEnd(DxfPoint3D value)
	{
		endPoint = value;
	}

	/**
	 * This is a separate field from the base class fields, reached through getWidth and setWidth,
	 * and written under group 39.
	 */
	private double thickness;

	/**
	 * Gets the thickness of the line.
	 *
	 * @return The thickness of the line.
	 */
	@Override
	public final double getWidth()
	{
		return thickness;
	}

	/**
	 * Sets the thickness of the line.
	 *
	 * @param value The thickness of the line.
	 */
	@Override
	public final void setWidth(double value)
	{
		thickness = value;
	}


	/**
	 * Gets the entity type code.
	 *
	 * @return The entity type code.
	 */
	@Override
	public int getTotal()
	{
		// Also picks the default subclass marker name through EntityBase.
		return 49;
	}

	/**
	 * Initializes a new instance of the {@link LineEntity} class.
	 */
	public LineEntity()
	{
		// Both endpoints start as default points, so writeEntity never dereferences null on a new
		// line.
		this.setStart(new DxfPoint3D());
		this.setEnd(new DxfPoint3D());
	}

	/**
	 * Writes the entity data to the specified writer.
	 *
	 * @param writer    The writer.
	 * @param container The output stream.
	 */
	@Override
	public void writeEntity(DwgObjectWriter writer, StreamContainer container)
	{
		this.writeHeader(writer, container);
		writer.writeSubclassMarker(container,"100", "AcDbLine");
		// Thickness comes before the points, then start 10/20/30, end 11/21/31 and the extrusion
		// vector 210/220/230.
		writer.writeDouble(container,39, this.getWidth());
		writer.writeDouble(container,10, this.getStart().getX());
		writer.writeDouble(container,20, this.getStart().getY());
		writer.writeDouble(container,30, this.getStart().getZ());
		writer.writeDouble(container,11, this.getEnd().getX());
		writer.writeDouble(container,21, this.getEnd().getY());
		writer.writeDouble(container,31, this.getEnd().getZ());
		writer.writeDouble(container,210, this.getPosition().getX());
		writer.writeDouble(container,220, this.getPosition().getY());
		writer.writeDouble(container,230, this.getPosition().getZ());
		writer.writeAppData(container,this.getLayer());
	}
}
