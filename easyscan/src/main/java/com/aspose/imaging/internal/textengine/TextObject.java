/*
 * Pairs a TextModel holding the story content with a TextFrame holding its layout, plus a nullable
 * optical-alignment flag, and registers all three as property bindings in its constructor.
 * DocumentModel keeps a list of these objects, so this class links the document root to each
 * story's model and view.
 */
package com.aspose.imaging.internal.textengine;

import com.aspose.imaging.internal.common.functional.ValueGetter;
import com.aspose.imaging.internal.runtime.ValueSetter;
import com.aspose.imaging.internal.paragraph.PropertyBinding;
import com.aspose.imaging.internal.paragraph.SerializableNode;
import com.aspose.imaging.internal.reflection.TypeHelper;

/// <summary>
/// Text object
/// </summary>
public class TextObject  extends SerializableNode {
    private TextModel model;


    public final TextModel getModel() {
        return model;
    }

    public final void setModel(TextModel value) {
        model = value;
    }


    private TextFrame view;

    public final TextFrame getView() {
        return view;
    }

    public final void setView(TextFrame value) {
        view = value;
    }


    /**
     * A boxed Boolean that starts as null, so an unset flag stays distinct from an explicit false;
     * a caller that unboxes the getter's result gets a NullPointerException while it is null.
     */
    private Boolean opticalAlignment = null;

    public final Boolean getOpticalAlignment() {
        return opticalAlignment;
    }

    public final void setOpticalAlignment(Boolean value) {
        opticalAlignment = value;
    }

  public TextObject() {
    // Model and view are stored by reference and setting one leaves the other untouched, so the
    // two can be set in either order.
    items.addItem(new PropertyBinding(
            new ValueGetter<Object>() { @Override public Object get() { return getModel(); } },
            new ValueSetter<Object>() { @Override public void set(Object value) { setModel((TextModel)value); } },
            TypeHelper.of(TextModel.class),
    /*name*/"Model",
    /*key*/"0"));
    items.addItem(new PropertyBinding(
            new ValueGetter<Object>() { @Override public Object get() { return getView(); } },
            new ValueSetter<Object>() { @Override public void set(Object value) { setView((TextFrame)value); } },
            TypeHelper.of(TextFrame.class),
    /*name*/"View",
    /*key*/"1"));
    // The setter casts to Boolean, so null is stored as null and never turned into false.
    items.addItem(new PropertyBinding(
            new ValueGetter<Object>() { @Override public Object get() { return getOpticalAlignment(); } },
            new ValueSetter<Object>() { @Override public void set(Object value) { setOpticalAlignment((Boolean)value); } },
            TypeHelper.of(Boolean.class),
    /*name*/"OpticalAlignment",
    /*key*/""));


  }
    }
