package com.aspose.imaging.internal.adjustments;

import com.aspose.imaging.Point;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.internal.adjustments2.BlackAndWhiteResource;
import com.aspose.imaging.internal.exceptions.ImagingException;
import com.aspose.imaging.internal.geometry3.PixelConverter;
import com.aspose.imaging.internal.geometry3.PsdBlock;
import com.aspose.imaging.internal.helpers.TypeHelper;
import com.aspose.imaging.internal.psdsave.ImageSource;
import com.aspose.imaging.internal.raster.Pair;

/**
 * A black and white adjustment layer. Its getters and setters forward to the BlackAndWhiteResource
 * found in the layer's blocks. Several accessor names differ from the resource fields they read,
 * for example tint saturation maps to the preset kind.
 */
public class BlackWhiteAdjustmentLayer extends AdjustmentLayer {
    private BlackAndWhiteResource blackWhiteResource;

    public BlackWhiteAdjustmentLayer(ImageSource source, PsdBlock[] additionalInfo) {
        super(source, null, additionalInfo);
        // Resources are loaded before the search, and the search throws if no
        // BlackAndWhiteResource is found, so the accessors can assume the field is set.
        this.loadResources(additionalInfo);
        this.findResources(additionalInfo);
    }

    /**
     * Gets the reds.
     */
    public final int getReds() {
        return blackWhiteResource.getRed();
    }

    /**
     * Sets the reds.
     *
     */
    public final void setReds(int value) {
        blackWhiteResource.setRed(value);
    }

    /**
     * Gets the yellows.
     */
    public final int getYellows() {
        return blackWhiteResource.getYellow();
    }

    /**
     * Sets the yellows.
     *
     */
    public final void setYellows(int value) {
        blackWhiteResource.setYellow(value);
    }

    /**
     * Gets the greens.
     */
    public final int getGreens() {
        return blackWhiteResource.getGreenLevel();
    }

    /**
     * Sets the greens.
     *
     */
    public final void setGreens(int value) {
        blackWhiteResource.setGreenLevel(value);
    }

    /**
     * Gets the cyans.
     */
    public final int getCyans() {
        return blackWhiteResource.getCyan();
    }

    /**
     * Sets the cyans.
     *
     */
    public final void setCyans(int value) {
        blackWhiteResource.setCyan(value);
    }

    /**
     * Gets the blues.
     */
    public final int getBlues() {
        return blackWhiteResource.getBlueLevel();
    }

    /**
     * Sets the blues.
     *
     */
    public final void setBlues(int value) {
        blackWhiteResource.setBlueLevel(value);
    }

    /**
     * Gets the magentas.
     */
    public final int getMagentas() {
        return blackWhiteResource.getMagenta();
    }

    /**
     * Sets the magentas.
     *
     */
    public final void setMagentas(int value) {
        blackWhiteResource.setMagenta(value);
    }

    /**
     * Gets a value indicating whether it is simple tinted mode or full Black {@code &} White mode.
     * True for tinted mode.
     */
    public final boolean isTint() {
        return blackWhiteResource.isUseTint();
    }

    /**
     * Sets a value indicating whether it is simple tinted mode or full Black {@code &} White mode.
     * True for tinted mode.
     *
     */
    public final void setTint(boolean value) {
        blackWhiteResource.setUseTint(value);
    }

    /**
     * Gets the Hue of tinted mode.
     */
    public final int getTintHue() {
        return blackWhiteResource.getTintColor();
    }

    /**
     * Sets the Hue of tinted mode.
     *
     */
    public final void setTintHue(int value) {
        blackWhiteResource.setTintColor(value);
    }

    /**
     * Gets the Saturation of tinted mode.
     */
    public final int getTintSaturation() {
        return blackWhiteResource.getBwPresetKind();
    }

    /**
     * Sets the Saturation of tinted mode.
     *
     */
    public final void setTintSaturation(int value) {
        blackWhiteResource.setBwPresetKind(value);
    }

    /**
     * Gets the name of the black {@code &} white preset file.
     */
    public final String getPresetName() {
        return blackWhiteResource.getBlackAndWhitePresetFileName();
    }

    /**
     * Sets the name of the black {@code &} white preset file.
     *
     */
    public final void setPresetName(String value) {
        blackWhiteResource.setBlackAndWhitePresetFileName(value);
    }

    /**
     * Gets the lightness.
     */
    public final double getLightness() {
        return blackWhiteResource.getRedTint();
    }

    /**
     * Sets the lightness.
     *
     */
    public final void setLightness(double value) {
        blackWhiteResource.setRedTint(value);
    }

    /**
     * Gets the luminosity.
     */
    public final double getLuminosity() {
        return blackWhiteResource.getGreenTint();
    }

    /**
     * Sets the luminosity.
     *
     */
    public final void setLuminosity(double value) {
        blackWhiteResource.setGreenTint(value);
    }

    /**
     * Gets the density.
     */
    public final double getDensity() {
        return blackWhiteResource.getBlueTint();
    }

    /**
     * Sets the density.
     *
     */
    public final void setDensity(double value) {
        blackWhiteResource.setBlueTint(value);
    }

    /**
     * Replaces each pixel in place with gray, using Rec. 709 luma weights on the first three
     * unpacked channels. The fourth unpacked byte is passed through as the last argument to
     * packArgb. For example, channels (255, 0, 0) give round(0.2126 * 255) = 54.
     */
    public static void applyLuminosity(int[] p) {
        for (int i = 0; i < p.length; i++) {
            int c = 0;
            int m = 0;
            int y = 0;
            int k = 0;
            // The single-element arrays act as out parameters for unpackArgb, and their initial
            // zeros are overwritten.
            byte[] cb = {(byte) c};
            byte[] mb = {(byte) m};
            byte[] yb = {(byte) y};
            byte[] kb = {(byte) k};
            PixelConverter.unpackArgb(p[i], cb, mb, yb, kb);
            byte cv = cb[0];
            byte mv = mb[0];
            byte yv = yb[0];
            byte kv = kb[0];

            byte gray = TypeHelper
                .roundToByte(0.2126d * (cv & 0xff) + 0.7152d * (mv & 0xff) + 0.0722d * (yv & 0xff));
            p[i] = PixelConverter.packArgb(gray, gray, gray, kv);
        }
    }

    @Override
    public Pair<int[], Rectangle> applyAdjustment(Rectangle rectangle, int[] pixels, Point start, Point end) {
        this.setRight(end.getX());
        this.setLeft(start.getX());
        this.setTop(start.getY());
        this.setBottom(end.getY());
        // The pixels are saved against a zero-based rectangle of the same size, so the saved copy
        // ignores the rectangle's offset.
        this.saveArgb32Pixels(new Rectangle(0, 0, rectangle.getWidth(), rectangle.getHeight()),
            pixels);
        applyLuminosity(pixels);
        return new Pair<>(pixels, rectangle.Clone());
    }

    private void findResources(PsdBlock[] additionalInfo) {
        for (PsdBlock info : additionalInfo) {
            // No break follows, so if several BlackAndWhiteResource blocks exist, the last one
            // wins.
            if (TypeHelper.is(info, BlackAndWhiteResource.class)) {
                this.blackWhiteResource = (BlackAndWhiteResource) info;
            }
        }

        if (this.blackWhiteResource == null) {
            // The layer is disposed before throwing, so the partly built object does not keep what
            // the base constructor acquired.
            this.dispose();
            throw new ImagingException(
                "Cannot create Black & White Adjustment Layer without BlwhResource");
        }
    }
}
