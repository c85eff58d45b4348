/*
 * Turns PdfOptions into the PdfSettings the PDF writer uses, copying the core options field by
 * field when they are set.
 */
package com.aspose.imaging.internal.rasterization;

import com.aspose.imaging.fileformats.pdf.PdfCoreOptions;
import com.aspose.imaging.imageoptions.PdfOptions;
import com.aspose.imaging.internal.pdf.PdfSettings;

public final class PdfOptionsConverter {
    /**
     * PdfCoreOptions, when present, are converted into a new PdfSettings. Otherwise the options'
     * own core settings are returned as that same instance, or a new default PdfSettings when
     * those are null. options must not be null.
     */
    public static PdfSettings resolveCoreOptions(PdfOptions options) {
        PdfSettings result = null;
        if (options.getPdfCoreOptions() != null) {
            result = toCoreOptions(options.getPdfCoreOptions());
        } else if (options.getCoreSettings() == null) {
            result = new PdfSettings();
        } else {
            result = options.getCoreSettings();
        }
        return result;
    }

    public static PdfSettings toCoreOptions(PdfCoreOptions options) {
        // Copies six values into a fresh PdfSettings; options must not be null.
        final PdfSettings pdfSettings = new PdfSettings();
        pdfSettings.setJpegQuality(options.getJpegQuality());
        pdfSettings.setHeadingsOutlineLevels(options.getHeadingsOutlineLevels());
        pdfSettings.setExpandedOutlineLevels(options.getExpandedOutlineLevels());
        pdfSettings.setBookmarksOutlineLevel(options.getBookmarksOutlineLevel());
        pdfSettings.setPdfCompliance(options.getPdfCompliance());
        pdfSettings.setCompression(options.getCompression());
        return pdfSettings;
    }

    private PdfOptionsConverter() {
    }
}
