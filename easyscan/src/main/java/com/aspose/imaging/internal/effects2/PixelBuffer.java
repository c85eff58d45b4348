/*
 * Holds a pixel array with its width and height; deepClone gives the copy its own array, so writes
 * to one buffer's pixels do not show in the other.
 */
package com.aspose.imaging.internal.effects2;

import com.aspose.imaging.internal.lang.DeepCloneable;

public class PixelBuffer implements DeepCloneable {
    private int[] data;
    private int width;
    private int height;

    public int[] getData() {
        return data;
    }

    public void setData(int[] value) {
        data = value;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int value) {
        width = value;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int value) {
        height = value;
    }

    @Override
    public Object deepClone() {
        PixelBuffer copy = new PixelBuffer();
        copy.width = this.width;
        copy.height = this.height;
        // Throws NullPointerException when no data array has been set.
        copy.data = this.data.clone();
        return copy;
    }
}
