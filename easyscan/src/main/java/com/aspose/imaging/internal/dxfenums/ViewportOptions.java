/*
 * Short bit flags for extra viewport settings, with PSLT_SCALE as bit 1 and LIM_CHECK as bit 2,
 * registered as PsltScale and LimCheck. No constant is defined for 0, so an empty set has no
 * registered name.
 */
package com.aspose.imaging.internal.dxfenums;

import com.aspose.imaging.internal.lang.Flags;

/**
 * Viewport Options. It contains additional information about the view.
 */
@Flags
public final class ViewportOptions extends com.aspose.imaging.system.Enum {

	public static final short PSLT_SCALE = 1;

	public static final short LIM_CHECK = 2;

	static {
		com.aspose.imaging.system.Enum.register(new ViewportOptionsDescriptor());
	}

	private ViewportOptions() {
	}

	private static final class ViewportOptionsDescriptor extends com.aspose.imaging.system.Enum.FlaggedEnum {
		public ViewportOptionsDescriptor() {
			super(ViewportOptions.class, Short.class);
		    addConstant("PsltScale", 1L);
		    addConstant("LimCheck", 2L);
		}
	}
}
