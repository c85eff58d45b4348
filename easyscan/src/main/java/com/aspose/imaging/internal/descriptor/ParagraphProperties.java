package com.aspose.imaging.internal.descriptor;

import com.aspose.imaging.coreexceptions.imageformats.PsdImageException;
import com.aspose.imaging.internal.exceptions.ArgumentException;
import com.aspose.imaging.internal.lang.StringExtensions;
import com.aspose.imaging.internal.runtime.EnumLookup;
import com.aspose.imaging.internal.runtime.TypeHelper;

/**
 * The paragraph-specific formatting properties of a text layer.
 */
public class ParagraphProperties implements LayoutSettings {
    /**
     * The justification.
     */
    private int justification = 0;

    /**
     * The first line indent.
     */
    private double firstLineIndent = 0;

    /**
     * The start indent.
     */
    private double startIndent = 0;

    /**
     * The end indent.
     */
    private double endIndent = 0;

    /**
     * The space before.
     */
    private double spaceBefore = 0;

    /**
     * The space after.
     */
    private double spaceAfter = 0;

    /**
     * The automatic hyphenate.
     */
    private boolean autoHyphenate = false;

    /**
     * The hyphenated word size.
     */
    private int hyphenatedWordSize = 6;

    /**
     * The pre hyphen.
     */
    private int preHyphen = 0;

    /**
     * The post hyphen.
     */
    private int postHyphen = 0;

    /**
     * The consecutive hyphens.
     */
    private int consecutiveHyphens = 0;

    /**
     * The zone.
     */
    private double zone = 36.000000;

    /**
     * The word spacing.
     */
    private double[] wordSpacing;

    /**
     * The letter spacing.
     */
    private double[] letterSpacing;

    /**
     * The glyph spacing.
     */
    private double[] glyphSpacing;

    /**
     * The hanging
     */
    private boolean hanging;

    /**
     * The hyphenate capitalized words.
     */
    private boolean hyphenateCapitalizedWords;

    /**
     * The tabStops marker.
     */
    private int tabStops;

    /**
     * The everyLineComposer marker.
     */
    private boolean everyLineComposer;

    /**
     * Held in the line-height slot that the interface calls weight; compared with an epsilon, not
     * exactly.
     */
    private double lineHeight;

    /**
     * Held in the slot the interface calls count; setProperty has no name for it, so only setCount
     * or copyFrom changes it.
     */
    private int composerType;

    /**
     * Initializes a new instance of the {@link ParagraphProperties} class.
     */
    public ParagraphProperties() {

        // Each spacing array goes through its validating setter, so construction fails fast if the
        // defaults ever stop being three values long.
        this.setMatrix(new double[] { 1.0000000000, 1.000000, 1.33000000 });
        this.setOffsets(new double[] { 1.0000000000, 1.000000, 1.33000000 });
        this.setColorValues(new double[] { 1.0000000000, 1.000000, 1.33000000 });
        this.hanging = false;
        this.everyLineComposer = false;
        this.composerType = 0;
        // The float-precision value of 1.2 is kept exactly, so a freshly built instance compares
        // equal to line heights read back as single-precision numbers.
        this.lineHeight = 1.20000004768371582031250000000;
    }

    /**
     * The justification.
     */
    @Override
    public final int getIndent() {
        // The interface names do not match the fields: getIndent returns the justification, and
        // the other accessors map one-to-one onto the fields in the same way.
        return this.justification;
    }

    @Override
    public final void setIndent(int value) {
        this.justification = value;
    }

    /**
     * The first line indent.
     */
    @Override
    public final double getSpacing() {
        return this.firstLineIndent;
    }

    @Override
    public final void setSpacing(double value) {
        this.firstLineIndent = value;
    }

    /**
     * The start indent.
     */
    @Override
    public final double getLeading() {
        return this.startIndent;
    }

    @Override
    public final void setLeading(double value) {
        this.startIndent = value;
    }

    /**
     * The end indent.
     */
    @Override
    public final double getTracking() {
        return this.endIndent;
    }

    @Override
    public final void setTracking(double value) {
        this.endIndent = value;
    }

    /**
     * The space before.
     */
    @Override
    public final double getBaseline() {
        return this.spaceBefore;
    }

    @Override
    public final void setBaseline(double value) {
        this.spaceBefore = value;
    }

    /**
     * The space after.
     */
    @Override
    public final double getScale() {
        return this.spaceAfter;
    }

    @Override
    public final void setScale(double value) {
        this.spaceAfter = value;
    }

    /**
     * The automatic hyphenate flag.
     */
    @Override
    public final boolean isBold() {
        return this.autoHyphenate;
    }

    @Override
    public final void setBold(boolean value) {
        this.autoHyphenate = value;
    }

    /**
     * The hyphenated word size.
     */
    @Override
    public final int getKerning() {
        return this.hyphenatedWordSize;
    }

    @Override
    public final void setKerning(int value) {
        this.hyphenatedWordSize = value;
    }

    /**
     * The pre hyphen.
     */
    @Override
    public final int getStrokeWidth() {
        return this.preHyphen;
    }

    @Override
    public final void setStrokeWidth(int value) {
        this.preHyphen = value;
    }

    /**
     * The post hyphen.
     */
    @Override
    public final int getRotation() {
        return this.postHyphen;
    }

    @Override
    public final void setRotation(int value) {
        this.postHyphen = value;
    }

    /**
     * The consecutive hyphens
     */
    @Override
    public final int getOrientation() {
        return this.consecutiveHyphens;
    }

    @Override
    public final void setOrientation(int value) {
        this.consecutiveHyphens = value;
    }

    /**
     * The zone.
     */
    @Override
    public final double getOpacity() {
        return this.zone;
    }

    @Override
    public final void setOpacity(double value) {
        this.zone = value;
    }

    /**
     * The word spacing (three values).
     */
    @Override
    public final double[] getMatrix() {
        return this.wordSpacing;
    }

    @Override
    public final void setMatrix(double[] value) {
        // Throws before assigning, so a rejected array leaves the previous word spacing in place.
        // The array is stored by reference, not copied.
        ParagraphProperties.validateSpacing(value, "WordSpacing");
        this.wordSpacing = value;
    }

    /**
     * The letter spacing (three values).
     */
    @Override
    public final double[] getOffsets() {
        return this.letterSpacing;
    }

    @Override
    public final void setOffsets(double[] value) {
        // Same three-value rule as word spacing; the name passed here appears in the error
        // message.
        ParagraphProperties.validateSpacing(value, "LetterSpacing");
        this.letterSpacing = value;
    }

    /**
     * The glyph spacing (three values).
     */
    @Override
    public final double[] getColorValues() {
        return this.glyphSpacing;
    }

    @Override
    public final void setColorValues(double[] value) {
        // Same three-value rule; glyph spacing is one of the three arrays that matches() compares
        // element by element.
        ParagraphProperties.validateSpacing(value, "GlyphSpacing");
        this.glyphSpacing = value;
    }

    @Override
    public final double getWeight() {
        return this.lineHeight;
    }

    @Override
    public final void setWeight(double value) {
        this.lineHeight = value;
    }

    @Override
    public final int getCount() {
        return this.composerType;
    }

    @Override
    public final void setCount(int value) {
        this.composerType = value;
    }

    /**
     * The hanging flag.
     */
    @Override
    public final boolean isItalic() {
        return this.hanging;
    }

    @Override
    public final void setItalic(boolean value) {
        this.hanging = value;
    }

    /**
     * Indicates whether to hyphenate a capitalized word or to leave the word unhyphenated
     */
    @Override
    public final boolean isUnderline() {
        return this.hyphenateCapitalizedWords;
    }

    @Override
    public final void setUnderline(boolean value) {
        this.hyphenateCapitalizedWords = value;
    }

    /**
     * Tab stops are held as a plain int marker; setProperty has no name that sets it.
     */
    @Override
    public final int getMode() {
        return this.tabStops;
    }

    @Override
    public final void setMode(int value) {
        this.tabStops = value;
    }

    /**
     * Gets a value showing wheather every-line composer is used as the justification algirithm of paragraph overrider.
     */
    @Override
    public final boolean isVisible() {
        return this.everyLineComposer;
    }

    @Override
    public final void setVisible(boolean value) {
        this.everyLineComposer = value;
    }

    /// <summary>
    /// Copies the properties of the <see cref="source"/> object into this object.
    /// </summary>
    /// <param name="source">The source object.</param>
    @Override
    public final void copyFrom(LayoutSettings source) {
        // Copies every paragraph field, including the three arrays by reference, so source and
        // destination then share those arrays.
        TextPropertiesUtils.copyParagraphProperties(this, source);
    }

    /**
     * Compares the layout settings with the objects properties.
     *
     * @param other The layout style settings.
     */
    @Override
    public final boolean matches(LayoutSettings other) {
        // Doubles are compared within an epsilon of 0.00001, while ints, flags and arrays must
        // match exactly.
        return TextPropertiesUtils.areParagraphPropertiesEqual(this, other);
    }

    /**
     * Sets the general property on the object by the property name.
     *
     * @param name The property name.
     * @param value The valud to be set.
     * @throws PsdImageException Unknown property name
     */
    public final void setProperty(String name, Object value) {
        // The case numbers follow the position of each name in PROPERTY_NAMES. Reordering that
        // list without renumbering these cases would write values into the wrong fields.
        switch (PROPERTY_NAMES.indexOf(name)) {
            case 0: {
                // The value must unbox to the expected primitive type, otherwise TypeHelper fails
                // and nothing is assigned.
                this.justification = TypeHelper.unbox(value, int.class).intValue();
                break;
            }
            case 1: {
                this.firstLineIndent = TypeHelper.unbox(value, double.class).doubleValue();
                break;
            }
            case 2: {
                this.startIndent = TypeHelper.unbox(value, double.class).doubleValue();
                break;
            }
            case 3: {
                this.endIndent = TypeHelper.unbox(value, double.class).doubleValue();
                break;
            }
            case 4: {
                this.spaceBefore = TypeHelper.unbox(value, double.class).doubleValue();
                break;
            }
            case 5: {
                this.spaceAfter = TypeHelper.unbox(value, double.class).doubleValue();
                break;
            }
            case 6: {
                this.autoHyphenate = TypeHelper.unbox(value, boolean.class).booleanValue();
                break;
            }
            case 7: {
                this.hyphenatedWordSize = TypeHelper.unbox(value, int.class).intValue();
                break;
            }
            case 8: {
                this.preHyphen = TypeHelper.unbox(value, int.class).intValue();
                break;
            }
            case 9: {
                this.postHyphen = TypeHelper.unbox(value, int.class).intValue();
                break;
            }
            case 10: {
                this.consecutiveHyphens = TypeHelper.unbox(value, int.class).intValue();
                break;
            }
            case 11: {
                this.zone = TypeHelper.unbox(value, double.class).doubleValue();
                break;
            }
            case 12: {
                this.hyphenateCapitalizedWords = TypeHelper.unbox(value, boolean.class).booleanValue();
                break;
            }
            case 13: {
                // The array cases go through the validating setters, so a null or wrong-length
                // array is rejected with ArgumentException rather than stored.
                this.setMatrix(TypeHelper.castAs(value, double[].class));
                break;
            }
            case 14: {
                this.setOffsets(TypeHelper.castAs(value, double[].class));
                break;
            }
            case 15: {
                this.setColorValues(TypeHelper.castAs(value, double[].class));
                break;
            }
            case 16: {
                this.hanging = TypeHelper.unbox(value, boolean.class).booleanValue();
                break;
            }
            case 17: {
                this.everyLineComposer = TypeHelper.unbox(value, boolean.class).booleanValue();
                break;
            }
            default:
                // A name not in the list, including null, gives index -1 and ends up here.
                throw new PsdImageException("Unknown property name");
        }
    }

    /**
     * Validates the spacing array.
     *
     * @param spacing The spacing array.
     * @param propName The property name.
     * @throws ArgumentException
     */
    private static void validateSpacing(double[] spacing, String propName) {
        if (spacing == null) {
            throw new ArgumentException(StringExtensions.concat(new String[] { propName, " property can not be null" }));
        }

        // Exactly three values are required; both an empty array and a longer one are rejected.
        if (spacing.length != 3) {
            throw new ArgumentException(StringExtensions.concat(new String[] { "Length of ", propName,
                    " property must be equal to 3" }));
        }
    }

    public static final String JUSTIFICATION_NAME = "Justification";

    public static final String LETTER_SPACING_NAME = "LetterSpacing";

    /**
     * The order here defines the case numbers in setProperty: Justification is 0 and
     * EveryLineComposer is 17.
     */
    private static final EnumLookup PROPERTY_NAMES = new EnumLookup(
        JUSTIFICATION_NAME, 
        "FirstLineIndent", 
        "StartIndent", 
        "EndIndent", 
        "SpaceBefore", 
        "SpaceAfter",
        "AutoHyphenate", 
        "HyphenatedWordSize", 
        "PreHyphen", 
        "PostHyphen", 
        "ConsecutiveHyphens", 
        "Zone", 
        "HyphenateCapitalizedWords", 
        "WordSpacing", 
        LETTER_SPACING_NAME, 
        "GlyphSpacing", 
        "Hanging", 
        "EveryLineComposer"
    );
}
