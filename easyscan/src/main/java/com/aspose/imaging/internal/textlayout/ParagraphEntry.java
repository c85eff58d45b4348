/*
 * Has the same shape as ParagraphData: a ParagraphSheet and an AxisPair under the ParagraphSheet
 * and Adjustments keys, with their change events forwarded through one ChangeHandler bound to this
 * entry. The no-argument constructor differs by building its sheet with false, which does apply
 * the paragraph defaults.
 */
package com.aspose.imaging.internal.textlayout;

import com.aspose.imaging.internal.enginedata.DictionaryObject;
import com.aspose.imaging.internal.enginedata.ChangeHandler;
import com.aspose.imaging.system.collections.Generic.Dictionary;

public class ParagraphEntry extends DictionaryObject {
    private final AxisPair adjustments;
    private final ParagraphSheet paragraphSheet;

    public ParagraphEntry(Dictionary<String, Object> dictionary) {
        super(dictionary);
        paragraphSheet = new ParagraphSheet((Dictionary) dictionary.get_Item("ParagraphSheet"));
        adjustments = new AxisPair((Dictionary) dictionary.get_Item("Adjustments"));
        registerListeners();
    }

    public ParagraphEntry() {
        super();
        paragraphSheet = new ParagraphSheet(false);
        adjustments = new AxisPair();

        setValue("ParagraphSheet", paragraphSheet.getDictionary());
        setValue("Adjustments", adjustments.getDictionary());
        registerListeners();
    }

    public final AxisPair getAdjustments() {
        return adjustments;
    }

    public final ParagraphSheet getParagraphSheet() {
        return paragraphSheet;
    }

    /**
     * One handler instance serves both children, and it runs after both final fields are set.
     */
    private void registerListeners() {
        ChangeHandler handler = new ChangeHandler(this);

        paragraphSheet.changeEvent.add(handler);
        adjustments.changeEvent.add(handler);
    }
}
