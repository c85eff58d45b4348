/*
 * Declares the shared contract for entities that are labeled and writable. Each entity has a child
 * list typed as this same interface, an integer ByteBlock of indices, and a set of string,
 * numeric, byte-array and boolean properties. Every property declared here has a getter and a
 * setter, except getTotal. The interface holds no state of its own, so how the properties relate
 * to each other depends on the implementing class.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.common.ByteBlock;
import com.aspose.imaging.system.collections.Generic.List;

public interface DxfEntity2 extends DxfLabeledObject, DxfWritable
{
    /**
     * Children have the same interface type, so entities built on this contract can nest to any
     * depth.
     */
    List<DxfEntity2> getChildren();

    void setChildren(List<DxfEntity2> value);

    int getCount();

    void setCount(int value);

    ByteBlock<Integer> getIndices();

    void setIndices(ByteBlock<Integer> value);

    String getTitle();

    void setTitle(String value);

    double getScale();

    void setScale(double value);

    String getDescription();

    void setDescription(String value);

    short getMode();

    void setMode(short value);

    int getIndex();

    void setIndex(int value);

    byte[] getData();

    void setData(byte[] value);

    short getWeight();

    void setWeight(short value);

    int getLevel();

    void setLevel(int value);

    short getKind();

    void setKind(short value);

    String getLabel();

    void setLabel(String value);

    /**
     * This is the only property here without a setter, so code working through this interface can
     * read the total but cannot change it.
     */
    int getTotal();

    byte getTag();

    void setTag(byte value);

    int getOrder();

    void setOrder(int value);

    boolean isVisible();

    void setVisible(boolean value);

    boolean isLocked();

    void setLocked(boolean value);

    boolean isHidden();

    void setHidden(boolean value);

    boolean isFrozen();

    void setFrozen(boolean value);

    byte getPriority();

    void setPriority(byte value);
}
