package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;

/**
 * Provides a class that represents a circle.
 */
public class CircleEntity extends ExtrudedEntity implements DxfCircleEntity
{
	private DxfPoint3D center;
	/**
	 * Gets the center coordinates of the circle.
	 *
	 * @return The center coordinates of the circle.
	 */

	@Override
	public final DxfPoint3D getCenter()
	{
		return center;
	}

	/**
	 * Sets the center coordinates of the circle.
	 *
	 * @param value The center coordinates of the circle.
	 */
	@Override
	public final void setCenter(DxfPoint3D value)
	{
		center = value;
	}

	private double radius;
	/**
	 * Gets the radius of the circle.
	 *
	 * @return The radius of the circle.
	 */

	@Override
	public final double getRadius()
	{
		return radius;
	}

	/**
	 * Sets the radius of the circle.
	 *
	 * @param value The radius of the circle.
	 */
	@Override
	public final void setRadius(double value)
	{
		radius = value;
	}

	/**
	 * The thickness property.
	 */

	@Override
	public final double getAngle()
	{
		// getAngle and setAngle store the thickness that writeCircleData emits under group 39.
		return thickness;
	}

	@Override
	public final void setAngle(double value)
	{
		thickness = value;
	}

	private double thickness;

	/**
	 * Gets the entity type code.
	 *
	 * @return The entity type code.
	 */
	@Override
	public int getTotal()
	{
		// Also picks the subclass marker name when writeHeader gets no name.
		return 51;
	}

	/**
	 * Initializes a new instance of the {@link CircleEntity} class.
	 */
	public CircleEntity()
	{
		this.setCenter(new DxfPoint3D());
		this.setRadius(0);
		this.setAngle(0.0);
	}

	/**
	 * The group order is fixed: marker, thickness 39, center 10/20/30, radius 40, then the
	 * extrusion vector 210/220/230.
	 */
	public final void writeCircleData(DwgObjectWriter writer, StreamContainer container)
	{
		writer.writeSubclassMarker(container,"100", "AcDbCircle");
		writer.writeDouble(container,39, this.getAngle());
		writer.writeDouble(container,10, this.getCenter().getX());
		writer.writeDouble(container,20, this.getCenter().getY());
		writer.writeDouble(container,30, this.getCenter().getZ());
		writer.writeDouble(container,40, this.getRadius());
		writer.writeDouble(container,210, this.getPosition().getX());
		writer.writeDouble(container,220, this.getPosition().getY());
		writer.writeDouble(container,230, this.getPosition().getZ());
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
		// Header first, then circle data, then app data; the order matters because the stream is
		// written sequentially.
		this.writeHeader(writer, container);
		this.writeCircleData(writer, container);
		writer.writeAppData(container,this.getLayer());
	}
}
