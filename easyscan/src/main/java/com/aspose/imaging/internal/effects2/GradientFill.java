/*
 * Keeps a gradient stroke fill's settings in step with the descriptor they were read from.
 * readDescriptor stores the descriptor and loads the settings from it. After that, every change
 * event the settings raise runs updateDescriptor, which writes the gradient values back into that
 * same stored descriptor. appendToDescriptor instead adds gradient entries to whatever descriptor
 * it is given, which is how StrokeEffect.createDefault builds a new stroke. Rendering is a no-op,
 * and fill type 1 is the code that StrokeEffect maps to this class.
 */
package com.aspose.imaging.internal.effects2;

import com.aspose.imaging.Rectangle;
import com.aspose.imaging.internal.adjustments2.PropertyBase;
import com.aspose.imaging.internal.descriptors.Descriptor;
import com.aspose.imaging.internal.exceptions.ImagingException;
import com.aspose.imaging.internal.geometry3.PsdLayer;
import com.aspose.imaging.internal.gradient.EffectDescriptorCodec;
import com.aspose.imaging.internal.gradient.FillSettings;
import com.aspose.imaging.internal.gradient.GradientFillSettings;
import com.aspose.imaging.internal.lang.ChangeListener;
import com.aspose.imaging.internal.lang.EventArgs;
import com.aspose.imaging.internal.util.TypeHelper;
import com.aspose.imaging.system.collections.Generic.List;

public class GradientFill extends FillStrategy {
    /**
     * Assigned only by readDescriptor, so updateDescriptor always writes into the descriptor most
     * recently read.
     */
    private Descriptor descriptor;
    private GradientFillSettings settings;

    public GradientFill() {
        settings = new GradientFillSettings();
        settings.changes.add(new ChangeListener() {
            @Override
            public void invoke(Object sender, EventArgs args) {
                onSettingsChanged(sender, args);
            }
        });
    }

    private void onSettingsChanged(Object sender, EventArgs args) {
        updateDescriptor();
    }

    @Override
    public void render(int[] pixels, Rectangle imageBounds, int opacity, long blendMode, PsdLayer psdLayer) {
        // Intentionally does nothing.
    }

    @Override
    public FillSettings getSettings() {
        return settings;
    }

    @Override
    public void setSettings(FillSettings value) {
        if (value == null || !TypeHelper.isInstanceOf(value, GradientFillSettings.class)) {
            throw new ImagingException("Fill Settings must be not null and have type GradientFillSettings");
        }

        // Settings replaced here get the same change listener as in the constructor, so edits
        // to them update the descriptor automatically.
        settings = (GradientFillSettings) value;
        settings.changes.add(new ChangeListener() {
            @Override
            public void invoke(Object sender, EventArgs args) {
                onSettingsChanged(sender, args);
            }
        });
    }

    @Override
    public void readDescriptor(PropertyBase property) {
        // The cast requires the property to be a Descriptor; keeping the reference lets later
        // changes to the settings be written back into the same object.
        descriptor = (Descriptor) property;
        EffectDescriptorCodec.readGradient(settings, property);
    }

    @Override
    public void appendToDescriptor(Descriptor descriptor) {
        // The items are copied into a growable list so the codec can append to them, and the
        // longer array then replaces the descriptor's items; this descriptor is not stored.
        List<PropertyBase> items = new List<PropertyBase>(descriptor.getItems());

        EffectDescriptorCodec.appendGradient(settings, items);

        descriptor.setItems(items.toArray(new PropertyBase[0]));
    }

    @Override
    public void updateDescriptor() {
        EffectDescriptorCodec.writeGradientValues(settings, descriptor);
    }

    @Override
    public int getFillType() {
        return 1;
    }
}
