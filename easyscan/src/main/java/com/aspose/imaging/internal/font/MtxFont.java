/*
 * Splits a raw MTX font buffer into the parsed header and three block copies. The preamble runs
 * from the end of the 10-byte header up to dataBlockOffset, the data block up to codeBlockOffset,
 * and the code block to the end of the buffer. MtxHeader checks the version and that the offsets
 * are ordered and in range. This class also requires codeBlockOffset to be strictly greater than
 * dataBlockOffset, so the data block is never empty.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.Exceptions.InvalidOperationException;
import com.aspose.imaging.internal.common.ArrayCopier;
import com.aspose.imaging.internal.common.ArrayHelper;
import com.aspose.imaging.internal.diagnostics.Preconditions;

class MtxFont {
    public MtxFont(byte[] data) {
        Preconditions.checkArgument(data != null,"Data can not be null");

        this.header = new MtxHeader(data);

        if (this.header.version != 0x00000003) {
            throw new InvalidOperationException("Mtx font version is incorrect. Supported '3' but was " + this.header.version);
        }

        if (this.header.codeBlockOffset <= this.header.dataBlockOffset) {
            throw new InvalidOperationException("Incorrect structure of Mtx font. CodeBlockOffset less or equal to DataBlockOffset.");
        }

        // For a 100-byte buffer with offsets 30 and 70, the preamble is 20 bytes (10..29), the
        // data block 40 (30..69) and the code block 30 (70..99).
        this.preambleBlock = new byte[this.header.dataBlockOffset - MtxHeader.HEADER_SIZE];
        this.dataBlock = new byte[this.header.codeBlockOffset - this.header.dataBlockOffset];
        this.codeBlock = new byte[data.length - this.header.codeBlockOffset];

        // Each block lands in a newly allocated array, so later writes to data do not reach these
        // fields.
        ArrayCopier.copy(ArrayHelper.wrap(data), MtxHeader.HEADER_SIZE, ArrayHelper.wrap(this.preambleBlock), 0, this.preambleBlock.length);
        ArrayCopier.copy(ArrayHelper.wrap(data), this.header.dataBlockOffset, ArrayHelper.wrap(this.dataBlock), 0, this.dataBlock.length);
        ArrayCopier.copy(ArrayHelper.wrap(data), this.header.codeBlockOffset, ArrayHelper.wrap(this.codeBlock), 0, this.codeBlock.length);
    }

    public MtxHeader header;
    public byte[] preambleBlock;
    public byte[] dataBlock;
    public byte[] codeBlock;
}
