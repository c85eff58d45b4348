/*
 * Provides the shared base for parsed entities: a name, a set of integer attribute ids that point
 * to other entities in a ResourceMap, and optional parameters. loadWithParameters stores the
 * parameters, appends their formatted text to the name and then calls load, which subclasses
 * extend to read their float values. toLines writes the name back with a trailing " #" in chunks
 * of at most 255 characters. Equality is decided by type name plus attribute ids, and subclasses
 * narrow it further.
 */
package com.aspose.imaging.internal.entities;

import com.aspose.imaging.internal.booleans.FloatList;
import com.aspose.imaging.internal.booleans.SerializableValue;
import com.aspose.imaging.internal.codepage.EnumNames;
import com.aspose.imaging.internal.dxf3.BlockReferenceEntity;
import com.aspose.imaging.internal.globalization.CultureInfo;
import com.aspose.imaging.internal.lang.BitFlags;
import com.aspose.imaging.internal.lang.MathUtils;
import com.aspose.imaging.internal.lang.StringFormatter;
import com.aspose.imaging.internal.lang.TypeInfo;
import com.aspose.imaging.internal.resources.ResourceMap;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.IGenericCollection;
import com.aspose.imaging.system.collections.Generic.IGenericEnumerator;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

public abstract class Entity {
    protected String name;
    private SerializableValue attributes = new SerializableValue();
    protected List<Object> parameters;

    public final SerializableValue getAttributes() {
        return this.attributes;
    }

    public final void setAttributes(SerializableValue value) {
        this.attributes = value;
    }

    public final String getName() {
        return this.name;
    }

    public abstract String getTypeName();

    public String getVariant() {
        return StringFormatter.EMPTY;
    }

    public void load(String name, SerializableValue attributes, FloatList values, List<String> lines) {
        this.name = name;
        this.attributes = attributes;
    }

    public void visitChildren(ResourceMap<Entity> resourceMap) {
    }

    /**
     * Stores the parameters before calling load, so any load override already sees them.
     */
    public final void loadWithParameters(String name, List<Object> parameters, SerializableValue attributes, FloatList values, List<String> lines) {
        this.parameters = parameters;
        load(formatWithParameters(name, parameters), attributes, values, lines);
    }

    /**
     * Appends one space and the formatted text for each parameter whose text is not empty. For
     * example, template x with parameters 3 and 5 gives x $3 $5. An empty parameter list returns
     * the template unchanged.
     */
    protected String formatWithParameters(String template, List<Object> parameters) {
        Iterator<Object> it = parameters.iterator();
        try {
            while (it.hasNext()) {
                Object next = it.next();
                if (!StringFormatter.isNullOrEmpty(formatParameter(next))) {
                    template = StringFormatter.concat(template, StringFormatter.format(" {0}", new Object[]{formatParameter(next)}));
                }
            }
            return template;
        } finally {
            if (TypeHelper.canCast(it, IDisposable.class)) {
                ((IDisposable) it).dispose();
            }
        }
    }

    /**
     * Enums are written by their registered name, integers as $-prefixed indices, doubles through
     * formatDouble, and anything else by its toString.
     */
    protected String formatParameter(Object parameter) {
        if (TypeHelper.isInstanceOf(parameter, Enum.class)) {
            return EnumNames.getName((Enum) parameter);
        }
        if (TypeHelper.isInstanceOf(parameter, Integer.class)) {
            return formatIndex(TypeHelper.unbox(parameter, int.class).intValue());
        }
        if (TypeHelper.isInstanceOf(parameter, Double.class)) {
            return formatDouble(TypeHelper.unbox(parameter, double.class).doubleValue());
        }
        return parameter.toString();
    }

    public static String formatIndex(int value) {
        return StringFormatter.format("${0}", new Object[]{Integer.valueOf(value)});
    }

    public static String formatDouble(double value) {
        String text = StringFormatter.toLower(BitFlags.format(value, "G17", CultureInfo.getCulture("en-US")));
        int exponentIndex = StringFormatter.indexOf(text, 'e');
        // Text without an exponent is returned as is. Otherwise a 0 is inserted two characters
        // after the e, which is past the sign, so 1.5e+20 becomes 1.5e+020.
        if (exponentIndex == -1) {
            return text;
        }
        // pad the exponent with a zero after its sign
        return StringFormatter.insert(text, exponentIndex + 2, "0");
    }

    public void transform(BlockReferenceEntity reference) {
    }

    @Override
    public String toString() {
        return this.name;
    }

    /**
     * The name plus " #" is split into pieces of at most 255 characters; a 300-character name
     * gives lines of 255 and 47.
     */
    public List<String> toLines() {
        return splitByLength(StringFormatter.concatAll(new String[]{this.name, " #"}), 255);
    }

    @Override
    public boolean equals(Object other) {
        // Two entities are equal when their type names match and their attribute ids match in
        // order. Names and parameters are not compared.
        Entity entity = TypeHelper.as(other, Entity.class);
        if (entity == null) {
            return false;
        }
        if (StringFormatter.areEqual(getTypeName(), entity.getTypeName())) {
            return sameAttributes(this.attributes, entity.attributes);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Cuts the text into consecutive pieces of the given length, with a shorter last piece. For
     * example, abcde with length 2 gives ab, cd, e, and an empty text gives an empty list.
     */
    public static List<String> splitByLength(String value, int length) {
        List<String> list = new List<>();
        for (int i = 0; i < value.length(); i += length) {
            list.addItem(StringFormatter.substring(value, i, MathUtils.min(length, value.length() - i)));
        }
        return list;
    }

    /**
     * Treats the same reference as equal and a single null as unequal. Otherwise it compares
     * sizes, then elements pairwise in iteration order.
     */
    protected static <T> boolean sameElements(IGenericCollection<T> a, IGenericCollection<T> b) {
        if (TypeInfo.referenceEquals(a, b)) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        if (a.size() != b.size()) {
            return false;
        }
        IGenericEnumerator<T> ae = a.iterator();
        IGenericEnumerator<T> be = b.iterator();
        while (ae.hasNext()) {
            if (!be.hasNext()) {
                return false;
            }
            if (!TypeInfo.areEqual(ae.next(), be.next())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Follows the same rules as sameElements, but for attribute ids, which are compared as ints in
     * enumeration order. The same ids in a different order therefore count as different.
     */
    protected static boolean sameAttributes(SerializableValue a, SerializableValue b) {
        if (TypeInfo.referenceEquals(a, b)) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        if (a.size() != b.size()) {
            return false;
        }
        SerializableValue.Enumerator ae = a.getEnumerator();
        SerializableValue.Enumerator be = b.getEnumerator();
        while (ae.moveNext()) {
            be.moveNext();
            if (ae.getCurrent() != be.getCurrent()) {
                return false;
            }
        }
        return true;
    }
}
