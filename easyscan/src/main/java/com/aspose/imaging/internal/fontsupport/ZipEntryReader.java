/*
 * Reads a ZIP archive one entry at a time through java.util.zip.ZipInputStream, which is built
 * over the source Stream. The caller calls moveToNextEntry, then getEntryName and readEntry or
 * copyEntryTo for that entry, and repeats until moveToNextEntry returns false. IOExceptions are
 * rethrown as ArchiveException.
 */
package com.aspose.imaging.internal.fontsupport;

import com.aspose.imaging.internal.compression.ArchiveException;
import com.aspose.imaging.system.io.MemoryStream;
import com.aspose.imaging.system.io.Stream;

import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipEntryReader {
    private ZipEntry currentEntry;
    private final ZipInputStream zipStream;

    public ZipEntryReader(Stream archiveStream) {
        zipStream = new ZipInputStream(archiveStream.toInputStream());
    }

    public boolean moveToNextEntry() {
        try {
            // getNextEntry returns null once no entries remain, which ends the caller's loop.
            currentEntry = zipStream.getNextEntry();
        } catch (IOException e) {
            throw new ArchiveException(e.getMessage(), e);
        }

        return currentEntry != null;
    }

    public String getEntryName() {
        // Valid only after moveToNextEntry has returned true; before that, or after the last
        // entry, currentEntry is null.
        return currentEntry.getName();
    }

    public MemoryStream readEntry() {
        MemoryStream memoryStream = new MemoryStream();
        copyEntryTo(memoryStream);
        // The copy is rewound to position 0 so the caller can read it from the start.
        memoryStream.setPosition(0);
        return memoryStream;
    }

    public void copyEntryTo(Stream targetStream) {
        byte[] buffer = new byte[2048];
        int length = 0;

        // ZipInputStream.read returns -1 at the end of the current entry, so only this entry's
        // bytes are copied, in chunks of up to 2048.
        while (length != -1) {
            try {
                length = zipStream.read(buffer);
            } catch (IOException e) {
                throw new ArchiveException(e.getMessage(), e);
            }

            if (length > 0) {
                targetStream.write(buffer, 0, length);
            }
        }
    }
}
