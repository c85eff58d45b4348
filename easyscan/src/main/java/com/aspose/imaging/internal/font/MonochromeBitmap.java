/*
 * Holds a 1-bit-per-pixel square bitmap whose side in pixels is dpi*size/72, stored as
 * pixels[byteColumn][row]. setPixel shifts coordinates by the offsets and sets one bit, while
 * rowOffset is only stored and read back.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.lang.MathUtils;

/**
 * A 1bpp monochrome bitmap.
 */
class MonochromeBitmap {
    private byte[][] pixels;
    private int bytesPerRow;
    private int rows;
    private double dpi;
    private int size;
    private double pixelSize;

    private int offsetX;
    private int offsetY;
    private int rowOffset;

    public MonochromeBitmap(int size, double dpi) {
        this.dpi = dpi;
        this.size = size;
        // For example, size 12 at dpi 96 gives 16 pixels, so 2 bytes per row and 16 rows; a
        // fractional size is rounded up.
        this.pixelSize = (dpi * size / 72.0);
        this.bytesPerRow = (int) MathUtils.ceil(this.pixelSize / 8.0);
        this.rows = (int) MathUtils.ceil(this.pixelSize);
        this.pixels = new byte[bytesPerRow][rows];
        this.offsetX = 0;
        this.offsetY = 0;
    }

    public byte[][] getPixels() {
        return pixels;
    }

    public double getDpi() {
        return dpi;
    }

    public double getPixelSize() {
        return this.pixelSize;
    }

    public int getSize() {
        return size;
    }

    public int getOffsetX() {
        return this.offsetX;
    }

    public void setOffsetX(int value) {
        this.offsetX = value;
    }

    public int getOffsetY() {
        return this.offsetY;
    }

    public void setOffsetY(int value) {
        this.offsetY = value;
    }

    public int getRowOffset() {
        return this.rowOffset;
    }

    public void setRowOffset(int value) {
        this.rowOffset = value;
    }

    public void setPixel(int x, int y) {
        // After the offsets, x splits into byte column i = x/8 and bit x%8, so x=19 gives i=2, bit
        // 3. Negative or out-of-range points are ignored.
        x -= this.offsetX;
        y -= this.offsetY;
        if (x < 0 || y < 0)
            return;
        int i = 0;
        while (x >= 8) {
            x -= 8;
            ++i;
        }

        try {
            if (i < this.bytesPerRow && y < this.rows)
                this.getPixels()[i][y] |= (byte) (1 << x);
        }
        catch (IndexOutOfBoundsException e) {
        }
    }

}
