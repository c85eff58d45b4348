/*
 * Holds an ordered list of block table records plus a default layout symbol table, and supports
 * bulk adding, lookup by the handle of a record's layout, and deep cloning. The records live in
 * the generic list the constructor passes to the base class, and the items field reads that same
 * list back, so both views share one backing store.
 */
package com.aspose.imaging.internal.dxf;

import com.aspose.imaging.NonGenericList;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.cad.tables.BlockTableRecord;
import com.aspose.imaging.internal.cad.tables.SymbolTable;
import com.aspose.imaging.internal.common.DeepCloneable;
import com.aspose.imaging.internal.common.StringFormatter;
import com.aspose.imaging.internal.runtime.TypeChecker;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

/**
 * Represents a collection of Layouts in sequence.
 */
public class LayoutList extends NonGenericList implements DeepCloneable {

    /**
     * A collection of Layouts in this list.
     */
    private final List<BlockTableRecord> items = (List<BlockTableRecord>) getList();

    public LayoutList() {
        // Instance field initializers run after this super call, so items is assigned from getList
        // only after this new list has been handed to the base.
        super(new List<BlockTableRecord>());
    }

    /**
     * Gets or sets default layout.
     */
    private SymbolTable defaultLayout = new SymbolTable();

    public final SymbolTable getDefaultLayout() {
        return this.defaultLayout;
    }

    public final void setDefaultLayout(SymbolTable value) {
        this.defaultLayout = value;
    }

    // Creates a new list holding the same layouts and a cloned default layout.
    @Override
    public final Object deepClone() {
        LayoutList result = new LayoutList();
        result.addItems(this.items.toArray(new BlockTableRecord[0]));
        result.setDefaultLayout((SymbolTable) this.defaultLayout.deepClone());
        return result;
    }

    public final void addItems(BlockTableRecord[] items) {
        this.items.addRange(items);
    }

    // layoutHandle - The layout handle string.
    // return The layout, or null if not found.
    public final BlockTableRecord findLayoutByHandle(String layoutHandle) {
        if (layoutHandle == null) {
            throw new ArgumentNullException("layoutHandle");
        }

        Iterator iterator = this.items.iterator();
        try {
            while (iterator.hasNext()) {
                BlockTableRecord record = (BlockTableRecord) iterator.next();
                // Scans in list order and returns the first record whose layout handle matches;
                // every record reached must have a non-null layout.
                if (StringFormatter.areEqual(record.getLayout().getHandle(), layoutHandle)) {
                    return record;
                }
            }
        } finally {
            // Runs on every exit, including the early return above, so a disposable iterator is
            // always released.
            if (TypeChecker.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return null;
    }
}
