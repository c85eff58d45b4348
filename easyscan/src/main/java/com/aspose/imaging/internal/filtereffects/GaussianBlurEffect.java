/*
 * Models the Gaussian Blur filter, whose one parameter is a radius kept in the Rds entry of the
 * Fltr sub-descriptor. Loading reads Rds after the base has loaded the common keys. Saving builds
 * a new Fltr holding only Rds in pixel units and merges it into the base result.
 */
package com.aspose.imaging.internal.filtereffects;

import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.descriptors.Descriptor;
import com.aspose.imaging.internal.descriptors.UnitFloat;
import com.aspose.imaging.internal.adjustments2.ClassIdentifier;
import com.aspose.imaging.internal.adjustments2.PropertyBase;
import com.aspose.imaging.internal.utils.ArrayHelper;
import com.aspose.imaging.system.collections.Generic.List;

/**
 * 高斯模糊
 * 
 *
 */
public final class GaussianBlurEffect extends FilterEffect {
    /**
     * 高斯模糊 ID
     * */
    public static final int BLUR_ID = 0x47736e42; // 'GsnB'

    /**
     * No initializer: loadParameters sets it during super(descriptor), and an initializer would
     * overwrite the loaded value.
     */
    private double radius;

    @Override
    public String getName() {
        return "Gaussian Blur...\0";
    }

    @Override
    public int getFilterId() {
        return BLUR_ID;
    }

    /**
     * 半径
     * */
    public final double getRadius() {
        return radius;
    }

    public final void setRadius(double value) {
        // Bounds are inclusive: 0.1 and 1000 pass, while 0.05 or 1000.5 throw.
        if (value < 0.1 || value > 1000) {
            throw new ArgumentException("The radius value must be between 0.1 and 1000.");
        }

        radius = value;
    }

    /**
     * 高斯模糊
     * */
    public GaussianBlurEffect() {
        radius = 0.1;
    }

    /**
     * 高斯模糊
     * @param descriptor
     *            描述符
     */
    public GaussianBlurEffect(Descriptor descriptor) {
        super(descriptor);
    }

    @Override
    protected void loadParameters() {
        super.loadParameters();

        Descriptor descEfct = (Descriptor) com.aspose.imaging.internal.adjustments2.PropertyBase.findByKey("Fltr", ArrayHelper.asEnumerable(descriptor.getItems()));
        UnitFloat descRds = (UnitFloat) com.aspose.imaging.internal.adjustments2.PropertyBase.findByKey("Rds ", ArrayHelper.asEnumerable(descEfct.getItems()));
        // Assigned directly, so unlike setRadius no range check applies to a loaded value; Fltr
        // and Rds must both be present.
        this.radius = descRds.getValue();
    }

    @Override
    public Descriptor toDescriptor() {
        Descriptor baseDescriptor = super.toDescriptor();

        List<PropertyBase> descList = new List<PropertyBase>(ArrayHelper.asEnumerable(baseDescriptor.getItems()));

        // The Fltr built here carries only Rds; no entries of a loaded Fltr are copied into it,
        // unlike AddNoiseEffect, which merges into them.
        Descriptor descEfct = new Descriptor(new ClassIdentifier("Fltr"), new ClassIdentifier("GsnB"), getName(), new PropertyBase[] { new UnitFloat(new ClassIdentifier("Rds "), radius, 0x2350786c) }); // #Pxl
        com.aspose.imaging.internal.adjustments2.PropertyBase.addOrReplace(descEfct, descList);

        baseDescriptor.setItems(descList.toArray(new PropertyBase[0]));

        return baseDescriptor;
    }
}
