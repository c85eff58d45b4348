/*
 * Saves and loads Boolean arrays as one boolean per element on a Page2, holding the page lock and
 * calling prepare before the first value.
 */
package com.aspose.imaging.internal.saverloader;

import com.aspose.imaging.internal.cache.Page2;

class BooleanArraySaverLoader extends SaverLoader
{
    @Override
    public void save(Object buffer, final Page2 page)
    {
        synchronized (page.lock)
        {
            page.prepare();
            final Boolean[] storage = (Boolean[]) buffer;
            for (Boolean value : storage)
            {
                // A null element throws NullPointerException when it is unboxed.
                page.writeBoolean(value);
            }
        }
    }

    @Override
    public void load(Object buffer, final Page2 page)
    {
        synchronized (page.lock)
        {
            page.prepare();
            final Boolean[] storage = (Boolean[]) buffer;
            final int length = storage.length;
            for (int i = 0; i < length; ++i)
            {
                // The array length sets how many values are read.
                storage[i] = page.readBoolean();
            }
        }
    }
}
