/*
 * Represents one record entity with two int parameters, made by ParamFactory under
 * "AcDbSectionSettings" for tags 90 and 91. It also holds a SectionGeometry that is built empty
 * here. A visitor reaches it through acceptReader.
 */
package com.aspose.imaging.internal.dwgsection2;

import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.dxf3.DxfRecordEntity;
import com.aspose.imaging.internal.records.IntParam;
import com.aspose.imaging.internal.records.ParamFactory;

/**
 * Section Settings (AcDbSectionSettings):
 */
public class SectionSettings extends DxfRecordEntity {

	private IntParam version;
	private IntParam flags;
	private SectionGeometry geometry;

	public SectionSettings() {
		// setFlags sets the inherited entity value. That value is separate from the flags field,
		// which getSettingsFlags exposes.
		this.setFlags(69);
		this.version = (IntParam) ParamFactory.createParamFromVisitor(90, this, "AcDbSectionSettings");
		this.flags = (IntParam) ParamFactory.createParamFromVisitor(91, this, "AcDbSectionSettings");
		// Created eagerly, so getGeometry returns null only if setGeometry was given null.
		this.geometry = new SectionGeometry();
	}

	public final SectionGeometry getGeometry() {
		return this.geometry;
	}

	public final void setGeometry(SectionGeometry value) {
		this.geometry = value;
	}

	public final IntParam getVersion() {
		return this.version;
	}

	public final void setVersion(IntParam value) {
		this.version = value;
	}

	public final IntParam getSettingsFlags() {
		return this.flags;
	}

	public final void setSettingsFlags(IntParam value) {
		this.flags = value;
	}

	@Override
	public void acceptReader(ObjectVisitor dxfRecordReader) {
		// Double dispatch: the static type of this selects the visitor's overload for
		// SectionSettings.
		dxfRecordReader.visit(this);
	}
}
