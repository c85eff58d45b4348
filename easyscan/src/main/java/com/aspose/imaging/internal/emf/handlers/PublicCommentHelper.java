package com.aspose.imaging.internal.emf.handlers;

import com.aspose.imaging.fileformats.emf.emf.records.EmfCommentPublicRecordType;
import com.aspose.imaging.fileformats.emf.emf.records.EmfRecord;
import com.aspose.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.aspose.imaging.internal.emfio.EmfDataReader;

/**
 * Public comment helper class.
 */
public final class PublicCommentHelper {
	/**
	 * Reads a public commentary record by delegating it to helper classes.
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
	public static boolean readPublicComment(final EmfRecord[] records, final EmfDataReader reader, int dataSize,
			int commentIdentifier) {
                int commentId = commentIdentifier;
		// Widening the int sign-extends it; the switch casts back, so constants with the top bit
		// set still match.
		long publicCommentIdentifier = reader.readInt32();
		EmfCommentPublicRecordType dst;

		switch ((int) publicCommentIdentifier) {
		case 0x80000001:
			dst = WindowsMetafileCommentHelper.readWindowsMetafileComment(records[0], reader,
					commentId, publicCommentIdentifier);
			break;
		case 0x00000002:
			dst = BeginGroupCommentHelper.readBeginGroupComment(records[0], reader, commentId, publicCommentIdentifier);
			break;
		case 0x00000003:
			dst = EndGroupCommentHelper.readEndGroupComment(records[0], reader, commentId, publicCommentIdentifier);
			break;
		case 0x40000004:
			dst = MultiFormatsCommentHelper.readMultiFormatsComment(records[0], reader,
					commentId, publicCommentIdentifier);
			break;
		// Reserved identifiers are rejected with an exception instead of returning false.
		case 0x40:
		case 0x80:
			throw new ArgumentOutOfRangeException(
					"This comment record is reserved and MUST NOT be used in an EMF metafile.");
		default:
			// Unknown identifiers also throw rather than falling back to a private comment.
			throw new ArgumentOutOfRangeException("PublicCommentIdentifier");
		}
		// The data size is set here, on whichever record the helper returned, not inside the
		// helpers.
		if (dst != null) {
			records[0] = dst;
			dst.setDataSize(dataSize);
			return true;
		}
		return false;
	}

	/**
	 * Suppresses default constructor.
	 */
	private PublicCommentHelper() {
	}
}
