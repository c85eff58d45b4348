/*
 * Compares and copies text formatting objects property by property through their interface getters
 * and setters, so it works for any LayoutSettings, StyleSettings or TextStyleProperties
 * implementation. The two equality checks treat floating-point properties as equal when they
 * differ by less than EPSILON and compare the rest with ==, Color.op_Equality or
 * ArrayHelper.areEqual, chaining the tests with && so the first mismatch ends the check. The two
 * copy methods push each source getter into the matching destination setter. ParagraphProperties
 * delegates its copyFrom and matches to the paragraph pair here, so the property lists in those
 * two methods decide what paragraph copying and matching cover.
 */
package com.aspose.imaging.internal.descriptor;

import com.aspose.imaging.Color;
import com.aspose.imaging.internal.collections.ArrayHelper;
import com.aspose.imaging.internal.lang.MathUtils;
import com.aspose.imaging.internal.lang.StringExtensions;

public final class TextPropertiesUtils {
    /**
     * Private, so the class, which holds only static helpers, cannot be instantiated.
     */
    private TextPropertiesUtils() {
    }

    /**
     * The epsilon.
     */
    private static final double EPSILON = 0.00001;


    /**
     * Determines whether two paragraph layout settings are equal.
     *
     * @param first The first paragraph layout settings.
     * @param second The second paragraph layout settings.
     * @return The value indicating whether two paragraph layout settings are equal.
     */

    public static boolean areParagraphPropertiesEqual(LayoutSettings first, LayoutSettings second) {
        // Seven doubles use the tolerance: getWeight, getSpacing, getBaseline, getScale,
        // getLeading, getTracking and getOpacity, which on ParagraphProperties are line height,
        // first-line indent, space before, space after, start indent, end indent and zone. Line
        // heights 1.2 and 1.200004 match (difference 0.000004), while 1.2 and 1.2001 do not. The
        // three arrays go to ArrayHelper.areEqual, and the int and boolean properties must be
        // identical. Neither argument may be null, since the first getter call dereferences both.
        return (first.getCount() == second.getCount()
                && first.isBold() == second.isBold()
                && MathUtils.abs(first.getWeight() - second.getWeight()) < TextPropertiesUtils.EPSILON
                && first.isUnderline() == second.isUnderline()
                && first.getOrientation() == second.getOrientation()
                && first.isVisible() == second.isVisible()
                && MathUtils.abs(first.getSpacing() - second.getSpacing()) < TextPropertiesUtils.EPSILON
                && ArrayHelper.areEqual(first.getColorValues(), second.getColorValues())
                && first.isItalic() == second.isItalic()
                && first.getKerning() ==  second.getKerning()
                && MathUtils.abs(first.getBaseline() - second.getBaseline()) < TextPropertiesUtils.EPSILON
                && MathUtils.abs(first.getScale() - second.getScale()) < TextPropertiesUtils.EPSILON
                && MathUtils.abs(first.getLeading() - second.getLeading()) < TextPropertiesUtils.EPSILON
                && MathUtils.abs(first.getTracking() - second.getTracking()) < TextPropertiesUtils.EPSILON
                && first.getMode() == second.getMode()
                && first.getIndent() == second.getIndent()
                && first.getStrokeWidth() == second.getStrokeWidth()
                && first.getRotation() == second.getRotation()
                && ArrayHelper.areEqual(first.getMatrix(), second.getMatrix())
                && MathUtils.abs(first.getOpacity() - second.getOpacity()) < TextPropertiesUtils.EPSILON
                && ArrayHelper.areEqual(first.getOffsets(), second.getOffsets()));
    }

    /**
     * Determines whether two character layout settings are equal.
     *
     * @param first The first character layout settings.
     * @param second The second character layout settings.
     * @return The value indicating whether two character layout settings are equal.
     */

    public static boolean areCharacterPropertiesEqual(StyleSettings first, StyleSettings second) {
        // Character equality follows the same pattern: getRatio, getAngle, getScaleY, getOffsetX
        // and getScaleX are compared within EPSILON, both colors through Color.op_Equality, and
        // every other property with ==.
        return (Color.op_Equality(first.getColor(), second.getColor()) && first.isEnabled() == second.isEnabled()
                && MathUtils.abs(first.getRatio() - second.getRatio()) < TextPropertiesUtils.EPSILON
                && first.isLocked() == second.isLocked()
                && first.getLeft() == second.getLeft()
                && first.getTop() == second.getTop()
                && MathUtils.abs(first.getAngle() - second.getAngle()) < TextPropertiesUtils.EPSILON
                && Color.op_Equality(first.getShadowColor(), second.getShadowColor())
                && first.getHeight() == second.getHeight()
                && first.getWidth() == second.getWidth()
                && first.isHidden() == second.isHidden()
                && first.isSelected() == second.isSelected()
                && first.isExpanded() == second.isExpanded()
                && first.isReadOnly() == second.isReadOnly()
                && first.getLevel() == second.getLevel()
                && first.getIndex() == second.getIndex()
                && first.isDirty() == second.isDirty()
                && first.isBlurred() == second.isBlurred()
                && first.isVisible() == second.isVisible()
                && first.isTransparent() == second.isTransparent()
                && first.getDepth() == second.getDepth()
                && MathUtils.abs(first.getScaleY() - second.getScaleY()) < TextPropertiesUtils.EPSILON
                && MathUtils.abs(first.getOffsetX() - second.getOffsetX()) < TextPropertiesUtils.EPSILON
                && MathUtils.abs(first.getScaleX() - second.getScaleX()) < TextPropertiesUtils.EPSILON);
    }


    /**
     * Copies the style properties from the source to destination object.
     *
     * @param destination The destination object.
     * @param source The source object.
     */
    public static void copyTextStyleProperties(TextStyleProperties destination, TextStyleProperties source) {
        // Copies 24 properties in the order listed. The setters run one at a time, so if one
        // throws, the properties before it have already been copied.
        destination.setColor(source.getColor());
        destination.setEnabled(source.isEnabled());
        destination.setRatio(source.getRatio());
        destination.setLocked(source.isLocked());
        destination.setLeft(source.getLeft());
        destination.setTop(source.getTop());
        destination.setAngle(source.getAngle());
        destination.setShadowColor(source.getShadowColor());
        destination.setHeight(source.getHeight());
        destination.setHidden(source.isHidden());
        destination.setSelected(source.isSelected());
        destination.setExpanded(source.isExpanded());
        destination.setReadOnly(source.isReadOnly());
        destination.setLevel(source.getLevel());
        destination.setScaleX(source.getScaleX());
        destination.setIndex(source.getIndex());
        destination.setDirty(source.isDirty());
        destination.setBlurred(source.isBlurred());
        destination.setVisible(source.isVisible());
        destination.setTransparent(source.isTransparent());
        destination.setScaleY(source.getScaleY());
        destination.setOffsetX(source.getOffsetX());
        destination.setWidth(source.getWidth());
        destination.setDepth(source.getDepth());
        // A null or empty source name leaves the destination's current name in place rather than
        // clearing it.
        if (!StringExtensions.isNullOrEmpty(source.getName())) {
            destination.setName(source.getName());
        }
    }

    /**
     * Copies the paragraph properties from the source to destination object.
     *
     * @param destination The destination object.
     * @param source The source object.
     */
    public static void copyParagraphProperties(LayoutSettings destination, LayoutSettings source) {
        // Copies the same 21 properties that areParagraphPropertiesEqual compares. When the
        // destination is a ParagraphProperties, setColorValues, setMatrix and setOffsets validate
        // the array and throw ArgumentException for null or a length other than 3. By then the
        // scalar properties set before them have already changed.
        destination.setCount(source.getCount());
        destination.setBold(source.isBold());
        destination.setWeight(source.getWeight());
        destination.setUnderline(source.isUnderline());
        destination.setOrientation(source.getOrientation());
        destination.setVisible(source.isVisible());
        destination.setSpacing(source.getSpacing());
        // The array is passed along, not cloned. With ParagraphProperties on both sides, source
        // and destination end up sharing the same glyph, word and letter spacing arrays, so
        // writing into an element of one changes both.
        destination.setColorValues(source.getColorValues());
        destination.setItalic(source.isItalic());
        destination.setKerning(source.getKerning());
        destination.setBaseline(source.getBaseline());
        destination.setScale(source.getScale());
        destination.setLeading(source.getLeading());
        destination.setTracking(source.getTracking());
        destination.setMode(source.getMode());
        destination.setIndent(source.getIndent());
        destination.setStrokeWidth(source.getStrokeWidth());
        destination.setRotation(source.getRotation());
        destination.setMatrix(source.getMatrix());
        destination.setOpacity(source.getOpacity());
        destination.setOffsets(source.getOffsets());
    }

}
