/*
 * Pairs a ParagraphSheet with an AxisPair of adjustments, each built over the nested dictionary
 * under ParagraphSheet or Adjustments. A change event from either child calls this object's
 * onChanged, so an edit below is reported at this level.
 */
package com.aspose.imaging.internal.textlayout;

import com.aspose.imaging.internal.runtime.ChangeListener;
import com.aspose.imaging.internal.runtime.EventArgs;
import com.aspose.imaging.internal.enginedata.DictionaryObject;
import com.aspose.imaging.system.collections.Generic.Dictionary;

public final class ParagraphData extends DictionaryObject {
    private ParagraphSheet paragraphSheet;
    private AxisPair adjustments;

    /**
     * The loaded dictionary must hold ParagraphSheet and Adjustments entries. Both wrappers are
     * built from them before listeners are attached.
     */
    public ParagraphData(Dictionary<String, Object> dictionary) {
        super(dictionary);
        paragraphSheet = new ParagraphSheet((Dictionary) dictionary.get_Item("ParagraphSheet"));
        adjustments = new AxisPair((Dictionary) dictionary.get_Item("Adjustments"));
        registerListeners();
    }

    public ParagraphData() {
        // Passing true makes ParagraphSheet build ParagraphProperties(true), which skips
        // applyDefaults. Unlike ParagraphEntry, this writes no paragraph defaults.
        paragraphSheet = new ParagraphSheet(true);
        adjustments = new AxisPair();
        setValue("ParagraphSheet", paragraphSheet.getDictionary());
        setValue("Adjustments", adjustments.getDictionary());
        registerListeners();

    }

    public final ParagraphSheet getParagraphSheet() {
        return paragraphSheet;
    }

    public final AxisPair getAdjustments() {
        return adjustments;
    }

    /**
     * Must run after both fields are assigned, because it reads their changeEvent. Both
     * constructors therefore call it last.
     */
    private void registerListeners() {

        paragraphSheet.changeEvent.add(new ChangeListener() {
            @Override
            public void invoke(Object sender, EventArgs e) {
                onChanged();
            }
        });

        adjustments.changeEvent.add(new ChangeListener() {
            @Override
            public void invoke(Object sender, EventArgs e) {
                onChanged();
            }
        });
    }
}
