/*
 * Writes CAD symbol tables as a stream of group-code/value pairs into a StreamContainer.
 * writeTables drives the output: it opens a TABLES section, emits each non-null table in a fixed
 * order, and for each one writes the table header through writeSymbolTableHeader, then hands every
 * entry to a per-record writer before closing with ENDTAB. Record writers share
 * writeTableRecordHeader, which reads the document's header version, and writeExtensionData, which
 * emits brace-delimited 102 groups stored under an application or subclass key. All text goes out
 * through the writeCodeValue and writeOptionalValue overloads, with formatValue and
 * formatStringValue turning typed values into strings.
 */
package com.aspose.imaging.internal.dxf;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.dxf3.CadObjectBase;
import com.aspose.imaging.internal.dxf3.DxfLabeledObject;
import com.aspose.imaging.internal.dxf3.ExtendedDataStore;
import com.aspose.imaging.internal.dxf3.ExtensionDataEntry;
import com.aspose.imaging.internal.helpers.TypeHelper;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.records.StringParam;
import com.aspose.imaging.internal.serialization.DwgObjectSerializer;
import com.aspose.imaging.internal.cad.tables.BlockTableRecord;
import com.aspose.imaging.internal.cad.tables.DimStyleObject;
import com.aspose.imaging.internal.cad.tables.LayerTableRecord;
import com.aspose.imaging.internal.cad.tables.LinetypeTableRecord;
import com.aspose.imaging.internal.cad.tables.RegAppTableRecord;
import com.aspose.imaging.internal.cad.tables.SymbolTable;
import com.aspose.imaging.internal.cad.tables.TextStyleTableRecord;
import com.aspose.imaging.internal.cad.tables.UcsTableRecord;
import com.aspose.imaging.internal.cad.tables.ViewTableRecord;
import com.aspose.imaging.internal.util.DxfCodes;
import com.aspose.imaging.internal.util.StringFormatter;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.Dictionary;
import com.aspose.imaging.system.collections.Generic.KeyValuePair;
import com.aspose.imaging.system.collections.Generic.List;
import com.aspose.imaging.system.io.Stream;

import java.util.Iterator;

/**
 * Holds the target stream, the document and a version number. Every writer here appends to the
 * StreamContainer it is given, so the order of calls is the order of pairs in the output.
 */
public class DwgObjectWriter implements DwgObjectSerializer {
    private final Stream stream;
    /**
     * Only writeTableRecordHeader reads this, to decide from the document header version whether a
     * record gets its handle, owner and subclass markers.
     */
    private final CadImage document;
    private final int version;

    /**
     * Stores the three references as given, with no checks, so a null document only fails once a
     * table record header is written.
     */
    public DwgObjectWriter(Stream stream, CadImage document, int version) {
        this.stream = stream;
        this.document = document;
        this.version = version;
    }

    /**
     * Emits the whole TABLES section, and nothing at all when every source is null, so an empty
     * document produces neither SECTION nor ENDSEC. Tables always come in the order VPORT, LTYPE,
     * LAYER, STYLE, VIEW, UCS, APPID, DIMSTYLE, BLOCK_RECORD, each framed by "0 TABLE", "2 name"
     * and "0 ENDTAB".
     */
    private void writeTables(StreamContainer dwgOut, CadImage cadImage) {
        // Both copies are fetched once and reused for the null test and for writing, so the
        // section test and the written tables see the same objects.
        DxfEntityList styleTable = cadImage.getPrintSettingsCopy();
        LayoutDictionary dimstyles = cadImage.getLimitsCopy();
        // A single non-null source is enough to open the section; the blocks below then skip each
        // null source on its own.
        if (cadImage.getViewStyles() != null || cadImage.getTextStyles() != null || cadImage.getLayers() != null || styleTable != null || cadImage.getXrefs() != null || cadImage.getCustomProperties() != null || cadImage.getPlotStyles() != null || dimstyles != null || cadImage.getLayouts() != null) {
            writeCodeValue(dwgOut, "0", "SECTION");
            writeCodeValue(dwgOut, "2", "TABLES");
            if (cadImage.getViewStyles() != null) {
                writeCodeValue(dwgOut, "0", "TABLE");
                writeCodeValue(dwgOut, "2", "VPORT");
                // The size passed here is the entry count the header falls back on when the table
                // has no stored count of its own.
                writeSymbolTableHeader(cadImage.getViewStyles().getTable(), dwgOut, cadImage.getViewStyles().size());
                Iterator iterator = cadImage.getViewStyles().iterator();
                while (iterator.hasNext()) {
                    writeViewport((CadObjectBase) iterator.next(), dwgOut);
                }
                writeCodeValue(dwgOut, "0", "ENDTAB");
            }

            if (cadImage.getTextStyles() != null) {
                writeCodeValue(dwgOut, "0", "TABLE");
                writeCodeValue(dwgOut, "2", "LTYPE");
                // The LTYPE table's entries are iterated as key/value pairs, and writeLinetype
                // reads only the value half.
                writeSymbolTableHeader(cadImage.getTextStyles().getTable(), dwgOut, cadImage.getTextStyles().size());
                Iterator iterator = cadImage.getTextStyles().iterator();
                while (iterator.hasNext()) {
                    writeLinetype((KeyValuePair) iterator.next(), dwgOut);
                }
                writeCodeValue(dwgOut, "0", "ENDTAB");
            }

            if (cadImage.getLayers() != null) {
                writeCodeValue(dwgOut, "0", "TABLE");
                writeCodeValue(dwgOut, "2", "LAYER");
                writeSymbolTableHeader(cadImage.getLayers().getTable(), dwgOut, cadImage.getLayers().size());
                Iterator iterator = cadImage.getLayers().iterator();
                while (iterator.hasNext()) {
                    writeLayer((DxfLabeledObject) iterator.next(), dwgOut);
                }
                writeCodeValue(dwgOut, "0", "ENDTAB");
            }
            // This block uses the copy fetched at the top rather than asking the image again.
            if (styleTable != null) {
                writeCodeValue(dwgOut, "0", "TABLE");
                writeCodeValue(dwgOut, "2", "STYLE");
                writeSymbolTableHeader(styleTable.getTable(), dwgOut, styleTable.size());
                Iterator iterator = styleTable.iterator();
                while (iterator.hasNext()) {
                    writeTextStyle((DxfLabeledObject) iterator.next(), dwgOut);
                }
                writeCodeValue(dwgOut, "0", "ENDTAB");
            }
            if (cadImage.getXrefs() != null) {
                writeCodeValue(dwgOut, "0", "TABLE");
                writeCodeValue(dwgOut, "2", "VIEW");
                writeSymbolTableHeader(cadImage.getXrefs().getTable(), dwgOut, cadImage.getXrefs().size());
                Iterator iterator = cadImage.getXrefs().iterator();
                while (iterator.hasNext()) {
                    writeView((CadObjectBase) iterator.next(), dwgOut);
                }
                writeCodeValue(dwgOut, "0", "ENDTAB");
            }

            if (cadImage.getCustomProperties() != null) {
                writeCodeValue(dwgOut, "0", "TABLE");
                writeCodeValue(dwgOut, "2", "UCS");
                writeSymbolTableHeader(cadImage.getCustomProperties().getTable(), dwgOut, cadImage.getCustomProperties().size());
                Iterator iterator = cadImage.getCustomProperties().iterator();
                while (iterator.hasNext()) {
                    writeUcs((CadObjectBase) iterator.next(), dwgOut);
                }
                writeCodeValue(dwgOut, "0", "ENDTAB");
            }

            if (cadImage.getPlotStyles() != null) {
                writeCodeValue(dwgOut, "0", "TABLE");
                // APPID entries are key/value pairs, so writeAppId receives the pair and casts its
                // value.
                writeCodeValue(dwgOut, "2", "APPID");
                writeSymbolTableHeader(cadImage.getPlotStyles().getTable(), dwgOut, cadImage.getPlotStyles().size());
                Iterator iterator = cadImage.getPlotStyles().iterator();
                while (iterator.hasNext()) {
                    writeAppId((KeyValuePair) iterator.next(), dwgOut);
                }
                writeCodeValue(dwgOut, "0", "ENDTAB");
            }

            // The DIMSTYLE table is read from the copy fetched at the start of the method.
            if (dimstyles != null) {
                writeCodeValue(dwgOut, "0", "TABLE");
                writeCodeValue(dwgOut, "2", "DIMSTYLE");
                writeSymbolTableHeader(dimstyles.getTable(), dwgOut, dimstyles.size());
                Iterator iterator = dimstyles.iterator();
                while (iterator.hasNext()) {
                    writeDimStyle((KeyValuePair) iterator.next(), dwgOut);
                }
                writeCodeValue(dwgOut, "0", "ENDTAB");
            }

            if (cadImage.getLayouts() != null) {
                writeCodeValue(dwgOut, "0", "TABLE");
                writeCodeValue(dwgOut, "2", "BLOCK_RECORD");
                writeSymbolTableHeader(cadImage.getLayouts().getTable(), dwgOut, cadImage.getLayouts().size());
                Iterator iterator = cadImage.getLayouts().iterator();
                while (iterator.hasNext()) {
                    writeBlockRecord((CadObjectBase) iterator.next(), dwgOut);
                }
                writeCodeValue(dwgOut, "0", "ENDTAB");
            }

            writeCodeValue(dwgOut, "0", "ENDSEC");
        }
    }

    /**
     * Writes one BLOCK_RECORD entry, and nothing when its name is null or empty, so a nameless
     * record is dropped while the table header still counts it. Extension data is written twice:
     * first the groups under the empty key right after the handle, then the groups under the
     * AcDbBlockTableRecord key after the name, layout and binary data.
     */
    private void writeBlockRecord(CadObjectBase record, StreamContainer dwgOut) {
        BlockTableRecord blockTableRecord = TypeHelper.cast(record, BlockTableRecord.class);
        if (StringFormatter.isNullOrEmpty(blockTableRecord.getName3())) {
            return;
        }
        // This dictionary is handed to each writeOptionalValue call below together with the
        // subclass name.
        Dictionary entries = record.extensionValues;
        writeCodeValue(dwgOut, "0", "BLOCK_RECORD");
        writeCodeValue(dwgOut, DxfCodes.getCode(5), blockTableRecord.getHandle());
        writeExtensionData(blockTableRecord.getExtendedData(), "", dwgOut);
        writeCodeValue(dwgOut, blockTableRecord.getSoftOwnerHandleValue());
        writeCodeValue(dwgOut, "100", "AcDbSymbolTableRecord");
        writeCodeValue(dwgOut, "100", "AcDbBlockTableRecord");
        writeCodeValue(dwgOut, DxfCodes.getCode(2), blockTableRecord.getName3());
        writeCodeValue(dwgOut, blockTableRecord.getLayout());
        // Binary data is skipped when the array has length zero.
        if (blockTableRecord.getBinaryData().length > 0) {
            writeBinaryData(blockTableRecord.getBinaryData(), dwgOut);
        }
        writeExtensionData(blockTableRecord.getExtendedData(), "AcDbBlockTableRecord", dwgOut);
        // Flags, explodable and block scaling (codes 70, 280, 281) go through writeOptionalValue
        // instead of being written unconditionally.
        writeOptionalValue(entries, dwgOut, 70, formatValue(blockTableRecord.getFlags()), "AcDbBlockTableRecord");
        writeOptionalValue(entries, dwgOut, 280, formatValue(blockTableRecord.getExplodable()), "AcDbBlockTableRecord");
        writeOptionalValue(entries, dwgOut, 281, formatValue(blockTableRecord.getBlockScaling()), "AcDbBlockTableRecord");
        // Trailing extension data is written last, after all fixed codes of the record.
        writeCodeValue(dwgOut, blockTableRecord.getExtensionData());
    }

    /**
     * Writes one DIMSTYLE entry from the value of the pair. The header is written with
     * isDimensionStyle true, so it uses code 105 and the table handle instead of code 5 and the
     * record handle. After that, codes go out in ascending order from 3 to 372.
     */
    private void writeDimStyle(KeyValuePair<String, DimStyleObject> entry, StreamContainer dwgOut) {
        DimStyleObject dimStyleObject = TypeHelper.cast(entry.getValue(), DimStyleObject.class);
        writeCodeValue(dwgOut, "0", "DIMSTYLE");
        writeTableRecordHeader(dimStyleObject, dwgOut, dimStyleObject.getName(), "AcDbDimStyleTableRecord", dimStyleObject.getFlags(), true);
        writeDimStyleCode(dimStyleObject, dwgOut, 3);
        writeDimStyleCode(dimStyleObject, dwgOut, 4);
        // Block names, handles and refs are written between codes 4 and 40, each as a single value
        // that carries its own code.
        writeCodeValue(dwgOut, dimStyleObject.getDimBlockNames());
        writeCodeValue(dwgOut, dimStyleObject.getDimBlockHandles());
        writeCodeValue(dwgOut, dimStyleObject.getDimBlockRefs());
        writeDimStyleCode(dimStyleObject, dwgOut, 40);
        writeDimStyleCode(dimStyleObject, dwgOut, 41);
        writeDimStyleCode(dimStyleObject, dwgOut, 42);
        writeDimStyleCode(dimStyleObject, dwgOut, 43);
        writeDimStyleCode(dimStyleObject, dwgOut, 44);
        writeDimStyleCode(dimStyleObject, dwgOut, 45);
        writeDimStyleCode(dimStyleObject, dwgOut, 46);
        writeDimStyleCode(dimStyleObject, dwgOut, 47);
        writeDimStyleCode(dimStyleObject, dwgOut, 48);
        writeDimStyleCode(dimStyleObject, dwgOut, 49);
        writeDimStyleCode(dimStyleObject, dwgOut, 50);
        writeDimStyleCode(dimStyleObject, dwgOut, 71);
        writeDimStyleCode(dimStyleObject, dwgOut, 72);
        writeDimStyleCode(dimStyleObject, dwgOut, 73);
        writeDimStyleCode(dimStyleObject, dwgOut, 74);
        writeDimStyleCode(dimStyleObject, dwgOut, 75);
        writeDimStyleCode(dimStyleObject, dwgOut, 76);
        writeDimStyleCode(dimStyleObject, dwgOut, 77);
        writeDimStyleCode(dimStyleObject, dwgOut, 78);
        writeDimStyleCode(dimStyleObject, dwgOut, 79);
        writeDimStyleCode(dimStyleObject, dwgOut, 90);
        writeDimStyleCode(dimStyleObject, dwgOut, 140);
        writeDimStyleCode(dimStyleObject, dwgOut, 141);
        writeDimStyleCode(dimStyleObject, dwgOut, 142);
        writeDimStyleCode(dimStyleObject, dwgOut, 143);
        writeDimStyleCode(dimStyleObject, dwgOut, 144);
        writeDimStyleCode(dimStyleObject, dwgOut, 145);
        writeDimStyleCode(dimStyleObject, dwgOut, 146);
        writeDimStyleCode(dimStyleObject, dwgOut, 147);
        writeDimStyleCode(dimStyleObject, dwgOut, 148);
        writeDimStyleCode(dimStyleObject, dwgOut, 170);
        writeDimStyleCode(dimStyleObject, dwgOut, 171);
        writeDimStyleCode(dimStyleObject, dwgOut, 172);
        writeDimStyleCode(dimStyleObject, dwgOut, 173);
        writeDimStyleCode(dimStyleObject, dwgOut, 174);
        writeDimStyleCode(dimStyleObject, dwgOut, 175);
        writeDimStyleCode(dimStyleObject, dwgOut, 176);
        writeDimStyleCode(dimStyleObject, dwgOut, 177);
        writeDimStyleCode(dimStyleObject, dwgOut, 178);
        writeDimStyleCode(dimStyleObject, dwgOut, 179);
        writeDimStyleCode(dimStyleObject, dwgOut, 270);
        writeDimStyleCode(dimStyleObject, dwgOut, 271);
        writeDimStyleCode(dimStyleObject, dwgOut, 272);
        writeDimStyleCode(dimStyleObject, dwgOut, 273);
        writeDimStyleCode(dimStyleObject, dwgOut, 274);
        writeDimStyleCode(dimStyleObject, dwgOut, 275);
        writeDimStyleCode(dimStyleObject, dwgOut, 276);
        writeDimStyleCode(dimStyleObject, dwgOut, 277);
        writeDimStyleCode(dimStyleObject, dwgOut, 278);
        writeDimStyleCode(dimStyleObject, dwgOut, 279);
        writeDimStyleCode(dimStyleObject, dwgOut, 280);
        writeDimStyleCode(dimStyleObject, dwgOut, 281);
        writeDimStyleCode(dimStyleObject, dwgOut, 282);
        writeDimStyleCode(dimStyleObject, dwgOut, 283);
        writeDimStyleCode(dimStyleObject, dwgOut, 284);
        writeDimStyleCode(dimStyleObject, dwgOut, 285);
        writeDimStyleCode(dimStyleObject, dwgOut, 286);
        writeDimStyleCode(dimStyleObject, dwgOut, 287);
        writeDimStyleCode(dimStyleObject, dwgOut, 288);
        writeDimStyleCode(dimStyleObject, dwgOut, 289);
        writeDimStyleCode(dimStyleObject, dwgOut, 290);
        // Code 340 is the one code in this run taken from getTextStyleHandle rather than from the
        // stored value set.
        writeCodeValue(dwgOut, DxfCodes.getCode(340), dimStyleObject.getTextStyleHandle());
        writeDimStyleCode(dimStyleObject, dwgOut, 341);
        writeDimStyleCode(dimStyleObject, dwgOut, 342);
        writeDimStyleCode(dimStyleObject, dwgOut, 343);
        writeDimStyleCode(dimStyleObject, dwgOut, 344);
        writeDimStyleCode(dimStyleObject, dwgOut, 345);
        writeDimStyleCode(dimStyleObject, dwgOut, 346);
        writeDimStyleCode(dimStyleObject, dwgOut, 347);
        writeDimStyleCode(dimStyleObject, dwgOut, 371);
        writeDimStyleCode(dimStyleObject, dwgOut, 372);
        // Trailing extension data closes the record after code 372.
        writeCodeValue(dwgOut, dimStyleObject.getExtensionData());
    }

    /**
     * Looks up the value set stored under the key AcDbDimStyleTableRecord in the record's
     * extensionValues and writes whatever it returns for the given code, so writeDimStyle needs
     * that key to be present.
     */
    private void writeDimStyleCode(DimStyleObject dimStyleObject, StreamContainer dwgOut, int code) {
        writeCodeValue(dwgOut, dimStyleObject.extensionValues.get_Item("AcDbDimStyleTableRecord").getValue(code));
    }

    /**
     * Writes one APPID entry: the shared header with the name and flags, followed only by the
     * trailing extension data.
     */
    private void writeAppId(KeyValuePair<?, ?> entry, StreamContainer dwgOut) {
        RegAppTableRecord regAppTableRecord = TypeHelper.cast(entry.getValue(), RegAppTableRecord.class);
        writeCodeValue(dwgOut, "0", "APPID");
        writeTableRecordHeader(regAppTableRecord, dwgOut, regAppTableRecord.getName2(), "AcDbRegAppTableRecord", regAppTableRecord.getFlags(), false);
        writeCodeValue(dwgOut, regAppTableRecord.getExtensionData());
    }

    /**
     * Writes one UCS entry. Flags arrive as a wrapped number and are narrowed to a short for the
     * header. Each point is split into three codes that step by 10, for example the origin goes
     * out as 10, 20 and 30 and the X axis as 11, 21 and 31.
     */
    private void writeUcs(CadObjectBase record, StreamContainer dwgOut) {
        UcsTableRecord ucsTableRecord = TypeHelper.cast(record, UcsTableRecord.class);
        writeCodeValue(dwgOut, "0", "UCS");
        writeTableRecordHeader(ucsTableRecord, dwgOut, ucsTableRecord.getName7().getValue(), "AcDbUCSTableRecord", ucsTableRecord.getFlags().getValue().shortValue(), false);
        writeOptionalValue(ucsTableRecord.extensionValues, dwgOut, 10, formatValue(ucsTableRecord.getOrigin().getX()), "AcDbUCSTableRecord");
        writeOptionalValue(ucsTableRecord.extensionValues, dwgOut, 20, formatValue(ucsTableRecord.getOrigin().getY()), "AcDbUCSTableRecord");
        writeOptionalValue(ucsTableRecord.extensionValues, dwgOut, 30, formatValue(ucsTableRecord.getOrigin().getZ()), "AcDbUCSTableRecord");
        writeOptionalValue(ucsTableRecord.extensionValues, dwgOut, 11, formatValue(ucsTableRecord.getXAxis().getX()), "AcDbUCSTableRecord");
        writeOptionalValue(ucsTableRecord.extensionValues, dwgOut, 21, formatValue(ucsTableRecord.getXAxis().getY()), "AcDbUCSTableRecord");
        writeOptionalValue(ucsTableRecord.extensionValues, dwgOut, 31, formatValue(ucsTableRecord.getXAxis().getZ()), "AcDbUCSTableRecord");
        writeOptionalValue(ucsTableRecord.extensionValues, dwgOut, 12, formatValue(ucsTableRecord.getYAxis().getX()), "AcDbUCSTableRecord");
        writeOptionalValue(ucsTableRecord.extensionValues, dwgOut, 22, formatValue(ucsTableRecord.getYAxis().getY()), "AcDbUCSTableRecord");
        writeOptionalValue(ucsTableRecord.extensionValues, dwgOut, 32, formatValue(ucsTableRecord.getYAxis().getZ()), "AcDbUCSTableRecord");
        writeOptionalValue(ucsTableRecord.extensionValues, dwgOut, 79, formatValue(ucsTableRecord.getOrthoState()), "AcDbUCSTableRecord");
        writeOptionalValue(ucsTableRecord.extensionValues, dwgOut, 146, formatValue(ucsTableRecord.getElevation()), "AcDbUCSTableRecord");
        // The base UCS handle is formatted as a string, unlike the numeric fields around it.
        writeOptionalValue(ucsTableRecord.extensionValues, dwgOut, 346, formatStringValue(ucsTableRecord.getBaseUcsHandle()), "AcDbUCSTableRecord");
        // Ortho type (71) and the ortho origin (13, 23, 33) are written after the base handle, not
        // next to the other ortho field at code 79.
        writeOptionalValue(ucsTableRecord.extensionValues, dwgOut, 71, formatValue(ucsTableRecord.getOrthoType()), "AcDbUCSTableRecord");
        writeOptionalValue(ucsTableRecord.extensionValues, dwgOut, 13, formatValue(ucsTableRecord.getOrthoOrigin().getX()), "AcDbUCSTableRecord");
        writeOptionalValue(ucsTableRecord.extensionValues, dwgOut, 23, formatValue(ucsTableRecord.getOrthoOrigin().getY()), "AcDbUCSTableRecord");
        writeOptionalValue(ucsTableRecord.extensionValues, dwgOut, 33, formatValue(ucsTableRecord.getOrthoOrigin().getZ()), "AcDbUCSTableRecord");
    }

    /**
     * Writes one VIEW entry. The header gets the record itself, which is the same object as the
     * cast view record. Points and vectors use the 10/20/30 step pattern, and the UCS fields use
     * the 110/120/130 family, for example the UCS X axis as 111, 121 and 131.
     */
    private void writeView(CadObjectBase record, StreamContainer dwgOut) {
        ViewTableRecord viewTableRecord = TypeHelper.cast(record, ViewTableRecord.class);
        writeCodeValue(dwgOut, "0", "VIEW");
        writeTableRecordHeader(record, dwgOut, viewTableRecord.getName8(), "AcDbViewTableRecord", viewTableRecord.getFlags(), false);
        writeOptionalValue(viewTableRecord.extensionValues, dwgOut, 40, formatValue(viewTableRecord.getHeight()), "AcDbViewTableRecord");
        writeOptionalValue(viewTableRecord.extensionValues, dwgOut, 10, formatValue(viewTableRecord.getCenter().getX()), "AcDbViewTableRecord");
        writeOptionalValue(viewTableRecord.extensionValues, dwgOut, 20, formatValue(viewTableRecord.getCenter().getY()), "AcDbViewTableRecord");
        writeOptionalValue(viewTableRecord.extensionValues, dwgOut, 41, formatValue(viewTableRecord.getWidth()), "AcDbViewTableRecord");
        writeOptionalValue(viewTableRecord.extensionValues, dwgOut, 11, formatValue(viewTableRecord.getDirection().getX()), "AcDbViewTableRecord");
        writeOptionalValue(viewTableRecord.extensionValues, dwgOut, 21, formatValue(viewTableRecord.getDirection().getY()), "AcDbViewTableRecord");
        writeOptionalValue(viewTableRecord.extensionValues, dwgOut, 31, formatValue(viewTableRecord.getDirection().getZ()), "AcDbViewTableRecord");
        writeOptionalValue(viewTableRecord.extensionValues, dwgOut, 12, formatValue(viewTableRecord.getTarget().getX()), "AcDbViewTableRecord");
        writeOptionalValue(viewTableRecord.extensionValues, dwgOut, 22, formatValue(viewTableRecord.getTarget().getY()), "AcDbViewTableRecord");
        writeOptionalValue(viewTableRecord.extensionValues, dwgOut, 32, formatValue(viewTableRecord.getTarget().getZ()), "AcDbViewTableRecord");
        writeOptionalValue(viewTableRecord.extensionValues, dwgOut, 42, formatValue(viewTableRecord.getLensLength()), "AcDbViewTableRecord");
        writeOptionalValue(viewTableRecord.extensionValues, dwgOut, 43, formatValue(viewTableRecord.getFrontClip()), "AcDbViewTableRecord");
        writeOptionalValue(viewTableRecord.extensionValues, dwgOut, 44, formatValue(viewTableRecord.getBackClip()), "AcDbViewTableRecord");
        writeOptionalValue(viewTableRecord.extensionValues, dwgOut, 50, formatValue(viewTableRecord.getTwistAngle()), "AcDbViewTableRecord");
        // Handle and name fields such as 361, 345, 346, 332, 334 and 348 are passed through as
        // they are, without formatValue.
        writeOptionalValue(viewTableRecord.extensionValues, dwgOut, 361, viewTableRecord.getShadePlotHandle(), "AcDbViewTableRecord");
        writeOptionalValue(viewTableRecord.extensionValues, dwgOut, 71, formatValue(viewTableRecord.getViewMode()), "AcDbViewTableRecord");
        writeOptionalValue(viewTableRecord.extensionValues, dwgOut, 281, formatValue(viewTableRecord.getRenderMode()), "AcDbViewTableRecord");
        writeOptionalValue(viewTableRecord.extensionValues, dwgOut, 72, formatValue(viewTableRecord.getDefaultLighting()), "AcDbViewTableRecord");
        writeOptionalValue(viewTableRecord.extensionValues, dwgOut, 110, formatValue(viewTableRecord.getUcsOrigin().getX()), "AcDbViewTableRecord");
        writeOptionalValue(viewTableRecord.extensionValues, dwgOut, 120, formatValue(viewTableRecord.getUcsOrigin().getY()), "AcDbViewTableRecord");
        writeOptionalValue(viewTableRecord.extensionValues, dwgOut, 130, formatValue(viewTableRecord.getUcsOrigin().getZ()), "AcDbViewTableRecord");
        writeOptionalValue(viewTableRecord.extensionValues, dwgOut, 111, formatValue(viewTableRecord.getUcsXAxis().getX()), "AcDbViewTableRecord");
        writeOptionalValue(viewTableRecord.extensionValues, dwgOut, 121, formatValue(viewTableRecord.getUcsXAxis().getY()), "AcDbViewTableRecord");
        writeOptionalValue(viewTableRecord.extensionValues, dwgOut, 131, formatValue(viewTableRecord.getUcsXAxis().getZ()), "AcDbViewTableRecord");
        writeOptionalValue(viewTableRecord.extensionValues, dwgOut, 112, formatValue(viewTableRecord.getUcsYAxis().getX()), "AcDbViewTableRecord");
        writeOptionalValue(viewTableRecord.extensionValues, dwgOut, 122, formatValue(viewTableRecord.getUcsYAxis().getY()), "AcDbViewTableRecord");
        writeOptionalValue(viewTableRecord.extensionValues, dwgOut, 132, formatValue(viewTableRecord.getUcsYAxis().getZ()), "AcDbViewTableRecord");
        writeOptionalValue(viewTableRecord.extensionValues, dwgOut, 79, formatValue(viewTableRecord.getUcsOrthoState()), "AcDbViewTableRecord");
        writeOptionalValue(viewTableRecord.extensionValues, dwgOut, 146, formatValue(viewTableRecord.getUcsElevation()), "AcDbViewTableRecord");
        writeOptionalValue(viewTableRecord.extensionValues, dwgOut, 345, viewTableRecord.getBaseUcsName(), "AcDbViewTableRecord");
        writeOptionalValue(viewTableRecord.extensionValues, dwgOut, 346, viewTableRecord.getBaseUcsHandle(), "AcDbViewTableRecord");
        writeOptionalValue(viewTableRecord.extensionValues, dwgOut, 73, formatValue(viewTableRecord.getDefaultLightingType()), "AcDbViewTableRecord");
        writeOptionalValue(viewTableRecord.extensionValues, dwgOut, 332, viewTableRecord.getBackgroundHandle(), "AcDbViewTableRecord");
        writeOptionalValue(viewTableRecord.extensionValues, dwgOut, 334, viewTableRecord.getVisualStyleHandle(), "AcDbViewTableRecord");
        writeOptionalValue(viewTableRecord.extensionValues, dwgOut, 348, viewTableRecord.getSunHandle(), "AcDbViewTableRecord");
        // Trailing extension data is written after the sun handle, the last fixed code of the
        // record.
        writeCodeValue(dwgOut, viewTableRecord.getExtensionData());
    }

    /**
     * Writes one STYLE entry. Unlike the UCS and VIEW writers, every field here is written
     * unconditionally: height 40, width factor 41, oblique angle 50, generation 71, last height 42
     * and big font name 3.
     */
    private void writeTextStyle(DxfLabeledObject entry, StreamContainer dwgOut) {
        TextStyleTableRecord textStyleTableRecord = TypeHelper.cast(entry, TextStyleTableRecord.class);
        writeCodeValue(dwgOut, "0", "STYLE");
        writeTableRecordHeader(textStyleTableRecord, dwgOut, textStyleTableRecord.getName6(), "AcDbTextStyleTableRecord", textStyleTableRecord.getFlags(), false);
        writeCodeValue(dwgOut, DxfCodes.getCode(40), formatValue(textStyleTableRecord.getHeight()));
        writeCodeValue(dwgOut, DxfCodes.getCode(41), formatValue(textStyleTableRecord.getWidthFactor()));
        writeCodeValue(dwgOut, DxfCodes.getCode(50), formatValue(textStyleTableRecord.getObliqueAngle()));
        writeCodeValue(dwgOut, DxfCodes.getCode(71), formatValue(textStyleTableRecord.getGeneration()));
        writeCodeValue(dwgOut, DxfCodes.getCode(42), formatValue(textStyleTableRecord.getLastHeight()));
        writeCodeValue(dwgOut, DxfCodes.getCode(3), textStyleTableRecord.getBigFontName());
        // The primary font file is passed as one value that carries its own code, through the
        // single-argument overload.
        writeCodeValue(dwgOut, textStyleTableRecord.getPrimaryFontFile());
        writeCodeValue(dwgOut, textStyleTableRecord.getExtensionData());
    }

    /**
     * Writes the header of one table. When the table is marked modified it writes the handle, the
     * extension data under the empty key, the soft owner, the AcDbSymbolTable marker and code 70,
     * and then, if a title is present, a 100 pair with that title followed by each stored record
     * as a code/text pair. When it is not modified, only code 70 with the passed count is written,
     * so a table of 3 entries gives a single pair of 70 and the formatted 3.
     */
    private void writeSymbolTableHeader(SymbolTable symbolTable, StreamContainer dwgOut, int entryCount) {
        if (symbolTable.isModified()) {
            writeCodeValue(dwgOut, DxfCodes.getCode(5), symbolTable.getHandle());
            writeExtensionData(symbolTable.getExtendedData(), "", dwgOut);
            writeCodeValue(dwgOut, symbolTable.getSoftOwnerHandleValue());
            writeCodeValue(dwgOut, "100", "AcDbSymbolTable");
            // A stored entry count takes precedence over the size passed by the caller, so the
            // written count can differ from the number of records that follow.
            if (symbolTable.getEntryCount().hasValue()) {
                writeCodeValue(dwgOut, DxfCodes.getCode(70), formatValue(symbolTable.getEntryCount()));
            } else {
                writeCodeValue(dwgOut, DxfCodes.getCode(70), formatValue(entryCount));
            }

            if (symbolTable.getTitle().hasValue()) {
                writeCodeValue(dwgOut, "100", symbolTable.getTitle().getValue());
                // Stored records are written in list order, each with the code taken from its
                // number and its text as it stands.
                Iterator listEntry = symbolTable.getRecords().iterator();

                try {
                    while (listEntry.hasNext()) {
                        TypedValue value = (TypedValue) listEntry.next();
                        writeCodeValue(dwgOut, DxfCodes.getCode(value.getNumber()), value.getText());
                    }
                } finally {
                    // The iterator is disposed only when it implements IDisposable, and the
                    // finally block does this even when a write throws.
                    if (TypeHelper.isInstance(listEntry, IDisposable.class)) {
                        ((IDisposable) listEntry).dispose();
                    }

                }
            }
        } else {
            writeCodeValue(dwgOut, DxfCodes.getCode(70), formatValue(entryCount));
        }

    }

    /**
     * Writes every 102 group stored under appRegName and does nothing when that key is absent or
     * the store has no entries. Each group opens with "{" plus its name, then writes its typed
     * values as code/text pairs, then closes. For example, a group named XYZ closes with "XYZ}",
     * while a group named ACAD_REACTORS closes with a bare "}". Callers use the empty key right
     * after the handle and a subclass name after the subclass markers.
     */
    public final void writeExtensionData(ExtendedDataStore extensionData, String appRegName, StreamContainer dwgOut) {
        if (extensionData.getEntries().size() > 0 && extensionData.getEntries().containsKey(appRegName)) {
            // The entries under one key are read as a List of ExtensionDataEntry, so that cast
            // must hold for every key the store contains.
            Iterator regApp = ((List) extensionData.getEntries().get_Item(appRegName)).iterator();
            try {
                while (regApp.hasNext()) {
                    ExtensionDataEntry dataEntry = (ExtensionDataEntry) regApp.next();
                    writeCodeValue(dwgOut, DxfCodes.getCode(102), StringFormatter.concatenate(new String[]{"{", dataEntry.getName()}));
                    Iterator listEntry = dataEntry.getValues().iterator();
                    try {
                        while (listEntry.hasNext()) {
                            TypedValue value = (TypedValue) listEntry.next();
                            // Codes here come from getNumberValue, whereas the table header loop
                            // uses getNumber.
                            writeCodeValue(dwgOut, DxfCodes.getCode(value.getNumberValue()), value.getText());
                        }
                    } finally {
                        if (TypeHelper.isInstance(listEntry, IDisposable.class)) {
                            ((IDisposable) listEntry).dispose();
                        }
                    }

                    // The reserved groups are closed with a bare brace, all others repeat their name.
                    writeCodeValue(dwgOut, DxfCodes.getCode(102), !"ACAD_REACTORS".equals(dataEntry.getName()) && !"ACAD_XDICTIONARY".equals(dataEntry.getName()) && !"BLKREFS".equals(dataEntry.getName()) && !"AcDbXrefObjectId".equals(dataEntry.getName()) ? StringFormatter.concatenate(new String[]{dataEntry.getName(), "}"}) : "}");
                }
            } finally {
                // The outer iterator is disposed the same way as the inner one, only if it
                // implements IDisposable.
                if (TypeHelper.isInstance(regApp, IDisposable.class)) {
                    ((IDisposable) regApp).dispose();
                }

            }
        }

    }

    /**
     * Writes one LAYER entry in a fixed order: header, colour 62, true colour, linetype name 6,
     * plot flag, lineweight, plot style, material and visual style handles, and finally the
     * trailing extension data.
     */
    private void writeLayer(DxfLabeledObject entry, StreamContainer dwgOut) {
        LayerTableRecord layerTableRecord = TypeHelper.cast(entry, LayerTableRecord.class);
        writeCodeValue(dwgOut, "0", "LAYER");
        writeTableRecordHeader(layerTableRecord, dwgOut, layerTableRecord.getName4(), "AcDbLayerTableRecord", layerTableRecord.getFlags(), false);
        writeCodeValue(dwgOut, DxfCodes.getCode(62), formatValue(layerTableRecord.getColor()));
        // True colour and the later single-argument writes each pass one value that carries its
        // own code.
        writeCodeValue(dwgOut, layerTableRecord.getTrueColor());
        writeCodeValue(dwgOut, DxfCodes.getCode(6), layerTableRecord.getLinetype());
        writeCodeValue(dwgOut, layerTableRecord.getPlotFlag());
        writeCodeValue(dwgOut, layerTableRecord.getLineweight());
        writeCodeValue(dwgOut, layerTableRecord.getPlotStyleHandle());
        writeCodeValue(dwgOut, layerTableRecord.getMaterialHandle());
        writeCodeValue(dwgOut, layerTableRecord.getVisualStyleHandle());
        writeCodeValue(dwgOut, layerTableRecord.getExtensionData());
    }

    /**
     * Writes one LTYPE entry: header, description 3, alignment 72, dash count 73 and pattern
     * length 40, then one group per entry of getDashLengths. Each dash's type comes from the dash
     * shape code at the same index, or 0 when that list is shorter, and the type decides which
     * optional lists are read.
     */
    private void writeLinetype(KeyValuePair<?, ?> entry, StreamContainer dwgOut) {
        LinetypeTableRecord linetypeTableRecord = TypeHelper.cast(entry.getValue(), LinetypeTableRecord.class);
        writeCodeValue(dwgOut, "0", "LTYPE");
        writeTableRecordHeader(linetypeTableRecord, dwgOut, linetypeTableRecord.getName5(), "AcDbLinetypeTableRecord", linetypeTableRecord.getFlags(), false);
        writeCodeValue(dwgOut, DxfCodes.getCode(3), linetypeTableRecord.getDescription());
        writeCodeValue(dwgOut, DxfCodes.getCode(72), formatValue(linetypeTableRecord.getAlignment()));
        writeCodeValue(dwgOut, DxfCodes.getCode(73), formatValue(linetypeTableRecord.getDashCount()));
        writeCodeValue(dwgOut, DxfCodes.getCode(40), formatValue(linetypeTableRecord.getPatternLength()));
        // Each dash consumes optional entries from the per-dash lists; these counters point at the next unread entry.
        int shapeCodeIndex = 0;
        int textHandleIndex = 0;
        int textDashIndex = 0;
        int shapeHandleIndex = 0;
        int shapeDashIndex = 0;
        int dashIndex = 0;
        int dashExtraIndex = 0;
        // Example with two dashes and dash shape codes 0 and 2: dash 0 writes 49 and 74 only; dash
        // 1 writes 49 and 74, then 75 with the first shape code, 340 with the first text handle,
        // and 50 and 9 when text dashes and shape handles remain.
        for (int dashLengthIndex = 0; dashLengthIndex < linetypeTableRecord.getDashLengths().size(); dashLengthIndex++) {
            DoubleParam dashLength = (DoubleParam) linetypeTableRecord.getDashLengths().get_Item(dashLengthIndex);
            writeCodeValue(dwgOut, DxfCodes.getCode(49), formatValue(dashLength));
            short dashType = 0;
            if (dashLengthIndex < linetypeTableRecord.getDashShapeCodes().size()) {
                ShortParam dashShapeParam = (ShortParam) linetypeTableRecord.getDashShapeCodes().get_Item(dashLengthIndex);
                dashType = dashShapeParam.getValue().shortValue();
                writeCodeValue(dwgOut, DxfCodes.getCode(74), formatValue(dashShapeParam));
            }
            // Any positive dash type consumes the next shape code, as long as one is left.
            if (dashType > 0 && shapeCodeIndex < linetypeTableRecord.getShapeCodes().size()) {
                ShortParam shapeCode = (ShortParam) linetypeTableRecord.getShapeCodes().get_Item(shapeCodeIndex);
                writeCodeValue(dwgOut, DxfCodes.getCode(75), formatValue(shapeCode));
                shapeCodeIndex++;
            }
            // Every positive dash type writes a 340 pair; once the text handles are used up, the
            // value is the formatted 0.
            if (dashType > 0) {
                if (textHandleIndex < linetypeTableRecord.getTextHandles().size()) {
                    StringParam textHandle = (StringParam) linetypeTableRecord.getTextHandles().get_Item(textHandleIndex);
                    writeCodeValue(dwgOut, DxfCodes.getCode(340), formatStringValue(textHandle));
                    textHandleIndex++;
                } else {
                    writeCodeValue(dwgOut, DxfCodes.getCode(340), formatValue(0));
                }
            }
            // Java binds && tighter than ||, so a 46 pair is written when the recorded shape dash
            // index matches this dash, or whenever unread shape dashes remain.
            if (linetypeTableRecord.getShapeDashIndices().getCount() > shapeDashIndex && linetypeTableRecord.getShapeDashIndices().getAt(shapeDashIndex) == dashLengthIndex || linetypeTableRecord.getShapeDashes().size() > shapeDashIndex) {
                DoubleParam shapeDash = (DoubleParam) linetypeTableRecord.getShapeDashes().get_Item(shapeDashIndex);
                writeCodeValue(dwgOut, DxfCodes.getCode(46), formatValue(shapeDash));
                shapeDashIndex++;
            }
            // Only dash types above 1 consume a text dash for code 50.
            if (dashType > 1 && textDashIndex < linetypeTableRecord.getTextDashes().size()) {
                DoubleParam textDash = (DoubleParam) linetypeTableRecord.getTextDashes().get_Item(textDashIndex);
                writeCodeValue(dwgOut, DxfCodes.getCode(50), formatValue(textDash));
                textDashIndex++;
            }
            // The reactors list plays the index role for code 44 and the owner data list for code
            // 45, each with its own counter, and each test falls back to whether unread values
            // remain.
            if (linetypeTableRecord.getReactors().getCount() > dashIndex && linetypeTableRecord.getReactors().getAt(dashIndex) == dashLengthIndex || linetypeTableRecord.getDashes().size() > 0 && linetypeTableRecord.getDashes().size() > dashIndex) {
                DoubleParam dash = (DoubleParam) linetypeTableRecord.getDashes().get_Item(dashIndex);
                writeCodeValue(dwgOut, DxfCodes.getCode(44), formatValue(dash));
                dashIndex++;
            }
            if (linetypeTableRecord.getOwnerData().getCount() > dashExtraIndex && linetypeTableRecord.getOwnerData().getAt(dashExtraIndex) == dashLengthIndex || linetypeTableRecord.getDashesExtra().size() > 0 && linetypeTableRecord.getDashesExtra().size() > dashExtraIndex) {
                DoubleParam dashExtra = (DoubleParam) linetypeTableRecord.getDashesExtra().get_Item(dashExtraIndex);
                writeCodeValue(dwgOut, DxfCodes.getCode(45), formatValue(dashExtra));
                dashExtraIndex++;
            }
            // Only dash type 2 consumes a shape handle for code 9.
            if (dashType == 2 && shapeHandleIndex < linetypeTableRecord.getShapeHandles().size()) {
                StringParam shapeHandleValue = (StringParam) linetypeTableRecord.getShapeHandles().get_Item(shapeHandleIndex);
                writeCodeValue(dwgOut, DxfCodes.getCode(9), formatStringValue(shapeHandleValue));
                shapeHandleIndex++;
            }
        }

        // Trailing extension data is written once, after all dash groups.
        writeCodeValue(dwgOut, linetypeTableRecord.getExtensionData());
    }

    /**
     * Writes the common start of a table record. For header versions of 3 or above it writes the
     * handle, the extension data under the empty key, the soft owner and two 100 markers,
     * AcDbSymbolTableRecord and the given subclass. Lower versions get only the name (2) and flags
     * (70), which every record receives.
     */
    private void writeTableRecordHeader(CadObjectBase record, StreamContainer dwgOut, String name, String subclassName, short flags, boolean isDimensionStyle) {
        if (document.getHeader().getVersion() >= 3) {
            // A dimension style uses code 105 with its table handle, so record must then be a
            // DimStyleObject or the cast fails; all other records use code 5 with their own
            // handle.
            writeCodeValue(dwgOut, DxfCodes.getCode(isDimensionStyle ? 105 : 5), isDimensionStyle ? ((DimStyleObject) record).getTableHandle().getValue() : record.getHandle());
            writeExtensionData(record.getExtendedData(), "", dwgOut);
            writeCodeValue(dwgOut, record.getSoftOwnerHandleValue());
            writeCodeValue(dwgOut, "100", "AcDbSymbolTableRecord");
            writeCodeValue(dwgOut, "100", subclassName);
        }

        writeCodeValue(dwgOut, DxfCodes.getCode(2), name);
        writeCodeValue(dwgOut, DxfCodes.getCode(70), formatValue(flags));
    }

}
