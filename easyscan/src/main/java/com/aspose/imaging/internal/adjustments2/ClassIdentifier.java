package com.aspose.imaging.internal.adjustments2;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.aspose.imaging.internal.pixelloaders.ByteArrayConverter;
import com.aspose.imaging.internal.text.Encoding;

/**
 * Holds an identifier as raw bytes and writes it after a 4-byte prefix: four zero bytes when
 * fixedLength is set, and otherwise the byte count as an int. The byte-array and string
 * constructors set fixedLength when there are exactly four bytes. The int and long constructors
 * leave it true, and the two-argument forms take it from the caller.
 */
public class ClassIdentifier {
	private static final String CLASS_ID_NAME = "classID";

	private final byte[] bytes;

	private boolean fixedLength = true;

	public ClassIdentifier(byte[] classID) {
		if (classID == null) {
			throw new ArgumentNullException(CLASS_ID_NAME);
		}
		this.bytes = classID;
		this.fixedLength = this.bytes.length == 4;
	}

	public ClassIdentifier(byte[] classID, boolean fixedLength) {
		if (classID == null) {
			throw new ArgumentNullException(CLASS_ID_NAME);
		}
		this.bytes = classID;
		this.fixedLength = fixedLength;
	}

	public ClassIdentifier(String classID, boolean fixedLength) {
		this(classID);
		this.fixedLength = fixedLength;
	}

	public ClassIdentifier(int value) {
		this.bytes = ByteArrayConverter.fromInt32(value);
	}

	public ClassIdentifier(long value) {
		this.bytes = ByteArrayConverter.fromInt64(value);
	}

	public ClassIdentifier(String classID) {
		if (classID == null) {
			throw new ArgumentNullException(CLASS_ID_NAME);
		}
		if (classID.length() == 0) {
			throw new ArgumentOutOfRangeException(CLASS_ID_NAME, "Must have at least one symbol.");
		}
		this.bytes = Encoding.getEncoding("us-ascii").getBytes(classID);
		// For example, "null" gives four bytes and a fixed length, while "tintColor" gives nine
		// bytes written after their length.
		this.fixedLength = this.bytes.length == 4;
	}

	public byte[] getBytes() {
		return this.bytes;
	}

	/**
	 * Decodes as ASCII up to the first zero byte, so the "\0" from empty() gives an empty name.
	 */
	public String getName() {
		int pos = this.bytes.length;
		for (int i = 0; i < this.bytes.length; i++) {
			if ((this.bytes[i] & 0xff) == 0) {
				pos = i;
				break;
			}
		}
		return Encoding.getEncoding("us-ascii").getString(this.bytes, 0, pos);
	}

	/**
	 * Both prefix forms take four bytes, so the size is the same either way.
	 */
	public int getSize() {
		return 4 + this.bytes.length;
	}

	public void write(final StreamContainer stream) {
		if (this.fixedLength) {
			stream.write(new byte[4]);
		} else {
			stream.write(ByteArrayConverter.fromInt32(this.bytes.length));
		}
		stream.write(this.bytes);
	}

	/**
	 * A single zero byte. Because it is not four bytes long, it is written with a length prefix.
	 */
	public static ClassIdentifier empty() {
		return new ClassIdentifier("\0");
	}
}
