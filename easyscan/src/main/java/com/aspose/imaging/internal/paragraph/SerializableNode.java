package com.aspose.imaging.internal.paragraph;

import com.aspose.imaging.system.collections.Generic.Dictionary;
import com.aspose.imaging.system.collections.Generic.List;

/**
 * Represents a base class for Serializable Node entity.
 *
 * Notes:
 * * Serializable node: a node which can be serialized into generic data structure.
 * * Serialization / deserialization: a process of serialization/deserialization of
 * data using a generic data structure.
 */
public abstract class SerializableNode {
    /**
     * Stays -1 until a serializer assigns it. The serializer uses it to pick which of each
     * binding's names applies.
     */
    private int index;
    /**
     * Holds dictionary entries that no binding matched. They are written back unchanged after the
     * bound properties.
     */
    private Dictionary<String, Object> attributes;

    /**
     * Gets the index into the names of each property binding
     * used for getting and setting properties' values.
     *
     * @return index.
     */
    public final int getIndex() {
        return index;
    }

    /**
     * Sets the index into the names of each property binding
     * used for getting and setting properties' values.
     *
     * @param value index.
     */
    public final void setIndex(int value) {
        index = value;
    }

    /**
     * Gets unmatched properties.
     *
     * @return Key/value pairs in their serialized form.
     */
    public final Dictionary<String, Object> getAttributes() {
        return attributes;
    }

    /**
     * Sets unmatched properties.
     *
     * @param value Key/value pairs in their serialized form.
     */
    public final void setAttributes(Dictionary<String, Object> value) {
        attributes = value;
    }

    /**
     * Gets a set of {@see PropertyBinding} instances describing relations of
     * class properties with their serialized names.
     *
     * @return PropertyBindings
     */
    public final PropertyBinding[] getItems() {
        // Returns a new array each call, so changing the array does not change the bindings.
        return items.toArray(new PropertyBinding[0]);
    }

    /**
     * Subclass constructors fill this, and the order they add bindings is the order used for
     * serialization and for name lookup.
     */
    protected final List<PropertyBinding> items;

    public SerializableNode() {
        index = -1;
        attributes = new Dictionary<>();
        items = new List<PropertyBinding>();
    }
}
