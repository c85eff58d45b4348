package com.aspose.imaging.internal.dxfenums;

import com.aspose.imaging.internal.utils.Flags;
import com.aspose.imaging.system.Enum;

/**
 * Short-valued flag set; every member except NONE is a single bit, so the members can be
 * OR-combined. A value of 0 means no flags.
 */
@Flags
public final class PolylineType extends Enum
{
	public static final short NONE = 0;

	/** 
	 This is a closed polyline (or a polygon mesh closed in the M direction)
	*/
	public static final short CLOSED_POLY = 1;

	/** 
	 Curve-fit vertices have been added
	*/
	public static final short CURVE_FIT = 2;

	/** 
	 Spline-fit vertices have been added
	*/
	public static final short SPLINE_FIT = 4;

	/** 
	 This is a 3D polyline
	*/
	public static final short POLY_3D = 8;

	/** 
	 This is a 3D polygon mesh
	*/
	public static final short POLYMESH_3D = 16;

	/** 
	 The polygon mesh is closed in the N direction
	*/
	public static final short CLOSED_POLY_MESH = 32;

	/** 
	 The polymesh is polyface mesh
	*/
	public static final short POLYFACE_MESH = 64;

	/** 
	 Continuous linetype pattern is generated
	*/
	public static final short GENERATED_PATTERN = 128;

	static
	{
		Enum.register(new PolylineTypeValues());
	}

	private static final class PolylineTypeValues extends FlaggedEnum
	{
		public PolylineTypeValues()
		{
			// The registered names repeat the constant identifiers exactly. Each value must stay a
			// distinct power of two.
			super(PolylineType.class, Short.class);
			addConstant("NONE", 0);
			addConstant("CLOSED_POLY", 1);
			addConstant("CURVE_FIT", 2);
			addConstant("SPLINE_FIT", 4);
			addConstant("POLY_3D", 8);
			addConstant("POLYMESH_3D", 16);
			addConstant("CLOSED_POLY_MESH", 32);
			addConstant("POLYFACE_MESH", 64);
			addConstant("GENERATED_PATTERN", 128);
		}
	}

	/** 
	 Prevents a default instance of the  class from being created.
	*/
	private PolylineType()
	{
	}
}
