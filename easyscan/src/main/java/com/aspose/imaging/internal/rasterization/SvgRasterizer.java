/*
 * Builds a Canvas that shows a raster image scaled to the page. createCanvas sizes the canvas from
 * the page plus borders at 96 dpi. layoutContent then sets a root group whose transform scales the
 * image to the page, offsets it by the border and maps page units onto canvas pixels. It may add a
 * full-canvas background rectangle, and finally adds the image itself as a RasterLayer built from
 * an exported copy of its pixels. The mode given at construction selects the background rule.
 */
package com.aspose.imaging.internal.rasterization;

import com.aspose.imaging.ImageOptionsBase;
import com.aspose.imaging.RasterImage;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.RectangleF;
import com.aspose.imaging.imageoptions.SvgRasterizationOptions;
import com.aspose.imaging.imageoptions.VectorRasterizationOptions;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.canvas.Canvas;
import com.aspose.imaging.internal.canvas.CanvasPath;
import com.aspose.imaging.internal.canvas.PathBuilder;
import com.aspose.imaging.internal.canvas.PathContainer;
import com.aspose.imaging.internal.canvas.PathGroup;
import com.aspose.imaging.internal.canvas.RasterLayer;
import com.aspose.imaging.internal.drawing.ClipPath;
import com.aspose.imaging.internal.drawing.ClipRegion;
import com.aspose.imaging.internal.drawing.SolidBrush;
import com.aspose.imaging.internal.gdi.Extent;
import com.aspose.imaging.internal.gdi.IntRectangle;
import com.aspose.imaging.internal.cache2.Vector2;
import com.aspose.imaging.internal.imagehelpers.PixelLoadOptions;
import com.aspose.imaging.internal.numerics.NumericHelper;
import com.aspose.imaging.internal.rasterbase.BaseRasterizer;
import com.aspose.imaging.system.io.MemoryStream;

public class SvgRasterizer extends BaseRasterizer {
    private Canvas canvas;
    private ClipPath background = ClipPath.DEFAULT_BACKGROUND;

    private final RasterImage image;
    private final int mode;

    /**
     * A null source image is rejected here, so the other methods can rely on image being set.
     */
    public SvgRasterizer(RasterImage sourceImage, int mode) {
        if (sourceImage == null) {
            throw new ArgumentNullException("sourceImage");
        }
        this.image = sourceImage;
        this.mode = mode;
    }

    @Override
    public Canvas createCanvas(VectorRasterizationOptions options, Rectangle viewBox) {
        final SvgRasterizationOptions rasterOptions = convertOptions(SvgRasterizationOptions.class, options);
        final float dpi = 96;
        // Page plus both borders converted at 96 dpi, the same formula EmfRasterizer.createCanvas
        // uses.
        final float width = (float) NumericHelper.scale(options.getPageWidth() + options.getBorderX() * 2, dpi);
        final float height = (float) NumericHelper.scale(options.getPageHeight() + options.getBorderY()
                * 2, dpi);
        this.canvas = new Canvas(width, height);
        this.layoutContent(rasterOptions);
        return canvas;
    }

    private void layoutContent(SvgRasterizationOptions options) {
        final float rasterWidth = image.getWidth();
        final float rasterHeight = image.getHeight();
        background = new ClipPath(options.getBackgroundColor().toArgb());
        final PathGroup mainGroup = new PathGroup();
        final RectangleF imageBounds = new RectangleF(0, 0, rasterWidth, rasterHeight);
        // Scale per axis is page size over image pixel size: a 200 by 100 image on a 400 by 400
        // page gives 2 and 4.
        final float scaleWidth = options.getPageWidth() / imageBounds.getWidth();
        final float scaleHeight = options.getPageHeight() / imageBounds.getHeight();
        mainGroup.setTransform(new ClipRegion(scaleWidth, 0, 0, scaleHeight, 0, 0));
        mainGroup.getTransform().translate(-imageBounds.getX(), -imageBounds.getY(), 0);
        // The border is divided by the scale so it is expressed in image units: a border of 10
        // with scale 2 becomes 5.
        mainGroup.getTransform().translate(options.getBorderX() / scaleWidth, options.getBorderY() / scaleHeight, 0);
        // Maps page units onto the canvas pixel grid.
        final float scaleX = this.canvas.getPageWidth() / this.canvas.getWidth();
        final float scaleY = this.canvas.getPageHeight() / this.canvas.getHeight();
        mainGroup.getTransform().scale(scaleX, scaleY);
        this.canvas.setGroup(mainGroup);
        // Same rule as EmfRasterizer.drawContent: mode 0 needs the default colour, mode 1 needs a
        // non-empty colour, and other modes draw no background.
        if ((this.mode == 0 && ClipPath.isSame(background, ClipPath.DEFAULT_BACKGROUND))
                || (this.mode == 1 && !background.isEmpty())) {
            final PathGroup backgroundGroup = new PathGroup();
            final CanvasPath shape = new CanvasPath();
            shape.setBrush(new SolidBrush(background));
            final PathBuilder pathBuilder = new PathBuilder();
            // The group gets its own identity transform, and a four-corner rectangle spanning the
            // canvas width and height in canvas pixels.
            backgroundGroup.setTransform(new ClipRegion());
            pathBuilder.setPoints(new Vector2[]{new Vector2(0, 0),
                    new Vector2(0, this.canvas.getHeight()),
                    new Vector2(this.canvas.getWidth(), this.canvas.getHeight()),
                    new Vector2(this.canvas.getWidth(), 0)});
            shape.setBuilder(pathBuilder);
            backgroundGroup.addItem(shape);
            mainGroup.addChild(backgroundGroup);
        }
        // The image is added after the background group and covers 0,0 to its own pixel width and
        // height.
        addRasterLayer(mainGroup, new IntRectangle(0, 0, this.image.getWidth(), this.image.getHeight()), this.image);
    }

    private static void addRasterLayer(PathContainer path, IntRectangle rect, RasterImage image) {
        // The whole image is exported through PixelLoadOptions.create(16) into a memory stream.
        // That stream is handed to the layer and not closed here.
        final MemoryStream ms = new MemoryStream();
        final ImageOptionsBase imageOptionsBase = PixelLoadOptions.create(16);
        // Clears the raw data flag on the caller's image before exporting, and the change stays on
        // that image.
        image.setUseRawData(false);
        image.exportToStream(ms, imageOptionsBase, image.getBounds());
        path.addItem(new RasterLayer(new Vector2(rect.getX(), rect.getY()), new Extent(rect.getWidth(), rect.getHeight()), ms));
    }

}
