/*
 * Holds a flat set of nullable text style values and exposes each one both through plain accessors
 * and through PropertyBinding entries. Every field starts as null, so a fresh instance reports no
 * value for any property until something stores one. The constructor adds one binding per field to
 * the items collection inherited from SerializableNode. Each binding pairs an anonymous getter and
 * setter with the field's wrapper type, a name string and a numeric key string. Both sides of a
 * binding call the same public accessors that direct callers use, so both routes read and write
 * the same field state.
 */
package com.aspose.imaging.internal.paragraph;

import com.aspose.imaging.internal.delegates.getters.ValueGetter;
import com.aspose.imaging.internal.setters.ValueSetter;
import com.aspose.imaging.internal.typeinfo.TypeHelper;

/**
 * Fills the items collection it inherits from SerializableNode in its constructor. It declares 81
 * fields, and each is reachable through its own public final getter and setter pair and through
 * exactly one binding.
 */
public class TextStyleProperties extends SerializableNode {

    /**
     * Every field uses a wrapper type and starts at null, so null is the only sign that a value
     * was never set. Any setter, including a binding's setter, can store null to put a field back
     * into that state.
     */
    private Integer Font = null;
    /**
     * No setter validates Double fields such as this one, so NaN, infinities, zero and negative
     * values are all stored as given.
     */
    private Double FontSize = null;
    /**
     * Boolean fields have three states here: TRUE, FALSE and null. Only null means the value was
     * never set.
     */
    private Boolean FauxBold = null;
    private Boolean FauxItalic = null;
    private Boolean AutoLeading = null;
    private Double Leading = null;
    private Double HorizontalScale = null;
    private Double VerticalScale = null;
    private Integer Tracking = null;
    private Double BaselineShift = null;
    private Double CharacterRotation = null;
    private Integer AutoKern = null;
    private Integer FontCaps = null;
    private Integer FontBaseline = null;
    /**
     * The field and the binding name string are spelled FontOTPosition, but the accessors are
     * getFontOtPosition and setFontOtPosition. A search on one spelling will not find the other.
     */
    private Integer FontOTPosition = null;
    private Integer StrikethroughPosition = null;
    private Integer UnderlinePosition = null;
    private Double UnderlineOffset = null;
    private Boolean Ligatures = null;
    private Boolean DiscretionaryLigatures = null;
    private Boolean ContextualLigatures = null;
    private Boolean AlternateLigatures = null;
    private Boolean OldStyle = null;
    private Boolean Fractions = null;
    private Boolean Ordinals = null;
    private Boolean Swash = null;
    private Boolean Titling = null;
    private Boolean ConnectionForms = null;
    private Boolean StylisticAlternates = null;
    private Boolean Ornaments = null;
    private Integer FigureStyle = null;
    private Boolean ProportionalMetrics = null;
    private Boolean Kana = null;
    private Boolean Italics = null;
    private Boolean Ruby = null;
    private Integer BaselineDirection = null;
    private Double Tsume = null;
    private Integer StyleRunAlignment = null;
    private Integer Language = null;
    private Integer JapaneseAlternateFeature = null;
    private Boolean EnableWariChu = null;
    private Integer WariChuLineCount = null;
    private Integer WariChuLineGap = null;
    private Integer WariChuWidowAmount = null;
    private Integer WariChuOrphanAmount = null;
    private Integer WariChuJustification = null;
    /**
     * The field and the binding name use the uppercase prefix TCY, while the accessors spell it
     * Tcy. The same holds for TCYLeftRightAdjustment on the next line.
     */
    private Integer TCYUpDownAdjustment = null;
    private Integer TCYLeftRightAdjustment = null;
    private Double LeftAki = null;
    private Double RightAki = null;
    private Integer JiDori = null;
    private Boolean NoBreak = null;
    private Boolean FillFlag = null;
    private Boolean StrokeFlag = null;
    private Boolean FillFirst = null;
    private Boolean FillOverPrint = null;
    private Boolean StrokeOverPrint = null;
    private Integer LineCap = null;
    private Integer LineJoin = null;
    private Double LineWidth = null;
    private Double MiterLimit = null;
    private Double LineDashOffset = null;
    /**
     * From here on the field names carry only a number, which matches each field's binding key. No
     * field exists for 79 or 86.
     */
    private Integer Property68 = null;
    private Integer Property69 = null;
    private Integer Property70 = null;
    private Integer Property71 = null;
    private Double Property72 = null;
    private Double Property73 = null;
    private Boolean Property74 = null;
    private Boolean Property75 = null;
    private Boolean Property76 = null;
    private Boolean Property77 = null;
    private Boolean Property78 = null;
    private Boolean Property80 = null;
    private Integer Property81 = null;
    private Double Property82 = null;
    private Double Property83 = null;
    private Boolean Property84 = null;
    private Integer Property85 = null;
    private Double Property87 = null;
    private Boolean Property88 = null;

    /**
     * Returns the boxed field unchanged. If Font was never set, the result is null, and assigning
     * it straight to an int throws NullPointerException during unboxing.
     */
    public final Integer getFont() {
        return Font;
    }

    /**
     * Stores the reference without checks. Any Integer is accepted, including negative values and
     * null, because this class enforces no range.
     */
    public final void setFont(Integer value) {
        Font = value;
    }

    /**
     * An unset FontSize returns null, so an expression such as getFontSize() * 2 throws
     * NullPointerException. Callers doing arithmetic must test for null first.
     */
    public final Double getFontSize() {
        return FontSize;
    }

    public final void setFontSize(Double value) {
        FontSize = value;
    }

    /**
     * Writing if (getFauxBold()) throws when the flag is unset, because the null is unboxed.
     * Boolean.TRUE.equals(getFauxBold()) treats unset as false instead.
     */
    public final Boolean getFauxBold() {
        return FauxBold;
    }

    public final void setFauxBold(Boolean value) {
        FauxBold = value;
    }

    public final Boolean getFauxItalic() {
        return FauxItalic;
    }

    public final void setFauxItalic(Boolean value) {
        FauxItalic = value;
    }

    public final Boolean getAutoLeading() {
        return AutoLeading;
    }

    public final void setAutoLeading(Boolean value) {
        AutoLeading = value;
    }

    public final Double getLeading() {
        return Leading;
    }

    public final void setLeading(Double value) {
        Leading = value;
    }

    public final Double getHorizontalScale() {
        return HorizontalScale;
    }

    public final void setHorizontalScale(Double value) {
        HorizontalScale = value;
    }

    public final Double getVerticalScale() {
        return VerticalScale;
    }

    public final void setVerticalScale(Double value) {
        VerticalScale = value;
    }

    public final Integer getTracking() {
        return Tracking;
    }

    public final void setTracking(Integer value) {
        Tracking = value;
    }

    public final Double getBaselineShift() {
        return BaselineShift;
    }

    public final void setBaselineShift(Double value) {
        BaselineShift = value;
    }

    public final Double getCharacterRotation() {
        return CharacterRotation;
    }

    public final void setCharacterRotation(Double value) {
        CharacterRotation = value;
    }

    public final Integer getAutoKern() {
        return AutoKern;
    }

    public final void setAutoKern(Integer value) {
        AutoKern = value;
    }

    public final Integer getFontCaps() {
        return FontCaps;
    }

    public final void setFontCaps(Integer value) {
        FontCaps = value;
    }

    public final Integer getFontBaseline() {
        return FontBaseline;
    }

    public final void setFontBaseline(Integer value) {
        FontBaseline = value;
    }

    /**
     * The lowercase "Ot" in this accessor does not match the FontOTPosition name string passed to
     * its binding in the constructor.
     */
    public final Integer getFontOtPosition() {
        return FontOTPosition;
    }

    public final void setFontOtPosition(Integer value) {
        FontOTPosition = value;
    }

    public final Integer getStrikethroughPosition() {
        return StrikethroughPosition;
    }

    public final void setStrikethroughPosition(Integer value) {
        StrikethroughPosition = value;
    }

    public final Integer getUnderlinePosition() {
        return UnderlinePosition;
    }

    public final void setUnderlinePosition(Integer value) {
        UnderlinePosition = value;
    }

    public final Double getUnderlineOffset() {
        return UnderlineOffset;
    }

    public final void setUnderlineOffset(Double value) {
        UnderlineOffset = value;
    }

    public final Boolean getLigatures() {
        return Ligatures;
    }

    public final void setLigatures(Boolean value) {
        Ligatures = value;
    }

    public final Boolean getDiscretionaryLigatures() {
        return DiscretionaryLigatures;
    }

    public final void setDiscretionaryLigatures(Boolean value) {
        DiscretionaryLigatures = value;
    }

    public final Boolean getContextualLigatures() {
        return ContextualLigatures;
    }

    public final void setContextualLigatures(Boolean value) {
        ContextualLigatures = value;
    }

    public final Boolean getAlternateLigatures() {
        return AlternateLigatures;
    }

    public final void setAlternateLigatures(Boolean value) {
        AlternateLigatures = value;
    }

    public final Boolean getOldStyle() {
        return OldStyle;
    }

    public final void setOldStyle(Boolean value) {
        OldStyle = value;
    }

    public final Boolean getFractions() {
        return Fractions;
    }

    public final void setFractions(Boolean value) {
        Fractions = value;
    }

    public final Boolean getOrdinals() {
        return Ordinals;
    }

    public final void setOrdinals(Boolean value) {
        Ordinals = value;
    }

    public final Boolean getSwash() {
        return Swash;
    }

    public final void setSwash(Boolean value) {
        Swash = value;
    }

    public final Boolean getTitling() {
        return Titling;
    }

    public final void setTitling(Boolean value) {
        Titling = value;
    }

    public final Boolean getConnectionForms() {
        return ConnectionForms;
    }

    public final void setConnectionForms(Boolean value) {
        ConnectionForms = value;
    }

    public final Boolean getStylisticAlternates() {
        return StylisticAlternates;
    }

    public final void setStylisticAlternates(Boolean value) {
        StylisticAlternates = value;
    }

    public final Boolean getOrnaments() {
        return Ornaments;
    }

    public final void setOrnaments(Boolean value) {
        Ornaments = value;
    }

    public final Integer getFigureStyle() {
        return FigureStyle;
    }

    public final void setFigureStyle(Integer value) {
        FigureStyle = value;
    }

    public final Boolean getProportionalMetrics() {
        return ProportionalMetrics;
    }

    public final void setProportionalMetrics(Boolean value) {
        ProportionalMetrics = value;
    }

    public final Boolean getKana() {
        return Kana;
    }

    public final void setKana(Boolean value) {
        Kana = value;
    }

    public final Boolean getItalics() {
        return Italics;
    }

    public final void setItalics(Boolean value) {
        Italics = value;
    }

    public final Boolean getRuby() {
        return Ruby;
    }

    public final void setRuby(Boolean value) {
        Ruby = value;
    }

    public final Integer getBaselineDirection() {
        return BaselineDirection;
    }

    public final void setBaselineDirection(Integer value) {
        BaselineDirection = value;
    }

    public final Double getTsume() {
        return Tsume;
    }

    public final void setTsume(Double value) {
        Tsume = value;
    }

    public final Integer getStyleRunAlignment() {
        return StyleRunAlignment;
    }

    public final void setStyleRunAlignment(Integer value) {
        StyleRunAlignment = value;
    }

    public final Integer getLanguage() {
        return Language;
    }

    public final void setLanguage(Integer value) {
        Language = value;
    }

    public final Integer getJapaneseAlternateFeature() {
        return JapaneseAlternateFeature;
    }

    public final void setJapaneseAlternateFeature(Integer value) {
        JapaneseAlternateFeature = value;
    }

    public final Boolean getEnableWariChu() {
        return EnableWariChu;
    }

    public final void setEnableWariChu(Boolean value) {
        EnableWariChu = value;
    }

    public final Integer getWariChuLineCount() {
        return WariChuLineCount;
    }

    public final void setWariChuLineCount(Integer value) {
        WariChuLineCount = value;
    }

    public final Integer getWariChuLineGap() {
        return WariChuLineGap;
    }

    public final void setWariChuLineGap(Integer value) {
        WariChuLineGap = value;
    }

    public final Integer getWariChuWidowAmount() {
        return WariChuWidowAmount;
    }

    public final void setWariChuWidowAmount(Integer value) {
        WariChuWidowAmount = value;
    }

    public final Integer getWariChuOrphanAmount() {
        return WariChuOrphanAmount;
    }

    public final void setWariChuOrphanAmount(Integer value) {
        WariChuOrphanAmount = value;
    }

    public final Integer getWariChuJustification() {
        return WariChuJustification;
    }

    public final void setWariChuJustification(Integer value) {
        WariChuJustification = value;
    }

    public final Integer getTcyUpDownAdjustment() {
        return TCYUpDownAdjustment;
    }

    public final void setTcyUpDownAdjustment(Integer value) {
        TCYUpDownAdjustment = value;
    }

    public final Integer getTcyLeftRightAdjustment() {
        return TCYLeftRightAdjustment;
    }

    public final void setTcyLeftRightAdjustment(Integer value) {
        TCYLeftRightAdjustment = value;
    }

    public final Double getLeftAki() {
        return LeftAki;
    }

    public final void setLeftAki(Double value) {
        LeftAki = value;
    }

    public final Double getRightAki() {
        return RightAki;
    }

    public final void setRightAki(Double value) {
        RightAki = value;
    }

    public final Integer getJiDori() {
        return JiDori;
    }

    public final void setJiDori(Integer value) {
        JiDori = value;
    }

    public final Boolean getNoBreak() {
        return NoBreak;
    }

    public final void setNoBreak(Boolean value) {
        NoBreak = value;
    }

    public final Boolean getFillFlag() {
        return FillFlag;
    }

    public final void setFillFlag(Boolean value) {
        FillFlag = value;
    }

    public final Boolean getStrokeFlag() {
        return StrokeFlag;
    }

    public final void setStrokeFlag(Boolean value) {
        StrokeFlag = value;
    }

    public final Boolean getFillFirst() {
        return FillFirst;
    }

    public final void setFillFirst(Boolean value) {
        FillFirst = value;
    }

    public final Boolean getFillOverPrint() {
        return FillOverPrint;
    }

    public final void setFillOverPrint(Boolean value) {
        FillOverPrint = value;
    }

    public final Boolean getStrokeOverPrint() {
        return StrokeOverPrint;
    }

    public final void setStrokeOverPrint(Boolean value) {
        StrokeOverPrint = value;
    }

    public final Integer getLineCap() {
        return LineCap;
    }

    public final void setLineCap(Integer value) {
        LineCap = value;
    }

    public final Integer getLineJoin() {
        return LineJoin;
    }

    public final void setLineJoin(Integer value) {
        LineJoin = value;
    }

    public final Double getLineWidth() {
        return LineWidth;
    }

    public final void setLineWidth(Double value) {
        LineWidth = value;
    }

    public final Double getMiterLimit() {
        return MiterLimit;
    }

    public final void setMiterLimit(Double value) {
        MiterLimit = value;
    }

    public final Double getLineDashOffset() {
        return LineDashOffset;
    }

    public final void setLineDashOffset(Double value) {
        LineDashOffset = value;
    }

    /**
     * Returns the raw Integer held for key 68. No rule in this class limits its range, and null
     * means it was never set.
     */
    public final Integer getProperty68() {
        return Property68;
    }

    public final void setProperty68(Integer value) {
        Property68 = value;
    }

    public final Integer getProperty69() {
        return Property69;
    }

    public final void setProperty69(Integer value) {
        Property69 = value;
    }

    public final Integer getProperty70() {
        return Property70;
    }

    public final void setProperty70(Integer value) {
        Property70 = value;
    }

    public final Integer getProperty71() {
        return Property71;
    }

    public final void setProperty71(Integer value) {
        Property71 = value;
    }

    public final Double getProperty72() {
        return Property72;
    }

    public final void setProperty72(Double value) {
        Property72 = value;
    }

    public final Double getProperty73() {
        return Property73;
    }

    public final void setProperty73(Double value) {
        Property73 = value;
    }

    public final Boolean getProperty74() {
        return Property74;
    }

    public final void setProperty74(Boolean value) {
        Property74 = value;
    }

    public final Boolean getProperty75() {
        return Property75;
    }

    public final void setProperty75(Boolean value) {
        Property75 = value;
    }

    public final Boolean getProperty76() {
        return Property76;
    }

    public final void setProperty76(Boolean value) {
        Property76 = value;
    }

    public final Boolean getProperty77() {
        return Property77;
    }

    public final void setProperty77(Boolean value) {
        Property77 = value;
    }

    public final Boolean getProperty78() {
        return Property78;
    }

    public final void setProperty78(Boolean value) {
        Property78 = value;
    }

    public final Boolean getProperty80() {
        return Property80;
    }

    public final void setProperty80(Boolean value) {
        Property80 = value;
    }

    public final Integer getProperty81() {
        return Property81;
    }

    public final void setProperty81(Integer value) {
        Property81 = value;
    }

    public final Double getProperty82() {
        return Property82;
    }

    public final void setProperty82(Double value) {
        Property82 = value;
    }

    public final Double getProperty83() {
        return Property83;
    }

    public final void setProperty83(Double value) {
        Property83 = value;
    }

    public final Boolean getProperty84() {
        return Property84;
    }

    public final void setProperty84(Boolean value) {
        Property84 = value;
    }

    public final Integer getProperty85() {
        return Property85;
    }

    public final void setProperty85(Integer value) {
        Property85 = value;
    }

    public final Double getProperty87() {
        return Property87;
    }

    public final void setProperty87(Double value) {
        Property87 = value;
    }

    public final Boolean getProperty88() {
        return Property88;
    }

    public final void setProperty88(Boolean value) {
        Property88 = value;
    }

    /**
     * Adds 81 bindings, one per field, in the order the fields are declared. Each getter returns
     * the field through its public getter. Each setter casts the incoming Object to the field's
     * wrapper type before calling the public setter. The cast is not a conversion: an Integer 5
     * handed to a Double property throws ClassCastException, while null passes the cast and clears
     * the field. The key strings run from "0" to "88" with gaps.
     */
    public TextStyleProperties() {
        // Font is bound under key "0" as an Integer. Because the getter goes through getFont(), an
        // unset Font also reads back as null through this binding.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                // Returning through the public getter keeps this binding and direct callers on the
                // same field. The Integer is only widened to Object, never converted.
                return getFont();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                // This is a reference cast: an Integer 3 is stored, while a Long 3 or a Double 3.0
                // throws ClassCastException before setFont runs.
                setFont((Integer) value);
            }
        }, TypeHelper.typeOf(Integer.class), "Font", "0"));
        // FontSize uses key "1" with type Double. An Integer 12 sent through this binding fails
        // the Double cast, so the caller must box 12.0 as a Double.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getFontSize();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setFontSize((Double) value);
            }
        }, TypeHelper.typeOf(Double.class), "FontSize", "1"));
        // FauxBold is bound as a Boolean under key "2". A String "true" handed to its setter
        // throws ClassCastException instead of being parsed.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getFauxBold();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setFauxBold((Boolean) value);
            }
        }, TypeHelper.typeOf(Boolean.class), "FauxBold", "2"));
        // FauxItalic, key "3", follows the same Boolean cast rule. Passing null through the
        // binding returns it to the unset state.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getFauxItalic();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setFauxItalic((Boolean) value);
            }
        }, TypeHelper.typeOf(Boolean.class), "FauxItalic", "3"));
        // AutoLeading, key "4", is stored apart from Leading. Nothing in this class makes one
        // depend on the other, so both may hold values at once.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getAutoLeading();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setAutoLeading((Boolean) value);
            }
        }, TypeHelper.typeOf(Boolean.class), "AutoLeading", "4"));
        // Leading, key "5", is a Double. Setting it leaves AutoLeading untouched, and reading it
        // back returns exactly the boxed value last stored.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getLeading();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setLeading((Double) value);
            }
        }, TypeHelper.typeOf(Double.class), "Leading", "5"));
        // HorizontalScale, key "6", is a Double with no range check, so 0.0 or -1.5 is stored as
        // given.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getHorizontalScale();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setHorizontalScale((Double) value);
            }
        }, TypeHelper.typeOf(Double.class), "HorizontalScale", "6"));
        // VerticalScale, key "7", has the same Double type and the same lack of clamping as
        // HorizontalScale. The two are stored independently.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getVerticalScale();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setVerticalScale((Double) value);
            }
        }, TypeHelper.typeOf(Double.class), "VerticalScale", "7"));
        // Tracking, key "8", is an Integer, unlike the Double scales and leading nearby. Sending
        // 50.0 as a Double fails the cast, while Integer 50 succeeds.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getTracking();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setTracking((Integer) value);
            }
        }, TypeHelper.typeOf(Integer.class), "Tracking", "8"));
        // BaselineShift, key "9", is a Double. This is the last single-digit key; every key after
        // it has at least two digits.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getBaselineShift();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setBaselineShift((Double) value);
            }
        }, TypeHelper.typeOf(Double.class), "BaselineShift", "9"));
        // CharacterRotation, key "10", is stored exactly as given. No normalisation turns a value
        // such as 370.0 into 10.0.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getCharacterRotation();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setCharacterRotation((Double) value);
            }
        }, TypeHelper.typeOf(Double.class), "CharacterRotation", "10"));
        // AutoKern, key "11", is an Integer rather than a Boolean. Any whole number is accepted,
        // because no set of allowed codes is checked here.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getAutoKern();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setAutoKern((Integer) value);
            }
        }, TypeHelper.typeOf(Integer.class), "AutoKern", "11"));
        // FontCaps, key "12", takes a raw Integer. Which codes are meaningful is not checked, so
        // 0, -1 and 999 are all stored.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getFontCaps();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setFontCaps((Integer) value);
            }
        }, TypeHelper.typeOf(Integer.class), "FontCaps", "12"));
        // FontBaseline, key "13", is another raw Integer code. When unset it reads as null, not as
        // 0.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getFontBaseline();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setFontBaseline((Integer) value);
            }
        }, TypeHelper.typeOf(Integer.class), "FontBaseline", "13"));
        // The name string here follows the field spelling, FontOTPosition, while the anonymous
        // classes call getFontOtPosition and setFontOtPosition. It uses key "14" and type Integer.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getFontOtPosition();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setFontOtPosition((Integer) value);
            }
        }, TypeHelper.typeOf(Integer.class), "FontOTPosition", "14"));
        // StrikethroughPosition, key "15", is its own Integer field. Setting it leaves
        // UnderlinePosition in the next binding unchanged.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getStrikethroughPosition();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setStrikethroughPosition((Integer) value);
            }
        }, TypeHelper.typeOf(Integer.class), "StrikethroughPosition", "15"));
        // UnderlinePosition, key "16", is an Integer, while UnderlineOffset in the next binding is
        // a Double. The two must therefore be supplied with different wrapper types.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getUnderlinePosition();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setUnderlinePosition((Integer) value);
            }
        }, TypeHelper.typeOf(Integer.class), "UnderlinePosition", "16"));
        // UnderlineOffset, key "17", accepts only a Double: Double 2.0 is stored, while Integer 2
        // throws ClassCastException in the setter.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getUnderlineOffset();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setUnderlineOffset((Double) value);
            }
        }, TypeHelper.typeOf(Double.class), "UnderlineOffset", "17"));
        // Ligatures, key "18", starts a run of Boolean bindings that lasts through key "29". Every
        // binding in that run casts with (Boolean) and rejects any other type.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getLigatures();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setLigatures((Boolean) value);
            }
        }, TypeHelper.typeOf(Boolean.class), "Ligatures", "18"));
        // DiscretionaryLigatures, key "19", is stored apart from Ligatures. Setting one to TRUE
        // has no effect on the other in this class.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getDiscretionaryLigatures();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setDiscretionaryLigatures((Boolean) value);
            }
        }, TypeHelper.typeOf(Boolean.class), "DiscretionaryLigatures", "19"));
        // ContextualLigatures, key "20", has the usual three Boolean states: TRUE, FALSE and null
        // for unset.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getContextualLigatures();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setContextualLigatures((Boolean) value);
            }
        }, TypeHelper.typeOf(Boolean.class), "ContextualLigatures", "20"));
        // AlternateLigatures, key "21", completes the four ligature flags, which hold the
        // contiguous keys 18 to 21.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getAlternateLigatures();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setAlternateLigatures((Boolean) value);
            }
        }, TypeHelper.typeOf(Boolean.class), "AlternateLigatures", "21"));
        // OldStyle, key "22", returns through the binding the same Boolean object that getOldStyle
        // returns, with no copy or conversion.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getOldStyle();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setOldStyle((Boolean) value);
            }
        }, TypeHelper.typeOf(Boolean.class), "OldStyle", "22"));
        // Fractions, key "23", is a Boolean. A null arriving through this binding clears any TRUE
        // stored earlier.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getFractions();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setFractions((Boolean) value);
            }
        }, TypeHelper.typeOf(Boolean.class), "Fractions", "23"));
        // Ordinals, key "24", behaves like the other Boolean bindings: an Integer 1 is not treated
        // as true and throws ClassCastException instead.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getOrdinals();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setOrdinals((Boolean) value);
            }
        }, TypeHelper.typeOf(Boolean.class), "Ordinals", "24"));
        // Swash, key "25", is a Boolean flag stored without reference to any other field.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getSwash();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setSwash((Boolean) value);
            }
        }, TypeHelper.typeOf(Boolean.class), "Swash", "25"));
        // Titling, key "26", is a Boolean. Reading it before any set returns null, not FALSE.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getTitling();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setTitling((Boolean) value);
            }
        }, TypeHelper.typeOf(Boolean.class), "Titling", "26"));
        // ConnectionForms, key "27", is a Boolean with no interaction with the ligature flags
        // above.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getConnectionForms();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setConnectionForms((Boolean) value);
            }
        }, TypeHelper.typeOf(Boolean.class), "ConnectionForms", "27"));
        // StylisticAlternates, key "28", is a Boolean. Like every binding here, it adds no default
        // value.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getStylisticAlternates();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setStylisticAlternates((Boolean) value);
            }
        }, TypeHelper.typeOf(Boolean.class), "StylisticAlternates", "28"));
        // Ornaments, key "29", is the last of the Boolean run that began at key "18".
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getOrnaments();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setOrnaments((Boolean) value);
            }
        }, TypeHelper.typeOf(Boolean.class), "Ornaments", "29"));
        // FigureStyle, key "30", breaks the Boolean run with an Integer type. A Boolean sent here
        // fails the Integer cast.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getFigureStyle();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setFigureStyle((Integer) value);
            }
        }, TypeHelper.typeOf(Integer.class), "FigureStyle", "30"));
        // ProportionalMetrics, key "31", returns to the Boolean type and follows the same
        // three-state rule.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getProportionalMetrics();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setProportionalMetrics((Boolean) value);
            }
        }, TypeHelper.typeOf(Boolean.class), "ProportionalMetrics", "31"));
        // Kana, key "32", is a Boolean stored independently of Ruby and Italics below.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getKana();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setKana((Boolean) value);
            }
        }, TypeHelper.typeOf(Boolean.class), "Kana", "32"));
        // Italics, key "33", is a separate field from FauxItalic at key "3". Both can be set at
        // the same time with different values.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getItalics();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setItalics((Boolean) value);
            }
        }, TypeHelper.typeOf(Boolean.class), "Italics", "33"));
        // Ruby, key "34", is a Boolean. Passing null through the binding resets it to unset.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getRuby();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setRuby((Boolean) value);
            }
        }, TypeHelper.typeOf(Boolean.class), "Ruby", "34"));
        // BaselineDirection, key "35", is an Integer code stored without validation.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getBaselineDirection();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setBaselineDirection((Integer) value);
            }
        }, TypeHelper.typeOf(Integer.class), "BaselineDirection", "35"));
        // Tsume, key "36", is a Double among Integer neighbours, so an Integer value fails here
        // even though it would pass for keys 35 and 37.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getTsume();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setTsume((Double) value);
            }
        }, TypeHelper.typeOf(Double.class), "Tsume", "36"));
        // StyleRunAlignment, key "37", is an Integer. Negative values are stored unchanged.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getStyleRunAlignment();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setStyleRunAlignment((Integer) value);
            }
        }, TypeHelper.typeOf(Integer.class), "StyleRunAlignment", "37"));
        // Language, key "38", is an Integer stored as given. No lookup or mapping is done on it
        // here.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getLanguage();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setLanguage((Integer) value);
            }
        }, TypeHelper.typeOf(Integer.class), "Language", "38"));
        // JapaneseAlternateFeature, key "39", is an Integer code with no range check.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getJapaneseAlternateFeature();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setJapaneseAlternateFeature((Integer) value);
            }
        }, TypeHelper.typeOf(Integer.class), "JapaneseAlternateFeature", "39"));
        // EnableWariChu, key "40", is a Boolean. The WariChu Integer values in the following
        // bindings are stored whether this flag is TRUE, FALSE or null.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getEnableWariChu();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setEnableWariChu((Boolean) value);
            }
        }, TypeHelper.typeOf(Boolean.class), "EnableWariChu", "40"));
        // WariChuLineCount, key "41", is an Integer with no lower bound, so 0 or -2 is accepted.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getWariChuLineCount();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setWariChuLineCount((Integer) value);
            }
        }, TypeHelper.typeOf(Integer.class), "WariChuLineCount", "41"));
        // WariChuLineGap, key "42", is an Integer. No binding uses key "43"; the next WariChu
        // binding goes straight to "44".
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getWariChuLineGap();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setWariChuLineGap((Integer) value);
            }
        }, TypeHelper.typeOf(Integer.class), "WariChuLineGap", "42"));
        // WariChuWidowAmount, key "44", is an Integer that is stored without comparison to
        // WariChuOrphanAmount.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getWariChuWidowAmount();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setWariChuWidowAmount((Integer) value);
            }
        }, TypeHelper.typeOf(Integer.class), "WariChuWidowAmount", "44"));
        // WariChuOrphanAmount, key "45", is an Integer independent of the widow amount above.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getWariChuOrphanAmount();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setWariChuOrphanAmount((Integer) value);
            }
        }, TypeHelper.typeOf(Integer.class), "WariChuOrphanAmount", "45"));
        // WariChuJustification, key "46", is an Integer code, and its value is not checked.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getWariChuJustification();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setWariChuJustification((Integer) value);
            }
        }, TypeHelper.typeOf(Integer.class), "WariChuJustification", "46"));
        // TCYUpDownAdjustment, key "47", passes the uppercase field spelling as its name string
        // while calling the Tcy-spelled accessors.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getTcyUpDownAdjustment();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setTcyUpDownAdjustment((Integer) value);
            }
        }, TypeHelper.typeOf(Integer.class), "TCYUpDownAdjustment", "47"));
        // TCYLeftRightAdjustment, key "48", has the same spelling split. It is an Integer stored
        // apart from the up-down adjustment.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getTcyLeftRightAdjustment();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setTcyLeftRightAdjustment((Integer) value);
            }
        }, TypeHelper.typeOf(Integer.class), "TCYLeftRightAdjustment", "48"));
        // LeftAki, key "49", is a Double, so an Integer 1 fails the cast and Double 1.0 succeeds.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getLeftAki();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setLeftAki((Double) value);
            }
        }, TypeHelper.typeOf(Double.class), "LeftAki", "49"));
        // RightAki, key "50", is a Double stored independently of LeftAki. No symmetry between the
        // two is enforced.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getRightAki();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setRightAki((Double) value);
            }
        }, TypeHelper.typeOf(Double.class), "RightAki", "50"));
        // JiDori, key "51", is an Integer stored as given.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getJiDori();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setJiDori((Integer) value);
            }
        }, TypeHelper.typeOf(Integer.class), "JiDori", "51"));
        // NoBreak, key "52", is a Boolean. After it the keys jump to "56", so no binding here uses
        // "53", "54" or "55".
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getNoBreak();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setNoBreak((Boolean) value);
            }
        }, TypeHelper.typeOf(Boolean.class), "NoBreak", "52"));
        // FillFlag, key "56", is a Boolean. Setting it to FALSE does not clear FillFirst or
        // FillOverPrint.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getFillFlag();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setFillFlag((Boolean) value);
            }
        }, TypeHelper.typeOf(Boolean.class), "FillFlag", "56"));
        // StrokeFlag, key "57", is stored apart from FillFlag, so both can be FALSE or both TRUE
        // at once.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getStrokeFlag();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setStrokeFlag((Boolean) value);
            }
        }, TypeHelper.typeOf(Boolean.class), "StrokeFlag", "57"));
        // FillFirst, key "58", is a Boolean kept regardless of the fill and stroke flags above.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getFillFirst();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setFillFirst((Boolean) value);
            }
        }, TypeHelper.typeOf(Boolean.class), "FillFirst", "58"));
        // FillOverPrint, key "59", is a Boolean. Unset reads as null through both the getter and
        // the binding.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getFillOverPrint();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setFillOverPrint((Boolean) value);
            }
        }, TypeHelper.typeOf(Boolean.class), "FillOverPrint", "59"));
        // StrokeOverPrint, key "60", is a Boolean independent of FillOverPrint.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getStrokeOverPrint();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setStrokeOverPrint((Boolean) value);
            }
        }, TypeHelper.typeOf(Boolean.class), "StrokeOverPrint", "60"));
        // LineCap, key "61", is an Integer code with no validation of allowed values.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getLineCap();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setLineCap((Integer) value);
            }
        }, TypeHelper.typeOf(Integer.class), "LineCap", "61"));
        // LineJoin, key "62", is an Integer code stored without checking it against LineCap or
        // MiterLimit.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getLineJoin();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setLineJoin((Integer) value);
            }
        }, TypeHelper.typeOf(Integer.class), "LineJoin", "62"));
        // LineWidth, key "63", is a Double. A width of 0.0 or a negative value is stored
        // unchanged.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getLineWidth();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setLineWidth((Double) value);
            }
        }, TypeHelper.typeOf(Double.class), "LineWidth", "63"));
        // MiterLimit, key "64", is a Double with no lower bound enforced here.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getMiterLimit();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setMiterLimit((Double) value);
            }
        }, TypeHelper.typeOf(Double.class), "MiterLimit", "64"));
        // LineDashOffset, key "65", is a Double. The next binding uses key "68", so keys "66" and
        // "67" are unused.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getLineDashOffset();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setLineDashOffset((Double) value);
            }
        }, TypeHelper.typeOf(Double.class), "LineDashOffset", "65"));
        // From this binding on, each one passes an empty name string, so among these bindings only
        // the key and the type differ. Property68 is an Integer.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getProperty68();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setProperty68((Integer) value);
            }
        }, TypeHelper.typeOf(Integer.class), "", "68"));
        // Property69, key "69", is an Integer, so a Double from a caller fails the cast here.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getProperty69();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setProperty69((Integer) value);
            }
        }, TypeHelper.typeOf(Integer.class), "", "69"));
        // Property70, key "70", is an Integer stored as given, with no range check.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getProperty70();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setProperty70((Integer) value);
            }
        }, TypeHelper.typeOf(Integer.class), "", "70"));
        // Property71, key "71", closes the four Integer bindings from "68" to "71".
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getProperty71();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setProperty71((Integer) value);
            }
        }, TypeHelper.typeOf(Integer.class), "", "71"));
        // Property72, key "72", switches to Double. An Integer value that was accepted one binding
        // earlier fails here.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getProperty72();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setProperty72((Double) value);
            }
        }, TypeHelper.typeOf(Double.class), "", "72"));
        // Property73, key "73", is a Double stored without validation.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getProperty73();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setProperty73((Double) value);
            }
        }, TypeHelper.typeOf(Double.class), "", "73"));
        // Property74, key "74", starts a Boolean run that lasts through key "78".
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getProperty74();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setProperty74((Boolean) value);
            }
        }, TypeHelper.typeOf(Boolean.class), "", "74"));
        // Property75, key "75", is a Boolean. Null through the binding clears it.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getProperty75();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setProperty75((Boolean) value);
            }
        }, TypeHelper.typeOf(Boolean.class), "", "75"));
        // Property76, key "76", is a Boolean stored independently of its neighbours.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getProperty76();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setProperty76((Boolean) value);
            }
        }, TypeHelper.typeOf(Boolean.class), "", "76"));
        // Property77, key "77", is a Boolean with the usual three states.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getProperty77();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setProperty77((Boolean) value);
            }
        }, TypeHelper.typeOf(Boolean.class), "", "77"));
        // Property78, key "78", ends the Boolean run. No binding uses key "79".
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getProperty78();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setProperty78((Boolean) value);
            }
        }, TypeHelper.typeOf(Boolean.class), "", "78"));
        // Property80, key "80", is a Boolean and follows directly after key "78".
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getProperty80();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setProperty80((Boolean) value);
            }
        }, TypeHelper.typeOf(Boolean.class), "", "80"));
        // Property81, key "81", is an Integer. A Boolean sent here, as key "80" expects, fails the
        // cast.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getProperty81();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setProperty81((Integer) value);
            }
        }, TypeHelper.typeOf(Integer.class), "", "81"));
        // Property82, key "82", is a Double stored as given.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getProperty82();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setProperty82((Double) value);
            }
        }, TypeHelper.typeOf(Double.class), "", "82"));
        // Property83, key "83", is a Double independent of Property82.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getProperty83();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setProperty83((Double) value);
            }
        }, TypeHelper.typeOf(Double.class), "", "83"));
        // Property84, key "84", is a Boolean. An unset value reads as null.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getProperty84();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setProperty84((Boolean) value);
            }
        }, TypeHelper.typeOf(Boolean.class), "", "84"));
        // Property85, key "85", is an Integer. The next key is "87", so "86" is unused.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getProperty85();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setProperty85((Integer) value);
            }
        }, TypeHelper.typeOf(Integer.class), "", "85"));
        // Property87, key "87", is a Double, and an Integer passed here fails the cast.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getProperty87();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setProperty87((Double) value);
            }
        }, TypeHelper.typeOf(Double.class), "", "87"));
        // Property88, key "88", is a Boolean and the last binding added. After it the collection
        // holds the 81 entries added by this constructor.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getProperty88();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setProperty88((Boolean) value);
            }
        }, TypeHelper.typeOf(Boolean.class), "", "88"));
    }
}
