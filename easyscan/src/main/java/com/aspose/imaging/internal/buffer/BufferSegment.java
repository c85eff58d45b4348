package com.aspose.imaging.internal.buffer;

import com.aspose.imaging.Rectangle;

import java.lang.reflect.Array;

/**
 * Defines a segment of the container which associated with specific range of
 * values.
 */
@SuppressWarnings({"PackageAccessibility", "rawtypes"})
public class BufferSegment<T> {

    public final Object data;

    public final long offset;

    public final long length;

    public final Rectangle bounds = new Rectangle();

    /**
     * Initializes a new instance of the {@link BufferSegment} class.
     *
     * @param data  The data.
     * @param bound The bounds.
     */
    public BufferSegment(Object data, Rectangle bound) {
        // The length is taken from the whole array, so the segment always starts at element 0; a
        // non-array data argument makes Array.getLength throw.
        this(data, 0L, Array.getLength(data), bound);
    }

    /**
     * Initializes a new instance of the {@link BufferSegment} class.
     *
     * @param data   The data.
     * @param offset The offset.
     * @param length The length.
     * @param bounds The bounds.
     */
    public BufferSegment(Object data, long offset, long length, Rectangle bounds) {
        this.data = data;
        this.offset = offset;
        this.length = length;
        // The bounds are copied into this instance's own rectangle, so later changes to the
        // caller's rectangle do not move this segment.
        bounds.CloneTo(this.bounds);
    }

    /**
     * Gets the data.
     */
    public <TArray> TArray getData() {
        // Unchecked cast; a wrong TArray only fails at the caller's use site, not here.
        return (TArray) data;
    }

    /**
     * Gets the data as byte[].
     */
    public byte[] getBytes() {
        // Each typed getter throws ClassCastException unless data really is an array of that
        // primitive type.
        return (byte[]) data;
    }

    /**
     * Gets the data as int[].
     */
    public int[] getInts() {
        return (int[]) data;
    }

    /**
     * Gets the data as long[].
     */
    public long[] getLongs() {
        return (long[]) data;
    }

    /**
     * Gets the data as float[].
     */
    public float[] getFloats() {
        return (float[]) data;
    }

}
