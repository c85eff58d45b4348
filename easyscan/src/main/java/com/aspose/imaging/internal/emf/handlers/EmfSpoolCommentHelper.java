package com.aspose.imaging.internal.emf.handlers;

import com.aspose.imaging.fileformats.emf.emf.records.EmfCommentEmfSpool;
import com.aspose.imaging.fileformats.emf.emf.records.EmfRecord;
import com.aspose.imaging.internal.emfio.EmfDataReader;

/**
 * Spool comment helper class.
 */
public final class EmfSpoolCommentHelper {
	/**
	 * Reads Spool commentary record.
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
	public static boolean readEmfSpoolComment(final EmfRecord[] records, final EmfDataReader reader, int dataSize,
			int commentIdentifier) {
		final EmfCommentEmfSpool dst = new EmfCommentEmfSpool(records[0]);
		dst.setDataSize(dataSize);
		dst.setCommentIdentifier(commentIdentifier);
		// Seek origin 1: relative to the current position
		if (dst.getDataSize() > 8) {
			dst.setEmfSpoolRecordIdentifier(reader.readInt32());
			reader.getStream().seek(dst.getDataSize() - 8L, 1);
		} else
			reader.getStream().seek(dst.getDataSize() - 4L, 1);
		records[0] = dst;
		return true;
	}

	/**
	 * Suppresses default constructor.
	 */
	private EmfSpoolCommentHelper() {
	}
}
