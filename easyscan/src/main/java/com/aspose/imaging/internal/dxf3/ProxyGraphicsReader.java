/*
 * Parses a proxy graphics byte block into typed record objects. The block starts with its own
 * total length and a record count, followed by records that each begin with an 8-byte header of
 * length and type. readInt walks readPosition through the array and throws on any size that would
 * run past the end. The position is set to zero only in the constructor, so each instance serves a
 * single readObjects call.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.binary.BitConverter;
import com.aspose.imaging.internal.codepage.DecoderState;
import com.aspose.imaging.system.collections.Generic.List;

public class ProxyGraphicsReader {
	private final byte[] graphicsBytes;
    private final DecoderState contextSource;
    private int readPosition;

	public ProxyGraphicsReader(byte[] graphicsData, DecoderState source) {
		graphicsBytes = graphicsData;
		readPosition = 0;
		contextSource = source;
	}

	public final List<DxfByteReader> readObjects() {
		List<DxfByteReader> list = new List<DxfByteReader>();

		// A null array or one with fewer than 4 bytes yields an empty list rather than an error.
		if ((graphicsBytes == null) || (graphicsBytes.length < 4)) {
			return list;
		}

		int dataLength = readInt();
		// The first int must equal the whole array length; for example, a 64-byte block must begin
		// with 64.
		if (dataLength != graphicsBytes.length) {
			throw new com.aspose.imaging.internal.Exceptions.Exception("Incorrect size of graphic data.");
		}

		// A zero or negative count skips the loop and returns an empty list.
		int i = readInt();

		// each record: total length (including the 8 header bytes), record type, payload
		for (int n = 0; n < i; n++) {
			DxfByteReader objectInstance;

			int length = readInt();
			int referenceCode = readInt();

			// length counts its own 8 header bytes, so a length of 20 gives a 12-byte payload. A
			// length under 8, or a payload longer than the bytes remaining, throws.
			if (length < 8 || length - 8 > graphicsBytes.length - this.readPosition) {
				throw new com.aspose.imaging.internal.Exceptions.Exception("Incorrect size of graphic data.");
			}

			byte[] bytes = new byte[length - 8];
			System.arraycopy(graphicsBytes, this.readPosition, bytes, 0, bytes.length);
			this.readPosition += bytes.length;

			// Unrecognized type codes become DxfUnknownRecord, so their payload is consumed
			// without stopping the parse. Only the three text record types also receive the
			// decoder state.
			switch (referenceCode) {
			
			case 2:
				objectInstance = new ObjectCoordinateReader(bytes);
				break;

			case 4:
				objectInstance = new DxfOriginRecord(bytes);
				break;

			case 6:
				objectInstance = new DxfPolylineRecord(bytes);
				break;

			case 7:
				objectInstance = new DxfPolygonRecord(bytes);
				break;

			case 10:
				objectInstance = new DxfTextRecord(bytes, this.contextSource);
				break;

			case 11:
				objectInstance = new DxfText2Record(bytes, this.contextSource);
				break;

			case 14:
				objectInstance = new DxfSubentColorRecord(bytes);
				break;

			case 16:
				objectInstance = new DxfSubentLayerRecord(bytes);
				break;

			case 18:
				objectInstance = new DxfSubentLineTypeRecord(bytes);
				break;

			case 19:
				objectInstance = new DxfSubentMarkerRecord(bytes);
				break;

			case 20:
				objectInstance = new DxfSubentFillRecord(bytes);
				break;

			case 22:
				objectInstance = new DxfSubentTrueColorRecord(bytes);
				break;

			case 23:
				objectInstance = new DxfSubentLineWeightRecord(bytes);
				break;

			case 24:
				objectInstance = new DxfSubentLtScaleRecord(bytes);
				break;

			case 25:
				objectInstance = new DxfSubentThicknessRecord(bytes);
				break;

			case 26:
				objectInstance = new DxfSubentPlstNameRecord(bytes);
				break;

			case 27:
				objectInstance = new DxfPushClipRecord(bytes);
				break;

			case 28:
				objectInstance = new DxfPopClipRecord(bytes);
				break;

			case 29:
				objectInstance = new DxfModelXFormPushRecord(bytes);
				break;

			case 30:
				objectInstance = new DxfModelXFormPush2Record(bytes);
				break;

			case 31:
				objectInstance = new DxfModelXFormPopRecord(bytes);
				break;

			case 32:
				objectInstance = new DxfPolylineWithNormalRecord(bytes);
				break;

			case 38:
				objectInstance = new DxfTextUnRecord(bytes, this.contextSource);
				break;

			default:
				objectInstance = new DxfUnknownRecord(bytes);
				break;
			}
			
			// If readFields throws, the whole call fails and no partial list is returned.
			objectInstance.readFields();
			list.addItem(objectInstance);
		}

		return list;
	}

	private int readInt() {
		// Four unread bytes are needed. Subtracting from the length keeps the comparison from
		// overflowing near the end of the array.
		if (this.readPosition > graphicsBytes.length - 4) {
			throw new com.aspose.imaging.internal.Exceptions.Exception("Incorrect size of graphic data.");
		}
		int result = BitConverter.toInt32(graphicsBytes, this.readPosition);
		this.readPosition += 4;
		return result;
	}
}
