/*
 * Record entity that carries an ordered, mutable list of parameters and hands itself to an
 * ObjectVisitor for reading; the list starts empty and setItems can replace it wholesale.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.records.AbstractParam;
import com.aspose.imaging.system.collections.Generic.List;

/**
 * Record entity holding a list of parameters.
 * 
 */
public class EntityList extends DxfRecordEntity {
	public final List<AbstractParam> getItems() {
		return items;
	}

	public final void setItems(List<AbstractParam> value) {
		items = value;
	}

	private List<AbstractParam> items;

	@Override
	public void acceptReader(ObjectVisitor reader) {
		reader.visit(this);
	}

	public EntityList() {
		setFlags(74);
		items = new List<>();
	}
}
