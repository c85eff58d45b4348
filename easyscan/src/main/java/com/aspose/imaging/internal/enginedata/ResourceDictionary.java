/*
 * Holds a resource dictionary that is either wrapped from an existing dictionary or parsed from
 * raw text; a parsed one keeps its text and serializes that text back unchanged.
 */
package com.aspose.imaging.internal.enginedata;

import com.aspose.imaging.internal.descriptor.ByteStreamReader;
import com.aspose.imaging.internal.descriptor.DescriptorParser;
import com.aspose.imaging.internal.encodings.EncodingRegistry;
import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.Dictionary;
import com.aspose.imaging.system.collections.Generic.KeyValuePair;

import java.util.Iterator;

public class ResourceDictionary extends DictionaryObject {
    private final boolean isRaw;

    private String rawText;

    public ResourceDictionary(Dictionary<String, Object> dictionary) {
        super(dictionary);
        this.isRaw = false;
    }

    public ResourceDictionary(String text) {
        this.isRaw = true;
        this.rawText = text;
        // The text is parsed as Windows-1251 bytes, and each parsed entry is copied in with
        // setValue, so the change event is raised once per entry.
        byte[] bytes = EncodingRegistry.getEncoding("Windows-1251").getBytes(rawText);
        ByteStreamReader deserializer = new ByteStreamReader(bytes);
        Dictionary dictionary = (Dictionary) new DescriptorParser(deserializer).parse();
        Iterator iterator = dictionary.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair keyValuePair = (KeyValuePair) iterator.next();
                setValue((String) keyValuePair.getKey(), keyValuePair.getValue());
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }


    @Override
    public byte[] serialize(int level) {
        // Raw instances ignore level and return the original text, so values changed with setValue
        // after construction are not written.
        if (isRaw) {
            return EncodingRegistry.getEncoding("Windows-1251").getBytes(rawText);
        }
        return super.serialize(level);
    }
}
