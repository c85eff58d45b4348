package com.aspose.imaging.internal.descriptor;

import com.aspose.imaging.Color;
import com.aspose.imaging.internal.collections.ArrayHelper;
import com.aspose.imaging.internal.lang.MathUtils;
import com.aspose.imaging.internal.lang.StringExtensions;

/**
 * Static helpers that compare and copy text layout settings field by field through the interface
 * accessors.
 */
public final class TextPropertiesUtils {
    private TextPropertiesUtils() {
    }

    /**
     * The epsilon.
     */
    private static final double EPSILON = 0.00001;


    /**
     * Determines whether two paragraph layout settings are equal.
     *
     * @param obj1 The obj1.
     * @param obj2 The obj2.
     * @return The value indicating whether two paragraph layout settings are equal.
     */

    public static boolean areParagraphPropertiesEqual(LayoutSettings obj1, LayoutSettings obj2) {
        // Doubles match when they differ by less than EPSILON, for example 36.0 and 36.000005.
        // Ints and booleans must be exactly equal, and the three spacing arrays are compared with
        // ArrayHelper.
        return (obj1.getCount() == obj2.getCount()
                && obj1.isBold() == obj2.isBold()
                && MathUtils.abs(obj1.getWeight() - obj2.getWeight()) < TextPropertiesUtils.EPSILON
                && obj1.isUnderline() == obj2.isUnderline()
                && obj1.getOrientation() == obj2.getOrientation()
                && obj1.isVisible() == obj2.isVisible()
                && MathUtils.abs(obj1.getSpacing() - obj2.getSpacing()) < TextPropertiesUtils.EPSILON
                && ArrayHelper.areEqual(obj1.getColorValues(), obj2.getColorValues())
                && obj1.isItalic() == obj2.isItalic()
                && obj1.getKerning() ==  obj2.getKerning()
                && MathUtils.abs(obj1.getBaseline() - obj2.getBaseline()) < TextPropertiesUtils.EPSILON
                && MathUtils.abs(obj1.getScale() - obj2.getScale()) < TextPropertiesUtils.EPSILON
                && MathUtils.abs(obj1.getLeading() - obj2.getLeading()) < TextPropertiesUtils.EPSILON
                && MathUtils.abs(obj1.getTracking() - obj2.getTracking()) < TextPropertiesUtils.EPSILON
                && obj1.getMode() == obj2.getMode()
                && obj1.getIndent() == obj2.getIndent()
                && obj1.getStrokeWidth() == obj2.getStrokeWidth()
                && obj1.getRotation() == obj2.getRotation()
                && ArrayHelper.areEqual(obj1.getMatrix(), obj2.getMatrix())
                && MathUtils.abs(obj1.getOpacity() - obj2.getOpacity()) < TextPropertiesUtils.EPSILON
                && ArrayHelper.areEqual(obj1.getOffsets(), obj2.getOffsets()));
    }

    /**
     * Determines whether two character layout settings are equal.
     *
     * @param obj1 The obj1.
     * @param obj2 The obj2.
     * @return The value indicating whether two character layout settings are equal.
     */

    public static boolean areCharacterPropertiesEqual(StyleSettings obj1, StyleSettings obj2) {
        // Colors are compared through Color.op_Equality, while scale, offset, ratio and angle are
        // compared within EPSILON.
        return (Color.op_Equality(obj1.getColor(), obj2.getColor()) && obj1.isEnabled() == obj2.isEnabled()
                && MathUtils.abs(obj1.getRatio() - obj2.getRatio()) < TextPropertiesUtils.EPSILON
                && obj1.isLocked() == obj2.isLocked()
                && obj1.getLeft() == obj2.getLeft()
                && obj1.getTop() == obj2.getTop()
                && MathUtils.abs(obj1.getAngle() - obj2.getAngle()) < TextPropertiesUtils.EPSILON
                && Color.op_Equality(obj1.getShadowColor(), obj2.getShadowColor())
                && obj1.getHeight() == obj2.getHeight()
                && obj1.getWidth() == obj2.getWidth()
                && obj1.isHidden() == obj2.isHidden()
                && obj1.isSelected() == obj2.isSelected()
                && obj1.isExpanded() == obj2.isExpanded()
                && obj1.isReadOnly() == obj2.isReadOnly()
                && obj1.getLevel() == obj2.getLevel()
                && obj1.getIndex() == obj2.getIndex()
                && obj1.isDirty() == obj2.isDirty()
                && obj1.isBlurred() == obj2.isBlurred()
                && obj1.isVisible() == obj2.isVisible()
                && obj1.isTransparent() == obj2.isTransparent()
                && obj1.getDepth() == obj2.getDepth()
                && MathUtils.abs(obj1.getScaleY() - obj2.getScaleY()) < TextPropertiesUtils.EPSILON
                && MathUtils.abs(obj1.getOffsetX() - obj2.getOffsetX()) < TextPropertiesUtils.EPSILON
                && MathUtils.abs(obj1.getScaleX() - obj2.getScaleX()) < TextPropertiesUtils.EPSILON);
    }


    /**
     * Copies the style properties from the source to destination object.
     *
     * @param destination The destination object.
     * @param source The source object.
     */
    public static void copyTextStyleProperties(TextStyleProperties destination, TextStyleProperties source) {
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
        // A null or empty source name leaves the destination's name as it was, instead of clearing
        // it.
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
        destination.setCount(source.getCount());
        destination.setBold(source.isBold());
        destination.setWeight(source.getWeight());
        destination.setUnderline(source.isUnderline());
        destination.setOrientation(source.getOrientation());
        destination.setVisible(source.isVisible());
        destination.setSpacing(source.getSpacing());
        // The destination setter re-validates the array, so a source holding a null or
        // wrong-length array makes the copy throw partway through. Fields copied before that point
        // have already changed.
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
