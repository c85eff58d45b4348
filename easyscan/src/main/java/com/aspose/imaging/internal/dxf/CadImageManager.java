package com.aspose.imaging.internal.dxf;

import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.Exceptions.InvalidOperationException;
import com.aspose.imaging.internal.Exceptions.NotSupportedException;
import com.aspose.imaging.internal.dictionaries.CadDictionaryObject;
import com.aspose.imaging.internal.dxf3.CadObjectDictionary;
import com.aspose.imaging.internal.dxf3.CadRasterImage;
import com.aspose.imaging.internal.dxf3.CadRasterImageDef;
import com.aspose.imaging.internal.dxf3.DxfEntity;
import com.aspose.imaging.internal.dxf3.DxfEntity2;
import com.aspose.imaging.internal.dxf3.DxfNamedObject;
import com.aspose.imaging.internal.dxf3.DxfRecordEntity;
import com.aspose.imaging.internal.dxf3.ExtensionDataEntry;
import com.aspose.imaging.internal.dxf3.Layout;
import com.aspose.imaging.internal.dxf3.RasterImageDefObject;
import com.aspose.imaging.internal.lang.ColorIndex;
import com.aspose.imaging.internal.lang.LongFormatter;
import com.aspose.imaging.internal.lang.NumberParser;
import com.aspose.imaging.internal.lang.StringHelper;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.StringParam;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

/**
 * Image manager.
 */
public class CadImageManager extends TableSet {

    private CadDictionaryObject imageDictionary;

    /**
     * Header variable 152 holds the next free handle as a hex string in the first item of its
     * list.
     */
    private String getCurrentHandle() {
        return ((StringParam) ((List) getHeader().getVariables().getByCode(152)).get_Item(0)).getValue();
    }

    private void setCurrentHandle(String value) {
        ((StringParam) ((List) getHeader().getVariables().getByCode(152)).get_Item(0)).setValue(value);
    }

    public final CadDictionaryObject sortObjects() {
        return imageDictionary;
    }

    /**
     * Sets the image dictionary.
     */
    public final void setImageDictionary(CadDictionaryObject value) {
        this.imageDictionary = value;
    }

    /**
     * Gets the object dictionary representing image dictionary, creating it when missing.
     */
    private CadDictionaryObject getOrCreateImageDictionary() {
        // One-element array so the anonymous matcher can read the handle filled in by tryGetEntry.
        final StringParam[] dictHandle = {null};
        // try to find ACAD_IMAGE_DICT
        if (imageDictionary.tryGetEntry("ACAD_IMAGE_DICT", dictHandle)) {
            // OK let's try to search it
            return (CadDictionaryObject) this.objects.find(new ColorIndex<DxfRecordEntity>() {
                @Override
                public boolean match(DxfRecordEntity candidate) {
                    return StringHelper.areEqual(candidate.getHandle(), dictHandle[0].getValue());
                }
            });
        } else {
            // create ACAD_REACTORS
            List<ExtensionDataEntry> reactors = new List<ExtensionDataEntry>();
            // add ACAD_REACTORS
            ExtensionDataEntry acadReactors = new ExtensionDataEntry("ACAD_REACTORS");
            // The reactor points back at imageDictionary, which also becomes the owner of the new
            // dictionary.
            acadReactors.getValues().addItem(new TypedValue(5, 330, imageDictionary.getHandle()));
            reactors.addItem(acadReactors);

            // create new dictionary
            String handle = nextHandle();
            CadDictionaryObject result = new CadDictionaryObject();
            result.setName(handle);
            result.setCloningFlag((short) 1);
            result.setOwnerHandle(imageDictionary.getHandle());
            result.getExtendedData().getEntries().addItem(StringHelper.empty, reactors);

            // save created dictionary to OBJECTS
            this.objects.addItem(result);

            // register created dictionary as ACAD_IMAGE_DICT
            StringParam dictionaryRef = (StringParam) ParamFactory.create(350);
            dictionaryRef.setValueObject(result.getHandle());
            imageDictionary.getEntryNames().addItem("ACAD_IMAGE_DICT");
            imageDictionary.getEntryReferences().addItem(dictionaryRef);

            return result;
        }
    }

    /**
     * Gets or creates the object dictionary of the specified type inside the
     * BlockTables collection.
     *
     * @param type The specified type.
     * @return The table found or created.
     */
    private CadObjectDictionary getOrCreateTable(final int type) {
        //try to find table of this type
        CadObjectDictionary result = this.blockTables.find(new ColorIndex<CadObjectDictionary>() {
            @Override
            public boolean match(CadObjectDictionary candidate) {
                return candidate.getTypeCode() == type;
            }
        });
        if (result != null) {
            return result;
        } else {
            //create new
            result = CadObjectDictionary.createDictionary(type);
            //and add it to pool
            this.blockTables.addItem(result);
            //return built
            return result;
        }
    }

    /**
     * Find images, that linked to image definition.
     *
     * @param definition The definition.
     */
    private List<DxfEntity2> findImageDefinitions(final CadRasterImageDef definition) {
        // Matches raster images whose getImageDictionaryHandle equals the definition's handle.
        return this.entities.findAll(new ColorIndex<DxfEntity2>() {
            @Override
            public boolean match(DxfEntity2 entity) {
                CadRasterImage raster = TypeHelper.as(entity, CadRasterImage.class);
                return raster != null && StringHelper.areEqual(raster.getImageDictionaryHandle(), definition.getHandle());
            }
        });
    }

    /**
     * Adds image definition to CAD structures.
     *
     * @param definition The definition to add.
     */
    private void addImageDefinition(CadRasterImageDef definition) {
        // define dictionary
        CadDictionaryObject dictionary = getOrCreateImageDictionary();
        // prepare definition
        definition.setOwnerHandle(dictionary.getHandle());

        // add reactor links
        StringParam definitionRef = (StringParam) ParamFactory.create(350);
        definitionRef.setValueObject(definition.getHandle());

        dictionary.getEntryNames().addItem(definition.getEntryName());
        dictionary.getEntryReferences().addItem(definitionRef);
        definition.addOwnerReactor(dictionary);

        // add to table
        CadObjectDictionary table = getOrCreateTable(8);
        // Table 8 counts image definitions; removeImageDefinition decrements it, so both paths
        // must stay paired.
        table.getEntryHandle().setValue(table.getEntryHandle().getValue() + 1);

        // add external information
        this.objects.addItem(definition);
    }

    /**
     * Removes image definition from CAD structures.
     *
     * @param definition The definition to remove.
     */
    private void removeImageDefinition(CadRasterImageDef definition) {
        // remove all the images, linked to definition
        Iterator iterator = this.findImageDefinitions(definition).iterator();
        try {
            while (iterator.hasNext()) {
                this.removeImage((CadRasterImage) (DxfEntity2) iterator.next());
            }
        } finally {
            // The iterator is disposed when it supports it, even if removeImage throws.
            if (TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // remove reactor reference from dictionary
        getOrCreateImageDictionary().removeEntry(definition.getHandle());

        // remove entry
        CadObjectDictionary table = getOrCreateTable(8);
        table.getEntryHandle().setValue(table.getEntryHandle().getValue() - 1);

        // remove the external information
        this.objects.removeItem(definition);
    }

    /**
     * Adds the image.
     *
     * @param image The image.
     */
    private void addImage(final CadRasterImage image) {
        // check
        if (StringHelper.isNullOrEmpty(image.getImageDictionaryHandle())) {
            throw new ArgumentException("IMAGE_DEF must be definied", "CadRasterImage.ImageDefReference");
        }

        // search
        CadRasterImageDef definition = (CadRasterImageDef) this.objects.find(new ColorIndex<DxfRecordEntity>() {
            @Override
            public boolean match(DxfRecordEntity candidate) {
                return StringHelper.areEqual(candidate.getHandle(), image.getImageDictionaryHandle());
            }
        });
        if (definition == null) {
            throw new ArgumentException(
                    "You've tried to add IMAGE that contains unknown IMAGE_DEF",
                    "CadRasterImage.ImageDefReference");
        }

        // prepare reference
        RasterImageDefObject ownerReactor = new RasterImageDefObject();
        ownerReactor.setName(this.nextHandle());
        ownerReactor.setImageHandle(image.getHandle());
        ownerReactor.setOwnerHandle(image.getHandle());

        //add reference as reactor
        definition.addReactor(ownerReactor);

        // declare that image linked with new reference
        image.setImageDefinitionHandle(ownerReactor.getHandle());

        // add to blockTables
        CadObjectDictionary table = getOrCreateTable(9);
        // Table 9 counts reactor objects and table 7 counts images; removeImage decrements both.
        table.getEntryHandle().setValue(table.getEntryHandle().getValue() + 1);

        // and external objects
        this.objects.addItem(ownerReactor);

        // add to table
        table = getOrCreateTable(7);
        table.getEntryHandle().setValue(table.getEntryHandle().getValue() + 1);

        // add to entities
        this.entities.addItem(image);
    }

    /**
     * Removes the image.
     *
     * @param image The image.
     */
    private void removeImage(final CadRasterImage image) {
        // search
        CadRasterImageDef definition =
                (CadRasterImageDef) this.objects.find(new ColorIndex<DxfRecordEntity>() {
                    @Override
                    public boolean match(DxfRecordEntity candidate) {
                        return StringHelper.areEqual(candidate.getHandle(), image.getImageDictionaryHandle());
                    }
                });

        // remove reference if it possible
        if (!StringHelper.isNullOrEmpty(image.getImageDefinitionHandle())) {
            RasterImageDefObject reference =
                    (RasterImageDefObject) this.objects.find(new ColorIndex<DxfRecordEntity>() {
                        @Override
                        public boolean match(DxfRecordEntity candidate) {
                            return StringHelper.areEqual(candidate.getHandle(), image.getImageDefinitionHandle());
                        }
                    });

            // remove
            definition.removeReactor(reference);

            // remove from blockTables
            CadObjectDictionary table = getOrCreateTable(9);
            table.getEntryHandle().setValue(table.getEntryHandle().getValue() - 1);

            // remove from external
            this.objects.removeItem(reference);
        }

        // remove from table
        CadObjectDictionary table = getOrCreateTable(7);
        table.getEntryHandle().setValue(table.getEntryHandle().getValue() - 1);

        // remove from entities
        this.entities.removeItem(image);
    }

    /**
     * Assigns handle to DXF object.
     *
     * @param cadBase DXF object.
     */
    public final void assignHandle(DxfNamedObject cadBase) {
        if (cadBase == null)
            throw new ArgumentNullException("cadBase");

        // Overwrites any existing name with a freshly consumed handle.
        cadBase.setName(nextHandle());
    }

    /**
     * Returns the current handle and advances it by one.
     *
     * @return String with next handle.
     */
    public final String nextHandle() {
        // Returns the value before the increment; for example "1F" is returned and the header
        // becomes "20", written as uppercase hex.
        String result = getCurrentHandle();
        this.setCurrentHandle(LongFormatter.format(NumberParser.parse(getCurrentHandle(), 16) + 1L, "X"));
        return result;
    }

    /**
     * Removes the entity.
     *
     * @param entity The entity.
     */
    @Override
    public void removeEntity(DxfEntity2 entity) {
        if (entity == null)
            throw new ArgumentNullException("entity");

        // Entities with no handle that were never added are ignored instead of raising.
        if (StringHelper.isNullOrEmpty(entity.getHandle()) && !this.entities.containsItem(entity)) {
            // ignore and return
            return;
        }

        // Only the listed total codes are supported; code 14 is a raster image and needs extra
        // cleanup, and any other code throws NotSupportedException.
        switch (TypeHelper.as(entity, DxfEntity.class).getTotal()) {
            // plain entity types
            case 1:
            case 4:
            case 10:
            case 31:
            case 49:
            case 50:
            case 51:
                //removing entity
                entities.removeItem(entity);
                break;
            // raster image
            case 14:
                //delete all definition reference
                this.removeImage((CadRasterImage) entity);
                break;
            default:
                throw new NotSupportedException();
        }
    }

    /**
     * Adds the entity.
     *
     * @param entity The entity.
     */
    public final void removeFromBlocks(DxfEntity2 entity) {
        if (entity == null)
            throw new ArgumentNullException("entity");

        // A handle is assigned before the duplicate check, so an entity rejected as a duplicate
        // still consumes a handle.
        if (StringHelper.isNullOrEmpty(entity.getHandle())) {
            assignHandle((DxfNamedObject) entity);
        }

        if (this.entities.containsItem(entity)) {
            throw new InvalidOperationException("The entity has been already added before.");
        }

        // Entities with no owner are placed in the layout named "Model".
        if (StringHelper.isNullOrEmpty(entity.getOwnerHandle())) {
            Layout model = buildLayoutMap().findByName("Model");
            entity.setOwnerHandle(this.getLayouts().findByHandle(model.getHandle()).getHandle());
        }
        switch (TypeHelper.as(entity, DxfEntity.class).getTotal()) {
            // plain entity types
            case 1:
            case 4:
            case 10:
            case 31:
            case 49:
            case 50:
            case 51:
                this.entities.addItem(entity);
                break;
            // raster image
            case 14:
                this.addImage((CadRasterImage) entity);
                break;
            default:
                throw new NotSupportedException();
        }
    }

    /**
     * Adds the object.
     *
     * @param obj The object to add.
     */
    public final void addObject(DxfRecordEntity obj) {
        if (obj == null)
            throw new ArgumentNullException("obj");

        // As in removeFromBlocks, the handle is assigned before the duplicate check.
        if (StringHelper.isNullOrEmpty(obj.getHandle())) {
            this.assignHandle((DxfNamedObject) obj);
        }

        if (this.objects.containsItem(obj)) {
            throw new InvalidOperationException("The object has been already added before.");
        }

        // add due type
        switch (obj.getFlags()) {
            // image definition
            case 52:
                this.addImageDefinition((CadRasterImageDef) obj);
                break;
            case 53:
                this.objects.addItem(obj);
                break;
            default:
                throw new NotSupportedException();
        }
    }

    /**
     * Removes the object.
     *
     * @param obj The object to remove.
     */
    public final void removeObject(DxfRecordEntity obj) {
        if (obj == null)
            throw new ArgumentNullException("obj");

        if (StringHelper.isNullOrEmpty(obj.getHandle()) && !this.objects.containsItem(obj)) {
            // ignore and return
            return;
        }

        // remove depending on type
        switch (obj.getFlags()) {
            // image definition
            case 52:
                this.removeImageDefinition((CadRasterImageDef) obj);
                break;
            default:
                throw new NotSupportedException();
        }
    }
}
