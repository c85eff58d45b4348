/*
 * Entity that sets its object type and writes only the common unnamed data and the layer's app
 * data, with no subclass marker or fields of its own.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;

/**
 * Viewport
 * 
 */
public class Viewport extends DxfEntity
{
	public Viewport()
	{
		setObjectType(34);
	}
	
	@Override
	public void writeData(DwgObjectWriter writer, StreamContainer container) {
		writeUnnamed(writer, container);
		writer.writeAppData(container, getLayer());
	}
}
