/*
 * Pairs an int spacing with an optional Boolean flag as a serializable node and registers both as
 * bindings in the inherited items collection. TextLayoutData stores one of these as its PathData
 * property.
 */
package com.aspose.imaging.internal.textengine2;

import com.aspose.imaging.internal.system.functions.ValueGetter;
import com.aspose.imaging.internal.actions.ValueSetter;
import com.aspose.imaging.internal.paragraph.PropertyBinding;
import com.aspose.imaging.internal.paragraph.SerializableNode;
import com.aspose.imaging.internal.reflection.TypeHelper;

public class SpacingSetting extends SerializableNode {
    private int spacing;

    public final int getSpacing() {
        return spacing;
    }

    public final void setSpacing(int value) {
        spacing = value;
    }

    /**
     * A Boolean wrapper starting at null, giving three states: unset, true and false.
     */
    private Boolean enabled = null;

    public final Boolean getEnabled() {
        return enabled;
    }

    public final void setEnabled(Boolean value) {
        enabled = value;
    }

    public SpacingSetting() {

        class TempProperty_0 extends ValueGetter<Object> {
            @Override
            public Object invoke() {
                return getSpacing();
            }
        }

        class TempProperty_1 extends ValueSetter<Object> {
            @Override
            public void invoke(Object value) {
                // The setter unboxes through TypeHelper.unbox to int, while the getter autoboxes
                // the int back to Integer.
                setSpacing(TypeHelper.unbox(value, int.class).intValue());
            }
        }
        items.addItem(new PropertyBinding(new TempProperty_0(), new TempProperty_1(), TypeHelper.typeOf(int.class), "Spacing", "4"));

        class TempProperty_2 extends ValueGetter<Object> {
            @Override
            public Object invoke() {
                return getEnabled();
            }
        }

        class TempProperty_3 extends ValueSetter<Object> {
            @Override
            public void invoke(Object value) {
                setEnabled((Boolean) value);
            }
        }
        // Registered with an empty name string and key "7"; the cast to Boolean accepts null and
        // throws ClassCastException on any other type.
        items.addItem(new PropertyBinding(new TempProperty_2(), new TempProperty_3(), TypeHelper.typeOf(Boolean.class), "", "7"));

    }
}
