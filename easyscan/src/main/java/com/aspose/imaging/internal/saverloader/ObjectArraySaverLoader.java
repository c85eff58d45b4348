/*
 * Saves and loads arrays of arbitrary objects with Java serialization on the page's stream. Each
 * call takes the page lock, positions the page with prepare, and wraps the page stream in a
 * buffered object stream for that call only. Load reads one object per array slot and maps
 * serialization failures to the library's exception types.
 */
package com.aspose.imaging.internal.saverloader;

import com.aspose.imaging.internal.Exceptions.Runtime.Serialization.SerializationException;
import com.aspose.imaging.internal.cache.Page2;
import com.aspose.imaging.system.io.Stream;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

class ObjectArraySaverLoader<T> extends SaverLoader
{
    @Override
    public void save(Object buffer, final Page2 page)
    {
        final T[] storage = (T[]) buffer;
        synchronized (page.lock)
        {
            page.prepare();
            final Stream stream = page.getStream();
            try
            {
                // A new ObjectOutputStream writes its own stream header on each save, which the
                // ObjectInputStream built in load reads back first.
                final ObjectOutputStream objectStream = new ObjectOutputStream(new BufferedOutputStream(stream.toOutputStream()));
                try
                {
                    for (final Object value : storage)
                    {
                        objectStream.writeObject(value);
                    }
                }
                finally
                {
                    // Closing the object stream flushes the buffered output onto the page stream
                    // while the lock is still held.
                    objectStream.close();
                }
            }
            catch (IOException e)
            {
                throw new com.aspose.imaging.internal.Exceptions.IO.IOException(e.getMessage(), e);
            }
        }
    }

    @Override
    public void load(Object buffer, final Page2 page)
    {
        final T[] storage = (T[]) buffer;
        // The runtime component type, not T, decides which objects are kept; for a String[] buffer
        // any non-String object becomes null.
        final Class<? extends Object> storageClass = storage.getClass().getComponentType();
        synchronized (page.lock)
        {
            page.prepare();
            final Stream stream = page.getStream();
            try
            {
                final ObjectInputStream objectStream = new ObjectInputStream(new BufferedInputStream(stream.toInputStream()));
                try
                {
                    // One object is read per slot, so the buffer must be as long as the one that
                    // was saved.
                    for (int i = 0; i < storage.length; ++i)
                    {
                        final Object value = objectStream.readObject();
                        // objects not assignable to the element class are loaded as null
                        if (value == null || !storageClass.isInstance(value))
                        {
                            storage[i] = null;
                        }
                        else
                        {
                            storage[i] = (T) value;
                        }
                    }
                }
                catch (ClassNotFoundException e)
                {
                    // A class missing at load time is reported as SerializationException carrying
                    // only the message.
                    throw new SerializationException(e.getMessage());
                }
                finally
                {
                    objectStream.close();
                }
            }
            catch (IOException e)
            {
                throw new com.aspose.imaging.internal.Exceptions.IO.IOException(e.getMessage(), e);
            }
        }
    }
}
