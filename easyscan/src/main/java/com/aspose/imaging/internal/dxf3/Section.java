/*
 * Entity for the AcDbSection subclass that holds flags, a name, an origin, a size, color and plot
 * style values, two point lists and a handle reference, and writes them to the stream. The scalar
 * fields are final parameter objects created by the factory in the constructor, so their setters
 * change values in place; the origin and both point lists are plain references that setters
 * replace. writeData emits the unnamed base data, the subclass marker, then each value in a fixed
 * code order. It expands each vertex into codes 11/21/31 and each back-line point into 12/22/32,
 * with the segment count written between the two lists.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;
import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.helpers.TypeHelper;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.records.IntParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.records.StringParam;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

/**
 * DXF section
 * 
 */
public class Section extends DxfEntity
{
	/**
	 * Final and set once in the constructor; the int accessors read and write its value and never
	 * replace the param.
	 */
	private final IntParam stateFlags;
	public final int getStateFlags()
	{
		return this.stateFlags.getValue();
	}
	
	public final void setStateFlags(int value)
	{
		this.stateFlags.setValue(value);
	}
		
	private final IntParam typeFlags;
	public final int getTypeFlags()
	{
		return this.typeFlags.getValue();
	}
	
	public final void setTypeFlags(int value)
	{
		this.typeFlags.setValue(value);
	}
	
	private final StringParam name;
	
	public final String getSectionName()
	{
		return this.name.getValue();
	}
	
	public final void setSectionName(String value)
	{
		this.name.setValue(value);
	}
	
	/**
	 * Unlike the scalar params this is a replaceable reference; writeData dereferences it, so
	 * setting it to null makes writing throw.
	 */
	private DxfPoint3D origin;
	public final DxfPoint3D getOrigin()
	{
		return this.origin;
	}
	public final void setOrigin(DxfPoint3D value)
	{
		this.origin=value;
	}
	
	private final DoubleParam sectionWidth;
	public final double getSectionWidth()
	{
		return this.sectionWidth.getValue();		
	}
	
	public final void setSectionWidth(double value)
	{
		this.sectionWidth.setValue(value);
	}
	
	private final DoubleParam sectionHeight;
	public final double getSectionHeight()
	{
		return this.sectionHeight.getValue();
	}
	
	public final void setSectionHeight(double value)
	{
		this.sectionHeight.setValue(value);
	}
	
	private final ShortParam sliceFlags;
	public final short getSliceFlags()
	{
		return this.sliceFlags.getValue();
	}
	
	public final void setSliceFlags(short value)
	{
		this.sliceFlags.setValue(value);
	}
	
	private final ShortParam colorIndex;
	public final short getColorIndex() {
		return colorIndex.getValue();
	}

	public final void setColorIndex(short value) {
		colorIndex.setValue(value);
	}
	
	private final StringParam plotStyleName;
	public final String getPlotStyleName()
	{
		return this.plotStyleName.getValue();
	}
	public final void setPlotStyleName(String value)
	{
		this.plotStyleName.setValue(value);
	}
	
	private final IntParam sectionColor;
	public final int getSectionColor()
	{
		return this.sectionColor.getValue();
	}
	
	public final void setSectionColor(int value)
	{
		this.sectionColor.setValue(value);
	}
	
	/**
	 * Points written with group codes 11/21/31
	 */
	private List<DxfPoint3D> vertices;
	/**
	 * Returns the live list, so vertices a caller adds here are included by writeData;
	 * setVertices(null) makes writeData throw when it asks for an iterator.
	 */
	public final List<DxfPoint3D> getVertices()
	{
		return this.vertices;
	}
	
	public final void setVertices(List<DxfPoint3D> value)
	{
		this.vertices=value;	
	}
	
	private final IntParam segmentCount;
	public final int getSegmentCount()
	{
		return this.segmentCount.getValue();
	}
	
	public final void setSegmentCount(int value)
	{
		this.segmentCount.setValue(value);
	}
	
	/**
	 * Points written with group codes 12/22/32
	 */
	private List<DxfPoint3D> backLines;
	public final List<DxfPoint3D> getBackLines()
	{
		return this.backLines;
	}
	
	public final void setBackLines(List<DxfPoint3D> value)
	{
		this.backLines=value;
	}
	
	private final StringParam handleRef;
	public final String getHandleRef()
	{
		return this.handleRef.getValue();
	}
	
	public final void setHandleRef(String value)
	{
		this.handleRef.setValue(value);
	}
	
	public Section()
	{
		this.stateFlags=(IntParam)ParamFactory.createParamFromVisitor(90,this,"AcDbSection");
		this.typeFlags=(IntParam)ParamFactory.createParamFromVisitor(91,this,"AcDbSection");
		this.name=(StringParam)ParamFactory.createParamFromVisitor(1,this,"AcDbSection");
		// The origin uses codes 10/20/30 and is given this entity and the subclass name through
		// writeHandles, matching the factory-made params.
		this.origin=DxfPoint3D.create(10, 20, 30);
		this.origin.writeHandles("AcDbSection", this);
		this.sectionWidth=(DoubleParam)ParamFactory.createParamFromVisitor(40,this,"AcDbSection");
		this.sectionHeight=(DoubleParam)ParamFactory.createParamFromVisitor(41,this,"AcDbSection");
		this.sliceFlags=(ShortParam)ParamFactory.createParamFromVisitor(70,this,"AcDbSection");
		this.colorIndex=(ShortParam)ParamFactory.createParamFromVisitor(63,this,"AcDbSection");
		this.plotStyleName=(StringParam)ParamFactory.createParamFromVisitor(411,this,"AcDbSection");
		this.sectionColor=(IntParam)ParamFactory.createParamFromVisitor(92,this,"AcDbSection");
		// Both lists start empty, so by default writeData emits no 11/21/31 or 12/22/32 groups.
		this.vertices=new List<DxfPoint3D>();		
		this.segmentCount=(IntParam)ParamFactory.createParamFromVisitor(93,this,"AcDbSection");
		this.backLines=new List<DxfPoint3D>();		
		this.handleRef=(StringParam)ParamFactory.createParamFromVisitor(360,this,"AcDbSection");
		setObjectType(33);
	}
	
	@Override
	public void acceptReader(ObjectVisitor reader)
    {
        reader.visit(this);
    }
	
	@Override
	public void writeData(DwgObjectWriter writer, StreamContainer container) 
	{
		// Common unnamed data comes before the subclass marker; everything written after the
		// marker belongs to AcDbSection.
		writeUnnamed(writer, container);
		writer.writeSubclassMarker(container, "100", "AcDbSection");
		// Each scalar is passed to a writeOptional method together with extensionValues, its group
		// code and the subclass name, rather than written directly.
		writer.writeOptionalInt(this.extensionValues, container, 90, this.getStateFlags(), "AcDbSection");
		writer.writeOptionalInt(this.extensionValues, container, 91, this.getTypeFlags(), "AcDbSection");
		writer.writeOptionalString(this.extensionValues, container, 1, this.getSectionName(), "AcDbSection");
		
        // The origin is split into three doubles read from whatever point getOrigin currently
        // holds.
        writer.writeOptionalDouble(this.extensionValues, container, 10, this.getOrigin().getX(), "AcDbSection");
        writer.writeOptionalDouble(this.extensionValues, container, 20, this.getOrigin().getY(), "AcDbSection");
        writer.writeOptionalDouble(this.extensionValues, container, 30, this.getOrigin().getZ(), "AcDbSection");
		
		writer.writeOptionalDouble(this.extensionValues, container, 40, this.getSectionWidth(), "AcDbSection");
		writer.writeOptionalDouble(this.extensionValues, container, 41, this.getSectionHeight(), "AcDbSection");
		writer.writeOptionalShort(this.extensionValues, container, 70, this.getSliceFlags(), "AcDbSection");
		writer.writeOptionalShort(this.extensionValues, container, 63, this.getColorIndex(), "AcDbSection");
		writer.writeOptionalString(this.extensionValues, container, 411, this.getPlotStyleName(), "AcDbSection");
		writer.writeOptionalInt(this.extensionValues, container, 92, this.getSectionColor(), "AcDbSection");
		
		// Vertices are written in list order, three codes per point; two vertices (1,2,3) and
		// (4,5,6) produce 11=1, 21=2, 31=3, 11=4, 21=5, 31=6.
		Iterator iterator = this.vertices.iterator();
		try
		{
			while (iterator.hasNext())
			{
				DxfPoint3D point = (DxfPoint3D) iterator.next();
				writer.writeOptionalDouble(this.extensionValues, container, 11, point.getX(), "AcDbSection");
				writer.writeOptionalDouble(this.extensionValues, container, 21, point.getY(), "AcDbSection");
				writer.writeOptionalDouble(this.extensionValues, container, 31, point.getZ(), "AcDbSection");
			}
		}
		finally
		{
			// The iterator is disposed only if it implements IDisposable, and the finally block
			// runs even when a write inside the loop throws.
			if (TypeHelper.isOfType(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

			// The segment count is written as stored, between the two point lists; it is not
			// derived from the size of either list.
			writer.writeOptionalInt(this.extensionValues, container, 93, this.getSegmentCount(), "AcDbSection");
		
		// Back-line points follow the same per-point pattern as the vertices, but with codes
		// 12/22/32.
		Iterator lineIterator = this.backLines.iterator();
		try
		{
			while (lineIterator.hasNext())
			{
				DxfPoint3D singlelnie = (DxfPoint3D) lineIterator.next();
				writer.writeOptionalDouble(this.extensionValues, container, 12, singlelnie.getX(), "AcDbSection");
				writer.writeOptionalDouble(this.extensionValues, container, 22, singlelnie.getY(), "AcDbSection");
				writer.writeOptionalDouble(this.extensionValues, container, 32, singlelnie.getZ(), "AcDbSection");
			}
		}
		finally
		{
			if (TypeHelper.isOfType(lineIterator, IDisposable.class))
			{
				((IDisposable) lineIterator).dispose();
			}
		}
		
		// The handle reference and the layer's app data close the record.
		writer.writeOptionalString(this.extensionValues, container, 360, this.getHandleRef(), "AcDbSection");
        writer.writeAppData(container, this.getLayer());
	}
}
