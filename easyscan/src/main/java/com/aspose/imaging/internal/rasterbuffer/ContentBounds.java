/*
 * Tracks the lowest row and the rightmost column, in image coordinates, that contain a pixel
 * differing from the transparent color. Each call to update extends these bounds using one more
 * rectangle. The rectangle's ARGB32 pixels are scanned bottom-up for the last non-transparent
 * pixel, and then columns further right are searched for content above that row. Both values only
 * grow until reset marks them unset again.
 */
package com.aspose.imaging.internal.rasterbuffer;

import com.aspose.imaging.RasterImage;
import com.aspose.imaging.Rectangle;

class ContentBounds extends BoundsCalculator
{
    /**
     * The value -1 means unset, and isInitialized requires both bottom and right to be set.
     */
    private int bottom = -1;
    private int right = -1;

    /**
     * Initializes new instance of the class
     *
     * @param rasterImage parent <see cref="T:Aspose.Imaging.RasterImage"/>
     * @param transparentColor fully transparent color
     */
    ContentBounds(RasterImage rasterImage, int transparentColor)
    {
        super(rasterImage, transparentColor);
    }

    /**
     * Determines whether rectangle bounds are initialized
     *
     * @return <c>true</c> if rectangle bounds are initialized otherwise, <c>false.</c>
     */
    @Override
    boolean isInitialized()
    {
        return bottom != -1 && right != -1;
    }

    /**
     * Gets the bottom.
     *
     * @return Bottom Y-coordinate of rectangle bounds
     */
    int getBottom()
    {
        return bottom;
    }

    /**
     * Gets the right side.
     *
     * @return Right X-coordinate of rectangle bounds
     */
    int getRight()
    {
        return right;
    }

    /**
     * Extends the bounds to the last non-transparent pixel found in the rectangle.
     */
    @Override
    public void update(Rectangle rectangle)
    {
        // A rectangle whose right and bottom edges already fall within the known bounds cannot
        // extend them, so its pixels are never loaded.
        if (isInitialized() && rectangle.getRight() <= right && rectangle.getBottom() <= bottom)
            return;

        int x = -1;
        int y = -1;
        int firstRow = 0;
        int[] pixels = image.loadArgb32Pixels(rectangle);
        int lastColumn = rectangle.getWidth() - 1;
        int row = rectangle.getHeight() - 1;
        int width = rectangle.getWidth();
        if (!isInitialized() || rectangle.getBottom() > this.bottom)
        {
            // Rows above the known bottom are skipped. With a bottom of 50 and a rectangle top of
            // 40, the scan stops at local row 10.
            if (isInitialized() && rectangle.getTop() < this.bottom)
                firstRow += this.bottom - rectangle.getTop();
            // The scan runs bottom-up and right-to-left, so the first hit gives the lowest content
            // row, with x holding the rightmost content column on that row.
            for (; row >= firstRow; --row)
            {
                for (int column = lastColumn; column >= 0; --column)
                {
                    if (pixels[column + row * width] != transparentColor)
                    {
                        y = row;
                        x = column;
                        break;
                    }
                }

                if (x != -1 || y != -1)
                    break;
            }
        }

        // The code continues when both coordinates were found or when neither was (both still -1);
        // any other combination throws.
        if (x != -1 && y != -1 || y == x)
        {
            if (x != -1 && y > 0 && (!isInitialized() || this.right < rectangle.getRight()))
            {
                int absoluteX = x + rectangle.getX();
                // The search start is shifted to the known right edge. With a rectangle at x 10, a
                // hit at local 5 (absolute 15) and right = 30, x becomes 20, so only absolute
                // columns beyond 30 are examined.
                if (this.isInitialized() && absoluteX < this.right)
                    x += this.right - absoluteX;
                boolean found = false;
                // Columns right of x are scanned from the rectangle's right edge inward, over rows
                // y down to 0, and the first column with any non-transparent pixel becomes x.
                for (int column = lastColumn; column > x; --column)
                {
                    for (int scanRow = y; scanRow >= 0; --scanRow)
                    {
                        if (pixels[column + scanRow * width] != transparentColor)
                        {
                            x = column;
                            found = true;
                            break;
                        }
                    }

                    if (found)
                        break;
                }
            }

            // When nothing non-transparent was found, the bounds are left unchanged.
            if (x < 0 || y < 0)
                return;

            int absoluteBottom = y + rectangle.getY();
            // Converted back to image coordinates, the bounds are only ever increased, never
            // reduced.
            if (this.bottom == -1 || this.bottom < absoluteBottom)
                this.bottom = absoluteBottom;

            int absoluteRight = x + rectangle.getX();
            if (this.right == -1 || this.right < absoluteRight)
                this.right = absoluteRight;
        }
        else
        {
            throw new com.aspose.imaging.internal.Exceptions.ArithmeticException("Result is not valid, algorithm must be corrected");
        }
    }

    @Override
    void reset()
    {
        bottom = -1;
        right = -1;
    }
}
