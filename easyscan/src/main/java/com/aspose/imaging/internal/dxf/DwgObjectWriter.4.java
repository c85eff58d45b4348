/*
 * Serializes drawing objects as group-code/value string pairs into a StreamContainer, one private
 * method per object kind. Derived kinds call their base writer first, so the output follows the
 * class chain: for example, block element, then block action, then move action. Each subclass
 * section opens with a code-100 marker naming that subclass. Scalar properties mostly go through
 * writeOptionalValue, which receives the object's extensionValues and the subclass name.
 * Collections are written in iteration order using each item's own group code, and every iterator
 * is disposed in a finally block when it implements IDisposable.
 */
package com.aspose.imaging.internal.dxf;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.block.BlockAction;
import com.aspose.imaging.internal.block.BlockActionBase;
import com.aspose.imaging.internal.block.BlockElement;
import com.aspose.imaging.internal.block.BlockEntityChain;
import com.aspose.imaging.internal.block.BlockParameter;
import com.aspose.imaging.internal.block.BlockStretchAction;
import com.aspose.imaging.internal.block.DxfGripNode;
import com.aspose.imaging.internal.block.DxfMoveAction;
import com.aspose.imaging.internal.block.DxfTableAction;
import com.aspose.imaging.internal.block.DxfVisibilityNode;
import com.aspose.imaging.internal.codes.DxfCodes;
import com.aspose.imaging.internal.dwgsection2.SectionData;
import com.aspose.imaging.internal.dwgsection2.SectionManager;
import com.aspose.imaging.internal.dxf3.DataGroup;
import com.aspose.imaging.internal.dxf3.DxfIndex;
import com.aspose.imaging.internal.dxf3.DxfWipeoutVariables;
import com.aspose.imaging.internal.dxf3.ExtendedDataEntry;
import com.aspose.imaging.internal.dxf3.VbaProjectObject;
import com.aspose.imaging.internal.field.DxfFieldItem;
import com.aspose.imaging.internal.field.DxfFieldNode;
import com.aspose.imaging.internal.objectcontext.AlignedDimensionContextData;
import com.aspose.imaging.internal.objectcontext.AnnotScaleContextData;
import com.aspose.imaging.internal.objectcontext.DxfAnnotScaleNode;
import com.aspose.imaging.internal.objectcontext.ObjectContextData;
import com.aspose.imaging.internal.records.AbstractParam;
import com.aspose.imaging.internal.records.BooleanParam;
import com.aspose.imaging.internal.records.StringParam;
import com.aspose.imaging.internal.serializer.DwgObjectSerializer;
import com.aspose.imaging.internal.sunstudy.DxfSunStudyItem;
import com.aspose.imaging.internal.sunstudy.SunStudy;
import com.aspose.imaging.internal.underlay.UnderlayDefinition;
import com.aspose.imaging.internal.util.TypeHelper;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.List;
import com.aspose.imaging.system.io.Stream;

import java.util.Iterator;

// Writes drawing objects to the output stream as group code / value pairs.
public class DwgObjectWriter implements DwgObjectSerializer
{
    /**
     * Set once by the constructor and final, so one writer is bound to a single stream and drawing
     * for its whole life; the write methods below take their target StreamContainer as an
     * argument.
     */
    private final Stream stream;
    private final CadImage document;

    /**
     * Version number passed in at construction; being final, it cannot change between objects
     * written by the same writer.
     */
    private final int version;

    /**
     * Only stores its three arguments without validating them; nothing is written until one of the
     * write methods runs.
     */
    public DwgObjectWriter(Stream stream, CadImage document, int version)
    {
        this.stream = stream;
        this.document = document;
        this.version = version;
    }

    /**
     * Emits the section's properties purely through writeParam, with no subclass marker and no
     * application data, so the caller must surround these pairs with whatever framing the record
     * needs.
     */
    private void writeSectionData(SectionData sectionData, StreamContainer container)
    {
        // Seventeen properties in a fixed sequence; each writeParam call appends one pair, so
        // moving a line here changes where that value appears in the output.
        writeParam(container, sectionData.getSectionType());
        writeParam(container, sectionData.getDataVersion());
        writeParam(container, sectionData.getRevision());
        writeParam(container, sectionData.getFlag());
        writeParam(container, sectionData.getMode());
        writeParam(container, sectionData.getState());
        writeParam(container, sectionData.getExtent());
        writeParam(container, sectionData.getEnabled());
        writeParam(container, sectionData.getOriginX());
        writeParam(container, sectionData.getOriginY());
        writeParam(container, sectionData.getOriginZ());
        writeParam(container, sectionData.getScale());
        writeParam(container, sectionData.getCount());
        writeParam(container, sectionData.getWidth());
        writeParam(container, sectionData.getHeight());
        writeParam(container, sectionData.getDepth());
        writeParam(container, sectionData.getIndex());
    }

    /**
     * Writes flags (code 70) and count (code 90), then one code-330 pair per section reference,
     * then the application data. The count is taken from getCount and is not derived from the
     * sections list, so the two are written independently.
     */
    private void writeSectionManager(SectionManager sectionManager, StreamContainer container)
    {
        writeOptionalValue(sectionManager.extensionValues, container, 70, format(sectionManager.getFlags()), "AcDbSectionManager");
        writeOptionalValue(sectionManager.extensionValues, container, 90, encode(sectionManager.getCount()), "AcDbSectionManager");
        // The same pattern recurs throughout: walk the iterator inside try, and in finally dispose
        // it only if it implements IDisposable. That way cleanup happens even when a write throws
        // partway through the loop.
        Iterator<StringParam> iterator = sectionManager.getSections().iterator();
        try
        {
            while (iterator.hasNext())
            {
                StringParam param = iterator.next();
                // Each section reference is written as a code-330 pair, the DXF range for
                // soft-pointer handles, using the string value exactly as stored.
                writeString(container, DxfCodes.code(330), param.getValue());
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
        writeAppData(container, sectionManager.getExtendedData());
    }

    /**
     * Writes the sun study in three blocks of scalars. Between them come two collections: the
     * study pairs after code 91, and the sun marks after code 73. The output order matches the
     * order of the statements.
     */
    private void writeSunStudy(SunStudy sunStudy, StreamContainer container)
    {
        writeOptionalValue(sunStudy.extensionValues, container, 90, encode(sunStudy.getVersion()), "AcDbSunStudy");
        writeOptionalValue(sunStudy.extensionValues, container, 1, encode(sunStudy.getName()), "AcDbSunStudy");
        writeOptionalValue(sunStudy.extensionValues, container, 2, encode(sunStudy.getLocation()), "AcDbSunStudy");
        writeOptionalValue(sunStudy.extensionValues, container, 70, format(sunStudy.getFlags()), "AcDbSunStudy");
        writeOptionalValue(sunStudy.extensionValues, container, 3, encode(sunStudy.getDayCount()), "AcDbSunStudy");
        writeOptionalValue(sunStudy.extensionValues, container, 290, format(sunStudy.getShadowsEnabled()), "AcDbSunStudy");
        writeOptionalValue(sunStudy.extensionValues, container, 4, encode(sunStudy.getHour()), "AcDbSunStudy");
        writeOptionalValue(sunStudy.extensionValues, container, 291, format(sunStudy.getDaylight()), "AcDbSunStudy");
        writeOptionalValue(sunStudy.extensionValues, container, 91, encode(sunStudy.getMonth()), "AcDbSunStudy");
        // Each study item contributes exactly two pairs, first value then second value. Each pair
        // uses the group code carried by the value itself rather than a fixed code.
        Iterator<DxfSunStudyItem> studiesIterator = sunStudy.getStudies().iterator();
        try
        {
            while (studiesIterator.hasNext())
            {
                DxfSunStudyItem study = studiesIterator.next();
                writeString(container, DxfCodes.code(study.getFirstValue().getCode()), study.getFirstValue().getValue());
                writeString(container, DxfCodes.code(study.getSecondValue().getCode()), study.getSecondValue().getValue());
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(studiesIterator, IDisposable.class))
            {
                ((IDisposable) studiesIterator).dispose();
            }
        }
        // These scalars must follow the study pairs; moving them above the loop would change the
        // record layout.
        writeOptionalValue(sunStudy.extensionValues, container, 292, format(sunStudy.getSunrise()), "AcDbSunStudy");
        writeOptionalValue(sunStudy.extensionValues, container, 93, encode(sunStudy.getDay()), "AcDbSunStudy");
        writeOptionalValue(sunStudy.extensionValues, container, 94, encode(sunStudy.getMinute()), "AcDbSunStudy");
        writeOptionalValue(sunStudy.extensionValues, container, 95, encode(sunStudy.getSecond()), "AcDbSunStudy");
        writeOptionalValue(sunStudy.extensionValues, container, 73, format(sunStudy.getInterval()), "AcDbSunStudy");
        // Each mark is unboxed with booleanValue before formatting, so every mark must hold a
        // non-null Boolean or unboxing throws a NullPointerException.
        Iterator<BooleanParam> sunMarksIterator = sunStudy.getSunMarks().iterator();
        try
        {
            while (sunMarksIterator.hasNext())
            {
                BooleanParam param = sunMarksIterator.next();
                writeString(container, DxfCodes.code(param.getCode()), format(param.getValue().booleanValue()));
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(sunMarksIterator, IDisposable.class))
            {
                ((IDisposable) sunMarksIterator).dispose();
            }
        }
        // Codes 340 to 343 fall in the DXF hard-pointer handle range, so these four values are
        // written as references to other objects.
        writeOptionalValue(sunStudy.extensionValues, container, 340, encode(sunStudy.getViewport()), "AcDbSunStudy");
        writeOptionalValue(sunStudy.extensionValues, container, 341, encode(sunStudy.getCamera()), "AcDbSunStudy");
        writeOptionalValue(sunStudy.extensionValues, container, 342, encode(sunStudy.getTarget()), "AcDbSunStudy");
        writeOptionalValue(sunStudy.extensionValues, container, 74, format(sunStudy.getShadowType()), "AcDbSunStudy");
        writeOptionalValue(sunStudy.extensionValues, container, 75, format(sunStudy.getRenderMode()), "AcDbSunStudy");
        writeOptionalValue(sunStudy.extensionValues, container, 76, format(sunStudy.getOutputFormat()), "AcDbSunStudy");
        writeOptionalValue(sunStudy.extensionValues, container, 77, format(sunStudy.getResolution()), "AcDbSunStudy");
        writeOptionalValue(sunStudy.extensionValues, container, 40, format(sunStudy.getScale()), "AcDbSunStudy");
        writeOptionalValue(sunStudy.extensionValues, container, 293, format(sunStudy.getLightSource()), "AcDbSunStudy");
        writeOptionalValue(sunStudy.extensionValues, container, 294, format(sunStudy.getShadowSource()), "AcDbSunStudy");
        writeOptionalValue(sunStudy.extensionValues, container, 343, encode(sunStudy.getExposure()), "AcDbSunStudy");
        writeAppData(container, sunStudy.getExtendedData());
    }

    /**
     * Writes the version under code 90, then the raw project bytes via writeBinaryData, then
     * application data. The binary block therefore sits between the version and the extended data.
     */
    private void writeVbaProject(VbaProjectObject dxfVbaProjectObject, StreamContainer container)
    {
        writeOptionalValue(dxfVbaProjectObject.extensionValues, container, 90, format(dxfVbaProjectObject.getVersion()), "AcDbVbaProject");
        writeBinaryData(dxfVbaProjectObject.getData(), container);
        writeAppData(container, dxfVbaProjectObject.getExtendedData());
    }

    /**
     * Two scalars under the wipeout-variables subclass, display flags (code 90) and frame flag
     * (code 70), followed by application data.
     */
    private void writeWipeoutVariables(DxfWipeoutVariables wipeoutVariables, StreamContainer container)
    {
        writeOptionalValue(wipeoutVariables.extensionValues, container, 90, encode(wipeoutVariables.getDisplayFlags()), "AcDbWipeoutVariables");
        writeOptionalValue(wipeoutVariables.extensionValues, container, 70, format(wipeoutVariables.getFrameFlag()), "AcDbWipeoutVariables");
        writeAppData(container, wipeoutVariables.getExtendedData());
    }

    /**
     * Writes the file name (code 1) and the underlay name (code 2) as their raw string values.
     * Unlike most neighbours, neither value is passed through encode or format.
     */
    private void writeUnderlayDefinition(UnderlayDefinition underlayDefinition, StreamContainer container)
    {
        writeOptionalValue(underlayDefinition.extensionValues, container, 1, underlayDefinition.getFileName().getValue(), "AcDbUnderlayDefinition");
        writeOptionalValue(underlayDefinition.extensionValues, container, 2, underlayDefinition.getUnderlayName().getValue(), "AcDbUnderlayDefinition");
        writeAppData(container, underlayDefinition.getExtendedData());
    }

    /**
     * Writes the base context-data fields first, then the annotation-scale marker, then each param
     * under its own code. The output is therefore base pairs, marker, params, and finally
     * application data.
     */
    private void writeAnnotScaleNode(DxfAnnotScaleNode param, StreamContainer container)
    {
        writeObjectContextData(param, container);
        writeString(container, DxfCodes.code(100), "AcDbAnnotScaleObjectContextData");
        Iterator<AbstractParam> iterator = param.getParams().iterator();
        try
        {
            while (iterator.hasNext())
            {
                AbstractParam p = iterator.next();
                writeString(container, DxfCodes.code(p.getCode()), encode(p));
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
        writeAppData(container, param.getExtendedData());
    }

    /**
     * Unlike the node variant, takes every value from param.extensionValues itself. Each lookup
     * uses the subclass key, then the group code, and the result is passed back through
     * writeOptionalValue under that same code.
     */
    private void writeAnnotScaleContextData(AnnotScaleContextData param, StreamContainer container)
    {
        writeObjectContextData(param, container);
        String subCls = "AcDbAnnotScaleObjectContextData";
        writeString(container, DxfCodes.code(100), subCls);
        // Each get_Item(subCls) call expects extensionValues to already contain an entry for this
        // subclass; the record is rebuilt from the values stored under it.
        writeOptionalValue(param.extensionValues, container, 340, encode(param.extensionValues.get_Item(subCls).getValue(340)), subCls);
        writeOptionalValue(param.extensionValues, container, 70, encode(param.extensionValues.get_Item(subCls).getValue(70)), subCls);
        // In DXF, codes 10/20/30 are the X, Y and Z of one point and 11/21/31 those of a second
        // point. Each triple is kept in X, Y, Z order.
        writeOptionalValue(param.extensionValues, container, 10, encode(param.extensionValues.get_Item(subCls).getValue(10)), subCls);
        writeOptionalValue(param.extensionValues, container, 20, encode(param.extensionValues.get_Item(subCls).getValue(20)), subCls);
        writeOptionalValue(param.extensionValues, container, 30, encode(param.extensionValues.get_Item(subCls).getValue(30)), subCls);
        writeOptionalValue(param.extensionValues, container, 11, encode(param.extensionValues.get_Item(subCls).getValue(11)), subCls);
        writeOptionalValue(param.extensionValues, container, 21, encode(param.extensionValues.get_Item(subCls).getValue(21)), subCls);
        writeOptionalValue(param.extensionValues, container, 31, encode(param.extensionValues.get_Item(subCls).getValue(31)), subCls);
        writeOptionalValue(param.extensionValues, container, 40, encode(param.extensionValues.get_Item(subCls).getValue(40)), subCls);
        writeOptionalValue(param.extensionValues, container, 41, encode(param.extensionValues.get_Item(subCls).getValue(41)), subCls);
        writeOptionalValue(param.extensionValues, container, 42, encode(param.extensionValues.get_Item(subCls).getValue(42)), subCls);
        writeOptionalValue(param.extensionValues, container, 43, encode(param.extensionValues.get_Item(subCls).getValue(43)), subCls);
        writeOptionalValue(param.extensionValues, container, 71, encode(param.extensionValues.get_Item(subCls).getValue(71)), subCls);
        writeAppData(container, param.getExtendedData());
    }

    /**
     * Shared base writer for the context-data kinds: codes 70 and 290 looked up under
     * "AcDbObjectContextData". It writes no marker and no application data, leaving both to the
     * calling subclass writer.
     */
    private void writeObjectContextData(ObjectContextData param, StreamContainer container)
    {
        writeOptionalValue(param.extensionValues, container, 70, encode(param.extensionValues.get_Item("AcDbObjectContextData").getValue(70)), "AcDbObjectContextData");
        writeOptionalValue(param.extensionValues, container, 290, encode(param.extensionValues.get_Item("AcDbObjectContextData").getValue(290)), "AcDbObjectContextData");
    }

    /**
     * Writes three subclass sections in sequence, each opened by its own code-100 marker, and
     * reuses subCls as the lookup key. Every writeOptionalValue call therefore reads from
     * whichever subclass entry was assigned most recently.
     */
    private void writeAlignedDimensionContextData(AlignedDimensionContextData param, StreamContainer container)
    {
        writeObjectContextData(param, container);
        // The annotation-scale section here carries only code 340, unlike
        // writeAnnotScaleContextData, which writes thirteen codes under the same key.
        String subCls = "AcDbAnnotScaleObjectContextData";
        writeString(container, DxfCodes.code(100), subCls);
        writeOptionalValue(param.extensionValues, container, 340, encode(param.extensionValues.get_Item(subCls).getValue(340)), subCls);
        // Reassigning subCls before the marker makes the following fifteen lookups read the
        // dimension entry instead of the annotation-scale one.
        subCls = "AcDbDimensionObjectContextData";
        writeString(container, DxfCodes.code(100), subCls);
        writeOptionalValue(param.extensionValues, container, 2, encode(param.extensionValues.get_Item(subCls).getValue(2)), subCls);
        writeOptionalValue(param.extensionValues, container, 293, encode(param.extensionValues.get_Item(subCls).getValue(293)), subCls);
        writeOptionalValue(param.extensionValues, container, 10, encode(param.extensionValues.get_Item(subCls).getValue(10)), subCls);
        writeOptionalValue(param.extensionValues, container, 20, encode(param.extensionValues.get_Item(subCls).getValue(20)), subCls);
        writeOptionalValue(param.extensionValues, container, 294, encode(param.extensionValues.get_Item(subCls).getValue(294)), subCls);
        writeOptionalValue(param.extensionValues, container, 140, encode(param.extensionValues.get_Item(subCls).getValue(140)), subCls);
        writeOptionalValue(param.extensionValues, container, 298, encode(param.extensionValues.get_Item(subCls).getValue(298)), subCls);
        writeOptionalValue(param.extensionValues, container, 291, encode(param.extensionValues.get_Item(subCls).getValue(291)), subCls);
        writeOptionalValue(param.extensionValues, container, 70, encode(param.extensionValues.get_Item(subCls).getValue(70)), subCls);
        writeOptionalValue(param.extensionValues, container, 292, encode(param.extensionValues.get_Item(subCls).getValue(292)), subCls);
        writeOptionalValue(param.extensionValues, container, 71, encode(param.extensionValues.get_Item(subCls).getValue(71)), subCls);
        writeOptionalValue(param.extensionValues, container, 280, encode(param.extensionValues.get_Item(subCls).getValue(280)), subCls);
        writeOptionalValue(param.extensionValues, container, 295, encode(param.extensionValues.get_Item(subCls).getValue(295)), subCls);
        writeOptionalValue(param.extensionValues, container, 296, encode(param.extensionValues.get_Item(subCls).getValue(296)), subCls);
        writeOptionalValue(param.extensionValues, container, 297, encode(param.extensionValues.get_Item(subCls).getValue(297)), subCls);
        // The final section holds only the 11/21/31 point triple, taken from the aligned-dimension
        // entry.
        subCls = "AcDbAlignedDimensionObjectContextData";
        writeString(container, DxfCodes.code(100), subCls);
        writeOptionalValue(param.extensionValues, container, 11, encode(param.extensionValues.get_Item(subCls).getValue(11)), subCls);
        writeOptionalValue(param.extensionValues, container, 21, encode(param.extensionValues.get_Item(subCls).getValue(21)), subCls);
        writeOptionalValue(param.extensionValues, container, 31, encode(param.extensionValues.get_Item(subCls).getValue(31)), subCls);
        writeAppData(container, param.getExtendedData());
    }

    /**
     * Writes one field record in a fixed sequence: text, name and code 3, field data, owned ids,
     * object count, pointer ids, format params, data length, field parts, evaluator id, format
     * string and status. Extended data comes last.
     */
    private void writeFieldNode(DxfFieldNode param, StreamContainer container)
    {
        // The field text is written without writeOptionalValue, so a code-1 pair is always
        // emitted, even where other values may be suppressed.
        writeString(container, DxfCodes.code(1), param.getFieldText().getValue());
        writeOptionalValue(param.extensionValues, container, 2, param.getFieldName().getValue(), "AcDbField");
        writeOptionalValue(param.extensionValues, container, 3, encode(param.extensionValues.get_Item("AcDbField").getValue(3)), "AcDbField");
        // The field's own data group is written here, in mid-record. It is separate from
        // getExtendedData, which is written at the very end.
        writeAppData(container, param.getFieldData());
        // Each hard-owner id is written under code 360, the DXF hard-owner handle range.
        Iterator<StringParam> idsIterator = param.getHardOwnerIds().iterator();
        try
        {
            while (idsIterator.hasNext())
            {
                StringParam id = idsIterator.next();
                writeString(container, DxfCodes.code(360), id.getValue());
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(idsIterator, IDisposable.class))
            {
                ((IDisposable) idsIterator).dispose();
            }
        }
        // The object count under code 97 comes from getObjectCount; it sits between the owned ids
        // and the soft-pointer ids.
        writeOptionalValue(param.extensionValues, container, 97, encode(param.getObjectCount()), "AcDbField");
        // Each soft-pointer id is written under code 331.
        Iterator<StringParam> pointerIdsIterator = param.getSoftPointerIds().iterator();
        try
        {
            while (pointerIdsIterator.hasNext())
            {
                StringParam id = pointerIdsIterator.next();
                writeString(container, DxfCodes.code(331), id.getValue());
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(pointerIdsIterator, IDisposable.class))
            {
                ((IDisposable) pointerIdsIterator).dispose();
            }
        }
        // Six format-related params, each written through writeParam with whatever code it
        // carries.
        writeParam(container, param.getFieldFlags());
        writeParam(container, param.getEvaluatorVersion());
        writeParam(container, param.getCompatibility());
        writeParam(container, param.getNumberFormat());
        writeParam(container, param.getLocale());
        writeParam(container, param.getPrecision());
        writeOptionalValue(param.extensionValues, container, 93, encode(param.getDataLength()), "AcDbField");
        // The field items are written after the data length (code 93) and before the evaluator id,
        // so they form a nested block inside the field record.
        writeFieldParts(param.getFieldItems(), container);
        writeOptionalValue(param.extensionValues, container, 301, param.getEvaluatorId().getValue(), "AcDbField");
        writeOptionalValue(param.extensionValues, container, 9, param.getFormatString().getValue(), "AcDbField");
        // The status is unboxed with intValue before formatting, so getStatusValue must hold a
        // non-null number.
        writeOptionalValue(param.extensionValues, container, 98, format(param.getStatusValue().getValue().intValue()), "AcDbField");
        writeAppData(container, param.getExtendedData());
    }

    /**
     * Writes each field item as one group of pairs: a key, data flags (93), value type (90),
     * several params, the nested field data, then subtype, locale, precision and width. Every
     * value is fetched through get_Item(i) on each access.
     */
    private void writeFieldParts(List<DxfFieldItem> fieldItems, StreamContainer container)
    {
        // Example: with three items, indices 0 and 1 are written under code 6 from getKey, and
        // index 2 under code 7 from getFinalKey. A one-item list produces only the code-7 form,
        // and an empty list writes nothing.
        for (int i = 0; i < fieldItems.size(); i++)
        {
            // the last item is written with group code 7, all others with group code 6
            if (i == fieldItems.size() - 1)
            {
                writeString(container, DxfCodes.code(7), fieldItems.get_Item(i).getFinalKey().getValue());
            }
            else
            {
                writeString(container, DxfCodes.code(6), fieldItems.get_Item(i).getKey().getValue());
            }

            // The flags and value type are unboxed with intValue before formatting; both are
            // written unconditionally for every item.
            writeString(container, DxfCodes.code(93), format(fieldItems.get_Item(i).getDataFlags().getValue().intValue()));
            writeString(container, DxfCodes.code(90), format(fieldItems.get_Item(i).getValueType().getValue().intValue()));
            writeParam(container, fieldItems.get_Item(i).getDataType());
            writeParam(container, fieldItems.get_Item(i).getFormatFlags());
            writeParam(container, fieldItems.get_Item(i).getNamedValue());
            writeParam(container, fieldItems.get_Item(i).getTypeSuffix());
            writeParam(container, fieldItems.get_Item(i).getFormatCode());
            // The part's value collection is handed to writeFieldData, which places its pairs
            // between the format code and the subtype.
            writeFieldData(fieldItems.get_Item(i).getFieldPart().getValues(), container);
            writeParam(container, fieldItems.get_Item(i).getSubtype());
            writeParam(container, fieldItems.get_Item(i).getLocale());
            writeParam(container, fieldItems.get_Item(i).getPrecision());
            writeParam(container, fieldItems.get_Item(i).getWidth());
        }
    }

    /**
     * Goes through writeBlockParameter, which itself starts with writeBlockElement. The alignment
     * marker and params therefore follow the element, parameter and two-point sections, and
     * application data is written at the end.
     */
    private void writeBlockAlignmentParameter(DxfGripNode param, StreamContainer container)
    {
        writeBlockParameter(param, container);
        writeString(container, DxfCodes.code(100), "AcDbBlockAlignmentParameter");
        Iterator<AbstractParam> iterator = param.getParams().iterator();
        try
        {
            while (iterator.hasNext())
            {
                AbstractParam p = iterator.next();
                writeString(container, DxfCodes.code(p.getCode()), encode(p));
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
        writeAppData(container, param.getExtendedData());
    }

    /**
     * The move-action chain is writeBlockAction, then the move marker, then the params, then
     * application data. writeBlockAction writes none of its own, so this final call is what emits
     * it.
     */
    private void writeBlockMoveAction(DxfMoveAction param, StreamContainer container)
    {
        writeBlockAction(param, container);
        writeString(container, DxfCodes.code(100), "AcDbBlockMoveAction");
        Iterator<AbstractParam> iterator = param.getParams().iterator();
        try
        {
            while (iterator.hasNext())
            {
                AbstractParam p = iterator.next();
                writeString(container, DxfCodes.code(p.getCode()), encode(p));
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
        writeAppData(container, param.getExtendedData());
    }

    /**
     * Common base for the action kinds. It writes the element section, the action marker and
     * params, then the values of the second extended-data entry. It does not call writeAppData;
     * the calling subclass writer decides that.
     */
    private void writeBlockAction(BlockAction param, StreamContainer container)
    {
        writeBlockElement(param, container);
        writeString(container, DxfCodes.code(100), "AcDbBlockAction");
        Iterator<AbstractParam> iterator = param.getParams().iterator();
        try
        {
            while (iterator.hasNext())
            {
                AbstractParam p = iterator.next();
                writeString(container, DxfCodes.code(p.getCode()), encode(p));
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
        // Index 1 is the second entry, so the extended data must hold at least two entries, and
        // that entry must be an ExtendedDataEntry for the cast. Each value is written with its own
        // number as the group code and its text as the value.
        Iterator<TypedValue> valuesIterator = ((ExtendedDataEntry) param.getExtendedData().getEntries().get_Item(1)).getValues().iterator();
        try
        {
            while (valuesIterator.hasNext())
            {
                TypedValue entry = valuesIterator.next();
                writeString(container, DxfCodes.code(entry.getNumber()), entry.getText());
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(valuesIterator, IDisposable.class))
            {
                ((IDisposable) valuesIterator).dispose();
            }
        }
    }

    /**
     * Writes the action base first, then writeBlockActionBase, then the scale marker, its params
     * and application data. writeBlockActionBase therefore sits between the generic action section
     * and the scale section.
     */
    private void writeBlockScaleAction(DxfTableAction param, StreamContainer container)
    {
        writeBlockAction(param, container);
        writeBlockActionBase(param, container);
        writeString(container, DxfCodes.code(100), "AcDbBlockScaleAction");
        Iterator<AbstractParam> iterator = param.getParams().iterator();
        try
        {
            while (iterator.hasNext())
            {
                AbstractParam p = iterator.next();
                writeString(container, DxfCodes.code(p.getCode()), encode(p));
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
        writeAppData(container, param.getExtendedData());
    }

    /**
     * After the generic action section, writes the primary and secondary handle/link pairs and the
     * first flag. Next come the values of the third extended-data entry, the second flag, and
     * every entity chain. It finishes with the two grip values and a counter.
     */
    private void writeBlockStretchAction(BlockStretchAction param, StreamContainer container)
    {
        writeBlockAction(param, container);
        writeString(container, DxfCodes.code(100), "AcDbBlockStretchAction");
        // Each handle is unboxed with intValue and each flag with shortValue before formatting, so
        // these values must be non-null.
        writeOptionalValue(param.extensionValues, container, 92, format(param.getPrimaryHandle().getValue().intValue()), "AcDbBlockStretchAction");
        writeOptionalValue(param.extensionValues, container, 301, param.getPrimaryLink().getValue(), "AcDbBlockStretchAction");
        writeOptionalValue(param.extensionValues, container, 93, format(param.getSecondaryHandle().getValue().intValue()), "AcDbBlockStretchAction");
        writeOptionalValue(param.extensionValues, container, 302, param.getSecondaryLink().getValue(), "AcDbBlockStretchAction");
        writeOptionalValue(param.extensionValues, container, 72, format(param.getFlagOne().getValue().shortValue()), "AcDbBlockStretchAction");
        // Uses the third entry (index 2), so the extended data must hold at least three entries;
        // the values are written with their own numbers and text, as in writeBlockAction.
        Iterator<TypedValue> valuesIterator = ((ExtendedDataEntry) param.getExtendedData().getEntries().get_Item(2)).getValues().iterator();
        try
        {
            while (valuesIterator.hasNext())
            {
                TypedValue entry = valuesIterator.next();
                writeString(container, DxfCodes.code(entry.getNumber()), entry.getText());
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(valuesIterator, IDisposable.class))
            {
                ((IDisposable) valuesIterator).dispose();
            }
        }
        writeOptionalValue(param.extensionValues, container, 73, format(param.getFlagTwo().getValue().shortValue()), "AcDbBlockStretchAction");
        // Nested walk: each chain's params are written in order, and chains follow one another
        // with no separator pair. Each inner iterator is disposed before the next chain starts.
        Iterator<BlockEntityChain> entitiesIterator = param.getEntities().iterator();
        try
        {
            while (entitiesIterator.hasNext())
            {
                BlockEntityChain entityChain = entitiesIterator.next();
                Iterator<AbstractParam> pointsIterator = entityChain.getEntities().iterator();
                try
                {
                    while (pointsIterator.hasNext())
                    {
                        AbstractParam p = pointsIterator.next();
                        writeString(container, DxfCodes.code(p.getCode()), encode(p));
                    }
                }
                finally
                {
                    if (TypeHelper.isInstanceOf(pointsIterator, IDisposable.class))
                    {
                        ((IDisposable) pointsIterator).dispose();
                    }
                }
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(entitiesIterator, IDisposable.class))
            {
                ((IDisposable) entitiesIterator).dispose();
            }
        }
        // Grip two is written under code 140 before grip one under code 141, so the getter names
        // run opposite to the code order.
        writeOptionalValue(param.extensionValues, container, 140, format(param.getGripTwo().getValue().doubleValue()), "AcDbBlockStretchAction");
        writeOptionalValue(param.extensionValues, container, 141, format(param.getGripOne().getValue().doubleValue()), "AcDbBlockStretchAction");
        writeOptionalValue(param.extensionValues, container, 280, format(param.getCounter().getValue().shortValue()), "AcDbBlockStretchAction");
    }

    /**
     * Writes the parameter chain, then the linear marker and its params, with no application data
     * call of its own.
     */
    private void writeBlockLinearParameter(DxfVisibilityNode param, StreamContainer container)
    {
        writeBlockParameter(param, container);
        writeString(container, DxfCodes.code(100), "AcDbBlockLinearParameter");
        Iterator<AbstractParam> iterator = param.getParams().iterator();
        try
        {
            while (iterator.hasNext())
            {
                AbstractParam p = iterator.next();
                writeString(container, DxfCodes.code(p.getCode()), encode(p));
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Writes the element section, then two markers in a row. "AcDbBlockParameter" carries codes
     * 280 and 281; "AcDbBlock2PtParameter" carries the second extended-data entry's values and
     * then the params.
     */
    private void writeBlockParameter(BlockParameter param, StreamContainer container)
    {
        writeBlockElement(param, container);
        writeString(container, DxfCodes.code(100), "AcDbBlockParameter");
        writeOptionalValue(param.extensionValues, container, 280, format(param.getItems().getValue().shortValue()), "AcDbBlockParameter");
        writeOptionalValue(param.extensionValues, container, 281, format(param.getSecondaryValue().getValue().shortValue()), "AcDbBlockParameter");
        // This second marker is written unconditionally, so every parameter written through this
        // method is emitted as a two-point parameter.
        writeString(container, DxfCodes.code(100), "AcDbBlock2PtParameter");
        // Reads entry index 1 as in writeBlockAction, which requires at least two extended-data
        // entries. Those values precede the params inside the two-point section.
        Iterator<TypedValue> valuesIterator = ((ExtendedDataEntry) param.getExtendedData().getEntries().get_Item(1)).getValues().iterator();
        try
        {
            while (valuesIterator.hasNext())
            {
                TypedValue entry = valuesIterator.next();
                writeString(container, DxfCodes.code(entry.getNumber()), entry.getText());
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(valuesIterator, IDisposable.class))
            {
                ((IDisposable) valuesIterator).dispose();
            }
        }
        Iterator<AbstractParam> iterator = param.getParams().iterator();
        try
        {
            while (iterator.hasNext())
            {
                AbstractParam p = iterator.next();
                writeString(container, DxfCodes.code(p.getCode()), encode(p));
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * The tolerance is written under the "AcDbIndex" key before the spatial-index marker, so it
     * belongs to the base index section.
     */
    private void writeSpatialIndex(DxfIndex param, StreamContainer container)
    {
        writeOptionalValue(param.extensionValues, container, 40, format(param.getTolerance()), "AcDbIndex");
        // The group code is passed as the literal string "100" rather than through DxfCodes.code.
        writeString(container, "100", "AcDbSpatialIndex");
        writeAppData(container, param.getExtendedData());
    }

    /**
     * Writes two code-90 values, primary handle then secondary handle, then one code-5/code-1 pair
     * per light, then application data.
     */
    private void writeLightList(DataGroup param, StreamContainer container)
    {
        writeOptionalValue(param.extensionValues, container, 90, encode(param.getPrimaryHandle()), "AcDbLightList");
        writeOptionalValue(param.extensionValues, container, 90, encode(param.getSecondaryHandle()), "AcDbLightList");
        // The loop count is the secondary handle's integer value. For example, a value of 2 writes
        // code 5 then code 1 for item 0, then for item 1. Both point lists must hold at least that
        // many items, and each item must be a StringParam for the casts.
        for (int i = 0; i < param.getSecondaryHandle().getValue().intValue(); i++)
        {
            writeString(container, DxfCodes.code(5), ((StringParam) param.getPrimaryPoints().get_Item(i)).getValue());
            writeString(container, DxfCodes.code(1), ((StringParam) param.getSecondaryPoints().get_Item(i)).getValue());
        }
        writeAppData(container, param.getExtendedData());
    }

}
