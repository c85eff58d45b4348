/*
 * Builds a Canvas for an EMF image. createCanvas sizes the canvas from the page size plus borders.
 * drawContent attaches a root PathGroup that may hold a full-page background rectangle, plus a
 * content layer. renderEmf fills that layer with the path tree an EmfRenderer builds from the
 * image's records. Records come from the image's loaded record list, or, for an uncached image
 * with a data stream, straight from the stream under a lock. If that stream read reports an error,
 * one repeat pass runs that skips bad records. The mode given at construction decides which
 * background handling applies.
 */
package com.aspose.imaging.internal.rasterization;

import com.aspose.imaging.Rectangle;
import com.aspose.imaging.RectangleF;
import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.fileformats.emf.EmfImage;
import com.aspose.imaging.fileformats.emf.emf.objects.EmfHeaderObject;
import com.aspose.imaging.fileformats.emf.emf.records.EmfRecord;
import com.aspose.imaging.imageoptions.EmfRasterizationOptions;
import com.aspose.imaging.imageoptions.VectorRasterizationOptions;
import com.aspose.imaging.internal.canvas.Canvas;
import com.aspose.imaging.internal.canvas.CanvasPath;
import com.aspose.imaging.internal.canvas.PathContainer;
import com.aspose.imaging.internal.canvas.PathGroup;
import com.aspose.imaging.internal.drawing.ClipPath;
import com.aspose.imaging.internal.drawing.ClipRegion;
import com.aspose.imaging.internal.drawing.SolidBrush;
import com.aspose.imaging.internal.emfgeometry.EmfBounds;
import com.aspose.imaging.internal.emfprocessing.EmfRecordProcessor;
import com.aspose.imaging.internal.emfreading.EmfRecordReader;
import com.aspose.imaging.internal.emfrender.EmfRenderer;
import com.aspose.imaging.internal.cache2.PathHelper;
import com.aspose.imaging.internal.numerics.NumericHelper;
import com.aspose.imaging.internal.rasterbase.BaseRasterizer;

public class EmfRasterizer extends BaseRasterizer {
    /**
     * Chosen by the caller; createCanvas and drawContent branch on the values 0 and 1.
     */
    private final int mode;
    private final EmfImage image;
    /**
     * Null until createCanvas runs; getCanvas returns whatever the most recent createCanvas call
     * built.
     */
    private Canvas canvas;
    /**
     * Replaced in drawContent by the options' background colour before the background test runs.
     */
    private ClipPath background = ClipPath.DEFAULT_BACKGROUND;

    public EmfRasterizer(EmfImage image, int mode) {
        this.image = image;
        this.mode = mode;
    }

    public int getMode() {
        return this.mode;
    }

    public Canvas getCanvas() {
        return this.canvas;
    }

    public EmfImage getImage() {
        return this.image;
    }

    /**
     * Maps the header's bounds onto a page of the given size. The scale on each axis is page size
     * over bounds size. The offset is the bounds origin, or the view box origin on any axis where
     * the bounds origin is zero. Example: bounds at 0,0 sized 200 by 100, a 400 by 400 page and a
     * view box at 10,5 give scales 2 and 4 and a translation of -20, -20.
     */
    public static ClipRegion createHeaderTransform(EmfHeaderObject recordHeader, float pageWidth,
                                                   float pageHeight, RectangleF viewBox) {
        final RectangleF bounds = EmfBounds.compute(recordHeader);
        final float scaleX = pageWidth / bounds.getWidth();
        final float scaleY = pageHeight / bounds.getHeight();
        final ClipRegion transform = new ClipRegion();
        final float x = bounds.getX() == 0 ? viewBox.getX() : bounds.getX();
        final float y = bounds.getY() == 0 ? viewBox.getY() : bounds.getY();
        transform.translate(-x * scaleX, -y * scaleY, 0);
        transform.scale(scaleX, scaleY);
        return transform;
    }

    /**
     * Appends the renderer's root node to target, so the EMF content becomes an item of whatever
     * container the caller passes, such as the content layer built in drawContent.
     */
    public static void renderEmf(PathContainer target, EmfImage image,
                                 StreamContainer dataStream, int streamOffset, VectorRasterizationOptions options) {
        final EmfRenderer renderer = rasterizeEmf(image, dataStream, streamOffset, options);
        target.addItem(renderer.getRoot());
    }

    public static EmfRenderer rasterizeEmf(EmfImage image,
                                           StreamContainer dataStream, int streamOffset, VectorRasterizationOptions options) {
        // For an uncached image with a stream, the records are read one by one from dataStream.
        // The whole pass holds the lock on the image container's sync root, so it does not
        // interleave with other code synchronizing on that object while it seeks and reads.
        if (!image.isCached() && image.getDataStreamContainer() != null) {
            EmfRenderer result;
            synchronized (image.getDataStreamContainer().getSyncRoot()) {
                result = rasterizeEmfRetry(image, dataStream, streamOffset, options, false);
            }
            return result;
        }
        // Otherwise the records the image already holds are replayed; recovery is on only when
        // load options exist and their data recovery mode is 0.
        final EmfRenderer renderer = new EmfRenderer(image.getHeader().getEmfHeader(), options);
        final EmfRecordProcessor processor = new EmfRecordProcessor(renderer, streamOffset, options, image);
        processor.setRecoveryEnabled(image.getLoadOptions() != null &&
                image.getLoadOptions().getDataRecoveryMode() == 0);
        processor.processRecords(image.getRecords(), image.getStrictBounds());
        return renderer;
    }

    // Reads the records from the stream; on a read error the whole pass is repeated with bad records skipped.
    private static EmfRenderer rasterizeEmfRetry(EmfImage image,
                                                 StreamContainer dataStream, int streamOffset, VectorRasterizationOptions options, boolean skipBadRecords) {
        // Set only when a record reads with an error on the first pass. The repeat passes
        // skipBadRecords as true, so this break cannot fire there, and there is at most one
        // repeat.
        boolean repeatNeeded = false;
        EmfRenderer renderer = new EmfRenderer(image.getHeader().getEmfHeader(), options);
        final EmfRecordProcessor processor = new EmfRecordProcessor(renderer, streamOffset, options, image);
        // Seeks just past the header before the reader begins, so every pass, the repeat included,
        // starts at the first record.
        dataStream.seek(image.getHeader().getSize(), 0);
        final EmfRecordReader reader = new EmfRecordReader(dataStream);
        reader.begin(image.getHeader());
        while (!reader.isAtEnd()) {
            final EmfRecord record;
            if ((record = reader.readRecord()) != null) {
                if (reader.hasError() && !skipBadRecords) {
                    repeatNeeded = true;
                    break;
                }
                processor.processRecord(record, skipBadRecords);
            }
        }
        if (repeatNeeded) {
            // The renderer from the aborted pass is dropped; the repeat draws every record again
            // from scratch into a new renderer.
            renderer = rasterizeEmfRetry(image, dataStream, streamOffset, options, true);
        }
        reader.close();
        return renderer;
    }

    @Override
    public Canvas createCanvas(VectorRasterizationOptions options, Rectangle viewBox) {
        // Canvas size is the page plus one border on each side, converted at 96 dpi: width W with
        // border B gives scale(W + 2B, 96).
        final EmfRasterizationOptions emfRasterizingOptions = convertOptions(EmfRasterizationOptions.class, options);
        final float width = (float) NumericHelper.scale(options.getPageWidth() + options.getBorderX() * 2, 96);
        final float height = (float) NumericHelper.scale(options.getPageHeight() + options.getBorderY() * 2, 96);
        this.canvas = new Canvas(width, height);
        this.drawContent(emfRasterizingOptions, viewBox);
        // fillBackground comes from BaseRasterizer; it runs with the default background for every
        // mode except 1.
        if (this.mode != 1) {
            fillBackground(this.canvas, this.image, ClipPath.DEFAULT_BACKGROUND);
        }
        return this.canvas;
    }

    private void drawContent(EmfRasterizationOptions options, Rectangle viewBox) {
        // The group is set on the canvas first; the background rectangle is added to it before the
        // content layer is attached as a child.
        final PathGroup path = new PathGroup();
        this.canvas.setGroup(path);
        this.background = new ClipPath(options.getBackgroundColor().toArgb());
        // The page-sized solid rectangle is drawn in mode 0 only when the colour equals the
        // default background, and in mode 1 only when the colour is not empty; other modes get
        // none.
        if ((this.mode == 0 && ClipPath.isSame(this.background, ClipPath.DEFAULT_BACKGROUND)) ||
                (this.mode == 1 && !this.background.isEmpty())) {
            final CanvasPath geometry = CanvasPath.fromRect(new PathHelper(0, 0, this.canvas.getPageWidth(),
                    this.canvas.getPageHeight()));
            geometry.setBrush(new SolidBrush(this.background));
            path.addItem(geometry);
        }
        final PathGroup contentLayer = new PathGroup();
        path.addChild(contentLayer);
        // With a header, the content layer gets the viewport transform mapping the header bounds
        // and view box onto the bordered page; without one it gets an identity ClipRegion.
        if (this.image.getHeader() != null) {
            VectorRasterizer.applyViewport(contentLayer, options.getPageWidth(), options.getPageHeight(),
                    options.getBorderX(), options.getBorderY(), 96,
                    EmfBounds.compute(this.image.getHeader().getEmfHeader()),
                    RectangleF.to_RectangleF(viewBox));
        } else {
            contentLayer.setTransform(new ClipRegion());
        }
        // Reads the image's own data stream container from offset 0.
        renderEmf(contentLayer, this.image, this.image.getDataStreamContainer(), 0, options);
    }
}
