/*
 * Wipeout-variables object holding two factory-made parameters under the AcDbWipeoutVariables
 * subclass: an int at group code 90 and a short at code 70, both owned by this object.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.records.IntParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;

public class DxfWipeoutVariables extends DxfRecordEntity
{
	private IntParam displayFlags;

	private ShortParam frameFlag;

	public DxfWipeoutVariables()
	{
		super();
		// Sets the base flags before the two params are created.
		setFlags(80);
		displayFlags = (IntParam)ParamFactory.createParamNamedObject(90, this, "AcDbWipeoutVariables");
		frameFlag = (ShortParam)ParamFactory.createParamNamedObject(70, this, "AcDbWipeoutVariables");
	}

	/**
	Display Image Flags.
	*/
	public final IntParam getDisplayFlags()
	{
		return displayFlags;
	}

	/**
	 * Replaces the param object as given; the code-90 param made in the constructor is dropped.
	 */
	public final void setDisplayFlags(IntParam value)
	{
		displayFlags = value;
	}

	/**
	Image Frame Flag.
	*/
	public final ShortParam getFrameFlag()
	{
		return frameFlag;
	}

	/**
	 * Replaces the param object as given; the code-70 param made in the constructor is dropped.
	 */
	public final void setFrameFlag(ShortParam value)
	{
		frameFlag = value;
	}
}
