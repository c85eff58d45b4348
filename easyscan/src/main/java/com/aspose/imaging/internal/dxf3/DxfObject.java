/*
 * Root of the object model. Every object holds extensionValues, a map from subclass marker to a
 * code-keyed map of params, and registers its code-0 type record and code-5 name under the empty
 * marker. Subclasses add their own params through addEntry. copyFrom merges another object's
 * params into this map and shares its core references. The visitor hooks pass the object to an
 * ObjectVisitor for reading or writing.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.dxf.TypedValue;
import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.collections.ResourceMap;
import com.aspose.imaging.internal.primitivecollections.iterators.IntEnumerator;
import com.aspose.imaging.internal.util.ByteBlock;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.internal.records.AbstractParam;
import com.aspose.imaging.internal.records.StringParam;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.Dictionary;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

/**
 Base class for all DWG objects.
*/
public abstract class DxfObject implements DxfNamedObject
{
    /**
     * Keyed first by subclass marker, then by group code. The writers read entries from here by
     * marker and code, so each registered param must stay in the map under its own code.
     */
    public Dictionary<String, ResourceMap<AbstractParam>> extensionValues;
    public StringParam typeRecord;
    private StringParam nameValue;
    private DxfExtensionDictionary namedObject;
    private List<DxfNamedSection> entries;
    private ExtendedDataStore extendedData;
    private BlockListReader header;
    private ByteBlock<Integer> integerSet = new ByteBlock<>();
    private final List<TypedValue> dependencies;
    private final ByteBlock<Integer> snapshot = new ByteBlock<>();
    public final BlockListReader getHeader()
    {
        return header;
    }

    public final void setHeader(BlockListReader value)
    {
        header = value;
    }
    
    /**
     Creates a DWG object.
    */
    public DxfObject()
    {
        this.extensionValues = new Dictionary<String, ResourceMap<AbstractParam>>();
        // Registered under the empty marker, so the type record and the handle name live apart
        // from any subclass's params.
        this.typeRecord = new StringParam(0, 0);
        this.nameValue = new StringParam(5, 0);
        this.addEntry("", this.typeRecord);
        this.addEntry("", this.nameValue);
        this.extendedData = new ExtendedDataStore();
        this.header = new BlockListReader();
        this.namedObject = new DxfExtensionDictionary();
        this.entries = new List<DxfNamedSection>();
        this.dependencies = new List<TypedValue>();
    }
    
    /**
     Gets the name of the associated DWG object.
    */
    @Override
    public String getName()
    {
        return this.nameValue.getString();
    }

    @Override
    public void setName(String value)
    {
        this.nameValue.setString(value);
    }
    
    /**
     Gets the layer of the object.
    */
    @Override
    public final DxfExtensionDictionary getLayer()
    {
        return this.namedObject;
    }

    @Override
    public final void setLayer(DxfExtensionDictionary value)
    {
        this.namedObject = value;
    }
    
    /**
     Gets the entries of the object.
    */
    public final List<DxfNamedSection> getEntries()
    {
        return this.entries;
    }

    public final void setEntries(List<DxfNamedSection> value)
    {
        this.entries = value;
    }
    
    /**
     Gets the extended data of the object.
    */
    public final ExtendedDataStore getExtendedData()
    {
        return this.extendedData;
    }

    public final void setExtendedData(ExtendedDataStore value)
    {
        this.extendedData = value;
    }
    
    /**
     Gets the integer set.
    */
    public final ByteBlock<Integer> getIntegerSet()
    {
        // Both the getter and the setter copy, so changing a returned or passed-in ByteBlock does
        // not affect the stored one.
        return this.integerSet.copy();
    }

    public final void setIntegerSet(ByteBlock<Integer> value)
    {
        this.integerSet = value.copy();
    }
    
    /**
     Gets the dependencies.
    */
    public final List<TypedValue> getDependencies()
    {
        return this.dependencies;
    }
    
    /**
     Gets the snapshot.
    */
    public final ByteBlock<Integer> getSnapshot()
    {
        // Returns a copy; the stored snapshot itself is final.
        return snapshot.copy();
    }
    
    /**
     Copies the given object to the current object.
      @param value The source object.
    */
    public void copyFrom(DxfObject value)
    {
        // mergeValues runs first and reads value.extensionValues, so a null source fails there.
        // The tryCast check below then only guards against a failed cast.
        this.mergeValues(value);
        DxfObject entity = TypeHelper.tryCast(value, DxfObject.class);
        if (entity != null)
        {
            // These are reference assignments, so the two objects share these instances. entries,
            // dependencies and integerSet are not copied.
            this.typeRecord = entity.typeRecord;
            this.nameValue = entity.nameValue;
            this.namedObject = entity.namedObject;
            this.header = entity.header;
            this.extendedData = entity.extendedData;
        }
    }
    
    /**
     Adds the entry.
      @param sub The sub-class marker.
      @param entry The entry.
    */
    public final void addEntry(String sub, AbstractParam entry)
    {
        // Creates the marker's map on first use. Each entry is stored under its own getCode value.
        if (!this.extensionValues.containsKey(sub))
        {
            this.extensionValues.addItem(sub, new ResourceMap<AbstractParam>());
        }

        this.extensionValues.get_Item(sub).put(entry.getCode(), entry);
    }
    
    /**
     Removes the entry.
      @param sub The sub-class marker.
      @param entry The entry.
    */
    public final void removeEntry(String sub, AbstractParam entry)
    {
        if (!this.extensionValues.containsKey(sub))
        {
            // A marker with no map makes removal a no-op.
            return;
        }

        this.extensionValues.get_Item(sub).remove(entry.getCode());
    }
    
    public void acceptReader(ObjectVisitor visitor)
    {
        // Double dispatch: the visitor gets this object and chooses the read or write logic for
        // it.
        visitor.visitRead(this);
    }

    public void acceptWriter(ObjectVisitor visitor)
    {
        visitor.visitWrite(this);
    }
    
    private void mergeValues(DxfObject anotherObject)
    {
        // For each marker in the source, an empty map is created here if needed. Then each source
        // param instance is put under its code if this map lacks that code, or replaces the one
        // already present. Codes found only in this object stay unchanged.
        Iterator iterator = anotherObject.extensionValues.getKeys().iterator();
        try
        {
            while (iterator.hasNext())
            {
                String sub = (String) iterator.next();
                if (!this.extensionValues.containsKey(sub))
                {
                    this.extensionValues.addItem(sub, new ResourceMap<AbstractParam>());
                }

                IntEnumerator codes = anotherObject.extensionValues.get_Item(sub).getSerializable().getEnumerator();
                try
                {
                    while (codes.moveNext())
                    {
                        int i = codes.getCurrent();
                        if (!this.extensionValues.get_Item(sub).containsKey(i))
                        {
                            this.extensionValues.get_Item(sub).put(i, anotherObject.extensionValues.get_Item(sub).get(i));
                        }
                        else
                        {
                            this.extensionValues.get_Item(sub).replace(i, anotherObject.extensionValues.get_Item(sub).get(i));
                        }
                    }
                }
                finally
                {
                    // Both loops dispose their iterator in finally blocks, so an exception during
                    // the merge still disposes it.
                    if (TypeHelper.isOfType(codes, IDisposable.class))
                    {
                        ((IDisposable) codes).dispose();
                    }
                }
            }
        }
        finally
        {
            if (TypeHelper.isIteratorOfType(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
    }
}
