/*
 * Holds the shared data of a drawing entity as group-code parameters created in the constructor.
 * These cover handles, owner, layer, style and line-type names, color, scales, line weights, true
 * color and transparency. The object also carries a position point, an extension dictionary, a
 * string-keyed map of attribute definitions and a list of child entities. Parameters declared
 * final are reached only through value getters and setters, so those objects never change; the
 * rest are handed out and replaced as whole parameter objects. accept passes the object and a
 * recursion flag to an ObjectVisitor.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.attributes.AttributeDefinition;
import com.aspose.imaging.internal.dxf.ItemList;
import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.records.BooleanParam;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.records.IntParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.records.StringParam;
import com.aspose.imaging.system.collections.Generic.Dictionary;

public class CadEntityData {
    /**
     * Created once and never replaced; the getter returns this same dictionary, so callers fill it
     * directly.
     */
    private final Dictionary<String, AttributeDefinition> extensionData = new Dictionary<String, AttributeDefinition>();
    /**
     * Public and reassigned by setSubObjects, so a reference taken earlier keeps pointing at the
     * old list after a set.
     */
    public ItemList subObjects;
    private DxfPoint3D position;
    private DxfExtensionDictionary extendedData;
    private final ShortParam flags;
    private ShortParam extraFlags;
    private final StringParam handle;
    private final StringParam parentHandle;
    private final BooleanParam paperSpaceFlag;
    private final BooleanParam modelSpaceFlag;
    private final StringParam nameHandle;
    private StringParam softOwner;
    private StringParam textValue;
    private StringParam description;
    private final StringParam layerName;
    private StringParam styleName;
    private ShortParam colorIndex;
    private ShortParam trueColorIndex;
    private DoubleParam lineTypeScale;
    private DoubleParam plotScale;
    private StringParam lineTypeName;
    private StringParam plotStyleName;
    private ShortParam lineWeight;
    private ShortParam plotLineWeight;
    private IntParam trueColor;
    private IntParam transparency;

    /**
     * Several pairs share a group code here: 5 for both handles, 67 for both space flags, 8 for
     * layer and style names, and 6 for line-type and plot-style names. Likewise 62, 48, 370 and
     * 420 each serve both members of the color, scale, line-weight and true-color pairs. A
     * parameter's code alone therefore does not tell which field it belongs to.
     */
    public CadEntityData() {
        subObjects = new ItemList();
        handle = new StringParam(5);
        parentHandle = new StringParam(5);
        paperSpaceFlag = new BooleanParam(67);
        modelSpaceFlag = new BooleanParam(67);
        // The casts rely on ParamFactory.createParam returning a ShortParam for codes 70 and 71
        // and a StringParam for codes 2, 1 and 4.
        nameHandle = (StringParam) ParamFactory.createParam(2);
        flags = (ShortParam) ParamFactory.createParam(70);
        extraFlags = (ShortParam) ParamFactory.createParam(71);
        // Position uses codes 10, 20 and 30 for X, Y and Z; setPosition can later swap in a point
        // built with other codes.
        position = DxfPoint3D.create(10, 20, 30);
        softOwner = new StringParam(330, 1);
        layerName = new StringParam(8);
        styleName = new StringParam(8);
        lineTypeName = new StringParam(6);
        plotStyleName = new StringParam(6);
        colorIndex = new ShortParam(62);
        trueColorIndex = new ShortParam(62);
        lineTypeScale = new DoubleParam(48);
        plotScale = new DoubleParam(48);
        lineWeight = new ShortParam(370);
        plotLineWeight = new ShortParam(370);
        trueColor = new IntParam(420);
        transparency = new IntParam(420);
        extendedData = new DxfExtensionDictionary();
        textValue = (StringParam) ParamFactory.createParam(1);
        description = (StringParam) ParamFactory.createParam(4);
    }

    public final IntParam getTrueColor() {
        return trueColor;
    }

    public final void setTrueColor(IntParam value) {
        trueColor = value;
    }

    public final IntParam getTransparency() {
        return transparency;
    }

    public final void setTransparency(IntParam value) {
        transparency = value;
    }

    public final ShortParam getPlotLineWeight() {
        return plotLineWeight;
    }

    public final void setLineWeight(ShortParam value) {
        plotLineWeight = value;
    }

    public final ShortParam getLineWeight() {
        return lineWeight;
    }

    public final void setLineWeightValue(ShortParam value) {
        lineWeight = value;
    }

    public final DxfPoint3D getPosition() {
        return position;
    }

    public final void setPosition(DxfPoint3D value) {
        position = value;
    }

    /**
     * Converts the item list through toArray; the zero-length array passed in supplies the
     * DxfEntity2 element type.
     */
    public final DxfEntity2[] getSubObjects() {
        return subObjects.toArray(new DxfEntity2[]{});
    }

    /**
     * Starts a fresh ItemList, so items added before are dropped, then adds every element of value
     * in its order.
     */
    public final void setSubObjects(DxfEntity2[] value) {
        subObjects = new ItemList();
        subObjects.addRange(value);
    }

    /**
     * Reads the final group-70 parameter; this object is never handed out, so flags change only
     * through setFlags.
     */
    public final short getFlags() {
        return flags.getValue();
    }

    public final void setFlags(short value) {
        flags.setValue(value);
    }

    public final String getHandle() {
        return handle.getValue();
    }

    public final void setHandle(String value) {
        handle.setValue(value);
    }

    public final boolean isPaperSpace() {
        return modelSpaceFlag.getValue();
    }

    public final void setPaperSpace(boolean value) {
        modelSpaceFlag.setValue(value);
    }

    public final boolean isModelSpace() {
        return paperSpaceFlag.getValue();
    }

    public final void setModelSpace(boolean value) {
        paperSpaceFlag.setValue(value);
    }

    public final String getParentHandle() {
        return parentHandle.getValue();
    }

    public final void setParentHandle(String value) {
        parentHandle.setValue(value);
    }

    public final String getNameHandle() {
        return nameHandle.getValue();
    }

    public final void setNameHandle(String value) {
        nameHandle.setValue(value);
    }

    public final StringParam getLineTypeNameField() {
        return textValue;
    }

    public final void setLineTypeNameField(StringParam value) {
        textValue = value;
    }

    public final StringParam getSoftOwnerField() {
        return softOwner;
    }

    public final void setSoftOwnerField(StringParam value) {
        softOwner = value;
    }

    public final String getLayerName() {
        return layerName.getValue();
    }

    public final void setLayerName(String value) {
        layerName.setValue(value);
    }

    public final StringParam getPlotStyleNameField() {
        return plotStyleName;
    }

    public final void setPlotStyleNameField(StringParam value) {
        plotStyleName = value;
    }

    public final StringParam getPlotStyleNameValue() {
        return lineTypeName;
    }

    public final void setPlotStyleNameValue(StringParam value) {
        lineTypeName = value;
    }

    /**
     * The dictionary object can be replaced through setExtendedData, unlike extensionData, which
     * is fixed.
     */
    public final DxfExtensionDictionary getExtendedData() {
        return extendedData;
    }
    public final void setExtendedData(DxfExtensionDictionary value) {
        extendedData = value;
    }
    public final Dictionary<String, AttributeDefinition> getExtensionData() {
        return extensionData;
    }

    /**
     * Adds to and removes from whatever list subObjects holds at call time, including one
     * installed by setSubObjects.
     */
    public final void addSubObject(DxfEntity2 obj) {
        subObjects.addItem(obj);
    }

    public final void removeSubObject(DxfEntity2 obj) {
        subObjects.removeItem(obj);
    }

    public final StringParam getStyleNameField() {
        return styleName;
    }

    public final void setStyleNameField(StringParam value) {
        styleName = value;
    }

    public final StringParam getDescriptionHandle() {
        return description;
    }

    public final void setDescriptionHandle(StringParam value) {
        description = value;
    }

    public final ShortParam getExtraFlagsField() {
        return extraFlags;
    }

    public final void setExtraFlagsField(ShortParam value) {
        extraFlags = value;
    }

    public final DoubleParam getPlotScale() {
        return plotScale;
    }

    public final void setPlotScale(DoubleParam value) {
        plotScale = value;
    }

    public final DoubleParam getLineTypeScale() {
        return lineTypeScale;
    }

    public final void setLineTypeScale(DoubleParam value) {
        lineTypeScale = value;
    }

    public final ShortParam getColorIndex() {
        return colorIndex;
    }

    public final void setColorIndex(ShortParam value) {
        colorIndex = value;
    }

    public final ShortParam getTrueColorIndex() {
        return trueColorIndex;
    }

    public final void setTrueColorIndex(ShortParam value) {
        trueColorIndex = value;
    }

    /**
     * The recursive flag is passed on unchanged; whether child entities are visited is left to the
     * visitor.
     */
    public void accept(ObjectVisitor visitor, boolean recursive) {
        visitor.visit(this, recursive);
    }
}
