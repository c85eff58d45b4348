/*
 * Turns a CadImage into a stream of group-code and value text records, arranged as sections:
 * header, classes, tables, blocks, entities, objects, thumbnail and summary info, then a closing "
 * 0" and "EOF" pair. The write method runs these passes in a fixed order over one StreamContainer
 * and disposes it in a finally block, even when a pass throws. The constructor fixes a precision
 * value and an initial text encoding. The header pass can replace that encoding in the shared
 * activeEncoding field, so every pass after it sees the new value. The objects pass first writes
 * dictionaries, sorted by hexadecimal handle with duplicate handles removed, and then every other
 * object in document order; each object goes through writeObject, which uses the object's type id
 * to choose a subclass marker and a type-specific writer.
 */
package com.aspose.imaging.internal.dxf;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.booleans.SerializableValue;
import com.aspose.imaging.internal.codepage.CodePages;
import com.aspose.imaging.internal.codepage.EncoderFallbackHandler;
import com.aspose.imaging.internal.exceptions.DxfParseException;
import com.aspose.imaging.internal.dxfenums.DwgStreamWriter;
import com.aspose.imaging.internal.serialization.DwgObjectSerializer;
import com.aspose.imaging.internal.dxf3.CadCellStyleMap;
import com.aspose.imaging.internal.dxf3.CadObjectDictionary;
import com.aspose.imaging.internal.dxf3.ModelDocViewStyle;
import com.aspose.imaging.internal.dxf3.MLeaderStyle;
import com.aspose.imaging.internal.dxf3.TagLayout;
import com.aspose.imaging.internal.dxf3.PlotSettingsEntity;
import com.aspose.imaging.internal.dxf3.IdSetObject;
import com.aspose.imaging.internal.dxf3.GeoDataObject;
import com.aspose.imaging.internal.dxf3.GroupEntity;
import com.aspose.imaging.internal.dxf3.XDataContainer;
import com.aspose.imaging.internal.dxf3.OwnersEntity;
import com.aspose.imaging.internal.dxf3.Layout;
import com.aspose.imaging.internal.dxf3.DataGroup;
import com.aspose.imaging.internal.dxf3.VbaProjectObject;
import com.aspose.imaging.internal.dxf3.DxfVisualStyle;
import com.aspose.imaging.internal.dxf3.DxfWipeoutVariables;
import com.aspose.imaging.internal.dxf3.DxfXRecord;
import com.aspose.imaging.internal.dxf3.RasterImageDefObject;
import com.aspose.imaging.internal.dxf3.RasterVariablesObject;
import com.aspose.imaging.internal.dxf3.ModelDocViewStyle2;
import com.aspose.imaging.internal.dxf3.EntityList;
import com.aspose.imaging.internal.dxf3.DxfSortEntsTable;
import com.aspose.imaging.internal.dxf3.DxfSpatialFilter;
import com.aspose.imaging.internal.dxf3.DxfIndex;
import com.aspose.imaging.internal.dxf3.DxfSun2;
import com.aspose.imaging.internal.dxf3.DxfEntityLists;
import com.aspose.imaging.internal.dxf3.DxfShHistoryNode;
import com.aspose.imaging.internal.dxf3.DxfTableNode;
import com.aspose.imaging.internal.dxf3.NavisworksModelDef;
import com.aspose.imaging.internal.dxf3.BlockRepresentationData;
import com.aspose.imaging.internal.dxf3.DynamicBlockPurgePreventer;
import com.aspose.imaging.internal.dxf3.ItemListObject;
import com.aspose.imaging.internal.dxf3.DxfRecordEntity;
import com.aspose.imaging.internal.dxf3.CadBreakData;
import com.aspose.imaging.internal.dxf3.ColorEntry;
import com.aspose.imaging.internal.dxf3.DictionaryVariables;
import com.aspose.imaging.internal.dxf3.EntryListObject;
import com.aspose.imaging.internal.block.DwgBlockPointParameter;
import com.aspose.imaging.internal.block.DxfRotationAction;
import com.aspose.imaging.internal.block.DwgBlockXYGrip;
import com.aspose.imaging.internal.block.DwgBlockVisibilityGrip;
import com.aspose.imaging.internal.block.DwgBlockFlipGrip;
import com.aspose.imaging.internal.block.BlockLinearGrip;
import com.aspose.imaging.internal.block.DwgBlockAlignmentGrip;
import com.aspose.imaging.internal.block.BlockStretchAction;
import com.aspose.imaging.internal.block.DxfTableAction;
import com.aspose.imaging.internal.block.DwgBlockFlipAction;
import com.aspose.imaging.internal.block.DxfMoveAction;
import com.aspose.imaging.internal.block.DwgBlockGripExpr;
import com.aspose.imaging.internal.block.DxfTextBase;
import com.aspose.imaging.internal.block.DxfGripNode;
import com.aspose.imaging.internal.block.DwgBlockBasepointParameter;
import com.aspose.imaging.internal.block.BlockRotationParameter;
import com.aspose.imaging.internal.block.DwgBlockVisibilityParameter;
import com.aspose.imaging.internal.block.DxfVisibilityNode;
import com.aspose.imaging.internal.block.BlockFlipParameter;
import com.aspose.imaging.internal.dictionaries.DwgDataDictionary;
import com.aspose.imaging.internal.dictionaries.DwgDictionary;
import com.aspose.imaging.internal.dictionaries.DwgDefaultDictionary;
import com.aspose.imaging.internal.dimassoc.DxfDimAssocNode;
import com.aspose.imaging.internal.fields.DxfFieldNode;
import com.aspose.imaging.internal.mline.MLineStyle;
import com.aspose.imaging.internal.objectcontext.AlignedDimensionContextData;
import com.aspose.imaging.internal.objectcontext.AnnotScaleContextData;
import com.aspose.imaging.internal.objectcontext.DxfAnnotScaleNode;
import com.aspose.imaging.internal.subent.AssocPersSubentManager;
import com.aspose.imaging.internal.subent.DxfSortHandles;
import com.aspose.imaging.internal.dwgobjects.DxfRenderEnvironment;
import com.aspose.imaging.internal.dwgobjects.ObjectType64;
import com.aspose.imaging.internal.dwgobjects.ObjectType65;
import com.aspose.imaging.internal.dwgobjects.IblBackground;
import com.aspose.imaging.internal.dwgobjects.ObjectType67;
import com.aspose.imaging.internal.dwgsection2.SectionManager;
import com.aspose.imaging.internal.dwgsection2.SectionSettings;
import com.aspose.imaging.internal.sunstudy.SunStudy;
import com.aspose.imaging.internal.tablestyle.TableStyle;
import com.aspose.imaging.internal.tablegeometry.DxfTableGeometry;
import com.aspose.imaging.internal.table.DataTable;
import com.aspose.imaging.internal.underlay.UnderlayDefinition;
import com.aspose.imaging.internal.headers.entries.ReferenceItem;
import com.aspose.imaging.internal.encoding.DecoderFallbackHandler;
import com.aspose.imaging.internal.encoding.EncodingProvider;
import com.aspose.imaging.internal.helpers.ColorIndex;
import com.aspose.imaging.internal.helpers.StringFormatter;
import com.aspose.imaging.internal.helpers.BitFlags;
import com.aspose.imaging.internal.helpers.IntConverter;
import com.aspose.imaging.internal.helpers.LongConverter;
import com.aspose.imaging.internal.dxfenums.DxfFieldNames;
import com.aspose.imaging.internal.records.AbstractParam;
import com.aspose.imaging.internal.records.StringParam;
import com.aspose.imaging.internal.reflection.TypeHelper;
import com.aspose.imaging.system.EnumExtensions;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.KeyValuePair;
import com.aspose.imaging.system.collections.Generic.List;
import com.aspose.imaging.system.io.Stream;

import java.util.Iterator;

/**
 * Holds the target stream, the source document and the encoding state for one serialization run.
 * The encoding and precision fields can change while the run goes on, so one instance is meant for
 * one call to write.
 */
public class DwgObjectWriter implements DwgObjectSerializer {
    // Header variable codes that are skipped when the header is written.
    private final SerializableValue ignoredCodes;
    private final EncodingProvider defaultEncoding = EncodingProvider.getDefault();
    private final Stream stream;
    private final CadImage document;
    /**
     * Zero means the caller gave no code page. Any other value picks the encoding in the
     * constructor and stops the header's code-page variable from replacing it.
     */
    private final int version;
    /**
     * Starts as the default encoding. The constructor can replace it when version is non-zero, and
     * writeHeader can replace it again when it reads the version or code-page variables.
     */
    private EncodingProvider activeEncoding = EncodingProvider.getDefault();
    /**
     * Stays 10 unless the document header gives a value above 2. See the constructor.
     */
    private int precision = 10;
    private static final String keyFormat = "{0}_{1}";
    private static final String beginToken = "BEGIN";
    private static final String endToken = "END";

    /**
     * Passes version 0, so the encoding stays the default until writeHeader finds version or
     * code-page information in the header.
     */
    public DwgObjectWriter(Stream stream, CadImage document) {
        this(stream, document, 0);
    }

    /**
     * Builds all state needed by write. It reads the document header once to set the precision,
     * and it builds the set of header codes to skip. Nothing is written to the stream here.
     */
    public DwgObjectWriter(Stream stream, CadImage document, int version) {
        this.stream = stream;
        this.document = document;
        this.version = version;
        // When the document has no header, precision keeps its starting value of 10.
        if (document.getHeader() != null) {
            // Header values of 2 or less are treated as unusable and reset to 10. For example, a
            // header value of 2 gives 10, and a value of 6 stays 6.
            this.precision = document.getHeader().getObjectType();
            if (this.precision <= 2) {
                this.precision = 10;
            }
        }

        // A non-zero version is turned into a code page number. The encoding built from it gets
        // fallback handlers for both encoding and decoding, so characters it cannot map fall back
        // to those handlers.
        if (version != 0) {
            this.activeEncoding = EncodingProvider.getEncoding(CodePages.getCodePageNumber(version), new EncoderFallbackHandler(), new DecoderFallbackHandler());
        }

        // The set is filled here, once for each writer. The only reader is the contains check in
        // writeHeader, so adding or removing a code here changes which header variables are
        // written.
        SerializableValue codes = new SerializableValue(40);
        codes.add(114);
        codes.add(284);
        codes.add(281);
        codes.add(282);
        codes.add(283);
        codes.add(310);
        codes.add(264);
        codes.add(319);
        codes.add(320);
        codes.add(321);
        codes.add(322);
        codes.add(117);
        codes.add(118);
        codes.add(119);
        codes.add(292);
        codes.add(301);
        codes.add(302);
        codes.add(303);
        codes.add(304);
        codes.add(311);
        codes.add(312);
        codes.add(313);
        codes.add(314);
        codes.add(315);
        codes.add(316);
        codes.add(305);
        codes.add(306);
        codes.add(307);
        codes.add(308);
        codes.add(309);
        codes.add(249);
        codes.add(285);
        codes.add(286);
        codes.add(287);
        codes.add(288);
        codes.add(289);
        codes.add(290);
        codes.add(291);
        this.ignoredCodes = codes;
    }

    /**
     * Returns the same document instance that was given to the constructor.
     */
    public final CadImage getDocument() {
        return this.document;
    }

    @Override
    public final void write() {
        StreamContainer container = new StreamContainer(this.stream);
        try {
            this.writeHeader(container, this.document);
            this.writeClasses(container, this.document);
            this.writeTables(container, this.document);
            this.writeBlocksSection(container, this.document);
            this.writeEntities(container, this.document);
            this.writeObjects(container, this.document);
            this.writeThumbnail(container, this.document);
            this.writeSummaryInfo(container, this.document);
            // The closing marker uses the one-argument writeRecord with a padded "  0" code,
            // followed by "EOF" as a separate record.
            this.writeRecord(container, "  0");
            this.writeRecord(container, "EOF");
        } finally {
            // Disposing the container does not depend on any pass succeeding, so a failed run
            // still releases the wrapper around the stream.
            container.dispose();
        }

    }

    /**
     * Writes nothing at all, not even the section markers, when the document has no header.
     * Otherwise it writes one "9" record holding "$" plus the name for each header group whose
     * code is not in ignoredCodes, followed by one record for each parameter of that group. It
     * then writes the custom property pairs.
     */
    private void writeHeader(StreamContainer container, CadImage document) {
        XDataContainer headerData = document.getHeader();
        if (headerData != null) {
            this.writeRecord(container, "0", "SECTION");
            this.writeRecord(container, "2", "HEADER");
            // Set to 1 only when a group named HANDSEED is written. A HANDSEED group whose code is
            // in the ignored set does not count.
            int hasHandseed = 0;
            Iterator iterator = headerData.getXDataGroups().iterator();

            try {
                while(iterator.hasNext()) {
                    ReferenceItem item = (ReferenceItem)iterator.next();
                    if (!this.ignoredCodes.contains(item.getCode())) {
                        // The variable name comes from the DwgStreamWriter enum value that matches
                        // the group code. The checks below compare against that name, not against
                        // the code.
                        String name = EnumExtensions.toString(DwgStreamWriter.class, item.getCode());
                        if ("HANDSEED".equals(name)) {
                            hasHandseed = 1;
                        } else if ("ACADVER".equals(name)) {
                            // Only the first parameter of the group's value list is read, and it
                            // must be a StringParam. Any other type would make the cast throw.
                            String value = ((StringParam)((List)item.getValue()).get_Item(0)).getValue();
                            double[] version = new double[]{0.0};
                            // Removes "AC" and "MC" and then parses the rest as a double. For
                            // example, "AC1021" becomes "1021", which parses to 1021.0, and 1021.0
                            // + 0.01 is at least 1021, so the encoding switches. "AC1018" gives
                            // 1018.01, so the encoding is left as it is. The added 0.01 lets a
                            // value just under 1021, such as 1020.995, still pass.
                            boolean isConverted = BitFlags.tryParseDouble(StringFormatter.replace(StringFormatter.replace(value, "AC", ""), "MC", ""), version);
                            // Drawings of version 1021 and later switch to the newer text encoding.
                            if (isConverted && version[0] + 0.01 >= 1021.0) {
                                this.activeEncoding = EncodingProvider.getUnicode();
                            }
                        } else if ("DWGCODEPAGE".equals(name) && this.activeEncoding != EncodingProvider.getUnicode() && this.version == 0) {
                            this.activeEncoding = EncodingProvider.getEncoding(CodePages.getCodePageNumber(document.getBackground().getCodePage()), new EncoderFallbackHandler(), new DecoderFallbackHandler());
                        }

                        // HANDSEED, ACADVER and DWGCODEPAGE groups are written here too; their
                        // branches above only update state. The single name WFPREC3DD is written
                        // as $3DDWFPREC, and every other name is written as it stands.
                        this.writeRecord(container, "9", StringFormatter.concat(new String[]{"$", "WFPREC3DD".equals(name) ? "3DDWFPREC" : name}));
                        Iterator paramIterator = ((List)item.getValue()).iterator();

                        try {
                            while(paramIterator.hasNext()) {
                                AbstractParam param = (AbstractParam)paramIterator.next();
                                // formatCode and formatValue are called once for each parameter,
                                // so a group with three parameters produces three records after
                                // its "9" line.
                                this.writeRecord(container, this.formatCode(param), this.formatValue(param));
                            }
                        } finally {
                            // The iterator is disposed only when it implements IDisposable. A
                            // plain Java iterator is simply dropped.
                            if (TypeHelper.isAssignable(paramIterator, IDisposable.class)) {
                                ((IDisposable)paramIterator).dispose();
                            }

                        }
                    }
                }
            } finally {
                if (TypeHelper.isAssignable(iterator, IDisposable.class)) {
                    ((IDisposable)iterator).dispose();
                }

            }

            // When no HANDSEED group was written, a fixed seed is written instead, with group code
            // "5". This keeps a HANDSEED variable in the header section.
            if (hasHandseed == 0) {
                this.writeRecord(container, "9", "$HANDSEED");
                this.writeRecord(container, "5", "2800000");
            }

            // The iterator variable is reused for the name map. Each key-value pair becomes two
            // header variables: CUSTOMPROPERTYTAG carrying the key and CUSTOMPROPERTY carrying the
            // value, both with the padded "  1" code.
            iterator = headerData.getNameMap().iterator();

            try {
                while(iterator.hasNext()) {
                    KeyValuePair<String, String> pair = (KeyValuePair)iterator.next();
                    this.writeRecord(container, "9", StringFormatter.concat(new String[]{"$", "CUSTOMPROPERTYTAG"}));
                    this.writeRecord(container, "  1", (String)pair.getKey());
                    this.writeRecord(container, "9", StringFormatter.concat(new String[]{"$", "CUSTOMPROPERTY"}));
                    this.writeRecord(container, "  1", (String)pair.getValue());
                }
            } finally {
                if (TypeHelper.isAssignable(iterator, IDisposable.class)) {
                    ((IDisposable)iterator).dispose();
                }

            }

            // The section is closed only in the branch where a header exists, which matches the
            // SECTION record written at its start.
            this.writeRecord(container, "0", "ENDSEC");
        }
    }

    /**
     * Writes the section only when the document has settings. The descriptor record is always
     * written inside it, but the binary image data is written only when it is not empty.
     */
    private void writeThumbnail(StreamContainer container, CadImage document) {
        if (document.getSettings() != null) {
            this.writeRecord(container, "0", "SECTION");
            this.writeRecord(container, "2", "THUMBNAILIMAGE");
            this.writeRecord(container, document.getSettings().getDescriptor());
            // Expects getImage and its data to be non-null whenever settings exist. An empty array
            // skips the binary records but still writes the section and its descriptor.
            if (document.getSettings().getImage().getData().length > 0) {
                this.writeBinaryData(document.getSettings().getImage().getData(), container);
            }

            this.writeRecord(container, "0", "ENDSEC");
        }
    }

    /**
     * Takes the class entries from getBlockTablesCopy. When that list is empty, no CLASSES section
     * is written at all.
     */
    private void writeClasses(StreamContainer container, CadImage document) {
        ClassList classes = document.getBlockTablesCopy();
        if (classes.size() > 0) {
            this.writeRecord(container, "0", "SECTION");
            this.writeRecord(container, "2", "CLASSES");
            Iterator iterator = classes.iterator();

            while(iterator.hasNext()) {
                // Every element must be a CadObjectDictionary; any other type makes the cast
                // throw.
                CadObjectDictionary classEntry = (CadObjectDictionary)iterator.next();
                this.writeClass(classEntry, container);
            }

            this.writeRecord(container, "0", "ENDSEC");
        }

    }

    /**
     * Writes each class with a CLASS marker and a fixed field order: codes 1, 2 and 3 carry names,
     * 90 carries the entry count, then the entry's own type-code record, then 280 and 281 carry
     * boolean flags as "1" or "0".
     */
    private void writeClass(CadObjectDictionary classEntry, StreamContainer container) {
        this.writeRecord(container, "0", "CLASS");
        this.writeRecord(container, IntConverter.toString(1), classEntry.getOwnerName());
        this.writeRecord(container, IntConverter.toString(2), classEntry.getEntryName());
        this.writeRecord(container, IntConverter.toString(3), classEntry.getReactorName());
        // The count is turned into text with IntConverter, so an entry with 4 items writes a value
        // of "4" under code 90.
        this.writeRecord(container, IntConverter.toString(90), IntConverter.toString(classEntry.getEntryCount()));
        this.writeRecord(container, classEntry.getTypeCode());
        this.writeRecord(container, IntConverter.toString(280), classEntry.isHardOwnerFlag() ? "1" : "0");
        this.writeRecord(container, IntConverter.toString(281), classEntry.isClonableFlag() ? "1" : "0");
    }

    /**
     * Writes no OBJECTS section when the document has no objects. Otherwise dictionaries come
     * first, then every other object in its original order, so every output position depends on
     * this split.
     */
    private void writeObjects(StreamContainer container, CadImage document) {
        DxfRecordEntity[] topLevelNodes = document.getObjects();
        if (topLevelNodes.length > 0) {
            this.writeRecord(container, "0", "SECTION");
            this.writeRecord(container, "2", "OBJECTS");
            // Works on a filtered copy made through List, so sorting it leaves the order of
            // topLevelNodes unchanged for the second loop.
            DxfRecordEntity[] dictionaryNodes = (new List<DxfRecordEntity>(topLevelNodes)).findAll(new ColorIndex<DxfRecordEntity>() {
                @Override
                public boolean matches(DxfRecordEntity f) {
                    return TypeHelper.isInstanceOf(f, DwgDictionary.class);
                }
            }).toArray(new DxfRecordEntity[0]);
            int i;
            // Dictionaries are written first, sorted by handle and without duplicate handles.
            if (dictionaryNodes.length > 0) {
                // Sorting before removing duplicates means that, among entries with the same
                // handle, the one that reaches the first sorted position is kept. For example,
                // handles "1A", "C", "1A" sort to C, 1A, 1A and are written as C, 1A.
                sortByHandle(dictionaryNodes, 0L, dictionaryNodes.length - 1);
                List<DxfRecordEntity> uniqueNodes = new List();
                for(i = 0; i < dictionaryNodes.length; ++i) {
                    DxfRecordEntity entry = dictionaryNodes[i];
                    // Each entry is checked against all the entries already kept, with a linear
                    // find, and handles are compared as strings through StringFormatter.areEqual.
                    DxfRecordEntity equalEntry = (DxfRecordEntity)uniqueNodes.find(new ColorIndex<DxfRecordEntity>() {
                        @Override
                        public boolean matches(DxfRecordEntity o) {
                            return StringFormatter.areEqual(o.getHandle(), entry.getHandle());
                        }
                    });
                    if (equalEntry == null) {
                        uniqueNodes.addItem(entry);
                    }
                }

                for(i = 0; i < uniqueNodes.size(); ++i) {
                    this.writeObject((DxfRecordEntity)uniqueNodes.get_Item(i), container);
                }
            }

            // Dictionaries are skipped here because the loop above has already written them, so
            // every non-dictionary object is written exactly once, in document order.
            for(i = 0; i < topLevelNodes.length; ++i) {
                DxfRecordEntity node = topLevelNodes[i];
                if (!TypeHelper.isInstanceOf(node, DwgDictionary.class)) {
                    this.writeObject(node, container);
                }
            }

            // This closing record is written only when the section was opened, that is, when the
            // document had at least one object.
            this.writeRecord(container, "0", "ENDSEC");
        }

    }

    // Quicksort of the range [low, high] by the hexadecimal value of each handle.
    private static void sortByHandle(DxfRecordEntity[] array, long low, long high) {
        // The pivot is the handle of the middle element, parsed as base 16. For low 0 and high 4
        // the middle index is 2, and a handle "1F" becomes the pivot 31. Every handle in the range
        // is parsed, so each one must be a hexadecimal string.
        long cursor = LongConverter.parse(array[(int)(low + (high - low) / 2L)].getHandle(), 16);
        long i = low;
        long j = high;

        // A Hoare-style partition. i moves right past handles below the pivot and j moves left
        // past handles above it, until the two cross.
        while(i <= j) {
            while(LongConverter.parse(array[(int)i].getHandle(), 16) < cursor && i <= high) {
                ++i;
            }

            while(LongConverter.parse(array[(int)j].getHandle(), 16) > cursor && j >= low) {
                --j;
            }

            // Swaps the pair that is out of order and moves both indices past it. This ensures the
            // loop makes progress even when both handles equal the pivot.
            if (i <= j) {
                DxfRecordEntity temp = array[(int)i];
                array[(int)i] = array[(int)j];
                array[(int)j] = temp;
                ++i;
                --j;
            }
        }

        // Recurses into each side only while it still has more than one element. The ranges low..j
        // and i..high do not overlap.
        if (j > low) {
            sortByHandle(array, low, j);
        }

        if (i < high) {
            sortByHandle(array, i, high);
        }
    }

    /**
     * Every object gets the same opening: its type name under code "0", its handle under code "5",
     * its extension data, and its soft-owner record. Two switches on the type id follow: one picks
     * the subclass marker and one picks the body writer.
     */
    private void writeObject(DxfRecordEntity dxfEntity, StreamContainer container) {
        // The type name is looked up in the DxfFieldNames enum by type id, so the record text
        // follows that enum and not the class of the object.
        this.writeRecord(container, "0", EnumExtensions.toString(DxfFieldNames.class, dxfEntity.getTypeId()));
        this.writeRecord(container, IntConverter.toString(5), dxfEntity.getHandle());
        // An empty prefix is passed, so the extension data is written without any name prefix.
        this.writeExtensionData(dxfEntity.getExtensionData(), "", container);
        this.writeRecord(container, dxfEntity.getSoftOwnerHandleValue());
        String className = StringFormatter.EMPTY;
        // Ids 29, 60 and 82 leave className empty, so those objects get no "100" marker. Any id
        // missing from this switch, such as 70 or 87 to 92, throws DxfParseException before any
        // body is written.
        switch(dxfEntity.getTypeId()) {
            case 1:
                className = "AcDbShHistory";
                break;
            case 2:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
                className = "AcDbEvalExpr";
                break;
            case 3:
                className = "AcDbProxyObject";
                break;
            case 4:
                className = "AcDbNavisworksModelDef";
                break;
            case 5:
                className = "AcmDataEntry";
                break;
            case 6:
                className = "AcDbBlockRepresentationData";
                break;
            case 7:
            case 8:
            case 9:
                className = "AcDbObjectContextData";
                break;
            case 10:
                className = "AcDbDynamicBlockPurgePreventer";
                break;
            case 11:
                className = "AcDbEvalGraph";
                break;
            case 24:
                className = "AcAmgFilterDat";
                break;
            case 25:
                className = "AcDbAssocPersSubentManager";
                break;
            case 26:
                className = "AcDbPersSubentManager";
                break;
            case 27:
            case 43:
            case 44:
                className = "AcDbDictionary";
                break;
            case 28:
                className = "AcDbAssocAction";
                break;
            case 29:
            case 60:
            case 82:
                break;
            case 30:
                className = "AcDbBreakData";
                break;
            case 38:
                className = "AcDbDataTable";
                break;
            case 39:
                className = "AcDbColor";
                break;
            case 40:
            case 41:
            case 42:
            case 76:
                className = "AcDbUnderlayDefinition";
                break;
            case 45:
                className = "DictionaryVariables";
                break;
            case 46:
                className = "AcDbDimAssoc";
                break;
            case 47:
                className = "AcDbField";
                break;
            case 48:
                className = "AcDbIdSet";
                break;
            case 49:
                className = "AcDbGeoData";
                break;
            case 50:
                className = "AcDbGroup";
                break;
            case 51:
                className = "AcDbIdBuffer";
                break;
            case 52:
                className = "AcDbRasterImageDef";
                break;
            case 53:
                className = "AcDbRasterImageDefReactor";
                break;
            case 54:
                className = "AcDbIndex";
                break;
            case 55:
                className = "AcDbFilter";
                break;
            case 56:
                className = "AcDbPlotSettings";
                break;
            case 57:
                className = "AcDbLightList";
                break;
            case 58:
                className = "AcDbMaterial";
                break;
            case 59:
                className = "AcDbMlineStyle";
                break;
            case 61:
                className = "AcDbPlotSettings";
                break;
            case 62:
                className = "AcDbRasterVariables";
                break;
            case 63:
                className = "AcDbRenderEnvironment";
                break;
            case 64:
                className = "AcDbRenderGlobal";
                break;
            case 65:
                className = "AcDbRenderSettings";
                break;
            case 66:
                className = "AcDbIBLBackground";
                break;
            case 67:
                className = "AcDbRenderSettings";
                break;
            case 68:
                className = "AcDbSectionManager";
                break;
            case 69:
                className = "AcDbSectionSettings";
                break;
            case 71:
                className = "AcDbIndex";
                break;
            case 72:
                className = "AcDbFilter";
                break;
            case 73:
                className = "AcDbSortentsTable";
                break;
            case 74:
                className = "AcDbSkyBackground";
                break;
            case 75:
                className = "AcDbTableStyle";
                break;
            case 77:
                className = "AcDbVisualStyle";
                break;
            case 78:
                className = "AcDbModelDocViewStyle";
                break;
            case 79:
                className = "AcDbVbaProject";
                break;
            case 80:
                className = "AcDbWipeoutVariables";
                break;
            case 81:
                className = "AcDbSunStudy";
                break;
            case 83:
                className = "AcDbTableGeometry";
                break;
            case 84:
                className = "AcDbSun";
                break;
            case 85:
                className = "AcDbXrecord";
                break;
            case 86:
                className = "AcDbCellStyleMap";
                break;
            case 93:
                className = "AcDbMLeaderStyle";
                break;
            case 94:
                className = "AcDbScale";
                break;
            case 95:
                className = "AcDbModelDocViewStyle";
                break;
            default:
                throw new DxfParseException(StringFormatter.concat(new String[]{"Unknown object: ", EnumExtensions.toString(DxfFieldNames.class, dxfEntity.getTypeId())}));
        }

        // Writes the subclass marker only when the first switch set a name. Empty or null names
        // write nothing.
        if (!StringFormatter.isNullOrEmpty(className)) {
            this.writeRecord(container, "100", className);
        }

        // Must keep the same set of ids as the first switch. Each case casts the object to the
        // class its writer expects, so an object whose type id does not match its class throws
        // ClassCastException.
        switch(dxfEntity.getTypeId()) {
            case 1:
                this.writeShHistory((DxfShHistoryNode)dxfEntity, container);
                break;
            case 2:
                this.writeEvalExpr((DxfTableNode)dxfEntity, container);
                break;
            case 3:
                this.writeProxyObject(dxfEntity, container);
                break;
            case 4:
                this.writeNavisworksModelDef((NavisworksModelDef)dxfEntity, container);
                break;
            case 5:
                // Type 5 has no separate writer; it only adds a second "100" marker after the one
                // written above.
                this.writeRecord(container, "100", "AcmDataEntryBlock");
                break;
            case 6:
                this.writeBlockElement((BlockRepresentationData)dxfEntity, container);
                break;
            case 7:
                this.writeAlignedDimensionContextData((AlignedDimensionContextData)dxfEntity, container);
                break;
            case 8:
                this.writeAnnotScaleContextData((AnnotScaleContextData)dxfEntity, container);
                break;
            case 9:
                this.writeAnnotScaleObjectContextList((DxfAnnotScaleNode)dxfEntity, container);
                break;
            case 10:
                this.writeDynamicBlockPurgePreventer((DynamicBlockPurgePreventer)dxfEntity, container);
                break;
            case 11:
                this.writeBlockGrip((ItemListObject)dxfEntity, container);
                break;
            case 12:
                this.writeBlockVisibilityGrip((DwgBlockVisibilityGrip)dxfEntity, container);
                break;
            case 13:
                this.writeBlockFlipGrip((DwgBlockFlipGrip)dxfEntity, container);
                break;
            case 14:
                this.writeBlockLinearGrip((BlockLinearGrip)dxfEntity, container);
                break;
            case 15:
                this.writeBlockXYGrip((DwgBlockXYGrip)dxfEntity, container);
                break;
            case 16:
                this.writeBlockAlignmentGrip((DwgBlockAlignmentGrip)dxfEntity, container);
                break;
            case 17:
                this.writeBlockStretchAction((BlockStretchAction)dxfEntity, container);
                break;
            case 18:
                this.writeBlockScaleAction((DxfTableAction)dxfEntity, container);
                break;
            case 19:
                this.writeBlockFlipAction((DwgBlockFlipAction)dxfEntity, container);
                break;
            case 20:
                this.writeBlockMoveAction((DxfMoveAction)dxfEntity, container);
                break;
            case 21:
                this.writeBlockGripExpr((DwgBlockGripExpr)dxfEntity, container);
                break;
            case 22:
                this.writeBlockRotationGrip((DxfTextBase)dxfEntity, container);
                break;
            case 23:
                this.writeBlockPointParameter((DwgBlockPointParameter)dxfEntity, container);
                break;
            case 24:
                this.writeAmgFilterData(dxfEntity, container);
                break;
            case 25:
                this.writeAssocPersSubentManager((AssocPersSubentManager)dxfEntity, container);
                break;
            case 26:
                this.writePersSubentManager((DxfSortHandles)dxfEntity, container);
                break;
            case 27:
                this.writeDefaultDictionary((DwgDefaultDictionary)dxfEntity, container);
                break;
            case 28:
                this.writeEntryListObject((EntryListObject)dxfEntity, container);
                break;
            // Type 29 writes nothing after the common records, because it has neither a subclass
            // marker nor a body.
            case 29:
                break;
            case 30:
                this.writeBreakData((CadBreakData)dxfEntity, container);
                break;
            case 31:
                this.writeBlockVisibilityParameter((DwgBlockVisibilityParameter)dxfEntity, container);
                break;
            case 32:
                this.writeBlockBasepointParameter((DwgBlockBasepointParameter)dxfEntity, container);
                break;
            case 33:
                this.writeBlockAlignmentParameter((DxfGripNode)dxfEntity, container);
                break;
            case 34:
                this.writeBlockRotationParameter((BlockRotationParameter)dxfEntity, container);
                break;
            case 35:
                this.writeBlockRotationAction((DxfRotationAction)dxfEntity, container);
                break;
            case 36:
                this.writeVisibilityNode((DxfVisibilityNode)dxfEntity, container);
                break;
            case 37:
                this.writeBlockFlipParameter((BlockFlipParameter)dxfEntity, container);
                break;
            case 38:
                this.writeDataTable((DataTable)dxfEntity, container);
                break;
            case 39:
                this.writeColor((ColorEntry)dxfEntity, container);
                break;
            case 40:
            case 41:
            case 42:
            case 76:
                // Four type ids, including 76, share the underlay definition writer; they differ
                // only in the type name written under code "0".
                this.writeUnderlayDefinition((UnderlayDefinition)dxfEntity, container);
                break;
            case 43:
                this.writeDictionary((DwgDictionary)dxfEntity, container);
                break;
            case 44:
                this.writeDataDictionary((DwgDataDictionary)dxfEntity, container);
                break;
            case 45:
                this.writeDictionaryVariables((DictionaryVariables)dxfEntity, container);
                break;
            case 46:
                this.writeDimAssocNode((DxfDimAssocNode)dxfEntity, container);
                break;
            case 47:
                this.writeFieldNode((DxfFieldNode)dxfEntity, container);
                break;
            case 48:
                this.writeFieldList((IdSetObject)dxfEntity, container);
                break;
            case 49:
                this.writeGeoData((GeoDataObject)dxfEntity, container);
                break;
            case 50:
                this.writeGroup((GroupEntity)dxfEntity, container);
                break;
            case 51:
                this.writeObjectHandles(dxfEntity, container);
                break;
            case 52:
                this.writeRasterImageDef(dxfEntity, container);
                break;
            case 53:
                this.writeRasterImageDefReactor((RasterImageDefObject)dxfEntity, container);
                break;
            case 54:
                this.writeLayerIndex(dxfEntity, container);
                break;
            case 55:
                this.writeLayerFilter((OwnersEntity)dxfEntity, container);
                break;
            case 56:
                this.writeLayout((Layout)dxfEntity, container);
                break;
            case 57:
                this.writeLightList((DataGroup)dxfEntity, container);
                break;
            case 58:
                this.writeMaterial((TagLayout)dxfEntity, container);
                break;
            case 59:
                this.writeMLineStyle((MLineStyle)dxfEntity, container);
                break;
            case 60:
                // Type 60 copies the object's stored record data as it is instead of using a typed
                // writer.
                this.writeRecord(container, dxfEntity.getRecordData());
                break;
            case 61:
                this.writePlotSettings((PlotSettingsEntity)dxfEntity, container);
                break;
            case 62:
                this.writeRasterVariables((RasterVariablesObject)dxfEntity, container);
                break;
            case 63:
                this.writeRenderEnvironment((DxfRenderEnvironment)dxfEntity, container);
                break;
            case 64:
                this.writeRenderGlobal((ObjectType64)dxfEntity, container);
                break;
            case 65:
                this.writeMentalRayRenderSettings((ObjectType65)dxfEntity, container);
                break;
            case 66:
                this.writeIblBackground((IblBackground)dxfEntity, container);
                break;
            case 67:
                this.writeRapidRTRenderSettings((ObjectType67)dxfEntity, container);
                break;
            case 68:
                this.writeSectionManager((SectionManager)dxfEntity, container);
                break;
            case 69:
                this.writeSectionSettings((SectionSettings)dxfEntity, container);
                break;
            case 71:
                this.writeSpatialIndex((DxfIndex)dxfEntity, container);
                break;
            case 72:
                this.writeSpatialFilter((DxfSpatialFilter)dxfEntity, container);
                break;
            case 73:
                this.writeBlockReferences((DxfSortEntsTable)dxfEntity, container);
                break;
            case 74:
                this.writeSkyBackground((EntityList)dxfEntity, container);
                break;
            case 75:
                this.writeTableStyle((TableStyle)dxfEntity, container);
                break;
            case 77:
                this.writeVisualStyle((DxfVisualStyle)dxfEntity, container);
                break;
            case 78:
                this.writeDetailViewStyle((ModelDocViewStyle)dxfEntity, container);
                break;
            case 79:
                this.writeVbaProject((VbaProjectObject)dxfEntity, container);
                break;
            case 80:
                this.writeWipeoutVariables((DxfWipeoutVariables)dxfEntity, container);
                break;
            case 81:
                this.writeSunStudy((SunStudy)dxfEntity, container);
                break;
            case 82:
                this.writeHandleLists((DxfEntityLists)dxfEntity, container);
                break;
            case 83:
                this.writeTableGeometry((DxfTableGeometry)dxfEntity, container);
                break;
            case 84:
                this.writeBlockFields((DxfSun2)dxfEntity, container);
                break;
            case 85:
                this.writeXRecord((DxfXRecord)dxfEntity, container);
                break;
            case 86:
                // Only the cell style map, multileader style, scale and section view style writers
                // also receive className, which was set by the first switch.
                this.writeCellStyleMap((CadCellStyleMap)dxfEntity, className, container);
                break;
            case 93:
                this.writeMLeaderStyle((MLeaderStyle)dxfEntity, className, container);
                break;
            case 94:
                this.writeStringKeyMap(dxfEntity, className, container);
                break;
            case 95:
                this.writeSectionViewStyle((ModelDocViewStyle2)dxfEntity, className, container);
                break;
            default:
                // Runs only when an id appears in the first switch's list but not in this one,
                // because the first switch has already thrown for every other unknown id.
                throw new DxfParseException(StringFormatter.concat(new String[]{"Unknown object: ", EnumExtensions.toString(DxfFieldNames.class, dxfEntity.getTypeId())}));
        }

    }

}
