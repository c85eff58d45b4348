/*
 * Reads DXF group-code/value pairs from a binary stream. Each pair starts with a 16-bit group
 * code, extended by one more byte when its low byte is 255, and the code's type category selects
 * the value layout: 1, 2, 4 or 8 fixed bytes, a zero-terminated string, or a run of
 * length-prefixed chunks joined into one byte array. readPair throws on truncated or unsupported
 * input, while tryReadPair returns null. Both share the scratch buffer, the current group code and
 * the pending look-ahead flag.
 */
package com.aspose.imaging.internal.dxf;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.Exceptions.IO.EndOfStreamException;
import com.aspose.imaging.internal.binary.conversion.EndianBitConverter;
import com.aspose.imaging.internal.booleans.ByteList;
import com.aspose.imaging.internal.codepage.DecoderState;
import com.aspose.imaging.internal.codepage.EscapeDecoder;
import com.aspose.imaging.internal.errors.DxfParseException;
import com.aspose.imaging.internal.lang.ByteConverter;
import com.aspose.imaging.internal.lang.StringFormatter;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.system.io.MemoryStream;

public class BinaryDxfReader implements DxfTagReader {

    /**
     * Last group code read; after a chunk run it holds the code that ended the run.
     */
    protected int groupCode;
    private final StreamContainer container;
    /**
     * Scratch buffer for fixed-size values and chunks; each read overwrites it from index 0, so
     * only its first count bytes belong to the current value.
     */
    private final byte[] buffer = new byte[127];
    /**
     * True when groupCode holds a code already consumed from the stream whose value is still
     * unread.
     */
    private boolean pending;
    private final DecoderState options;
    private int codePage;

    public BinaryDxfReader(StreamContainer stream, DecoderState options) {
        this.container = stream;
        this.codePage = options.getCount();
        this.options = options;
    }

    @Override
    public final int getVersion() {
        return 1;
    }

    @Override
    public final void reset() {
        // Moves the container to byte offset 22 from origin 0, so reading restarts at that fixed
        // position whatever the current one is.
        this.container.seek(22L, 0);
    }

    @Override
    public final TypedValue readPair() {
        if (!this.pending) {
            this.readGroupCode();
        } else {
            this.pending = false;
        }

        // code is the group code's category and type is the value layout for that category; the
        // switch keys on type and, for strings and chunks, on code as well.
        int code = ParamFactory.getGroupCode(this.groupCode);
        int type = ParamFactory.getTypeCode(code);
        int count;
        byte[] data;

        switch (type) {
            // Types 2 and 6 take 8 bytes, type 4 takes 2 bytes, type 3 takes 4 bytes and type 1
            // takes a single byte.
            case 2:
            case 6:
                count = 8;
                this.readBytes(count);
                return new ByteArrayValue(type, this.groupCode, this.buffer, count);

            case 4:
                count = 2;
                this.readBytes(count);
                return new ByteArrayValue(type, this.groupCode, this.buffer, count);

            case 3:
                count = 4;
                this.readBytes(count);
                return new ByteArrayValue(type, this.groupCode, this.buffer, count);

            case 5:
                // Only these six categories are read as zero-terminated strings; any other type-5
                // category breaks out to the parse exception.
                switch (code) {
                    case 3:
                    case 1:
                    case 2:
                    case 4:
                    case 6:
                    case 8:
                        String s = this.readStringValue();
                        return new ByteArrayValue(type, this.groupCode, s);
                    case 7:
                        throw new com.aspose.imaging.internal.Exceptions.Exception("The comment group 999 is not used in binary DXF files.");
                }
                break;
            case 1:
                count = 1;
                this.readBytes(count);
                return new ByteArrayValue(type, this.groupCode, this.buffer, count);

            case 7:
                // Each chunk is a one-byte length followed by that many bytes, e.g. code N, length
                // 2, bytes AB, code N, length 1, byte C, code M gives one 3-byte value ABC with M
                // left pending.
                if (code == 5) {
                    // consecutive chunks with the same group code are joined
                    int lastCode = this.groupCode;
                    MemoryStream ms = new MemoryStream();
                    try {
                        do {
                            int length = this.readByte();

                            this.readBytes(length);
                            ms.write(buffer, 0, length);

                            this.readGroupCode();
                        } while (this.groupCode == lastCode);

                        // The code that ended the run is already consumed, so the flag stops the
                        // next call from reading another one.
                        this.pending = true;
                        data = ms.toArray();
                        return new ByteArrayValue(type, lastCode, data, data.length);
                    }
                    finally {
                        // The memory stream is disposed on every exit, including an end-of-stream
                        // exception from readBytes.
                        ms.dispose();
                    }
                }
                break;
        }
        // Reached for type categories without a case and for type 5 or 7 values whose category is
        // not handled.
        throw new DxfParseException(StringFormatter.format("Can`t read a {0} code value", this.groupCode));
    }

    @Override
    public final TypedValue tryReadPair() {
        if (!this.pending) {
            if (!this.tryReadGroupCode())
                return null;
        } else {
            this.pending = false;
        }

        int code = ParamFactory.getGroupCode(this.groupCode);
        int type = ParamFactory.getTypeCode(code);
        int count;
        byte[] data;

        switch (type) {
            case 2:
            case 6:
                count = 8;
                if (!this.tryReadBytes(count))
                    return null;

                return new ByteArrayValue(type, this.groupCode, this.buffer, count);

            case 4:
                count = 2;
                if (!this.tryReadBytes(count))
                    return null;

                return new ByteArrayValue(type, this.groupCode, this.buffer, count);

            case 3:
                count = 4;
                if (!this.tryReadBytes(count))
                    return null;

                return new ByteArrayValue(type, this.groupCode, this.buffer, count);

            case 5:
                switch (code) {
                    case 3:
                    case 1:
                    case 2:
                    case 4:
                    case 6:
                    case 8:
                        String s = this.tryReadStringValue();
                        if (s == null)
                            return null;

                        return new ByteArrayValue(type, this.groupCode, s);
                    case 7:
                        // Unlike readPair, a comment category here breaks out and ends in null
                        // instead of throwing.
                        break;
                }
                break;

            case 1:
                count = 1;
                if (!this.tryReadBytes(count))
                    return null;

                return new ByteArrayValue(type, this.groupCode, this.buffer, count);

            case 7:
                if (code == 5) {
                    // consecutive chunks with the same group code are joined
                    int lastCode = this.groupCode;
                    MemoryStream ms = new MemoryStream();
                    try {
                        do {
                            int length;
                            if (!this.tryReadBytes(1))
                                return null;

                            // Masking turns the signed byte into a length from 0 to 255.
                            length = this.buffer[0] & 0xFF;

                            if (!this.tryReadBytes(length))
                                return null;

                            ms.write(buffer, 0, length);

                            if (!this.tryReadGroupCode())
                                return null;

                        } while (this.groupCode == lastCode);

                        this.pending = true;
                        data = ms.toArray();
                        return new ByteArrayValue(type, lastCode, data, data.length);
                    }
                    finally {
                        ms.dispose();
                    }
                }
                break;
        }

        // Unsupported categories also end here, so null does not tell end of stream apart from an
        // unhandled code.
        return null;
    }

    @Override
    public final void setCodePage(int codePage) {
        // a code page of 45 is never replaced
        if (this.codePage != 45) {
            this.codePage = codePage;
        }
    }

    protected void readGroupCode() {
        this.groupCode = this.readShort();
        // a low byte of 255 marks an extended group code
        if ((this.groupCode & 0xFF) == 255) {
            int hi = this.readByte();
            this.groupCode >>= 8;
            this.groupCode |= hi << 8;
        }
    }

    protected final int readByte() {
        int b = this.container.readByte();
        // container.readByte reports the end of the stream as -1, which becomes an exception so
        // callers never get -1.
        if (b == -1)
            throw new EndOfStreamException();

        return b;
    }

    protected final short readShort() {
        this.readBytes(2);
        // The two bytes are read as a signed 16-bit value in the byte order EndianBitConverter
        // uses.
        return EndianBitConverter.toInt16(this.buffer,0);
    }

    private boolean tryReadGroupCode() {
        if (!this.tryReadBytes(2))
            return false;

        // Read as unsigned here, unlike readShort; for an extended code two bytes are read and
        // only the first becomes the high byte.
        this.groupCode = ByteConverter.toUInt16(this.buffer, 0);

        if ((this.groupCode & 0xFF) == 255) {
            if (!this.tryReadBytes(2))
                return false;

            int hi = this.buffer[0] & 0xFF;
            this.groupCode >>= 8;
            this.groupCode |= hi << 8;
        }

        return true;
    }

    private void readBytes(int count) {
        int actualCount = this.container.read(this.buffer, 0, count);
        // A short read fails and the message reports the shortfall, e.g. asking for 8 bytes and
        // getting 5 reports 3.
        if (actualCount != count)
            throw new EndOfStreamException(StringFormatter.format("Can't read {0} bytes.", count - actualCount));
    }

    private boolean tryReadBytes(int count) {
        // A short read returns false; the bytes it did read stay consumed from the container.
        return this.container.read(this.buffer, 0, count) == count;
    }

    private String readStringValue() {
        ByteList list = new ByteList();
        int value;
        // The terminating 0 is consumed but not kept, so a first byte of 0 gives an empty string.
        for (value = this.container.readByte(); value != 0; value = this.container.readByte()) {
            if (value == -1)
                throw new EndOfStreamException("Can't read 1 byte.");

            list.appendElement((byte) value);
        }

        return EscapeDecoder.decode(list.toArray(), this.codePage, this.options.getPosition(), this.options.getLimit(), this.options.isEnabled());
    }

    private String tryReadStringValue() {
        ByteList list = new ByteList();
        int value;
        for (value = this.container.readByte(); value != 0; value = this.container.readByte()) {
            // Reaching the end before the terminator returns null, and the bytes read so far are
            // lost.
            if (value == -1)
                return null;

            list.appendElement((byte) value);
        }

        return EscapeDecoder.decode(list.toArray(), this.codePage, this.options.getPosition(), this.options.getLimit(), this.options.isEnabled());
    }
}
