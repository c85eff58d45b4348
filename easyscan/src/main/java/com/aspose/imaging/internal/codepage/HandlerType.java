/*
 * Defines six handler kinds as int constants and registers the same names and numbers with the
 * shared Enum registry in a static initializer when the class loads.
 */
package com.aspose.imaging.internal.codepage;

import com.aspose.imaging.system.Enum;

public final class HandlerType extends Enum {
	
	private static final class HandlerTypeValues extends Enum.SimpleEnum {
		public HandlerTypeValues() {
			super(HandlerType.class, Integer.class);
			addConstant("Loaders", 0L);
			addConstant("Exporters", 1L);
			addConstant("Writers", 2L);
			addConstant("CadEntityExporters", 3L);
			addConstant("ImageSizeEstimators", 4L);
			addConstant("Renderers", 5L);
		}
	}

	/**
	 * Each constant must equal the value registered for its name, 0 to 5 in order.
	 */
	public final static int Loaders = 0;
	public final static int Exporters = 1;
	public final static int Writers = 2;
	public final static int CadEntityExporters = 3;
	public final static int ImageSizeEstimators = 4;
	public final static int Renderers = 5;

	static {
		Enum.register(new HandlerTypeValues());
	}

	private HandlerType() {
	}
}
