/*
 * Attaches a BinaryBlob tag to a ScriptEntry identifier as a serializable node, registering
 * bindings for both in the inherited items collection. The tag binding is added first, under name
 * "StreamTag" and key "99", and the identifier binding second, with key "0", so registration order
 * does not follow key order. TextSetCollection keeps a list of these as its FontSet.
 */
package com.aspose.imaging.internal.textengine2;

import com.aspose.imaging.internal.system.functions.ValueGetter;
import com.aspose.imaging.internal.descriptor.BinaryBlob;
import com.aspose.imaging.internal.actions.ValueSetter;
import com.aspose.imaging.internal.paragraph.PropertyBinding;
import com.aspose.imaging.internal.paragraph.SerializableNode;
import com.aspose.imaging.internal.reflection.TypeHelper;

public class StreamEntry extends SerializableNode {

    private BinaryBlob tag;

    public final BinaryBlob getTag() {
        return tag;
    }

    public final void setTag(BinaryBlob value) {
        tag = value;
    }

    /**
     * Holds the ScriptEntry by reference; its name is normalized by ScriptEntry itself, not here.
     */
    private ScriptEntry identifier;

    public final ScriptEntry getIdentifier() {
        return identifier;
    }

    public final void setIdentifier(ScriptEntry value) {
        identifier = value;
    }

    public StreamEntry() {

        class TempProperty_0 extends ValueGetter<Object> {
            @Override
            public Object invoke() {
                return getTag();
            }
        }

        class TempProperty_1 extends ValueSetter<Object> {
            @Override
            public void invoke(Object value) {
                setTag((BinaryBlob) value);
            }
        }
        // The getter and setter objects are local classes bound to this instance, so the binding
        // updates this entry's own fields.
        items.addItem(new PropertyBinding(new TempProperty_0(), new TempProperty_1(), TypeHelper.typeOf(BinaryBlob.class), "StreamTag", "99"));

        class TempProperty_2 extends ValueGetter<Object> {
            @Override
            public Object invoke() {
                return getIdentifier();
            }
        }

        class TempProperty_3 extends ValueSetter<Object> {
            @Override
            public void invoke(Object value) {
                setIdentifier((ScriptEntry) value);
            }
        }
        items.addItem(new PropertyBinding(new TempProperty_2(), new TempProperty_3(), TypeHelper.typeOf(ScriptEntry.class), "Identifier", "0"));

    }
}
