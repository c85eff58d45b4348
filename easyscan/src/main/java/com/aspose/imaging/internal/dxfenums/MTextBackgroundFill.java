/*
 * Int flags for MText background fill. Values 1, 2 and 16 are separate bits, so
 * USE_BACKGROUND_COLOR | USE_TEXT_FRAME gives 17, and FILL_OFF (0) means that no bit is set.
 */
package com.aspose.imaging.internal.dxfenums;

import com.aspose.imaging.internal.lang.Flags;

@Flags
public final class MTextBackgroundFill extends com.aspose.imaging.system.Enum {

	public static final int FILL_OFF = 0;
	public static final int USE_BACKGROUND_COLOR = 1;
	public static final int USE_WINDOW_COLOR = 2;
	public static final int USE_TEXT_FRAME = 16;

	static {
		com.aspose.imaging.system.Enum.register(new MTextBackgroundFillDescriptor());
	}

	private MTextBackgroundFill() {
	}

	private static final class MTextBackgroundFillDescriptor extends com.aspose.imaging.system.Enum.FlaggedEnum {
		public MTextBackgroundFillDescriptor() {
			super(MTextBackgroundFill.class, Integer.class);
			addConstant("FillOff", 0L);
			addConstant("UseBackgroundColor", 1L);
			addConstant("UseWindowColor", 2L);
			addConstant("UseTextFrame", 16L);
		}
	}
}
