/*
 * Holds the raw bytes of a font's fpgm table and, on demand, the instruction program parsed from
 * them. readBody reads the bytes when the table is loaded, and readTableData writes them back
 * unchanged for a root table. ensureParsed parses at most once, under dataLock.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.system.io.MemoryStream;

public class FpgmTable extends FontTable {
    static final String TABLE_TAG = "fpgm";
    static final String TABLE_TAG_LOWER = "fpgm";
    byte[] data;
    // lock for lazy parsing; the flag is volatile for double-checked locking
    private Object dataLock = new Object();
    private volatile boolean parsed = false;
    /**
     * Empty until ensureParsed replaces it; getParsedProgram always parses first, so callers never
     * receive the empty value.
     */
    private ParsedInstructions parsedProgram = new ParsedInstructions();

    FpgmTable(FontProgram fontProgram, FontSource source) {
        super(fontProgram, source);
    }

    FpgmTable(FontStream stream, long checksum, long offset, long length) {
        super(stream, checksum, offset, length);
    }

    public static String getTag() {
        return "fpgm";
    }

    byte[] getTableOffset() {
        this.load();
        return data;
    }

    public byte[] getData() {
        this.load();
        return data;
    }


    ParsedInstructions getParsedProgram() {
        ensureParsed();
        return parsedProgram;
    }

    @Override
    void readHeader(BigEndianReader reader) {
        super.readHeader(reader);
    }

    @Override
    void readBody(BigEndianReader reader) {
        super.readBody(reader);
        // Offset and length are masked to their unsigned 32-bit values before seeking and reading.
        reader.seek(this.getDataOffset() & 4294967295L);
        this.data = reader.readBytes((int) (this.getDataLength() & 4294967295L));
    }

    @Override
    void readTableData(byte[][] outputData, long[] outputOffsets, long[] outputLengths) {
        if (this.isRoot()) {
            MemoryStream stream = new MemoryStream();

            try {
                BinaryWriter writer = new BinaryWriter(stream, true);

                try {
                    // A table without bytes still reaches finishWrite, with nothing written to the
                    // stream.
                    if (this.data != null) {
                        writer.writeBytes(data);
                    }

                    this.finishWrite(writer, stream, outputData, outputOffsets, outputLengths);
                } finally {
                    if (writer != null) {
                        writer.dispose();
                    }

                }
            } finally {
                if (stream != null) {
                    stream.dispose();
                }

            }
        } else {
            super.readTableData(outputData, outputOffsets, outputLengths);
        }

    }

    private void ensureParsed() {
        if (!this.parsed) {
            synchronized (dataLock) {
                if (!this.parsed) {
                    InstructionParser parser = new InstructionParser(this.getData(), this.getSource());
                    parser.parse();
                    this.parsedProgram = parser.getResult();
                    // parsedProgram is assigned before the volatile flag, so a thread that sees
                    // parsed as true also sees the finished program.
                    this.parsed = true;
                }
            }
        }

    }

}
