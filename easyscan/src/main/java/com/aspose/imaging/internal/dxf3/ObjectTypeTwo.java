/*
 * Group entity of group type 2 that dispatches to its own ObjectVisitor overload when read.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.dxf2.ObjectVisitor;

public class ObjectTypeTwo extends DxfGroupEntity {
	public ObjectTypeTwo() {
		setGroupType(2);
	}

	@Override
    public void acceptReader(ObjectVisitor visitor) {
		visitor.visit(this);
	}
}
