package com.aspose.imaging.internal.paragraph;

import com.aspose.imaging.internal.runtime.TypeReference;
import com.aspose.imaging.internal.runtime.ValueSetter;
import com.aspose.imaging.internal.delegates.functions.ValueGetter;
import com.aspose.imaging.internal.interop.TypeHelper;
import com.aspose.imaging.system.collections.Generic.List;

/**
 * Represents a container for a collection of resources.
 */
public class ResourceListNode<T> extends SerializableNode {
    /**
     * Resources and display list are separate bindings, so either can be missing from the data and
     * left null.
     */
    private List<SingleResourceNode<T>> resources;
    private List<SingleResourceNode<Integer>> displayList;

    /**
     * Gets a collection of resources.
     *
     * @return A collection of resources.
     */
    public final List<SingleResourceNode<T>> getResources() {
        return resources;
    }

    /**
     * Sets a collection of resources.
     *
     * @param value A collection of resources.
     */
    public final void setResources(List<SingleResourceNode<T>> value) {
        resources = value;
    }

    /**
     * Gets the display list accompanying the list of resources.
     *
     * @return A collection of integers describing resources.
     */
    public final List<SingleResourceNode<Integer>> getDisplayList() {
        return displayList;
    }

    /**
     * Sets the display list accompanying the list of resources.
     *
     * @param value A collection of integers describing resources.
     */
    public final void setDisplayList(List<SingleResourceNode<Integer>> value) {
        displayList = value;
    }

    /**
     * @param elementType Type of the element.
     */
    public ResourceListNode(TypeReference elementType) {
        // The type arguments name SingleResourceNode and then the element type. Each list entry is
        // built from its dictionary with that element type as constructor argument.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object invoke() {
                return getResources();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void invoke(Object value) {
                setResources((List<SingleResourceNode<T>>) value);
            }
        }, TypeHelper.typeOf(List.class), new TypeReference[] { TypeHelper.typeOf(SingleResourceNode.class), elementType }, "Resources", "0"));
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object invoke() {
                return getDisplayList();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void invoke(Object value) {
                // Display list entries always hold Integer resources, whatever T is.
                setDisplayList((List<SingleResourceNode<Integer>>) value);
            }
        }, TypeHelper.typeOf(List.class), new TypeReference[] { TypeHelper.typeOf(SingleResourceNode.class), TypeHelper.typeOf(Integer.class) }, "DisplayList", "1"));
    }
}
