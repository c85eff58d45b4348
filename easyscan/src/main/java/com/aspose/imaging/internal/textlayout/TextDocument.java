/*
 * Top level of a text document: a TextLines under Lines and a cookie object under Cookie. Both
 * forward their change events through one ChangeHandler bound to this object.
 */
package com.aspose.imaging.internal.textlayout;

import com.aspose.imaging.internal.enginedata.DictionaryObject;
import com.aspose.imaging.internal.enginedata.ChangeHandler;
import com.aspose.imaging.system.collections.Generic.Dictionary;

public class TextDocument extends DictionaryObject {
    /**
     * version and revision exist only as fields. The default constructor sets them to 1 and 0, and
     * the dictionary constructor leaves both at 0.
     */
    private int version;
    private int revision;
    private final TextLines lines;
    private final PhotoshopInfo cookie;

    public TextDocument(Dictionary<String, Object> dictionary) {
        super(dictionary);
        lines = new TextLines(getValue(Dictionary.class, "Lines"));
        cookie = new PhotoshopInfo(getValue(Dictionary.class, "Cookie"));
        registerListeners();
    }

    public TextDocument() {
        version = 0x01;
        revision = 0x00;
        lines = new TextLines();
        setValue("Lines", lines.getDictionary());
        // The no-argument cookie constructor uses an empty rectangle, so a new document's cookie
        // has no BoxBounds.
        cookie = new PhotoshopInfo();
        setValue("Cookie", cookie.getDictionary());
        registerListeners();
    }

    public final int getVersion() {
        return version;
    }

    public final int getRevision() {
        return revision;
    }

    public final TextLines getLines() {
        return lines;
    }

    public final PhotoshopInfo getCookie() {
        return cookie;
    }

    private void registerListeners() {
        ChangeHandler handler = new ChangeHandler(this);
        lines.changeEvent.add(handler);
        cookie.changeEvent.add(handler);
    }
}
