/*
 * Holds a group object with a description (code 300), an unnamed flag (70) and a selectable flag
 * (71), all registered under AcDbGroup, plus a list of member references held as string
 * parameters. There is no writeData override, and acceptReader hands the object to the visitor's
 * overload for this type.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.StringParam;
import com.aspose.imaging.system.collections.Generic.List;

public class GroupEntity extends DxfRecordEntity
{
	private final com.aspose.imaging.internal.records.StringParam description;
	private final com.aspose.imaging.internal.records.ShortParam unnamedFlag;
	private final com.aspose.imaging.internal.records.ShortParam selectableFlag;
	private List<StringParam> entities;
	
	public GroupEntity()
	{
		super();
		
		setFlags(50);
		description = (com.aspose.imaging.internal.records.StringParam)ParamFactory.createParamFromVisitor(300, this, "AcDbGroup");
		unnamedFlag = (com.aspose.imaging.internal.records.ShortParam)ParamFactory.createParamFromVisitor(70, this, "AcDbGroup");
		selectableFlag = (com.aspose.imaging.internal.records.ShortParam)ParamFactory.createParamFromVisitor(71, this, "AcDbGroup");
		// Starts as an empty list, so members can be added before any setEntities call.
		entities = new List<StringParam>();
	}
	
	public final String getDescription()
	{
		return this.description.getValue();
	}
	
	public final void setDescription(String value)
	{
		this.description.setValue(value);
	}
	
	public final short getUnnamedFlag()
	{
		return this.unnamedFlag.getValue();
	}
	
	public final void setUnnamedFlag(short value)
	{
		this.unnamedFlag.setValue(value);
	}
	
	public final short getSelectableFlag()
	{
		return this.selectableFlag.getValue();
	}
	
	public final void setSelectableFlag(short value)
	{
		this.selectableFlag.setValue(value);
	}
	
	public final List<StringParam> getEntities()
	{
		return this.entities;
	}
	
	/**
	 * Stores the given reference as is: later changes to the caller's list are seen here, and a
	 * null argument leaves the field null.
	 */
	public final void setEntities(List<StringParam> value)
	{
		this.entities = value;
	}
	
	@Override
	public void acceptReader(ObjectVisitor visitor)
	{
		visitor.visit(this);
	}
}
