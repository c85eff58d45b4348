/*
 * Reads and writes the poly-fill-mode parameter of a WmfSetPolyFillMode object. Reading takes a
 * signed 16-bit mode and, only when the record is longer than four units, one more word kept as
 * the reserved value. Writing emits the mode alone. A non-matching object type is rejected on both
 * paths with an ArgumentException.
 */
package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.fileformats.wmf.objects.WmfSetPolyFillMode;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.system.StringExtensions;
import com.aspose.imaging.internal.system.TypeExtensions;
import com.aspose.imaging.internal.typeutil.TypeHelper;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

public class WmfSetPolyFillModeCodec extends WmfRecordHandler
{
	/** 
	 Read record;
	 <param name="objectRecord" >Object record</param>
	 <param name="reader" >The reader.</param>
	 <param name="record" >Wmf record header </param>
	*/
	@Override
	public void readRecord(WmfObject objectRecord, WmfDataReader reader, WmfRecord record)
	{
		WmfSetPolyFillMode polyFillMode = TypeHelper.safeCast(objectRecord, WmfSetPolyFillMode.class);
		if (polyFillMode == null)
		{
			throw new ArgumentException(StringExtensions.concat(new String[]{TypeExtensions.getType(this).getFullName(), " don't read object ", TypeExtensions.getType(objectRecord).getFullName()}));
		}
		polyFillMode.setPolyFillMode(reader.readInt16());
		// The three header words plus the mode word make a size of 4, so the record ends after the
		// mode; any larger size means another word follows and is stored as reserved.
		if (record.getSize() > 4)
		{
			polyFillMode.setReserved(reader.readUInt16());
		}
	}

	/** 
	 Writes the record;
	 <param name="objectRecord" >Object record</param>
	 <param name="writer" >for writer</param>
	*/
	@Override
	public void writeRecord(WmfObject objectRecord, WmfDataWriter writer)
	{
		WmfSetPolyFillMode polyFillMode = TypeHelper.safeCast(objectRecord, WmfSetPolyFillMode.class);
		if (polyFillMode == null)
		{
			throw new ArgumentException(StringExtensions.concat(new String[]{TypeExtensions.getType(this).getFullName(), " don't write object ", TypeExtensions.getType(objectRecord).getFullName()}));
		}
		// Only the low byte of the mode reaches the output: a mode of 258 (0x0102) is written as
		// 2.
		writer.write((short)(polyFillMode.getPolyFillMode() & 0xFF));
	}
}
