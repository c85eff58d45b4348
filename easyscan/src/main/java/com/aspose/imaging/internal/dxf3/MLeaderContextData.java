/*
 * Models one CONTEXT_DATA block as a set of DXF group-code parameters and writes it out through a
 * DwgObjectWriter. The constructor builds each scalar parameter with its group code from
 * ParamFactory, and each point as a DxfPoint3D with three codes, so every value carries its code
 * from creation. Accessors either swap whole parameter objects or, for the final fields, change
 * only the wrapped value. writeData then emits the block in one fixed order between a code-300
 * opening marker and a code-301 closing marker, nesting the Leader's own data near the end.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.convert.DxfCodes;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;
import com.aspose.imaging.internal.globalization.Cultures;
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

/**
 * Each accessor is tied to a field by its body, and the group code given to that field here or in
 * the constructor shows which value it reaches. For example, getTextHeight reads the code-40
 * parameter and getLeftMargin returns the code-142 one.
 */
public class MLeaderContextData extends DxfEntity {

    /**
     * Final parameters for codes 40 and 41. They are reached through getTextHeight and
     * getTopMargin, which read and write only their wrapped doubles, and writeData emits those
     * values under the same codes.
     */
    private final DoubleParam leftMargin = (DoubleParam)ParamFactory.createParam(40);
    private final DoubleParam rightMargin = (DoubleParam)ParamFactory.createParam(41);
    /**
     * Codes 42 and 43 are not final, so setLandingGap and setLineColor can replace the whole
     * parameter object. writeData then writes whatever code the replacement carries.
     */
    private DoubleParam landingGap = (DoubleParam)ParamFactory.createParam(42);
    private DoubleParam doglegGap = (DoubleParam)ParamFactory.createParam(43);
    /**
     * Final fields without an initializer here must be assigned in the constructor: topMargin gets
     * code 140 and scaleFactor gets code 145.
     */
    private final DoubleParam topMargin;
    private DoubleParam textHeight;
    private DoubleParam frameLength;
    private DoubleParam arrowheadSize;
    private final DoubleParam scaleFactor;
    private DoubleParam textWidth;
    private DoubleParam leaderLineHandle;
    private DoubleParam arrowheadIndex;
    private DoubleParam textHandle;
    /**
     * Integer parameters for codes 90, 91 and 92 are built at field initialization, before the
     * constructor body runs. The code-91 object is exposed through getContextHandleValue.
     */
    private IntParam contentTypeName = (IntParam)ParamFactory.createParam(90);
    private BooleanParam textStyleName;
    private BooleanParam textStyleId;
    private IntParam contextHandle = (IntParam)ParamFactory.createParam(91);
    private ShortParam textLocation;
    private IntParam contentBase = (IntParam)ParamFactory.createParam(92);
    private ShortParam leaderLocation;
    private IntParam contentScale;
    private ShortParam lineColor;
    /**
     * Extra double parameters that writeData writes one by one under code 47, whatever code each
     * one carries. The list starts empty, and the setter replaces the list object itself.
     */
    private List<DoubleParam> leaderLineHandles;
    /**
     * The four final short fields hold codes 174 to 177, and writeData writes them in that order
     * through their primitive accessors. Code 174 is read via getHasDogleg, 175 via
     * getRightAttachmentIndex, 176 via getFillColorIndex and 177 via getLineWeightIndex.
     */
    private final ShortParam fillColorIndex;
    private BooleanParam textFrameFlag;
    private final ShortParam lineTypeIndex;
    private final ShortParam lineTypeHandle;
    private final ShortParam lineWeightIndex;
    private ShortParam textAngle;
    /**
     * hasLanding (code 290) and flagBits (code 297) are final booleans. writeData emits 290 near
     * the start and 297 after the attachment points.
     */
    private final BooleanParam hasLanding;
    private BooleanParam hasTextContent;
    private BooleanParam hasDogleg;
    private BooleanParam hasLandingIndicator;
    private final BooleanParam flagBits;
    private StringParam lineWeight2;
    private StringParam linePattern;
    private StringParam blockRecordId;
    /**
     * Point codes set in the constructor: data points use 10–13 for X, 20–23 for Y and 30–33 for
     * Z. Leader-line points use 14–16, 24–26 and 34–36, and attachment points use 110–112, 120–122
     * and 130–132.
     */
    private DxfPoint3D topLeaderData;
    private DxfPoint3D bottomLeaderData;
    private DxfPoint3D leftLeaderData;
    private DxfPoint3D rightLeaderData;
    private DxfPoint3D topLeaderLines;
    private DxfPoint3D rightLeaderLines;
    private DxfPoint3D leftLeaderLines;
    private DxfPoint3D topAttachment;
    private DxfPoint3D rightAttachment;
    private DxfPoint3D leftAttachment;
    /**
     * Nested object whose own writeData output is placed inside this block, just before the
     * code-272 and code-273 parameters.
     */
    private Leader leaderContext;
    private ShortParam textTopLocation;
    private ShortParam textBottomLocation;

    public final ShortParam getTextBottomLocation() {
        return this.textBottomLocation;
    }

    /**
     * Only stores the code-273 parameter. writeData emits that object as the last value before the
     * closing marker.
     */
    public final void acceptReader(ShortParam value) {
        this.textBottomLocation = value;
    }

    public final ShortParam getTextTopLocation() {
        return this.textTopLocation;
    }

    /**
     * Stores the code-272 parameter, which writeData writes just before the code-273 one.
     */
    public final void acceptWriter(ShortParam value) {
        this.textTopLocation = value;
    }

    public final StringParam getBlockRecordId() {
        return blockRecordId;
    }

    public final void setBlockRecordId(StringParam value) {
        this.blockRecordId = value;
    }

    public final DxfPoint3D getLeftLeaderLines() {
        return this.leftLeaderLines;
    }

    public final void setLeftLeaderLines(DxfPoint3D value) {
        this.leftLeaderLines = value;
    }

    public final DxfPoint3D getRightLeaderLines() {
        return this.rightLeaderLines;
    }

    public final void setRightLeaderLines(DxfPoint3D value) {
        this.rightLeaderLines = value;
    }

    public final DxfPoint3D getTopLeaderLines() {
        return this.topLeaderLines;
    }

    /**
     * Replaces the 16/26/36 point. writeData emits it only if its X source is set.
     */
    public final void setPatternData(DxfPoint3D value) {
        this.topLeaderLines = value;
    }

    public final DoubleParam getTextHandle() {
        return textHandle;
    }

    public final void setTextHandle(DoubleParam value) {
        textHandle = value;
    }

    public final IntParam getContentScale() {
        return contentScale;
    }

    public final void setContentScale(IntParam value) {
        contentScale = value;
    }

    /**
     * Returns the list held by this object, so entries added through it change what writeData
     * writes under code 47.
     */
    public final List<DoubleParam> getLeaderLineHandles() {
        return this.leaderLineHandles;
    }

    public final void setLeaderLineHandles(List<DoubleParam> value) {
        leaderLineHandles = value;
    }

    /**
     * Reads the final code-297 boolean, unboxed from its parameter.
     */
    public final boolean hasTextContentFlag() {
        return this.flagBits.getValue().booleanValue();
    }

    public final void setTextContentFlag(boolean value) {
        this.flagBits.setValue(value);
    }

    public final DxfPoint3D getTopAttachment() {
        return topAttachment;
    }

    public final void setTopAttachment(DxfPoint3D value) {
        topAttachment = value;
    }

    public final DxfPoint3D getRightAttachment() {
        return this.rightAttachment;
    }

    public final void setRightAttachment(DxfPoint3D value) {
        this.rightAttachment = value;
    }

    public final DxfPoint3D getLeftAttachment() {
        return leftAttachment;
    }

    public final void setLeftAttachment(DxfPoint3D value) {
        leftAttachment = value;
    }

    /**
     * Returns the code-294 parameter. The matching setter swaps the object that writeData passes
     * to writeParam.
     */
    public final BooleanParam getLeftLineType() {
        return this.hasTextContent;
    }

    public final void setLeftLineType(BooleanParam value) {
        this.hasTextContent = value;
    }

    /**
     * Returns and replaces the code-295 parameter.
     */
    public final BooleanParam getRightLineType() {
        return this.hasDogleg;
    }

    public final void setRightLineType(BooleanParam value) {
        this.hasDogleg = value;
    }

    /**
     * Returns the code-296 parameter, which writeData writes with code 296 given explicitly.
     */
    public final BooleanParam getTopLineType() {
        return hasLandingIndicator;
    }

    public final void setTopLineType(BooleanParam value) {
        hasLandingIndicator = value;
    }

    /**
     * Returns and replaces the code-44 parameter held in leaderLineHandle.
     */
    public final DoubleParam getArrowheadIndex() {
        return leaderLineHandle;
    }

    public final void setArrowheadIndex(DoubleParam value) {
        leaderLineHandle = value;
    }

    /**
     * Reads and writes the final code-177 short.
     */
    public final short getLineWeightIndex() {
        return this.lineWeightIndex.getValue().shortValue();
    }

    public final void setLineWeightIndex(short value) {
        this.lineWeightIndex.setValue(value);
    }

    /**
     * Reads and writes code 176, the lineTypeHandle field, rather than the code-174 fillColorIndex
     * field.
     */
    public final short getFillColorIndex() {
        return this.lineTypeHandle.getValue().shortValue();
    }

    public final void setFillColorIndex(short value) {
        this.lineTypeHandle.setValue(value);
    }

    public final boolean getHasLanding() {
        return this.hasLanding.getValue().booleanValue();
    }

    public final void setHasLanding(boolean value) {
        this.hasLanding.setValue(value);
    }

    public final ShortParam getTextAngle() {
        return textAngle;
    }

    public final void setTextAngle(ShortParam value) {
        textAngle = value;
    }

    public final ShortParam getTextLocation() {
        return textLocation;
    }

    public final void setTextLocation(ShortParam value) {
        this.textLocation = value;
    }

    public final BooleanParam getTextStyleName() {
        return textStyleName;
    }

    public final void setTextStyleName(BooleanParam value) {
        this.textStyleName = value;
    }

    public final BooleanParam getTextStyleId() {
        return textStyleId;
    }

    public final void setTextStyleId(BooleanParam value) {
        this.textStyleId = value;
    }

    /**
     * Reaches the code-304 string parameter, which writeData writes right after the code-290
     * boolean.
     */
    public final StringParam getContextHandle() {
        return this.linePattern;
    }

    public final void setContextHandle(StringParam value) {
        this.linePattern = value;
    }

    /**
     * Returns and replaces the code-170 parameter held in lineColor; the code-171 one is reached
     * through getLeaderLocationValue.
     */
    public final ShortParam getLeaderLocation() {
        return lineColor;
    }

    public final void setLeaderLocation(ShortParam value) {
        this.lineColor = value;
    }

    /**
     * Returns and replaces the code-340 string parameter.
     */
    public final StringParam getLineWeight() {
        return this.lineWeight2;
    }

    public final void setLineWeight(StringParam value) {
        this.lineWeight2 = value;
    }

    /**
     * Returns and replaces the code-43 parameter held in doglegGap.
     */
    public final DoubleParam getLineColor() {
        return doglegGap;
    }

    public final void setLineColor(DoubleParam value) {
        this.doglegGap = value;
    }

    /**
     * Returns and replaces the code-143 parameter held in frameLength.
     */
    public final DoubleParam getLinePattern() {
        return frameLength;
    }

    public final void setLinePattern(DoubleParam value) {
        this.frameLength = value;
    }

    /**
     * Returns and replaces the code-144 parameter held in arrowheadIndex.
     */
    public final DoubleParam getFrameLength() {
        return arrowheadIndex;
    }

    public final void setFrameLength(DoubleParam value) {
        arrowheadIndex = value;
    }

    public final DoubleParam getTextWidth() {
        return textWidth;
    }

    public final void setTextWidth(DoubleParam value) {
        this.textWidth = value;
    }

    public final IntParam getContentBase() {
        return contentBase;
    }

    public final void setContentBase(IntParam value) {
        this.contentBase = value;
    }

    public final double getScaleFactor() {
        return this.scaleFactor.getValue().doubleValue();
    }

    public final void setScaleFactor(double value) {
        this.scaleFactor.setValue(value);
    }

    /**
     * Returns and replaces the code-293 boolean parameter.
     */
    public final BooleanParam getBlockRecordHandle() {
        return textFrameFlag;
    }

    public final void setBlockRecordHandle(BooleanParam value) {
        textFrameFlag = value;
    }

    /**
     * Returns and replaces the code-142 parameter held in textHeight.
     */
    public final DoubleParam getLeftMargin() {
        return textHeight;
    }

    public final void setLeftMargin(DoubleParam value) {
        textHeight = value;
    }

    /**
     * Returns and replaces the code-45 parameter held in arrowheadSize.
     */
    public final DoubleParam getRightMargin() {
        return arrowheadSize;
    }

    public final void setRightMargin(DoubleParam value) {
        arrowheadSize = value;
    }

    /**
     * Unboxes and sets the final code-40 leftMargin value, which writeData writes first after the
     * opening marker.
     */
    public final double getTextHeight() {
        return this.leftMargin.getValue().doubleValue();
    }

    public final void setTextHeight(double value) {
        this.leftMargin.setValue(value);
    }

    public final DoubleParam getLandingGap() {
        return landingGap;
    }

    public final void setLandingGap(DoubleParam value) {
        landingGap = value;
    }

    /**
     * Unboxes and sets the final code-41 rightMargin value.
     */
    public final double getTopMargin() {
        return this.rightMargin.getValue().doubleValue();
    }

    public final void setTopMargin(double value) {
        this.rightMargin.setValue(value);
    }

    /**
     * Unboxes and sets the final code-140 topMargin value.
     */
    public final double getArrowheadSize() {
        return this.topMargin.getValue().doubleValue();
    }

    public final void setArrowheadSize(double value) {
        this.topMargin.setValue(value);
    }

    public final DxfPoint3D getLeftLeaderData() {
        return leftLeaderData;
    }

    public final void setLeftLeaderData(DxfPoint3D value) {
        this.leftLeaderData = value;
    }

    public final DxfPoint3D getTopLeaderData() {
        return topLeaderData;
    }

    public final void setTopLeaderData(DxfPoint3D value) {
        topLeaderData = value;
    }

    public final DxfPoint3D getRightLeaderData() {
        return this.rightLeaderData;
    }

    public final void setRightLeaderData(DxfPoint3D value) {
        this.rightLeaderData = value;
    }

    public final DxfPoint3D getBottomLeaderData() {
        return bottomLeaderData;
    }

    public final void setBottomLeaderData(DxfPoint3D value) {
        bottomLeaderData = value;
    }

    public final Leader getLeaderContext() {
        return this.leaderContext;
    }

    public final void setLeaderContext(Leader value) {
        this.leaderContext = value;
    }

    public final IntParam getContentTypeName() {
        return contentTypeName;
    }

    public final void setContentTypeName(IntParam value) {
        this.contentTypeName = value;
    }

    /**
     * Returns and replaces the code-91 integer parameter.
     */
    public final IntParam getContextHandleValue() {
        return contextHandle;
    }

    public final void setContextHandleValue(IntParam value) {
        this.contextHandle = value;
    }

    /**
     * Returns and replaces the code-171 parameter.
     */
    public final ShortParam getLeaderLocationValue() {
        return leaderLocation;
    }

    public final void setLeaderLocationValue(ShortParam value) {
        this.leaderLocation = value;
    }

    /**
     * Reads and writes the final code-174 short, held in fillColorIndex.
     */
    public final short getHasDogleg() {
        return this.fillColorIndex.getValue().shortValue();
    }

    public final void setHasDogleg(short value) {
        this.fillColorIndex.setValue(value);
    }

    /**
     * Reads and writes the final code-175 short, held in lineTypeIndex.
     */
    public final short getRightAttachmentIndex() {
        return this.lineTypeIndex.getValue().shortValue();
    }

    public final void setRightAttachmentIndex(short value) {
        this.lineTypeIndex.setValue(value);
    }

    /**
     * Fixes the group code of every parameter. Most values in writeData go through writeParam,
     * which receives no code, so the codes set here decide the output.
     */
    public MLeaderContextData() {
        this.topMargin = (DoubleParam)ParamFactory.createParam(140);
        this.textWidth = (DoubleParam)ParamFactory.createParam(141);
        this.textHeight = (DoubleParam)ParamFactory.createParam(142);
        this.frameLength = (DoubleParam)ParamFactory.createParam(143);
        this.arrowheadIndex = (DoubleParam)ParamFactory.createParam(144);
        this.scaleFactor = (DoubleParam)ParamFactory.createParam(145);
        this.arrowheadSize = (DoubleParam)ParamFactory.createParam(45);
        this.hasLanding = (BooleanParam)ParamFactory.createParam(290);
        this.textStyleName = (BooleanParam)ParamFactory.createParam(291);
        this.textStyleId = (BooleanParam)ParamFactory.createParam(292);
        this.textFrameFlag = (BooleanParam)ParamFactory.createParam(293);
        this.hasTextContent = (BooleanParam)ParamFactory.createParam(294);
        this.hasDogleg = (BooleanParam)ParamFactory.createParam(295);
        this.hasLandingIndicator = (BooleanParam)ParamFactory.createParam(296);
        this.blockRecordId = (StringParam)ParamFactory.createParam(341);
        // The three leader-line points get codes 14/24/34, 15/25/35 and 16/26/36. Unlike the data
        // and attachment points below, they are not passed to writeHandles.
        this.leftLeaderLines = new DxfPoint3D();
        this.leftLeaderLines = DxfPoint3D.create(14, 24, 34);
        this.rightLeaderLines = new DxfPoint3D();
        this.rightLeaderLines = DxfPoint3D.create(15, 25, 35);
        this.topLeaderLines = new DxfPoint3D();
        this.topLeaderLines = DxfPoint3D.create(16, 26, 36);
        // Codes 46 and 93 are written as whole parameters just before the code-47 list entries.
        this.textHandle = (DoubleParam)ParamFactory.createParam(46);
        this.contentScale = (IntParam)ParamFactory.createParam(93);
        // Starts empty, so writeData writes no code-47 values until the list is filled.
        this.leaderLineHandles = new List<DoubleParam>();
        this.flagBits = (BooleanParam)ParamFactory.createParam(297);
        this.linePattern = (StringParam)ParamFactory.createParam(304);
        this.lineWeight2 = (StringParam)ParamFactory.createParam(340);
        this.lineColor = (ShortParam)ParamFactory.createParam(170);
        this.leaderLocation = (ShortParam)ParamFactory.createParam(171);
        this.textAngle = (ShortParam)ParamFactory.createParam(172);
        this.textLocation = (ShortParam)ParamFactory.createParam(173);
        this.fillColorIndex = (ShortParam)ParamFactory.createParam(174);
        this.lineTypeIndex = (ShortParam)ParamFactory.createParam(175);
        this.lineTypeHandle = (ShortParam)ParamFactory.createParam(176);
        this.lineWeightIndex = (ShortParam)ParamFactory.createParam(177);
        this.leaderLineHandle = (DoubleParam)ParamFactory.createParam(44);
        this.topLeaderData = new DxfPoint3D();
        this.topLeaderData = DxfPoint3D.create(11, 21, 31);
        // writeHandles receives the MLEADERCONTEXTDATA tag and this entity. The same call follows
        // each of the seven data and attachment points.
        this.topLeaderData.writeHandles("MLEADERCONTEXTDATA", this);
        this.leftLeaderData = new DxfPoint3D();
        this.leftLeaderData = DxfPoint3D.create(10, 20, 30);
        this.leftLeaderData.writeHandles("MLEADERCONTEXTDATA", this);
        this.rightLeaderData = new DxfPoint3D();
        this.rightLeaderData = DxfPoint3D.create(12, 22, 32);
        this.rightLeaderData.writeHandles("MLEADERCONTEXTDATA", this);
        this.bottomLeaderData = new DxfPoint3D();
        this.bottomLeaderData = DxfPoint3D.create(13, 23, 33);
        this.bottomLeaderData.writeHandles("MLEADERCONTEXTDATA", this);
        this.leftAttachment = new DxfPoint3D();
        this.leftAttachment = DxfPoint3D.create(110, 120, 130);
        this.leftAttachment.writeHandles("MLEADERCONTEXTDATA", this);
        this.rightAttachment = new DxfPoint3D();
        this.rightAttachment = DxfPoint3D.create(111, 121, 131);
        this.rightAttachment.writeHandles("MLEADERCONTEXTDATA", this);
        this.topAttachment = new DxfPoint3D();
        this.topAttachment = DxfPoint3D.create(112, 122, 132);
        this.topAttachment.writeHandles("MLEADERCONTEXTDATA", this);
        // Codes 272 and 273 are the last parameters written before the closing marker.
        this.textTopLocation = (ShortParam)ParamFactory.createParam(272);
        this.textBottomLocation = (ShortParam)ParamFactory.createParam(273);
        // A fresh Leader, so the nested block is written even if setLeaderContext is never called.
        this.leaderContext = new Leader();
    }

    /**
     * Writes the block strictly in sequence, so reordering these calls changes the group order in
     * the output.
     */
    @Override
    public void writeData(DwgObjectWriter writer, StreamContainer output) {
        // Opens the block with code 300 and the text CONTEXT_DATA{, and the code-301 } at the end
        // closes it. Every code goes through DxfCodes.toCode with the invariant culture, so
        // formatting does not follow the default locale.
        writer.writeString(output, DxfCodes.toCode(300, Cultures.getInvariant()), "CONTEXT_DATA{");
        // Code 40 carries the leftMargin value via getTextHeight. The 10/20/30 point is then
        // written from its coordinates with explicit codes.
        writer.writeDouble(output, DxfCodes.toCode(40, Cultures.getInvariant()), getTextHeight());
        writer.writeDouble(output, DxfCodes.toCode(10, Cultures.getInvariant()), this.leftLeaderData.getX());
        writer.writeDouble(output, DxfCodes.toCode(20, Cultures.getInvariant()), this.leftLeaderData.getY());
        writer.writeDouble(output, DxfCodes.toCode(30, Cultures.getInvariant()), this.leftLeaderData.getZ());
        // Codes 41, 140 and 145 come from the final double fields.
        writer.writeDouble(output, DxfCodes.toCode(41, Cultures.getInvariant()), getTopMargin());
        writer.writeDouble(output, DxfCodes.toCode(140, Cultures.getInvariant()), getArrowheadSize());
        writer.writeDouble(output, DxfCodes.toCode(145, Cultures.getInvariant()), getScaleFactor());
        // Codes 174 to 177 in order, read through the primitive accessors.
        writer.writeShort(output, DxfCodes.toCode(174, Cultures.getInvariant()), getHasDogleg());
        writer.writeShort(output, DxfCodes.toCode(175, Cultures.getInvariant()), getRightAttachmentIndex());
        writer.writeShort(output, DxfCodes.toCode(176, Cultures.getInvariant()), getFillColorIndex());
        writer.writeShort(output, DxfCodes.toCode(177, Cultures.getInvariant()), getLineWeightIndex());
        writer.writeBoolean(output, DxfCodes.toCode(290, Cultures.getInvariant()), getHasLanding());
        // From here most values are written as whole parameters, each under the code it was
        // created with. First comes code 304, then the 11/21/31 point from its X, Y and Z holders.
        writer.writeParam(output, this.linePattern);
        writer.writeParam(output, this.topLeaderData.getXSource());
        writer.writeParam(output, this.topLeaderData.getYSource());
        writer.writeParam(output, this.topLeaderData.getZHolder());
        // Code 340 comes next, then the 12/22/32 and 13/23/33 points.
        writer.writeParam(output, this.lineWeight2);
        writer.writeParam(output, this.rightLeaderData.getXSource());
        writer.writeParam(output, this.rightLeaderData.getYSource());
        writer.writeParam(output, this.rightLeaderData.getZHolder());
        writer.writeParam(output, this.bottomLeaderData.getXSource());
        writer.writeParam(output, this.bottomLeaderData.getYSource());
        writer.writeParam(output, this.bottomLeaderData.getZHolder());
        // Doubles 42, 43, 44 and 45 come first. Shorts and integers follow, interleaved as 170,
        // 90, 171, 172, 91, then the double 141, then 92.
        writer.writeParam(output, this.landingGap);
        writer.writeParam(output, this.doglegGap);
        writer.writeParam(output, this.leaderLineHandle);
        writer.writeParam(output, this.arrowheadSize);
        writer.writeParam(output, this.lineColor);
        writer.writeParam(output, this.contentTypeName);
        writer.writeParam(output, this.leaderLocation);
        writer.writeParam(output, this.textAngle);
        writer.writeParam(output, this.contextHandle);
        writer.writeParam(output, this.textWidth);
        writer.writeParam(output, this.contentBase);
        // Booleans 291 to 293 with the short 173 between them, followed by 142, 143, 294, 144 and
        // 295.
        writer.writeParam(output, this.textStyleName);
        writer.writeParam(output, this.textStyleId);
        writer.writeParam(output, this.textLocation);
        writer.writeParam(output, this.textFrameFlag);
        writer.writeParam(output, this.textHeight);
        writer.writeParam(output, this.frameLength);
        writer.writeParam(output, this.hasTextContent);
        writer.writeParam(output, this.arrowheadIndex);
        writer.writeParam(output, this.hasDogleg);
        // Code 296 is given explicitly for the getTopLineType parameter, then code 341 follows.
        writer.writeParamWithCode(output, DxfCodes.toCode(296, Cultures.getInvariant()), getTopLineType());
        writer.writeParam(output, this.blockRecordId);
        // Each leader-line point is written only when its X source is set. The check looks at X
        // alone, so Y and Z are written with it or not at all; for example, if only the code-15
        // point is set, just the 15/25/35 triple appears.
        if (this.leftLeaderLines.getXSource().isSet()) {
            writer.writeDouble(output, DxfCodes.toCode(14, Cultures.getInvariant()), this.leftLeaderLines.getX());
            writer.writeDouble(output, DxfCodes.toCode(24, Cultures.getInvariant()), this.leftLeaderLines.getY());
            writer.writeDouble(output, DxfCodes.toCode(34, Cultures.getInvariant()), this.leftLeaderLines.getZ());
        }
        if (this.rightLeaderLines.getXSource().isSet()) {
            writer.writeDouble(output, DxfCodes.toCode(15, Cultures.getInvariant()), this.rightLeaderLines.getX());
            writer.writeDouble(output, DxfCodes.toCode(25, Cultures.getInvariant()), this.rightLeaderLines.getY());
            writer.writeDouble(output, DxfCodes.toCode(35, Cultures.getInvariant()), this.rightLeaderLines.getZ());
        }
        if (this.topLeaderLines.getXSource().isSet()) {
            writer.writeDouble(output, DxfCodes.toCode(16, Cultures.getInvariant()), this.topLeaderLines.getX());
            writer.writeDouble(output, DxfCodes.toCode(26, Cultures.getInvariant()), this.topLeaderLines.getY());
            writer.writeDouble(output, DxfCodes.toCode(36, Cultures.getInvariant()), this.topLeaderLines.getZ());
        }
        // Codes 46 and 93 come first, followed by one code-47 value per list entry, in list order.
        writer.writeParam(output, this.textHandle);
        writer.writeParam(output, this.contentScale);
        Iterator<DoubleParam> iterator = this.leaderLineHandles.iterator();
        try {
            while (iterator.hasNext()) {
                DoubleParam param = iterator.next();
                // Code 47 is passed explicitly, so each entry's own code is not the one chosen
                // here.
                writer.writeParamWithCode(output, DxfCodes.toCode(47, Cultures.getInvariant()), param);
            }
        } finally {
            // Disposes the iterator in the finally block if it implements IDisposable, so disposal
            // runs even when a write throws.
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }
        // The three attachment points are always written, in left, right, top order, with explicit
        // codes 110 to 132.
        writer.writeDouble(output, DxfCodes.toCode(110, Cultures.getInvariant()), this.leftAttachment.getX());
        writer.writeDouble(output, DxfCodes.toCode(120, Cultures.getInvariant()), this.leftAttachment.getY());
        writer.writeDouble(output, DxfCodes.toCode(130, Cultures.getInvariant()), this.leftAttachment.getZ());
        writer.writeDouble(output, DxfCodes.toCode(111, Cultures.getInvariant()), this.rightAttachment.getX());
        writer.writeDouble(output, DxfCodes.toCode(121, Cultures.getInvariant()), this.rightAttachment.getY());
        writer.writeDouble(output, DxfCodes.toCode(131, Cultures.getInvariant()), this.rightAttachment.getZ());
        writer.writeDouble(output, DxfCodes.toCode(112, Cultures.getInvariant()), this.topAttachment.getX());
        writer.writeDouble(output, DxfCodes.toCode(122, Cultures.getInvariant()), this.topAttachment.getY());
        writer.writeDouble(output, DxfCodes.toCode(132, Cultures.getInvariant()), this.topAttachment.getZ());
        // Code 297 is written from the final flagBits value.
        writer.writeBoolean(output, DxfCodes.toCode(297, Cultures.getInvariant()), hasTextContentFlag());
        // The nested Leader writes its own data inside this block, so this call must stay before
        // the closing marker.
        this.leaderContext.writeData(writer, output);
        // Codes 272 and 273 come after the nested Leader, followed by the code-301 closing marker.
        writer.writeParam(output, this.textTopLocation);
        writer.writeParam(output, this.textBottomLocation);
        writer.writeString(output, DxfCodes.toCode(301, Cultures.getInvariant()), "}");
    }

}
