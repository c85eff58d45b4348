/*
 * Holds a multileader entity whose properties are typed parameter objects, each created in the
 * constructor through ParamFactory with a DXF group code and the "AcDbMLeader" subclass name, so
 * getters and setters just read and write those parameters. writeData serializes the entity in a
 * fixed sequence: the unnamed base part, the subclass marker, version and style, the nested
 * context data, the scalar properties and base point, one four-value group per leader line, then
 * the trailing flags and app data. offsetX and offsetY are plain fields that writeData never
 * emits. acceptReader hands the entity to an ObjectVisitor by its own type.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.codes.DxfCodes;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;
import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.formatting.FormatProviders;
import com.aspose.imaging.internal.records.BooleanParam;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.records.IntParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.records.StringParam;
import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

public class MultiLeader extends DxfEntity
{
	/**
	 * Nested context data written partway through writeData. It starts as a new MLeaderContextData
	 * and is replaced only through setIntegerSet, so it must stay non-null for writing.
	 */
	private MLeaderContextData leaderFormat;

	/**
	 * Offsets kept only in memory: no parameter backs them and writeData does not output them, so
	 * they never appear in written data.
	 */
	private double offsetX;
	private double offsetY;

	/**
	 * Style name parameter with group code 3. While it has not been set, getStyleName reports
	 * "Standard" instead of a stored value.
	 */
	private final StringParam styleName;

	private final ShortParam contentType;

	private final IntParam leaderLineColor;

	private final StringParam textContentHandle;

	private final DoubleParam doglegLength;

	private final IntParam blockColor;

	private final StringParam textStyleHandle;

	/**
	 * Leader count parameter (code 90) is stored and written on its own and is not computed from
	 * leaderLines. A caller that edits the list has to set this separately if the two are to
	 * agree.
	 */
	private final IntParam leaderCount;
	private final StringParam blockContentHandle;
	private final ShortParam textAttachment;
	private final BooleanParam textFrameEnabled;
	private final BooleanParam landingEnabled;
	private final DoubleParam scale;
	private final DoubleParam landingGap;
	private final ShortParam textLeftAttachment;
	private final StringParam blockLabel;
	private final ShortParam blockAttachment;
	private final IntParam arrowheadIndex;
	private final ShortParam textAlignment;
	private final ShortParam textDirection;
	private final IntParam leaderLineType;
	private final BooleanParam blockVisible;
	private final StringParam blockName;
	/**
	 * Base point with codes 10/20/30 attached to the subclass. Unlike the final parameters it can
	 * be replaced through setBasePoint, and writeData reads the field directly, so it must not be
	 * null.
	 */
	private DxfPoint3D basePoint;
	private final DoubleParam textHeight;
	private final ShortParam textOrientation;
	private final BooleanParam textFrameVisible;
	private final IntParam textFillColor;
	private final StringParam blockDescription;
	private final BooleanParam annotativeFlag;
	private final ShortParam textRotation;
	private final ShortParam textBoundaryType;
	private final ShortParam extendedLeader;
	private final ShortParam dimensionScale;
	private final ShortParam blockRotation;
	private final ShortParam version;

	/**
	 * Leader-line records written in the loop near the end of writeData. The list is replaced
	 * wholesale by setLeaderLines, and a null list makes writeData throw when it asks for an
	 * iterator.
	 */
	private List<ExtendedRecord> leaderLines;

	public MultiLeader()
	{
		// The object type is set first, and then the parameters are created. Each factory call
		// receives this entity and the subclass name, and its result is cast to the parameter
		// class matching that property's getter type, so a code/class mismatch would surface as a
		// ClassCastException here.
		setObjectType(25);
		textStyleHandle = (StringParam) (ParamFactory.createParamFromVisitor(340, this, "AcDbMLeader"));
		leaderCount = (IntParam) (ParamFactory.createParamFromVisitor(90, this, "AcDbMLeader"));
		contentType = (ShortParam) (ParamFactory.createParamFromVisitor(170, this, "AcDbMLeader"));
		leaderLineColor = (IntParam) (ParamFactory.createParamFromVisitor(91, this, "AcDbMLeader"));
		blockContentHandle = (StringParam) (ParamFactory.createParamFromVisitor(341, this, "AcDbMLeader"));
		textAttachment = (ShortParam) (ParamFactory.createParamFromVisitor(171, this, "AcDbMLeader"));
		textFrameEnabled = (BooleanParam) (ParamFactory.createParamFromVisitor(290, this, "AcDbMLeader"));
		landingEnabled = (BooleanParam) (ParamFactory.createParamFromVisitor(291, this, "AcDbMLeader"));
		scale = (DoubleParam) (ParamFactory.createParamFromVisitor(41, this, "AcDbMLeader"));
		textContentHandle = (StringParam) (ParamFactory.createParamFromVisitor(342, this, "AcDbMLeader"));
		landingGap = (DoubleParam) (ParamFactory.createParamFromVisitor(42, this, "AcDbMLeader"));
		textLeftAttachment = (ShortParam) (ParamFactory.createParamFromVisitor(172, this, "AcDbMLeader"));
		blockLabel = (StringParam) (ParamFactory.createParamFromVisitor(343, this, "AcDbMLeader"));
		blockAttachment = (ShortParam) (ParamFactory.createParamFromVisitor(173, this, "AcDbMLeader"));
		arrowheadIndex = (IntParam) (ParamFactory.createParamFromVisitor(95, this, "AcDbMLeader"));
		textAlignment = (ShortParam) (ParamFactory.createParamFromVisitor(174, this, "AcDbMLeader"));
		textDirection = (ShortParam) (ParamFactory.createParamFromVisitor(175, this, "AcDbMLeader"));
		leaderLineType = (IntParam) (ParamFactory.createParamFromVisitor(92, this, "AcDbMLeader"));
		blockVisible = (BooleanParam) (ParamFactory.createParamFromVisitor(292, this, "AcDbMLeader"));
		blockName = (StringParam) (ParamFactory.createParamFromVisitor(344, this, "AcDbMLeader"));
		blockColor = (IntParam) (ParamFactory.createParamFromVisitor(93, this, "AcDbMLeader"));
		// Unlike the scalar properties, the base point is not built by ParamFactory: it is created
		// with codes 10/20/30 and then attached to this entity under the subclass name.
		basePoint = DxfPoint3D.create(10, 20, 30);
		basePoint.attachTo("AcDbMLeader", this);
		textHeight = (DoubleParam) (ParamFactory.createParamFromVisitor(43, this, "AcDbMLeader"));
		textOrientation = (ShortParam) (ParamFactory.createParamFromVisitor(176, this, "AcDbMLeader"));
		textFrameVisible = (BooleanParam) (ParamFactory.createParamFromVisitor(293, this, "AcDbMLeader"));
		textFillColor = (IntParam) (ParamFactory.createParamFromVisitor(94, this, "AcDbMLeader"));
		blockDescription = (StringParam) (ParamFactory.createParamFromVisitor(345, this, "AcDbMLeader"));
		annotativeFlag = (BooleanParam) (ParamFactory.createParamFromVisitor(294, this, "AcDbMLeader"));
		textRotation = (ShortParam) (ParamFactory.createParamFromVisitor(178, this, "AcDbMLeader"));
		textBoundaryType = (ShortParam) (ParamFactory.createParamFromVisitor(179, this, "AcDbMLeader"));
		extendedLeader = (ShortParam) (ParamFactory.createParamFromVisitor(271, this, "AcDbMLeader"));
		dimensionScale = (ShortParam) (ParamFactory.createParamFromVisitor(272, this, "AcDbMLeader"));
		blockRotation = (ShortParam) (ParamFactory.createParamFromVisitor(273, this, "AcDbMLeader"));
		styleName = (StringParam) (ParamFactory.createParamFromVisitor(3, this, "AcDbMLeader"));
		doglegLength = (DoubleParam) (ParamFactory.createParamFromVisitor(45, this, "AcDbMLeader"));
		version = (ShortParam) (ParamFactory.createParamFromVisitor(270, this, "AcDbMLeader"));
		// The context data starts as a fresh object and the leader list as an empty one, so a
		// newly constructed entity can be written and produces no leader-line groups.
		leaderFormat = new MLeaderContextData();
		leaderLines = new List<ExtendedRecord>();
	}

	public final List<ExtendedRecord> getLeaderLines()
	{
		return leaderLines;
	}

	/**
	 * Stores the given list itself, so later changes the caller makes to it show up in the next
	 * writeData.
	 */
	public final void setLeaderLines(List<ExtendedRecord> value)
	{
		leaderLines = value;
	}

	public final short getVersion()
	{
		return version.getValue();
	}

	public final void setVersion(final short value)
	{
		version.setValue(value);
	}

	public final DxfPoint3D getBasePoint()
	{
		return basePoint;
	}

	/**
	 * Replaces the stored base point with the given object without calling attachTo on it.
	 * writeData uses only the coordinates of whatever point is stored.
	 */
	public final void setBasePoint(final DxfPoint3D value)
	{
		basePoint = value;
	}

	public final boolean getAnnotativeFlag()
	{
		return annotativeFlag.getValue();
	}

	public final void setAnnotativeFlag(final boolean value)
	{
		annotativeFlag.setValue(value);
	}

	public final short getTextRotation()
	{
		return textRotation.getValue();
	}

	public final void setTextRotation(final short value)
	{
		textRotation.setValue(value);
	}

	public final short getTextBoundaryType()
	{
		return textBoundaryType.getValue();
	}

	public final void setTextBoundaryType(final short value)
	{
		textBoundaryType.setValue(value);
	}

	public final short getExtendedLeader()
	{
		return extendedLeader.getValue();
	}

	public final void setExtendedLeader(final short value)
	{
		extendedLeader.setValue(value);
	}

	public final short getDimensionScale()
	{
		return dimensionScale.getValue();
	}

	public final void setDimensionScale(final short value)
	{
		dimensionScale.setValue(value);
	}

	public final short getBlockRotation()
	{
		return blockRotation.getValue();
	}

	public final void setBlockRotation(final short value)
	{
		blockRotation.setValue(value);
	}

	public final double getTextHeight()
	{
		return textHeight.getValue();
	}

	public final void setTextHeight(final double value)
	{
		textHeight.setValue(value);
	}

	public final short getTextOrientation()
	{
		return textOrientation.getValue();
	}

	public final void setTextOrientation(final short value)
	{
		textOrientation.setValue(value);
	}

	public final boolean getTextFrameVisible()
	{
		return textFrameVisible.getValue();
	}

	public final void setTextFrameVisible(final boolean value)
	{
		textFrameVisible.setValue(value);
	}

	public final int getTextFillColor()
	{
		return (int) textFillColor.getValue();
	}

	public final void setTextFillColor(final int value)
	{
		textFillColor.setValue(value);
	}

	public final String getBlockDescription()
	{
		return blockDescription.getValue();
	}

	public final void setBlockDescription(final String value)
	{
		blockDescription.setValue(value);
	}

	public final short getTextLeftAttachment()
	{
		return textLeftAttachment.getValue();
	}

	public final void setTextLeftAttachment(final short value)
	{
		textLeftAttachment.setValue(value);
	}

	public final String getBlockLabel()
	{
		return blockLabel.getValue();
	}

	public final void setBlockLabel(final String value)
	{
		blockLabel.setValue(value);
	}

	public final short getBlockAttachment()
	{
		return blockAttachment.getValue();
	}

	public final void setBlockAttachment(final short value)
	{
		blockAttachment.setValue(value);
	}

	public final int getArrowheadIndex()
	{
		return arrowheadIndex.getValue();
	}

	public final void setArrowheadIndex(final int value)
	{
		arrowheadIndex.setValue(value);
	}

	public final short getTextAlignment()
	{
		return textAlignment.getValue();
	}

	public final void setTextAlignment(final short value)
	{
		textAlignment.setValue(value);
	}

	public final short getTextDirection()
	{
		return textDirection.getValue();
	}

	public final void setTextDirection(final short value)
	{
		textDirection.setValue(value);
	}

	public final int getLeaderLineType()
	{
		return leaderLineType.getValue();
	}

	public final void setLeaderLineType(final int value)
	{
		leaderLineType.setValue(value);
	}

	public final boolean getBlockVisible()
	{
		return blockVisible.getValue();
	}

	public final void setBlockVisible(final boolean value)
	{
		blockVisible.setValue(value);
	}

	public final String getBlockName()
	{
		return blockName.getValue();
	}

	public final void setBlockName(final String value)
	{
		blockName.setValue(value);
	}

	public final int getLeaderCount()
	{
		return leaderCount.getValue();
	}

	public final void setLeaderCount(final int value)
	{
		leaderCount.setValue(value);
	}

	public final String getBlockContentHandle()
	{
		return blockContentHandle.getValue();
	}

	public final void setBlockContentHandle(final String value)
	{
		blockContentHandle.setValue(value);
	}

	public final short getTextAttachment()
	{
		return textAttachment.getValue();
	}

	public final void setTextAttachment(final short value)
	{
		textAttachment.setValue(value);
	}

	public final boolean getTextFrameEnabled()
	{
		return textFrameEnabled.getValue();
	}

	public final void setTextFrameEnabled(final boolean value)
	{
		textFrameEnabled.setValue(value);
	}

	public final boolean getLandingEnabled()
	{
		return landingEnabled.getValue();
	}

	public final void setLandingEnabled(final boolean value)
	{
		landingEnabled.setValue(value);
	}

	public final double getScale()
	{
		return scale.getValue();
	}

	public final void setScale(final double value)
	{
		scale.setValue(value);
	}

	public final double getLandingGap()
	{
		return landingGap.getValue();
	}

	public final void setLandingGap(final double value)
	{
		landingGap.setValue(value);
	}

	/**
	 * Checks isSet rather than the stored value, so an unset name reads as "Standard". writeData
	 * therefore passes "Standard" for code 3 on an entity whose style was never given.
	 */
	public final String getStyleName()
	{
		if (styleName.isSet())
        {
            return styleName.getValue();
        }
        return "Standard";
	}

	public final void setStyleName(final String value)
	{
		styleName.setValue(value);
	}

	public final String getTextStyleHandle()
	{
		return textStyleHandle.getValue();
	}

	public final void setTextStyleHandle(final String value)
	{
		textStyleHandle.setValue(value);
	}

	public final MLeaderContextData getLeaderFormat()
	{
		return leaderFormat;
	}

	/**
	 * Replaces the context data returned by getLeaderFormat and written by writeData. A null value
	 * makes writeData throw when it calls writeData on it.
	 */
	public final void setIntegerSet(final MLeaderContextData value)
	{
		leaderFormat = value;
	}

	public final String getTextContentHandle()
	{
		return textContentHandle.getValue();
	}

	public final void setTextContentHandle(final String value)
	{
		textContentHandle.setValue(value);
	}

	public final short getContentType()
	{
		return contentType.getValue();
	}

	public final void setContentType(final short value)
	{
		contentType.setValue(value);
	}

	public final int getBlockColor()
	{
		return blockColor.getValue();
	}

	public final void setBlockColor(final int value)
	{
		blockColor.setValue(value);
	}

	public final int getLeaderLineColor()
	{
		return leaderLineColor.getValue();
	}

	public final void setLeaderLineColor(final int value)
	{
		leaderLineColor.setValue(value);
	}

	public final double getDoglegLength()
	{
		return doglegLength.getValue();
	}

	public final void setDoglegLength(final double value)
	{
		doglegLength.setValue(value);
	}

	public final double getOffsetX()
	{
		return offsetX;
	}

	public final void setOffsetX(final double value)
	{
		offsetX = value;
	}

	public final double getOffsetY()
	{
		return offsetY;
	}

	public final void setOffsetY(final double value)
	{
		offsetY = value;
	}

	@Override
	public int getCode()
	{
		// Returns the same constant for every instance; it does not depend on any parameter value.
		return 98;
	}

	@Override
	public void acceptReader(final ObjectVisitor visitor)
	{
		// Passing this typed reference to visit selects the visitor overload for MultiLeader at
		// compile time.
		visitor.visit(this);
	}

	@Override
	public void writeData(final DwgObjectWriter writer, final StreamContainer data)
	{
		// writeUnnamed emits the shared entity part before the subclass marker. Everything after
		// the marker is attributed to "AcDbMLeader", so these first calls must stay in this order.
		writeUnnamed(writer, data);
		writer.writeSubclassMarker(data, "100", "AcDbMLeader");
		// Version and style come right after the marker and ahead of the context data block, so in
		// the output the context data sits between the style name and the text style handle. Each
		// optional write also receives extensionValues and the subclass name along with the code
		// and value.
		writer.writeOptionalShort(this.extensionValues, data, 270, getVersion(), "AcDbMLeader");
		writer.writeOptionalString(this.extensionValues, data, 3, getStyleName(), "AcDbMLeader");
		getLeaderFormat().writeData(writer, data);
		writer.writeOptionalString(this.extensionValues, data, 340, getTextStyleHandle(), "AcDbMLeader");
		writer.writeOptionalInt(this.extensionValues, data, 90, getLeaderCount(), "AcDbMLeader");
		writer.writeOptionalShort(this.extensionValues, data, 170, getContentType(), "AcDbMLeader");
		writer.writeOptionalInt(this.extensionValues, data, 91, getLeaderLineColor(), "AcDbMLeader");
		writer.writeOptionalString(this.extensionValues, data, 341, getBlockContentHandle(), "AcDbMLeader");
		writer.writeOptionalShort(this.extensionValues, data, 171, getTextAttachment(), "AcDbMLeader");
		writer.writeOptionalBoolean(this.extensionValues, data, 290, getTextFrameEnabled(), "AcDbMLeader");
		writer.writeOptionalBoolean(this.extensionValues, data, 291, getLandingEnabled(), "AcDbMLeader");
		writer.writeOptionalDouble(this.extensionValues, data, 41, getScale(), "AcDbMLeader");
		writer.writeOptionalString(this.extensionValues, data, 342, getTextContentHandle(), "AcDbMLeader");
		writer.writeOptionalDouble(this.extensionValues, data, 42, getLandingGap(), "AcDbMLeader");
		writer.writeOptionalShort(this.extensionValues, data, 172, getTextLeftAttachment(), "AcDbMLeader");
		writer.writeOptionalString(this.extensionValues, data, 343, getBlockLabel(), "AcDbMLeader");
		writer.writeOptionalShort(this.extensionValues, data, 173, getBlockAttachment(), "AcDbMLeader");
		writer.writeOptionalInt(this.extensionValues, data, 95, getArrowheadIndex(), "AcDbMLeader");
		writer.writeOptionalShort(this.extensionValues, data, 174, getTextAlignment(), "AcDbMLeader");
		writer.writeOptionalShort(this.extensionValues, data, 175, getTextDirection(), "AcDbMLeader");
		writer.writeOptionalInt(this.extensionValues, data, 92, getLeaderLineType(), "AcDbMLeader");
		writer.writeOptionalBoolean(this.extensionValues, data, 292, getBlockVisible(), "AcDbMLeader");
		writer.writeOptionalString(this.extensionValues, data, 344, getBlockName(), "AcDbMLeader");
		writer.writeOptionalInt(this.extensionValues, data, 93, getBlockColor(), "AcDbMLeader");
		// The base point coordinates are read from the field directly rather than through
		// getBasePoint, which returns the same object. Codes 10/20/30 match those given to
		// DxfPoint3D.create in the constructor.
		writer.writeOptionalDouble(this.extensionValues, data, 10, this.basePoint.getX(), "AcDbMLeader");
		writer.writeOptionalDouble(this.extensionValues, data, 20, this.basePoint.getY(), "AcDbMLeader");
		writer.writeOptionalDouble(this.extensionValues, data, 30, this.basePoint.getZ(), "AcDbMLeader");
		writer.writeOptionalDouble(this.extensionValues, data, 43, getTextHeight(), "AcDbMLeader");
		writer.writeOptionalShort(this.extensionValues, data, 176, getTextOrientation(), "AcDbMLeader");
		writer.writeOptionalBoolean(this.extensionValues, data, 293, getTextFrameVisible(), "AcDbMLeader");
		writer.writeOptionalInt(this.extensionValues, data, 94, getTextFillColor(), "AcDbMLeader");
		writer.writeOptionalString(this.extensionValues, data, 345, getBlockDescription(), "AcDbMLeader");

		// Each leader line becomes four values in a fixed order: owner handle (330), lineweight
		// (177), scale (44) and text (302). Codes come from DxfCodes.codeFor with the default
		// format provider and are written with the plain write methods, so unlike the surrounding
		// properties they get no extensionValues or subclass argument. An empty list writes
		// nothing here; two records produce eight values, 330, 177, 44, 302, 330, 177, 44, 302.
		Iterator<ExtendedRecord> iterator = this.leaderLines.iterator();
		try
		{
			while (iterator.hasNext())
			{
				ExtendedRecord item = iterator.next();
				writer.writeString(data, DxfCodes.codeFor(330, FormatProviders.getDefault()), item.getOwnerHandle());
				writer.writeShort(data, DxfCodes.codeFor(177, FormatProviders.getDefault()), item.getLineweight());
				writer.writeDouble(data, DxfCodes.codeFor(44, FormatProviders.getDefault()), item.getScale());
				writer.writeString(data, DxfCodes.codeFor(302, FormatProviders.getDefault()), item.getText());
			}
		}
		finally
		{
			// The iterator may hold resources that need releasing
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

		// The trailing properties follow the leader-line groups, and app data for the layer closes
		// the record, as in AngularDimension2Line.writeData.
		writer.writeOptionalBoolean(this.extensionValues, data, 294, getAnnotativeFlag(), "AcDbMLeader");
		writer.writeOptionalShort(this.extensionValues, data, 178, getTextRotation(), "AcDbMLeader");
		writer.writeOptionalShort(this.extensionValues, data, 179, getTextBoundaryType(), "AcDbMLeader");
		writer.writeOptionalDouble(this.extensionValues, data, 45, getDoglegLength(), "AcDbMLeader");
		writer.writeOptionalShort(this.extensionValues, data, 271, getExtendedLeader(), "AcDbMLeader");
		writer.writeOptionalShort(this.extensionValues, data, 272, getDimensionScale(), "AcDbMLeader");
		writer.writeOptionalShort(this.extensionValues, data, 273, getBlockRotation(), "AcDbMLeader");
		writer.writeAppData(data, getLayer());
	}
}
