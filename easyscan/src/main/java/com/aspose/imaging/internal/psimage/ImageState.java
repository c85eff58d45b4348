package com.aspose.imaging.internal.psimage;

import com.aspose.imaging.internal.psobjects.PsArray;

/**
 * Holds image values and computes the bytes per row.
 */
public class ImageState {
    /**
     * The index value
     */
    private int index;
    /**
     * The bound value
     */
    private int bound;
    /**
     * The number of bits used to represent a component in the color space
     */
    private int bitsPerComponent;
    /**
     * The flag value
     */
    private boolean flag;
    /**
     * The width of the image
     */
    private int width;
    /**
     * The data from the image
     */
    private Object[] data;
    /**
     * The operands
     */
    private PsArray operands;

    /**
     * Gets the index value
     * @return int.
     */
    public final int getIndex() {
        return index;
    }

    /**
     * Sets the index value
     * @param value int.
     */
    public final void setIndex(int value) {
        index = value;
    }

    /**
     * Gets the bounds value
     * @return int.
     */
    public final int getBound() {
        return bound;
    }

    /**
     * Sets the bounds value
     * @param value int.
     */
    public final void setBound(int value) {
        bound = value;
    }

    /**
     * Gets the bits per component value
     * @return int.
     */
    public final int getBitsPerComponent() {
        return bitsPerComponent;
    }

    /**
     * Sets the bits per component value
     * @param value int.
     */
    public final void setBitsPerComponent(int value) {
        bitsPerComponent = value;
    }

    /**
     * Gets a value indicating whether Flag is set
     * @return boolean.
     */
    public final boolean getFlag() {
        return flag;
    }

    /**
     * Sets a value indicating whether Flag is set
     * @param value boolean.
     */
    public final void setFlag(boolean value) {
        flag = value;
    }

    /**
     * Gets the width
     * @return int.
     */
    public final int getWidth() {
        return width;
    }

    /**
     * Sets the width
     * @param value int.
     */
    public final void setWidth(int value) {
        width = value;
    }

    /**
     * Gets the data
     * @return Object[].
     */
    public final Object[] getData() {
        return data;
    }

    /**
     * Sets the data
     * @param value Object[].
     */
    public final void setData(Object[] value) {
        data = value;
    }

    /**
     * Gets the operands
     * @return PsArray.
     */
    public final PsArray getOperands() {
        return operands;
    }

    /**
     * Sets the operands
     * @param value PsArray.
     */
    public final void setOperands(PsArray value) {
        operands = value;
    }

    /**
     * Gets quantity of bytes per image row
     * @return int.
     */
    public int getRowBytes()
    {
        // For example, a width of 10 with 3 bits per component gives 30 bits.
        final int bits = this.width * this.bitsPerComponent;

        // Partial bytes round up: 30 bits gives 3 full bytes plus 1, so 4 bytes. 32 bits gives
        // exactly 4. The product can overflow int for very large widths.
        return bits / 8 + ((bits & 7) > 0 ? 1 : 0);
    }

}
