package com.aspose.imaging.internal.paragraph;

import com.aspose.imaging.internal.delegates.functions.ValueGetter;
import com.aspose.imaging.internal.runtime.TypeReference;
import com.aspose.imaging.internal.runtime.ValueSetter;

/**
 * Provides a class used to associate values between
 * properties of classes and a data structure.
 */
public final class PropertyBinding {
    /**
     * Bundles accessor delegates, the property type, optional generic type arguments, and names
     * indexed by serialization scheme.
     */
    private final ValueGetter<Object> getter;
    private final ValueSetter<Object> setter;
    private final TypeReference[] typeArguments;
    /**
     * Never null; a null varargs array becomes an empty array, which makes the serializer skip the
     * binding.
     */
    private final String[] names;
    private final TypeReference type;

    /**
     * Gets the function used to get the value of the associated property.
     *
     * @return A property getter.
     */
    public ValueGetter<Object> getGetter() {
        return getter;
    }

    /**
     * Gets the action used to set the value of the associated property.
     *
     * @return A property setter.
     */
    public ValueSetter<Object> getSetter() {
        return setter;
    }

    /**
     * Gets the array of possible names of associated property in
     * the serialized form at specific indices.
     *
     * @return Associated property names.
     */
    public String[] getNames() {
        return names;
    }

    /**
     * Gets the type arguments required to deserialize an instance of
     * an associated property.
     *
     * @return Type arguments.
     */
    public TypeReference[] getTypeArguments() {
        return typeArguments;
    }

    /**
     * Gets the type of the associated property.
     *
     * @return Type reference.
     */
    public TypeReference getType() {
        return type;
    }

    /**
     * @param getter A property getter.
     * @param setter A property setter.
     * @param type Type reference.
     * @param names Associated property names.
     */
    public PropertyBinding(ValueGetter<Object> getter, ValueSetter<Object> setter, TypeReference type, String... names) {
        this.getter = getter;
        this.setter = setter;
        this.type = type;
        this.names = names != null ? names : new String[0];
        // No type arguments. List conversion of this property would then fail when it reads the
        // first type argument.
        this.typeArguments = null;
    }

    /**
     * @param getter A property getter.
     * @param setter A property setter.
     * @param type Type reference.
     * @param typeArgument Required type argument.
     * @param names Associated property names.
     */
    public PropertyBinding(ValueGetter<Object> getter, ValueSetter<Object> setter, TypeReference type, TypeReference typeArgument, String... names) {
        this.getter = getter;
        this.setter = setter;
        this.type = type;
        // Wraps the single argument, so the first element is what gets passed to the constructor
        // when a node is built.
        this.typeArguments = new TypeReference[] { typeArgument };
        this.names = names != null ? names : new String[0];
    }

    /**
     * @param getter A property getter.
     * @param setter A property setter.
     * @param type Type reference.
     * @param typeArguments Required type arguments.
     * @param names Associated property names.
     */
    public PropertyBinding(ValueGetter<Object> getter, ValueSetter<Object> setter, TypeReference type, TypeReference[] typeArguments, String... names) {
        this.getter = getter;
        this.setter = setter;
        this.type = type;
        // Stored as given, not copied; null is allowed.
        this.typeArguments = typeArguments;
        this.names = names != null ? names : new String[0];
    }
}
