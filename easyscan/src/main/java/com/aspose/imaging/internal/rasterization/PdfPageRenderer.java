/*
 * Writes a raster image into a PDF document as a page holding a single raster layer, then closes
 * the document.
 */
package com.aspose.imaging.internal.rasterization;

import com.aspose.imaging.RasterImage;
import com.aspose.imaging.Size;
import com.aspose.imaging.SizeF;
import com.aspose.imaging.fileformats.pdf.PdfCoreOptions;
import com.aspose.imaging.imageoptions.PdfOptions;
import com.aspose.imaging.internal.canvas.RasterLayer;
import com.aspose.imaging.internal.gdi.Extent;
import com.aspose.imaging.internal.cache2.Vector2;
import com.aspose.imaging.internal.imagehelpers.RasterPixelSource;
import com.aspose.imaging.internal.pdf.PdfDocument;

public final class PdfPageRenderer {
    public void renderToPdf(RasterImage rasterImage, PdfDocument pdfDocument,
                            SizeF pageSize, PdfOptions options, boolean keepTransparency) {
        // The page size defaults to the image's pixel size; a non-empty pageSize is copied over it
        // instead.
        SizeF targetSize = Size.to_SizeF(rasterImage.getSize());
        if (!pageSize.isEmpty()) {
            pageSize.CloneTo(targetSize);
        }
        // Compression stays 0 unless options carry PdfCoreOptions.
        int compression = 0;
        if (options != null) {
            final PdfCoreOptions coreOptions = options.getPdfCoreOptions();
            if (coreOptions != null) {
                compression = coreOptions.getCompression();
            }
        }
        pdfDocument.setPageSize(targetSize.getWidth(), targetSize.getHeight());
        // The layer gets no stream of its own; its pixels come from the RasterPixelSource passed
        // alongside it, built with keepTransparency.
        final RasterPixelSource source = new RasterPixelSource(rasterImage, keepTransparency);
        final RasterLayer layer = new RasterLayer(new Vector2(0, 0), new Extent(targetSize.getWidth(), targetSize.getHeight()), null);
        layer.setCompression(compression);
        pdfDocument.getPages().addLayer(layer, source);
        // The document is closed here, so it is finished after a single call.
        pdfDocument.close();
    }
}
