/*
 * Models a DXF hatch entity whose scalar properties live in param objects, each bound to a group
 * code in the constructor, while hatch lines, boundary paths, seed points and gradient colors are
 * held in lists. The getters and setters read and write through those params, and several count
 * setters also reserve room in a matching list without adding entries. accept hands the entity to
 * a visitor's overload for this type. write emits the common entity data, the AcDbHatch marker and
 * then each value with its group code in a fixed order, placing each list right after the count or
 * flag that precedes it. The counts written come from the params, not from the list sizes, so
 * callers have to keep the two in step.
 */
package com.aspose.imaging.internal.hatch;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;
import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.dxf3.DxfColoredEntity;
import com.aspose.imaging.internal.dxf3.DxfPoint3D;
import com.aspose.imaging.internal.dxf3.Point2D;
import com.aspose.imaging.internal.codes.DxfCodes;
import com.aspose.imaging.internal.options.DxfIgnoredCodes;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.records.IntParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.records.StringParam;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

/// <inheritdoc />
/// <summary>
/// DXF hatch entity.
/// </summary>
public class DxfGeometryDef extends DxfColoredEntity implements DxfHatchData 
{
    /**
     * Each scalar hatch property is held in a param object tied to a group code, and the accessors
     * below go through getValue and setValue on these rather than on plain fields.
     */
    private final ShortParam associative;
    private final ShortParam boundaryFlag;
    /**
     * writeHatches emits this list right after the code 91 count, and setBoundaryPathCount is the
     * setter that reserves its capacity.
     */
    private List<DimStyleTable> _hatchLinesCollection;
    private final DoubleParam colorTint;
    private final IntParam gradientColorCount;
    private final DoubleParam gradientShift;
    private final DoubleParam gradientRotation;
    private final IntParam gradientFlag;
    private final DoubleParam patternAngle;
    private final ShortParam doubleFlag;
    private final ShortParam patternType;
    private final DoubleParam patternScale;
    private final ShortParam hatchStyle;
    private final IntParam objectCount;
    /**
     * Param on code 91, exposed through getBoundaryPathCount and setBoundaryPathCount.
     */
    private final IntParam hatchLineCount;
    private final ShortParam patternLineCount;
    /**
     * Param on code 98 that also bounds the seed point loop in write.
     */
    private final IntParam seedPointCount;
    private final DoubleParam origin;
    /**
     * writeBoundaryPaths emits this list after the code 78 value, and setPatternLineCount reserves
     * its capacity.
     */
    private List<DxfBoundaryPath> _boundaryPaths;
    private final ShortParam color;
    private final StringParam patternName;
    private final DoubleParam pixelSize;
    private List<Point2D> _seedPoints;
    /**
     * Not a param; the constructor builds it with code 30 and passes its Z holder to setSubclass.
     */
    private DxfPoint3D extrusion;
    private final ShortParam solidFill;
    private final IntParam gradientKind;
    private final IntParam gradientReserved;
    /**
     * In write, each block adds up to three values (463, 63, 421), one for each part that holds a
     * value.
     */
    private List<DxfGeometryBlock> gradientColors;
    private final StringParam gradientName;
    /**
     * A plain field with no param or group code behind it; write does not emit it.
     */
    private String _extraString;

    /// Initializes a new instance of the <see cref="DxfGeometryDef"/> class.
    public DxfGeometryDef()
    {
        // Sets entity code 11 and registers the inherited position under AcDbHatch before any
        // param is created.
        this.setEntityCode(11);
        this.getPosition().registerOwner("AcDbHatch", this);
        // The point has to exist before setSubclass on the next line, because that call takes its
        // Z holder.
        this.extrusion = new DxfPoint3D(30);
        this.setSubclass("AcDbHatch", this.extrusion.getZHolder());
        // Lists start empty; the count setters only call setCapacity on them and add no entries.
        this._seedPoints = new List<Point2D>();
        // Each param comes from ParamFactory with its group code, this entity as owner and the
        // AcDbHatch subclass name, and write uses the same codes.
        this.patternName = (StringParam) ParamFactory.createParamNamedObject(2, this, "AcDbHatch");
        this.solidFill = (ShortParam) ParamFactory.createParamNamedObject(70, this, "AcDbHatch");
        this.color = (ShortParam) ParamFactory.createParamNamedObject(63, this, "AcDbHatch");
        this.associative = (ShortParam) ParamFactory.createParamNamedObject(71, this, "AcDbHatch");
        this.hatchLineCount = (IntParam) ParamFactory.createParamNamedObject(91, this, "AcDbHatch");
        this._hatchLinesCollection = new List<DimStyleTable>();
        this.hatchStyle = (ShortParam) ParamFactory.createParamNamedObject(75, this, "AcDbHatch");
        this.patternAngle = (DoubleParam) ParamFactory.createParamNamedObject(52, this, "AcDbHatch");
        this.patternScale = (DoubleParam) ParamFactory.createParamNamedObject(41, this, "AcDbHatch");
        this.patternType = (ShortParam) ParamFactory.createParamNamedObject(76, this, "AcDbHatch");
        this.boundaryFlag = (ShortParam) ParamFactory.createParamNamedObject(73, this, "AcDbHatch");
        this.doubleFlag = (ShortParam) ParamFactory.createParamNamedObject(77, this, "AcDbHatch");
        this.patternLineCount = (ShortParam) ParamFactory.createParamNamedObject(78, this, "AcDbHatch");
        this._boundaryPaths = new List<DxfBoundaryPath>();
        this.pixelSize = (DoubleParam) ParamFactory.createParamNamedObject(47, this, "AcDbHatch");
        // The only param built directly from its code rather than through ParamFactory, so neither
        // this entity nor the subclass name is passed for it.
        this.seedPointCount = new IntParam(98);
        this.origin = (DoubleParam) ParamFactory.createParamNamedObject(11, this, "AcDbHatch");
        this.objectCount = (IntParam) ParamFactory.createParamNamedObject(99, this, "AcDbHatch");
        // Codes 450 to 462 and 470 hold the gradient settings, and 453 is the gradient color
        // count.
        this.gradientKind = (IntParam) ParamFactory.createParamNamedObject(450, this, "AcDbHatch");
        this.gradientReserved = (IntParam) ParamFactory.createParamNamedObject(451, this, "AcDbHatch");
        this.gradientFlag = (IntParam) ParamFactory.createParamNamedObject(452, this, "AcDbHatch");
        this.gradientColorCount = (IntParam) ParamFactory.createParamNamedObject(453, this, "AcDbHatch");
        this.gradientRotation = (DoubleParam) ParamFactory.createParamNamedObject(460, this, "AcDbHatch");
        this.gradientShift = (DoubleParam) ParamFactory.createParamNamedObject(461, this, "AcDbHatch");
        this.colorTint = (DoubleParam) ParamFactory.createParamNamedObject(462, this, "AcDbHatch");
        this.gradientColors = new List<DxfGeometryBlock>();
        this.gradientName = (StringParam) ParamFactory.createParamNamedObject(470, this, "AcDbHatch");
    }

    /// <inheritdoc />
    /// <summary>
    /// Gets gradient colors collection.
    /// </summary>
    /// <value>Collection</value>
    @Override
    public final List<DxfGeometryBlock> getGradientColors()
    {
        return this.gradientColors;
    }

    @Override
    public final void setGradientColors(List<DxfGeometryBlock> value)
    {
        // Replaces the list outright; the code 453 param keeps its old value, and write emits that
        // param rather than this list's size.
        this.gradientColors = value;
    }
    /// <summary>
    /// Gets gradient name.
    /// </summary>
    public final String getGradientName()
    {
        return this.gradientName.getValue();
    }

    /// <summary>
    /// Sets gradient name.
    /// </summary>
    public final void setGradientName(String value)
    {
        this.gradientName.setValue(value);
    }
    /// <summary>
    /// Gets gradient reserved param.
    /// </summary>
    public final int getGradientReserved()
    {
        return this.gradientReserved.getValue();
    }

    /// <summary>
    /// Sets gradient reserved param.
    /// </summary>
    public final void setGradientReserved(int value)
    {
        this.gradientReserved.setValue(value);
    }
    /// <inheritdoc />
    /// <summary>
    /// Gets boundary path associativity.
    /// </summary>
    @Override
    public final short getAssociative()
    {
        return this.associative.getValue();
    }

    @Override
    public final void setAssociative(short value)
    {
        this.associative.setValue(value);
    }
    /// <summary>
    /// Gets boundary flag.
    /// </summary>
    public final short getBoundaryFlag()
    {
        return this.boundaryFlag.getValue();
    }

    /// <summary>
    /// Sets boundary flag.
    /// </summary>
    public final void setBoundaryFlag(short value)
    {
        this.boundaryFlag.setValue(value);
    }
    /// <inheritdoc />
    /// <summary>
    /// Gets a collection of hatch lines.
    /// </summary>
    @Override
    public final List<DimStyleTable> getHatchLines()
    {
        return this._hatchLinesCollection;
    }

    @Override
    public final void setHatchLines(List<DimStyleTable> value)
    {
        // Replaces the list given to writeHatches; the code 91 count keeps its value.
        this._hatchLinesCollection = value;
    }
    /// <summary>
    /// Gets the point written with codes 10, 20 and 30.
    /// </summary>
    @Override
    public final DxfPoint3D getExtrusion()
    {
        return this.extrusion;
    }

    /// <summary>
    /// Sets the point written with codes 10, 20 and 30.
    /// </summary>
    @Override
    public final void setExtrusion(DxfPoint3D value)
    {
        // Replaces the point object; the Z holder given to setSubclass in the constructor still
        // comes from the earlier instance.
        this.extrusion = value;
    }
    /// <inheritdoc />
    /// <summary>
    /// Gets color tint.
    /// </summary>
    @Override
    public final double getColorTint()
    {
        return this.colorTint.getValue();
    }

    @Override
    public final void setColorTint(double value)
    {
        this.colorTint.setValue(value);
    }
    /// <inheritdoc />
    /// <summary>
    /// Gets gradient color count.
    /// </summary>
    @Override
    public final int getGradientColorCount()
    {
        return this.gradientColorCount.getValue();
    }

    /**
     * Stores the count on code 453 and reserves the same capacity in gradientColors; for example,
     * 2 makes room for two color blocks but adds none.
     */
    @Override
    public final void setGradientColorCount(int value)
    {
        this.gradientColorCount.setValue(value);
        this.gradientColors.setCapacity(value);
    }
    /// <inheritdoc />
    /// <summary>
    /// Gets gradient shift.
    /// </summary>
    @Override
    public final double getGradientShift()
    {
        return this.gradientShift.getValue();
    }

    @Override
    public final void setGradientShift(double value)
    {
        this.gradientShift.setValue(value);
    }
    /// <inheritdoc />
    /// <summary>
    /// Gets gradient rotation.
    /// </summary>
    @Override
    public final double getGradientRotation()
    {
        return this.gradientRotation.getValue();
    }

    @Override
    public final void setGradientRotation(double value)
    {
        this.gradientRotation.setValue(value);
    }
    /// <inheritdoc />
    /// <summary>
    /// Gets gradient flag.
    /// </summary>
    @Override
    public final int getGradientFlag()
    {
        return this.gradientFlag.getValue();
    }

    @Override
    public final void setGradientFlag(int value)
    {
        this.gradientFlag.setValue(value);
    }
    /// <inheritdoc />
    /// <summary>
    /// Gets pattern rotation angle.
    /// </summary>
    @Override
    public final double getPatternAngle()
    {
        return this.patternAngle.getValue();
    }

    @Override
    public final void setPatternAngle(double value)
    {
        this.patternAngle.setValue(value);
    }
    /// <inheritdoc />
    /// <summary>
    /// Gets a flag of having a double line.
    /// </summary>
    @Override
    public final short getDoubleFlag()
    {
        return this.doubleFlag.getValue();
    }

    @Override
    public final void setDoubleFlag(short value)
    {
        this.doubleFlag.setValue(value);
    }
    /// <inheritdoc />
    /// <summary>
    /// Gets pattern type.
    /// </summary>
    @Override
    public final short getPatternType()
    {
        return this.patternType.getValue();
    }

    @Override
    public final void setPatternType(short value)
    {
        this.patternType.setValue(value);
    }
    /// <inheritdoc />
    /// <summary>
    /// Gets pattern scale.
    /// </summary>
    @Override
    public final double getPatternScale()
    {
        return this.patternScale.getValue();
    }

    @Override
    public final void setPatternScale(double value)
    {
        this.patternScale.setValue(value);
    }
    /// <inheritdoc />
    /// <summary>
    /// Gets hatch style.
    /// </summary>
    @Override
    public final short getHatchStyle()
    {
        return this.hatchStyle.getValue();
    }

    @Override
    public final void setHatchStyle(short value)
    {
        this.hatchStyle.setValue(value);
    }
    /// <summary>
    /// Gets object count.
    /// </summary>
    public final int getObjectCount()
    {
        return this.objectCount.getValue();
    }

    /// <summary>
    /// Sets object count.
    /// </summary>
    public final void setObjectCount(int value)
    {
        this.objectCount.setValue(value);
    }
    /// <inheritdoc />
    /// <summary>
    /// Gets hatch line count.
    /// </summary>
    @Override
    public final int getBoundaryPathCount()
    {
        // Reads the code 91 param, which write places directly before the hatch line list.
        return this.hatchLineCount.getValue();
    }

    /**
     * Sets code 91 and reserves that capacity in _hatchLinesCollection, the list write emits after
     * this count.
     */
    @Override
    public final void setBoundaryPathCount(int value)
    {
        this.hatchLineCount.setValue(value);
        this._hatchLinesCollection.setCapacity(value);
    }
    /// <inheritdoc />
    /// <summary>
    /// Gets pattern line count.
    /// </summary>
    @Override
    public final short getPatternLineCount()
    {
        return this.patternLineCount.getValue();
    }

    /**
     * Sets code 78 and reserves that capacity in _boundaryPaths, the list write emits after this
     * value; the short widens to the int capacity.
     */
    @Override
    public final void setPatternLineCount(short value)
    {
        this.patternLineCount.setValue(value);
        this._boundaryPaths.setCapacity(value);
    }
    /// <inheritdoc />
    /// <summary>
    /// Gets seed point count.
    /// </summary>
    @Override
    public final int getSeedPointCount()
    {
        return this.seedPointCount.getValue();
    }

    /**
     * Sets code 98 and reserves that capacity in _seedPoints; write reads this many points from
     * the list, so that many have to be added before writing.
     */
    @Override
    public final void setSeedPointCount(int value)
    {
        this.seedPointCount.setValue(value);
        this._seedPoints.setCapacity(value);
    }
    /// <summary>
    /// Gets hatch origin.
    /// </summary>
    public final double getOrigin()
    {
        return this.origin.getValue();
    }

    /// <summary>
    /// Sets hatch origin.
    /// </summary>
    public final void setOrigin(double value)
    {
        this.origin.setValue(value);
    }
    /// <summary>
    /// Gets hatch color.
    /// </summary>
    public final short getColor()
    {
        return this.color.getValue();
    }

    /// <summary>
    /// Sets hatch color.
    /// </summary>
    public final void setColor(short value)
    {
        this.color.setValue(value);
    }
    /// <inheritdoc />
    /// <summary>
    /// Gets pattern name.
    /// </summary>
    @Override
    public final String getPatternName()
    {
        return this.patternName.getValue();
    }

    @Override
    public final void setPatternName(String value)
    {
        this.patternName.setValue(value);
    }
    /// <inheritdoc />
    /// <summary>
    /// Gets pixel size.
    /// </summary>
    @Override
    public final double getPixelSize()
    {
        return this.pixelSize.getValue();
    }

    @Override
    public final void setPixelSize(double value)
    {
        this.pixelSize.setValue(value);
    }
    /// <inheritdoc />
    /// <summary>
    /// Gets seed points.
    /// </summary>
    @Override
    public final List<Point2D> getSeedPoints()
    {
        return this._seedPoints;
    }

    @Override
    public final void setSeedPoints(List<Point2D> value)
    {
        // Replaces the list; the code 98 count keeps its value, yet write reads the list by index
        // up to that count.
        this._seedPoints = value;
    }
    /// <summary>
    /// Gets solid fill flag (solid hatch).
    /// </summary>
    @Override
    public final short getSolidFill()
    {
        return this.solidFill.getValue();
    }

    /// <summary>
    /// Sets solid fill flag (solid hatch).
    /// </summary>
    @Override
    public final void setSolidFill(short value)
    {
        this.solidFill.setValue(value);
    }
    /// <inheritdoc />
    /// <summary>
    /// Gets gradient kind.
    /// </summary>
    @Override
    public final int getGradientKind()
    {
        return this.gradientKind.getValue();
    }

    @Override
    public final void setGradientKind(int value)
    {
        this.gradientKind.setValue(value);
    }
    /// <inheritdoc />
    /// <summary>
    /// Gets boundary paths.
    /// </summary>
    @Override
    public final List<DxfBoundaryPath> getBoundaryPaths()
    {
        return this._boundaryPaths;
    }

    @Override
    public final void setBoundaryPaths(List<DxfBoundaryPath> value)
    {
        // Replaces the list given to writeBoundaryPaths; the code 78 value keeps its value.
        this._boundaryPaths = value;
    }
    /// <inheritdoc />
    /// <summary>
    /// Gets extra string param.
    /// </summary>
    @Override
    public final String getExtraString()
    {
        return this._extraString;
    }

    @Override
    public final void setExtraString(String value)
    {
        this._extraString = value;
    }
    /// <inheritdoc />
    /// <summary>
    /// Accepts object visitor.
    /// </summary>
    /// <param name="visitor">The visitor.</param>
    @Override
    public void accept(ObjectVisitor visitor)
    {
        // Double dispatch: Java picks the visitor overload at compile time from the static type
        // DxfGeometryDef.
        visitor.visit(this);
    }

    /// <inheritdoc />
    /// <summary>
    /// Writes object to stream.
    /// </summary>
    /// <param name="s">The writer.</param>
    /// <param name="sc">The target stream container.</param>
    @Override
    public void write(DwgObjectWriter s, StreamContainer sc)
    {
        // Shared entity fields come first, and then the 100 marker opens the AcDbHatch subclass
        // that the values below belong to.
        this.writeCommonEntityData(s, sc);
        s.writeCodedString(sc, "100", "AcDbHatch");
        // Codes 10, 20 and 30 carry the extrusion point and 210, 220 and 230 carry the inherited
        // position, each code string built by DxfCodes.formatWith against the default
        // DxfIgnoredCodes.
        s.writeCodedDouble(sc, DxfCodes.formatWith(10, DxfIgnoredCodes.getDefault()), this.extrusion.getX());
        s.writeCodedDouble(sc, DxfCodes.formatWith(20, DxfIgnoredCodes.getDefault()), this.extrusion.getY());
        s.writeCodedDouble(sc, DxfCodes.formatWith(30, DxfIgnoredCodes.getDefault()), this.extrusion.getZ());
        s.writeCodedDouble(sc, DxfCodes.formatWith(210, DxfIgnoredCodes.getDefault()), this.getPosition().getX());
        s.writeCodedDouble(sc, DxfCodes.formatWith(220, DxfIgnoredCodes.getDefault()), this.getPosition().getY());
        s.writeCodedDouble(sc, DxfCodes.formatWith(230, DxfIgnoredCodes.getDefault()), this.getPosition().getZ());
        // Pattern name, solid fill, associativity and the 91 count always go through the coded
        // writers, while code 63 goes through writeOptionalShort with ignoredCodes.
        s.writeCodedString(sc, DxfCodes.formatWith(2, DxfIgnoredCodes.getDefault()), this.getPatternName());
        s.writeCodedShort(sc, DxfCodes.formatWith(70, DxfIgnoredCodes.getDefault()), this.getSolidFill());
        s.writeOptionalShort(ignoredCodes, sc, 63, this.getColor(), "AcDbHatch");
        s.writeCodedShort(sc, DxfCodes.formatWith(71, DxfIgnoredCodes.getDefault()), this.getAssociative());
        // The number written here is the param's value, not the hatch line list's size, and
        // writeHatches follows at once.
        s.writeCodedInt(sc, DxfCodes.formatWith(91, DxfIgnoredCodes.getDefault()), this.getBoundaryPathCount());
        s.writeHatches(this._hatchLinesCollection, sc);
        // Style, pattern type, angle, scale and flags go through the optional writers, which
        // receive ignoredCodes, the code, the value and the subclass name.
        s.writeOptionalShort(ignoredCodes, sc, 75, this.getHatchStyle(), "AcDbHatch");
        s.writeOptionalShort(ignoredCodes, sc, 76, this.getPatternType(), "AcDbHatch");
        s.writeOptionalDouble(ignoredCodes, sc, 52, this.getPatternAngle(), "AcDbHatch");
        s.writeOptionalDouble(ignoredCodes, sc, 41, this.getPatternScale(), "AcDbHatch");
        s.writeOptionalShort(ignoredCodes, sc, 73, this.getBoundaryFlag(), "AcDbHatch");
        s.writeOptionalShort(ignoredCodes, sc, 77, this.getDoubleFlag(), "AcDbHatch");
        s.writeOptionalShort(ignoredCodes, sc, 78, this.getPatternLineCount(), "AcDbHatch");
        // Boundary paths come right after the code 78 value.
        s.writeBoundaryPaths(this._boundaryPaths, sc);
        s.writeOptionalDouble(ignoredCodes, sc, 47, this.getPixelSize(), "AcDbHatch");
        // The seed count on code 98 is always written, while origin (11) and object count (99) are
        // optional.
        s.writeCodedInt(sc, DxfCodes.formatWith(98, DxfIgnoredCodes.getDefault()), this.getSeedPointCount());
        s.writeOptionalDouble(ignoredCodes, sc, 11, this.getOrigin(), "AcDbHatch");
        s.writeOptionalInt(ignoredCodes, sc, 99, this.getObjectCount(), "AcDbHatch");
        // The bound is the code 98 param, not the list size; with a count of 2, items 0 and 1 are
        // read and each is written as a 10/20 pair.
        for (int i = 0; i < this.getSeedPointCount(); i++)
        {
            s.writeCodedDouble(sc, DxfCodes.formatWith(10, DxfIgnoredCodes.getDefault()), this._seedPoints.get_Item(i).getX());
            s.writeCodedDouble(sc, DxfCodes.formatWith(20, DxfIgnoredCodes.getDefault()), this._seedPoints.get_Item(i).getY());
        }

        // The gradient values go out in the order 450, 451, 460, 461, 452, 462, 453, which is not
        // their numeric order.
        s.writeOptionalInt(ignoredCodes, sc, 450, this.getGradientKind(), "AcDbHatch");
        s.writeOptionalInt(ignoredCodes, sc, 451, this.getGradientReserved(), "AcDbHatch");
        s.writeOptionalDouble(ignoredCodes, sc, 460, this.getGradientRotation(), "AcDbHatch");
        s.writeOptionalDouble(ignoredCodes, sc, 461, this.getGradientShift(), "AcDbHatch");
        s.writeOptionalInt(ignoredCodes, sc, 452, this.getGradientFlag(), "AcDbHatch");
        s.writeOptionalDouble(ignoredCodes, sc, 462, this.getColorTint(), "AcDbHatch");
        s.writeOptionalInt(ignoredCodes, sc, 453, this.getGradientColorCount(), "AcDbHatch");
        // After the 453 count, each block writes only the parts that hold a value, 463 as a
        // double, 63 as a short and 421 as an int, so a block with none adds nothing.
        Iterator iterator = this.gradientColors.iterator();
        // The finally block disposes the iterator if it implements IDisposable, even when a write
        // throws.
        try
        {
            while (iterator.hasNext())
            {
                DxfGeometryBlock geometryBlock = (DxfGeometryBlock) iterator.next();
                // getValue returns an object, so each value is cast to its boxed type and then
                // unboxed for the typed writer.
                if (geometryBlock.getColorValue().hasValue())
                {
                    s.writeCodedDouble(sc, DxfCodes.format(463), ((Double) geometryBlock.getColorValue().getValue()).doubleValue());
                }

                if (geometryBlock.getColorIndex().hasValue())
                {
                    s.writeCodedShort(sc, DxfCodes.format(63), ((Short) geometryBlock.getColorIndex().getValue()).shortValue());
                }

                if (geometryBlock.getTrueColor().hasValue())
                {
                    s.writeCodedInt(sc, DxfCodes.format(421), ((Integer) geometryBlock.getTrueColor().getValue()).intValue());
                }
            }
        }
        finally
        {
            // Release the iterator if it holds resources
            if (TypeHelper.is(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }

        // The gradient name on 470 and then the inherited app data close the entity.
        s.writeOptionalString(ignoredCodes, sc, 470, this.getGradientName(), "AcDbHatch");
        s.writeAppData(sc, this.getAppData());
    }
}
