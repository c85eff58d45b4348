/*
 * Models the Add Noise filter: an amount, a distribution and a monochrome flag, read from and
 * written to the Fltr sub-descriptor on top of the common settings FilterEffect handles. An
 * instance built from a descriptor fills its fields through loadParameters while the base
 * constructor runs. toDescriptor first lets the base build the common keys, then merges a Fltr
 * holding Dstr, Nose and Mnch. Distribution is held as 0 or 1 and maps to the names Unfr and Gsn
 * in the descriptor.
 */
package com.aspose.imaging.internal.filtereffects;

import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.descriptors.BooleanValue;
import com.aspose.imaging.internal.descriptors.Descriptor;
import com.aspose.imaging.internal.descriptors.EnumReference;
import com.aspose.imaging.internal.descriptors.UnitFloat;
import com.aspose.imaging.internal.adjustments2.ClassIdentifier;
import com.aspose.imaging.internal.adjustments2.PropertyBase;
import com.aspose.imaging.internal.utils.ArrayHelper;
import com.aspose.imaging.system.collections.Generic.List;

/**
 * 添加杂色
 * 
 *
 */
public final class AddNoiseEffect extends FilterEffect {
    /**
     * 添加杂色 ID
     * */
    public static final int NOISE_ID = 0x41644e73; // 'AdNs'

    /**
     * These fields have no initializers: loadParameters sets them during super(descriptor), and an
     * initializer would run afterwards and overwrite the loaded value.
     */
    private double amount;

    private int distribution;

    private boolean monochromatic;

    @Override
    public String getName() {
        return "Add Noise...\0";
    }

    @Override
    public int getFilterId() {
        return NOISE_ID;
    }

    /**
     * 分配
     * 
     * 0 统一
     * 1 高斯
     * */
    public final int getDistribution() {
        return distribution;
    }

    /**
     * Any int is accepted; toDescriptor writes 0 as Unfr and every other value as Gsn, so a value
     * of 2 that is saved and loaded back comes in as 1.
     */
    public final void setDistribution(int value) {
        distribution = value;
    }

    /**
     * 数量
     * */
    public final double getAmount() {
        return amount;
    }

    public final void setAmount(double value) {
        // Amount must stay within 0.1 to 400; a new effect starts at 0.1 so it is valid.
        if (value < 0.1 || value > 400) {
            throw new ArgumentException("The noise value must be between 0.1 and 400.");
        }

        amount = value;
    }

    /**
     * 单色
     * */
    public final boolean isMonochromatic() {
        return monochromatic;
    }

    public final void setMonochromatic(boolean value) {
        monochromatic = value;
    }

    /**
     * 添加杂色
     * */
    public AddNoiseEffect() {
        // The implicit no-arg base constructor does not call loadParameters, so the amount is set
        // here to the lowest allowed value.
        amount = 0.1;
    }

    /**
     * 添加杂色
     * @param descriptor
     *            描述符
     */
    public AddNoiseEffect(Descriptor descriptor) {
        super(descriptor);
    }

    @Override
    protected void loadParameters() {
        super.loadParameters();

        // The Fltr, Dstr, Nose and Mnch keys are required: none is null-checked before use, and
        // the asserts below act only when assertions are enabled.
        Descriptor descEfct = (Descriptor) com.aspose.imaging.internal.adjustments2.PropertyBase.findByKey("Fltr", ArrayHelper.asEnumerable(descriptor.getItems()));
        EnumReference descDstr = (EnumReference) com.aspose.imaging.internal.adjustments2.PropertyBase.findByKey("Dstr", ArrayHelper.asEnumerable(descEfct.getItems()));
        // Only the name Unfr gives 0; any other name gives 1.
        if ("Unfr".equals(descDstr.getEnumName().getName())) {
            distribution = 0;
        } else {
            distribution = 1;
        }

        UnitFloat amount = (UnitFloat) com.aspose.imaging.internal.adjustments2.PropertyBase.findByKey("Nose", ArrayHelper.asEnumerable(descEfct.getItems()));
        assert amount != null;
        // Goes through setAmount, so a stored value outside 0.1 to 400, for example 500, throws
        // and stops construction.
        setAmount(amount.getValue());

        BooleanValue monochromatic = (BooleanValue) com.aspose.imaging.internal.adjustments2.PropertyBase.findByKey("Mnch", ArrayHelper.asEnumerable(descEfct.getItems()));
        assert monochromatic != null;
        this.monochromatic = monochromatic.getValue();
    }

    @Override
    public Descriptor toDescriptor() {
        // The base result is a new Descriptor, so setting its items below does not touch
        // this.descriptor.
        Descriptor baseDescriptor = super.toDescriptor();

        List<PropertyBase> descList = new List<PropertyBase>(baseDescriptor.getItems());

        // Mirrors loadParameters, so a loaded 0 or 1 survives a round trip unchanged.
        String distr = distribution == 0 ? "Unfr" : "Gsn ";
        EnumReference descDstr = new EnumReference(new ClassIdentifier("Dstr"), new ClassIdentifier("Dstr"), new ClassIdentifier(distr));
        UnitFloat descAmount = new UnitFloat(new ClassIdentifier("Nose"), amount, 0x23507263); // #Prc
        BooleanValue descMnch = new BooleanValue(new ClassIdentifier("Mnch"), monochromatic);

        // Keys an existing Fltr holds beyond these three are kept; they go into a new Fltr, so the
        // stored descriptor, which copies of this effect share, is not changed.
        Descriptor descEfct = (Descriptor) com.aspose.imaging.internal.adjustments2.PropertyBase.findByKey("Fltr", descList);
        if (descEfct == null) {
            // With no stored Fltr, as for an effect made by the no-arg constructor, a fresh one is
            // started with class AdNs and the effect name.
            descEfct = new Descriptor(new ClassIdentifier("Fltr"), new ClassIdentifier("AdNs"), getName(), new PropertyBase[0]);
        }

        List<PropertyBase> descEfctList = new List<PropertyBase>(descEfct.getItems());
        com.aspose.imaging.internal.adjustments2.PropertyBase.addOrReplace(descDstr, descEfctList);
        com.aspose.imaging.internal.adjustments2.PropertyBase.addOrReplace(descAmount, descEfctList);
        com.aspose.imaging.internal.adjustments2.PropertyBase.addOrReplace(descMnch, descEfctList);
        descEfct = new Descriptor(new ClassIdentifier("Fltr"), descEfct.getClassId(), descEfct.getName(), descEfctList.toArray(new PropertyBase[0]));
        com.aspose.imaging.internal.adjustments2.PropertyBase.addOrReplace(descEfct, descList);

        baseDescriptor.setItems(descList.toArray(new PropertyBase[0]));

        return baseDescriptor;
    }
}
