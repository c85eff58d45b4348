/*
 * Gathers five lists of resource entries into one serializable node: stream entries, named kinsoku
 * data, style sheets, feature entries and bezier path entries, each held in a ResourceListNode.
 * The constructor registers a binding per list in the inherited items collection, and unlike the
 * single-value nodes it passes two type tokens, the raw ResourceListNode class and the entry
 * class, so the element type travels with the binding. Together with the entry types it forms a
 * tree: stream entries hold ScriptEntry identifiers, named entries hold KinsokuRule data, and
 * bezier entries hold PointList and TextLayoutData.
 */
package com.aspose.imaging.internal.textengine2;

import com.aspose.imaging.internal.system.functions.ValueGetter;
import com.aspose.imaging.internal.actions.ValueSetter;
import com.aspose.imaging.internal.paragraph.PropertyBinding;
import com.aspose.imaging.internal.paragraph.ResourceListNode;
import com.aspose.imaging.internal.paragraph.SerializableNode;
import com.aspose.imaging.internal.reflection.TypeHelper;

public class TextSetCollection extends SerializableNode {
    /**
     * Each list field is null until a setter or binding stores one; the getters return the held
     * list, not a copy.
     */
    private ResourceListNode<StreamEntry> fontSet;

    public final ResourceListNode<StreamEntry> getFontSet() {
        return fontSet;
    }

    public final void setFontSet(ResourceListNode<StreamEntry> value) {
        fontSet = value;
    }

    private ResourceListNode<NamedDataEntry> kinsokuSet;

    public final ResourceListNode<NamedDataEntry> getKinsokuSet() {
        return kinsokuSet;
    }

    public final void setKinsokuSet(ResourceListNode<NamedDataEntry> value) {
        kinsokuSet = value;
    }

    private ResourceListNode<StyleSheetEntry> styleSheetSet;

    public final ResourceListNode<StyleSheetEntry> getStyleSheetSet() {
        return styleSheetSet;
    }

    public final void setStyleSheetSet(ResourceListNode<StyleSheetEntry> value) {
        styleSheetSet = value;
    }

    private ResourceListNode<FeatureEntry> paragraphSheetSet;

    public final ResourceListNode<FeatureEntry> getParagraphSheetSet() {
        return paragraphSheetSet;
    }

    public final void setParagraphSheetSet(ResourceListNode<FeatureEntry> value) {
        paragraphSheetSet = value;
    }

    private ResourceListNode<BezierPathEntry> textFrameSet;

    public final ResourceListNode<BezierPathEntry> getTextFrameSet() {
        return textFrameSet;
    }

    public final void setTextFrameSet(ResourceListNode<BezierPathEntry> value) {
        textFrameSet = value;
    }

    public TextSetCollection() {

        class TempProperty_0 extends ValueGetter<Object> {
            @Override
            public Object invoke() {
                return getFontSet();
            }
        }

        class TempProperty_1 extends ValueSetter<Object> {
            @Override
            public void invoke(Object value) {
                // Generic types are erased at run time, so this cast checks only that the value is
                // a ResourceListNode; a list holding other entry types is accepted here and would
                // only fail later, where an element is used as a StreamEntry.
                setFontSet((ResourceListNode<StreamEntry>) value);
            }
        }
        // The second type token names the element class, since the raw class token alone carries
        // no element type.
        items.addItem(new PropertyBinding(new TempProperty_0(), new TempProperty_1(), TypeHelper.typeOf(ResourceListNode.class), TypeHelper.typeOf(StreamEntry.class), "FontSet", "1"));

        class TempProperty_2 extends ValueGetter<Object> {
            @Override
            public Object invoke() {
                return getKinsokuSet();
            }
        }

        class TempProperty_3 extends ValueSetter<Object> {
            @Override
            public void invoke(Object value) {
                // The same erasure applies to this and the following three casts: only the raw
                // ResourceListNode type is checked.
                setKinsokuSet((ResourceListNode<NamedDataEntry>) value);
            }
        }
        // Keys here are "1", "4", "5", "6" and "8", registered in increasing order though not
        // consecutive.
        items.addItem(new PropertyBinding(new TempProperty_2(), new TempProperty_3(), TypeHelper.typeOf(ResourceListNode.class), TypeHelper.typeOf(NamedDataEntry.class), "KinsokuSet", "4"));

        class TempProperty_4 extends ValueGetter<Object> {
            @Override
            public Object invoke() {
                return getStyleSheetSet();
            }
        }

        class TempProperty_5 extends ValueSetter<Object> {
            @Override
            public void invoke(Object value) {
                setStyleSheetSet((ResourceListNode<StyleSheetEntry>) value);
            }
        }
        items.addItem(new PropertyBinding(new TempProperty_4(), new TempProperty_5(), TypeHelper.typeOf(ResourceListNode.class), TypeHelper.typeOf(StyleSheetEntry.class), "StyleSheetSet", "5"));

        class TempProperty_6 extends ValueGetter<Object> {
            @Override
            public Object invoke() {
                return getParagraphSheetSet();
            }
        }

        class TempProperty_7 extends ValueSetter<Object> {
            @Override
            public void invoke(Object value) {
                setParagraphSheetSet((ResourceListNode<FeatureEntry>) value);
            }
        }
        items.addItem(new PropertyBinding(new TempProperty_6(), new TempProperty_7(), TypeHelper.typeOf(ResourceListNode.class), TypeHelper.typeOf(FeatureEntry.class), "ParagraphSheetSet", "6"));

        class TempProperty_8 extends ValueGetter<Object> {
            @Override
            public Object invoke() {
                return getTextFrameSet();
            }
        }

        class TempProperty_9 extends ValueSetter<Object> {
            @Override
            public void invoke(Object value) {
                setTextFrameSet((ResourceListNode<BezierPathEntry>) value);
            }
        }
        // The bezier path list is registered last; its entries each bind their own Bezier and Data
        // values.
        items.addItem(new PropertyBinding(new TempProperty_8(), new TempProperty_9(), TypeHelper.typeOf(ResourceListNode.class), TypeHelper.typeOf(BezierPathEntry.class), "TextFrameSet", "8"));

    }
}
