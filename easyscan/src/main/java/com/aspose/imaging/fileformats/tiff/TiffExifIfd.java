package com.aspose.imaging.fileformats.tiff;

import com.aspose.imaging.coreexceptions.imageformats.TiffImageException;
import com.aspose.imaging.internal.booleans.LongList;

/**
 * TIFF specific representation of EXIF IFD.
 */
public class TiffExifIfd
{
    /**
     * Holds at most one element; being empty means "no EXIF IFD pointer", so no offset value is
     * reserved for that meaning.
     */
    private final LongList offsets = new LongList();

    /**
     * Initializes a new instance of TIFF EXIF IFD without value.
     */
    public TiffExifIfd()
    {
    }

    /**
     * Initializes a new instance of TIFF EXIF IFD with value.
     * @param offset Offset.
     */
    public TiffExifIfd(long offset)
    {
        this.offsets.add(offset);
    }

    /**
     * Flag that indicates the existence of value.
     */
    public boolean hasValue()
    {
        return this.offsets.size() > 0;
    }

    /**
     * Offset to IFD with value.
     */
    public long getOffset()
    {
        if (!hasValue())
        {
            throw new TiffImageException("There is no pointer to EXIF IFD.");
        }

        // Only reached when hasValue is true.
        return offsets.get(0);
    }

    /**
     * Sets offset to IFD with value.
     * @param offset Offset to set.
     */
    public void setOffset(long offset)
    {
        // Adds on first use and replaces afterwards, so the list never grows beyond one entry.
        if (!hasValue())
        {
            this.offsets.add(offset);
        } else {
            this.offsets.set(0, offset);
        }
    }
}
