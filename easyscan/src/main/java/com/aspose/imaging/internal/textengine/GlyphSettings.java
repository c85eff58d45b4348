/*
 * Holds two story-level glyph options, an integer anti-alias value and a fractional-glyph-width
 * flag, and registers both as property bindings on the inherited items collection in its
 * constructor. The binding setters pass the incoming Object to TypeHelper.convert with the
 * primitive target type before storing it, rather than casting. The getters return the fields
 * autoboxed.
 */
package com.aspose.imaging.internal.textengine;

import com.aspose.imaging.internal.common.functional.ValueGetter;
import com.aspose.imaging.internal.runtime.ValueSetter;
import com.aspose.imaging.internal.paragraph.PropertyBinding;
import com.aspose.imaging.internal.paragraph.SerializableNode;
import com.aspose.imaging.internal.reflection.TypeHelper;

/// <summary>
/// Gets story feautres
/// </summary>
public class GlyphSettings  extends SerializableNode {

    /**
     * Stored as a raw int that defaults to 0; the shown code places no range on it.
     */
    private int antiAlias;

    /// <summary>
    /// Gets Anti alias
    /// </summary>
    public final int getAntiAlias() {
        return antiAlias;
    }

    /// <summary>
    /// Sets Anti alias
    /// </summary>
    public final void setAntiAlias(int value) {
        antiAlias = value;
    }


    private boolean useFractionalGlyphWidths;

    /// <summary>
    /// Gets Use fractional Glyph widths
    /// </summary>
    public final boolean getUseFractionalGlyphWidths() {
        return useFractionalGlyphWidths;
    }

    /// <summary>
    /// Sets Use fractional Glyph widths
    /// </summary>
    public final void setUseFractionalGlyphWidths(boolean value) {
        useFractionalGlyphWidths = value;
    }

    /// <summary>
    /// Story feautres
    /// </summary>
    public GlyphSettings() {
        // The getter's int is autoboxed to Integer when returned as Object, and the setter turns
        // the incoming Object back into an int with TypeHelper.convert instead of a plain cast.
        items.addItem(new PropertyBinding(
                new ValueGetter<Object>() { @Override public Object get() { return getAntiAlias(); } },
                new ValueSetter<Object>() { @Override public void set(Object value) { setAntiAlias(TypeHelper.<Integer>convert(value, int.class)); } },
                TypeHelper.of(int.class),
                /*name*/"AntiAlias",
                /*key*/"0"));
        // Same pattern for the boolean flag, which starts as false until a value is set.
        items.addItem(new PropertyBinding(
                new ValueGetter<Object>() { @Override public Object get() { return getUseFractionalGlyphWidths(); } },
                new ValueSetter<Object>() { @Override public void set(Object value) { setUseFractionalGlyphWidths(TypeHelper.<Boolean>convert(value, boolean.class)); } },
                TypeHelper.of(boolean.class),
                /*name*/"UseFractionalGlyphWidths",
                /*key*/"2"));
    }
}
