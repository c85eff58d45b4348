/*
 * Gives typed access to the descriptors and extra fields of an external-file link record, and
 * writes the record's extra data. The accessors work on named descriptors held by LinkDataSource.
 * Each one first checks getType(), and some also check getVersion() or isLibraryLink(), throwing
 * PsdImageException when the check fails. Setters for string descriptors add one trailing '\0' and
 * getters strip trailing '\0' characters, so a value round-trips unchanged. writeExtraData emits
 * the descriptor header, then the date if the version is 3 or higher, then the file size, and
 * reads both through the guarded getters.
 */
package com.aspose.imaging.internal.adjustments2;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.coreexceptions.imageformats.PsdImageException;
import com.aspose.imaging.internal.descriptors.EnumReference;
import com.aspose.imaging.internal.descriptors.StringValue;
import com.aspose.imaging.internal.pixelloaders.AsyncFunction;
import com.aspose.imaging.internal.pixelloaders.BitConverter;
import com.aspose.imaging.internal.pixelloaders.Enumerable;
import com.aspose.imaging.internal.pixelloaders.Predicate;
import com.aspose.imaging.internal.runtime.DateTime;
import com.aspose.imaging.internal.runtime.LinkKey;
import com.aspose.imaging.internal.runtime.StringFormatter;

public class ExternalFileLinkResource extends LinkDataSource
{
	/**
	 * Name passed to writeDescriptorHeader when the record is written.
	 */
	private static final String EXTERNAL_FILE_LINK_KEY = "ExternalFileLink";

	/**
	 * Each message below is the text of the PsdImageException thrown by the matching getter and
	 * setter when its guard fails.
	 */
	private static final String DATE_ERROR_MESSAGE = "You cannot access Date property, it is available only for liFE data source with version 3 or greater";

	private static final String FILE_SIZE_ERROR_MESSAGE = "You cannot access FileSize property, it is available only for liFE data source";

	private static final String FILE_NAME_ERROR_MESSAGE = "You cannot access FileName property, it is available only for liFE or liFE data source";

	private static final String FULL_PATH_ERROR_MESSAGE = "You cannot access FullPath property, it is available only for liFE data source";

	private static final String ELEMENT_REF_ERROR_MESSAGE = "You cannot access ElementRef property, it is available only for liFE data source when IsLibraryLink is true";

	private static final String ADOBE_STOCK_ID_ERROR_MESSAGE = "You cannot access AdobeStockId property, it is available only for liFE data source when IsLibraryLink is true";

	private static final String ELEMENT_NAME_ERROR_MESSAGE = "You cannot access ElementName property, it is available only for liFE data source when IsLibraryLink is true";

	private static final String RELATIVE_PATH_ERROR_MESSAGE = "You cannot access RelativePath property, it is available only for liFE data source when IsLibraryLink is false";

	/**
	 * Only getAdobeStockLicenseState reads this key, and a missing key yields an empty string
	 * rather than an error.
	 */
	private static final String ADOBE_STOCK_LICENSE_STATE_KEY = "adobeStockLicenseState";

	/**
	 * The date
	 */
	private final DateTime date = new DateTime();

	/**
	 * The file size
	 */
	private long fileSize;

	public ExternalFileLinkResource()
	{
		super(2);
	}

	public ExternalFileLinkResource(int length, LinkKey type, String relativePath, String libraryName, String relativePath2)
	{
		super(2, length, type.getId(), relativePath, libraryName, relativePath2);
	}

	/**
	 * Returns the held instance itself, so changes made through the returned object change this
	 * record's date.
	 */
	public final DateTime getDate()
	{
		if (this.getType() == 2 && this.getVersion() >= 3)
		{
			return this.date;
		}
		else
		{
			throw new PsdImageException(DATE_ERROR_MESSAGE);
		}
	}

	/**
	 * The date field is final and cannot be reassigned, so the new value is applied by passing the
	 * held instance to value.cloneTo.
	 */
	public final void setDate(DateTime value)
	{
		if (this.getType() == 2 && this.getVersion() >= 3)
		{
			value.cloneTo(this.date);
		}
		else
		{
			throw new PsdImageException(DATE_ERROR_MESSAGE);
		}
	}

	/**
	 * Unlike the date, this has no version check; writeExtraData always writes it, so writing
	 * throws when getType() is not 2.
	 */
	public final long getFileSize()
	{
		if (this.getType() == 2)
		{
			return this.fileSize;
		}
		else
		{
			throw new PsdImageException(FILE_SIZE_ERROR_MESSAGE);
		}
	}

	public final void setFileSize(long value)
	{
		if (this.getType() == 2)
		{
			this.fileSize = value;
		}
		else
		{
			throw new PsdImageException(FILE_SIZE_ERROR_MESSAGE);
		}
	}

	/**
	 * The descriptor key depends on isLibraryLink(): "libraryName" or "Nm  ", and the second key
	 * must keep its two trailing spaces to match. All trailing '\0' characters are trimmed, so a
	 * stored "a.psd\0" is returned as "a.psd".
	 */
	public final String getFileName()
	{
		if (this.getType() == 2 || this.getType() == 1)
		{
			// The cast throws ClassCastException if the descriptor under that key is not a
			// StringValue.
			String fileName = ((StringValue) this.getDescriptor(this.isLibraryLink() ? "libraryName" : "Nm  "))
					.getValue();
			return StringFormatter.trimEnd(fileName, new char[]
			{ '\0' });
		}
		else
		{
			throw new PsdImageException(FILE_NAME_ERROR_MESSAGE);
		}
	}

	/**
	 * Appends exactly one '\0', so setFileName("a.psd") stores "a.psd\0", which getFileName reads
	 * back as "a.psd".
	 */
	public final void setFileName(String value)
	{
		if (this.getType() == 2 || this.getType() == 1)
		{
			((StringValue) this.getDescriptor(this.isLibraryLink() ? "libraryName" : "Nm  ")).setValue(
					StringFormatter.concat(new Object[] { value, '\0' }));
		}
		else
		{
			throw new PsdImageException(FILE_NAME_ERROR_MESSAGE);
		}
	}

	public final String getFullPath()
	{
		if (this.getType() == 2)
		{
			String fullPath = ((StringValue) this.getDescriptor("fullPath")).getValue();
			return StringFormatter.trimEnd(fullPath, new char[]
			{ '\0' });
		}
		else
		{
			throw new PsdImageException(FULL_PATH_ERROR_MESSAGE);
		}
	}

	public final void setFullPath(String value)
	{
		if (this.getType() == 2)
		{
			((StringValue) this.getDescriptor("fullPath")).setValue(
					StringFormatter.concat(new Object[] { value, '\0' }));
		}
		else
		{
			throw new PsdImageException(FULL_PATH_ERROR_MESSAGE);
		}
	}

	/**
	 * Available only for non-library links; this is the reverse of the element and stock-id
	 * accessors, which need isLibraryLink() to be true.
	 */
	public final String getRelativePath()
	{
		if (this.getType() == 2 && !this.isLibraryLink())
		{
			String relativePath = ((StringValue) this.getDescriptor("relPath")).getValue();
			return StringFormatter.trimEnd(relativePath, new char[]
				{ '\0' });
		}
		else
		{
			throw new PsdImageException(RELATIVE_PATH_ERROR_MESSAGE);
		}
	}

	public final void setRelativePath(String value)
	{
		if (this.getType() == 2 && !this.isLibraryLink())
		{
			((StringValue) this.getDescriptor("relPath")).setValue(StringFormatter.concat(new Object[] { value, '\0' }));
		}
		else
		{
			throw new PsdImageException(RELATIVE_PATH_ERROR_MESSAGE);
		}
	}

	/**
	 * Unlike the other string accessors, the value is stored and returned exactly as given, with
	 * no '\0' added or trimmed.
	 */
	public final String getElementRef()
	{
		if (this.getType() == 2 && this.isLibraryLink())
		{
			return ((StringValue) this.getDescriptor("elementRef")).getValue();
		}
		else
		{
			throw new PsdImageException(ELEMENT_REF_ERROR_MESSAGE);
		}
	}

	public final void setElementRef(String value)
	{
		if (this.getType() == 2 && this.isLibraryLink())
		{
			((StringValue) this.getDescriptor("elementRef")).setValue(value);
		}
		else
		{
			throw new PsdImageException(ELEMENT_REF_ERROR_MESSAGE);
		}
	}

	public final String getElementName()
	{
		if (this.getType() == 2 && this.isLibraryLink())
		{
			String elementName = ((StringValue) this.getDescriptor("elementName")).getValue();
			return StringFormatter.trimEnd(elementName, new char[]
			{ '\0' });
		}
		else
		{
			throw new PsdImageException(ELEMENT_NAME_ERROR_MESSAGE);
		}
	}

	public final void setElementName(String value)
	{
		if (this.getType() == 2 && this.isLibraryLink())
		{
			((StringValue) this.getDescriptor("elementName")).setValue(
					StringFormatter.concat(new Object[] { value, '\0' }));
		}
		else
		{
			throw new PsdImageException(ELEMENT_NAME_ERROR_MESSAGE);
		}
	}

	public final String getAdobeStockId()
	{
		if (this.getType() == 2 && this.isLibraryLink())
		{
			String adobeStockId = ((StringValue) this.getDescriptor("adobeStockId")).getValue();
			return StringFormatter.trimEnd(adobeStockId, new char[]
			{ '\0' });
		}
		else
		{
			throw new PsdImageException(ADOBE_STOCK_ID_ERROR_MESSAGE);
		}
	}

	public final void setAdobeStockId(String value)
	{
		if (this.getType() == 2 && this.isLibraryLink())
		{
			((StringValue) this.getDescriptor("adobeStockId")).setValue(
					StringFormatter.concat(new Object[] { value, '\0' }));
		}
		else
		{
			throw new PsdImageException(ADOBE_STOCK_ID_ERROR_MESSAGE);
		}
	}

	/**
	 * Has no type or version guard, and the descriptor found under the key must be an
	 * EnumReference.
	 */
	public final String getAdobeStockLicenseState()
	{
		if (this.descriptors.containsKey(ADOBE_STOCK_LICENSE_STATE_KEY))
		{
			final EnumReference reference = (EnumReference) this.descriptors.get_Item(ADOBE_STOCK_LICENSE_STATE_KEY);
			return reference.getEnumName().getText();
		}
		return StringFormatter.EMPTY;
	}

	@Override
	public void writeExtraData(StreamContainer stream)
	{
		// Writes the header under the record's key and lists every descriptor key except
		// "compInfo". The select step is an identity map that only turns the key collection into
		// an enumerable for the filter.
		writeDescriptorHeader(
				stream,
				EXTERNAL_FILE_LINK_KEY,
				Enumerable.where(
						Enumerable.select(descriptors.getKeys(), new AsyncFunction<String, String>()
						{

							@Override
							public String invoke(String key)
							{
								return key;
							}
						}, String.class), new Predicate<String>()
						{
							@Override
							public boolean test(String key)
							{
								return !"compInfo".equals(key);
							}
						}, String.class));
		// The date block exists only from version 3. getDate() is called here, so a record whose
		// getType() is not 2 throws at this point.
		if (this.getVersion() >= 3)
		{
			// A date with zero ticks is written as 16 zero bytes instead of its fields.
			if (this.getDate().getTicks() == 0)
			{
				stream.write(new byte[16]);
			}
			else
			{
				stream.write(BitConverter.getBytes(this.getDate().getYear()));
				stream.writeByte((byte) this.getDate().getMonth());
				stream.writeByte((byte) this.getDate().getDay());
				stream.writeByte((byte) this.getDate().getHour());
				stream.writeByte((byte) this.getDate().getMinute());
				// Seconds and milliseconds are combined into one double, for example 12 s and 500
				// ms become 12.5.
				stream.write(BitConverter.getBytes(this.getDate().getSecond() + this.getDate().getMillisecond() / 1000.0));
			}
		}
		// The file size is written last as 64-bit bytes via getInt64Bytes, whatever the version.
		stream.write(BitConverter.getInt64Bytes(this.getFileSize()));
	}
}
