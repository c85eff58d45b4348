/*
 * Keeps a list of typed values and finds the first one that carries a given code by a linear scan.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.dxf.TypedValue;
import com.aspose.imaging.system.collections.Generic.List;

public class CadEntityDataList {

    private List<TypedValue> dataItems;

    public CadEntityDataList() {
        setDataItems(new List<TypedValue>());
    }

    public final List<TypedValue> getDataItems() {
        return dataItems;
    }

    public final void setDataItems(List<TypedValue> value) {
        this.dataItems = value;
    }

    /**
     * Returns the earliest match in list order, or null when the list is empty or no item has the
     * code.
     */
    public final TypedValue findByCode(int code) {
        if (getDataItems().size() > 0) {
            for (int i = 0; i < getDataItems().size(); i++) {
                if (getDataItems().get_Item(i).getCode() == code) {
                    return getDataItems().get_Item(i);
                }

            }
        }
        return null;
    }
}
