package com.aspose.imaging.internal.imageresources2;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.psd.ImageResource;
import com.aspose.imaging.internal.psd.PsdStreamHelper;

/**
 * Image resource holding a list of value pairs with Unicode names.
 */
public final class UrlListBlock extends ImageResource {
    /**
     * Number of strings to follow.
     */
    private int Count;
    /**
     * These are parallel arrays: entry i is FirstValues[i], SecondValues[i] and Names[i]. Count
     * alone drives the loops, so each array must hold at least Count elements.
     */
    private int[] FirstValues;
    private int[] SecondValues;
    private String[] Names;

    public UrlListBlock() {
        setResourceId((short) 1054);
    }

    /**
     * Number of strings to follow.
     *
     * @return number
     */
    public int getCount() {
        return Count;
    }

    /**
     * Number of strings to follow.
     *
     * @param value int
     */
    public void setCount(int value) {
        this.Count = value;
    }

    /**
     * First values
     *
     * @return values
     */
    public int[] getFirstValues() {
        return FirstValues;
    }

    /**
     * First values
     *
     * @param firstValues int[]
     */
    public void setFirstValues(int[] firstValues) {
        this.FirstValues = firstValues;
    }

    /**
     * Second values
     *
     * @return values
     */
    public int[] getSecondValues() {
        return SecondValues;
    }

    /**
     * Second values
     *
     * @param secondValues int[]
     */
    public void setSecondValues(int[] secondValues) {
        this.SecondValues = secondValues;
    }

    /**
     * Names
     *
     * @return names
     */
    public String[] getNames() {
        return Names;
    }

    /**
     * Names
     *
     * @param names String[]
     */
    public void setNames(String[] names) {
        this.Names = names;
    }

    /**
     * The length of the resource data.
     *
     * @return The length of the resource data.
     */
    @Override
    public int getDataLength() {
        // Layout is a 4-byte count, then for each entry two 4-byte ints and a Unicode string.
        // Example: 2 entries with string sizes 10 and 14 give 4 + 2*8 + 24 = 44. Count 0 gives 4.
        int length = 4; //for Count
        int count = this.Count;
        String[] names = getNames();
        for (int index = 0; index < count; index++) {
            length += 4 * 2 + PsdStreamHelper.getUnicodeStringSize(names[index]);
        }

        return length;
    }

    /**
     * The version value of the resource.
     *
     * @return The version value of the resource.
     */
    @Override
    public int getMinimalVersion() {
        return 6;
    }

    /**
     * Writes resource data to stream
     *
     * @param dataStream
     */
    @Override
    protected void writeData(StreamContainer dataStream) {
        // Count is written as stored; array elements past Count are ignored.
        int count = this.Count;
        dataStream.write(com.aspose.imaging.internal.pixelloaders.ByteConverter.getBytes(count));

        int[] first = getFirstValues();
        int[] second = getSecondValues();
        String[] names = getNames();
        for (int index = 0; index < count; index++) {
            // The per-entry order (first, second, name) must match getDataLength.
            dataStream.write(com.aspose.imaging.internal.pixelloaders.ByteConverter.getBytes(first[index]));
            dataStream.write(com.aspose.imaging.internal.pixelloaders.ByteConverter.getBytes(second[index]));
            PsdStreamHelper.writeUtf16String(dataStream, names[index]);
        }
    }
}
