/*
 * Builds a PixelBuffer for an image from the interpreter's current color space and the image
 * arguments, allocates its data array, and hands each row to a RowDecoder in either top-down or
 * bottom-up order. The order lives in a field that processRows sets on every call before
 * forEachRow reads it.
 */
package com.aspose.imaging.internal.pixeldata;

import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.helpers.ValueSetter;
import com.aspose.imaging.internal.psstate.StackState;
import com.aspose.imaging.internal.interpreter.InterpreterContext;

public class PixelBufferFactory {
    private final InterpreterContext context;
    private final RowDecoder processor;
    private boolean reverseOrder;

    public PixelBufferFactory(InterpreterContext context) {
        if (context == null) {
            throw new ArgumentNullException("context");
        }
        this.context = context;
        this.processor = new RowDecoder(context);
    }

    public final PixelBuffer decode(StackState arguments) {
        if (arguments == null) {
            throw new ArgumentNullException("arguments");
        }

        // The row count is the same value the buffer takes as its height.
        int rowCount = arguments.getBound();
        String colorSpace = context.getGraphicsState().getColorSpace().getName();

        final PixelBuffer pixelBuffer = new PixelBuffer(arguments, colorSpace);
        pixelBuffer.setData(new byte[pixelBuffer.getDataSize()]);
        Object[] arrays = arguments.getData();
        final Object[] data = arrays;

        final boolean reversed = arguments.getFlag();

        this.processRows(rowCount, pixelBuffer, reversed, data);

        return pixelBuffer;
    }

    private void processRows(int rowCount, final PixelBuffer pixelBuffer, final boolean reversed, final Object[] data) {
        // Rows run backwards only when the graphics state is flipped and the buffer's reversed
        // flag is set; either one alone keeps top-down order.
        this.reverseOrder = this.context.getGraphicsState().isFlipped() && pixelBuffer.isReversedFlag();
        forEachRow(rowCount, new ValueSetter<Integer>() {
            @Override
            public void invoke(Integer rowIndex) {
                processor.decodeRow(rowIndex, pixelBuffer, reversed, data);
            }
        });
    }

    private void forEachRow(int rowCount, ValueSetter<Integer> action) {
        if (this.reverseOrder) {
            // With rowCount 3, reverse order visits rows 2, 1, 0; a rowCount of 0 visits none.
            for (int rowIndex = rowCount - 1; rowIndex >= 0; rowIndex--) {
                action.invoke(rowIndex);
            }
        } else {
            for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
                action.invoke(rowIndex);
            }
        }
    }
}
