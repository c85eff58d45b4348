/*
 * Writes a TrueType font as WOFF, replacing the base writer's plain copy of the glyf and loca
 * tables with a transformed glyf encoding. writeWoff checks for a head table, then runs the base
 * writer between the listener's begin and end calls; the base writer calls writeGlyphTables only
 * when both glyf and loca exist. buildGlyfData walks every glyph, splits its data across separate
 * streams held in GlyphStreams, then joins them behind a header of their sizes. loca gets a
 * directory record but no bytes of its own.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.conversion.TypeHelper;
import com.aspose.imaging.internal.runtime.MathUtils;
import com.aspose.imaging.internal.runtime.StringFormatter;
import com.aspose.imaging.system.io.MemoryStream;
import com.aspose.imaging.system.io.Stream;

class TrueTypeWoffWriter extends WoffWriter
{
    /**
     * Called before and after the whole WOFF is written; writeWoff calls it without a null check,
     * so it must be set.
     */
    FontEventListener listener;

    public TrueTypeWoffWriter(FontSource font, Stream output, int options, FontEventListener listener)
    {
        super(font, output, options);
        this.listener = listener;
    }

    @Override
    public void writeWoff()
    {
        // The head table must exist because buildGlyfData writes its indexToLocFormat into the
        // transformed glyf header; checking here fails before any output or listener call happens.
        if (font.getFontData() == null || font.getFontData().getHeadTable() == null)
            throw new FontFormatException("Head table is absent in original font");
        // endWrite is skipped if the base writer throws, since there is no finally around these
        // calls.
        listener.beginWrite(null);
        super.writeWoff();
        listener.endWrite(null);
    }

    /**
     * Unlike the base version, adds each record's transform length, not its original length, to
     * the running total that later feeds totalSfntSize; loca's transform length is set to zero, so
     * it adds nothing. The sum is masked to 32 unsigned bits after each addition.
     */
    @Override
    protected void writeGlyphTables(MemoryStream glyphDataStream, BinaryWriter directoryWriter, long[] commonTablesLen)
    {
        TableRecord record;
        // process and write 'glyf' table
        record = this.writeGlyfTable(glyphDataStream, this.font.getFontData().tables.get_Item("glyf"));
        this.writeTableRecord(record, directoryWriter);
        commonTablesLen[0] = TypeHelper.toUInt32(TypeHelper.toUInt32(commonTablesLen[0], 10)
            + TypeHelper.toUInt32(Long.valueOf(record.getTransformLength()), 10), 10);

        // process and write 'loca' table
        record = this.writeLocaTable(glyphDataStream, this.font.getFontData().tables.get_Item("loca"));
        this.writeTableRecord(record, directoryWriter);
        commonTablesLen[0] = TypeHelper.toUInt32(TypeHelper.toUInt32(commonTablesLen[0], 10)
            + TypeHelper.toUInt32(Long.valueOf(record.getTransformLength()), 10), 10);
    }

    /**
     * Builds the transformed glyf bytes and appends only those to output; the original table is
     * read solely for its length, which the record stores next to the transformed length.
     */
    protected TableRecord writeGlyfTable(MemoryStream output, FontTable table)
    {
        TableRecord record = new TableRecord();
        byte[][] transformedTable = new byte[][]{null};
        long[] transformLength = new long[]{0};
        byte[][] originalTable = new byte[][]{null};
        long[] originalLen = new long[]{0};
        long[] offset = new long[]{0};
        buildGlyfData(TypeHelper.castAs(table, GlyphTable.class), transformedTable, transformLength);
        // The one-element arrays act as out parameters filled by the callee.
        table.readTableData(originalTable, originalLen, offset);

        // initialize record
        record.setFlags(this.getTagFlags("glyf"));
        record.setTransformLength(transformLength[0]);
        record.setOriginalLength(originalLen[0]);
        output.write(transformedTable[0], 0, transformedTable[0].length);
        return record;
    }

    /**
     * Records loca's original length and flags but writes nothing to glyphDataStream, so loca has
     * a directory entry with no data of its own.
     */
    protected TableRecord writeLocaTable(MemoryStream glyphDataStream, FontTable table)
    {
        TableRecord record = new TableRecord();
        byte[][] originalTable = new byte[][]{null};
        long[] originalLen = new long[]{0};
        long[] offset = new long[]{0};
        table.readTableData(originalTable, originalLen, offset);

        // initialize record
        record.setFlags(this.getTagFlags("loca"));
        record.setOriginalLength(originalLen[0]);
        record.setTransformLength(0L);
        return record;
    }

    /**
     * Each glyph is split across several MemoryStreams, one per kind of data, which are joined at
     * the end in a fixed order behind a 36-byte header: a zero Fixed, the glyph count,
     * indexToLocFormat, then seven 32-bit sizes. The nested try/finally blocks dispose every
     * stream in reverse order of creation even when a glyph fails to load. Results leave through
     * glyfData[0] and glyfDataLen[0], which stay null and zero if anything throws.
     */
    protected void buildGlyfData(GlyphTable glyphTable, byte[][] glyfData, long[] glyfDataLen)
    {
        glyfData[0] = null;
        glyfDataLen[0] = 0;
        MemoryStream glyphs = new MemoryStream();
        MemoryStream coordinates = new MemoryStream();
        MemoryStream nPoints = new MemoryStream();
        MemoryStream nContours = new MemoryStream();
        MemoryStream compositeData = new MemoryStream();
        MemoryStream reserved = new MemoryStream();
        MemoryStream boundingBoxes = new MemoryStream();
        MemoryStream instructions = new MemoryStream();
        // The glyph count comes from the source's CFF font object and sizes both the glyph loop
        // and the per-glyph bounding-box flags.
        int numGlyphs = glyphTable.getSource().getCffFont().getNumGlyphs();
        boolean[] hasBoundingBox = new boolean[numGlyphs];
        try
        {
            try
            {
                try
                {
                    try
                    {
                        try
                        {
                            try
                            {
                                try
                                {
                                    try
                                    {
                                        BinaryWriter glyphsWriter = new BinaryWriter(glyphs, false);
                                        BinaryWriter coordinatesWriter = new BinaryWriter(coordinates, false);
                                        BinaryWriter nPointsWriter = new BinaryWriter(nPoints, false);
                                        BinaryWriter nContoursWriter = new BinaryWriter(nContours, false);
                                        BinaryWriter compositeDataWriter = new BinaryWriter(compositeData, false);
                                        BinaryWriter reservedWriter = new BinaryWriter(reserved, false);
                                        BinaryWriter boundingBoxWriter = new BinaryWriter(boundingBoxes, false);
                                        BinaryWriter instructionWriter = new BinaryWriter(instructions, false);
                                        // The parameter order maps glyphs to glyphData,
                                        // coordinates to pointData, nPoints to endPoints and
                                        // nContours to contourCounts; the size header below and
                                        // writeTo both depend on this mapping.
                                        GlyphStreams glyphStreams = new GlyphStreams(
                                            glyphsWriter, coordinatesWriter, nPointsWriter, nContoursWriter, compositeDataWriter,
                                            reservedWriter, boundingBoxWriter, instructionWriter, hasBoundingBox);
                                        // Glyph ids run from 0 to numGlyphs - 1 in order, so each
                                        // glyph's entries land in every sub-stream in id order; a
                                        // missing glyph aborts the whole table.
                                        for (long glyphId = 0; TypeHelper.toUInt32(glyphId, 10) < numGlyphs; glyphId++)
                                        {
                                            Glyph glyph = glyphTable.loadGlyph(glyphId);
                                            if (glyph == null)
                                                throw new FontFormatException(
                                                    StringFormatter.format("Can't get glyph with ID={0}", new Object[]{glyphId}));
                                            this.addGlyph(glyph, glyphId, glyphStreams);
                                        }
                                        // One bit per glyph, rounded up to whole 32-bit words: 100
                                        // glyphs give floor(131 / 32) = 4 words, or 16 bytes
                                        // holding 128 bits, and 0 glyphs give 0 bytes.
                                        long flagsBitmapSize = TypeHelper.toUInt32((double) 4
                                            * Math.floor(TypeHelper.toDouble(numGlyphs + 31, 9) / (double) 32), 14);
                                        byte[] flagsBitmap = new byte[(int) TypeHelper.toUInt32(flagsBitmapSize, 10)];
                                        // Must run after the loop, because hasBoundingBox is
                                        // filled in as glyphs are added.
                                        this.writeFlagBits(glyphStreams.hasBoundingBox, flagsBitmap);
                                        MemoryStream glyfStream = new MemoryStream();
                                        try
                                        {
                                            BinaryWriter glyfWriter = new BinaryWriter(glyfStream, false);
                                            try
                                            {
                                                // transformed glyf table header
                                                glyfWriter.writeFixed((float) 0.0);
                                                glyfWriter.writeUInt16(TypeHelper.toUInt16(numGlyphs, 9));
                                                glyfWriter.writeUInt16(TypeHelper.toUInt16(
                                                    Short.valueOf(this.font.getFontData().getHeadTable().getIndexToLocFormat()), 7));
                                                // The sizes are written in the same order in which
                                                // writeTo later copies the streams, and the two
                                                // orders must stay matched.
                                                glyfWriter.writeUInt32Masked(TypeHelper.toUInt32(nContours.getLength(), 11));
                                                glyfWriter.writeUInt32Masked(TypeHelper.toUInt32(nPoints.getLength(), 11));
                                                glyfWriter.writeUInt32Masked(TypeHelper.toUInt32(coordinates.getLength(), 11));
                                                glyfWriter.writeUInt32Masked(TypeHelper.toUInt32(glyphs.getLength(), 11));
                                                glyfWriter.writeUInt32Masked(TypeHelper.toUInt32(compositeData.getLength(), 11));
                                                // The bounding-box size counts the flag bitmap too,
                                                // because writeTo emits the bitmap directly before
                                                // the boxes.
                                                glyfWriter.writeUInt32Masked(TypeHelper.toUInt32(
                                                    TypeHelper.toInt64(flagsBitmapSize, 10) + boundingBoxes.getLength(), 11));
                                                glyfWriter.writeUInt32Masked(TypeHelper.toUInt32(instructions.getLength(), 11));
                                            }
                                            finally
                                            {
                                                if (glyfWriter != null)
                                                    glyfWriter.dispose();
                                            }
                                            // Moves to the end of glyfStream so the sub-stream
                                            // bytes follow the 36-byte header.
                                            glyfStream.seek(0L, 2);
                                            // Each stream sits at its end after being written;
                                            // without rewinding, copyStream would read nothing.
                                            glyphStreams.resetStreams();
                                            glyphStreams.writeTo(glyfStream, flagsBitmap, flagsBitmapSize);
                                            glyfStream.close();
                                            glyfData[0] = glyfStream.toArray();
                                            glyfDataLen[0] = TypeHelper.toUInt32(glyfData[0].length, 9);
                                        }
                                        finally
                                        {
                                            if (glyfStream != null)
                                                glyfStream.dispose();
                                        }
                                    }
                                    finally
                                    {
                                        if (instructions != null)
                                            instructions.dispose();
                                    }
                                }
                                finally
                                {
                                    if (boundingBoxes != null)
                                        boundingBoxes.dispose();
                                }
                            }
                            finally
                            {
                                if (reserved != null)
                                    reserved.dispose();
                            }
                        }
                        finally
                        {
                            if (compositeData != null)
                                compositeData.dispose();
                        }
                    }
                    finally
                    {
                        if (nContours != null)
                            nContours.dispose();
                    }
                }
                finally
                {
                    if (nPoints != null)
                        nPoints.dispose();
                }
            }
            finally
            {
                if (coordinates != null)
                    coordinates.dispose();
            }
        }
        finally
        {
            if (glyphs != null)
                glyphs.dispose();
        }
    }

    /**
     * Every glyph writes exactly one 16-bit contour count: the real count for simple glyphs and -1
     * for composites. A simple glyph with zero contours writes nothing more, so it gets no points,
     * instructions or bounding box.
     */
    private void addGlyph(Glyph glyph, long glyphId, GlyphStreams glyphStreams)
    {
        GlyphInfo glyphInfo = this.getGlyphInfo(glyph);
        if (!TypeHelper.isInstance(glyph, CompositeGlyph.class))
        {
            int cntrCnt = glyphInfo.getContourCount();
            glyphStreams.contourCounts.writeInt16(TypeHelper.toInt16(cntrCnt, 9));
            if (cntrCnt == 0)
                return;
            addSimpleGlyph(glyph, glyphId, glyphInfo, glyphStreams);
        }
        else
        {
            glyphStreams.contourCounts.writeInt16(TypeHelper.toInt16(-1, 9));
            addCompositeGlyph(TypeHelper.castAs(glyph, CompositeGlyph.class), glyphId, glyphInfo, glyphStreams);
        }
    }

    /**
     * An explicit bounding box is written, and the glyph's bit set, only when the box computed by
     * glyphInfo differs from the glyph's stored bounds. A glyph with empty contours must have an
     * all-zero box or it is rejected. The instruction length is always written to glyphData, even
     * when it is zero.
     */
    private void addSimpleGlyph(Glyph glyph, long glyphId, GlyphInfo glyphInfo, GlyphStreams glyphStreams)
    {
        if (glyphInfo.hasEmptyContours())
        {
            Rectangle bounds = glyph.getBounds();
            if (bounds.getXMin() != 0 || bounds.getXMax() != 0 || bounds.getYMin() != 0 || bounds.getYMax() != 0)
                throw new FontFormatException("Incorrect bounding box for glyph with empty contours");
        }
        Rectangle bb = glyphInfo.getBounds();
        if (!bb.sameAs(glyph.getBounds()))
        {
            glyphStreams.hasBoundingBox[(int) glyphId] = true;
            // Box values are written as 16-bit integers in xMin, yMin, xMax, yMax order.
            glyphStreams.boundingBoxes.writeInt16(TypeHelper.toInt16(Double.valueOf(glyph.getBounds().getXMin()), 14));
            glyphStreams.boundingBoxes.writeInt16(TypeHelper.toInt16(Double.valueOf(glyph.getBounds().getYMin()), 14));
            glyphStreams.boundingBoxes.writeInt16(TypeHelper.toInt16(Double.valueOf(glyph.getBounds().getXMax()), 14));
            glyphStreams.boundingBoxes.writeInt16(TypeHelper.toInt16(Double.valueOf(glyph.getBounds().getYMax()), 14));
        }

        int[] endPts = glyphInfo.getEndPoints();

        // Contour end points go to the endPoints writer, which wraps the nPoints buffer, in
        // 255UShort form.
        for (int i = 0; i < endPts.length; i++)
        {
            this.write255UShort(TypeHelper.toInt32(endPts[i], 8), glyphStreams.endPoints);
        }
        GlyphTable.GlyphPoints[] copy = glyphInfo.getPoints();
        for (GlyphTable.GlyphPoints pt : copy)
        {
            // writeGlyphPoint receives a copy of each point and writes into both pointData and
            // glyphData.
            this.writeGlyphPoint(pt.copy(), glyphStreams.pointData, glyphStreams.glyphData);
        }

        byte[] instructions = glyphInfo.getInstructions();
        this.write255UShort(instructions.length, glyphStreams.glyphData);
        if (instructions.length != 0)
        {
            glyphStreams.instructions.writeBytes(instructions);
        }
    }

    /**
     * Composite glyphs always carry an explicit bounding box and set their bit. Each component
     * writes flags, a glyph index, two arguments and four F2Dot14 matrix values; 0x80 is set on
     * every component, matching the four matrix values written for each. The instruction length is
     * written only when instructions exist, unlike for simple glyphs.
     */
    private void addCompositeGlyph(CompositeGlyph glyph, long glyphId, GlyphInfo glyphInfo, GlyphStreams glyphStreams)
    {
        Rectangle bounds = glyph.getBounds();
        glyphStreams.hasBoundingBox[(int) glyphId] = true;
        glyphStreams.boundingBoxes.writeInt16(TypeHelper.toInt16(Double.valueOf(bounds.getXMin()), 14));
        glyphStreams.boundingBoxes.writeInt16(TypeHelper.toInt16(Double.valueOf(bounds.getYMin()), 14));
        glyphStreams.boundingBoxes.writeInt16(TypeHelper.toInt16(Double.valueOf(bounds.getXMax()), 14));
        glyphStreams.boundingBoxes.writeInt16(TypeHelper.toInt16(Double.valueOf(bounds.getYMax()), 14));
        byte[] instructions = glyphInfo.getInstructions();
        for (int i = 0; i < glyph.getComponents().size(); i++)
        {
            CompositeGlyphInfo info = glyph.getComponents().get(i);
            int flags = 0;
            // Bits 0x1 and 0x2 are copied from the same bits of info.getIndex().
            if ((info.getIndex() & 0x1) != 0)
                flags |= 0x1; // ARG_1_AND_2_ARE_WORDS
            flags |= 0x80; // WE_HAVE_A_TWO_BY_TWO
            if ((info.getIndex() & 0x2) != 0)
                flags |= 0x2; // ARGS_ARE_XY_VALUES
            // MORE_COMPONENTS marks every component but the last, and the last gets
            // WE_HAVE_INSTRUCTIONS instead when instructions exist: with three components and
            // instructions, the extra bits are 0x20, 0x20, then 0x100.
            if (i < glyph.getComponents().size() - 1)
            {
                flags = TypeHelper.toUInt16(TypeHelper.toInt32(flags, 8) | TypeHelper.toInt32(0x20, 8), 9); // MORE_COMPONENTS
            }
            else if (instructions.length != 0)
            {
                flags = TypeHelper.toUInt16(TypeHelper.toInt32(flags, 8) | TypeHelper.toInt32(0x100, 8), 9); // WE_HAVE_INSTRUCTIONS
            }
            glyphStreams.compositeData.writeUInt16(flags);
            // The component's glyph index comes from its font's glyph mapping; a mapping that is
            // not a GlyphRef throws.
            GlyphRef g = TypeHelper.castAs(info.getFont().getGlyphMapping().getValue(), GlyphRef.class);
            if (g == null)
                throw new FontFormatException(
                    StringFormatter.format("Incorrect component index for composite glyph with Id = {0}", new Object[]{glyphId}));
            glyphStreams.compositeData.writeUInt16(TypeHelper.toUInt16(Long.valueOf(g.getGlyphIndex()), 10));

            // Arg1, arg2
            short arg1 = info.getFirstValue();
            short arg2 = info.getSecondValue();
            // With 0x1 set both arguments are written as 16-bit values; otherwise each is cast to
            // a byte, keeping only its low 8 bits.
            if ((flags & 0x1) != 0)
            {
                glyphStreams.compositeData.writeInt16(arg1);
                glyphStreams.compositeData.writeInt16(arg2);
            }
            else
            {
                glyphStreams.compositeData.writeByte((byte) arg1);
                glyphStreams.compositeData.writeByte((byte) arg2);
            }

            glyphStreams.compositeData.writeF2Dot14(info.getLookup().getXx());
            glyphStreams.compositeData.writeF2Dot14(info.getLookup().getYx());
            glyphStreams.compositeData.writeF2Dot14(info.getLookup().getXy());
            glyphStreams.compositeData.writeF2Dot14(info.getLookup().getYy());
        }

        if (instructions.length != 0)
        {
            this.write255UShort(instructions.length, glyphStreams.glyphData);
            glyphStreams.instructions.writeBytes(instructions);
        }
    }

    /**
     * Packs one bit per glyph, most significant bit first: glyph i sets bit 7 - i % 8 of byte i /
     * 8, so glyph 10 sets byte 1, bit 5, mask 0x20. flags must hold at least ceil(n / 8) bytes,
     * which the word-rounded size from buildGlyfData provides.
     */
    private void writeFlagBits(boolean[] hasBoundingBox, byte[] flags)
    {
        for (int i = 0; i < hasBoundingBox.length; i++)
        {
            if (hasBoundingBox[i])
            {
                int idx = TypeHelper.toInt32(MathUtils.floor(TypeHelper.toDouble(i, 9) / 8.0), 14);
                int bit = 7 - i % 8;
                flags[idx] = TypeHelper.toByte(TypeHelper.toInt32(flags[idx], 6)
                    | TypeHelper.toInt32(TypeHelper.toByte(MathUtils.pow(2.0, bit), 14), 6), 9);
            }
        }
    }


    /**
     * Bundles the per-kind writers and the hasBoundingBox array so the add methods can reach all
     * of them; the array is the same one buildGlyfData later packs into the flag bitmap.
     */
    private static class GlyphStreams
    {
        public BinaryWriter glyphData, pointData, endPoints, contourCounts, compositeData,
            reserved, boundingBoxes, instructions;
        public boolean[] hasBoundingBox;

        public GlyphStreams(BinaryWriter glyphData, BinaryWriter pointData, BinaryWriter endPoints, BinaryWriter contourCounts,
            BinaryWriter compositeData, BinaryWriter reserved, BinaryWriter boundingBoxes,
            BinaryWriter instructions, boolean[] hasBoundingBox)
        {
            this.glyphData = glyphData;
            this.pointData = pointData;
            this.endPoints = endPoints;
            this.contourCounts = contourCounts;
            this.compositeData = compositeData;
            this.reserved = reserved;
            this.boundingBoxes = boundingBoxes;
            this.instructions = instructions;
            this.hasBoundingBox = hasBoundingBox;
        }

        public void resetStreams()
        {
            contourCounts.seek(0L);
            endPoints.seek(0L);
            pointData.seek(0L);
            glyphData.seek(0L);
            compositeData.seek(0L);
            boundingBoxes.seek(0L);
            instructions.seek(0L);
        }

        /**
         * Joins the streams in the order the size header lists them, placing the flag bitmap
         * between the composite data and the bounding boxes.
         */
        public void writeTo(Stream output, byte[] flags, long flagsSize)
        {
            copyStream(contourCounts.getStream(), output);
            copyStream(endPoints.getStream(), output);
            copyStream(pointData.getStream(), output);
            copyStream(glyphData.getStream(), output);
            copyStream(compositeData.getStream(), output);
            // Moves to the end of output so the bitmap follows the bytes just copied.
            output.seek(0L, 2);
            output.write(flags, 0, TypeHelper.toInt32(flagsSize, 10));
            copyStream(boundingBoxes.getStream(), output);
            copyStream(instructions.getStream(), output);
        }

        /**
         * Reads from the current position into a buffer as long as the whole stream, so it relies
         * on resetStreams having rewound the source to zero.
         */
        private void copyStream(Stream from, Stream to)
        {
            byte[] buffer = new byte[(int) from.getLength()];
            from.read(buffer, 0, buffer.length);
            to.write(buffer, 0, buffer.length);
        }
    }
}
