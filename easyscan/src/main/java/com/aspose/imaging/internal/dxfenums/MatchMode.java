/*
 * Int codes for a match mode: AT_LEAST is 1 and EXACT is 2, registered by name as AtLeast and
 * Exact. No constant uses 0.
 */
package com.aspose.imaging.internal.dxfenums;

/**
 * Match mode: at least or exact
 */
public final class MatchMode extends com.aspose.imaging.system.Enum {

	public static final int AT_LEAST = 1;

	public static final int EXACT = 2;
	static {
		com.aspose.imaging.system.Enum.register(new MatchModeDescriptor());
	}

	private MatchMode() {
	}

	private static final class MatchModeDescriptor extends com.aspose.imaging.system.Enum.SimpleEnum {
		public MatchModeDescriptor() {
			super(MatchMode.class, Integer.class);
		    addConstant("AtLeast", 1L);
		    addConstant("Exact", 2L);
		}
	}
}
