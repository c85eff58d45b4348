/*
 * Reads the 10-byte MTX header: one version byte that must be 3, then three 24-bit big-endian
 * numbers. It rejects offsets that are out of order or that point past the end of the buffer.
 * copyBlockSize is stored as read, with no check.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.Exceptions.InvalidOperationException;
import com.aspose.imaging.internal.diagnostics.Preconditions;

class MtxHeader {
    /**
     * The header is 1 version byte plus 3 fields of 3 bytes each.
     */
    public static final byte HEADER_SIZE = 10;

    public byte version;             // Must be 3.
    public int copyBlockSize;
    public int dataBlockOffset;      // Offset of the second (data) block.
    public int codeBlockOffset;      // Offset of the third (code) block.

    public MtxHeader(byte[] data) {
        Preconditions.checkArgument(data != null, "Data cannot be null");
        Preconditions.checkArgument(data.length >= HEADER_SIZE, "Lenght of data array must be at least 10");

        this.version = data[0];

        if(this.version != 0x03) {
            throw new InvalidOperationException("Version number must be 3. Maybe data is corrupted");
        }

        // Three 24-bit big-endian values follow the version byte.
        this.copyBlockSize = ((data[1] & 0xFF) << 16) | ((data[2] & 0xFF) << 8) | (data[3] & 0xFF);
        // Each byte is masked with 0xFF before shifting because Java bytes are signed, so 0x80
        // would otherwise become -128 and set the upper bits. For example, the bytes 0x00 0x01
        // 0x2C give 300.
        this.dataBlockOffset = ((data[4] & 0xFF) << 16) | ((data[5] & 0xFF) << 8) | (data[6] & 0xFF);
        this.codeBlockOffset = ((data[7] & 0xFF) << 16) | ((data[8] & 0xFF) << 8) | (data[9] & 0xFF);

        // Equal offsets pass this check and describe an empty second block.
        if(this.dataBlockOffset > this.codeBlockOffset) {
            throw new InvalidOperationException("Offset of second block is more than offset of third block. Maybe data is corrupted");
        }

        // A codeBlockOffset equal to the buffer length is allowed and leaves an empty third block.
        if(this.codeBlockOffset > data.length) {
            throw new InvalidOperationException("Offset of third block is more total file length. Maybe data is corrupted");
        }
    }
}
