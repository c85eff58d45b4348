/*
 * Converts between nested string-keyed dictionaries and trees of SerializableNode objects.
 * Deserializing builds the node type the caller names and matches dictionary keys to the node's
 * PropertyBinding names at one column index. Each matched value is converted recursively through
 * convertValue and buildNode, and unmatched keys are kept as attributes. Serializing reads each
 * binding's getter, converts the value through serializeValue and writes the stored attributes
 * back, so unmatched keys survive a round trip. Strings are stored as encoded byte arrays and
 * decoded back only where the target property type is String.
 */
package com.aspose.imaging.internal.paragraph;

import com.aspose.imaging.internal.descriptor.BinaryBlob;
import com.aspose.imaging.internal.booleans.DoubleList;
import com.aspose.imaging.internal.booleans.SerializableValue;
import com.aspose.imaging.internal.text.EncodingProvider;
import com.aspose.imaging.internal.runtime.ArrayHelper;
import com.aspose.imaging.internal.runtime.Instantiator;
import com.aspose.imaging.internal.runtime.StringFormatter;
import com.aspose.imaging.internal.runtime.TypeInfo;
import com.aspose.imaging.internal.runtime.TypeReference;
import com.aspose.imaging.internal.interop.TypeHelper;
import com.aspose.imaging.system.collections.Generic.Dictionary;
import com.aspose.imaging.system.collections.Generic.IGenericList;
import com.aspose.imaging.system.collections.Generic.KeyValuePair;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Arrays;

public final class DataTreeSerializer {
    /**
     * Entry point for a whole tree; the index starts at -1 so the column is detected from the
     * top-level keys.
     */
    public static RootNode deserialize(Dictionary<String, Object> dictionary) {
        return deserializeTyped(RootNode.class, dictionary);
    }

    public static <T extends SerializableNode> T deserializeTyped(Class<T> type, Dictionary<String, Object> dictionary) {
        // No type arguments are passed, so the root node is built with its no-argument
        // constructor.
        return (T) TypeHelper.as(buildNode(TypeHelper.typeOf(type), dictionary, null, -1), type);
    }

    public static Dictionary<String, Object> serialize(SerializableNode node) {
        Dictionary<String, Object> serialized = new Dictionary<String, Object>();
        for (PropertyBinding pb : node.getItems()) {
            if (pb.getNames().length == 0) {
                continue;
            }

            // The name is taken at the column index the node was built with, so output keys follow
            // the same naming scheme as the input; a binding whose name there is null or empty is
            // left out.
            String name = pb.getNames()[node.getIndex()];
            if (StringFormatter.isNullOrEmpty(name)) {
                continue;
            }

            Object value = pb.getGetter().invoke();
            // Null properties are omitted rather than written as null entries.
            if (value == null) {
                continue;
            }

            serialized.addItem(name, serializeValue(value));
        }

        // Unmatched keys kept from deserialization are appended after the bound properties with
        // their raw values.
        for (KeyValuePair<String, Object> pair : node.getAttributes()) {
            serialized.addItem(pair.getKey(), pair.getValue());
        }
        return serialized;
    }

    /**
     * Builds one node. It copies the dictionary for an Object target and returns null for types
     * outside SerializableNode. Otherwise it instantiates the node, fixes its column index and
     * routes every key either to a property setter or to the attribute dictionary.
     */
    private static Object buildNode(TypeReference type, Dictionary<String, Object> dictionary, TypeReference[] typeArguments, int index) {
        // special case: deserializing Any type:
        // we cannot build anything here, as there is no builder
        // hence, we add a copy of original dictionary
        if (type == TypeHelper.typeOf(Object.class)) {
            return new Dictionary<String, Object>(dictionary);
        }

        if (!type.isSubclassOf(TypeHelper.typeOf(SerializableNode.class))) {
            return null;
        }

        SerializableNode node;
        // The first type argument goes to the node's constructor, matching ResourceListNode,
        // RunArrayNode and the typed SingleResourceNode, which take a TypeReference for their
        // element type.
        if (typeArguments != null && typeArguments.length > 0) {
            node = (SerializableNode) Instantiator.createInstance(type, new Object[] { typeArguments[0] });
        } else {
            node = (SerializableNode) Instantiator.createInstance(type, new Object[] {});
        }

        Dictionary<String, Object> attributes = new Dictionary<String, Object>();
        PropertyBinding[] items = node.getItems();
        if (index == -1) {
            // if index is not set, use the position of the first
            // property name that matches one of the keys
            index = findColumnIndex(dictionary.getKeys(), items);
        }

        // The same index is passed down to nested values, so child nodes use the parent's column
        // without rescanning their own keys.
        node.setIndex(index);
        Dictionary<String, PropertyBinding> binding = indexBindings(items, index);

        PropertyBinding[] temp = new PropertyBinding[] { null };
        for (KeyValuePair<String, Object> pair : dictionary) {
            PropertyBinding info = null;
            // A key absent from the binding map, which is every key when the index is -1, goes to
            // attributes unchanged.
            if (binding.tryGetValue(pair.getKey(), temp)) {
                info = temp[0];
                Object value = convertValue(pair.getValue(), info.getType(), info.getTypeArguments(), index);
                info.getSetter().invoke(value);
            } else {
                attributes.set_Item(pair.getKey(), pair.getValue());
            }
        }

        node.setAttributes(attributes);

        return node;
    }

    /**
     * Maps one raw value onto a property type. Dictionaries become nodes, lists are rebuilt
     * element by element, and byte arrays become strings only for a String target. DoubleList,
     * BinaryBlob, Integer, Double and Boolean pass through, and anything else throws
     * UnsupportedOperationException.
     */
    private static Object convertValue(Object value, TypeReference type, TypeReference[] typeArguments, int index) {
        if (TypeHelper.is(value, Dictionary.class)) {
            return buildNode(type, (Dictionary<String, Object>) value, typeArguments, index);
        } else if (TypeHelper.is(value, DoubleList.class)) {
            return value;
        } else if (TypeHelper.is(value, List.class)) {
            List list = (List) value;
            // A plain list bound to a DoubleList property is copied into a new DoubleList, with
            // each element converted using Double as the target.
            if (type.getJavaClass() == DoubleList.class) {
                DoubleList doubles = new DoubleList(list.size());
                for (Object num : list) {
                    doubles.add((Double) convertValue(num, TypeHelper.typeOf(Double.class), null, index));
                }

                return doubles;
            }

            // Each element is converted with the first type argument as its type and the remaining
            // ones as its own arguments. Example: ResourceListNode's Resources binding is List
            // with [SingleResourceNode, elementType], so each element dictionary becomes a
            // SingleResourceNode constructed with elementType.
            java.util.List result = (java.util.List) Instantiator.createInstance(type, new Object[] {});
            for (Object obj : list) {
                result.add(convertValue(obj, typeArguments[0], Arrays.copyOfRange(typeArguments, 1, typeArguments.length), index));
            }

            return result;
        } else if (TypeHelper.is(value, BinaryBlob.class)) {
            return value;
        } else if (TypeHelper.is(value, byte[].class)) {
            if (type == TypeHelper.typeOf(String.class)) {
                return EncodingProvider.getEncoding().getString(TypeHelper.cast(value, byte[].class));
            }

            return value;
        } else if (TypeHelper.is(value, Integer.class)) {
            return value;
        } else if (TypeHelper.is(value, Double.class)) {
            return value;
        } else if (TypeHelper.is(value, Boolean.class)) {
            return value;
        }

        String typeName = TypeInfo.getType(value).getFullName();
        throw new UnsupportedOperationException("Unknown type: " + typeName);
    }

    /**
     * Maps each binding's name at the given index to that binding; a negative index yields an
     * empty map, and when two bindings share a name the later one wins.
     */
    private static Dictionary<String, PropertyBinding> indexBindings(PropertyBinding[] items, int index) {
        Dictionary<String, PropertyBinding> binding = new Dictionary<String, PropertyBinding>();
        if (index < 0) {
            return binding;
        }
        for (PropertyBinding item : items) {
            binding.set_Item(item.getNames()[index], item);
        }
        return binding;
    }

    /**
     * Reverse of convertValue: nodes become dictionaries, lists and DoubleLists become
     * List<Object> of serialized elements, strings become encoded bytes, and the other known types
     * pass through. Unknown types are reported on standard error and returned unchanged instead of
     * throwing.
     */
    private static Object serializeValue(Object value) {
        if (TypeHelper.is(value, SerializableNode.class)) {
            return serialize((SerializableNode) value);
        } else if (TypeHelper.is(value, byte[].class)) {
            return value;
        } else if (TypeHelper.is(value, IGenericList.class)) {
            IGenericList list = (IGenericList) value;
            List<Object> serialized = new List<Object>();
            for (Object obj : list) {
                serialized.addItem(serializeValue(obj));
            }

            return serialized;
        } else if (TypeHelper.is(value, DoubleList.class)) {
            DoubleList doubles = (DoubleList) value;
            List<Object> serialized = new List<Object>();
            DoubleList.Cursor cursor = doubles.getCursor();
            while (cursor.moveNext()) {
                serialized.addItem(serializeValue(cursor.getCurrent()));
            }

            return serialized;
        } else if (TypeHelper.is(value, SerializableValue.class)) {
            return value;
        } else if (TypeHelper.is(value, Dictionary.class)) {
            return value;
        } else if (TypeHelper.is(value, BinaryBlob.class)) {
            return value;
        } else if (TypeHelper.is(value, String.class)) {
            return EncodingProvider.getEncoding().getBytes((String) value);
        } else if (TypeHelper.is(value, Integer.class)) {
            return value;
        } else if (TypeHelper.is(value, Double.class)) {
            return value;
        } else if (TypeHelper.is(value, Boolean.class)) {
            return value;
        }

        String typeName = TypeInfo.getType(value).getFullName();
        System.err.println("Txt2DataTreeSerializer.serializeValue: Unknown type: " + typeName);

        return value;
    }

    /**
     * Checks bindings in declaration order and, for each, every key, returning the first matching
     * position. Example: ResourceListNode names are {"Resources","0"} and {"DisplayList","1"};
     * keys {"0","1"} match "0" at position 1, so index 1 binds "0" to Resources and "1" to
     * DisplayList. No match gives -1.
     */
    private static int findColumnIndex(Dictionary.KeyCollection<String, Object> keys, PropertyBinding[] items) {
        for (PropertyBinding item : items) {
            for (String key : keys) {
                int index = ArrayHelper.indexOf(item.getNames(), key);
                if (index >= 0) {
                    return index;
                }
            }
        }

        return -1;
    }

    private DataTreeSerializer() {
    }
}
