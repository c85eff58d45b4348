/*
 * Keeps an array of Effect wrappers in step with the layer-effect resources held by a ColorMode
 * source. Each create method builds a default descriptor, adds it to the source, and enables a new
 * resource. It then swaps that resource into the source's resource list by runtime type, wraps it,
 * and swaps the wrapper into the effects array the same way. setSource rebuilds the array from the
 * source's resources and links pattern-based effects to items of a PatternCollection by pattern
 * id. ensureSource creates that collection on demand and announces it through listeners.
 */
package com.aspose.imaging.internal.layereffects;

import com.aspose.imaging.Rectangle;
import com.aspose.imaging.internal.Exceptions.NotSupportedException;
import com.aspose.imaging.internal.adjustments2.ColorMode;
import com.aspose.imaging.internal.adjustments2.PatternCollection;
import com.aspose.imaging.internal.adjustments2.PatternItem;
import com.aspose.imaging.internal.descriptors.Descriptor;
import com.aspose.imaging.internal.effects2.DropShadowResource;
import com.aspose.imaging.internal.effects2.EffectResourceType;
import com.aspose.imaging.internal.effects2.GradientFillResource;
import com.aspose.imaging.internal.effects2.InnerShadowEffectResource;
import com.aspose.imaging.internal.effects2.LayerEffect;
import com.aspose.imaging.internal.effects2.PatternOverlayResource;
import com.aspose.imaging.internal.effects2.SolidFillResource;
import com.aspose.imaging.internal.effects2.StrokeEffectResource;
import com.aspose.imaging.internal.gradient.GradientParameters;
import com.aspose.imaging.internal.gradient.PatternSettings;
import com.aspose.imaging.internal.lang.ChangeListener;
import com.aspose.imaging.internal.lang.StringFormatter;
import com.aspose.imaging.internal.lang.TypeInfo;
import com.aspose.imaging.internal.lang.TypeReference;
import com.aspose.imaging.internal.psdsave.ImageSource;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.system.EnumExtensions;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

public class LayerEffectsManager {
    /**
     * Every change assigns a new array instead of writing into this one, so an array returned
     * earlier by getEffects keeps its old contents.
     */
    private Effect[] effects = new Effect[0];
    private ColorMode source;
    /**
     * Pattern items that stroke effects and pattern frames link to; it may be null until
     * ensureSource creates it.
     */
    private PatternCollection sourceItems;

    /**
     * Fired only from ensureSource, when it creates a new pattern collection, so the owner can
     * keep that collection.
     */
    public final com.aspose.imaging.internal.events.EventSource<EffectChangeArgs> listeners = new com.aspose.imaging.internal.events.EventSource<EffectChangeArgs>();

    /**
     * Both fields start null, so setSource rebuilds unless both arguments are null; with a null
     * source the array stays empty.
     */
    LayerEffectsManager(ColorMode source, PatternCollection sourceItems) {
        setSource(source, sourceItems);
    }

    public static LayerEffectsManager create(ColorMode source, PatternCollection sourceItems) {
        return new LayerEffectsManager(source, sourceItems);
    }

    public final Effect[] getEffects() {
        return effects;
    }

    /**
     * A second call replaces the first call's resource and wrapper in place instead of adding
     * another of each.
     */
    public final SolidFillEffect createSolidFill() {
        ColorMode source = this.source;

        final Descriptor desc = SolidFillResource.createDefaultDescriptor();
        source.addDescriptor(desc);
        source.addResourceKey("solidFillMulti");
        SolidFillResource fx = new SolidFillResource(desc);
        fx.setEnabled(true);
        replaceResource(source, fx);

        SolidFillEffect eff = newSolidFill(fx);
        updateEffect(eff);
        return eff;
    }

    public final GradientFillEffect createGradientFill() {
        ColorMode source = this.source;

        final Descriptor desc = GradientFillResource.createDefaultDescriptor();
        source.addDescriptor(desc);
        source.addResourceKey("gradientFillMulti");
        GradientFillResource fx = new GradientFillResource(desc);
        fx.setEnabled(true);
        replaceResource(source, fx);

        GradientFillEffect eff = newGradientFill(fx);
        updateEffect(eff);
        return eff;
    }

    /**
     * Unlike the other create methods, this one adds no resource key, and it takes a fresh pattern
     * item from ensureSource.
     */
    public final StrokeEffect createPatternOverlay() {
        ColorMode source = this.source;

        final Descriptor desc = PatternOverlayResource.createDefaultDescriptor();
        source.addDescriptor(desc);
        PatternItem toInitialize = ensureSource(source.getImageSource());

        PatternOverlayResource fx = new PatternOverlayResource(desc);
        fx.setEnabled(true);
        PatternSettings.initialize(fx.getPattern());
        // The default pattern's pixels are copied into the item over a rectangle of the pattern's
        // own width and height.
        toInitialize.setPixels(fx.getPattern().getPixels(),
                new Rectangle(0, 0, fx.getPattern().getWidth(), fx.getPattern().getHeight()));
        // Storing the item's id here is what lets rebuildEffects link this pattern back to the
        // same collection item.
        fx.getPattern().setPatternId(toInitialize.getId());
        fx.getPattern().setPatternName(toInitialize.getName());
        replaceResource(source, fx);

        // The overlay resource is wrapped as a StrokeEffect, the same wrapper createEffect builds
        // for type code 2.
        StrokeEffect eff = newStroke(fx);
        updateEffect(eff);
        return eff;
    }

    public final DropShadowEffect createDropShadow() {
        ColorMode source = this.source;

        final Descriptor desc = DropShadowResource.createDefaultDescriptor();
        source.addDescriptor(desc);
        source.addResourceKey("dropShadowMulti");
        DropShadowResource fx = new DropShadowResource(desc);
        fx.setEnabled(true);
        replaceResource(source, fx);

        DropShadowEffect eff = newDropShadow(fx);
        updateEffect(eff);
        return eff;
    }

    public final InnerShadowEffect createInnerShadow() {
        ColorMode source = this.source;

        final Descriptor desc = InnerShadowEffectResource.createDefaultDescriptor();
        source.addDescriptor(desc);
        source.addResourceKey("innerShadowMulti");
        InnerShadowEffectResource fx = new InnerShadowEffectResource(desc);
        fx.setEnabled(true);
        replaceResource(source, fx);

        InnerShadowEffect eff = newInnerShadow(fx);
        updateEffect(eff);
        return eff;
    }

    /**
     * type selects the default descriptor; only for 2 is the frame source cast to PatternSettings
     * and bound to a pattern item.
     */
    public final FrameEffect createFrameEffect(int type) {
        ColorMode source = this.source;

        final Descriptor desc = StrokeEffectResource.createDefault(type);
        source.addDescriptor(desc);
        source.addResourceKey("frameFXMulti");
        StrokeEffectResource fx = new StrokeEffectResource(desc);
        fx.setEnabled(true);
        if (type == 2) {
            // this frame type takes its fill from a pattern source
            PatternItem toInitialize = ensureSource(source.getImageSource());
            ((PatternSettings) fx.getFrameSource()).setPattern(toInitialize);
        }
        replaceResource(source, fx);

        FrameEffect eff = newFrameEffect(fx);
        updateEffect(eff);
        return eff;
    }

    /**
     * Drops every entry that is this exact object, compared by reference. The source's resource
     * list is untouched, so the resource is still there for rebuildEffects to wrap again.
     */
    public final void removeEffect(Effect effect) {
        List<Effect> effectsList = new List<Effect>();
        for (Effect e : this.effects) {
            if (e != effect) {
                effectsList.addItem(e);
            }
        }

        this.effects = effectsList.toArray(new Effect[0]);
    }

    /**
     * Compares by reference: passing the same two objects again does not rebuild, while changing
     * either one replaces all current wrappers with new ones built from the source.
     */
    public final void setSource(ColorMode source, PatternCollection sourceItems) {
        if (source != this.source || sourceItems != this.sourceItems) {
            this.source = source;
            this.sourceItems = sourceItems;

            rebuildEffects(source);
        }
    }

    private static SolidFillEffect newSolidFill(LayerEffect layer) {
        return new SolidFillEffect(layer);
    }

    private static DropShadowEffect newDropShadow(LayerEffect layer) {
        return new DropShadowEffect(layer);
    }

    private static InnerShadowEffect newInnerShadow(LayerEffect layer) {
        return new InnerShadowEffect(layer);
    }

    private static FrameEffect newFrameEffect(LayerEffect layer) {
        return new FrameEffect(layer);
    }

    private static GradientFillEffect newGradientFill(LayerEffect layer) {
        return new GradientFillEffect(layer);
    }

    private static StrokeEffect newStroke(LayerEffect layer) {
        return new StrokeEffect(layer);
    }

    /**
     * Works on a copy of the resource list and stores it back through setResources. Only the first
     * resource of exactly the same runtime type is replaced, else the new one is appended.
     * Example: [DropShadowResource, SolidFillResource] plus a new SolidFillResource stays two long
     * with the new one at index 1.
     */
    private static void replaceResource(ColorMode mode, LayerEffect replacing) {
        TypeReference replacingType = TypeInfo.typeOf(replacing);
        List<Object> list = new List<Object>();
        list.addAll(mode.getResources());
        boolean replaced = false;
        for (int i = 0; i < list.size(); i++) {
            if (TypeInfo.typeOf(list.get_Item(i)) == replacingType) {
                list.set_Item(i, replacing);
                replaced = true;
                break;
            }
        }

        if (!replaced) {
            list.addItem(replacing);
        }

        mode.setResources(list);
    }

    /**
     * A null source leaves the array as it was. The new array is assigned only after the loop, so
     * the old effects remain until the whole list is built.
     */
    private void rebuildEffects(ColorMode source) {
        if (source == null) {
            return;
        }

        List<?> resources = source.getResources();
        final List<Effect> list = new List<Effect>();

        Iterator<?> iterator = resources.iterator();
        try {
            while (iterator.hasNext()) {
                LayerEffect resource = (LayerEffect) iterator.next();
                try {
                    Effect effect = createEffect(resource);
                    if (effect != null) {
                        list.addItem(effect);

                        // Only stroke effects, and frame effects whose frame source is a
                        // PatternSettings, carry a pattern that needs linking.
                        PatternSettings fillSetting = null;
                        StrokeEffect strokeEffect = TypeHelper.tryCast(effect, StrokeEffect.class);
                        if (strokeEffect != null) {
                            fillSetting = strokeEffect.getPattern();
                        }
                        FrameEffect frameEffect = TypeHelper.tryCast(effect, FrameEffect.class);
                        if ((frameEffect != null) && (
                                TypeHelper.isInstanceOf(frameEffect.getFrameSource(), PatternSettings.class))) {
                            fillSetting = (PatternSettings) frameEffect.getFrameSource();
                        }

                        // The first item whose id compares equal to the stored pattern id becomes
                        // the pattern; with no collection or no match, the pattern keeps what it
                        // had.
                        if ((sourceItems != null) && (fillSetting != null)) {
                            for (PatternItem sourceItem : sourceItems.getItems()) {
                                if (StringFormatter.compare(sourceItem.getId(), fillSetting.getPatternId(), true) == 0) {
                                    fillSetting.setPattern(sourceItem);
                                    break;
                                }
                            }
                        }
                    }
                } catch (RuntimeException ex) {
                    // resources that cannot be turned into effects are skipped
                }
            }
        } finally {
            // Runs even when the loop exits by an exception, and disposes the iterator only if it
            // implements IDisposable.
            if (TypeHelper.tryCast(iterator, IDisposable.class) != null) {
                ((IDisposable) iterator).dispose();
            }
        }

        effects = list.toArray(new Effect[0]);
    }

    /**
     * Same replace-or-append rule as replaceResource, applied to wrappers. A new DropShadowEffect
     * added to [DropShadowEffect, FrameEffect] lands at index 0 and the length stays two.
     */
    private void updateEffect(Effect effect) {
        TypeReference oldType = TypeInfo.typeOf(effect);
        List newEffects = new List(effects);
        boolean replaced = false;
        for (int i = 0; i < newEffects.size(); i++) {
            if (TypeInfo.typeOf(newEffects.get_Item(i)) == oldType) {
                newEffects.set_Item(i, effect);
                replaced = true;
                break;
            }
        }

        if (!replaced) {
            newEffects.addItem(effect);
        }

        effects = (Effect[]) newEffects.toArray(new Effect[0]);
    }


    /**
     * Maps resource type codes to wrappers. The drop shadow (0), stroke (2) and frame (8) codes
     * match the checks in those wrappers' constructors. Any other unlisted code throws, naming the
     * type through EffectResourceType.
     */
    private static Effect createEffect(LayerEffect resource) {
        switch (resource.getType()) {
            case 0:
                return newDropShadow(resource);
            case 2:
                return newStroke(resource);
            case 3:
                return newGradientFill(resource);
            case 4:
                return newSolidFill(resource);
            case 7:
                return newInnerShadow(resource);
            case 8:
                return newFrameEffect(resource);
            default:
                throw new NotSupportedException(StringFormatter.concat(new String[]{
                        "Creating of ", EnumExtensions.toString(EffectResourceType.class, resource.getType()), " is not supported"}));
        }
    }

    /**
     * The first call creates the collection from the image source's pixel format and notifies the
     * listener; later calls add an item to the existing collection. Either way the last item is
     * returned for the caller to fill or attach.
     */
    private PatternItem ensureSource(ImageSource source) {
        if (this.sourceItems == null) {
            sourceItems = PatternCollection.create(source.getPixelFormat());
            sourceItems.setSource(source);
            ChangeListener callback = listeners.getListener();
            if (callback != null) {
                callback.invoke(this, new EffectChangeArgs(sourceItems));
            }
        } else {
            PatternCollection.addNewItem(sourceItems);
        }
        return sourceItems.getItems()[sourceItems.getItems().length - 1];
    }
}
