package com.aspose.imaging.internal.paragraph;

import com.aspose.imaging.internal.runtime.TypeReference;
import com.aspose.imaging.internal.runtime.ValueSetter;
import com.aspose.imaging.internal.delegates.functions.ValueGetter;
import com.aspose.imaging.internal.interop.TypeHelper;

/**
 * Represents a container for non-basic run data and a Length property.
 */
public class TextRunDataNode<T> extends SerializableNode {
    private T runData;
    private int length;

    /**
     * Gets the run data.
     *
     * @return run data.
     */
    public final T getRunData() {
        return runData;
    }

    /**
     * Sets the run data.
     *
     * @param value run data.
     */
    public final void setRunData(T value) {
        runData = value;
    }

    /**
     * Gets the payload data length.
     *
     * @return payload length.
     */
    public final int getLength() {
        return length;
    }

    /**
     * Sets the payload data length.
     *
     * @param value payload length.
     */
    public final void setLength(int value) {
        length = value;
    }

    /**
     * Initializes a new instance of the {@see TextRunDataNode{Of T}}
     * class with a {@see TypeReference} of the run data type.
     *
     * @param runDataType A {@see TypeReference} of the run data type.
     */
    public TextRunDataNode(TypeReference runDataType) {
        // Position 0 of each names array is the descriptive name and position 1 is the numeric
        // key. The node's index chooses which of the two is used.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object invoke() {
                return getRunData();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void invoke(Object value) {
                // Unchecked cast; a value of the wrong type fails only when it is later read as T.
                setRunData((T) value);
            }
        }, runDataType, "RunData", "0"));
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object invoke() {
                return getLength();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void invoke(Object value) {
                // The stored length arrives boxed from the data tree and is unboxed as int here.
                setLength(TypeHelper.unbox(value, int.class));
            }
        }, TypeHelper.typeOf(int.class), "Length", "1"));
    }

    /**
     * Initializes a new instance of the {@see TextRunDataNode{Of T}}
     * class.
     */
    public TextRunDataNode() {
        // Without a type reference the run data binds as Object. The serializer then keeps the raw
        // dictionary as a copy instead of building a node from it.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object invoke() {
                return getRunData();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void invoke(Object value) {
                setRunData((T) value);
            }
        }, TypeHelper.typeOf(Object.class), "RunData", "0"));
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object invoke() {
                return getLength();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void invoke(Object value) {
                setLength(TypeHelper.unbox(value, int.class));
            }
        }, TypeHelper.typeOf(int.class), "Length", "1"));
    }
}
