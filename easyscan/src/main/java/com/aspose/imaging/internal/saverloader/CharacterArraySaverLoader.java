/*
 * Saves and loads Character arrays as one char per element on a Page2, holding the page lock and
 * calling prepare before the first value.
 */
package com.aspose.imaging.internal.saverloader;

import com.aspose.imaging.internal.cache.Page2;

class CharacterArraySaverLoader extends SaverLoader
{
    @Override
    public void save(Object buffer, final Page2 page)
    {
        synchronized (page.lock)
        {
            page.prepare();
            final Character[] storage = (Character[]) buffer;
            for (Character value : storage)
            {
                // A null element throws NullPointerException when it is unboxed.
                page.writeChar(value);
            }
        }
    }

    @Override
    public void load(Object buffer, final Page2 page)
    {
        synchronized (page.lock)
        {
            page.prepare();
            final Character[] storage = (Character[]) buffer;
            final int length = storage.length;
            for (int i = 0; i < length; ++i)
            {
                // The array length sets how many chars are read.
                storage[i] = page.readChar();
            }
        }
    }
}
