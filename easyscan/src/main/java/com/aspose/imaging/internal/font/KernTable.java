/*
 * Parses the kern table into a FontMetricsProvider of glyph pairs and their kerning values,
 * reading only subtables whose coverage high byte is zero. Other subtables are skipped by seeking
 * to a running end offset. getTableOffset loads the table before returning the provider. attach
 * clears this table's pairs and refills them from another kern table, copying each inner
 * dictionary.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.system.collections.Generic.Dictionary;

import com.aspose.imaging.internal.runtime.TypeHelper;

import java.util.Iterator;

class KernTable extends FontTable
{
    private FontMetricsProvider kerning;

    static final String TAG = "kern";
    static final String TAG_ALT = "kern";

    public static String getTag()
    {
        return TAG;
    }

    public FontMetricsProvider getTableOffset()
    {
        load();
        return kerning;
    }

    KernTable(FontStream fontStream, long fileOffset, long length, long offset)
    {
        super(fontStream, fileOffset, length, offset);
    }

    /**
     * A table built in memory starts with an empty provider over the source's CFF font.
     */
    KernTable(FontProgram owner, FontSource source)
    {
        super(owner, source);
        kerning = new FontMetricsProvider(getSource().getCffFont());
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
        kerning = new FontMetricsProvider(getSource().getCffFont());
        reader.seek((getDataOffset() & 0xFFFFFFFFL));

        int version = reader.readUInt16();
        int numTables = reader.readUInt16();
        // Starts past the 4-byte version/count header and grows by each subtable's length, so it
        // marks the next subtable's start; for example, data offset 100 and a first length of 20
        // give 124.
        long subtableOffset = (getDataOffset() & 0xFFFFFFFFL) + 4;
        for (int table = 0; table < (numTables & 0xFFFF); table++)
        {
            int tVersion = reader.readUInt16();
            int tLength = reader.readUInt16();
            subtableOffset += (tLength & 0xFFFF);
            int tCoverage = reader.readUInt16();
            // the subtable format is held in the high byte of the coverage field
            if ((((tCoverage & 0xFFFF) & 0xFF00) >> 8) != 0)
            {
                reader.seek(subtableOffset);
                continue;
            }
            // The three search fields are read only to move past them to the pair records.
            int nPairs = reader.readUInt16();
            int searchRange = reader.readUInt16();
            int entrySelector = reader.readUInt16();
            int rangeShift = reader.readUInt16();

            // Each pair takes 6 bytes; there is no seek afterwards, so the next subtable header is
            // read from wherever the pairs ended.
            for (int pair = 0; pair < (nPairs & 0xFFFF); pair++)
            {
                int left = reader.readUInt16();
                int right = reader.readUInt16();
                short value = reader.readInt16();
                kerning.addPair(new GlyphRef((left & 0xFFFF)),
                        new GlyphRef((right & 0xFFFF)), value);
            }
        }
    }

    @Override
    void attach(FontTable table)
    {
        if (table == null)
            return;
        final KernTable otherKern = TypeHelper.asType(table, KernTable.class);
        if (otherKern ==null)
        {
            throw new FontException(
                    "Incorrect table  passed to copy in 'kern table");
        }
        // Clears this table's own map and rebuilds one new inner dictionary per left-glyph key;
        // the value objects from the source are reused as obtained.
        KernPairMap pairs = kerning.pairs;
        KernPairMap source = otherKern.getTableOffset().pairs;
        pairs.clear();
        Iterator iterator = source.getKeys().iterator();
        while (iterator.hasNext())
        {
            int key = (int) iterator.next();
            Dictionary value = source.getPairsFor(key);
            Dictionary<Object, Object> pairsValue = new Dictionary<Object
                   , Object>();
            Iterator iterator1 = value.getKeys().iterator();
            while (iterator1.hasNext())
            {
                int key0 = (Integer) iterator1.next();
                pairsValue.addItem(Integer.valueOf(key0), value.get_Item(Integer.valueOf(key0))
                );
            }
            pairs.addItem(key, pairsValue);
        }
    }
}
