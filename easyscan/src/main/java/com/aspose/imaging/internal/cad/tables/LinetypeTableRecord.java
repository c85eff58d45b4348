/*
 * Represents a linetype table record. Six scalar parameters come from ParamFactory under the
 * AcDbLinetypeTableRecord group, two more codes are registered under AcDbSymbolTable, and the
 * per-dash data lives in nine separate lists. Scalar getters and setters go through the parameter
 * objects, whereas every list and each of the three SerializableValue members is exposed by
 * reference and replaced by its setter. The constructor gives each list and SerializableValue a
 * fresh empty instance, so those getters return non-null values until a setter passes null.
 * acceptReader hands the record to an ObjectVisitor through visitLinetypeTableRecord.
 */
package com.aspose.imaging.internal.cad.tables;

import com.aspose.imaging.internal.booleans.SerializableValue;
import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.dxf3.CadObjectBase;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.records.StringParam;
import com.aspose.imaging.system.collections.Generic.List;

public class LinetypeTableRecord extends CadObjectBase {
    private final ShortParam alignment;
    private final ShortParam flags;
    private final StringParam name;
    private final StringParam description;
    /**
     * Stored on its own: setDashCount touches no list and no list setter updates it, so the count
     * and the list sizes agree only if the code that fills them keeps them so.
     */
    private final ShortParam dashCount;
    private final DoubleParam patternLength;
    private List<DoubleParam> dashes;
    private List<DoubleParam> dashLengths;
    private List<StringParam> shapeHandles;
    private List<DoubleParam> textDashes;
    private List<DoubleParam> dashesExtra;
    private List<StringParam> textHandles;
    private List<ShortParam> shapeCodes;
    private List<ShortParam> dashShapeCodes;
    private List<DoubleParam> shapeDashes;

    /**
     * Returns the held SerializableValue itself, so changes made through it show up on this
     * record.
     */
    public final SerializableValue getOwnerData() {
        return ownerData;
    }

    public final void setOwnerData(SerializableValue ownerData) {
        this.ownerData = ownerData;
    }

    public final SerializableValue getReactors() {
        return reactors;
    }

    public final void setReactors(SerializableValue reactors) {
        this.reactors = reactors;
    }

    public final SerializableValue getExtensionData() {
        return extensionData;
    }

    public final void setExtensionData(SerializableValue extensionData) {
        this.extensionData = extensionData;
    }

    /**
     * Declared after their accessors but created in the constructor, like the lists.
     */
    private SerializableValue extensionData;
    private SerializableValue reactors;
    private SerializableValue ownerData;

    public final short getAlignment()
    {
        return alignment.getValue().shortValue();
    }

    public final void setAlignment(short value)
    {
        alignment.setValue(value);
    }
    /**
     * Returns the live list rather than a copy, so adding to it changes this record directly.
     */
    public final List<DoubleParam> getDashLengths()
    {
        return dashLengths;
    }

    public final void setDashLengths(List<DoubleParam> value)
    {
        dashLengths = value;
    }

    public final String getDescription()
    {
        return description.getValue();
    }

    public final void setDescription(String value)
    {
        description.setValue(value);
    }

    public final short getFlags()
    {
        return flags.getValue().shortValue();
    }

    public final void setFlags(short value)
    {
        flags.setValue(value);
    }


    /**
     * Holds ShortParam entries separate from shapeCodes; the two lists share no storage and are
     * set independently.
     */
    public final List<ShortParam> getDashShapeCodes()
    {
        return dashShapeCodes;
    }

    public final void setDashShapeCodes(List<ShortParam> value)
    {
        dashShapeCodes = value;
    }

    public final String getName5()
    {
        return name.getValue();
    }
    public final void setName5(String value)
    {
        name.setValue(value);
    }

    /**
     * Reads only the stored count and does not inspect any list.
     */
    public final short getDashCount()
    {
        return dashCount.getValue().shortValue();
    }

    public final void setDashCount(short value)
    {
        dashCount.setValue(value);
    }

    public final List<DoubleParam> getDashes()
    {
        return dashes;
    }

    public final void setDashes(List<DoubleParam> value)
    {
        dashes = value;
    }

    public final List<DoubleParam> getDashesExtra()
    {
        return dashesExtra;
    }

    public final void setDashesExtra(List<DoubleParam> value)
    {
        dashesExtra = value;
    }

    /**
     * Unwraps the 40-coded parameter to a double; setPatternLength stores into the same object.
     */
    public final double getPatternLength()
    {
        return patternLength.getValue().doubleValue();
    }

    public final void setPatternLength(double value)
    {
        patternLength.setValue(value);
    }

    public final List<DoubleParam> getTextDashes()
    {
        return textDashes;
    }

    public final void setTextDashes(List<DoubleParam> value)
    {
        textDashes = value;
    }

    public final List<DoubleParam> getShapeDashes()
    {
        return shapeDashes;
    }

    public final void setShapeDashes(List<DoubleParam> value)
    {
        shapeDashes = value;
    }

    public final List<ShortParam> getShapeCodes()
    {
        return shapeCodes;
    }

    public final void setShapeCodes(List<ShortParam> value)
    {
        shapeCodes = value;
    }

    public final List<StringParam> getTextHandles()
    {
        return textHandles;
    }

    public final void setTextHandles(List<StringParam> value)
    {
        textHandles = value;
    }

    public final List<StringParam> getShapeHandles()
    {
        return shapeHandles;
    }

    public final void setShapeHandles(List<StringParam> value)
    {
        shapeHandles = value;
    }

    public LinetypeTableRecord() {
        String acDbLinetypeTableRecord = "AcDbLinetypeTableRecord";
        // Registration runs in this order: name, flags, description, alignment, dash count,
        // pattern length, each cast to the type its field expects; a mismatched factory result
        // throws ClassCastException.
        this.name = (StringParam) ParamFactory.register(2, this, acDbLinetypeTableRecord);
        this.flags = (ShortParam) ParamFactory.register(70, this, acDbLinetypeTableRecord);
        this.description = (StringParam) ParamFactory.register(3, this, acDbLinetypeTableRecord);
        this.alignment = (ShortParam) ParamFactory.register(72, this, acDbLinetypeTableRecord);
        this.dashCount = (ShortParam) ParamFactory.register(73, this, acDbLinetypeTableRecord);
        this.patternLength = (DoubleParam) ParamFactory.register(40, this, acDbLinetypeTableRecord);
        String acDbSymbolTable = "AcDbSymbolTable";
        // Codes 5 and 330 go under the AcDbSymbolTable group and are not stored in fields, so no
        // accessor reaches them.
        ParamFactory.register(5, this, acDbSymbolTable);
        ParamFactory.register(330, this, acDbSymbolTable);
        this.dashLengths = new List<DoubleParam>();
        this.dashShapeCodes = new List<ShortParam>();
        this.shapeCodes = new List<ShortParam>();
        this.textHandles = new List<StringParam>();
        this.shapeHandles = new List<StringParam>();
        this.shapeDashes = new List<DoubleParam>();
        this.textDashes = new List<DoubleParam>();
        this.dashesExtra = new List<DoubleParam>();
        dashes = new List<DoubleParam>();
        this.extensionData = new SerializableValue();
        this.reactors = new SerializableValue();
        this.ownerData = new SerializableValue();
    }

    @Override
    public void acceptReader(ObjectVisitor entitiesReader) {
        entitiesReader.visitLinetypeTableRecord(this);
    }
}
