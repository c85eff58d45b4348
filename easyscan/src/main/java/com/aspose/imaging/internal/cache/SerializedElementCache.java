/*
 * Stores pages of object elements in a BackingStorage as serialized records. writeElements encodes
 * a page into a memory stream, with default elements as empty pointers and equal elements written
 * once, moves the page to fresh space at the end when it has none or outgrew its slot, and copies
 * the record to its offset. readElements reads the record at the page offset, checks its header
 * against the page and rebuilds the elements. writePosition marks the end of written data and is
 * moved only by the append step, run through pageCache.executeExclusive.
 */
package com.aspose.imaging.internal.cache;

import com.aspose.imaging.flatarray.exceptions.FlatArrayException;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.collections.TableSet;
import com.aspose.imaging.internal.defaults.DefaultValues;
import com.aspose.imaging.internal.delegates.generic.Action3;
import com.aspose.imaging.internal.helpers.TypeHelper;
import com.aspose.imaging.internal.io.EmfDataReader;
import com.aspose.imaging.internal.io.EmfDataWriter;
import com.aspose.imaging.internal.lang.TypeInfo;
import com.aspose.imaging.internal.memory.MemoryStream;
import com.aspose.imaging.internal.options.SerializationOptions;
import com.aspose.imaging.internal.paging.Page;
import com.aspose.imaging.internal.serialization.Formatter;
import com.aspose.imaging.internal.serialization.ISurrogateSelector;
import com.aspose.imaging.internal.serialization.SerializationSurrogate;
import com.aspose.imaging.internal.serialization.StreamingContext;
import com.aspose.imaging.internal.serialization.SurrogateSelector;
import com.aspose.imaging.internal.streams.StreamHelper;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.KeyValuePair;
import com.aspose.imaging.system.collections.Generic.List;
import com.aspose.imaging.system.io.Stream;

import java.lang.reflect.Array;
import java.util.Iterator;

public class SerializedElementCache<T> extends ElementCache {
    private final Class elementType;
    /**
     * Pointer written for an element equal to the type default; no data is serialized for it.
     */
    private static final int NO_INDEX = -1;
    private final Formatter formatter;
    /**
     * Extra bytes added each time the storage must grow, taken from initialCapacity.
     */
    private final long growthPadding;
    /**
     * Offset just past the last appended record; it only grows, and each appended page takes its
     * current value as offset.
     */
    private long writePosition;

    public SerializedElementCache(Class elementType, BackingStorage storage, SerializationOptions options,
                                  long initialCapacity) {
        super(storage);

        this.elementType = elementType;
        // The formatter is required and is changed below, since its surrogate selector is
        // replaced.
        if (options.getFormatter() == null) {
            throw new ArgumentNullException("serializationOptions",
                    "formatter is null in specified serialization options.");
        }

        this.growthPadding = initialCapacity;
        this.formatter = options.getFormatter();
        if (options.getSurrogates() != null && options.getSurrogates().size() > 0) {
            final SurrogateSelector serializerTable = new SurrogateSelector();
            final StreamingContext context = new StreamingContext(255);
            final Iterator iterator = options.getSurrogates().iterator();
            try {
                while (iterator.hasNext()) {
                    final KeyValuePair entry = (KeyValuePair) iterator.next();
                    // Entries with a null surrogate are skipped; each other key class is mapped to
                    // its type and registered with the one shared context.
                    if (entry.getValue() == null) {
                        continue;
                    }
                    serializerTable.addSurrogate(TypeHelper.toType((Class) entry.getKey()), context,
                            (SerializationSurrogate) entry.getValue());
                }
            } finally {
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }

            formatter.setSurrogateSelector(serializerTable);
        } else {
            // Without surrogates the formatter's selector is set to null, replacing any selector
            // it held.
            formatter.setSurrogateSelector((ISurrogateSelector) null);
        }

        this.writePosition = 0;
    }

    /**
     * Record layout: page index int, total record length long, element count int, one int pointer
     * per element, then each distinct non-default element serialized in first-seen order. For a
     * page [A, default, B, A] the pointers are 0, -1, 1, 0 and only A and B are serialized.
     */
    @Override
    public void writeElements(int pageIndex, Page page) {
        MemoryStream writeStream = new MemoryStream();
        try {
            Object[] pageBuffer = (Object[]) page.getData();
            writeStream.setLength(12L + 4L * pageBuffer.length);

            EmfDataWriter writer = new EmfDataWriter(writeStream);
            writer.writeInt(pageIndex);

            //Reserve space for size.
            writeStream.seek(8L, 1);

            // After the index and the 8 skipped bytes the count lands at offset 12, and the
            // pointers start at 16.
            Object[] elementArr = (Object[]) page.getData();
            writer.writeInt(elementArr.length);

            int currentIndex = 0;
            final Object defaultValue = DefaultValues.of(this.elementType);
            final TableSet<Object, Integer> uniqueElements = new TableSet<>();
            final List<Object> serializedElements = new List<>();
            int[] indexRef = new int[]{currentIndex};
            for (int i = 0, idx = 0; i < pageBuffer.length; i++) {
                Object item = elementArr[i];
                if (TypeInfo.areEqual(item, defaultValue)) {
                    //Write empty pointer.
                    writer.writeInt(NO_INDEX);
                } else {
                    indexRef[0] = idx;
                    // tryGetValue reports the stored index through indexRef, so a repeat of an
                    // equal element reuses the first one's index and is serialized once.
                    final boolean found = uniqueElements.tryGetValue(item, indexRef);
                    idx = indexRef[0];
                    if (found) {
                        writer.writeInt(idx);
                    } else {
                        writer.writeInt(currentIndex);
                        uniqueElements.put(item, currentIndex);
                        serializedElements.addItem(item);
                        // Indices are handed out as 0, 1, 2 in order, so the largest pointer plus
                        // one equals the number of serialized elements, which readPage relies on.
                        currentIndex++;
                    }
                }
            }

            final Iterator iterator = serializedElements.iterator();
            try {
                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    formatter.serialize(writeStream, item);
                }
            } finally {
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }

            // Returns to offset 4 and fills the reserved slot with the final record length, header
            // included.
            writeStream.seek(4L, 0);
            writer.writeLong(writeStream.getLength());

            // A page without storage, or whose new record is larger than its recorded byte size,
            // is appended at the end; a record that fits is rewritten at its current offset.
            boolean growthIsRequired = !page.hasStorage() || page.getByteSize() < writeStream.getLength();
            if (growthIsRequired) {
                pageCache.executeExclusive(appendHandler, page, writeStream);
            }

            // The byte size is stored before writing, so readPage can check the length read back
            // against it.
            page.setByteSize(writeStream.getLength());
            pageCache.executeShared(writeHandler, page, writeStream);
        } finally {
            writeStream.dispose();
        }
    }

    @Override
    public void readElements(int pageIndex, Page page) {
        // Runs loadPage through pageCache's shared execution, passing the page index used to
        // validate the record.
        pageCache.executeShared(this.indexHandler, pageIndex, page);
    }

    /**
     * Storage growth happens in appendStream, so the size request is ignored here.
     */
    @Override
    public void resize(long size) {
        //Nothing to do.
    }

    /**
     * Example: storage length 100, writePosition 90, record 30 leaves 10 bytes, so the length
     * becomes 130 plus growthPadding and writePosition moves to 120.
     */
    private void appendStream(BackingStorage storage, Page page, Stream stream) {
        page.setOffset(writePosition);
        long remainingSize = storage.getLength() - writePosition;
        if (remainingSize < stream.getLength()) {
            storage.setLength(storage.getLength() + stream.getLength() + growthPadding);
        }

        writePosition += stream.getLength();
    }

    private final Action3<BackingStorage, Page, MemoryStream> writeHandler =
            new Action3<BackingStorage, Page, MemoryStream>() {
                @Override
                public void invoke(BackingStorage storage, Page page, MemoryStream stream) {
                    writeStream(storage, page, stream);
                }
            };

    /**
     * Copies the whole record from the start of the memory stream into storage at the page offset
     * while holding the buffer's lock.
     */
    private void writeStream(BackingStorage storage, Page page, Stream writeStream) {
        final Page2 storageBuffer = bufferAt(storage, page.getOffset());
        synchronized (storageBuffer.lock) {
            storageBuffer.prepare();
            writeStream.setPosition(0);
            StreamHelper.copy(writeStream, storageBuffer.getStream());
        }
    }

    private final Action3<BackingStorage, Page, MemoryStream> appendHandler =
            new Action3<BackingStorage, Page, MemoryStream>() {
                @Override
                public void invoke(BackingStorage storage, Page page, MemoryStream stream) {
                    appendStream(storage, page, stream);
                }
            };

    private final Action3<BackingStorage, Integer, Page> indexHandler =
            new Action3<BackingStorage, Integer, Page>() {
                @Override
                public void invoke(BackingStorage storage, Integer pageIndex, Page page) {
                    loadPage(storage, pageIndex.intValue(), page);
                }
            };

    /**
     * Takes the buffer at the page offset and calls prepare under its lock before reading, as
     * writeStream does before writing.
     */
    private void loadPage(BackingStorage storage, int pageIndex, Page page) {
        final Page2 storageBuffer = bufferAt(storage, page.getOffset());
        synchronized (storageBuffer.lock) {
            storageBuffer.prepare();
            readPage(storageBuffer.getStream(), page, pageIndex);
        }
    }

    /**
     * Checks the header in write order: page index, total length against the page byte size,
     * element count against the page array length; any mismatch throws FlatArrayException.
     */
    private void readPage(Stream stream, Page page, int pageIndex) {
        final EmfDataReader reader = new EmfDataReader(stream);
        int index = reader.readInt();
        if (index != pageIndex) {
            throw FlatArrayException.wrap(
                    new com.aspose.imaging.internal.Exceptions.Exception(
                            "Unexpected buffer page index was read from file storage. Maybe this storage was damaged."
                    )
            );
        }

        final long page_length = reader.readLong();
        if (page_length != page.getByteSize()) {
            throw FlatArrayException.wrap(
                    new com.aspose.imaging.internal.Exceptions.Exception(
                            "Unexpected buffer byte size was read from file storage. Maybe this storage was damaged."
                    )
            );
        }

        int pageItemSize = reader.readInt();
        Object[] pageItems = (Object[]) page.getData();
        if (pageItemSize != pageItems.length) {
            throw FlatArrayException.wrap(
                    new com.aspose.imaging.internal.Exceptions.Exception(
                            "Unexpected buffer size was read from file storage. Maybe this storage was damaged."
                    )
            );
        }

        // Starting at NO_INDEX means a page of only default elements gives maxPointer -1, an empty
        // buffer and no deserialization.
        int maxPointer = NO_INDEX;
        int[] pointers = new int[pageItemSize];
        for (int i = 0; i < pageItemSize; i++) {
            int dataPointer = reader.readInt();
            if (maxPointer < dataPointer) {
                maxPointer = dataPointer;
            }

            pointers[i] = dataPointer;
        }

        //Read distinct elements
        Object[] buffer = (Object[]) Array.newInstance(elementType, maxPointer + 1);
        // Deserializes maxPointer + 1 elements in order, so pointers 0, -1, 1, 0 read two.
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = formatter.deserialize(stream);
        }

        final Object defaultValue = DefaultValues.of(elementType);
        for (int i = 0; i < pageItems.length; i++) {
            int pointer = pointers[i];
            if (pointer == NO_INDEX) {
                pageItems[i] = defaultValue;
            } else {
                // Slots whose equal elements were written once now share the same deserialized
                // instance.
                pageItems[i] = buffer[pointer];
            }
        }
    }
}
