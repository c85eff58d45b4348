/*
 * Models a document dictionary with three parts: text engine data, a resource dictionary and
 * document resources. It is built either from a parsed dictionary or, for a new document, from
 * bounds plus embedded default resource texts. One handler is subscribed to all three parts, so a
 * change in any of them is raised again as a change of this object. Serialization writes only
 * those three parts as entries between << and >>, and writeDocument adds newlines around that.
 */
package com.aspose.imaging.internal.enginedata;

import com.aspose.imaging.Rectangle;
import com.aspose.imaging.internal.booleans.ByteList;
import com.aspose.imaging.internal.events.OwnedHandler;
import com.aspose.imaging.internal.resources.EmbeddedResources;
import com.aspose.imaging.internal.runtime.EventArgs;
import com.aspose.imaging.internal.textlayout.TextEngineData;
import com.aspose.imaging.system.collections.Generic.Dictionary;

public class DocumentDictionary extends DictionaryObject {

    private static final String ENGINE_DICT_KEY = "EngineDict";

    private static final String RESOURCE_DICT_KEY = "ResourceDict";

    private static final String DOCUMENT_RESOURCES_KEY = "DocumentResources";

    private final TextEngineData engine;

    private ResourceDictionary resourceDict;

    private final ResourceDictionary documentResources;

    public DocumentDictionary(Dictionary<String, Object> dictionary) {
        super(dictionary);
        // EngineDict and ResourceDict are read without a presence check; DocumentResources is
        // optional and falls back to the embedded default text.
        this.engine = new TextEngineData((Dictionary) dictionary.get_Item(ENGINE_DICT_KEY));
        this.resourceDict = new ResourceDictionary((Dictionary) dictionary.get_Item(RESOURCE_DICT_KEY));
        if (dictionary.containsKey(DOCUMENT_RESOURCES_KEY)) {
            this.documentResources = new ResourceDictionary((Dictionary) dictionary.get_Item(DOCUMENT_RESOURCES_KEY));
        } else {
            this.documentResources = new ResourceDictionary(EmbeddedResources.getText("DefaultDocumentResources"));
        }
        registerListeners();
    }

    public DocumentDictionary() {
        this(new Rectangle());
    }

    /**
     * Starts from an empty dictionary and stores each part's dictionary under its key, so the
     * backing dictionary holds what the fields serialize. Both resource parts come from raw
     * embedded text and later serialize as that text.
     */
    public DocumentDictionary(Rectangle docBounds) {
        this.engine = new TextEngineData(docBounds.Clone());
        this.resourceDict = new ResourceDictionary(EmbeddedResources.getText("DefaultResourceDict"));
        this.documentResources = new ResourceDictionary(EmbeddedResources.getText("DefaultDocumentResources"));
        setValue(ENGINE_DICT_KEY, engine.getDictionary());
        setValue(RESOURCE_DICT_KEY, resourceDict.getDictionary());
        setValue(DOCUMENT_RESOURCES_KEY, documentResources.getDictionary());
        registerListeners();
    }

    public final TextEngineData getEngine() {
        return engine;
    }

    public final ResourceDictionary getResourceDict() {
        return resourceDict;
    }

    /**
     * Only the field changes: the backing dictionary keeps the previous ResourceDict entry, and
     * the listener registered at construction stays on the previous object.
     */
    public final void setResourceDict(ResourceDictionary value) {
        resourceDict = value;
    }

    public final ResourceDictionary getDocumentResources() {
        return documentResources;
    }

    @Override
    public byte[] serialize(int level) {
        // The result is <<, a newline, one entry per part, then >>. encodeEntry at level 0 puts
        // one tab before each key, and the values are encoded one level deeper, e.g. a tab,
        // /EngineDict, newline, the value, newline.
        byte[] opening = PdfSyntax.encodeUnicodeString("<<\n");
        byte[] ending = PdfSyntax.encodeUnicodeString(">>");
        byte[] engineResult = PdfSyntax.encodeEntry("EngineDict", PdfSyntax.encodeValue(engine.getDictionary(), level + 1), 0);
        byte[] resourceResult = PdfSyntax.encodeEntry("ResourceDict", resourceDict.serialize(level + 1), 0);
        byte[] documentResourcesResult = PdfSyntax.encodeEntry("DocumentResources", documentResources.serialize(level + 1), 0);
        // Sized to the sum of all five pieces; each copy starts at the total length of the pieces
        // before it.
        byte[] array = new byte[engineResult.length + resourceResult.length + documentResourcesResult.length + opening.length + ending.length];
        System.arraycopy(opening, 0, array, 0, opening.length);
        System.arraycopy(engineResult, 0, array, opening.length, engineResult.length);
        System.arraycopy(resourceResult, 0, array, opening.length + engineResult.length, resourceResult.length);
        System.arraycopy(documentResourcesResult, 0, array, opening.length + engineResult.length + resourceResult.length, documentResourcesResult.length);
        System.arraycopy(ending, 0, array, opening.length + engineResult.length + resourceResult.length + documentResourcesResult.length, ending.length);
        return array;
    }

    public final byte[] writeDocument() {
        ByteList buffer = new ByteList();
        byte[] data_unicode = PdfSyntax.encodeUnicodeString("\n\n");
        byte[] data = serialize(0);
        byte[] data2_unicode = PdfSyntax.encodeUnicodeString("\n");
        buffer.appendArray(data_unicode);
        buffer.appendArray(data);
        buffer.appendArray(data2_unicode);

        return buffer.toArray();
    }

    private void registerListeners() {
        OwnedHandler handler = new OwnedHandler<DocumentDictionary, EventArgs>(this) {
            @Override
            protected void handle(DocumentDictionary host, Object sender, EventArgs e) {
                DocumentDictionary.this.onChanged();
            }
        };
        engine.changeEvent.add(handler);
        resourceDict.changeEvent.add(handler);
        documentResources.changeEvent.add(handler);
    }
}
