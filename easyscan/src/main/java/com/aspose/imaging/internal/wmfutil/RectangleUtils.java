package com.aspose.imaging.internal.wmfutil;

import com.aspose.imaging.Rectangle;
import com.aspose.imaging.internal.dataio.EmfDataReader;
import com.aspose.imaging.internal.dataio.EmfDataWriter;

/**
 * Reads and writes rectangles as four consecutive 32-bit integers in the order left, top, right,
 * bottom. Read and write use the same order, so a rectangle survives a round trip unchanged.
 */
public final class RectangleUtils {
    /**
     * Read rectangle.
     *
     * @param reader The stream reader.
     * @return Rectangle.
     */
    public static Rectangle readRectangle(EmfDataReader reader) {
        // Values are stored as read, with no check that left is at most right or top at most
        // bottom.
        Rectangle rect = new Rectangle();
        rect.setLeft(reader.readInt());
        rect.setTop(reader.readInt());
        rect.setRight(reader.readInt());
        rect.setBottom(reader.readInt());
        return rect;
    }

    /**
     * Write rectangle
     *
     * @param writer    The stream writer.
     * @param rectangle Rectangle.
     */
    public static void writeRectangle(EmfDataWriter writer, Rectangle rectangle) {
        writer.writeInt(rectangle.getLeft());
        writer.writeInt(rectangle.getTop());
        writer.writeInt(rectangle.getRight());
        writer.writeInt(rectangle.getBottom());
    }

    /**
     * Reads the rectangles.
     *
     * @param count  The count.
     * @param reader The reader.
     * @return Array of <see cref="Rectangle"/> structures.
     */
    public static Rectangle[] readRectangles(int count, EmfDataReader reader) {
        // A negative count throws NegativeArraySizeException. A count of zero returns an empty
        // array without reading. Each rectangle takes 16 bytes, so count 3 reads 48 bytes.
        Rectangle[] array = new Rectangle[count];
        for (int i = 0; i < array.length; i++) {
            Rectangle rect = new Rectangle();
            rect.setLeft(reader.readInt());
            rect.setTop(reader.readInt());
            rect.setRight(reader.readInt());
            rect.setBottom(reader.readInt());
            array[i] = rect;
        }


        return array;
    }

    /// <summary>
    /// Writes the rectangles.
    /// </summary>
    /// <param name="writer">The writer.</param>
    /// <param name="arr">Array of <see cref="Rectangle"/> structures.</param>
    public static void writeRectangles(EmfDataWriter writer, Rectangle[] arr) {
        // A null array, or a null element, throws NullPointerException. An empty array writes
        // nothing.
        for (int i = 0; i < arr.length; i++) {
            writer.writeInt(arr[i].getLeft());
            writer.writeInt(arr[i].getTop());
            writer.writeInt(arr[i].getRight());
            writer.writeInt(arr[i].getBottom());
        }
    }

    private RectangleUtils() {
    }
}
