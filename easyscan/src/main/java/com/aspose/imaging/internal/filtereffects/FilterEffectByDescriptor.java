/*
 * Wraps a filter descriptor that no dedicated class handles, keeping its Nm and filterID so the
 * base toDescriptor writes them back. Its Fltr and other keys pass through unchanged because the
 * base copies the stored items.
 */
package com.aspose.imaging.internal.filtereffects;

import com.aspose.imaging.internal.descriptors.Descriptor;
import com.aspose.imaging.internal.descriptors.IntegerValue;
import com.aspose.imaging.internal.descriptors.StringValue;
import com.aspose.imaging.internal.utils.ArrayHelper;

public final class FilterEffectByDescriptor extends FilterEffect {
    /**
     * No initializers, since loadParameters fills these during super(descriptor) and an
     * initializer would overwrite them.
     */
    private String name;
    private int filterId;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getFilterId() {
        return filterId;
    }

    public FilterEffectByDescriptor(Descriptor descriptor) {
        super(descriptor);
    }

    @Override
    protected void loadParameters() {
        super.loadParameters();
        StringValue nameValue = (StringValue) com.aspose.imaging.internal.adjustments2.PropertyBase.findByKey("Nm  ", ArrayHelper.asEnumerable(descriptor.getItems()));
        IntegerValue filterIdValue = (IntegerValue) com.aspose.imaging.internal.adjustments2.PropertyBase.findByKey("filterID", ArrayHelper.asEnumerable(descriptor.getItems()));
        // Nm and filterID must both exist, as neither lookup is null-checked.
        name = nameValue.getValue();
        filterId = filterIdValue.getValue();
    }
}
