/*
 * Wraps a file opened by name as a stream and passes every read, write, seek and length call
 * straight to it. dispose and close do nothing. The file is closed and removed by a FileDeleter
 * held in a ReleaseGuard.
 */
package com.aspose.imaging.internal.support;

import com.aspose.imaging.internal.files.FileStreams;
import com.aspose.imaging.internal.resources.ReleaseGuard;
import com.aspose.imaging.internal.resources.Releasable;
import com.aspose.imaging.system.io.FileStream;
import com.aspose.imaging.system.io.Stream;

import java.io.File;

public class TempFileStream extends Stream {
    private final FileStream file;
    private final ReleaseGuard fileTracker;

    public TempFileStream(String fileName) {
        this.file = FileStreams.openFile(fileName);
        this.fileTracker = new ReleaseGuard(new FileDeleter(file));
    }

    public String getFileName() {
        return file.getName();
    }

    @Override
    public boolean canRead() {
        return file.canRead();
    }

    @Override
    public boolean canSeek() {
        return file.canSeek();
    }

    @Override
    public boolean canWrite() {
        return file.canWrite();
    }

    @Override
    public long getLength() {
        return file.getLength();
    }

    @Override
    public long getPosition() {
        return file.getPosition();
    }

    @Override
    public void setPosition(long value) {
        // The file's position is set only when it differs from the current one.
        if (file.getPosition() != value)
            file.setPosition(value);
    }

    @Override
    public void flush() {
        file.flush();
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        return file.read(buffer, offset, count);
    }

    @Override
    public long seek(long offset, int origin) {
        return file.seek(offset, origin);
    }

    @Override
    public void setLength(long value) {
        file.setLength(value);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        file.write(buffer, offset, count);
    }

    @Override
    public void dispose() {
    }

    @Override
    protected void dispose(boolean disposing) {
    }

    @Override
    public void close() {
    }

    private static final class FileDeleter implements Releasable {
        final FileStream file;

        FileDeleter(FileStream file) {
            this.file = file;
        }

        /**
         * Closes the file and then deletes it by name. If the delete fails, the file is scheduled
         * for deletion when the JVM exits.
         */
        @Override
        public void release() {
            file.close();
            File temp = new File(file.getName());
            if (!temp.delete()) {
                temp.deleteOnExit();
            }
        }
    }
}
