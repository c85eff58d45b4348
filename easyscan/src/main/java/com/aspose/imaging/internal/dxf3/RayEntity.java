/*
 * Represents a ray as a two-point entity whose start is a point on the ray and whose end slot
 * holds a direction vector. The two-argument constructor copies coordinates into the existing
 * points. writeData emits the header, the AcDbRay marker, the start as groups 10/20/30, the
 * direction as 11/21/31, then the app data.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;
import com.aspose.imaging.internal.lang.DxfCodes;

/**
 * Provides a class that represents a ray.
 */
public class RayEntity extends DxfTwoPointEntity{

	public RayEntity()
	{
		super(31, "AcDbRay");
	}

	public RayEntity(DxfPoint3D firstPoint, DxfPoint3D unitDirectionVector)
	{
		// Runs the base setup first, so both points exist before their coordinates are set; null
		// arguments are rejected only after that.
		this();
		if (firstPoint == null)
		{
			throw new ArgumentNullException("firstPoint");
		}
		if (unitDirectionVector == null)
		{
			throw new ArgumentNullException("unitDirectionVector");
		}
		// Copies the coordinate values instead of keeping the caller's points, so later changes to
		// the arguments don't reach the ray.
		this.getStartPoint().getXSource().setValue(firstPoint.getX());
		this.getStartPoint().getYSource().setValue(firstPoint.getY());
		this.getStartPoint().getZHolder().setValue(firstPoint.getZ());
		this.getEndPoint().getXSource().setValue(unitDirectionVector.getX());
		this.getEndPoint().getYSource().setValue(unitDirectionVector.getY());
		this.getEndPoint().getZHolder().setValue(unitDirectionVector.getZ());
	}
	@Override
	public void writeData(DwgObjectWriter writer, StreamContainer container)
	{
		this.writeHeader(writer, container);
		writer.writeSubclassMarker(container, "100", "AcDbRay");
		writer.writeDouble(container, DxfCodes.getGroupCode(10), this.getStartPoint().getX());
		writer.writeDouble(container, DxfCodes.getGroupCode(20), this.getStartPoint().getY());
		writer.writeDouble(container, DxfCodes.getGroupCode(30), this.getStartPoint().getZ());
		writer.writeDouble(container, DxfCodes.getGroupCode(11), this.getEndPoint().getX());
		writer.writeDouble(container, DxfCodes.getGroupCode(21), this.getEndPoint().getY());
		writer.writeDouble(container, DxfCodes.getGroupCode(31), this.getEndPoint().getZ());
		writer.writeAppData(container, this.getLayer());
	}
}
