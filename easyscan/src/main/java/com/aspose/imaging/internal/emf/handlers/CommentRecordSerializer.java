/*
 * Serializes comment records. Reading takes the data size and the comment identifier, then
 * dispatches on the identifier to the spool, EMF+, public or private helper and returns that
 * helper's result. Writing builds the body in a memory buffer and emits output only when
 * context.status is 0. The output is a size, the identifier, the body, and zero padding to a
 * 4-byte boundary. The EMF+ branch sets status to 0, and the public and unknown branches set it to
 * 2.
 */
package com.aspose.imaging.internal.emf.handlers;

import com.aspose.imaging.fileformats.emf.emf.records.EmfCommentEmfPlus;
import com.aspose.imaging.fileformats.emf.emf.records.EmfCommentRecordType;
import com.aspose.imaging.fileformats.emf.emf.records.EmfRecord;
import com.aspose.imaging.internal.emfcontext.ReadContext;
import com.aspose.imaging.internal.emfcontext.WriteContext;
import com.aspose.imaging.internal.emfio.EmfDataReader;
import com.aspose.imaging.internal.emfio.EmfDataWriter;
import com.aspose.imaging.internal.emfserialization.EmfRecordSerializer;
import com.aspose.imaging.internal.typeutil.TypeHelper;
import com.aspose.imaging.system.io.MemoryStream;

/**
 * CommentRecordSerializer class representing EMF_Comment_Record.
 */
public class CommentRecordSerializer extends EmfRecordSerializer {
	@Override
	public boolean read(EmfRecord[] records, EmfDataReader reader, ReadContext context) {
		// Both values are consumed here, so each helper starts reading at the bytes after the
		// identifier.
		final int dataSize = reader.readInt32();
		final int commentIdentifier = reader.readInt32();
		boolean isOK = false;
		switch (commentIdentifier) {
		case 0:
			isOK = EmfSpoolCommentHelper.readEmfSpoolComment(records, reader, dataSize, commentIdentifier);
			break;
		case 0x2B464D45: // "EMF+"
			isOK = EmfPlusCommentHelper.readEmfPlusComment(records, reader, dataSize, commentIdentifier, context);
			break;
		case 0x43494447: // Public Comment Record
			isOK = PublicCommentHelper.readPublicComment(records, reader, dataSize, commentIdentifier);
			break;
		default:
			isOK = PrivateCommentHelper.readPrivateComment(records, reader, dataSize, commentIdentifier);
		}
		return isOK;
	}

	@Override
	public void write(final EmfRecord record, final EmfDataWriter writer, final WriteContext context) {
		final EmfCommentRecordType src = TypeHelper.cast(record, EmfCommentRecordType.class);
		int commentIdentifier = 0;
		// Buffering the body first makes its length known before the size field, which precedes
		// it, is written to the real writer.
		MemoryStream ms = new MemoryStream();
		EmfDataWriter tempWriter = new EmfDataWriter(ms);
		try {
		switch (src.getCommentIdentifier()) {
		// The spool branch writes nothing to the buffer and leaves context.status as the caller
		// set it.
		case 0: // Spool
			break;
		case 0x2B464D45: // "EMF+"
			EmfPlusCommentHelper.writeEmfPlusComment(record, tempWriter, context);
			commentIdentifier = ((EmfCommentEmfPlus) TypeHelper.cast(record, EmfCommentEmfPlus.class)).getCommentIdentifier();
			context.status = 0;
			break;
		case 0x43494447: // PublicComment
			context.status = 2;
			break;
		default:
			context.status = 2;
			break;
		}
		} finally {
			tempWriter.dispose();
		}

		if (context.status == 0) {
			byte[] tempData = ms.toArray();
			// Pads to a multiple of 4 and counts the identifier in the size; a 13-byte body gets 3
			// padding bytes and a size field of 13 + 3 + 4 = 20.
			int remainder = tempData.length % 4;
			int paddingBytes = 0;
			if (remainder != 0)
				paddingBytes = 4 - remainder;
			writer.writeInt32(tempData.length + paddingBytes + 4);
			writer.writeInt32(commentIdentifier);
			writer.write(tempData, 0, tempData.length);
			if (paddingBytes != 0)
				writer.write(new byte[paddingBytes]);
		}
	}

}
