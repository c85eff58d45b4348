/*
 * Holds a list of DXF record entities that can be shallow-cloned and can hand its
 * DictionaryVariables entries to the dictionaries that own them. attachChildren first pulls all
 * such entries out of the list. It then indexes the remaining DwgDictionary entries by normalized
 * handle and appends each variables entry to the matching dictionary's items.
 */
package com.aspose.imaging.internal.dxf;

import com.aspose.imaging.internal.common.ColorIndex;
import com.aspose.imaging.internal.common.DeepCloneable;
import com.aspose.imaging.internal.common.StringFormatter;
import com.aspose.imaging.internal.dwg.DwgDictionary;
import com.aspose.imaging.internal.dxf3.DictionaryVariables;
import com.aspose.imaging.internal.dxf3.DxfRecordEntity;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.Dictionary;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

public class ItemList2 extends List<DxfRecordEntity> implements DeepCloneable {
    @Override
    public final Object deepClone() {
        // Shallow copy: the clone holds the same entity objects in the same order.
        ItemList2 clone = new ItemList2();
        for (DxfRecordEntity f : this) {
            clone.addItem(f);
        }

        return clone;
    }

    // Moves every DictionaryVariables entry out of this list into the dictionary it refers to
    public final void attachChildren() {
        // Matches are collected before removeAll runs; reversing these two steps would lose them.
        List<DxfRecordEntity> list = findAll(new ColorIndex<DxfRecordEntity>() {
            @Override
            public boolean matches(DxfRecordEntity f) {
                return TypeHelper.isOfType(f, DictionaryVariables.class);
            }
        });

        removeAll(new ColorIndex<DxfRecordEntity>() {
            @Override
            public boolean matches(DxfRecordEntity f) {
                return TypeHelper.isOfType(f, DictionaryVariables.class);
            }
        });

        // Built after the removal, so only DwgDictionary entries still in this list can be owners;
        // keys pass through StringFormatter.normalize so that handles are compared in one form.
        Dictionary<String, DwgDictionary> dictionary = new Dictionary<String, DwgDictionary>();
        for (DxfRecordEntity f : this) {
            if (TypeHelper.isOfType(f, DwgDictionary.class)) {
                dictionary.addItem(StringFormatter.normalize(f.getHandle()), (DwgDictionary) f);
            }
        }

        Iterator iterator = list.iterator();
        try {
            while (iterator.hasNext()) {
                DictionaryVariables variables = (DictionaryVariables) iterator.next();
                DwgDictionary[] ownerRef = {null};
                // The getPrompt value is normalized the same way and looked up as an owner handle.
                // A null value or an unknown handle leaves the entry out of this list and out of
                // every dictionary.
                boolean found = variables.getPrompt() != null && dictionary.tryGetValue(StringFormatter.normalize(variables.getPrompt()), ownerRef);
                DwgDictionary owner = ownerRef[0];
                if (found) {
                    owner.getItems().addItem(variables);
                }
            }
        } finally {
            if (TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }
}
