package com.aspose.imaging.internal.geometry3;

import com.aspose.imaging.Size;
import com.aspose.imaging.internal.binary.io.UInt16Writer;
import com.aspose.imaging.internal.lang.UInt16Reader;

/**
 * Implements row-wise delta encoding/decoding.
 */
public class DeltaRowCodec extends DeltaFilterBase {
    /**
     * Row serialization
     */
    private final DeltaFilterBase predictor;

    /**
     * Initializes a new instance of the <see cref="DeltaRowCodec"/> class.
     * @param buffer The scan-line buffer.
     * @param size The size of the image data.
     */
    public DeltaRowCodec(byte[] buffer, Size size) {
        // Works on 16-bit samples, two bytes each, with rows of width * 2 bytes in the buffer.
        super(size.Clone(), 16);
        PixelBuffer pixelBuffer = new PixelBuffer(buffer, size.Clone(), 16);
        predictor = new RowDeltaStream(pixelBuffer);
    }

    //region #Methods

    /**
     * Indicates whether the content has changed during decoding.
     * @return The flag.
     */
    @Override
    protected boolean needsByteSwap() {
        return true;
    }

    /**
     * Gets the buffer in the raw format.
     * @return The raw buffer.
     */
    @Override
    public byte[] getBytes() {
        return this.predictor.getBytes();
    }

    /**
     * Decodes (reconstructs) the selected byte array.
     * @param buffer The buffer with the data to decode.
     */
    @Override
    public void readRows(byte[] buffer) {
        if (buffer.length == 0) {
            return;
        }

        // Decoding runs in the reverse order of encoding: first undo the row stream, then restore
        // the deltas.
        this.predictor.readRows(buffer);
        this.deltaDecode(buffer);
    }

    /**
     * Encodes the selected byte array.
     * @param buffer The buffer with the data to encode.
     */
    @Override
    public void writeRows(byte[] buffer) {
        if (buffer.length == 0) {
            return;
        }

        this.deltaEncode(buffer);
        this.predictor.writeRows(buffer);
    }

    private void deltaEncode(byte[] buffer) {
        int offset = 0;
        Size size = this.getSize();
        int h = size.getHeight();
        int w = size.getWidth();
        for (int iy = 0; iy < h; iy++) {
            int nextOffset = offset + w * 2;
            int[] u = new int[w];
            for (int x = 0; x < w; ++x) {
                u[x] = UInt16Reader.read(buffer, offset + x * 2);
            }
            // Goes from right to left, so each delta is taken from an original value. The original
            // values were already copied into u. The first sample of a row is left as it is.
            for (int x = w - 1; x > 0; --x) {
                int un = u[x];
                int xp = u[x - 1];
                // Subtraction wraps modulo 65536. Example: 5 - 10 is stored as 65531.
                UInt16Writer.write((un & 0xffff) - (xp & 0xffff) & 0xffff, buffer, offset + x * 2);
            }

            offset = nextOffset;
        }
    }

    private void deltaDecode(byte[] buffer) {
        int offset = 0;
        Size size = this.getSize();
        int h = size.getHeight();
        int w = size.getWidth();
        for (int iy = 0; iy < h; iy++) {
            int nextOffset = offset + w * 2;
            int[] u = new int[w];
            u[0] = UInt16Reader.read(buffer, offset);
            for (int x = 1; x < w; ++x) {
                u[x] = UInt16Reader.read(buffer, offset + x * 2);
                int un = u[x];
                int xp = u[x - 1];
                // A running sum modulo 65536 that undoes deltaEncode. Example: 10 followed by
                // 65531 decodes to 10 and 5.
                u[x] = (un & 0xffff) + (xp & 0xffff) & 0xffff;
                UInt16Writer.write(u[x], buffer, offset + x * 2);
            }
            offset = nextOffset;

        }
    }
    //endregion
}
