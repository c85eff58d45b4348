/*
 * Wraps a TextBounds kept in a nested dictionary, which the loading constructor reads and the
 * rectangle constructor writes. Its change event is forwarded through a ChangeHandler bound to
 * this object.
 */
package com.aspose.imaging.internal.textlayout;

import com.aspose.imaging.Rectangle;
import com.aspose.imaging.internal.enginedata.DictionaryObject;
import com.aspose.imaging.internal.enginedata.ChangeHandler;
import com.aspose.imaging.system.collections.Generic.Dictionary;

public class PhotoshopInfo extends DictionaryObject {
    private final TextBounds bounds;

    public PhotoshopInfo(Dictionary<String, Object> dictionary) {
        super(dictionary);
        bounds = new TextBounds((Dictionary) dictionary.get_Item("Photoshop"));
        attachListener();
    }

    /**
     * Uses an empty Rectangle, so TextBounds writes no BoxBounds entry.
     */
    public PhotoshopInfo() {
        this(new Rectangle());
    }

    /**
     * The bounds dictionary is stored only after TextBounds is built, and the listener is attached
     * last.
     */
    public PhotoshopInfo(Rectangle rect) {
        bounds = new TextBounds(rect.Clone());

        setValue("Photoshop", bounds.getDictionary());
        attachListener();
    }

    public final TextBounds getBounds() {
        return bounds;
    }

    private void attachListener() {
        bounds.changeEvent.add(new ChangeHandler(this));
    }
}
