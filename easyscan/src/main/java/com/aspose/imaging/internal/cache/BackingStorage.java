/*
 * Manages a temporary file holding paged cache data: the constructor resolves a directory and
 * names a file, the file is opened only when a cache is created or a copy needs a destination, and
 * disposal closes and deletes it. The open file is kept as a Page2 in an atomic reference, and
 * pageAt builds positioned views sharing its lock. The length is tracked separately, so it can be
 * set before the file exists and is applied on opening.
 */
package com.aspose.imaging.internal.cache;

import com.aspose.imaging.DisposableObject;
import com.aspose.imaging.flatarray.exceptions.FlatArrayException;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.aspose.imaging.internal.Exceptions.ComponentModel.Win32Exception;
import com.aspose.imaging.internal.Exceptions.IO.DirectoryNotFoundException;
import com.aspose.imaging.internal.Exceptions.IO.IOException;
import com.aspose.imaging.internal.io.DirectoryHelper;
import com.aspose.imaging.internal.io.FileHelper;
import com.aspose.imaging.internal.io.PathHelper;
import com.aspose.imaging.internal.lang.LinkKey;
import com.aspose.imaging.internal.lang.MathUtils;
import com.aspose.imaging.internal.lang.StringFormatter;
import com.aspose.imaging.internal.options.SerializationOptions;
import com.aspose.imaging.internal.pixelloaders.TempFolderSettings;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.nio.channels.NonReadableChannelException;
import java.nio.channels.NonWritableChannelException;
import java.util.concurrent.atomic.AtomicReference;

public class BackingStorage extends DisposableObject {

    public static final int blockSize = 65536;
    private final String path;
    /**
     * Null until openFile succeeds and again after release.
     */
    private final AtomicReference<Page2> handle = new AtomicReference<>(null);
    private long length;

    public BackingStorage(String path, long size) {
        // An empty path falls back to temp folders and a relative one is made absolute; the
        // directory is created if absent, while the file named by a new LinkKey is not created
        // here.
        path = verifyPath(path);
        ensureDirectory(path);
        this.path = PathHelper.combine(path, LinkKey.newKey().toString());
        length = size;
    }

    public final long getLength() {
        return length;
    }

    /**
     * Copies length bytes between storages, or within one, in blocks of blockSize through a heap
     * buffer. Every argument is checked before the zero-length return, so positions must lie
     * inside both storages even for an empty copy: a source position equal to the source length
     * throws.
     */
    public static void copy(BackingStorage sourceStorage, long sourcePosition, BackingStorage destStorage,
                            long destPosition, long length) {

        if (length < 0) {
            throw new ArgumentOutOfRangeException("length", "length is less than zero.");
        }
        if (sourceStorage == null) {
            throw new ArgumentNullException("sourceStorage", "source storage is null.");
        } else if (destStorage == null) {
            throw new ArgumentNullException("destStorage", "destination storage is null.");
        } else if (sourcePosition < 0 || sourcePosition >= sourceStorage.length) {
            throw new ArgumentOutOfRangeException("sourcePosition",
                    "source position is outside the range of valid indexes for source storage.");
        } else if (destPosition < 0 || destPosition >= destStorage.length) {
            throw new ArgumentOutOfRangeException("destPosition",
                    "destination position is outside the range of valid indexes for destination storage.");
        } else if (sourcePosition + length > sourceStorage.length) {
            throw new ArgumentOutOfRangeException("sourcePosition",
                    "source position and length do not specify a valid section in source storage.");
        } else if (destPosition + length > destStorage.length) {
            throw new ArgumentOutOfRangeException("destPosition",
                    "destination position and length do not specify a valid section in destination storage.");
        } else if (length == 0) {
            return;
        }
        // An unopened source has no file, so nothing is copied and the destination stays unopened.
        if (sourceStorage.handle.get() == null) {
            return;
        }

        if (destStorage.handle.get() == null) {
            destStorage.openFile();
        }
        final int size = blockSize;
        Page2 sourceBuffer = sourceStorage.pageAt(sourcePosition);
        Page2 destBuffer = destStorage.pageAt(destPosition);
        byte[] buffer = new byte[size];
        // Locks are taken source first, then destination.
        // A destination overlapping the source from above within one storage is copied from the end.
        final boolean backward = sourceStorage == destStorage && destPosition > sourcePosition
                && destPosition < sourcePosition + length;
        // Backward example in one storage: source 0, destination 100, length 150000 overlap, so
        // the views start at their ends and the first block reads 84464 to 149999 and writes from
        // 84564, never overwriting source bytes still to be read. Within one storage both views
        // share one lock, which the nested synchronized re-enters.
        synchronized (sourceBuffer.lock) {
            synchronized (destBuffer.lock) {
                if (backward) {
                    sourceBuffer.position += length;
                    destBuffer.position += length;
                }
                while (length > 0) {
                    // Blocks are full except the last: 150000 bytes go as 65536, 65536 and 18928.
                    final int count = (int) MathUtils.min(length, size);
                    if (backward) {
                        sourceBuffer.position -= count;
                        destBuffer.position -= count;
                    }
                    // Each view calls prepare right before its own read or write, inside the held
                    // locks.
                    sourceBuffer.prepare();
                    sourceBuffer.readBytes(buffer, 0, count);
                    destBuffer.prepare();
                    destBuffer.writeBytes(buffer, 0, count);
                    sourcePosition += size;
                    destPosition += size;
                    // Subtracting the full block size leaves length zero or negative after the
                    // last block, ending the loop.
                    length -= size;
                    if (!backward) {
                        sourceBuffer.position += count;
                        destBuffer.position += count;
                    }
                }
            }
        }
    }

    /**
     * Opens the file on first use; pageDataSize is handed to the direct cache.
     */
    public final ElementCache createDirectCache(Class elementType, int pageDataSize) {
        if (handle.get() == null) {
            openFile();
        }
        return new MappedPages(elementType, this, pageDataSize);
    }

    /**
     * Opens the file on first use; initialCapacity becomes the serialized cache's growth padding.
     */
    public final <T> ElementCache createSerializedCache(Class elementType, SerializationOptions options,
                                                        long initialCapacity) {
        if (handle.get() == null) {
            openFile();
        }
        return new SerializedElementCache<T>(elementType, this, options, initialCapacity);
    }

    /**
     * The new length is always recorded; an open file is resized at once, otherwise openFile
     * applies it later.
     */
    public final void setLength(long value) {
        length = value;
        Page2 buffer = handle.get();
        if (buffer == null) {
            return;
        }

        buffer.setLength(value);
    }

    @Override
    protected void releaseManagedResources() {
        // Taking the handle with getAndSet means a second release finds null and closes nothing.
        Page2 buffer = handle.getAndSet(null);
        if (buffer != null) {
            buffer.close2();
            Thread.yield();
        }

        // If the file cannot be deleted now, deleteOnExit asks the JVM to remove it at exit.
        if (FileHelper.exists(path)) {
            File fileToDelete = new File(path);
            boolean isSuccess = fileToDelete.delete();
            if (!isSuccess) {
                fileToDelete.deleteOnExit();
            }
        }
    }

    /**
     * A DirectoryNotFoundException becomes FlatArrayException code 1 naming the path; any other
     * error is wrapped.
     */
    private static void ensureDirectory(String path) {
        if (!DirectoryHelper.exists(path)) {
            try {
                DirectoryHelper.create(path);
            } catch (DirectoryNotFoundException e) {
                throw new FlatArrayException(1, StringFormatter.format("The following path is invalid: \"{0}\"", new Object[]{path}), e);
            } catch (Throwable e) {
                throw FlatArrayException.wrap(e);
            }
        }
    }

    /**
     * A rooted path is kept, a relative one is made absolute, and an empty one tries
     * TempFolderSettings, then PathHelper.getTempPath, then the temp environment variable. If all
     * are empty it returns the parent of the absolute ".", which is the working directory, e.g.
     * /work for /work/.
     */
    private static String verifyPath(String path) {
        if (StringFormatter.isNullOrEmpty(path)) {
            String sysTemp = TempFolderSettings.getTempFolder();
            if (StringFormatter.isNullOrEmpty(sysTemp)) {
                sysTemp = PathHelper.getTempPath();
                if (StringFormatter.isNullOrEmpty(sysTemp)) {
                    sysTemp = System.getenv("temp");
                }
            }
            if (StringFormatter.isNullOrEmpty(sysTemp)) {
                return new File(".").getAbsoluteFile().getParent();
            }
            return new File(sysTemp).getAbsolutePath();
        } else if (PathHelper.isPathRooted(path)) {
            return path;
        } else {
            return new File(path).getAbsolutePath();
        }
    }

    /**
     * Opens or creates the file read-write, sizes it to length and installs it as the handle,
     * closing any earlier handle. isSuccess stays true only when sizing fails; the finally block
     * then closes the stream, runs the release path that also deletes the file and clears the
     * handle, while the error is rethrown as the library IOException.
     */
    private void openFile() {
        RandomAccessFile fileStream = null;
        boolean isSuccess = false;
        try {
            fileStream = new RandomAccessFile(path, "rw");
            isSuccess = true;
        } catch (FileNotFoundException ex) {
            handleIoError(ex);
            return;
        }

        try {
            fileStream.setLength(length);
            Page2 previousHandle = handle.getAndSet(new StreamBuffer(fileStream));
            if (previousHandle != null) {
                try {
                    previousHandle.close2();
                } catch (IOException e) {
                }
            }
            isSuccess = false;
        } catch (java.io.IOException ex) {
            throw new IOException(ex.getMessage(), ex);
        } finally {
            if (isSuccess) {
                try {
                    fileStream.close();
                    releaseManagedResources();
                } catch (java.io.IOException ignored) {
                }

                handle.set(null);
            }
        }
    }

    /**
     * Returns a new view on the open file at position, sharing its lock; the file must already be
     * open, since the handle is cast and used as owner.
     */
    Page2 pageAt(long position) {
        return new StreamBuffer((StreamBuffer) handle.get(), position);
    }

    /**
     * FileNotFoundException and non-readable or non-writable channel errors get code 5 and raise
     * FlatArrayException code 4 naming the directory; other errors are wrapped with code -1, so
     * this method always throws.
     */
    private void handleIoError(Throwable ex) {
        int win32Error = -1;
        if (ex instanceof NonReadableChannelException ||
                ex instanceof NonWritableChannelException ||
                ex instanceof FileNotFoundException) {
            win32Error = 5;
        }
        Win32Exception platformException = new Win32Exception(win32Error);
        if (win32Error == 5) {
            throw new FlatArrayException(4,
                    StringFormatter.format("Access denied to directory \"{0}\"", new Object[]{PathHelper.getDirectoryName(path)}),
                    platformException);
        }
        throw FlatArrayException.wrap(platformException);
    }
}
