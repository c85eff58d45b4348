/*
 * Base class for filter effects stored as descriptors. It keeps the enabled flag, opacity and
 * blend mode common to every filter, and each subclass adds its own name, filter id and
 * parameters. An instance is built either from defaults or from a descriptor; in the second case
 * the constructor calls the overridable loadParameters, which subclasses extend by calling super
 * first. toDescriptor works the other way, merging the common keys into a copy of the stored
 * items, and subclasses add their own keys to the returned object. Effects are applied by handing
 * them to FilterRenderer.
 */
package com.aspose.imaging.internal.filtereffects;

import com.aspose.imaging.RasterImage;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.descriptors.BooleanValue;
import com.aspose.imaging.internal.descriptors.Descriptor;
import com.aspose.imaging.internal.descriptors.DoubleValue;
import com.aspose.imaging.internal.descriptors.EnumReference;
import com.aspose.imaging.internal.descriptors.IntegerValue;
import com.aspose.imaging.internal.descriptors.StringValue;
import com.aspose.imaging.internal.descriptors.UnitFloat;
import com.aspose.imaging.internal.filterrendering.FilterRenderer;
import com.aspose.imaging.internal.gradient.EffectDescriptorCodec;
import com.aspose.imaging.internal.geometry3.PsdLayer;
import com.aspose.imaging.internal.adjustments2.ClassIdentifier;
import com.aspose.imaging.internal.adjustments2.PropertyBase;
import com.aspose.imaging.internal.utils.ArrayHelper;
import com.aspose.imaging.internal.utils.DeepCloneable;
import com.aspose.imaging.system.collections.Generic.List;

/**
 * 所有滤镜效果基类
 * 
 *
 */
public abstract class FilterEffect implements DeepCloneable, Cloneable {
    /**
     * Name
     * */
    public abstract String getName();

    /**
     * FilterId
     * */
    public abstract int getFilterId();

    private double opacity;
    private boolean enabled;
    /**
     * Held as a numeric key; EffectDescriptorCodec converts it to and from the enum name written
     * in the descriptor.
     */
    private long blendMode;
    /**
     * 描述符
     * */
    protected final Descriptor descriptor;

    /**
     * 启用
     * */
    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean value) {
        enabled = value;
    }

    /**
     * 不透明度
     * */
    public final double getOpacity() {
        return opacity;
    }

    public final void setOpacity(double value) {
        // Both ends are allowed: 0 and 100 pass, while 100.5 or -1 throw and leave the old value.
        if (value < 0 || value > 100) {
            throw new ArgumentException("The opacity value must be between 0 and 100.");
        }

        opacity = value;
    }

    /**
     * 混合模式
     * */
    public final long getBlendMode() {
        return blendMode;
    }

    public final void setBlendMode(long value) {
        blendMode = value;
    }

    /**
     * 所有滤镜效果基类
     * */
    public FilterEffect() {
        // Starts from an empty item array, so toDescriptor has no earlier items to carry over.
        descriptor = new Descriptor(new ClassIdentifier(new byte[1]), new ClassIdentifier("filterFX"), "\0", new PropertyBase[0]);

        this.setOpacity(100);
        enabled = true;
        blendMode = 0x6e6f726d; // 'norm'
    }

    /**
     * 所有滤镜效果基类
     * @param descriptor
     *            描述符
     */
    public FilterEffect(Descriptor descriptor) {
        // The descriptor is assigned before loadParameters so overrides can read it; subclass
        // field initializers have not run yet at this point, so overrides should set only fields
        // that have none.
        this.descriptor = descriptor;
        loadParameters();
    }

    /**
     * 应用到 RasterImage
     * @param image
     *            RasterImage
     */
    public void applyTo(RasterImage image) {
        FilterRenderer.apply(image, this);
    }

    /**
     * 应用到 PsdLayer
     * @param layer
     *            PsdLayer
     */
    public void applyTo(PsdLayer layer) {
        // The layer overload passes this effect as a one-element array, while the image overload
        // passes it alone.
        FilterRenderer.apply(layer, new FilterEffect[] { this });
    }

    /**
     * 加载参数
     * */
    protected void loadParameters() {

        // enab and blendOptions, with its Opct and Md entries, must all be present, because each
        // is used without a null check. Opacity goes through setOpacity, so a stored value above
        // 100 throws.
        BooleanValue enab = (BooleanValue) com.aspose.imaging.internal.adjustments2.PropertyBase.findByKey("enab", ArrayHelper.asEnumerable(descriptor.getItems()));
        Descriptor blendOptions = (Descriptor) com.aspose.imaging.internal.adjustments2.PropertyBase.findByKey("blendOptions", ArrayHelper.asEnumerable(descriptor.getItems()));
        UnitFloat opct = ((UnitFloat) com.aspose.imaging.internal.adjustments2.PropertyBase.findByKey("Opct", ArrayHelper.asEnumerable(blendOptions.getItems())));
        EnumReference mode = (EnumReference) com.aspose.imaging.internal.adjustments2.PropertyBase.findByKey("Md  ", ArrayHelper.asEnumerable(blendOptions.getItems()));

        enabled = enab.getValue();
        setOpacity(opct.getValue());
        blendMode = EffectDescriptorCodec.getBlendModeKey(mode);
    }

    public Descriptor toDescriptor() {
        // Working on a copy of the stored items leaves this.descriptor unchanged; keys not rebuilt
        // below carry over from it.
        List<PropertyBase> descList = new List<PropertyBase>(ArrayHelper.asEnumerable(descriptor.getItems()));

        // Nm
        StringValue descNm = new StringValue(new ClassIdentifier("Nm  "), getName());
        com.aspose.imaging.internal.adjustments2.PropertyBase.addOrReplace(descNm, descList);

        // Opct, Md
        UnitFloat descOpct = new UnitFloat(new ClassIdentifier("Opct"), opacity, 0x23507263); // #Prc
        EnumReference descMd = new EnumReference(new ClassIdentifier("Md  "), new ClassIdentifier("BlnM"), new ClassIdentifier(EffectDescriptorCodec.getBlendModeName(blendMode)));
        // blendOptions is rebuilt from opacity and blend mode alone, so other entries of a loaded
        // blendOptions are not carried over.
        Descriptor blendOptions = new Descriptor(new ClassIdentifier("blendOptions"), new ClassIdentifier("blendOptions"), "\0", new PropertyBase[] { descOpct, descMd });
        com.aspose.imaging.internal.adjustments2.PropertyBase.addOrReplace(blendOptions, descList);

        // enab
        BooleanValue enab = new BooleanValue(new ClassIdentifier("enab"), enabled);
        com.aspose.imaging.internal.adjustments2.PropertyBase.addOrReplace(enab, descList);

        // hasoptions
        BooleanValue hasOptions = (BooleanValue) com.aspose.imaging.internal.adjustments2.PropertyBase.findByKey("hasoptions", ArrayHelper.asEnumerable(descriptor.getItems()));
        // A loaded hasoptions value is kept as it is; without one, a BooleanValue made with the
        // key alone is written.
        com.aspose.imaging.internal.adjustments2.PropertyBase.addOrReplace(hasOptions != null ? hasOptions : new BooleanValue(new ClassIdentifier("hasoptions")), descList);

        // FrgC
        Descriptor descFrgC = new Descriptor(new ClassIdentifier("FrgC"), new ClassIdentifier("HSBC"), "\0", new PropertyBase[] { new UnitFloat(new ClassIdentifier("H   "), 214, 0x23416e67), // #Ang
                new DoubleValue(new ClassIdentifier("Strt"), 72), new DoubleValue(new ClassIdentifier("Brgh"), 86.77) });
        // FrgC and BckC are written with the same fixed values for every effect, not taken from
        // any field.
        com.aspose.imaging.internal.adjustments2.PropertyBase.addOrReplace(descFrgC, descList);

        // BckC
        Descriptor descBckC = new Descriptor(new ClassIdentifier("BckC"), new ClassIdentifier("RGBC"), "\0", new PropertyBase[] { new DoubleValue(new ClassIdentifier("Rd  "), 255), new DoubleValue(new ClassIdentifier("Grn "), 255), new DoubleValue(new ClassIdentifier("Bl  "), 255) });
        com.aspose.imaging.internal.adjustments2.PropertyBase.addOrReplace(descBckC, descList);

        // filterID
        IntegerValue filterID = new IntegerValue(new ClassIdentifier("filterID"), getFilterId());
        com.aspose.imaging.internal.adjustments2.PropertyBase.addOrReplace(filterID, descList);

        // The result is a new descriptor, so subclasses may call setItems on it without affecting
        // the stored one.
        return new Descriptor(new ClassIdentifier(new byte[] { 0x00 }), new ClassIdentifier("filterFX"), "\0", descList.toArray(new PropertyBase[0]));
    }

    /**
     * 深拷贝
     * @return 副本
     */
    public final FilterEffect deepCopy() {
        // Object.clone copies fields one level deep, so the copy shares the same descriptor object
        // with the original.
        return (FilterEffect) this.cloneObject();
    }

    protected Object cloneObject() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException e) {
            // Because the class implements Cloneable, Object.clone does not throw here; the
            // checked exception is only rewrapped as an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Object deepClone() {
        // Gives the same result as deepCopy, exposed through the DeepCloneable interface.
        return this.deepCopy();
    }
}
