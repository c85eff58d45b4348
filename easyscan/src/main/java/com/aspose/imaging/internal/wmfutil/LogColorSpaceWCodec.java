/*
 * Decodes a Unicode logical color space from a record whose 8-byte header (a 4-byte field, then
 * the record size) the caller has already consumed. The record size is re-read from that header,
 * the fixed fields follow in order, and any bytes left before the record's end are taken as the
 * file name.
 */
package com.aspose.imaging.internal.wmfutil;

import com.aspose.imaging.fileformats.wmf.objects.WmfLogColorSpaceW;
import com.aspose.imaging.internal.binaryio.EmfDataReader;
import com.aspose.imaging.internal.encoding.EncodingProvider;

/**
 * A class to decode the logical color space (Unicode) from the input stream
 *
 */
public final class LogColorSpaceWCodec {
    //--------------------------------------------------------------------
    // Constructors
    //--------------------------------------------------------------------

    /// <summary>
    ///     Constructor.
    /// </summary>
    private LogColorSpaceWCodec() {
    }

    //--------------------------------------------------------------------
    // Methods
    //--------------------------------------------------------------------

    /// <summary>
    ///     Method for decoding/reading the logical color space (Unicode) from the given input stream
    /// </summary>
    /// <param name="reader">The input data reader.</param>
    public static WmfLogColorSpaceW read(EmfDataReader reader) {
        // The record start lies 8 bytes back, so the stream must sit just past the header on
        // entry.
        long originPos = reader.getStream().getPosition() - 8;
        // Re-reading the size leaves the stream back at originPos + 8, where the fields begin.
        reader.getStream().seek(originPos + 4, 0);
        int recordSize = reader.readInt32();

        WmfLogColorSpaceW logColorSpace = new WmfLogColorSpaceW();
        logColorSpace.setSignature(reader.readInt32());
        logColorSpace.setVersion(reader.readInt32());
        logColorSpace.setColorSpaceType(reader.readInt32());
        logColorSpace.setIntent(reader.readInt32());
        logColorSpace.setEndpoints(CieXyzTripleCodec.read(reader));
        logColorSpace.setGammaRed(reader.readInt32());
        logColorSpace.setGammaGreen(reader.readInt32());
        logColorSpace.setGammaBlue(reader.readInt32());
        // Bytes left before the record end: with recordSize 100 and fields ending at originPos +
        // 80, this gives 20.
        int filenameLength = (int) (originPos + recordSize - reader.getStream().getPosition());
        // Zero or negative means no name, so the filename setter is not called.
        if (filenameLength > 0) {
            byte[] filenameBuffer = reader.readBytes(filenameLength);
            logColorSpace
                    .setFilename(EncodingProvider.getUnicode().getString(filenameBuffer));
        }

        return logColorSpace;
    }
}
