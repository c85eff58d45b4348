/*
 * Holds a default StyleSheetHolder, a list of StyleSheetHolder entries, a separate
 * SerializableValue and an int flag, all exposed as named bindings in the inherited items
 * collection. Each binding routes to the same field as its public accessor, so tree-walking code
 * and direct callers share one state. The list-typed field is bound with its element type as an
 * extra argument, as in FontSetList.
 */
package com.aspose.imaging.internal.textengine3;

import com.aspose.imaging.internal.actions.ValueSetter;
import com.aspose.imaging.internal.functions.getters.ValueGetter;
import com.aspose.imaging.internal.paragraph.PropertyBinding;
import com.aspose.imaging.internal.paragraph.SerializableNode;
import com.aspose.imaging.internal.booleans.SerializableValue;
import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.system.collections.Generic.List;

public class StyleRun extends SerializableNode {
    /**
     * Kept apart from runArray; nothing in this class links it to the list's entries.
     */
    private StyleSheetHolder defaultRunData;
    private List<StyleSheetHolder> runArray;
    /**
     * Stored as an opaque SerializableValue and bound by its type only; its contents are not
     * interpreted or compared with runArray in this class.
     */
    private SerializableValue runLengthArray;
    /**
     * Stored as a plain int, not a boolean, so the setters accept any int value.
     */
    private int isJoinable;

    public final StyleSheetHolder getDefaultRunData() {
        return defaultRunData;
    }

    public final void setDefaultRunData(StyleSheetHolder value) {
        defaultRunData = value;
    }

    public final List<StyleSheetHolder> getRunArray() {
        return runArray;
    }

    public final void setRunArray(List<StyleSheetHolder> value) {
        runArray = value;
    }

    public final SerializableValue getRunLengthArray() {
        return runLengthArray;
    }

    public final void setRunLengthArray(SerializableValue value) {
        runLengthArray = value;
    }

    public final int getIsJoinable() {
        return isJoinable;
    }

    public final void setIsJoinable(int value) {
        isJoinable = value;
    }

    public StyleRun() {
        // Bindings are added in the order DefaultRunData, RunArray, RunLengthArray, IsJoinable;
        // the object-typed setters cast directly and throw ClassCastException on a mismatched
        // type.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getDefaultRunData();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setDefaultRunData((StyleSheetHolder) value);
            }
        }, TypeHelper.<StyleSheetHolder>typeOf(StyleSheetHolder.class), "DefaultRunData"));
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getRunArray();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                // Unchecked cast: erasure means only the List itself is checked here, not that
                // each element is a StyleSheetHolder.
                setRunArray((List<StyleSheetHolder>) value);
            }
        }, TypeHelper.<List>typeOf(List.class), TypeHelper.<StyleSheetHolder>typeOf(StyleSheetHolder.class), "RunArray"));
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getRunLengthArray();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setRunLengthArray((SerializableValue) value);
            }
        }, TypeHelper.<SerializableValue>typeOf(SerializableValue.class), "RunLengthArray"));
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getIsJoinable();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                // Converted via TypeHelper.cast to int and unboxed, the same route FontDescriptor
                // uses for its int properties.
                setIsJoinable(TypeHelper.cast(value, int.class).intValue());
            }
        }, TypeHelper.<Integer>typeOf(int.class), "IsJoinable"));
    }
}
