/*
 * Record entity with flag 51 that holds handles as string parameters in a list that starts empty.
 * setHandles stores the given list without copying, and acceptReader passes this object to the
 * visitor's matching overload.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.records.StringParam;
import com.aspose.imaging.system.collections.Generic.List;

public class ReactorsEntity extends DxfRecordEntity
{
	private List<StringParam> handles;
	
	public ReactorsEntity()
	{
		super();
		
		this.setFlags(51);
		this.handles = new List<StringParam>();
	}
	
	public final List<StringParam> getHandles()
	{
		return this.handles;
	}
	
	public final void setHandles(List<StringParam> value)
	{
		this.handles = value;
	}
	
	@Override
	public void acceptReader(ObjectVisitor visitor)
	{
		visitor.visit(this);
	}
}
