/*
 * Declares style values a styled text run takes, such as colors, size, position, scale, offset and
 * visibility flags, with copyFrom and matches for copying and comparing whole sets.
 * TextLayerUpdater.createRuns substitutes a TextStyle when the caller passes none.
 */
package com.aspose.imaging.internal.descriptor;

import com.aspose.imaging.Color;

public interface StyleSettings {
    double getRatio();
    void setRatio(double value);

    /**
     * Width has no setter here, so it is read-only through this interface; the same holds for
     * depth below.
     */
    int getWidth();

    String getTitle();
    void setTitle(String value);

    boolean isEnabled();
    void setEnabled(boolean value);

    double getAngle();
    void setAngle(double value);

    int getHeight();
    void setHeight(int value);

    int getLeft();
    void setLeft(int value);

    int getTop();
    void setTop(int value);

    Color getColor();
    void setColor(Color value);

    Color getShadowColor();
    void setShadowColor(Color value);

    boolean isLocked();
    void setLocked(boolean value);

    boolean isHidden();
    void setHidden(boolean value);

    boolean isSelected();
    void setSelected(boolean value);

    boolean isExpanded();
    void setExpanded(boolean value);

    boolean isReadOnly();
    void setReadOnly(boolean value);

    int getLevel();
    void setLevel(int value);

    double getScaleX();
    void setScaleX(double value);

    int getIndex();
    void setIndex(int value);

    boolean isDirty();
    void setDirty(boolean value);

    boolean isBlurred();
    void setBlurred(boolean value);

    boolean isVisible();
    void setVisible(boolean value);

    int getDepth();

    double getScaleY();
    void setScaleY(double value);

    double getOffsetX();
    void setOffsetX(double value);

    boolean isTransparent();
    void setTransparent(boolean value);

    void copyFrom(StyleSettings settings);
    boolean matches(StyleSettings other);

}
