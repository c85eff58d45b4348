/*
 * Holds a name, a ParagraphFormat and an optional Integer as one serializable node, exposing all
 * three through PropertyBinding entries added to the inherited items collection in constructor
 * order: name, features, then the Integer. Each binding wraps a getter and a setter that forward
 * to this instance's accessors, so reading or writing through items changes the same fields as the
 * public methods.
 */
package com.aspose.imaging.internal.textengine2;

import com.aspose.imaging.internal.system.functions.ValueGetter;
import com.aspose.imaging.internal.actions.ValueSetter;
import com.aspose.imaging.internal.paragraph.ParagraphFormat;
import com.aspose.imaging.internal.paragraph.PropertyBinding;
import com.aspose.imaging.internal.paragraph.SerializableNode;
import com.aspose.imaging.internal.reflection.TypeHelper;

public class FeatureEntry extends SerializableNode {
    private String name;

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    private ParagraphFormat features;

    public final ParagraphFormat getFeatures() {
        return features;
    }

    public final void setFeatures(ParagraphFormat value) {
        features = value;
    }

    /**
     * Boxed and starting at null, so an absent value stays distinct from 0 until a setter stores
     * one.
     */
    private Integer index2 = null;

    public final Integer getIndex2() {
        return index2;
    }

    public final void setIndex(Integer value) {
        index2 = value;
    }

    public FeatureEntry() {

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
        // The setter casts with (String); a value of another type throws ClassCastException, while
        // null is stored as null.
        items.addItem(new PropertyBinding(new TempProperty_0(), new TempProperty_1(), TypeHelper.typeOf(String.class), "Name", "0"));

        class TempProperty_2 extends ValueGetter<Object> {
            @Override
            public Object invoke() {
                return getFeatures();
            }
        }

        class TempProperty_3 extends ValueSetter<Object> {
            @Override
            public void invoke(Object value) {
                setFeatures((ParagraphFormat) value);
            }
        }
        items.addItem(new PropertyBinding(new TempProperty_2(), new TempProperty_3(), TypeHelper.typeOf(ParagraphFormat.class), "Features", "5"));

        class TempProperty_4 extends ValueGetter<Object> {
            @Override
            public Object invoke() {
                return getIndex2();
            }
        }

        class TempProperty_5 extends ValueSetter<Object> {
            @Override
            public void invoke(Object value) {
                setIndex((Integer) value);
            }
        }
        // Registered with an empty name string, unlike the two bindings above, and with key "6";
        // the keys in this node are not consecutive ("0", "5", "6").
        items.addItem(new PropertyBinding(new TempProperty_4(), new TempProperty_5(), TypeHelper.typeOf(Integer.class), "", "6"));

    }
}
