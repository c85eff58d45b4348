/*
 * Defines an entity whose writeData is empty, so writing it puts nothing at all into the
 * container.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;

public class PlaceholderObject extends DxfEntity {
    @Override
    public void writeData(DwgObjectWriter writer, StreamContainer container) {
    }
}
