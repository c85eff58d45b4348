/*
 * Holds the fields of a multi-line text entity as parameter objects keyed by numeric group codes,
 * exposes them through getters and setters, and writes them out in a fixed order. The constructor
 * builds every parameter and ties most of them to the "AcDbMText" group in one of two ways: with
 * addEntry, or by passing the entity to ParamFactory.createParamFromVisitor. setText splits long
 * strings into 250-character pieces kept in textChunks and extraText, and getFullText joins them
 * back. writeData emits those pieces before the main text, so the output keeps the same order that
 * getFullText uses. acceptReader hands the entity to an ObjectVisitor's visit overload.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.globalization.FormatCulture;
import com.aspose.imaging.internal.lang.DxfCodes;
import com.aspose.imaging.internal.lang.MathUtils;
import com.aspose.imaging.internal.lang.StringFormatter;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.records.IntParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.records.StringParam;
import com.aspose.imaging.internal.richtext.RtfTextParser;
import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

/**
 * Most properties live in parameter objects rather than plain values, so the object a getter reads
 * is the same one writeData later reads. Setters that take a whole param or point object replace
 * what writeData emits for that code.
 */
public class MTextEntity extends DxfColoredEntity {

    /**
     * Holds the leading part of a long text, the part that setText also cuts into textChunks.
     * getFullText puts it before text, but writeData never writes it and emits the chunks instead.
     */
    private final com.aspose.imaging.internal.records.StringParam extraText;
    /**
     * Not final because setText and setTextChunks both replace the list. When setText builds it,
     * each element is a code 3 StringParam of exactly 250 characters.
     */
    private List<StringParam> textChunks;
    private final com.aspose.imaging.internal.records.ShortParam attachment;
    private final com.aspose.imaging.internal.records.IntParam backgroundFlags;
    private final com.aspose.imaging.internal.records.IntParam backgroundColor;
    private final com.aspose.imaging.internal.records.ShortParam paragraphAlignment;
    private final com.aspose.imaging.internal.records.ShortParam columnFlags;
    private final com.aspose.imaging.internal.records.ShortParam columnType;
    private final com.aspose.imaging.internal.records.DoubleParam tabSpacing;
    private final List<DoubleParam> columnSettings;
    private final com.aspose.imaging.internal.records.ShortParam columnCount;
    private final com.aspose.imaging.internal.records.DoubleParam lineTypeScale2;
    /**
     * Point with codes 11/21/31. setDirection can swap it, but only the instance made in the
     * constructor is attached to the AcDbMText group.
     */
    private DxfPoint3D direction;
    private final com.aspose.imaging.internal.records.ShortParam horizontalAlignment;
    private final com.aspose.imaging.internal.records.DoubleParam fillBoxHeight;
    /**
     * Code 63 parameter that writeData passes to writeEntryIfVisible. getColorIndex exposes this
     * object itself rather than its value.
     */
    private com.aspose.imaging.internal.records.ShortParam colorIndex2;
    private final com.aspose.imaging.internal.records.DoubleParam extentsWidth;
    private final com.aspose.imaging.internal.records.DoubleParam textHeight;
    /**
     * Codes 10/20/30. writeData always writes its coordinates, while the 210/220/230 values taken
     * from getPosition go through the optional writer.
     */
    private DxfPoint3D insertionPoint;
    /**
     * Registered with addEntry in the constructor. setLineSpacingStyleEntry swaps only this field,
     * so after that the registered object and the one writeData emits can differ.
     */
    private com.aspose.imaging.internal.records.ShortParam lineSpacingStyleEntry;
    private final com.aspose.imaging.internal.records.DoubleParam referenceWidth;
    private final com.aspose.imaging.internal.records.DoubleParam rotationAngle;
    /**
     * Registered with addEntry in the constructor. setLineSpacing replaces only this reference,
     * and writeData writes whichever object it holds at that moment.
     */
    private DoubleParam lineSpacing;
    private final com.aspose.imaging.internal.records.StringParam text;
    private final com.aspose.imaging.internal.records.StringParam textStyleName;
    private final com.aspose.imaging.internal.records.DoubleParam extentsHeight;
    /**
     * Created through the visitor factory with this entity and the group name. writeData writes
     * the current object at code 46 through writeOptionalEntry.
     */
    private DoubleParam lineSpacingFactor;
    /**
     * The ten true-color parameters are read and set as plain ints and written by writeData at
     * codes 420 to 429, in order.
     */
    private final com.aspose.imaging.internal.records.IntParam trueColorComponent1;
    private final com.aspose.imaging.internal.records.IntParam trueColorComponent2;
    private final com.aspose.imaging.internal.records.IntParam trueColorComponent3;
    private final com.aspose.imaging.internal.records.IntParam trueColorComponent4;
    private final com.aspose.imaging.internal.records.IntParam trueColorComponent5;
    private final com.aspose.imaging.internal.records.IntParam trueColorComponent6;
    private final com.aspose.imaging.internal.records.IntParam trueColorComponent7;
    private final com.aspose.imaging.internal.records.IntParam trueColorComponent8;
    private final com.aspose.imaging.internal.records.IntParam trueColorComponent9;
    private final com.aspose.imaging.internal.records.IntParam trueColorComponent10;
    private final com.aspose.imaging.internal.records.StringParam colorName;
    private final com.aspose.imaging.internal.records.StringParam bookColorName2;
    private final com.aspose.imaging.internal.records.StringParam fontName;
    private final com.aspose.imaging.internal.records.StringParam fontFamily;
    private final com.aspose.imaging.internal.records.StringParam fontStyleName;
    private final com.aspose.imaging.internal.records.StringParam fontAlternateName;
    private final com.aspose.imaging.internal.records.StringParam fontTypeface;
    private final com.aspose.imaging.internal.records.StringParam fontCharset;
    private final com.aspose.imaging.internal.records.StringParam fontPitch;
    private final com.aspose.imaging.internal.records.StringParam fontPanose;

    /**
     * Every accessor dereferences its parameter without a null check, so all of these must be
     * built here before any getter or setter is used.
     */
    public MTextEntity() {
        setObjectType(26);
        // Attaches the base position point to the AcDbMText group before the entity's own points
        // are created. writeData later reads this point for codes 210/220/230.
        getPosition().attachTo("AcDbMText", this);
        this.insertionPoint = DxfPoint3D.create(10, 20, 30);
        this.insertionPoint.attachTo("AcDbMText", this);
        this.textHeight = new DoubleParam(40);
        this.referenceWidth = new DoubleParam(41);
        // lineSpacingFactor and the other createParamFromVisitor results receive this entity and
        // the group name, and none of them appears in the addEntry calls below.
        this.lineSpacingFactor = (DoubleParam) ParamFactory.createParamFromVisitor(46, this, "AcDbMText");
        this.attachment = new ShortParam(71);
        this.horizontalAlignment = new ShortParam(72);
        this.text = new StringParam(1);
        this.extraText = new StringParam(3);
        this.textChunks = new List<StringParam>();
        // The string passed here is "Standard", while getTextStyleName returns "STANDARD" when the
        // parameter reports no value. Style names from this class should therefore be compared
        // without regard to case.
        this.textStyleName = new StringParam(7, 1, "Standard");
        this.direction = DxfPoint3D.create(11, 21, 31);
        this.direction.attachTo("AcDbMText", this);
        this.extentsWidth = new DoubleParam(42);
        this.extentsHeight = (DoubleParam) ParamFactory.createParam(43);
        this.rotationAngle = (DoubleParam) ParamFactory.createParam(50);
        this.lineSpacingStyleEntry = (ShortParam) ParamFactory.createParam(73);
        this.lineSpacing = (DoubleParam) ParamFactory.createParam(44);
        this.backgroundFlags = (IntParam) ParamFactory.createParamFromVisitor(90, this, "AcDbMText");
        this.colorIndex2 = (ShortParam) ParamFactory.createParamFromVisitor(63, this, "AcDbMText");
        this.fillBoxHeight = (DoubleParam) ParamFactory.createParamWithValue(45, 1);
        this.backgroundColor = (IntParam) ParamFactory.createParamWithValue(441, 1);
        this.columnCount = (ShortParam) ParamFactory.createParamWithValue(75, 1);
        this.columnFlags = (ShortParam) ParamFactory.createParamWithValue(76, 1);
        this.columnType = (ShortParam) ParamFactory.createParamWithValue(78, 1);
        this.paragraphAlignment = (ShortParam) ParamFactory.createParamWithValue(79, 1);
        this.lineTypeScale2 = (DoubleParam) ParamFactory.createParamWithValue(48, 1);
        this.tabSpacing = (DoubleParam) ParamFactory.createParamWithValue(49, 1);
        this.columnSettings = new List<DoubleParam>();
        this.trueColorComponent1 = (IntParam) ParamFactory.createParamFromVisitor(420, this, "AcDbMText");
        this.trueColorComponent2 = (IntParam) ParamFactory.createParamFromVisitor(421, this, "AcDbMText");
        this.trueColorComponent3 = (IntParam) ParamFactory.createParamFromVisitor(422, this, "AcDbMText");
        this.trueColorComponent4 = (IntParam) ParamFactory.createParamFromVisitor(423, this, "AcDbMText");
        this.trueColorComponent5 = (IntParam) ParamFactory.createParamFromVisitor(424, this, "AcDbMText");
        this.trueColorComponent6 = (IntParam) ParamFactory.createParamFromVisitor(425, this, "AcDbMText");
        this.trueColorComponent7 = (IntParam) ParamFactory.createParamFromVisitor(426, this, "AcDbMText");
        this.trueColorComponent8 = (IntParam) ParamFactory.createParamFromVisitor(427, this, "AcDbMText");
        this.trueColorComponent9 = (IntParam) ParamFactory.createParamFromVisitor(428, this, "AcDbMText");
        this.trueColorComponent10 = (IntParam) ParamFactory.createParamFromVisitor(429, this, "AcDbMText");
        this.colorName = (StringParam) ParamFactory.createParamFromVisitor(430, this, "AcDbMText");
        this.bookColorName2 = (StringParam) ParamFactory.createParamFromVisitor(431, this, "AcDbMText");
        this.fontName = (StringParam) ParamFactory.createParamFromVisitor(432, this, "AcDbMText");
        this.fontFamily = (StringParam) ParamFactory.createParamFromVisitor(433, this, "AcDbMText");
        this.fontStyleName = (StringParam) ParamFactory.createParamFromVisitor(434, this, "AcDbMText");
        this.fontAlternateName = (StringParam) ParamFactory.createParamFromVisitor(435, this, "AcDbMText");
        this.fontTypeface = (StringParam) ParamFactory.createParamFromVisitor(436, this, "AcDbMText");
        this.fontCharset = (StringParam) ParamFactory.createParamFromVisitor(437, this, "AcDbMText");
        this.fontPitch = (StringParam) ParamFactory.createParamFromVisitor(438, this, "AcDbMText");
        this.fontPanose = (StringParam) ParamFactory.createParamFromVisitor(439, this, "AcDbMText");

        // Registers the parameters built with plain constructors, createParam or
        // createParamWithValue. extraText, the chunk list, the points and the visitor-factory
        // parameters are not added here.
        addEntry("AcDbMText", this.textHeight);
        addEntry("AcDbMText", this.referenceWidth);
        addEntry("AcDbMText", this.horizontalAlignment);
        addEntry("AcDbMText", this.text);
        addEntry("AcDbMText", this.textStyleName);
        addEntry("AcDbMText", this.extentsWidth);
        addEntry("AcDbMText", this.extentsHeight);
        addEntry("AcDbMText", this.rotationAngle);
        addEntry("AcDbMText", this.lineSpacingStyleEntry);
        addEntry("AcDbMText", this.lineSpacing);
        addEntry("AcDbMText", this.fillBoxHeight);
        addEntry("AcDbMText", this.backgroundColor);
        addEntry("AcDbMText", this.columnCount);
        addEntry("AcDbMText", this.columnFlags);
        addEntry("AcDbMText", this.columnType);
        addEntry("AcDbMText", this.paragraphAlignment);
        addEntry("AcDbMText", this.lineTypeScale2);
        addEntry("AcDbMText", this.tabSpacing);
        addEntry("AcDbMText", this.attachment);
    }

    /**
     * Each get/set pair forwards to its parameter object, so a value set here is the one writeData
     * reads when it writes codes 420 onward.
     */
    public final int getTrueColorComponent1() {
        return this.trueColorComponent1.getValue();
    }

    public final void setTrueColorComponent1(int value) {
        this.trueColorComponent1.setValue(value);
    }

    public final int getTrueColorComponent2() {
        return this.trueColorComponent2.getValue();
    }

    public final void setTrueColorComponent2(int value) {
        this.trueColorComponent2.setValue(value);
    }

    public final int getTrueColorComponent3() {
        return this.trueColorComponent3.getValue();
    }

    public final void setTrueColorComponent3(int value) {
        this.trueColorComponent3.setValue(value);
    }

    public final int getTrueColorComponent4() {
        return this.trueColorComponent4.getValue();
    }

    public final void setTrueColorComponent4(int value) {
        this.trueColorComponent4.setValue(value);
    }

    public final int getTrueColorComponent5() {
        return this.trueColorComponent5.getValue();
    }

    public final void setTrueColorComponent5(int value) {
        this.trueColorComponent5.setValue(value);
    }

    public final int getTrueColorComponent6() {
        return this.trueColorComponent6.getValue();
    }

    public final void setTrueColorComponent6(int value) {
        this.trueColorComponent6.setValue(value);
    }

    public final int getTrueColorComponent7() {
        return this.trueColorComponent7.getValue();
    }

    public final void setTrueColorComponent7(int value) {
        this.trueColorComponent7.setValue(value);
    }

    public final int getTrueColorComponent8() {
        return this.trueColorComponent8.getValue();
    }

    public final void setTrueColorComponent8(int value) {
        this.trueColorComponent8.setValue(value);
    }

    public final int getTrueColorComponent9() {
        return this.trueColorComponent9.getValue();
    }

    public final void setTrueColorComponent9(int value) {
        this.trueColorComponent9.setValue(value);
    }

    public final int getTrueColorComponent10() {
        return this.trueColorComponent10.getValue();
    }

    public final void setTrueColorComponent10(int value) {
        this.trueColorComponent10.setValue(value);
    }

    /**
     * These string accessors forward to parameters made by the visitor factory. writeData passes
     * their values to writeOptionalString with codes 430 to 439.
     */
    public final String getColorName() {
        return this.colorName.getValue();
    }

    public final void setColorName(String value) {
        this.colorName.setValue(value);
    }

    public final String getBookColorName2() {
        return this.bookColorName2.getValue();
    }

    public final void setBookColorName2(String value) {
        this.bookColorName2.setValue(value);
    }

    public final String getFontName() {
        return this.fontName.getValue();
    }

    public final void setFontName(String value) {
        this.fontName.setValue(value);
    }

    public final String getFontFamily() {
        return this.fontFamily.getValue();
    }

    public final void setFontFamily(String value) {
        this.fontFamily.setValue(value);
    }

    public final String getFontStyleName() {
        return this.fontStyleName.getValue();
    }

    public final void setFontStyleName(String value) {
        this.fontStyleName.setValue(value);
    }

    public final String getFontAlternateName() {
        return this.fontAlternateName.getValue();
    }

    public final void setFontAlternateName(String value) {
        this.fontAlternateName.setValue(value);
    }

    public final String getFontTypeface() {
        return this.fontTypeface.getValue();
    }

    public final void setFontTypeface(String value) {
        this.fontTypeface.setValue(value);
    }

    public final String getFontCharset() {
        return this.fontCharset.getValue();
    }

    public final void setFontCharset(String value) {
        this.fontCharset.setValue(value);
    }

    public final String getFontPitch() {
        return this.fontPitch.getValue();
    }

    public final void setFontPitch(String value) {
        this.fontPitch.setValue(value);
    }

    public final String getFontPanose() {
        return this.fontPanose.getValue();
    }

    public final void setFontPanose(String value) {
        this.fontPanose.setValue(value);
    }

    /**
     * Returns the parameter object itself rather than its value.
     */
    public final DoubleParam getLineSpacingFactor() {
        return this.lineSpacingFactor;
    }

    /**
     * Replaces the reference only in this field. The instance the constructor obtained from the
     * factory is left as it was.
     */
    public final void setLineSpacingFactor(DoubleParam value) {
        this.lineSpacingFactor = value;
    }

    public final String getExtraText() {
        return this.extraText.getValue();
    }

    public final void setExtraText(String value) {
        this.extraText.setValue(value);
    }

    /**
     * Returns the live list, so changes a caller makes show up in writeData. A later setText with
     * a short string clears this same list in place.
     */
    public final List<StringParam> getTextChunks() {
        return this.textChunks;
    }

    /**
     * The given list becomes the one written as code 3 records. A later setText replaces it when
     * the text is long, or clears it when the text is 250 characters or fewer, or null.
     */
    public final void setTextChunks(List<StringParam> value) {
        this.textChunks = value;
    }

    public final int getAttachment() {
        return this.attachment.getValue();
    }

    /**
     * Narrowed with a short cast, so values outside -32768..32767 wrap around; for example, 40000
     * is stored as -25536.
     */
    public final void setAttachment(int value) {
        this.attachment.setValue((short) value);
    }

    public final int getBackgroundFlags() {
        return this.backgroundFlags.getValue();
    }

    /**
     * Keeps only the low 16 bits: 0x10003 is stored as 3, and -1 as 65535.
     */
    public final void setBackgroundFlags(int value) {
        this.backgroundFlags.setValue(value & 65535);
    }

    public final int getBackgroundColor() {
        return this.backgroundColor.getValue();
    }

    public final void setBackgroundColor(int value) {
        this.backgroundColor.setValue(value);
    }

    /**
     * Returns the code 63 parameter object rather than its value. The matching setter swaps the
     * object that writeData passes to writeEntryIfVisible.
     */
    public final ShortParam getColorIndex() {
        return this.colorIndex2;
    }

    public final void setColorIndex(ShortParam value) {
        this.colorIndex2 = value;
    }

    public final short getParagraphAlignment() {
        return this.paragraphAlignment.getValue();
    }

    public final void setParagraphAlignment(short value) {
        this.paragraphAlignment.setValue(value);
    }

    public final short getColumnFlags() {
        return this.columnFlags.getValue();
    }

    public final void setColumnFlags(short value) {
        this.columnFlags.setValue(value);
    }

    public final short getColumnType() {
        return this.columnType.getValue();
    }

    public final void setColumnType(short value) {
        this.columnType.setValue(value);
    }

    public final double getTabSpacing() {
        return this.tabSpacing.getValue();
    }

    public final void setTabSpacing(double value) {
        this.tabSpacing.setValue(value);
    }

    public final short getColumnCount() {
        return this.columnCount.getValue();
    }

    public final void setColumnCount(short value) {
        this.columnCount.setValue(value);
    }

    /**
     * Reads the code 48 parameter, lineTypeScale2, which is the same value writeData emits at code
     * 48.
     */
    public final double getLineTypeScale() {
        return this.lineTypeScale2.getValue();
    }

    public final void setLineTypeScale(double value) {
        this.lineTypeScale2.setValue(value);
    }

    public final DxfPoint3D getDirection() {
        return this.direction;
    }

    /**
     * Swaps the point object. The new point is not attached to the AcDbMText group as the
     * constructor's instance was, yet writeData reads this field for codes 11/21/31.
     */
    public final void setDirection(DxfPoint3D value) {
        this.direction = value;
    }

    public final int getHorizontalAlignment() {
        return this.horizontalAlignment.getValue();
    }

    /**
     * The short cast truncates out-of-range values in the same way as setAttachment.
     */
    public final void setHorizontalAlignment(int value) {
        this.horizontalAlignment.setValue((short) value);
    }

    public final double getFillBoxHeight() {
        return this.fillBoxHeight.getValue();
    }

    public final void setFillBoxHeight(double value) {
        this.fillBoxHeight.setValue(value);
    }

    public final double getExtentsWidth() {
        return this.extentsWidth.getValue();
    }

    public final void setExtentsWidth(double value) {
        this.extentsWidth.setValue(value);
    }

    public final double getTextHeight() {
        return this.textHeight.getValue();
    }

    public final void setTextHeight(double value) {
        this.textHeight.setValue(value);
    }

    public final DxfPoint3D getInsertionPoint() {
        return this.insertionPoint;
    }

    /**
     * Replaces the point that writeData reads for codes 10/20/30. Unlike the constructor's
     * instance, the new point is not attached to the group.
     */
    public final void setInsertionPoint(DxfPoint3D value) {
        this.insertionPoint = value;
    }

    /**
     * Reads and writes the value of whatever object lineSpacingStyleEntry currently holds. The
     * setter's short cast wraps large values.
     */
    public final int getLineSpacingStyle() {
        return this.lineSpacingStyleEntry.getValue();
    }

    public final void setLineSpacingStyle(int value) {
        this.lineSpacingStyleEntry.setValue((short) value);
    }

    public final ShortParam getLineSpacingStyleEntry() {
        return this.lineSpacingStyleEntry;
    }

    /**
     * Changes only the field; the object registered through addEntry in the constructor stays the
     * original one.
     */
    public final void setLineSpacingStyleEntry(ShortParam value) {
        this.lineSpacingStyleEntry = value;
    }

    public final double getReferenceWidth() {
        return this.referenceWidth.getValue();
    }

    public final void setReferenceWidth(double value) {
        this.referenceWidth.setValue(value);
    }

    public final double getRotationAngle() {
        return this.rotationAngle.getValue();
    }

    public final void setRotationAngle(double value) {
        this.rotationAngle.setValue(value);
    }

    /**
     * Returns the code 44 object that writeData passes to writeEntryIfVisible.
     */
    public final DoubleParam getLineSpacing() {
        return this.lineSpacing;
    }

    public final void setLineSpacing(DoubleParam value) {
        this.lineSpacing = value;
    }

    public final String getText() {
        return this.text.getValue();
    }

    /**
     * MathUtils.divRem gives the chunk count and the tail length. For 600 characters it yields 2
     * chunks and a 100-character tail: textChunks holds characters 0–249 and 250–499, extraText
     * the first 500, and text the last 100.
     */
    public final void setText(String value) {
        // Text longer than 250 characters is split into 250-character chunks; the remainder stays in the main text.
        if (value != null && value.length() > 250) {
            int[] remainder = new int[]{0};
            // divRem returns the quotient and puts the remainder into remainder[0], using the
            // one-element array as an out parameter.
            int chunks = MathUtils.divRem(value.length(), 250, remainder);
            int lastChunkLength = remainder[0];
            // A new list sized with the chunk count replaces any earlier chunks, including a list
            // set through setTextChunks.
            this.textChunks = new List<StringParam>(chunks);

            int offset = 0;
            for (int idx = 0; idx < chunks; ++idx) {
                StringParam chunk = (StringParam) ParamFactory.createParam(3);
                // Each chunk starts at offset and is 250 characters long. offset ends at
                // chunks*250, which never passes the string's end because chunks is length/250.
                chunk.setValue(StringFormatter.substring(value, offset, 250));
                this.textChunks.addItem(chunk);
                offset += 250;
            }

            // extraText receives the whole prefix the chunks cover, so getFullText can rebuild the
            // string without reading textChunks.
            this.extraText.setValue(StringFormatter.substring(value, 0, offset));
            // An exact multiple of 250, such as 500 characters, leaves a remainder of 0. text then
            // becomes empty, and all the content sits in the chunks and in extraText.
            this.text.setValue(lastChunkLength > 0 ? StringFormatter.substring(value, offset, lastChunkLength) : StringFormatter.EMPTY);
        } else {
            // Strings of 250 characters or fewer, and null, are stored whole. extraText is set to
            // null and the chunk list is emptied, so getFullText and writeData see no stale
            // pieces.
            this.text.setValue(value);
            this.extraText.setValue(null);
            this.textChunks.clear();
        }
    }

    /**
     * After a long setText, text is the tail and shorter than 250, so the middle branch returns
     * extraText followed by text; for example, 500 plus 100 characters rebuild the original 600.
     * The last branch puts text first and applies only when text has 250 or more characters while
     * extraText is non-empty, a state setText itself never produces.
     */
    public final String getFullText() {
        if (StringFormatter.isNullOrEmpty(getExtraText())) {
            return getText();
        }

        if (getText().length() < 250) {
            return StringFormatter.concat(new String[]{getExtraText(), getText()});
        }

        return StringFormatter.concat(new String[]{getText(), getExtraText()});
    }

    /**
     * The parser works on the joined text, so content cut across 250-character boundaries is
     * parsed as one string.
     */
    public final String getPlainText() {
        return RtfTextParser.toPlainText(this.getFullText());
    }

    /**
     * Falls back to the upper-case "STANDARD" whenever the code 7 parameter reports no value.
     */
    public final String getTextStyleName() {
        if (this.textStyleName.hasValue()) {
            return this.textStyleName.getValue();
        }
        return "STANDARD";
    }

    public final void setTextStyleName(String value) {
        this.textStyleName.setValue(value);
    }

    public final double getExtentsHeight() {
        return this.extentsHeight.getValue();
    }

    public final void setExtentsHeight(double value) {
        this.extentsHeight.setValue(value);
    }

    public final List<DoubleParam> getColumnSettings() {
        return this.columnSettings;
    }

    /**
     * Fixed code reported for this entity, separate from the object type 26 set in the
     * constructor.
     */
    @Override
    public int getCode() {
        return 44;
    }

    @Override
    public void acceptReader(ObjectVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public void writeData(DwgObjectWriter writer, StreamContainer container) {
        this.writeUnnamed(writer, container);
        writer.writeString(container, "100", "AcDbMText");
        // Five values are written on every call, each with a code string formatted in the default
        // culture: the insertion point, text height (40), reference width (41), attachment (71)
        // and horizontal alignment (72). The writeOptional calls also receive extensionValues and
        // the group name.
        writer.writeDouble(container, DxfCodes.format(10, FormatCulture.getDefault()), this.insertionPoint.getX());
        writer.writeDouble(container, DxfCodes.format(20, FormatCulture.getDefault()), this.insertionPoint.getY());
        writer.writeDouble(container, DxfCodes.format(30, FormatCulture.getDefault()), this.insertionPoint.getZ());
        // Codes 210/220/230 take the base position point, not insertionPoint or direction.
        writer.writeOptionalDouble(this.extensionValues, container, 210, this.getPosition().getX(), "AcDbMText");
        writer.writeOptionalDouble(this.extensionValues, container, 220, this.getPosition().getY(), "AcDbMText");
        writer.writeOptionalDouble(this.extensionValues, container, 230, this.getPosition().getZ(), "AcDbMText");
        writer.writeDouble(container, DxfCodes.format(40, FormatCulture.getDefault()), this.getTextHeight());
        writer.writeDouble(container, DxfCodes.format(41, FormatCulture.getDefault()), this.getReferenceWidth());
        writer.writeOptionalDouble(this.extensionValues, container, 50, this.getRotationAngle(), "AcDbMText");
        writer.writeOptionalEntry(this.extensionValues, container, 46, this.lineSpacingFactor, "AcDbMText");
        writer.writeShort(container, DxfCodes.format(71, FormatCulture.getDefault()), (short) this.getAttachment());
        writer.writeShort(container, DxfCodes.format(72, FormatCulture.getDefault()), (short) this.getHorizontalAlignment());
        // Each chunk is written as a code 3 record before the code 1 text, the same
        // extraText-then-text order that getFullText uses for long strings.
        Iterator iterator = textChunks.iterator();

        try {
            while (iterator.hasNext()) {
                StringParam chunk = (StringParam) iterator.next();
                writer.writeString(container, DxfCodes.format(3, FormatCulture.getDefault()), chunk.getValue());
            }
        } finally {
            // The iterator is disposed in the finally block if it implements IDisposable, so it is
            // released even when a chunk write throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }

        }

        // After a long setText this holds only the tail; for a 500-character string it is empty.
        writer.writeString(container, DxfCodes.format(1, FormatCulture.getDefault()), this.getText());
        writer.writeOptionalString(this.extensionValues, container, 7, this.getTextStyleName(), "AcDbMText");
        writer.writeOptionalDouble(this.extensionValues, container, 11, this.direction.getX(), "AcDbMText");
        writer.writeOptionalDouble(this.extensionValues, container, 21, this.direction.getY(), "AcDbMText");
        writer.writeOptionalDouble(this.extensionValues, container, 31, this.direction.getZ(), "AcDbMText");
        writer.writeOptionalDouble(this.extensionValues, container, 42, this.getExtentsWidth(), "AcDbMText");
        writer.writeOptionalDouble(this.extensionValues, container, 43, this.getExtentsHeight(), "AcDbMText");
        // lineSpacingStyleEntry, lineSpacing and, further down, colorIndex2 go through
        // writeEntryIfVisible using whatever object each field holds, so objects swapped in by
        // setters are the ones written.
        writer.writeEntryIfVisible(container, this.lineSpacingStyleEntry);
        writer.writeEntryIfVisible(container, this.lineSpacing);
        writer.writeOptionalInt(this.extensionValues, container, 90, this.getBackgroundFlags(), "AcDbMText");
        writer.writeOptionalInt(this.extensionValues, container, 420, this.getTrueColorComponent1(), "AcDbMText");
        writer.writeOptionalInt(this.extensionValues, container, 421, this.getTrueColorComponent2(), "AcDbMText");
        writer.writeOptionalInt(this.extensionValues, container, 422, this.getTrueColorComponent3(), "AcDbMText");
        writer.writeOptionalInt(this.extensionValues, container, 423, this.getTrueColorComponent4(), "AcDbMText");
        writer.writeOptionalInt(this.extensionValues, container, 424, this.getTrueColorComponent5(), "AcDbMText");
        writer.writeOptionalInt(this.extensionValues, container, 425, this.getTrueColorComponent6(), "AcDbMText");
        writer.writeOptionalInt(this.extensionValues, container, 426, this.getTrueColorComponent7(), "AcDbMText");
        writer.writeOptionalInt(this.extensionValues, container, 427, this.getTrueColorComponent8(), "AcDbMText");
        writer.writeOptionalInt(this.extensionValues, container, 428, this.getTrueColorComponent9(), "AcDbMText");
        writer.writeOptionalInt(this.extensionValues, container, 429, this.getTrueColorComponent10(), "AcDbMText");
        writer.writeOptionalString(this.extensionValues, container, 430, this.getColorName(), "AcDbMText");
        writer.writeOptionalString(this.extensionValues, container, 431, this.getBookColorName2(), "AcDbMText");
        writer.writeOptionalString(this.extensionValues, container, 432, this.getFontName(), "AcDbMText");
        writer.writeOptionalString(this.extensionValues, container, 433, this.getFontFamily(), "AcDbMText");
        writer.writeOptionalString(this.extensionValues, container, 434, this.getFontStyleName(), "AcDbMText");
        writer.writeOptionalString(this.extensionValues, container, 435, this.getFontAlternateName(), "AcDbMText");
        writer.writeOptionalString(this.extensionValues, container, 436, this.getFontTypeface(), "AcDbMText");
        writer.writeOptionalString(this.extensionValues, container, 437, this.getFontCharset(), "AcDbMText");
        writer.writeOptionalString(this.extensionValues, container, 438, this.getFontPitch(), "AcDbMText");
        writer.writeOptionalString(this.extensionValues, container, 439, this.getFontPanose(), "AcDbMText");
        writer.writeEntryIfVisible(container, this.colorIndex2);
        writer.writeOptionalDouble(this.extensionValues, container, 45, this.getFillBoxHeight(), "AcDbMText");
        writer.writeOptionalInt(this.extensionValues, container, 441, this.getBackgroundColor(), "AcDbMText");
        writer.writeOptionalShort(this.extensionValues, container, 75, this.getColumnCount(), "AcDbMText");
        writer.writeOptionalShort(this.extensionValues, container, 76, this.getColumnFlags(), "AcDbMText");
        writer.writeOptionalShort(this.extensionValues, container, 78, this.getColumnType(), "AcDbMText");
        writer.writeOptionalShort(this.extensionValues, container, 79, this.getParagraphAlignment(), "AcDbMText");
        writer.writeOptionalDouble(this.extensionValues, container, 48, this.getLineTypeScale(), "AcDbMText");
        writer.writeOptionalDouble(this.extensionValues, container, 49, this.getTabSpacing(), "AcDbMText");
        // Embedded objects from the header and app data from the layer close the record after all
        // AcDbMText codes.
        writer.writeEmbeddedObjects(container, getHeader());
        writer.writeAppData(container, getLayer());
    }

}
