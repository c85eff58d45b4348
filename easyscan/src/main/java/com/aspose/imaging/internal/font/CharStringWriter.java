/*
 * Reads a CharString index from the font reader into a CharStringData. It records the start
 * position and a 16-bit count, and when the count is above zero also reads an offset-size byte,
 * count+1 offsets of that many bytes each, and the data bytes. It then records the inclusive end
 * position.
 */
package com.aspose.imaging.internal.font;

import java.io.ByteArrayOutputStream;

/**
 * CharString data reader
 */
class CharStringWriter {

    private FontStreamReader reader;

    /**
     * Constructor
     *
     * @param reader font reader
     */
    public CharStringWriter(FontStreamReader reader) {
        this.reader = reader;
    }

    /**
     * Read CharString data from stream
     *
     * @param charString CharString data
     */
    void writeTo(CharStringData charString) {
        charString.setStart(this.reader.getPosition());
        // When the count is zero, no format, offsets or data are read, and start and end cover
        // only the count field.
        charString.setCount(this.reader.readUInt16Alt());
        if (charString.getCount() > 0) {
            charString.setFormat(this.reader.readUInt8());
            // There is one extra offset past the count, and that last offset marks where the data
            // ends.
            charString.setOffsets(new int[charString.getCount() + 1]);
            for (int i = 0; i <= charString.getCount(); i++) {
                charString.getOffsets()[i] = this.reader.readBigEndian(charString.getFormat() & 0xFF);
            }
            // Offsets count from 1, so the data length is the last offset minus one. A last offset
            // of 11 gives 10 bytes, and a last offset of 0 is rejected.
            int size = charString.getOffsets()[charString.getOffsets().length - 1] - 1;
            if (size < 0) {
                throw new IllegalArgumentException("Invalid CharString offset: " + (size + 1));
            }
            // The initial capacity is capped at 4096, so a large declared size does not allocate
            // everything up front.
            ByteArrayOutputStream data = new ByteArrayOutputStream(Math.min(size, 4096));
            for (int i = 0; i < size; i++) {
                data.write(this.reader.readByte());
            }
            charString.setData(data.toByteArray());
        }
        // The end is inclusive: it is the position of the last byte read.
        charString.setEnd(this.reader.getPosition() - 1);
    }
}
