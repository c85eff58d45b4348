/*
 * Group entity of group type 1 that dispatches to its own ObjectVisitor overload when read.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.dxf2.ObjectVisitor;

public class ObjectTypeOne extends DxfGroupEntity {
	public ObjectTypeOne() {
		setGroupType(1);
	}

	@Override
	public void acceptReader(ObjectVisitor visitor) {
		visitor.visit(this);
	}
}
