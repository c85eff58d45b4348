/*
 * Base class for integer-kernel filters. It holds the kernel, divisor, processing bounds, filter
 * options and a memory context, plus static factories that pick a concrete filter from a kind
 * number or an options type. Subclasses set the kernel through setKernel. The sum, height and
 * width getters derive their results from that kernel and throw ArgumentException while it is
 * null. Each factory has a plain and a tiled form, and the two differ only in the concrete classes
 * they create.
 */
package com.aspose.imaging.internal.convolution;

import com.aspose.imaging.DisposableObject;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.imagefilters.filteroptions.BigRectangularFilterOptions;
import com.aspose.imaging.imagefilters.filteroptions.BilateralSmoothingFilterOptions;
import com.aspose.imaging.imagefilters.filteroptions.FilterOptionsBase;
import com.aspose.imaging.imagefilters.filteroptions.GaussWienerFilterOptions;
import com.aspose.imaging.imagefilters.filteroptions.GaussianBlurFilterOptions;
import com.aspose.imaging.imagefilters.filteroptions.MedianFilterOptions;
import com.aspose.imaging.imagefilters.filteroptions.MotionWienerFilterOptions;
import com.aspose.imaging.imagefilters.filteroptions.SharpenFilterOptions;
import com.aspose.imaging.imagefilters.filteroptions.SmallRectangularFilterOptions;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.memorymanagement.MemoryContextAware;
import com.aspose.imaging.internal.memory.MemoryManager;
import com.aspose.imaging.internal.pixelloaders.PixelBuffer;

public abstract class ConvolutionFilterBase extends DisposableObject implements MemoryContextAware {
    public static final int KIND_4 = 4;

    // Computed lazily on first request
    public int getKernelSum() {
        // A sum of zero counts as not yet computed, so a kernel whose values cancel out is summed
        // again on each call. setKernel does not reset the cached value. Example: {{1,2},{3,4}}
        // gives 10.
        if (this.kernelSum == 0) {
            final int[][] kernel = this.getKernel();
            if (kernel == null) {
                throw new ArgumentException("The filter is not initialized");
            }
            for (final int[] items : kernel) {
                for (final int item : items) {
                    this.kernelSum += item;
                }
            }
        }
        return this.kernelSum;
    }

    public int getKernelHeight() {
        if (this.getKernel() == null) {
            throw new ArgumentException("The filter is not initialized");
        }
        return this.getKernel().length;
    }

    public int getKernelWidth() {
        if (this.getKernel() == null) {
            throw new ArgumentException("The filter is not initialized");
        }
        // Width comes from the first row alone, so every row is taken to be as long as row 0. A
        // kernel with no rows throws an index exception here.
        return this.getKernel()[0].length;
    }

    /**
     * createFilterByKind and createTiledFilterByKind switch on the literals 0, 1 and 2, which
     * match KIND_NONE, KIND_BIG_RECTANGULAR and KIND_SMALL_RECTANGULAR. KIND_3 and KIND_4 reach
     * the default branch and throw.
     */
    public static final int KIND_NONE = 0;
    private int kernelSum;
    protected final FilterOptionsBase options;

    protected ConvolutionFilterBase(final FilterOptionsBase options) {
        this.options = options;
    }

    @Override
    public final MemoryManager getContext() {
        // The field is read once into a local, so the null test and the return see the same value.
        // With no context set, MemoryManager.root is used.
        final MemoryManager context = this.context;
        return (context != null) ? context : MemoryManager.root;
    }

    private MemoryManager context;

    @Override
    public final void setContext(final MemoryManager value) {
        this.context = value;
    }

    /**
     * This is one fixed instance. setBounds copies its argument's fields into it, and getBounds
     * hands out this same object, so changes made through it change the filter's bounds.
     */
    private final Rectangle bounds = new Rectangle();

    public final Rectangle getBounds() {
        return this.bounds;
    }

    public final void setBounds(final Rectangle value) {
        // A null value throws NullPointerException here.
        value.CloneTo(this.bounds);
    }

    public static final int KIND_BIG_RECTANGULAR = 1;

    private double divisor;
    private int[][] kernel;

    protected double getDivisor() {
        return this.divisor;
    }

    protected void setDivisor(final double value) {
        this.divisor = value;
    }

    public static final int KIND_SMALL_RECTANGULAR = 2;
    public static final int KIND_3 = 3;
    
    protected int[][] getKernel() {
        return this.kernel;
    }

    protected void setKernel(final int[][] value) {
        this.kernel = value;
    }

    private PixelBuffer pixelBuffer;

    @Deprecated
    protected PixelBuffer getPixelBuffer() {
        return this.pixelBuffer;
    }

    @Deprecated
    protected void setPixelBuffer(final PixelBuffer value) {
        this.pixelBuffer = value;
    }

    public static ConvolutionFilterBase createFilterByKind(final int filterKind) {
        switch (filterKind) {
            // KIND_NONE yields null rather than a filter, so callers must check the result.
            case 0:
                return null;
            case 1:
                return new BigRectangularFilter();
            case 2:
                return new SmallRectangularFilter();
            default:
                throw new ArgumentException("Not supported");
        }
    }

    public static ConvolutionFilterBase createFilter(final FilterOptionsBase options) {
        // The checks run in order and the first matching options type wins. The two rectangular
        // filters are created without the options; every other filter receives them. Unmatched
        // options throw ArgumentException.
        if (TypeHelper.isInstance(options, BigRectangularFilterOptions.class)) {
            return new BigRectangularFilter();
        }
        if (TypeHelper.isInstance(options, SmallRectangularFilterOptions.class)) {
            return new SmallRectangularFilter();
        }
        if (TypeHelper.isInstance(options, MedianFilterOptions.class)) {
            return new MedianArgbFilter(options);
        }
        if (TypeHelper.isInstance(options, GaussWienerFilterOptions.class)) {
            return new GaussWienerFilter(options);
        }
        if (TypeHelper.isInstance(options, MotionWienerFilterOptions.class)) {
            return new MotionWienerFilter(options);
        }
        if (TypeHelper.isInstance(options, GaussianBlurFilterOptions.class)) {
            return new GaussianBlurFilter(options);
        }
        if (TypeHelper.isInstance(options, SharpenFilterOptions.class)) {
            return new SharpenFilter(options);
        }
        if (TypeHelper.isInstance(options, BilateralSmoothingFilterOptions.class)) {
            return new BilateralFilter8(options);
        }
        throw new ArgumentException("This filter is not supported yet.");
    }


    public static ConvolutionFilterBase createTiledFilterByKind(final int filterKind) {
        switch (filterKind) {
            case 0:
                return null;
            case 1:
                return new BigRectangularTiledFilter();
            case 2:
                return new SmallRectangularTiledFilter();
            default:
                throw new ArgumentException("Not supported");
        }
    }

    public static ConvolutionFilterBase createTiledFilter(final FilterOptionsBase options) {
        // Same mapping as createFilter, except that median and bilateral options produce
        // MedianLongFilter and BilateralFilter16 instead of MedianArgbFilter and BilateralFilter8.
        // The remaining types map to their Tiled classes.
        if (TypeHelper.isInstance(options, BigRectangularFilterOptions.class)) {
            return new BigRectangularTiledFilter();
        }
        if (TypeHelper.isInstance(options, SmallRectangularFilterOptions.class)) {
            return new SmallRectangularTiledFilter();
        }
        if (TypeHelper.isInstance(options, MedianFilterOptions.class)) {
            return new MedianLongFilter(options);
        }
        if (TypeHelper.isInstance(options, GaussWienerFilterOptions.class)) {
            return new GaussWienerTiledFilter(options);
        }
        if (TypeHelper.isInstance(options, MotionWienerFilterOptions.class)) {
            return new MotionWienerTiledFilter(options);
        }
        if (TypeHelper.isInstance(options, GaussianBlurFilterOptions.class)) {
            return new GaussianBlurTiledFilter(options);
        }
        if (TypeHelper.isInstance(options, SharpenFilterOptions.class)) {
            return new SharpenTiledFilter(options);
        }
        if (TypeHelper.isInstance(options, BilateralSmoothingFilterOptions.class)) {
            return new BilateralFilter16(options);
        }
        throw new ArgumentException("This filter is not supported yet.");
    }


    /**
     * The result is true only when every nonzero value is 1. Any other nonzero value returns false
     * at once. An all-zero kernel gives false.
     */
    protected boolean isUnitKernel() {
        boolean result = false;
        // Unlike the size getters, this has no null check: with no kernel set, the for-each throws
        // NullPointerException. Example: {{0,1},{1,0}} gives true, while {{1,2}} stops at 2 and
        // gives false.
        for (final int[] cols : this.getKernel()) {
            for (final int val : cols) {
                if (val != 0) {

                    result = val == 1;
                    if (!result)
                    {
                        return false;
                    }
                }
            }
        }
        return result;
    }
}
