/*
 * Wraps one resource value in a SerializableNode with a single binding, named "Resource" at index
 * 0 and "0" at index 1. This lets DataTreeSerializer read and write the value under either naming
 * scheme.
 */
package com.aspose.imaging.internal.paragraph;

import com.aspose.imaging.internal.delegates.functions.ValueGetter;
import com.aspose.imaging.internal.runtime.TypeReference;
import com.aspose.imaging.internal.runtime.ValueSetter;
import com.aspose.imaging.internal.interop.TypeHelper;

/**
 * Represents a container for a single resource.
 */
public class SingleResourceNode<T> extends SerializableNode {
    private T resource;

    /**
     * Gets this node's resource.
     *
     * @return The node's resource.
     */
    public final T getResource() {
        return resource;
    }

    /**
     * Sets this node's resource.
     *
     * @param value The node's resource.
     */
    public final void setResource(T value) {
        resource = value;
    }

    /**
     * @param resourceType Type of the resource.
     */
    public SingleResourceNode(TypeReference resourceType) {
        // The serializer converts the stored value toward resourceType; buildNode chooses this
        // constructor when it has type arguments and passes the first of them.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object invoke() {
                return getResource();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void invoke(Object value) {
                setResource((T) value);
            }
        }, resourceType, "Resource", "0"));
    }

    public SingleResourceNode() {
        // Because the binding is typed as Object, a dictionary value is kept as a copy instead of
        // being built into a node.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object invoke() {
                return getResource();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void invoke(Object value) {
                setResource((T) value);
            }
        }, TypeHelper.typeOf(Object.class), "Resource", "0"));
    }
}
