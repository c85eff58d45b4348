package com.aspose.imaging.internal.layereffects;

import com.aspose.imaging.internal.effects2.LayerEffect;
import com.aspose.imaging.internal.effects2.StrokeEffectResource;
import com.aspose.imaging.internal.gradient.FillSettings;

/**
 * Wraps a StrokeEffectResource and accepts only type code 8, the code createEffect uses for frame
 * effects.
 */
public class FrameEffect implements Effect {
    private final StrokeEffectResource effect;

    FrameEffect(LayerEffect resource) {
        if (resource.getType() != 8) {
            throw new com.aspose.imaging.internal.Exceptions.Exception("Resource you have specified for effect creation is incorrect");
        }

        this.effect = (StrokeEffectResource) resource;
    }

    /**
     * Indicates whether the effect aligns to frame boundary.
     *
     * @return True if the effect is aligned to frame boundary.
     */
    public final boolean isAlignedToFrame() {
        return effect.isAlignedToFrame();
    }

    /**
     * Sets a value indicating whether the effect is aligned to frame boundary.
     *
     * @param value True if the effect is aligned to frame boundary.
     */
    public final void setAlignedToFrame(boolean value) {
        effect.setAlignedToFrame(value);
    }

    public final short getThickness() {
        return effect.getThickness();
    }

    public final void setThickness(short value) {
        effect.setThickness(value);
    }

    public final int getOffset() {
        return effect.getOffset();
    }

    public final void setOffset(int value) {
        effect.setOffset(value);
    }

    @Override
    public final long getSize() {
        return effect.getSize();
    }

    @Override
    public final void setSize(long value) {
        effect.setSize(value);
    }

    @Override
    public final boolean isEnabled() {
        return effect.isEnabled();
    }

    @Override
    public final void setEnabled(boolean value) {
        effect.setEnabled(value);
    }

    /**
     * The returned fill may be pattern settings, which LayerEffectsManager casts when the frame
     * type is 2.
     */
    public final FillSettings getFrameSource() {
        return effect.getFrameSource();
    }

    public final void setFrameSource(FillSettings value) {
        effect.setFrameSource(value);
    }

    @Override
    public final byte getOpacity() {
        return effect.getOpacity();
    }

    @Override
    public final void setOpacity(byte value) {
        effect.setOpacity(value);
    }
}
