/*
 * Holds a fixed set of image header values (two short version parts, two resolutions, width,
 * height, depth and two flags) and serializes them. The setters only store values and do no
 * checking. writeTo emits the fields in declaration order through PrimitiveBytes, then writes each
 * flag as a single byte.
 */
package com.aspose.imaging.internal.adjustments2;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.pixelloaders.PrimitiveBytes;

public class ImageHeaderInfo {
    private short majorVersion;
    private short minorVersion;
    private int horizontalResolution;
    private int verticalResolution;
    private int width;
    private int height;
    private int depth;
    private boolean visible;
    private boolean locked;

    public short getMajorVersion() {
        return this.majorVersion;
    }

    public void setMajorVersion(short majorVersion) {
        this.majorVersion = majorVersion;
    }

    public short getMinorVersion() {
        return this.minorVersion;
    }

    public void setMinorVersion(short minorVersion) {
        this.minorVersion = minorVersion;
    }

    public int getHorizontalResolution() {
        return this.horizontalResolution;
    }

    public void setHorizontalResolution(int horizontalResolution) {
        this.horizontalResolution = horizontalResolution;
    }

    public int getVerticalResolution() {
        return this.verticalResolution;
    }

    public void setVerticalResolution(int verticalResolution) {
        this.verticalResolution = verticalResolution;
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getDepth() {
        return this.depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isLocked() {
        return this.locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Requires a non-null container; the null check throws before any byte is written, so a failed
     * call leaves the stream untouched. The field order here fixes the binary layout, so any
     * reader has to consume the values in exactly this sequence.
     */
    public void writeTo(StreamContainer streamContainer, int psdVersion) {
        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        }

        streamContainer.write(PrimitiveBytes.toBytes(this.majorVersion));
        streamContainer.write(PrimitiveBytes.toBytes(this.minorVersion));
        streamContainer.write(PrimitiveBytes.toBytes(this.horizontalResolution));
        streamContainer.write(PrimitiveBytes.toBytes(this.verticalResolution));
        streamContainer.write(PrimitiveBytes.toBytes(this.width));
        streamContainer.write(PrimitiveBytes.toBytes(this.height));
        streamContainer.write(PrimitiveBytes.toBytes(this.depth));
        // Booleans are not passed through PrimitiveBytes; each flag takes exactly one byte, 1 for
        // true and 0 for false.
        streamContainer.writeByte(this.visible ? (byte) 1 : (byte) 0);
        streamContainer.writeByte(this.locked ? (byte) 1 : (byte) 0);
    }
}
