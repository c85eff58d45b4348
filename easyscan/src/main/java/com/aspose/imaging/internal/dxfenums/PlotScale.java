/*
 * Defines 33 plot scale codes, 0 through 32, as consecutive short constants and registers their
 * names with the shared Enum registry when the class is initialized. Code 0 scales the plot to
 * fit. Codes 8 to 15 are inch-to-foot scales according to their own comments. Codes 16 to 26 are
 * 1:n reductions, with n rising from 1 to 100. Codes 27 to 32 are n:1 enlargements, with n rising
 * from 2 to 1000.
 */
package com.aspose.imaging.internal.dxfenums;

import com.aspose.imaging.system.Enum;

public final class PlotScale extends Enum
{
	/**
	 * Code 0 carries no fixed ratio, unlike every other code here.
	 */
	public static final short SCALED_TO_FIT = 0;

	/**
	 * Codes 1 to 7 follow the same naming series as the commented codes 8 to 15. Their ratios grow
	 * with the code, from 1 to 128 at code 1 up to 3 to 16 at code 7, and continue into 1 to 4 at
	 * code 8.
	 */
	public static final short SCALE_1_TO_128_SEC = 1;

	public static final short SCALE_1_TO_64_SEC = 2;

	public static final short SCALE_1_TO_32_SEC = 3;

	public static final short SCALE_1_TO_16_SEC = 4;

	public static final short SCALE_3_TO_32_SEC = 5;

	public static final short SCALE_1_TO_8_SEC = 6;

	public static final short SCALE_3_TO_16_SEC = 7;

	/** 
	 Scale 1/4"=1'
	*/
	public static final short SCALE_1_TO_4_SEC = 8;

	/** 
	 Scale 3/8"=1'
	*/
	public static final short SCALE_3_TO_8_SEC = 9;

	/** 
	 Scale 1/2"=1'
	*/
	public static final short SCALE_1_TO_2_SEC = 10;

	/** 
	 Scale 3/4"=1'
	*/
	public static final short SCALE_3_TO_4_SEC = 11;

	/** 
	 Scale 1"=1'
	*/
	public static final short SCALE_1_SEC = 12;

	/** 
	 Scale 3"=1'
	*/
	public static final short SCALE_3_SEC = 13;

	/** 
	 Scale 6"=1'
	*/
	public static final short SCALE_6_SEC = 14;

	/** 
	 Scale 1'=1'
	*/
	public static final short SCALE_1_MIN = 15;

	/** 
	 Scale 1=1
	*/
	public static final short SCALE_1_TO_1 = 16;

	/** 
	 Scale 1:2
	*/
	public static final short SCALE_1_TO_2 = 17;

	/** 
	 Scale 1:4
	*/
	public static final short SCALE_1_TO_4 = 18;

	/** 
	 Scale 1:8
	*/
	public static final short SCALE_1_TO_8 = 19;

	/** 
	 Scale 1:10
	*/
	public static final short SCALE_1_TO_10 = 20;

	/** 
	 Scale 1:16
	*/
	public static final short SCALE_1_TO_16 = 21;

	/** 
	 Scale 1:20
	*/
	public static final short SCALE_1_TO_20 = 22;

	/** 
	 Scale 1:30
	*/
	public static final short SCALE_1_TO_30 = 23;

	/** 
	 Scale 1:40
	*/
	public static final short SCALE_1_TO_40 = 24;

	/** 
	 Scale 1:50
	*/
	public static final short SCALE_1_TO_50 = 25;

	/** 
	 Scale 1:100
	*/
	public static final short SCALE_1_TO_100 = 26;

	/** 
	 Scale 2:1
	*/
	public static final short SCALE_2_TO_1 = 27;

	/** 
	 Scale 4:1
	*/
	public static final short SCALE_4_TO_1 = 28;

	/** 
	 Scale 8:1
	*/
	public static final short SCALE_8_TO_1 = 29;

	/** 
	 Scale 10:1
	*/
	public static final short SCALE_10_TO_1 = 30;

	/** 
	 Scale 100:1
	*/
	public static final short SCALE_100_TO_1 = 31;

	/** 
	 Scale 1000:1
	*/
	public static final short SCALE_1000_TO_1 = 32;

	static
	{
		Enum.register(new PlotScaleValues());
	}

	private static final class PlotScaleValues extends SimpleEnum
	{
		public PlotScaleValues()
		{
			// Each addConstant value must equal the matching field. The fields and the registered
			// names are kept in step only by hand, so a new scale needs an entry in both places.
			super(PlotScale.class, Short.class);
			addConstant("ScaledToFit", 0);
			addConstant("Scale1To128Sec", 1);
			addConstant("Scale1To64Sec", 2);
			addConstant("Scale1To32Sec", 3);
			addConstant("Scale1To16Sec", 4);
			addConstant("Scale3To32Sec", 5);
			addConstant("Scale1To8Sec", 6);
			addConstant("Scale3To16Sec", 7);
			addConstant("Scale1To4Sec", 8);
			addConstant("Scale3To8Sec", 9);
			addConstant("Scale1To2Sec", 10);
			addConstant("Scale3To4Sec", 11);
			addConstant("Scale1Sec", 12);
			addConstant("Scale3Sec", 13);
			addConstant("Scale6Sec", 14);
			addConstant("Scale1Min", 15);
			addConstant("Scale1To1", 16);
			addConstant("Scale1To2", 17);
			addConstant("Scale1To4", 18);
			addConstant("Scale1To8", 19);
			addConstant("Scale1To10", 20);
			addConstant("Scale1To16", 21);
			addConstant("Scale1To20", 22);
			addConstant("Scale1To30", 23);
			addConstant("Scale1To40", 24);
			addConstant("Scale1To50", 25);
			addConstant("Scale1To100", 26);
			addConstant("Scale2To1", 27);
			addConstant("Scale4To1", 28);
			addConstant("Scale8To1", 29);
			addConstant("Scale10To1", 30);
			addConstant("Scale100To1", 31);
			// Scale1000To1 at 32 is the last code, so the registered values form the unbroken
			// range 0 to 32.
			addConstant("Scale1000To1", 32);
		}
	}

	/** 
	 Prevents a default instance of the  class from being created.
	*/
	private PlotScale()
	{
	}
}
