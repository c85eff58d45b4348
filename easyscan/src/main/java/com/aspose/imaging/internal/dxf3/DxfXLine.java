/*
 * Construction-line entity with two three-coordinate points. The first is a point on the line; the
 * second sits in the end-point slot but holds the direction vector. The two-argument constructor
 * rejects null arguments and copies coordinates. writeData emits the unnamed header, the AcDbXline
 * subclass marker, six coordinate groups and then app data.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;
import com.aspose.imaging.internal.formatting.FormatProviders;
import com.aspose.imaging.internal.primitives.IntFormatter;

/**
 An XLine record for dxf file
 */
public class DxfXLine extends DxfTwoPointEntity
{
	public DxfXLine()
	{
		// Passes 50 and the subclass name to the two-point base, which owns the start and end
		// point holders used below.
		super(50, "AcDbXline");
	}

	/**
	Initializes a new instance of the XLine class.

	@param firstPoint First point of the XLine.
	@param unitDirectionVector Unit direction vector of the XLine.
	*/
	public DxfXLine(DxfPoint3D firstPoint, DxfPoint3D unitDirectionVector)
	{
		// Chains to the no-argument constructor first, so the base is set up before the null
		// checks and the coordinate copies.
		this();
		if (firstPoint == null)
		{
			throw new ArgumentNullException("firstPoint");
		}

		if (unitDirectionVector == null)
		{
			throw new ArgumentNullException("unitDirectionVector");
		}

		this.getStartPoint().getXSource().setValue(firstPoint.getX());
		this.getStartPoint().getYSource().setValue(firstPoint.getY());
		this.getStartPoint().getZHolder().setValue(firstPoint.getZ());
		// The direction vector goes into the end-point slot and is copied as given, not
		// normalized.
		this.getEndPoint().getXSource().setValue(unitDirectionVector.getX());
		this.getEndPoint().getYSource().setValue(unitDirectionVector.getY());
		this.getEndPoint().getZHolder().setValue(unitDirectionVector.getZ());
	}

	@Override
	public void writeData(DwgObjectWriter writer, StreamContainer container)
	{
		writeUnnamed(writer, container);
		writer.writeSubclassMarker(container, "100", "AcDbXline");
		// Group codes 10, 20 and 30 carry the first point, and 11, 21 and 31 carry the direction;
		// each code is turned into text with the shared format provider.
		writer.writeDoubleValue(container, IntFormatter.format(10, FormatProviders.getFormatProvider()), getStartPoint().getX());
		writer.writeDoubleValue(container, IntFormatter.format(20, FormatProviders.getFormatProvider()), getStartPoint().getY());
		writer.writeDoubleValue(container, IntFormatter.format(30, FormatProviders.getFormatProvider()), getStartPoint().getZ());
		writer.writeDoubleValue(container, IntFormatter.format(11, FormatProviders.getFormatProvider()), getEndPoint().getX());
		writer.writeDoubleValue(container, IntFormatter.format(21, FormatProviders.getFormatProvider()), getEndPoint().getY());
		writer.writeDoubleValue(container, IntFormatter.format(31, FormatProviders.getFormatProvider()), getEndPoint().getZ());
		// App data from the extension dictionary is written last, after all coordinates.
		writer.writeAppData(container, getLayer());
	}

}
