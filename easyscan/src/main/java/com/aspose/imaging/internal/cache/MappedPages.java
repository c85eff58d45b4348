/*
 * Stores and fetches fixed-size pages of array elements in a BackingStorage, using a SaverLoader
 * chosen at construction from the element class. Reads and writes go through the inherited lock
 * with a delegate, the page number, the page's raw array, a map mode and a callback. The delegate
 * checks bounds and gets a Page2 for the page's offset, and the callback passes the array and page
 * to the saver-loader. setLength resizes the storage through the same lock. The ValueTypeCopier is
 * shared with the saver-loader, reset after each load and released by dispose.
 */
package com.aspose.imaging.internal.cache;

import com.aspose.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.aspose.imaging.internal.delegates.actions.Action2;
import com.aspose.imaging.internal.delegates.actions.Action5;
import com.aspose.imaging.internal.pages.PageBuffer;
import com.aspose.imaging.internal.saverloader.SaverLoader;
import com.aspose.imaging.internal.saverloader.SaverLoaderFactory;
import com.aspose.imaging.internal.typeinfo.TypeSize;
import com.aspose.imaging.internal.valuetypes.ValueTypeCopier;
import com.aspose.imaging.system.IDisposable;

import java.lang.reflect.Array;
import java.nio.channels.FileChannel;

public class MappedPages extends ElementCache implements IDisposable
{
    /**
     * Distance between the starts of consecutive pages; page n begins at pageSize * n, computed in
     * long arithmetic.
     */
    private final long pageSize;
    private final ValueTypeCopier valueTypeCopier = new ValueTypeCopier();
    /**
     * Size of one element of the storage class as given by TypeSize; multiplied by the array
     * length to get the span one page buffer covers.
     */
    private final int elementSize;
    private final SaverLoader saverLoader;
    /**
     * This delegate and readPages both forward to accessPages; only the callback passed with them
     * decides whether data is saved or loaded.
     */
    private final Action5<BackingStorage, Integer, Object, FileChannel.MapMode, PageAction> writePages = new Action5<BackingStorage, Integer, Object, FileChannel.MapMode, PageAction>()
    {
        @Override
        public void invoke(BackingStorage storage, Integer pageNumber, Object data, FileChannel.MapMode mode, PageAction action)
        {
            accessPages(storage, pageNumber, data, mode, action);
        }
    };
    private final PageAction writeCallback = new PageAction()
    {
        @Override
        public void run(final Object data, final Page2 page)
        {
            savePage(data, page);
        }
    };
    private final Action5<BackingStorage, Integer, Object, FileChannel.MapMode, PageAction> readPages = new Action5<BackingStorage, Integer, Object, FileChannel.MapMode, PageAction>()
    {
        @Override
        public void invoke(BackingStorage storage, Integer pageNumber, Object data, FileChannel.MapMode mode, PageAction action)
        {
            accessPages(storage, pageNumber, data, mode, action);
        }
    };
    private final PageAction readCallback = new PageAction()
    {
        @Override
        public void run(final Object buffer, final Page2 page)
        {
            loadPage(buffer, page);
        }
    };

    /**
     * Handed to the lock by setLength and resizes the storage it is given.
     */
    private final Action2<BackingStorage, Long> releasePages = new Action2<BackingStorage, Long>()
    {
        @Override
        public void invoke(BackingStorage storage, Long length)
        {
            resizeStorage(storage, length);
        }
    };

    MappedPages(final Class storageClass, final BackingStorage storage, long pageSize)
    {
        super(storage);

        this.pageSize = pageSize;

        final SaverLoaderFactory factory = new SaverLoaderFactory(storageClass, valueTypeCopier);
        this.saverLoader = factory.getSaverLoader();
        elementSize = TypeSize.sizeOf(storageClass);
    }

    private static void resizeStorage(final BackingStorage storage, long length)
    {
        storage.setLength(length);
    }

    @Override
    public void write(int pageNumber, PageBuffer data)
    {
        lock.callWithStorage(writePages, pageNumber, data.getData(), FileChannel.MapMode.READ_WRITE, writeCallback);
    }

    @Override
    public void read(int pageNumber, PageBuffer data)
    {
        lock.callWithStorage(readPages, pageNumber, data.getData(), FileChannel.MapMode.READ_ONLY, readCallback);
    }

    @Override
    public void setLength(long length)
    {
        lock.callWithStorageAndValue(releasePages, length);
    }

    @Override
    public void dispose()
    {
        // Releases the copier that the factory also handed to the saver-loader.
        valueTypeCopier.release();
    }

    private void loadPage(Object buffer, final Page2 page)
    {
        saverLoader.load(buffer, page);

        // Only loads reset the shared copier; saves leave its state as it is.
        valueTypeCopier.reset();
    }

    private void savePage(Object buffer, final Page2 page)
    {
        saverLoader.save(buffer, page);
    }

    /**
     * Rejects a buffer that would run past the storage end. The check adds the page byte offset,
     * pageSize * pageNumber, to the byte count.
     */
    private void accessPages(final BackingStorage storage, int pageNumber, Object buffer, FileChannel.MapMode mode, PageAction action)
    {
        // Example: pageSize 4096, page 2 and 1024 elements of size 4 give 8192 + 4096 = 12288,
        // which must not exceed the storage length. The long cast keeps the element product out of
        // int overflow.
        if (pageSize * pageNumber + (long) Array.getLength(buffer) * elementSize > storage.getLength())
        {
            throw new ArgumentOutOfRangeException("pageIndex", "pageIndex is out of range.");
        }

        // The callback receives the page that the inherited getPage returns for offset pageSize *
        // pageNumber.
        action.run(buffer, getPage(storage, pageSize * pageNumber));
    }

    private interface PageAction
    {
        void run(Object buffer, Page2 page);
    }
}
