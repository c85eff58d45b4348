/*
 * Saves and loads value-type arrays by passing each element and the page to a shared
 * ValueTypeCopier, under the page lock and after prepare.
 */
package com.aspose.imaging.internal.saverloader;

import com.aspose.imaging.internal.cache.Page2;
import com.aspose.imaging.internal.valuetypes.ValueTypeCopier;

class ValueTypeArraySaverLoader<T> extends SaverLoader
{
    private final ValueTypeCopier copier;

    ValueTypeArraySaverLoader(final ValueTypeCopier copier)
    {
        // The copier is required because every element is saved and loaded through it.
        if (copier == null)
        {
            throw new NullPointerException("ValueTypeCopier must not be null!");
        }
        this.copier = copier;
    }

    @Override
    public void save(Object buffer, final Page2 page)
    {
        synchronized (page.lock)
        {
            page.prepare();
            final T[] storage = (T[]) buffer;
            int i = 0;
            for (final int length = storage.length; i < length; ++i)
            {
                copier.save(storage[i], page);
            }
        }
    }

    @Override
    public void load(Object buffer, final Page2 page)
    {
        synchronized (page.lock)
        {
            page.prepare();
            final T[] storage = (T[]) buffer;
            int i = 0;
            for (final int length = storage.length; i < length; ++i)
            {
                // Slots are not reassigned: each existing element is passed to the copier, so
                // loaded state lands in the objects already in the array.
                copier.load(storage[i], page);
            }
        }
    }
}
