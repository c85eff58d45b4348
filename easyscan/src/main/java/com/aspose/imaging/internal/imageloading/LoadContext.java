/*
 * Holds the values gathered while an image is loaded: size and bit depth, palette, source and
 * thumbnail streams, JFIF, EXIF and XMP metadata, a name, raw bytes, frame values, a transparency
 * flag and a frame count. Each field has a plain getter and setter with no checks, so nothing
 * keeps related values consistent, such as frames and frameCount.
 */
package com.aspose.imaging.internal.imageloading;

import com.aspose.imaging.exif.JpegExifData;
import com.aspose.imaging.fileformats.jpeg.JFIFData;
import com.aspose.imaging.sources.StreamSource;
import com.aspose.imaging.xmp.XmpPacketWrapper;

public class LoadContext {

    
    /**
     * image width
     */
    private int width;
    /**
     * image height
     */
    private int height;
    /**
     * image bit depth
     */
    private int bitDepth;
    
    /**
     * Null until set, like every reference field here; the int fields start at 0 and transparent
     * at false.
     */
    private com.aspose.imaging.internal.palettes.Palette palette;

    private StreamSource sourceStream;
    
    private StreamSource thumbnailStream;
    private JFIFData jfifData;
    private JpegExifData exifData;
    private XmpPacketWrapper xmpPacket;
    /**
     * Stored as given; null and empty are both accepted.
     */
    private String name;
    private byte[] rawData;

	/**
	 * Kept independently of frameCount: setFrames does not update the count, so callers set both.
	 */
	private com.aspose.imaging.internal.valuecontainers.ValueContainer<com.aspose.imaging.internal.booleans.SerializableValue> frames;
    private boolean transparent;

	/**
	 * Plain count with no range check; a negative value is stored as given.
	 */
	private int frameCount;

    /**
     * The setter below accepts any value, including zero or negative; the class does no validation
     * of dimensions.
     */
    public final int getWidth() {
        return width;
    }
    public final void setWidth(int value) {
        width = value;
    }
    public final int getHeight() {
        return height;
    }
    public final void setHeight(int value) {
        height = value;
    }
    public final int getBitDepth() {
        return bitDepth;
    }
    public final void setBitDepth(int value) {
        bitDepth = value;
    }   
    public final com.aspose.imaging.internal.palettes.Palette getPalette() {
        return palette;
    }
    public final void setPalette(com.aspose.imaging.internal.palettes.Palette value) {
        palette = value;
    }
    public final StreamSource getSourceStream() {
        return sourceStream;
    }
    public final void setSourceStream(StreamSource value) {
        sourceStream = value;
    }
    public final StreamSource getThumbnailStream() {
        return thumbnailStream;
    }
    public final void setThumbnailStream(StreamSource value) {
        thumbnailStream = value;
    }
    
    public final JFIFData getJfifData() {
        return jfifData;
    }
    public final void setJfifData(JFIFData value) {
        jfifData = value;
    }
    public final JpegExifData getExifData() {
        return exifData;
    }
    public final void setExifData(JpegExifData value) {
        exifData = value;
    }
    public final XmpPacketWrapper getXmpPacket() {
        return xmpPacket;
    }
    public final void setXmpPacket(XmpPacketWrapper value) {
        xmpPacket = value;
    }
    public final String getName() {
        return name;
    }
    public final void setName(String value) {
        name = value;
    }
    public final byte[] getRawData() {
        return this.rawData;
    }

    /**
     * Stores the array reference itself, so later changes made through the caller's array show up
     * in getRawData, and the reverse.
     */
    public final void setRawData(byte[] value) {
        this.rawData = value;
    }

    public com.aspose.imaging.internal.valuecontainers.ValueContainer<com.aspose.imaging.internal.booleans.SerializableValue> getFrames() {
        return frames;
    }

    public void setFrames(
            com.aspose.imaging.internal.valuecontainers.ValueContainer<com.aspose.imaging.internal.booleans.SerializableValue> value) {
        frames = value;
    }
    public final boolean isTransparent() {
        return transparent;
    }
    public final void setTransparent(boolean value) {
        transparent = value;
    }

    public final int getFrameCount() {
        return this.frameCount;
    }
    public final void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
    }
}
