package com.aspose.imaging.internal.dxf;

import com.aspose.imaging.internal.common.DeepCloneable;
import com.aspose.imaging.internal.dxf3.DxfEntity2;
import com.aspose.imaging.system.collections.Generic.List;

/**
 * Represents a collection of DxfEntity2 items in a sequential list.
 */
public class ItemList extends List<DxfEntity2> implements DeepCloneable {

    /**
     * Deep cloning.
     *
     * @return Instance of cloned object.
     */
    @Override
    public final Object deepClone() {
        // Only the list is new; the DxfEntity2 items are the same objects, in the same order.
        ItemList result = new ItemList();
        for (DxfEntity2 o : this) {
            result.addItem(o);
        }
        return result;
    }
}
