/*
 * Decompresses a bit-packed byte stream into a byte array. decompress reads a flag bit, then
 * builds three symbol readers and a header from the same BitReader. expand decodes literal
 * symbols, three short copy-back codes and length/distance back-references into a window that
 * createWindow preloads, using readLengthCode and readDistanceBits to turn a back-reference symbol
 * into a length and a distance. When the flag bit is set, each decoded byte also passes through
 * the run-length state machine in processByte, whose progress lives in the shared state field;
 * otherwise bytes go straight to the output.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.diagnostics.Preconditions;
import com.aspose.imaging.internal.runtime.TypeInfo;
import com.aspose.imaging.internal.types.Struct;
import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.system.io.MemoryStream;

class CompressedFontDecoder {
    /**
     * Number of bytes the window holds after its preset area; it is read as a 24-bit value and
     * also given to the header.
     */
    private int dataLength;
    private SymbolReader distanceReader;
    private SymbolReader lengthReader;
    private SymbolReader symbolReader;
    private CompressionHeader header;
    /**
     * Run-length progress carried from byte to byte during expand; decompress replaces it and all
     * three readers on every call, so one decoder instance can be called again.
     */
    private DecoderState state = new DecoderState();

    public byte[] decompress(byte[] data) {
        Preconditions.check(data != null);
        BitReader reader = new BitReader(data);
        // This bit decides whether decoded bytes go through the run-length stage in processByte.
        boolean expandFlag = reader.readBit();
        state = new DecoderState();
        // STATE_INITIAL makes the first byte processed become the escape byte rather than output.
        this.state.state = DecoderState.STATE_INITIAL;
        this.distanceReader = new SymbolReader(reader, 8);
        this.lengthReader = new SymbolReader(reader, 8);
        // The 24-bit output length is read after the two 8-bit readers are built and before the
        // header, whose symbolBits sets the width of the third reader.
        this.dataLength = reader.readBits(24);
        this.header = new CompressionHeader(this.dataLength);
        this.symbolReader = new SymbolReader(reader, this.header.symbolBits);
        return this.expand(expandFlag);
    }

    private byte[] expand(boolean trackState) {
        // The first 7168 bytes hold the preset data from createWindow and decoded bytes fill the
        // rest, so the loop ends once exactly dataLength bytes have been placed.
        byte[] window = this.createWindow(this.dataLength + 7168);
        MemoryStream stream = new MemoryStream(this.dataLength);

        try {
            int pos = 7168;
            while (pos < window.length) {
                short symbol = this.symbolReader.readValue();
                byte value;
                // Symbols below 256 are literal bytes; the three header codes repeat the byte 2, 4
                // or 6 positions back, and any other symbol starts a back-reference.
                if (symbol < 256) {
                    value = TypeHelper.toByte(Short.valueOf(symbol), 7);
                } else if (symbol == this.header.copyBack2Code) {
                    value = window[pos - 2];
                } else if (symbol == this.header.copyBack4Code) {
                    value = window[pos - 4];
                } else if (symbol == this.header.copyBack6Code) {
                    value = window[pos - 6];
                } else {
                    // Back-reference into the already decoded window
                    int[] lengthRef = new int[]{0};
                    int length = this.readLengthCode(symbol, lengthRef);
                    // lengthRef now holds the number of distance groups taken from the symbol,
                    // which readDistanceBits consumes.
                    int distance = this.readDistanceBits(lengthRef[0]);
                    // Distances of 512 or more make the copy one byte longer.
                    if (distance >= 512) {
                        ++length;
                    }

                    // The copied run ends distance bytes before pos, so the source never reaches
                    // bytes written by this copy; for example length 2 and distance 1 copy
                    // window[pos-2] and window[pos-1].
                    int src = pos - distance - length + 1;
                    // Rejects a run that would start before the window or write past its end.
                    Preconditions.check(length >= 0 && src >= 0 && length <= window.length - pos);
                    for (int len = 0; len < length; ++len) {
                        byte copied = window[src + len];
                        window[pos++] = copied;
                        // The window keeps the bytes from before run-length expansion, so later
                        // back-references point at those and not at the expanded output.
                        if (trackState) {
                            DecoderState[] stateRef = new DecoderState[]{this.state};
                            processByte(stateRef, copied, stream);
                            stateRef[0].copyTo(this.state);
                        } else {
                            stream.writeByte(copied);
                        }
                    }
                    // pos has already advanced inside the copy loop, so the single-byte write
                    // below must be skipped.
                    continue;
                }

                window[pos++] = value;
                if (trackState) {
                    DecoderState[] stateRef = new DecoderState[]{this.state};
                    processByte(stateRef, value, stream);
                    stateRef[0].copyTo(this.state);
                } else {
                    stream.writeByte(value);
                }
            }

            // The result length equals dataLength only when the run-length stage is off; with it
            // on, runs and escapes change the size.
            stream.close();
            return stream.toArray();
        } finally {
            if (stream != null) {
                stream.dispose();
            }

        }
    }

    // Run-length expansion: the first byte becomes the escape byte, followed by a count and the byte to repeat
    private static void processByte(DecoderState[] holder, byte value, MemoryStream stream) {
        // Example with escape byte 0x90: the input 0x90, 0x41, 0x90, 0x03, 0x42 sets the escape,
        // writes 0x41, enters pending, stores count 3, then writes 0x42 three times.
        if (TypeHelper.toInt(Byte.valueOf(holder[0].state), 6) == TypeHelper.toInt(Byte.valueOf(DecoderState.STATE_LITERAL), 6)) {
            if (TypeHelper.toInt(Byte.valueOf(value), 6) == TypeHelper.toInt(Byte.valueOf(holder[0].pendingByte), 6)) {
                holder[0].state = DecoderState.STATE_PENDING;
            } else {
                stream.writeByte(value);
            }
        } else {
            int count;
            if (TypeHelper.toInt(Byte.valueOf(holder[0].state), 6) == TypeHelper.toInt(Byte.valueOf(DecoderState.STATE_PENDING), 6)) {
                holder[0].runLength = value;
                // A zero count means the escape byte itself was meant, so it is written once.
                if (TypeHelper.toInt(Byte.valueOf(value), 6) == 0) {
                    stream.writeByte(holder[0].pendingByte);
                    holder[0].state = DecoderState.STATE_LITERAL;
                } else {
                    holder[0].state = DecoderState.STATE_RUN;
                }
            } else if (TypeHelper.toInt(Byte.valueOf(holder[0].state), 6) == TypeHelper.toInt(Byte.valueOf(DecoderState.STATE_RUN), 6)) {
                // Writes the run byte count times, then returns to literal mode so the next byte
                // is checked against the escape again.
                for (count = TypeHelper.toInt(Byte.valueOf(holder[0].runLength), 6); count > 0; --count) {
                    stream.writeByte(value);
                }

                holder[0].state = DecoderState.STATE_LITERAL;
            } else {
                // Any other state, which here is only STATE_INITIAL, stores the byte as the escape
                // byte and writes nothing.
                holder[0].pendingByte = value;
                holder[0].state = DecoderState.STATE_LITERAL;
            }
        }
    }

    // Pre-fills the first 7168 bytes with byte pairs and repeated bytes
    private byte[] createWindow(int size) {
        byte[] window = new byte[size];
        int index = 0;

        int i;
        int k;
        // The first loop writes 32 × 96 two-byte pairs, 6144 bytes, and the second writes four
        // copies of each value 0 through 255, 1024 bytes, so both end exactly at 7168; bytes past
        // that stay zero until decoding overwrites them.
        for (i = 0; i < 32; ++i) {
            for (k = 0; k < 96; ++k) {
                window[index++] = (byte) i;
                window[index++] = (byte) k;
            }
        }

        for (i = 0; index < 7168 && i < 256; ++i) {
            window[index++] = (byte) i;
            window[index++] = (byte) i;
            window[index++] = (byte) i;
            window[index++] = (byte) i;
        }

        return window;
    }

    private int readDistanceBits(int count) {
        int value = 0;
        // Each read is appended after shifting the total left by 3, and one is added so the
        // distance is at least 1; count 2 with reads 5 and 3 gives (5 << 3 | 3) + 1 = 44, and
        // count 0 gives 1.
        for (int i = count; i > 0; --i) {
            value = value << 3 | this.distanceReader.readValue();
        }

        ++value;
        return value;
    }

    private int readLengthCode(short code, int[] extra) {
        extra[0] = 0;
        int mask = 4;
        // A negative code skips the symbol-derived chunk and leaves extra at 0, so every chunk
        // then comes from lengthReader.
        boolean first = code >= 0;
        int result = 0;
        boolean last;

        int bits;
        do {
            if (first) {
                // The symbol's offset from 256 carries both the distance group count (bits / 8 +
                // 1) and the first length chunk (bits % 8).
                bits = code - 256;
                first = false;
                extra[0] = bits / 8 + 1;
                Preconditions.check(extra[0] >= 1 && extra[0] <= this.header.maxDistanceGroups);
                bits %= 8;
            } else {
                bits = this.lengthReader.readValue();
            }

            // A cleared mask bit ends the length code
            last = (bits & mask) == 0;
            // Each chunk adds its two low bits; code 262 gives bits 6, one distance group and the
            // mask bit set, so another chunk is read, and a next chunk of 1 ends it with (2 << 2 |
            // 1) + 2 = 11.
            result = result << 2 | bits & ~mask;
        } while (!last);

        // Adding 2 makes 2 the shortest length; code 266 gives one chunk of 2 with the mask bit
        // clear, two distance groups and length 4.
        result += 2;
        return result;
    }

    /**
     * Mutable holder for the run-length stage: pendingByte is the escape byte, runLength the last
     * count byte and state one of the four constants; copyTo, copy and both clone methods copy the
     * three fields, and equals compares them field by field.
     */
    private static class DecoderState extends Struct {
        public byte pendingByte;
        public byte runLength;
        public byte state;
        public static byte STATE_INITIAL = 100;
        public static byte STATE_LITERAL = 0;
        public static byte STATE_PENDING = 1;
        public static byte STATE_RUN = 2;

        public DecoderState() {
        }

        public void copyTo(DecoderState other) {
            other.pendingByte = this.pendingByte;
            other.runLength = this.runLength;
            other.state = this.state;
        }

        public DecoderState copy() {
            DecoderState result = new DecoderState();
            this.copyTo(result);
            return result;
        }

        @Override
        public Object clone() {
            return this.copy();
        }

        private boolean matchesState(DecoderState other) {
            return other.pendingByte == this.pendingByte
                    && other.runLength == this.runLength
                    && other.state == this.state;
        }

        @Override
        public boolean equals(Object obj) {
            assert obj != null;

            if (TypeInfo.referenceEquals(null, obj)) {
                return false;
            }

            if (TypeInfo.referenceEquals(this, obj)) {
                return true;
            }
            if (!(obj instanceof DecoderState)) {
                return false;
            }
            return this.matchesState((DecoderState) obj);
        }

        public static boolean areEqual(DecoderState a, DecoderState b) {
            return a.equals(b);
        }

        @Override
        public Object Clone() {
            return this.copy();
        }

        @Override
        public void CloneTo(Object o) {
            this.copyTo((DecoderState) o);
        }
    }
}
