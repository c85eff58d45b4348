/*
 * Int codes for left (0) and right (1) side alignment. They are registered in the Enum registry
 * under the names Left and Right, with Integer as the underlying type.
 */
package com.aspose.imaging.internal.dxfenums;

/**
 * Side alignment: left or right
 */
public final class SideAlignment extends com.aspose.imaging.system.Enum {

	public static final int LEFT = 0;

	public static final int RIGHT = 1;
	static {
		com.aspose.imaging.system.Enum.register(new SideAlignmentDescriptor());
	}

	private SideAlignment() {
	}

	private static final class SideAlignmentDescriptor extends com.aspose.imaging.system.Enum.SimpleEnum {
		public SideAlignmentDescriptor() {
			super(SideAlignment.class, Integer.class);
		    addConstant("Left", 0L);
		    addConstant("Right", 1L);
		}
	}
}
