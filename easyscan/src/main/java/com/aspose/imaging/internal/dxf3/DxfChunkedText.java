/*
 * Holds an entity's ACIS body either as raw bytes or as a sequence of text chunks, and converts
 * between the two. Raw bytes are decoded into keyed entities, as text when the compressed flag is
 * set and as binary otherwise. buildChunks orders those entities by key, turns each one into lines
 * and appends each line as a chunk, while the combined text grows by the chunk value plus a
 * newline each time. getText and getTextChunks build chunks lazily while the combined text is
 * unset, setChunks replaces the chunks from a supplied entity map, and writeChunks writes every
 * chunk under its group code with all whitespace removed.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.acis.AcisTextParser;
import com.aspose.imaging.internal.acis.SabParser;
import com.aspose.imaging.internal.booleans.CharList;
import com.aspose.imaging.internal.collections.ResourceMap;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;
import com.aspose.imaging.internal.entities.Entity;
import com.aspose.imaging.internal.text.EncodingProvider;
import com.aspose.imaging.internal.util.CharHelper;
import com.aspose.imaging.internal.util.DxfCodes;
import com.aspose.imaging.internal.util.StringFormatter;
import com.aspose.imaging.system.collections.Generic.SortedDictionary;

/**
 * The base class for entities that contain text-extended format
 */
public abstract class DxfChunkedText extends DxfEntity {

   
    /**
     * Gets the chunked text
     */
    public final com.aspose.imaging.system.collections.Generic.List<com.aspose.imaging.internal.records.StringParam> getTextChunks()
    {
        // Chunks are built only while the combined text is unset; with no raw data buildChunks
        // returns at once, so the list stays as appended so far.
        if (!text.isSet())
        {
            buildChunks();
        }
        return textChunks;

    }
    /**
     * Accumulates every appended chunk value followed by a newline; whether it is set decides if
     * the getters still call buildChunks.
     */
    private final com.aspose.imaging.internal.records.StringParam text = new com.aspose.imaging.internal.records.StringParam(1);
    /**
     * Chunks in append order, kept in step with text by appendChunk.
     */
    private final com.aspose.imaging.system.collections.Generic.List<com.aspose.imaging.internal.records.StringParam> textChunks = new com.aspose.imaging.system.collections.Generic.List<com.aspose.imaging.internal.records.StringParam>();

    /**
     * Gets the complete text
     */
    public final String getText()
    {
        if (!text.isSet())
        {
            buildChunks();
        }
        return text.getValue();

    }

    /**
     * Gets or sets the compressed parameter
     */
    public final boolean isCompressed() {
        return compressed;

    }

    public final void setCompressed(boolean value) {
        compressed = value;

    }
    /**
     * When true, decodeRaw reads rawData as encoded text instead of parsing it as binary.
     */
    private boolean compressed;

    /**
     * Gets or sets the raw bytes
     */
    public final byte[] getRawData() {
        return rawData;

    }

    public final void setRawData(byte[] value) {
        rawData = value;

    }
    /**
     * Takes precedence over text in getContent; while it is null, buildChunks does nothing.
     */
    private byte[] rawData;

    /**
     * Appends the new string chunk
     *
     * @param chunk The chunk to append
     */
    public final void appendChunk(com.aspose.imaging.internal.records.StringParam chunk)
    {
        // The chunk is stored as given; only its value is copied into the combined text.
        textChunks.addItem(chunk);
        // Starting from empty text, as after setChunks, appending chunks "a" and then "b" gives
        // "a\nb\n".
        text.setValue(StringFormatter.concat(new String[]{text.getValue(),
                StringFormatter.concat(new String[]{chunk.getValue(), "\n"})}));
    }

    /**
     * Gets the file content
     */
    public final ResourceMap<Entity> getContent() {
        // Returns null when there is neither raw data nor set text, and also when decoding or
        // parsing throws a RuntimeException, so a null result does not tell a failure apart from
        // absent content.
        ResourceMap<Entity> entities = null;

        // try decode raw data
        try {
            if (this.rawData != null) {
                entities = decodeRaw();
            } else if (text.isSet()) {
                entities = AcisTextParser.parseEntities(this.text.getValue());
            }
        } catch (RuntimeException ex) {
            // Any runtime failure in either parser is turned into a null result instead of being
            // propagated.
            entities = null;
        }

        return entities;
    }

    /**
     * The bytes are read as text with the default encoding and parsed when the compressed flag is
     * set, and are otherwise parsed as binary; exceptions propagate, and only getContent catches
     * them.
     */
    private ResourceMap<Entity> decodeRaw() {
        ResourceMap<Entity> entities;

        if (this.compressed) {
            String sat = EncodingProvider.getDefault().getString(rawData);
            entities = AcisTextParser.parseEntities(sat);
        } else {
            entities = SabParser.parseBytes(this.rawData);
        }

        return entities;
    }

    /**
     * Builds the text chunks from the decoded raw data; lines of 255 or more characters get group code 3.
     */
    public final void buildChunks() {
        if (rawData == null) {
            // we don't have any raw data
            return;
        }

        // get decoded entities
        ResourceMap<Entity> entities = decodeRaw();

        // sort the entities
        SortedDictionary<Integer, Entity> sorted = new SortedDictionary<Integer, Entity>();
        // The sorted dictionary orders entities by ascending key, so the lines do not depend on
        // the iteration order of the decoded map.
        for (ResourceMap.ReferenceItem<Entity> e : entities) {
            sorted.addItem(e.getKey(), e.getValue());
        }

        // get the complete list of lines
        com.aspose.imaging.system.collections.Generic.List<String> lines = new com.aspose.imaging.system.collections.Generic.List<String>();
        {
            // Each entity contributes all of its lines, and they are concatenated in key order.
            java.util.Iterator iter$entities = sorted.getValues().iterator();
            try {
                while (iter$entities.hasNext()) {
                    Entity de = (Entity)iter$entities.next();
                    lines.addRange(de.toLines());
                }
            } finally {
                if (com.aspose.imaging.internal.runtime.TypeHelper.isInstanceOf(iter$entities, com.aspose.imaging.system.IDisposable.class)) {
                    com.aspose.imaging.system.IDisposable.class.cast(iter$entities).dispose();
                }
            }

        }

        // lines shorter than 255 characters get group code 1, longer ones group code 3
        {
            java.util.Iterator iter$lines = lines.iterator();
            try {
                while (iter$lines.hasNext()) {
                    String line = (String)iter$lines.next();
                    // Length is measured on the line before decodeString, so a 254-character line
                    // gets code 1 and a 255-character line gets code 3, even if decoding shortens
                    // it.
                    int code = line.length() < 255 ? 1 : 3;
                    com.aspose.imaging.internal.records.StringParam c = new com.aspose.imaging.internal.records.StringParam(code);
                    c.setValue(AcisTextParser.decodeString(line));
                    // Appends to whatever chunks are already held; nothing is cleared here, unlike
                    // setChunks.
                    appendChunk(c);
                }
            } finally {
                if (com.aspose.imaging.internal.runtime.TypeHelper.isInstanceOf(iter$lines, com.aspose.imaging.system.IDisposable.class)) {
                    com.aspose.imaging.system.IDisposable.class.cast(iter$lines).dispose();
                }
            }

        }
    }

    /**
     * Replaces the chunks with the lines of the given entities, ordered by key.
     */
    public final void setChunks(com.aspose.imaging.system.collections.Generic.Dictionary<Integer, Entity> entities) {
        // Old chunks and text are discarded, so the result holds only the supplied entities.
        textChunks.clear();
        text.setValue("");

        // The entities are copied into a sorted dictionary so lines follow ascending key order;
        // for example, keys 5 and 2 put the lines of entity 2 first.
        SortedDictionary<Integer, Entity> sorted = new SortedDictionary<Integer, Entity>(entities);

        // get the complete list of lines
        com.aspose.imaging.system.collections.Generic.List<String> lines = new com.aspose.imaging.system.collections.Generic.List<String>();
        {
            java.util.Iterator iter$sorted = sorted.getValues().iterator();
            try {
                while (iter$sorted.hasNext()) {
                    Entity de = (Entity)iter$sorted.next();
                    lines.addRange(de.toLines());
                }
            } finally {
                if (com.aspose.imaging.internal.runtime.TypeHelper.isInstanceOf(iter$sorted, com.aspose.imaging.system.IDisposable.class)) {
                    com.aspose.imaging.system.IDisposable.class.cast(iter$sorted).dispose();
                }
            }

        }

        // every line becomes a chunk with group code 1
        {
            java.util.Iterator iter$lines1 = lines.iterator();
            try {
                while (iter$lines1.hasNext()) {
                    String line = (String)iter$lines1.next();
                    // Unlike buildChunks, every line gets code 1 whatever its length.
                    com.aspose.imaging.internal.records.StringParam c = new com.aspose.imaging.internal.records.StringParam(1);
                    c.setValue(AcisTextParser.decodeString(line));
                    appendChunk(c);
                }
            } finally {
                if (com.aspose.imaging.internal.runtime.TypeHelper.isInstanceOf(iter$lines1, com.aspose.imaging.system.IDisposable.class)) {
                    com.aspose.imaging.system.IDisposable.class.cast(iter$lines1).dispose();
                }
            }

        }
    }

    /**
     * Writes chunks of elements
     */
    public final void writeChunks(DwgObjectWriter s, StreamContainer container) {
        // Going through getTextChunks may run buildChunks first when the combined text is unset.
        java.util.Iterator iter$getTextChunks = getTextChunks().iterator();
        try {
            while (iter$getTextChunks.hasNext()) {
                com.aspose.imaging.internal.records.StringParam chunk = (com.aspose.imaging.internal.records.StringParam)iter$getTextChunks.next();

                // we want to strip all whitespace
                CharList cl = new CharList(chunk.getValue().toCharArray()).filter(new CharList.CharMatcher() {
                    @Override
                    public boolean matches(char c) {
                        // Every whitespace character is dropped, including inner spaces, so a
                        // chunk "a b c" is written as "abc".
                        return !CharHelper.isWhitespace(c);
                    }
                });

                // The chunk's numeric code, which the builders set to 1 or 3, is mapped to the
                // group code written before the filtered value.
                s.writeString(container, DxfCodes.toGroupCode(chunk.getCode()), StringFormatter.fromChars(cl.toArray()));
            }
        } finally {
            if (com.aspose.imaging.internal.runtime.TypeHelper.isInstanceOf(iter$getTextChunks, com.aspose.imaging.system.IDisposable.class)) {
                com.aspose.imaging.system.IDisposable.class.cast(iter$getTextChunks).dispose();
            }
        }
    }
}
