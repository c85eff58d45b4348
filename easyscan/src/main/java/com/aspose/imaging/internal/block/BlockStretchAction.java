/*
 * Holds the fields of a stretch action: two integer handle fields with paired string fields, two
 * short flags, two floating-point grip fields, a short counter, and a list of BlockEntityChain
 * objects, each of which collects one run of values through its readChain method. The scalar
 * fields are created by ParamFactory from their codes with this object and one fixed name string.
 * Getters return the stored objects themselves, so callers fill them in place, and setters swap
 * the reference. visit passes this object to the visitor.
 */
package com.aspose.imaging.internal.block;

import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.records.IntParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.records.StringParam;
import com.aspose.imaging.system.collections.Generic.List;

public class BlockStretchAction extends BlockAction {
    private IntParam primaryHandle;
    private StringParam primaryLink;
    private IntParam secondaryHandle;
    private StringParam secondaryLink;
    private ShortParam flagOne;
    private ShortParam flagTwo;
    private DoubleParam gripOne;
    private DoubleParam gripTwo;
    private ShortParam counter;
    private List<BlockEntityChain> entities;

    public BlockStretchAction() {
        // Runs after the BlockAction constructor and before the fields below are created.
        setTypeCode(17);
        // Created before the scalar fields; an action with no chains keeps an empty list rather
        // than null until setEntities replaces it.
        entities = new List<BlockEntityChain>();
        primaryHandle = (IntParam)ParamFactory.createParamNamedObject(92, this, "AcDbBlockStretchAction");
        primaryLink = (StringParam)ParamFactory.createParamNamedObject(301, this, "AcDbBlockStretchAction");
        secondaryHandle = (IntParam)ParamFactory.createParamNamedObject(93, this, "AcDbBlockStretchAction");
        secondaryLink = (StringParam)ParamFactory.createParamNamedObject(302, this, "AcDbBlockStretchAction");
        flagOne = (ShortParam)ParamFactory.createParamNamedObject(72, this, "AcDbBlockStretchAction");
        flagTwo = (ShortParam)ParamFactory.createParamNamedObject(73, this, "AcDbBlockStretchAction");
        // gripOne is bound to code 141 and gripTwo to code 140, so look fields up by code rather
        // than by declaration order.
        gripOne = (DoubleParam)ParamFactory.createParamNamedObject(141, this, "AcDbBlockStretchAction");
        gripTwo = (DoubleParam)ParamFactory.createParamNamedObject(140, this, "AcDbBlockStretchAction");
        counter = (ShortParam)ParamFactory.createParamNamedObject(280, this, "AcDbBlockStretchAction");
    }

    public final List<BlockEntityChain> getEntities() {
        return entities;
    }

    /**
     * Replaces the list reference itself; lists fetched earlier through getEntities keep pointing
     * at the old list.
     */
    public final void setEntities(List<BlockEntityChain> value) {
        entities = value;
    }

    public final IntParam getPrimaryHandle() {
        return primaryHandle;
    }

    public final void setPrimaryHandle(IntParam value) {
        primaryHandle = value;
    }

    public final StringParam getPrimaryLink() {
        return primaryLink;
    }

    public final void setPrimaryLink(StringParam value) {
        primaryLink = value;
    }

    public final IntParam getSecondaryHandle() {
        return secondaryHandle;
    }

    public final void setSecondaryHandle(IntParam value) {
        secondaryHandle = value;
    }

    public final StringParam getSecondaryLink() {
        return secondaryLink;
    }

    public final void setSecondaryLink(StringParam value) {
        secondaryLink = value;
    }

    public final ShortParam getFlagOne() {
        return flagOne;
    }

    public final void setFlagOne(ShortParam value) {
        flagOne = value;
    }

    public final ShortParam getFlagTwo() {
        return flagTwo;
    }

    public final void setFlagTwo(ShortParam value) {
        flagTwo = value;
    }

    public final DoubleParam getGripOne() {
        return gripOne;
    }

    public final void setGripOne(DoubleParam value) {
        gripOne = value;
    }

    public final DoubleParam getGripTwo() {
        return gripTwo;
    }

    public final void setGripTwo(DoubleParam value) {
        gripTwo = value;
    }

    public final ShortParam getCounter() {
        return counter;
    }

    public final void setCounter(ShortParam value) {
        counter = value;
    }

    @Override
    public void visit(ObjectVisitor visitor) {
        visitor.visit(this);
    }
}
