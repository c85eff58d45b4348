/*
 * Adjusts the hue, saturation and lightness of a raster image region, either pixel by pixel or
 * through the image palette. In the pixel path, each chunk's ARGB array goes to ColorAdjuster with
 * the three stored values. In the palette path, the current palette's entries are adjusted and
 * replaced by a new palette.
 */
package com.aspose.imaging.internal.convolution;

import com.aspose.imaging.ColorPalette;
import com.aspose.imaging.IColorPalette;
import com.aspose.imaging.RasterImage;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.internal.colors.ColorAdjuster;
import com.aspose.imaging.internal.delegates.generic.ValueGetter;
import com.aspose.imaging.internal.pixelloaders.PixelChunk;
import com.aspose.imaging.internal.rasterprocessing.RasterImageProcessor;
import com.aspose.imaging.internal.typeutils.TypeHelper;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.IGenericEnumerable;

import java.util.Iterator;

public class ColorAdjustmentFilter extends RasterImageProcessor {
    private final float hue;
    private final float saturation;
    private final float lightness;

    public ColorAdjustmentFilter(RasterImage image, Rectangle bounds, float hue, float saturation, float lightness)
    {
    super (image, bounds.Clone());
        this.lightness = lightness;
        this.saturation = saturation;
        this.hue = hue;
    }

    @Override
    protected void applyToPixels(ValueGetter<IGenericEnumerable<PixelChunk>> getPixels) {
        Iterator<PixelChunk> pixelsEnumerator = getPixels.getValue().iterator();
        try {
            while (pixelsEnumerator.hasNext()) {
                // Nothing is written back after the adjust call, so results reach the image only
                // through the array this chunk returned.
                int[] argb = pixelsEnumerator.next().getPixels();
                ColorAdjuster.adjust(argb, this.hue, this.saturation, this.lightness);
            }
        } finally {
            // This runs in the finally block, so the iterator is released even when an adjustment
            // throws. Iterators that do not implement IDisposable are left as they are.
            if(TypeHelper.implementsType(pixelsEnumerator, IDisposable.class)) {
            ((IDisposable) pixelsEnumerator).dispose();
            }
        }
    }

    @Override
    protected void applyToPalette() {
        IColorPalette palette = getImage().getCurrentPalette();
        // Images with no current palette skip this path.
        if (palette != null) {
            int[] entries = palette.getArgb32Entries();
            ColorAdjuster.adjust(entries, this.hue, this.saturation, this.lightness);
            // The adjusted entries become a new ColorPalette that replaces the current one.
            getImage().setCurrentPalette(new ColorPalette(entries));
        }
    }
}
