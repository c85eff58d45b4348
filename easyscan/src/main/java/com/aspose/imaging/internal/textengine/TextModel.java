/*
 * Holds the content side of a text object: the story text, paragraph and style run arrays, kerning
 * and alternate-glyph run arrays with untyped elements, and a GlyphSettings story sheet. Text is
 * the one field with logic. Both its getter and setter pass the value through
 * LineEndingHelper.ensureLeadingMark, and the getter writes the result back into the field. The
 * constructor binds all six fields to the inherited items collection, naming the run arrays'
 * element types separately because they are erased at run time. Paragraph runs carry
 * ParagraphRunInfo entries and style runs carry StyleRunInfo entries, which point at
 * ParagraphSheet and StyleSheet styles.
 */
package com.aspose.imaging.internal.textengine;

import com.aspose.imaging.internal.common.functional.ValueGetter;
import com.aspose.imaging.internal.runtime.ValueSetter;
import com.aspose.imaging.internal.paragraph.LineEndingHelper;
import com.aspose.imaging.internal.paragraph.PropertyBinding;
import com.aspose.imaging.internal.paragraph.RunArrayNode;
import com.aspose.imaging.internal.paragraph.SerializableNode;
import com.aspose.imaging.internal.reflection.TypeHelper;

public class TextModel  extends SerializableNode {

    // The text contents of the story.
    private String text;

    /**
     * Applies the helper again on every read and stores the result, so even a read changes the
     * field, and a read after a set applies the helper a second time to its own output.
     */
    public final String getText() {
       text = LineEndingHelper.ensureLeadingMark(text);
       return text;
    }

    /**
     * The stored text is always the helper's output for the given value, never the raw value.
     */
    public final void setText(String value) {
    	text = LineEndingHelper.ensureLeadingMark(value);
    }


    // The paragraph runs of the story.
    private RunArrayNode<ParagraphRunInfo> paragraphRuns;

    /**
     * Returns the stored run array itself, so changes made through it change this model.
     */
    public final RunArrayNode<ParagraphRunInfo> getParagraphRuns() {
        return paragraphRuns;
    }

    public final void setParagraphRuns(RunArrayNode<ParagraphRunInfo> value) {
        paragraphRuns = value;
    }


    // The style runs of the story.
    private RunArrayNode<StyleRunInfo> styleRuns;

    public final RunArrayNode<StyleRunInfo> getStyleRuns() {
        return styleRuns;
    }

    public final void setStyleRuns(RunArrayNode<StyleRunInfo> value) {
        styleRuns = value;
    }


    // The kerning runs of the story.
    private RunArrayNode<Object> kernRuns;

    /**
     * Elements are typed as Object, so nothing about their contents is checked by the cast or the
     * getter.
     */
    public final RunArrayNode<Object> getKernRuns() {
        return kernRuns;
    }

    public final void setKernRuns(RunArrayNode<Object> value) {
        kernRuns = value;
    }


    // The alternate glyphs runs of the story.
    private RunArrayNode<Object> alternateGlyphRuns;

    /**
     * Untyped like the kerning runs; the setter's cast checks only that the value is a
     * RunArrayNode.
     */
    public final RunArrayNode<Object> getAlternateGlyphRuns() {
        return alternateGlyphRuns;
    }

    public final void setAlternateGlyphRuns(RunArrayNode<Object> value) {
        alternateGlyphRuns = value;
    }


    // The story features
    private GlyphSettings storySheet;

    /**
     * Story-wide glyph options, namely the anti-alias value and the fractional-glyph-width flag.
     */
    public final GlyphSettings getStorySheet() {
        return storySheet;
    }

    public final void setStorySheet(GlyphSettings value) {
        storySheet = value;
    }

    public TextModel() {
        // The Text binding goes through getText and setText, so values read or written through the
        // binding get the same leading-mark handling as direct calls.
        items.addItem(new PropertyBinding(
            new ValueGetter<Object>() { @Override public Object get() { return getText(); } },
            new ValueSetter<Object>() { @Override public void set(Object value) { setText((String)value); } },
            TypeHelper.of(String.class),
            /*name*/"Text",
            /*key*/"0"));
        // The binding name is the singular ParagraphRun, unlike the plural accessor pair.
        items.addItem(new PropertyBinding(
            new ValueGetter<Object>() { @Override public Object get() { return getParagraphRuns(); } },
            new ValueSetter<Object>() { @Override public void set(Object value) { setParagraphRuns((RunArrayNode<ParagraphRunInfo>)value); } },
            TypeHelper.of(RunArrayNode.class),
            TypeHelper.of(ParagraphRunInfo.class),
            /*name*/"ParagraphRun",
            /*key*/"5"));
        items.addItem(new PropertyBinding(
            new ValueGetter<Object>() { @Override public Object get() { return getStyleRuns(); } },
            new ValueSetter<Object>() { @Override public void set(Object value) { setStyleRuns((RunArrayNode<StyleRunInfo>)value); } },
            TypeHelper.of(RunArrayNode.class),
            TypeHelper.of(StyleRunInfo.class),
            /*name*/"StyleRun",
            /*key*/"6"));
        // Kerning and alternate-glyph runs are bound with Object as the element type, so any
        // element passes the unchecked cast.
        items.addItem(new PropertyBinding(
            new ValueGetter<Object>() { @Override public Object get() { return getKernRuns(); } },
            new ValueSetter<Object>() { @Override public void set(Object value) { setKernRuns((RunArrayNode<Object>)value); } },
            TypeHelper.of(RunArrayNode.class),
            TypeHelper.of(Object.class),
            /*name*/"KernRun",
            /*key*/""));
        items.addItem(new PropertyBinding(
            new ValueGetter<Object>() { @Override public Object get() { return getAlternateGlyphRuns(); } },
            new ValueSetter<Object>() { @Override public void set(Object value) { setAlternateGlyphRuns((RunArrayNode<Object>)value); } },
            TypeHelper.of(RunArrayNode.class),
            TypeHelper.of(Object.class),
            /*name*/"AlternateGlyphRun",
            /*key*/""));
        // Binds the GlyphSettings node, whose own two bindings sit one level below this one.
        items.addItem(new PropertyBinding(
            new ValueGetter<Object>() { @Override public Object get() { return getStorySheet(); } },
            new ValueSetter<Object>() { @Override public void set(Object value) { setStorySheet((GlyphSettings)value); } },
            TypeHelper.of(GlyphSettings.class),
            /*name*/"StorySheet",
            /*key*/"10"));
    }
}
