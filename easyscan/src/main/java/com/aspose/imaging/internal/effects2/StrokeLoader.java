/*
 * Builds a one-byte-per-pixel alpha mask for a stroke around the shape in an ARGB block. The
 * constructor picks a per-pixel stamping test from the style and precomputes a round falloff
 * kernel from the radius. process runs that test over the block: each pixel stamps its kernel into
 * the alpha array, and the box around all non-transparent pixels, grown by the kernel's reach,
 * becomes the expanded bounds. getAlpha returns null until process has run.
 */
package com.aspose.imaging.internal.effects2;

import com.aspose.imaging.IPartialArgb32PixelLoader;
import com.aspose.imaging.Point;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.internal.exceptions.ImagingException;
import com.aspose.imaging.internal.lang.MathUtils;
import com.aspose.imaging.internal.util.TypeHelper;

import java.lang.ref.WeakReference;

public class StrokeLoader implements IPartialArgb32PixelLoader {
    /**
     * The predicate is weakly held here and strongly held by predicateHolder, so it stays reachable
     * while the loader is alive.
     */
    private WeakReference<PixelPredicate> predicate;
    private PixelPredicate predicateHolder;

    private final double radius;
    private final double spread;
    private int[][] kernel;
    /**
     * One byte per source pixel, reallocated on each process call.
     */
    private byte[] alphaData;
    private Rectangle bounds = new Rectangle();
    private Rectangle expandedBounds = new Rectangle();

    /**
     * Style 0 stamps the complement of each pixel's alpha and style 2 stamps the alpha itself;
     * style 1 is refused.
     */
    public StrokeLoader(double radius, short style) {
        this.radius = radius;
        this.spread = 0;

        switch (style) {
            case 0:
                predicate = new WeakReference<PixelPredicate>(predicateHolder = new PixelPredicate() {
                    @Override
                    public boolean test(int[] data, int index) {
                        return stampInside(data, index);
                    }
                });
                break;
            case 1:
                throw new ImagingException("Use combination of Inside and Outside stroke instead of Center Stroke");
            case 2:
                predicate = new WeakReference<PixelPredicate>(predicateHolder = new PixelPredicate() {
                    @Override
                    public boolean test(int[] data, int index) {
                        return stampOutside(data, index);
                    }
                });
                break;
        }
        buildKernel();
    }

    public final byte[] getAlpha() {
        return alphaData;
    }

    public final Rectangle getBounds() {
        return bounds.Clone();
    }

    public final void setBounds(Rectangle rectangle) {
        bounds = rectangle.Clone();
    }

    public final Rectangle getExpandedBounds() {
        return expandedBounds.Clone();
    }

    private void setExpandedBounds(Rectangle rectangle) {
        expandedBounds = rectangle.Clone();
    }

    /**
     * If the predicate has been collected, this returns without touching the alpha array or the
     * bounds.
     */
    @Override
    public final void process(Rectangle rectangle, int[] data, Point start, Point end) {
        PixelPredicate predicateFunction = predicate.get();
        if (predicateFunction == null) {
            return;
        }
        if (rectangle.getWidth() < 3 || rectangle.getHeight() < 3) {
            throw new ImagingException("Can not process bounds where width or height is less than 3");
        }

        // Bounds and the alpha array must be set before the scan, because stampKernel reads the
        // bounds width and writes into this array.
        setBounds(rectangle);
        alphaData = new byte[data.length];

        // The scan covers linear indices from the second pixel of the second row up to, but not
        // including, the last pixel of the second-to-last row; for a 4×4 block, that is indices 5
        // through 10.
        int imin = rectangle.getWidth() + 1;
        int imax = rectangle.getWidth() * (rectangle.getHeight() - 1) - 1;
        int minx = Integer.MAX_VALUE, maxx = Integer.MIN_VALUE;
        int miny = Integer.MAX_VALUE, maxy = Integer.MIN_VALUE;
        for (int i = imin; i < imax; i++) {
            // Both predicates return true exactly for pixels with nonzero alpha, whatever they
            // stamp.
            if (predicateFunction.test(data, i)) {
                int y = i / rectangle.getWidth();
                int x = i - y * rectangle.getWidth();
                minx = Math.min(x, minx);
                maxx = Math.max(x, maxx);
                miny = Math.min(y, miny);
                maxy = Math.max(y, maxy);
            }
        }

        // If no pixel matches, the stroke reaches nothing, so the expanded bounds are empty.
        if (minx > maxx) {
            setExpandedBounds(new Rectangle());
            return;
        }
        Rectangle vectorBounds = new Rectangle(minx, miny, maxx - minx + 1, maxy - miny + 1);
        // The kernel's reach, computed as in buildKernel; radius 2 gives d = 3, so the box grows
        // by 3 on every side and by 6 in width and height.
        int d = TypeHelper.toInt32(MathUtils.ceiling(radius + 0.01));
        int dd = d * 2;
        setExpandedBounds(new Rectangle(vectorBounds.getX() - d,
                vectorBounds.getY() - d,
                vectorBounds.getWidth() + dd,
                vectorBounds.getHeight() + dd));
    }

    /**
     * The kernel is a (2m+1)-square grid with m = ceil(radius + 0.01). Cells within radius + 1 of
     * the centre get 255 × (radius + 1 − distance), and the rest stay 0. For radius 2: m = 3 and
     * the grid is 7×7; the centre gets 765, a cell at distance 2 gets 255, and one at distance 3
     * gets 0. Values above 255 are clamped when stamped.
     */
    private void buildKernel() {
        int m = TypeHelper.toInt32(MathUtils.ceiling(radius + 0.01));
        int size = TypeHelper.toInt32(MathUtils.ceiling(1 + 2d * m));
        kernel = new int[size][];
        for (int i = 0; i < kernel.length; i++) {
            kernel[i] = new int[size];
        }

        double limit = (radius + 1) * (radius + 1);
        for (int y = -m; y <= m; y++) {
            for (int x = -m; x <= m; x++) {
                if (x * x + y * y <= limit) {
                    double d = MathUtils.sqrt(x * x + y * y + spread);
                    kernel[y + m][x + m] = TypeHelper.toInt32(255.0 * (radius + 1 - d));
                }
            }
        }
    }

    /**
     * Adds the kernel around index, turning each (x, y) offset into a linear one through the
     * bounds width. Each kernel value is lowered by 255 minus the coverage a and clamped to 0–255,
     * then kept only if it beats the alpha already there; pixels already at 255 are skipped. For
     * example, kernel 255 with a = 200 gives 200, and kernel 765 with a = 255 gives 255.
     */
    private void stampKernel(int index, byte a) {
        int m = TypeHelper.toInt32(MathUtils.ceiling(radius + 0.01));
        int bitmapWidth = getBounds().getWidth();
        byte[] alpha = getAlpha();
        for (int y = -m; y <= m; y++) {
            for (int x = -m; x <= m; x++) {
                int i = index + y * bitmapWidth + x;
                if (i >= 0 && i < alpha.length) {
                    int val = kernel[y + m][x + m];
                    if (val == 0) {
                        continue;
                    }

                    int old = alpha[i] & 0xff;
                    if (old == 255) {
                        continue;
                    }

                    int newValue = val - (255 - (a & 0xff));
                    newValue = newValue < 0 ? 0 : Math.min(newValue, 255);
                    if (old != 0) {
                        newValue = Math.max(old, newValue);
                    }
                    alpha[i] = (byte) newValue;
                }
            }
        }
    }

    /**
     * Uses the pixel's own alpha as coverage, so opaque pixels stamp the full kernel and
     * transparent ones stamp nothing.
     */
    private boolean stampOutside(int[] data, int index) {
        int a = (data[index] >> 24) & 0xff;
        if (a != 0) {
            stampKernel(index, (byte) a);
        }

        return a > 0;
    }

    /**
     * Uses the inverse alpha as coverage: transparent pixels stamp the full kernel, and opaque
     * ones stamp nothing. A transparent pixel still stamps but does not count toward the bounds.
     */
    private boolean stampInside(int[] data, int index) {
        int a = (data[index] >> 24) & 0xff;
        if (a < 255) {
            stampKernel(index, (byte) ((255 - a) & 0xff));
        }

        return a > 0;
    }

    private interface PixelPredicate {
        boolean test(int[] data, int index);
    }
}
