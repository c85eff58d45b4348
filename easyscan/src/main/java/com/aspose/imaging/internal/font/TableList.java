/*
 * A list of TableEntry objects with a lookup that checks for an exact runtime class.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

class TableList extends List<TableEntry> {
    public boolean containsElementOfClass(Class type) {
        for (Iterator iterator = this.iterator(); iterator.hasNext(); ) {
            // Compares classes with equals, so an entry whose class is a subclass of type does not
            // count as a match.
            if (((TableEntry) iterator.next()).getClass().equals(type)) {
                return true;
            }
        }
        return false;
    }
}
