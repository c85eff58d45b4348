/*
 * Models a node in a tree of text-object streams. Each node holds a binary tag, a transform, a
 * list of bounds values and a list of child nodes of the same type. The constructor registers all
 * four fields as property bindings on the inherited items collection. Because the Children binding
 * names StreamNode as its element type, reading or writing a tree goes through the same bindings
 * at every level. TextFrame keeps a list of these nodes for its strikes.
 */
package com.aspose.imaging.internal.textengine;

import com.aspose.imaging.internal.common.functional.ValueGetter;
import com.aspose.imaging.internal.booleans.DoubleList;
import com.aspose.imaging.internal.descriptor.BinaryBlob;
import com.aspose.imaging.internal.runtime.ValueSetter;
import com.aspose.imaging.internal.paragraph.PropertyBinding;
import com.aspose.imaging.internal.paragraph.SerializableNode;
import com.aspose.imaging.internal.reflection.TypeHelper;
import com.aspose.imaging.system.collections.Generic.List;

/// <summary>The text object stream info.</summary>
public class StreamNode  extends SerializableNode {
        // The stream tag.
        private BinaryBlob streamTag;
        public final BinaryBlob getStreamTag() {
            return streamTag; }
        public final void setStreamTag(BinaryBlob value) {
            streamTag = value; }

        // The stream transform.
        private TransformInfo transform;
        public final TransformInfo getTransform() {
            return transform; }
        public final void setTransform(TransformInfo value) {
            transform = value; }

        // The stream bounds.
        private DoubleList bounds;
        public final DoubleList getBounds() {
            return bounds; }
        public final void setBounds(DoubleList value) {
            bounds = value; }

        // The nested stream info nodes.
        private List<StreamNode> children;
        /**
         * Returns the stored list itself, so adding or removing children through it changes this
         * node's subtree; a node whose list is null or empty has no children.
         */
        public final List<StreamNode> getChildren() {
            return children; }
        public final void setChildren(List<StreamNode> value) {
            children = value; }

        public StreamNode() {
            // The tag is held as a BinaryBlob and stored untouched, since the setter only casts.
            items.addItem(new PropertyBinding(
                    new ValueGetter<Object>() { @Override public Object get() { return getStreamTag(); } },
                    new ValueSetter<Object>() { @Override public void set(Object value) { setStreamTag((BinaryBlob)value); } },
            TypeHelper.of(BinaryBlob.class),
                    /*name*/"StreamTag",
                    /*key*/"99"));
            // The transform is itself a SerializableNode, so its own Origin binding sits one level
            // below this one.
            items.addItem(new PropertyBinding(
                new ValueGetter<Object>() { @Override public Object get() { return getTransform(); } },
                new ValueSetter<Object>() { @Override public void set(Object value) { setTransform((TransformInfo)value); } },
            TypeHelper.of(TransformInfo.class),
                    /*name*/"Transform",
                    /*key*/"0"));
            // Bounds arrive as a DoubleList, and the shown code does not fix how many values it
            // holds.
            items.addItem(new PropertyBinding(
                new ValueGetter<Object>() { @Override public Object get() { return getBounds(); } },
                new ValueSetter<Object>() { @Override public void set(Object value) { setBounds((DoubleList)value); } },
            TypeHelper.of(DoubleList.class),
                    /*name*/"Bounds",
                    /*key*/"1"));
            // List and StreamNode are given as separate type references because the list's element
            // type is erased at run time; the setter's cast checks only that the value is a List.
            items.addItem(new PropertyBinding(
                new ValueGetter<Object>() { @Override public Object get() { return getChildren(); } },
                new ValueSetter<Object>() { @Override public void set(Object value) { setChildren((List<StreamNode>)value); } },
                TypeHelper.of(List.class),
                TypeHelper.of(StreamNode.class),
                    /*name*/"Children",
                    /*key*/"6"));
    }
}
