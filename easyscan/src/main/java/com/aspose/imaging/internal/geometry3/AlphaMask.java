package com.aspose.imaging.internal.geometry3;

import com.aspose.imaging.Rectangle;
import com.aspose.imaging.internal.lang.MathUtils;
import com.aspose.imaging.internal.types.TypeHelper;

/**
 * Defines a mask for alpha values where alpha can vary from full
 * transparence (0%, 0x00) to full opacity (100%, 0xFF).
 */
public final class AlphaMask {
    /**
     * Stores the previously calculated alpha values.
     */
    private byte[] pixels;
    /**
     * Specifies the pixels' bounds.
     */
    private Rectangle bounds;

    //region #Constructors

    /**
     * Initializes a new instance of the <see cref="AlphaMask"/> class.
     *
     * @param width  The width of the mask.
     * @param height The height of the mask.
     */
    public AlphaMask(int width, int height) {
        // Stores an alpha mask of one byte per pixel, row by row, inside bounds that start at the
        // origin.
        bounds = new Rectangle();

        this.setBounds(new Rectangle(0, 0, width, height));
        // Holds width * height bytes, all 0 at first, so the mask starts fully transparent.
        this.pixels = new byte[this.getBounds().getWidth() * this.getBounds().getHeight()];
    }
    //endregion

    //region #Properties

    /**
     * Gets or sets the alpha values, one byte per pixel.
     * <p>
     * The order of the pixels is row-wise, i.e. the first row goes first, after which goes the
     * second etc.
     */
    public final byte[] getPixels() {
        return this.pixels;
    }

    public final void setPixels(byte[] value) {
        this.pixels = value;
    }

    /**
     * Specifies the pixels' bounds.
     */
    public final Rectangle getBounds() {
        // Returns a copy, so callers cannot change the stored bounds.
        return bounds.Clone();
    }

    private void setBounds(Rectangle value) {
        bounds = value.Clone();
    }
    //endregion

    //region #Methods

    private static byte[] resamplePixels(byte[] inPixels, int inWidth, int inHeight, int outWidth, int outHeight) {
        byte[] pix = new byte[outWidth * outHeight];

        // The scale maps the output onto the input range minus one, so that src + stepX and src +
        // stepY stay inside the source; a step is 0 along a one-pixel side. Example: inWidth 11,
        // outWidth 5 gives sclX 2.
        float sclX = (inWidth - 1) / (float) outWidth;
        float sclY = (inHeight - 1) / (float) outHeight;
        int stepX = inWidth > 1 ? 1 : 0;
        int stepY = inHeight > 1 ? inWidth : 0;
        for (int y = 0, idx = 0; y < outHeight; y++) {
            for (int x = 0; x < outWidth; x++) {
                int left = TypeHelper.toInt((sclX * x));
                int top = TypeHelper.toInt((sclY * y));

                float xa = (sclX * x) - left;
                float ya = (sclY * y) - top;

                int src = top * inWidth + left;
                // Bilinear blend of the four neighbours. Values are centred at -0.5..0.5 and
                // shifted back afterwards, which does not change the weighted result because the
                // weights sum to 1.
                double val = (((inPixels[src] & 0xFF) / 255.0) - 0.5) * (1 - xa) * (1 - ya) +
                        (((inPixels[src + stepX] & 0xFF) / 255.0) - 0.5) * xa * (1 - ya) +
                        (((inPixels[src + stepY] & 0xFF) / 255.0) - 0.5) * ya * (1 - xa) +
                        (((inPixels[src + stepY + stepX] & 0xFF) / 255.0) - 0.5) * (xa * ya);

                // Clamped to 0..255 before the byte conversion, so rounding cannot wrap around.
                pix[idx++] = TypeHelper.toByte(MathUtils.max(0.0, MathUtils.min(255.0, ((val + 0.5) * 255.0))));

            }
        }

        return pix;
    }

    /**
     * Scales the local <see cref="Pixels"/> and <see cref="Bounds"/> to the given rectangle.
     *
     * @param bounds The target boundary.
     * @param pixels The pixels.
     */
    public final void scaleTo(Rectangle bounds, byte[] pixels) {
        Rectangle dstBounds = this.getBounds();
        // The bounds argument only gives the size of the source pixels. The mask keeps its own
        // bounds and is resampled to them.
        this.setPixels(resamplePixels(pixels, bounds.getWidth(), bounds.getHeight(), dstBounds.getWidth(), dstBounds.getHeight()));
    }
    //endregion
}
