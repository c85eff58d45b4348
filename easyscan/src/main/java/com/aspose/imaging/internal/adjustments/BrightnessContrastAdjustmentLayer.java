package com.aspose.imaging.internal.adjustments;

import com.aspose.imaging.Point;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.internal.adjustments2.BrightnessContrastResource;
import com.aspose.imaging.internal.adjustments2.BrightnessResource;
import com.aspose.imaging.internal.core.ByteConverter;
import com.aspose.imaging.internal.core.MathUtils;
import com.aspose.imaging.internal.exceptions.ImagingException;
import com.aspose.imaging.internal.geometry3.PixelConverter;
import com.aspose.imaging.internal.geometry3.PsdBlock;
import com.aspose.imaging.internal.helpers.TypeHelper;
import com.aspose.imaging.internal.psdsave.ImageSource;
import com.aspose.imaging.internal.raster.Pair;

/**
 * The brightness contrast adjustment layer
 */
public class BrightnessContrastAdjustmentLayer extends AdjustmentLayer {

    /**
     * Mid-point of the 8-bit channel range.
     */
    private static final double HALF_LEVEL = 128.0;

    /**
     * The brightness contrast
     */
    private BrightnessContrastResource contrastResource;

    /**
     * The brightness
     */
    private BrightnessResource brightnessResource;

    /**
     * @param source         The source
     * @param additionalInfo The additional information
     */
    BrightnessContrastAdjustmentLayer(ImageSource source, PsdBlock[] additionalInfo) {
        super(source, null, additionalInfo);
        this.loadResources(additionalInfo);
        this.findResources(additionalInfo);
    }

    /**
     * Creates the source
     *
     * @param source         The source
     * @param additionalInfo The additional information
     *
     * @return The <see cref="BrightnessContrastAdjustmentLayer" />
     */
    public static BrightnessContrastAdjustmentLayer create(ImageSource source, PsdBlock[] additionalInfo) {
        return new BrightnessContrastAdjustmentLayer(source, additionalInfo);
    }

    /**
     * Gets the brightness.
     *
     * @return The <see cref="T:System.Int32" />
     */
    public final int getBrightness() {
        // The legacy path is used when there is no BrightnessContrastResource or it asks for
        // legacy. In both cases values go through brightnessResource.
        if (this.usesLegacyAdjustment()) {
            return this.brightnessResource.getBrightness();
        }
        return this.contrastResource.getBrightness();
    }

    /**
     * Sets the brightness.
     *
     * @param value The value
     */
    public final void setBrightness(int value) {
        if (this.usesLegacyAdjustment()) {
            // The legacy resource stores its values through ByteConverter.convertValue, so the
            // setter input is converted rather than stored as given.
            this.brightnessResource.setBrightness(ByteConverter.convertValue(value));
            return;
        }
        this.contrastResource.setBrightness(value);
    }

    /**
     * Gets the contrast.
     *
     * @return The <see cref="T:System.Int32" />
     */
    public final int getContrast() {
        if (this.usesLegacyAdjustment()) {
            return this.brightnessResource.getContrast();
        }
        return this.contrastResource.getContrast();
    }

    /**
     * Sets the contrast.
     *
     * @param value The value
     */
    public final void setContrast(int value) {
        if (this.usesLegacyAdjustment()) {
            this.brightnessResource.setContrast(ByteConverter.convertValue(value));
            return;
        }
        this.contrastResource.setContrast(value);
    }

    /**
     * Uses the Legacy brightness / contrast adjustment.
     *
     * @return The <see cref="T:System.Boolean" />
     */
    private boolean usesLegacyAdjustment() {
        return ((this.contrastResource == null) || this.contrastResource.isUseLegacy());
    }

    /**
     * Processes an image with the brightness contrast adjustment layer
     *
     * @param bounds The bounds
     * @param pixels The pixels
     * @param start  The start point
     * @param end    The end point
     *
     * @return The processed pixels and bounds
     */
    @Override
    public Pair<int[], Rectangle> applyAdjustment(Rectangle bounds, int[] pixels, Point start, Point end) {
        this.setRight(end.getX());
        this.setLeft(start.getX());
        this.setTop(start.getY());
        this.setBottom(end.getY());

        // The pixels are saved first. The legacy branch adjusts the saved copy and reloads it,
        // while the other branch rewrites the array directly.
        this.saveArgb32Pixels(bounds, pixels);

        // Check "Use legacy" flag
        if (this.usesLegacyAdjustment()) {
            this.adjustBrightness(this.getBrightness());
            this.adjustContrast(this.getContrast());
            pixels = this.loadArgb32Pixels(bounds);
        } else {
            for (int i = 0; i < pixels.length; i++) {
                // Brightness and contrast are read again for every pixel. Each channel gets
                // brightness first, then the contrast curve.
                pixels[i] = adjustPixel(pixels[i], this.getBrightness(), this.getContrast());
            }
        }

        return new Pair<>(pixels, bounds.Clone());
    }

    /**
     * A sigmoid-like curve centered on 128, blended with the input by inputWeight = (100 - contrast) / 100.
     * Contrast 0 returns the input unchanged, and contrast 100 returns the pure curve, clamped to
     * 0..255.
     */
    private static byte applyContrastCurve(byte v, int contrast) {
        final double x = ((v & 0xff) - HALF_LEVEL) / HALF_LEVEL;
        final double d = 1.014;
        final double g1 = 2.45;
        final double g2 = 3.74;

        double v_prime = d / (d + MathUtils
            .pow(g1, -(g2 + MathUtils.pow((HALF_LEVEL - (v & 0xff)) / HALF_LEVEL, 2.0) * 1.1) * x));

        final double inputWeight = (100.0 - contrast) / 100.0;

        return ByteConverter.toByte(MathUtils
            .min(255.0, MathUtils.max(0.0,
                inputWeight * (v & 0xff) + (1.0 - inputWeight) * (MathUtils.min(1.0, MathUtils.max(0.0, v_prime)) * 255.0))));
    }

    private static byte adjustChannel(byte c, int brightness) {
        double c_prime;

        if (brightness >= 0) {
            c_prime = increaseBrightness(c, brightness);
        } else {
            c_prime = decreaseBrightness(c, brightness);
        }
        return ByteConverter.toByte(c_prime);
    }

    /**
     * Channels up to 60 follow a linear gain of 1.88, and higher channels follow a quadratic in
     * the normalized value. The result is blended by brightness / 100, so 0 leaves the channel
     * unchanged.
     */
    private static double increaseBrightness(byte c, int brightness) {
        double c_prime;
        if ((c & 0xff) <= 60) {
            c_prime = (c & 0xff) * 1.88;

            final double strength = brightness / 100.0;
            c_prime = strength * c_prime + (1.0 - strength) * (c & 0xff);
        } else {
            final double x = ((c & 0xff) - HALF_LEVEL) / HALF_LEVEL;
            final double y = -0.6387 * x * x + 1.0298 * x + 0.6089;
            // Y = 0.6089 + 1.0298x - 0.6387x^2

            c_prime = y * HALF_LEVEL + HALF_LEVEL;

            final double strength = brightness / 100.0;
            c_prime = strength * c_prime + (1.0 - strength) * (c & 0xff);
        }

        return MathUtils.min(255.0, MathUtils.max(0.0, c_prime));
    }

    private static double decreaseBrightness(byte c, int brightness) {
        double c_prime;

        // Only the magnitude is used, so brightness -50 gives strength = 0.5.
        double strength = MathUtils.abs(brightness / 100.0);

        if ((c & 0xff) <= 180) {
            c_prime = (c & 0xff) * 0.53495;
            // The weight on the original channel is floored at -0.4, which only matters when
            // |brightness| exceeds 140.
            double lambda = MathUtils.max(-0.4, 1.0 - strength);

            c_prime = strength * c_prime + lambda * (c & 0xff);

            return MathUtils.min(255.0, MathUtils.max(0.0, c_prime));
        } else {
            final double x = ((c & 0xff) - HALF_LEVEL) / HALF_LEVEL;
            final double y = 2.3441 * x * x - 1.6232 * x + 0.0895;
            // Y = 2.3441x^2 - 1.6232x + 0.0895

            c_prime = y * HALF_LEVEL + HALF_LEVEL;

            double lambda = MathUtils.max(-0.4, 1.0 - strength);

            c_prime = strength * c_prime + lambda * (c & 0xff);

            return MathUtils.min(255.0, MathUtils.max(0.0, c_prime));
        }
    }

    private static int adjustPixel(int p, int brightness, int contrast) {
        // Only the three color channels are rebuilt. packRgb decides what alpha the result
        // carries.
        byte[] ch = new byte[3];
        byte[] cb = {ch[0]};
        byte[] mb = {ch[1]};
        byte[] yb = {ch[2]};
        PixelConverter.unpackRgb(p, cb, mb, yb);
        ch[0] = cb[0];
        ch[1] = mb[0];
        ch[2] = yb[0];
        for (int i = 0; i < 3; i++) {
            ch[i] = applyContrastCurve(adjustChannel(ch[i], brightness), contrast);
        }
        return PixelConverter.packRgb(ch[0], ch[1], ch[2]);
    }

    /**
     * Finds needed resources from additional information
     *
     * @param additionalInfo The aditional information
     */
    private void findResources(PsdBlock[] additionalInfo) {
        for (PsdBlock info : additionalInfo) {
            if (TypeHelper.is(info, BrightnessContrastResource.class)) {
                this.contrastResource = (BrightnessContrastResource) info;
            }
            if (TypeHelper.is(info, BrightnessResource.class)) {
                this.brightnessResource = (BrightnessResource) info;
            }
        }

        // Only BrightnessResource is required. A missing BrightnessContrastResource just forces
        // the legacy path.
        if (this.brightnessResource == null) {
            this.dispose();
            throw new ImagingException(
                "Can not create Brightness/Contrast Adjustment Layer without BritResource");
        }
    }
}
