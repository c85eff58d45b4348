/*
 * Models one viewport table record as a set of typed parameter objects, all created in the
 * constructor and then read or replaced through plain getters and setters. Scalar and string
 * properties come from ParameterFactory.create, which gets a numeric code, this record and the
 * type name "AcDbViewportTableRecord"; each result is cast to the expected parameter type. 2D and
 * 3D points are built from two or three codes and then registered with the same type name and
 * owner. Frozen and locked layers are kept in lists that start empty, visibility is a plain
 * boolean that starts true, and acceptReader hands the record to a RecordVisitor.
 */
package com.aspose.imaging.internal.cad.tables;

import com.aspose.imaging.internal.cadbase.TableRecordBase;
import com.aspose.imaging.internal.cadvisitors.RecordVisitor;
import com.aspose.imaging.internal.cadbase.Point2DParameter;
import com.aspose.imaging.internal.cadbase.Point3DParameter;
import com.aspose.imaging.internal.cadparams.BoolParameter;
import com.aspose.imaging.internal.cadparams.DoubleParameter;
import com.aspose.imaging.internal.cadparams.IntParameter;
import com.aspose.imaging.internal.cadparams.ParameterFactory;
import com.aspose.imaging.internal.cadparams.ShortParameter;
import com.aspose.imaging.internal.cadparams.StringParameter;
import com.aspose.imaging.system.collections.Generic.List;

/**
 * Every property except visible and the two layer lists is held as a parameter wrapper. Getters
 * return the stored object itself, so a caller that changes a returned parameter changes this
 * record.
 */
public class ViewportTableRecord extends TableRecordBase
{
	private StringParameter name;
	private ShortParameter flags;
	private Point2DParameter lowerLeftCorner;
	private Point2DParameter upperRightCorner;
	private Point2DParameter viewCenter;
	private Point2DParameter snapBase;
	private Point2DParameter snapSpacing;
	private Point2DParameter gridSpacing;
	private Point3DParameter viewDirection;
	private Point3DParameter viewTarget;
	private DoubleParameter frontClip;
	private DoubleParameter backClip;
	private DoubleParameter lensLength;
	private DoubleParameter viewSize;
	private DoubleParameter aspectRatio;
	private DoubleParameter snapAngle;
	private DoubleParameter viewTwist;
	private ShortParameter circleSides;
	private ShortParameter frozenLayerCount;
	/**
	 * The only parameter field the constructor does not create, so getRenderMode returns null
	 * until setRenderMode is called.
	 */
	private ShortParameter renderMode;
	private StringParameter ucsOrigin;
	private ShortParameter gridMode;
	private ShortParameter viewMode;
	private ShortParameter ucsIconSetting;
	private ShortParameter fastZoom;
	private ShortParameter snapIsoPair;
	private ShortParameter gridSnapFlag;
	private ShortParameter isoPairFlag;
	private Point3DParameter ucsXAxis;
	private Point3DParameter ucsYAxis;
	private Point3DParameter ucsZAxis;
	private StringParameter backgroundObject;
	private StringParameter shadePlotObject;
	private ShortParameter orthoMode;
	private DoubleParameter elevation;
	private ShortParameter shadeMode;
	private ShortParameter majorGridFreq;
	private StringParameter frozenLayerObject;
	private StringParameter clipBoundaryObject;
	private StringParameter visualStyleObject;
	private BoolParameter lightingFlag;
	private ShortParameter defaultLighting;
	private DoubleParameter brightness;
	private DoubleParameter contrast;
	private ShortParameter ambientColorIndex;
	private IntParameter ambientColor;
	private StringParameter sunObject;
	private DoubleParameter viewHeight;
	/**
	 * Both layer lists start empty in the constructor and are plain lists, not parameters built
	 * from a code. Nothing in this class keeps frozenLayerCount in step with the size of
	 * frozenLayers.
	 */
	private List<StringParameter> frozenLayers;
	private List<StringParameter> lockedLayers;
	private ShortParameter gridDisplay;
	private ShortParameter ucsIcon;
	private StringParameter plotStyleObject;
	/**
	 * A plain field rather than a parameter object, so no code is passed to the factory for it and
	 * it is never registered.
	 */
	private boolean visible;

	public final StringParameter getPlotStyleObject() {
		return plotStyleObject;
	}

	public final void setPlotStyleObject(StringParameter value) {
		plotStyleObject = value;
	}

	public final ShortParameter getUcsIcon() {
		return ucsIcon;
	}

	public final void setUcsIcon(ShortParameter value) {
		ucsIcon = value;
	}

	public final ShortParameter getGridDisplay() {
		return gridDisplay;
	}

	public final void setGridDisplay(ShortParameter value) {
		gridDisplay = value;
	}

	/**
	 * Returns the live list, not a copy, so adding to or removing from the result edits this
	 * record's frozen layers directly.
	 */
	public final List<StringParameter> getFrozenLayers() {
		return frozenLayers;
	}

	/**
	 * Stores the given list reference as is; passing null makes getFrozenLayers return null
	 * afterwards.
	 */
	public final void setFrozenLayers(List<StringParameter> value) {
		frozenLayers = value;
	}

	/**
	 * Returns the live list, so edits made through the result show up in this record.
	 */
	public final List<StringParameter> getLockedLayers() {
		return lockedLayers;
	}

	public final void setLockedLayers(List<StringParameter> value) {
		lockedLayers = value;
	}

	public final DoubleParameter getViewHeight() {
		return viewHeight;
	}

	public final void setViewHeight(DoubleParameter value) {
		viewHeight = value;
	}

	/**
	 * Each property is built by one of two patterns. Factory-built parameters get the owner and
	 * type name in the create call. Point parameters are created without them and need a separate
	 * register call.
	 */
	public ViewportTableRecord() {
		// The one type name given to every factory call and every register call below. Changing it
		// here retags all parameters of this record together.
		final String typeName = "AcDbViewportTableRecord";
		// Set before any parameter is created, so a record is visible by default even if a later
		// factory call throws.
		visible = true;

		// Each factory call receives this while construction is still running. At that moment,
		// fields assigned later in the constructor are still null, and renderMode stays null after
		// it.
		this.setName((StringParameter) ParameterFactory.create(2, this, typeName));
		// The cast is checked at run time: if the factory returns another parameter type for a
		// code, construction fails with a ClassCastException.
		frozenLayerCount = (ShortParameter) ParameterFactory.create(73, this, typeName);
		snapIsoPair = (ShortParameter) ParameterFactory.create(75, this, typeName);
		gridSnapFlag = (ShortParameter) ParameterFactory.create(77, this, typeName);
		isoPairFlag = (ShortParameter) ParameterFactory.create(78, this, typeName);

		// ucsIcon (code 65) and ucsIconSetting (code 74, created later) are separate objects, each
		// with its own getter and setter.
		ucsIcon = (ShortParameter) ParameterFactory.create(65, this, typeName);
		gridDisplay = (ShortParameter) ParameterFactory.create(60, this, typeName);
		// registered only; the returned parameters are not kept
		ParameterFactory.create(1001, this, typeName);
		ParameterFactory.create(1070, this, typeName);

		this.setFlags((ShortParameter) ParameterFactory.create(70, this, typeName));
		// A point is made from one code per coordinate, two here. It is stored first and then
		// fetched back and registered, so the object that gets registered is the one the field
		// holds.
		this.setLowerLeftCorner(Point2DParameter.create(10, 20));
		this.getLowerLeftCorner().register(typeName, this);
		this.setUpperRightCorner(Point2DParameter.create(11, 21));
		this.getUpperRightCorner().register(typeName, this);
		this.setViewCenter(Point2DParameter.create(12, 22));
		this.getViewCenter().register(typeName, this);
		this.setSnapBase(Point2DParameter.create(13, 23));
		this
				.getSnapBase()
				.register(typeName, this);
		this.setSnapSpacing(Point2DParameter.create(14, 24));
		this
				.getSnapSpacing()
				.register(typeName, this);
		this.setGridSpacing(Point2DParameter.create(15, 25));
		this
				.getGridSpacing()
				.register(typeName, this);
		// 3D points take three codes, one per coordinate, and follow the same store-then-register
		// order as the 2D ones.
		this.setViewDirection(Point3DParameter.create(16, 26, 36));
		this
				.getViewDirection()
				.register(typeName, this);
		this.setViewTarget(Point3DParameter.create(17, 27, 37));
		this
				.getViewTarget()
				.register(typeName, this);

		// Assigned directly to the field rather than through its setter. Both do the same thing,
		// since setViewHeight only stores the value.
		this.viewHeight = (DoubleParameter) ParameterFactory.create(45, this, typeName);
		this.setFrontClip((DoubleParameter) ParameterFactory.create(42, this, typeName));
		this.setBackClip((DoubleParameter) ParameterFactory.create(43, this, typeName));
		this.setLensLength((DoubleParameter) ParameterFactory.create(44, this, typeName));
		this.setViewSize((DoubleParameter) ParameterFactory.create(40, this, typeName));
		this.aspectRatio = (DoubleParameter) ParameterFactory.create(41, this, typeName);
		this.setSnapAngle((DoubleParameter) ParameterFactory.create(50, this, typeName));
		this.setViewTwist((DoubleParameter) ParameterFactory.create(51, this, typeName));
		this.setCircleSides((ShortParameter) ParameterFactory.create(72, this, typeName));
		this.fastZoom = (ShortParameter) ParameterFactory.create(76, this, typeName);
		// The layer lists start empty and get no code. Any layer entries have to be added through
		// the lists returned by the getters, or set as whole lists.
		frozenLayers = new List<StringParameter>();
		lockedLayers = new List<StringParameter>();
		this.setUcsOrigin((StringParameter) ParameterFactory.create(1, this, typeName));
		this.setGridMode((ShortParameter) ParameterFactory.create(281, this, typeName));
		this.setViewMode((ShortParameter) ParameterFactory.create(71, this, typeName));
		this.setUcsIconSetting((ShortParameter) ParameterFactory.create(74, this, typeName));
		// The three UCS axes are 3D points built and registered like viewDirection and viewTarget.
		this.setUcsXAxis(Point3DParameter.create(110, 120, 130));
		this
				.getUcsXAxis()
				.register(typeName, this);
		this.setUcsYAxis(Point3DParameter.create(111, 121, 131));
		this
				.getUcsYAxis()
				.register(typeName, this);
		this.setUcsZAxis(Point3DParameter.create(112, 122, 132));
		this
				.getUcsZAxis()
				.register(typeName, this);
		this.setBackgroundObject((StringParameter) ParameterFactory.create(345, this, typeName));
		this.setShadePlotObject((StringParameter) ParameterFactory.create(346, this, typeName));
		this.setOrthoMode((ShortParameter) ParameterFactory.create(79, this, typeName));
		this.setElevation((DoubleParameter) ParameterFactory.create(146, this, typeName));
		this.setShadeMode((ShortParameter) ParameterFactory.create(170, this, typeName));
		this.setMajorGridFreq((ShortParameter) ParameterFactory.create(61, this, typeName));
		this.setFrozenLayerObject((StringParameter) ParameterFactory.create(332, this, typeName));
		this.setClipBoundaryObject((StringParameter) ParameterFactory.create(333, this, typeName));
		this.setVisualStyleObject((StringParameter) ParameterFactory.create(348, this, typeName));
		// The only boolean-typed parameter of this record. The factory must return a BoolParameter
		// for this code or the cast fails.
		this.setLightingFlag((BoolParameter) ParameterFactory.create(292, this, typeName));
		this.setDefaultLighting((ShortParameter) ParameterFactory.create(282, this, typeName));
		this.setBrightness((DoubleParameter) ParameterFactory.create(141, this, typeName));
		this.setContrast((DoubleParameter) ParameterFactory.create(142, this, typeName));
		this.setAmbientColorIndex((ShortParameter) ParameterFactory.create(63, this, typeName));
		// The only int-typed parameter here. It sits beside the short-typed ambientColorIndex,
		// which has its own code.
		this.setAmbientColor((IntParameter) ParameterFactory.create(421, this, typeName));
		this.setSunObject((StringParameter) ParameterFactory.create(431, this, typeName));

		// Created last. It is assigned to the field directly, like ucsIcon and gridDisplay
		// earlier.
		plotStyleObject = (StringParameter) ParameterFactory.create(361, this, typeName);
	}

	public final StringParameter getName() {
		return this.name;
	}

	public final void setName(StringParameter value) {
		this.name = value;
	}

	public final ShortParameter getFlags() {
		return this.flags;
	}

	public final void setFlags(ShortParameter value) {
		this.flags = value;
	}

	/**
	 * Called in the constructor right after setLowerLeftCorner, so register runs on the object
	 * just stored.
	 */
	public final Point2DParameter getLowerLeftCorner() {
		return this.lowerLeftCorner;
	}

	/**
	 * Only assigns the field. A point passed in here is not registered by this setter, unlike the
	 * one the constructor creates.
	 */
	public final void setLowerLeftCorner(Point2DParameter value) {
		this.lowerLeftCorner = value;
	}

	public final Point2DParameter getUpperRightCorner() {
		return this.upperRightCorner;
	}

	public final void setUpperRightCorner(Point2DParameter value) {
		this.upperRightCorner = value;
	}

	public final Point2DParameter getViewCenter() {
		return this.viewCenter;
	}

	public final void setViewCenter(Point2DParameter value) {
		this.viewCenter = value;
	}

	public final Point2DParameter getSnapBase() {
		return this.snapBase;
	}

	public final void setSnapBase(Point2DParameter value) {
		this.snapBase = value;
	}

	public final Point2DParameter getSnapSpacing() {
		return this.snapSpacing;
	}

	public final void setSnapSpacing(Point2DParameter value) {
		this.snapSpacing = value;
	}

	public final Point2DParameter getGridSpacing() {
		return this.gridSpacing;
	}

	public final void setGridSpacing(Point2DParameter value) {
		this.gridSpacing = value;
	}

	public final Point3DParameter getViewDirection() {
		return this.viewDirection;
	}

	/**
	 * Like the other point setters, only stores the value; the constructor's register call applies
	 * only to the object created there.
	 */
	public final void setViewDirection(Point3DParameter value) {
		this.viewDirection = value;
	}

	public final Point3DParameter getViewTarget() {
		return this.viewTarget;
	}

	public final void setViewTarget(Point3DParameter value) {
		this.viewTarget = value;
	}

	public final DoubleParameter getFrontClip() {
		return this.frontClip;
	}

	public final void setFrontClip(DoubleParameter value) {
		this.frontClip = value;
	}

	public final DoubleParameter getAspectRatio() {
		return this.aspectRatio;
	}

	public final void setAspectRatio(DoubleParameter value) {
		this.aspectRatio = value;
	}

	public final DoubleParameter getBackClip() {
		return this.backClip;
	}

	public final void setBackClip(DoubleParameter value) {
		this.backClip = value;
	}

	public final DoubleParameter getLensLength() {
		return this.lensLength;
	}

	public final void setLensLength(DoubleParameter value) {
		this.lensLength = value;
	}

	public final DoubleParameter getViewSize() {
		return this.viewSize;
	}

	public final void setViewSize(DoubleParameter value) {
		this.viewSize = value;
	}

	public final DoubleParameter getSnapAngle() {
		return this.snapAngle;
	}

	public final void setSnapAngle(DoubleParameter value) {
		this.snapAngle = value;
	}

	public final DoubleParameter getViewTwist() {
		return this.viewTwist;
	}

	public final void setViewTwist(DoubleParameter value) {
		this.viewTwist = value;
	}

	/**
	 * Reads the plain boolean field, true from construction until setVisible(false) is called.
	 */
	public final boolean isVisible() {
		return this.visible;
	}

	public final void setVisible(boolean value) {
		this.visible = value;
	}

	public final ShortParameter getCircleSides() {
		return this.circleSides;
	}

	public final void setCircleSides(ShortParameter value) {
		this.circleSides = value;
	}

	/**
	 * Holds a parameter object, not the size of frozenLayers; the two are set independently.
	 */
	public final ShortParameter getFrozenLayerCount() {
		return this.frozenLayerCount;
	}

	public final void setFrozenLayerCount(ShortParameter value) {
		this.frozenLayerCount = value;
	}

	public final ShortParameter getFastZoom() {
		return this.fastZoom;
	}

	public final void setFastZoom(ShortParameter value) {
		this.fastZoom = value;
	}

	/**
	 * Returns null on a new record, because the constructor never creates this parameter.
	 */
	public final ShortParameter getRenderMode() {
		return this.renderMode;
	}

	public final void setRenderMode(ShortParameter value) {
		this.renderMode = value;
	}

	/**
	 * Holds a StringParameter, built by the factory from code 1 in the constructor.
	 */
	public final StringParameter getUcsOrigin() {
		return this.ucsOrigin;
	}

	public final void setUcsOrigin(StringParameter value) {
		this.ucsOrigin = value;
	}

	public final ShortParameter getGridMode() {
		return this.gridMode;
	}

	public final void setGridMode(ShortParameter value) {
		this.gridMode = value;
	}

	public final ShortParameter getViewMode() {
		return this.viewMode;
	}

	public final void setViewMode(ShortParameter value) {
		this.viewMode = value;
	}

	public final ShortParameter getUcsIconSetting() {
		return this.ucsIconSetting;
	}

	public final void setUcsIconSetting(ShortParameter value) {
		this.ucsIconSetting = value;
	}

	public final ShortParameter getSnapIsoPair() {
		return this.snapIsoPair;
	}

	public final void setSnapIsoPair(ShortParameter value) {
		this.snapIsoPair = value;
	}

	public final ShortParameter getGridSnapFlag() {
		return this.gridSnapFlag;
	}

	public final void setGridSnapFlag(ShortParameter value) {
		this.gridSnapFlag = value;
	}

	public final ShortParameter getIsoPairFlag() {
		return this.isoPairFlag;
	}

	public final void setIsoPairFlag(ShortParameter value) {
		this.isoPairFlag = value;
	}

	/**
	 * Returns the registered X-axis point from the constructor, unless setUcsXAxis has replaced
	 * it.
	 */
	public final Point3DParameter getUcsXAxis() {
		return this.ucsXAxis;
	}

	public final void setUcsXAxis(Point3DParameter value) {
		this.ucsXAxis = value;
	}

	public final Point3DParameter getUcsYAxis() {
		return this.ucsYAxis;
	}

	public final void setUcsYAxis(Point3DParameter value) {
		this.ucsYAxis = value;
	}

	public final Point3DParameter getUcsZAxis() {
		return this.ucsZAxis;
	}

	public final void setUcsZAxis(Point3DParameter value) {
		this.ucsZAxis = value;
	}

	public final StringParameter getBackgroundObject() {
		return this.backgroundObject;
	}

	public final void setBackgroundObject(StringParameter value) {
		this.backgroundObject = value;
	}

	public final StringParameter getShadePlotObject() {
		return this.shadePlotObject;
	}

	public final void setShadePlotObject(StringParameter value) {
		this.shadePlotObject = value;
	}

	public final ShortParameter getOrthoMode() {
		return this.orthoMode;
	}

	public final void setOrthoMode(ShortParameter value) {
		this.orthoMode = value;
	}

	public final DoubleParameter getElevation() {
		return this.elevation;
	}

	public final void setElevation(DoubleParameter value) {
		this.elevation = value;
	}

	public final ShortParameter getShadeMode() {
		return this.shadeMode;
	}

	public final void setShadeMode(ShortParameter value) {
		this.shadeMode = value;
	}

	public final ShortParameter getMajorGridFreq() {
		return this.majorGridFreq;
	}

	public final void setMajorGridFreq(ShortParameter value) {
		this.majorGridFreq = value;
	}

	public final StringParameter getFrozenLayerObject() {
		return this.frozenLayerObject;
	}

	public final void setFrozenLayerObject(StringParameter value) {
		this.frozenLayerObject = value;
	}

	public final StringParameter getClipBoundaryObject() {
		return this.clipBoundaryObject;
	}

	public final void setClipBoundaryObject(StringParameter value) {
		this.clipBoundaryObject = value;
	}

	public final StringParameter getVisualStyleObject() {
		return this.visualStyleObject;
	}

	public final void setVisualStyleObject(StringParameter value) {
		this.visualStyleObject = value;
	}

	/**
	 * Returns the BoolParameter created for code 292, or whatever setLightingFlag stored later.
	 */
	public final BoolParameter getLightingFlag() {
		return this.lightingFlag;
	}

	public final void setLightingFlag(BoolParameter value) {
		this.lightingFlag = value;
	}

	public final ShortParameter getDefaultLighting() {
		return this.defaultLighting;
	}

	public final void setDefaultLighting(ShortParameter value) {
		this.defaultLighting = value;
	}

	public final DoubleParameter getBrightness() {
		return this.brightness;
	}

	public final void setBrightness(DoubleParameter value) {
		this.brightness = value;
	}

	public final DoubleParameter getContrast() {
		return this.contrast;
	}

	public final void setContrast(DoubleParameter value) {
		this.contrast = value;
	}

	public final ShortParameter getAmbientColorIndex() {
		return this.ambientColorIndex;
	}

	public final void setAmbientColorIndex(ShortParameter value) {
		this.ambientColorIndex = value;
	}

	public final IntParameter getAmbientColor() {
		return this.ambientColor;
	}

	public final void setAmbientColor(IntParameter value) {
		this.ambientColor = value;
	}

	public final StringParameter getSunObject() {
		return this.sunObject;
	}

	public final void setSunObject(StringParameter value) {
		this.sunObject = value;
	}

	/**
	 * Double dispatch: visit(this) is resolved at compile time against the static type
	 * ViewportTableRecord, so the visitor's overload for this record type is the one called.
	 */
	@Override
	public void acceptReader(RecordVisitor acceptor) {
		acceptor.visit(this);
	}
}
