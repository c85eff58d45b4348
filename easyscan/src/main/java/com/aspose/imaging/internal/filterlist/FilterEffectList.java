/*
 * Reads and writes the filterFX descriptor of a record source: a set of flags plus the
 * filterFXList of individual filter effects. The constructor loads once from the source; callers
 * then change the filter list and call saveFilters to write the flags and each effect's descriptor
 * back into the same source. Known effects come from FilterEffectFactory, and anything it does not
 * handle is kept as a FilterEffectByDescriptor so it survives a save.
 */
package com.aspose.imaging.internal.filterlist;

import com.aspose.imaging.internal.descriptors.BooleanValue;
import com.aspose.imaging.internal.descriptors.Descriptor;
import com.aspose.imaging.internal.descriptors.ItemList;
import com.aspose.imaging.internal.filtereffects.FilterEffect;
import com.aspose.imaging.internal.filtereffects.FilterEffectByDescriptor;
import com.aspose.imaging.internal.adjustments2.ClassIdentifier;
import com.aspose.imaging.internal.adjustments2.PathRecordSource;
import com.aspose.imaging.internal.adjustments2.PropertyBase;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.internal.utils.ArrayHelper;
import com.aspose.imaging.system.collections.Generic.List;

/**
 * 支持的滤镜效果列表
 * 
 *
 */
public class FilterEffectList {
    /**
     * The constructor reads from this source and saveFilters writes to it; it is the same object
     * the caller passed in.
     */
    private final PathRecordSource blockSource;
    private static final String FILTER_FX_KEY = "filterFX";
    /**
     * The five flags have no setters, so saveFilters writes back either what was loaded or the
     * defaults.
     */
    private boolean enabled;
    private boolean validAtPosition;
    private boolean filterMaskEnable;
    private boolean filterMaskLinked;
    private boolean filterMaskExtendWithWhite;
    private List<FilterEffect> filters;

    /**
     * 启用
     * */
    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * 是否有效
     * */
    public final boolean isValidAtPosition() {
        return validAtPosition;
    }

    /**
     * 启用滤镜蒙版
     * */
    public final boolean isFilterMaskEnable() {
        return filterMaskEnable;
    }

    /**
     * 固定滤镜蒙版连接
     * */
    public final boolean isFilterMaskLinked() {
        return filterMaskLinked;
    }

    /**
     * 扩展滤镜蒙版为白色
     * */
    public final boolean isFilterMaskExtendWithWhite() {
        return filterMaskExtendWithWhite;
    }

    /**
     * 滤镜效果数据
     * */
    public final FilterEffect[] getFilterArray() {
        // Returns a new array on each call; the live list is the one getFilters returns.
        return filters.toArray(new FilterEffect[0]);
    }

    public final void setFilterArray(FilterEffect[] value) {
        // Replaces the list held here, so a list obtained earlier from getFilters no longer feeds
        // saveFilters.
        filters = new List<FilterEffect>(value);
    }

    /**
     * 滤镜效果列表
     * */
    public final List<FilterEffect> getFilters() {
        // Returns the list itself, not a copy, so edits made through it are what saveFilters
        // writes.
        return filters;
    }

    public FilterEffectList(PathRecordSource psdBlockList) {
        blockSource = psdBlockList;
        filters = new List<FilterEffect>();
        // enabled stays true when the source has no filterFX or an empty one; the other flags stay
        // false.
        enabled = true;
        // Loading runs after filters and enabled are set, because loadFilters clears the list and
        // may overwrite enabled.
        loadFilters();
    }

    private void loadFilters() {
        Descriptor descriptor = (Descriptor) com.aspose.imaging.internal.adjustments2.PropertyBase.findByKey(FILTER_FX_KEY, ArrayHelper.asEnumerable(blockSource.getItems()));
        if (descriptor == null || descriptor.getItems() == null || descriptor.getItems().length == 0) {
            return;
        }

        BooleanValue descEnab = (BooleanValue) com.aspose.imaging.internal.adjustments2.PropertyBase.findByKey("enab", ArrayHelper.asEnumerable(descriptor.getItems()));
        // Once filterFX has items, a missing key counts as false: for example, items without enab
        // give enabled = false even though the default was true.
        enabled = descEnab != null && descEnab.getValue();
        BooleanValue descValidAtPosition = (BooleanValue) com.aspose.imaging.internal.adjustments2.PropertyBase.findByKey("validAtPosition", ArrayHelper.asEnumerable(descriptor.getItems()));
        validAtPosition = descValidAtPosition != null && descValidAtPosition.getValue();
        BooleanValue descFilterMaskEnable = (BooleanValue) com.aspose.imaging.internal.adjustments2.PropertyBase.findByKey("filterMaskEnable", ArrayHelper.asEnumerable(descriptor.getItems()));
        filterMaskEnable = descFilterMaskEnable != null && descFilterMaskEnable.getValue();
        BooleanValue descFilterMaskLinked = (BooleanValue) com.aspose.imaging.internal.adjustments2.PropertyBase.findByKey("filterMaskLinked", ArrayHelper.asEnumerable(descriptor.getItems()));
        filterMaskLinked = descFilterMaskLinked != null && descFilterMaskLinked.getValue();
        BooleanValue descFilterMaskExtendWithWhite = (BooleanValue) com.aspose.imaging.internal.adjustments2.PropertyBase.findByKey("filterMaskExtendWithWhite", ArrayHelper.asEnumerable(descriptor.getItems()));
        filterMaskExtendWithWhite = descFilterMaskExtendWithWhite != null && descFilterMaskExtendWithWhite.getValue();

        filters.clear();
        ItemList descFilterFXList = (ItemList) com.aspose.imaging.internal.adjustments2.PropertyBase.findByKey("filterFXList", ArrayHelper.asEnumerable(descriptor.getItems()));
        if (descFilterFXList != null) {
            for (PropertyBase item : descFilterFXList.getItems()) {
                // Items that are not descriptors, or whose class id is not filterFX, are skipped,
                // so they are also absent after saveFilters.
                Descriptor descriptorItem = (Descriptor) TypeHelper.tryCast(item, Descriptor.class);
                if (descriptorItem != null && FILTER_FX_KEY.equals(descriptorItem.getClassId().getName())) {
                    FilterEffect itemEffect = FilterEffectFactory.create((Descriptor) item);
                    if (itemEffect == null) {
                        // When the factory gives null, the generic wrapper keeps the whole
                        // descriptor so its content is not lost.
                        itemEffect = new FilterEffectByDescriptor((Descriptor) item);
                    }
                    filters.addItem(itemEffect);
                }
            }
        }
    }

    public final void saveFilters() {
        Descriptor descriptor = (Descriptor) com.aspose.imaging.internal.adjustments2.PropertyBase.findByKey(FILTER_FX_KEY, ArrayHelper.asEnumerable(blockSource.getItems()));
        if (descriptor == null) {
            // With no filterFX yet, one is created with null items and appended after all existing
            // source items.
            descriptor = new Descriptor(new ClassIdentifier(FILTER_FX_KEY), new ClassIdentifier("filterFXStyle"), "\0", null);
            List<PropertyBase> descList1 = new List<PropertyBase>(ArrayHelper.asEnumerable(blockSource.getItems()));
            descList1.addItem(descriptor);
            blockSource.setItems(descList1.toArray(new PropertyBase[0]));
        }

        // Handles the null items of a newly created descriptor.
        List<PropertyBase> descList = descriptor.getItems() != null ? new List<PropertyBase>(ArrayHelper.asEnumerable(descriptor.getItems())) : new List<PropertyBase>();
        com.aspose.imaging.internal.adjustments2.PropertyBase.addOrReplace(new BooleanValue(new ClassIdentifier("enab"), enabled), descList);
        com.aspose.imaging.internal.adjustments2.PropertyBase.addOrReplace(new BooleanValue(new ClassIdentifier("validAtPosition"), validAtPosition), descList);
        com.aspose.imaging.internal.adjustments2.PropertyBase.addOrReplace(new BooleanValue(new ClassIdentifier("filterMaskEnable"), filterMaskEnable), descList);
        com.aspose.imaging.internal.adjustments2.PropertyBase.addOrReplace(new BooleanValue(new ClassIdentifier("filterMaskLinked"), filterMaskLinked), descList);
        com.aspose.imaging.internal.adjustments2.PropertyBase.addOrReplace(new BooleanValue(new ClassIdentifier("filterMaskExtendWithWhite"), filterMaskExtendWithWhite), descList);

        List<Descriptor> fxs = new List<Descriptor>();
        // Effects are written in list order, each through its own toDescriptor.
        for (FilterEffect filter : filters) {
            fxs.addItem(filter.toDescriptor());
        }

        ItemList filterFXList = new ItemList(new ClassIdentifier("filterFXList"));
        filterFXList.setItems(fxs.toArray(new PropertyBase[0]));
        // The filterFXList written holds only the current effects, so effects removed from the
        // list are not written.
        com.aspose.imaging.internal.adjustments2.PropertyBase.addOrReplace(filterFXList, descList);
        descriptor.setItems(descList.toArray(new PropertyBase[0]));
    }
}
