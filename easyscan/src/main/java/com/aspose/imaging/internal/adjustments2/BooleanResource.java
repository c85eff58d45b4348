package com.aspose.imaging.internal.adjustments2;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.errors.ImagingException;
import com.aspose.imaging.internal.geometry3.PsdBlock;
import com.aspose.imaging.internal.lang.ByteConverter;
import com.aspose.imaging.internal.lang.StringFormatter;
import com.aspose.imaging.internal.lang.TypeInfo;

/**
 * An abstract PSD block that stores one boolean and reads and writes it as four bytes: the flag in
 * the first byte and three zero bytes after it. Subclasses reach the value only through the
 * protected getValue and setValue.
 */
public abstract class BooleanResource extends PsdBlock {
	private static final int MEANINGFUL_LENGTH = 4;

	private static final int LENGTH = 4;

	@Override
	public int getSignature() {
		return 943868237;
	}

	private boolean value;

	protected BooleanResource(boolean value) {
		this.value = value;
	}

	protected BooleanResource(byte[] data) {
		// Any length other than four throws. Only data[0] is read, and the other three bytes are
		// ignored.
		if (data.length != BooleanResource.LENGTH) {
			throw new ImagingException(
					StringFormatter.concatObjects(new Object[] { "Invalid ", TypeInfo.typeOf(this), " length. Expected 4" }));
		}
		this.value = ByteConverter.toBoolean(Byte.valueOf((byte) (data[0] & 0xff)));
	}

	@Override
	public int getLength() {
		return BooleanResource.MEANINGFUL_LENGTH;
	}

	@Override
	public int getType() {
		return 6;
	}

	protected final boolean getValue() {
		return this.value;
	}

	protected final void setValue(boolean value) {
		this.value = value;
	}

	@Override
	public void writeContent(StreamContainer stream, int version) {
		this.writeHeader(stream);

		// Four bytes in total, matching LENGTH and getLength.
		stream.write(
				new byte[] { ByteConverter.toByte(Boolean.valueOf(this.value)), (byte) 0, (byte) 0, (byte) 0 });
	}
}
