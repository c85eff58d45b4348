/*
 * Decodes a WOFF2 font's table directory and its transformed glyf and loca data back into plain
 * TrueType glyf and loca tables. readTableEntry parses each directory entry. readTableData then
 * walks the decompressed buffer in directory order: it copies untransformed tables as they are,
 * and for a transformed glyf it decodes every glyph from the seven sub-streams that GlyfReader
 * locates, sharing one ReadCursors between them. The decoded glyphs, the loca index and the index
 * format collect in the shared TransformState. reconstructLocaAndGlyf reads that state once all
 * tables are read, writes fresh glyf bytes and matching loca offsets, and stores them in the table
 * map. Helper methods decode the format's variable-length integers and the triplet-coded point
 * deltas.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.async.AsyncInvoker;
import com.aspose.imaging.internal.async.AsyncWorkItem;
import com.aspose.imaging.internal.conversion.EnumLookup;
import com.aspose.imaging.internal.conversion.TypeHelper;
import com.aspose.imaging.internal.font.FontTables.FontTableInfo;
import com.aspose.imaging.internal.lang.ArrayHelper;
import com.aspose.imaging.internal.lang.MathUtils;
import com.aspose.imaging.internal.lang.StringFormatter;
import com.aspose.imaging.system.AsyncCallback;
import com.aspose.imaging.system.IAsyncResult;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.MulticastDelegate;
import com.aspose.imaging.system.collections.Generic.List;
import com.aspose.imaging.system.collections.Generic.SortedDictionary;
import com.aspose.imaging.system.io.MemoryStream;
import com.aspose.imaging.system.io.Stream;

import java.io.IOException;
import java.io.InputStream;

/**
 * Base for WOFF2 readers. Callers run readTableEntry for every directory entry, then readTableData
 * for every table in the same order with one shared offset array, then reconstructLocaAndGlyf. The
 * later steps depend on what the earlier ones leave in state.
 */
abstract class WoffReaderBase
{
    /**
     * Shared decoding results. The class never assigns this field, yet readTableData, readGlyphs
     * and reconstructLocaAndGlyf all dereference it, so it must hold a fresh TransformState before
     * the first table is read.
     */
    protected TransformState state;

    /**
     * Format string whose {0} is the glyph index. It is used when a zero-contour glyph has its
     * bbox bit set, and when a composite glyph lacks that bit.
     */
    private static final String incorrectBboxMessage = "Incorrect bbox flag for glyph #{0}";
    /**
     * Format string for a transformed loca entry whose transform length is not zero. {0} receives
     * that length.
     */
    private static final String transformedLocaLengthMessage = "Transformed length for loca table must be zero, but actually this length is {0}";
    private static final String originalLocaLengthMessage = StringFormatter.concat(new String[]{"Incorrect original length for loca table. Calculated value is {0} bytes,",
            " when actual length is {1} bytes"});
    /**
     * Format string with {0} as the transformed table that was found and {1} as its partner that
     * was not. reconstructLocaAndGlyf fills it in both orders for glyf and loca.
     */
    private static final String transformedVersionMismatchMessage = StringFormatter.concat(new String[]{"Transformed version for '{0}' table was found, but at the same time ",
            "transformed version for  '{1}' table was not found"});
    /**
     * Lookup whose positions 0, 1 and 2 select the glyf, loca and hmtx branches of the switch in
     * readTableData. Any other transformed tag falls to the default branch and is only skipped
     * over.
     */
    private static final EnumLookup transformedTableNames = new EnumLookup("glyf", "loca", "hmtx");

    /**
     * Fills header from the reader's current position in a fixed field order. The first uint32
     * read becomes the flavor, so the caller must leave the reader exactly there. Each read
     * advances the stream, so the order of these setter calls must match the byte layout.
     */
    public static void copyFontHeader(WoffInputStream reader, WoffHeader header)
    {
        header.setFlavor(reader.readUInt32());
        header.setLength(reader.readUInt32());
        // numTables and the two version fields are 16-bit on disk. They are read as uint16 and
        // widened before being stored, while reserved is stored as read.
        header.setNumTables(TypeHelper.toUInt32(Integer.valueOf(reader.readUInt16()), 8));
        header.setReserved(reader.readUInt16());
        header.setTotalSfntSize(reader.readUInt32());
        header.setTotalCompressedSize(reader.readUInt32());
        header.setMajorVersion(TypeHelper.toUInt32(Integer.valueOf(reader.readUInt16()), 8));
        header.setMinorVersion(TypeHelper.toUInt32(Integer.valueOf(reader.readUInt16()), 8));
        header.setMetaOffset(reader.readUInt32());
        header.setMetaLength(reader.readUInt32());
        header.setMetaOrigLength(reader.readUInt32());
        header.setPrivOffset(reader.readUInt32());
        header.setPrivLength(reader.readUInt32());
    }

    /**
     * Builds one directory entry. It reads a flags byte, then the tag (a known index or an
     * explicit four-character string), then a base-128 original length, and a base-128 transform
     * length only when the entry is transformed. Missing or malformed lengths raise
     * FontFormatException with the tag in the message.
     */
    protected TableEntry readTableEntry(WoffInputStream reader)
    {
        TableEntry result = new TableEntry();
        result.setFlags(reader.readUInt8());
        // The tag must be assigned before hasTransform is called below, because hasTransform
        // decides by tag whether transform version 0 means transformed (glyf, loca) or not (every
        // other table).
        assignKnownTableTag(reader, result);
        // One-element array used as an out parameter. readBase128 zeroes it first and writes the
        // decoded value only on success.
        long[] originalLength = new long[]{0};
        boolean correct = readBase128(reader, originalLength);
        long originalLen = originalLength[0];
        if (!correct)
        {
            // readBase128 returns false for a leading 0x80 byte, for a value that would exceed 32
            // bits, or for five continuation bytes in a row. The entry is rejected in each of
            // those cases.
            throw new FontFormatException(StringFormatter.format("Original length field is absent for table '{0}'", new Object[]{result.getTag()}));
        }
        result.setOriginalLength(originalLen);

        // Only transformed tables carry a second length. For untransformed ones transformLength
        // stays 0, and later code reads originalLength instead.
        if (result.hasTransform())
        {
            // The seed value is discarded, because readBase128 resets value[0] to 0 before
            // decoding.
            long[] sequentialOriginalLength = new long[]{originalLen};
            correct = readBase128(reader, sequentialOriginalLength);
            long transformLength = sequentialOriginalLength[0];
            if (!correct)
            {
                throw new FontFormatException(StringFormatter.format("Transform length field is absent for table '{0}'", new Object[]{result.getTag()}));
            }
            result.setTransformLength(transformLength);
        }
        return result;
    }

    /**
     * Produces a FontTableInfo for one directory entry, taking its bytes from the decompressed
     * buffer at offset[0] and advancing offset[0] past them. Untransformed tables are copied and
     * checksummed at once. Transformed glyf is decoded into state.glyphs. Transformed loca and
     * hmtx only have their positions recorded, and their data is left for reconstructLocaAndGlyf.
     */
    protected FontTableInfo readTableData(byte[] compressed, TableEntry entry, int tableIndex, int[] offset)
    {
        FontTableInfo result = new FontTableInfo();
        result.tag = entry.getTag();
        if (!entry.hasTransform())
        {
            long originalLength = entry.getOriginalLength();
            // The bounds test is done in long arithmetic so that a huge originalLength cannot
            // wrap. For example, with a 500-byte buffer, offset 480 and length 30, the test finds
            // 30 > 20 and throws before copying.
            if (originalLength < 0L || offset[0] < 0 || originalLength > (long) compressed.length - offset[0])
            {
                throw new FontFormatException(StringFormatter.format(
                        "Original length {0} for table '{1}' exceeds the available font data",
                        new Object[]{TypeHelper.boxUInt32(originalLength), entry.getTag()}));
            }
            // The cast to int cannot truncate here, because the check above keeps originalLength
            // within compressed.length.
            result.data = new byte[(int) originalLength];
            ArrayHelper.copy(ArrayHelper.asArray(compressed), offset[0],
                    ArrayHelper.asArray(result.data),
                    0L, TypeHelper.toUInt64(Long.valueOf(entry.getOriginalLength()), 10));
            result.offset = TypeHelper.toUInt32(Integer.valueOf(result.data.length), 9);
            // The checksum covers exactly the copied bytes, so it describes the table as it will
            // be written out.
            result.checksum = FontTable.computeChecksum(result.data);
            // Moves the shared cursor to the next table. For example, a 40-byte table at offset
            // 100 leaves offset[0] at 140 for the following entry.
            offset[0] += TypeHelper.toInt32(Long.valueOf(entry.getOriginalLength()), 10);
        }
        else
        {
            // Transformed tables keep their bytes in the buffer. Only glyf is decoded here. loca
            // and hmtx just note where they sit, so that later steps can check them or reject
            // them.
            switch (transformedTableNames.indexOf(entry.getTag()))
            {
                case 0:
                    // Decodes every glyph from the transformed region starting at offset[0].
                    // result.data is not filled in this branch; reconstructLocaAndGlyf later sets
                    // the bytes on the entry stored under the glyf tag.
                    state.glyphs = readGlyphs(entry, compressed, offset[0], result);
                    break;
                case 1:
                    // A transformed loca carries no data of its own, because it is rebuilt from
                    // the decoded glyphs. Any nonzero transform length is therefore rejected.
                    if (TypeHelper.toUInt32(Long.valueOf(entry.getTransformLength()), 10) != 0L)
                    {
                        throw new FontFormatException(StringFormatter.format(transformedLocaLengthMessage, new Object[]{TypeHelper.boxUInt32(entry.getTransformLength())}));
                    }
                    // Remembered so reconstructLocaAndGlyf can find this entry's original length
                    // in the entries array, which must be indexed the same way as tableIndex.
                    state.locaIndex = tableIndex;
                    break;
                case 2:
                    // Recorded only so that reconstructLocaAndGlyf can detect a transformed hmtx
                    // and raise an error. hmtxOffset is not read by the code here.
                    state.hmtxIndex = tableIndex;
                    state.hmtxOffset = offset[0];
                    break;
                default:
                    break;
            }
            // Transformed tables occupy transformLength bytes of the buffer. For loca this is 0,
            // so the cursor does not move.
            offset[0] += TypeHelper.toInt32(Long.valueOf(entry.getTransformLength()), 10);
        }
        return result;
    }

    /**
     * Checks that the decompressed buffer is exactly as long as the directory claims. For each
     * table it adds originalLength when untransformed and transformLength when transformed. For
     * example, a 40-byte plain table, a 200-byte transformed glyf and a transformed loca (0 bytes)
     * require a buffer of 240 bytes, and any other size throws.
     */
    protected void validateDecompressedSize(TableEntry[] tables, long compressedFontSize)
    {
        long resultSize = 0;
        for (TableEntry table : tables)
        {
            // The running total is kept as an unsigned 32-bit value, so the sum wraps modulo 2^32
            // instead of growing past that range.
            resultSize = TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(resultSize), 10)
                    + TypeHelper.toUInt32(Long.valueOf(!table.hasTransform() ? table.getOriginalLength() : table.getTransformLength()), 10)), 10);
        }
        // Both sides are reduced to unsigned 32-bit before comparing, so a compressedFontSize
        // above that range is compared by its low 32 bits.
        if (TypeHelper.toUInt32(Long.valueOf(resultSize), 10) != TypeHelper.toUInt32(Long.valueOf(compressedFontSize), 10))
        {
            throw new FontFormatException(StringFormatter.format(
                    "Incorrect decompressed buffer. Size of buffer is {0}, when size required by font tables is {1}",
                    new Object[]{TypeHelper.boxUInt32(compressedFontSize), TypeHelper.boxUInt32(resultSize)}));
        }
    }

    /**
     * Decodes every glyph of a transformed glyf region into a list, indexed by glyph id. Each
     * glyph consumes bytes in index order from the shared sub-stream cursors, so glyphs cannot be
     * decoded out of order or skipped. It also copies the header's index format into state for the
     * loca rebuild.
     */
    protected List<GlyphRecord> readGlyphs(TableEntry entry, byte[] compressed, int offset, FontTableInfo table)
    {
        // The GlyfReader parses the transformed header at offset and locates every sub-stream
        // relative to it. The length argument is taken from the entry's transform length.
        GlyfReader reader = new GlyfReader(compressed, offset, TypeHelper.toInt32(Long.valueOf(entry.getTransformLength()), 10));
        // A single cursor set serves all glyphs. Each sub-stream position keeps advancing from one
        // glyph to the next.
        ReadCursors cursor = new ReadCursors();
        GlyfReader.GlyphReadContext context = new GlyfReader.GlyphReadContext(reader, cursor);
        List<GlyphRecord> glyphs = new List<GlyphRecord>();
        // Glyph count read from the transformed header. A count of zero yields an empty list.
        int numGlyphs = TypeHelper.toInt32(Integer.valueOf(reader.getNumGlyphs()), 8);
        for (int i = 0; i < numGlyphs; i++)
        {
            GlyphRecord glyph;
            // The contour count is read by index from the nContour stream, two bytes per glyph, so
            // this read does not depend on any cursor.
            short nContours = reader.readNContours(i);
            // A positive count marks an outline glyph, decoded from the point-count, flag, glyph
            // and instruction streams.
            if (nContours > 0)
            {
                glyph = new SimpleGlyph(nContours);
                readSimpleGlyph(reader, cursor, context, i, TypeHelper.cast(glyph, SimpleGlyph.class));
            }
            else if (nContours < 0)
            {
                // A negative count marks a composite glyph, decoded from the composite stream. The
                // count itself is kept unchanged in the record.
                glyph = new CompositeGlyph(nContours);
                readCompositeGlyph(reader, cursor, context, i, TypeHelper.cast(glyph, CompositeGlyph.class));
            }
            else
            {
                // A glyph with zero contours has no points to bound, so an explicit bbox bit for
                // it is treated as malformed data.
                if (reader.isBboxPresent(i))
                {
                    throw new FontFormatException(StringFormatter.format(incorrectBboxMessage, new Object[]{TypeHelper.boxInt32(i)}));
                }
                // A zero-contour glyph is kept as an empty SimpleGlyph with no bounds or points.
                // writeGlyfAndLoca writes no bytes for it.
                glyph = new SimpleGlyph(nContours);
            }
            glyphs.addItem(glyph);
        }
        // The index format comes from the transformed glyf header and later decides between 2-byte
        // and 4-byte loca entries.
        state.indexFormat = reader.getIndexFormat();
        return glyphs;
    }

    /**
     * Decodes an outline glyph. It reads one point count per contour, then one flag byte and one
     * coordinate triplet per point, then the instructions, then the explicit or computed bounds.
     * Every read advances the shared cursors, so the order of these steps must match the stream
     * layout.
     */
    protected void readSimpleGlyph(GlyfReader reader, ReadCursors cursor, GlyfReader.GlyphReadContext context, int index, SimpleGlyph glyph)
    {
        glyph.endPoints = new int[glyph.contourCount];
        int nPoints = 0;
        for (int i = 0; i < glyph.contourCount; i++)
        {
            // Point counts use the 255UShort encoding. The anonymous ByteSource feeds it bytes
            // from the nPoints stream, advancing cursor.nPointsCursor.
            int nPointsForContour = read255UShort(new ByteSource()
            {
                @Override
                public byte nextByte()
                {
                    return context.readNPointsByte();
                }
            });
            // The loop adds this contour's point count to the running total, one step at a time.
            for (int j = 0; j < TypeHelper.toUInt16(Integer.valueOf(nPointsForContour), 8); j++)
            {
                nPoints++;
            }
            // End points are cumulative last-point indices. For example, contours of 3 and 4
            // points give endPoints [2, 6] and a total of 7 points.
            glyph.endPoints[i] = TypeHelper.toUInt16(Integer.valueOf(nPoints - 1), 9);
        }

        // The array is sized to the total over all contours, so the flag and triplet reads below
        // consume exactly that many entries.
        glyph.points = new GlyphPoint[nPoints];
        for (int i = 0; i < nPoints; i++)
        {
            // Flag bytes come from the flag stream, one per point, with cursor.flagCursor
            // advancing each time.
            byte flag = reader.readFlagByte(cursor);
            readGlyphCoordinates(reader, cursor, glyph, i, flag);
        }

        // The instruction length is read from the glyph stream, after this glyph's coordinate
        // bytes, so it must come after the point loop.
        readInstructions(glyph, context);

        // The bitmap bit decides whether explicit bounds are stored. When they are, they are read
        // from the bbox values, advancing cursor.bboxCursor by 8 bytes.
        if (reader.isBboxPresent(index))
        {
            glyph.bounds = reader.readBbox(cursor);
        }
        else
        {
            // Without explicit bounds, the box is derived from the decoded point deltas.
            glyph.bounds = computeBounds(glyph);
        }
    }

    /**
     * Decodes a composite glyph. It reads flag-prefixed components from the composite stream until
     * one lacks the continuation bit, reads instructions if any component asked for them, and
     * requires explicit bounds. The component bytes are kept raw and are written back unchanged by
     * writeCompositeGlyph.
     */
    protected void readCompositeGlyph(GlyfReader reader, ReadCursors cursor, GlyfReader.GlyphReadContext context, int index, CompositeGlyph glyph)
    {
        int flags;
        boolean hasInstructions = false;
        // The loop runs at least once and repeats while the flags of the component just read have
        // bit 0x20 set.
        do
        {
            // Component flags are a uint16 read from the composite stream, which advances
            // cursor.compositeCursor by 2.
            flags = reader.readCompositeUShort(cursor);
            // The count starts at 2 bytes for the fixed part that follows the flags. Bit 0x1 then
            // adds 4 argument bytes instead of 2.
            int argsAndRoundXyToGrid = 2;
            if ((TypeHelper.toInt32(Integer.valueOf(flags), 8) & TypeHelper.toInt32(Integer.valueOf(1), 8)) != 0)
            {
                argsAndRoundXyToGrid += 4;
            }
            else
            {
                argsAndRoundXyToGrid += 2;
            }

            // Only one of the three scale forms is counted, tested in the order 0x8, 0x40, 0x80.
            // For example, flags 0x0048 add 2, not 4. Flags 0x0041 give 2 + 4 + 4 = 10 bytes in
            // total.
            if ((TypeHelper.toInt32(Integer.valueOf(flags), 8) & TypeHelper.toInt32(Integer.valueOf(8), 8)) != 0)
            {
                argsAndRoundXyToGrid += 2;
            }
            else if ((TypeHelper.toInt32(Integer.valueOf(flags), 8) & TypeHelper.toInt32(Integer.valueOf(64), 8)) != 0)
            {
                argsAndRoundXyToGrid += 4;
            }
            else if ((TypeHelper.toInt32(Integer.valueOf(flags), 8) & TypeHelper.toInt32(Integer.valueOf(128), 8)) != 0)
            {
                argsAndRoundXyToGrid += 8;
            }

            CompositeComponent component = new CompositeComponent();
            component.flags = flags;
            // The computed number of bytes is copied raw from the composite stream and stored with
            // the flags, so the component can be written back unchanged.
            component.data = reader.readCompositeBytes(cursor, argsAndRoundXyToGrid);
            glyph.components.addItem(component);
            // One component with bit 0x100 set is enough for the whole glyph to read an
            // instruction block after its components.
            if (!hasInstructions && (TypeHelper.toInt32(Integer.valueOf(flags), 8) & TypeHelper.toInt32(Integer.valueOf(256), 8)) != 0)
            {
                hasInstructions = true;
            }
        }
        while ((TypeHelper.toInt32(Integer.valueOf(flags), 8) & TypeHelper.toInt32(Integer.valueOf(32), 8)) != 0);
        // Instructions follow the last component. Their length is read from the glyph stream and
        // their bytes from the instruction stream.
        if (hasInstructions)
        {
            readInstructions(glyph, context);
        }
        // Composite bounds cannot be derived from points, so the bbox bit must be set for this
        // glyph. Without it the glyph is rejected.
        if (!reader.isBboxPresent(index))
        {
            throw new FontFormatException(StringFormatter.format(incorrectBboxMessage, new Object[]{TypeHelper.boxInt32(index)}));
        }
        glyph.bounds = reader.readBbox(cursor);
    }

    /**
     * Decodes one point's delta from the glyph stream, using the low seven flag bits as a triplet
     * code that fixes how many bytes to read, how to split them, what base to add and which signs
     * to apply. The result is stored at points[index]. Coordinates this method does not assign
     * stay 0.
     */
    protected void readGlyphCoordinates(GlyfReader reader, ReadCursors cursor, SimpleGlyph glyph, int index, byte flag)
    {
        // Codes 0 to 19 set only one axis, so the other delta must default to zero.
        short dx = 0, dy = 0;
        // A clear top bit marks the point as on-curve. For example, flag 0x85 is off-curve with
        // code 5.
        boolean onCurve = (TypeHelper.toInt32(Byte.valueOf(flag), 6) & 0x80) == 0;
        // Masking with 127 leaves codes 0 to 127, and each has its own case below, so every flag
        // byte produces a point.
        switch (TypeHelper.toInt32(Byte.valueOf(flag), 6) & TypeHelper.toInt32(Byte.valueOf((byte) 127), 6))
        {
            // Codes 0 to 9 read one byte for dy alone. Each pair of codes adds a base of 0, 256,
            // 512, 768 or 1024, with the even code negative and the odd code positive. For
            // example, code 3 with byte 20 gives dy = 276.
            case 0:
                dy = TypeHelper.toInt16(Integer.valueOf(-TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6)), 9);
                break;
            case 1:
                dy = TypeHelper.toInt16(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6);
                break;
            case 2:
                dy = TypeHelper.toInt16(Integer.valueOf(-(256 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                break;
            case 3:
                dy = TypeHelper.toInt16(Integer.valueOf(256 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6)), 9);
                break;
            case 4:
                dy = TypeHelper.toInt16(Integer.valueOf(-(512 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                break;
            case 5:
                dy = TypeHelper.toInt16(Integer.valueOf(512 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6)), 9);
                break;
            case 6:
                dy = TypeHelper.toInt16(Integer.valueOf(-(768 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                break;
            case 7:
                dy = TypeHelper.toInt16(Integer.valueOf(768 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6)), 9);
                break;
            case 8:
                dy = TypeHelper.toInt16(Integer.valueOf(-(1024 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                break;
            case 9:
                dy = TypeHelper.toInt16(Integer.valueOf(1024 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6)), 9);
                break;
            // Codes 10 to 19 mirror codes 0 to 9 for dx alone. For example, code 12 with byte 5
            // gives dx = -261.
            case 10:
                dx = TypeHelper.toInt16(Integer.valueOf(-TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6)), 9);
                break;
            case 11:
                dx = TypeHelper.toInt16(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6);
                break;
            case 12:
                dx = TypeHelper.toInt16(Integer.valueOf(-(256 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                break;
            case 13:
                dx = TypeHelper.toInt16(Integer.valueOf(256 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6)), 9);
                break;
            case 14:
                dx = TypeHelper.toInt16(Integer.valueOf(-(512 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                break;
            case 15:
                dx = TypeHelper.toInt16(Integer.valueOf(512 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6)), 9);
                break;
            case 16:
                dx = TypeHelper.toInt16(Integer.valueOf(-(768 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                break;
            case 17:
                dx = TypeHelper.toInt16(Integer.valueOf(768 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6)), 9);
                break;
            case 18:
                dx = TypeHelper.toInt16(Integer.valueOf(-(1024 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                break;
            case 19:
                dx = TypeHelper.toInt16(Integer.valueOf(1024 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6)), 9);
                break;
            // Codes 20 to 83 read a single byte and split it into nibbles: the high nibble for dx,
            // the low nibble for dy, each plus a base of 1, 17, 33 or 49. Signs repeat every four
            // codes as (-,-), (+,-), (-,+), (+,+). For example, code 20 with byte 0x25 gives dx =
            // -3 and dy = -6.
            case 20:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(Integer.valueOf(-(dxRaw + 1)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(dyRaw + 1)), 9);
                break;
            }
            case 21:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(dxRaw + 1, 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(dyRaw + 1)), 9);
                break;
            }
            case 22:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(Integer.valueOf(-(dxRaw + 1)), 9);
                dy = TypeHelper.toInt16(dyRaw + 1, 9);
                break;
            }
            // The all-positive member of the first group. Byte 0x25 here gives dx = 3 and dy = 6.
            case 23:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(dxRaw + 1, 9);
                dy = TypeHelper.toInt16(dyRaw + 1, 9);
                break;
            }
            // The dy base steps to 17 for codes 24 to 27, to 33 for codes 28 to 31 and to 49 for
            // codes 32 to 35, while the dx base stays 1.
            case 24:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(Integer.valueOf(-(dxRaw + 1)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(dyRaw + 17)), 9);
                break;
            }
            case 25:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(dxRaw + 1, 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(dyRaw + 17)), 9);
                break;
            }
            case 26:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(Integer.valueOf(-(dxRaw + 1)), 9);
                dy = TypeHelper.toInt16(dyRaw + 17, 9);
                break;
            }
            case 27:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(dxRaw + 1, 9);
                dy = TypeHelper.toInt16(dyRaw + 17, 9);
                break;
            }
            case 28:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(Integer.valueOf(-(dxRaw + 1)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(dyRaw + 33)), 9);
                break;
            }
            case 29:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(dxRaw + 1, 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(dyRaw + 33)), 9);
                break;
            }
            case 30:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(Integer.valueOf(-(dxRaw + 1)), 9);
                dy = TypeHelper.toInt16(dyRaw + 33, 9);
                break;
            }
            case 31:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(dxRaw + 1, 9);
                dy = TypeHelper.toInt16(dyRaw + 33, 9);
                break;
            }
            case 32:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(Integer.valueOf(-(dxRaw + 1)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(dyRaw + 49)), 9);
                break;
            }
            case 33:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(dxRaw + 1, 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(dyRaw + 49)), 9);
                break;
            }
            case 34:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(Integer.valueOf(-(dxRaw + 1)), 9);
                dy = TypeHelper.toInt16(dyRaw + 49, 9);
                break;
            }
            case 35:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(dxRaw + 1, 9);
                dy = TypeHelper.toInt16(dyRaw + 49, 9);
                break;
            }
            // Codes 36 to 51 repeat the dy base cycle with a dx base of 17. For example, code 39
            // with byte 0x00 gives dx = 17 and dy = 1.
            case 36:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(Integer.valueOf(-(dxRaw + 17)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(dyRaw + 1)), 9);
                break;
            }
            case 37:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(dxRaw + 17, 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(dyRaw + 1)), 9);
                break;
            }
            case 38:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(Integer.valueOf(-(dxRaw + 17)), 9);
                dy = TypeHelper.toInt16(dyRaw + 1, 9);
                break;
            }
            case 39:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(dxRaw + 17, 9);
                dy = TypeHelper.toInt16(dyRaw + 1, 9);
                break;
            }
            case 40:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(Integer.valueOf(-(dxRaw + 17)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(dyRaw + 17)), 9);
                break;
            }
            case 41:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(dxRaw + 17, 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(dyRaw + 17)), 9);
                break;
            }
            case 42:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(Integer.valueOf(-(dxRaw + 17)), 9);
                dy = TypeHelper.toInt16(dyRaw + 17, 9);
                break;
            }
            case 43:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(dxRaw + 17, 9);
                dy = TypeHelper.toInt16(dyRaw + 17, 9);
                break;
            }
            case 44:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(Integer.valueOf(-(dxRaw + 17)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(dyRaw + 33)), 9);
                break;
            }
            case 45:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(dxRaw + 17, 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(dyRaw + 33)), 9);
                break;
            }
            case 46:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(Integer.valueOf(-(dxRaw + 17)), 9);
                dy = TypeHelper.toInt16(dyRaw + 33, 9);
                break;
            }
            case 47:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(dxRaw + 17, 9);
                dy = TypeHelper.toInt16(dyRaw + 33, 9);
                break;
            }
            case 48:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(Integer.valueOf(-(dxRaw + 17)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(dyRaw + 49)), 9);
                break;
            }
            case 49:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(dxRaw + 17, 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(dyRaw + 49)), 9);
                break;
            }
            case 50:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(Integer.valueOf(-(dxRaw + 17)), 9);
                dy = TypeHelper.toInt16(dyRaw + 49, 9);
                break;
            }
            case 51:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(dxRaw + 17, 9);
                dy = TypeHelper.toInt16(dyRaw + 49, 9);
                break;
            }
            // Codes 52 to 67 use a dx base of 33 with the same dy base and sign cycle.
            case 52:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(Integer.valueOf(-(dxRaw + 33)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(dyRaw + 1)), 9);
                break;
            }
            case 53:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(dxRaw + 33, 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(dyRaw + 1)), 9);
                break;
            }
            case 54:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(Integer.valueOf(-(dxRaw + 33)), 9);
                dy = TypeHelper.toInt16(dyRaw + 1, 9);
                break;
            }
            case 55:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(dxRaw + 33, 9);
                dy = TypeHelper.toInt16(dyRaw + 1, 9);
                break;
            }
            case 56:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(Integer.valueOf(-(dxRaw + 33)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(dyRaw + 17)), 9);
                break;
            }
            case 57:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(dxRaw + 33, 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(dyRaw + 17)), 9);
                break;
            }
            case 58:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(Integer.valueOf(-(dxRaw + 33)), 9);
                dy = TypeHelper.toInt16(dyRaw + 17, 9);
                break;
            }
            case 59:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(dxRaw + 33, 9);
                dy = TypeHelper.toInt16(dyRaw + 17, 9);
                break;
            }
            case 60:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(Integer.valueOf(-(dxRaw + 33)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(dyRaw + 33)), 9);
                break;
            }
            case 61:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(dxRaw + 33, 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(dyRaw + 33)), 9);
                break;
            }
            case 62:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(Integer.valueOf(-(dxRaw + 33)), 9);
                dy = TypeHelper.toInt16(dyRaw + 33, 9);
                break;
            }
            case 63:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(dxRaw + 33, 9);
                dy = TypeHelper.toInt16(dyRaw + 33, 9);
                break;
            }
            case 64:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(Integer.valueOf(-(dxRaw + 33)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(dyRaw + 49)), 9);
                break;
            }
            case 65:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(dxRaw + 33, 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(dyRaw + 49)), 9);
                break;
            }
            case 66:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(Integer.valueOf(-(dxRaw + 33)), 9);
                dy = TypeHelper.toInt16(dyRaw + 49, 9);
                break;
            }
            case 67:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(dxRaw + 33, 9);
                dy = TypeHelper.toInt16(dyRaw + 49, 9);
                break;
            }
            // Codes 68 to 83 use a dx base of 49, the largest nibble base.
            case 68:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(Integer.valueOf(-(dxRaw + 49)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(dyRaw + 1)), 9);
                break;
            }
            case 69:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(dxRaw + 49, 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(dyRaw + 1)), 9);
                break;
            }
            case 70:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(Integer.valueOf(-(dxRaw + 49)), 9);
                dy = TypeHelper.toInt16(dyRaw + 1, 9);
                break;
            }
            case 71:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(dxRaw + 49, 9);
                dy = TypeHelper.toInt16(dyRaw + 1, 9);
                break;
            }
            case 72:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(Integer.valueOf(-(dxRaw + 49)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(dyRaw + 17)), 9);
                break;
            }
            case 73:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(dxRaw + 49, 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(dyRaw + 17)), 9);
                break;
            }
            case 74:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(Integer.valueOf(-(dxRaw + 49)), 9);
                dy = TypeHelper.toInt16(dyRaw + 17, 9);
                break;
            }
            case 75:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(dxRaw + 49, 9);
                dy = TypeHelper.toInt16(dyRaw + 17, 9);
                break;
            }
            case 76:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(Integer.valueOf(-(dxRaw + 49)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(dyRaw + 33)), 9);
                break;
            }
            case 77:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(dxRaw + 49, 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(dyRaw + 33)), 9);
                break;
            }
            case 78:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(Integer.valueOf(-(dxRaw + 49)), 9);
                dy = TypeHelper.toInt16(dyRaw + 33, 9);
                break;
            }
            case 79:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(dxRaw + 49, 9);
                dy = TypeHelper.toInt16(dyRaw + 33, 9);
                break;
            }
            case 80:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(Integer.valueOf(-(dxRaw + 49)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(dyRaw + 49)), 9);
                break;
            }
            case 81:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(dxRaw + 49, 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(dyRaw + 49)), 9);
                break;
            }
            case 82:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(Integer.valueOf(-(dxRaw + 49)), 9);
                dy = TypeHelper.toInt16(dyRaw + 49, 9);
                break;
            }
            case 83:
            {
                byte val = reader.readGlyphBytes(cursor, 1)[0];
                byte dxRaw = (byte) ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0xF0) >> 4);
                byte dyRaw = (byte) (TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x0F);
                dx = TypeHelper.toInt16(dxRaw + 49, 9);
                dy = TypeHelper.toInt16(dyRaw + 49, 9);
                break;
            }
            // Codes 84 to 119 read two bytes, the first for dx and the second for dy. Java
            // evaluates the dx expression first, so the byte order is fixed. Bases for each axis
            // are 1, 257 or 513, and the signs cycle as before. For example, code 84 with bytes 4
            // and 9 gives dx = -5 and dy = -10.
            case 84:
                dx = TypeHelper.toInt16(Integer.valueOf(-(1 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(1 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                break;
            case 85:
                dx = TypeHelper.toInt16(1 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(1 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                break;
            case 86:
                dx = TypeHelper.toInt16(Integer.valueOf(-(1 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                dy = TypeHelper.toInt16(1 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6), 9);
                break;
            case 87:
                dx = TypeHelper.toInt16(1 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6), 9);
                dy = TypeHelper.toInt16(1 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6), 9);
                break;
            // Within codes 84 to 95 the dy base moves to 257 at code 88 and to 513 at code 92,
            // while dx keeps base 1.
            case 88:
                dx = TypeHelper.toInt16(Integer.valueOf(-(1 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(257 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                break;
            case 89:
                dx = TypeHelper.toInt16(1 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(257 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                break;
            case 90:
                dx = TypeHelper.toInt16(Integer.valueOf(-(1 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                dy = TypeHelper.toInt16(257 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6), 9);
                break;
            case 91:
                dx = TypeHelper.toInt16(1 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6), 9);
                dy = TypeHelper.toInt16(257 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6), 9);
                break;
            case 92:
                dx = TypeHelper.toInt16(Integer.valueOf(-(1 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(513 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                break;
            case 93:
                dx = TypeHelper.toInt16(1 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(513 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                break;
            case 94:
                dx = TypeHelper.toInt16(Integer.valueOf(-(1 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                dy = TypeHelper.toInt16(513 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6), 9);
                break;
            case 95:
                dx = TypeHelper.toInt16(1 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6), 9);
                dy = TypeHelper.toInt16(513 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6), 9);
                break;
            // Codes 96 to 107 use a dx base of 257, with the same cycle of dy bases and signs.
            case 96:
                dx = TypeHelper.toInt16(Integer.valueOf(-(257 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(1 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                break;
            case 97:
                dx = TypeHelper.toInt16(257 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(1 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                break;
            case 98:
                dx = TypeHelper.toInt16(Integer.valueOf(-(257 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                dy = TypeHelper.toInt16(1 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6), 9);
                break;
            // For example, code 99 with bytes 0x10 and 0x05 gives dx = 257 + 16 = 273 and dy = 1 +
            // 5 = 6.
            case 99:
                dx = TypeHelper.toInt16(257 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6), 9);
                dy = TypeHelper.toInt16(1 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6), 9);
                break;
            case 100:
                dx = TypeHelper.toInt16(Integer.valueOf(-(257 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(257 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                break;
            case 101:
                dx = TypeHelper.toInt16(257 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(257 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                break;
            case 102:
                dx = TypeHelper.toInt16(Integer.valueOf(-(257 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                dy = TypeHelper.toInt16(257 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6), 9);
                break;
            case 103:
                dx = TypeHelper.toInt16(257 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6), 9);
                dy = TypeHelper.toInt16(257 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6), 9);
                break;
            case 104:
                dx = TypeHelper.toInt16(Integer.valueOf(-(257 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(513 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                break;
            case 105:
                dx = TypeHelper.toInt16(257 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(513 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                break;
            case 106:
                dx = TypeHelper.toInt16(Integer.valueOf(-(257 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                dy = TypeHelper.toInt16(513 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6), 9);
                break;
            case 107:
                dx = TypeHelper.toInt16(257 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6), 9);
                dy = TypeHelper.toInt16(513 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6), 9);
                break;
            // Codes 108 to 119 use a dx base of 513.
            case 108:
                dx = TypeHelper.toInt16(Integer.valueOf(-(513 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(1 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                break;
            case 109:
                dx = TypeHelper.toInt16(513 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(1 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                break;
            case 110:
                dx = TypeHelper.toInt16(Integer.valueOf(-(513 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                dy = TypeHelper.toInt16(1 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6), 9);
                break;
            case 111:
                dx = TypeHelper.toInt16(513 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6), 9);
                dy = TypeHelper.toInt16(1 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6), 9);
                break;
            case 112:
                dx = TypeHelper.toInt16(Integer.valueOf(-(513 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(257 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                break;
            case 113:
                dx = TypeHelper.toInt16(513 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(257 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                break;
            case 114:
                dx = TypeHelper.toInt16(Integer.valueOf(-(513 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                dy = TypeHelper.toInt16(257 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6), 9);
                break;
            case 115:
                dx = TypeHelper.toInt16(513 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6), 9);
                dy = TypeHelper.toInt16(257 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6), 9);
                break;
            case 116:
                dx = TypeHelper.toInt16(Integer.valueOf(-(513 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(513 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                break;
            case 117:
                dx = TypeHelper.toInt16(513 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(513 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                break;
            case 118:
                dx = TypeHelper.toInt16(Integer.valueOf(-(513 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                dy = TypeHelper.toInt16(513 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6), 9);
                break;
            case 119:
                dx = TypeHelper.toInt16(513 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6), 9);
                dy = TypeHelper.toInt16(513 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6), 9);
                break;
            // Codes 120 to 123 read three bytes holding two 12-bit magnitudes with no base added.
            // The signs follow the same four-code cycle.
            case 120:
            {
                byte[] val = reader.readGlyphBytes(cursor, 3);
                // dx takes the first byte and the high nibble of the second. For example, bytes
                // 0x12 0x34 0x56 give dxRaw = 0x123 = 291.
                int dxRaw = ((TypeHelper.toInt32(Byte.valueOf(val[0]), 6) << 8) | (TypeHelper.toInt32(Byte.valueOf(val[1]), 6) & 0xF0)) >> 4;
                // dy takes the low nibble of the second byte and all of the third. The same bytes
                // give dyRaw = 0x456 = 1110.
                int dyRaw = ((TypeHelper.toInt32(Byte.valueOf(val[1]), 6) & 0x0F) << 8) + TypeHelper.toInt32(Byte.valueOf(val[2]), 6);
                dx = TypeHelper.toInt16(Integer.valueOf(-dxRaw), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-dyRaw), 9);
                break;
            }
            case 121:
            {
                byte[] val = reader.readGlyphBytes(cursor, 3);
                int dxRaw = ((TypeHelper.toInt32(Byte.valueOf(val[0]), 6) << 8) | (TypeHelper.toInt32(Byte.valueOf(val[1]), 6) & 0xF0)) >> 4;
                int dyRaw = ((TypeHelper.toInt32(Byte.valueOf(val[1]), 6) & 0x0F) << 8) + TypeHelper.toInt32(Byte.valueOf(val[2]), 6);
                dx = TypeHelper.toInt16(Integer.valueOf(dxRaw), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-dyRaw), 9);
                break;
            }
            case 122:
            {
                byte[] val = reader.readGlyphBytes(cursor, 3);
                int dxRaw = ((TypeHelper.toInt32(Byte.valueOf(val[0]), 6) << 8) | (TypeHelper.toInt32(Byte.valueOf(val[1]), 6) & 0xF0)) >> 4;
                int dyRaw = ((TypeHelper.toInt32(Byte.valueOf(val[1]), 6) & 0x0F) << 8) + TypeHelper.toInt32(Byte.valueOf(val[2]), 6);
                dx = TypeHelper.toInt16(Integer.valueOf(-dxRaw), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(dyRaw), 9);
                break;
            }
            case 123:
            {
                byte[] val = reader.readGlyphBytes(cursor, 3);
                int dxRaw = ((TypeHelper.toInt32(Byte.valueOf(val[0]), 6) << 8) | (TypeHelper.toInt32(Byte.valueOf(val[1]), 6) & 0xF0)) >> 4;
                int dyRaw = ((TypeHelper.toInt32(Byte.valueOf(val[1]), 6) & 0x0F) << 8) + TypeHelper.toInt32(Byte.valueOf(val[2]), 6);
                dx = TypeHelper.toInt16(Integer.valueOf(dxRaw), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(dyRaw), 9);
                break;
            }
            // Codes 124 to 127 read four bytes holding two big-endian 16-bit magnitudes, with
            // signs from the same cycle.
            case 124:
            {
                byte[] val = reader.readGlyphBytes(cursor, 4);
                // For example, bytes 0x01 0x00 0x00 0x20 give dxRaw = 256 and dyRaw = 32. Under
                // code 127 those become dx = 256 and dy = 32.
                int dxRaw = (TypeHelper.toInt32(Byte.valueOf(val[0]), 6) << 8) | TypeHelper.toInt32(Byte.valueOf(val[1]), 6);
                int dyRaw = (TypeHelper.toInt32(Byte.valueOf(val[2]), 6) << 8) | TypeHelper.toInt32(Byte.valueOf(val[3]), 6);
                dx = TypeHelper.toInt16(Integer.valueOf(-dxRaw), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-dyRaw), 9);
                break;
            }
            case 125:
            {
                byte[] val = reader.readGlyphBytes(cursor, 4);
                int dxRaw = (TypeHelper.toInt32(Byte.valueOf(val[0]), 6) << 8) | TypeHelper.toInt32(Byte.valueOf(val[1]), 6);
                int dyRaw = (TypeHelper.toInt32(Byte.valueOf(val[2]), 6) << 8) | TypeHelper.toInt32(Byte.valueOf(val[3]), 6);
                dx = TypeHelper.toInt16(Integer.valueOf(dxRaw), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-dyRaw), 9);
                break;
            }
            case 126:
            {
                byte[] val = reader.readGlyphBytes(cursor, 4);
                int dxRaw = (TypeHelper.toInt32(Byte.valueOf(val[0]), 6) << 8) | TypeHelper.toInt32(Byte.valueOf(val[1]), 6);
                int dyRaw = (TypeHelper.toInt32(Byte.valueOf(val[2]), 6) << 8) | TypeHelper.toInt32(Byte.valueOf(val[3]), 6);
                dx = TypeHelper.toInt16(Integer.valueOf(-dxRaw), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(dyRaw), 9);
                break;
            }
            case 127:
            {
                byte[] val = reader.readGlyphBytes(cursor, 4);
                int dxRaw = (TypeHelper.toInt32(Byte.valueOf(val[0]), 6) << 8) | TypeHelper.toInt32(Byte.valueOf(val[1]), 6);
                int dyRaw = (TypeHelper.toInt32(Byte.valueOf(val[2]), 6) << 8) | TypeHelper.toInt32(Byte.valueOf(val[3]), 6);
                dx = TypeHelper.toInt16(Integer.valueOf(dxRaw), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(dyRaw), 9);
                break;
            }
        }
        // The delta is stored relative to the previous point. computeBounds and writeSimpleGlyph
        // both rely on that ordering.
        glyph.points[index] = new GlyphPoint(dx, dy, onCurve);
    }

    /**
     * Derives bounds by summing the point deltas from the origin and tracking the extremes. For
     * example, deltas (10,5) then (-3,20) visit (10,5) and (7,25), giving xMin 7, yMin 5, xMax 10,
     * yMax 25.
     */
    protected GlyphBounds computeBounds(SimpleGlyph glyph)
    {
        // The extremes start at the opposite ends of the short range. With no points the result
        // keeps these starting values, so each minimum exceeds its maximum.
        short xMin = 32767, yMin = 32767, xMax = -32768, yMax = -32768;
        // The running position starts at the origin, so the first delta is an absolute coordinate.
        short x = 0, y = 0;
        for (GlyphPoint point : glyph.points)
        {
            // The compound assignment narrows to short, so a sum outside -32768..32767 wraps
            // instead of failing.
            x += point.dx;
            if (x < xMin)
            {
                xMin = x;
            }
            if (x > xMax)
            {
                xMax = x;
            }
            y += point.dy;
            if (y < yMin)
            {
                yMin = y;
            }

            if (y > yMax)
            {
                yMax = y;
            }
        }
        return new GlyphBounds(xMin, yMin, xMax, yMax);
    }

    /**
     * Rebuilds the glyf and loca tables from the decoded glyphs. It requires transformed glyf and
     * loca to appear together, a valid index format and a loca original length that matches the
     * glyph count. Any transformed hmtx is rejected. The rebuilt bytes, lengths and checksums
     * replace the entries found under the glyf and loca tags in tables.
     */
    protected void reconstructLocaAndGlyf(byte[] compressed, TableEntry[] entries, SortedDictionary<String, FontTableInfo> tables)
    {
        // Glyphs are present only when a transformed glyf was decoded by readTableData.
        if (state.glyphs != null)
        {
            if (state.locaIndex != -1)
            {
                // The index format must be 0 (short offsets) or 1 (long offsets). Any other value
                // throws with that value in the message.
                if (TypeHelper.toUInt16(Integer.valueOf(state.indexFormat), 8) != 0
                        && TypeHelper.toUInt16(Integer.valueOf(state.indexFormat), 8) != 1)
                {
                    throw new FontFormatException(StringFormatter.format(
                            StringFormatter.concat(new String[]{"Incorrect index format for font, {0} when acceptable", " values are [0,1]"}),
                            new Object[]{TypeHelper.boxInt32(state.indexFormat)}));
                }
                // Format 0 stores each offset in 2 bytes and format 1 in 4.
                int bytesPerIndex = (TypeHelper.toUInt16(Integer.valueOf(state.indexFormat), 8) == 0 ? 2 : 4);
                // A loca has one entry per glyph plus a final end offset. For example, 100 glyphs
                // in format 0 need (100 + 1) * 2 = 202 bytes.
                int expectedLocaLength = (state.glyphs.size() + 1) * bytesPerIndex;
                if (expectedLocaLength != TypeHelper.toUInt32(Long.valueOf(entries[state.locaIndex].getOriginalLength()), 10))
                {
                    throw new FontFormatException(StringFormatter.format(
                            StringFormatter.concat(new String[]{"Original length for transformed 'loca' table must be {0}", ", but acual value is {1}"}),
                            new Object[]{TypeHelper.boxInt32(expectedLocaLength),
                                    TypeHelper.boxUInt32(entries[state.locaIndex].getOriginalLength())}));
                }
                // The two tables are written into separate memory streams, and the nested try
                // blocks dispose each stream even if writing throws.
                MemoryStream glyfStream = new MemoryStream();
                try
                {
                    MemoryStream locaStream = new MemoryStream();
                    try
                    {
                        // Writing fills both streams together, one glyph at a time, so each loca
                        // entry matches the glyf bytes already written.
                        writeGlyfAndLoca(glyfStream, locaStream, state, state.glyphs.size());
                        // The streams are closed before toArray is called, and the byte arrays are
                        // then taken from them.
                        locaStream.close();
                        glyfStream.close();
                        // Both tags must already be in the map, because these entries are updated
                        // in place rather than created here.
                        FontTableInfo locaInfo = tables.get_Item(TableTags.locaTag);
                        FontTableInfo glyfInfo = tables.get_Item(TableTags.glyfTag);
                        locaInfo.data = locaStream.toArray();
                        locaInfo.offset = TypeHelper.toUInt32(Integer.valueOf(locaInfo.data.length), 9);
                        // The checksums are recomputed because the rebuilt bytes replace whatever
                        // the entries held before.
                        locaInfo.checksum = FontTable.computeChecksum(locaInfo.data);
                        glyfInfo.data = glyfStream.toArray();
                        glyfInfo.offset = TypeHelper.toUInt32(Integer.valueOf(glyfInfo.data.length), 9);
                        glyfInfo.checksum = FontTable.computeChecksum(glyfInfo.data);
                    }
                    finally
                    {
                        locaStream.dispose();
                    }
                }
                finally
                {
                    glyfStream.dispose();
                }
            }
            else
            {
                // Glyphs were decoded but no transformed loca was seen, so the pair is
                // inconsistent.
                throw new FontFormatException(StringFormatter.format(transformedVersionMismatchMessage, new Object[]{TableTags.glyfTag, TableTags.locaTag}));
            }
        }
        else
        {
            if (state.locaIndex != -1)
            {
                // A transformed loca without a transformed glyf has nothing to rebuild from.
                throw new FontFormatException(StringFormatter.format(transformedVersionMismatchMessage, new Object[]{TableTags.locaTag, TableTags.glyfTag}));
            }
        }
        // This check runs whatever happened above, so a transformed hmtx fails even when glyf and
        // loca were valid.
        if (state.hmtxIndex != -1)
        {
            throw new FontFormatException(StringFormatter.concat(new String[]{
                    "'hmtx' table presented in font in transformed version, which is not supported",
                    " by current version of Aspose.Font"}));
        }
    }

    /**
     * Reads a glyph's instructions. The length is a 255UShort from the glyph stream, and the bytes
     * come from the separate instruction stream. A zero length reads nothing and leaves
     * instructions null.
     */
    protected void readInstructions(GlyphRecord glyph, GlyfReader.GlyphReadContext context)
    {
        // The length bytes come through context.readGlyphByte, so they advance cursor.glyphCursor
        // just like coordinate bytes.
        int instructionLength = read255UShort(new ByteSource()
        {
            @Override
            public byte nextByte()
            {
                return context.readGlyphByte();
            }
        });
        // The length is stored even when zero. writeSimpleGlyph always writes it, and
        // writeCompositeGlyph writes instructions only when it is nonzero.
        glyph.instructionLength = instructionLength;

        if (TypeHelper.toUInt16(Integer.valueOf(instructionLength), 8) != 0)
        {
            // A nonzero length with an empty instruction stream cannot be satisfied, so it is
            // rejected before reading.
            if (context.getReader().hasNoInstructions())
            {
                throw new FontFormatException("Attempt to read instructions when instruction stream is empty");
            }
            // readInstructions advances cursor.instructionCursor by the number of bytes read, so
            // the next glyph starts after this block.
            glyph.instructions = context.getReader().readInstructions(context.getCursor(), TypeHelper.toInt32(Integer.valueOf(instructionLength), 8));
        }
    }

    /**
     * Sets the entry's tag from the low six flag bits. Indices 0 to 62 select fixed tags, and 63
     * reads an explicit four-character tag from the reader, which consumes those bytes. The mask
     * limits the index to 0..63, so every entry receives a tag.
     */
    protected void assignKnownTableTag(WoffInputStream reader, TableEntry entry)
    {
        // getKnownTagIndex is already masked to six bits, so the cast to int cannot lose
        // information.
        switch ((int) entry.getKnownTagIndex())
        {
            case 0:
                entry.setTag(TableTags.cmapTag);
                break;
            case 1:
                entry.setTag(TableTags.headTag);
                break;
            case 2:
                entry.setTag(TableTags.hheaTag);
                break;
            case 3:
                entry.setTag(TableTags.hmtxTag);
                break;
            case 4:
                entry.setTag(TableTags.maxpTag);
                break;
            case 5:
                entry.setTag(TableTags.nameTag);
                break;
            case 6:
                entry.setTag(TableTags.os2Tag);
                break;
            case 7:
                entry.setTag(TableTags.postTag);
                break;
            case 8:
                entry.setTag(TableTags.cvtTag);
                break;
            case 9:
                entry.setTag(TableTags.fpgmTag);
                break;
            case 10:
                entry.setTag(TableTags.glyfTag);
                break;
            case 11:
                entry.setTag(TableTags.locaTag);
                break;
            case 12:
                entry.setTag(TableTags.prepTag);
                break;
            case 13:
                entry.setTag(TableTags.cffTag);
                break;
            case 14:
                entry.setTag(TableTags.vorgTag);
                break;
            case 15:
                entry.setTag(TableTags.ebdtTag);
                break;
            case 16:
                entry.setTag(TableTags.eblcTag);
                break;
            case 17:
                entry.setTag(TableTags.gaspTag);
                break;
            case 18:
                entry.setTag(TableTags.hdmxTag);
                break;
            case 19:
                entry.setTag(TableTags.kernTag);
                break;
            case 20:
                entry.setTag(TableTags.ltshTag);
                break;
            case 21:
                entry.setTag(TableTags.pcltTag);
                break;
            case 22:
                entry.setTag(TableTags.vdmxTag);
                break;
            case 23:
                entry.setTag(TableTags.vheaTag);
                break;
            case 24:
                entry.setTag(TableTags.vmtxTag);
                break;
            case 25:
                entry.setTag(TableTags.baseTag);
                break;
            case 26:
                entry.setTag(TableTags.gdefTag);
                break;
            case 27:
                entry.setTag(TableTags.gposTag);
                break;
            case 28:
                entry.setTag(TableTags.gsubTag);
                break;
            case 29:
                entry.setTag(TableTags.ebscTag);
                break;
            case 30:
                entry.setTag(TableTags.jstfTag);
                break;
            case 31:
                entry.setTag(TableTags.mathTag);
                break;
            case 32:
                entry.setTag(TableTags.cbdtTag);
                break;
            case 33:
                entry.setTag(TableTags.cblcTag);
                break;
            case 34:
                entry.setTag(TableTags.colrTag);
                break;
            case 35:
                entry.setTag(TableTags.cpalTag);
                break;
            case 36:
                entry.setTag(TableTags.svgTag);
                break;
            case 37:
                entry.setTag(TableTags.sbixTag);
                break;
            case 38:
                entry.setTag(TableTags.acntTag);
                break;
            case 39:
                entry.setTag(TableTags.avarTag);
                break;
            case 40:
                entry.setTag(TableTags.bdatTag);
                break;
            case 41:
                entry.setTag(TableTags.blocTag);
                break;
            case 42:
                entry.setTag(TableTags.bslnTag);
                break;
            case 43:
                entry.setTag(TableTags.cvarTag);
                break;
            case 44:
                entry.setTag(TableTags.fdscTag);
                break;
            case 45:
                entry.setTag(TableTags.featTag);
                break;
            case 46:
                entry.setTag(TableTags.fmtxTag);
                break;
            case 47:
                entry.setTag(TableTags.fvarTag);
                break;
            case 48:
                entry.setTag(TableTags.gvarTag);
                break;
            case 49:
                entry.setTag(TableTags.hstyTag);
                break;
            case 50:
                entry.setTag(TableTags.justTag);
                break;
            case 51:
                entry.setTag(TableTags.lcarTag);
                break;
            case 52:
                entry.setTag(TableTags.mortTag);
                break;
            case 53:
                entry.setTag(TableTags.morxTag);
                break;
            case 54:
                entry.setTag(TableTags.opbdTag);
                break;
            case 55:
                entry.setTag(TableTags.propTag);
                break;
            case 56:
                entry.setTag(TableTags.trakTag);
                break;
            case 57:
                entry.setTag(TableTags.zapfTag);
                break;
            case 58:
                entry.setTag(TableTags.silfTag);
                break;
            case 59:
                entry.setTag(TableTags.glatTag);
                break;
            case 60:
                entry.setTag(TableTags.glocTag);
                break;
            case 61:
                entry.setTag(TableTags.featUpperTag);
                break;
            case 62:
                entry.setTag(TableTags.sillTag);
                break;
            case 63:
                // Index 63 has no fixed tag, so the tag text follows in the stream. This is the
                // only case that reads from reader.
                entry.setTag(reader.readStringDefault(4));
                break;
        }
    }

    /**
     * Writes glyf bytes and loca offsets for the first nGlyphs glyphs. It writes each glyph and
     * then writes its start offset, and after the loop one final end offset. For example, glyph
     * lengths 20, 0 and 14 give loca offsets 0, 20, 20 and 34, which format 0 stores as 0, 10, 10
     * and 17.
     */
    protected void writeGlyfAndLoca(Stream glyfStream, Stream locaStream, TransformState transformState, int nGlyphs)
    {
        // prevLen holds the length of the glyph just written. Adding it at the start of the next
        // iteration turns curOffset into that glyph's start offset.
        int curOffset = 0, prevLen = 0;
        BinaryWriter glyfWriter = new BinaryWriter(glyfStream, false);
        try
        {
            BinaryWriter locaWriter = new BinaryWriter(locaStream, false);
            try
            {
                for (int i = 0; i < nGlyphs; i++)
                {
                    GlyphRecord nextGlyph = transformState.glyphs.get_Item(i);
                    // In the first iteration prevLen is 0, so the first loca entry is always 0.
                    curOffset += prevLen;
                    if (TypeHelper.isInstance(nextGlyph, SimpleGlyph.class))
                    {
                        if (nextGlyph.contourCount == 0)
                        {
                            // If a glyph has no outline, then
                            // loca[ n ] = loca[ n+ 1].
                            prevLen = 0;
                        }
                        else
                        {
                            prevLen = writeSimpleGlyph(glyfWriter, TypeHelper.cast(nextGlyph, SimpleGlyph.class));
                        }
                    }
                    else
                    {
                        // Every record that is not a SimpleGlyph takes this branch and is cast to
                        // CompositeGlyph.
                        prevLen = writeCompositeGlyph(glyfWriter, TypeHelper.cast(nextGlyph, CompositeGlyph.class));
                    }
                    // The offset is written after the glyph. Its value is the glyph's start,
                    // computed before writing it.
                    writeLocaEntry(locaWriter, transformState.indexFormat, TypeHelper.toUInt32(Integer.valueOf(curOffset), 9));
                }
                // A glyph store of n glyphs will have n+1 offsets in the loca table,
                // the first offset is 0 and the last points to the first invalid location in glyf.
                // The final offset should be a multiple of 2 (either 2 or 4 bytes, based on the format).
                writeLocaEntry(locaWriter, transformState.indexFormat, TypeHelper.toUInt32(Integer.valueOf(curOffset + prevLen), 9));
            }
            finally
            {
                // The loca writer is disposed first, and then the glyf writer in the outer
                // finally, even if a write throws.
                locaWriter.dispose();
            }
        }
        finally
        {
            glyfWriter.dispose();
        }
    }

    /**
     * Serializes an outline glyph and returns its byte count. The layout is header, end points,
     * instruction length and bytes, one flag per point, all dx values, then all dy values. For
     * example, one contour of three points with no instructions gives 10 + 2 + 2 + 3 + 6 + 6 = 29
     * bytes, padded to 30.
     */
    protected int writeSimpleGlyph(BinaryWriter writer, SimpleGlyph glyph)
    {
        int result = 0;
        result += writeGlyphHeader(writer, glyph);
        for (int i = 0; i < glyph.contourCount; i++)
        {
            // Each end point is written as a 16-bit value. The count written equals contourCount,
            // so endPoints must hold at least that many entries.
            result += writer.writeUInt16(glyph.endPoints[i]);
        }
        int instructionLength = TypeHelper.toInt32(Integer.valueOf(glyph.instructionLength), 8);
        // The instruction length is written even when it is zero.
        result += writer.writeUInt16(TypeHelper.toUInt16(Integer.valueOf(instructionLength), 9));
        for (int i = 0; i < instructionLength; i++)
        {
            writer.writeSignedByte(glyph.instructions[i]);
            ++result;
        }

        // All flags come before any coordinates, and the coordinates are grouped as every dx and
        // then every dy. The write order must keep that grouping.
        for (GlyphPoint point : glyph.points)
        {
            writer.writeSignedByte(encodeFlag(point));
            ++result;
        }

        // Each delta is written as a full 16-bit value, to match the flags from encodeFlag, which
        // never mark a short or repeated coordinate.
        for (GlyphPoint point : glyph.points)
        {
            result += writer.writeInt16(point.dx);
        }
        for (GlyphPoint point : glyph.points)
        {
            result += writer.writeInt16(point.dy);
        }

        // An odd length gets one zero byte, so every glyph length is even and format 0 can store
        // offsets halved.
        if (result % 2 != 0)
        {
            writer.writeSignedByte((byte) 0);
            ++result;
        }
        return result;
    }

    /**
     * Serializes a composite glyph and returns its byte count. The layout is header, then each
     * component's flags and stored raw bytes, then instructions when present, then padding. For
     * example, one component with flags 0x0001 and 6 data bytes gives 10 + 2 + 6 = 18 bytes.
     */
    protected int writeCompositeGlyph(BinaryWriter writer, CompositeGlyph glyph)
    {
        int result = 0;
        result += writeGlyphHeader(writer, glyph);
        for (CompositeComponent component : glyph.components)
        {
            // The flags are written as read, so bit 0x20 still chains the components in the
            // output.
            result += writer.writeUInt16(component.flags);
            writer.writeBytes(component.data);
            result += component.data.length;
        }
        // The length and bytes are written only when nonzero, so a composite without instructions
        // has no length field here.
        if (TypeHelper.toUInt16(Integer.valueOf(glyph.instructionLength), 8) != 0)
        {
            result += writer.writeUInt16(TypeHelper.toUInt16(Integer.valueOf(glyph.instructionLength), 8));
            for (byte instruction : glyph.instructions)
            {
                writer.writeSignedByte(instruction);
                ++result;
            }
        }

        // pad to an even length
        if (result % 2 != 0)
        {
            writer.writeSignedByte((byte) 0);
            ++result;
        }
        return result;
    }

    /**
     * Writes the contour count and the four bounds and returns the total byte count. Bounds must
     * be set first; an empty glyph's null bounds never reach this method, because writeGlyfAndLoca
     * skips zero-contour simple glyphs.
     */
    protected int writeGlyphHeader(BinaryWriter writer, GlyphRecord glyph)
    {
        int result = 0;
        result += writer.writeInt16(glyph.contourCount);
        result += writer.writeInt16(glyph.bounds.getXMin());
        result += writer.writeInt16(glyph.bounds.getYMin());
        result += writer.writeInt16(glyph.bounds.getXMax());
        result += writer.writeInt16(glyph.bounds.getYMax());
        return result;
    }

    /**
     * Produces a flag that carries only the on-curve bit. With the other bits clear, each
     * coordinate is read back as a full 16-bit delta.
     */
    protected byte encodeFlag(GlyphPoint point)
    {
        // use 1-byte flags
        return TypeHelper.toByte(Integer.valueOf(point.onCurve ? 1 : 0), 9);
    }

    /**
     * Writes one loca offset in the given format: halved into 16 bits for format 0, or the full
     * 32-bit value for format 1.
     */
    protected void writeLocaEntry(BinaryWriter writer, int indexFormat, long offset)
    {
        if (TypeHelper.toUInt16(Integer.valueOf(indexFormat), 8) == 0)
        {
            // Format 0 stores offset/2. For example, offset 34 becomes 17. This is exact only
            // because glyph lengths are padded to even.
            writer.writeUInt16(TypeHelper.toUInt16(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(offset), 10) / 2L), 10)), 10));
        }
        else
        {
            // Long format keeps the byte offset unchanged.
            writer.writeUInt32Masked(offset);
        }
    }

    /**
     * Returns the number of bytes between the reader's position and the end of its data.
     */
    protected long remainingBytes(WoffInputStream reader)
    {
        return reader.getLength() - reader.getPosition();
    }

    /**
     * Decodes a 255UShort from the stream. Code 253 is followed by a big-endian 16-bit value. Code
     * 255 adds 253 to the next byte, and code 254 adds 506. Any other code is the value itself. It
     * consumes one to three bytes.
     */
    protected int read255UShort(WoffInputStream reader)
    {

        final int oneMoreByteCode = 255;
        final int wordCode = 253;
        final int twoMoreBytesCode = 254;
        final int lowestUCode = 253;

        // The first byte decides how many more bytes follow.
        byte code = reader.readSignedByte();
        int result;
        // Word form, for example bytes 0x01 0x2C give 300.
        if (TypeHelper.toInt32(Byte.valueOf(code), 6) == TypeHelper.toUInt16(Integer.valueOf(wordCode), 8))
        {
            int res = TypeHelper.toUInt16(Integer.valueOf(TypeHelper.toUInt16(Integer.valueOf(TypeHelper.toUInt16(Byte.valueOf(reader.readSignedByte()), 6)), 8) << 8), 9);
            // The mask keeps the shifted byte in the upper eight bits, so the low byte can be ORed
            // in without overlap.
            res = TypeHelper.toUInt16(Integer.valueOf(TypeHelper.toInt32(Integer.valueOf(res), 8) & 0xff00), 9); // only most significant byte matter
            int low = TypeHelper.toUInt16(Byte.valueOf(reader.readSignedByte()), 6);
            result = TypeHelper.toUInt16(Integer.valueOf(TypeHelper.toInt32(Integer.valueOf(res), 8)
                    | TypeHelper.toInt32(Integer.valueOf(TypeHelper.toUInt16(Integer.valueOf(TypeHelper.toInt32(Integer.valueOf(low), 8) & 0x00ff), 9)), 8)), 9);
        }
        else if (TypeHelper.toInt32(Byte.valueOf(code), 6) == TypeHelper.toUInt16(Integer.valueOf(oneMoreByteCode), 8))
        {
            // One-byte extension, for example code 255 followed by 10 gives 263.
            int res = TypeHelper.toUInt16(Byte.valueOf(reader.readSignedByte()), 6);
            result = TypeHelper.toUInt16(Integer.valueOf(TypeHelper.toInt32(Integer.valueOf(res), 8) + TypeHelper.toInt32(Integer.valueOf(lowestUCode), 8)), 9);
        }
        else if (TypeHelper.toInt32(Byte.valueOf(code), 6) == TypeHelper.toUInt16(Integer.valueOf(twoMoreBytesCode), 8))
        {
            // Two-step extension, for example code 254 followed by 10 gives 10 + 506 = 516.
            int res = TypeHelper.toUInt16(Byte.valueOf(reader.readSignedByte()), 6);
            result = TypeHelper.toUInt16(Integer.valueOf(TypeHelper.toInt32(Integer.valueOf(res), 8) + TypeHelper.toInt32(Integer.valueOf(lowestUCode), 8) * 2), 9);
        }
        else
        {
            // Codes 0 to 252 encode their own value, for example 100 stays 100.
            result = TypeHelper.toUInt16(Byte.valueOf(code), 6);
        }
        return result;
    }

    /**
     * Decodes an unsigned base-128 number of at most five bytes into value[0]. Each byte
     * contributes seven bits, high bits first, and a set top bit means more bytes follow. It
     * returns false, leaving value[0] at 0, for a leading 0x80, for a value that would exceed 32
     * bits, or when five bytes all carry the continuation bit.
     */
    protected boolean readBase128(WoffInputStream reader, long[] value)
    {
        long b = 0;
        value[0] = 0;
        for (int i = 0; i < 5; i++)
        {
            byte val = reader.readSignedByte();
            // A first byte of 0x80 encodes a leading zero group, which this decoder rejects.
            if (i == 0 && TypeHelper.toInt32(Byte.valueOf(val), 6) == 0x80)
            {
                return false;
            }
            // If any of the top seven bits are already set, the next 7-bit shift would push bits
            // past 32, so decoding stops.
            if (TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(b), 10) & 0xFE000000L), 10) != 0L)
            {
                //no high bits
                return false;
            }
            // Shifts the value seven bits left and adds the byte's low seven bits. For example,
            // bytes 0x81 0x00 build 1 and then 128.
            b = TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(b), 10) << 7), 10)), 10)), 10)
                    | TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Integer.valueOf(TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x7f), 9)), 10)), 10);
            // A byte with a clear top bit ends the number, and only then is the result published.
            if ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x80) == 0)
            {
                value[0] = b;
                return true;
            }
        }
        // Five bytes that all continue are rejected instead of reading a sixth.
        return false;
    }

    /**
     * Same 255UShort decoding as the stream overload, but it pulls bytes from a ByteSource. This
     * lets the glyph decoder read from whichever sub-stream the source wraps.
     */
    protected int read255UShort(ByteSource reader)
    {

        final int oneMoreByteCode = 255;
        final int wordCode = 253;
        final int twoMoreBytesCode = 254;
        final int lowestUCode = 253;

        byte code = reader.nextByte();
        int result;
        if (TypeHelper.toInt32(Byte.valueOf(code), 6) == TypeHelper.toUInt16(Integer.valueOf(wordCode), 8))
        {
            int res = TypeHelper.toUInt16(Integer.valueOf(TypeHelper.toUInt16(Integer.valueOf(TypeHelper.toUInt16(Byte.valueOf(reader.nextByte()), 6)), 8) << 8), 9);
            res = TypeHelper.toUInt16(Integer.valueOf(TypeHelper.toInt32(Integer.valueOf(res), 8) & 0xff00), 9); // only most significant byte matter
            int low = TypeHelper.toUInt16(Byte.valueOf(reader.nextByte()), 6);
            result = TypeHelper.toUInt16(Integer.valueOf(TypeHelper.toInt32(Integer.valueOf(res), 8)
                    | TypeHelper.toInt32(Integer.valueOf(TypeHelper.toUInt16(Integer.valueOf(TypeHelper.toInt32(Integer.valueOf(low), 8) & 0x00ff), 9)), 8)), 9);
        }
        else if (TypeHelper.toInt32(Byte.valueOf(code), 6) == TypeHelper.toUInt16(Integer.valueOf(oneMoreByteCode), 8))
        {
            int res = TypeHelper.toUInt16(Byte.valueOf(reader.nextByte()), 6);
            result = TypeHelper.toUInt16(Integer.valueOf(TypeHelper.toInt32(Integer.valueOf(res), 8) + TypeHelper.toInt32(Integer.valueOf(lowestUCode), 8)), 9);
        }
        else if (TypeHelper.toInt32(Byte.valueOf(code), 6) == TypeHelper.toUInt16(Integer.valueOf(twoMoreBytesCode), 8))
        {
            int res = TypeHelper.toUInt16(Byte.valueOf(reader.nextByte()), 6);
            result = TypeHelper.toUInt16(Integer.valueOf(TypeHelper.toInt32(Integer.valueOf(res), 8) + TypeHelper.toInt32(Integer.valueOf(lowestUCode), 8) * 2), 9);
        }
        else
        {
            result = TypeHelper.toUInt16(Byte.valueOf(code), 6);
        }
        return result;
    }

    /**
     * Same base-128 decoding as the stream overload, reading through a ByteSource.
     */
    protected boolean readBase128(ByteSource reader, long[] value)
    {
        long b = 0;
        value[0] = 0;
        for (int i = 0; i < 5; i++)
        {
            byte val = reader.nextByte();
            if (i == 0 && TypeHelper.toInt32(Byte.valueOf(val), 6) == 0x80)
            {
                return false;
            }
            if (TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(b), 10) & 0xFE000000L), 10) != 0L)
            {
                //no high bits
                return false;
            }
            b = TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(b), 10) << 7), 10)), 10)), 10)
                    | TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Integer.valueOf(TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x7f), 9)), 10)), 10);
            if ((TypeHelper.toInt32(Byte.valueOf(val), 6) & 0x80) == 0)
            {
                value[0] = b;
                return true;
            }
        }
        return false;
    }

    // Delegate that supplies the next byte of a stream
    protected abstract static class ByteSource extends MulticastDelegate
    {
        /**
         * Supplies one byte and advances whatever position the implementation keeps.
         * readSimpleGlyph and readInstructions implement it over glyf sub-streams.
         */
        public abstract byte nextByte();

        /**
         * Runs nextByte through AsyncInvoker inside a work item that pushes the byte as this
         * delegate's result.
         */
        public final IAsyncResult beginInvoke(AsyncCallback callback, Object state)
        {
            return AsyncInvoker.beginInvoke(new AsyncWorkItem(this, callback, state)
            {
                @Override
                public void invoke()
                {
                    ByteSource.this.pushResult(ByteSource.this.nextByte());
                }
            });
        }

        /**
         * Completes the call through AsyncInvoker.endInvoke, then unboxes the pushed result as a
         * byte.
         */
        public final byte endInvoke(IAsyncResult result)
        {
            AsyncInvoker.endInvoke(this, result);
            return TypeHelper.unbox(peekResult(), byte.class).byteValue();
        }
    }

    /**
     * Big-endian readers that decode values at a fixed index of a byte array without moving any
     * position. Indices past the array end raise Java's ArrayIndexOutOfBoundsException.
     */
    static class ByteUtils
    {
        /**
         * Combines two bytes high-first, for example 0x01 0x2C gives 300.
         */
        public static int readUShort(byte[] buffer, int idx)
        {
            return TypeHelper.toUInt16((TypeHelper.toInt32(Byte.valueOf(buffer[idx + 0]), 6) << 8) + TypeHelper.toInt32(Byte.valueOf(buffer[idx + 1]), 6), 9);
        }

        /**
         * Combines four bytes high-first into an unsigned 32-bit value held in a long.
         */
        public static long readUInt32(byte[] buffer, int idx)
        {
            return TypeHelper.toUInt32((TypeHelper.toInt32(Byte.valueOf(buffer[idx + 0]), 6) << 24) + (TypeHelper.toInt32(Byte.valueOf(buffer[idx + 1]), 6) << 16) + (TypeHelper.toInt32(Byte.valueOf(buffer[idx + 2]), 6) << 8) + (TypeHelper.toInt32(Byte.valueOf(buffer[idx + 3]), 6) << 0), 9);
        }

        /**
         * Combines eight bytes high-first by shifting and adding each one.
         */
        public static long readInt64(byte[] buffer, int idx)
        {
            return (TypeHelper.toInt64(Byte.valueOf(buffer[idx + 0]), 6) << 56) + (TypeHelper.toInt64(Byte.valueOf(buffer[idx + 1]), 6) << 48) + (TypeHelper.toInt64(Byte.valueOf(buffer[idx + 2]), 6) << 40) + (TypeHelper.toInt64(Byte.valueOf(buffer[idx + 3]), 6) << 32) + (TypeHelper.toInt64(Byte.valueOf(buffer[idx + 4]), 6) << 24) + (TypeHelper.toInt64(Byte.valueOf(buffer[idx + 5]), 6) << 16) + (TypeHelper.toInt64(Byte.valueOf(buffer[idx + 6]), 6) << 8) + (TypeHelper.toInt64(Byte.valueOf(buffer[idx + 7]), 6) << 0);
        }

        /**
         * Reads the unsigned 32-bit value and reinterprets it as signed, so 0xFFFFFFFF becomes -1.
         */
        public static int readInt32(byte[] buffer, int idx)
        {
            long unsignedValue = readUInt32(buffer, idx);
            int signed = TypeHelper.toInt32(unsignedValue, 10);
            return signed;
        }

        /**
         * Reinterprets the unsigned 16-bit value as signed, so 0xFFFF becomes -1.
         */
        public static short readInt16(byte[] buffer, int idx)
        {
            int unsignedShort = readUShort(buffer, idx);
            return TypeHelper.toInt16(unsignedShort, 8);
        }

        /**
         * Eight-byte big-endian value built like readInt64, but with unsigned conversions of each
         * byte.
         */
        public static long readUInt64(byte[] buffer, int idx)
        {
            return (TypeHelper.toUInt64(Byte.valueOf(buffer[idx + 0]), 6) << 56) + (TypeHelper.toUInt64(Byte.valueOf(buffer[idx + 1]), 6) << 48) + (TypeHelper.toUInt64(Byte.valueOf(buffer[idx + 2]), 6) << 40) + (TypeHelper.toUInt64(Byte.valueOf(buffer[idx + 3]), 6) << 32) + (TypeHelper.toUInt64(Byte.valueOf(buffer[idx + 4]), 6) << 24) + (TypeHelper.toUInt64(Byte.valueOf(buffer[idx + 5]), 6) << 16) + (TypeHelper.toUInt64(Byte.valueOf(buffer[idx + 6]), 6) << 8) + (TypeHelper.toUInt64(Byte.valueOf(buffer[idx + 7]), 6) << 0);
        }

        /**
         * Reads a 16.16 fixed value as a signed integer part plus the unsigned fraction divided by
         * 65536. For example, 0x00 0x01 0x80 0x00 gives 1.5, and 0xFF 0xFF 0x80 0x00 gives -1 +
         * 0.5 = -0.5.
         */
        public static float readFixed(byte[] buffer, int idx)
        {
            float result = 0f;

            result = readInt16(buffer, idx);
            int fracInt = readUShort(buffer, idx + 2);
            result += TypeHelper.toInt32(Integer.valueOf(fracInt), 8) / (65536 / 1f);
            return result;
        }

        /**
         * Returns the raw byte without any conversion.
         */
        public static byte readByte(byte[] buffer, int idx)
        {
            return buffer[idx];
        }
    }

    // Header of a transformed glyf table, read directly from a byte array
    protected static class GlyfTableHeader
    {
        /**
         * Buffer and base offset of the header. Every stream offset below is relative to offset.
         */
        private byte[] data;
        private int offset;
        private int length;
        private float version;
        private int numGlyphs;
        private int indexFormat;
        private long nContourStreamSize;
        private long nPointsStreamSize;
        private long flagStreamSize;
        private long glyphStreamSize;
        private long compositeStreamSize;
        private long bboxStreamSize;
        private long instructionStreamSize;
        private long bboxBitmapSize;
        private int nContoursOffset;
        private int nPointsOffset;
        private int flagOffset;
        private int glyphOffset;
        private int compositeOffset;
        private int bboxOffset;
        private int bboxBitmapOffset;
        private int instructionOffset;

        /**
         * Reads the transformed glyf header fields at fixed positions from offset, then lays out
         * the sub-streams one after another. A 36-byte header is followed by the nContour,
         * nPoints, flag, glyph and composite streams, then the bbox stream and the instruction
         * stream.
         */
        public GlyfTableHeader(byte[] data, int offset, int length)
        {
            this.data = data;
            this.offset = offset;
            this.length = length;
            version = ByteUtils.readFixed(data, offset);
            numGlyphs = ByteUtils.readUShort(data, offset + 4);
            indexFormat = ByteUtils.readUShort(data, offset + 6);
            nContourStreamSize = ByteUtils.readUInt32(data, offset + 8);
            nPointsStreamSize = ByteUtils.readUInt32(data, offset + 12);
            flagStreamSize = ByteUtils.readUInt32(data, offset + 16);
            glyphStreamSize = ByteUtils.readUInt32(data, offset + 20);
            compositeStreamSize = ByteUtils.readUInt32(data, offset + 24);
            bboxStreamSize = ByteUtils.readUInt32(data, offset + 28);
            instructionStreamSize = ByteUtils.readUInt32(data, offset + 32);
            // The header spans 36 bytes: a 4-byte version, two 16-bit fields and seven 32-bit
            // stream sizes.
            nContoursOffset = 36;
            nPointsOffset = nContoursOffset + TypeHelper.toInt32(Long.valueOf(nContourStreamSize), 10);
            flagOffset = nPointsOffset + TypeHelper.toInt32(Long.valueOf(nPointsStreamSize), 10);
            glyphOffset = flagOffset + TypeHelper.toInt32(Long.valueOf(flagStreamSize), 10);
            compositeOffset = glyphOffset + TypeHelper.toInt32(Long.valueOf(glyphStreamSize), 10);
            bboxOffset = compositeOffset + TypeHelper.toInt32(Long.valueOf(compositeStreamSize), 10);
            bboxBitmapSize = TypeHelper.toUInt32(Double.valueOf(4.0 * MathUtils.ceiling(TypeHelper.toDouble(Integer.valueOf(TypeHelper.toInt32(Integer.valueOf(numGlyphs),
                    8) + 31), 9) / 32.0)), 14);
            // The bbox stream begins with its bitmap, so the bbox values start bboxBitmapSize
            // bytes after bboxOffset.
            bboxBitmapOffset = bboxOffset + TypeHelper.toInt32(Long.valueOf(bboxBitmapSize), 10);
            // From here on bboxStreamSize counts only the bbox values after the bitmap.
            bboxStreamSize = TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(bboxStreamSize), 10)
                    - TypeHelper.toUInt32(Long.valueOf(bboxBitmapSize), 10)), 10);
            // Instructions follow the bbox values directly.
            instructionOffset = bboxBitmapOffset + TypeHelper.toInt32(Long.valueOf(bboxStreamSize), 10);
        }

        /**
         * Reads glyph index's contour count, two bytes per glyph from the start of the nContour
         * stream.
         */
        public short readNContours(int index)
        {
            return ByteUtils.readInt16(data, offset + nContoursOffset + 2 * index);
        }

        /**
         * Decodes a 255UShort at index in buffer, using the same codes as the other overloads. It
         * returns only the value, so a caller cannot tell how many bytes were consumed.
         */
        private int read255UShort(byte[] buffer, int index)
        {
            final int oneMoreByteCode = 255;
            final int twoMoreBytesCode = 254;
            final int wordCode = 253;
            final int lowestUCode = 253;
            int position = index;
            byte code = buffer[position];
            position++;
            int result;
            if (TypeHelper.toInt32(Byte.valueOf(code), 6) == TypeHelper.toUInt16(Integer.valueOf(wordCode), 8))
            {
                int high = TypeHelper.toUInt16(Byte.valueOf(buffer[position]), 6);
                position++;
                int res = TypeHelper.toUInt16(Integer.valueOf(TypeHelper.toInt32(Integer.valueOf(TypeHelper.toUInt16(Integer.valueOf(TypeHelper.toUInt16(Integer.valueOf(high),
                        8) << 8), 9)), 8) & 0xff00), 9);
                int low = TypeHelper.toUInt16(Byte.valueOf(buffer[position]), 6);
                position++;
                result = TypeHelper.toUInt16(Integer.valueOf(TypeHelper.toInt32(Integer.valueOf(res), 8)
                        | TypeHelper.toInt32(Integer.valueOf(TypeHelper.toUInt16(Integer.valueOf(TypeHelper.toInt32(Integer.valueOf(low), 8) & 0xff), 9)), 8)), 9);
            }
            else if (TypeHelper.toInt32(Byte.valueOf(code), 6) == TypeHelper.toUInt16(Integer.valueOf(oneMoreByteCode), 8))
            {
                int res = TypeHelper.toUInt16(Byte.valueOf(buffer[position]), 6);
                position++;
                result = TypeHelper.toUInt16(Integer.valueOf(TypeHelper.toInt32(Integer.valueOf(res), 8) + TypeHelper.toInt32(Integer.valueOf(lowestUCode), 8)), 9);
            }
            else if (TypeHelper.toInt32(Byte.valueOf(code), 6) == TypeHelper.toUInt16(Integer.valueOf(twoMoreBytesCode), 8))
            {
                int res = TypeHelper.toUInt16(Byte.valueOf(buffer[position]), 6);
                position++;
                result = TypeHelper.toUInt16(Integer.valueOf(TypeHelper.toInt32(Integer.valueOf(res), 8) + TypeHelper.toInt32(Integer.valueOf(lowestUCode), 8) * 2), 9);
            }
            else
            {
                result = TypeHelper.toUInt16(Byte.valueOf(code), 6);
            }
            return result;
        }
    }

    /**
     * Four-character table tags used by assignKnownTableTag and the glyf and loca lookups. Short
     * names are padded with a trailing space to four characters.
     */
    public static class TableTags
    {
        public static final String cmapTag = "cmap";
        public static final String headTag = "head";
        public static final String hheaTag = "hhea";
        public static final String hmtxTag = "hmtx";
        public static final String maxpTag = "maxp";
        public static final String nameTag = "name";
        public static final String os2Tag = "OS/2";
        public static final String postTag = "post";
        /**
         * The trailing space is part of the tag, so comparisons must keep it.
         */
        public static final String cvtTag = "cvt ";
        public static final String fpgmTag = "fpgm";
        public static final String glyfTag = "glyf";
        public static final String locaTag = "loca";
        public static final String prepTag = "prep";
        public static final String cffTag = "CFF ";
        public static final String vorgTag = "VORG";
        public static final String ebdtTag = "EBDT";
        public static final String eblcTag = "EBLC";
        public static final String gaspTag = "gasp";
        public static final String hdmxTag = "hdmx";
        public static final String kernTag = "kern";
        public static final String ltshTag = "LTSH";
        public static final String pcltTag = "PCLT";
        public static final String vdmxTag = "VDMX";
        public static final String vheaTag = "vhea";
        public static final String vmtxTag = "vmtx";
        public static final String baseTag = "BASE";
        public static final String gdefTag = "GDEF";
        public static final String gposTag = "GPOS";
        public static final String gsubTag = "GSUB";
        public static final String ebscTag = "EBSC";
        public static final String jstfTag = "JSTF";
        public static final String mathTag = "MATH";
        public static final String cbdtTag = "CBDT";
        public static final String cblcTag = "CBLC";
        public static final String colrTag = "COLR";
        public static final String cpalTag = "CPAL";
        public static final String svgTag = "SVG ";
        public static final String sbixTag = "sbix";

        /**
         * The remaining tags fill indices 38 to 62 in assignKnownTableTag. Case differs between
         * tags such as featTag and featUpperTag, so comparisons are case-sensitive.
         */
        public static final String acntTag = "acnt";
        public static final String avarTag = "avar";
        public static final String bdatTag = "bdat";
        public static final String blocTag = "bloc";
        public static final String bslnTag = "bsln";
        public static final String cvarTag = "cvar";
        public static final String fdscTag = "fdsc";
        public static final String featTag = "feat";
        public static final String fmtxTag = "fmtx";
        public static final String fvarTag = "fvar";
        public static final String gvarTag = "gvar";
        public static final String hstyTag = "hsty";
        public static final String justTag = "just";
        public static final String lcarTag = "lcar";
        public static final String mortTag = "mort";
        public static final String morxTag = "morx";
        public static final String opbdTag = "opbd";
        public static final String propTag = "prop";
        public static final String trakTag = "trak";
        public static final String zapfTag = "Zapf";
        public static final String silfTag = "Silf";
        public static final String glatTag = "Glat";
        public static final String glocTag = "Gloc";
        public static final String featUpperTag = "Feat";
        public static final String sillTag = "Sill";
    }

    /**
     * Carries results from readTableData to reconstructLocaAndGlyf. An index of -1 means the
     * matching transformed table was not seen.
     */
    protected static class TransformState
    {
        /**
         * Null until a transformed glyf is decoded. reconstructLocaAndGlyf uses null to mean that
         * no glyf rebuild is needed.
         */
        public List<GlyphRecord> glyphs;

        /**
         * Set when a transformed hmtx is met. Any value other than -1 makes reconstructLocaAndGlyf
         * throw.
         */
        public int hmtxIndex = -1;
        public int hmtxOffset = -1;

        /**
         * Directory index of the transformed loca, used to look up its original length for
         * validation.
         */
        public int locaIndex = -1;
        /**
         * Copied from the glyf header after decoding. reconstructLocaAndGlyf accepts only 0 or 1.
         */
        public int indexFormat = 0;
    }

    /**
     * Random-access reader over one transformed glyf region. The constructor parses the header and
     * fixes where each sub-stream starts. Each read method seeks to that stream's start plus a
     * cursor or index before reading, so reads from different streams can interleave through the
     * one underlying reader.
     */
    protected static class GlyfReader implements IDisposable
    {
        private byte[] data;
        private int offset;
        private int length;

        private boolean disposed = false;

        /**
         * Bundles the reader with the shared cursors so that byte-at-a-time decoders can pull from
         * the glyph or nPoints stream.
         */
        public static class GlyphReadContext
        {
            private GlyfReader reader;
            private ReadCursors cursor;

            public GlyphReadContext(GlyfReader reader, ReadCursors cursor)
            {
                this.reader = reader;
                this.cursor = cursor;
            }

            public GlyfReader getReader()
            {
                return reader;
            }

            public ReadCursors getCursor()
            {
                return cursor;
            }

            /**
             * Reads one byte from the glyph stream at cursor.glyphCursor and advances it.
             */
            public byte readGlyphByte()
            {
                return reader.readGlyphBytes(cursor, 1)[0];
            }

            /**
             * Reads one byte from the nPoints stream, advancing cursor.nPointsCursor.
             */
            public byte readNPointsByte()
            {
                return reader.readNPointsByte(cursor);
            }
        }

        /**
         * Single positioned reader shared by every stream accessor. It is set to null by dispose,
         * after which any read throws NullPointerException.
         */
        private WoffInputStream reader;
        private CffFont2 stream;

        private float version;

        private int numGlyphs;

        public int getIndexFormat()
        {
            return indexFormat;
        }

        private int indexFormat;

        private long nContourStreamSize;
        private long nPointsStreamSize;
        private long flagStreamSize;

        private long glyphStreamSize;
        private long compositeStreamSize;
        private long bboxStreamSize;
        private long instructionStreamSize;
        private long bboxBitmapSize;

        private int nContoursOffset;
        private int nPointsOffset;
        private int flagOffset;
        private int glyphOffset;
        private int compositeOffset;
        private int bboxOffset;
        private int bboxBitmapOffset;
        private int instructionOffset;

        public int getNumGlyphs()
        {
            return numGlyphs;
        }

        public boolean hasNoInstructions()
        {
            return TypeHelper.toUInt32(Long.valueOf(instructionStreamSize), 10) == 0L;
        }

        /**
         * Parses the header at offset with the stream reader and computes each sub-stream's start
         * relative to offset. The streams lie back to back in header order, with the bbox bitmap
         * at the start of the bbox stream.
         */
        public GlyfReader(byte[] data, int offset, int length)
        {
            this.data = data;
            this.offset = offset;
            this.length = length;
            // The byte array is wrapped in a stream object, and the WoffInputStream reads from it.
            // dispose later closes that stream's input if it has one.
            stream = new StyleTable(data);
            reader = new WoffInputStream(stream);
            // Positions the reader at the header, since the region may start anywhere in the
            // buffer.
            reader.seek((long) offset);

            version = reader.readFixed();
            numGlyphs = reader.readUInt16();
            indexFormat = reader.readUInt16();
            nContourStreamSize = reader.readUInt32();
            nPointsStreamSize = reader.readUInt32();
            flagStreamSize = reader.readUInt32();
            glyphStreamSize = reader.readUInt32();
            compositeStreamSize = reader.readUInt32();
            bboxStreamSize = reader.readUInt32();
            instructionStreamSize = reader.readUInt32();

            // The header's length is taken from how far the reader moved, so nContour data starts
            // right after the fields just read.
            nContoursOffset = TypeHelper.toInt32(Long.valueOf(reader.getPosition()), 11) - offset;
            nPointsOffset = nContoursOffset + TypeHelper.toInt32(Long.valueOf(nContourStreamSize), 10);
            flagOffset = nPointsOffset + TypeHelper.toInt32(Long.valueOf(nPointsStreamSize), 10);
            glyphOffset = flagOffset + TypeHelper.toInt32(Long.valueOf(flagStreamSize), 10);
            compositeOffset = glyphOffset + TypeHelper.toInt32(Long.valueOf(glyphStreamSize), 10);
            // The bbox stream begins at the end of the composite stream.
            bboxOffset = compositeOffset + TypeHelper.toInt32(Long.valueOf(compositeStreamSize), 10);
            // one bit per glyph, padded to whole 32-bit words
            bboxBitmapSize = TypeHelper.toUInt32(Double.valueOf(4.0 * Math.floor(TypeHelper.toDouble(Integer.valueOf(TypeHelper.toInt32(Integer.valueOf(numGlyphs),
                    8) + 31), 9) / 32.0)), 14);
            // The bbox values follow the bitmap. For example, 100 glyphs give floor(131 / 32) * 4
            // = 16 bitmap bytes, so the values start 16 bytes into the bbox stream.
            bboxBitmapOffset = bboxOffset + TypeHelper.toInt32(Long.valueOf(bboxBitmapSize), 10);
            // The instruction stream starts after the bbox values, whose size is the bbox stream
            // size minus the bitmap.
            instructionOffset = bboxBitmapOffset + TypeHelper.toInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(bboxStreamSize),
                    10) - TypeHelper.toUInt32(Long.valueOf(bboxBitmapSize), 10)), 10);
        }

        /**
         * Reads a glyph's contour count by index, two bytes per glyph, without using any cursor.
         */
        public short readNContours(int index)
        {
            reader.seek((long) (offset + nContoursOffset + 2 * index));
            return reader.readShort();
        }

        /**
         * Reads the next nPoints byte at the cursor position and advances that cursor by one.
         */
        public byte readNPointsByte(ReadCursors cursor)
        {
            reader.seek((long) (offset + nPointsOffset + cursor.nPointsCursor));
            byte data = reader.readSignedByte();
            ++cursor.nPointsCursor;
            return data;
        }

        /**
         * Reads the flag byte at an absolute index within the flag stream.
         */
        public byte readFlagByte(int index)
        {
            reader.seek((long) (offset + flagOffset + index));
            return reader.readSignedByte();
        }

        /**
         * Reads the flag at flagCursor and advances it, so successive points take successive
         * flags.
         */
        public byte readFlagByte(ReadCursors cursor)
        {
            byte data = readFlagByte(cursor.flagCursor);
            ++cursor.flagCursor;
            return data;
        }

        /**
         * Tests the glyph's bit in the bbox bitmap, eight glyphs per byte. For example, glyph 10
         * reads byte 1 and passes bit number 5 to FontUtils.isBitSet.
         */
        public boolean isBboxPresent(int index)
        {
            int byteOffset = TypeHelper.toInt32(Double.valueOf(Math.floor(TypeHelper.toDouble(Integer.valueOf(index), 9) / 8.0)), 14);
            int stmOffset = offset + bboxOffset + byteOffset;
            reader.seek((long) stmOffset);
            return FontUtils.isBitSet(reader.readSignedByte(), 7 - (index % 8));
        }

        /**
         * Reads four signed 16-bit bounds from the bbox values at bboxCursor and advances it by 8
         * bytes. Only glyphs with their bit set consume entries, so the values are stored in glyph
         * order for those glyphs alone.
         */
        public GlyphBounds readBbox(ReadCursors cursor)
        {
            reader.seek((long) (offset + bboxBitmapOffset + cursor.bboxCursor));
            short xMin = reader.readShort();
            short yMin = reader.readShort();
            short xMax = reader.readShort();
            short yMax = reader.readShort();
            cursor.bboxCursor += 8;
            return new GlyphBounds(xMin, yMin, xMax, yMax);
        }

        /**
         * Reads one instruction byte at an absolute index, leaving every cursor unchanged.
         */
        public byte readInstructionByte(int index)
        {
            reader.seek((long) (offset + instructionOffset + index));
            return reader.readSignedByte();
        }

        /**
         * Reads the instruction byte at instructionCursor and advances it by one.
         */
        public byte readInstructionByte(ReadCursors cursor)
        {
            reader.seek((long) (offset + instructionOffset + cursor.instructionCursor));
            byte data = reader.readSignedByte();
            ++cursor.instructionCursor;
            return data;
        }

        /**
         * Reads len bytes at instructionCursor and advances it by the number of bytes actually
         * returned.
         */
        public byte[] readInstructions(ReadCursors cursor, int len)
        {
            reader.seek((long) (offset + instructionOffset + cursor.instructionCursor));
            byte[] data = reader.readBytes(len);
            cursor.instructionCursor += data.length;
            return data;
        }

        /**
         * Reads len bytes from the glyph stream at glyphCursor and advances it by the count
         * returned. The coordinate and instruction-length decoders both draw from this stream.
         */
        public byte[] readGlyphBytes(ReadCursors cursor, int len)
        {
            reader.seek((long) (offset + glyphOffset + cursor.glyphCursor));
            byte[] data = reader.readBytes(len);
            cursor.glyphCursor += data.length;
            return data;
        }

        /**
         * Reads len raw bytes from the composite stream and advances compositeCursor by the count
         * returned.
         */
        public byte[] readCompositeBytes(ReadCursors cursor, int len)
        {
            reader.seek((long) (offset + compositeOffset + cursor.compositeCursor));
            byte[] data = reader.readBytes(len);
            cursor.compositeCursor += data.length;
            return data;
        }

        /**
         * Reads a 16-bit value from the composite stream and advances compositeCursor by 2.
         */
        public int readCompositeUShort(ReadCursors cursor)
        {
            reader.seek((long) (offset + compositeOffset + cursor.compositeCursor));
            int val = reader.readUInt16();
            cursor.compositeCursor += 2;
            return val;
        }

        /**
         * Releases the reader once. The disposed flag makes repeated calls do nothing, and the
         * reader field is cleared so later reads fail.
         */
        @Override
        public void dispose()
        {
            if (!disposed)
            {
                reader = null;
                // Only a stream that reports an input stream has one to close. Otherwise there is
                // nothing to release.
                if (stream.hasInputStream())
                {
                    InputStream stm = stream.getInputStream();
                    try
                    {
                        stm.close();
                    }
                    catch (IOException e)
                    {
                        // An IOException while closing is rethrown unchecked, so the dispose
                        // signature stays free of checked exceptions.
                        throw new RuntimeException(e);
                    }
                }
                disposed = true;
            }
        }
    }

    /**
     * Per-stream read positions, counted from each sub-stream's start. One instance is shared by
     * all glyphs of a table, so each glyph resumes where the previous one stopped.
     */
    protected static class ReadCursors
    {
        public int nPointsCursor = 0;
        public int flagCursor = 0;
        public int glyphCursor = 0;
        public int compositeCursor = 0;
        public int bboxCursor = 0;
        public int instructionCursor = 0;
    }

    /**
     * Immutable bounding box of a glyph, stored as signed 16-bit coordinates.
     */
    protected static class GlyphBounds
    {
        private short xMin;
        private short xMax;
        private short yMin;
        private short yMax;

        /**
         * The arguments run xMin, yMin, xMax, yMax, which is also the order readBbox reads and
         * writeGlyphHeader writes.
         */
        public GlyphBounds(short xMin, short yMin, short xMax, short yMax)
        {
            this.xMin = xMin;
            this.xMax = xMax;
            this.yMin = yMin;
            this.yMax = yMax;
        }

        public short getXMin()
        {
            return xMin;
        }

        public short getYMin()
        {
            return yMin;
        }

        public short getXMax()
        {
            return xMax;
        }

        public short getYMax()
        {
            return yMax;
        }
    }

    /**
     * One outline point. dx and dy are deltas from the previous point, or from the origin for the
     * first point.
     */
    protected static class GlyphPoint
    {
        public short dx;
        public short dy;
        public boolean onCurve;

        public GlyphPoint(short dx, short dy, boolean onCurve)
        {
            this.dx = dx;
            this.dy = dy;
            this.onCurve = onCurve;
        }
    }

    /**
     * A composite component: its flags and the raw bytes that followed them, written back
     * unchanged.
     */
    protected static class CompositeComponent
    {
        public int flags;
        public byte[] data;
    }

    /**
     * Composite glyph whose contourCount stays negative, as decoded. Its components are written in
     * list order.
     */
    protected static class CompositeGlyph extends GlyphRecord
    {
        public List<CompositeComponent> components = new List<CompositeComponent>();

        public CompositeGlyph(short contourCount)
        {
            super(contourCount);
        }
    }

    /**
     * Outline glyph, or an empty glyph when contourCount is 0.
     */
    protected static class SimpleGlyph extends GlyphRecord
    {
        /**
         * Cumulative index of each contour's last point, stored as 16-bit unsigned values.
         */
        public int[] endPoints;

        public GlyphPoint[] points;

        public SimpleGlyph(short contourCount)
        {
            super(contourCount);
        }
    }

    /**
     * Fields shared by simple and composite glyphs. bounds and instructions remain null when
     * nothing was decoded for them.
     */
    protected static class GlyphRecord
    {
        public short contourCount;
        public GlyphBounds bounds;
        public int instructionLength = 0;
        /**
         * Instruction bytes, assigned only when instructionLength is nonzero.
         */
        public byte[] instructions;

        public GlyphRecord(short contourCount)
        {
            this.contourCount = contourCount;
        }
    }

    /**
     * One WOFF2 directory entry. The flags byte packs a known-tag index in its low six bits and a
     * transform version in its top two bits.
     */
    protected static class TableEntry
    {
        // TAG_INDEX_MASK is on 6 lower bits; 111111
        public static final long TAG_INDEX_MASK = 63;
        // 11000000
        private static final long TRANSFORM_VERSION_MASK = 192;
        /**
         * The raw flags byte. Both getters below read their fields from it.
         */
        private byte flags;
        private String tag;
        private long originalLength;
        private long transformLength;

        public String getTag()
        {
            return tag;
        }

        public void setTag(String value)
        {
            tag = value;
        }

        public byte getFlags()
        {
            return flags;
        }

        public void setFlags(byte value)
        {
            flags = value;
        }

        public long getOriginalLength()
        {
            return originalLength;
        }

        public void setOriginalLength(long value)
        {
            originalLength = value;
        }

        public long getTransformLength()
        {
            return transformLength;
        }

        public void setTransformLength(long value)
        {
            transformLength = value;
        }

        /**
         * Returns the low six bits, 0 to 63, where 63 means that an explicit tag follows in the
         * stream.
         */
        public long getKnownTagIndex()
        {
            return (TypeHelper.toUInt32(Byte.valueOf(flags), 6) & TypeHelper.toUInt32(Long.valueOf(TAG_INDEX_MASK), 10));
        }

        /**
         * Returns the top two bits in place, unshifted, so the possible values are 0, 64, 128 and
         * 192.
         */
        public long getTransformVersion()
        {
            return (TypeHelper.toUInt32(Byte.valueOf(flags), 6) & TypeHelper.toUInt32(Long.valueOf(TRANSFORM_VERSION_MASK), 10));
        }

        /**
         * Applies the inverted rule for glyf and loca. For them, version 192 means untransformed;
         * for any other table, version 0 does. For example, flags 0x0A (glyf, version 0) is
         * transformed and 0xCA is not, while 0x03 (hmtx, version 0) is untransformed and 0x43 is
         * transformed.
         */
        public boolean hasTransform()
        {
            long transformVersion = getTransformVersion();
            if (StringFormatter.areEqual(tag, TableTags.glyfTag) || StringFormatter.areEqual(tag, TableTags.locaTag))
            {
                if (TypeHelper.toUInt32(Long.valueOf(transformVersion), 10) == TypeHelper.toUInt32(Long.valueOf(TRANSFORM_VERSION_MASK), 10))
                {
                    return false;
                }
            }
            else if (TypeHelper.toUInt32(Long.valueOf(transformVersion), 10) == 0L)
            {
                return false;
            }
            return true;
        }
    }
}
