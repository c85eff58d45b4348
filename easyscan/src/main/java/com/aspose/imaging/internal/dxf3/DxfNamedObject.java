/*
 * Declares a name and a layer held as a DxfExtensionDictionary, each with a getter and a setter.
 */
package com.aspose.imaging.internal.dxf3;

public interface DxfNamedObject
{
    String getName();

    void setName(String value);

    DxfExtensionDictionary getLayer();

    void setLayer(DxfExtensionDictionary value);
}
