/*
 * Record entity with flag 55 that keeps member references as string parameters in a list that
 * starts empty. setMembers swaps in the caller's list without copying, and acceptReader dispatches
 * to the visitor.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.records.StringParam;
import com.aspose.imaging.system.collections.Generic.List;

public class OwnersEntity extends DxfRecordEntity
{
	private List<StringParam> members;
	
	public OwnersEntity()
	{
		super();
		
		this.setFlags(55);
		this.members = new List<StringParam>();
	}
	
	public final List<StringParam> getMembers()
	{
		return this.members;
	}
	
	public final void setMembers(List<StringParam> value)
	{
		this.members = value;
	}
	
	@Override
	public void acceptReader(ObjectVisitor visitor)
	{
		visitor.visit(this);
	}
}
