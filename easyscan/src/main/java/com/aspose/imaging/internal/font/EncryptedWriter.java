package com.aspose.imaging.internal.font;

/**
 * CharString data writer
 */
class EncryptedWriter {
    private FontStreamWriter writer;

    /**
     * Constructor
     *
     * @param writer stream writer
     */
    public EncryptedWriter(FontStreamWriter writer) {
        this.writer = writer;
    }

    /**
     * Write CharString data to stream
     *
     * @param charString CharString data
     * @param start      start stream position
     */
    void write(CharStringData charString, long start) {
        // Writing starts at the given position, not at the current one, so an index can be
        // rewritten in place.
        this.writer.seek(start);
        this.writer.writeUInt16Alt(charString.getCount());
        // This mirrors the read side: an empty index is only the count word, with no format,
        // offsets or data.
        if (charString.getCount() > 0) {
            this.writer.writeByteAlt(charString.getFormat());
            // Count + 1 offsets are written, each as wide as the format byte says, matching what
            // the reader expects.
            for (int i = 0; i <= charString.getCount(); i++) {
                this.writer.writeBigEndian(charString.getFormat() & 0xFF, charString.getOffsets()[i]);
            }
            // Data must be non-null whenever count is above zero, or this loop fails.
            for (int i = 0; i < charString.getData().length; i++) {
                this.writer.writeByte(charString.getData()[i]);
            }
        }
    }
}
