/*
 * Parses a DXF tag stream into header variables, symbol tables, classes, blocks, entities, objects
 * and ACDS records, which the getters then expose. read() walks the stream from SECTION to EOF and
 * passes each section to a reader chosen by the parsed section name. Every reader pulls tags from
 * the one shared tagReader and uses the tag returned by readEntry or a sub-reader as its next tag.
 * Each reader stops at its end marker, so the readers must run in stream order. Once the header is
 * read, isLegacyVersion uses it to decide whether each later record is read with acceptWriter or
 * acceptReader, and the header can switch the tag reader's code page mid-stream. Entities are
 * grouped under parents after their section and objects attach children after theirs; after EOF,
 * dimensions and underlays are linked to blocks and underlay definitions.
 */
package com.aspose.imaging.internal.cadregistry;

import com.aspose.imaging.internal.cadexceptions.DxfParseException;
import com.aspose.imaging.internal.codepage.DecoderState;
import com.aspose.imaging.internal.cad.tables.BlockTableRecord;
import com.aspose.imaging.internal.cad.tables.DimStyleObject;
import com.aspose.imaging.internal.cad.tables.LayerTableRecord;
import com.aspose.imaging.internal.cad.tables.LinetypeTableRecord;
import com.aspose.imaging.internal.cad.tables.RegAppTableRecord;
import com.aspose.imaging.internal.cad.tables.SymbolTable;
import com.aspose.imaging.internal.cad.tables.TextStyleTableRecord;
import com.aspose.imaging.internal.cad.tables.UcsTableRecord;
import com.aspose.imaging.internal.cad.tables.ViewTableRecord;
import com.aspose.imaging.internal.cad.tables.ViewportTableRecord;
import com.aspose.imaging.internal.dxf.AppIdTable;
import com.aspose.imaging.internal.dxf.CadLineTypeTable;
import com.aspose.imaging.internal.dxf.ClassList;
import com.aspose.imaging.internal.dxf.CodePageTable;
import com.aspose.imaging.internal.dxf.DimStyleTable;
import com.aspose.imaging.internal.dxf.DxfEntityList;
import com.aspose.imaging.internal.dxf.DxfLayerList;
import com.aspose.imaging.internal.dxf.DxfStyleList;
import com.aspose.imaging.internal.dxf.DxfTableList;
import com.aspose.imaging.internal.dxf.DxfTagReader;
import com.aspose.imaging.internal.dxf.ElementList;
import com.aspose.imaging.internal.dxf.GroupEntityList;
import com.aspose.imaging.internal.dxf.ItemList;
import com.aspose.imaging.internal.dxf.ItemList2;
import com.aspose.imaging.internal.dxf.LayoutList;
import com.aspose.imaging.internal.dxf.ModelDictionary;
import com.aspose.imaging.internal.dxf.NamedValueDictionary;
import com.aspose.imaging.internal.dxf.SettingsDictionary;
import com.aspose.imaging.internal.dxf.TypedValue;
import com.aspose.imaging.internal.dxf2.BlockBodyReader;
import com.aspose.imaging.internal.dxf2.DxfEntityReader;
import com.aspose.imaging.internal.dxf2.DxfEntityTypes;
import com.aspose.imaging.internal.dxf2.ProxyDataReader;
import com.aspose.imaging.internal.dxf2.TableHeaderReader;
import com.aspose.imaging.internal.dxf3.CadEntityData;
import com.aspose.imaging.internal.dxf3.CadObjectDictionary;
import com.aspose.imaging.internal.dxf3.Dimension2;
import com.aspose.imaging.internal.dxf3.DxfEntity;
import com.aspose.imaging.internal.dxf3.DxfEntity2;
import com.aspose.imaging.internal.dxf3.DxfGroupEntity;
import com.aspose.imaging.internal.dxf3.DxfObject;
import com.aspose.imaging.internal.dxf3.DxfRecordEntity;
import com.aspose.imaging.internal.dxf3.ExtensionDataEntry;
import com.aspose.imaging.internal.dxf3.Layout;
import com.aspose.imaging.internal.dxf3.UnderlayEntity;
import com.aspose.imaging.internal.dxf3.VbaStorage;
import com.aspose.imaging.internal.dxf3.XDataContainer;
import com.aspose.imaging.internal.dxfenums.AcdsRecordType;
import com.aspose.imaging.internal.dxfenums.DwgStreamWriter;
import com.aspose.imaging.internal.dxfenums.DxfFieldNames;
import com.aspose.imaging.internal.dxfenums.DxfSectionFlags;
import com.aspose.imaging.internal.dwgobjects.DwgDictionary;
import com.aspose.imaging.internal.maps.ResourceMap;
import com.aspose.imaging.internal.textutils.BitFlags;
import com.aspose.imaging.internal.textutils.DxfCodes;
import com.aspose.imaging.internal.textutils.StringFormatter;
import com.aspose.imaging.internal.typeutils.EnumLookup;
import com.aspose.imaging.internal.typeutils.TypeHelper;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.StringParam;
import com.aspose.imaging.internal.underlay.UnderlayDefinition;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.Dictionary;
import com.aspose.imaging.system.collections.Generic.List;
import com.aspose.imaging.system.io.Stream;

import java.util.Iterator;

/**
 * The objects, entities and acdsRecords lists are created once with the instance, so records from
 * every matching section pile up in them. The header, blocks and classes are replaced with new
 * instances each time their section is read. The symbol tables are created only while their field
 * is still null.
 */
public class DxfDocumentReader
{

    /**
     * A version counts as legacy when its number is below this value. For example, AC1009 gives
     * 1009, which is below, so it is legacy; AC1015 gives 1015, which is not.
     */
    public static final int VERSION_THRESHOLD = 1012;
    /**
     * This is the single tag source for every section reader. Each reader starts wherever the
     * previous one stopped.
     */
    private final DxfTagReader tagReader;

    // header
    private XDataContainer header;


    private NamedValueDictionary blocks;
    private ClassList classes;
    private VbaStorage vbaStorage;
    private AppIdTable appIds;
    private LayoutList blockTable;
    private DimStyleTable dimStyles;
    private final ItemList2 objects = new ItemList2();
    private final ItemList entities = new ItemList();


    private ElementList layers;
    private DxfEntityList styles;
    private DxfTableList viewports;
    private DxfStyleList views;
    private DxfLayerList ucsTable;
    private SettingsDictionary lineTypes;
    private final GroupEntityList acdsRecords = new GroupEntityList();
    /**
     * This object is shared with the loader built in the constructor. readHeader sets its count to
     * the new code page when a code page variable is read.
     */
    private final DecoderState decoderState;
    /**
     * Holds the first dictionary object met while reading objects; later dictionaries go only into
     * objects.
     */
    private DwgDictionary rootDictionary;
    /**
     * Holds layout objects keyed by name. It is created in the constructor, so it is non-null even
     * when no object section is read.
     */
    private final ModelDictionary layouts;

    public DxfDocumentReader(Stream stream, int codePage, DecoderState decoderState)
    {
        this.decoderState = decoderState;
        // The loader is built from the stream and the starting code page, then started here,
        // before read() pulls the first tag; readHeader may change its code page later.
        this.tagReader = FormatFactory.createLoader(stream, codePage, decoderState);
        tagReader.start();
        layouts = new ModelDictionary();
    }

    public final LayoutList getBlockTable()
    {
        return blockTable;
    }

    public final AppIdTable getAppIds()
    {
        return appIds;
    }

    public final DimStyleTable getDimStyles()
    {
        return dimStyles;
    }



    public final ItemList getEntities()
    {
        return entities;
    }

    public final ItemList2 getObjects()
    {
        return objects;
    }

    public final VbaStorage getVbaStorage()
    {
        return vbaStorage;
    }

    public final ElementList getLayers()
    {
        return layers;
    }



    public final DxfEntityList getStyles()
    {
        return styles;
    }

    /**
     * If a list is set before read(), readStyleTable sees a non-null field. It then skips the
     * table-level tags one by one instead of reading them into a new list, and adds STYLE records
     * to the given list.
     */
    public final void setStyles(DxfEntityList value)
    {
        styles = value;
    }

    public final NamedValueDictionary getBlocks()
    {
        return blocks;
    }

    public final ClassList getClasses()
    {
        return classes;
    }

    public final SettingsDictionary getLineTypes()
    {
        return lineTypes;
    }

    public final void setLineTypes(SettingsDictionary value)
    {
        // The same rule holds here: a dictionary set before read() skips the LTYPE table-level
        // tags, and records are added to it.
        lineTypes = value;
    }




    public final DxfTableList getViewports()
    {
        return viewports;
    }

    public final void setViewports(DxfTableList value)
    {
        viewports = value;
    }

    public final DxfStyleList getViews()
    {
        return views;
    }

    public final void setViews(DxfStyleList value)
    {
        views = value;
    }

    public final DxfLayerList getUcsTable()
    {
        return ucsTable;
    }

    public final void setUcsTable(DxfLayerList value)
    {
        ucsTable = value;
    }

    public final GroupEntityList getAcdsRecords()
    {
        return acdsRecords;
    }

    public final DwgDictionary getRootDictionary()
    {
        return rootDictionary;
    }


    public final ModelDictionary getLayouts()
    {
        return layouts;
    }


    /**
     * This is evaluated on every call. Records read before the header, or files with no header or
     * no group keyed 1, are treated as legacy.
     */
    private boolean isLegacyVersion()
    {
        if (header == null)
        {
            return true;
        }
        ResourceMap xDataGroups = header.getXDataGroups();
        // Only the first parameter of group 1 is read, and it is cast to StringParam, so that
        // group must hold at least one value.
        return !xDataGroups.containsKey(1) || isVersionBelowThreshold(((StringParam) ((List) xDataGroups.get_Item(1)).get_Item(0)).getString());
    }

    private static boolean isVersionBelowThreshold(String version)
    {
        // The first two characters are dropped and the rest must be a whole number. Any other text
        // throws DxfParseException instead of falling back to a default.
        String substringFrom = StringFormatter.substringFrom(version, 2);
        int[] result = new int[]{0};
        boolean format = !DxfCodes.tryParseInt(substringFrom, result);
        int numberValue = result[0];
        if (format)
        {
            throw new DxfParseException("Wrong dxf version format.");
        }
        return numberValue < VERSION_THRESHOLD;
    }

    /**
     * Tags outside a SECTION are skipped one at a time until a tag whose text is EOF. Each section
     * reader ends with its ENDSEC as the last tag read, so the nextTag at the bottom of the loop
     * reads the tag after it.
     */
    public final void read()
    {
        TypedValue tag = tagReader.readTag();
        while (!"EOF".equals(tag.getText()))
        {
            if ("SECTION".equals(tag.getText()))
            {
                // The tag after SECTION carries the section name, which is parsed into a
                // DxfSectionFlags value. A value with no case here reaches the default and throws.
                tag = tagReader.readTag();
                switch ((int) com.aspose.imaging.system.Enum.parse(TypeHelper.toType(DxfSectionFlags.class), tag.getText()))
                {
                    case 0x2:
                    {
                        // Only the header reader returns its end tag. The other readers leave tag
                        // on the section-name tag, and the nextTag below moves past their ENDSEC.
                        tag = readHeader();
                        break;
                    }
                    case 0x4:
                    {
                        readTables();
                        break;
                    }
                    case 0x8:
                    {
                        // The section-name tag is passed in as the starting tag; it is not BLOCK,
                        // so the reader's loop simply moves past it.
                        readBlocksSection(tag);
                        break;
                    }
                    case 0x20:
                    {
                        readClassesSection(tag);
                        break;
                    }
                    case 0x10:
                    {
                        // After this section's records are added, resolveEntityHierarchy regroups
                        // the whole entity list, including records from any earlier section of the
                        // same kind.
                        readEntitiesSection();
                        resolveEntityHierarchy();
                        break;
                    }
                    case 0x40:
                    {
                        readObjectsSection();
                        // attachChildren runs over the whole object list each time this section
                        // ends.
                        objects.attachChildren();
                        break;
                    }
                    case 0x81:
                    {
                        // The section-name tag is passed in as the first tag, so it goes through
                        // the same record-name lookup as the records after it.
                        readAcdsSection(tag);
                        break;
                    }
                    case 0x80:
                    {
                        readThumbnail();
                        break;
                    }
                    default:
                    {
                        throw new DxfParseException("Unknown Section");
                    }
                }
            }
            tag = nextTag();
        }
        // Links are made only after EOF, so a dimension or underlay can refer to blocks or objects
        // that appear later in the stream.
        resolveReferences();
    }

    private void resolveDimension(Dimension2 dim)
    {
        // A dimension with no block name keeps whatever block it had. Otherwise the block is
        // looked up by name in the blocks dictionary.
        if (!StringFormatter.isNullOrEmpty(dim.getBlockName()))
        {
            dim.setBlock(blocks.getEntry(dim.getBlockName()));
        }
    }

    /**
     * Scans every underlay definition among the objects and compares the underlay's name, ignoring
     * case, with the text of each tag in the definition's extended data. Each match copies that
     * definition's file name and underlay name onto the entity, so when several definitions match,
     * the last one in object order wins.
     */
    private void resolveUnderlay(UnderlayEntity underlay)
    {
        Iterator<DxfRecordEntity> enumerator = objects.iterator();
        while (enumerator.hasNext())
        {
            DxfRecordEntity record = enumerator.next();
            // tryCast gives null for objects that are not underlay definitions, and those are
            // skipped.
            UnderlayDefinition definition = (UnderlayDefinition)TypeHelper.tryCast(record, UnderlayDefinition.class);
            if (definition == null)
            {
                continue;
            }
            Iterator<List<ExtensionDataEntry>> enumerator2 = definition.getXData().getEntries().getValues().iterator();
            try
            {
                while (enumerator2.hasNext())
                {
                    List<ExtensionDataEntry> entries = enumerator2.next();
                    Iterator<ExtensionDataEntry> enumerator4 = entries.iterator();
                    try
                    {
                        while (enumerator4.hasNext())
                        {
                            ExtensionDataEntry entry = enumerator4.next();
                            Iterator<TypedValue> enumerator6 = entry.getTags().iterator();
                            try
                            {
                                while (enumerator6.hasNext())
                                {
                                    TypedValue tag = enumerator6.next();
                                    if (StringFormatter.equalsIgnoreCase(underlay.getName(), tag.getText()))
                                    {
                                        underlay.setFileName(((UnderlayDefinition)record).getFileName().getText());
                                        underlay.setName8(((UnderlayDefinition)record).getUnderlayName().getText());
                                    }
                                }
                            }
                            finally
                            {
                                // Each of the three nested iterators is disposed in its own
                                // finally block when it implements IDisposable, even if the
                                // comparison throws.
                                if (TypeHelper.implementsType(enumerator6, IDisposable.class))
                                {
                                    ((IDisposable)enumerator6).dispose();
                                }
                            }
                        }
                    }
                    finally
                    {
                        if (TypeHelper.implementsType(enumerator4, IDisposable.class))
                        {
                            ((IDisposable)enumerator4).dispose();
                        }
                    }
                }
            }
            finally
            {
                if (TypeHelper.implementsType(enumerator2, IDisposable.class))
                {
                    ((IDisposable)enumerator2).dispose();
                }
            }
        }
    }

    /**
     * Only top-level entities are visited. Entities that resolveEntityHierarchy moved into a
     * parent's children are not linked here.
     */
    private void resolveReferences()
    {
        Iterator<DxfEntity2> enumerator = entities.iterator();
        while (enumerator.hasNext())
        {
            DxfEntity2 entity = enumerator.next();
            if (TypeHelper.isInstance(entity, Dimension2.class))
            {
                resolveDimension((Dimension2)entity);
            }
            else if (TypeHelper.isInstance(entity, UnderlayEntity.class))
            {
                resolveUnderlay((UnderlayEntity)entity);
            }
        }
    }

    /**
     * Keeps entities whose getTotal equals the argument, in list order, in a new list; the list is
     * empty when none match.
     */
    public final List<DxfEntity2> filterEntities(int totalType)
    {
        final List list = new List();
        Iterator<DxfEntity2> enumerator = entities.iterator();
        while (enumerator.hasNext())
        {
            DxfEntity2 entity = enumerator.next();
            if (entity.getTotal() == totalType)
            {
                list.addItem(entity);
            }
        }
        return list;
    }

    /**
     * Flags are compared with ==, so a record whose flags contain the requested bits plus others
     * is not returned.
     */
    public final List<DxfRecordEntity> filterObjectsByFlags(int flags)
    {
        final List list = new List();
        Iterator<DxfRecordEntity> enumerator = objects.iterator();
        while (enumerator.hasNext())
        {
            DxfRecordEntity record = enumerator.next();
            if (record.getFlags() == flags)
            {
                list.addItem(record);
            }
        }
        return list;
    }

    public final XDataContainer getHeader()
    {
        return header;
    }

    /**
     * Reads header variables into a new container, each group keyed by the code parsed from the
     * variable name after its leading $, and switches the tag reader's code page as soon as
     * $DWGCODEPAGE or a high enough $ACADVER is seen, so that later text decodes correctly.
     */
    public final TypedValue readHeader()
    {
        // Each flag is set when its variable's name tag is seen and cleared after that variable's
        // first value tag, so only that first value can change the code page.
        boolean shouldSetCodePage = false;
        boolean shouldSetVersion = false;
        // A fresh container replaces any earlier header. From here on isLegacyVersion reads it,
        // and it reports legacy until a group keyed 1 is stored.
        header = new XDataContainer();
        TypedValue tag = nextTag();
        while (!"ENDSEC".equals(tag.getText()))
        {
            // Only tags with group code 9 start a variable. Any other tag met at this level is
            // passed over by the nextTag at the end of the loop.
            if (tag.getNumberValue() == 9)
            {
                // This variable name starts with a digit, so it is renamed to a form that can go
                // through the same code lookup as every other name.
                if (StringFormatter.concat(new String[] { "$", "3DDWFPREC" }).equals(tag.getText()))
                {
                    tag.setText(StringFormatter.concat(new String[] { "$", "WFPREC3DD" }));
                }
                if (StringFormatter.sameName(tag.getText(), "DWGCODEPAGE"))
                {
                    shouldSetCodePage = true;
                }
                if (StringFormatter.sameName(tag.getText(), "ACADVER"))
                {
                    shouldSetVersion = true;
                }
                try
                {
                    // The variable name after its leading $ is looked up; a name that is not a
                    // DwgStreamWriter name throws here and the catch below skips just that tag.
                    int dwgCode = (int)com.aspose.imaging.system.Enum.parse(TypeHelper.toType(DwgStreamWriter.class), StringFormatter.substringFrom(tag.getText(), 1));
                    // For code 17, the content is read by readHeaderAttribute as a name, marker
                    // and value into the name map, not as a value group.
                    if (dwgCode == 17)
                    {
                        readHeaderAttribute();
                        tag = nextTag();
                        continue;
                    }
                    List list = new List();
                    // put replaces an earlier group with the same key, so when a variable
                    // repeats only the last one's values remain.
                    header.getXDataGroups().put(dwgCode, list);
                    boolean fin = false;
                    // Values are collected until the next tag with group code 9 or 0, meaning
                    // another variable name or the end of the section. That tag stays in tag for
                    // the outer loop.
                    while (!fin)
                    {
                        tag = nextTag();
                        if (tag.getNumberValue() == 9 || tag.getNumberValue() == 0)
                        {
                            fin = true;
                            break;
                        }


                        list.addItem(ParamFactory.createParamNamed(tag.getNumberValue(), tag, ""));
                        if (shouldSetVersion)
                        {
                            try
                            {
                                // The text is trimmed and AC and MC are removed before parsing.
                                // For example, AC1021 gives 1021.0, and 1021.0 + 0.01 is at least
                                // 1021.00, so the code page switches; AC1018 gives 1018.0 and
                                // changes nothing. The added 0.01 lets a value parsed just under
                                // 1021 still count.
                                String s = StringFormatter.replace(StringFormatter.replace(StringFormatter.trim(tag.getText()), "AC", ""), "MC", "");
                                double[] version = new double[] { 0 };
                                if (BitFlags.tryParseDouble(s, version) && version[0] + 0.01e0 >= 1021.00e0)
                                {
                                    tagReader.setCodePage(45);
                                }
                            }
                            catch (RuntimeException e)
                            {
                                // an unreadable version leaves the code page unchanged
                            }
                            shouldSetVersion = false;
                        }
                        if (!shouldSetCodePage)
                        {
                            continue;
                        }

                        // The first value of the code page variable is mapped to a code page
                        // number. The tag reader decodes all later text with it, and decoderState
                        // receives the same number.
                        int codePage = CodePageTable.getCodePage(tag.getText());
                        tagReader.setCodePage(codePage);
                        decoderState.setCount(codePage);
                        shouldSetCodePage = false;
                    }


                    // a group holding only two values gets a group code 30 value of 0.0
                    if (list.size() == 2 && (dwgCode == 22 || dwgCode == 21))
                    {
                        // Only groups with code 22 or 21 are padded, and only when exactly two
                        // values were read.
                        TypedValue tv = new TypedValue(30, "0.0");
                        list.addItem(ParamFactory.createParamNamed(tv.getNumberValue(), tv, ""));
                    }
                    // the tag that ended the group is processed next
                    continue;
                }
                catch (RuntimeException ex)
                {
                    // After any failure in the block above, the failing tag is replaced by the
                    // next one. The value tags that follow are not group code 9, so the outer loop
                    // passes over them until the next variable name.
                    tag = nextTag();
                    continue;
                }
            }
            tag = nextTag();
        }
        // The returned tag is ENDSEC, and read() moves past it with its own nextTag.
        return tag;
    }

    /**
     * Expects the name tag, then a tag whose name after its leading $ maps to code 18, then the
     * value tag; any other marker throws DxfParseException.
     */
    private void readHeaderAttribute()
    {
        // The attribute name is the tag right after the code-17 variable, and the value is the tag
        // after the marker. Each is kept only as text.
        String headerName = nextTag().getText();
        TypedValue tag = nextTag();
        if ((int)com.aspose.imaging.system.Enum.parse(TypeHelper.toType(DwgStreamWriter.class), StringFormatter.substringFrom(tag.getText(), 1)) != 18)
        {
            throw new DxfParseException(StringFormatter.concat(new String[] { "Unknown header attribute: ", tag.getText() }));
        }
        String headerValue = nextTag().getText();
        // These attributes go into the name map, not into the code-keyed groups that
        // isLegacyVersion and getXDataGroups use.
        header.getNameMap().addItem(headerName, headerValue);
    }

    private TypedValue nextTag()
    {
        return tagReader.readTag();
    }

    private void readAppIdTable(TypedValue tv)
    {
        // The table-level tags are read into the symbol table only on the first APPID table, up to
        // the first group-0 tag. If appIds already exists, the loop below skips those tags one at
        // a time.
        if (appIds == null)
        {
            appIds = new AppIdTable();
            tv = readSymbolTableEntries(appIds.getSymbolTable(), tv);
        }
        while (!"ENDTAB".equals(tv.getText()))
        {
            boolean isApp = true;
            if ("APPID".equals(tv.getText()))
            {
                RegAppTableRecord appId = new RegAppTableRecord();
                // readEntry returns the first tag after the record, which is already the next
                // record or ENDTAB. That is why isApp is cleared and no extra tag is read.
                tv = readEntry(appId, tagReader);
                if (appId.hasName())
                {
                    // Records without a name are dropped. A repeated name replaces the earlier
                    // record, so the last named APPID wins.
                    if (appIds.contains(appId.getName2()))
                    {
                        appIds.setEntry(appId.getName2(), appId);
                    }
                    else
                    {
                        appIds.addEntry(appId.getName2(), appId);
                    }
                }
                isApp = false;
            }
            if (isApp)
            {
                tv = nextTag();
            }
        }
    }

    private void readBlockRecordTable(TypedValue tv)
    {
        // Every BLOCK_RECORD is appended in stream order, whether or not it is named and even when
        // names repeat.
        if (blockTable == null)
        {
            blockTable = new LayoutList();
            tv = readSymbolTableEntries(blockTable.getDefaultLayout(), tv);
        }
        while (!"ENDTAB".equals(tv.getText()))
        {
            boolean isBcr = true;
            if ("BLOCK_RECORD".equals(tv.getText()))
            {
                BlockTableRecord record = new BlockTableRecord();
                tv = readEntry(record, tagReader);
                blockTable.addItem(record);
                isBcr = false;
            }
            if (isBcr)
            {
                tv = nextTag();
            }
        }
    }

    private void readBlocksSection(TypedValue tv)
    {
        // blocks is replaced on each call, so only blocks from the most recent section of this
        // kind remain.
        blocks = new NamedValueDictionary();
        while (!"ENDSEC".equals(tv.getText()))
        {
            if ("BLOCK".equals(tv.getText()))
            {
                CadEntityData data = new CadEntityData();
                TypedValue tmpValue = nextTag();
                // The body is read from the tag after BLOCK, and the reader's cursor is the first
                // tag after the block. The legacy flag at this moment decides how the body is
                // read.
                BlockBodyReader bbr = new BlockBodyReader(tagReader, tmpValue);
                data.accept(bbr, isLegacyVersion());
                tv = bbr.getCursor();
                // Only the first block with a given name handle is kept; later ones are read and
                // dropped.
                if (!blocks.hasEntry(data.getNameHandle()))
                {
                    blocks.addEntry(data.getNameHandle(), data);
                }
            }
            else
            {
                tv = nextTag();
            }
        }
    }

    private void readThumbnail()
    {
        ProxyDataReader reader2;
        // Each record up to ENDSEC goes into a new VbaStorage that replaces the previous one, so
        // only the last record remains. An empty section leaves vbaStorage unchanged.
        for (TypedValue tv = nextTag(); !"ENDSEC".equals(tv.getText()); tv = reader2.getLastTag())
        {
            vbaStorage = new VbaStorage();
            reader2 = new ProxyDataReader(tagReader, tv);
            vbaStorage.accept(reader2, isLegacyVersion());
        }
    }

    private void readClassesSection(TypedValue tv)
    {

        // Reading starts at the tag after the section name. CLASS records are appended in order,
        // repeats included, and other tags are skipped singly.
        classes = new ClassList();
        TypedValue tmpTv = nextTag();
        while (!"ENDSEC".equals(tmpTv.getText()))
        {
            if ("CLASS".equals(tmpTv.getText()))
            {
                CadObjectDictionary cls = new CadObjectDictionary();
                TableHeaderReader reader2 = new TableHeaderReader(tagReader, tmpTv);
                cls.accept(reader2, isLegacyVersion());
                tmpTv = reader2.getLastTag();
                classes.addItem(cls);
            }
            else
            {
                tmpTv = nextTag();
            }
        }
    }

    private void readDimStyleTable(TypedValue tv)
    {
        // The table-level tags are read only for the first table, as in readAppIdTable. Records
        // with an empty style name are dropped, and a repeated name keeps the first record.
        if (dimStyles == null)
        {
            dimStyles = new DimStyleTable();
            tv = readSymbolTableEntries(dimStyles.getDefaultLayout(), tv);
        }
        while (!"ENDTAB".equals(tv.getText()))
        {
            boolean isDimSyle = true;
            if ("DIMSTYLE".equals(tv.getText()))
            {
                DimStyleObject dimStyle = new DimStyleObject();
                tv = readEntry(dimStyle, tagReader);
                if (StringFormatter.isNullOrEmpty(dimStyle.getStyleName()))
                {
                    // The tag from readEntry is already the next one, so continuing here checks it
                    // again without reading another tag.
                    continue;
                }
                if (!dimStyles.hasEntry(dimStyle.getStyleName()))
                {
                    dimStyles.addEntry(dimStyle.getStyleName(), dimStyle);
                }
                isDimSyle = false;
            }
            if (isDimSyle)
            {
                tv = nextTag();
            }
        }
    }

    /**
     * Each record runs from one group-0 name tag to the next. FormatFactory creates an entity for
     * a known name, and readEntry reads its base part. Tags of a name with no entity are skipped
     * up to the next group-0 tag. The loop ends at ENDSEC.
     */
    private void readEntitiesSection()
    {
        TypedValue tv = null;
        boolean hasBlocks = true;
        while (hasBlocks)
        {
            if (tv == null)
            {
                tv = nextTag();
            }
            if (tv != null && !"ENDSEC".equals(tv.getText()))
            {
                int type;
                int[] typeOut = new int[] { 0 };
                DxfEntity createEntity = FormatFactory.createEntity(tv.getText(), isLegacyVersion(), typeOut);
                type = typeOut[0];
                if (createEntity != null)
                {
                    tv = readEntry(createEntity, tagReader);
                    // If the base read stops at a group 100 marker, a more specific entity is
                    // looked up by the marker text. It copies the fields already read, continues
                    // reading from the marker, and replaces the base entity.
                    if (tv.getNumberValue() == 100)
                    {

                        // The aligned part is first read into a rotated-dimension entity. If the
                        // next marker is AcDbRotatedDimension, that entity is kept and read
                        // further. Otherwise an aligned-dimension entity copies it and is kept
                        // instead.
                        if ("AcDbAlignedDimension".equals(tv.getText()))
                        {
                            DxfEntity cmn1 = CadObjectRegistry.getEntityByDxfName("AcDbRotatedDimension");
                            if (cmn1 != null)
                            {
                                cmn1.copyFrom(createEntity);
                                tv = readEntry(cmn1, tagReader, "AcDbRotatedDimension", 0);
                                if ("AcDbRotatedDimension".equals(tv.getText()))
                                {
                                    createEntity = cmn1;
                                    tv = readEntry(createEntity, tagReader, "AcDbRotatedDimension", 0);

                                }
                                else
                                {
                                    DxfEntity cmn2 = CadObjectRegistry.getEntityByDxfName("AcDbAlignedDimension");
                                    cmn2.copyFrom(cmn1);
                                    createEntity = cmn2;
                                }
                            }

                        }
                        else
                        {
                            DxfEntity cmn = CadObjectRegistry.getEntityByDxfName(tv.getText());
                            if (cmn != null)
                            {
                                cmn.copyFrom(createEntity);
                                tv = readEntry(cmn, tagReader, tv.getText(), 0);
                                createEntity = cmn;
                            }
                        }
                    }
                    if (isLegacyVersion())
                    {
                        // In legacy mode the stored entity is whatever DxfEntityTypes.unwrap
                        // returns for the one read.
                        createEntity = DxfEntityTypes.unwrap(createEntity);
                    }
                    entities.addItem(createEntity);
                }
                else
                {
                    // The name tag is consumed, then tags are dropped until a group-0 tag, which
                    // the next pass treats as a record name.
                    tv = nextTag();
                    while (tv.getNumber() != 0)
                    {
                        tv = nextTag();
                    }
                }
            }
            else
            {
                hasBlocks = false;
            }
        }
    }

    private void readLayerTable(TypedValue tv)
    {
        if (layers == null)
        {
            layers = new CadLineTypeTable();
            // This skips the table-name tag that readTables passed in.
            tv = nextTag();
            String appName = StringFormatter.EMPTY;
            // A 102 tag met here goes into the layer list's own extension groups. Any other tag
            // hands the rest of the header to readSymbolTableEntries, which stops at the next
            // group-0 tag and so ends this loop.
            while (tv.getNumber() != 0)
            {
                if (tv.getNumber() == 100)
                {
                    appName = tv.getText();
                }
                if (tv.getNumber() == 102)
                {
                    tv = layers.getGroups().readExtension(tagReader, tv, appName);
                }
                else
                {
                    tv = readSymbolTableEntries(layers.getDefaults(), tv);
                }
            }
        }
        while (!"ENDTAB".equals(tv.getText()))
        {
            if ("LAYER".equals(tv.getText()))
            {
                LayerTableRecord layerTableRecord = new LayerTableRecord();
                tv = readEntry(layerTableRecord, tagReader);
                // Layers with an empty name are dropped; repeated names are all kept.
                if (!StringFormatter.isNullOrEmpty(layerTableRecord.getName4()))
                {
                    layers.addItem(layerTableRecord);
                }
            }
            else
            {
                tv = nextTag();
            }
        }
    }

    private void readLineTypeTable(TypedValue tv)
    {
        if (lineTypes == null)
        {
            // The table-level tags are read only for the first LTYPE table.
            lineTypes = new SettingsDictionary();
            tv = readSymbolTableEntries(lineTypes.getDefaults(), tv);
        }
        while (!"ENDTAB".equals(tv.getText()))
        {
            boolean isLType = true;
            if ("LTYPE".equals(tv.getText()))
            {
                LinetypeTableRecord lType = new LinetypeTableRecord();
                tv = readEntry(lType, tagReader);
                if (StringFormatter.isNullOrEmpty(lType.getName5()))
                {
                    continue;
                }
                // Keys are normalized names, so the first line type for a key wins, and records
                // with an empty name are dropped.
                if (!lineTypes.containsEntry(StringFormatter.normalizeKey(lType.getName5())))
                {
                    lineTypes.addEntry(StringFormatter.normalizeKey(lType.getName5()), lType);
                }
                isLType = false;
            }
            if (isLType)
            {
                tv = nextTag();
            }
        }
    }

    /**
     * Reads table-level tags up to the first tag with group code 0 and returns that tag. If called
     * with such a tag, it returns at once.
     */
    private TypedValue readSymbolTableEntries(SymbolTable table, TypedValue tv)
    {
        while (tv.getNumber() != 0)
        {
            switch (tv.getNumber())
            {
                case 102:
                {
                    tv = table.getXDataHandler().readExtension(tagReader, tv, "");
                    break;
                }
                case 70:
                {
                    // The flags value is stored as a short.
                    table.getHandle().setFlags(Short.valueOf(tv.toShort()));
                    tv = nextTag();
                    break;
                }
                case 330:
                {
                    table.setOwnerHandle(tv.getStringValue());
                    tv = nextTag();
                    break;
                }
                case 360:
                {
                    table.setHardOwnerHandle(tv.getStringValue());
                    tv = nextTag();
                    break;
                }
                case 100:
                {
                    String developerName = tv.getStringValue();
                    // The AcDbSymbolTable marker is skipped. Any other marker becomes the table
                    // title, and every tag after it up to the next group-0 tag is stored raw in
                    // the records without any of the codes above being interpreted.
                    if (!"AcDbSymbolTable".equals(developerName))
                    {
                        table.getTitle().setValue(developerName);
                        tv = nextTag();
                        while (tv.getNumber() != 0)
                        {
                            table.getRecords().addItem(tv);
                            tv = nextTag();
                        }
                        break;
                    }
                    tv = nextTag();
                    break;
                }
                case 5:
                {
                    // Each handle tag marks the table modified before the handle text is stored.
                    table.markModified();
                    table.setHandle(tv.getStringValue());
                    tv = nextTag();
                    break;
                }
                default:
                {
                    tv = nextTag();
                    break;
                }
            }
        }
        return tv;
    }

    private void readObjectsSection()
    {
        TypedValue tv = null;
        boolean hasBlocks = true;
        while (hasBlocks)
        {
            if (tv == null)
            {
                tv = nextTag();
            }
            if (tv != null && !"ENDSEC".equals(tv.getText()))
            {
                int type;
                try
                {
                    // A record name that does not parse as a DxfFieldNames value uses code 0, and
                    // the registry lookup for that code decides whether it is read or skipped.
                    type = (int)com.aspose.imaging.system.Enum.parse(TypeHelper.toType(DxfFieldNames.class), tv.getText());
                }
                catch (RuntimeException ex)
                {
                    type = 0;
                }
                DxfRecordEntity object = CadObjectRegistry.getObjectByCode(type);
                if (object != null)
                {
                    tv = readEntry(object, tagReader);
                    // Unlike entities, objects are refined repeatedly. Each marker naming a
                    // registered type produces a new object that copies the previous one and reads
                    // on from the marker. This stops at a marker with no registered type or at a
                    // tag that is not a marker.
                    while (tv.getNumberValue() == 100)
                    {
                        DxfRecordEntity cmn = CadObjectRegistry.getObjectByDxfName(tv.getText());
                        if (cmn == null)
                        {
                            break;
                        }
                        cmn.copyFrom(object);
                        tv = readEntry(cmn, tagReader, tv.getText(), 0);
                        object = cmn;
                    }
                    // By stream order, the first dictionary object becomes the root; later
                    // dictionaries are kept only in objects.
                    if (rootDictionary == null && TypeHelper.isInstance(object, DwgDictionary.class))
                    {
                        rootDictionary = (DwgDictionary)object;
                    }
                    if (TypeHelper.isInstance(object, Layout.class))
                    {
                        layouts.addEntry(((Layout)object).getName15(), ((Layout)object));
                    }
                    objects.addItem(object);
                }
                else
                {
                    tv = nextTag();
                    while (tv.getNumber() != 0)
                    {
                        tv = nextTag();
                    }
                }
            }
            else
            {
                hasBlocks = false;
            }
        }
    }

    private void readStyleTable(TypedValue tv)
    {
        // The table-level tags are read only for the first STYLE table. Every STYLE record is
        // appended, named or not.
        if (styles == null)
        {
            styles = new DxfEntityList();
            tv = readSymbolTableEntries(styles.getSettings(), tv);
        }
        while (!"ENDTAB".equals(tv.getText()))
        {
            boolean isStyle = true;
            if ("STYLE".equals(tv.getText()))
            {
                TextStyleTableRecord textType = new TextStyleTableRecord();
                tv = readEntry(textType, tagReader);
                styles.addItem(textType);
                isStyle = false;
            }
            if (isStyle)
            {
                tv = nextTag();
            }
        }
    }






    /**
     * A name's position in this list is its case number in readTables, so the order here must
     * match that switch.
     */
    public static final EnumLookup TABLE_NAMES = new EnumLookup("APPID", "BLOCK_RECORD", "LAYER", "LTYPE", "STYLE", "DIMSTYLE", "VPORT", "VIEW", "UCS");

    /**
     * The table reader gets the table-name tag, but its changes to tv stay local. This loop
     * therefore keeps the name tag, and its next nextTag reads the tag after ENDTAB. For example:
     * TABLE matches no case; APPID runs readAppIdTable up to ENDTAB; the next pass reads TABLE
     * again, and so on until ENDSEC.
     */
    private void readTables()
    {
        TypedValue tv;
        do
        {
            tv = nextTag();
            switch (TABLE_NAMES.indexOf(tv.getText()))
            {
                case 0:
                    readAppIdTable(tv);
                    break;
                case 1:
                    readBlockRecordTable(tv);
                    break;
                case 2:
                    readLayerTable(tv);
                    break;
                case 3:
                    readLineTypeTable(tv);
                    break;
                case 4:
                    readStyleTable(tv);
                    break;
                case 5:
                    readDimStyleTable(tv);
                    break;
                case 6:
                    readViewportTable(tv);
                    break;
                case 7:
                    readViewTable(tv);
                    break;
                case 8:
                    readUcsTable(tv);
                    break;
            }
        }
        while (!"ENDSEC".equals(tv.getText()));
    }

    private void readViewportTable(TypedValue tv)
    {
        // The table-level tags are read only for the first VPORT table.
        if (viewports == null)
        {
            viewports = new DxfTableList();
            tv = readSymbolTableEntries(viewports.getSettings(), tv);
        }
        while (!"ENDTAB".equals(tv.getText()))
        {
            boolean isViewPort = true;
            if ("VPORT".equals(tv.getText()))
            {
                ViewportTableRecord viewport = new ViewportTableRecord();
                tv = readEntry(viewport, tagReader);
                // Viewports whose name text is empty are dropped, and the next tag is checked
                // without reading another; repeats are kept.
                if (StringFormatter.isNullOrEmpty(viewport.getName9().getText()))
                {
                    continue;
                }
                viewports.addItem(viewport);
                isViewPort = false;
            }
            if (isViewPort)
            {
                tv = nextTag();
            }
        }
    }

    private void readViewTable(TypedValue tv)
    {
        // The table-level tags are read only for the first VIEW table. Every VIEW record is
        // appended in order.
        if (views == null)
        {
            views = new DxfStyleList();
            tv = readSymbolTableEntries(views.getSettings(), tv);
        }
        while (!"ENDTAB".equals(tv.getText()))
        {
            boolean isView = true;
            if ("VIEW".equals(tv.getText()))
            {
                ViewTableRecord viewTableRecord = new ViewTableRecord();
                tv = readEntry(viewTableRecord, tagReader);
                views.addItem(viewTableRecord);
                isView = false;
            }
            if (isView)
            {
                tv = nextTag();
            }
        }
    }

    private void readUcsTable(TypedValue tv)
    {
        // The table-level tags are read only for the first UCS table. Every UCS record is appended
        // in order.
        if (ucsTable == null)
        {
            ucsTable = new DxfLayerList();
            tv = readSymbolTableEntries(ucsTable.getSettings(), tv);
        }
        while (!"ENDTAB".equals(tv.getText()))
        {
            boolean isUcs = true;
            if ("UCS".equals(tv.getText()))
            {
                UcsTableRecord ucs = new UcsTableRecord();
                tv = readEntry(ucs, tagReader);
                ucsTable.addItem(ucs);
                isUcs = false;
            }
            if (isUcs)
            {
                tv = nextTag();
            }
        }
    }

    private void readAcdsSection(TypedValue tv)
    {
        boolean hasBlocks = true;
        while (hasBlocks)
        {
            if (tv == null)
            {
                tv = nextTag();
            }
            if (tv != null && !"ENDSEC".equals(tv.getText()))
            {
                int type;
                try
                {
                    // A record name that does not parse as an AcdsRecordType value uses 0, and
                    // getSectionByCode decides whether a record object exists for it.
                    type = (int)com.aspose.imaging.system.Enum.parse(TypeHelper.toType(AcdsRecordType.class), tv.getText());
                }
                catch (RuntimeException ex)
                {
                    type = 0;
                }
                DxfGroupEntity acdsRecord = CadObjectRegistry.getSectionByCode(type);
                if (acdsRecord != null)
                {
                    tv = readEntry(acdsRecord, tagReader);
                    // Records from every section of this kind accumulate in the same list.
                    acdsRecords.addItem(acdsRecord);
                }
                else
                {
                    tv = nextTag();
                    while (tv.getNumber() != 0)
                    {
                        tv = nextTag();
                    }
                }
            }
            else
            {
                hasBlocks = false;
            }
        }
    }

    /**
     * Only entities with a non-empty prompt take part, and each registers under its normalized
     * name unless that key is taken. If its prompt's key is already registered, the entity moves
     * into that entity's children. Example: P named n1 with prompt root stays top-level; C named
     * n2 with prompt n1 joins P's children and leaves the list. A child listed before its parent
     * stays top-level.
     */
    private void resolveEntityHierarchy()
    {
        Dictionary dictionary = new Dictionary();
        for (int i = 0; i < entities.size(); i++)
        {
            DxfEntity2 entity = entities.get_Item(i);
            if (!StringFormatter.isNullOrEmpty(entity.getPrompt()))
            {
                // The check and the stored key both use the normalized name, so the first entity
                // with a given key wins.
                if (!dictionary.containsKey(StringFormatter.normalizeKey(entity.getName())))
                {
                    dictionary.addItem(StringFormatter.normalizeKey(entity.getName()), entity);
                }
                if (dictionary.containsKey(StringFormatter.normalizeKey(entity.getPrompt())))
                {
                    ((DxfEntity2)dictionary.get_Item(StringFormatter.normalizeKey(entity.getPrompt()))).getChildren().addItem(entity);
                    // After removeAt, the next entity shifts into position i, and i-- makes the
                    // loop visit it.
                    entities.removeAt(i);
                    i--;
                }
            }
        }
        dictionary.clear();
    }

    private TypedValue readEntry(DxfObject objectBase, DxfTagReader reader)
    {
        // Uses an empty entry name and a handle of 0.
        return readEntry(objectBase, reader, StringFormatter.EMPTY, 0);
    }

    /**
     * The legacy flag at call time chooses acceptWriter or acceptReader. The current token
     * returned is the first tag not part of the record, and callers use it instead of calling
     * nextTag.
     */
    private TypedValue readEntry(DxfObject objectBase, DxfTagReader reader, String entryName, int entryHandle)
    {
        DxfEntityReader reader2 = new DxfEntityReader(reader, entryName, entryHandle);
        if (isLegacyVersion())
        {
            objectBase.acceptWriter(reader2);
        }
        else
        {
            objectBase.acceptReader(reader2);
        }
        return reader2.getCurrentToken();
    }
}
