/*
 * Blends an overlay image onto chunks of background pixels and writes the results into a target
 * image. AlphaCompositeLoader.process gets a chunk of background pixels and wraps that chunk in an
 * OverlayPixelLoader. It then asks the shared PartialLoaderCache to stream the overlay image,
 * starting at (0,0), over a region sized like the intersection of its stored area and the chunk.
 * Each overlay piece is blended pixel by pixel against the chunk array and saved into the target,
 * shifted by the chunk's position. Overlay pixels that are fully opaque pass through unchanged.
 */
package com.aspose.imaging.internal.pixelloaders;

import com.aspose.imaging.IPartialArgb32PixelLoader;
import com.aspose.imaging.Point;
import com.aspose.imaging.RasterImage;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.internal.memory.PixelOffsetProvider;
import com.aspose.imaging.internal.conversion.TypeHelper;

public class AlphaCompositeLoader implements IPartialArgb32PixelLoader, PixelOffsetProvider
{
    private static class OverlayPixelLoader implements IPartialArgb32PixelLoader
    {
        /**
         * The outer chunk's rectangle. Its origin shifts the write position, and its width is the
         * row stride of the background array.
         */
        private final Rectangle area = new Rectangle();
        private final int[] background;
        private final RasterImage target;

        public OverlayPixelLoader(Rectangle area, int[] background, RasterImage target)
        {
            area.CloneTo(this.area);
            this.background = background;
            this.target = target;
        }

        public final void process(Rectangle area, int[] pixels, Point point, Point point1)
        {
            // Moves the overlay piece into target coordinates. For example, an outer area at
            // (100,50) and a piece at (3,2) of size 4x1 give (103,52,4,1). The bounds only count
            // the loop steps; the arrays use index and backgroundIndex.
            Rectangle composite = new Rectangle(this.area.getX() + area.getX(), this.area.getY() + area.getY(),
                    area.getWidth(), area.getHeight());

            int index = 0;
            // The background index starts at the chunk's offset inside the outer area. For
            // example, y=2, x=3 and an outer width 10 give index 23. The index then advances
            // by one per pixel and skips the rest of the outer row at the end of each row.
            int backgroundIndex = (area.getY() * this.area.getWidth()) + area.getX();

            int clrBkg = 0;
            int clr = 0;

            byte a =0;
            byte r =0;
            byte g =0;
            byte b =0;

            int[] lockedBackground = this.background;
            for (int y = composite.getTop(); y < composite.getBottom(); y++)
            {
                for (int x = composite.getLeft(); x < composite.getRight(); x++)
                {
                    clr = pixels[index];
                    // Takes alpha from the top byte. The `& 0xff` on each later use reads it as
                    // 0..255.
                    a = (byte) (clr >> 24 & (byte) 0xff);

                    // Transparent pixels take the background; semi-transparent ones are blended with it
                    if ((a & 0xff) < 255)
                    {
                        if ((a & 0xff) == 0)
                        {
                            // A fully transparent overlay pixel is replaced by the whole
                            // background value, including the background's alpha.
                            pixels[index] = lockedBackground[backgroundIndex];
                        }
                        else
                        {
                            clrBkg = lockedBackground[backgroundIndex];
                            byte aClrBkg = (byte) (clrBkg >> 24 & 0xff);
                            // If the background is fully transparent, the overlay pixel stays
                            // unchanged.
                            if ((aClrBkg & 0xff) > 0)
                            {
                                r = (byte) (clr >> 16 & 0xff);
                                g = (byte) (clr >> 8  & 0xff);
                                b = (byte) (clr & 0xff);

                                byte r2 = (byte) (clrBkg >> 16 & 0xff);
                                byte g2 = (byte) (clrBkg >> 8  & 0xff);
                                byte b2 = (byte) (clrBkg & 0xff);

                                // Here a is between 1 and 254, so the division is defined. For
                                // example, a=204 over a background alpha of 255 gives
                                // k=51/204=0.25. Red 100 over background red 200 then gives
                                // 200*0.25+100=150. The result keeps the overlay's alpha.
                                double k = ((255.0 - (a & 0xff)) / (a & 0xff)) * (aClrBkg & 0xff) / 255.0;

                                pixels[index] = (a & 0xff) << 24 | (TypeHelper.roundToByte((r2 & 0xff) * k + (r & 0xff))&0xff) << 16 | (TypeHelper.roundToByte((g2 & 0xff) * k + (g & 0xff))&0xff) << 8 | (TypeHelper.roundToByte((b2 & 0xff) * k + (b & 0xff)))&0xff;
                            }
                        }
                    }

                    index++;
                    backgroundIndex++;
                }
                // Skips the part of the outer row this piece does not cover. For example, an outer
                // width of 10 and a piece width of 4 skip 6 entries.
                backgroundIndex += this.area.getWidth() - area.getWidth();
            }

            // The overlay pixel array is changed in place and then written to the target.
            this.target.saveArgb32Pixels(composite, pixels);
        }
    }

    private final RasterImage image;
    private final Rectangle area = new Rectangle();
    private final RasterImage target;

    public AlphaCompositeLoader(RasterImage image, Rectangle area, RasterImage targetImage)
    {
        this.image = image;
        area.CloneTo(this.area);
        this.target = targetImage;
    }

    public final void process(Rectangle area, int[] pixels, Point point, Point argb64Point)
    {
        // Only the width and height of the intersection are used, to size the overlay read.
        Rectangle region = Rectangle.intersect(this.area, area);
        // The caller's pixel array becomes the background, and its area gives the offset and
        // stride.
        OverlayPixelLoader loader = new OverlayPixelLoader(area, pixels, this.target);
        PartialLoaderCache loaderCache = PartialLoaderCache.getInstance();
        // The overlay image is retained in the cache under a key made from both hash codes, before
        // its pixels are read.
        loaderCache.retain(this.image, loaderCache.hashCode() ^ this.image.hashCode());
        loaderCache.processPartial(this.image, new Rectangle(0, 0, region.getWidth(), region.getHeight()), loader);
    }

    @Override
    public final long toByteOffset(long position)
    {
        return position * 4;
    }
}
