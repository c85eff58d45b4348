/*
 * Root of the text engine data. It owns an editor, a paragraph RunData, a StyleRun, grid info and
 * a ShapeData of rendered shapes, and relays a change event from any of the five to its own
 * onChanged. One constructor wraps loaded sub-dictionaries; the other builds defaults, using a
 * rectangle for the rendered shapes. getDictionary assembles a new dictionary from the children on
 * every call, so it reflects their current state rather than the child dictionaries stored at
 * construction.
 */
package com.aspose.imaging.internal.textlayout;

import com.aspose.imaging.Rectangle;
import com.aspose.imaging.internal.events.OwnerEventHandler;
import com.aspose.imaging.internal.resources.ResourceLoader;
import com.aspose.imaging.internal.runtime.EventArgs;
import com.aspose.imaging.internal.enginedata.DictionaryObject;
import com.aspose.imaging.internal.enginedata.ResourceDictionary;
import com.aspose.imaging.system.collections.Generic.Dictionary;

public final class TextEngineData extends DictionaryObject {
    private final TextEditor editor;
    private final RunData paragraphRun;
    private final StyleRun styleRun;
    private final DictionaryObject gridInfo;
    private final DictionaryObject rendered;

    public TextEngineData(Dictionary<String, Object> dictionary) {
        super(dictionary);

        // Editor, ParagraphRun, StyleRun and Rendered are read straight from the argument. Any
        // GridInfo entry it holds is not read.
        editor = new TextEditor((Dictionary) dictionary.get_Item("Editor"));
        paragraphRun = new RunData((Dictionary) dictionary.get_Item("ParagraphRun"));
        styleRun = new StyleRun((Dictionary) dictionary.get_Item("StyleRun"));
        // Grid info always comes from the built-in default resource
        gridInfo = new ResourceDictionary(ResourceLoader.load("DefaultTyShGridInfo"));
        rendered = new ShapeData((Dictionary) dictionary.get_Item("Rendered"));

        registerListeners();
    }

    /**
     * Children are built first, their dictionaries are stored afterwards, and listeners are
     * attached last. UseFractionalGlyphWidths and AntiAlias are left unset.
     */
    public TextEngineData(Rectangle rect) {
        super();
        editor = new TextEditor();
        paragraphRun = new RunData();
        styleRun = new StyleRun();
        gridInfo = new ResourceDictionary(ResourceLoader.load("DefaultTyShGridInfo"));
        // The rectangle is used only by the rendered ShapeData.
        rendered = new ShapeData(rect.Clone());

        setValue("Editor", editor.getDictionary());
        setValue("ParagraphRun", paragraphRun.getDictionary());
        setValue("StyleRun", styleRun.getDictionary());
        setValue("GridInfo", gridInfo.getDictionary());
        setValue("Rendered", rendered.getDictionary());

        registerListeners();
    }

    @Override
    public Dictionary<String, Object> getDictionary() {
        // Key order is Editor, ParagraphRun, StyleRun, GridInfo, Rendered, then the two optional
        // keys. The GridInfo written here is always the one loaded from the built-in resource,
        // whatever the input held.
        Dictionary dictionary = new Dictionary();
        dictionary.addItem("Editor", editor.getDictionary());
        dictionary.addItem("ParagraphRun", paragraphRun.getDictionary());
        dictionary.addItem("StyleRun", styleRun.getDictionary());
        dictionary.addItem("GridInfo", gridInfo.getDictionary());
        dictionary.addItem("Rendered", rendered.getDictionary());
        // "UseFractionalGlyphWidths" and "AntiAlias" are written only when they were set; the
        // rectangle constructor sets neither.
        Boolean useFractionalGlyphWidths = getValue(Boolean.class, "UseFractionalGlyphWidths");
        if (useFractionalGlyphWidths != null) {
            dictionary.addItem("UseFractionalGlyphWidths", useFractionalGlyphWidths);
        }
        Integer antiAlias = getValue(Integer.class, "AntiAlias");
        if (antiAlias != null) {
            dictionary.addItem("AntiAlias", antiAlias);
        }
        return dictionary;
    }

    public final TextEditor getEditor() {
        return editor;
    }

    public final RunData getParagraphRun() {
        return paragraphRun;
    }

    public final StyleRun getStyleRun() {
        return styleRun;
    }

    public final DictionaryObject getGridInfo() {
        return gridInfo;
    }

    public final boolean isUseFractionalGlyphWidths() {
        // When the key is unset, getValue can return null, as the check in getDictionary allows,
        // and unboxing it here then throws NullPointerException. Set the value first on an object
        // made by the rectangle constructor.
        return getValue(Boolean.class, "UseFractionalGlyphWidths").booleanValue();
    }

    public final void setUseFractionalGlyphWidths(boolean value) {
        setValue("UseFractionalGlyphWidths", Boolean.valueOf(value));
    }

    public final int getAntiAlias() {
        // The same null rule as isUseFractionalGlyphWidths applies, because of intValue().
        return getValue(Integer.class, "AntiAlias").intValue();
    }

    public final void setAntiAlias(int value) {
        setValue("AntiAlias", Integer.valueOf(value));
    }

    public final DictionaryObject getRendered() {
        return rendered;
    }

    private void registerListeners() {
        // One listener instance is shared by all five children. It ignores its arguments and calls
        // onChanged on this object.
        OwnerEventHandler listener = new OwnerEventHandler<TextEngineData, EventArgs>(this) {
            @Override
            protected void handle(TextEngineData caller, Object sender, EventArgs e) {
                TextEngineData.this.onChanged();
            }
        };

        editor.changeEvent.add(listener);
        paragraphRun.changeEvent.add(listener);
        styleRun.changeEvent.add(listener);
        gridInfo.changeEvent.add(listener);
        rendered.changeEvent.add(listener);
    }
}
