/*
 * Maps a source ARGB image through a transform matrix into a new buffer sized to the bounding box
 * of the transformed source. The constructor fixes the matrix and source size and sizes the output
 * through computeSize. process then reads the source pixels passed to it and writes every output
 * pixel into that buffer, which getPixels exposes. Each output pixel is mapped back around the
 * centres of both images and sampled in one of three ways: with horizontal linear interpolation,
 * as the nearest pixel on the far edge, or as 0 outside the source.
 */
package com.aspose.imaging.internal.geometry3;

import com.aspose.imaging.IPartialArgb32PixelLoader;
import com.aspose.imaging.Point;
import com.aspose.imaging.PointF;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.Size;
import com.aspose.imaging.internal.lang.MathUtils;
import com.aspose.imaging.internal.types.TypeHelper;

/**
 * This pixel loader transforms the provided pixels by the given transform matrices.
 */
public final class TransformPixelLoader implements IPartialArgb32PixelLoader {
    //region #Fields
    private final TransformMatrix model;
    /**
     * process uses sourceWidth as the row stride when it indexes the source pixels.
     */
    private final int sourceWidth;
    private final int sourceHeight;
    /**
     * Stores the previously calculated pixels.
     */
    private int[] pixels;
    /**
     * Specifies the pixels' bounds.
     */
    private final Rectangle bounds;
    //endregion

    //region #Constructors
    public TransformPixelLoader(double[] convMatrix, int sWidth, int sHeight) {
        model = new TransformMatrix();
        model.setMatrix(convMatrix);

        sourceWidth = sWidth;
        sourceHeight = sHeight;

        bounds = new Rectangle(new Point(), computeSize(sourceWidth, sourceHeight));

        // Allocated once from bounds; process fills it row by row, one entry per output pixel.
        this.pixels = new int[this.getBounds().getWidth() * this.getBounds().getHeight()];
    }
    //endregion

    private static int blendPixel(int l, int r, double alpha) {
        // Each channel, alpha included, is mixed as l*(1-alpha)+r*alpha and rounded; for example,
        // red values 100 and 200 at alpha 0.25 give 125.
        byte redB = TypeHelper.toByte(MathUtils.round(((l >> 16) & 0xFF) * (1.0 - alpha) + ((r >> 16) & 0xFF) * alpha));
        byte greenB = TypeHelper.toByte(MathUtils.round(((l >> 8) & 0xFF) * (1.0 - alpha) + ((r >> 8) & 0xFF) * alpha));
        byte blueB = TypeHelper.toByte(MathUtils.round((l & 0xFF) * (1.0 - alpha) + (r & 0xFF) * alpha));

        int b1 = ((int) TypeHelper.toByte(MathUtils.round(((l >> 24) & 0xFF) * (1.0 - alpha) + ((r >> 24) & 0xFF) * alpha)) & 0xFF) << 24;
        int b2 = (redB & 0xFF) << 16;
        int b3 = (greenB & 0xFF) << 8;
        int b4 = blueB & 0xFF;
        return b1 | b2 | b3 | b4;
    }

    //region #Properties

    /**
     * Gets the pixel values as int32 each representing an A8R8G8B8 value.
     */
    public final int[] getPixels() {
        return this.pixels;
    }

    public final void setPixels(int[] value) {
        this.pixels = value;
    }

    /**
     * Gets the bounds of the transformed image.
     */
    public final Rectangle getBounds() {
        return bounds.Clone();
    }
    //endregion

    //region #Methods

    @Override
    public final void process(Rectangle rect, int[] pixels, Point src, Point dest) {
        // The area and the two points are not read; pixels must hold the whole source row-major
        // with sourceWidth*sourceHeight entries.
        int[] dst = this.getPixels();
        int height = getBounds().getHeight();
        int width = getBounds().getWidth();
        int maxX = sourceWidth;
        int maxY = sourceHeight;
        // Half sizes place the origin at each image's centre, so the transform turns about the
        // centre.
        double wh = width / 2.0;
        double hh = height / 2.0;
        double sourceWh = sourceWidth / 2.0;
        double sourceHh = sourceHeight / 2.0;

        // After setPixels(null), nothing is written.
        if (dst != null) {
            double[] matrix = model.getNormalizedMatrix();
            PointF scale;
            scale = model.getScale();

            PointF aspRto;
            // Horizontal offsets are divided by the square of scaleX/scaleY; for example, scales 2
            // and 1 give a ratio of 2 and divide rx by 4.
            aspRto = new PointF(scale.getX() / scale.getY(), 1);

            int idx = 0;
            for (int y = 0; y < height; y++) {
                double ry = (y - hh) * MathUtils.sign(scale.getY());


                for (int x = 0; x < width; x++) {
                    double rx = ((x - wh) / (aspRto.getX() * aspRto.getX())) * MathUtils.sign(scale.getX());

                    double px = ((matrix[0] * rx) - (matrix[2] * ry)) * MathUtils.sign(scale.getX()) + sourceWh;
                    double py = (-(matrix[1] * rx) + matrix[3] * ry) * MathUtils.sign(scale.getY()) + sourceHh;

                    // Both sampled branches require px >= 0, so truncation acts as floor here and
                    // xa is the fraction in [0, 1).
                    double xa = px - TypeHelper.toInt((px));
                    int srcX = TypeHelper.toInt(px);
                    int srcY = TypeHelper.toInt(py);
                    // Keeping px below maxX-1 ensures srcX+1 stays inside the row; only the
                    // horizontal neighbour is blended, and the row index is truncated.
                    if ((px >= 0 && px < maxX - 1 && py >= 0 && py < maxY - 1)) {

                        int c00 = pixels[srcY * this.sourceWidth + srcX];
                        int c10 = pixels[srcY * this.sourceWidth + srcX + 1];

                        dst[idx++] = blendPixel(c00, c10, xa);
                    } else if ((px >= 0 && px < maxX && py >= 0 && py < maxY)) {
                        dst[idx++] = pixels[TypeHelper.toInt(py) * this.sourceWidth + TypeHelper.toInt(px)];
                    } else {
                        dst[idx++] = 0;
                    }
                }
            }
        }
    }

    private Size computeSize(int w, int h) {
        double[] matrix;
        matrix = model.getMatrix();

        double scaleFactor = model.getScaleFactor();
        // Bounding box of the transformed w*h rectangle; with a scale factor of 1 and matrix
        // {0,1,1,0}, w 100 and h 50 give a width of 50 and a height of 100.
        int totalWidth = TypeHelper.toInt(MathUtils.round(MathUtils.abs(w * matrix[0] / scaleFactor)
                + MathUtils.abs(h * matrix[2] / scaleFactor)));

        int totalHeight = TypeHelper.toInt(MathUtils.round(MathUtils.abs(w * matrix[1] / scaleFactor)
                + MathUtils.abs(h * matrix[3] / scaleFactor)));

        return new Size(totalWidth, totalHeight);
    }
    //endregion
}
