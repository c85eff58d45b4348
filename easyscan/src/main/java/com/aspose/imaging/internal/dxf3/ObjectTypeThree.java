/*
 * Group entity of group type 3 that dispatches to its own ObjectVisitor overload when read.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.dxf2.ObjectVisitor;

public class ObjectTypeThree extends DxfGroupEntity {
	public ObjectTypeThree() {
		setGroupType(3);
	}
	
	@Override
    public void acceptReader(ObjectVisitor visitor) {
		visitor.visit(this);
	}
}
