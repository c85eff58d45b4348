/*
 * Defines the gradient-settings contract for shape states as abstract accessors and adds a change
 * event. Concrete subclasses fire that event through raiseChanged. The event source and the
 * listener used to fire it are both created when the object is built. raiseChanged sends the
 * object itself, with EventArgs.Empty, through that listener.
 */
package com.aspose.imaging.internal.gradientfill;

import com.aspose.imaging.Color;
import com.aspose.imaging.internal.geometry3.ColorStop;
import com.aspose.imaging.internal.gradient.GradientSettings;
import com.aspose.imaging.internal.gradient.TransparencyStop;
import com.aspose.imaging.internal.adjustments2.PropertyBase;
import com.aspose.imaging.internal.events.EventSource;
import com.aspose.imaging.internal.system.ChangeListener;
import com.aspose.imaging.internal.system.EventArgs;

public abstract class ShapeStateBase implements GradientSettings {
    public final EventSource<EventArgs> changed = new EventSource<>();
    /**
     * Field initializers run in textual order, so changed already exists when createListener is
     * called on it. Swapping the two declarations would call createListener on null.
     */
    private final ChangeListener<EventArgs> changeHandler = changed.createListener();

    @Override
    public int getKind() {
        // Default kind 1, which ShapeStateAdapter repeats and makes final.
        return 1;
    }

    @Override
    public abstract Color getColor();

    @Override
    public abstract void setColor(Color value);

    @Override
    public abstract boolean isReverse();

    @Override
    public abstract void setReverse(boolean value);

    @Override
    public abstract boolean isDither();

    @Override
    public abstract void setDither(boolean value);

    @Override
    public abstract boolean isAlign();

    @Override
    public abstract void setAlign(boolean value);

    @Override
    public abstract double getAngle();

    @Override
    public abstract void setAngle(double value);

    @Override
    public abstract double getOffsetX();

    @Override
    public abstract void setOffsetX(double value);

    @Override
    public abstract double getOffsetY();

    @Override
    public abstract void setOffsetY(double value);

    @Override
    public abstract ColorStop[] getColorPoints();

    @Override
    public abstract void setColorPoints(ColorStop[] value);

    @Override
    public abstract TransparencyStop[] getTransparencyPoints();

    @Override
    public abstract void setTransparencyPoints(TransparencyStop[] value);

    @Override
    public abstract int getGradientType();

    @Override
    public abstract void setGradientType(int value);

    @Override
    public abstract String getName();

    @Override
    public abstract void setName(String value);

    public abstract void attachTree(PropertyBase propertyBase);

    public final void raiseChanged() {
        // The field is read once into a local, so the null check and the call both use the same
        // reference.
        ChangeListener<EventArgs> changeListener = this.changeHandler;
        if (changeListener != null) {
            changeListener.onChanged(this, EventArgs.Empty);
        }
    }
}
