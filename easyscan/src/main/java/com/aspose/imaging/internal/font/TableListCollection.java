/*
 * A list of TableList objects whose deep clone copies each inner list.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.util.DeepCloneable;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

class TableListCollection extends List<TableList> implements DeepCloneable {
    @Override
    public Object deepClone() {
        // The outer list and every inner list are new objects, but the TableEntry objects are
        // shared with the original. A null inner list stays null in the copy.
        TableListCollection copiedCollection = new TableListCollection();
        for (Iterator iterator = this.iterator(); iterator.hasNext(); ) {
            TableList element = (TableList) iterator.next();
            TableList copy = null;
            if (element != null) {
                copy = new TableList();
                for (Iterator entries = element.iterator(); entries.hasNext(); ) {
                    copy.add((TableEntry) entries.next());
                }
            }
            copiedCollection.add(copy);
        }
        return copiedCollection;
    }
}
