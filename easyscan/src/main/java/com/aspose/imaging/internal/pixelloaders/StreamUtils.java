/*
 * Helpers that copy between streams and scan a StreamContainer as text. The scanning methods
 * decode fixed-size byte chunks through ChunkIterator and accumulate the text. After a match they
 * move the container position relative to where the scan began, computing the offset from
 * character counts. Without an encoding argument they decode as Windows-1250, where each byte
 * gives one character, so those counts match byte offsets.
 */
package com.aspose.imaging.internal.pixelloaders;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.coreexceptions.ImageSaveException;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.common.MathUtils;
import com.aspose.imaging.internal.common.StringFormatter;
import com.aspose.imaging.internal.text.EncodingProvider;
import com.aspose.imaging.system.io.Stream;

import java.util.Iterator;

public final class StreamUtils {

    private static final String WINDOWS_1250 = "Windows-1250";
    private static final int MIN_WORD_LENGTH = -1;
    /**
     * Copies the whole source from offset 0 into the container at its current position, in blocks
     * of up to 1 MiB, seeking to the processed offset before each read. A 2.5 MiB source goes as
     * 1, 1 and 0.5 MiB; any short read throws ImageSaveException.
     */
    public static void copyToContainer(Stream srcStream, StreamContainer streamContainer) {
        if (srcStream == null) {
            throw new ArgumentNullException("srcStream");
        }

        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        }

        long nRemLen = srcStream.getLength();
        int nProcessed = 0;
        long nMaxReadBufferSize = 1024 * 1024;
        byte[] buffer = new byte[(int) nMaxReadBufferSize];
        srcStream.setPosition(0);
        while (nRemLen > 0) {
            int lenToRead = (int) MathUtils.min(nRemLen, nMaxReadBufferSize);
            srcStream.setPosition(nProcessed);

            int nRead = srcStream.read(buffer, 0, lenToRead);
            if (nRead != lenToRead) {
                throw new ImageSaveException(StringFormatter.format("Failed to read {0} bytes from stream. Only {1} were read", new Object[]{lenToRead, nRead}));
            }

            streamContainer.write(buffer, 0, nRead);
            nRemLen -= nRead;
            nProcessed += nRead;
        }
    }

    /**
     * hasNext performs the read, so callers must call it exactly once before each next; next only
     * decodes the bytes from that read.
     */
    public static Iterator<String> chunks(StreamContainer streamContainer, int chunk, EncodingProvider encoding) {
        return new ChunkIterator(streamContainer, chunk, encoding);
    }

    /**
     * Returns the text from the current position up to the first match of pattern, plus the
     * pattern itself when inclusive, and leaves the position just after the returned text. Without
     * a match it returns everything to the end, and the position stays at the end.
     */
    public static String readUntil(StreamContainer streamContainer, String pattern, boolean inclusive, EncodingProvider encoding)
    {
        StringBuilder str = new StringBuilder();
        int chunkSize = MathUtils.max(64, pattern.length());
        long initPos = streamContainer.getPosition();
        Iterator<String> iterator = chunks(streamContainer, chunkSize, encoding);
        while (iterator.hasNext()) {
            String data = iterator.next();
            str.append(data);

            // Only the last two chunks of text are searched. Because a chunk is at least as long
            // as the pattern, a match straddling a chunk boundary still falls inside this window
            // when each byte gives one character. With chunks of 64 and 200 characters read, the
            // window covers characters 72 to 200.
            int offset = chunkSize;
            int startIndex = MathUtils.max(0, str.length() - offset * 2);
            int chunkSearchPos = StringFormatter.indexOf(str.substring(startIndex, startIndex + MathUtils.min(str.length(), offset * 2)), pattern, (short) 2);
            if (chunkSearchPos >= 0) {
                if (!inclusive) {
                    // Remove from a match and to EOF
                    str.delete(startIndex + chunkSearchPos, str.length());
                }
                else {
                    // remove starting from the next character and then to EOF
                    str.delete(startIndex + chunkSearchPos + pattern.length(), str.length());
                }
                // The position comes from the kept character count, which equals the byte offset
                // only when every character came from one byte.
                streamContainer.setPosition(initPos + str.length());
                break;
            }
        }
        return str.toString();
    }

    public static String readUntil(StreamContainer streamContainer, String pattern, boolean inclusive)
    {
        return readUntil(streamContainer, pattern, inclusive, com.aspose.imaging.internal.encoding.Encodings.getEncoding(WINDOWS_1250));
    }

    /**
     * Reads chunks no longer than both the longest pattern and the bytes left, and searches the
     * whole accumulated text for each pattern in order. Without inclusive the text stops before a
     * match but the position is set after it; with inclusive both follow it. Later patterns then
     * run on the shorter text: for patterns ab and c and text xcab, ab leaves xc, then c leaves x
     * with the position two characters past the start.
     */
    public static String readUntilAny(StreamContainer streamContainer, String[] pattern, boolean inclusive, EncodingProvider encoding)
    {
        int maxWordSize = maxWordLength(pattern);
        StringBuilder str = new StringBuilder();
        int chunkSize = (int) MathUtils.min(streamContainer.getLength() - streamContainer.getPosition(), maxWordSize);
        long initPos = streamContainer.getPosition();
        Iterator<String> iterator = chunks(streamContainer, chunkSize, encoding);
        while (iterator.hasNext()) {
            String data = iterator.next();
            str.append(data);

            String txt = str.toString();
            boolean found = false;
            for (String pat : pattern) {
                int pos = StringFormatter.indexOf(txt, pat, (short) 2);
                if (pos >= 0) {
                    found = true;
                    if (!inclusive) {
                        str.delete(pos, str.length());
                        streamContainer.setPosition(initPos + pos + pat.length());
                    }
                    else {
                        str.delete(pos + pat.length(), str.length());
                        streamContainer.setPosition(initPos + str.length());
                    }
                    // A match at offset 0 leaves empty text, so the remaining patterns are
                    // skipped.
                    if (pos != 0) {
                        txt = str.toString();
                    }
                    else {
                        break;
                    }
                }
            }

            if (found) {
                break;
            }
        }
        return str.toString();
    }

    /**
     * Rejects an empty list or any empty pattern; starting from -1 guarantees the first pattern
     * sets the maximum.
     */
    private static int maxWordLength(String[] patterns)
    {
        if (patterns.length == 0) {
            throw new ArgumentException("Words must be specified");
        }

        int maxWordSize = MIN_WORD_LENGTH;
        for (String str : patterns) {
            if (str.length() == 0) {
                throw new ArgumentException();
            }

            if (str.length() > maxWordSize) {
                maxWordSize = str.length();
            }
        }
        return maxWordSize;
    }

    /**
     * Reports whether a non-inclusive scan stopped before the end of the stream. The finally block
     * restores the starting position whether a match was found, none was found or an exception
     * occurred.
     */
    public static boolean containsAny(StreamContainer streamContainer, String[] pattern, EncodingProvider encoding)
    {
        long initPos = streamContainer.getPosition();
        try {
            readUntilAny(streamContainer, pattern, false, encoding);

            return streamContainer.getPosition() != streamContainer.getLength();
        }
        finally {
            streamContainer.setPosition(initPos);
        }
    }

    /**
     * Copies from each stream's current position in 4 KiB blocks until a read returns 0, without
     * resetting either position.
     */
    public static void copy(StreamContainer srcStream, StreamContainer dstStream)
    {
        if (srcStream == null) {
            throw new ArgumentNullException("srcStream");
        }

        if (dstStream == null) {
            throw new ArgumentNullException("dstStream");
        }

        byte[] buffer = new byte[4096];
        int read;
        while ((read = srcStream.read(buffer, 0, buffer.length)) > 0) {
            dstStream.write(buffer, 0, read);
        }
    }

    public static String readUntilAny(StreamContainer streamContainer, String[] pattern, boolean inclusive)
    {
        return readUntilAny(streamContainer, pattern, inclusive, com.aspose.imaging.internal.encoding.Encodings.getEncoding(WINDOWS_1250));
    }

    /**
     * One buffer serves every read; count holds the bytes of the latest read, so current decodes
     * only what that read returned.
     */
    private static final class ChunkIterator implements Iterator {
        private final StreamContainer streamContainer;
        private final int chunkSize;
        private final EncodingProvider encoding;
        private final byte[] buffer;
        private int count;

        ChunkIterator(StreamContainer streamContainer, int chunkSize, EncodingProvider encoding) {
            this.streamContainer = streamContainer;
            this.chunkSize = chunkSize;
            this.encoding = encoding;
            this.buffer = new byte[chunkSize];
            this.count = 0;
        }

        @Override
        public boolean hasNext() {
            return (count = streamContainer.read(buffer, 0, chunkSize)) > 0;
        }

        public String current() {
            return encoding.getString(buffer, 0, count);
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object next() {
            return current();
        }
    }

    private StreamUtils() {
    }
}
