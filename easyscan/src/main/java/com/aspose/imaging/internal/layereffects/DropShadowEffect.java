package com.aspose.imaging.internal.layereffects;

import com.aspose.imaging.Color;
import com.aspose.imaging.internal.effects2.DropShadowResource;
import com.aspose.imaging.internal.effects2.LayerEffect;
import com.aspose.imaging.internal.errors.ImagingException;

/**
 * Wraps a drop shadow resource and forwards each property to it. Only noise is range-checked here.
 */
public class DropShadowEffect implements EffectSettings {
    private final DropShadowResource shadow;

    DropShadowEffect(LayerEffect layer) {
        // Type code 0 is the same code that createEffect maps to a drop shadow.
        if (layer.getType() != 0) {
            throw new ImagingException("Resource you have specified for effect creation is incorrect");
        }

        this.shadow = (DropShadowResource) layer;
    }

    /**
     * Gets a color of shadow.
     *
     * @return A color of shadow.
     */
    @Override
    public final Color getColor() {
        return shadow.getColor();
    }

    /**
     * Sets a color of shadow.
     *
     * @param value A color of shadow.
     */
    @Override
    public final void setColor(Color value) {
        // A clone is stored so that later changes to the caller's Color object do not reach the
        // resource.
        shadow.setColor(value.Clone());
    }

    /**
     * Gets a size of shadow.
     *
     * @return A size of shadow.
     */
    @Override
    public final long getSize() {
        return shadow.getSize();
    }

    /**
     * Sets a size of shadow.
     *
     * @param value A size of shadow.
     */
    @Override
    public final void setSize(long value) {
        shadow.setSize(value);
    }

    /**
     * Gets a value indicating whether this effect is enabled.
     *
     * @return A value indicating whether this effect is enabled.
     */
    @Override
    public final boolean isEnabled() {
        return shadow.isEnabled();
    }

    /**
     * Sets a value indicating whether this effect is enabled.
     *
     * @param value A value indicating whether this effect is enabled.
     */
    @Override
    public final void setEnabled(boolean value) {
        shadow.setEnabled(value);
    }

    /**
     * Gets an effect opacity.
     *
     * @return An effect opacity.
     */
    @Override
    public final byte getOpacity() {
        return shadow.getOpacity();
    }

    /**
     * Sets an effect opacity.
     *
     * @param value An effect opacity.
     */
    @Override
    public final void setOpacity(byte value) {
        shadow.setOpacity(value);
    }

    /**
     * Gets a noise.
     *
     * @return a noise.
     */
    @Override
    public final int getNoise() {
        return shadow.getNoise();
    }

    /**
     * Sets a shadow angle.
     *
     * @param value a shadow angle.
     */
    @Override
    public final void setAngle(int value) {
        shadow.setAngle(value);
    }

    /**
     * Gets a value indicating whether the effect is antialiased.
     *
     * @return a value indicating whether the effect is antialiased.
     */
    @Override
    public final boolean isAntialiased() {
        return shadow.isAntialiased();
    }

    /**
     * Sets a value indicating whether the effect is antialiased.
     *
     * @param value a value indicating whether the effect is antialiased.
     */
    @Override
    public final void setAntialiased(boolean value) {
        shadow.setAntialiased(value);
    }

    /**
     * Gets a shadow spread.
     *
     * @return a shadow spread.
     */
    @Override
    public final int getSpread() {
        return shadow.getSpread();
    }

    /**
     * Sets a shadow spread.
     *
     * @param value a shadow spread.
     */
    @Override
    public final void setSpread(int value) {
        shadow.setSpread(value);
    }

    /**
     * Gets a shadow distance.
     *
     * @return a shadow distance.
     */
    @Override
    public final int getDistance() {
        return shadow.getDistance();
    }

    /**
     * Sets a shadow distance.
     *
     * @param value a shadow distance.
     */
    @Override
    public final void setDistance(int value) {
        shadow.setDistance(value);
    }

    /**
     * Gets a shadow choke.
     *
     * @return a shadow choke.
     */
    @Override
    public final int getChoke() {
        return shadow.getChoke();
    }

    /**
     * Sets a shadow choke.
     *
     * @param value a shadow choke.
     */
    @Override
    public final void setChoke(int value) {
        shadow.setChoke(value);
    }

    /**
     * Gets a shadow softness.
     *
     * @return a shadow softness.
     */
    @Override
    public final int getSoftness() {
        return shadow.getSoftness();
    }

    /**
     * Sets a noise.
     *
     * @param value a noise percentage value in range from 0 to 100.
     */
    @Override
    public final void setNoise(int value) {
        // The limits are inclusive, so both 0 and 100 are accepted. Values outside them throw
        // before the resource is touched.
        if ((value < 0) || (value > 100)) {
            throw new ImagingException("Noise must be specified as percentage in range from 0 to 100");
        }

        shadow.setNoise(value);
    }

    /**
     * Gets a value indicating whether the shadow is defined for scene light.
     *
     * @return a value indicating whether the shadow is defined for scene light.
     */
    public final boolean isGlobalLight() {
        return shadow.isGlobalLight();
    }

    /**
     * Sets a value indicating whether the shadow is defined for scene light.
     *
     * @param value a value indicating whether the shadow is defined for scene light.
     */
    public final void setGlobalLight(boolean value) {
        shadow.setGlobalLight(value);
    }
}
