/*
 * Converts a one-bit-per-pixel bitmap into rectangles on a ShapeContainer's matrix item list.
 * traceBitmap scans each row from left to right and grows a PixelRun over each stretch of set
 * pixels. It hands each finished run to emitPixelRun, which appends the five points of one scaled
 * rectangle. Runs never span rows, because any open run is flushed at the end of each row.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.common.TypeInfo;
import com.aspose.imaging.internal.runtime.CopyableObject;

/**
 * Converts bitmap bits into path points by tracing horizontal pixel runs.
 */
class BitmapPathBuilder {
    private ShapeContainer target;
    private double scale;

    public BitmapPathBuilder(ShapeContainer target, double scale) {
        this.target = target;
        this.scale = scale;
    }

    public void traceBitmap(BitmapData.Info info) {
        // Works on a copy, so resetting current never changes the shared EMPTY sentinel.
        PixelRun current = PixelRun.EMPTY.copy();
        for (int y = 0; y < info.getHeight(); y++) {
            for (int x = 0; x < info.getWidth(); x++) {
                // Bits are packed row after row with no row padding, most significant bit first.
                // For width 10, the pixel at x 3, y 1 is index 13, byte 1, bit 7 - 5 = 2, mask 4.
                int idx = y * info.getWidth() + x;
                int byteIdx = (int)(idx / 8.0d);
                boolean pixelSet = (info.getBits()[byteIdx] & 255 & 1 << (7 - (idx - (byteIdx * 8)))) != 0;
                if (pixelSet) {
                    if (current.isEmpty()) {
                        current = new PixelRun(x, y);
                    } else {
                        // Pixels are visited in order, so a set pixel that follows an open run is
                        // always its right neighbour.
                        current.endX++;
                    }
                } else if (!current.isEmpty()) {
                    emitPixelRun(info, current.copy());
                    PixelRun.EMPTY.copyTo(current);
                }
            }
            // Closes a run that reaches the last column, so it is not joined to pixels on the next
            // row.
            if (!current.isEmpty()) {
                emitPixelRun(info, current.copy());
                PixelRun.EMPTY.copyTo(current);
            }
        }
    }

    private void emitPixelRun(BitmapData.Info info, PixelRun run) {
        double x0 = (run.startX + info.getOffsetX()) * this.scale;
        // endX is the last set pixel, so one scale unit is added to the right edge. A run from 2
        // to 4 at scale 1 and offset 0 spans x 2 to 5, three pixels wide.
        double x1 = (run.endX + info.getOffsetX()) * this.scale;
        // Simplifies to (offsetY - row) * scale, so rows further down get smaller y values. With
        // offsetY 8, row 3 and scale 1, the rectangle spans y 5 to 6.
        double y0 = (info.getHeight() - run.row - (info.getHeight() - info.getOffsetY())) * this.scale;
        this.target.getMatrix().getItems().add(new MutablePoint(x0, y0));
        this.target.getMatrix().getItems().add(new PathPoint(x0, y0 + (1.0d * this.scale)));
        this.target.getMatrix().getItems().add(new PathPoint(x1 + (1.0d * this.scale), y0 + (1.0d * this.scale)));
        this.target.getMatrix().getItems().add(new PathPoint(x1 + (1.0d * this.scale), y0));
        this.target.getMatrix().getItems().add(new Point2D(x0, y0));
    }

    private static class PixelRun extends CopyableObject {
        public static PixelRun EMPTY = new PixelRun(-1, -1);
        public int startX;
        public int endX;
        public int row;

        public PixelRun() {
        }

        public PixelRun(int startX, int row) {
            this.startX = startX;
            this.endX = this.startX;
            this.row = row;
        }

        public boolean isEmpty() {
            // endX is not compared, so a run counts as empty whenever its start and row equal the
            // sentinel's -1 values.
            return this.startX == EMPTY.startX && this.row == EMPTY.row;
        }

        public void copyTo(PixelRun destination) {
            destination.startX = this.startX;
            destination.endX = this.endX;
            destination.row = this.row;
        }

        public PixelRun copy() {
            PixelRun copy = new PixelRun();
            copyTo(copy);
            return copy;
        }

        private boolean sameAs(PixelRun other) {
            return other.startX == this.startX && other.endX == this.endX && other.row == this.row;
        }

        @Override
        public Object clone() {
            return copy();
        }

        @Override
        public boolean equals(Object obj) {
            assert obj != null;
            if (TypeInfo.referenceEquals(null, obj)) {
                return false;
            }
            if (TypeInfo.referenceEquals(this, obj)) {
                return true;
            }
            if (!(obj instanceof PixelRun)) {
                return false;
            }
            return sameAs((PixelRun)obj);
        }

        public static boolean areEqual(PixelRun pixelRun, PixelRun other) {
            return pixelRun.equals(other);
        }

        @Override
        public Object Clone() {
            return copy();
        }

        @Override
        public void CloneTo(Object destination) {
            copyTo((PixelRun)destination);
        }
    }
}
