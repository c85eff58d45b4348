/*
 * Describes a text box: a transform under Base, built as AffineTransform2, and an optional
 * four-number BoxBounds list. A change to the transform calls this object's onChanged.
 */
package com.aspose.imaging.internal.textlayout;

import com.aspose.imaging.Rectangle;
import com.aspose.imaging.internal.booleans.DoubleList;
import com.aspose.imaging.internal.runtime.ChangeListener;
import com.aspose.imaging.internal.runtime.EventArgs;
import com.aspose.imaging.internal.enginedata.DictionaryObject;
import com.aspose.imaging.internal.enginedata.PdfSyntax;
import com.aspose.imaging.system.collections.Generic.Dictionary;
import com.aspose.imaging.system.collections.Generic.List;

public class TextBounds extends DictionaryObject {
    /**
     * Set to 1 only by the rectangle constructor, so it stays 0 for loaded data.
     */
    private int stage;
    /**
     * Typed as DictionaryObject, although both constructors assign an AffineTransform2.
     */
    private DictionaryObject base;

    public TextBounds(Dictionary<String, Object> dictionary) {
        super(dictionary);
        base = new AffineTransform2(getValue(Dictionary.class, "Base"));
        registerListeners();
    }

    public TextBounds(Rectangle rect) {
        super();
        base = new AffineTransform2();
        setValue("Base", base.getDictionary());

        // An empty rectangle writes no BoxBounds at all. Otherwise the box starts at 0, 0 and
        // takes the rectangle's size: a 200 by 50 rectangle gives (0, 0, 200, 50), and the
        // rectangle's position is not used.
        if (!rect.isEmpty()) {
            DoubleList boxBounds = new DoubleList();
            boxBounds.append(0.0);
            boxBounds.append(0.0);
            boxBounds.append((double) rect.getWidth());
            boxBounds.append((double) rect.getHeight());
            setBoxBounds(boxBounds);
        }

        stage = 0x01;
        registerListeners();
    }

    public final int getStage() {
        return stage;
    }

    public final DoubleList getBoxBounds() {
        return PdfSyntax.toDoubleBuffer(getValue(List.class, "BoxBounds"));
    }

    public final void setBoxBounds(DoubleList boxBounds) {
        // Passes the stored BoxBounds list and the new values to copyFromBuffer, then stores the
        // result back under BoxBounds.
        setValue("BoxBounds", PdfSyntax.copyFromBuffer(getValue(List.class, "BoxBounds"), boxBounds));
    }

    public final DictionaryObject getBase() {
        return base;
    }

    private void registerListeners() {
        base.changeEvent.add(new ChangeListener() {
            @Override
            public void invoke(Object sender, EventArgs e) {
                onChanged();
            }
        });
    }
}
