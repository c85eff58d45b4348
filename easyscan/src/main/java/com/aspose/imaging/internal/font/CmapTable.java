/*
 * Holds a font's cmap table as records grouped under a platform_encoding key, each record owning
 * one subtable. A table read from a stream is parsed by readBody into format-specific subtables,
 * while one built through the owner constructor starts with three format 4 records; removeSubtable
 * and CmapFormat4.populate set the root flag. When root, readTableData serializes every record by
 * having its subtable save itself, otherwise the base class supplies the data. getTableOffset
 * picks and caches one preferred subtable.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.core.StringFormatter;
import com.aspose.imaging.internal.threading.AsyncInvoker;
import com.aspose.imaging.internal.threading.AsyncTask;
import com.aspose.imaging.system.AsyncCallback;
import com.aspose.imaging.system.IAsyncResult;
import com.aspose.imaging.system.MulticastDelegate;
import com.aspose.imaging.system.collections.Generic.Dictionary;
import com.aspose.imaging.system.collections.Generic.List;
import com.aspose.imaging.system.collections.Generic.SortedList;
import com.aspose.imaging.system.io.MemoryStream;

/**
 * The character to glyph mapping (cmap) table of a font.
 */
public class CmapTable extends FontTable
{
	final static String TAG = "cmap";
	final static String TAG_ALIAS = "cmap";

	private String keyFormat = "{0}_{1}";
	/**
	 * Several records can share a key; each list keeps records in the order they were added.
	 */
	private Dictionary<String, List<CmapRecord>> recordsByKey = new Dictionary<String, List<CmapRecord>>();
	/**
	 * Filled by getTableOffset and cleared only by removeSubtable when the removed key matches it.
	 */
	private CmapSubtable2 bestSubtable = null;

	CmapTable(FontProgram owner, FontSource source) {
		super(owner, source);
		// Each seeded record gets an empty CmapFormat4 from the CmapRecord constructor, and these
		// three pairs are exactly the ones addMappingToAll reaches.
		addRecord(0, 3, 4);
		addRecord(1, 0, 4);
		addRecord(3, 1, 4);
	}

	void addRecord(int platformId, int encodingId, int format) {
		CmapRecord record = new CmapRecord(platformId, encodingId, format, this);
		java.lang.String key = keyFor(platformId, encodingId);
		if (!recordsByKey.containsKey(key)) {
			recordsByKey.set_Item(key, new List<CmapTable.CmapRecord>());
		}
		recordsByKey.get_Item(key).addItem(record);
	}

	CmapTable(FontStream stream, long tag, long checkSum, long length) {
		super(stream, tag, checkSum, length);
	}

	public static java.lang.String getTableTag() {
		return TAG;
	}

	public CmapSubtable2[] getSubtables(int platformId, int encodingId) {
		load();
		java.lang.String key = keyFor(platformId, encodingId);
		if (!recordsByKey.containsKey(key)) {
			return new CmapSubtable2[0];
		} else {
			CmapRecord[] records = recordsByKey.get_Item(key).toArray(new CmapRecord[0]);
			List<CmapSubtable2> result = new List<CmapSubtable2>();
			for (CmapRecord record : records) result.addItem(record.subtable);
			return result.toArray(new CmapSubtable2[0]);
		}
	}

	public CmapSubtable2 getTableOffset() {
		load();

		// The first choice is cached, so later record changes do not alter it unless
		// removeSubtable clears it.
		if (bestSubtable != null) {
			return bestSubtable;
		}

		List<CmapSubtable2> validSubtables = new List<CmapSubtable2>();

		search:
		for (java.lang.String key : recordsByKey.getKeys()) {
			for (CmapRecord record : recordsByKey.get_Item(key)) {
				CmapSubtable2 subTable = record.subtable;
				// Keys are visited in the dictionary's order; unicode encoding 4 goes to the
				// front, other unicode and ISO subtables are appended, and platforms other than 0,
				// 2 and 3 are ignored.
				switch (subTable.getPlatformId()) {
					case 0: // Unicode
					{
						switch (subTable.getEncodingId()) {
							case 4:
							{
								validSubtables.insertItem(0, subTable);
								break;
							}
							case 0:
							case 1:
							case 2:
							case 3:
							default:
								validSubtables.addItem(subTable);
								break;
						}
						break;
					}
					case 2: // ISO
					{
						validSubtables.addItem(subTable);
						break;
					}
					case 3: // Microsoft
					{
						// Within Microsoft, encodings 1 and 4 are appended, 0 and 10 go to the
						// front and end the whole search at once, and any other encoding is
						// skipped.
						if ((subTable.getEncodingId() & 0xffff) == 1) {
							validSubtables.addItem(subTable);
							break;
						}
						if ((subTable.getEncodingId() & 0xffff) == 0) {
							validSubtables.insertItem(0, subTable);
							break search;
						}
						if ((subTable.getEncodingId() & 0xffff) == 10) {
							validSubtables.insertItem(0, subTable);
							break search;
						}
						if ((subTable.getEncodingId() & 0xffff) == 4) {
							validSubtables.addItem(subTable);
							break;
						}
						break;
					}
				}
			}
		}

		if (validSubtables.size() > 0) {
			// The front of the list wins; with no usable subtable the result stays null.
			bestSubtable = validSubtables.get_Item(0);
		}

		return bestSubtable;
	}

	void addMappingToAll(long codePoint, long glyphId)
	{
		// Only the (0,3), (1,0) and (3,1) records receive new mappings, and of the shown formats
		// only CmapFormat4 stores them; removal below reaches every record.
		applyToUnicode(new CmapTable.SubtableAction()
		{
			@Override
			public void invoke(CmapSubtable2 subtable) {
				subtable.addMapping(codePoint, glyphId);
			}
		});
	}

	void removeMappingFromAll(long codePoint)
	{
		applyToAll(new CmapTable.SubtableAction()
		{
			@Override
			public void invoke(CmapSubtable2 subtable) {
				subtable.removeMapping(codePoint);
			}
		});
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
		// Parsing happens only while not root; once root is set, the records in memory are the
		// source of the table.
		if (!isRoot()) {
			// Seek to the start of the CMAP table
			reader.seek(getDataOffset() & 0xffffffffL);

			// Version
			reader.readUInt16();

			// Direct subtable count
			int count = reader.readUInt16() & 0xffff;

			// Read the subtables
			for (int i = 0; i < (count & 0xffff); i++) {
				// Platform ID
				int platformId = reader.readUInt16() & 0xffff;

				// Encoding ID
				int encodingId = reader.readUInt16() & 0xffff;

				// Subtable offset
				long tableOffset = reader.readUInt32() & 0xffffffffL;

				// Store the position
				long oldPost = reader.getPosition();

				// Seek to the subtable
				reader.seek((getDataOffset() & 0xffffffffL) + (tableOffset & 0xffffffffL));

				// Format
				int subTableFormat = reader.readUInt16() & 0xffff;
				// Formats above 6, such as 8, 10 and 12, carry a 16-bit reserved field after the
				// format, skipped so each subtable's load starts at its length field.
				if ((subTableFormat & 0xffff) > 6) {
					// Skip two bytes
					reader.readUInt16();
				}
				CmapSubtable2 subTable = null;

				// A format with no case here, such as 14, leaves the subtable null, so no record
				// is stored and the reader just seeks back.
				switch (subTableFormat) {
					case 4: {
						subTable = new CmapFormat4(platformId, encodingId, this);
						break;
					}
					case 6: {
						subTable = new CmapFormat6(platformId, encodingId, this);
						break;
					}
					case 0: {
						subTable = new ByteMappingTable(platformId, encodingId, this);
						break;
					}
					case 2: {
						subTable = new LookupTable(platformId, encodingId, this);
						break;
					}
					case 8: {
						subTable = new CmapFormat8(platformId, encodingId, this);
						break;
					}
					case 10: {
						subTable = new GlyphIndexTable(platformId, encodingId, this);
						break;
					}
					case 12: {
						subTable = new RangeTable(platformId, encodingId, this);
						break;
					}
				}

				if (subTable != null) {
					subTable.load(reader);

					// The default CmapFormat4 made by the record constructor is replaced by the
					// subtable just loaded.
					CmapRecord record = new CmapRecord(platformId, encodingId, subTableFormat & 0xffff, this);
					record.subtable = subTable;

					java.lang.String key = keyFor(platformId, encodingId);
					if (!recordsByKey.containsKey(key)) {
						recordsByKey.set_Item(key, new List<CmapRecord>());
					}
					recordsByKey.get_Item(key).addItem(record);
				}
				// Seek to old position
				reader.seek(oldPost);
			}
		}
	}

	@Override
	void readTableData(byte[][] tableData, long[] tableOffsets, long[] tableLengths)
	{
		// When root, the bytes are rebuilt from the records; otherwise the base class supplies the
		// table data.
		if (isRoot()) {
			MemoryStream stream = new MemoryStream();
			try {
				BinaryWriter writer = new BinaryWriter(stream, true);
				try {
					List<CmapRecord> list = new List<CmapRecord>();
					SortedList<java.lang.String, CmapRecord> sortedRecords = new SortedList<java.lang.String, CmapRecord>();
					for (java.lang.String key : recordsByKey.getKeys()) {
						for (CmapRecord record : recordsByKey.get_Item(key)) {
							// Records are reordered by key string through a sorted list, so "0_3"
							// is written before "3_1".
							sortedRecords.addItem(key, record);
						}
					}

					for (java.lang.String key : sortedRecords.getKeys()) list.addItem(sortedRecords.get_Item(key));

					CmapRecord[] records = list.toArray(new CmapRecord[0]);

					writer.writeUInt16(0); // Version
					writer.writeUInt16(records.length); // Num Tables

					// Offset in our data =
					// 2 + 2 + records.Length * 8 (sizeof( CmapRecord ));
					int offset = 0;

					for (int i = 0; i < records.length; i++) {
						// load makes the subtable save itself, after which data holds its bytes
						// and dataOffset its byte length; a large CmapFormat4 may swap in a
						// RangeTable at this point.
						records[i].load();

						writer.writeUInt16(records[i].getPlatformId());
						writer.writeUInt16(records[i].getEncodingId());
						// Each subtable offset counts from the table start: 4 header bytes, 8 per
						// record, then the lengths before it; three records whose first two
						// subtables are 40 and 60 bytes land at 28, 68 and 128.
						writer.writeUInt32Masked(4 + records.length * 8 + offset);
						offset += (int)(records[i].dataOffset & 0xffffffffL);
					}

					// Data blocks follow in record order, matching the offsets just written.
					for (int i = 0; i < records.length; i++)
						writer.writeBytes(records[i].data);

					finishWrite(writer, stream, tableData, tableOffsets, tableLengths);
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
			super.readTableData(tableData, tableOffsets, tableLengths);
		}
	}

	private java.lang.String keyFor(int platformId, int encodingId) {
		// Keys look like "3_1" for platform 3, encoding 1.
		return StringFormatter.format(keyFormat, new Object[] {Integer.valueOf(platformId), Integer.valueOf(encodingId)});
	}

	boolean removeSubtable(int platformId, int encodingId) {
		java.lang.String key = keyFor(platformId, encodingId);
		if (!recordsByKey.containsKey(key)) {
			return false;
		}
		recordsByKey.removeItemByKey(key);

		if (bestSubtable != null
				&& bestSubtable.getPlatformId() == platformId
				&& bestSubtable.getEncodingId() == encodingId) {
			bestSubtable = null;
		}

		// Marking root makes the next readTableData rebuild the table without the removed records.
		setRoot(true);
		return true;
	}

	public CmapRecordHeader[] getRecords() {
		load();
		// Returns every record as its read-only header in one flat array, after loading the table.
		List<CmapRecordHeader> result = new List<CmapRecordHeader>();
		for (java.lang.String key : recordsByKey.getKeys()) {
			for (CmapRecord record : recordsByKey.get_Item(key)) {
				result.addItem(record);
			}
		}
		return result.toArray(new CmapRecordHeader[0]);
	}

	private void applyToUnicode(CmapTable.SubtableAction action)
	{
		for (java.lang.String key : recordsByKey.getKeys()) {
			for (CmapRecord record : recordsByKey.get_Item(key)) {
				if ((record.getPlatformId() == 0 && record.getEncodingId() == 3)
						|| (record.getPlatformId() == 1 && record.getEncodingId() == 0)
						|| (record.getPlatformId() == 3 && record.getEncodingId() == 1)) {
					action.invoke(record.subtable);
				}
			}
		}
	}

	private void applyToAll(CmapTable.SubtableAction action)
	{
		for (java.lang.String key : recordsByKey.getKeys()) {
			for (CmapRecord record : recordsByKey.get_Item(key)) {
				action.invoke(record.subtable);
			}
		}
	}

	/**
	 * Contains data about cmap Sub Table Format Mapping char codes to font indices
	 */
	public abstract static class CmapRecordHeader
	{
		private int platformId;
		private int encodingId;
		private int format;

		CmapRecordHeader(int platformId, int encodingId, int cmapFormat) {
			this.platformId = platformId;
			this.encodingId = encodingId;
			this.format = cmapFormat;
		}

		public int getPlatformId() {
			return platformId;
		}

		public int getEncodingId() {
			return encodingId;
		}

		public int getFormat() {
			return format;
		}
	}

	/**
	 * Contains data about cmap Sub Table Format Mapping char codes to font indices
	 */
	static class CmapRecord extends CmapRecordHeader
	{
		public byte[] data;
		/**
		 * After load this holds what the subtable's save put in offsets[0], which for CmapFormat4
		 * is its byte length.
		 */
		public long dataOffset;
		public CmapSubtable2 subtable;

		public CmapRecord(int platformId, int encodingId, int cmapFormat, CmapTable owner) {
			super(platformId, encodingId, cmapFormat);
			// Starts with an empty CmapFormat4 for the same ids; readBody replaces it with the
			// parsed subtable.
			subtable = new CmapFormat4(platformId, encodingId, owner);
		}

		public void load() {
			// Attaching lets a CmapFormat4 replace itself with a RangeTable through setSubtable
			// during save.
			if (subtable instanceof CmapFormat4) {
				subtable.attach(this);
			}
			byte[][] dataArray = new byte[][] {data};
			long[] dataOffsetArray = new long[] {dataOffset};
			// Single-element arrays act as out parameters; save fills them and the results are
			// copied back into the fields.
			subtable.save(dataArray, dataOffsetArray);
			data = dataArray[0];
			dataOffset = dataOffsetArray[0];
		}

		public void setSubtable(CmapSubtable2 subtable) {
			this.subtable = subtable;
		}
	}

	private abstract static class SubtableAction extends MulticastDelegate 
	{
		public abstract void invoke(CmapSubtable2 subtable);
		/**
		 * Registers a task that calls invoke with the given subtable; endInvoke runs that
		 * registered task.
		 */
		public final IAsyncResult beginInvoke(final CmapSubtable2 subtable, AsyncCallback callback, 
				Object o) {
			return AsyncInvoker.registerRetrospectiveTask(
				new AsyncTask(this, callback, o) {
					@Override
					public void execute() {
						SubtableAction.this.invoke(subtable);
					}
				});
		}
		public final void endInvoke(IAsyncResult r) {
			AsyncInvoker.runRegisteredTask(this, r);
		}
	}
}
