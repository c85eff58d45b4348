/*
 * Holds the settings of a multileader style record as typed params (string, short, int, double and
 * boolean). The constructor sets the entity flags and then creates one param per numeric code,
 * each tagged with this entity and the "AcDbMLeaderStyle" marker, keeping most of them in final
 * fields. Every getter and setter goes through one of those params rather than a plain Java field.
 * Because accessor names and field names are not always paired one to one, the comments below give
 * the field and code each accessor reaches.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.records.BooleanParam;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.records.IntParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.records.StringParam;

/**
 * All 32 final param fields get their value once, in the constructor; contentBlock is the only
 * field that can be replaced later.
 */
public class MLeaderStyle extends DxfRecordEntity
{
	private final StringParam description;
	private final ShortParam maxLeaderSegments;
	private final StringParam textStyleHandle;
	private final StringParam handle;
	private final ShortParam textAttachmentDirection;
	private final ShortParam contentType;
	private final ShortParam multiLeaderDrawOrder;
	private final ShortParam leaderDrawOrder;
	private final IntParam propertyOverrideFlags;
	private final DoubleParam arrowSize;
	private final IntParam textAlignment;
	private final IntParam lineColorIndex;
	private final BooleanParam enableLanding;
	private final DoubleParam landingDistance;
	private final BooleanParam enableDogleg;
	private final DoubleParam doglegLength;
	private final StringParam textStyleName;
	private final DoubleParam textHeight;
	private final StringParam blockName;
	private final ShortParam firstSegmentAngleConstraint;
	private final ShortParam textAngleType;
	private final ShortParam secondSegmentAngleConstraint;
	private final ShortParam leaderType;
	private final IntParam blockColor;
	private final BooleanParam textFrameEnabled;
	private final IntParam blockConnectionType;
	private final BooleanParam extendLeaderToText;
	private final BooleanParam textSideAttachment;
	private final ShortParam textAttachmentType;
	private final ShortParam textAttachmentLeft;
	private final ShortParam textAttachmentRight;
	private final ShortParam textAttachmentTop;
    /**
     * Created last in the constructor with code 298, but not final, so setContentBlock can swap it
     * for another param object.
     */
    private BooleanParam contentBlock;

    /**
     * Returns the param object itself, unlike the other getters, which return a converted value;
     * callers therefore share the same object this entity holds.
     */
    public final BooleanParam getContentBlock() {
        return contentBlock;
    }

    /**
     * Replaces the whole param reference instead of writing a value into the existing one, so the
     * param the constructor created for code 298 is no longer held here; passing null makes
     * getContentBlock return null.
     */
    public final void setContentBlock(BooleanParam contentBlock) {
        this.contentBlock = contentBlock;
    }

	/**
	 * Reads the param created with code 273, narrowed to short with shortValue().
	 */
	public final short getTextAttachmentTop() {
        return (textAttachmentTop.i()).shortValue();
    }

	public final void setTextAttachmentTop(short textAttachmentTop) {
        this.textAttachmentTop.b(textAttachmentTop);
    }

	/**
	 * Goes through the param created with code 272.
	 */
	public final short getTextAttachmentRight() {
        return (textAttachmentRight.i()).shortValue();
    }

	public final void setTextAttachmentRight(short textAttachmentRight) {
        this.textAttachmentRight.b(textAttachmentRight);
    }

	/**
	 * Goes through the param created with code 271.
	 */
	public final short getTextAttachmentLeft() {
        return (textAttachmentLeft.i()).shortValue();
    }

	public final void setTextAttachmentLeft(short textAttachmentLeft) {
        this.textAttachmentLeft.b(textAttachmentLeft);
    }

	/**
	 * Goes through the param created with code 177.
	 */
	public final short getTextAttachmentType() {
        return (textAttachmentType.i()).shortValue();
    }

	public final void setTextAttachmentType(short textAttachmentType) {
        this.textAttachmentType.b(textAttachmentType);
    }

	/**
	 * Goes through the param created with code 44, read back as a double.
	 */
	public final double getTextHeight() {
        return (textHeight.i()).doubleValue();
    }

	public final void setTextHeight(double textHeight) {
        this.textHeight.b(textHeight);
    }

	/**
	 * Returns the string from the param created with code 342 without conversion.
	 */
	public final String getBlockName() {
        return blockName.i();
    }

	public final void setBlockName(String blockName) {
        this.blockName.b(blockName);
    }

	/**
	 * Goes through the param created with code 341.
	 */
	public final String getTextStyleName() {
        return textStyleName.i();
    }

	public final void setTextStyleName(String textStyleName) {
        this.textStyleName.b(textStyleName);
    }

	/**
	 * Goes through the boolean param created with code 291.
	 */
	public final boolean getEnableDogleg() {
        return (enableDogleg.i()).booleanValue();
    }

	public final void setEnableDogleg(boolean enableDogleg) {
        this.enableDogleg.b(enableDogleg);
    }

	/**
	 * Goes through the param created with code 43.
	 */
	public final double getDoglegLength() {
        return (doglegLength.i()).doubleValue();
    }

	public final void setDoglegLength(double doglegLength) {
        this.doglegLength.b(doglegLength);
    }

	/**
	 * Goes through the param created with code 42.
	 */
	public final double getLandingDistance() {
        return (landingDistance.i()).doubleValue();
    }

	public final void setLandingDistance(double landingDistance) {
        this.landingDistance.b(landingDistance);
    }

	/**
	 * Goes through the boolean param created with code 293.
	 */
	public final boolean getExtendLeaderToText() {
        return (extendLeaderToText.i()).booleanValue();
    }

	public final void setExtendLeaderToText(boolean extendLeaderToText) {
        this.extendLeaderToText.b(extendLeaderToText);
    }

	/**
	 * Goes through the boolean param created with code 294.
	 */
	public final boolean getTextSideAttachment() {
        return (textSideAttachment.i()).booleanValue();
    }

	public final void setTextSideAttachment(boolean textSideAttachment) {
        this.textSideAttachment.b(textSideAttachment);
    }

	/**
	 * Reads and writes the field named blockConnectionType, which holds the param created with
	 * code 94; the field named textAlignment (code 91) is reached through the
	 * property-override-flags accessors instead.
	 */
	public final int getTextAlignment() {
        return (blockConnectionType.i()).intValue();
    }

	public final void setTextAlignment(int textAlignment) {
        this.blockConnectionType.b(textAlignment);
    }

	/**
	 * Goes through the boolean param created with code 292.
	 */
	public final boolean getTextFrameEnabled() {
        return (textFrameEnabled.i()).booleanValue();
    }

	public final void setTextFrameEnabled(boolean textFrameEnabled) {
        this.textFrameEnabled.b(textFrameEnabled);
    }

	/**
	 * Goes through the int param created with code 93.
	 */
	public final int getBlockColor() {
        return (blockColor.i()).intValue();
    }

	public final void setBlockColor(int blockColor) {
        this.blockColor.b(blockColor);
    }

	/**
	 * Reads and writes the field named leaderType, created with code 176, as a short.
	 */
	public final short getSecondSegmentAngleConstraint() {
        return (leaderType.i()).shortValue();
    }

	public final void setSecondSegmentAngleConstraint(short secondSegmentAngleConstraint) {
        this.leaderType.b(secondSegmentAngleConstraint);
    }

	/**
	 * Reads and writes the field named secondSegmentAngleConstraint, created with code 175.
	 */
	public final short getFirstSegmentAngleConstraint() {
        return (this.secondSegmentAngleConstraint.i()).shortValue();
    }

	public final void setFirstSegmentAngleConstraint(short firstSegmentAngleConstraint) {
        this.secondSegmentAngleConstraint.b(firstSegmentAngleConstraint);
    }

	/**
	 * Goes through the param created with code 178.
	 */
	public final short getTextAngleType() {
        return (textAngleType.i()).shortValue();
    }

	public final void setTextAngleType(short textAngleType) {
        this.textAngleType.b(textAngleType);
    }

	/**
	 * Reads and writes the field named firstSegmentAngleConstraint, created with code 174; the
	 * field named textAttachmentDirection (code 179) is not reached by this pair.
	 */
	public final short getTextAttachmentDirectionValue() {
        return (firstSegmentAngleConstraint.i()).shortValue();
    }

	public final void setTextAttachmentDirectionValue(short textAttachmentDirection) {
        this.firstSegmentAngleConstraint.b(textAttachmentDirection);
    }

	/**
	 * Reads and writes the field named lineColorIndex, created with code 92.
	 */
	public final int getBlockConnectionType() {
        return (lineColorIndex.i()).intValue();
    }

	public final void setBlockConnectionType(int blockConnectionType) {
        this.lineColorIndex.b(blockConnectionType);
    }

	/**
	 * Returns a boolean because it goes through the field named enableLanding, the boolean param
	 * created with code 290.
	 */
	public final boolean getLeaderType() {
        return (this.enableLanding.i()).booleanValue();
    }

	public final void setLeaderType(boolean leaderType) {
        this.enableLanding.b(leaderType);
    }

	/**
	 * Reads and writes the field named textAlignment, created with code 91.
	 */
	public final int getPropertyOverrideFlags() {
        return (textAlignment.i()).intValue();
    }

	public final void setPropertyOverrideFlags(int propertyOverrideFlags) {
        this.textAlignment.b(propertyOverrideFlags);
    }

	/**
	 * Reads and writes the field named propertyOverrideFlags, created with code 90, as an int.
	 */
	public final int getArrowSize() {
        return (propertyOverrideFlags.i()).intValue();
    }

	public final void setArrowSize(int arrowSize) {
        this.propertyOverrideFlags.b(arrowSize);
    }

	/**
	 * Returns a double because it goes through the field named arrowSize, the double param created
	 * with code 41.
	 */
	public final double getLineColorIndex() {
        return (this.arrowSize.i()).doubleValue();
    }

	public final void setLineColorIndex(double lineColorIndex) {
        this.arrowSize.b(lineColorIndex);
    }

	/**
	 * Goes through the param created with code 170.
	 */
	public final short getContentType() {
        return (contentType.i()).shortValue();
    }

	public final void setContentType(short contentType) {
        this.contentType.b(contentType);
    }

	/**
	 * Goes through the param created with code 171.
	 */
	public final short getMultiLeaderDrawOrder() {
        return (multiLeaderDrawOrder.i()).shortValue();
    }

	public final void setMultiLeaderDrawOrder(short multiLeaderDrawOrder) {
        this.multiLeaderDrawOrder.b(multiLeaderDrawOrder);
    }

	/**
	 * Goes through the param created with code 172.
	 */
	public final short getLeaderDrawOrder() {
        return (leaderDrawOrder.i()).shortValue();
    }

	public final void setLeaderDrawOrder(short leaderDrawOrder) {
        this.leaderDrawOrder.b(leaderDrawOrder);
    }

	/**
	 * Goes through the string param created with code 3.
	 */
	public final String getDescription() {
        return description.i();
    }

	public final void setDescription(String description) {
        this.description.b(description);
    }

	/**
	 * Goes through the param created with code 173.
	 */
	public final short getMaxLeaderSegments() {
        return (maxLeaderSegments.i()).shortValue();
    }

	public final void setMaxLeaderSegments(short maxLeaderSegments) {
        this.maxLeaderSegments.b(maxLeaderSegments);
    }

	/**
	 * Goes through the string param created with code 340.
	 */
	public final String getTextStyleHandle() {
        return textStyleHandle.i();
    }

	public final void setTextStyleHandle(String textStyleHandle) {
        this.textStyleHandle.b(textStyleHandle);
    }

	/**
	 * Goes through the string param created with code 5.
	 */
	public final String getHandle() {
        return handle.i();
    }

	public final void setHandle(String handle) {
        this.handle.b(handle);
    }

    /**
     * Each factory call passes this entity and the same marker string; the casts expect the
     * factory to return the param type matching each field, and a mismatch would throw
     * ClassCastException during construction.
     */
    public MLeaderStyle()
    {
        // The four bits combine to 93 (65 | 8 | 4 | 16), which is the value passed to setFlags.
        setFlags((65 | 8 | 4 | 16));
        // The handle param is the first one created, with code 5.
        handle = (StringParam)ParamFactory.createParamFromVisitor(5, this, "AcDbMLeaderStyle");
        textAttachmentDirection = (ShortParam)ParamFactory.createParamFromVisitor(179, this, "AcDbMLeaderStyle");
        contentType = (ShortParam)ParamFactory.createParamFromVisitor(170, this, "AcDbMLeaderStyle");
        multiLeaderDrawOrder = (ShortParam)ParamFactory.createParamFromVisitor(171, this, "AcDbMLeaderStyle");
        leaderDrawOrder = (ShortParam)ParamFactory.createParamFromVisitor(172, this, "AcDbMLeaderStyle");
        propertyOverrideFlags = (IntParam)ParamFactory.createParamFromVisitor(90, this, "AcDbMLeaderStyle");
        {
            // The param created with code 40 is not stored in a field, so this class offers no
            // getter or setter for it; the same holds for each bare braced call below.
            ParamFactory.createParamFromVisitor(40, this, "AcDbMLeaderStyle");
        }
        // Code 41 is stored in the field named arrowSize, which the lineColorIndex accessors use.
        arrowSize = (DoubleParam)ParamFactory.createParamFromVisitor(41, this, "AcDbMLeaderStyle");
        maxLeaderSegments = (ShortParam)ParamFactory.createParamFromVisitor(173, this, "AcDbMLeaderStyle");
        textAlignment = (IntParam)ParamFactory.createParamFromVisitor(91, this, "AcDbMLeaderStyle");
        textStyleHandle = (StringParam)ParamFactory.createParamFromVisitor(340, this, "AcDbMLeaderStyle");
        lineColorIndex = (IntParam)ParamFactory.createParamFromVisitor(92, this, "AcDbMLeaderStyle");
        enableLanding = (BooleanParam)ParamFactory.createParamFromVisitor(290, this, "AcDbMLeaderStyle");
        landingDistance = (DoubleParam)ParamFactory.createParamFromVisitor(42, this, "AcDbMLeaderStyle");
        enableDogleg = (BooleanParam)ParamFactory.createParamFromVisitor(291, this, "AcDbMLeaderStyle");
        doglegLength = (DoubleParam)ParamFactory.createParamFromVisitor(43, this, "AcDbMLeaderStyle");
        description = (StringParam)ParamFactory.createParamFromVisitor(3, this, "AcDbMLeaderStyle");
        textStyleName = (StringParam)ParamFactory.createParamFromVisitor(341, this, "AcDbMLeaderStyle");
        textHeight = (DoubleParam)ParamFactory.createParamFromVisitor(44, this, "AcDbMLeaderStyle");
        {
            // Code 300 is created here between the text height (44) and block name (342) params,
            // with nothing kept.
            ParamFactory.createParamFromVisitor(300, this, "AcDbMLeaderStyle");
        }
        blockName = (StringParam)ParamFactory.createParamFromVisitor(342, this, "AcDbMLeaderStyle");
        firstSegmentAngleConstraint = (ShortParam)ParamFactory.createParamFromVisitor(174, this, "AcDbMLeaderStyle");
        textAngleType = (ShortParam)ParamFactory.createParamFromVisitor(178, this, "AcDbMLeaderStyle");
        secondSegmentAngleConstraint = (ShortParam)ParamFactory.createParamFromVisitor(175, this, "AcDbMLeaderStyle");
        leaderType = (ShortParam)ParamFactory.createParamFromVisitor(176, this, "AcDbMLeaderStyle");
        blockColor = (IntParam)ParamFactory.createParamFromVisitor(93, this, "AcDbMLeaderStyle");
        {
            // Codes 45, 297, 46 and 343 follow one another with none of them kept in a field.
            ParamFactory.createParamFromVisitor(45, this, "AcDbMLeaderStyle");
        }
        textFrameEnabled = (BooleanParam)ParamFactory.createParamFromVisitor(292, this, "AcDbMLeaderStyle");
        {
            ParamFactory.createParamFromVisitor(297, this, "AcDbMLeaderStyle");
        }
        {
            ParamFactory.createParamFromVisitor(46, this, "AcDbMLeaderStyle");
        }
        {
            ParamFactory.createParamFromVisitor(343, this, "AcDbMLeaderStyle");
        }
        // Code 94 goes into the field that the text-alignment accessors use.
        blockConnectionType = (IntParam)ParamFactory.createParamFromVisitor(94, this, "AcDbMLeaderStyle");
        {
            // Codes 47, 49 and 140 are created with no field to hold them.
            ParamFactory.createParamFromVisitor(47, this, "AcDbMLeaderStyle");
        }
        {
            ParamFactory.createParamFromVisitor(49, this, "AcDbMLeaderStyle");
        }
        {
            ParamFactory.createParamFromVisitor(140, this, "AcDbMLeaderStyle");
        }
        extendLeaderToText = (BooleanParam)ParamFactory.createParamFromVisitor(293, this, "AcDbMLeaderStyle");
        {
            ParamFactory.createParamFromVisitor(141, this, "AcDbMLeaderStyle");
        }
        textSideAttachment = (BooleanParam)ParamFactory.createParamFromVisitor(294, this, "AcDbMLeaderStyle");
        // Code 177 is stored between the unkept codes 141 and 142.
        textAttachmentType = (ShortParam)ParamFactory.createParamFromVisitor(177, this, "AcDbMLeaderStyle");
        {
            ParamFactory.createParamFromVisitor(142, this, "AcDbMLeaderStyle");
        }
        {
            // Codes 295, 296 and 143 are created with no field to hold them, just before the three
            // text attachment params.
            ParamFactory.createParamFromVisitor(295, this, "AcDbMLeaderStyle");
        }
        {
            ParamFactory.createParamFromVisitor(296, this, "AcDbMLeaderStyle");
        }
        {
            ParamFactory.createParamFromVisitor(143, this, "AcDbMLeaderStyle");
        }
        textAttachmentLeft = (ShortParam)ParamFactory.createParamFromVisitor(271, this, "AcDbMLeaderStyle");
        textAttachmentRight = (ShortParam)ParamFactory.createParamFromVisitor(272, this, "AcDbMLeaderStyle");
        textAttachmentTop = (ShortParam)ParamFactory.createParamFromVisitor(273, this, "AcDbMLeaderStyle");
        // The only assignment into a non-final field; a later setContentBlock call replaces this
        // param.
        contentBlock = (BooleanParam) ParamFactory.createParamFromVisitor(298, this, "AcDbMLeaderStyle");
    }
}
