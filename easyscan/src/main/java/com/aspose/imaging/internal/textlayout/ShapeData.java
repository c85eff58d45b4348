/*
 * Wraps a ShapeList built over the nested dictionary under Shapes, and forwards its change event
 * through a ChangeHandler bound to this object.
 */
package com.aspose.imaging.internal.textlayout;

import com.aspose.imaging.Rectangle;
import com.aspose.imaging.internal.enginedata.DictionaryObject;
import com.aspose.imaging.internal.enginedata.ChangeHandler;
import com.aspose.imaging.system.collections.Generic.Dictionary;

public class ShapeData extends DictionaryObject {
    /**
     * Set to 1 only by the rectangle constructor. The dictionary constructor leaves it at 0, and
     * this class never writes it to the dictionary.
     */
    private int version;
    private final ShapeList shapes;

    public ShapeData(Dictionary<String, Object> dictionary) {
        super(dictionary);
        shapes = new ShapeList(getValue(Dictionary.class, "Shapes"));
        attachListener();
    }

    public ShapeData(Rectangle rect) {
        version = 0x01;
        shapes = new ShapeList(rect.Clone());
        setValue("Shapes", shapes.getDictionary());
        attachListener();
    }

    public final int getVersion() {
        return version;
    }

    public final ShapeList getShapes() {
        return shapes;
    }

    private void attachListener() {
        shapes.changeEvent.add(new ChangeHandler(this));
    }
}
