/*
 * Holds a font's name records in memory. It loads them from the table's binary layout, lets
 * callers query, add, rename and remove entries, and writes them back out. Each record is a
 * FontMetricsInfo whose XMin, YMin, XMax and YMax carry the platform id, encoding id, language and
 * name id, plus an encoding name and the decoded text. Two structures share the records: a sorted
 * NameRecordMap that sets record identity and write order, and a HashMap from name id to list that
 * serves the lookups. Adds and removals update both. Most mutators call setModified, which
 * readTableData checks before rebuilding the table.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.lang.ChangeListener;
import com.aspose.imaging.internal.lang.EventArgs;
import com.aspose.imaging.internal.lang.IntComparer;
import com.aspose.imaging.internal.lang.LinkKey;
import com.aspose.imaging.internal.lang.StringFormatter;
import com.aspose.imaging.system.Event;
import com.aspose.imaging.system.io.MemoryStream;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class NameTable extends FontTable {
    /**
     * Field initializers run in textual order, so changeEvent must stay above changeHandler;
     * createHandler is called on it while the object is being built.
     */
    final NameChangedEvent changeEvent = new NameChangedEvent();
    private final ChangeListener<EventArgs> changeHandler = changeEvent.createHandler();
    /**
     * Returned by getDefaultName; fallbackName holds the same text.
     */
    static final String defaultName = "name";
    static final String fallbackName = "name";

    /**
     * Keyed by the four ids through NameRecordComparator, so two records with equal platform,
     * encoding, language and name id count as one entry whatever their text.
     */
    private NameRecordMap records;
    /**
     * Index from name id (the YMax value) to the records carrying it, in insertion order; getName
     * falls back to the first element, so removal code drops lists once they become empty.
     */
    private Map<Integer, List<FontMetricsInfo>> recordsByNameId;

    public static String getDefaultName()
    {
        return defaultName;
    }

    /**
     * Both constructors call init so the two collections exist before readHeader or any setter
     * runs.
     */
    NameTable(FontProgram font, FontSource fontSourceObject) {
        super(font, fontSourceObject);
        init();
    }

    NameTable(FontStream fontData, long dataOffset, long size, long crc32) {
        super(fontData, dataOffset, size, crc32);
        init();
    }

    @Override
    void readHeader(WoffInputStream r) {
        // The offset is masked to treat it as unsigned 32-bit before seeking to the start of this
        // table.
        r.seek(getDataOffset() & 0xffffffffL);

        r.readUInt16(); // format
        int count = r.readUInt16();
        // Reading again starts from an empty map so records from an earlier read do not linger.
        if (records.size() != 0) {
            records.clear();
        }
        // Start of the string storage, measured from the table start; each record's own offset is
        // added to it.
        int stringOffset = r.readUInt16();

        for (int i = 0; i < (count & 0xffff); i++) {
            FontMetricsInfo rec = new FontMetricsInfo();
            // Field order on disk: platform id, encoding id, language, name id, then length and
            // offset, each an unsigned 16-bit value.
            rec.setXMin(r.readUInt16() &0xffff);
            rec.setYMin(r.readUInt16()  &0xffff);
            rec.setXMax(r.readUInt16() &0xffff);
            rec.setYMax(r.readUInt16() &0xffff);

            int nameLength = r.readUInt16() &0xffff;
            int nameOffset = r.readUInt16() &0xffff;

            // Records on an unknown platform are skipped without reading their text; the stream is
            // already past their 12 bytes, so the loop stays aligned.
            boolean isResolved = resolveEncoding(rec);
            if (isResolved) {
                long pos = r.getPosition();
                // Example: table at 1000, stringOffset 42 and nameOffset 10 give a seek to 1052,
                // where nameLength bytes are decoded with the resolved charset.
                r.seek((getDataOffset() & 0xffffffffL) + (stringOffset & 0xffff) + nameOffset);
                rec.setFontName(r.readEncodedStringLenient(nameLength, rec.getEncodingName(), true));
                // Passing true lets a later record with the same four ids replace an earlier one.
                putRecord(rec, true);
                // Returning to the saved position puts the reader back at the next 12-byte record.
                r.seek(pos);
            }
        }

        super.readHeader(r);
    }

    @Override
    void readTableData(byte[][] writers, long[] offsets, long[] tags) {
        // An untouched, non-root table is handed to the base class; otherwise the in-memory
        // records are serialized, with default names filled in first for the root table.
        if (!isRoot()&&!isModified())
        {
            super.readTableData(writers, offsets, tags);
        }
        else
        {
            if (isRoot())
                addDefaultNames();

            writeNameTable(writers, offsets, tags);
        }
    }
    /**
     * Builds the record array and the string pool in separate streams, then writes the 6-byte
     * header, the records and the strings one after another into tableData.
     */
    private void writeNameTable(byte[][] writers, long[] offsets, long[] lengths) {
        int stringOffset = 0;
        // Each record has six unsigned 16-bit fields (12 bytes), and the header has three (6
        // bytes).
        int recSize = 12;
        int tableSize = 6;

        long count = 0;
        MemoryStream tableData = new MemoryStream();
        try {
            BinaryWriter bw1 = new BinaryWriter(tableData, true);
            try {
                MemoryStream data = new MemoryStream();
                MemoryStream strData = new MemoryStream();
                long strDataLength;
                long dataLength;
                try {
                    BinaryWriter bw2 = new BinaryWriter(data, true);
                    try {
                        try {
                            BinaryWriter bw3 = new BinaryWriter(strData, true);
                            try {
	                            // Keys come out of the TreeMap sorted by platform, encoding,
	                            // language, then name id, so the written records follow that
	                            // order.
	                            for (FontMetricsInfo key : records.keySet()) {
		                            FontMetricsInfo fontMetricsInfo = records.get(key);
		                            // Records with no encoding, such as those on an unknown
		                            // platform, or with no text are left out and do not add to
		                            // count.
		                            if (StringFormatter.isNullOrEmpty(fontMetricsInfo.getEncodingName()) || StringFormatter.isNullOrEmpty(fontMetricsInfo.getFontName())) {
			                            // Skip invalid record
			                            continue;
		                            }
		                            bw2.writeUInt16(fontMetricsInfo.getXMin());
		                            bw2.writeUInt16(fontMetricsInfo.getYMin());
		                            bw2.writeUInt16(fontMetricsInfo.getXMax());
		                            bw2.writeUInt16(fontMetricsInfo.getYMax());

		                            // The returned byte length, not the character count, is what
		                            // the record stores and what advances the pool offset.
		                            int nameLength = bw3.writeEncodedString(fontMetricsInfo.getFontName(), fontMetricsInfo.getEncodingName());
		                            bw2.writeUInt16(nameLength);
		                            bw2.writeUInt16(stringOffset);
		                            // Example: names of 10 and 4 bytes get offsets 0 and 10, and
		                            // the next record would start at 14.
		                            stringOffset += nameLength;
		                            count++;
	                            }

	                            // Both lengths are read while the streams are still open, because
	                            // only that many bytes of each buffer are written below.
	                            strDataLength = strData.getLength();
	                            dataLength = data.getLength();
                            } finally {
                                bw3.dispose();
                            }
                        } finally {
                            strData.dispose();
                        }
                    } finally {
                        bw2.dispose();
                    }
                } finally {
                    data.dispose();
                }

                bw1.writeUInt16(0); //Format
                bw1.writeUInt16((int) count);  // count

                // The string pool starts right after the header and records: with 3 records this
                // is 12 * 3 + 6 = 42.
                bw1.writeUInt16((int) (recSize * count + tableSize));  //strOffset
                //records
                bw1.writeBytesPartial(data.getBuffer(), (int) dataLength);
                //str data
                bw1.writeBytesPartial(strData.getBuffer(), (int) strDataLength);

                // Hands the assembled bytes to the output arrays that readTableData received.
                finishWrite(bw1, tableData, writers, offsets, lengths);
            } finally {
                bw1.dispose();
            }
        } finally {
            tableData.dispose();
        }
    }

    /**
     * Sets the charset name used to decode and encode a record's text from its platform and
     * encoding ids; returns false and clears the charset only for a platform outside the four
     * handled ones.
     */
    private boolean resolveEncoding(FontMetricsInfo rec) {
        // Default kept by Macintosh records other than encoding 2 and by ISO records with encoding
        // above 2.
        rec.setEncodingName("ISO-8859-1");

        if ((rec.getXMin() & 0xffff) ==PlatformId.Unicode.ordinal())
            rec.setEncodingName("utf-16be");
        else if ((rec.getXMin() & 0xffff) ==PlatformId.Macintosh.ordinal())
        {
            if ((rec.getYMin() & 0xffff) == 2)
                rec.setEncodingName("big5");

        }
        else if ((rec.getXMin() & 0xffff) ==PlatformId.Microsoft.ordinal())
        {
            // On the Microsoft platform only encoding 4 is mapped to big5; every other encoding id
            // is read as UTF-16 big-endian.
            if ((rec.getYMin() & 0xffff) == 4)
                rec.setEncodingName("big5");
            else
                rec.setEncodingName("utf-16be");
        }
        else if ((rec.getXMin() & 0xffff) ==PlatformId.ISO.ordinal())
        {
            // ISO records map encodings 0, 1 and 2; higher ids keep the ISO-8859-1 default set
            // above.
            if ((rec.getYMin() & 0xffff) == 0)
                rec.setEncodingName("us-ascii");
            else if ((rec.getYMin() & 0xffff) == 1)
                rec.setEncodingName("ISO-10646-UCS-2");
            else if ((rec.getYMin() & 0xffff) == 2)
                rec.setEncodingName("ISO-8859-1");
        }
        else
        {
            // A null charset marks the record as unusable; writeNameTable later skips it.
            Log.warn(StringFormatter.format("could not read names for {0} platform", rec.getXMin() ));
            rec.setEncodingName(null);
            return false;
        }

        return true;
    }

    private void addDefaultNames()
    {
        // Picks the best known name: full name, then family name, then a freshly generated key
        // string when neither exists.
        String name = getName(EntryKind.FullName);

        if (name == null)
            name = getName(EntryKind.FontFamily);

        if (name == null)
            name = LinkKey.create().toString();

        // The false flag adds these entries only where no record with the same four ids exists, so
        // names read from the font are kept.
        addMacintoshName(EntryKind.FontFamily.ordinal(), name, false);
        addMacintoshName(EntryKind.FontSubfamily.ordinal(), "Regular", false);
        addMacintoshName(EntryKind.UniqueFontId.ordinal(), name, false);
        addMacintoshName(EntryKind.FullName.ordinal(), name, false);
        addMacintoshName(EntryKind.Version.ordinal(), "Version 1.1", false);
        // The PostScript entry gets the same name after replaceInvalidChars.
        addMacintoshName(EntryKind.PostScriptName.ordinal(), FontTableUtil.replaceInvalidChars(name), false);

        addMicrosoftName(EntryKind.FontFamily.ordinal(), name, false);
        addMicrosoftName(EntryKind.FontSubfamily.ordinal(), "Regular", false);
        addMicrosoftName(EntryKind.UniqueFontId.ordinal(), name, false);
        addMicrosoftName(EntryKind.FullName.ordinal(), name, false);
        addMicrosoftName(EntryKind.Version.ordinal(), "Version 1.1", false);
        addMicrosoftName(EntryKind.PostScriptName.ordinal(), FontTableUtil.replaceInvalidChars(name), false);
    }

    private void init() {
        records = new NameRecordMap();
        recordsByNameId = new HashMap<Integer, List<FontMetricsInfo>>();
    }

    /**
     * Notifies listeners through the multicast handler with the changed name id.
     */
    private void raiseChanged(EntryKind nameId)
    {
        if (changeHandler != null)
            changeHandler.invoke(this, new NameChangedEventArgs(nameId));
    }

    /**
     * Overrides any record with the same platform, encoding, language and name id, marks the table
     * modified and notifies listeners.
     */
    public void setName(EntryKind kind, PlatformId id, int encodingId, int language, String value)
    {
        addRecord(language, kind.ordinal(), id.ordinal(), encodingId, value, true);
        setModified(true);
        raiseChanged(kind);
    }

    /**
     * Adds a record on the Microsoft platform with the Unicode BMP encoding.
     */
    private void addMicrosoftName(int nameID, String name, boolean overrideExisting)
    {
        //0x0409 is English(USA) Language Code
        addRecord(1033, nameID, PlatformId.Microsoft.ordinal() & 0xffff, MicrosoftEncoding.Unicode_BMP_UCS2.ordinal() & 0xffff, name, overrideExisting);
    }

    private void addMacintoshName(int nameID, String name, boolean overrideExisting)
    {
        // Adds a record on the Macintosh platform, Roman encoding and language 0.
        addRecord(0, nameID, PlatformId.Macintosh.ordinal() & 0xffff, MacintoshEncoding.Roman.ordinal() & 0xffff, name, overrideExisting);
    }

    /**
     * Builds the record, resolving its charset, and stores it in both collections.
     */
    private void addRecord(int language, int nameId, int platformId, int encodingId, String value, boolean overrideExisting)
    {
        FontMetricsInfo r = newRecord( platformId, encodingId, nameId, language, value);
        putRecord(r, overrideExisting);
    }

    /**
     * Stores a record in the sorted map and the per-name index; an existing match is replaced only
     * when overrideExisting is true, otherwise the old record stays in both places.
     */
    private void putRecord(FontMetricsInfo r, boolean overrideExisting) {
        if (records.containsRecord(r)) {
            if (overrideExisting) {
                // TreeMap.put on an equal key keeps the old key object and replaces only the
                // value; removing first makes the new record the key, which matters because other
                // methods read keySet().
                records.remove(r);
                records.addRecord(r);
            }
        } else {
            records.addRecord(r);
        }

        // Creates the per-name list the first time a name id is seen.
        if (!recordsByNameId.containsKey(r.getYMax()))
            recordsByNameId.put(r.getYMax(), new ArrayList<FontMetricsInfo>());

        List<FontMetricsInfo> recList = recordsByNameId.get(r.getYMax());
        // Integer.MIN_VALUE works as a "not found" marker since list indexes are never negative.
        int i = Integer.MIN_VALUE;
        for (int j = 0; j < recList.size(); j++) {
            FontMetricsInfo rec = recList.get(j);
            if (
                rec.getXMin()==r.getXMin() &&
                rec.getYMax()==r.getYMax() &&
                rec.getXMax()==r.getXMax() &&
                rec.getYMin()==r.getYMin()
                )
            {
                i = j;
                break;
            }
        }

        // Replacing moves the new record to the end of the list, which can change which record
        // getName falls back to.
        if (i != Integer.MIN_VALUE) {
            if (overrideExisting) {
                recList.remove(i);
                recList.add(r);
            }
        } else
            recList.add(r);
    }

    /**
     * Overrides the Microsoft and Macintosh entries for the name and notifies listeners.
     */
    void setNameForAllPlatforms(EntryKind kind, String name)
    {
        addMicrosoftName(kind.ordinal(), name, true);
        addMacintoshName(kind.ordinal(), name, true);
        raiseChanged(kind);
    }

    /**
     * Removes every record with this name id on all platforms and drops its whole index list.
     */
    public void removeRecords(EntryKind nameId)
    {
        // Filtering a copy of the keys lets records be removed from the map without disturbing the
        // iteration.
        List<FontMetricsInfo> filtered = filterByName(nameId, new ArrayList<FontMetricsInfo>(records.keySet()));
        for (FontMetricsInfo rec : filtered) {
            records.remove(rec);
        }

        recordsByNameId.remove(nameId.ordinal());

        setModified(true);
    }

    public void removeRecordsForPlatform(PlatformId platformId, int encodingId, EntryKind nameId)
    {

        List<FontMetricsInfo> filtered = filterByPlatformAndName(platformId.ordinal(), encodingId & 0xffff, nameId, new ArrayList<FontMetricsInfo>(records.keySet()));
        for (FontMetricsInfo rec : filtered) {
            records.remove(rec);
        }

        // The index is updated separately; its list is emptied of the same platform and encoding
        // matches and dropped once nothing is left.
        if (recordsByNameId.containsKey(nameId.ordinal()))
        {
            List<FontMetricsInfo> namesList = recordsByNameId.get(nameId.ordinal());

            for (FontMetricsInfo rec : filterByPlatformAndName(platformId.ordinal(), encodingId & 0xffff, nameId, namesList))
            {
                namesList.remove(rec);
            }

            if (namesList.size() == 0)
                recordsByNameId.remove(nameId.ordinal());
        }

        setModified(true);
    }

    public void removeRecordsForEncoding(PlatformId platformId, int encodingId)
    {
        // Removes every record of the given platform and encoding, whatever its name id or
        // language.
        List<FontMetricsInfo> filtered = filterByPlatform(platformId.ordinal(), encodingId & 0xffff, new ArrayList<FontMetricsInfo>(records.keySet()));
        for (FontMetricsInfo rec : filtered) {
            records.remove(rec);
        }

        List<Integer> emptyLists = new ArrayList<Integer> ();

        // Empty name ids are only collected here, since removing them from the HashMap during this
        // keySet loop would break the iteration.
        for (int nameId : recordsByNameId.keySet())
        {
            List<FontMetricsInfo> namesList = recordsByNameId.get(nameId);

            for (FontMetricsInfo rec : filterByPlatform(platformId.ordinal(), encodingId & 0xffff,namesList))
            {
                namesList.remove(rec);
            }

            if (namesList.size() == 0)
                emptyLists.add(nameId);
        }

        // Drop the per-name lists that became empty
        for (int nameId : emptyLists)
            recordsByNameId.remove(nameId);

        setModified(true);
    }

    public void removeRecordsForLanguage(PlatformId platformId, int encodingId, EntryKind nameId, int language)
    {

        // Narrowest removal: platform, encoding, name id and language must all match.
        List<FontMetricsInfo> filtered = filterByLanguage(platformId.ordinal(), encodingId & 0xffff, nameId, language & 0xffff, new ArrayList<FontMetricsInfo>(records.keySet()));
        for (FontMetricsInfo rec : filtered) {
            records.remove(rec);
        }

        if (recordsByNameId.containsKey(nameId.ordinal()))
        {
            List<FontMetricsInfo> namesList = recordsByNameId.get(nameId.ordinal());

            // filterByLanguage returns a new list, so removing from namesList while looping is
            // allowed.
            for (FontMetricsInfo rec : filterByLanguage(platformId.ordinal(), encodingId & 0xffff, nameId, language & 0xffff, namesList))
                namesList.remove(rec);

            if (namesList.size() == 0)
                recordsByNameId.remove(nameId.ordinal());
        }

        setModified(true);
    }

    public void updateRecords(PlatformId platformId, int encodingId, EntryKind nameId, int language, String name)
    {
        // Renames matching records in place; when nothing matches no record is added, yet the
        // table is still marked modified.
        List<FontMetricsInfo> filtered = filterByLanguage(platformId.ordinal(), encodingId & 0xffff, nameId, language & 0xffff, new ArrayList<FontMetricsInfo>(records.keySet()));
        for (FontMetricsInfo rec : filtered) {
            rec.setFontName(name);
        }
        setModified(true);
    }

    /**
     * Gives every record of this name id, on all platforms and languages, the same text.
     */
    public void updateNameRecords(EntryKind nameId, String name)
    {
        List<FontMetricsInfo> filtered = filterByName(nameId, new ArrayList<FontMetricsInfo>(records.keySet()));
        for (FontMetricsInfo rec : filtered) {
            rec.setFontName(name);
        }

        setModified(true);
    }

    /**
     * For each language in names, renames existing records with that platform, encoding and name
     * id, or creates a new one; the table is marked modified only if something changed.
     */
    public void setLocalizedNames(CultureNameTable names, PlatformId platformId, int encodingId, EntryKind nameId)
    {
        List<FontMetricsInfo> newRecords = new ArrayList<FontMetricsInfo>();
        boolean modified = false;

        for (int language : names.getIds())
        {
            String name = names.getName(language);

            // New records are kept aside until the loop ends, so each lookup here sees only
            // records that existed before the call.
            List<FontMetricsInfo> filtered = filterByLanguage(platformId.ordinal(), encodingId & 0xffff, nameId, language & 0xffff, new ArrayList<FontMetricsInfo>(records.keySet()));

            if (filtered.size() == 0)
            {
                newRecords.add(createRecord(platformId, encodingId & 0xffff, nameId, language & 0xffff, name));
            }
            else
            {
                for (FontMetricsInfo rec : filtered)
                    rec.setFontName(name);
                if (!modified)
                    modified = true;
            }
        }

        if (newRecords.size() != 0)
        {
            if (!modified)
                modified = true;
            if (!recordsByNameId.containsKey(nameId.ordinal()))
                recordsByNameId.put(nameId.ordinal(), new ArrayList<FontMetricsInfo>());

            List<FontMetricsInfo> recs = recordsByNameId.get(nameId.ordinal());
            for (FontMetricsInfo rec : newRecords)
            {
                // New records go into both the sorted map and the name-id index so lookups see
                // them at once.
                records.addRecord(rec);
                recs.add(rec);
            }
        }

        if (modified)
            setModified(true);
    }

    /**
     * Returns null when the name id has no records; otherwise prefers a host-platform record in
     * language 1033 or 2057 and falls back to the first record in the list.
     */
    public String getName(EntryKind nameId)
    {
        if (!recordsByNameId.containsKey(nameId.ordinal()))
            return null;

        List<FontMetricsInfo> list = recordsByNameId.get(nameId.ordinal());

        // The host platform id comes from HostPlatform.current() and is compared with the unsigned
        // platform field.
        for (FontMetricsInfo rec : list)
            if ((rec.getXMin() & 0xffff) == HostPlatform.current().getPlatformId() &&
                ((rec.getXMax() & 0xffff) == 1033 || (rec.getXMax() & 0xffff) == 2057))
                return rec.getFontName();

        return list.get(0).getFontName();
    }

    /**
     * Collects host-platform texts keyed by language; returns null when the name id is absent and
     * an empty table when no record is on the host platform.
     */
    public CultureNameTable getNames(EntryKind nameId)
    {
        if (!recordsByNameId.containsKey(nameId.ordinal()))
            return null;
        CultureNameTable names = new CultureNameTable();

        List<FontMetricsInfo> list = recordsByNameId.get(nameId.ordinal());

        for (FontMetricsInfo rec : list)
            if ((rec.getXMin() & 0xffff) == HostPlatform.current().getPlatformId())
            {
                names.add(rec.getFontName(), rec.getXMax() & 0xffff);
            }

        return names;
    }

    /**
     * Same as getNames but for a given platform rather than the host one.
     */
    public CultureNameTable getNamesForPlatform(EntryKind nameId, PlatformId platformId)
    {
        if (!recordsByNameId.containsKey(nameId.ordinal()))
            return null;
        CultureNameTable names = new CultureNameTable();

        List<FontMetricsInfo> list = recordsByNameId.get(nameId.ordinal());

        for (FontMetricsInfo rec : list)
            if ((rec.getXMin() & 0xffff) == platformId.ordinal())
            {
                names.add(rec.getFontName(), rec.getXMax() & 0xffff);
            }

        return names;
    }

    /**
     * Narrows getNamesForPlatform to a single encoding id as well.
     */
    public CultureNameTable getNamesForEncoding(EntryKind nameId, PlatformId platformId, int encoding)
    {
        if (!recordsByNameId.containsKey(nameId.ordinal()))
            return null;
        CultureNameTable names = new CultureNameTable();

        List<FontMetricsInfo> list = recordsByNameId.get(nameId.ordinal());

        for (FontMetricsInfo rec : list)
            if ((rec.getXMin() & 0xffff) ==  platformId.ordinal()
                    && (rec.getYMin() & 0xffff) == (encoding & 0xffff))
            {
                names.add(rec.getFontName(), rec.getXMax() & 0xffff);
            }

        return names;
    }

    /**
     * Returns every record in the map's sorted order as a fresh array.
     */
    public FontMetricsInfo[] getTableOffset()
    {
        return new ArrayList<FontMetricsInfo>(records.keySet()).toArray(new FontMetricsInfo[0]);
    }

    /**
     * Returns an empty array rather than null when the name id has no records.
     */
    public FontMetricsInfo[] getRecords(EntryKind nameId)
    {
        if (!recordsByNameId.containsKey(nameId.ordinal())){
            return new FontMetricsInfo[0];
        }
        return recordsByNameId.get(nameId.ordinal()).toArray(new FontMetricsInfo[0]);
    }

    /**
     * Each filter builds a new list and masks the fields to unsigned 16-bit before comparing.
     */
    private List<FontMetricsInfo> filterByName(EntryKind nameId, List<FontMetricsInfo> recs)
    {
        List<FontMetricsInfo> result = new ArrayList<FontMetricsInfo>();
        for (FontMetricsInfo rec : recs) {
            if ((rec.getYMax() &0xffff) == nameId.ordinal()) {
                result.add(rec);
            }
        }
        return result;
    }

    /**
     * Matches name id, platform and encoding, ignoring language.
     */
    private List<FontMetricsInfo> filterByPlatformAndName(int platformId, int encodingId, EntryKind nameId, List<FontMetricsInfo> recs)
    {
        List<FontMetricsInfo> result = new ArrayList<FontMetricsInfo>();
        for (FontMetricsInfo rec : recs)
            if ((rec.getYMax() & 0xffff) == nameId.ordinal()&&
                (rec.getXMin() & 0xffff) == (platformId & 0xffff)&&
                (rec.getYMin() & 0xffff)==(encodingId & 0xffff))
                result.add(rec);
        return result;
    }

    /**
     * Matches platform and encoding only, across all name ids and languages.
     */
    private List<FontMetricsInfo> filterByPlatform(int platformId, int encodingId, List<FontMetricsInfo> recs)
    {
        List<FontMetricsInfo> result = new ArrayList<FontMetricsInfo>();
        for (FontMetricsInfo rec : recs)
            if (
                    (rec.getXMin() & 0xffff)== (platformId &0xffff) &&
                (rec.getYMin() & 0xffff)==(encodingId & 0xffff)
            )
                result.add(rec);
        return result;
    }

    /**
     * Matches all four ids, so at most one record per map key qualifies.
     */
    private List<FontMetricsInfo> filterByLanguage(int platformId, int encodingId, EntryKind nameId, int language, List<FontMetricsInfo> recs)
    {
        List<FontMetricsInfo> result = new ArrayList<FontMetricsInfo>();
        for (FontMetricsInfo rec : recs)
            if ((rec.getYMax() & 0xffff) == nameId.ordinal()&&
                    (rec.getXMin() & 0xffff) == (platformId & 0xffff)&&
                    (rec.getYMin() & 0xffff)==(encodingId & 0xffff)&&
                    (rec.getXMax() & 0xffff)==(language & 0xffff))
                result.add(rec);
        return result;
    }

    /**
     * Enum-based twin of newRecord; field mapping and charset resolution are the same.
     */
    private FontMetricsInfo createRecord(PlatformId platformId, int encodingId, EntryKind nameId, int language, String name)
    {
        FontMetricsInfo r = new FontMetricsInfo();
        r.setXMax(language & 0xffff);
        r.setYMax(nameId.ordinal());
        r.setXMin(platformId.ordinal());
        r.setYMin(encodingId & 0xffff);
        r.setFontName(name);
        resolveEncoding(r);

        return r;
    }

    /**
     * Stores the ids in the same fields readHeader fills; resolveEncoding's result is ignored, so
     * an unknown platform leaves the charset null and the record is skipped on write.
     */
    private FontMetricsInfo newRecord(int platformId, int encodingId, int nameId, int language, String value)
    {
        FontMetricsInfo r = new FontMetricsInfo();
        r.setXMax(language & 0xffff);
        r.setYMax(nameId & 0xffff);
        r.setXMin(platformId & 0xffff);
        r.setYMin(encodingId & 0xffff);
        r.setFontName(value);
        resolveEncoding(r);
        return r;
    }

    /**
     * Carries the name id whose text changed.
     */
    static class NameChangedEventArgs extends EventArgs {
        public EntryKind nameId;

        public NameChangedEventArgs(EntryKind nameId)

        {
            this.nameId = nameId;
        }
    }

    /**
     * Orders records by platform, encoding, language, then name id; this order drives both key
     * equality in NameRecordMap and the order of records on write.
     */
    private static class NameRecordComparator implements Comparator {
        public int compareRecords(FontMetricsInfo x, FontMetricsInfo y) {
            int result = IntComparer.compare(x.getXMin(), y.getXMin());
            if (result != 0)
                return result;

            result = IntComparer.compare(x.getYMin(), y.getYMin());
            if (result != 0)
                return result;

            result = IntComparer.compare(x.getXMax(), y.getXMax());
            if (result != 0)
                return result;

            // The name id breaks ties last, so records of one platform, encoding and language sit
            // next to each other.
            return IntComparer.compare(x.getYMax(), y.getYMax());
        }


        @Override
        public int compare(Object x, Object y) {
            return compareRecords((FontMetricsInfo) x, (FontMetricsInfo) y);
        }
    }

    /**
     * Maps each record to itself so identity lookups by the four ids return the stored record.
     */
    static class NameRecordMap extends TreeMap<FontMetricsInfo, FontMetricsInfo>  {
        public NameRecordMap()

        {
            super(new NameRecordComparator());
        }

        public void addRecord(FontMetricsInfo rec) {
            put(rec, rec);
        }

        public boolean containsRecord(FontMetricsInfo rec) {
            return containsKey(rec);
        }
    }

    final static class NameChangedEvent extends Event<ChangeListener<EventArgs>> {
        ChangeListener<EventArgs> createHandler() {
            // The handler receives invocationList, and raiseChanged calls every listener in it.
            return new MulticastHandler(invocationList);
        }

        private final static class MulticastHandler  extends ChangeListener<EventArgs>
        {
            private final List<ChangeListener<EventArgs>> handlers;
            MulticastHandler(List<ChangeListener<EventArgs>> handlers)
            {
                this.handlers = handlers;
            }

            @Override
            public void invoke(Object sender, EventArgs e) {
                // Listeners run one after another in list order on the calling thread.
                for (ChangeListener<EventArgs> handler : handlers)
                {
                    handler.invoke(sender, e);
                }
            }
        }
    }
}
