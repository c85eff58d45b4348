/*
 * Holds the parameters shared by attribute entities, builds them in the constructor and exposes
 * them through plain getters and setters. Most are made by ParamFactory or paired with the
 * AcDbXrecord marker, and subclasses may replace them, as Attribute does with the name.
 */
package com.aspose.imaging.internal.attributes;

import com.aspose.imaging.internal.dxf3.DxfColoredEntity;
import com.aspose.imaging.internal.dxf3.DxfPoint3D;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.records.StringParam;
import com.aspose.imaging.system.collections.Generic.List;

public abstract class AttributeBase extends DxfColoredEntity {
    private ShortParam xrecordVersion;
    /**
     * flags, options and modeFlags are three distinct parameters that all use code 70, built
     * directly rather than through the factory.
     */
    private ShortParam flags;
    private ShortParam options;
    private ShortParam modeFlags;
    /**
     * Starts empty; setLines swaps the list object itself, so the old list stays with whoever
     * holds it.
     */
    private List<StringParam> lines;
    private DxfPoint3D basePoint;
    private DoubleParam scale;
    private StringParam name;

    public AttributeBase() {
        this.xrecordVersion = (ShortParam) ParamFactory.createParamFromVisitor(280, this, "AcDbXrecord");
        this.flags = new ShortParam(70);
        this.options = new ShortParam(70);
        this.modeFlags = new ShortParam(70);
        this.lines = new List<StringParam>();
        this.basePoint = DxfPoint3D.create(10, 20, 30);
        // The base point's codes 10/20/30 are paired with the AcDbXrecord marker.
        this.basePoint.writeHandles("AcDbXrecord", this);
        this.scale = (DoubleParam) ParamFactory.createParamFromVisitor(40, this, "AcDbXrecord");
        this.name = (StringParam) ParamFactory.createParamFromVisitor(2, this, "AcDbXrecord");
    }

    public final ShortParam getXrecordVersion() {
        return this.xrecordVersion;
    }

    public final void setXrecordVersion(ShortParam value) {
        this.xrecordVersion = value;
    }

    public final ShortParam getFlags() {
        return this.flags;
    }

    public final void setFlags(ShortParam value) {
        this.flags = value;
    }

    public final ShortParam getOptions() {
        return this.options;
    }

    public final void setOptions(ShortParam value) {
        this.options = value;
    }

    public final ShortParam getModeFlags() {
        return this.modeFlags;
    }

    public final void setModeFlags(ShortParam value) {
        this.modeFlags = value;
    }

    public final List<StringParam> getLines() {
        return this.lines;
    }

    public final void setLines(List<StringParam> value) {
        this.lines = value;
    }

    public final DxfPoint3D getBasePoint() {
        return this.basePoint;
    }

    public final void setBasePoint(DxfPoint3D value) {
        this.basePoint = value;
    }

    public final DoubleParam getScaleParam() {
        return this.scale;
    }

    public final void setScale(DoubleParam value) {
        this.scale = value;
    }

    /**
     * Returns the current name parameter; Attribute replaces it while constructing and writes its
     * value as the code-2 tag.
     */
    public final StringParam getNameParam() {
        return this.name;
    }

    public final void setName(StringParam value) {
        this.name = value;
    }
}
