/*
 * Converts a set-pixel WMF object to and from its record parameters. readRecord fills an existing
 * WmfSetPixel from the reader, and writeRecord emits the same two fields through the writer. Both
 * methods receive the generic WmfObject from the record-handler dispatch and reject any other
 * object type. The color reference comes before the point on both paths, so the read and write
 * orders must change together.
 */
package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.fileformats.wmf.objects.WmfSetPixel;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.system.StringExtensions;
import com.aspose.imaging.internal.system.TypeExtensions;
import com.aspose.imaging.internal.typeutil.TypeHelper;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

public class WmfSetPixelCodec extends WmfRecordHandler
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
		// safeCast yields null rather than throwing when the object is not a WmfSetPixel; the
		// check below turns that into an ArgumentException naming this handler and the type it
		// actually received.
		WmfSetPixel pixel = TypeHelper.safeCast(objectRecord, WmfSetPixel.class);
		if (pixel == null)
		{
			throw new ArgumentException(StringExtensions.concat(new String[]{TypeExtensions.getType(this).getFullName(), " don't read object ", TypeExtensions.getType(objectRecord).getFullName()}));
		}
		pixel.setColorRef(reader.readColorRef());
		pixel.setPoint(reader.readPoint());
	}

	/** 
	 Writes the record;
	 <param name="objectRecord" >Object record</param>
	 <param name="writer" >for writer</param>
	*/
	@Override
	public void writeRecord(WmfObject objectRecord, WmfDataWriter writer)
	{
		WmfSetPixel pixel = TypeHelper.safeCast(objectRecord, WmfSetPixel.class);
		if (pixel == null)
		{
			throw new ArgumentException(StringExtensions.concat(new String[]{TypeExtensions.getType(this).getFullName(), " don't write object ", TypeExtensions.getType(objectRecord).getFullName()}));
		}
		// Same order as readRecord: color reference first, then the point.
		writer.writeColorRef(pixel.getColorRef());
		writer.write(pixel.getPoint());
	}
}
