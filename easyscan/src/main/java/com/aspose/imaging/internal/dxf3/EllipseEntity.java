package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;

/**
 * Provides a class that represents an ellipse.
 */
public class EllipseEntity extends DxfArc implements DxfArcEntity
{
	private DxfPoint3D majorAxis;
	/**
	 * Gets the major axis of the ellipse.
	 *
	 * @return The major axis of the ellipse.
	 */
	@Override
	public final DxfPoint3D getOrigin()
	{
		// getOrigin and setPatternData both work on the major axis, which is written under groups
		// 11/21/31.
		return majorAxis;
	}

	/**
	 * Sets the major axis of the ellipse.
	 *
	 * @param value The major axis of the ellipse.
	 */
	@Override
	public final void setPatternData(DxfPoint3D value)
	{
		majorAxis = value;
	}

	/**
	 * Computes the cross product of the major axis and (0, 0, ratio).
	 */
	@Override
	public final DxfPoint3D getNormal()
	{
		// Uses the ratio as the z of the second vector. For example, an axis of (1,0,0) with ratio
		// 0.5 gives (0,-0.5,0).
		return DxfPoint3D.cross(this.getOrigin(), new DxfPoint3D(0, 0, this.getLength()));
	}

	private double ratio;

	/**
	 * Gets the ratio of minor axis to major axis.
	 *
	 * @return The ratio of minor axis to major axis.
	 */
	@Override
	public final double getLength()
	{
		return ratio;
	}

	/**
	 * Sets the ratio of minor axis to major axis.
	 *
	 * @param value The ratio of minor axis to major axis.
	 */
	@Override
	public final void setLength(double value)
	{
		ratio = value;
	}


	/**
	 * Gets the entity type code.
	 *
	 * @return The entity type code.
	 */
	@Override
	public int getTotal()
	{
		return 10;
	}

	/**
	 * Initializes a new instance of the {@link EllipseEntity} class.
	 */
	public EllipseEntity()
	{
		this.setX(0.0);
		// By default the parameters run from 0 to 2π, which is a full ellipse; they are written
		// under groups 41 and 42.
		this.setY(2.0 * Math.PI);
		this.setPatternData(new DxfPoint3D());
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
		// The extrusion comes before the ratio and the parameters here, unlike the circle's
		// layout.
		this.writeHeader(writer, container);
		writer.writeSubclassMarker(container,"100", "AcDbEllipse");
		writer.writeDouble(container,10, this.getCenter().getX());
		writer.writeDouble(container,20, this.getCenter().getY());
		writer.writeDouble(container,30, this.getCenter().getZ());
		writer.writeDouble(container,11, this.getOrigin().getX());
		writer.writeDouble(container,21, this.getOrigin().getY());
		writer.writeDouble(container,31, this.getOrigin().getZ());
		writer.writeDouble(container,210, this.getPosition().getX());
		writer.writeDouble(container,220, this.getPosition().getY());
		writer.writeDouble(container,230, this.getPosition().getZ());
		// Group 40 holds the axis ratio here, not a radius.
		writer.writeDouble(container,40, this.getLength());
		writer.writeDouble(container,41, this.getX());
		writer.writeDouble(container,42, this.getY());
		writer.writeAppData(container,this.getLayer());
	}
}
