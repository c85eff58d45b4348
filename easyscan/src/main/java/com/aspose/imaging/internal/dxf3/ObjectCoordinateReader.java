/*
 * Reads a point, an elevation and a direction vector from a byte array as seven consecutive
 * doubles, 56 bytes in all.
 */
package com.aspose.imaging.internal.dxf3;

public class ObjectCoordinateReader extends DxfByteReader
{

	private DxfPoint3D origin ;
	public final DxfPoint3D getOrigin(){
		return this.origin;
	}

	public final  void setOrigin(DxfPoint3D value)
	{
		this.origin = value;
	}

	private double elevation;
	public final double getElevation(){
		return this.elevation;
	}

	public final  void setElevation(double value)
	{
		this.elevation = value;
	}

	private DxfPoint3D direction;
	public final DxfPoint3D getDirection()
	{
		return this.direction;
	}

	public final  void setDirection(DxfPoint3D value)
	{
		this.direction = value;
	}

	public ObjectCoordinateReader(byte[] data)
	{
		super(data);
		// Replaces the base value, which is 0 until set.
		this.setValue(2);
		this.origin = DxfPoint3D.create(10,20,30);
		this.direction = DxfPoint3D.create(10, 20, 30);
	}

	@Override
	public void readFields()
	{
		// The order is fixed by the data layout: origin X, Y and Z, then elevation, then direction
		// X, Y and Z. Calling readFields again reads the next 56 bytes into the same points.
		this.origin.getXSource().setValue(this.readDouble());
		this.origin.getYSource().setValue(this.readDouble());
		this.origin.getZHolder().setValue(this.readDouble());
		this.elevation = this.readDouble();
		this.direction.getXSource().setValue(this.readDouble());
		this.direction.getYSource().setValue(this.readDouble());
		this.direction.getZHolder().setValue(this.readDouble());
	}
}
