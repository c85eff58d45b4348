/*
 * Int codes 0 to 2 naming a helix constraint, registered with the Enum registry as TurnHeight,
 * TurnCount and Height. The descriptor's Integer underlying type matches the int fields.
 */
package com.aspose.imaging.internal.dxfenums;

/**
 * Helix constraint: turn height, turn count or height.
 */
public final class HelixConstraint extends com.aspose.imaging.system.Enum {

	public static final int TURN_HEIGHT = 0;

	public static final int TURN_COUNT = 1;

	public static final int HEIGHT = 2;
	static {
		com.aspose.imaging.system.Enum.register(new HelixConstraintDescriptor());
	}

	private HelixConstraint() {
	}

	private static final class HelixConstraintDescriptor extends com.aspose.imaging.system.Enum.SimpleEnum {
		public HelixConstraintDescriptor() {
			super(HelixConstraint.class, Integer.class);
		    addConstant("TurnHeight", 0L);
		    addConstant("TurnCount", 1L);
		    addConstant("Height", 2L);
		}
	}
}
