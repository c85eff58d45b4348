package com.aspose.imaging.internal.wmfutil;

import com.aspose.imaging.fileformats.wmf.objects.WmfLogColorSpace;
import com.aspose.imaging.internal.binaryio.EmfDataReader;
import com.aspose.imaging.internal.binaryio.EmfDataWriter;
import com.aspose.imaging.internal.encoding.EncodingProvider;

/**
 * A class to decode/encode the logical color space from the input stream
 *
 */
public final class LogColorSpaceCodec {
    /**
     * Not instantiable.
     */
    private LogColorSpaceCodec() {
    }

    //--------------------------------------------------------------------
    // Methods
    //--------------------------------------------------------------------

    /**
     * Method for decoding/reading the logical color space from the given input stream
     *
     * @return the logical color space read
     */
    public static WmfLogColorSpace read(EmfDataReader reader) {
        //Capture origin position
        long originPos = reader.getStream().getPosition() - 8;

        //Get record size from the record header
        reader.getStream().seek(originPos + 4, 0);
        int recordSize = reader.readInt32();

        WmfLogColorSpace logColorSpace = new WmfLogColorSpace();

        //Get LogSpaceColor signature
        logColorSpace.setSignature(reader.readInt32());

        //Get LogSpaceColor version
        logColorSpace.setVersion(reader.readInt32());

        //Get LogSpaceColor CS Type
        logColorSpace.setColorSpaceType(reader.readInt32());

        //Get LogSpaceColor intent
        logColorSpace.setIntent(reader.readInt32());

        //Get CieXyzTriple endpoints
        logColorSpace.setEndpoints(CieXyzTripleCodec.read(reader));

        //Get LogSpaceColor GammaRed
        logColorSpace.setGammaRed(reader.readInt32());

        //Get LogSpaceColor GammaGreen
        logColorSpace.setGammaGreen(reader.readInt32());

        //Get LogSpaceColor GammaBlue
        logColorSpace.setGammaBlue(reader.readInt32());

        //Load file name if any
        int filenameLength = (int) (originPos + recordSize - reader.getStream().getPosition());
        if (filenameLength > 0) {
            byte[] filenameBuffer = reader.readBytes(filenameLength);
            logColorSpace
                    .setFilename(EncodingProvider.getDefault().getString(filenameBuffer));
        }

        return logColorSpace;
    }

    /**
     * Method for encoding/writing the logical color space to the given output stream
     *
     */
    public static void write(EmfDataWriter writer, WmfLogColorSpace logColorSpace) {
        //Write LogSpaceColor signature
        writer.writeInt32(logColorSpace.getSignature());

        //Write LogSpaceColor version
        writer.writeInt32(logColorSpace.getVersion());

        //Write LogSpaceColor CS Type
        writer.writeInt32(logColorSpace.getColorSpaceType());

        //Write LogSpaceColor intent
        writer.writeInt32(logColorSpace.getIntent());

        //Write CieXyzTriple endpoints
        CieXyzTripleCodec.write(writer, logColorSpace.getEndpoints());

        //Write LogSpaceColor GammaRed
        writer.writeInt32(logColorSpace.getGammaRed());

        //Write LogSpaceColor GammaGreen
        writer.writeInt32(logColorSpace.getGammaGreen());

        //Write LogSpaceColor GammaBlue
        writer.writeInt32(logColorSpace.getGammaBlue());

        //Get file name if any
        byte[] filenameBuffer = EncodingProvider.getDefault().getBytes(logColorSpace.getFilename());
        if (filenameBuffer != null) {
            //Write Filename
            writer.write(filenameBuffer, 0, filenameBuffer.length);
        }
    }
}
