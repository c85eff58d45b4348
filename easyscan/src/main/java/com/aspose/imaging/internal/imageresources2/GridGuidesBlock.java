package com.aspose.imaging.internal.imageresources2;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.psd.ImageResource;
import com.aspose.imaging.system.collections.Generic.List;

/**
 * Image resource holding grid settings and a list of guides.
 */
public final class GridGuidesBlock extends ImageResource {

    /**
     * The size of header
     */
    private static final int HEADER_SIZE = 16;

    /**
     * The list of guides
     */
    private final List<DimStyleTable> items;
    /**
     * The version
     */
    private int version;
    /**
     * The horizontal grid spacing
     */
    private int horizontalSpacing;
    /**
     * The vertical grid spacing
     */
    private int verticalSpacing;

    /**
     * Initializes a new instance of the class.
     */
    public GridGuidesBlock() {
        // Defaults are version 1 and both spacings 576, with no guides.
        this.items = new List<DimStyleTable>();
        this.version = 1;
        this.horizontalSpacing = 576;
        this.verticalSpacing = 576;
        setResourceId((short) 1032);
    }

    /**
     * Gets the list of guides
     *
     * @return The array of guides.
     */
    public DimStyleTable[] getItems() {
        return this.items.toArray(new DimStyleTable[]{});
    }

    /**
     * Sets the list of guides
     *
     * @param value The array of guides
     */
    public void setItems(DimStyleTable[] value) {
        // Replaces the whole list; null leaves it empty.
        this.items.clear();
        if (value != null) {
            this.items.addRange(value);
        }
    }

    /**
     * Gets the count of guides.
     *
     * @return The cout of guidees.
     */
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Version
     *
     * @return version
     */
    public int getVersion() {
        return version;
    }

    /**
     * Version
     *
     * @param value
     */
    public void setVersion(int value) {
        this.version = value;
    }

    /**
     * The horizontal grid spacing
     *
     * @return grid
     */
    public int getHorizontalSpacing() {
        return horizontalSpacing;
    }

    /**
     * The horizontal grid spacing
     *
     * @param value int
     */
    public void setHorizontalSpacing(int value) {
        this.horizontalSpacing = value;
    }

    /**
     * The vertical grid spacing
     *
     * @return grid
     */
    public int getVerticalSpacing() {
        return verticalSpacing;
    }

    /**
     * The vertical grid spacing
     *
     * @param value int
     */
    public void setVerticalSpacing(int value) {
        this.verticalSpacing = value;
    }

    /**
     * The length of the resource data.
     *
     * @return The length of the resource data.
     */
    @Override
    public int getDataLength() {
        // The 16 header bytes are four 4-byte ints: version, horizontal spacing, vertical spacing
        // and guide count. Each guide adds a 4-byte location and a 1-byte direction. Example: 3
        // guides give 16 + 15 = 31.
        return GridGuidesBlock.HEADER_SIZE + this.items.size() * (4 + 1);
    }

    /**
     * The version value of the resource.
     *
     * @return The version value of the resource.
     */
    @Override
    public int getMinimalVersion() {
        return 4;
    }

    /**
     * Writes resource data to stream
     *
     * @param dataStream
     */
    @Override
    protected void writeData(StreamContainer dataStream) {
        dataStream.write(com.aspose.imaging.internal.pixelloaders.ByteConverter.getBytes(this.version));
        dataStream.write(com.aspose.imaging.internal.pixelloaders.ByteConverter.getBytes(this.horizontalSpacing));
        dataStream.write(com.aspose.imaging.internal.pixelloaders.ByteConverter.getBytes(this.verticalSpacing));
        // The count is the list size at write time, so it always matches the guides that follow.
        dataStream.write(com.aspose.imaging.internal.pixelloaders.ByteConverter.getBytes(this.items.size()));
        for (DimStyleTable guide : items) {
            // The location is written multiplied by 32, so a reader must divide by 32 to get the
            // stored value back.
            dataStream.write(com.aspose.imaging.internal.pixelloaders.ByteConverter.getBytes(guide.getLocation() * 32));
            dataStream.writeByte(guide.getDirection());
        }
    }
}
