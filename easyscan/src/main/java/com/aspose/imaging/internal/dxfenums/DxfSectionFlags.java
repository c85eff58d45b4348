/*
 * Defines DXF section codes as int constants and registers them by name with the shared Enum
 * registry when the class is initialized, as a simple enum rather than a flagged one.
 */
package com.aspose.imaging.internal.dxfenums;

import com.aspose.imaging.system.Enum;

public final class DxfSectionFlags extends Enum
{
	public static final int NOT_SET = 0;

	public static final int ANOTHER = 1;

	public static final int HEADER = 2;

	public static final int TABLES = 4;

	public static final int BLOCKS = 8;

	public static final int ENTITIES = 16;

	public static final int CLASSES = 32;

	public static final int OBJECTS = 64;

	public static final int THUMBNAIL_IMAGE = 128;

	/**
	 * Values 1 to 128 are single bits, but 129 is THUMBNAIL_IMAGE plus ANOTHER, so a bit test for
	 * 128 or for 1 also matches ACDS_DATA.
	 */
	public static final int ACDS_DATA = 129;

	static
	{
		Enum.register(new DxfSectionFlagsValues());
	}

	private static final class DxfSectionFlagsValues extends SimpleEnum
	{
		public DxfSectionFlagsValues()
		{
			super(DxfSectionFlags.class, Integer.class);
			addConstant("NotSet", 0);
			addConstant("Another", 1);
			addConstant("HEADER", 2);
			addConstant("TABLES", 4);
			addConstant("BLOCKS", 8);
			addConstant("ENTITIES", 16);
			addConstant("CLASSES", 32);
			addConstant("OBJECTS", 64);
			addConstant("THUMBNAILIMAGE", 128);
			addConstant("ACDSDATA", 129);
		}
	}

	/** 
	 Prevents a default instance of the  class from being created.
	*/
	private DxfSectionFlags()
	{
	}
}
