/*
 * Holds a paragraph's formatting values as a node whose properties can be read and written in two
 * ways: through typed getters and setters, or through a generic list of bindings. Each of the 37
 * private fields has one getter/setter pair. The constructor adds one PropertyBinding per field to
 * the inherited items collection. Each binding pairs an anonymous ValueGetter and ValueSetter that
 * call those same accessors with a type token, a name and a string key. A value written either way
 * is therefore seen the other way, and since no field is initialised, every value starts as null.
 */
package com.aspose.imaging.internal.paragraph;

import com.aspose.imaging.internal.booleans.DoubleList;
import com.aspose.imaging.internal.descriptor.BinaryBlob;
import com.aspose.imaging.internal.core.delegates.ValueGetter;
import com.aspose.imaging.internal.actions.ValueSetter;
import com.aspose.imaging.internal.types.TypeHelper;

/**
 * Extends SerializableNode, from which the items collection used by the constructor comes; no
 * setter validates its argument, so any value, null included, is stored as given and returned
 * unchanged by the matching getter.
 */
public class ParagraphFormat extends SerializableNode {
    /**
     * Numeric fields use boxed Integer and Double rather than int or double, so they can hold
     * null; a caller that unboxes a getter result, for example int j = getJustification(), gets a
     * NullPointerException while the field is still null.
     */
    private Integer justification;
    private Double firstLineIndent;
    private Double startIndent;
    private Double endIndent;
    private Double spaceBefore;
    private Double spaceAfter;
    private Integer dropCaps;
    private Double autoLeading;
    private Integer leadingType;
    /**
     * Boolean fields hold true, false or null; a test such as if (getAutoHyphenate()) unboxes the
     * value and throws NullPointerException until a value has been set.
     */
    private Boolean autoHyphenate;
    private Integer hyphenatedWordSize;
    private Integer preHyphen;
    private Integer postHyphen;
    private Integer consecutiveHyphens;
    private Double zone;
    private Boolean hyphenateCapitalized;
    private Double hyphenationPreference;
    /**
     * The three DoubleList fields hold references to list objects; their setters store the passed
     * reference and their getters return it, so a change a caller makes to that list is seen
     * through this object as well.
     */
    private DoubleList wordSpacing;
    private DoubleList letterSpacing;
    private DoubleList glyphSpacing;
    private Integer singleWordJustification;
    private Boolean hanging;
    private Integer autoTCY;
    private Boolean keepTogether;
    private Integer burasagariType;
    private Integer kinsokuOrder;
    private Boolean kurikaeshiMojiShori;
    private Boolean everyLineComposer;
    private Double defaultTabWidth;
    /**
     * Holds a nested TextStyleProperties object by reference; this class never reads or changes
     * its contents, it only stores and returns it.
     */
    private TextStyleProperties defaultStyle;
    /**
     * The extraProperty fields are registered in the constructor with an empty name and keys 33,
     * 34 and 37 to 40, the same numbers their field names end in.
     */
    private Integer extraProperty33;
    private Integer extraProperty34;
    /**
     * Stored as a BinaryBlob under key 36 with an empty name; this class never looks inside the
     * blob.
     */
    private BinaryBlob tabStops;
    private Integer extraProperty37;
    private Boolean extraProperty38;
    private Integer extraProperty39;
    private Integer extraProperty40;
    
    /**
     * Returns null until a value is set, because the field has no initial value.
     */
    public final Integer getJustification() {
        return this.justification;
    }

    /**
     * Accepts null, which clears the stored value; the binding registered under key 0 calls this
     * method, so values set through items land in the same field.
     */
    public final void setJustification(Integer value) {
        this.justification = value;
    }

    public final Double getFirstLineIndent() {
        return this.firstLineIndent;
    }

    public final void setFirstLineIndent(Double value) {
        this.firstLineIndent = value;
    }

    public final Double getStartIndent() {
        return this.startIndent;
    }

    public final void setStartIndent(Double value) {
        this.startIndent = value;
    }

    public final Double getEndIndent() {
        return this.endIndent;
    }

    public final void setEndIndent(Double value) {
        this.endIndent = value;
    }

    public final Double getSpaceBefore() {
        return this.spaceBefore;
    }

    public final void setSpaceBefore(Double value) {
        this.spaceBefore = value;
    }

    public final Double getSpaceAfter() {
        return this.spaceAfter;
    }

    public final void setSpaceAfter(Double value) {
        this.spaceAfter = value;
    }

    public final Integer getDropCaps() {
        return this.dropCaps;
    }

    public final void setDropCaps(Integer value) {
        this.dropCaps = value;
    }

    public final Double getAutoLeading() {
        return this.autoLeading;
    }

    public final void setAutoLeading(Double value) {
        this.autoLeading = value;
    }

    public final Integer getLeadingType() {
        return this.leadingType;
    }

    public final void setLeadingType(Integer value) {
        this.leadingType = value;
    }

    public final Boolean getAutoHyphenate() {
        return this.autoHyphenate;
    }

    public final void setAutoHyphenate(Boolean value) {
        this.autoHyphenate = value;
    }

    public final Integer getHyphenatedWordSize() {
        return this.hyphenatedWordSize;
    }

    public final void setHyphenatedWordSize(Integer value) {
        this.hyphenatedWordSize = value;
    }

    public final Integer getPreHyphen() {
        return this.preHyphen;
    }

    public final void setPreHyphen(Integer value) {
        this.preHyphen = value;
    }

    public final Integer getPostHyphen() {
        return this.postHyphen;
    }

    public final void setPostHyphen(Integer value) {
        this.postHyphen = value;
    }

    public final Integer getConsecutiveHyphens() {
        return this.consecutiveHyphens;
    }

    public final void setConsecutiveHyphens(Integer value) {
        this.consecutiveHyphens = value;
    }

    public final Double getZone() {
        return this.zone;
    }

    public final void setZone(Double value) {
        this.zone = value;
    }

    public final Boolean getHyphenateCapitalized() {
        return this.hyphenateCapitalized;
    }

    public final void setHyphenateCapitalized(Boolean value) {
        this.hyphenateCapitalized = value;
    }

    public final Double getHyphenationPreference() {
        return this.hyphenationPreference;
    }

    public final void setHyphenationPreference(Double value) {
        this.hyphenationPreference = value;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public final DoubleList getWordSpacing() {
        return wordSpacing;
    }
    /**
     * Keeps the caller's reference, so later edits to that list by the caller change this format's
     * word spacing too; null is accepted.
     */
    public final void setWordSpacing(DoubleList value) {
        wordSpacing = value;
    }
    public final DoubleList getLetterSpacing() {
        return letterSpacing;
    }
    public final void setLetterSpacing(DoubleList value) {
        letterSpacing = value;
    }
    public final DoubleList getGlyphSpacing() {
        return glyphSpacing;
    }
    public final void setGlyphSpacing(DoubleList value) {
        glyphSpacing = value;
    }

    public final Integer getSingleWordJustification() {
        return this.singleWordJustification;
    }

    public final void setSingleWordJustification(Integer value) {
        this.singleWordJustification = value;
    }

    public final Boolean getHanging() {
        return this.hanging;
    }

    public final void setHanging(Boolean value) {
        this.hanging = value;
    }

    public final Integer getAutoTCY() {
        return this.autoTCY;
    }

    public final void setAutoTCY(Integer value) {
        this.autoTCY = value;
    }

    public final Boolean getKeepTogether() {
        return this.keepTogether;
    }

    public final void setKeepTogether(Boolean value) {
        this.keepTogether = value;
    }

    public final Integer getBurasagariType() {
        return this.burasagariType;
    }

    public final void setBurasagariType(Integer value) {
        this.burasagariType = value;
    }

    public final Integer getKinsokuOrder() {
        return this.kinsokuOrder;
    }

    public final void setKinsokuOrder(Integer value) {
        this.kinsokuOrder = value;
    }

    public final Boolean getKurikaeshiMojiShori() {
        return this.kurikaeshiMojiShori;
    }

    public final void setKurikaeshiMojiShori(Boolean value) {
        this.kurikaeshiMojiShori = value;
    }

    public final Boolean getEveryLineComposer() {
        return this.everyLineComposer;
    }

    public final void setEveryLineComposer(Boolean value) {
        this.everyLineComposer = value;
    }

    public final Double getDefaultTabWidth() {
        return this.defaultTabWidth;
    }

    public final void setDefaultTabWidth(Double value) {
        this.defaultTabWidth = value;
    }

    /**
     * Returns the nested style object itself, so changes made to it show up in this format's
     * default style.
     */
    public final TextStyleProperties getDefaultStyle() {
        return defaultStyle;
    }
    public final void setDefaultStyle(TextStyleProperties value) {
        defaultStyle = value;
    }

    /**
     * Bound under key 33 with an empty name in the constructor.
     */
    public final Integer getExtraProperty33() {
        return this.extraProperty33;
    }

    public final void setExtraProperty33(Integer value) {
        this.extraProperty33 = value;
    }

    public final Integer getExtraProperty34() {
        return this.extraProperty34;
    }

    public final void setExtraProperty34(Integer value) {
        this.extraProperty34 = value;
    }

    /**
     * Returns the stored blob reference, or null until one is set.
     */
    public final BinaryBlob getTabStops() {
        return tabStops;
    }
    /**
     * Stores the reference as given; the binding for key 36 calls this after casting to
     * BinaryBlob.
     */
    public final void setTabStops(BinaryBlob value) {
        tabStops = value;
    }

    public final Integer getExtraProperty37() {
        return this.extraProperty37;
    }

    public final void setExtraProperty37(Integer value) {
        this.extraProperty37 = value;
    }

    public final Boolean getExtraProperty38() {
        return this.extraProperty38;
    }

    /**
     * The only Boolean among the extraProperty fields; its binding, key 38, casts to Boolean
     * before calling here.
     */
    public final void setExtraProperty38(Boolean value) {
        this.extraProperty38 = value;
    }

    public final Integer getExtraProperty39() {
        return this.extraProperty39;
    }

    public final void setExtraProperty39(Integer value) {
        this.extraProperty39 = value;
    }

    public final Integer getExtraProperty40() {
        return this.extraProperty40;
    }

    public final void setExtraProperty40(Integer value) {
        this.extraProperty40 = value;
    }

    // Registers every property with its accessors, type, name and numeric key.
    public ParagraphFormat() {
        // Each anonymous getter and setter calls this instance's accessors, capturing this, so a
        // binding always reads and writes this object's field. Because those accessors are final,
        // a subclass cannot redirect a binding to other storage.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
          @Override
          public Object getValue() {
            return getJustification();
          }
        }, new ValueSetter<Object>() {
          @Override
          public void setValue(Object value) {
            // The cast checks the runtime type. setValue(Integer.valueOf(3)) stores 3;
            // setValue(3.0), a Double, throws ClassCastException; setValue(null) stores null,
            // because casting null always succeeds.
            setJustification((Integer)value);
          }
        }, TypeHelper.typeOf(Integer.class), "Justification", "0"));
        // Bindings are added in ascending key order. Keys 0 to 26 run without gaps and follow the
        // field order from justification down to kurikaeshiMojiShori.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
          @Override
          public Object getValue() {
            return getFirstLineIndent();
          }
        }, new ValueSetter<Object>() {
          @Override
          public void setValue(Object value) {
            // The Double bindings need a Double object. An Integer such as 5 passed to setValue
            // fails the cast instead of being widened to 5.0, since a cast from Object applies no
            // numeric conversion.
            setFirstLineIndent((Double)value);
          }
        }, TypeHelper.typeOf(Double.class), "FirstLineIndent", "1"));
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
          @Override
          public Object getValue() {
            return getStartIndent();
          }
        }, new ValueSetter<Object>() {
          @Override
          public void setValue(Object value) {
            setStartIndent((Double)value);
          }
        }, TypeHelper.typeOf(Double.class), "StartIndent", "2"));
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
          @Override
          public Object getValue() {
            return getEndIndent();
          }
        }, new ValueSetter<Object>() {
          @Override
          public void setValue(Object value) {
            setEndIndent((Double)value);
          }
        }, TypeHelper.typeOf(Double.class), "EndIndent", "3"));
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
          @Override
          public Object getValue() {
            return getSpaceBefore();
          }
        }, new ValueSetter<Object>() {
          @Override
          public void setValue(Object value) {
            setSpaceBefore((Double)value);
          }
        }, TypeHelper.typeOf(Double.class), "SpaceBefore", "4"));
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
          @Override
          public Object getValue() {
            return getSpaceAfter();
          }
        }, new ValueSetter<Object>() {
          @Override
          public void setValue(Object value) {
            setSpaceAfter((Double)value);
          }
        }, TypeHelper.typeOf(Double.class), "SpaceAfter", "5"));
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
          @Override
          public Object getValue() {
            return getDropCaps();
          }
        }, new ValueSetter<Object>() {
          @Override
          public void setValue(Object value) {
            setDropCaps((Integer)value);
          }
        }, TypeHelper.typeOf(Integer.class), "DropCaps", "6"));
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
          @Override
          public Object getValue() {
            return getAutoLeading();
          }
        }, new ValueSetter<Object>() {
          @Override
          public void setValue(Object value) {
            setAutoLeading((Double)value);
          }
        }, TypeHelper.typeOf(Double.class), "AutoLeading", "7"));
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
          @Override
          public Object getValue() {
            return getLeadingType();
          }
        }, new ValueSetter<Object>() {
          @Override
          public void setValue(Object value) {
            setLeadingType((Integer)value);
          }
        }, TypeHelper.typeOf(Integer.class), "LeadingType", "8"));
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
          @Override
          public Object getValue() {
            return getAutoHyphenate();
          }
        }, new ValueSetter<Object>() {
          @Override
          public void setValue(Object value) {
            // Boolean bindings cast the same way, so a String such as "true" passed to setValue
            // throws ClassCastException rather than being parsed.
            setAutoHyphenate((Boolean)value);
          }
        }, TypeHelper.typeOf(Boolean.class), "AutoHyphenate", "9"));
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
          @Override
          public Object getValue() {
            return getHyphenatedWordSize();
          }
        }, new ValueSetter<Object>() {
          @Override
          public void setValue(Object value) {
            setHyphenatedWordSize((Integer)value);
          }
        }, TypeHelper.typeOf(Integer.class), "HyphenatedWordSize", "10"));
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
          // Keys 11 and 12 bind two adjacent Integer fields; swapping the keys here would swap
          // which field a keyed value reaches, without any error.
          @Override
          public Object getValue() {
            return getPreHyphen();
          }
        }, new ValueSetter<Object>() {
          @Override
          public void setValue(Object value) {
            setPreHyphen((Integer)value);
          }
        }, TypeHelper.typeOf(Integer.class), "PreHyphen", "11"));
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
          @Override
          public Object getValue() {
            return getPostHyphen();
          }
        }, new ValueSetter<Object>() {
          @Override
          public void setValue(Object value) {
            setPostHyphen((Integer)value);
          }
        }, TypeHelper.typeOf(Integer.class), "PostHyphen", "12"));
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
          @Override
          public Object getValue() {
            return getConsecutiveHyphens();
          }
        }, new ValueSetter<Object>() {
          @Override
          public void setValue(Object value) {
            setConsecutiveHyphens((Integer)value);
          }
        }, TypeHelper.typeOf(Integer.class), "ConsecutiveHyphens", "13"));
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
          @Override
          public Object getValue() {
            return getZone();
          }
        }, new ValueSetter<Object>() {
          @Override
          public void setValue(Object value) {
            setZone((Double)value);
          }
        }, TypeHelper.typeOf(Double.class), "Zone", "14"));
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
          @Override
          public Object getValue() {
            return getHyphenateCapitalized();
          }
        }, new ValueSetter<Object>() {
          @Override
          public void setValue(Object value) {
            setHyphenateCapitalized((Boolean)value);
          }
        }, TypeHelper.typeOf(Boolean.class), "HyphenateCapitalized", "15"));
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
          @Override
          public Object getValue() {
            return getHyphenationPreference();
          }
        }, new ValueSetter<Object>() {
          @Override
          public void setValue(Object value) {
            setHyphenationPreference((Double)value);
          }
        }, TypeHelper.typeOf(Double.class), "HyphenationPreference", "16"));
        // The type token for the three spacing lists is DoubleList.class, and the setter stores
        // the list reference it is given, not a copy.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
          @Override
          public Object getValue() {
            return getWordSpacing();
          }
        }, new ValueSetter<Object>() {
          @Override
          public void setValue(Object value) {
            setWordSpacing((DoubleList)value);
          }
        }, TypeHelper.typeOf(DoubleList.class), "WordSpacing", "17"));
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
          @Override
          public Object getValue() {
            return getLetterSpacing();
          }
        }, new ValueSetter<Object>() {
          @Override
          public void setValue(Object value) {
            setLetterSpacing((DoubleList)value);
          }
        }, TypeHelper.typeOf(DoubleList.class), "LetterSpacing", "18"));
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
          @Override
          public Object getValue() {
            return getGlyphSpacing();
          }
        }, new ValueSetter<Object>() {
          @Override
          public void setValue(Object value) {
            setGlyphSpacing((DoubleList)value);
          }
        }, TypeHelper.typeOf(DoubleList.class), "GlyphSpacing", "19"));
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
          @Override
          public Object getValue() {
            return getSingleWordJustification();
          }
        }, new ValueSetter<Object>() {
          @Override
          public void setValue(Object value) {
            setSingleWordJustification((Integer)value);
          }
        }, TypeHelper.typeOf(Integer.class), "SingleWordJustification", "20"));
        // Key 21 binds a Boolean, so the values handled alternate between Integer, Boolean and
        // Double types even within the contiguous key range.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
          @Override
          public Object getValue() {
            return getHanging();
          }
        }, new ValueSetter<Object>() {
          @Override
          public void setValue(Object value) {
            setHanging((Boolean)value);
          }
        }, TypeHelper.typeOf(Boolean.class), "Hanging", "21"));
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
          @Override
          public Object getValue() {
            return getAutoTCY();
          }
        }, new ValueSetter<Object>() {
          @Override
          public void setValue(Object value) {
            setAutoTCY((Integer)value);
          }
        }, TypeHelper.typeOf(Integer.class), "AutoTCY", "22"));
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
          @Override
          public Object getValue() {
            return getKeepTogether();
          }
        }, new ValueSetter<Object>() {
          @Override
          public void setValue(Object value) {
            setKeepTogether((Boolean)value);
          }
        }, TypeHelper.typeOf(Boolean.class), "KeepTogether", "23"));
        // Keys 24 and 25 both bind Integer fields, so a value written under the wrong key still
        // passes the cast and silently lands in the other field.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
          @Override
          public Object getValue() {
            return getBurasagariType();
          }
        }, new ValueSetter<Object>() {
          @Override
          public void setValue(Object value) {
            setBurasagariType((Integer)value);
          }
        }, TypeHelper.typeOf(Integer.class), "BurasagariType", "24"));
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
          @Override
          public Object getValue() {
            return getKinsokuOrder();
          }
        }, new ValueSetter<Object>() {
          @Override
          public void setValue(Object value) {
            setKinsokuOrder((Integer)value);
          }
        }, TypeHelper.typeOf(Integer.class), "KinsokuOrder", "25"));
        // Key 26 is the last of the unbroken run starting at 0.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
          @Override
          public Object getValue() {
            return getKurikaeshiMojiShori();
          }
        }, new ValueSetter<Object>() {
          @Override
          public void setValue(Object value) {
            setKurikaeshiMojiShori((Boolean)value);
          }
        }, TypeHelper.typeOf(Boolean.class), "KurikaeshiMojiShori", "26"));
        // The key jumps from 26 to 29 here, so no binding in this class uses key 27 or 28.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
          @Override
          public Object getValue() {
            return getEveryLineComposer();
          }
        }, new ValueSetter<Object>() {
          @Override
          public void setValue(Object value) {
            setEveryLineComposer((Boolean)value);
          }
        }, TypeHelper.typeOf(Boolean.class), "EveryLineComposer", "29"));
        // Key 31 follows 29, leaving 30 without a binding; like the indent fields, this value is a
        // Double.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
          @Override
          public Object getValue() {
            return getDefaultTabWidth();
          }
        }, new ValueSetter<Object>() {
          @Override
          public void setValue(Object value) {
            setDefaultTabWidth((Double)value);
          }
        }, TypeHelper.typeOf(Double.class), "DefaultTabWidth", "31"));
        // Registers the nested style object under key 32, with its own class as the type token;
        // the setter casts to TextStyleProperties, so any other object type throws
        // ClassCastException.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
          @Override
          public Object getValue() {
            return getDefaultStyle();
          }
        }, new ValueSetter<Object>() {
          @Override
          public void setValue(Object value) {
            setDefaultStyle((TextStyleProperties)value);
          }
        }, TypeHelper.typeOf(TextStyleProperties.class), "DefaultStyle", "32"));
        // From this binding to the end, the name argument is an empty string, so the key is the
        // only text that tells these bindings apart.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
          @Override
          public Object getValue() {
            return getExtraProperty33();
          }
        }, new ValueSetter<Object>() {
          @Override
          public void setValue(Object value) {
            setExtraProperty33((Integer)value);
          }
        }, TypeHelper.typeOf(Integer.class), "", "33"));
        // Key 34 is an Integer binding with an empty name, like key 33.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
          @Override
          public Object getValue() {
            return getExtraProperty34();
          }
        }, new ValueSetter<Object>() {
          @Override
          public void setValue(Object value) {
            setExtraProperty34((Integer)value);
          }
        }, TypeHelper.typeOf(Integer.class), "", "34"));
        // Key 36 follows 34, so 35 has no binding; the tab stops are carried as a BinaryBlob under
        // an empty name.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
          @Override
          public Object getValue() {
            return getTabStops();
          }
        }, new ValueSetter<Object>() {
          @Override
          public void setValue(Object value) {
            setTabStops((BinaryBlob)value);
          }
        }, TypeHelper.typeOf(BinaryBlob.class), "", "36"));
        // Keys 37 to 40 run without gaps; each binds the extraProperty field with the same number.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
          @Override
          public Object getValue() {
            return getExtraProperty37();
          }
        }, new ValueSetter<Object>() {
          @Override
          public void setValue(Object value) {
            setExtraProperty37((Integer)value);
          }
        }, TypeHelper.typeOf(Integer.class), "", "37"));
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
          @Override
          public Object getValue() {
            return getExtraProperty38();
          }
        }, new ValueSetter<Object>() {
          @Override
          public void setValue(Object value) {
            setExtraProperty38((Boolean)value);
          }
        }, TypeHelper.typeOf(Boolean.class), "", "38"));
        // Key 39 is an Integer binding; a Boolean passed here fails the cast, even though key 38
        // just before it takes a Boolean.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
          @Override
          public Object getValue() {
            return getExtraProperty39();
          }
        }, new ValueSetter<Object>() {
          @Override
          public void setValue(Object value) {
            setExtraProperty39((Integer)value);
          }
        }, TypeHelper.typeOf(Integer.class), "", "39"));
        // This is the last binding: the keys reach 40, for 37 bindings in all, one per field.
        // Adding a field means adding a getter, a setter and a binding with an unused key.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
          @Override
          public Object getValue() {
            return getExtraProperty40();
          }
        }, new ValueSetter<Object>() {
          @Override
          public void setValue(Object value) {
            setExtraProperty40((Integer)value);
          }
        }, TypeHelper.typeOf(Integer.class), "", "40"));
    }
}
