/*
 * Holds the horizontal header: ascender, descender, line gap, extremes of advance and side
 * bearings, caret slope and the count of full horizontal metrics. readHeader reads the fields in
 * layout order and skips four reserved shorts. For a root table, readTableData first recomputes
 * the advance and side-bearing extremes from the owner's hmtx, maxp and CFF glyph bounds, then
 * writes the same layout with zeros in the reserved slots. attach copies every field from another
 * hhea table. The metric count is exposed through getTableOffset, and HmtxTable2 uses it to size
 * its list of full entries.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.system.io.MemoryStream;

import com.aspose.imaging.internal.runtime.TypeHelper;

public class HheaTable2 extends FontTable
{
    private float version;
    /**
     * Count of full advance/side-bearing pairs in hmtx; HmtxTable2.readBody and canLoad both read
     * it through getTableOffset.
     */
    private int numberOfHMetrics;
    private int advanceWidthMax;
    private short minLeftSideBearing;
    private short ascender;
    private short descender;
    private short lineGap;
    private short metricDataFormat;
    private short minRightSideBearing;
    private short xMaxExtent;
    private short caretSlopeRise;
    private short caretSlopeRun;
    private short caretOffset;

    static final String TAG = "hhea";
    static final String TAG_ALT = "hhea";

    public static String getTag()
    {
        return TAG;
    }

    /**
     * Returns numberOfHMetrics.
     */
    public int getTableOffset()
    {
        return numberOfHMetrics;
    }

    void setNumberOfHMetrics(int value)
    {
        numberOfHMetrics = value;
    }

    public int getAdvanceWidthMax()
    {
        return advanceWidthMax;
    }

    public short getMinRightSideBearing()
    {
        return minRightSideBearing;
    }

    void setMinRightSideBearing(short value)
    {
        minRightSideBearing = value;
    }

    public short getMinLeftSideBearing()
    {
        return minLeftSideBearing;
    }

    void setMinLeftSideBearing(short value)
    {
        minLeftSideBearing = value;
    }

    public short getXMaxExtent()
    {
        return xMaxExtent;
    }

    void setXMaxExtent(short value)
    {
        xMaxExtent = value;
    }

    public short getAscender()
    {
        return ascender;
    }

    void setAscender(short value)
    {
        ascender = value;
    }

    public short getDescender()
    {
        return descender;
    }

    void setDescender(short value)
    {
        descender = value;
    }

    public short getLineGap()
    {
        return lineGap;
    }

    public short getCaretSlopeRun()
    {
        return caretSlopeRun;
    }

    public short getCaretSlopeRise()
    {
        return caretSlopeRise;
    }

    /**
     * Only version is set here; the other fields stay zero until a setter, attach or
     * computeMetrics assigns them.
     */
    HheaTable2(FontProgram owner, FontSource source)
    {
        super(owner, source);
        version = 1.0f;
    }

    HheaTable2(FontStream fontStream, long fileOffset, long length, long offset)
    {
        super(fontStream, fileOffset, length, offset);
    }

    @Override
    void readHeader(WoffInputStream reader)
    {
        reader.seek((getDataOffset() & 0xFFFFFFFFL));
        version = reader.readFixed();
        ascender = reader.readInt16();
        descender = reader.readInt16();
        lineGap = reader.readInt16();
        // Advance width is read as unsigned 16 bits, unlike the signed bearing and extent fields
        // around it.
        advanceWidthMax = (reader.readUShort());
        minLeftSideBearing = reader.readInt16();
        minRightSideBearing = reader.readInt16();
        xMaxExtent = reader.readInt16();
        caretSlopeRise = reader.readShort();
        caretSlopeRun = reader.readShort();
        caretOffset = reader.readShort();
        // These four reserved shorts are read and discarded only to move past them, so that
        // metricDataFormat and numberOfHMetrics are read from their correct positions.
        reader.readShort();
        reader.readShort();
        reader.readShort();
        reader.readShort();
        metricDataFormat = reader.readShort();
        numberOfHMetrics = (reader.readUInt16());
        super.readHeader(reader);
    }

    @Override
    void readTableData(byte[][] externalBuffer, long[] externalOffset, long[] externalLength)
    {
        if (isRoot())
        {
            final MemoryStream memoryStream = new MemoryStream();
            try
            {
                BinaryWriter binaryWriter = new BinaryWriter(memoryStream, true);
                try
                {
                    {
                        // Recomputing before writing makes advanceWidthMax, both side-bearing
                        // minimums and xMaxExtent match the current hmtx; ascender, descender,
                        // lineGap and caret values are written as held.
                        computeMetrics();
                        binaryWriter.writeFixed(version);
                        binaryWriter.writeShort(ascender);
                        binaryWriter.writeShort(descender);
                        binaryWriter.writeShort(lineGap);
                        binaryWriter.writeUInt16(advanceWidthMax);
                        binaryWriter.writeShort(minLeftSideBearing);
                        binaryWriter.writeShort(minRightSideBearing);
                        binaryWriter.writeShort(xMaxExtent);
                        binaryWriter.writeInt16(caretSlopeRise);
                        binaryWriter.writeInt16(caretSlopeRun);
                        binaryWriter.writeInt16(caretOffset);
                        binaryWriter.writeInt16((short) 0);
                        binaryWriter.writeInt16((short) 0);
                        binaryWriter.writeInt16((short) 0);
                        binaryWriter.writeInt16((short) 0);
                        binaryWriter.writeInt16(metricDataFormat);
                        binaryWriter.writeUInt16(numberOfHMetrics);
                        finishWrite(binaryWriter, memoryStream, externalBuffer, externalOffset, externalLength);
                    }
                }
                finally
                {
                    if (binaryWriter != null)
                        binaryWriter.dispose();
                }
            }
            finally
            {
                if (memoryStream != null)
                    memoryStream.dispose();
            }
        }
        else
        {
            super.readTableData(externalBuffer, externalOffset, externalLength);
        }
    }

    @Override
    void attach(FontTable table)
    {
        // A null argument leaves this table unchanged.
        if (table == null)
            return;

        final HheaTable2 otherHhea = TypeHelper.asType(table, HheaTable2.class);
        if (otherHhea ==null)
        {
            // Any table that is not an HheaTable2 is rejected with FontException.
            throw new FontException(
                    "Incorrect table  passed to copy in 'hhea' table");
        }
        version = otherHhea.version;
        numberOfHMetrics = otherHhea.getTableOffset();
        advanceWidthMax = otherHhea.advanceWidthMax;
        minLeftSideBearing = otherHhea.minLeftSideBearing;
        ascender = otherHhea.ascender;
        descender = otherHhea.descender;
        lineGap = otherHhea.lineGap;
        metricDataFormat = otherHhea.metricDataFormat;
        minRightSideBearing = otherHhea.minRightSideBearing;
        xMaxExtent = otherHhea.xMaxExtent;
        caretSlopeRise = otherHhea.caretSlopeRise;
        caretSlopeRun = otherHhea.getCaretSlopeRun();
        caretOffset = otherHhea.caretOffset;
    }

    // Recomputes the advance width maximum, side bearing minimums and extent from the hmtx table and glyph bounds.
    private void computeMetrics()
    {
        advanceWidthMax = (0);
        xMaxExtent = (0);
        // Both minimums start at Short.MAX_VALUE so the first smaller value replaces them; the
        // finally block turns an untouched sentinel into 0.
        minLeftSideBearing = Short.MAX_VALUE;
        minRightSideBearing = Short.MAX_VALUE;

        try
        {
            if (getOwner().getHmtx() == null)
            {
                // With no hmtx, the early return still passes through finally, leaving
                // advanceWidthMax and xMaxExtent 0 and both minimums 0.
                return;
            }

            // With a single full entry, the advance comes from that entry but the side bearing
            // comes from the first trailing value; for example, advance 1000 and a trailing value
            // of 50 give minLeftSideBearing 50 and minRightSideBearing 950.
            if (getOwner().getHmtx().getTableOffset().getCount() == 1)
            {
                advanceWidthMax = getOwner().getHmtx().getTableOffset().getEntry(0).getAdvanceWidth();
                if (getOwner().getHmtx().getLeftSideBearings().length > 0)
                {
                    if (getOwner().getHmtx().getLeftSideBearings()[0] < minLeftSideBearing)
                    {
                        minLeftSideBearing = getOwner().getHmtx().getLeftSideBearings()[0];
                    }
                    minRightSideBearing = (short) ((advanceWidthMax & 0xFFFF) - minLeftSideBearing);
                }
            }
            else
            {
                // Walks every glyph counted by maxp and fetches its CFF glyph on each pass, even
                // for glyphs that only have a trailing side-bearing value.
                for (int glid = 0; glid < (getOwner().getMaxp().getNumGlyphs() & 0xFFFF); glid++)
                {
                    Glyph g = getSource().getCffFont().getGlyph(glid);
                    if (glid <= getOwner().getHmtx().getTableOffset().getCount() - 1)
                    {
                        int advanceWidth = getOwner().getHmtx().getTableOffset().getEntry(glid).getAdvanceWidth();
                        short lsb = getOwner().getHmtx().getTableOffset().getEntry(glid).getLeftSideBearing();
                        // Advances are compared as unsigned 16-bit values, so an advance of 0xFFFF
                        // counts as 65535 rather than -1.
                        if ((getOwner().getHmtx().getTableOffset().getEntry(glid).getAdvanceWidth() & 0xFFFF) > (advanceWidthMax & 0xFFFF))
                        {
                            advanceWidthMax = advanceWidth;
                        }

                        if (lsb < minLeftSideBearing)
                        {
                            minLeftSideBearing = lsb;
                        }
                        // Right bearing is advance minus left bearing minus glyph width; for
                        // example, advance 600, lsb 40 and bounds width 500 give rsb 60 and extent
                        // 540.
                        double rsb = (advanceWidth & 0xFFFF) - lsb - (g.getBounds().getXMax() - g.getBounds().getXMin());
                        if (rsb < minRightSideBearing)
                        {
                            minRightSideBearing = (short) rsb;
                        }
                        double ex = lsb + (g.getBounds().getXMax() - g.getBounds().getXMin());
                        if (ex > xMaxExtent)
                        {
                            // The extent is narrowed to short after the double comparison.
                            xMaxExtent = (short) (ex);
                        }
                    }
                    else
                    {
                        // Glyphs past the full entries map into leftSideBearings at glid minus the
                        // entry count; for example, 3 entries and glid 5 give index 2, and
                        // out-of-range indexes are skipped.
                        int gid = glid - getOwner().getHmtx().getTableOffset().getCount();
                        if (gid >= 0 && gid < getOwner().getHmtx().getLeftSideBearings().length)
                        {
                            if (getOwner().getHmtx().getLeftSideBearings()[gid] < minLeftSideBearing)
                            {
                                minLeftSideBearing = getOwner().getHmtx().getLeftSideBearings()[gid];
                            }
                        }
                    }
                }
            }
        }
        finally
        {
            if (minLeftSideBearing == Short.MAX_VALUE)
            {
                minLeftSideBearing = 0;
            }
            if (minRightSideBearing == Short.MAX_VALUE)
            {
                minRightSideBearing = 0;
            }
        }
    }
}
