/*
 * Holds the layout side of a text object in three fields: a list of frame entries, a run array of
 * LineInfo line counts and a list of StreamNode strike trees. The constructor registers all three
 * as property bindings. Because generic arguments are erased at run time, each binding names both
 * the container class and its element types. Frames needs a TypeReference array because its
 * element type, SingleResourceNode<Integer>, is itself generic. TextObject pairs one TextFrame
 * with one TextModel.
 */
package com.aspose.imaging.internal.textengine;

import com.aspose.imaging.internal.common.functional.ValueGetter;
import com.aspose.imaging.internal.runtime.TypeReference;
import com.aspose.imaging.internal.runtime.ValueSetter;
import com.aspose.imaging.internal.paragraph.PropertyBinding;
import com.aspose.imaging.internal.paragraph.RunArrayNode;
import com.aspose.imaging.internal.paragraph.SerializableNode;
import com.aspose.imaging.internal.paragraph.SingleResourceNode;
import com.aspose.imaging.internal.reflection.TypeHelper;
import com.aspose.imaging.system.collections.Generic.List;

// The text will be laid up in zero or more bounding frames.
public class TextFrame  extends SerializableNode {

        /**
         * Each entry is a SingleResourceNode carrying an Integer, and the list stays null until
         * set.
         */
        private List<SingleResourceNode<Integer>> frames;

        public final List<SingleResourceNode<Integer>> getFrames() {
            return frames;
        }

        public final void setFrames(List<SingleResourceNode<Integer>> value) {
            frames = value;
        }


        // The text paragraph breaks info for each frame.
        private RunArrayNode<LineInfo> renderedData;
        /**
         * A run array whose elements are LineInfo nodes; the getter returns the stored instance
         * rather than a copy.
         */
        public final RunArrayNode<LineInfo> getRenderedData() {
            return renderedData; }
        public final void setRenderedData(RunArrayNode<LineInfo> value) {
            renderedData = value; }


        // The text strike paths for each frame.

        private List<StreamNode> strikes;
        /**
         * Each element may be the root of a nested StreamNode tree.
         */
        public final List<StreamNode> getStrikes() {
            return strikes; }
        public final void setStrikes(List<StreamNode> value) {
            strikes = value; }


        public TextFrame() {
            // The setter's cast is unchecked beyond the List type, so a list with other elements
            // is not caught here but only where an element is used as a SingleResourceNode.
            items.addItem(new PropertyBinding(
                new ValueGetter<Object>() { @Override public Object get() { return getFrames(); } },
                new ValueSetter<Object>() { @Override public void set(Object value) { setFrames((List<SingleResourceNode<Integer>>)value); } },
                TypeHelper.of(List.class),
                new TypeReference[]{TypeHelper.of(SingleResourceNode.class),TypeHelper.of(Integer.class)},
                    /*name*/"Frames",
                    /*key*/"0"));
            // Bound with RunArrayNode as the container type and LineInfo as the element type.
            items.addItem(new PropertyBinding(
                new ValueGetter<Object>() { @Override public Object get() { return getRenderedData(); } },
                new ValueSetter<Object>() { @Override public void set(Object value) { setRenderedData((RunArrayNode<LineInfo>)value); } },
                TypeHelper.of(RunArrayNode.class),
                TypeHelper.of(LineInfo.class),
                    /*name*/"RenderedData",
                    /*key*/""));
            // Bound with List as the container type and StreamNode as the element type; the
            // setter's cast checks only the List type.
            items.addItem(new PropertyBinding(
                new ValueGetter<Object>() { @Override public Object get() { return getStrikes(); } },
                new ValueSetter<Object>() { @Override public void set(Object value) { setStrikes((List<StreamNode>)value); } },
                TypeHelper.of(List.class),
                TypeHelper.of(StreamNode.class),
                    /*name*/"Strikes",
                    /*key*/"2"));

        }

}
