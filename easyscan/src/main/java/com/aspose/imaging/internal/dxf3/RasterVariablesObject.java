/*
 * Holds raster settings as four named parameters of the AcDbRasterVariables subclass, plus a free
 * list of code/parameter pairs. Group 90 holds the version, and groups 70, 71 and 72 hold frame
 * display, image quality and units. Each typed getter and setter forwards to its parameter's
 * value, so the parameter objects stay fixed for the object's life.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.records.AbstractParam;
import com.aspose.imaging.internal.records.IntParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.system.collections.Generic.KeyValuePair;
import com.aspose.imaging.system.collections.Generic.List;

public class RasterVariablesObject extends DxfRecordEntity {

	/**
	 * Unlike the four typed parameters, this list isn't final and can be replaced through
	 * setExtraProperties; it starts empty.
	 */
	private List<KeyValuePair<Integer, AbstractParam>> extraProperties;
	private final IntParam version;
	private final ShortParam frameDisplay;
	private final ShortParam imageQuality;
	private final ShortParam units;

	public final List<KeyValuePair<Integer, AbstractParam>>        getExtraProperties() {
		return extraProperties;
	}

	public final void setExtraProperties(List<KeyValuePair<Integer, AbstractParam>> value) {
		this.extraProperties = value;
	}

	public final int getVersion() {
		return version.getValue();
	}

	public final void setVersion(int value) {
		this.version.setValue(value);
	}

	public final short getFrameDisplay() {
		return this.frameDisplay.getValue();
	}

	public final void setFrameDisplay(short value) {
		this.frameDisplay.setValue(value);
	}

	public final short getImageQuality() {
		return imageQuality.getValue();
	}

	public final void setImageQuality(short value) {
		this.imageQuality.setValue(value);
	}

	public final short getUnits() {
		return this.units.getValue();
	}

	public final void setUnits(short value) {
		this.units.setValue(value);
	}

	public RasterVariablesObject() {
		this.setFlags(62);
		this.extraProperties = new List<KeyValuePair<Integer, AbstractParam>>();
		{
			version = (IntParam) ParamFactory.createParamNamedObject(90, this, "AcDbRasterVariables");
			frameDisplay = ( ShortParam ) ParamFactory.createParamNamedObject(70, this, "AcDbRasterVariables");
			imageQuality = ( ShortParam ) ParamFactory.createParamNamedObject(71, this, "AcDbRasterVariables");
			units = ( ShortParam ) ParamFactory.createParamNamedObject(72, this, "AcDbRasterVariables");
		}
	}
}
