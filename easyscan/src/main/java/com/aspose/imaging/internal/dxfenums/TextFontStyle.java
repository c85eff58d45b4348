/*
 * Int bit flags describing a text font: pitch bits 1 and 2, family bits 16 and 32, and style bits
 * in the high range. They are registered under names such as FixedPitch and BoldItalic through a
 * flagged descriptor.
 */
package com.aspose.imaging.internal.dxfenums;

import com.aspose.imaging.internal.lang.Flags;

@Flags
public final class TextFontStyle extends com.aspose.imaging.system.Enum {
	/**
	 * No font style
	 */
	public static final int NONE = 0;
	
	/**
	 * Fixed-pitch font
	 */
	public static final int FIXED_PITCH = 1;
	
	/**
	 * Variable-pitch font
	 */
	public static final int VARIABLE_PITCH = 2;
	
	/**
	 * Roman font of the family
	 */
	public static final int ROMAN = 16;
	
	/**
	 * Swiss font of the family
	 */
	public static final int SWISS = 32;
	
	/**
	 * Italic style
	 */
	public static final int ITALIC = 16777216;
	
	/**
	 * Bold style
	 */
	public static final int BOLD = 33554432;
	
	/**
	 * Bold italic style
	 */
	public static final int BOLD_ITALIC = 50331648;
	static {
		com.aspose.imaging.system.Enum.register(new TextFontStyleDescriptor());
	}
	
	private TextFontStyle() {
	}
	
	/**
	 * Every registered number must equal its field, since the registry pairs each value with the
	 * name given here rather than the field name.
	 */
	private static final class TextFontStyleDescriptor extends com.aspose.imaging.system.Enum.FlaggedEnum {
		public TextFontStyleDescriptor() {
			super(TextFontStyle.class, Integer.class);
			addConstant("None", 0L);
			addConstant("FixedPitch", 1L);
			addConstant("VariablePitch", 2L);
			addConstant("Roman", 16L);
			addConstant("Swiss", 32L);
			addConstant("Italic", 16777216L);
			addConstant("Bold", 33554432L);
			// 50331648 equals 16777216 | 33554432, so BoldItalic is Italic and Bold together under
			// its own name rather than a separate bit.
			addConstant("BoldItalic", 50331648L);
		}
	}
}
