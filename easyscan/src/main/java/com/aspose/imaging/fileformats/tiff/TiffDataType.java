/*
 * Models one TIFF directory entry, whose header holds a tag id, a field type, a count, and a value
 * or an offset to the value. readTag parses that header, asks TiffTagFactory for a subclass
 * matching the type and id, and falls back to TiffUnknownType when none exists. writeTag writes
 * the same header and then lets the subclass write the value or offset. Ordering, hashing and
 * equality all depend only on the 16-bit tag id in typeCode. deepClone relies on subclasses
 * supplying createInstance and extending copyInstanceData.
 */
package com.aspose.imaging.fileformats.tiff;

import com.aspose.imaging.coreexceptions.FrameworkException;
import com.aspose.imaging.coreexceptions.ImageSaveException;
import com.aspose.imaging.coreexceptions.StreamReadException;
import com.aspose.imaging.coreexceptions.imageformats.TiffImageException;
import com.aspose.imaging.fileformats.tiff.enums.TiffDataTypes;
import com.aspose.imaging.fileformats.tiff.enums.TiffTags;
import com.aspose.imaging.fileformats.tiff.filemanagement.TiffStreamReader;
import com.aspose.imaging.fileformats.tiff.filemanagement.TiffStreamWriter;
import com.aspose.imaging.fileformats.tiff.instancefactory.TiffTagFactory;
import com.aspose.imaging.fileformats.tiff.tifftagtypes.TiffUnknownType;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.convert.ArrayConverter;
import com.aspose.imaging.internal.tiffdata.OffsetDataHolder;
import com.aspose.imaging.internal.streams.StreamOffsetReader;
import com.aspose.imaging.internal.text.TextBuilder;
import com.aspose.imaging.internal.common.ArrayHelper;
import com.aspose.imaging.internal.common.LongFormatter;
import com.aspose.imaging.internal.common.NumberFormatter;
import com.aspose.imaging.internal.common.StringFormatter;
import com.aspose.imaging.internal.pixelloaders.CompositeGlyph;

public abstract class TiffDataType implements Comparable<TiffDataType>
{
	/**
	 * Despite its name, this field holds the tag id; the field type comes from getTagType.
	 */
	private int typeCode;

	protected TiffDataType(int tagType)
	{
		// Keeps the low 16 bits, so 0x10100 becomes 0x0100 (256), matching the two-byte id field
		// of the header.
		this.typeCode = tagType & 0xffff;
	}

	/**
	 * Leaves typeCode at 0; deepClone fills it through copyInstanceData.
	 */
	public TiffDataType()
	{

	}

	/**
	 * Gets tag id
	 * For standard tags this value represents enum value of TiffTags
	 */
	public int getId()
	{
		return this.typeCode;
	}

	public int getTagId()
	{
		return this.typeCode;
	}

	/**
	 * Gets the data count written into the tag header.
	 *
	 */
	public abstract long getCount();

	/**
	 * Type dependent tag value container
	 */
	public abstract Object getValue();

	public abstract void setValue(Object value);

	/**
	 * Returns the TIFF data type of the tag
	 *
	 */
	public abstract int getTagType();

	/**
	 * Gets the aligned size of the tag data.
	 */
	public long getAlignedDataSize()
	{
		return CompositeGlyph.align(getDataSize());
	}

	/**
	 * Return data size in bytes for tag data
	 */
	public abstract long getDataSize();

	public boolean isValid()
	{
		// The count is read as unsigned 32-bit: a count of -1 masks to 0xFFFFFFFF and is valid,
		// and only a zero low word is invalid.
		return (getCount() & 0xffffffffL) > 0L;
	}

	public boolean isPrivateTag()
	{
		// Ids strictly above 0x8000 are private; 0x8000 itself is not.
		return (this.typeCode & 0xffff) > 0x8000;
	}

	public static TiffDataType readTag(TiffStreamReader dataStream, long offset)
	{
		if (dataStream == null)
		{
			throw new ArgumentNullException("dataStream");
		}

		int tagType = 0;
		try
		{
			//Read TIFF tag header
			int[] header = dataStream.readUShortArray(offset, 2L);
			// Skips the two 16-bit fields that were just read.
			offset += 4;

			int tagId = header[0];
			tagType = header[1];
			long dataCount = dataStream.readULong(offset);
			// The offset now points at bytes 8-11, which readData receives and readOffsetData
			// reads again as an absolute position.
			offset += 4;

			//Bytes 8 - 11 hold the value or the offset to the value of the field.

			TiffDataType result = TiffTagFactory.createInstance(tagType, tagId);
			// A null result means the factory has no class for this type and id pair.
			if (result == null)
			{
				long valueOrOffset = dataStream.readULong(offset);

				result = new TiffUnknownType(dataStream, tagType, tagId, dataCount, valueOrOffset);
			}
			else
			{
				// The count is passed as an unsigned 32-bit value.
				result.readData(dataStream, offset, dataCount & 0xffffffffL);
				if (result instanceof OffsetDataHolder)
				{
					// Offset holders also get their payload loaded from the position stored in
					// bytes 8-11.
					readOffsetData((OffsetDataHolder) result, dataStream, offset);
				}
			}

			return result;
		}
		catch (IndexOutOfBoundsException ex)
		{
			// Reading past the stream end surfaces as StreamReadException, and other runtime
			// exceptions pass through unchanged. Remaining throwables are wrapped with tagType,
			// which is still 0 if the header read failed.
			throw new StreamReadException(ex.getMessage(), ex);
		}
		catch (RuntimeException ex)
		{
			throw ex;
		}
		catch (Throwable ex)
		{
			throw new FrameworkException(StringFormatter.concat(new String[]{"InstantiationException for tag type : ", NumberFormatter.formatInt(tagType), ". ", ex
					.getMessage()}), ex);
		}
	}

	/**
	 * Performs read of data associated with tag.
	 *
	 */
	protected abstract void readData(TiffStreamReader reader, long offset, long count);

	@Override
	public int compareTo(TiffDataType other)
	{
		if (other == null)
		{
			throw new TiffImageException("Expected TiffDataType type.");
		}

		// Both operands lie in 0..65535, so the subtraction cannot overflow; for ids 256 and 257
		// it gives -1.
		return (this.typeCode & 0xffff) - (other.typeCode & 0xffff);
	}

	protected abstract TiffDataType createInstance();

	@Override
	public int hashCode()
	{
		// Matches equals and compareTo, which compare only the tag id, so entries with the same id
		// but different values are equal.
		return this.typeCode;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj instanceof TiffDataType == false)
		{
			return false;
		}

		TiffDataType dataType = (TiffDataType) obj;

		return this.typeCode == dataType.typeCode;
	}

	/**
	 * Deep clones the specific instance of Tiff data type
	 *
	 */
	public TiffDataType deepClone()
	{
		// The subclass creates an empty instance, and copyInstanceData copies the id; subclasses
		// override it to copy their values.
		TiffDataType result = createInstance();

		copyInstanceData(result);

		return result;
	}

	protected void copyInstanceData(TiffDataType instance)
	{
		instance.typeCode = this.typeCode;
	}

	private static void readOffsetData(OffsetDataHolder tag, TiffStreamReader streamReader, long offset)
	{
		// The stored value is masked to an unsigned 32-bit stream position before
		// StreamOffsetReader reads from it.
		tag.setOffsetData(StreamOffsetReader.read(streamReader, streamReader.readULong(offset) & 0xffffffffL));
	}

	/**
	 * Performs write of the tag into stream
	 *
	 */
	public void writeTag(TiffStreamWriter stream, long currentIfdStart)
	{
		if (stream == null)
		{
			throw new ArgumentNullException("dataStream");
		}

		try
		{
			//Write tag header
			stream.writeUShort(this.typeCode);
			// The order of id, type and count must match the layout readTag expects.
			stream.writeUShort(this.getTagType());
			stream.writeULong(this.getCount());

			//Fill value or offset to value
			writeTagValueOrOffset(stream, currentIfdStart);
		}
		catch (RuntimeException ex)
		{
			// Any runtime failure while writing becomes ImageSaveException naming the field type.
			throw new ImageSaveException(StringFormatter.concat(new String[]{"Unable to Write values for ", com.aspose.imaging.system.Enum.getName(TiffDataTypes.class, this.getTagType()), " Message : ", ex.getMessage()}));
		}
	}

	/**
	 * Performs writing data associated with tag
	 *
	 */
	public abstract long writeAdditionalData(TiffStreamWriter stream);

	protected abstract void writeTagValueOrOffset(TiffStreamWriter stream, long currentIfdStart);

	@Override
	public String toString()
	{
		String value = StringFormatter.EMPTY;
		Object tmpValue = getValue();
		if (tmpValue != null)
		{
			if (tmpValue instanceof ArrayHelper)
			{
				TextBuilder sb = new TextBuilder();
				sb.append('{');
				ArrayHelper array = (ArrayHelper) tmpValue;
				int size = array.size();
				// Each element except the last is followed by ", ", and the brace closes after the
				// last, so 1, 2, 3 gives {1, 2, 3}.
				for (int index = 0; index < size; index++)
				{
					if (index < size - 1)
					{
						sb.appendFormat("{0}, ", new Object[]{array.get(index)});
					}
					else
					{
						sb.append(array.get(index));
						sb.append('}');
					}
				}

				value = sb.toString();
			}
			else if (tmpValue.getClass().isArray())
			{
				// Plain Java arrays are formatted by ArrayConverter instead of the element loop.
				value = ArrayConverter.convert(tmpValue);
			}
			else if (getValue() != null)
			{
				value = tmpValue.toString();
			}
		}

		return StringFormatter.concat(new String[]{"Tag: ", (TiffTags.toString(TiffTags.class, this.typeCode)), " Type: ", (TiffDataTypes.toString(TiffDataTypes.class,
				getTagType())), " Count: ", (LongFormatter.formatLong(getCount())), " Value: ", value});
	}
}
