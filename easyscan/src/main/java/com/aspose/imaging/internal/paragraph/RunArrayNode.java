package com.aspose.imaging.internal.paragraph;

import com.aspose.imaging.internal.runtime.TypeReference;
import com.aspose.imaging.internal.runtime.ValueSetter;
import com.aspose.imaging.internal.delegates.functions.ValueGetter;
import com.aspose.imaging.internal.interop.TypeHelper;
import com.aspose.imaging.system.collections.Generic.List;

/**
 * Represents a container for a collection of style-encoded runs.
 */
public class RunArrayNode<T> extends SerializableNode {
    private List<TextRunDataNode<T>> runs;

    /**
     * Gets a collection of style-encoded runs.
     *
     * @return A collection of style-encoded runs.
     */
    public final List<TextRunDataNode<T>> getRuns() {
        return runs;
    }

    /**
     * Sets a collection of style-encoded runs.
     *
     * @param value A collection of style-encoded runs.
     */
    public final void setRuns(List<TextRunDataNode<T>> value) {
        runs = value;
    }

    /**
     * @param elementType Element's type.
     */
    public RunArrayNode(TypeReference elementType) {
        // Binds one list property. Its type arguments are TextRunDataNode first, then the element
        // type. When the list is converted, each element is built as a TextRunDataNode with the
        // element type passed on.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object invoke() {
                return getRuns();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void invoke(Object value) {
                setRuns((List<TextRunDataNode<T>>) value);
            }
        }, TypeHelper.typeOf(List.class), new TypeReference[] { TypeHelper.typeOf(TextRunDataNode.class), elementType }, "RunArray", "0"));
    }
}
