package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;

/**
 * The shared numeric accessors map onto arc fields: X is the start angle, Y is the end angle, and
 * Mode2 is a separate flags value.
 */
public class DxfArc extends CircleEntity implements DxfNumericAccessor
{
	private double startAngle;
	private double endAngle;
	private  short flags2;

	public DxfArc(){}

	@Override
	public final double getX()
	{
		return startAngle;
	}

	/**
	Gets or sets Arc start angle.
	*/
	@Override
	public final void setX(double value)
	{
		startAngle = value;
	}

	@Override
	public final double getY()
	{
		return endAngle;
	}

    /**
     * Gets or sets Arc end angle.
     */
    @Override
    public final void setY(double value)
    {
        endAngle = value;
    }

    /**
     * Gets or sets flags2.
     */
    @Override
    public final short getMode2()
    {
        return flags2;
    }

    @Override
    public final void setMode2(short value)
    {
        flags2 = value;
    }

	@Override
	public int getTotal()
	{
		// Reports 4 as this accessor's total.
		return 4;
	}

	/**
	* Writes the entity data.
	*
	* @param  writer The writer to use.
     * @param streamContainer The container to write to.
	*/
	@Override
	public void writeEntity(DwgObjectWriter writer, StreamContainer streamContainer)
	{
		// Order matters here. The header and circle data come before the AcDbArc marker, the start
		// angle goes in group 50 and the end angle in group 51, and the application data is
		// written last.
		writeHeader(writer, streamContainer);
		writeCircleData(writer, streamContainer);
		writer.writeSubclassMarker(streamContainer, "100", "AcDbArc");
		writer.writeDouble(streamContainer, 50, getX());
		writer.writeDouble(streamContainer, 51, getY());
		writer.writeAppData(streamContainer, getLayer());
	}
}
