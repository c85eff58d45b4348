/*
 * Registers four folder modes with the shared Enum registry when the class loads, pairing each
 * name with the same number its int constant holds.
 */
package com.aspose.imaging.internal.codepage;

import com.aspose.imaging.system.Enum;

// Specifies options for adding and replacing folders.
public final class FolderMode extends Enum {
	
	private static final class FolderModeValues extends Enum.SimpleEnum {
		public FolderModeValues() {
			super(FolderMode.class, Integer.class);
			addConstant("AddFolderForSingleFile",
					0L);
			addConstant("AddFolderForAll",
					1L);
			addConstant("ReplaceFolderForSingleFile",
					2L);
			addConstant("ReplaceFolderForAll",
					3L);
		}
	}

	/**
	 * These values must match the numbers registered above, 0 to 3.
	 */
	public final static int AddFolderForSingleFile = 0;
	public final static int AddFolderForAll = 1;
	public final static int ReplaceFolderForSingleFile = 2;
	public final static int ReplaceFolderForAll = 3;

	static {
		Enum.register(new FolderModeValues());
	}

	private FolderMode() {
	}
}
