/*
 * Holds paragraph runs: a ParagraphData of defaults under DefaultRunData, an ObjectList of
 * ParagraphEntry under RunArray, a list of run lengths under RunLengthArray and an IsJoinable
 * number. Changes in the defaults or in the run list reach this object's onChanged through one
 * shared listener. getDictionary rebuilds its output from the live child objects on each call
 * instead of returning the stored dictionary.
 */
package com.aspose.imaging.internal.textlayout;

import com.aspose.imaging.internal.events.OwnerEventHandler;
import com.aspose.imaging.internal.runtime.EventArgs;
import com.aspose.imaging.internal.enginedata.DictionaryObject;
import com.aspose.imaging.internal.enginedata.ObjectList;
import com.aspose.imaging.internal.enginedata.PdfSyntax;
import com.aspose.imaging.system.collections.Generic.Dictionary;
import com.aspose.imaging.system.collections.Generic.List;

public class RunData extends DictionaryObject {
    private final ParagraphData defaultRunData;
    /**
     * Not final, because setRunArray can replace it after construction.
     */
    private ObjectList<ParagraphEntry> runArray;

    public RunData(Dictionary<String, Object> dictionary) {
        super(dictionary);
        defaultRunData = new ParagraphData(getValue(Dictionary.class, "DefaultRunData"));
        // The RunArray list is handed to ObjectList with ParagraphEntry.class, so its elements are
        // wrapped as ParagraphEntry objects.
        runArray = new ObjectList<>(ParagraphEntry.class, getValue(List.class, "RunArray"));
        registerListeners();
    }

    /**
     * A new object starts with one default ParagraphEntry in RunArray, a RunLengthArray holding
     * the single value 5, and IsJoinable set to 1.
     */
    public RunData() {
        super();
        defaultRunData = new ParagraphData();
        runArray = new ObjectList<>();
        ParagraphEntry entry = new ParagraphEntry();
        runArray.addElement(entry);
        List<Integer> runLengthList = new List<>();
        runLengthList.addItem(0x05);
        setRunLengthArray(runLengthList);
        setJoinable(0x01);
        setValue("DefaultRunData", defaultRunData.getDictionary());
        setValue("RunArray", runArray.getDictionaries());
        registerListeners();
    }

    public final ParagraphData getDefaultRunData() {
        return defaultRunData;
    }

    public final ObjectList<ParagraphEntry> getRunArray() {
        return runArray;
    }

    /**
     * Only the field is replaced. getDictionary emits the new list from then on, while the
     * listener added in the constructor stays on the previous list's changeEvent.
     */
    public final void setRunArray(ObjectList<ParagraphEntry> value) {
        runArray = value;
    }

    public final List<Integer> getRunLengthArray() {
        return PdfSyntax.toList(getValue(List.class, "RunLengthArray"));
    }

    public final void setRunLengthArray(List<Integer> value) {
        setValue("RunLengthArray", PdfSyntax.copyListInto(getValue(List.class, "RunLengthArray"), value));
    }

    public final int getJoinable() {
        return getValue(Integer.class, "IsJoinable").intValue();
    }

    public final void setJoinable(int value) {
        setValue("IsJoinable", Integer.valueOf(value));
    }

    @Override
    public Dictionary<String, Object> getDictionary() {
        // Output keys, in order, are DefaultRunData, RunArray, RunLengthArray and IsJoinable.
        // RunLengthArray is passed through copyListInto with a new empty List as its target.
        Dictionary dictionary = new Dictionary();
        dictionary.addItem("DefaultRunData", defaultRunData.getDictionary());
        dictionary.addItem("RunArray", runArray.getDictionaries());
        dictionary.addItem("RunLengthArray", PdfSyntax.copyListInto(new List<Object>(), getRunLengthArray()));
        dictionary.addItem("IsJoinable", Integer.valueOf(getJoinable()));
        return dictionary;
    }

    private void registerListeners() {
        // handle ignores caller, sender and e, and always calls onChanged on this RunData.
        OwnerEventHandler listener = new OwnerEventHandler<RunData, EventArgs>(this) {

            @Override
            protected void handle(RunData caller, Object sender, EventArgs e) {
                RunData.this.onChanged();
            }
        };

        defaultRunData.changeEvent.add(listener);
        runArray.changeEvent.add(listener);
    }
}
