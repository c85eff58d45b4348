/*
 * Base for block parameter objects, holding two short fields under codes 280 and 281 plus a list
 * of generic parameter items that starts empty.
 */
package com.aspose.imaging.internal.block;

import com.aspose.imaging.internal.records.AbstractParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.system.collections.Generic.List;

public abstract class BlockParameter extends BlockElement {
    private List<AbstractParam> items;
    /**
     * Field initializers run before the constructor body and before any subclass constructor, so
     * both short fields exist by the time a subclass creates its own fields.
     */
    private ShortParam primaryValue = (ShortParam)ParamFactory.createParamNamedObject(280, this, "AcDbBlockParameter");
    private ShortParam secondaryValue = (ShortParam)ParamFactory.createParamNamedObject(281, this, "AcDbBlockParameter");

    public BlockParameter() {
        items = new List<AbstractParam>();
    }

    public final ShortParam getPrimaryValue() {
        return primaryValue;
    }

    public final void setPrimaryValue(ShortParam value) {
        primaryValue = value;
    }

    public final ShortParam getSecondaryValue() {
        return secondaryValue;
    }

    public final void setSecondaryValue(ShortParam value) {
        secondaryValue = value;
    }

    public final List<AbstractParam> getItems() {
        return items;
    }

    public final void setItems(List<AbstractParam> value) {
        items = value;
    }
}
