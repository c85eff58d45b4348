/*
 * Holds a symbol table header: a handle parameter built with 70, a title parameter built with 100,
 * a list of TypedValue records and a one-way modified flag. The constructor creates all three and
 * passes only the handle to addEntry under "AcDbSymbolTable". deepClone builds a fresh instance,
 * copies the scalar values into the clone's own parameters, and copies the record list and
 * extended data into new containers. The TypedValue objects inside them stay shared with the
 * source.
 */
package com.aspose.imaging.internal.cad.tables;

import com.aspose.imaging.internal.common.DeepCloneable;
import com.aspose.imaging.internal.dxf.TypedValue;
import com.aspose.imaging.internal.dxf3.CadObjectBase;
import com.aspose.imaging.internal.dxf3.ExtensionDataEntry;
import com.aspose.imaging.internal.helpers.TypeHelper;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.records.StringParam;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

/// <summary>
/// A symbol table object (AcDbSymbolTable).
/// </summary>
public class SymbolTable extends CadObjectBase implements DeepCloneable {
    /**
     * This object is the one the constructor passed to addEntry; setHandle replaces the field
     * without calling addEntry again.
     */
    private ShortParam handle;
    /**
     * getRecords hands out the live list, so callers can change this table's records in place.
     */
    private List<TypedValue> records;
    /**
     * Unlike the handle, the title is never passed to addEntry in the shown code.
     */
    private StringParam title;
    /**
     * Only markModified sets this and nothing here clears it; deepClone carries it into the clone.
     */
    private boolean modified = false;

    public SymbolTable() {
        title = new StringParam(100);
        handle = new ShortParam(70);
        records = new List<TypedValue>();
        // The handle must already be assigned here, or addEntry would receive null.
        addEntry("AcDbSymbolTable", handle);
    }

    public final boolean isModified() {
        return modified;
    }

    public final ShortParam getHandle() {
        return handle;
    }

    public final void setHandle(ShortParam value) {
        handle = value;
    }

    public final List<TypedValue> getRecords() {
        return records;
    }

    public final void setRecords(List<TypedValue> value) {
        records = value;
    }

    public final StringParam getTitle() {
        return title;
    }

    public final void setTitle(StringParam value) {
        title = value;
    }

    public final void markModified() {
        this.modified = true;
    }

    @Override
    public final Object deepClone() {
        // Starting from the constructor gives the clone its own handle, title and record list, so
        // its values can be written without touching this instance.
        SymbolTable st = new SymbolTable();
        st.setName(this.getName());
        st.setKeyword(this.getKeyword());
        // Copies the handle value into the clone's own registered handle; an unset handle stays
        // unset.
        if (handle.isSet()) {
            st.handle.setValueObject(handle.getValue());
        }
        if (this.modified) {
            st.markModified();
        }
        // The prompt is copied only when this instance's soft-owner handle value is set; otherwise
        // setPrompt is never called on the clone.
        if (this.getSoftOwnerHandleValue().isSet()) {
            st.setPrompt(this.getPrompt());
        }
        if (title.isSet()) {
            st.title.setValueObject(title.getValue());
        }
        // copy records (the values themselves are shared)
        Iterator<TypedValue> recordIterator = records.iterator();
        try {
            while (recordIterator.hasNext()) {
                TypedValue record = recordIterator.next();
                st.records.addItem(record);
            }
        } finally {
            // The iterator is disposed only if it implements IDisposable, and the finally block
            // runs even when adding a record throws.
            if (TypeHelper.isInstanceOf(recordIterator, IDisposable.class)) {
                ((IDisposable) recordIterator).dispose();
            }
        }
        // copy extended data
        Iterator<String> appNameIterator = this.getExtendedData().getEntries().getKeys().iterator();
        try {
            while (appNameIterator.hasNext()) {
                String appName = appNameIterator.next();
                if (!st.getExtendedData().getEntries().containsKey(appName)) {
                    st.getExtendedData().getEntries().addItem(appName, new List<ExtensionDataEntry>());
                }

                Iterator<ExtensionDataEntry> entryIterator = ((List<ExtensionDataEntry>) this.getExtendedData().getEntries().get_Item(appName)).iterator();
                try {
                    while (entryIterator.hasNext()) {
                        ExtensionDataEntry entry = entryIterator.next();
                        // Each entry is recreated with the same name so the clone owns its value
                        // list, but the values themselves are the source's objects.
                        ExtensionDataEntry extensionDataEntry = new ExtensionDataEntry(entry.getName());
                        Iterator<TypedValue> valueIterator = entry.getValues().iterator();
                        try {
                            while (valueIterator.hasNext()) {
                                TypedValue val = valueIterator.next();
                                extensionDataEntry.getValues().addItem(val);
                            }
                        } finally {
                            if (TypeHelper.isInstanceOf(valueIterator, IDisposable.class)) {
                                ((IDisposable) valueIterator).dispose();
                            }
                        }

                        ((List<ExtensionDataEntry>) st.getExtendedData().getEntries().get_Item(appName)).addItem(extensionDataEntry);
                    }
                } finally {
                    if (TypeHelper.isInstanceOf(entryIterator, IDisposable.class)) {
                        ((IDisposable) entryIterator).dispose();
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(appNameIterator, IDisposable.class)) {
                ((IDisposable) appNameIterator).dispose();
            }
        }

        // Returned as Object, so callers must cast to SymbolTable.
        return st;
    }
}
