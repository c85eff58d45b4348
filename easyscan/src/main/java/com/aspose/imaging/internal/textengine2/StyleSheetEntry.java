/*
 * Holds a style name, an optional Integer and a TextStyleProperties set as one serializable node.
 * The constructor registers the three as bindings in the inherited items collection, in that
 * order, with keys "0", "5" and "6"; each binding's getter and setter are local classes that
 * forward to this instance's accessors. TextSetCollection keeps a list of these as its
 * StyleSheetSet.
 */
package com.aspose.imaging.internal.textengine2;

import com.aspose.imaging.internal.system.functions.ValueGetter;
import com.aspose.imaging.internal.actions.ValueSetter;
import com.aspose.imaging.internal.paragraph.PropertyBinding;
import com.aspose.imaging.internal.paragraph.SerializableNode;
import com.aspose.imaging.internal.paragraph.TextStyleProperties;
import com.aspose.imaging.internal.reflection.TypeHelper;

public class StyleSheetEntry extends SerializableNode {
    private String name;

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    /**
     * Boxed and null at first so an absent value can be told apart from 0.
     */
    private Integer value = null;

    public final Integer getValue() {
        return value;
    }

    /**
     * The parameter shares the field's name, so this.value is needed to reach the field; without
     * it the assignment would only change the parameter.
     */
    public final void setValue(Integer value) {
        this.value = value;
    }

    private TextStyleProperties features;

    public final TextStyleProperties getFeatures() {
        return features;
    }

    public final void setFeatures(TextStyleProperties value) {
        features = value;
    }

    public StyleSheetEntry() {

        class TempProperty_0 extends ValueGetter<Object> {
            @Override
            public Object invoke() {
                return getName();
            }
        }

        class TempProperty_1 extends ValueSetter<Object> {
            @Override
            public void invoke(Object value) {
                setName((String) value);
            }
        }
        items.addItem(new PropertyBinding(new TempProperty_0(), new TempProperty_1(), TypeHelper.typeOf(String.class), "Name", "0"));

        class TempProperty_2 extends ValueGetter<Object> {
            @Override
            public Object invoke() {
                return getValue();
            }
        }

        class TempProperty_3 extends ValueSetter<Object> {
            @Override
            public void invoke(Object value) {
                setValue((Integer) value);
            }
        }
        // Registered with an empty name string; the cast to Integer stores null as null and
        // rejects other types with ClassCastException.
        items.addItem(new PropertyBinding(new TempProperty_2(), new TempProperty_3(), TypeHelper.typeOf(Integer.class), "", "5"));

        class TempProperty_4 extends ValueGetter<Object> {
            @Override
            public Object invoke() {
                return getFeatures();
            }
        }

        class TempProperty_5 extends ValueSetter<Object> {
            @Override
            public void invoke(Object value) {
                setFeatures((TextStyleProperties) value);
            }
        }
        items.addItem(new PropertyBinding(new TempProperty_4(), new TempProperty_5(), TypeHelper.typeOf(TextStyleProperties.class), "Features", "6"));

    }
}
