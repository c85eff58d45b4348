/*
 * Base for named objects: stores a name and an extension dictionary, exposed through the getLayer
 * and setLayer pair.
 */
package com.aspose.imaging.internal.dxf3;

public abstract class DxfObjectBase implements DxfNamedObject
{
	private String name;

	/**
	 * Starts as an empty dictionary, so getLayer returns a usable object until setLayer replaces
	 * it.
	 */
	private DxfExtensionDictionary extensionData = new DxfExtensionDictionary();

	@Override
	public final String getName()
	{
		return name;
	}

	@Override
	public final void setName(String value)
	{
		name = value;
	}

	@Override
	public final DxfExtensionDictionary getLayer()
	{
		return extensionData;
	}

	@Override
	public final void setLayer(DxfExtensionDictionary value)
	{
		extensionData = value;
	}
}
