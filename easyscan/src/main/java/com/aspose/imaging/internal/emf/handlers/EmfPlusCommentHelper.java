package com.aspose.imaging.internal.emf.handlers;

import com.aspose.imaging.fileformats.emf.emf.records.EmfCommentEmfPlus;
import com.aspose.imaging.fileformats.emf.emf.records.EmfRecord;
import com.aspose.imaging.fileformats.emf.emfplus.records.EmfPlusRecord;
import com.aspose.imaging.internal.emfcontext.ReadContext;
import com.aspose.imaging.internal.emfcontext.WriteContext;
import com.aspose.imaging.internal.emfio.EmfDataReader;
import com.aspose.imaging.internal.emfio.EmfDataWriter;
import com.aspose.imaging.internal.emfplusio.EmfPlusRecordReader;
import com.aspose.imaging.internal.emfplusio.EmfPlusRecordWriter;
import com.aspose.imaging.internal.typeutil.TypeHelper;
import com.aspose.imaging.internal.diagnostics.Preconditions;

/**
 * EMF+ comment helper class.
 */
public final class EmfPlusCommentHelper {
	/**
	 * Reads EMF+ commentary record.
	 * 
	 * @param records
	 *            EMF records.
	 * @param reader
	 *            EMF data reader.
	 * @param dataSize
	 *            The size of the record data in bytes.
	 * @param commentIdentifier
	 *            The EMF record comment identifier.
	 * @param readContext
	 *            Current context.
	 * @return True if at least one EMF+ record was read, otherwise false.
	 */
	public static boolean readEmfPlusComment(final EmfRecord[] records, final EmfDataReader reader, int dataSize,
			int commentIdentifier, ReadContext readContext) {
		EmfCommentEmfPlus dst = new EmfCommentEmfPlus(records[0]);
		dst.setDataSize(dataSize);
		dst.setCommentIdentifier(commentIdentifier);
		// A freshly built comment must not already hold EMF+ records; this guards against reading
		// into a filled record.
		Preconditions.check(dst.getEmfPlusRecords() == null, "Emf+ comment record is not empty.");
		// Reading is bounded by the comment's data size.
		EmfPlusRecord[] emfPlusRecords = new EmfPlusRecordReader(readContext, reader).readRecords(dst.getDataSize());
		// A null result becomes an empty array, so the record never holds null and the length
		// check below cannot fail.
		if (emfPlusRecords == null)
			emfPlusRecords = new EmfPlusRecord[0];
		dst.setEmfPlusRecords(emfPlusRecords);
		records[0] = dst;
		// The record is stored even when it holds no EMF+ records, but false is returned in that
		// case.
		return dst.getEmfPlusRecords().length > 0;
	}

	/**
	 * Writes EMF+ commentary record.
	 * 
	 * @param record
	 *            EMF record.
	 * @param writer
	 *            EMF data writer.
	 * @param context
	 *            Current context.
	 */
	public static void writeEmfPlusComment(final EmfRecord record, final EmfDataWriter writer,
			final WriteContext context) {
		EmfCommentEmfPlus src = TypeHelper.cast(record, EmfCommentEmfPlus.class);
		// Records go to the given writer; CommentRecordSerializer passes a memory buffer so it can
		// size and pad the comment afterward.
		EmfPlusRecordWriter emfPlusSerializer = new EmfPlusRecordWriter(writer, context);
		emfPlusSerializer.writeRecords(src.getEmfPlusRecords());
	}

	/**
	 * Suppresses default constructor.
	 */
	private EmfPlusCommentHelper() {
	}
}
