/*
 * Keeps a list of DictionaryObject wrappers built from raw items and raises the change event on
 * each mutation. The items list given at construction is kept but not updated by the mutators;
 * getDictionaries instead rebuilds the current backing dictionaries from the wrappers.
 */
package com.aspose.imaging.internal.enginedata;

import com.aspose.imaging.internal.runtime.Instantiator;
import com.aspose.imaging.internal.runtime.TypeReference;
import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

public class ObjectList<T extends DictionaryObject> extends ChangeNotifier {
    protected final List<Object> items;
    protected final List<T> elements;

    /**
     * Each item is passed to a one-argument constructor of cls through Instantiator, so cls needs
     * a constructor accepting that item. The cast to T is unchecked, since cls is not tied to T.
     */
    public ObjectList(Class<? extends DictionaryObject> cls, List<Object> items) {
        this.items = items;
        this.elements = new List<T>();
        Iterator iterator = this.items.iterator();
        TypeReference type = TypeHelper.typeOf(cls);
        try {
            while (iterator.hasNext()) {
                Object item = iterator.next();
                DictionaryObject element = (DictionaryObject) Instantiator.createInstance(type, new Object[]{item});
                this.elements.addItem((T) element);
            }
        } finally {
            // Runs even if a constructor call throws, releasing iterators that implement
            // IDisposable.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    public ObjectList() {
        this.elements = new List<T>();
        this.items = new List<Object>();
    }

    public final int size() {
        return this.elements.size();
    }

    public final T getElement(int index) {
        return this.elements.get_Item(index);
    }

    public final void setElement(int index, T tmp) {
        this.elements.set_Item(index, tmp);
        notifyChanged();
    }

    public final void addElement(T t) {
        this.elements.addItem(t);
        notifyChanged();
    }

    /**
     * Shares the other list's element objects rather than copying them. Passing this list itself
     * leaves it empty, because the clear runs before the copy.
     */
    public final void copyFrom(ObjectList<T> objectList) {
        this.elements.clear();
        this.elements.addRange(objectList.elements);
        notifyChanged();
    }

    public final List<Object> getDictionaries() {
        List<Object> dictionaries = new List<Object>();
        Iterator iterator = this.elements.iterator();
        try {
            while (iterator.hasNext()) {
                T tmp = (T) iterator.next();
                dictionaries.addItem(tmp.getDictionary());
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return dictionaries;
    }

}
