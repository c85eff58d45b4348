package com.aspose.imaging.internal.emf.handlers;

import com.aspose.imaging.fileformats.emf.emf.records.EmfComment;
import com.aspose.imaging.fileformats.emf.emf.records.EmfRecord;
import com.aspose.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.aspose.imaging.internal.emfio.EmfDataReader;

/**
 * Private comment helper class.
 */
public final class PrivateCommentHelper {
	/**
	 * Reads private commentary record.
	 * 
	 * @param records
	 *            EMF records.
	 * @param reader
	 *            EMF data reader.
	 * @param dataSize
	 *            The size of the record data in bytes.
	 * @param commentIdentifier
	 *            The EMF record comment identifier.
	 * @return True if successfully read, otherwise false.
	 */
	public static boolean readPrivateComment(final EmfRecord[] records, final EmfDataReader reader, int dataSize,
			int commentIdentifier) {
		final EmfComment dst = new EmfComment(records[0]);
		dst.setDataSize(dataSize);
		// At least 4 bytes are needed to hold the identifier, and the data may not exceed the
		// record size.
		if (dataSize < 4 || dataSize > dst.getSize())
			throw new ArgumentOutOfRangeException("dataSize");
		byte[] privateData = new byte[dataSize];
		// The identifier is put back in little-endian order, so privateData holds all dataSize
		// bytes as they stood in the file.
		privateData[0] = (byte) (commentIdentifier & 0xFF);
		privateData[1] = (byte) (commentIdentifier >> 8);
		privateData[2] = (byte) (commentIdentifier >> 16);
		privateData[3] = (byte) (commentIdentifier >> 24);
		// Fills the remaining dataSize - 4 bytes after the identifier.
		reader.getStream().read(privateData, 4, privateData.length - 4);
		dst.setPrivateData(privateData);
		records[0] = dst;
		return true;
	}

	/**
	 * Suppresses default constructor.
	 */
	private PrivateCommentHelper() {
	}
}
