/*
 * Models a visual style object as a set of typed parameter objects, one per DXF group code. Each
 * is created in the constructor through ParamFactory, with this style as owner and AcDbVisualStyle
 * as the subclass name. Accessors hand out and replace those parameter objects themselves, so
 * values are read and changed through the param types. A list of Integer-to-param pairs starts
 * empty and is exposed for callers to fill. acceptReader passes this style to the visitor's visit
 * overload.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.records.AbstractParam;
import com.aspose.imaging.internal.records.BooleanParam;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.records.IntParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.records.StringParam;
import com.aspose.imaging.system.collections.Generic.KeyValuePair;
import com.aspose.imaging.system.collections.Generic.List;

public class DxfVisualStyle extends DxfRecordEntity
{
	/**
	 * String parameter created for group code 2.
	 */
	private StringParam description;

	/**
	 * Short parameter created for group code 70.
	 */
	private ShortParam faceLightingModel;

	/**
	 * Short parameter created for group code 71.
	 */
	private ShortParam faceLightingQuality;

	/**
	 * Short parameter created for group code 72.
	 */
	private ShortParam faceColorMode;

	/**
	 * Short parameter created for group code 73.
	 */
	private ShortParam faceModifiers;

	/**
	 * Int parameter created for group code 90.
	 */
	private IntParam edgeFlags;

	/**
	 * Double parameter created for group code 40.
	 */
	private DoubleParam faceOpacity;

	/**
	 * Double parameter created for group code 41.
	 */
	private DoubleParam edgeOpacity;

	/**
	 * Short parameter created for group code 62.
	 */
	private ShortParam faceColorIndex;

	/**
	 * Short parameter created for group code 63.
	 */
	private ShortParam edgeColorIndex;

	/**
	 * Int parameter created for group code 421.
	 */
	private IntParam faceTrueColor;

	/**
	 * Short parameter created for group code 74.
	 */
	private ShortParam edgeModifiers;

	/**
	 * Int parameter created for group code 91.
	 */
	private IntParam shadowFlags;

	/**
	 * Short parameter created for group code 64.
	 */
	private ShortParam silhouetteColorIndex;

	/**
	 * Short parameter created for group code 65.
	 */
	private ShortParam silhouetteWidth;

	/**
	 * Short parameter created for group code 75.
	 */
	private ShortParam edgeStyle;

	/**
	 * Short parameter created for group code 175.
	 */
	private ShortParam edgeSmoothAngle;

	/**
	 * Double parameter created for group code 42.
	 */
	private DoubleParam highlightIntensity;

	/**
	 * Int parameter created for group code 92.
	 */
	private IntParam edgeCreaseFlags;

	/**
	 * Short parameter created for group code 66.
	 */
	private ShortParam hiddenEdgeStyle;

	/**
	 * Double parameter created for group code 43.
	 */
	private DoubleParam opacityLevel;

	/**
	 * Short parameter created for group code 76.
	 */
	private ShortParam facePresenceFlags;

	/**
	 * Short parameter created for group code 77.
	 */
	private ShortParam facePresenceModifiers;

	/**
	 * Short parameter created for group code 78.
	 */
	private ShortParam edgeVisibilityFlags;

	/**
	 * Short parameter created for group code 67.
	 */
	private ShortParam displayAxis;

	/**
	 * Short parameter created for group code 79.
	 */
	private ShortParam edgeDisplay;

	/**
	 * Short parameter created for group code 170.
	 */
	private ShortParam edgeMode;

	/**
	 * Short parameter created for group code 171.
	 */
	private ShortParam edgeDetail;

	/**
	 * Boolean parameter created for group code 290.
	 */
	private BooleanParam faceVisibility;

	/**
	 * Short parameter created for group code 174.
	 */
	private ShortParam edgeAlpha;

	/**
	 * Int parameter created for group code 93.
	 */
	private IntParam shadowType;

	/**
	 * Double parameter created for group code 44.
	 */
	private DoubleParam edgeEffectScale;

	/**
	 * Short parameter created for group code 173.
	 */
	private ShortParam edgeEffectIndex;

	/**
	 * Boolean parameter created for group code 291.
	 */
	private BooleanParam edgeEnabled;

	/**
	 * Pairs of an Integer key and a parameter of any type; the constructor sets this to an empty
	 * list, so it is non-null until a caller passes null to the setter.
	 */
	private List<KeyValuePair<Integer, AbstractParam>> extensionEntries;

	public final List<KeyValuePair<Integer, AbstractParam>> getExtensionEntries()
	{
		return extensionEntries;
	}

	public final void setExtensionEntries(List<KeyValuePair<Integer, AbstractParam>> value)
	{
		extensionEntries = value;
	}

	public DxfVisualStyle()
	{
		super();
		// Sets the base flags before the params are made, using the value passed to setFlags here.
		setFlags(77);
		// Each cast assumes ParamFactory returns the param type that matches the given group code;
		// a different type would throw ClassCastException here, during construction.
		description = (StringParam)ParamFactory.createParamNamedObject(2, this, "AcDbVisualStyle");
		faceLightingModel = (ShortParam)ParamFactory.createParamNamedObject(70, this, "AcDbVisualStyle");
		faceLightingQuality = (ShortParam)ParamFactory.createParamNamedObject(71, this, "AcDbVisualStyle");
		faceColorMode = (ShortParam)ParamFactory.createParamNamedObject(72, this, "AcDbVisualStyle");
		faceModifiers = (ShortParam)ParamFactory.createParamNamedObject(73, this, "AcDbVisualStyle");
		edgeFlags = (IntParam)ParamFactory.createParamNamedObject(90, this, "AcDbVisualStyle");
		faceOpacity = (DoubleParam)ParamFactory.createParamNamedObject(40, this, "AcDbVisualStyle");
		edgeOpacity = (DoubleParam)ParamFactory.createParamNamedObject(41, this, "AcDbVisualStyle");
		faceColorIndex = (ShortParam)ParamFactory.createParamNamedObject(62, this, "AcDbVisualStyle");
		edgeColorIndex = (ShortParam)ParamFactory.createParamNamedObject(63, this, "AcDbVisualStyle");
		faceTrueColor = (IntParam)ParamFactory.createParamNamedObject(421, this, "AcDbVisualStyle");
		edgeModifiers = (ShortParam)ParamFactory.createParamNamedObject(74, this, "AcDbVisualStyle");
		shadowFlags = (IntParam)ParamFactory.createParamNamedObject(91, this, "AcDbVisualStyle");
		silhouetteColorIndex = (ShortParam)ParamFactory.createParamNamedObject(64, this, "AcDbVisualStyle");
		silhouetteWidth = (ShortParam)ParamFactory.createParamNamedObject(65, this, "AcDbVisualStyle");
		edgeStyle = (ShortParam)ParamFactory.createParamNamedObject(75, this, "AcDbVisualStyle");
		edgeSmoothAngle = (ShortParam)ParamFactory.createParamNamedObject(175, this, "AcDbVisualStyle");
		highlightIntensity = (DoubleParam)ParamFactory.createParamNamedObject(42, this, "AcDbVisualStyle");
		edgeCreaseFlags = (IntParam)ParamFactory.createParamNamedObject(92, this, "AcDbVisualStyle");
		hiddenEdgeStyle = (ShortParam)ParamFactory.createParamNamedObject(66, this, "AcDbVisualStyle");
		opacityLevel = (DoubleParam)ParamFactory.createParamNamedObject(43, this, "AcDbVisualStyle");
		facePresenceFlags = (ShortParam)ParamFactory.createParamNamedObject(76, this, "AcDbVisualStyle");
		facePresenceModifiers = (ShortParam)ParamFactory.createParamNamedObject(77, this, "AcDbVisualStyle");
		edgeVisibilityFlags = (ShortParam)ParamFactory.createParamNamedObject(78, this, "AcDbVisualStyle");
		displayAxis = (ShortParam)ParamFactory.createParamNamedObject(67, this, "AcDbVisualStyle");
		edgeDisplay = (ShortParam)ParamFactory.createParamNamedObject(79, this, "AcDbVisualStyle");
		edgeMode = (ShortParam)ParamFactory.createParamNamedObject(170, this, "AcDbVisualStyle");
		edgeDetail = (ShortParam)ParamFactory.createParamNamedObject(171, this, "AcDbVisualStyle");
		faceVisibility = (BooleanParam)ParamFactory.createParamNamedObject(290, this, "AcDbVisualStyle");
		edgeAlpha = (ShortParam)ParamFactory.createParamNamedObject(174, this, "AcDbVisualStyle");
		shadowType = (IntParam)ParamFactory.createParamNamedObject(93, this, "AcDbVisualStyle");
		edgeEffectScale = (DoubleParam)ParamFactory.createParamNamedObject(44, this, "AcDbVisualStyle");
		edgeEffectIndex = (ShortParam)ParamFactory.createParamNamedObject(173, this, "AcDbVisualStyle");
		edgeEnabled = (BooleanParam)ParamFactory.createParamNamedObject(291, this, "AcDbVisualStyle");
		// Set through the setter rather than the field, after all group-code params exist.
		setExtensionEntries(new List<KeyValuePair<Integer, AbstractParam>>());
	}

	public final BooleanParam getEdgeEnabled()
	{
		return edgeEnabled;
	}

	/**
	 * Replaces the code-291 param object; the replacement is stored as given, and its code and
	 * owner are not checked.
	 */
	public final void setEdgeEnabled(BooleanParam value)
	{
		edgeEnabled = value;
	}

	/**
	 * Returns the live param object, so changing its value changes this style's description
	 * without calling the setter.
	 */
	public final StringParam getDescription()
	{
		return description;
	}

	/**
	Visual style description.
	*/
	public final void setDescription(StringParam value)
	{
		description = value;
	}

	/**
	 * Returns the live code-70 param object; edits to it show up in this style directly.
	 */
	public final ShortParam getFaceLightingModel()
	{
		return faceLightingModel;
	}

	/**
	Face lighting model.
	*/
	public final void setFaceLightingModel(ShortParam value)
	{
		faceLightingModel = value;
	}

	public final ShortParam getFaceLightingQuality()
	{
		return faceLightingQuality;
	}

	/**
	Face lighting quality.
	*/
	public final void setFaceLightingQuality(ShortParam value)
	{
		faceLightingQuality = value;
	}

	public final ShortParam getFaceColorMode()
	{
		return faceColorMode;
	}

	/**
	Face color mode.
	*/
	public final void setFaceColorMode(ShortParam value)
	{
		faceColorMode = value;
	}

	public final ShortParam getFaceModifiers()
	{
		return faceModifiers;
	}

	/**
	Face modifiers.
	*/
	public final void setFaceModifiers(ShortParam value)
	{
		faceModifiers = value;
	}

	/**
	 * Returns the live code-90 int param object; edits to it show up in this style directly.
	 */
	public final IntParam getEdgeFlags()
	{
		return edgeFlags;
	}

	/**
	Edge flags.
	*/
	public final void setEdgeFlags(IntParam value)
	{
		edgeFlags = value;
	}

	public final DoubleParam getFaceOpacity()
	{
		return faceOpacity;
	}

	/**
	Face opacity.
	*/
	public final void setFaceOpacity(DoubleParam value)
	{
		faceOpacity = value;
	}

	public final DoubleParam getEdgeOpacity()
	{
		return edgeOpacity;
	}

	/**
	Edge opacity.
	*/
	public final void setEdgeOpacity(DoubleParam value)
	{
		edgeOpacity = value;
	}

	public final ShortParam getFaceColorIndex()
	{
		return faceColorIndex;
	}

	/**
	Face color index.
	*/
	public final void setFaceColorIndex(ShortParam value)
	{
		faceColorIndex = value;
	}

	public final ShortParam getEdgeColorIndex()
	{
		return edgeColorIndex;
	}

	/**
	Edge color index.
	*/
	public final void setEdgeColorIndex(ShortParam value)
	{
		edgeColorIndex = value;
	}

	/**
	 * Returns the live code-421 int param object; edits to it show up in this style directly.
	 */
	public final IntParam getFaceTrueColor()
	{
		return faceTrueColor;
	}

	/**
	Face true color.
	*/
	public final void setFaceTrueColor(IntParam value)
	{
		faceTrueColor = value;
	}

	public final ShortParam getEdgeModifiers()
	{
		return edgeModifiers;
	}

	/**
	Edge modifiers.
	*/
	public final void setEdgeModifiers(ShortParam value)
	{
		edgeModifiers = value;
	}

	public final IntParam getShadowFlags()
	{
		return shadowFlags;
	}

	/**
	Shadow flags.
	*/
	public final void setShadowFlags(IntParam value)
	{
		shadowFlags = value;
	}

	public final ShortParam getSilhouetteColorIndex()
	{
		return silhouetteColorIndex;
	}

	/**
	Silhouette color index.
	*/
	public final void setSilhouetteColorIndex(ShortParam value)
	{
		silhouetteColorIndex = value;
	}

	public final ShortParam getSilhouetteWidth()
	{
		return silhouetteWidth;
	}

	/**
	Silhouette width.
	*/
	public final void setSilhouetteWidth(ShortParam value)
	{
		silhouetteWidth = value;
	}

	public final ShortParam getEdgeStyle()
	{
		return edgeStyle;
	}

	/**
	Edge style.
	*/
	public final void setEdgeStyle(ShortParam value)
	{
		edgeStyle = value;
	}

	public final ShortParam getEdgeSmoothAngle()
	{
		return edgeSmoothAngle;
	}

	/**
	Edge smooth angle.
	*/
	public final void setEdgeSmoothAngle(ShortParam value)
	{
		edgeSmoothAngle = value;
	}

	public final DoubleParam getHighlightIntensity()
	{
		return highlightIntensity;
	}

	/**
	Highlight intensity.
	*/
	public final void setHighlightIntensity(DoubleParam value)
	{
		highlightIntensity = value;
	}

	public final IntParam getEdgeCreaseFlags()
	{
		return edgeCreaseFlags;
	}

	/**
	Edge creases flags.
	*/
	public final void setEdgeCreaseFlags(IntParam value)
	{
		edgeCreaseFlags = value;
	}

	public final ShortParam getHiddenEdgeStyle()
	{
		return hiddenEdgeStyle;
	}

	/**
	Hidden edge style.
	*/
	public final void setHiddenEdgeStyle(ShortParam value)
	{
		hiddenEdgeStyle = value;
	}

	public final DoubleParam getOpacityLevel()
	{
		return opacityLevel;
	}

	/**
	Opacity level.
	*/
	public final void setOpacityLevel(DoubleParam value)
	{
		opacityLevel = value;
	}

	public final ShortParam getFacePresenceFlags()
	{
		return facePresenceFlags;
	}

	/**
	Face presence flags.
	*/
	public final void setFacePresenceFlags(ShortParam value)
	{
		facePresenceFlags = value;
	}

	public final ShortParam getFacePresenceModifiers()
	{
		return facePresenceModifiers;
	}

	/**
	Face presence modifier.
	*/
	public final void setFacePresenceModifiers(ShortParam value)
	{
		facePresenceModifiers = value;
	}

	public final ShortParam getEdgeVisibilityFlags()
	{
		return edgeVisibilityFlags;
	}

	/**
	Edge visibility flags.
	*/
	public final void setEdgeVisibilityFlags(ShortParam value)
	{
		edgeVisibilityFlags = value;
	}

	public final ShortParam getDisplayAxis()
	{
		return displayAxis;
	}

	/**
	Display axis.
	*/
	public final void setDisplayAxis(ShortParam value)
	{
		displayAxis = value;
	}

	public final ShortParam getEdgeDisplay()
	{
		return edgeDisplay;
	}

	/**
	Edge display.
	*/
	public final void setEdgeDisplay(ShortParam value)
	{
		edgeDisplay = value;
	}

	public final ShortParam getEdgeMode()
	{
		return edgeMode;
	}

	/**
	Edge Mode.
	*/
	public final void setEdgeMode(ShortParam value)
	{
		edgeMode = value;
	}

	public final ShortParam getEdgeDetail()
	{
		return edgeDetail;
	}

	/**
	Edge detail.
	*/
	public final void setEdgeDetail(ShortParam value)
	{
		edgeDetail = value;
	}

	public final BooleanParam getFaceVisibility()
	{
		return faceVisibility;
	}

	/**
	Face visibility.
	*/
	public final void setFaceVisibility(BooleanParam value)
	{
		faceVisibility = value;
	}

	public final ShortParam getEdgeAlpha()
	{
		return edgeAlpha;
	}

	/**
	 * Replaces the code-174 param object as given, with no check of its code or owner.
	 */
	public final void setEdgeAlpha(ShortParam value)
	{
		edgeAlpha = value;
	}

	public final IntParam getShadowType()
	{
		return shadowType;
	}

	/**
	Shadow type.
	*/
	public final void setShadowType(IntParam value)
	{
		shadowType = value;
	}

	public final DoubleParam getEdgeEffectScale()
	{
		return edgeEffectScale;
	}

	/**
	 * Replaces the code-44 param object as given, with no check of its code or owner.
	 */
	public final void setEdgeEffectScale(DoubleParam value)
	{
		edgeEffectScale = value;
	}

	public final ShortParam getEdgeEffectIndex()
	{
		return edgeEffectIndex;
	}

	/**
	 * Replaces the code-173 param object; the parameter shadows the field, hence the this
	 * qualifier.
	 */
	public final void setEdgeEffectIndex(ShortParam edgeEffectIndex)
	{
		this.edgeEffectIndex = edgeEffectIndex;
	}

	/**
	 * Double dispatch: the call resolves to the visitor's overload for DxfVisualStyle, so the
	 * visitor does the reading work.
	 */
	@Override
	public void acceptReader(ObjectVisitor visitor)
	{
		visitor.visit(this);
	}
}
