/*
 * Turns in-memory CAD objects into sequences of DXF group-code/value pairs written to a
 * StreamContainer. The objects covered are table nodes, render settings and environments,
 * backgrounds, materials, cell style maps, multileader, visual and view styles, and raster
 * variables. Each private writer emits one object kind's fields in a fixed order, mostly through
 * writeEntryIfVisible for typed parameters or through writeValue with a code string from
 * DxfCodes.toCodeString and a value from encodeValue, encodeInt or encodeDouble. Code 100 subclass
 * markers separate a base part from a derived part, and most writers close with the object's
 * extended data. Collection loops dispose their iterator in a finally block when it implements
 * IDisposable.
 */
package com.aspose.imaging.internal.dxf;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.containers.ordered.DictionaryEntry;
import com.aspose.imaging.internal.dxf3.CadCellStyleEntry;
import com.aspose.imaging.internal.dxf3.CadCellStyleMap;
import com.aspose.imaging.internal.dxf3.CellBorder;
import com.aspose.imaging.internal.dxf3.DxfRecordEntity;
import com.aspose.imaging.internal.dxf3.DxfTableNode;
import com.aspose.imaging.internal.dxf3.DxfVisualStyle;
import com.aspose.imaging.internal.dxf3.EntityList;
import com.aspose.imaging.internal.dxf3.EntryHolder;
import com.aspose.imaging.internal.dxf3.MLeaderStyle;
import com.aspose.imaging.internal.dxf3.ModelDocViewStyle;
import com.aspose.imaging.internal.dxf3.ModelDocViewStyle2;
import com.aspose.imaging.internal.dxf3.NavisworksModelDef;
import com.aspose.imaging.internal.dxf3.RasterVariablesObject;
import com.aspose.imaging.internal.dxf3.TagLayout;
import com.aspose.imaging.internal.dxfenums.DxfFieldNames;
import com.aspose.imaging.internal.interop.Operators;
import com.aspose.imaging.internal.lang.ArrayHelper;
import com.aspose.imaging.internal.lang.DxfCodes;
import com.aspose.imaging.internal.lang.StringFormatter;
import com.aspose.imaging.internal.records.AbstractParam;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.records.IntParam;
import com.aspose.imaging.internal.dwgobjects.DxfRenderEnvironment;
import com.aspose.imaging.internal.dwgobjects.IblBackground;
import com.aspose.imaging.internal.dwgobjects.ObjectType64;
import com.aspose.imaging.internal.dwgobjects.ObjectType65;
import com.aspose.imaging.internal.dwgobjects.ObjectType67;
import com.aspose.imaging.internal.serialization.DwgObjectSerializer;
import com.aspose.imaging.system.EnumExtensions;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.KeyValuePair;
import com.aspose.imaging.system.collections.Generic.List;
import com.aspose.imaging.system.io.Stream;

import java.util.Iterator;

/**
 * Implements DwgObjectSerializer. Output goes to the StreamContainer passed to each writer, while
 * the stream and image given at construction are kept in final fields for the writer's lifetime.
 */
public class DwgObjectWriter implements DwgObjectSerializer {

    /**
     * Target stream supplied at construction; being final, one writer instance stays bound to one
     * stream.
     */
    private final Stream stream;
    /**
     * Image being written; final and set once in the constructor.
     */
    private final CadImage document;

    /**
     * Stores both references as given, without null checks.
     */
    public DwgObjectWriter(Stream stream, CadImage document) {
        this.stream = stream;
        this.document = document;
    }

    /**
     * Writes a table node as its base entity attributes, then a history section and a pyramid
     * section, each opened by code 100 markers, then extended data. Within each section,
     * parameters go out in the iteration order of their collection, each under its own group code.
     */
    private void writeTableNode(DxfTableNode n, StreamContainer streamContainer) {
        // The node is written through its EntryHolder view for the shared attributes; the cast
        // throws ClassCastException if the node is not one.
        writeEntityAttributes((EntryHolder) n, streamContainer);
        writeValue(streamContainer, "100", "AcDbShHistoryNode");
        Iterator historyIterator = n.getHistoryParameters().iterator();
        try {
            while (historyIterator.hasNext()) {
                AbstractParam p = (AbstractParam) historyIterator.next();
                // The group code comes from the parameter itself, so the collection decides which
                // codes appear and in what order; encodeValue turns the typed value into the value
                // written beside it.
                writeValue(streamContainer, DxfCodes.toCodeString(p.getCode()), encodeValue(p));
            }
        } finally {
            // Runs even if a write throws, releasing the iterator when it is disposable; plain
            // Java iterators fall through untouched.
            if (Operators.isInstanceOf(historyIterator, IDisposable.class)) {
                ((IDisposable) historyIterator).dispose();
            }
        }
        // Two markers are written back to back: nothing is emitted under the primitive marker, and
        // the pyramid parameters follow the second one.
        writeValue(streamContainer, "100", "AcDbShPrimitive");
        writeValue(streamContainer, "100", "AcDbShPyramid");
        // Pyramid parameters use the same per-parameter code scheme as the history section.
        Iterator pyramidIterator = n.getPyramidParameters().iterator();
        try {
            while (pyramidIterator.hasNext()) {
                AbstractParam p = (AbstractParam) pyramidIterator.next();
                writeValue(streamContainer, DxfCodes.toCodeString(p.getCode()), encodeValue(p));
            }
        } finally {
            if (Operators.isInstanceOf(pyramidIterator, IDisposable.class)) {
                ((IDisposable) pyramidIterator).dispose();
            }
        }
        // Extended data closes the record after both parameter sections.
        writeEntryIfVisible(streamContainer, n.getExtendedData());
    }

    /**
     * Writes only the list's parameters, in iteration order and each under its own code, followed
     * by extended data; no subclass marker is emitted here.
     */
    private void writeSkyBackground(EntityList n, StreamContainer streamContainer) {
        Iterator paramIterator = n.getParameters().iterator();
        try {
            while (paramIterator.hasNext()) {
                AbstractParam p = (AbstractParam) paramIterator.next();
                writeValue(streamContainer, DxfCodes.toCodeString(p.getCode()), encodeValue(p));
            }
        } finally {
            if (Operators.isInstanceOf(paramIterator, IDisposable.class)) {
                ((IDisposable) paramIterator).dispose();
            }
        }
        writeEntryIfVisible(streamContainer, n.getExtendedData());
    }

    /**
     * Writes the common render-settings fields, the AcDbRapidRTRenderSettings marker, then the
     * RapidRT fields and extended data. The marker must sit between the two groups so the
     * following codes fall under the derived subclass; moving a getter across it changes which
     * subclass a field is written under.
     */
    private void writeRapidRTRenderSettings(ObjectType67 n, StreamContainer streamContainer) {
        writeEntryIfVisible(streamContainer, n.getClassVersion());
        writeEntryIfVisible(streamContainer, n.getName());
        writeEntryIfVisible(streamContainer, n.getMaterialsEnabled());
        writeEntryIfVisible(streamContainer, n.getTextureSampling());
        writeEntryIfVisible(streamContainer, n.getBackFacesEnabled());
        writeEntryIfVisible(streamContainer, n.getShadowsEnabled());
        writeEntryIfVisible(streamContainer, n.getPreviewImageFileName());
        writeEntryIfVisible(streamContainer, n.getDescription());
        writeEntryIfVisible(streamContainer, n.getDisplayIndex());
        writeEntryIfVisible(streamContainer, n.getPredefined());
        writeValue(streamContainer, "100", "AcDbRapidRTRenderSettings");
        // Version of the derived subclass, distinct from the base class version written first.
        writeEntryIfVisible(streamContainer, n.getRapidRtClassVersion());
        writeEntryIfVisible(streamContainer, n.getRenderTarget());
        writeEntryIfVisible(streamContainer, n.getRenderLevel());
        writeEntryIfVisible(streamContainer, n.getRenderTime());
        writeEntryIfVisible(streamContainer, n.getLightingModel());
        writeEntryIfVisible(streamContainer, n.getFilterType());
        writeEntryIfVisible(streamContainer, n.getFilterWidth());
        writeEntryIfVisible(streamContainer, n.getFilterHeight());
        // Extended data is written last, after the derived-class fields.
        writeEntryIfVisible(streamContainer, n.getExtendedData());
    }

    /**
     * Writes the render-global fields in a fixed sequence and ends with extended data; unlike the
     * render-settings writers, it emits no subclass marker between groups.
     */
    private void writeRenderGlobal(ObjectType64 n, StreamContainer streamContainer) {
        writeEntryIfVisible(streamContainer, n.getClassVersion());
        writeEntryIfVisible(streamContainer, n.getProcedure());
        writeEntryIfVisible(streamContainer, n.getDestination());
        writeEntryIfVisible(streamContainer, n.getSaveEnabled());
        writeEntryIfVisible(streamContainer, n.getSaveFileName());
        writeEntryIfVisible(streamContainer, n.getImageWidth());
        writeEntryIfVisible(streamContainer, n.getImageHeight());
        writeEntryIfVisible(streamContainer, n.getPredefinedPresetsFirst());
        writeEntryIfVisible(streamContainer, n.getHighInfoLevel());
        writeEntryIfVisible(streamContainer, n.getExtendedData());
    }

    /**
     * Writes fog switches, the fog color as three separate red, green and blue entries, densities
     * and distances, and the environment image fields in fixed order, then extended data.
     */
    private void writeRenderEnvironment(DxfRenderEnvironment n, StreamContainer streamContainer) {
        writeEntryIfVisible(streamContainer, n.getClassVersion());
        writeEntryIfVisible(streamContainer, n.getFogEnabled());
        writeEntryIfVisible(streamContainer, n.getFogBackgroundEnabled());
        writeEntryIfVisible(streamContainer, n.getFogColorRed());
        writeEntryIfVisible(streamContainer, n.getFogColorGreen());
        writeEntryIfVisible(streamContainer, n.getFogColorBlue());
        writeEntryIfVisible(streamContainer, n.getFogDensityNear());
        writeEntryIfVisible(streamContainer, n.getFogDensityFar());
        writeEntryIfVisible(streamContainer, n.getNearDistance());
        writeEntryIfVisible(streamContainer, n.getFarDistance());
        writeEntryIfVisible(streamContainer, n.getEnvironmentImageEnabled());
        writeEntryIfVisible(streamContainer, n.getEnvironmentImageFileName());
        writeEntryIfVisible(streamContainer, n.getExtendedData());
    }

    /**
     * Uses the same base, marker, derived layout as writeRapidRTRenderSettings, but the base
     * fields come in a different order here: shadows before back faces, display index before
     * description, and texture sampling last. The two writers therefore cannot share one
     * base-field routine without changing output.
     */
    private void writeMentalRayRenderSettings(ObjectType65 n, StreamContainer streamContainer) {
        writeEntryIfVisible(streamContainer, n.getClassVersion());
        writeEntryIfVisible(streamContainer, n.getName());
        writeEntryIfVisible(streamContainer, n.getMaterialsEnabled());
        writeEntryIfVisible(streamContainer, n.getShadowsEnabled());
        writeEntryIfVisible(streamContainer, n.getBackFacesEnabled());
        writeEntryIfVisible(streamContainer, n.getPreviewImageFileName());
        writeEntryIfVisible(streamContainer, n.getDisplayIndex());
        writeEntryIfVisible(streamContainer, n.getDescription());
        writeEntryIfVisible(streamContainer, n.getTextureSampling());
        writeValue(streamContainer, "100", "AcDbMentalRayRenderSettings");
        // From here on the entries fall under the mental ray subclass, starting with its own class
        // version.
        writeEntryIfVisible(streamContainer, n.getMentalRayClassVersion());
        writeEntryIfVisible(streamContainer, n.getMinSamples());
        writeEntryIfVisible(streamContainer, n.getMaxSamples());
        writeEntryIfVisible(streamContainer, n.getSamplingFilterType());
        writeEntryIfVisible(streamContainer, n.getFilterWidth());
        writeEntryIfVisible(streamContainer, n.getFilterHeight());
        // Contrast is written as four channel entries in red, green, blue, alpha order.
        writeEntryIfVisible(streamContainer, n.getContrastRed());
        writeEntryIfVisible(streamContainer, n.getContrastGreen());
        writeEntryIfVisible(streamContainer, n.getContrastBlue());
        writeEntryIfVisible(streamContainer, n.getContrastAlpha());
        writeEntryIfVisible(streamContainer, n.getShadowMode());
        writeEntryIfVisible(streamContainer, n.getShadowMapsEnabled());
        writeEntryIfVisible(streamContainer, n.getReflectionDepth());
        writeEntryIfVisible(streamContainer, n.getRefractionDepth());
        writeEntryIfVisible(streamContainer, n.getMaxTraceDepth());
        // The global illumination switch is followed by its photon parameters; final gathering
        // follows with its own switch, ray count, radius flags and radii.
        writeEntryIfVisible(streamContainer, n.getGlobalIlluminationEnabled());
        writeEntryIfVisible(streamContainer, n.getPhotonsPerSample());
        writeEntryIfVisible(streamContainer, n.getPhotonRadiusEnabled());
        writeEntryIfVisible(streamContainer, n.getPhotonRadius());
        writeEntryIfVisible(streamContainer, n.getPhotonsPerLight());
        writeEntryIfVisible(streamContainer, n.getPhotonReflectionDepth());
        writeEntryIfVisible(streamContainer, n.getPhotonRefractionDepth());
        writeEntryIfVisible(streamContainer, n.getPhotonMaxDepth());
        writeEntryIfVisible(streamContainer, n.getFinalGatheringEnabled());
        writeEntryIfVisible(streamContainer, n.getFinalGatherRays());
        writeEntryIfVisible(streamContainer, n.getFinalGatherMinRadiusEnabled());
        writeEntryIfVisible(streamContainer, n.getFinalGatherMaxRadiusEnabled());
        writeEntryIfVisible(streamContainer, n.getFinalGatherRadiusInPixels());
        writeEntryIfVisible(streamContainer, n.getFinalGatherMinRadius());
        writeEntryIfVisible(streamContainer, n.getFinalGatherMaxRadius());
        writeEntryIfVisible(streamContainer, n.getLightLuminanceScale());
        // Diagnostic modes and grid size come next, then the Mi export switch and file name,
        // tiling, memory limit, and finally energy and exposure settings before extended data.
        writeEntryIfVisible(streamContainer, n.getDiagnosticMode());
        writeEntryIfVisible(streamContainer, n.getDiagnosticGridMode());
        writeEntryIfVisible(streamContainer, n.getDiagnosticGridSize());
        writeEntryIfVisible(streamContainer, n.getDiagnosticPhotonMode());
        writeEntryIfVisible(streamContainer, n.getDiagnosticBspMode());
        writeEntryIfVisible(streamContainer, n.getExportMiEnabled());
        writeEntryIfVisible(streamContainer, n.getMiFileName());
        writeEntryIfVisible(streamContainer, n.getTileSize());
        writeEntryIfVisible(streamContainer, n.getTileOrder());
        writeEntryIfVisible(streamContainer, n.getMemoryLimit());
        writeEntryIfVisible(streamContainer, n.getDiagnosticSamplesEnabled());
        writeEntryIfVisible(streamContainer, n.getEnergyMultiplier());
        writeEntryIfVisible(streamContainer, n.getExposureType());
        writeEntryIfVisible(streamContainer, n.getExtendedData());
    }

    /**
     * Writes the background's version, enabled flag, image name, rotation, display flag and
     * secondary background in that order, then extended data.
     */
    private void writeIblBackground(IblBackground n, StreamContainer streamContainer) {
        writeEntryIfVisible(streamContainer, n.getClassVersion());
        writeEntryIfVisible(streamContainer, n.getEnabled());
        writeEntryIfVisible(streamContainer, n.getImageName());
        writeEntryIfVisible(streamContainer, n.getRotation());
        writeEntryIfVisible(streamContainer, n.getImageDisplayed());
        writeEntryIfVisible(streamContainer, n.getSecondaryBackground());
        writeEntryIfVisible(streamContainer, n.getExtendedData());
    }

    /**
     * Writes path and document name, then the six extent coordinates through writeEncodedBound
     * (min X, Y, Z before max X, Y, Z), then host drawing visibility and extended data.
     */
    private void writeNavisworksModelDef(NavisworksModelDef n, StreamContainer streamContainer) {
        writeEntryIfVisible(streamContainer, n.getPath());
        writeEntryIfVisible(streamContainer, n.getDocumentName());
        // Extents are split into scalar coordinates; a null extents object throws
        // NullPointerException here, after path and name are already written.
        writeEncodedBound(streamContainer, n.getMinExtents().getX());
        writeEncodedBound(streamContainer, n.getMinExtents().getY());
        writeEncodedBound(streamContainer, n.getMinExtents().getZ());
        writeEncodedBound(streamContainer, n.getMaxExtents().getX());
        writeEncodedBound(streamContainer, n.getMaxExtents().getY());
        writeEncodedBound(streamContainer, n.getMaxExtents().getZ());
        writeEntryIfVisible(streamContainer, n.getHostDrawingVisibility());
        writeEntryIfVisible(streamContainer, n.getExtendedData());
    }

    /**
     * Writes the map's code 90 value from its AcDbCellStyleMap subclass, then for each entry an
     * optional nested cell style block and a mandatory entry block. Nested blocks are bracketed by
     * a code 1 "<name>_BEGIN" string and a code 309 "<name>_END" string, with the name taken from
     * DxfFieldNames. The BEGIN and END of one block use the same field name, so any new block
     * needs both halves with matching names.
     */
    private void writeCellStyleMap(CadCellStyleMap n, String keyName, StreamContainer streamContainer) {
        writeValue(streamContainer, DxfCodes.toCodeString(90),
                encodeValue(n.subclassData.get_Item("AcDbCellStyleMap").getByCode(90)));
        // An empty entry list writes nothing past code 90.
        if (n.getEntries().size() > 0) {
            Iterator entryIterator = n.getEntries().iterator();
            try {
                while (entryIterator.hasNext()) {
                    CadCellStyleEntry entry = (CadCellStyleEntry) entryIterator.next();
                    // Code 300 names the entry ahead of its content and is written even when the
                    // entry has no cell style.
                    writeValue(streamContainer, DxfCodes.toCodeString(300),
                            EnumExtensions.toString(DxfFieldNames.class, 92L));
                    // A null cell style skips the whole style block, but the entry's own block
                    // below is still written.
                    if (entry.getCellStyle() != null) {
                        writeValue(streamContainer, DxfCodes.toCodeString(1), StringFormatter.format("{0}_{1}",
                                new Object[]{EnumExtensions.toString(DxfFieldNames.class, 87L), "BEGIN"}));
                        // writeNullableInt is given the style's code 90 value together with the
                        // constants 0, 3 and 6 to produce the code 90 line of this block.
                        writeNullableInt(streamContainer, DxfCodes.toCodeString(90),
                                encodeValue(entry.getCellStyle().subclassData.get_Item("").getByCode(90)), 0, 3, 6);
                        // The style's unnamed subclass is written in slices by explicit code
                        // lists: 170, 91, 92, 62, 93 here, 171 after the content format, and 94
                        // after the margins. The split places the nested blocks between those
                        // codes in the output.
                        writeEntries(streamContainer, entry.getCellStyle().subclassData, "", true,
                                ArrayHelper.toList(ArrayHelper.box(new int[]{170, 91, 92, 62, 93})));
                        // The content format block is optional; when present, it is announced by
                        // code 300 and bracketed by its own BEGIN/END pair.
                        if (entry.getCellStyle().getContentFormat() != null) {
                            writeValue(streamContainer, DxfCodes.toCodeString(300),
                                    EnumExtensions.toString(DxfFieldNames.class, 88L));
                            writeValue(streamContainer, DxfCodes.toCodeString(1), StringFormatter.format("{0}_{1}",
                                    new Object[]{EnumExtensions.toString(DxfFieldNames.class, 88L), "BEGIN"}));
                            writeNullableInt(streamContainer, DxfCodes.toCodeString(90),
                                    encodeValue(entry.getCellStyle().getContentFormat().subclassData.get_Item("")
                                            .getByCode(90)), 0, 3, 6);
                            // Content format fields go out in this listed order of codes, from the
                            // content format's unnamed subclass.
                            writeEntries(streamContainer, entry.getCellStyle().getContentFormat().subclassData, "", true,
                                    ArrayHelper.toList(ArrayHelper.box(new int[]{90, 91, 92, 93, 300, 40, 140, 94, 62,
                                            340, 144})));
                            writeValue(streamContainer, DxfCodes.toCodeString(309), StringFormatter.format("{0}_{1}",
                                    new Object[]{EnumExtensions.toString(DxfFieldNames.class, 88L), "END"}));
                        }
                        writeEntries(streamContainer, entry.getCellStyle().subclassData, "", true,
                                ArrayHelper.toList(ArrayHelper.box(new int[]{171})));
                        // Margins, when present, are announced by code 301 and written as raw
                        // code/value pairs from the margin list.
                        if (entry.getCellStyle().getMargins() != null) {
                            writeValue(streamContainer, DxfCodes.toCodeString(301),
                                    EnumExtensions.toString(DxfFieldNames.class, 89L));
                            writeValue(streamContainer, DxfCodes.toCodeString(1), StringFormatter.format("{0}_{1}",
                                    new Object[]{EnumExtensions.toString(DxfFieldNames.class, 91L), "BEGIN"}));
                            Iterator marginIterator = entry.getCellStyle().getMargins().getValues().iterator();
                            try {
                                while (marginIterator.hasNext()) {
                                    GroupCodeValue attr = (GroupCodeValue) marginIterator.next();
                                    // Values are passed to writeValue as stored, without
                                    // encodeValue, unlike the parameter-based fields elsewhere.
                                    writeValue(streamContainer, DxfCodes.toCodeString(attr.getCode()), attr.getValue());
                                }
                            } finally {
                                if (Operators.isInstanceOf(marginIterator, IDisposable.class)) {
                                    ((IDisposable) marginIterator).dispose();
                                }
                            }
                            writeValue(streamContainer, DxfCodes.toCodeString(309), StringFormatter.format("{0}_{1}",
                                    new Object[]{EnumExtensions.toString(DxfFieldNames.class, 91L), "END"}));
                        }
                        // Code 94 is written after the margins and before the borders.
                        writeEntries(streamContainer, entry.getCellStyle().subclassData, "", true,
                                ArrayHelper.toList(ArrayHelper.box(new int[]{94})));
                        // Each border gets the next bit flag: 1, 2, 4, ...
                        IntParam borderFlag = new IntParam();
                        borderFlag.setValue(1);
                        // Borders are visited by index, so their list order decides which flag
                        // each one gets.
                        List borders = entry.getCellStyle().getBorders();
                        // With three borders, the loop writes flags 1, 2 and 4 under code 95, each
                        // followed by that border's block; the value left afterwards (8) is
                        // discarded. An empty list writes no border output at all.
                        for (int i = 0; i < borders.size(); i++) {
                            // The flag precedes the 302 header and the border's BEGIN marker.
                            writeValue(streamContainer, DxfCodes.toCodeString(95), encodeValue(borderFlag));
                            CellBorder border = (CellBorder) borders.get_Item(i);
                            writeValue(streamContainer, DxfCodes.toCodeString(302),
                                    EnumExtensions.toString(DxfFieldNames.class, 90L));
                            writeValue(streamContainer, DxfCodes.toCodeString(1), StringFormatter.format("{0}_{1}",
                                    new Object[]{EnumExtensions.toString(DxfFieldNames.class, 90L), "BEGIN"}));
                            writeNullableInt(streamContainer, DxfCodes.toCodeString(90),
                                    encodeValue(border.subclassData.get_Item("").getByCode(90)), 0, 3, 6);
                            // Border fields come from the border's unnamed subclass in code order
                            // 91, 62, 92, 340, 93, 40.
                            writeEntries(streamContainer, border.subclassData, "", true,
                                    ArrayHelper.toList(ArrayHelper.box(new int[]{91, 62, 92, 340, 93, 40})));
                            writeValue(streamContainer, DxfCodes.toCodeString(309), StringFormatter.format("{0}_{1}",
                                    new Object[]{EnumExtensions.toString(DxfFieldNames.class, 90L), "END"}));
                            // Doubling after the write makes the next border's flag the next
                            // higher bit.
                            borderFlag.setValue(borderFlag.getValue() * 2);
                        }
                        // Closes the cell style block opened at the top of this branch, after all
                        // borders.
                        writeValue(streamContainer, DxfCodes.toCodeString(309), StringFormatter.format("{0}_{1}",
                                new Object[]{EnumExtensions.toString(DxfFieldNames.class, 87L), "END"}));
                    }
                    // The entry block itself holds a BEGIN marker, the entry's code 90, codes 91
                    // and 300 from its unnamed subclass, and an END marker.
                    writeValue(streamContainer, DxfCodes.toCodeString(1), StringFormatter.format("{0}_{1}",
                            new Object[]{EnumExtensions.toString(DxfFieldNames.class, 92L), "BEGIN"}));
                    // Unlike the nested blocks' code 90, this value goes straight through
                    // writeValue rather than writeNullableInt.
                    writeValue(streamContainer, DxfCodes.toCodeString(90),
                            encodeValue(entry.subclassData.get_Item("").getByCode(90)));
                    writeEntries(streamContainer, entry.subclassData, "", true,
                            ArrayHelper.toList(ArrayHelper.box(new int[]{91, 300})));
                    writeValue(streamContainer, DxfCodes.toCodeString(309), StringFormatter.format("{0}_{1}",
                            new Object[]{EnumExtensions.toString(DxfFieldNames.class, 92L), "END"}));
                }
            } finally {
                // Disposes the entry iterator even if writing an entry throws partway, leaving
                // whatever was already written in the container.
                if (Operators.isInstanceOf(entryIterator, IDisposable.class)) {
                    ((IDisposable) entryIterator).dispose();
                }
            }
        }
    }

    /**
     * Passes each parameter of the subclass named by keyName, in the map's iteration order, to
     * writeEntryIfVisible, then writes extended data.
     */
    private void writeMLeaderStyle(MLeaderStyle n, String keyName, StreamContainer streamContainer) {
        // The caller supplies keyName to pick which subclass's parameters are written.
        Iterator pairIterator = n.subclassData.get_Item(keyName).iterator();
        try {
            while (pairIterator.hasNext()) {
                // Map items are KeyValuePair objects whose value is the parameter; the key itself
                // is not written.
                writeEntryIfVisible(streamContainer, (AbstractParam) ((KeyValuePair) pairIterator.next()).getValue());
            }
        } finally {
            if (Operators.isInstanceOf(pairIterator, IDisposable.class)) {
                ((IDisposable) pairIterator).dispose();
            }
        }
        writeEntryIfVisible(streamContainer, n.getExtendedData());
    }

    /**
     * Writes the visual style's property map, where each key is the group code and each value the
     * parameter, then extended data.
     */
    private void writeVisualStyle(DxfVisualStyle n, StreamContainer streamContainer) {
        Iterator pairIterator = n.getProperties().iterator();
        try {
            while (pairIterator.hasNext()) {
                KeyValuePair p = (KeyValuePair) pairIterator.next();
                // Keys must be boxed Integers, since any other key type throws ClassCastException
                // on this cast; output order follows the map's iteration order.
                writeValue(streamContainer, DxfCodes.toCodeString(((Integer) p.getKey()).intValue()),
                        encodeValue((AbstractParam) p.getValue()));
            }
        } finally {
            if (Operators.isInstanceOf(pairIterator, IDisposable.class)) {
                ((IDisposable) pairIterator).dispose();
            }
        }
        writeEntryIfVisible(streamContainer, n.getExtendedData());
    }

    /**
     * Writes the base parameters of the subclass named by keyName, the AcDbSectionViewStyle
     * marker, the property map keyed by group code, then extended data.
     */
    private void writeSectionViewStyle(ModelDocViewStyle2 n, String keyName, StreamContainer streamContainer) {
        Iterator entryIterator = n.subclassData.get_Item(keyName).iterator();
        try {
            while (entryIterator.hasNext()) {
                // Items here are cast to DictionaryEntry, unlike the KeyValuePair casts in
                // writeMLeaderStyle and writeStringKeyMap; the cast has to match what this map's
                // iterator yields.
                writeEntryIfVisible(streamContainer, (AbstractParam) ((DictionaryEntry) entryIterator.next()).getValue());
            }
        } finally {
            if (Operators.isInstanceOf(entryIterator, IDisposable.class)) {
                ((IDisposable) entryIterator).dispose();
            }
        }
        // The marker separates the base parameters above from the section view properties below.
        writeValue(streamContainer, "100", "AcDbSectionViewStyle");
        // Properties are written under their integer keys as group codes, as in writeVisualStyle.
        Iterator pairIterator = n.getProperties().iterator();
        try {
            while (pairIterator.hasNext()) {
                KeyValuePair p = (KeyValuePair) pairIterator.next();
                writeValue(streamContainer, DxfCodes.toCodeString(((Integer) p.getKey()).intValue()),
                        encodeValue((AbstractParam) p.getValue()));
            }
        } finally {
            if (Operators.isInstanceOf(pairIterator, IDisposable.class)) {
                ((IDisposable) pairIterator).dispose();
            }
        }
        writeEntryIfVisible(streamContainer, n.getExtendedData());
    }

    /**
     * Writes four fields under hard-coded codes (class version 90, display image frame 70, image
     * quality 71, units 72), each through encodeInt and regardless of value, then extended data.
     */
    private void writeRasterVariables(RasterVariablesObject n, StreamContainer streamContainer) {
        writeValue(streamContainer, DxfCodes.toCodeString(90), encodeInt(n.getClassVersion()));
        writeValue(streamContainer, DxfCodes.toCodeString(70), encodeInt(n.getDisplayImageFrame()));
        writeValue(streamContainer, DxfCodes.toCodeString(71), encodeInt(n.getImageQuality()));
        writeValue(streamContainer, DxfCodes.toCodeString(72), encodeInt(n.getUnits()));
        writeEntryIfVisible(streamContainer, n.getExtendedData());
    }

    /**
     * Same pattern as writeMLeaderStyle: the named subclass's parameters in iteration order, then
     * extended data.
     */
    private void writeStringKeyMap(DxfRecordEntity n, String keyName, StreamContainer streamContainer) {
        // Values are cast to AbstractParam, so a non-parameter value in the chosen subclass throws
        // ClassCastException.
        Iterator pairIterator = n.subclassData.get_Item(keyName).iterator();
        try {
            while (pairIterator.hasNext()) {
                writeEntryIfVisible(streamContainer, (AbstractParam) ((KeyValuePair) pairIterator.next()).getValue());
            }
        } finally {
            if (Operators.isInstanceOf(pairIterator, IDisposable.class)) {
                ((IDisposable) pairIterator).dispose();
            }
        }
        writeEntryIfVisible(streamContainer, n.getExtendedData());
    }

    /**
     * Writes ambient and diffuse color settings first, then one group per map channel (diffuse,
     * specular, reflection, opacity, bump, refraction, normal), and ends with general lighting,
     * procedural and color fields. Most channel groups are blend factor, source, file name,
     * projection, tiling and auto-transform flag, followed by the channel's transform values.
     */
    private void writeMaterial(TagLayout n, StreamContainer streamContainer) {
        writeEntryIfVisible(streamContainer, n.getName());
        writeEntryIfVisible(streamContainer, n.getDescription());
        writeEntryIfVisible(streamContainer, n.getAmbientColorMethod());
        writeEntryIfVisible(streamContainer, n.getAmbientColorFactor());
        writeEntryIfVisible(streamContainer, n.getAmbientColorValue());
        writeEntryIfVisible(streamContainer, n.getDiffuseColorMethod());
        writeEntryIfVisible(streamContainer, n.getDiffuseColorFactor());
        writeEntryIfVisible(streamContainer, n.getDiffuseColorValue());
        writeEntryIfVisible(streamContainer, n.getDiffuseMapBlendFactor());
        writeEntryIfVisible(streamContainer, n.getDiffuseMapSource());
        writeEntryIfVisible(streamContainer, n.getDiffuseMapFileName());
        writeEntryIfVisible(streamContainer, n.getDiffuseMapProjection());
        writeEntryIfVisible(streamContainer, n.getDiffuseMapTiling());
        writeEntryIfVisible(streamContainer, n.getDiffuseMapAutoTransform());
        // The transform is a list of DoubleParams, each written under its own code via
        // encodeDouble, so the list fixes how many values appear and under which codes.
        Iterator diffuseIterator = n.getDiffuseMapTransform().iterator();
        try {
            while (diffuseIterator.hasNext()) {
                DoubleParam transformValue = (DoubleParam) diffuseIterator.next();
                writeValue(streamContainer, DxfCodes.toCodeString(transformValue.getCode()), encodeDouble(transformValue.getValue()));
            }
        } finally {
            if (Operators.isInstanceOf(diffuseIterator, IDisposable.class)) {
                ((IDisposable) diffuseIterator).dispose();
            }
        }
        // The specular group starts with gloss and color settings, then its map fields and
        // transform, mirroring the diffuse layout.
        writeEntryIfVisible(streamContainer, n.getSpecularGloss());
        writeEntryIfVisible(streamContainer, n.getSpecularColorMethod());
        writeEntryIfVisible(streamContainer, n.getSpecularColorFactor());
        writeEntryIfVisible(streamContainer, n.getSpecularColorValue());
        writeEntryIfVisible(streamContainer, n.getSpecularMapBlendFactor());
        writeEntryIfVisible(streamContainer, n.getSpecularMapSource());
        writeEntryIfVisible(streamContainer, n.getSpecularMapFileName());
        writeEntryIfVisible(streamContainer, n.getSpecularMapProjection());
        writeEntryIfVisible(streamContainer, n.getSpecularMapTiling());
        writeEntryIfVisible(streamContainer, n.getSpecularMapAutoTransform());
        Iterator specularIterator = n.getSpecularMapTransform().iterator();
        try {
            while (specularIterator.hasNext()) {
                DoubleParam transformValue = (DoubleParam) specularIterator.next();
                writeValue(streamContainer, DxfCodes.toCodeString(transformValue.getCode()), encodeDouble(transformValue.getValue()));
            }
        } finally {
            if (Operators.isInstanceOf(specularIterator, IDisposable.class)) {
                ((IDisposable) specularIterator).dispose();
            }
        }
        // The reflection group carries no color settings and starts directly with its map fields.
        writeEntryIfVisible(streamContainer, n.getReflectionMapBlendFactor());
        writeEntryIfVisible(streamContainer, n.getReflectionMapSource());
        writeEntryIfVisible(streamContainer, n.getReflectionMapFileName());
        writeEntryIfVisible(streamContainer, n.getReflectionMapProjection());
        writeEntryIfVisible(streamContainer, n.getReflectionMapTiling());
        writeEntryIfVisible(streamContainer, n.getReflectionMapAutoTransform());
        Iterator reflectionIterator = n.getReflectionMapTransform().iterator();
        try {
            while (reflectionIterator.hasNext()) {
                DoubleParam transformValue = (DoubleParam) reflectionIterator.next();
                writeValue(streamContainer, DxfCodes.toCodeString(transformValue.getCode()), encodeDouble(transformValue.getValue()));
            }
        } finally {
            if (Operators.isInstanceOf(reflectionIterator, IDisposable.class)) {
                ((IDisposable) reflectionIterator).dispose();
            }
        }
        // The opacity value precedes its map group.
        writeEntryIfVisible(streamContainer, n.getOpacity());
        writeEntryIfVisible(streamContainer, n.getOpacityMapBlendFactor());
        writeEntryIfVisible(streamContainer, n.getOpacityMapSource());
        writeEntryIfVisible(streamContainer, n.getOpacityMapFileName());
        writeEntryIfVisible(streamContainer, n.getOpacityMapProjection());
        writeEntryIfVisible(streamContainer, n.getOpacityMapTiling());
        writeEntryIfVisible(streamContainer, n.getOpacityMapAutoTransform());
        Iterator opacityIterator = n.getOpacityMapTransform().iterator();
        try {
            while (opacityIterator.hasNext()) {
                DoubleParam transformValue = (DoubleParam) opacityIterator.next();
                writeValue(streamContainer, DxfCodes.toCodeString(transformValue.getCode()), encodeDouble(transformValue.getValue()));
            }
        } finally {
            if (Operators.isInstanceOf(opacityIterator, IDisposable.class)) {
                ((IDisposable) opacityIterator).dispose();
            }
        }
        writeEntryIfVisible(streamContainer, n.getBumpMapBlendFactor());
        writeEntryIfVisible(streamContainer, n.getBumpMapSource());
        writeEntryIfVisible(streamContainer, n.getBumpMapFileName());
        writeEntryIfVisible(streamContainer, n.getBumpMapProjection());
        writeEntryIfVisible(streamContainer, n.getBumpMapTiling());
        writeEntryIfVisible(streamContainer, n.getBumpMapAutoTransform());
        Iterator bumpIterator = n.getBumpMapTransform().iterator();
        try {
            while (bumpIterator.hasNext()) {
                DoubleParam transformValue = (DoubleParam) bumpIterator.next();
                writeValue(streamContainer, DxfCodes.toCodeString(transformValue.getCode()), encodeDouble(transformValue.getValue()));
            }
        } finally {
            if (Operators.isInstanceOf(bumpIterator, IDisposable.class)) {
                ((IDisposable) bumpIterator).dispose();
            }
        }
        // The refraction index precedes its map group, which here goes straight from tiling to the
        // transform list.
        writeEntryIfVisible(streamContainer, n.getRefractionIndex());
        writeEntryIfVisible(streamContainer, n.getRefractionMapBlendFactor());
        writeEntryIfVisible(streamContainer, n.getRefractionMapSource());
        writeEntryIfVisible(streamContainer, n.getRefractionMapFileName());
        writeEntryIfVisible(streamContainer, n.getRefractionMapProjection());
        writeEntryIfVisible(streamContainer, n.getRefractionMapTiling());
        Iterator refractionIterator = n.getRefractionMapTransform().iterator();
        try {
            while (refractionIterator.hasNext()) {
                DoubleParam transformValue = (DoubleParam) refractionIterator.next();
                writeValue(streamContainer, DxfCodes.toCodeString(transformValue.getCode()), encodeDouble(transformValue.getValue()));
            }
        } finally {
            if (Operators.isInstanceOf(refractionIterator, IDisposable.class)) {
                ((IDisposable) refractionIterator).dispose();
            }
        }
        writeEntryIfVisible(streamContainer, n.getColorBleedScale());
        writeEntryIfVisible(streamContainer, n.getIndirectBumpScale());
        writeEntryIfVisible(streamContainer, n.getReflectanceScale());
        writeEntryIfVisible(streamContainer, n.getTransmittanceScale());
        writeEntryIfVisible(streamContainer, n.getTwoSided());
        writeEntryIfVisible(streamContainer, n.getLuminance());
        writeEntryIfVisible(streamContainer, n.getLuminanceMode());
        writeEntryIfVisible(streamContainer, n.getNormalMapMethod());
        writeEntryIfVisible(streamContainer, n.getNormalMapStrength());
        writeEntryIfVisible(streamContainer, n.getNormalMapBlendFactor());
        writeEntryIfVisible(streamContainer, n.getNormalMapSource());
        writeEntryIfVisible(streamContainer, n.getNormalMapFileName());
        writeEntryIfVisible(streamContainer, n.getNormalMapProjection());
        writeEntryIfVisible(streamContainer, n.getNormalMapTiling());
        writeEntryIfVisible(streamContainer, n.getNormalMapAutoTransform());
        // The normal map transform is passed as one entry to writeEntryIfVisible rather than
        // iterated like the other channels' transform lists.
        writeEntryIfVisible(streamContainer, n.getNormalMapTransform());
        writeEntryIfVisible(streamContainer, n.getAnonymous());
        writeEntryIfVisible(streamContainer, n.getGlobalIlluminationMode());
        writeEntryIfVisible(streamContainer, n.getFinalGatherMode());
        // Procedural fields are written as name, then boolean, integer, real and text values, then
        // the table end entry.
        writeEntryIfVisible(streamContainer, n.getGenProcName());
        writeEntryIfVisible(streamContainer, n.getGenProcBooleanValue());
        writeEntryIfVisible(streamContainer, n.getGenProcIntegerValue());
        writeEntryIfVisible(streamContainer, n.getGenProcRealValue());
        writeEntryIfVisible(streamContainer, n.getGenProcTextValue());
        writeEntryIfVisible(streamContainer, n.getGenProcTableEnd());
        writeEntryIfVisible(streamContainer, n.getColorIndex());
        writeEntryIfVisible(streamContainer, n.getTrueColor());
        writeEntryIfVisible(streamContainer, n.getColorName());
        writeEntryIfVisible(streamContainer, n.getMapUTile());
        writeEntryIfVisible(streamContainer, n.getTranslucence());
        writeEntryIfVisible(streamContainer, n.getSelfIllumination());
        writeEntryIfVisible(streamContainer, n.getReflectivity());
        writeEntryIfVisible(streamContainer, n.getIlluminationModel());
        writeEntryIfVisible(streamContainer, n.getChannelFlags());
        writeEntryIfVisible(streamContainer, n.getMode());
        // Extended data closes the material after the color and mode fields.
        writeEntryIfVisible(streamContainer, n.getExtendedData());
    }

    /**
     * Writes three base fields pulled by code (70, 3, 290) from the AcDbModelDocViewStyle
     * subclass, the AcDbDetailViewStyle marker, the property map keyed by group code, then
     * extended data.
     */
    private void writeDetailViewStyle(ModelDocViewStyle n, StreamContainer streamContainer) {
        // Fields are fetched by code rather than iterated, so only these three base codes are
        // written here and their order is fixed by these calls.
        writeValue(streamContainer, DxfCodes.toCodeString(70),
                encodeValue(n.subclassData.get_Item("AcDbModelDocViewStyle").getByCode(70)));
        writeValue(streamContainer, DxfCodes.toCodeString(3),
                encodeValue(n.subclassData.get_Item("AcDbModelDocViewStyle").getByCode(3)));
        writeValue(streamContainer, DxfCodes.toCodeString(290),
                encodeValue(n.subclassData.get_Item("AcDbModelDocViewStyle").getByCode(290)));
        writeValue(streamContainer, "100", "AcDbDetailViewStyle");
        // Properties follow the marker, each written under its integer key as the group code.
        Iterator pairIterator = n.getProperties().iterator();
        try {
            while (pairIterator.hasNext()) {
                KeyValuePair p = (KeyValuePair) pairIterator.next();
                writeValue(streamContainer, DxfCodes.toCodeString(((Integer) p.getKey()).intValue()),
                        encodeValue((AbstractParam) p.getValue()));
            }
        } finally {
            if (Operators.isInstanceOf(pairIterator, IDisposable.class)) {
                ((IDisposable) pairIterator).dispose();
            }
        }
        writeEntryIfVisible(streamContainer, n.getExtendedData());
    }

}
