/*
 * Record entity with flags 11 that holds a list of TypedValue items and dispatches to its own
 * ObjectVisitor overload when read.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.dxf.TypedValue;
import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.system.collections.Generic.List;

public class ItemListObject extends DxfRecordEntity
{
	private List<TypedValue> itemList;

	public ItemListObject() {
		setFlags(11);
		// The list starts empty; the getter returns the live list, not a copy.
		itemList = new List<TypedValue>();
	}

	public final List<TypedValue> getItemList() {
		return itemList;
	}
	
	public final void setItemList(List<TypedValue> value) {
		itemList = value;
	}

	@Override
	public void acceptReader(ObjectVisitor visitor) {
		visitor.visit(this);
	}
}
