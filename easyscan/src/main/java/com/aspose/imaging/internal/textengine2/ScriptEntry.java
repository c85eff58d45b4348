/*
 * Holds a script name plus an optional Integer and a primitive int type as a serializable node,
 * registering bindings for all three in the inherited items collection. The name passes through
 * LineEndingHelper.normalizeLeadingMark on both write and read, so the binding and the getter both
 * return normalized text. StreamEntry stores one of these as its Identifier.
 */
package com.aspose.imaging.internal.textengine2;

import com.aspose.imaging.internal.system.functions.ValueGetter;
import com.aspose.imaging.internal.actions.ValueSetter;
import com.aspose.imaging.internal.paragraph.LineEndingHelper;
import com.aspose.imaging.internal.paragraph.PropertyBinding;
import com.aspose.imaging.internal.paragraph.SerializableNode;
import com.aspose.imaging.internal.reflection.TypeHelper;

public class ScriptEntry extends SerializableNode {
    private String name;

    /**
     * Reading writes the normalized string back into the field, so getName is not a pure read.
     */
    public final String getName() {
        // the stored name is normalized again on every read
        name = LineEndingHelper.normalizeLeadingMark(name);
        return name;
    }

    public final void setName(String value) {
        // Only the normalized form is kept; the caller's original string is not stored.
        name = LineEndingHelper.normalizeLeadingMark(value);
    }

    /**
     * Boxed with a null start so an unset script type differs from 0, while type below is a
     * primitive that starts at 0.
     */
    private Integer scriptType = null;

    public final Integer getScriptType() {
        return scriptType;
    }

    public final void setScriptType(Integer value) {
        scriptType = value;
    }

    private int type;

    public final int getType() {
        return type;
    }

    public final void setType(int value) {
        type = value;
    }

    public ScriptEntry() {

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
                return getScriptType();
            }
        }

        class TempProperty_3 extends ValueSetter<Object> {
            @Override
            public void invoke(Object value) {
                setScriptType((Integer) value);
            }
        }
        items.addItem(new PropertyBinding(new TempProperty_2(), new TempProperty_3(), TypeHelper.typeOf(Integer.class), "ScriptType", "1"));

        class TempProperty_4 extends ValueGetter<Object> {
            @Override
            public Object invoke() {
                return getType();
            }
        }

        class TempProperty_5 extends ValueSetter<Object> {
            @Override
            public void invoke(Object value) {
                // The binding's Object is unboxed via TypeHelper.unbox to int before storing.
                setType(TypeHelper.unbox(value, int.class).intValue());
            }
        }
        items.addItem(new PropertyBinding(new TempProperty_4(), new TempProperty_5(), TypeHelper.typeOf(int.class), "Type", "2"));

    }
}
