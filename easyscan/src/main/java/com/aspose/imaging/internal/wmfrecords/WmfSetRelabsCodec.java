/*
 * Reads a WmfSetRelabs record by collecting every word after the header into a short array, which
 * readParameters pulls from the reader in bounded chunks. Both methods first check that the object
 * is a WmfSetRelabs and throw an ArgumentException otherwise.
 */
package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.fileformats.wmf.objects.WmfSetRelabs;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.system.StringExtensions;
import com.aspose.imaging.internal.system.TypeExtensions;
import com.aspose.imaging.internal.typeutil.TypeHelper;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

import java.util.Arrays;

public class WmfSetRelabsCodec extends WmfRecordHandler
{
	/**
	 * Upper limit on the words requested per reader call and on the first allocation, so a large
	 * declared size does not allocate its whole array before any data has been read.
	 */
	private static final int READ_CHUNK = 4096;
	/** 
	 Read record;
	 <param name="objectRecord" >Object record</param>
	 <param name="reader" >The reader.</param>
	 <param name="record" >Wmf record header</param>
	*/
	@Override
	public void readRecord(WmfObject objectRecord, WmfDataReader reader, WmfRecord record)
	{
		WmfSetRelabs setRelabs = TypeHelper.safeCast(objectRecord, WmfSetRelabs.class);
		if (setRelabs == null)
		{
			throw new ArgumentException(StringExtensions.concat(new String[]{TypeExtensions.getType(this).getFullName(), " don't read object ", TypeExtensions.getType(objectRecord).getFullName()}));
		}

		// What remains of the record after its three-word header
		long size = record.getSize() - 3;
		// A size of 3 or less leaves the parameters untouched.
		if (size > 0)
		{
			setRelabs.setParameters(readParameters(reader, size));
		}
	}

	/**
	 * Returns exactly count words, reading at most READ_CHUNK per call and growing the result as
	 * needed. For count 10000: capacity starts at 4096, grows to 8192 for the second chunk, then
	 * to 10000 for the final 1808-word chunk.
	 */
	private static short[] readParameters(WmfDataReader reader, long count)
	{
		short[] result = new short[(int) Math.min(count, READ_CHUNK)];
		int filled = 0;
		while (filled < count)
		{
			int n = (int) Math.min(count - filled, READ_CHUNK);
			short[] chunk = reader.readInt16Array(n);
			if (filled + n > result.length)
			{
				// The new capacity is double the old one but at least filled + n, and never more
				// than count, so the finished array has no spare slots.
				result = Arrays.copyOf(result, (int) Math.min(count, Math.max((long) result.length * 2, (long) filled + n)));
			}
			System.arraycopy(chunk, 0, result, filled, n);
			filled += n;
		}
		return result;
	}

	/** 
	 Writes the record;
	 <param name="objectRecord" >Object record</param>
	 <param name="writer" >for writer</param>
	*/
	@Override
	public void writeRecord(WmfObject objectRecord, WmfDataWriter writer)
	{
		WmfSetRelabs setRelabs = TypeHelper.safeCast(objectRecord, WmfSetRelabs.class);
		if (setRelabs == null)
		{
			throw new ArgumentException(StringExtensions.concat(new String[]{TypeExtensions.getType(this).getFullName(), " don't write object ", TypeExtensions.getType(objectRecord).getFullName()}));
		}
	}
}
