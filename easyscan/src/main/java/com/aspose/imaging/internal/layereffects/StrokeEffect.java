/*
 * Exposes a pattern overlay resource through the Effect interface. Each accessor reads or writes
 * the wrapped resource directly, so a change is seen by whatever else holds that resource, such as
 * the source the manager placed it in.
 */
package com.aspose.imaging.internal.layereffects;

import com.aspose.imaging.internal.effects2.LayerEffect;
import com.aspose.imaging.internal.effects2.PatternOverlayResource;
import com.aspose.imaging.internal.gradient.PatternSettings;

public class StrokeEffect implements Effect {
    private final PatternOverlayResource stroke;

    /**
     * Accepts only resources reporting type 2 and casts them to PatternOverlayResource; any other
     * type throws.
     */
    StrokeEffect(LayerEffect resource) {
        if (resource.getType() != 2) {
            throw new com.aspose.imaging.internal.Exceptions.Exception("Resource you have specified for effect creation is incorrect");
        }

        this.stroke = (PatternOverlayResource) resource;
    }

    public final PatternSettings getPattern() {
        return stroke.getPattern();
    }

    public final void setPattern(PatternSettings value) {
        stroke.setPattern(value);
    }

    @Override
    public final long getSize() {
        return stroke.getSize();
    }

    @Override
    public final void setSize(long value) {
        stroke.setSize(value);
    }

    @Override
    public final boolean isEnabled() {
        return stroke.isEnabled();
    }

    @Override
    public final void setEnabled(boolean value) {
        stroke.setEnabled(value);
    }

    @Override
    public final byte getOpacity() {
        return stroke.getOpacity();
    }

    @Override
    public final void setOpacity(byte value) {
        stroke.setOpacity(value);
    }
}
