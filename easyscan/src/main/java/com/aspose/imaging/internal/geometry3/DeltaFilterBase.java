package com.aspose.imaging.internal.geometry3;

import com.aspose.imaging.Size;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.psd.PsdStreamHelper;
import com.aspose.imaging.internal.typeutils.TypeHelper;

/**
 Base for image data streams read and written row by row.
 */
public abstract class DeltaFilterBase
{
	private final int bitsPerChannel;
	private final int rowStride;
	private final Size size = new Size();

	/**
	 Initializes a new instance of the {@link DeltaFilterBase} class.
	 @param imageSize Image size.
	 @param colourDepth Bits per channel.
	 */
	protected DeltaFilterBase(Size imageSize, int colourDepth)
	{
		// The size is copied into this filter's own field, so later changes to the caller's Size
		// do not alter it.
		copySize(imageSize);
		bitsPerChannel = colourDepth;
		// rowStride is fixed at construction, and every length check below uses rowStride *
		// height.
		rowStride = PsdStreamHelper.getScanlineStride(imageSize, colourDepth);
	}

	/**
	 Gets the bits per channel.
	 @return The bits per channel.
	 */
	public final int getBitsPerChannel()
	{
		return bitsPerChannel;
	}

	/**
	 Gets pixel row stride in bytes.
	 @return The row stride.
	 */
	public final int getRowStride()
	{
		return rowStride;
	}

	/**
	 Gets the size of the image.
	 @return The image size.
	 */
	public final Size getSize()
	{
		return this.size;
	}

	private void copySize(Size imageSize)
	{
		imageSize.CloneTo(this.size);
	}

	/**
	 Indicates whether byte swap (big-endian <-> little-endian) is needed.
	 @return True if byte swap is needed.
	 */
	protected abstract boolean needsByteSwap();

	/**
	 Reads all image data from the source stream.
	 @return The image data bytes.
	 */
	public byte[] readAll()
	{
		// The product is taken as a long so that large images do not overflow int before
		// checkByteArrayLength sees it. A stride of 40000 bytes with 60000 rows gives 2400000000.
		long length = (long)rowStride * (long)size.getHeight();
		PsdStreamHelper.checkByteArrayLength(length);

		byte[] buffer = new byte[(int)length];
		readRows(buffer);
		return buffer;
	}

	/**
	 Gets the underlying bytes of the current {@link DeltaFilterBase}.
	 @return The underlying bytes of the current {@link DeltaFilterBase}.
	 */
	public abstract byte[] getBytes();

	/**
	 Sets the underlying bytes of the current {@link DeltaFilterBase}.
	 @param value The underlying bytes of the current {@link DeltaFilterBase}.
	 */
	public final void setBytes(byte[] value)
	{
		long length = (long)rowStride * (long)size.getHeight();
		// The array must match rowStride * height exactly; any other length throws
		// ArgumentException.
		if (value.length != length)
		{
			throw new ArgumentException("Array length is not equal to image length.", "array");
		}

		if (needsByteSwap())
		{
			// Subclasses that swap bytes get a clone, so writeRows works on the copy and the
			// caller's array is left untouched.
			value = TypeHelper.cast(value.clone(), byte[].class);
		}

		writeRows(value);
	}

	/**
	 Writes consecutive rows to the destination stream.
	 @param buffer The bytes to write to the destination stream.
	 */
	public abstract void writeRows(byte[] buffer);

	/**
	 Reads consecutive rows from the source stream.
	 @param buffer The bytes to read from the source stream.
	 */
	public abstract void readRows(byte[] buffer);
}
