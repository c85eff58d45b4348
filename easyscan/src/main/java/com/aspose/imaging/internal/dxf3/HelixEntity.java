/*
 * Models a helix. Its scalar parameters are created with ParamFactory.createParam and registered
 * by addEntry under AcDbHelix. The base and start points register themselves through setOwner, and
 * the axis vector registers its three component holders. A DxfSpline body is kept alongside and
 * written before the helix data. writeData emits the common header, the spline fields, the
 * AcDbHelix marker and every helix value through the optional writers, ending with application
 * data. The int-typed accessors wrap a boolean and a short parameter and convert on each call.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.PointF;
import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;
import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.system.collections.Generic.List;

public class HelixEntity extends DxfEntity
{
	private DxfPoint3D axisBasePoint;
	/**
	 * Neither the declaration nor the constructor assigns this, so getControlPoints returns null
	 * until setControlPoints is called; writeData does not read it.
	 */
	private List<PointF> controlPoints;
	private DxfPoint3D startPoint;
	private final com.aspose.imaging.internal.records.ShortParam handedness;
	private final com.aspose.imaging.internal.records.BooleanParam clockwiseFlag;
	private final com.aspose.imaging.internal.records.DoubleParam radius;
	private DxfSpline bodyData;
	private DxfPoint3D axisVector;
	private final com.aspose.imaging.internal.records.DoubleParam turnHeight;
	private final com.aspose.imaging.internal.records.DoubleParam totalHeight;
	private final com.aspose.imaging.internal.records.IntParam revolutionCount;
	private final com.aspose.imaging.internal.records.IntParam turnCount;
	
	public HelixEntity()
	{
		super();
		
		this.setObjectType(12);
		this.revolutionCount = (com.aspose.imaging.internal.records.IntParam)ParamFactory.createParam(90);
		this.addEntry("AcDbHelix", this.revolutionCount);
		this.turnCount = (com.aspose.imaging.internal.records.IntParam)ParamFactory.createParam(91);
		this.addEntry("AcDbHelix", this.turnCount);
		this.axisBasePoint = DxfPoint3D.create(10, 20, 30);
		this.axisBasePoint.setOwner("AcDbHelix", this);
		this.startPoint = DxfPoint3D.create(12, 22, 32);
		this.startPoint.setOwner("AcDbHelix", this);
		// The component holders are added directly rather than through setOwner, and writeData
		// uses the same codes 11/21/31 for them.
		this.axisVector = DxfPoint3D.create(11, 21, 31);
		this.addEntry("AcDbHelix", this.axisVector.getXHolder());
		this.addEntry("AcDbHelix", this.axisVector.getYHolder());
		this.addEntry("AcDbHelix", this.axisVector.getZHolder());
		this.radius = (com.aspose.imaging.internal.records.DoubleParam)ParamFactory.createParam(40);
		this.addEntry("AcDbHelix", this.radius);
		this.totalHeight = (com.aspose.imaging.internal.records.DoubleParam)ParamFactory.createParam(41);
		this.addEntry("AcDbHelix", this.totalHeight);
		this.turnHeight = (com.aspose.imaging.internal.records.DoubleParam)ParamFactory.createParam(42);
		this.addEntry("AcDbHelix", this.turnHeight);
		this.clockwiseFlag = (com.aspose.imaging.internal.records.BooleanParam)ParamFactory.createParam(290);
		this.addEntry("AcDbHelix", this.clockwiseFlag);
		this.handedness = (com.aspose.imaging.internal.records.ShortParam)ParamFactory.createParam(280);
		this.addEntry("AcDbHelix", this.handedness);
		// Starts as a fresh spline, so writeData can call writeFields on it without a prior
		// setBodyData.
		this.bodyData = new DxfSpline();
	}
	
	public final List<PointF> getControlPoints()
	{
		return this.controlPoints;
	}
	
	public final void setControlPoints(List<PointF> value)
	{
		this.controlPoints = value;
	}
	
	public final DxfPoint3D getStartPoint()
	{
		return this.startPoint;
	}
	
	/**
	 * Replaces the point object only. Unlike in the constructor, the new point is neither passed
	 * to setOwner nor added with addEntry, and setAxisVector and setPatternData behave the same
	 * way.
	 */
	public final void setStartPoint(DxfPoint3D value)
	{
		this.startPoint = value;
	}
	
	public final int getHandedness()
	{
		return this.handedness.getValue();
	}
	
	/**
	 * Narrows to short by cast, so values outside -32768..32767 wrap; for example, 65537 is stored
	 * and read back as 1.
	 */
	public final void setHandedness(int value)
	{
		this.handedness.setValue((short)value);
	}
	
	public final int getClockwiseFlag()
	{
		if (!this.clockwiseFlag.getValue())
		{
			return 0;
		}
		
		return 1;
	}
	
	/**
	 * Any nonzero input counts as true: setClockwiseFlag(-3) makes getClockwiseFlag return 1, and
	 * only 0 stores false.
	 */
	public final void setClockwiseFlag(int value)
	{
		this.clockwiseFlag.setValue(value != 0);
	}
	
	public final double getRadius()
	{
		return this.radius.getValue();
	}
	
	public final void setRadius(double value)
	{
		this.radius.setValue(value);
	}
	
	public final DxfSpline getBodyData()
	{
		return this.bodyData;
	}
	
	public final void setBodyData(DxfSpline value)
	{
		this.bodyData = value;
	}
	
	public final DxfPoint3D getAxisVector()
	{
		return this.axisVector;
	}
	
	public final void setAxisVector(DxfPoint3D value)
	{
		this.axisVector = value;
	}
	
	public final double getTurnHeight()
	{
		return this.turnHeight.getValue();
	}
	
	public final void setTurnHeight(double value)
	{
		this.turnHeight.setValue(value);
	}
	
	public final double getTotalHeight()
	{
		return this.totalHeight.getValue();
	}
	
	public final void setTotalHeight(double value)
	{
		this.totalHeight.setValue(value);
	}
	
	public final int getTurnCount()
	{
		return this.turnCount.getValue();
	}
	
	public final void setTurnCount(int value)
	{
		this.turnCount.setValue(value);
	}
	
	public final int getRevolutionCount()
	{
		return this.revolutionCount.getValue();
	}
	
	public final void setRevolutionCount(int value)
	{
		this.revolutionCount.setValue(value);
	}
	
	public final DxfPoint3D getAxisBasePoint()
	{
		return this.axisBasePoint;
	}
	
	/**
	 * Replaces axisBasePoint, the point returned by getAxisBasePoint and written under codes
	 * 10/20/30.
	 */
	public final void setPatternData(DxfPoint3D value)
	{
		this.axisBasePoint = value;
	}
	
	@Override
	public void acceptReader(ObjectVisitor visitor)
	{
		// Dispatches to the visitor overload for HelixEntity.
		visitor.visit(this);
	}
	
	@Override
	public void writeData(DwgObjectWriter writer, StreamContainer stream)
	{
		this.writeUnnamed(writer, stream);
		// Spline fields come before the AcDbHelix marker, so the helix values follow the spline
		// data in the stream.
		this.bodyData.writeFields(writer, stream);
		writer.writeString(stream, "100", "AcDbHelix");
		writer.writeOptionalInt(extensionValues, stream, 90, this.getRevolutionCount(), "AcDbHelix");
		writer.writeOptionalInt(extensionValues, stream, 91, this.getTurnCount(), "AcDbHelix");
		// Unlike the insertion point in BlockReferenceEntity, these coordinates go through the
		// optional writers with the AcDbHelix subclass name.
		writer.writeOptionalDouble(extensionValues, stream, 10, this.axisBasePoint.getX(), "AcDbHelix");
		writer.writeOptionalDouble(extensionValues, stream, 20, this.axisBasePoint.getY(), "AcDbHelix");
		writer.writeOptionalDouble(extensionValues, stream, 30, this.axisBasePoint.getZ(), "AcDbHelix");
		writer.writeOptionalDouble(extensionValues, stream, 11, this.axisVector.getX(), "AcDbHelix");
		writer.writeOptionalDouble(extensionValues, stream, 21, this.axisVector.getY(), "AcDbHelix");
		writer.writeOptionalDouble(extensionValues, stream, 31, this.axisVector.getZ(), "AcDbHelix");
		writer.writeOptionalDouble(extensionValues, stream, 12, this.startPoint.getX(), "AcDbHelix");
		writer.writeOptionalDouble(extensionValues, stream, 22, this.startPoint.getY(), "AcDbHelix");
		writer.writeOptionalDouble(extensionValues, stream, 32, this.startPoint.getZ(), "AcDbHelix");
		writer.writeOptionalDouble(extensionValues, stream, 40, this.getRadius(), "AcDbHelix");
		writer.writeOptionalDouble(extensionValues, stream, 41, this.getTotalHeight(), "AcDbHelix");
		writer.writeOptionalDouble(extensionValues, stream, 42, this.getTurnHeight(), "AcDbHelix");
		// Converts the 0/1 getter result back to the boolean, which reproduces the stored flag.
		writer.writeOptionalBoolean(extensionValues, stream, 290, this.getClockwiseFlag() == 1, "AcDbHelix");
		// Casting back to short loses nothing, because getHandedness only widens a stored short.
		writer.writeOptionalShort(extensionValues, stream, 280, (short)this.getHandedness(), "AcDbHelix");
		writer.writeAppData(stream, this.getAppData());
	}
}
