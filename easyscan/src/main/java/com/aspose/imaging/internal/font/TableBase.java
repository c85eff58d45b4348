package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.Exceptions.NotImplementedException;
import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.system.collections.Generic.Dictionary;
import com.aspose.imaging.system.collections.Generic.List;

abstract class TableBase {
	
	protected long offset;

	/**
	 * A zero offset is accepted here. The readTable helpers reject it later.
	 */
	protected TableBase(long offset) {
		this.offset = TypeHelper.castToInt64(offset, 11);
	}

	protected TableBase(long baseOffset, long offset) {
		// The relative offset is checked before the base is added, so zero is rejected even when
		// the base is non-zero.
		if (offset == 0)
			throw new FontParseException("Trying to load table with zero offset");

		this.offset = TypeHelper.castToInt64((baseOffset + offset), 11);
	}

	public long getOffset() {
		return offset;
	}

	/**
	 * Reads data from stream reader.
	 * 
	 * @param reader Big endian byte stream reader.
	 */
	abstract void read(BigEndianReader reader);

	/**
	 * Reads data from stream reader. Implementation by default throws not implemented exception.
	 * 
	 * @param reader Big endian byte stream reader.
	 * @param context Look up table.
	 */
	void readWithContext(BigEndianReader reader, LookupTable2 context) {
		// Subclasses read through readTable must override this.
		throw new NotImplementedException();
	}

	/**
	 * Reads data from stream reader. Implementation by default throws not implemented exception.
	 * 
	 * @param reader Big endian byte stream reader.
	 * @param fontClasses Font classes.
	 */
	void readWithContextZ(BigEndianReader reader, LookupUtils fontClasses) {
		// Subclasses read through readTableZ must override this.
		throw new NotImplementedException();
	}

	/**
	 * Reads string-long values dictionary from stream reader.
	 * 
	 * @param count Amount of elements in dictionary.
	 * @param reader Big endian byte stream reader.
	 * 
	 * @return Dictionary with read values.
	 */
	static Dictionary<String, Long> readDictionary(int count, BigEndianReader reader) {
		Dictionary<String, Long> dict = new Dictionary<String, Long>();
		for (int i = 0; i < count; ++i)
			dict.addItem(reader.readStringDefault(4), TypeHelper.castToUInt32(reader.readUInt16(), 8));
		return dict;
	}

	/**
	 * Reads integer values array from stream reader.
	 * 
	 * @param reader Big endian byte stream reader.
	 * 
	 * @return List with read values.
	 */
	static List<Integer> readIntList(BigEndianReader reader) {
		// The count is unsigned 16-bit, 0 to 65535. A count of 0 consumes only these 2 bytes and
		// returns an empty list.
		int count = reader.readUInt16();
		List<Integer> res = new List<Integer>(TypeHelper.castToInt32(count, 8));

		for (int i = 0; i < TypeHelper.castToUInt16(count, 8); ++i) {
			res.addItem(reader.readUInt16());
		}
		return res;
	}

	/**
	 * Reads table from stream reader.
	 * 
	 * @param reader Big endian byte stream reader.
	 * @param context Lookup table.
	 * @param <T> Generic table type.
	 * 
	 * @return Read table object.
	 */
	static <T extends TableBase> T readTable(T table, BigEndianReader reader, LookupTable2 context) {
		// A zero offset fails here before any read or seek happens.
		if (TypeHelper.castToInt64(table.getOffset(), 10) == 0)
			throw new FontParseException("Trying to load table with zero offset");

		table.readWithContext(reader, context);

		return table;
	}

	/**
	 * Reads table from stream reader.
	 * 
	 * @param reader Big endian byte stream reader.
	 * @param fontClasses Font classes.
	 * @param <T> Generic table type.
	 * 
	 * @return Read table object.
	 */
	static <T extends TableBase> T readTableZ(T table, BigEndianReader reader, LookupUtils fontClasses) {
		if (TypeHelper.castToInt64(table.getOffset(), 10) == 0)
			throw new FontParseException("Trying to load table with zero offset");

		table.readWithContextZ(reader, fontClasses);

		return table;
	}

	/**
	 * Reads table from stream reader.
	 * 
	 * @param reader Big endian byte stream reader.
	 * @param <T> Generic table type.
	 * 
	 * @return Read table object.
	 */
	static <T extends TableBase> T readTableAt(T table, BigEndianReader reader) {
		// This check only catches tables built with the single-offset constructor, since the
		// two-offset constructor already rejects zero.
		if (TypeHelper.castToInt64(table.getOffset(), 10) == 0)
			throw new FontParseException("Trying to load table with zero offset");

		table.read(reader);
		return table;
	}

	/**
	 * Returns an empty values list; the reader is not used.
	 * 
	 * @param reader Big endian byte stream reader.
	 * @param <SetType> Values type.
	 * @param <RuleTableType> Type of values table.
	 * 
	 * @return Empty list.
	 */
	static <SetType, RuleTableType extends TableBase> List<SetType> readEmptyList(BigEndianReader reader) {
		return new List<SetType>();
	}
}
