/*
 * Holds an EPS image in binary form: the PostScript text as bytes plus optional WMF and TIFF
 * preview bytes. Each section's 32-bit offset and length is kept in step with the Photoshop data
 * length from the base class. loadFrom and setPreviews recompute those offsets whenever the data
 * changes and drop any decoded previews. The preview getters then decode lazily from the stored
 * bytes and cache the result. getRasterPreviews, resizing and createExportContext all work through
 * those getters, and export picks a preview by the configured choice or falls back to the base
 * class's best-preview search.
 */
package com.aspose.imaging.fileformats.eps;

import com.aspose.imaging.IImageExporter;
import com.aspose.imaging.Image;
import com.aspose.imaging.ImageOptionsBase;
import com.aspose.imaging.LoadOptions;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.fileformats.jpeg.JpegImage;
import com.aspose.imaging.fileformats.tiff.TiffImage;
import com.aspose.imaging.fileformats.wmf.WmfImage;
import com.aspose.imaging.imageoptions.EpsRasterizationOptions;
import com.aspose.imaging.imageoptions.TiffOptions;
import com.aspose.imaging.internal.pixelloaders.ImageLease;
import com.aspose.imaging.internal.layercompose.ExporterBase;
import com.aspose.imaging.internal.epsconvert.EpsConverter;
import com.aspose.imaging.internal.epsconvert.EpsWriter;
import com.aspose.imaging.internal.epsconvert.EpsWriterPool;
import com.aspose.imaging.internal.text.EncodingProvider;
import com.aspose.imaging.internal.runtime.StringFormatter;
import com.aspose.imaging.internal.runtime.ByteConverter2;
import com.aspose.imaging.internal.typing.TypeHelper;
import com.aspose.imaging.internal.binary.io.LittleEndianWriter;
import com.aspose.imaging.system.collections.Generic.List;
import com.aspose.imaging.system.io.MemoryStream;

public class EpsBinaryImage extends EpsImage {
    /**
     * Decoded previews, built on first request from the stored bytes; setPreviews and
     * releaseManagedResources dispose them.
     */
    private TiffImage tiffPreview = null;
    private WmfImage wmfPreview = null;
    private byte[] epsData;
    private String fileName;
    private byte[] wmfData;
    private byte[] tiffData;
    /**
     * Section sizes and positions are unsigned 32-bit values held in longs; offsets follow the
     * order header, PostScript, Photoshop data, WMF, TIFF.
     */
    private long headerLength;
    private long tiffOffset;
    private long wmfOffset;
    private long tiffLength;
    private long epsLength;
    private long wmfLength;

    EpsBinaryImage(boolean setDefaults) {
        super(setDefaults);
        // Runs after the base constructor, so any defaults it set are in place before the
        // PostScript text is written; the object starts with no WMF or TIFF preview.
        initialize();
    }

    public static EpsBinaryImage create(boolean setDefaults) {
        return new EpsBinaryImage(setDefaults);
    }

    public int getEpsType() {
        return 0;
    }

    public boolean hasRasterPreview() {
        // Checks the raw bytes and the thumbnail rather than the decoded previews, so answering
        // never triggers decoding.
        return ((getWmfData() != null) || (getTiffData() != null) || (getPhotoshopThumbnail() != null));
    }

    public WmfImage getWmfPreview() {
        // Decodes only once: the cached image is reused until setPreviews or disposal clears it,
        // and a zero length means there is no WMF section, so null is returned.
        if (wmfPreview == null && (wmfLength & 0xFFFFFFFFL) > 0) {
            LoadOptions loadOptions = new LoadOptions();
            loadOptions.setNestedLoad(true);
            wmfPreview = TypeHelper.as(
                    Image.loadStreamAtPosition(new MemoryStream(getWmfData()), 0L, loadOptions), WmfImage.class);
        }

        return wmfPreview;
    }

    public TiffImage getTiffPreview() {
        // Same lazy scheme as the WMF preview: decoded once from tiffData when its length is
        // non-zero, then cached until setPreviews clears it.
        if (tiffPreview == null && (tiffLength & 0xFFFFFFFFL) > 0) {
            LoadOptions loadOptions = new LoadOptions();
            loadOptions.setNestedLoad(true);
            tiffPreview =
                    TypeHelper.as(Image.loadStreamAtPosition(new MemoryStream(getTiffData()), 0L, loadOptions),
                            TiffImage.class);
        }

        return tiffPreview;
    }

    public byte[] getPostScriptData() {
        return epsData;
    }

    public byte[] getWmfData() {
        return wmfData;
    }

    public byte[] getTiffData() {
        return tiffData;
    }

    public static EpsBinaryImage to_EpsBinaryImage(EpsInterchangeImage epsInterchangeImage) {
        return EpsConverter.toBinary(epsInterchangeImage);
    }

    public EpsInterchangeImage convertToInterchange() {
        return EpsInterchangeImage.to_EpsInterchangeImage(this);
    }

    protected void setSpecificRasterPreview(Image value) {
        MemoryStream memStream = new MemoryStream();
        try {
            // Converts any image to TIFF bytes, then reloads with the stored PostScript text,
            // passing null for the WMF preview so an existing WMF section is dropped while the
            // TIFF section is rebuilt.
            value.exportToStream(memStream, new TiffOptions(8), Rectangle.getEmpty());
            loadFrom(fileName, null, memStream.toArray());
        } finally {
            memStream.dispose();
        }
    }

    protected void releaseManagedResources() {
        if (wmfPreview != null) {
            wmfPreview.dispose();
        }

        if (tiffPreview != null) {
            tiffPreview.dispose();
        }

        super.releaseManagedResources();
    }

    public void loadFrom(String epsPath, byte[] windowsMetafilePreview, byte[] tiffPreview) {
        // The fixed header size is set first because both preview offsets are computed from it;
        // the string is kept in fileName so setSpecificRasterPreview can reload the same text
        // later.
        headerLength = 32L;
        fileName = epsPath;
        // A null or empty string yields an empty PostScript section of length 0 rather than a null
        // array.
        if (!StringFormatter.isNullOrEmpty(epsPath)) {
            epsData = EncodingProvider.getPostScriptEncoding().getBytes(epsPath);
            epsLength = getPostScriptData().length & 0xFFFFFFFFL;
        } else {
            epsLength = 0L;
            epsData = new byte[0];
        }

        setPreviews(windowsMetafilePreview, tiffPreview);
    }

    @Override
    public List<Image> getRasterPreviews() {
        // Previews are listed TIFF, WMF, thumbnail; getBestPreview keeps the first of equally wide
        // candidates, so this order breaks ties.
        List<Image> previews = new List<Image>();
        if (!hasRasterPreview()) {
            return previews;
        }

        if (getTiffPreview() != null) {
            previews.addItem(getTiffPreview());
        }

        if (getWmfPreview() != null) {
            previews.addItem(getWmfPreview());
        }

        if (getPhotoshopThumbnail() != null) {
            previews.addItem(getPhotoshopThumbnail());
        }

        return previews;
    }

    protected void resizePreviewImages(int width, int height, int resizeType) {
        if (!hasRasterPreview()) {
            return;
        }

        // Each getter decodes its preview if needed, so resizing acts on the cached decoded
        // images, not on the stored bytes.
        TiffImage tiff = getTiffPreview();
        if (tiff != null) {
            tiff.resize(width, height, resizeType);
        }

        WmfImage wmf = getWmfPreview();
        if (wmf != null) {
            wmf.resize(width, height, resizeType);
        }

        JpegImage thumbnail = getPhotoshopThumbnail();
        if (thumbnail != null) {
            thumbnail.resize(width, height, resizeType);
        }
    }

    protected void finalizePhotoshopThumbnail() {
        // Called after the base class stores new Photoshop data; re-running setPreviews with the
        // same preview bytes moves the WMF and TIFF offsets past the new Photoshop section.
        setPreviews(getWmfData(), getTiffData());
    }

    protected Image getImage2Export(ImageOptionsBase options, Rectangle sourceRectangle,
                                    IImageExporter imageExporter) {
        throw new UnsupportedOperationException("Method must be not called");
    }

    @Override
    public ImageLease createExportContext(ImageOptionsBase exportOptions, Rectangle sourceRectangle,
                                          IImageExporter imageExporter) {
        if (!hasRasterPreview()) {
            // With no previews there is nothing to choose from, so the image itself is lent out.
            return ImageLease.borrowed(this);
        }

        // The deprecated per-image setting is the default; a non-zero choice in
        // EpsRasterizationOptions overrides it, while 0 (Auto) there leaves the image's own
        // setting in force.
        int previewToExport = getPreviewToExport();
        if (exportOptions != null) {
            EpsRasterizationOptions options =
                    TypeHelper.as(exportOptions.getVectorRasterizationOptions(),
                            EpsRasterizationOptions.class);
            if (options != null && options.getPreviewToExport() != 0) {
                previewToExport = options.getPreviewToExport();
            }
        }

        switch (previewToExport) {
            case 0 /*Auto*/:
                // For Auto, an ExporterBase exporter receives this image itself; any other
                // exporter gets the best raster preview.
                if (TypeHelper.isInstance(imageExporter, ExporterBase.class)) {
                    return ImageLease.borrowed(this);
                }

                return getBestPreview(exportOptions);
            case 1 /*Tiff*/:
                TiffImage tiff = getTiffPreview();
                // A requested preview that is absent falls back to the best preview instead of
                // failing; the WMF and thumbnail cases below do the same.
                return tiff == null ? getBestPreview(exportOptions) : ImageLease.borrowed(tiff);
            case 2 /*Wmf*/:
                WmfImage wmf = getWmfPreview();
                return wmf == null ? getBestPreview(exportOptions) : ImageLease.borrowed(wmf);
            case 3 /*Thumbnail*/:
                JpegImage thumb = getPhotoshopThumbnail();
                return thumb == null ? getBestPreview(exportOptions) : ImageLease.borrowed(thumb);
            case 4 /*PostScript*/:
                return ImageLease.borrowed(this);
        }

        // Values outside 0 to 4 also use the best preview.
        return getBestPreview(exportOptions);
    }

    private void buildHeader() {
        // Lays out a 28-byte header: the 4-byte signature, then six little-endian 32-bit fields at
        // offsets 4 to 24 for header length, PostScript length, WMF offset and length, and TIFF
        // offset and length.
        byte[] header = new byte[26 + 2];
        // binary EPS signature
        System.arraycopy(EpsWriter.BINARY_HEADER_SIGNATURE, 0, header, 0, 4);

        LittleEndianWriter.writeUInt32(headerLength, header, 4);

        LittleEndianWriter.writeUInt32(epsLength, header, 8);
        LittleEndianWriter.writeUInt32(wmfOffset, header, 12);
        LittleEndianWriter.writeUInt32(wmfLength, header, 16);
        LittleEndianWriter.writeUInt32(tiffOffset, header, 20);
        LittleEndianWriter.writeUInt32(tiffLength, header, 24);

        int checsum = 0;
        // XORs the first seven 16-bit words, bytes 0 to 13, together.
        for (int i = 0; i < 14; i += 2) {
            checsum = ((checsum & 0xFFFF) ^ (ByteConverter2.toUInt16(header, i) & 0xFFFF)) & 0xFFFF;
        }
    }

    private void setPreviews(byte[] windowsMetafilePreview, byte[] tiffPreview) {
        wmfData = windowsMetafilePreview;

        // setup the length of the photoshop data segment
        setPhotoshopDataLength(0L);
        // The length was reset just before, so a null Photoshop array gives 0 instead of a stale
        // value.
        if (getPhotoshopData() != null) {
            setPhotoshopDataLength(getPhotoshopData().length & 0xFFFFFFFFL);
        }

        if (wmfData != null && wmfData.length > 0) {
            wmfLength = wmfData.length & 0xFFFFFFFFL;
            // Worked example: header 32, PostScript 1000 bytes and Photoshop data 200 bytes give
            // wmfOffset 1232; each sum is masked to 32 bits so it wraps like an unsigned int.
            wmfOffset = ((headerLength & 0xFFFFFFFFL) + (epsLength & 0xFFFFFFFFL) & 0xFFFFFFFFL)
                    + (getPhotoshopDataLength() & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        } else {
            wmfOffset = wmfLength = 0;
        }

        tiffData = tiffPreview;
        if (tiffPreview != null && tiffPreview.length > 0) {
            tiffLength = tiffPreview.length & 0xFFFFFFFFL;
            // TIFF follows WMF: with the numbers above and a 500-byte WMF, tiffOffset is 1732;
            // with no WMF it equals 1232.
            tiffOffset = (((headerLength & 0xFFFFFFFFL) + (epsLength & 0xFFFFFFFFL) & 0xFFFFFFFFL)
                    + (getPhotoshopDataLength() & 0xFFFFFFFFL) & 0xFFFFFFFFL)
                    + (wmfLength & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        } else {
            tiffOffset = tiffLength = 0;
        }

        // Decoded previews are dropped after the new bytes are stored, so the next getter call
        // decodes the new data; this.tiffPreview is needed because the parameter shadows the
        // field.
        if (this.tiffPreview != null) {
            this.tiffPreview.dispose();
            this.tiffPreview = null;
        }

        if (wmfPreview != null) {
            wmfPreview.dispose();
            wmfPreview = null;
        }

        buildHeader();
    }

    private void initialize() {
        // The writer comes from a pool and is returned in finally even if writing the PostScript
        // fails.
        EpsWriter epsWriter = EpsWriterPool.acquire();
        try {
            loadFrom(epsWriter.writePostScript(this), null, null);
        } finally {
            EpsWriterPool.release(epsWriter);
        }
    }

}
