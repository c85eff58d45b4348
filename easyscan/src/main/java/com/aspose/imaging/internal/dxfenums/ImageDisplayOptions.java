/*
 * Short bit flags for image display. Each non-zero constant is a distinct bit (1, 2, 4, 8), so
 * options combine with bitwise OR: SHOW_IMAGE | TRANSPARENCY_ON is 9, and NONE is 0.
 */
package com.aspose.imaging.internal.dxfenums;

import com.aspose.imaging.internal.lang.Flags;

/**
 * Image display properties
 */
@Flags
public final class ImageDisplayOptions extends com.aspose.imaging.system.Enum {

	public static final short NONE = 0;

	public static final short SHOW_IMAGE = 1;

	public static final short SHOW_IMAGE_WHEN_NOT_ALIGNED = 2;

	public static final short USE_CLIPPING_BOUNDARY = 4;

	public static final short TRANSPARENCY_ON = 8;
	static {
		com.aspose.imaging.system.Enum.register(new ImageDisplayOptionsDescriptor());
	}

	private ImageDisplayOptions() {
	}

	/**
	 * The names registered here are uppercase without underscores, such as SHOWIMAGE for
	 * SHOW_IMAGE, and so differ from the field names.
	 */
	private static final class ImageDisplayOptionsDescriptor extends com.aspose.imaging.system.Enum.FlaggedEnum {
		public ImageDisplayOptionsDescriptor() {
			super(ImageDisplayOptions.class, Short.class);
		    addConstant("NONE", 0L);
		    addConstant("SHOWIMAGE", 1L);
		    addConstant("SHOWIMAGEWHENNOTALIGNED", 2L);
		    addConstant("USECLIPPINGBOUNDARY", 4L);
		    addConstant("TRANSPARENCYON", 8L);
		}
	}
}
