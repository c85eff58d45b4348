/*
 * Defines fourteen plot setting bit flags as short constants and registers them as a flagged enum
 * with the shared Enum registry when the class is initialized. Settings are combined by OR-ing the
 * bits.
 */
package com.aspose.imaging.internal.dxfenums;

import com.aspose.imaging.internal.utils.Flags;
import com.aspose.imaging.system.Enum;

@Flags
public final class PlotSettingsFlags extends Enum
{
	public static final short PLOT_VIEWPORT_BORDERS = 1;

	public static final short SHOW_PLOT_STYLES = 2;

	public static final short PLOT_CENTERED = 4;

	public static final short PLOT_HIDDEN = 8;

	public static final short USE_STANDARD_SCALE = 16;

	public static final short PLOT_PLOT_STYLES = 32;

	public static final short SCALE_LINE_WEIGHTS = 64;

	public static final short PRINT_LINE_WEIGHTS = 128;

	/**
	 * Bit 256 is not assigned; the values jump from 128 to 512.
	 */
	public static final short DRAW_VIEWPORTS_FIRST = 512;

	public static final short MODEL_TYPE = 1024;

	public static final short UPDATE_PAPER = 2048;

	public static final short ZOOM_TO_PAPER_ON_UPDATE = 4096;

	public static final short INITIALIZING = 8192;

	/**
	 * 16384 is the highest single bit that still fits in a positive short, whose maximum is 32767.
	 */
	public static final short PREV_PLOT_INIT = 16384;

	static
	{
		Enum.register(new PlotSettingsFlagsValues());
	}

	/**
	 * As a flagged enum, values combine: PLOT_CENTERED plus USE_STANDARD_SCALE gives 20.
	 */
	private static final class PlotSettingsFlagsValues extends FlaggedEnum
	{
		public PlotSettingsFlagsValues()
		{
			super(PlotSettingsFlags.class, Short.class);
			addConstant("PlotViewportBorders", 1);
			addConstant("ShowPlotStyles", 2);
			addConstant("PlotCentered", 4);
			addConstant("PlotHidden", 8);
			addConstant("UseStandardScale", 16);
			addConstant("PlotPlotStyles", 32);
			addConstant("ScaleLineWeights", 64);
			addConstant("PrintLineWeights", 128);
			addConstant("DrawViewportsFirst", 512);
			addConstant("ModelType", 1024);
			addConstant("UpdatePaper", 2048);
			addConstant("ZoomToPaperOnUpdate", 4096);
			addConstant("Initializing", 8192);
			addConstant("PrevPlotInit", 16384);
		}
	}

	/** 
	 Prevents a default instance of the  class from being created.
	*/
	private PlotSettingsFlags()
	{
	}
}
