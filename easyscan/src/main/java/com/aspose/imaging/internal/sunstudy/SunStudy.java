/*
 * Holds the parameters of one record entity, each made by ParamFactory under the marker
 * "AcDbSunStudy" and tied to a tag number in the constructor. It also holds two lists that start
 * empty, one of DxfSunStudyItem and one of BooleanParam. Every field is exposed through a getter
 * and setter pair, and acceptReader passes this object to a visitor. No tag reading happens in
 * this class itself.
 */
package com.aspose.imaging.internal.sunstudy;

import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.dxf3.DxfRecordEntity;
import com.aspose.imaging.internal.records.BooleanParam;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.records.IntParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.records.StringParam;
import com.aspose.imaging.system.collections.Generic.List;

public class SunStudy extends DxfRecordEntity {

	/**
	 * Tag numbers from the constructor: version 90, name 1, location 2, studyFlags 70, dayCount 3,
	 * hour 4.
	 */
	private IntParam version;
	private StringParam name;
	private StringParam location;
	private ShortParam studyFlags;
	private StringParam dayCount;
	/**
	 * The BooleanParam fields use tags 290 to 294: shadowsEnabled 290, daylight 291, sunrise 292,
	 * lightSource 293, shadowSource 294.
	 */
	private BooleanParam shadowsEnabled;
	private StringParam hour;
	private BooleanParam daylight;
	/**
	 * IntParam tags: month 91, day 93, minute 94, second 95. No field of this class is bound to
	 * tag 92.
	 */
	private IntParam month;
	private BooleanParam sunrise;
	private IntParam day;
	private IntParam minute;
	private IntParam second;
	/**
	 * ShortParam tags: interval 73, shadowType 74, renderMode 75, outputFormat 76, resolution 77.
	 */
	private ShortParam interval;
	/**
	 * Created empty in the constructor; unlike the single-valued fields it gets no entry from the
	 * factory.
	 */
	private List<BooleanParam> sunMarks;
	/**
	 * viewport, camera, target and exposure use tags 340, 341, 342 and 343. scale is the only
	 * DoubleParam and uses tag 40.
	 */
	private StringParam viewport;
	private StringParam camera;
	private StringParam target;
	private ShortParam shadowType;
	private ShortParam renderMode;
	private ShortParam outputFormat;
	private ShortParam resolution;
	private DoubleParam scale;
	private BooleanParam lightSource;
	private BooleanParam shadowSource;
	private StringParam exposure;
	/**
	 * Starts empty like sunMarks, and setStudies replaces the whole list object.
	 */
	private List<DxfSunStudyItem> studies;

	public SunStudy() {
		// Sets the inherited entity value; the studyFlags field on tag 70 is a separate object.
		this.setFlags(81);
		// Each factory call receives this entity before the constructor has finished. Each result
		// is cast, so a factory that returns another wrapper type for a tag number throws
		// ClassCastException during construction.
		this.version = (IntParam) ParamFactory.createParamFromVisitor(90, this, "AcDbSunStudy");
		this.name = (StringParam) ParamFactory.createParamFromVisitor(1, this, "AcDbSunStudy");
		this.location = (StringParam) ParamFactory.createParamFromVisitor(2, this, "AcDbSunStudy");
		this.studyFlags = (ShortParam) ParamFactory.createParamFromVisitor(70, this, "AcDbSunStudy");
		this.dayCount = (StringParam) ParamFactory.createParamFromVisitor(3, this, "AcDbSunStudy");
		this.shadowsEnabled = (BooleanParam) ParamFactory.createParamFromVisitor(290, this, "AcDbSunStudy");
		this.hour = (StringParam) ParamFactory.createParamFromVisitor(4, this, "AcDbSunStudy");
		this.daylight = (BooleanParam) ParamFactory.createParamFromVisitor(291, this, "AcDbSunStudy");
		this.month = (IntParam) ParamFactory.createParamFromVisitor(91, this, "AcDbSunStudy");
		this.studies = new List<DxfSunStudyItem>();
		this.sunrise = (BooleanParam) ParamFactory.createParamFromVisitor(292, this, "AcDbSunStudy");
		this.day = (IntParam) ParamFactory.createParamFromVisitor(93, this, "AcDbSunStudy");
		this.minute = (IntParam) ParamFactory.createParamFromVisitor(94, this, "AcDbSunStudy");
		this.second = (IntParam) ParamFactory.createParamFromVisitor(95, this, "AcDbSunStudy");
		this.interval = (ShortParam) ParamFactory.createParamFromVisitor(73, this, "AcDbSunStudy");
		this.sunMarks = new List<BooleanParam>();
		this.viewport = (StringParam) ParamFactory.createParamFromVisitor(340, this, "AcDbSunStudy");
		this.camera = (StringParam) ParamFactory.createParamFromVisitor(341, this, "AcDbSunStudy");
		this.target = (StringParam) ParamFactory.createParamFromVisitor(342, this, "AcDbSunStudy");
		this.shadowType = (ShortParam) ParamFactory.createParamFromVisitor(74, this, "AcDbSunStudy");
		this.renderMode = (ShortParam) ParamFactory.createParamFromVisitor(75, this, "AcDbSunStudy");
		this.outputFormat = (ShortParam) ParamFactory.createParamFromVisitor(76, this, "AcDbSunStudy");
		this.resolution = (ShortParam) ParamFactory.createParamFromVisitor(77, this, "AcDbSunStudy");
		this.scale = (DoubleParam) ParamFactory.createParamFromVisitor(40, this, "AcDbSunStudy");
		this.lightSource = (BooleanParam) ParamFactory.createParamFromVisitor(293, this, "AcDbSunStudy");
		this.shadowSource = (BooleanParam) ParamFactory.createParamFromVisitor(294, this, "AcDbSunStudy");
		this.exposure = (StringParam) ParamFactory.createParamFromVisitor(343, this, "AcDbSunStudy");
	}

	/**
	 * Returns the list itself, so items added through the returned reference are seen by this
	 * entity.
	 */
	public final List<DxfSunStudyItem> getStudies() {
		return this.studies;
	}

	public final void setStudies(List<DxfSunStudyItem> value) {
		this.studies = value;
	}

	/**
	 * The getter is getStudyName while its setter is setName; both work on the tag-1 field.
	 */
	public final StringParam getStudyName() {
		return this.name;
	}

	public final void setName(StringParam value) {
		this.name = value;
	}

	public final StringParam getLocation() {
		return this.location;
	}

	public final void setLocation(StringParam value) {
		this.location = value;
	}

	public final ShortParam getStudyFlags() {
		return this.studyFlags;
	}

	public final void setStudyFlags(ShortParam value) {
		this.studyFlags = value;
	}

	public final StringParam getDayCount() {
		return this.dayCount;
	}

	public final void setDayCount(StringParam value) {
		this.dayCount = value;
	}

	public final BooleanParam getShadowsEnabled() {
		return this.shadowsEnabled;
	}

	public final void setShadowsEnabled(BooleanParam value) {
		this.shadowsEnabled = value;
	}

	public final StringParam getHour() {
		return this.hour;
	}

	public final void setHour(StringParam value) {
		this.hour = value;
	}

	public final BooleanParam getDaylight() {
		return this.daylight;
	}

	public final void setDaylight(BooleanParam value) {
		this.daylight = value;
	}

	public final IntParam getMonth() {
		return this.month;
	}

	public final void setMonth(IntParam value) {
		this.month = value;
	}

	public final BooleanParam getSunrise() {
		return this.sunrise;
	}

	public final void setSunrise(BooleanParam value) {
		this.sunrise = value;
	}

	public final IntParam getDay() {
		return this.day;
	}

	public final void setDay(IntParam value) {
		this.day = value;
	}

	public final IntParam getMinute() {
		return this.minute;
	}

	public final void setMinute(IntParam value) {
		this.minute = value;
	}

	public final IntParam getSecond() {
		return this.second;
	}

	public final void setSecond(IntParam value) {
		this.second = value;
	}

	public final ShortParam getInterval() {
		return this.interval;
	}

	public final void setInterval(ShortParam value) {
		this.interval = value;
	}

	/**
	 * Like getStudies, this returns the live list rather than a copy made here.
	 */
	public final List<BooleanParam> getSunMarks() {
		return this.sunMarks;
	}

	public final void setSunMarks(List<BooleanParam> value) {
		this.sunMarks = value;
	}

	public final StringParam getViewport() {
		return this.viewport;
	}

	public final void setViewport(StringParam value) {
		this.viewport = value;
	}

	public final StringParam getCamera() {
		return this.camera;
	}

	public final void setCamera(StringParam value) {
		this.camera = value;
	}

	public final StringParam getTarget() {
		return this.target;
	}

	public final void setTarget(StringParam value) {
		this.target = value;
	}

	public final ShortParam getShadowType() {
		return this.shadowType;
	}

	public final void setShadowType(ShortParam value) {
		this.shadowType = value;
	}

	public final ShortParam getRenderMode() {
		return this.renderMode;
	}

	public final void setRenderMode(ShortParam value) {
		this.renderMode = value;
	}

	public final ShortParam getOutputFormat() {
		return this.outputFormat;
	}

	public final void setOutputFormat(ShortParam value) {
		this.outputFormat = value;
	}

	public final ShortParam getResolution() {
		return this.resolution;
	}

	public final void setResolution(ShortParam value) {
		this.resolution = value;
	}

	public final DoubleParam getScale() {
		return this.scale;
	}

	public final void setScale(DoubleParam value) {
		this.scale = value;
	}

	public final BooleanParam getLightSource() {
		return this.lightSource;
	}

	public final void setLightSource(BooleanParam value) {
		this.lightSource = value;
	}

	public final BooleanParam getShadowSource() {
		return this.shadowSource;
	}

	public final void setShadowSource(BooleanParam value) {
		this.shadowSource = value;
	}

	public final StringParam getExposure() {
		return this.exposure;
	}

	public final void setExposure(StringParam value) {
		this.exposure = value;
	}

	public final IntParam getVersion() {
		return this.version;
	}

	public final void setVersion(IntParam value) {
		this.version = value;
	}

	@Override
	public void acceptReader(ObjectVisitor dxfRecordReader) {
		// Calls visit with this typed as SunStudy, so the most specific visit overload for this
		// class is chosen at compile time.
		dxfRecordReader.visit(this);
	}
}
