package com.aspose.imaging.internal.psstate;

import com.aspose.imaging.internal.psobjects.PsArray;

/**
 * Holds the values popped from the operand stack.
 */
public class StackState {

    /**
     * The top value
     */
    private int top;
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
     * The count value
     */
    private int count;
    /**
     * The data from the stack
     */
    private Object[] data;
    /**
     * The operands
     */
    private PsArray operands;

    /**
     * Gets the top value
     * @return int.
     */
    public final int getTop() {
        return top;
    }

    /**
     * Sets the top value
     * @param value int.
     */
    public final void setTop(int value) {
        top = value;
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
     * Gets the count value
     * @return int.
     */
    public final int getCount() {
        return count;
    }

    /**
     * Sets the count value
     * @param value int.
     */
    public final void setCount(int value) {
        count = value;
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
     * Indicates whether the operand values at index 3 and 5 are the negated bound and the bound
     * @return boolean.
     */
    public boolean isSymmetric()
    {
        // Requires at least six operand values, or the indexing below fails.
        final Double[] values = this.operands.toArray(Double.class);

        // Double is compared with an int by unboxing, so this is a numeric test. A bound of 1
        // needs the values -1.0 and 1.0.
        return values[3] == -this.bound && values[5] == this.bound;
    }

}
