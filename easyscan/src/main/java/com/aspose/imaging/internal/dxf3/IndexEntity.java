/*
 * Index object holding a resolution value (code 40, subclass AcDbIndex) and three lists: string
 * entries, sorted string entries and integer points. Each list starts empty. There is no writeData
 * override, and acceptReader dispatches to the visitor.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.records.IntParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.StringParam;
import com.aspose.imaging.system.collections.Generic.List;

public class IndexEntity extends DxfRecordEntity
{
	private final com.aspose.imaging.internal.records.DoubleParam resolution;
	private List<StringParam> entries;
	private List<StringParam> sortedEntries;
	private List<IntParam> points;
	
	public IndexEntity()
	{
		super();
		
		this.resolution = (com.aspose.imaging.internal.records.DoubleParam)ParamFactory.createParamFromVisitor(40, this, "AcDbIndex");
		this.setFlags(54);
		this.entries = new List<StringParam>();
		this.sortedEntries = new List<StringParam>();
		this.points = new List<IntParam>();
	}
	
	public final double getResolution()
	{
		return this.resolution.getValue();
	}
	public final void setResolution(double value)
	{
		this.resolution.setValue(value);
	}
	
	public final List<StringParam> getEntries4()
	{
		return this.entries;
	}
	/**
	 * Stores the argument itself, so getEntries4 returns the caller's list and a null argument
	 * leaves the field null; setSortedEntries and setPoints behave the same way.
	 */
	public final void setEntries4(List<StringParam> value)
	{
		this.entries = value;
	}
	
	public final List<StringParam> getSortedEntries()
	{
		return this.sortedEntries;
	}
	
	public final void setSortedEntries(List<StringParam> value)
	{
		this.sortedEntries = value;
	}
	
	public final List<IntParam> getPoints()
	{
		return this.points;
	}
	
	public final void setPoints(List<IntParam> value)
	{
		this.points = value;
	}
	
	@Override
	public void acceptReader(ObjectVisitor visitor)
	{
		visitor.visit(this);
	}
}
