/*
 * Exposes paragraph settings that are stored under named dictionary keys through the
 * LayoutSettings interface. Each accessor pair is bound to one key whose name differs from the
 * accessor's: getIndent uses Justification, getSpacing uses FirstLineIndent, getMatrix uses
 * WordSpacing, and so on. Scalar values are boxed into Integer, Double or Boolean, and the three
 * spacing lists go through PdfSyntax conversions. When defaults are applied, they go into the
 * dictionary returned by getFallback rather than through setValue. copyFrom and matches accept any
 * LayoutSettings, so they depend only on the interface accessors.
 */
package com.aspose.imaging.internal.textlayout;

import com.aspose.imaging.internal.descriptor.LayoutSettings;
import com.aspose.imaging.internal.descriptor.TextPropertiesUtils;
import com.aspose.imaging.internal.runtime.ArrayHelper;
import com.aspose.imaging.internal.enginedata.DictionaryObject;
import com.aspose.imaging.internal.enginedata.PdfSyntax;
import com.aspose.imaging.system.collections.Generic.Dictionary;
import com.aspose.imaging.system.collections.Generic.List;

public class ParagraphProperties extends DictionaryObject implements LayoutSettings {
    /**
     * getMatrix uses this constant, while setMatrix spells out the same string "WordSpacing", so
     * both address one entry.
     */
    private static final String wordSpacingKey = "WordSpacing";

    /**
     * A loaded dictionary always gets the defaults written into its fallback as well, whatever
     * keys it already holds.
     */
    public ParagraphProperties(Dictionary<String, Object> dictionary) {
        super(dictionary);
        applyDefaults();
    }

    /**
     * Defaults are applied only when isDefaults is false. With true, the fallback is left
     * unfilled. ParagraphSheet passes its own flag straight through, giving true from
     * ParagraphData and false from ParagraphEntry.
     */
    public ParagraphProperties(boolean isDefaults) {
        super();
        if (!isDefaults) {
            applyDefaults();
        }
    }

    private void applyDefaults() {
        // Writes 21 keys, one for each accessor pair below, so every getter has a matching
        // fallback entry. Adding an accessor pair means adding its default here as well.
        Dictionary dictionary = getFallback();

        // Default values are written into the fallback dictionary
        dictionary.set_Item("Justification", Integer.valueOf(0x00));
        // FirstLineIndent, StartIndent, EndIndent, SpaceBefore and SpaceAfter all default to 0.0.
        // They back getSpacing, getLeading, getTracking, getBaseline and getScale in that order.
        dictionary.set_Item("FirstLineIndent", Double.valueOf(0.0));
        dictionary.set_Item("StartIndent", Double.valueOf(0.0));
        dictionary.set_Item("EndIndent", Double.valueOf(0.0));
        dictionary.set_Item("SpaceBefore", Double.valueOf(0.0));
        dictionary.set_Item("SpaceAfter", Double.valueOf(0.0));
        // AutoHyphenate (isBold) defaults to true, HyphenatedWordSize (getKerning) to 6, PreHyphen
        // (getStrokeWidth) and PostHyphen (getRotation) to 2, and ConsecutiveHyphens
        // (getOrientation) to 8.
        dictionary.set_Item("AutoHyphenate", Boolean.valueOf(true));
        dictionary.set_Item("HyphenatedWordSize", Integer.valueOf(0x06));
        dictionary.set_Item("PreHyphen", Integer.valueOf(0x02));
        dictionary.set_Item("PostHyphen", Integer.valueOf(0x02));
        dictionary.set_Item("ConsecutiveHyphens", Integer.valueOf(0x08));
        // Zone defaults to 36.0 and is returned by getOpacity.
        dictionary.set_Item("Zone", Double.valueOf(36.0));

        // The three lists each hold exactly three doubles: WordSpacing holds 0.8, 1.0 and 1.33,
        // LetterSpacing holds 0.0 three times, and GlyphSpacing holds 1.0 three times. getMatrix,
        // getOffsets and getColorValues expose them as double[].
        List<Double> wordSpacing = new List<>();
        wordSpacing.addItem(0.8);
        wordSpacing.addItem(1.0);
        wordSpacing.addItem(1.33);
        dictionary.set_Item(wordSpacingKey, wordSpacing);

        List<Double> letterSpacing = new List<>();
        letterSpacing.addItem(0.0);
        letterSpacing.addItem(0.0);
        letterSpacing.addItem(0.0);
        dictionary.set_Item("LetterSpacing", letterSpacing);

        List<Double> glyphSpacing = new List<>();
        glyphSpacing.addItem(1.0);
        glyphSpacing.addItem(1.0);
        glyphSpacing.addItem(1.0);
        dictionary.set_Item("GlyphSpacing", glyphSpacing);

        // AutoLeading 1.2 backs getWeight. LeadingType 0, Hanging false, Burasagari false,
        // KinsokuOrder 0 and EveryLineComposer false back getCount, isItalic, isUnderline, getMode
        // and isVisible.
        dictionary.set_Item("AutoLeading", Double.valueOf(1.2));
        dictionary.set_Item("LeadingType", Integer.valueOf(0x00));
        dictionary.set_Item("Hanging", Boolean.valueOf(false));
        dictionary.set_Item("Burasagari", Boolean.valueOf(false));
        dictionary.set_Item("KinsokuOrder", Integer.valueOf(0x00));
        dictionary.set_Item("EveryLineComposer", Boolean.valueOf(false));
    }

    @Override
    public final int getIndent() {
        // intValue() unboxes the stored Integer, so a null from getValue would throw
        // NullPointerException. All the scalar getters below rely on their key having a value in
        // the same way.
        return getValue(Integer.class, "Justification").intValue();
    }

    @Override
    public final void setIndent(int value) {
        setValue("Justification", Integer.valueOf(value));
    }

    @Override
    public final double getSpacing() {
        return getValue(Double.class, "FirstLineIndent").doubleValue();
    }

    @Override
    public final void setSpacing(double value) {
        setValue("FirstLineIndent", Double.valueOf(value));
    }

    @Override
    public final double getLeading() {
        return getValue(Double.class, "StartIndent").doubleValue();
    }

    @Override
    public final void setLeading(double value) {
        setValue("StartIndent", Double.valueOf(value));
    }

    @Override
    public final double getTracking() {
        return getValue(Double.class, "EndIndent").doubleValue();
    }

    @Override
    public final void setTracking(double value) {
        setValue("EndIndent", Double.valueOf(value));
    }

    @Override
    public final double getBaseline() {
        return getValue(Double.class, "SpaceBefore").doubleValue();
    }

    @Override
    public final void setBaseline(double value) {
        setValue("SpaceBefore", Double.valueOf(value));
    }

    @Override
    public final double getScale() {
        return getValue(Double.class, "SpaceAfter").doubleValue();
    }

    @Override
    public final void setScale(double value) {
        setValue("SpaceAfter", Double.valueOf(value));
    }

    @Override
    public final boolean isBold() {
        return getValue(Boolean.class, "AutoHyphenate").booleanValue();
    }

    @Override
    public final void setBold(boolean value) {
        setValue("AutoHyphenate", Boolean.valueOf(value));
    }

    @Override
    public final int getKerning() {
        // The returned Integer is auto-unboxed to int, so the same null rule as getIndent applies.
        // The same holds for getStrokeWidth, getRotation and getOrientation.
        return getValue(Integer.class, "HyphenatedWordSize");
    }

    @Override
    public final void setKerning(int value) {
        setValue("HyphenatedWordSize", Integer.valueOf(value));
    }

    @Override
    public final int getStrokeWidth() {
        return getValue(Integer.class, "PreHyphen");
    }

    @Override
    public final void setStrokeWidth(int value) {
        setValue("PreHyphen", Integer.valueOf(value));
    }

    @Override
    public final int getRotation() {
        return getValue(Integer.class, "PostHyphen");
    }

    @Override
    public final void setRotation(int value) {
        setValue("PostHyphen", Integer.valueOf(value));
    }

    @Override
    public final int getOrientation() {
        return getValue(Integer.class, "ConsecutiveHyphens");
    }

    @Override
    public final void setOrientation(int value) {
        setValue("ConsecutiveHyphens", Integer.valueOf(value));
    }

    @Override
    public final double getOpacity() {
        return getValue(Double.class, "Zone").doubleValue();
    }

    @Override
    public final void setOpacity(double value) {
        setValue("Zone", Double.valueOf(value));
    }

    @Override
    public final double[] getMatrix() {
        return PdfSyntax.toDoubleArray(getValue(List.class, wordSpacingKey));
    }

    @Override
    public final void setMatrix(double[] value) {
        // Boxes the array into Object elements, wraps them in a new List, and has copyListInto
        // combine that with the list currently stored under WordSpacing. The result is stored
        // back. setOffsets and setColorValues repeat this for LetterSpacing and GlyphSpacing.
        setValue("WordSpacing", PdfSyntax.copyListInto(getValue(List.class, "WordSpacing"), new List(ArrayHelper.asCollection(ArrayHelper.toObjectArray(value)))));
    }

    @Override
    public final double[] getOffsets() {
        return PdfSyntax.toDoubleArray(getValue(List.class, "LetterSpacing"));
    }

    @Override
    public final void setOffsets(double[] value) {
        setValue("LetterSpacing", PdfSyntax.copyListInto(getValue(List.class, "LetterSpacing"), new List(ArrayHelper.asCollection(ArrayHelper.toObjectArray(value)))));
    }

    @Override
    public final double[] getColorValues() {
        return PdfSyntax.toDoubleArray(getValue(List.class, "GlyphSpacing"));
    }

    @Override
    public final void setColorValues(double[] value) {
        setValue("GlyphSpacing", PdfSyntax.copyListInto(getValue(List.class, "GlyphSpacing"), new List(ArrayHelper.asCollection(ArrayHelper.toObjectArray(value)))));
    }

    @Override
    public final double getWeight() {
        return getValue(Double.class, "AutoLeading").doubleValue();
    }

    @Override
    public final void setWeight(double value) {
        setValue("AutoLeading", Double.valueOf(value));
    }

    @Override
    public final int getCount() {
        return getValue(Integer.class, "LeadingType").intValue();
    }

    @Override
    public final void setCount(int value) {
        setValue("LeadingType", Integer.valueOf(value));
    }

    @Override
    public final boolean isItalic() {
        return getValue(Boolean.class, "Hanging").booleanValue();
    }

    @Override
    public final void setItalic(boolean value) {
        setValue("Hanging", Boolean.valueOf(value));
    }

    @Override
    public final boolean isUnderline() {
        return getValue(Boolean.class, "Burasagari").booleanValue();
    }

    @Override
    public final void setUnderline(boolean value) {
        setValue("Burasagari", Boolean.valueOf(value));
    }

    @Override
    public final int getMode() {
        return getValue(Integer.class, "KinsokuOrder").intValue();
    }

    @Override
    public final void setMode(int value) {
        setValue("KinsokuOrder", Integer.valueOf(value));
    }

    @Override
    public final boolean isVisible() {
        return getValue(Boolean.class, "EveryLineComposer").booleanValue();
    }

    @Override
    public final void setVisible(boolean value) {
        setValue("EveryLineComposer", Boolean.valueOf(value));
    }

    /**
     * Copies all 21 settings, one call each, through other's interface getters and this object's
     * setters, so other may be any LayoutSettings implementation. The three arrays pass through
     * the same conversion as the array setters.
     */
    @Override
    public final void copyFrom(LayoutSettings other) {
        setCount(other.getCount());
        setBold(other.isBold());
        setWeight(other.getWeight());
        setUnderline(other.isUnderline());
        setOrientation(other.getOrientation());
        setVisible(other.isVisible());
        setSpacing(other.getSpacing());
        setColorValues(other.getColorValues());
        setItalic(other.isItalic());
        setKerning(other.getKerning());
        setBaseline(other.getBaseline());
        setScale(other.getScale());
        setLeading(other.getLeading());
        setTracking(other.getTracking());
        setMode(other.getMode());
        setIndent(other.getIndent());
        setStrokeWidth(other.getStrokeWidth());
        setRotation(other.getRotation());
        setMatrix(other.getMatrix());
        setOpacity(other.getOpacity());
        setOffsets(other.getOffsets());
    }

    @Override
    public final boolean matches(LayoutSettings other) {
        // Hands the comparison to TextPropertiesUtils.areParagraphPropertiesEqual, with this
        // object as the first argument.
        return TextPropertiesUtils.areParagraphPropertiesEqual(this, other);
    }
}
