/*
 * Serializes several kinds of drawing objects into group code and value pairs on a
 * StreamContainer, writing each object's fields in a fixed order. Most fields go through
 * writeEntry for typed parameters or writeEntryValue for a code formatted by DxfCodes.format plus
 * its text. Optional fields go through the writeOptionalShort, writeOptionalInt,
 * writeOptionalDouble and writeOptionalString helpers, which receive the object's extensionValues
 * and a subclass marker string. Writers for derived objects call the writer for their base kind
 * first, then emit their own code 100 marker and fields, so the order of calls decides the layout
 * of the output. Every walk over a collection disposes its iterator in a finally block when that
 * iterator implements IDisposable.
 */
package com.aspose.imaging.internal.dxf;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.block.BlockAction;
import com.aspose.imaging.internal.block.BlockActionWithBasePoint;
import com.aspose.imaging.internal.block.BlockGrip;
import com.aspose.imaging.internal.block.BlockRotationGrip;
import com.aspose.imaging.internal.block.BlockRotationParameter;
import com.aspose.imaging.internal.block.DxfRotationAction;
import com.aspose.imaging.internal.table.DataTable;
import com.aspose.imaging.internal.datatable.DataTableColumn;
import com.aspose.imaging.internal.dxf3.DxfDictionaryRecord;
import com.aspose.imaging.internal.dxf3.DxfEntityLists;
import com.aspose.imaging.internal.dxf3.DxfPoint2D;
import com.aspose.imaging.internal.dxf3.DxfShHistoryNode;
import com.aspose.imaging.internal.dxf3.DxfSpatialFilter;
import com.aspose.imaging.internal.dxf3.DxfSun2;
import com.aspose.imaging.internal.dxf3.DxfXRecord;
import com.aspose.imaging.internal.dxf3.GeoDataObject;
import com.aspose.imaging.internal.helpers.DxfCodes;
import com.aspose.imaging.internal.helpers.StringFormatter;
import com.aspose.imaging.internal.mline.MLineStyle;
import com.aspose.imaging.internal.mlinestyle.MLineStyleElement;
import com.aspose.imaging.internal.parameters.CadDoubleParameter;
import com.aspose.imaging.internal.parameters.CadHandleParameter;
import com.aspose.imaging.internal.parameters.CadIntParameter;
import com.aspose.imaging.internal.reflection.TypeHelper;
import com.aspose.imaging.internal.dwgsection2.SectionGeometry;
import com.aspose.imaging.internal.dwgsection2.SectionSettings;
import com.aspose.imaging.internal.tablegeometry.TableGeometry;
import com.aspose.imaging.internal.tablestyle.TableCellStyle;
import com.aspose.imaging.internal.tablestyle.TableStyle;
import com.aspose.imaging.internal.writers.ICadWriter;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.io.Stream;

import java.util.Iterator;

/**
 * Writes drawing objects as group code and value pairs.
 */
public class DwgObjectWriter implements ICadWriter
{
    private Stream stream;
    private CadImage document;

    /**
     * Emits an xrecord by combining several sources in a fixed order: the cloning flag, inline
     * application records, header values, data values (text or binary), references under code 311,
     * nested objects, the string-key map, trailing entries and, last, the application data block.
     * Reordering these steps changes the sequence a reader sees.
     */
    private void writeXRecord(
            DxfXRecord xRecord,
            StreamContainer container)
    {
        // The same marker is passed to the optional cloning-flag write, the string-key map and the
        // trailing entries, so all three are tied to one subclass.
        String marker = "AcDbXrecord";

        // The cloning flag goes first, under code 280, before any record content.
        writeOptionalShort(xRecord.extensionValues, container, 280, encodeShort(xRecord.getCloningFlag()), marker);
        // Records of an unnamed application are written inline
        if (xRecord.getAppData().getApplication() != null && xRecord.getAppData().getApplication().getName() == null)
        {
            // An application with no name but no records produces nothing here, and the
            // named-application branch at the end skips it too, so such app data is dropped from
            // the output.
            if (xRecord.getAppData().getRecords().size() > 0)
            {
                // Each record's values are written as raw pairs using getNumber and getText,
                // unlike the header and data loops below, which use getNumberValue.
                Iterator recordIterator = xRecord.getAppData().getRecords().iterator();
                try
                {
                    while (recordIterator.hasNext())
                    {
                        DxfDictionaryRecord entry = (DxfDictionaryRecord) recordIterator.next();
                        Iterator valueIterator = entry.getValues().iterator();
                        // The inner try/finally disposes the value iterator even if a write
                        // throws, before control returns to the outer loop over records.
                        try
                        {
                            while (valueIterator.hasNext())
                            {
                                CadCodeValue value = (CadCodeValue) valueIterator.next();
                                this.writeEntryValue(container, DxfCodes.format(value.getNumber()), value.getText());
                            }
                        }
                        finally
                        {
                            if (TypeHelper.isInstanceOf(valueIterator, IDisposable.class))
                            {
                                ((IDisposable) valueIterator).dispose();
                            }
                        }
                    }
                }
                finally
                {
                    if (TypeHelper.isInstanceOf(recordIterator, IDisposable.class))
                    {
                        ((IDisposable) recordIterator).dispose();
                    }
                }
            }
        }

        // Header values are written before data values, using getStringValue as the text; an empty
        // header list writes nothing.
        Iterator headerIterator = xRecord.getHeaderValues().iterator();
        try
        {
            while (headerIterator.hasNext())
            {
                CadCodeValue value = (CadCodeValue) headerIterator.next();
                this.writeEntryValue(container, DxfCodes.format(value.getNumberValue()), value.getStringValue());
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(headerIterator, IDisposable.class))
            {
                ((IDisposable) headerIterator).dispose();
            }
        }

        // Data values keep their list order; each is written either as text or as binary data
        // under a code taken from its number.
        Iterator dataIterator = xRecord.getDataValues().iterator();
        try
        {
            while (dataIterator.hasNext())
            {
                CadCodeValue value = (CadCodeValue) dataIterator.next();
                // Values without text carry binary data
                if (StringFormatter.isNullOrEmpty(value.getText()))
                {
                    // A null or zero-length byte array skips the value entirely, so an entry with
                    // neither text nor bytes leaves no pair in the output.
                    byte[] data = value.toByteArray();
                    if (data != null && data.length > 0)
                    {
                        // The binary code is found by formatting the value's number with
                        // DxfCodes.format and parsing that text as a ValueType member name, then
                        // casting the result to int, so the formatted number must name a ValueType
                        // constant for this write to proceed.
                        writeBinaryDataWithCode(
                                data,
                                container,
                                (int) com.aspose.imaging.system.Enum.parse(TypeHelper.typeOf(ValueType.class), DxfCodes.format(value.getNumberValue())));
                    }
                }
                else
                {
                    this.writeEntryValue(container, DxfCodes.format(value.getNumberValue()), value.getText());
                }
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(dataIterator, IDisposable.class))
            {
                ((IDisposable) dataIterator).dispose();
            }
        }

        // The references are turned into an array once for the length test and again for the
        // write; an empty set writes no 311 entries.
        if (xRecord.getReferences().toArray().length > 0)
        {
            this.writeReferences(xRecord.getReferences().toArray(), container, 311);
        }

        if (xRecord.getObjects().toArray().length > 0)
        {
            // Nested objects follow the references and come before the string-key map.
            this.writeEntries(xRecord.getObjects().toArray(), container);
        }

        this.writeStringKeyMap(xRecord.getStringKeyMap(), marker, container);

        this.writeTrailingEntries(container, xRecord.getTrailingEntries(), marker);

        // This is the counterpart of the inline branch above: when the application has a name, the
        // whole app data block is written at the end instead of its records being inlined, so a
        // given xrecord takes at most one of the two paths.
        if (xRecord.getAppData().getApplication() != null && xRecord.getAppData().getApplication().getName() != null)
        {
            this.writeEntry(container, xRecord.getAppData());
        }
    }

    /**
     * Writes the base-point part of a block action: its marker, four point and flag entries, the
     * values of application record 2, the connections, then the values of application record 3.
     * The app data must hold at least four records, because records 2 and 3 are read by index.
     */
    private void writeBlockActionWithBasePt(
            BlockActionWithBasePoint action,
            StreamContainer container)
    {
        // Code 100 carries the subclass marker, which must come before the fields that belong to
        // this subclass.
        this.writeEntryValue(container, DxfCodes.format(100), "AcDbBlockActionWithBasePt");

        this.writeEntry(container, action.getOffset());
        this.writeEntry(container, action.getBasePoint());
        this.writeEntry(container, action.getDependent());
        this.writeEntry(container, action.getUpdatedBasePoint());

        // Application record 2 is placed between the updated base point and the connections, so
        // its position in the output depends on this fixed index.
        Iterator firstIterator = ((DxfDictionaryRecord) action.getAppData().getRecords().get_Item(2)).getValues().iterator();
        try
        {
            while (firstIterator.hasNext())
            {
                CadCodeValue value = (CadCodeValue) firstIterator.next();
                this.writeEntryValue(container, DxfCodes.format(value.getNumber()), value.getText());
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(firstIterator, IDisposable.class))
            {
                ((IDisposable) firstIterator).dispose();
            }
        }

        // Connections sit between the two indexed records; moving this write would change which
        // values a reader pairs with them.
        this.writeEntry(container, action.getConnections());

        // Record 3 is read by index like record 2 above, so the records list needs at least four
        // entries or get_Item fails.
        Iterator secondIterator = ((DxfDictionaryRecord) action.getAppData().getRecords().get_Item(3)).getValues().iterator();
        try
        {
            while (secondIterator.hasNext())
            {
                CadCodeValue value = (CadCodeValue) secondIterator.next();
                this.writeEntryValue(container, DxfCodes.format(value.getNumber()), value.getText());
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(secondIterator, IDisposable.class))
            {
                ((IDisposable) secondIterator).dispose();
            }
        }
    }

    /**
     * Builds a rotation action by layering writers: the generic block action, then the base-point
     * part, then its own marker, its integer parameters and the app data, in that order, because
     * each layer's fields follow that layer's marker.
     */
    private void writeBlockRotationAction(
            DxfRotationAction action,
            StreamContainer container)
    {
        this.writeBlockAction((BlockAction) action, container);
        // The same object is passed to both base writers through casts, so it must be usable as
        // both a BlockAction and a BlockActionWithBasePoint.
        this.writeBlockActionWithBasePt((BlockActionWithBasePoint) action, container);
        this.writeEntryValue(container, DxfCodes.format(100), "AcDbBlockRotationAction");

        // Each parameter is written under its own code, with the value text produced by
        // encodeEntry; an empty list writes nothing between the marker and the app data.
        Iterator paramIterator = action.getParameters().iterator();
        try
        {
            while (paramIterator.hasNext())
            {
                CadIntParameter param = (CadIntParameter) paramIterator.next();
                this.writeEntryValue(container, DxfCodes.format(param.getCode()), this.encodeEntry(param));
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(paramIterator, IDisposable.class))
            {
                ((IDisposable) paramIterator).dispose();
            }
        }

        // The app data is written once, after all layered content, rather than by each base
        // writer.
        this.writeEntry(container, action.getAppData());
    }

    /**
     * Writes a rotation grip as the generic grip fields, the rotation-grip marker with no further
     * fields, and then the app data.
     */
    private void writeBlockRotationGrip(
            BlockRotationGrip grip,
            StreamContainer container)
    {
        this.writeBlockGrip((BlockGrip) grip, container);
        this.writeEntryValue(container, DxfCodes.format(100), "AcDbBlockRotationGrip");
        this.writeEntry(container, grip.getAppData());
    }

    /**
     * Writes a rotation parameter as the generic parameter fields, its own marker, name and
     * description, the values of application record 2, and then its integer parameters.
     */
    private void writeBlockRotationParameter(
            BlockRotationParameter parameter,
            StreamContainer container)
    {
        this.writeBlockParameter(parameter, container);
        this.writeEntryValue(container, DxfCodes.format(100), "AcDbBlockRotationParameter");

        this.writeEntry(container, parameter.getName());
        this.writeEntry(container, parameter.getDescription());

        // Record 2 of the app data is read by index, so the records list needs at least three
        // entries; the method writes no app data block at the end.
        Iterator refIterator = ((DxfDictionaryRecord) parameter.getAppData().getRecords().get_Item(2)).getValues().iterator();
        try
        {
            while (refIterator.hasNext())
            {
                CadCodeValue objRef = (CadCodeValue) refIterator.next();
                this.writeEntryValue(container, DxfCodes.format(objRef.getNumber()), objRef.getText());
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(refIterator, IDisposable.class))
            {
                ((IDisposable) refIterator).dispose();
            }
        }

        // Integer parameters follow the record values; each uses its own code and encodeEntry for
        // the text.
        Iterator paramIterator = parameter.getParameters().iterator();
        try
        {
            while (paramIterator.hasNext())
            {
                CadIntParameter param = (CadIntParameter) paramIterator.next();
                this.writeEntryValue(container, DxfCodes.format(param.getCode()), this.encodeEntry(param));
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(paramIterator, IDisposable.class))
            {
                ((IDisposable) paramIterator).dispose();
            }
        }
    }

    /**
     * Writes a history node as its integer parameters, each under its own code, followed by the
     * app data block.
     */
    private void writeShHistoryNode(
            DxfShHistoryNode node,
            StreamContainer container)
    {
        Iterator entryIterator = node.getParameters().iterator();
        try
        {
            while (entryIterator.hasNext())
            {
                CadIntParameter entry = (CadIntParameter) entryIterator.next();
                // The code comes from each parameter rather than a constant, so list order alone
                // decides output order.
                this.writeEntryValue(container, DxfCodes.format(entry.getCode()), this.encodeEntry(entry));
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(entryIterator, IDisposable.class))
            {
                ((IDisposable) entryIterator).dispose();
            }
        }
        this.writeEntry(container, node.getAppData());
    }

    /**
     * Writes table geometry the same way as a history node: each integer parameter under its own
     * code, then the app data.
     */
    private void writeTableGeometry(
            TableGeometry geometry,
            StreamContainer container)
    {
        Iterator entryIterator = geometry.getParameters().iterator();
        try
        {
            while (entryIterator.hasNext())
            {
                CadIntParameter entry = (CadIntParameter) entryIterator.next();
                this.writeEntryValue(container, DxfCodes.format(entry.getCode()), this.encodeEntry(entry));
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(entryIterator, IDisposable.class))
            {
                ((IDisposable) entryIterator).dispose();
            }
        }
        // The app data comes after every parameter, so an empty parameter list leaves only this
        // block.
        this.writeEntry(container, geometry.getAppData());
    }

    /**
     * Writes four value lists in turn (header, entity, attribute, trailing) as raw pairs using
     * getNumberValue and getText, then the app data. Each list keeps its own order and an empty
     * list contributes nothing.
     */
    private void writeEntityLists(
            DxfEntityLists lists,
            StreamContainer container)
    {
        Iterator headerIterator = lists.getHeaderValues().iterator();
        try
        {
            while (headerIterator.hasNext())
            {
                CadCodeValue value = (CadCodeValue) headerIterator.next();
                this.writeEntryValue(container, DxfCodes.format(value.getNumberValue()), value.getText());
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(headerIterator, IDisposable.class))
            {
                ((IDisposable) headerIterator).dispose();
            }
        }
        // Entity values begin right after the last header value, with no separator, so any
        // grouping rests on the codes the values carry.
        Iterator entityIterator = lists.getEntityValues().iterator();
        try
        {
            while (entityIterator.hasNext())
            {
                CadCodeValue value = (CadCodeValue) entityIterator.next();
                this.writeEntryValue(container, DxfCodes.format(value.getNumberValue()), value.getText());
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(entityIterator, IDisposable.class))
            {
                ((IDisposable) entityIterator).dispose();
            }
        }
        // Attribute values follow the entity values in the same raw form.
        Iterator attributeIterator = lists.getAttributeValues().iterator();
        try
        {
            while (attributeIterator.hasNext())
            {
                CadCodeValue value = (CadCodeValue) attributeIterator.next();
                this.writeEntryValue(container, DxfCodes.format(value.getNumberValue()), value.getText());
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(attributeIterator, IDisposable.class))
            {
                ((IDisposable) attributeIterator).dispose();
            }
        }
        // Trailing values are the last raw pairs before the app data block.
        Iterator trailingIterator = lists.getTrailingValues().iterator();
        try
        {
            while (trailingIterator.hasNext())
            {
                CadCodeValue value = (CadCodeValue) trailingIterator.next();
                this.writeEntryValue(container, DxfCodes.format(value.getNumberValue()), value.getText());
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(trailingIterator, IDisposable.class))
            {
                ((IDisposable) trailingIterator).dispose();
            }
        }
        this.writeEntry(container, lists.getAppData());
    }
    
    /**
     * Writes the sun settings as twelve typed entries in a fixed order, from version through
     * shadow softness, then the app data; each writeEntry uses the code the parameter carries.
     */
    private void writeSunSettings(
            DxfSun2 sun,
            StreamContainer container)
    {
        this.writeEntry(container, sun.getVersion());
        this.writeEntry(container, sun.getStatus());
        this.writeEntry(container, sun.getColor());
        this.writeEntry(container, sun.getTrueColor());
        this.writeEntry(container, sun.getIntensity());
        this.writeEntry(container, sun.getShadows());
        this.writeEntry(container, sun.getJulianDay());
        this.writeEntry(container, sun.getTime());
        this.writeEntry(container, sun.getDaylightSavings());
        this.writeEntry(container, sun.getShadowType());
        this.writeEntry(container, sun.getShadowMapSize());
        this.writeEntry(container, sun.getShadowSoftness());
        this.writeEntry(container, sun.getAppData());
    }
    
    /**
     * Writes a data table as its header entries, eleven entries per column, and then five groups
     * of handles, each under a fixed code: 331, 360, 350, 340 and 330.
     */
    private void writeDataTable(
            DataTable table,
            StreamContainer container)
    {
        this.writeEntry(container, table.getVersion());
        // The column count and row count are written as stored and are not checked against the
        // columns list walked below.
        this.writeEntry(container, table.getColumnCount());
        this.writeEntry(container, table.getRowCount());
        this.writeEntry(container, table.getName());
        Iterator columnIterator = table.getColumns().iterator();
        try
        {
            while (columnIterator.hasNext())
            {
                // For each column, the first cell gives its type and flags only, while the last
                // cell gives type, flags and value.
                DataTableColumn column = (DataTableColumn) columnIterator.next();
                this.writeEntry(container, column.getType());
                this.writeEntry(container, column.getName());
                this.writeEntry(container, column.getRowCount());
                this.writeEntry(container, column.getFlags());
                this.writeEntry(container, column.getIndex());
                this.writeEntry(container, column.getWidth());
                this.writeEntry(container, column.getFirstCell().getType());
                this.writeEntry(container, column.getFirstCell().getFlags());
                this.writeEntry(container, column.getLastCell().getType());
                this.writeEntry(container, column.getLastCell().getFlags());
                this.writeEntry(container, column.getLastCell().getValue());
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(columnIterator, IDisposable.class))
            {
                ((IDisposable) columnIterator).dispose();
            }
        }

        Iterator referenceIterator = table.getReferenceHandles().iterator();
        try
        {
            while (referenceIterator.hasNext())
            {
                // Every reference handle is written under code 331, taking the raw handle text
                // from getHandle.
                CadHandleParameter c = (CadHandleParameter) referenceIterator.next();
                this.writeEntryValue(container, DxfCodes.format(331), c.getHandle());
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(referenceIterator, IDisposable.class))
            {
                ((IDisposable) referenceIterator).dispose();
            }
        }
        // Hard-owner handles use code 360 and follow all the reference handles.
        Iterator hardOwnerIterator = table.getHardOwnerHandles().iterator();
        try
        {
            while (hardOwnerIterator.hasNext())
            {
                CadHandleParameter c = (CadHandleParameter) hardOwnerIterator.next();
                this.writeEntryValue(container, DxfCodes.format(360), c.getHandle());
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(hardOwnerIterator, IDisposable.class))
            {
                ((IDisposable) hardOwnerIterator).dispose();
            }
        }
        // Soft-owner handles use code 350.
        Iterator softOwnerIterator = table.getSoftOwnerHandles().iterator();
        try
        {
            while (softOwnerIterator.hasNext())
            {
                CadHandleParameter c = (CadHandleParameter) softOwnerIterator.next();
                this.writeEntryValue(container, DxfCodes.format(350), c.getHandle());
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(softOwnerIterator, IDisposable.class))
            {
                ((IDisposable) softOwnerIterator).dispose();
            }
        }
        // Hard-pointer handles use code 340.
        Iterator hardPointerIterator = table.getHardPointerHandles().iterator();
        try
        {
            while (hardPointerIterator.hasNext())
            {
                CadHandleParameter c = (CadHandleParameter) hardPointerIterator.next();
                this.writeEntryValue(container, DxfCodes.format(340), c.getHandle());
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(hardPointerIterator, IDisposable.class))
            {
                ((IDisposable) hardPointerIterator).dispose();
            }
        }
        // Owner handles, under code 330, are the last output; no app data block follows for a data
        // table.
        Iterator ownerIterator = table.getOwnerHandles().iterator();
        try
        {
            while (ownerIterator.hasNext())
            {
                CadHandleParameter c = (CadHandleParameter) ownerIterator.next();
                this.writeEntryValue(container, DxfCodes.format(330), c.getHandle());
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(ownerIterator, IDisposable.class))
            {
                ((IDisposable) ownerIterator).dispose();
            }
        }
    }
    
    /**
     * Writes a table style as its version, seven optional fields tied to the AcDbTableStyle
     * marker, twenty-seven typed entries per cell style, and then the app data.
     */
    private void writeTableStyle(
            TableStyle style,
            StreamContainer container)
    {
        this.writeEntry(container, style.getVersion());
        // Codes 3, 70, 71, 40, 41, 280 and 281 carry the description, flow direction, flags,
        // horizontal and vertical margins, and the title and header suppression flags in that
        // order.
        this.writeOptionalString(style.extensionValues, container, 3, this.encodeString(style.getDescription()), "AcDbTableStyle");
        this.writeOptionalShort(style.extensionValues, container, 70, this.encodeShort(style.getFlowDirection()), "AcDbTableStyle");
        this.writeOptionalShort(style.extensionValues, container, 71, this.encodeShort(style.getFlags()), "AcDbTableStyle");
        this.writeOptionalDouble(
                style.extensionValues,
                container,
                40,
                this.encodeDouble(style.getHorizontalMargin()),
                "AcDbTableStyle");
        this.writeOptionalDouble(
                style.extensionValues,
                container,
                41,
                this.encodeDouble(style.getVerticalMargin()),
                "AcDbTableStyle");
        this.writeOptionalShort(style.extensionValues, container, 280, this.encodeShort(style.getTitleSuppressed()), "AcDbTableStyle");
        this.writeOptionalShort(style.extensionValues, container, 281, this.encodeShort(style.getHeaderSuppressed()), "AcDbTableStyle");

        // Cell styles are written in list order and each contributes a fixed block of entries, so
        // a reader has to take them in groups of twenty-seven.
        Iterator cellIterator = style.getCellStyles().iterator();
        try
        {
            while (cellIterator.hasNext())
            {
                TableCellStyle cell = (TableCellStyle) cellIterator.next();
                this.writeEntry(container, cell.getTextStyle());
                this.writeEntry(container, cell.getTextHeight());
                this.writeEntry(container, cell.getAlignment());
                this.writeEntry(container, cell.getTextColor());
                this.writeEntry(container, cell.getFillColor());
                this.writeEntry(container, cell.getBackgroundColorEnabled());
                this.writeEntry(container, cell.getDataType());
                this.writeEntry(container, cell.getUnitType());
                this.writeEntry(container, cell.getFormat());
                // Border settings run in three passes (line weights, then visibility, then
                // colors), each pass ordered top, horizontal inside, bottom, left, vertical
                // inside, right.
                this.writeEntry(container, cell.getTopBorderLineWeight());
                this.writeEntry(container, cell.getHorizontalInsideBorderLineWeight());
                this.writeEntry(container, cell.getBottomBorderLineWeight());
                this.writeEntry(container, cell.getLeftBorderLineWeight());
                this.writeEntry(container, cell.getVerticalInsideBorderLineWeight());
                this.writeEntry(container, cell.getRightBorderLineWeight());
                this.writeEntry(container, cell.getTopBorderVisibility());
                this.writeEntry(container, cell.getHorizontalInsideBorderVisibility());
                this.writeEntry(container, cell.getBottomBorderVisibility());
                this.writeEntry(container, cell.getLeftBorderVisibility());
                this.writeEntry(container, cell.getVerticalInsideBorderVisibility());
                this.writeEntry(container, cell.getRightBorderVisibility());
                this.writeEntry(container, cell.getTopBorderColor());
                this.writeEntry(container, cell.getHorizontalInsideBorderColor());
                this.writeEntry(container, cell.getBottomBorderColor());
                this.writeEntry(container, cell.getLeftBorderColor());
                this.writeEntry(container, cell.getVerticalInsideBorderColor());
                this.writeEntry(container, cell.getRightBorderColor());
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(cellIterator, IDisposable.class))
            {
                ((IDisposable) cellIterator).dispose();
            }
        }
        // The app data comes after the last cell style.
        this.writeEntry(container, style.getAppData());
    }
    
    /**
     * Writes a multiline style as seven optional header fields tied to the AcDbMlineStyle marker
     * (codes 2, 70, 3, 62, 51, 52 and 71), then each element as an offset, color and line type
     * triple, then the app data.
     */
    private void writeMLineStyle(
            MLineStyle style,
            StreamContainer container)
    {
        this.writeOptionalString(
                style.extensionValues, container, 2, this.encodeString(style.getName()), "AcDbMlineStyle");
        this.writeOptionalShort(style.extensionValues, container, 70, this.encodeShort(style.getFlags()), "AcDbMlineStyle");
        this.writeOptionalString(
                style.extensionValues, container, 3, this.encodeString(style.getDescription()), "AcDbMlineStyle");
        this.writeOptionalShort(style.extensionValues, container, 62, this.encodeShort(style.getFillColor()), "AcDbMlineStyle");
        this.writeOptionalDouble(
                style.extensionValues, container, 51, this.encodeDouble(style.getStartAngle()), "AcDbMlineStyle");
        this.writeOptionalDouble(
                style.extensionValues, container, 52, this.encodeDouble(style.getEndAngle()), "AcDbMlineStyle");
        // The element count under code 71 is the stored value, while the loop below walks the
        // elements list itself, so the two are written separately.
        this.writeOptionalShort(style.extensionValues, container, 71, this.encodeShort(style.getElementCount()), "AcDbMlineStyle");
        Iterator elementIterator = style.getElements().iterator();
        try
        {
            while (elementIterator.hasNext())
            {
                // Each element writes codes 49, 62 and 6 in that order; for example, two elements
                // give 49, 62, 6, 49, 62, 6.
                MLineStyleElement element = (MLineStyleElement) elementIterator.next();
                this.writeEntryValue(container, DxfCodes.format(49), this.encodeDouble(element.getOffset()));
                this.writeEntryValue(container, DxfCodes.format(62), this.encodeShort(element.getColor()));
                this.writeEntryValue(container, DxfCodes.format(6), this.encodeString(element.getLineType()));
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(elementIterator, IDisposable.class))
            {
                ((IDisposable) elementIterator).dispose();
            }
        }
        // The app data follows the last element triple.
        this.writeEntry(container, style.getAppData());
    }

    /**
     * Writes a spatial filter as its marker, the boundary point count and points, normal, origin,
     * clipping flags and distances, and the transform values, then the app data.
     */
    private void writeSpatialFilter(
            DxfSpatialFilter filter,
            StreamContainer container)
    {
        this.writeEntryValue(container, DxfCodes.format(100), "AcDbSpatialFilter");

        // The count under code 70 is the stored value; the loop after it writes one 10/20 pair for
        // each point actually in the list.
        this.writeOptionalShort(filter.extensionValues, container, 70, this.encodeShort(filter.getBoundaryPointCount()), "AcDbSpatialFilter");
        Iterator pointIterator = filter.getBoundaryPoints().iterator();
        try
        {
            while (pointIterator.hasNext())
            {
                // Each boundary point gives an X under code 10 and then a Y under code 20, so
                // three points produce six pairs.
                DxfPoint2D vector = (DxfPoint2D) pointIterator.next();
                this.writeEntryValue(container, DxfCodes.format(10), this.encodeDouble(vector.getX()));
                this.writeEntryValue(container, DxfCodes.format(20), this.encodeDouble(vector.getY()));
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(pointIterator, IDisposable.class))
            {
                ((IDisposable) pointIterator).dispose();
            }
        }
        // The normal goes under codes 210, 220 and 230, then the origin under 11, 21 and 31.
        this.writeOptionalDouble(
                filter.extensionValues, container, 210, this.encodeDouble(filter.getNormal().getX()), "AcDbSpatialFilter");
        this.writeOptionalDouble(
                filter.extensionValues, container, 220, this.encodeDouble(filter.getNormal().getY()), "AcDbSpatialFilter");
        this.writeOptionalDouble(
                filter.extensionValues, container, 230, this.encodeDouble(filter.getNormal().getZ()), "AcDbSpatialFilter");
        this.writeOptionalDouble(
                filter.extensionValues, container, 11, this.encodeDouble(filter.getOrigin().getX()), "AcDbSpatialFilter");
        this.writeOptionalDouble(
                filter.extensionValues, container, 21, this.encodeDouble(filter.getOrigin().getY()), "AcDbSpatialFilter");
        this.writeOptionalDouble(
                filter.extensionValues, container, 31, this.encodeDouble(filter.getOrigin().getZ()), "AcDbSpatialFilter");
        this.writeOptionalShort(filter.extensionValues, container, 71, this.encodeShort(filter.getClipBoundaryDisplay()), "AcDbSpatialFilter");
        this.writeOptionalShort(filter.extensionValues, container, 72, this.encodeShort(filter.getFrontClipping()), "AcDbSpatialFilter");
        // The front distance goes through writeEntry with the parameter's own code, while the back
        // distance below uses an optional double under code 41.
        this.writeEntry(container, filter.getFrontDistance());
        this.writeOptionalShort(filter.extensionValues, container, 73, this.encodeShort(filter.getBackClipping()), "AcDbSpatialFilter");
        this.writeOptionalDouble(
                filter.extensionValues, container, 41, this.encodeDouble(filter.getBackDistance()), "AcDbSpatialFilter");
        Iterator transformIterator = filter.getTransformValues().iterator();
        try
        {
            while (transformIterator.hasNext())
            {
                // Each transform value is written under code 40 in list order, with no count
                // before it, so the number of 40 pairs equals the length of the list.
                CadDoubleParameter transformValue = (CadDoubleParameter) transformIterator.next();
                this.writeEntryValue(container, DxfCodes.format(40), this.encodeDouble(transformValue));
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(transformIterator, IDisposable.class))
            {
                ((IDisposable) transformIterator).dispose();
            }
        }
        this.writeEntry(container, filter.getAppData());
    }
    
    /**
     * Writes geographic data as a long run of optional fields tied to the AcDbGeoData marker, then
     * the mesh points and faces (counts plus indexed lists), then the app data.
     */
    private void writeGeoDataObject(
            GeoDataObject geo,
            StreamContainer container)
    {
        this.writeOptionalInt(geo.extensionValues, container, 90, this.encodeInt(geo.getVersion()), "AcDbGeoData");
        this.writeOptionalShort(geo.extensionValues, container, 70, this.encodeShort(geo.getCoordinateType()), "AcDbGeoData");
        // The host block goes under code 330 as an optional int.
        this.writeOptionalInt(geo.extensionValues, container, 330, this.encodeInt(geo.getHostBlock()), "AcDbGeoData");
        this.writeOptionalDouble(
                geo.extensionValues, container, 10, this.encodeDouble(geo.getDesignPoint().getX()), "AcDbGeoData");
        this.writeOptionalDouble(
                geo.extensionValues, container, 20, this.encodeDouble(geo.getDesignPoint().getY()), "AcDbGeoData");
        this.writeOptionalDouble(
                geo.extensionValues, container, 30, this.encodeDouble(geo.getDesignPoint().getZ()), "AcDbGeoData");
        this.writeOptionalDouble(
                geo.extensionValues, container, 11, this.encodeDouble(geo.getReferencePoint().getX()), "AcDbGeoData");
        this.writeOptionalDouble(
                geo.extensionValues, container, 21, this.encodeDouble(geo.getReferencePoint().getY()), "AcDbGeoData");
        this.writeOptionalDouble(
                geo.extensionValues, container, 31, this.encodeDouble(geo.getReferencePoint().getZ()), "AcDbGeoData");
        this.writeOptionalDouble(
                geo.extensionValues, container, 12, this.encodeDouble(geo.getNorthDirection().getX()), "AcDbGeoData");
        this.writeOptionalDouble(
                geo.extensionValues, container, 22, this.encodeDouble(geo.getNorthDirection().getY()), "AcDbGeoData");
        this.writeOptionalDouble(
                geo.extensionValues, container, 40, this.encodeDouble(geo.getHorizontalUnitScale()), "AcDbGeoData");
        this.writeOptionalDouble(
                geo.extensionValues, container, 41, this.encodeDouble(geo.getVerticalUnitScale()), "AcDbGeoData");
        this.writeOptionalInt(geo.extensionValues, container, 91, this.encodeInt(geo.getHorizontalUnits()), "AcDbGeoData");
        this.writeOptionalInt(geo.extensionValues, container, 92, this.encodeInt(geo.getVerticalUnits()), "AcDbGeoData");
        this.writeOptionalDouble(
                geo.extensionValues, container, 210, this.encodeDouble(geo.getUpDirection().getX()), "AcDbGeoData");
        this.writeOptionalDouble(
                geo.extensionValues, container, 220, this.encodeDouble(geo.getUpDirection().getY()), "AcDbGeoData");
        this.writeOptionalDouble(
                geo.extensionValues, container, 230, this.encodeDouble(geo.getUpDirection().getZ()), "AcDbGeoData");
        // The scale estimation method, sea level correction, user scale, sea level elevation and
        // projection radius use codes 95, 294, 141, 142 and 143.
        this.writeOptionalInt(geo.extensionValues, container, 95, this.encodeInt(geo.getScaleEstimationMethod()), "AcDbGeoData");
        this.writeOptionalShort(geo.extensionValues, container, 294, this.encodeShort(geo.getSeaLevelCorrection()), "AcDbGeoData");
        this.writeOptionalDouble(
                geo.extensionValues, container, 141, this.encodeDouble(geo.getUserScaleFactor()), "AcDbGeoData");
        this.writeOptionalDouble(
                geo.extensionValues, container, 142, this.encodeDouble(geo.getSeaLevelElevation()), "AcDbGeoData");
        this.writeOptionalDouble(
                geo.extensionValues, container, 143, this.encodeDouble(geo.getProjectionRadius()), "AcDbGeoData");
        // Coordinate system definition and the GeoRSS and observation tags use codes 301, 302,
        // 305, 306 and 307.
        this.writeOptionalInt(geo.extensionValues, container, 301, this.encodeInt(geo.getCoordinateSystemDefinition()), "AcDbGeoData");
        this.writeOptionalInt(geo.extensionValues, container, 302, this.encodeInt(geo.getGeoRssTag()), "AcDbGeoData");
        this.writeOptionalInt(geo.extensionValues, container, 305, this.encodeInt(geo.getObservationFromTag()), "AcDbGeoData");
        this.writeOptionalInt(geo.extensionValues, container, 306, this.encodeInt(geo.getObservationToTag()), "AcDbGeoData");
        this.writeOptionalInt(geo.extensionValues, container, 307, this.encodeInt(geo.getObservationCoverageTag()), "AcDbGeoData");

        this.writeOptionalInt(geo.extensionValues, container, 93, this.encodeInt(geo.getMeshPointCount()), "AcDbGeoData");
        // The loop is bounded by the stored mesh point count, not by the list sizes, so both the
        // source and the destination lists must hold at least that many points; a count of 2
        // writes 13, 23, 14, 24 twice, eight pairs in all.
        for (int i = 0; i < geo.getMeshPointCount().getValue().intValue(); i++)
        {
            // Source X and Y use codes 13 and 23, destination X and Y use codes 14 and 24,
            // interleaved point by point.
            this.writeEntryValue(container, DxfCodes.format(13), this.encodeDouble(((DxfPoint2D) geo.getSourceMeshPoints().get_Item(i)).getX()));
            this.writeEntryValue(container, DxfCodes.format(23), this.encodeDouble(((DxfPoint2D) geo.getSourceMeshPoints().get_Item(i)).getY()));
            this.writeEntryValue(container, DxfCodes.format(14), this.encodeDouble(((DxfPoint2D) geo.getDestinationMeshPoints().get_Item(i)).getX()));
            this.writeEntryValue(container, DxfCodes.format(24), this.encodeDouble(((DxfPoint2D) geo.getDestinationMeshPoints().get_Item(i)).getY()));
        }

        this.writeOptionalInt(geo.extensionValues, container, 96, this.encodeInt(geo.getFaceCount()), "AcDbGeoData");
        // The face count bounds this loop in the same way, so all three index lists need at least
        // that many entries; each face writes codes 97, 98 and 99.
        for (int i = 0; i < geo.getFaceCount().getValue().intValue(); i++)
        {
            this.writeEntryValue(container, DxfCodes.format(97), this.encodeEntry((CadIntParameter) geo.getFaceFirstIndices().get_Item(i)));
            this.writeEntryValue(container, DxfCodes.format(98), this.encodeEntry((CadIntParameter) geo.getFaceSecondIndices().get_Item(i)));
            this.writeEntryValue(container, DxfCodes.format(99), this.encodeEntry((CadIntParameter) geo.getFaceThirdIndices().get_Item(i)));
        }

        // The app data comes after the last face.
        this.writeEntry(container, geo.getAppData());
    }

    /**
     * Writes section settings as the section type and settings count as optional ints under codes
     * 90 and 91, the nested geometry, and then the app data.
     */
    private void writeSectionSettings(
            SectionSettings settings,
            StreamContainer container)
    {
        this.writeOptionalInt(settings.extensionValues, container, 90, this.encodeInt(settings.getSectionType()), "AcDbSectionSettings");
        this.writeOptionalInt(settings.extensionValues, container, 91, this.encodeInt(settings.getSettingsCount()), "AcDbSectionSettings");

        // The geometry must be written before the app data, since its entries belong to the
        // settings block.
        this.writeSectionGeometry(settings.getGeometry(), container);
        this.writeEntry(container, settings.getAppData());
    }
    
    /**
     * Writes section geometry as its type, options, source object count and source block, then one
     * code 330 entry per source object handle, then the destination, display entries, fields and
     * settings data.
     */
    private void writeSectionGeometry(
            SectionGeometry geometry,
            StreamContainer container)
    {
        this.writeEntry(container, geometry.getSectionType());
        this.writeEntry(container, geometry.getGenerationOptions());
        // The source object count is the stored value; the loop below writes one 330 pair for each
        // handle actually present.
        this.writeEntry(container, geometry.getSourceObjectCount());
        this.writeEntry(container, geometry.getSourceBlock());
        Iterator sourceIterator = geometry.getSourceObjects().iterator();
        try
        {
            while (sourceIterator.hasNext())
            {
                CadHandleParameter c = (CadHandleParameter) sourceIterator.next();
                // The handle text comes from encodeEntry, unlike the data table, which takes
                // getHandle directly.
                this.writeEntryValue(container, DxfCodes.format(330), this.encodeEntry(c));
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(sourceIterator, IDisposable.class))
            {
                ((IDisposable) sourceIterator).dispose();
            }
        }
        this.writeEntry(container, geometry.getDestinationBlock());
        this.writeEntry(container, geometry.getDestinationFile());
        this.writeEntry(container, geometry.getVisibility());
        this.writeEntry(container, geometry.getColor());
        // Fields go after the color and before the settings data, so writeSectionFields has to
        // complete before the final entry.
        this.writeSectionFields(geometry.getFields(), container);
        this.writeEntry(container, geometry.getSettingsData());
    }
}
