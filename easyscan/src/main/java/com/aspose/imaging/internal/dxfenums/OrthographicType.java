package com.aspose.imaging.internal.dxfenums;

/**
 * Indicates whether this is a top, left side, back, etc. orthographic view.
 */
public final class OrthographicType extends com.aspose.imaging.system.Enum {

	/**
	 * Zero marks a view that is not orthographic; the six views use 1 to 6.
	 */
	public static final short IS_NOT_ORTHOGRAPHIC = 0;

	// Top orthographic view.
	public static final short TOP = 1;

	// Bottom orthographic view.
	public static final short BOTTOM = 2;

	// Front orthographic view.
	public static final short FRONT = 3;

	// Back orthographic view.
	public static final short BACK = 4;
	// Left orthographic view.
	public static final short LEFT = 5;
	// Right orthographic view.
	public static final short RIGHT = 6;
	static {
		com.aspose.imaging.system.Enum.register(new OrthographicTypeDescriptor());
	}

	private OrthographicType() {
	}

	/**
	 * Names here must match the field numbers one to one, since values are looked up through this
	 * descriptor.
	 */
	private static final class OrthographicTypeDescriptor extends com.aspose.imaging.system.Enum.SimpleEnum {
		public OrthographicTypeDescriptor() {
			super(OrthographicType.class, Short.class);
		    addConstant("IsNotOrthographic", 0L);
		    addConstant("Top", 1L);
		    addConstant("Bottom", 2L);
		    addConstant("Front", 3L);
		    addConstant("Back", 4L);
		    addConstant("Left", 5L);
		    addConstant("Right", 6L);
		}
	}
}
