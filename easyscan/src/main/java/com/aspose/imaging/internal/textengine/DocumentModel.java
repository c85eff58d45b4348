/*
 * Holds the root of a text-engine document tree: the document settings, the list of text objects,
 * and the default style and paragraph formats, each with a plain getter and setter. The
 * constructor registers all four fields with the inherited items collection as property bindings.
 * Each binding pairs the public getter and setter with a type reference, a name and a key string,
 * so code working on the SerializableNode base can read and write the fields through those
 * closures. Each TextObject in the list nests a TextModel and a TextFrame, which hold the runs,
 * style sheets and stream nodes declared in this package.
 */
package com.aspose.imaging.internal.textengine;

import com.aspose.imaging.internal.common.functional.ValueGetter;
import com.aspose.imaging.internal.runtime.ValueSetter;
import com.aspose.imaging.internal.paragraph.PropertyBinding;
import com.aspose.imaging.internal.paragraph.SerializableNode;
import com.aspose.imaging.internal.paragraph.TextStyleProperties;
import com.aspose.imaging.internal.paragraph.ParagraphFormat;
import com.aspose.imaging.internal.reflection.TypeHelper;
import com.aspose.imaging.system.collections.Generic.List;

public class DocumentModel  extends SerializableNode {
    private DocumentSettings documentSettings;
    /**
     * Bound with List as the container type and TextObject as its element type; the getter hands
     * out this same list reference, so changes made through it change the document.
     */
    private List<TextObject> textObjects;
    private TextStyleProperties originalNormalStyleFeatures;
    private ParagraphFormat originalNormalParagraphFeatures;
    /// <summary>Document settings</summary>
    public final DocumentSettings getDocumentSettings() {
        return documentSettings; }
    public final void setDocumentSettings(DocumentSettings value) {
        documentSettings = value; }
    /// <summary>Array of text objects</summary>
    public final List<TextObject> getTextObjects() {
        return textObjects; }
    public final void setTextObjects(List<TextObject> value) {
        textObjects = value; }
    /// <summary>
    /// Default style features
    /// </summary>
    public final TextStyleProperties getOriginalNormalStyleFeatures() {
        return originalNormalStyleFeatures; }
    public final void setOriginalNormalStyleFeatures(TextStyleProperties value) {
        originalNormalStyleFeatures = value; }
    /// <summary>
    /// Default paragraph features
    /// </summary>
    public final ParagraphFormat getOriginalNormalParagraphFeatures() {
        return originalNormalParagraphFeatures; }
    public final void setOriginalNormalParagraphFeatures(ParagraphFormat value) {
        originalNormalParagraphFeatures = value; }

    /**
     * Registers one binding per field, and each binding calls the public accessors above, so any
     * check later added to a setter also applies to values written through the binding.
     */
    public DocumentModel() {
        items.addItem(new PropertyBinding(
            new ValueGetter<Object>() { @Override public Object get() { return getDocumentSettings(); } },
            new ValueSetter<Object>() { @Override public void set(Object value) { setDocumentSettings((DocumentSettings)value); } },
    TypeHelper.of(DocumentSettings.class),
            /*name*/"DocumentSettings",
            /*key*/"0"));
        // The setter's cast to List<TextObject> is unchecked: because of erasure only the List
        // type is verified at run time, and a list holding other elements fails later, when an
        // element is read as a TextObject.
        items.addItem(new PropertyBinding(
            new ValueGetter<Object>() { @Override public Object get() { return getTextObjects(); } },
            new ValueSetter<Object>() { @Override public void set(Object value) { setTextObjects((List<TextObject>)value); } },
    TypeHelper.of(List.class),
    TypeHelper.of(TextObject.class),
            /*name*/"TextObjects",
            /*key*/"1"));
        // A value that is not a TextStyleProperties makes this setter throw ClassCastException,
        // while a null passes the cast and clears the field.
        items.addItem(new PropertyBinding(
            new ValueGetter<Object>() { @Override public Object get() { return getOriginalNormalStyleFeatures(); } },
            new ValueSetter<Object>() { @Override public void set(Object value) { setOriginalNormalStyleFeatures((TextStyleProperties)value); } },
    TypeHelper.of(TextStyleProperties.class),
            /*name*/"OriginalNormalStyleFeatures",
            /*key*/"2"));
        // Same casting pattern for ParagraphFormat: a wrong type throws ClassCastException and
        // null is stored as is.
        items.addItem(new PropertyBinding(
            new ValueGetter<Object>() { @Override public Object get() { return getOriginalNormalParagraphFeatures(); } },
            new ValueSetter<Object>() { @Override public void set(Object value) { setOriginalNormalParagraphFeatures((ParagraphFormat)value); } },
    TypeHelper.of(ParagraphFormat.class),
            /*name*/"OriginalNormalParagraphFeatures",
            /*key*/"3"));
    }
}
