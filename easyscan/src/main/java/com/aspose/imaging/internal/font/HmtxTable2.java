/*
 * Holds horizontal metrics: a list of advance/left-side-bearing pairs, sized by the hhea metric
 * count, plus an array of left side bearings for the remaining glyphs, sized by maxp's glyph count
 * minus that metric count. The public getters call load() first, so parsing happens on first use.
 * readBody parses non-root tables and leaves root tables empty; root data then comes from attach
 * or setData, and readTableData writes it back as pairs followed by the trailing bearings. canLoad
 * compares both sizes with hhea and maxp.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.system.collections.Generic.List;
import com.aspose.imaging.system.io.MemoryStream;

import com.aspose.imaging.internal.core.ArrayHelper;
import com.aspose.imaging.internal.core.TypeInfo;
import com.aspose.imaging.internal.runtime.TypeHelper;

public class HmtxTable2 extends FontTable
{
    private HorizontalMetrics metrics;
    private short[] leftSideBearings;
    /**
     * Advance of the last full entry, or 0 when there are no full entries; it stays unchanged when
     * readBody returns early.
     */
    private int lastAdvanceWidth;

    static final String TAG = "hmtx";
    static final String TAG_ALT = "hmtx";

    public static String getTag()
    {
        return TAG;
    }

    /**
     * Returns the metrics list after making sure the body has been loaded.
     */
    public HorizontalMetrics getTableOffset()
    {
        load();
        return metrics;
    }

    public short[] getLeftSideBearings()
    {
        load();
        return leftSideBearings;
    }

    public int getLastAdvanceWidth()
    {
        load();
        return lastAdvanceWidth;
    }

    HmtxTable2(FontProgram owner, FontSource source)
    {
        super(owner, source);
    }

    HmtxTable2(FontStream stream, long fileOffset, long length, long dataOffset)
    {
        super(stream, fileOffset, length, dataOffset);
    }

    @Override
    void readHeader(WoffInputStream reader)
    {
        super.readHeader(reader);
    }

    @Override
    void readBody(WoffInputStream reader)
    {
        super.readBody(reader);
        // Root tables start with an empty list and array and read nothing from the stream.
        if (isRoot())
        {
            metrics = new HorizontalMetrics();
            leftSideBearings = new short[] { };
            return;
        }
        reader.seek((getDataOffset() & 0xFFFFFFFFL));
        // Depends on the owner's hhea (and, below, maxp) already being available; the count is
        // masked to 16 bits.
        int hmetricCount = (getOwner().getHhea().getTableOffset() & 0xFFFF);
        metrics = new HorizontalMetrics(hmetricCount);
        leftSideBearings = new short[] { };
        for (int i = 0; i < hmetricCount; i++)
        {
            // Java evaluates arguments left to right, so the advance is read before the side
            // bearing, matching the write order in readTableData.
            metrics.addEntry(new HmtxEntry((reader.readUInt16()), (reader.readShort())));
        }

        // For example, 10 glyphs and 4 full entries leave 6 trailing bearings; a negative count
        // ends the read with an empty array.
        int leftSideBearingsCount = (getOwner().getMaxp().getNumGlyphs() & 0xFFFF) - (getOwner().getHhea().getTableOffset() & 0xFFFF);
        if (leftSideBearingsCount < 0)
        {
            return;
        }
        leftSideBearings = new short[leftSideBearingsCount];

        lastAdvanceWidth = hmetricCount > 0
                ? metrics.getEntry(hmetricCount - 1).getAdvanceWidth()
                : TypeHelper.toUInt16(0, 9);
        int i;
        for (i = 0; i < leftSideBearingsCount; i++)
        {
            leftSideBearings[i] = reader.readInt16();
        }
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
                        // Output is 4 bytes per full entry followed by 2 bytes per trailing
                        // bearing; for example, 4 entries and 6 bearings give 28 bytes.
                        for (int i = 0; i < metrics.getCount(); i++)
                        {
                            HmtxEntry entry = metrics.getEntry(i).copy();
                            binaryWriter.writeUInt16(entry.getAdvanceWidth());
                            binaryWriter.writeInt16(entry.getLeftSideBearing());
                        }

                        for (short lsb : leftSideBearings)
                        {
                            binaryWriter.writeShort(lsb);
                        }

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
    boolean canLoad()
    {
        // Either size disagreeing with hhea/maxp makes canLoad false; for example, after an early
        // return on a negative count, the empty array no longer matches.
        boolean rv = true;
        int hmetricCount = (getOwner().getHhea().getTableOffset() & 0xFFFF);
        if (metrics.getCount() != hmetricCount)
        {
            rv = false;
        }
        int leftSideBearingsCount = (getOwner().getMaxp().getNumGlyphs() & 0xFFFF)
                - (getOwner().getHhea().getTableOffset() & 0xFFFF);
        if (leftSideBearings.length != leftSideBearingsCount)
        {
            rv = false;
        }
        return rv;
    }

    @Override
    void attach(FontTable table)
    {
        if (table == null)
            return;
        final HmtxTable2 otherHmtx = TypeHelper.asType(table, HmtxTable2.class);
        if (otherHmtx ==null)
        {
            throw new FontException(
                    "Incorrect table  passed to copy in 'hmtx' table");
        }
        // The getter loads the other table first, after which its fields are read directly.
        int count = otherHmtx.getTableOffset().getCount();
        metrics = new HorizontalMetrics(count);
        for (int i = 0; i < count; i++)
        {
            HmtxEntry srcRec = otherHmtx.metrics.getEntry(i).copy();
            metrics.addEntry(new HmtxEntry(srcRec.getAdvanceWidth(), srcRec.getLeftSideBearing()));
        }
        // Deep-cloning the bearing array means later edits to either table do not show up in the
        // other.
        leftSideBearings = TypeHelper.castTo(ArrayHelper.wrap(otherHmtx.leftSideBearings).deepClone(), short[].class);
        lastAdvanceWidth = otherHmtx.lastAdvanceWidth;
    }

    /**
     * Stores the given references as-is, without copying them.
     */
    void setData(HmtxTable2.HorizontalMetrics newMetrics, short[] newLeftSideBearings, int newLastAdvanceWidth)
    {
        metrics = newMetrics;
        leftSideBearings = newLeftSideBearings;
        lastAdvanceWidth = newLastAdvanceWidth;
    }

    public static class HmtxEntry
    {
        private int advanceWidth;
        private short leftSideBearing;

        public int getAdvanceWidth()
        {
            return advanceWidth;
        }

        void setAdvanceWidth(int value)
        {
            advanceWidth = value;
        }

        public short getLeftSideBearing()
        {
            return leftSideBearing;
        }

        void setLeftSideBearing(short value)
        {
            leftSideBearing = value;
        }

        public HmtxEntry()
        {
        }

        HmtxEntry(int advanceWidth, short leftSideBearing)
        {
            this.leftSideBearing = leftSideBearing;
            this.advanceWidth = advanceWidth;
        }

        private void copyTo(HmtxEntry hmtxEntry)
        {
            hmtxEntry.advanceWidth = advanceWidth;
            hmtxEntry.leftSideBearing = leftSideBearing;
        }

        public HmtxEntry copy()
        {
            HmtxEntry rv = new HmtxEntry();
            copyTo(rv);
            return rv;
        }

        private boolean isEqualTo(HmtxEntry other)
        {
            return other.advanceWidth == advanceWidth && other.leftSideBearing == leftSideBearing;
        }

        @Override
        public boolean equals(Object obj)
        {
            // With assertions enabled, a null argument fails here; otherwise the null check below
            // returns false.
            assert obj != null;

            if (TypeInfo.referenceEquals(null, obj))
                return false;
            if (TypeInfo.referenceEquals(this, obj))
                return true;
            if (!(obj instanceof HmtxEntry))
                return false;

            return isEqualTo((HmtxEntry) obj);
        }

        /**
         * Delegates to a.equals, so a must not be null.
         */
        public static boolean areEqual(HmtxEntry a, HmtxEntry b)
        {
            return a.equals(b);
        }

        /**
         * Returns a new entry from copy() and does not call super.clone.
         */
        @Override
        public Object clone() throws CloneNotSupportedException
        {
            return copy();
        }
    }

    public static class HorizontalMetrics
    {
        private List<HmtxEntry> entries;

        HorizontalMetrics(int capacity)
        {
            entries = new List<HmtxEntry>(capacity);
        }

        HorizontalMetrics()
        {
            entries = new List<HmtxEntry>();
        }

        public int getCount()
        {
            return entries.size();
        }

        public HmtxEntry getEntry(int index)
        {
            return entries.get_Item(index);
        }

        /**
         * setEntry and addEntry store copies of their arguments, while getEntry and getEntries
         * hand out the stored objects and the live list.
         */
        void setEntry(int index, HmtxEntry value)
        {
            entries.set_Item(index, value.copy());
        }

        void addEntry(HmtxEntry item)
        {
            entries.addItem(item.copy());
        }

        public List<HmtxEntry> getEntries()
        {
            return entries;
        }
    }
}
