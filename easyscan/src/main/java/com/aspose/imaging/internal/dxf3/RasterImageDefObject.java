/*
 * Keeps a file name and a version as named parameters under groups 330 and 90 of the
 * AcDbRasterImageDefReactor subclass. The getters and setters forward to those parameters and
 * store no values of their own.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.records.IntParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.StringParam;

public class RasterImageDefObject extends DxfRecordEntity {

	/**
	 * Both fields are final, so the parameter objects are fixed at construction and only their
	 * values change.
	 */
	private final StringParam fileName;
	private final IntParam version;


	public final String getFileName() {
		return fileName.getValue();
	}

	public final void setFileName(String value) {
		this.fileName.setValue(value);
	}

	public final int getVersion() {
		return version.getValue();
	}

	public final void setVersion(int value) {
		this.version.setValue(value);
	}



	public RasterImageDefObject() {
		this.setFlags(53);
		this.fileName = (StringParam) ParamFactory.createParamNamedObject(330, this, "AcDbRasterImageDefReactor");
		this.version = (IntParam) ParamFactory.createParamNamedObject(90, this, "AcDbRasterImageDefReactor");
	}

}
