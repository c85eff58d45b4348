/*
 * Declares a shape-like DxfEntity2. It has two point lists (vertices and points), two DoubleLists
 * (weights and pattern data) and two single points (pivot and anchor). It also has short, int and
 * double settings for style, color index, line type, layer index, fill mode, pattern, thickness,
 * offset, scale factor and segment count. Every property is declared as a getter and setter pair.
 * The interface does not tie the two point lists or the two double lists to each other.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.booleans.DoubleList;
import com.aspose.imaging.system.collections.Generic.List;

public interface DxfShapeEntity extends DxfEntity2
{
    short getStyle();

    void setStyle(short value);

    List<DxfPoint3D> getVertices();

    void setVertices(List<DxfPoint3D> value);

    short getColorIndex();

    void setColorIndex(short value);

    DoubleList getWeights();

    void setWeights(DoubleList value);

    double getThickness();

    void setThickness(double value);

    double getOffset();

    void setOffset(double value);

    short getLineType();

    void setLineType(short value);

    int getSegmentCount();

    void setSegmentCount(int value);

    DxfPoint3D getPivot();

    void setPivot(DxfPoint3D value);

    List<DxfPoint3D> getPoints();

    void setPoints(List<DxfPoint3D> value);

    short getLayerIndex();

    void setLayerIndex(short value);

    double getScaleFactor();

    void setScaleFactor(double value);

    short getFillMode();

    void setFillMode(short value);

    short getPattern();

    void setPattern(short value);

    DxfPoint3D getAnchor();

    void setAnchor(DxfPoint3D value);

    DoubleList getPatternData();

    void setPatternData(DoubleList value);
}
