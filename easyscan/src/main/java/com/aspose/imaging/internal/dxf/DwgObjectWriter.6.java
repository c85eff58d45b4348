/*
 * Turns DXF object records into a text sequence of group-code and value pairs, written into a
 * StreamContainer passed to each call. Each record-specific writer reads one kind of object, emits
 * its fields in a fixed order under fixed group codes, walks the object's lists, and usually ends
 * by handing the object's extended data to writeEntryIfVisible. The generic entry writers all
 * funnel into writeFilteredEntries, which narrows a code-keyed parameter map and drops empty or
 * zero values for some codes before writing. Binary blobs are split into several lines by
 * writeBinaryDataChunked, whose encoding depends on the selection mode of the document held by the
 * writer.
 */
package com.aspose.imaging.internal.dxf;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.assoc.AssocPersSubentBase;
import com.aspose.imaging.internal.assoc.AssocPersSubentManager;
import com.aspose.imaging.internal.collections.ResourceMap;
import com.aspose.imaging.internal.dimension.DimAssoc;
import com.aspose.imaging.internal.dimension.DimAssocPoint;
import com.aspose.imaging.internal.dxf3.BlockListReader;
import com.aspose.imaging.internal.dxf3.CadBreakData;
import com.aspose.imaging.internal.dxf3.CadEntityDataList;
import com.aspose.imaging.internal.dxf3.CadRasterImageDef;
import com.aspose.imaging.internal.dxf3.DataPair;
import com.aspose.imaging.internal.dxf3.DxfDictionaryRecord;
import com.aspose.imaging.internal.dxf3.DxfExtensionDictionary;
import com.aspose.imaging.internal.dxf3.DxfNamedSection;
import com.aspose.imaging.internal.dxf3.DxfRecordEntity;
import com.aspose.imaging.internal.dxf3.DxfSortEntsTable;
import com.aspose.imaging.internal.dxf3.DxfXRecord;
import com.aspose.imaging.internal.dxf3.DynamicBlockPurgePreventer;
import com.aspose.imaging.internal.dxf3.EntryListObject;
import com.aspose.imaging.internal.dxf3.IdSetObject;
import com.aspose.imaging.internal.dxf3.IndexEntity;
import com.aspose.imaging.internal.dxf3.ItemListObject;
import com.aspose.imaging.internal.dxf3.ProxyObject;
import com.aspose.imaging.internal.dxf3.ReactorsEntity;
import com.aspose.imaging.internal.globalization.Culture;
import com.aspose.imaging.internal.records.AbstractParam;
import com.aspose.imaging.internal.records.IntParam;
import com.aspose.imaging.internal.records.StringParam;
import com.aspose.imaging.internal.serialization.DwgObjectSerializer;
import com.aspose.imaging.internal.text.DxfCodes;
import com.aspose.imaging.internal.text.StringFormatter;
import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.Dictionary;
import com.aspose.imaging.system.collections.Generic.IGenericEnumerable;
import com.aspose.imaging.system.collections.Generic.KeyValuePair;
import com.aspose.imaging.system.collections.Generic.List;
import com.aspose.imaging.system.io.Stream;

import java.util.Iterator;

/// <summary>
/// Writes objects and subobjects as DXF group codes
/// </summary>
public class DwgObjectWriter implements DwgObjectSerializer {
    private final Stream stream;
    /**
     * The document is read on every chunked binary write, so its selection mode at call time, not
     * at construction, picks the byte encoding.
     */
    private final CadImage document;
    private final int version;
    private final Culture culture = Culture.getInstance();
    /**
     * Two-placeholder pattern that joins two values with an underscore, such as "A_B" for "A" and
     * "B".
     */
    private static final String NAME_FORMAT = "{0}_{1}";

    /**
     * Stores its three arguments without checks; with a null document, any binary write fails as
     * soon as the selection mode is read.
     */
    public DwgObjectWriter(Stream stream, CadImage document, int version) {
        this.stream = stream;
        this.document = document;
        this.version = version;
    }

    /**
     * Writes an association network in three steps: header params under their own codes, the
     * AcDbAssocNetwork subclass marker, then the network params, and finally the extended data.
     */
    private void writeAssocNetwork(EntryListObject network, StreamContainer stringContainer) {
        Iterator iterator = network.getHeaderParams().iterator();
        try {
            while (iterator.hasNext()) {
                AbstractParam param = (AbstractParam) iterator.next();
                writeString(stringContainer, DxfCodes.toText(param.getCode()), formatParam(param));
            }
        } finally {
            // The finally block disposes the iterator whenever it implements IDisposable, so an
            // exception thrown by a write still releases it; every loop in this class follows the
            // same pattern.
            if (TypeHelper.isAssignable(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // The marker must sit between the two param lists; moving it would move the header params
        // into the network subclass group.
        writeString(stringContainer, DxfCodes.toText(100), "AcDbAssocNetwork");
        Iterator networkIterator = network.getNetworkParams().iterator();
        try {
            while (networkIterator.hasNext()) {
                AbstractParam param = (AbstractParam) networkIterator.next();
                writeString(stringContainer, DxfCodes.toText(param.getCode()), formatParam(param));
            }
        } finally {
            if (TypeHelper.isAssignable(networkIterator, IDisposable.class)) {
                ((IDisposable) networkIterator).dispose();
            }
        }

        // Extended data comes last, after all subclass fields.
        writeEntryIfVisible(stringContainer, network.getExtendedData());
    }

    /**
     * Writes break data: the three AcDbBreakData values in the order 70, 330, 90, then one group
     * per break point, then extended data.
     */
    private void writeBreakData(CadBreakData breakData, StreamContainer stringContainer) {
        // Each call looks up the AcDbBreakData map again and formats the param for the same code
        // it passes as the code to write.
        writeOptionalString(breakData.extensionValues, stringContainer, 70, formatParam(breakData.extensionValues.get_Item("AcDbBreakData").getParam(70)), "AcDbBreakData");
        writeOptionalString(breakData.extensionValues, stringContainer, 330, formatParam(breakData.extensionValues.get_Item("AcDbBreakData").getParam(330)), "AcDbBreakData");
        writeOptionalString(breakData.extensionValues, stringContainer, 90, formatParam(breakData.extensionValues.get_Item("AcDbBreakData").getParam(90)), "AcDbBreakData");
        Iterator iterator = breakData.getBreakPoints().iterator();
        try {
            while (iterator.hasNext()) {
                List list = (List) iterator.next();
                // Every break-point list is opened by its own AcDbBreakPointRef marker, so two
                // lists give two markers, each followed by that list's params under their own
                // codes.
                writeString(stringContainer, DxfCodes.toText(100), "AcDbBreakPointRef");
                Iterator paramIterator = list.iterator();
                try {
                    while (paramIterator.hasNext()) {
                        AbstractParam param = (AbstractParam) paramIterator.next();
                        writeString(stringContainer, DxfCodes.toText(param.getCode()), formatParam(param));
                    }
                } finally {
                    if (TypeHelper.isAssignable(paramIterator, IDisposable.class)) {
                        ((IDisposable) paramIterator).dispose();
                    }
                }
            }
        } finally {
            if (TypeHelper.isAssignable(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writeEntryIfVisible(stringContainer, breakData.getExtendedData());
    }

    /**
     * Writes a dimension association: dimension handle (330), associativity flags (90),
     * trans-space flag (70) and rotated type (71) as optional values, then one point record per
     * reference, then extended data.
     */
    private void writeDimAssocNode(DimAssoc dimAssoc, StreamContainer stringContainer) {
        writeOptionalString(dimAssoc.extensionValues, stringContainer, 330, dimAssoc.getDimensionHandle(), "AcDbDimAssoc");
        writeOptionalString(dimAssoc.extensionValues, stringContainer, 90, formatValue(dimAssoc.getAssociativityFlags()), "AcDbDimAssoc");
        writeOptionalString(dimAssoc.extensionValues, stringContainer, 70, formatValue(dimAssoc.getTransSpaceFlag()), "AcDbDimAssoc");
        writeOptionalString(dimAssoc.extensionValues, stringContainer, 71, formatValue(dimAssoc.getRotatedDimensionType()), "AcDbDimAssoc");
        // Point references are written in list order, each fully expanded by writeDimAssocItem
        // before the next starts.
        Iterator iterator = dimAssoc.getPointRefs().iterator();
        try {
            while (iterator.hasNext()) {
                writeDimAssocItem((DimAssocPoint) iterator.next(), stringContainer);
            }
        } finally {
            if (TypeHelper.isAssignable(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writeEntryIfVisible(stringContainer, dimAssoc.getExtendedData());
    }

    /**
     * Writes one association point: class name under code 1, osnap type, object handles, subentity
     * data, osnap point, intersection handles and intersection subentity data, ending with the
     * last-point-ref value.
     */
    private void writeDimAssocItem(DimAssocPoint assocItem, StreamContainer stringContainer) {
        writeString(stringContainer, DxfCodes.toText(1), assocItem.getClassName());
        writeString(stringContainer, assocItem.getOsnapType());
        Iterator iterator = assocItem.getObjectIds().iterator();
        try {
            while (iterator.hasNext()) {
                StringParam handle = (StringParam) iterator.next();
                // Each object handle becomes its own 331 line, so three handles give three 331
                // lines.
                writeString(stringContainer, DxfCodes.toText(331), handle.getValue());
            }
        } finally {
            if (TypeHelper.isAssignable(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writeString(stringContainer, assocItem.getSubentType());
        writeString(stringContainer, assocItem.getGsMarker());
        writeString(stringContainer, assocItem.getXrefHandles());
        writeString(stringContainer, assocItem.getGeometryParam());
        // The osnap point is split into its x, y and z parts under 10, 20 and 30, formatted one
        // coordinate at a time.
        writeString(stringContainer, DxfCodes.toText(10), formatValue(assocItem.getOsnapPoint().getX()));
        writeString(stringContainer, DxfCodes.toText(20), formatValue(assocItem.getOsnapPoint().getY()));
        writeString(stringContainer, DxfCodes.toText(30), formatValue(assocItem.getOsnapPoint().getZ()));
        Iterator intersectionIterator = assocItem.getIntersectionIds().iterator();
        try {
            while (intersectionIterator.hasNext()) {
                StringParam handle = (StringParam) intersectionIterator.next();
                // Intersection handles use 332, keeping them apart from the 331 object handles
                // written earlier.
                writeString(stringContainer, DxfCodes.toText(332), handle.getValue());
            }
        } finally {
            if (TypeHelper.isAssignable(intersectionIterator, IDisposable.class)) {
                ((IDisposable) intersectionIterator).dispose();
            }
        }
        writeString(stringContainer, assocItem.getIntersectionSubentType());
        writeString(stringContainer, assocItem.getIntersectionGsMarker());
        writeString(stringContainer, assocItem.getIntersectionXrefHandles());
        writeString(stringContainer, assocItem.getHasLastPointRef());
    }

    /**
     * Writes a purge-preventer object: only its version as an optional value under 70, then its
     * extended data.
     */
    private void writeDynamicBlockPurgePreventer(DynamicBlockPurgePreventer dynamicBlockPurgePreventer,
                                          StreamContainer stringContainer) {
        writeOptionalString(dynamicBlockPurgePreventer.extensionValues, stringContainer, 70,
                formatValue(dynamicBlockPurgePreventer.getVersion()), "AcDbDynamicBlockPurgePreventer");
        writeEntryIfVisible(stringContainer, dynamicBlockPurgePreventer.getExtendedData());
    }

    /**
     * Writes every typed item of the list with its own code and value unchanged, in list order,
     * then the extended data.
     */
    private void writeItemList(ItemListObject itemList, StreamContainer stringContainer) {
        Iterator iterator = itemList.getItems().iterator();
        try {
            while (iterator.hasNext()) {
                TypedValue item = (TypedValue) iterator.next();
                writeString(stringContainer, DxfCodes.toText(item.getCode()), item.getValue());
            }
        } finally {
            if (TypeHelper.isAssignable(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writeEntryIfVisible(stringContainer, itemList.getExtendedData());
    }

    /**
     * Writes a sort-entities table: the owner handle under 330, then for each entity handle a 331
     * line followed by the sort handle at the same index under 5.
     */
    private void writeBlockReferences(DxfSortEntsTable sortEntsTable, StreamContainer stringContainer) {
        writeString(stringContainer, DxfCodes.toText(330), sortEntsTable.getOwnerHandle());
        for (int i = 0; i < sortEntsTable.getEntityHandles().size(); i++) {
            writeString(stringContainer, DxfCodes.toText(331), ((StringParam) sortEntsTable.getEntityHandles().get_Item(i)).getValue());
            // Sort handles are paired by index and may be fewer than entity handles; with three
            // entity handles and two sort handles the output is 331, 5, 331, 5, 331.
            if (sortEntsTable.getSortHandles().size() > i) {
                writeString(stringContainer, DxfCodes.toText(5), ((StringParam) sortEntsTable.getSortHandles().get_Item(i)).getValue());
            }
        }
        writeEntryIfVisible(stringContainer, sortEntsTable.getExtendedData());
    }

    /**
     * Writes an ID set: the count under 90 as an optional value, each object handle under 330,
     * then the AcDbFieldList marker and extended data.
     */
    private void writeIdSet(IdSetObject idSet, StreamContainer stringContainer) {
        writeOptionalString(idSet.extensionValues, stringContainer, 90, formatParam(idSet.getCount()), "AcDbIdSet");
        Iterator iterator = idSet.getObjectIds().iterator();
        try {
            while (iterator.hasNext()) {
                StringParam handle = (StringParam) iterator.next();
                writeString(stringContainer, DxfCodes.toText(330), handle.getValue());
            }
        } finally {
            if (TypeHelper.isAssignable(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // This marker is written after the handles rather than before them, so the handles precede
        // it in the output.
        writeString(stringContainer, "100", "AcDbFieldList");
        writeEntryIfVisible(stringContainer, idSet.getExtendedData());
    }

    /**
     * Writes each subentity ID of the list as a 90 line holding its int value, so IDs 4 and 7 give
     * two lines, "4" and "7", then the list's extended data.
     */
    private void writeSortHandles(AssocPersSubentBase subentList, StreamContainer stringContainer) {
        Iterator iterator = subentList.getSubentIds().iterator();
        try {
            while (iterator.hasNext()) {
                IntParam subentId = (IntParam) iterator.next();
                writeString(stringContainer, DxfCodes.toText(90), formatValue(subentId.getValue().intValue()));
            }
        } finally {
            if (TypeHelper.isAssignable(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writeEntryIfVisible(stringContainer, subentList.getExtendedData());
    }

    /**
     * Writes the subentity IDs through writeSortHandles first, then the manager's flag under 290
     * as an optional value, then extended data.
     */
    private void writeAssocPersSubentManager(AssocPersSubentManager manager, StreamContainer stringContainer) {
        writeSortHandles(manager, stringContainer);
        writeOptionalString(manager.extensionValues, stringContainer, 290, formatValue(manager.getFlag()),
                "AcDbAssocPersSubentManager");
        writeEntryIfVisible(stringContainer, manager.getExtendedData());
    }

    /**
     * The cast throws ClassCastException if the entity is not a raster image definition; after it,
     * the fields go out in the order version, file name, image size U and V, pixel size U and V,
     * loaded flag, resolution units.
     */
    private void writeRasterImageDef(DxfRecordEntity entity, StreamContainer stringContainer) {
        CadRasterImageDef imageDef = (CadRasterImageDef) entity;

        writeOptionalString(imageDef.extensionValues, stringContainer, 90, formatValue(imageDef.getVersion()), "AcDbRasterImageDef");
        writeOptionalString(imageDef.extensionValues, stringContainer, 1, imageDef.getFileName(), "AcDbRasterImageDef");
        writeOptionalString(imageDef.extensionValues, stringContainer, 10, formatValue(imageDef.getImageSizeU()), "AcDbRasterImageDef");
        writeOptionalString(imageDef.extensionValues, stringContainer, 20, formatValue(imageDef.getImageSizeV()), "AcDbRasterImageDef");
        writeOptionalString(imageDef.extensionValues, stringContainer, 11, formatValue(imageDef.getPixelSizeU()), "AcDbRasterImageDef");
        writeOptionalString(imageDef.extensionValues, stringContainer, 21, formatValue(imageDef.getPixelSizeV()), "AcDbRasterImageDef");
        writeOptionalString(imageDef.extensionValues, stringContainer, 280, formatValue(imageDef.getLoadedFlag()),
                "AcDbRasterImageDef");
        writeOptionalString(imageDef.extensionValues, stringContainer, 281, formatValue(imageDef.getResolutionUnits()),
                "AcDbRasterImageDef");
        writeEntryIfVisible(stringContainer, entity.getExtendedData());
    }

    private void writeObjectHandles(DxfRecordEntity entity, StreamContainer stringContainer) {
        // The entity must be a ReactorsEntity; each of its handles becomes a 330 line, followed by
        // extended data.
        Iterator iterator = ((ReactorsEntity) entity).getHandles().iterator();
        try {
            while (iterator.hasNext()) {
                StringParam handle = (StringParam) iterator.next();
                writeString(stringContainer, DxfCodes.toText(330), handle.getValue());
            }
        } finally {
            if (TypeHelper.isAssignable(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writeEntryIfVisible(stringContainer, entity.getExtendedData());
    }

    private void writeLayerIndex(DxfRecordEntity entity, StreamContainer stringContainer) {
        // Writes a layer index: timestamp under 40, the AcDbLayerIndex marker, then per layer name
        // an 8 line with the ID-buffer handle (360) and entry count (90) at the same index when
        // present.
        IndexEntity layerIndex = (IndexEntity) entity;
        writeString(stringContainer, DxfCodes.toText(40), formatValue(layerIndex.getTimestamp()));
        writeString(stringContainer, "100", "AcDbLayerIndex");
        // The layer names drive the loop; with two names and one ID-buffer handle the second layer
        // gets no 360 line, and the same holds for the entry counts.
        for (int i = 0; i < layerIndex.getLayerNames().size(); i++) {
            writeString(stringContainer, DxfCodes.toText(8), ((StringParam) layerIndex.getLayerNames().get_Item(i)).getValue());
            if (layerIndex.getIdBufferHandles().size() > i) {
                writeString(stringContainer, DxfCodes.toText(360), ((StringParam) layerIndex.getIdBufferHandles().get_Item(i)).getValue());
            }

            if (layerIndex.getEntryCounts().size() > i) {
                writeString(stringContainer, DxfCodes.toText(90), formatParam((AbstractParam) layerIndex.getEntryCounts().get_Item(i)));
            }
        }
        writeEntryIfVisible(stringContainer, entity.getExtendedData());
    }

    /**
     * Writes a proxy object: class ID (90), object ID (91), data format (95) and short flags (70),
     * then header entry, data block, bit flags, proxy flags, graphics data, handles, subentity
     * count, optional dictionary and data-entry markers, filter params and extended data, in that
     * order.
     */
    private void writeProxyObject(DxfRecordEntity entity, StreamContainer stringContainer) {
        ProxyObject proxy = (ProxyObject) entity;
        writeString(stringContainer, DxfCodes.toText(90), formatValue(proxy.getClassId()));
        writeString(stringContainer, DxfCodes.toText(91), formatValue(proxy.getObjectId()));
        writeString(stringContainer, DxfCodes.toText(95), formatValue(proxy.getDataFormat()));
        writeString(stringContainer, DxfCodes.toText(70), formatValue(proxy.getFlagsShort()));
        writeEntryIfVisible(stringContainer, proxy.getHeaderEntry());
        // The data block is written under 311 only when it has at least one byte.
        if (proxy.getDataBlock().getBytes().length > 0) {
            writeBinaryDataWithCode(proxy.getDataBlock().getBytes(), stringContainer, 311);
        }
        writeOptionalString(entity.extensionValues, stringContainer, 93, formatValue(proxy.getBitFlags()), "AcDbProxyObject");
        writeEntryIfVisible(stringContainer, proxy.getProxyFlags());
        // Graphics data is always passed on, but an empty array writes nothing because the
        // chunking loop never runs and the buffer stays empty.
        writeBinaryData(proxy.getGraphicsData(), stringContainer);
        Iterator iterator = proxy.getHandles().iterator();
        try {
            while (iterator.hasNext()) {
                StringParam handle = (StringParam) iterator.next();
                // Each handle carries its own group code, so one list can mix handle codes.
                writeString(stringContainer, DxfCodes.toText(handle.getCode()), handle.getValue());
            }
        } finally {
            if (TypeHelper.isAssignable(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writeOptionalString(entity.extensionValues, stringContainer, 94, formatValue(proxy.getSubEntityCount()), "AcDbProxyObject");

        // Scans the AcDbDictionary values and stops at the first set one; a single set param is
        // enough to write the whole dictionary group.
        boolean hasDictionaryValue = false;
        Iterator dictionaryIterator = proxy.extensionValues.get_Item("AcDbDictionary").getValues().iterator();
        try {
            while (dictionaryIterator.hasNext()) {
                if (((AbstractParam) dictionaryIterator.next()).isSet()) {
                    hasDictionaryValue = true;
                    break;
                }
            }
        } finally {
            if (TypeHelper.isAssignable(dictionaryIterator, IDisposable.class)) {
                ((IDisposable) dictionaryIterator).dispose();
            }
        }

        // The dictionary group is written as the AcDbDictionary marker, the params for 281, 3 and
        // 350, then the AcmDataDictionary marker.
        if (hasDictionaryValue) {
            writeString(stringContainer, "100", "AcDbDictionary");
            writeString(stringContainer, proxy.extensionValues.get_Item("AcDbDictionary").getParam(281));
            writeString(stringContainer, proxy.extensionValues.get_Item("AcDbDictionary").getParam(3));
            writeString(stringContainer, proxy.extensionValues.get_Item("AcDbDictionary").getParam(350));
            writeString(stringContainer, "100", "AcmDataDictionary");
        }
        // A data entry adds two markers and no values.
        if (proxy.hasDataEntry()) {
            writeString(stringContainer, "100", "AcmDataEntry");
            writeString(stringContainer, "100", "AcmDataEntryBlock");
        }

        // The filter marker and params are written only when at least one filter param exists, so
        // an empty list leaves no AcAmgFilterDat marker.
        if (proxy.getFilterParams().size() > 0) {
            writeString(stringContainer, "100", "AcAmgFilterDat");
            Iterator filterIterator = proxy.getFilterParams().iterator();
            try {
                while (filterIterator.hasNext()) {
                    AbstractParam param = (AbstractParam) filterIterator.next();
                    writeString(stringContainer, DxfCodes.toText(param.getCode()), formatParam(param));
                }
            } finally {
                if (TypeHelper.isAssignable(filterIterator, IDisposable.class)) {
                    ((IDisposable) filterIterator).dispose();
                }
            }
        }
        writeEntryIfVisible(stringContainer, proxy.getExtendedData());
    }

    private void writeAmgFilterData(DxfRecordEntity entity, StreamContainer stringContainer) {
        // The entity is cast to DataPair; its AcAmgFilterDat map is walked as key/value pairs,
        // where each key is the integer group code for its formatted param.
        Iterator iterator = ((DataPair) entity).extensionValues.get_Item("AcAmgFilterDat").iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair pair = (KeyValuePair) iterator.next();
                writeString(stringContainer, DxfCodes.toText(((Integer) pair.getKey()).intValue()),
                        formatParam((AbstractParam) pair.getValue()));
            }
        } finally {
            if (TypeHelper.isAssignable(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writeEntryIfVisible(stringContainer, entity.getExtendedData());
    }

    /// <summary>
    /// Writes the binary data [310], splits it to few groups
    /// </summary>
    public final void writeBinaryData(byte[] bytes, StreamContainer stringContainer) {
        // Uses group code 310 and a split size of 254; writeBinaryDataChunked turns that into the
        // number of bytes per line.
        writeBinaryDataChunked(bytes, stringContainer, 310, 254);
    }

    /// <summary>
    /// Writes the binary data and splits it to few groups
    /// </summary>
    public final void writeBinaryDataWithCode(byte[] bytes, StreamContainer stringContainer,
                                            int code) {
        // Same split size of 254 as writeBinaryData, but under the caller's group code.
        writeBinaryDataChunked(bytes, stringContainer, code, 254);
    }

    /**
     * Packs bytes into one text value per line, writing a line whenever the byte count reaches the
     * split and a final line for any remainder; an empty array writes nothing. With a selection
     * mode other than 0 or 1, 300 bytes and split 254 give lines of 254 and 46 characters; with
     * mode 0 or 1 they give 127, 127 and 46 bytes, so hex lines of 254, 254 and 92 characters.
     */
    public final void writeBinaryDataChunked(byte[] bytes, StreamContainer stringContainer,
                                           int code, int splitSize) {
        int i = 0;
        String hex = StringFormatter.EMPTY;
        // selection modes 0 and 1 write two-digit text per byte, the others write raw characters
        if ((document.getSelectionMode() != 1) && (document.getSelectionMode() != 0)) {
            while (i < bytes.length){
                // Masking with 0xff maps each byte to 0–255, so a byte above 127 becomes a
                // character in that range, not a negative value.
                hex = StringFormatter.appendChar(hex, (char) (bytes[i] & 0xff));
                i++;
                // The flush fires after every splitSize bytes, so a line here holds exactly
                // splitSize characters except the last.
                if (i % splitSize == 0) {
                    writeString(stringContainer, DxfCodes.toText(code), hex);
                    hex = StringFormatter.EMPTY;
                }
            }
        } else {
            // Halving keeps each line at about splitSize characters, since each byte becomes at
            // least two characters: 254 becomes 127 bytes per line.
            final int split = splitSize / 2;
            while (i < bytes.length){
                // Codes 90 and 70 get decimal digits with at least two places, while every other
                // code gets two hexadecimal digits per byte.
                if (code == 90 || code == 70) {
                    hex = StringFormatter.concat(hex, DxfCodes.format(bytes[i] & 0xff, "D2"));
                } else {
                    hex = StringFormatter.concat(hex, DxfCodes.format(bytes[i] & 0xff, "X2"));
                }
                i++;
                if (i % split == 0) {
                    writeString(stringContainer, DxfCodes.toText(code), hex);
                    hex = StringFormatter.EMPTY;
                }
            }
        }
        // Writes the leftover bytes from the last partial group; without it, the 46 bytes after
        // two full lines of a 300-byte array would be lost.
        if (!StringFormatter.isNullOrEmpty(hex)) {
            writeString(stringContainer, DxfCodes.toText(code), hex);
        }
    }

    /**
     * For each named section, writes its name under code 2, then its typed items with their own
     * codes, then its nested entries under the given header name.
     */
    private void writeNamedEntries(StreamContainer stringContainer, List<DxfNamedSection> entries,
                                   String entryHeaderName) {
        Iterator iterator = entries.iterator();
        try {
            while (iterator.hasNext()) {
                DxfNamedSection namedEntry = (DxfNamedSection) iterator.next();
                writeString(stringContainer, DxfCodes.toText(2), namedEntry.getName());
                Iterator itemIterator = namedEntry.getItems().iterator();
                try {
                    while (itemIterator.hasNext()) {
                        TypedValue item = (TypedValue) itemIterator.next();
                        writeString(stringContainer, DxfCodes.toText(item.getCode()), item.getValue());
                    }
                } finally {
                    if (TypeHelper.isAssignable(itemIterator, IDisposable.class)) {
                        ((IDisposable) itemIterator).dispose();
                    }
                }
                // Nested entries follow the section's items, so each name, its items and its
                // entries stay together before the next name.
                writeEntries(namedEntry.getEntries(), entryHeaderName, stringContainer);
            }
        } finally {
            if (TypeHelper.isAssignable(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Writes every param under the header name, with empty values dropped, no code filter, no skip
     * list and no entity.
     */
    protected final void writeEntries(StreamContainer stringContainer,
                                      Dictionary<String, ResourceMap<AbstractParam>> entities, String entryHeaderName) {
        writeFilteredEntries(stringContainer, entities, entryHeaderName, false, null, null, null);
    }

    /**
     * Like the shorter overload, but lets the caller set how empty values are treated.
     */
    protected final void writeEntries(StreamContainer stringContainer,
                                      Dictionary<String, ResourceMap<AbstractParam>> entities, String entryHeaderName,
                                      boolean skipEmptyEntries) {
        writeFilteredEntries(stringContainer, entities, entryHeaderName, skipEmptyEntries, null, null, null);
    }

    /**
     * Adds a list of codes that picks which params to write and in what order.
     */
    protected final void writeEntries(StreamContainer stringContainer,
                                      Dictionary<String, ResourceMap<AbstractParam>> entities, String entryHeaderName,
                                      boolean skipEmptyEntries, IGenericEnumerable<Integer> codesToWrite) {
        writeFilteredEntries(stringContainer, entities, entryHeaderName, skipEmptyEntries, codesToWrite, null, null);
    }

    /**
     * Adds codes to skip, converted to the library list type before filtering.
     */
    protected final void writeEntriesExcluding(StreamContainer stringContainer,
                                      Dictionary<String, ResourceMap<AbstractParam>> entities, String entryHeaderName,
                                      boolean skipEmptyEntries, IGenericEnumerable<Integer> codesToWrite,
                                      java.util.List<Integer> codesToSkip) {
        writeFilteredEntries(stringContainer, entities, entryHeaderName, skipEmptyEntries, codesToWrite, List.fromJava(codesToSkip), null);
    }

    /**
     * Gets the param map for the header name, optionally narrows and reorders it by codesToWrite,
     * then writes each entry unless it is skipped, empty, or a zero value for 280, 270, 281 or 90.
     * The entity only matters for XRecords, where a zero 271 is dropped and code 70 is written
     * from the entity's flag value; every overload here passes null, so those branches stay
     * inactive on these paths.
     */
    private void writeFilteredEntries(StreamContainer stringContainer,
                                      Dictionary<String, ResourceMap<AbstractParam>> entities, String entryHeaderName,
                                      boolean skipEmptyEntries, IGenericEnumerable<Integer> codesToWrite,
                                      List<Integer> codesToSkip, DxfRecordEntity entity) {
        ResourceMap<AbstractParam> structuredEntryList;
        // A new map is built so that output follows the order of codesToWrite, and a listed code
        // is kept only if its param is set.
        if (codesToWrite != null) {
            structuredEntryList = new ResourceMap<AbstractParam>();

            Iterator codeIterator = codesToWrite.iterator();
            try {
                while (codeIterator.hasNext()) {
                    int key = TypeHelper.castTo(codeIterator.next(), int.class).intValue();
                    // The header name must exist in the dictionary; the map is looked up again for
                    // each requested code.
                    if (entities.get_Item(entryHeaderName).getParam(key).isSet()) {
                        structuredEntryList.addParam(key, entities.get_Item(entryHeaderName).getParam(key));
                    }
                }
            } finally {
                if (TypeHelper.isAssignable(codeIterator, IDisposable.class)) {
                    ((IDisposable) codeIterator).dispose();
                }
            }
        } else {
            // Without a code list, the stored map is walked directly in its own order.
            structuredEntryList = entities.get_Item(entryHeaderName);
        }

        Iterator iterator = structuredEntryList.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair<Integer, AbstractParam> entry = (KeyValuePair<Integer, AbstractParam>) iterator.next();
                // The skip list wins over codesToWrite: a code in both lists is not written.
                if ((codesToSkip != null) && codesToSkip.containsItem(entry.getKey())) {
                    continue;
                }

                String value = formatParam(entry.getValue());
                // skip empty values and zero values of these codes
                if ((StringFormatter.isNullOrEmpty(value) && !skipEmptyEntries) ||
                        (((entry.getKey() == 280) || (entry.getKey() == 270) || (entry.getKey() == 281) || (entry.getKey() == 90)) &&
                                "0".equals(StringFormatter.trim(value))) ||
                        (entry.getKey() == 271 && "0".equals(StringFormatter.trim(value)) && (TypeHelper.isInstance(entity, DxfXRecord.class)))
                ) {
                    continue;
                }

                // For XRecords, code 70 takes its value from the entity's flag, not the map; if
                // the flag has no value, nothing is written for 70.
                if ((entry.getKey() == 70) && (TypeHelper.isInstance(entity, DxfXRecord.class))){

                    if (entity.getFlagValue().hasValue()) {
                        writeString(stringContainer, DxfCodes.toText(entry.getKey()), DxfCodes.toText(((Integer) entity.getFlagValue().getValue()).intValue()));
                    }
                    continue;
                }
                // Every other entry is written with its code as text and the formatted value.
                writeString(stringContainer, DxfCodes.toText(entry.getKey()), value);
            }
        } finally {
            if (TypeHelper.isAssignable(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Writes each embedded data list as a 101 "Embedded Object" line followed by its items under
     * their group codes; an empty object list writes nothing.
     */
    public final void writeEmbeddedObjects(StreamContainer stringContainer, BlockListReader embeddedObjects) {
        if (embeddedObjects.getObjects().size() > 0) {
            Iterator iterator = embeddedObjects.getObjects().iterator();
            try {
                while (iterator.hasNext()) {
                    CadEntityDataList dataList = (CadEntityDataList) iterator.next();
                    // One marker precedes each data list, so two lists give two markers, each with
                    // its own items after it.
                    writeString(stringContainer, DxfCodes.toText(101), "Embedded Object");
                    Iterator itemIterator = dataList.getItems().iterator();
                    try {
                        while (itemIterator.hasNext()) {
                            TypedValue item = (TypedValue) itemIterator.next();
                            writeString(stringContainer, DxfCodes.toText(item.getGroupCode()), item.getValue());
                        }
                    } finally {
                        if (TypeHelper.isAssignable(itemIterator, IDisposable.class)) {
                            ((IDisposable) itemIterator).dispose();
                        }
                    }
                }
            } finally {
                if (TypeHelper.isAssignable(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
    }

    /**
     * Writes each dictionary record as an application-name line under 1001, followed by the
     * record's items; a record with a null or empty name is written as "ACAD".
     */
    public final void writeAppData(StreamContainer stringContainer, DxfExtensionDictionary extendedData) {
        if (extendedData.getRecords().size() > 0) {
            Iterator iterator = extendedData.getRecords().iterator();
            try {
                while (iterator.hasNext()) {
                    DxfDictionaryRecord record = (DxfDictionaryRecord) iterator.next();
                    if (!StringFormatter.isNullOrEmpty(record.getAppName()))
                    {
                        writeString(stringContainer, DxfCodes.toText(1001),
                                record.getAppName());
                    }
                    else {
                        writeString(stringContainer, DxfCodes.toText(1001),
                                "ACAD");
                    }

                    Iterator itemIterator = record.getItems().iterator();
                    try {
                        while (itemIterator.hasNext()) {
                            TypedValue item = (TypedValue) itemIterator.next();
                            int mappedCode;
                            // Four codes are shifted down before writing: 1021 becomes 1020, 1022
                            // becomes 1021, 1032 becomes 1030 and 1033 becomes 1031; for example,
                            // an item stored under 1022 comes out under 1021, and all other codes
                            // pass through unchanged.
                            switch (item.getGroupCode()) {
                            case 1021:
                                mappedCode = 1020;
                                break;
                            case 1022:
                                mappedCode = 1021;
                                break;
                            case 1032:
                                mappedCode = 1030;
                                break;
                            case 1033:
                                mappedCode = 1031;
                                break;
                            default:
                                mappedCode = item.getGroupCode();
                                break;
                            }
                            // Items are written under their mapped group code.
                            writeString(stringContainer, DxfCodes.toText(mappedCode), item.getValue());
                        }
                    } finally {
                        if (TypeHelper.isAssignable(itemIterator, IDisposable.class)) {
                            ((IDisposable) itemIterator).dispose();
                        }
                    }
                }
            } finally {
                if (TypeHelper.isAssignable(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
    }

    /**
     * Writes a BLOCKS section holding one block per block-record pair, in the map's order.
     */
    private void writeBlocksSection(StreamContainer stringContainer, CadImage image) {
        // A null or empty block-record map writes no section at all, not even the SECTION and
        // ENDSEC lines.
        if ((image.getBlockRecords() != null) && (image.getBlockRecords().size() > 0)) {
            writeString(stringContainer, "0", "SECTION");
            writeString(stringContainer, "2", "BLOCKS");

            Iterator iterator = image.getBlockRecords().iterator();
            while (iterator.hasNext()) {
                writeBlock((KeyValuePair) iterator.next(), stringContainer);
            }

            // Closes the section opened above; it is reached only when at least one block was
            // written.
            writeString(stringContainer, "0", "ENDSEC");
        }
    }
}
