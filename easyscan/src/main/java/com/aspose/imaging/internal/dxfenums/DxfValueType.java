/*
 * Int codes 0 to 7 that classify the type of a DXF value, from Unknown through Binary. A
 * descriptor registers each code with its name in the Enum registry.
 */
package com.aspose.imaging.internal.dxfenums;

/**
 * Enumerates DXF value types.
 */
public final class DxfValueType extends com.aspose.imaging.system.Enum {

	public static final int UNKNOWN = 0;
	public static final int BOOLEAN = 1;
	public static final int DOUBLE = 2;
	public static final int INTEGER = 3;
	public static final int SHORT = 4;
	public static final int STRING = 5;
	public static final int LONG = 6;
	public static final int BINARY = 7;
	static {
		com.aspose.imaging.system.Enum.register(new DxfValueTypeDescriptor());
	}

	private DxfValueType() {
	}

	/**
	 * Each addConstant number must stay equal to its field. Integer is declared as the underlying
	 * type to match the int fields.
	 */
	private static final class DxfValueTypeDescriptor extends com.aspose.imaging.system.Enum.SimpleEnum {
		public DxfValueTypeDescriptor() {
			super(DxfValueType.class, Integer.class);
		    addConstant("Unknown", 0L);
		    addConstant("Boolean", 1L);
		    addConstant("Double", 2L);
		    addConstant("Integer", 3L);
		    addConstant("Short", 4L);
		    addConstant("String", 5L);
		    addConstant("Long", 6L);
		    addConstant("Binary", 7L);
		}
	}
}
