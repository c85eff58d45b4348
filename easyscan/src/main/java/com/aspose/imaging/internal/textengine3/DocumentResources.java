/*
 * Root of a node tree with two child properties, an EditorState and a FontSetList, each reachable
 * through plain accessors and through a named PropertyBinding in the inherited items collection.
 * Code that walks items reads and writes these fields through the same getters and setters a
 * direct caller uses, so both paths share one state with no copying in between.
 */
package com.aspose.imaging.internal.textengine3;

import com.aspose.imaging.internal.actions.ValueSetter;
import com.aspose.imaging.internal.functions.getters.ValueGetter;
import com.aspose.imaging.internal.paragraph.PropertyBinding;
import com.aspose.imaging.internal.paragraph.SerializableNode;
import com.aspose.imaging.internal.types.TypeHelper;

public class DocumentResources extends SerializableNode {
    /**
     * Both fields start null and stay null until a setter or binding assigns them; nothing here
     * creates a default child.
     */
    private EditorState engineDict;
    private FontSetList resourceDict;

    public final EditorState getEngineDict() {
        return engineDict;
    }

    public final void setEngineDict(EditorState value) {
        engineDict = value;
    }

    public final FontSetList getResourceDict() {
        return resourceDict;
    }

    public final void setResourceDict(FontSetList value) {
        resourceDict = value;
    }

    public DocumentResources() {
        // Bindings are added in constructor order, EngineDict first and then ResourceDict; each
        // setter lambda casts its Object, so a value of another type throws ClassCastException
        // instead of being stored.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getEngineDict();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setEngineDict((EditorState) value);
            }
        }, TypeHelper.<EditorState>typeOf(EditorState.class), "EngineDict"));
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getResourceDict();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setResourceDict((FontSetList) value);
            }
        }, TypeHelper.<FontSetList>typeOf(FontSetList.class), "ResourceDict"));
    }
}
