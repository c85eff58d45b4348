/*
 * Declares paired getters and setters for layout values such as indent, spacing, leading,
 * tracking, baseline, scale, rotation and opacity. copyFrom and matches let one settings object be
 * copied into or compared with another through the interface alone. TextLayerUpdater.createRuns
 * uses a ParagraphProperties instance when a caller supplies none.
 */
package com.aspose.imaging.internal.descriptor;

public interface LayoutSettings {
    int getIndent();
    void setIndent(int value);

    double getSpacing();
    void setSpacing(double value);

    double getLeading();
    void setLeading(double value);

    double getTracking();
    void setTracking(double value);

    double getBaseline();
    void setBaseline(double value);

    double getScale();
    void setScale(double value);

    boolean isBold();
    void setBold(boolean value);

    int getKerning();
    void setKerning(int value);

    int getStrokeWidth();
    void setStrokeWidth(int value);

    int getRotation();
    void setRotation(int value);

    int getOrientation();
    void setOrientation(int value);

    double getOpacity();
    void setOpacity(double value);

    /**
     * Matrix, offsets and color values travel as plain double arrays, and the interface fixes no
     * length for them.
     */
    double[] getMatrix();
    void setMatrix(double[] value);

    double[] getOffsets();
    void setOffsets(double[] value);

    double[] getColorValues();
    void setColorValues(double[] value);

    double getWeight();
    void setWeight(double value);

    int getCount();
    void setCount(int value);

    boolean isItalic();
    void setItalic(boolean value);

    boolean isUnderline();
    void setUnderline(boolean value);

    int getMode();
    void setMode(int value);

    boolean isVisible();
    void setVisible(boolean value);

    void copyFrom(LayoutSettings settings);
    boolean matches(LayoutSettings other);

}
