/*
 * Short constants numbering four curve kinds from 1 to 4. They are registered with the Enum
 * registry under the names Line, Circle, Ellipse and Spline, with Short as the underlying type.
 */
package com.aspose.imaging.internal.dxfenums;

/**
 * Kinds of curve: line, circle, ellipse or spline.
 */
public final class CurveKind extends com.aspose.imaging.system.Enum {

	public static final short LINE = 1;
	public static final short CIRCLE = 2;
	public static final short ELLIPSE = 3;
	public static final short SPLINE = 4;
	static {
		// Runs at class initialization; reading the compile-time constants alone does not trigger
		// it.
		com.aspose.imaging.system.Enum.register(new CurveKindDescriptor());
	}

	private CurveKind() {
	}

	private static final class CurveKindDescriptor extends com.aspose.imaging.system.Enum.SimpleEnum {
		public CurveKindDescriptor() {
			super(CurveKind.class, Short.class);
		    addConstant("Line", 1L);
		    addConstant("Circle", 2L);
		    addConstant("Ellipse", 3L);
		    addConstant("Spline", 4L);
		}
	}
}
