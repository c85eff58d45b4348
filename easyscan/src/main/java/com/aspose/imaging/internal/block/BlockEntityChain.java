/*
 * Gathers a run of consecutive tagged values into a list of parameter objects, each built by
 * ParamFactory from the value's code and filled by readFrom; readChain returns the value that
 * ended the run, already read, so the caller must handle it next.
 */
package com.aspose.imaging.internal.block;

import com.aspose.imaging.internal.dxf.DxfTagReader;
import com.aspose.imaging.internal.dxf.TypedValue;
import com.aspose.imaging.internal.records.AbstractParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.system.collections.Generic.List;

public class BlockEntityChain {
    private List<AbstractParam> entities;

    public BlockEntityChain() {
        entities = new List<AbstractParam>();
    }

    public final List<AbstractParam> getEntities() {
        return entities;
    }

    public final void setEntities(List<AbstractParam> value) {
        entities = value;
    }

    // Stores the given value and every following value with code 74, 94 or 75;
    // returns the first value that is not part of the chain.
    public final TypedValue readChain(TypedValue firstValue, DxfTagReader reader) {
        // The first value is kept whatever its code: for codes 91, 74, 94, 10 the list gains three
        // items and the value with code 10 is returned.
        AbstractParam val = ParamFactory.createParam(firstValue.getNumber());
        val.readFrom(firstValue);
        entities.addItem(val);
        TypedValue value = reader.readNext();
        while ((value.getNumber() == 74) || (value.getNumber() == 94) || (value.getNumber() == 75)) {
            AbstractParam tmp = ParamFactory.createParam(value.getNumber());
            tmp.readFrom(value);
            entities.addItem(tmp);
            value = reader.readNext();
        }

        return value;
    }
}
