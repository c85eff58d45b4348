/*
 * Maps each PSD format key to a decoder and hands out readers for image data. A static initializer
 * builds twelve decoders for each of two variants: bitmap, grayscale, indexed, RGB, CMYK and Lab,
 * each in raw and RLE form. Each decoder is filed under the key it reports itself. getDecoder
 * looks a key up and throws when nothing usable is stored. load goes through getDecoder, then asks
 * the decoder it found to create a PsdDataReader from the given streams and options.
 */
package com.aspose.imaging.internal.psd;

import com.aspose.imaging.IColorPalette;
import com.aspose.imaging.LoadOptions;
import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.coreexceptions.imageformats.PsdImageException;
import com.aspose.imaging.internal.decoders.BitmapRawDecoder;
import com.aspose.imaging.internal.decoders.BitmapRleDecoder;
import com.aspose.imaging.internal.decoders.CmykRawDecoder;
import com.aspose.imaging.internal.decoders.CmykRleDecoder;
import com.aspose.imaging.internal.decoders.ExtendedDecoderVariant;
import com.aspose.imaging.internal.decoders.GrayscaleRawDecoder;
import com.aspose.imaging.internal.decoders.GrayscaleRleDecoder;
import com.aspose.imaging.internal.decoders.IndexedRawDecoder;
import com.aspose.imaging.internal.decoders.IndexedRleDecoder;
import com.aspose.imaging.internal.decoders.LabRawDecoder;
import com.aspose.imaging.internal.decoders.LabRleDecoder;
import com.aspose.imaging.internal.decoders.RgbRawDecoder;
import com.aspose.imaging.internal.decoders.RgbRleDecoder;
import com.aspose.imaging.internal.decoders.StandardDecoderVariant;
import com.aspose.imaging.internal.psdsave.ImageSource;
import com.aspose.imaging.sources.StreamSource;
import com.aspose.imaging.system.collections.Generic.Dictionary;
import com.aspose.imaging.system.collections.Generic.List;

/**
 * Registry of the decoders keyed by color mode, compression method and
 * bits count.
 */
public final class PsdCodecRegistry {
    /**
     * Filled once by the static initializer below and keyed by PsdFormatKey, whose equals and
     * hashCode compare color mode, compression method and bits count.
     */
    public static final Dictionary<PsdFormatKey, PsdDecoder> decoders =
            new Dictionary<>();

    static {
        // Every decoder type is built once per variant, so the list below ends up with 24 entries.
        DecoderVariant[] layerSignatures = new DecoderVariant[]{
                new StandardDecoderVariant(),
                new ExtendedDecoderVariant()
        };

        List<PsdDecoder> layerCodecs = new List<PsdDecoder>();
        for (DecoderVariant layerSignature : layerSignatures) {
            layerCodecs.addItem(new BitmapRawDecoder(layerSignature));
            layerCodecs.addItem(new BitmapRleDecoder(layerSignature));
            layerCodecs.addItem(new GrayscaleRawDecoder(layerSignature));
            layerCodecs.addItem(new GrayscaleRleDecoder(layerSignature));
            layerCodecs.addItem(new IndexedRawDecoder(layerSignature));
            layerCodecs.addItem(new IndexedRleDecoder(layerSignature));
            layerCodecs.addItem(new RgbRawDecoder(layerSignature));
            layerCodecs.addItem(new RgbRleDecoder(layerSignature));
            layerCodecs.addItem(new CmykRawDecoder(layerSignature));
            layerCodecs.addItem(new CmykRleDecoder(layerSignature));
            layerCodecs.addItem(new LabRawDecoder(layerSignature));
            layerCodecs.addItem(new LabRleDecoder(layerSignature));
        }

        // Registration uses set_Item with each decoder's own key, so decoders that report equal
        // keys leave a single dictionary entry.
        for (Object layerCodec : layerCodecs) {
            PsdDecoder codec = (PsdDecoder) layerCodec;
            decoders.set_Item(codec.getFormatKey(), codec);
        }
    }

    private PsdCodecRegistry() {
    }

    public static PsdDecoder getDecoder(PsdFormatKey format) {
        PsdDecoder decoder = null;
        // The containsKey check keeps a missing key from reaching get_Item. The null test below
        // then covers both a missing key and a stored null.
        if (decoders.containsKey(format)) {
            decoder = decoders.get_Item(format);
        }
        if (decoder == null) {
            throw new PsdImageException("The specified combination of color mode and compression method are not supported.");
        }
        return decoder;
    }

    public static PsdDataReader load(PsdFormatKey format, StreamContainer streamContainer, long dataSize,
                                     ImageSource source, IColorPalette palette, StreamSource baseStream, StreamSource compressedStream, LoadOptions loadOptions) {
        // An unsupported key throws in getDecoder before any stream is read; otherwise every
        // argument goes unchanged to createReader.
        return getDecoder(format).createReader(streamContainer, dataSize, source, palette, baseStream, compressedStream, loadOptions);
    }
}
