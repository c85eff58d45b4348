/*
 * Saves a raster image, and optionally further frames, through the TIFF encoder. The format id
 * selects both the compression parameter and whether the image is converted first. encodeImage
 * must run first, because it sets the format, the encoder image and the parameters that
 * appendFrame and finishEncoding reuse. Calls go in the order encodeImage, any number of
 * appendFrame calls, then finishEncoding. dispose releases the encoder image only when it is a
 * converted copy rather than the caller's image.
 */
package com.aspose.imaging.internal.fontsupport;

import com.aspose.imaging.internal.cache2.ImageBase;
import com.aspose.imaging.internal.cache2.RasterImage;
import com.aspose.imaging.internal.collections.ObjectMap;
import com.aspose.imaging.internal.encoding.CodecInfo;
import com.aspose.imaging.internal.encoding.EncoderKind;
import com.aspose.imaging.internal.encoding.EncoderParameter;
import com.aspose.imaging.internal.encoding.EncoderParameters;
import com.aspose.imaging.internal.encoding.ImageFormats;
import com.aspose.imaging.internal.imaging.BitmapConverter;
import com.aspose.imaging.internal.imaging.CodecLookup;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.io.Stream;

public class FontSubsetEncoder implements IDisposable {
    // format id -> compression parameter value
    private static final ObjectMap idMap;

    static {
        idMap = new ObjectMap();
        // For example, format 1 sends compression value 6 and format 5 sends 2. A format id that
        // is not listed here has no mapping in mapFormatId.
        idMap.put(Integer.valueOf(1), Integer.valueOf(6));
        idMap.put(Integer.valueOf(2), Integer.valueOf(5));
        idMap.put(Integer.valueOf(5), Integer.valueOf(2));
        idMap.put(Integer.valueOf(3), Integer.valueOf(3));
        idMap.put(Integer.valueOf(4), Integer.valueOf(4));
    }

    private int format;
    private ImageBase encoder;
    private EncoderParameters encoderParams;
    private boolean ownsEncoder;
    private boolean disposed = false;

    @Override
    public void dispose() {
        if(disposed)
            return;

        // The encoder is disposed only when it is a converted copy. When no conversion happened it
        // is the caller's image, and the caller still owns it.
        if(ownsEncoder && encoder != null) {
            encoder.dispose();
            encoder = null;
        }

        disposed = true;
    }

    public void encodeImage(RasterImage image, Stream stream, int format, boolean interlaced) {
        this.format = format;
        encoder = convertImage(image, format);

        CodecInfo encoderOptions = CodecLookup.getEncoder(ImageFormats.getTiff());
        encoderParams = createEncoderParams(format, interlaced);

        encoder.save(stream, encoderOptions, encoderParams);

        // For formats 2, 3 and 4 with a non-matching pixel format, convertImage returns a new
        // image, so ownership passes to this object.
        ownsEncoder = encoder != image;
    }

    public void appendFrame(ImageFrame frame) {
        // Each added frame goes through the same conversion rule as the first image, so every
        // frame reaches the encoder in the same form.
        RasterImage convertedImage = convertImage(frame.getImage(), format);
        // The save-flag value is sent together with the compression used for the first frame.
        encoder.saveFrame(convertedImage, withSaveFlag(23));
    }

    public void finishEncoding() {
        // Flushes the multi-frame save. It needs the encoderParams set by encodeImage, which carry
        // the compression setting.
        encoder.saveFlush(withSaveFlag(20));
    }

    private EncoderParameters withSaveFlag(int value) {
        EncoderParameter[] current = encoderParams.getParams();
        EncoderParameters params = new EncoderParameters(2);
        params.getParams()[0] = new EncoderParameter(EncoderKind.SAVE_FLAG, value);
        // createEncoderParams puts the compression parameter in the last slot when interlaced is
        // true. Each follow-up call pairs a new save flag with that same compression setting.
        params.getParams()[1] = current[current.length - 1];
        return params;
    }

    private static RasterImage convertImage(RasterImage image, int format) {
        RasterImage encodingImage;

        switch (format) {
            case 2:
            case 3:
            case 4:
                // Formats 2, 3 and 4 are converted with BitmapConverter unless the image already
                // has pixel format 196865. All other formats pass the image through unchanged.
                encodingImage = image.getPixelFormat() != 196865 ? new BitmapConverter().convert(image) : image;
                break;
            default:
                encodingImage = image;
        }

        return encodingImage;
    }

    private static EncoderParameters createEncoderParams(int format, boolean interlaced) {
        EncoderParameter compressParam = new EncoderParameter(EncoderKind.COMPRESSION, mapFormatId(format));
        EncoderParameters encoderParams;
        if(interlaced) {
            encoderParams = new EncoderParameters(2);
            // Interlaced encoding adds a save-flag parameter in slot 0 and puts compression in
            // slot 1. Otherwise compression is the only parameter set.
            encoderParams.getParams()[0] = new EncoderParameter(EncoderKind.SAVE_FLAG, 18);
            encoderParams.getParams()[1] = compressParam;
        } else {
            encoderParams = new EncoderParameters();
            encoderParams.getParams()[0] = compressParam;
        }

        return encoderParams;
    }

    private static int mapFormatId(int id) {
        return ((Integer) idMap.get(id)).intValue();
    }
}
