package com.aspose.imaging.internal.emf.handlers;

import com.aspose.imaging.fileformats.emf.emf.objects.EmfFormat;
import com.aspose.imaging.fileformats.emf.emf.records.EmfCommentMultiFormats;
import com.aspose.imaging.fileformats.emf.emf.records.EmfRecord;
import com.aspose.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.aspose.imaging.internal.emfcodec.FormatCodec;
import com.aspose.imaging.internal.emfio.EmfDataReader;
import com.aspose.imaging.internal.wmfutil.RectangleUtils;
import com.aspose.imaging.system.io.Stream;

/**
 * Multiple formats comment helper class.
 */
public final class MultiFormatsCommentHelper {
	/**
	 * Reads MultiFormats commentary record.
	 * 
	 * @param record
	 *            EMF record.
	 * @param reader
	 *            EMF data reader.
	 * @param commentIdentifier
	 *            The EMF record comment identifier.
	 * @param publicCommentIdentifier
	 *            The public comment identifier.
	 * @return EMF commentary record.
	 */
	public static EmfCommentMultiFormats readMultiFormatsComment(final EmfRecord record, final EmfDataReader reader,
			int commentIdentifier, long publicCommentIdentifier) {
		// Called after the data size, comment identifier and public identifier were read, so this
		// lands 12 bytes into the record; the bounds check below adds those 12.
		final long startPosition = reader.getStream().getPosition() - 8L;
		EmfCommentMultiFormats dst = new EmfCommentMultiFormats(record);
		dst.setCommentIdentifier(commentIdentifier);
		dst.setPublicCommentIdentifier(publicCommentIdentifier);
		dst.setOutputRect(RectangleUtils.readRectangle(reader));
		int numberOfFormats = reader.readInt32();
		// Each format descriptor takes 16 bytes and must fit in the record
		if (numberOfFormats < 0 || numberOfFormats * 16L > dst.getSize())
			throw new ArgumentOutOfRangeException("numberOfFormats");
		EmfFormat[] formats = new EmfFormat[numberOfFormats];
		// All descriptors are read first, because the data loop below seeks away from them.
		for (int i = 0; i < numberOfFormats; i++)
			formats[i] = FormatCodec.readFormat(reader);
		Stream stream = reader.getStream();
		byte[][] data = new byte[numberOfFormats][];
		for (int i = 0; i < numberOfFormats; i++) {
			final long offData = formats[i].getOffData();
			final long sizeData = formats[i].getSizeData();
			// Format data lies within the record, after the first 12 bytes
			if (offData < 0 || sizeData < 0 || 12L + offData + sizeData > dst.getSize())
				throw new ArgumentOutOfRangeException("aFormats");
			// Seek origin 0: offsets are relative to the record start
			stream.seek(startPosition + formats[i].getOffData(), 0);
			// After the loop the stream is at the end of the last format's data, not necessarily
			// at the end of the record.
			data[i] = reader.readBytes(formats[i].getSizeData());
		}
		dst.setAFormats(formats);
		dst.setFormatData(data);
		return dst;
	}

	/**
	 * Suppresses default constructor.
	 */
	private MultiFormatsCommentHelper() {
	}
}
