/*
 * Reads one channel's uncompressed planar data for a region straight from the stream. readSegment
 * turns the start and end points into a byte offset and length within the plane and caps the
 * length at start2. It then seeks to dataOffset + channel*planeSize + offset, reads into the
 * buffer, and returns the count read in index[0] and zero in bufferOffset[0].
 */
package com.aspose.imaging.internal.psd;

import com.aspose.imaging.LoadOptions;
import com.aspose.imaging.Point;
import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.framework.MathUtils;
import com.aspose.imaging.internal.psdsave.ImageSource;
import com.aspose.imaging.sources.StreamSource;

public final class PsdRawRegionReader extends PsdRegionReaderBase {
    private final long planeSize;

    public PsdRawRegionReader(final StreamContainer stream, final long dataOffset, final ImageSource header,
                              final ChannelEnumerator channelsEnumerator, final StreamSource compressedDataSource, final StreamSource decompressedDataSource,
                              final LoadOptions loadOptions) {
        super(stream, dataOffset, header, channelsEnumerator, compressedDataSource, decompressedDataSource, loadOptions);
        this.planeSize = (long) this.getRowBytes() * this.getHeader().getHeight();
    }

    @Override
    protected void readSegment(final Point start, final Point end, final int channel, final byte[] buffer,
                               final int start2, final int[] bufferOffset, final int[] index) {
        final StreamContainer stream = this.getStream();

        synchronized (stream.getSyncRoot()) {
            // Byte holding the start pixel. With 8 bits and rowBytes 100, start (5,2) gives 5 +
            // 200 = 205.
            final long offset = (((long) start.getX() * this.getHeader().getBitsPerChannel()) / 8) + ((long) this.getRowBytes() * start.getY());
            int length;
            // At full width, the region ends at the end of row end.y - 1. Otherwise it ends at the
            // last byte of pixel end.x - 1 in that row. Example: 8 bits, rowBytes 100, end (10,3)
            // and offset 205 give 9 + 200 - 205 + 1 = 5.
            if (end.getX() == this.getHeader().getWidth()) {
                length = (int) (((long) this.getRowBytes() * end.getY()) - offset);
            } else {
                length = (int) ((((long) (end.getX() - 1) * this.getHeader().getBitsPerChannel()) + this.getHeader().getBitsPerChannel() - 1) / 8 +
                        this.getRowBytes() * (end.getY() - 1L) - offset + 1L);
            }

            length = MathUtils.min(length, start2);
            stream.getInnerStream().seek(this.getDataOffset() + offset + channel * this.planeSize, 0);
            index[0] = stream.read(buffer, 0, length);
            bufferOffset[0] = 0;
        }
    }
}
