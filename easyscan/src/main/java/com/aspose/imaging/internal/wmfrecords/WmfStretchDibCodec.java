/*
 * Reads and writes a WmfStretchDib record. It holds a fixed block of raster operation, color
 * usage, source and destination sizes and positions, followed by a device-independent bitmap. The
 * fixed fields go through the reader and writer in one order, and the bitmap is handled by
 * WmfDeviceIndependentBitmapIo, both when reading and when writing. Both methods throw an
 * ArgumentException when the object is not a WmfStretchDib.
 */
package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.fileformats.wmf.objects.WmfStretchDib;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.system.StringExtensions;
import com.aspose.imaging.internal.system.TypeExtensions;
import com.aspose.imaging.internal.typeutil.TypeHelper;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

public class WmfStretchDibCodec extends WmfRecordHandler
{
	/** 
	 Read record;
	 <param name="objectRecord" >Object record</param>
	 <param name="reader" >The reader.</param>
	 <param name="record" >The record.</param>
	*/
	@Override
	public void readRecord(WmfObject objectRecord, WmfDataReader reader, WmfRecord record)
	{
		WmfStretchDib stretchDib = TypeHelper.safeCast(objectRecord, WmfStretchDib.class);
		if (stretchDib == null)
		{
			throw new ArgumentException(StringExtensions.concat(new String[]{TypeExtensions.getType(this).getFullName(), " don't read object ", TypeExtensions.getType(objectRecord).getFullName()}));
		}
		// The raster operation is read as an unsigned 32-bit value and written back with
		// writeUInt32, so the two stay matched.
		stretchDib.setRasterOperation(reader.readUInt32());
		stretchDib.setColorUsage(reader.readUInt16());
		stretchDib.setSrcHeight(reader.readInt16());
		stretchDib.setSrcWidth(reader.readInt16());
		// Each position is stored with Y before X, for both source and destination; writeRecord
		// keeps the same order.
		stretchDib.setYSrc(reader.readInt16());
		stretchDib.setXSrc(reader.readInt16());
		stretchDib.setDestHeight(reader.readInt16());
		stretchDib.setDestWidth(reader.readInt16());
		stretchDib.setYDest(reader.readInt16());
		stretchDib.setXDest(reader.readInt16());

		// The bitmap is read into the object's existing source bitmap, not a new instance, with
		// the record size passed so the bitmap reader knows how much the record spans.
		WmfDeviceIndependentBitmapIo.readBitmap(stretchDib.getSourceBitmap(), reader, 0, record.getSize());
	}

	/** 
	 Writes the record;
	 <param name="objectRecord" >Object record</param>
	 <param name="writer" >for writer</param>
	*/
	@Override
	public void writeRecord(WmfObject objectRecord, WmfDataWriter writer)
	{
		WmfStretchDib stretchDib = TypeHelper.safeCast(objectRecord, WmfStretchDib.class);
		if (stretchDib == null)
		{
			throw new ArgumentException(StringExtensions.concat(new String[]{TypeExtensions.getType(this).getFullName(), " don't write object ", TypeExtensions.getType(objectRecord).getFullName()}));
		}
		// The field order must match readRecord exactly, because nothing in the fixed block marks
		// where a field starts.
		writer.writeUInt32(stretchDib.getRasterOperation());
		writer.write(stretchDib.getColorUsage());
		writer.write(stretchDib.getSrcHeight());
		writer.write(stretchDib.getSrcWidth());
		writer.write(stretchDib.getYSrc());
		writer.write(stretchDib.getXSrc());
		writer.write(stretchDib.getDestHeight());
		writer.write(stretchDib.getDestWidth());
		writer.write(stretchDib.getYDest());
		writer.write(stretchDib.getXDest());

		// The bitmap follows the last fixed field, as on read.
		WmfDeviceIndependentBitmapIo.writeBitmap(stretchDib.getSourceBitmap(), writer);
	}
}
