/*
 * Groups three strings, a byte array and an int tag into one serializable node and exposes all
 * five through PropertyBinding entries that the constructor adds to the inherited items collection
 * in field order, with keys "0" to "4". NamedDataEntry stores an instance of this type as its Data
 * property.
 */
package com.aspose.imaging.internal.textengine2;

import com.aspose.imaging.internal.system.functions.ValueGetter;
import com.aspose.imaging.internal.actions.ValueSetter;
import com.aspose.imaging.internal.paragraph.PropertyBinding;
import com.aspose.imaging.internal.paragraph.SerializableNode;
import com.aspose.imaging.internal.reflection.TypeHelper;

public class KinsokuRule extends SerializableNode {
    private String noStart;

    public final String getNoStart() {
        return noStart;
    }

    public final void setNoStart(String value) {
        noStart = value;
    }

    private byte[] noEnd;

    /**
     * Returns the stored array itself, not a copy, so changes made by the caller show up in this
     * node; setNoEnd likewise keeps the caller's array.
     */
    public final byte[] getNoEnd() {
        return noEnd;
    }

    public final void setNoEnd(byte[] value) {
        noEnd = value;
    }

    private String keep;

    public final String getKeep() {
        return keep;
    }

    public final void setKeep(String value) {
        keep = value;
    }

    private String hanging;

    public final String getHanging() {
        return hanging;
    }

    public final void setHanging(String value) {
        hanging = value;
    }

    /**
     * Primitive int, so it reads 0 until set, and the setter path unboxes whatever Object the
     * binding receives.
     */
    private int predefinedTag;

    public final int getPredefinedTag() {
        return predefinedTag;
    }

    public final void setPredefinedTag(int value) {
        predefinedTag = value;
    }

    /**
     * Each TempProperty local class is an inner class of this instance, so the getter and setter
     * objects handed to PropertyBinding read and write this object's fields; there are five pairs,
     * one per field.
     */
    public KinsokuRule() {

        class TempProperty_0 extends ValueGetter<Object> {
            @Override
            public Object invoke() {
                return getNoStart();
            }
        }

        class TempProperty_1 extends ValueSetter<Object> {
            @Override
            public void invoke(Object value) {
                setNoStart((String) value);
            }
        }
        // String setters cast with (String): null is stored as null and a non-string value throws
        // ClassCastException.
        items.addItem(new PropertyBinding(new TempProperty_0(), new TempProperty_1(), TypeHelper.typeOf(String.class), "NoStart", "0"));

        class TempProperty_2 extends ValueGetter<Object> {
            @Override
            public Object invoke() {
                return getNoEnd();
            }
        }

        class TempProperty_3 extends ValueSetter<Object> {
            @Override
            public void invoke(Object value) {
                // This binding goes through TypeHelper.cast with the array class instead of the
                // plain Java cast the string bindings use.
                setNoEnd(TypeHelper.cast(value, byte[].class));
            }
        }
        items.addItem(new PropertyBinding(new TempProperty_2(), new TempProperty_3(), TypeHelper.typeOf(byte[].class), "NoEnd", "1"));

        class TempProperty_4 extends ValueGetter<Object> {
            @Override
            public Object invoke() {
                return getKeep();
            }
        }

        class TempProperty_5 extends ValueSetter<Object> {
            @Override
            public void invoke(Object value) {
                setKeep((String) value);
            }
        }
        items.addItem(new PropertyBinding(new TempProperty_4(), new TempProperty_5(), TypeHelper.typeOf(String.class), "Keep", "2"));

        class TempProperty_6 extends ValueGetter<Object> {
            @Override
            public Object invoke() {
                return getHanging();
            }
        }

        class TempProperty_7 extends ValueSetter<Object> {
            @Override
            public void invoke(Object value) {
                setHanging((String) value);
            }
        }
        items.addItem(new PropertyBinding(new TempProperty_6(), new TempProperty_7(), TypeHelper.typeOf(String.class), "Hanging", "3"));

        class TempProperty_8 extends ValueGetter<Object> {
            @Override
            public Object invoke() {
                return getPredefinedTag();
            }
        }

        class TempProperty_9 extends ValueSetter<Object> {
            @Override
            public void invoke(Object value) {
                // TypeHelper.unbox with int.class yields a number whose intValue() is what gets
                // stored.
                setPredefinedTag(TypeHelper.unbox(value, int.class).intValue());
            }
        }
        items.addItem(new PropertyBinding(new TempProperty_8(), new TempProperty_9(), TypeHelper.typeOf(int.class), "PredefinedTag", "4"));

    }
}
