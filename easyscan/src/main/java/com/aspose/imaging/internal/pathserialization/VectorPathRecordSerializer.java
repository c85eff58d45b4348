/*
 * Converts between a list of VectorPathRecords and a flat byte array in which each record takes
 * exactly 26 bytes. toBytes lays the records out back to back in list order. fromBytes cuts the
 * array into 26-byte slices and lets a VectorPathRecordFactory build the record for each slice.
 */
package com.aspose.imaging.internal.pathserialization;

import com.aspose.imaging.fileformats.core.vectorpaths.VectorPathRecord;
import com.aspose.imaging.fileformats.core.vectorpaths.VectorPathRecordFactory;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.system.collections.Generic.List;

/**
 * Serializes and deserializes <see cref="VectorPathRecord"/> collections.
 */
public final class VectorPathRecordSerializer
{
	private static final int RECORD_SIZE = 26;

	private VectorPathRecordSerializer()
	{
	}

	/**
	 * Converts records to a byte sequence.
	 *
	 */
	public static byte[] toBytes(final List<VectorPathRecord> records)
	{
		if (records == null)
		{
			throw new ArgumentNullException("records");
		}

		// The array length is the record count × 26. For example, 3 records give 78 bytes with
		// record i at offset i × 26, and an empty list gives an empty array.
		byte[] bytes = new byte[records.size() * RECORD_SIZE];

		for (int i = 0; i < records.size(); i++)
		{
			copyRecordTo(records.get_Item(i), bytes, i * RECORD_SIZE);
		}

		return bytes;
	}

	public static List<VectorPathRecord> fromBytes(final byte[] bytes)
	{
		if (bytes == null)
		{
			throw new ArgumentNullException("bytes");
		}

		List<VectorPathRecord> records = new List<VectorPathRecord>();

		// Integer division drops a trailing partial record: 80 bytes yield 3 records, and the last
		// 2 bytes are not read.
		for (int i = 0, n = bytes.length / RECORD_SIZE; i < n; i++)
		{
			records.addItem(readRecordAt(bytes, i * RECORD_SIZE));
		}

		return records;
	}

	private static void copyRecordTo(final VectorPathRecord record, byte[] bytes, int offset)
	{
		// Copies exactly the first 26 bytes of the record's byte form into its slot.
		System.arraycopy(record.getBytes(), 0, bytes, offset, RECORD_SIZE);
	}

	private static VectorPathRecord readRecordAt(final byte[] bytes, int offset)
	{
		VectorPathRecordFactory factory = new VectorPathRecordFactory();

		byte[] recordBytes = new byte[RECORD_SIZE];

		// The slice is copied, so the factory receives its own 26-byte array.
		System.arraycopy(bytes, offset, recordBytes, 0, RECORD_SIZE);

		return factory.producePathRecord(recordBytes);
	}
}
