/*
 * Models a multiline style record. The constructor creates seven typed params through
 * ParamFactory, each from a code and the class name AcDbMlineStyle, and starts an empty element
 * list. Accessors return or replace those param objects directly, and acceptReader hands the
 * entity to an ObjectVisitor by double dispatch.
 */
package com.aspose.imaging.internal.mline;

import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.dxf3.DxfRecordEntity;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.records.StringParam;
import com.aspose.imaging.system.collections.Generic.List;

public class MLineStyle extends DxfRecordEntity {

    private StringParam name;
    private ShortParam flags;
    private StringParam description;
    private ShortParam color;
    private DoubleParam startAngle;
    private DoubleParam endAngle;
    /**
     * A separate param from the elements list; nothing in this class keeps it equal to
     * elements.size().
     */
    private ShortParam elementCount;
    /**
     * Entries of type MLineDefaults. The list starts empty, and setElements stores the reference
     * it is given.
     */
    private List<MLineDefaults> elements;

    public MLineStyle() {
        // This runs before any param field below is created. An int argument cannot convert to
        // ShortParam, so this call goes to an inherited setFlags overload, not the
        // setFlags(ShortParam) declared here.
        setFlags(59);
        // Each call passes this entity with the class name. The result is cast to the field's
        // param type, so a factory result of another type would throw ClassCastException here.
        name = (StringParam) ParamFactory.createParamFromVisitor(2, this, "AcDbMlineStyle");
        flags = (ShortParam) ParamFactory.createParamFromVisitor(70, this, "AcDbMlineStyle");
        description = (StringParam) ParamFactory.createParamFromVisitor(3, this, "AcDbMlineStyle");
        color = (ShortParam) ParamFactory.createParamFromVisitor(62, this, "AcDbMlineStyle");
        startAngle = (DoubleParam) ParamFactory.createParamFromVisitor(51, this, "AcDbMlineStyle");
        endAngle = (DoubleParam) ParamFactory.createParamFromVisitor(52, this, "AcDbMlineStyle");
        elementCount = (ShortParam) ParamFactory.createParamFromVisitor(71, this, "AcDbMlineStyle");
        elements = new List<MLineDefaults>();
    }

    public final StringParam getStyleName() {
        return name;
    }

    public final void setName(StringParam value) {
        name = value;
    }

    public final ShortParam getStyleFlags() {
        return flags;
    }

    public final void setFlags(ShortParam value) {
        flags = value;
    }

    public final StringParam getDescription() {
        return description;
    }

    public final void setDescription(StringParam value) {
        description = value;
    }

    public final ShortParam getColor() {
        return color;
    }

    public final void setColor(ShortParam value) {
        color = value;
    }

    public final DoubleParam getStartAngle() {
        return startAngle;
    }

    public final void setStartAngle(DoubleParam value) {
        startAngle = value;
    }

    public final DoubleParam getEndAngle() {
        return endAngle;
    }

    public final void setEndAngle(DoubleParam value) {
        endAngle = value;
    }

    public final ShortParam getElementCount() {
        return elementCount;
    }

    public final void setElementCount(ShortParam value) {
        elementCount = value;
    }

    public final List<MLineDefaults> getElements() {
        return elements;
    }

    public final void setElements(List<MLineDefaults> value) {
        elements = value;
    }

    @Override
    public void acceptReader(ObjectVisitor visitor) {
        visitor.visit(this);
    }
}
