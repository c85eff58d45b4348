/*
 * Loads a WMF image from a stream: load reads the header, builds a renderer to measure bounds, and
 * fills the placeable header when the header has no size. Records are then read one at a time
 * through readRecord, or all at once through readRecords, which share the reader's position, the
 * last record and a saved stream position. begin resets that state and saves the position before a
 * run of readRecord calls, and restorePosition returns the stream there.
 */
package com.aspose.imaging.internal.wmfutil;

import com.aspose.imaging.LoadOptions;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.Size;
import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.coreexceptions.ImageLoadException;
import com.aspose.imaging.fileformats.emf.MetaImage;
import com.aspose.imaging.fileformats.wmf.WmfImage;
import com.aspose.imaging.fileformats.wmf.objects.WmfEof;
import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.imageoptions.VectorRasterizationOptions;
import com.aspose.imaging.internal.convert.NumberConverter;
import com.aspose.imaging.internal.emfrender.EmfRenderer;
import com.aspose.imaging.internal.emfrender.RenderState;
import com.aspose.imaging.internal.geometry.GeometryConverter;
import com.aspose.imaging.internal.metafile.MetaImageLoader;
import com.aspose.imaging.internal.typeutil.TypeHelper;
import com.aspose.imaging.internal.wmfheader.WmfHeaderInfo;
import com.aspose.imaging.internal.wmfheader.WmfPlaceableInfo;
import com.aspose.imaging.internal.wmfobjects.WmfObjectFactory;
import com.aspose.imaging.internal.wmfrender.WmfRenderer;
import com.aspose.imaging.system.io.Stream;

public class WmfImageLoader extends MetaImageLoader {
    private final WmfDataReader reader;
    /**
     * Becomes true only when readRecord finds no input left or follows a record of type 0.
     */
    private boolean endReached;
    /**
     * A last record of type 0 stops any further reads.
     */
    private WmfRecord lastRecord;
    private long savedPosition;

    public boolean isEndReached() {
        return endReached;
    }

    public WmfImageLoader(Stream streamContainer) {
        super(streamContainer);
        reader = new WmfDataReader(streamContainer);
    }

    @Override
    public MetaImage load() {
        WmfImage wmfImage = new WmfImage();
        wmfImage.setDataStreamContainer(reader.getStreamContainer());

        WmfHeaderInfo wmfHeader = wmfImage.getHeaderInfo();
        // readHeader fills wmfHeader and returns false when the header cannot be read.
        if (!reader.readHeader(wmfHeader, false))
            throw new ImageLoadException("Header read error");

        // The position after the header is kept because the reader is rewound before the renderer
        // is built; the stream returns here once bounds are known.
        long endOfHeader = reader.getPosition();
        reader.rewind();
        WmfRenderer wmfRenderer = new WmfRenderer(wmfImage, new EmfRenderer(wmfHeader, new VectorRasterizationOptions()));

        Rectangle bounds = wmfRenderer.getBounds();

        reader.getStreamContainer().setPosition(endOfHeader);

        WmfPlaceableInfo bitmapHeader = wmfHeader.getPlaceable();

        RenderState state = wmfRenderer.getRenderer().getState();
        // A window origin in a file that is not placeable moves the bounds, keeping the placeable
        // header's size.
        if ((wmfRenderer.hasWindowOrigin()) && (!wmfHeader.isPlaceable())) {
            bounds.setLocation(GeometryConverter.toPoint(state.getWindowOrigin()));
            bitmapHeader.setBounds(new Rectangle(bounds.getLocation(), bitmapHeader.getBounds().getSize()));
        }

        // With a zero width or height in the header, the size comes from the window extent when
        // there is one.
        if ((wmfHeader.getWidth() == 0) || (wmfHeader.getHeight() == 0)) {
            if (wmfRenderer.hasWindowExtent()) {
                bounds.setSize(GeometryConverter.toSize(state.getWindowExtent()));
            }
            // A negative extent is flipped: x = 100 and width = -50 give x = 51 and width = 50,
            // covering 51..100.
            if (bounds.getWidth() < 0) {
                bounds.offset(bounds.getWidth() + 1, 0);
                bounds.setWidth(-bounds.getWidth());
            }
            if (bounds.getHeight() < 0) {
                bounds.offset(0, bounds.getHeight() + 1);
                bounds.setHeight(-bounds.getHeight());
            }

            // Text mapping is set only when the window origin is empty and the map mode is 1.
            bitmapHeader.setInch(NumberConverter.toShort(96f));
            bitmapHeader.setBounds(bounds);
            bitmapHeader.setTextMapping((state.getWindowOrigin().isEmpty()) && (state.getMapMode() == 1));

            bitmapHeader.setFrameSize(new Size(bounds.getWidth(), bounds.getHeight()));
        }

        return wmfImage;
    }

    public void readRecords(WmfImage image)
    {
        StreamContainer streamContainer = this.reader.getStreamContainer();
        // Locking the container's sync root keeps other users from moving its position mid-read,
        // and the saved position is restored after the loop.
        synchronized (streamContainer.getSyncRoot()) {
            this.savedPosition = streamContainer.getPosition();
            WmfObject wmfObject = null;
            this.reader.rewind();
            this.lastRecord = null;
            // The check comes before each read, so a WmfEof object is added to the records and
            // then ends the loop.
            while (!TypeHelper.isInstanceOf(wmfObject, WmfEof.class))
            {
                wmfObject = this.readRecord();
                if (wmfObject == null)
                {
                    // No more records can be read
                    break;
                }
                image.getRecords().addItem(wmfObject);
            }
            streamContainer.setPosition(savedPosition);
        }
    }

    public void begin() {
        this.reader.rewind();
        this.lastRecord = null;
        this.endReached = false;
        this.savedPosition = this.reader.getStreamContainer().getPosition();
    }

    public void restorePosition()
    {
        this.reader.getStreamContainer().setPosition(this.savedPosition);
    }

    public WmfObject readRecord() {
        // Reads only while bytes remain and the previous record was not of type 0.
        if ((this.reader.getStreamContainer().getPosition() < this.reader.getStreamContainer().getLength()) &&
                (this.lastRecord == null || this.lastRecord.getRecordType() != 0))
        {
            // Storing the start lets the bytes the handler consumed be measured afterwards.
            this.reader.setRecordStart(this.reader.getPosition());
            WmfRecord wmfRecord = this.reader.readRecord();
            WmfObject wmfObject = WmfObjectFactory.create(wmfRecord);
            WmfRecordFactory.createHandler(wmfObject).handle(wmfObject, this.reader, wmfRecord);

            // Skip the bytes of the record that the handler did not consume
            int delta = (int) (RecordSizeHelper.getSizeInBytes(wmfRecord) - (this.reader.getPosition() - this.reader.getRecordStart()));
            // A positive delta skips unread bytes; a negative one seeks back when the handler read
            // past the record, e.g. a 20-byte record with 14 consumed skips 6.
            if (delta != 0)
            {
                this.reader.getStreamContainer().seek(delta, 1);
            }
            this.lastRecord = wmfRecord;
            return wmfObject;
        }
        else
        {
            this.endReached = true;
            return null;
        }
    }

    @Override
    public boolean canLoad(LoadOptions loadOptions) {
        boolean isStrict = false;
        if (loadOptions != null)
        {
            // DataRecoveryMode 0 turns on the strict header check.
            isStrict = loadOptions.getDataRecoveryMode() == 0;
        }
        return this.reader.readHeader(null, isStrict);
    }

    public void close() {
        // The stream container is disposed, so this loader cannot read again.
        this.reader.getStreamContainer().dispose();
    }
}
