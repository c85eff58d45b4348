package com.aspose.imaging.internal.geometry3;

import com.aspose.imaging.IPartialArgb32PixelLoader;
import com.aspose.imaging.Point;
import com.aspose.imaging.Rectangle;

/**
 * This pixel loader performs the shifting of the pixels.
 */
public class OffsetPixelLoader implements IPartialArgb32PixelLoader {

    //region #Fields

    private final Point offset = new Point();
    //endregion

    //region #Constructors

    /**
     * Initializes a new instance of the {OffsetPixelLoader} class.
     *
     * @param offset The pixel shift.
     */
    public OffsetPixelLoader(Point offset) {
        offset.CloneTo(this.offset);
    }
    //endregion

    //region #Methods

    /**
     * Processes the requested pixels.
     *
     * @param area     The area requested.
     * @param values   The current pixels in the supplied area.
     * @param pageSize The upper-left point of the requested area.
     * @param pt       The lower-right point of the requested area.
     */
    @Override
    public final void process(Rectangle area, int[] values, Point pageSize, Point pt) {
        int[] shiftedPixels = new int[values.length];
        // A 2D shift flattened into one index. Example: width 10 and offset (2, 1) give 12. Rows
        // are not clipped, so pixels shifted past the right edge wrap onto the next row.
        int offs = this.offset.getX() + this.offset.getY() * area.getWidth();
        int length = values.length;
        for (int i = 0; i < length; i++) {
            int shifted = i + offs;
            // Pixels pushed outside the buffer are dropped, and the positions they leave stay 0.
            if (shifted >= 0 && shifted < length) {
                shiftedPixels[shifted] = values[i];
            }
        }

        // Copies back into the caller's array, because the caller keeps its own reference to
        // values.
        System.arraycopy(shiftedPixels, 0, values, 0, values.length);
    }
    //endregion
}
