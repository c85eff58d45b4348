/*
 * Common base for drawing entities. It keeps the shared entity properties as group-coded params,
 * registers them under the "AcDbEntity" subclass marker, and exposes them through generically
 * named accessors, for example getCount for the code-62 param and getTitle for the code-8 layer
 * name. writeEntity emits the shared header and optional fields in a fixed order, and each
 * subclass supplies writeData. writeTo calls writeData and then writes each child entity the same
 * way, so a whole tree is written depth-first. copyFrom points this entity's params at the
 * source's instances after the base class has merged the source's registry.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.errors.DxfParseException;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;
import com.aspose.imaging.internal.dxfenums.DxfConstants;
import com.aspose.imaging.internal.dxfenums.DxfSubclassNames;
import com.aspose.imaging.internal.util.ByteBlock;
import com.aspose.imaging.internal.util.DxfCodes;
import com.aspose.imaging.internal.util.StringFormatter;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.internal.records.ByteArrayParam;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.records.IntParam;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.records.StringParam;
import com.aspose.imaging.system.EnumExtensions;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

/**
 Base class for all DWG entities.
*/
public abstract class DxfEntity extends CadObjectBase implements DxfEntity2
{
    /**
     * Once the constructor registers a param field under "AcDbEntity", extensionValues holds the
     * same instance, so a setter changes what writeEntity later reads from the registry.
     */
    private ShortParam colorIndex;
    private StringParam bookColorName;
    private IntParam trueColor;
    private StringParam layerName;
    private StringParam lineType;
    private ShortParam lineWeight;
    private StringParam materialHandle;
    private StringParam plotStyleHandle;
    private DoubleParam lineTypeScale;
    private int objectType;
    private ShortParam visibility;
    private IntParam binaryDataLength;
    private ByteArrayParam binaryData;
    private final StringParam layoutName;
    private IntParam transparency;
    private ShortParam shadowMode;
    /**
     * Built at declaration with code 67 and value 0; it is registered like the other params, and
     * setLevel only ever stores 0 or 1 in it.
     */
    private ShortParam spaceMode = new ShortParam(67, 1, (short)0);
    private IntParam extentSize;
    private StringParam styleHandle;
    /**
     * These five flag fields are plain values. They are not registered in extensionValues,
     * writeEntity does not emit them and copyFrom does not copy them.
     */
    private byte flagByte;
    private int flagInt;
    private boolean flagOne;
    private boolean flagTwo;
    private boolean flagThree;
    private boolean flagFour;
    private byte flagByteTwo;
    /**
     * Child entities that writeTo writes after this entity's own data, in list order.
     */
    private List<DxfEntity2> children;
    /**
     Gets the style handle of the object.
    */
    public final StringParam getStyleHandle()
    {
        return styleHandle;
    }

    public final void setStyleHandle(StringParam value)
    {
        styleHandle = value;
    }
    
    /**
     Gets the expand data of the object.
    */
    public final IntParam getExtentSize()
    {
        return extentSize;
    }

    /**
     * Despite its name, this setter replaces extentSize, the code-160 param returned by
     * getExtentSize. It changes only the field, not the instance held in extensionValues.
     */
    public final void setPatternData(IntParam value)
    {
        extentSize = value;
    }
    
    /**
     Creates a DWG entity.
    */
    public DxfEntity()
    {
        this.layerName = new StringParam(8, 0, "0");
        this.lineType = new StringParam(6, 1, DxfConstants.getByLayerValue());
        this.materialHandle = new StringParam(347, 1, DxfConstants.getByLayerValue());
        this.colorIndex = new ShortParam(62, 1, (short)256);
        this.lineWeight = new ShortParam(370);
        this.lineTypeScale = new DoubleParam(48, 1, Double.valueOf(1.0));
        this.visibility = new ShortParam(60, 1, (short)0);
        this.binaryDataLength = new IntParam(92, 1);
        this.binaryData = new ByteArrayParam(310, 1);
        // Starting with an empty array lets writeEntity test getBinaryData().length without a null
        // check. binaryData is never passed to addEntry; writeEntity emits it directly through
        // writeBinaryData.
        this.binaryData.setBytes(new byte[0]);
        this.layoutName = new StringParam(410, 1);
        this.trueColor = new IntParam(420, 1);
        this.bookColorName = new StringParam(430, 1);
        this.transparency = new IntParam(440, 1);
        this.plotStyleHandle = new StringParam(390, 1);
        this.shadowMode = new ShortParam(284, 1);
        this.extentSize = new IntParam(160, 1);
        this.styleHandle = new StringParam(348, 1);
        // addEntry files each param under its own group code in the "AcDbEntity" map, so the
        // registry can reach any of these fields by code, for example code 6 for the line type.
        this.addEntry("AcDbEntity", this.styleHandle);
        this.addEntry("AcDbEntity", this.extentSize);
        this.addEntry("AcDbEntity", this.spaceMode);
        this.addEntry("AcDbEntity", this.layerName);
        this.addEntry("AcDbEntity", this.lineType);
        this.addEntry("AcDbEntity", this.materialHandle);
        this.addEntry("AcDbEntity", this.colorIndex);
        this.addEntry("AcDbEntity", this.lineWeight);
        this.addEntry("AcDbEntity", this.lineTypeScale);
        this.addEntry("AcDbEntity", this.visibility);
        this.addEntry("AcDbEntity", this.binaryDataLength);
        this.addEntry("AcDbEntity", this.layoutName);
        this.addEntry("AcDbEntity", this.trueColor);
        this.addEntry("AcDbEntity", this.bookColorName);
        this.addEntry("AcDbEntity", this.transparency);
        this.addEntry("AcDbEntity", this.plotStyleHandle);
        this.addEntry("AcDbEntity", this.shadowMode);
        this.children = new List<DxfEntity2>();
        // typeRecord already exists here because the DxfObject constructor has run, so
        // setObjectType can write the type name for value 0 into it.
        this.setObjectType(0);
    }
    
    /**
     Gets the sub-entities.
    */
    @Override
    public final List<DxfEntity2> getChildren()
    {
        return this.children;
    }

    @Override
    public final void setChildren(List<DxfEntity2> value)
    {
        this.children = value;
    }
    
    /**
     Gets the object type.
    */
    @Override
    public final int getTotal()
    {
        return this.objectType;
    }

    public final void setObjectType(int value)
    {
        // Keeps the code-0 typeRecord text in step with the numeric type. writeEntity uses the
        // same enum name for its leading "0" entry when no extra tag is given.
        this.typeRecord.setString(EnumExtensions.toString(DxfSubclassNames.class, value));
        this.objectType = value;
    }
    
    /**
     Gets the color index of the object.
    */
    @Override
    public final int getCount()
    {
        // When no color index has been set, the param's default value is returned, so getCount
        // does not depend on the file having supplied code 62.
        if (!this.colorIndex.isSet())
        {
            return this.colorIndex.getDefaultValue().shortValue();
        }
        return this.colorIndex.getValue().shortValue();
    }

    @Override
    public final void setCount(int value)
    {
        this.colorIndex.setValue(Short.valueOf((short)value));
    }
    
    /**
     Gets the value indicating whether the object has the associated color index.
    */
    public final boolean hasColorIndex()
    {
        return this.colorIndex.isSet();
    }
    
    /**
     Gets the name of the layout.
    */
    public final String getLayoutName()
    {
        return this.layoutName.getString();
    }

    public final void setLayoutName(String value)
    {
        this.layoutName.setString(value);
    }
    
    /**
     Gets the name of the book color.
    */
    public final String getBookColorName()
    {
        return this.bookColorName.getString();
    }

    public final void setBookColorName(String value)
    {
        this.bookColorName.setString(value);
    }
    
    @Override
    public final ByteBlock<Integer> getIndices()
    {
        if (this.trueColor.isSet())
        {
            // An unset true color comes back as an empty ByteBlock rather than a number;
            // writeEntity turns that into 0 through getOrDefault.
            return new ByteBlock<Integer>(Integer.valueOf(this.trueColor.getValue().intValue()));
        }
        return new ByteBlock<Integer>();
    }
    @Override
    public final void setIndices(ByteBlock<Integer> value)
    {
        // An empty ByteBlock is ignored, so this setter can store a true color but cannot clear
        // one.
        if (value.hasValue())
        {
            this.trueColor.setValue(value.getValue());
        }
    }
    
    /**
     Gets the title of the object.
    */
    @Override
    public final String getTitle()
    {
        // Like getCount, this falls back to the param's default string when no layer name has been
        // set.
        if (!this.layerName.isSet())
        {
            return this.layerName.getDefaultString();
        }

        return this.layerName.getString();
    }

    @Override
    public final void setTitle(String value)
    {
        this.layerName.setString(value);
    }
    
    /**
     Gets the scale of the object.
    */
    @Override
    public final double getScale()
    {
        // Unboxes the stored Double; the constructor starts it at 1.0.
        return this.lineTypeScale.getValue().doubleValue();
    }

    @Override
    public final void setScale(double value)
    {
        this.lineTypeScale.setValue(Double.valueOf(value));
    }
    
    /**
     Gets the description of the object.
    */
    @Override
    public final String getDescription()
    {
        return this.lineType.getString();
    }

    @Override
    public final void setDescription(String value)
    {
        this.lineType.setString(value);
    }
    
    /**
     Gets the mode of the object.
    */
    @Override
    public final short getMode()
    {
        return this.lineWeight.getValue().shortValue();
    }
    /**
     Sets the mode of the object.
    */
    @Override
    public final void setMode(short value)
    {
        this.lineWeight.setValue(Short.valueOf(value));
    }
    
    /**
     Gets the material handle of the object.
    */
    public final String getMaterialHandle()
    {
        return this.materialHandle.getString();
    }

    public final void setMaterialHandle(String value)
    {
        this.materialHandle.setString(value);
    }
    
    /**
     Gets the plot style handle of the object.
    */
    public final String getPlotStyleHandle()
    {
        return this.plotStyleHandle.getString();
    }

    public final void setPlotStyleHandle(String value)
    {
        this.plotStyleHandle.setString(value);
    }
    
    /**
     Gets the index of the object.
    */
    @Override
    public final int getIndex()
    {
        return this.binaryDataLength.getValue().intValue();
    }
    /**
     Sets the index of the object.
    */
    @Override
    public final void setIndex(int value)
    {
        this.binaryDataLength.setValue(Integer.valueOf(value));
    }
    
    /**
     Gets the binary data of the object.
    */
    @Override
    public final byte[] getBinaryData()
    {
        return this.binaryData.getBytes();
    }
    /**
     Sets the binary data of the object.
    */
    @Override
    public final void setData(byte[] value)
    {
        this.binaryData.setBytes(value);
    }
    
    /**
     Gets the weight of the object.
    */
    @Override
    public final short getWeight()
    {
        return this.shadowMode.getValue().shortValue();
    }

    @Override
    public final void setWeight(short value)
    {
        this.shadowMode.setValue(Short.valueOf(value));
    }
    
    /**
     Gets the level of the object.
    */
    @Override
    public final int getLevel()
    {
        // The short value is widened to int; setLevel only stores 0 or 1.
        return this.spaceMode.getValue().shortValue();
    }

    @Override
    public final void setLevel(int value)
    {
        // Only 0 and 1 are accepted. setLevel(1) stores 1, while setLevel(2) throws
        // DxfParseException and leaves the stored value unchanged.
        switch (value)
        {
            case 0:
                this.spaceMode.setValue(Short.valueOf((short)0));
                break;
            case 1:
                this.spaceMode.setValue(Short.valueOf((short)1));
                break;
            default:
                throw new DxfParseException("Space mode is not valid");
        }
    }
    
    /**
     Gets the transparency of the object.
    */
    public final int getTransparency()
    {
        return this.transparency.getValue().intValue();
    }
    public final void setTransparency(int value)
    {
        this.transparency.setValue(Integer.valueOf(value));
    }
    
    /**
     Gets the type of the object.
    */
    @Override
    public short getKind()
    {
        return this.visibility.getValue().shortValue();
    }

    @Override
    public void setKind(short value)
    {
        this.visibility.setValue(Short.valueOf(value));
    }
    
    /**
     Gets the label of the object.
    */
    @Override
    public final String getLabel()
    {
        // Delegates to the extension dictionary from getLayer, so this fails if setLayer has been
        // given null.
        return this.getLayer().getPeUrl();
    }

    @Override
    public final void setLabel(String value)
    {
        this.getLayer().setPeUrl(value);
    }
    
    /**
     Gets the flag of the object.
    */
    @Override
    public final byte getTag()
    {
        return this.flagByte;
    }

    @Override
    public final void setTag(byte value)
    {
        this.flagByte = value;
    }
    
    /**
     Gets the order of the object.
    */
    @Override
    public final int getOrder()
    {
        return this.flagInt;
    }

    @Override
    public final void setOrder(int value)
    {
        this.flagInt = value;
    }
    
    /**
     Gets a `value` indicating whether the object is visible.
    */
    @Override
    public final boolean isVisible()
    {
        return this.flagOne;
    }

    @Override
    public final void setVisible(boolean value)
    {
        this.flagOne = value;
    }
    
    /**
     Gets a `value` indicating whether the object is locked.
    */
    @Override
    public final boolean isLocked()
    {
        return this.flagTwo;
    }

    @Override
    public final void setLocked(boolean value)
    {
        this.flagTwo = value;
    }
    
    /**
     Gets a `value` indicating whether the object is hidden.
    */
    @Override
    public final boolean isHidden()
    {
        return this.flagThree;
    }

    @Override
    public final void setHidden(boolean value)
    {
        this.flagThree = value;
    }
    
    /**
     Gets a `value` indicating whether the object is frozen.
    */
    @Override
    public final boolean isFrozen()
    {
        return this.flagFour;
    }

    @Override
    public final void setFrozen(boolean value)
    {
        this.flagFour = value;
    }
    
    /**
     Gets the priority of the object.
    */
    @Override
    public final byte getPriority()
    {
        return this.flagByteTwo;
    }

    @Override
    public final void setPriority(byte value)
    {
        this.flagByteTwo = value;
    }
    
    protected final void writeUnnamed(DwgObjectWriter buffer, StreamContainer output)
    {
        // The empty tag makes writeEntity take the type name from getTotal.
        this.writeEntity(buffer, output, "", false);
    }

    protected final void writeNamed(DwgObjectWriter buffer, StreamContainer output, String extraTag)
    {
        this.writeEntity(buffer, output, extraTag, false);
    }
    
    public final void writeEntity(
            DwgObjectWriter buffer,
            StreamContainer output,
            String extraTag,
            boolean writeDummyBinData
    )
    {
        // Emits code 0 first, using extraTag when it is non-empty and otherwise the
        // DxfSubclassNames name of getTotal. Then come the code-5 handle, extension data, the soft
        // owner handle and the "AcDbEntity" marker, and only after that the entity's own fields.
        buffer.writeStringEntry(output, "0", StringFormatter.isNullOrEmpty(extraTag) ? EnumExtensions.toString(DxfSubclassNames.class, this.getTotal()) : extraTag);
        buffer.writeStringEntry(output, DxfCodes.codeString(5), this.getName());
        buffer.writeExtensionData(this.getExtendedData(), "", output);
        buffer.writeSoftOwnerHandle(output, this.getSoftOwnerHandleValue());
        buffer.writeSubclassMarker(output, "100", "AcDbEntity", 3);
        // Each writeOptional call receives extensionValues and the subclass marker along with the
        // value, so DwgObjectWriter decides from the registry whether to emit that code.
        buffer.writeOptionalInt(this.extensionValues, output, 67, this.getLevel(), "AcDbEntity");
        buffer.writeOptionalString(this.extensionValues, output, 410, this.getLayoutName(), "AcDbEntity");
        buffer.writeStringEntry(output, DxfCodes.codeString(8), this.getTitle());
        // The line type is written only when it differs from the ByLayer value. The entry comes
        // from the code-6 param in the registry, not from the getDescription string.
        if (!StringFormatter.isEqual(this.getDescription(), DxfConstants.getByLayerValue()))
        {
            buffer.writeEntryIfVisible(output, this.extensionValues.get_Item("AcDbEntity").get(6));
        }

        buffer.writeOptionalInt(this.extensionValues, output, 160, this.extentSize.getValue().intValue(), "AcDbEntity");
        buffer.writeOptionalString(this.extensionValues, output, 347, this.getMaterialHandle(), "AcDbEntity");
        // Code 62 is written only when a color index was actually set, not for the default that
        // getCount falls back to.
        if (this.hasColorIndex())
        {
            buffer.writeIntEntry(output, DxfCodes.codeString(62), this.getCount());
        }
        // Passing writeDummyBinData as true skips both code 92 and the binary data. Binary data is
        // also skipped when the array is empty.
        if (!writeDummyBinData)
        {
            buffer.writeOptionalInt(this.extensionValues, output, 92, this.getIndex(), "AcDbEntity");
            if (this.getBinaryData().length > 0)
            {
                buffer.writeBinaryData(this.getBinaryData(), output);
            }
        }

        buffer.writeOptionalInt(this.extensionValues, output, 420, ((Integer) this.getIndices().getOrDefault(Integer.valueOf(0))).intValue(), "AcDbEntity");
        buffer.writeOptionalInt(this.extensionValues, output, 440, this.getTransparency(), "AcDbEntity");
        buffer.writeOptionalShort(this.extensionValues, output, 60, this.getKind(), "AcDbEntity");
        buffer.writeOptionalString(this.extensionValues, output, 430, this.getBookColorName(), "AcDbEntity");
        buffer.writeOptionalDouble(this.extensionValues, output, 48, this.getScale(), "AcDbEntity");
        buffer.writeOptionalString(this.extensionValues, output, 348, this.styleHandle.getString(), "AcDbEntity");
        buffer.writeOptionalShort(this.extensionValues, output, 370, this.getMode(), "AcDbEntity");
        buffer.writeOptionalString(this.extensionValues, output, 390, this.getPlotStyleHandle(), "AcDbEntity");
        buffer.writeOptionalShort(this.extensionValues, output, 284, this.getWeight(), "AcDbEntity");
    }
    
    public abstract void writeData(DwgObjectWriter buffer, StreamContainer output);
    
    /**
     @inheritdoc
    */
    @Override
    public void copyFrom(DxfObject a)
    {
        // The base copyFrom runs first and merges the source's registry into extensionValues. The
        // assignments below then point this entity's fields at the same param instances, so the
        // fields and the registry agree afterwards.
        super.copyFrom(a);
        DxfEntity entity = TypeHelper.tryCast(a, DxfEntity.class);
        if (entity != null)
        {
            // These are reference assignments: both entities share the param objects, so a later
            // setValue on either one shows in both. layoutName, children and the flag fields are
            // not reassigned here.
            this.spaceMode = entity.spaceMode;
            this.layerName = entity.layerName;
            this.lineType = entity.lineType;
            this.materialHandle = entity.materialHandle;
            this.colorIndex = entity.colorIndex;
            this.lineWeight = entity.lineWeight;
            this.lineTypeScale = entity.lineTypeScale;
            this.visibility = entity.visibility;
            this.binaryDataLength = entity.binaryDataLength;
            this.binaryData = entity.binaryData;
            this.trueColor = entity.trueColor;
            this.bookColorName = entity.bookColorName;
            this.transparency = entity.transparency;
            this.plotStyleHandle = entity.plotStyleHandle;
            this.shadowMode = entity.shadowMode;
            this.objectType = entity.objectType;
            this.extentSize = entity.extentSize;
            this.styleHandle = entity.styleHandle;
        }
    }
    
    /**
     Writes the current object to the stream.
      @param writer The object writer.
      @param stream The output stream.
    */
    @Override
    public final void writeTo(DwgObjectWriter writer, StreamContainer stream)
    {
        // The entity's own data goes out before its children, and each child's writeTo recurses in
        // the same order.
        this.writeData(writer, stream);
        Iterator iterator = this.children.iterator();
        try
        {
            while (iterator.hasNext())
            {
                ((DxfEntity2) iterator.next()).writeTo(writer, stream);
            }
        }
        finally
        {
            // The iterator is disposed only if it implements IDisposable; the finally block also
            // runs when a child write throws.
            if (TypeHelper.isIteratorOfType(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
    }
}
