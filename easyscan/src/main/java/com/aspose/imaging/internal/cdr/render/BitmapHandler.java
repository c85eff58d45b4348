/*
 * Draws a bitmap object by fetching its image data from the document's bitmap map by id and
 * painting it into a rectangle. The rectangle's size comes from the object's pixel bounds, else
 * the bitmap's stored dimensions, else the decoded image itself. Documents below version 500 draw
 * the raw data straight through the current clip transform. Later versions build a stream that
 * merges an optional mask of the same id with the context's opacity and paint options, and clip to
 * the object's outline when it has points. From version 600 the image is also offset by the
 * bounds' location.
 */
package com.aspose.imaging.internal.cdr.render;

import com.aspose.imaging.Image;
import com.aspose.imaging.PointF;
import com.aspose.imaging.RectangleF;
import com.aspose.imaging.SizeF;
import com.aspose.imaging.fileformats.cdr.objects.CdrBmp;
import com.aspose.imaging.fileformats.cdr.objects.CdrDocument;
import com.aspose.imaging.fileformats.cdr.objects.CdrGraphicObject;
import com.aspose.imaging.fileformats.cdr.objects.CdrObject;
import com.aspose.imaging.fileformats.cdr.types.PointD;
import com.aspose.imaging.internal.cdrcanvas.RenderCanvas;
import com.aspose.imaging.internal.cdrcanvas.RenderContext;
import com.aspose.imaging.internal.cdrfill.CdrFillConverter;
import com.aspose.imaging.internal.cdrfill.CdrShapes;
import com.aspose.imaging.internal.cdrmodel.CurveBuilder;
import com.aspose.imaging.internal.cdrobjects.CdrImageObject;
import com.aspose.imaging.internal.drawing.ClipRegion;
import com.aspose.imaging.internal.geometry.CanvasPath;
import com.aspose.imaging.internal.geometry.PathBuilder;
import com.aspose.imaging.internal.interop.GeometryConverter;
import com.aspose.imaging.internal.lang.TypeHelper;
import com.aspose.imaging.internal.resources.ResourceMap;
import com.aspose.imaging.system.io.MemoryStream;
import com.aspose.imaging.system.io.Stream;

public class BitmapHandler extends ObjectHandler {
    @Override
    public void setBounds(CdrGraphicObject o, RenderContext context) {
        CdrImageObject contour = TypeHelper.castOrNull(o, CdrImageObject.class);
        if (contour == null) {
            return;
        }

        PointF topLeft = CdrFillConverter.toPointF(contour.getTopLeft());
        PointF bottomRight = CdrFillConverter.toPointF(contour.getBottomRight());
        // Size is the difference between the corners, e.g. top-left (10, 20) and bottom-right
        // (110, 70) give a 100 by 50 rectangle at (10, 20).
        contour
                .setBoundsInPixels(new RectangleF(topLeft.getX(), topLeft.getY(), bottomRight.getX() - topLeft.getX(),
                        bottomRight.getY() - topLeft.getY()));
    }

    @Override
    public void beginObject(RenderContext context, CdrObject obj) {
        CdrImageObject imageObj = TypeHelper.castOrNull(obj, CdrImageObject.class);
        if (imageObj == null) {
            return;
        }

        CdrDocument document = context.getDocument();
        ResourceMap bmps = document.getBmps();
        // An unknown id, a null entry or null image data each end the method without drawing.
        if (!bmps.contains(imageObj.getBmpId())) {
            return;
        }

        CdrBmp bmp = (CdrBmp) bmps.get_Item(imageObj.getBmpId());
        if (bmp == null || bmp.getImageData() == null) {
            return;
        }

        PointF bmpOffsetInPixels = new PointF(0, 0);
        SizeF bmpSizeInPixels;
        RectangleF bmpRect = imageObj.getBoundsInPixels();
        // Both sides must be positive to use the object's bounds; a zero or negative width or
        // height falls back to the bitmap's stored size.
        if (!(bmpRect.getWidth() <= 0) && !(bmpRect.getHeight() <= 0)) {
            bmpSizeInPixels = new SizeF(bmpRect.getWidth(), bmpRect.getHeight());
        } else {
            bmpSizeInPixels = new SizeF(bmp.getWidth(), bmp.getHeight());
        }

        // If the bmp size is empty, read the actual bmp to get its size
        if (bmpSizeInPixels.isEmpty()) {
            Stream innerStream = CdrFillConverter.toMemoryStream(bmp.getImageData());
            try {
                innerStream.setPosition(0);
                Image image = Image.loadStreamFromStart(innerStream);
                try {
                    bmpSizeInPixels = new SizeF(image.getWidth(), image.getHeight());
                } finally {
                    image.close();
                }
            } finally {
                // Only memory streams are disposed here; the decoded image is already closed by
                // the inner finally.
                if (innerStream instanceof MemoryStream) {
                    innerStream.dispose();
                }
            }
        }
        // The chosen size is stored in the context before any drawing.
        context.setSize(bmpSizeInPixels);

        if (context.getDocument().getVersion() >= 600) {
            bmpOffsetInPixels = imageObj.getBoundsInPixels().getLocation();
        }

        RenderCanvas canvas = context.getCanvas();
        // The region captured here is re-applied as the clip just before the newer-version draw.
        ClipRegion savedClip = canvas.getClipRegion();

        // Old-version path: the target rectangle is mapped through the clip region's transform,
        // and the method returns without mask, opacity or outline clipping.
        if (document.getVersion() < 500) {
            canvas.drawImage(
                    GeometryConverter.toRectangleF(canvas.getClipRegion().transform(
                            GeometryConverter.toGeometryRect(new RectangleF(bmpOffsetInPixels, bmpSizeInPixels)))),
                    CdrFillConverter.toMemoryStream(bmp.getImageData()));
            return;
        }

        ResourceMap bmpMasks = document.getBmpMasks();
        // A mask is looked up under the same id as the bitmap; when absent, null is passed on.
        CdrBmp mask = bmpMasks.contains(imageObj.getBmpId()) ? (CdrBmp) bmpMasks.get_Item(imageObj.getBmpId()) : null;
        // The low byte of the context opacity is inverted into a 0 to 1 factor: 0 gives 1.0, 255
        // gives 0.0, and 64 gives 191/255, about 0.75.
        float opacity = (255 - (context.getOpacity() & 0xFF)) / 255f;
        Stream stream = CdrFillConverter.createBitmapStream(bmp, mask, context.getPaintOptions(),
                context.getDocument().getBitmapOptions(), opacity);
        RectangleF r = new RectangleF(bmpOffsetInPixels, bmpSizeInPixels);

        canvas.setClip(savedClip);
        PointD[] points = imageObj.getPoints();
        // Without outline points the image is clipped only by the region re-applied above.
        if (points != null && points.length > 0) {
            PathBuilder pb = CurveBuilder.fromPoints(points, imageObj.getSegmentTypes());
            CanvasPath clipPath = CdrShapes.createCanvasPath(pb);
            context.getCanvas().setClipPath(clipPath);
        }
        canvas.drawImage(r, stream);
        // Restoring after the draw undoes the clip path set for this bitmap.
        canvas.restore();
    }

    @Override
    public void endObject(RenderContext context, CdrObject obj) {
    }
}
