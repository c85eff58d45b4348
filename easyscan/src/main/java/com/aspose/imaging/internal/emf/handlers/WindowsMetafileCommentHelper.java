package com.aspose.imaging.internal.emf.handlers;

import com.aspose.imaging.fileformats.emf.emf.records.EmfCommentWindowsMetaFile;
import com.aspose.imaging.fileformats.emf.emf.records.EmfRecord;
import com.aspose.imaging.internal.emfio.EmfDataReader;

/**
 * Windows metafile comment helper class.
 */
public final class WindowsMetafileCommentHelper {
	/**
	 * Reads WMF commentary record.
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
	public static EmfCommentWindowsMetaFile readWindowsMetafileComment(final EmfRecord record,
			final EmfDataReader reader, int commentIdentifier, long publicCommentIdentifier) {
		final EmfCommentWindowsMetaFile dst = new EmfCommentWindowsMetaFile(record);
		dst.setCommentIdentifier(commentIdentifier);
		dst.setPublicCommentIdentifier(publicCommentIdentifier);
		// Fields are read in fixed order; a change here shifts every later field.
		dst.setVersion(reader.readInt16());
		// The second 16-bit field is consumed only to keep the stream aligned.
		reader.readInt16(); // skipped
		dst.setChecksum(reader.readInt32());
		dst.setFlags(reader.readInt32());
		// This size is used only to skip the embedded metafile; its bytes are not kept.
		dst.setWinMetafileSize(reader.readInt32());
		// Seek origin 1: skip the embedded metafile from the current position
		reader.getStream().seek(dst.getWinMetafileSize(), 1);
		return dst;
	}

	/**
	 * Suppresses default constructor.
	 */
	private WindowsMetafileCommentHelper() {
	}
}
