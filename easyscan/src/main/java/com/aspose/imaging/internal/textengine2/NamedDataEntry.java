/*
 * Names a KinsokuRule: a serializable node with a string name and a KinsokuRule as its data, both
 * registered as bindings in the inherited items collection. TextSetCollection keeps a list of
 * these as its KinsokuSet, so each rule in that list carries its own name.
 */
package com.aspose.imaging.internal.textengine2;

import com.aspose.imaging.internal.system.functions.ValueGetter;
import com.aspose.imaging.internal.actions.ValueSetter;
import com.aspose.imaging.internal.paragraph.PropertyBinding;
import com.aspose.imaging.internal.paragraph.SerializableNode;
import com.aspose.imaging.internal.reflection.TypeHelper;

public class NamedDataEntry extends SerializableNode {
    private String name;

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    /**
     * The rule is stored by reference; changes made to the KinsokuRule after setData are visible
     * through this entry.
     */
    private KinsokuRule data;

    public final KinsokuRule getData() {
        return data;
    }

    public final void setData(KinsokuRule value) {
        data = value;
    }

    public NamedDataEntry() {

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
                return getData();
            }
        }

        class TempProperty_3 extends ValueSetter<Object> {
            @Override
            public void invoke(Object value) {
                // A value that is not a KinsokuRule fails this cast with ClassCastException; null
                // passes through.
                setData((KinsokuRule) value);
            }
        }
        // The data binding uses key "5", leaving a gap after the name's "0".
        items.addItem(new PropertyBinding(new TempProperty_2(), new TempProperty_3(), TypeHelper.typeOf(KinsokuRule.class), "Data", "5"));

    }
}
