/*
 * Collects named entries in a ZIP archive in memory and writes the whole archive to the output
 * stream only when finish is called. The archive's compression level is set to 5 before any entry
 * is added.
 */
package com.aspose.imaging.internal.fontsupport;

import com.aspose.imaging.internal.compression.ZipArchive;
import com.aspose.imaging.system.io.Stream;

public class ArchiveWriter {
    private final ZipArchive entryWriter = new ZipArchive();
    private final Stream outputStream;

    public ArchiveWriter(Stream outputStream) {
        entryWriter.setCompressionLevel(5);
        this.outputStream = outputStream;
    }

    public void addStreamEntry(String name, Stream contentStream) {
        entryWriter.addStreamEntry(name, null, contentStream);
    }

    public void addByteEntry(String name, byte[] contentBytes) {
        // Byte entries have their compression method set to 0 here, while stream entries keep
        // whatever method the archive uses by default.
        entryWriter.addByteEntry(name, null, contentBytes).setCompressionMethod((short) 0);
    }

    public void finish() {
        entryWriter.save(outputStream);
    }
}
