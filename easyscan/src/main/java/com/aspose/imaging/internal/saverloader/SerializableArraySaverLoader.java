/*
 * Saves and loads object arrays one element at a time with a BinaryFormatter on the page's stream,
 * under the page lock and after prepare.
 */
package com.aspose.imaging.internal.saverloader;

import com.aspose.imaging.internal.cache.Page2;
import com.aspose.imaging.internal.formatters.BinaryFormatter;
import com.aspose.imaging.system.io.Stream;

public class SerializableArraySaverLoader<T> extends SaverLoader
{
    @Override
    public void save(Object buffer, final Page2 page)
    {
        final T[] storage = (T[]) buffer;
        synchronized (page.lock)
        {
            page.prepare();
            final Stream stream = page.getStream();
            final BinaryFormatter formatter = new BinaryFormatter();
            for (final T value : storage)
            {
                formatter.serialize(stream, value);
            }
        }
    }

    @Override
    public void load(Object buffer, final Page2 page)
    {
        final T[] storage = (T[]) buffer;
        final BinaryFormatter formatter = new BinaryFormatter();
        synchronized (page.lock)
        {
            page.prepare();
            final Stream stream = page.getStream();
            for (int i = 0; i < storage.length; ++i)
            {
                // Each slot takes one deserialized value in save order; a value of the wrong
                // runtime type throws ArrayStoreException when stored in the array.
                storage[i] = (T) formatter.deserialize(stream);
            }
        }
    }
}
