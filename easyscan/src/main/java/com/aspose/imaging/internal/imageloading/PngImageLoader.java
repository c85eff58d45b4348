/*
 * Reads a PNG stream into a PngImage. After checking the signature, load walks the chunks: a
 * reader chosen per chunk builds a chunk object, applyChunk stores header, palette, transparency,
 * background, resolution, XMP and gamma values in one shared PngLoadState, and image data chunks
 * are collected in file order. At the end chunk, or at stream end if data was seen, the state and
 * data go to a PngRasterLoader and the image is built and given that state.
 */
package com.aspose.imaging.internal.imageloading;

import com.aspose.imaging.Color;
import com.aspose.imaging.IImageLoader;
import com.aspose.imaging.Image;
import com.aspose.imaging.LoadOptions;
import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.coreexceptions.FrameworkException;
import com.aspose.imaging.coreexceptions.ImageLoadException;
import com.aspose.imaging.coreexceptions.imageformats.PngImageException;
import com.aspose.imaging.fileformats.png.PngImage;
import com.aspose.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.aspose.imaging.internal.helpers.MathUtils;
import com.aspose.imaging.internal.helpers.StringFormatter;
import com.aspose.imaging.internal.loaders.ImageLoaderBase;
import com.aspose.imaging.internal.logging.Preconditions;
import com.aspose.imaging.internal.png.PngChunkStream;
import com.aspose.imaging.internal.png.PngLoadState;
import com.aspose.imaging.internal.pngchunkreaders.ChunkReader;
import com.aspose.imaging.internal.pngchunkreaders.ChunkReaderFactory;
import com.aspose.imaging.internal.pngchunks.BackgroundChunk;
import com.aspose.imaging.internal.pngchunks.DataChunk;
import com.aspose.imaging.internal.pngchunks.EndChunk;
import com.aspose.imaging.internal.pngchunks.GammaChunk;
import com.aspose.imaging.internal.pngchunks.HeaderChunk;
import com.aspose.imaging.internal.pngchunks.PaletteChunk;
import com.aspose.imaging.internal.pngchunks.PhysicalDimensionsChunk;
import com.aspose.imaging.internal.pngchunks.PngChunk;
import com.aspose.imaging.internal.pngchunks.TransparencyChunk;
import com.aspose.imaging.internal.pngchunks.XmpChunk;
import com.aspose.imaging.internal.pngconstants.PngConstants;
import com.aspose.imaging.internal.pngpalette.PngPaletteHelper;
import com.aspose.imaging.internal.pngraster.PngRasterLoader;
import com.aspose.imaging.internal.typeutils.TypeHelper;
import com.aspose.imaging.internal.xmpparsing.XmpParser;
import com.aspose.imaging.system.collections.Generic.List;

public class PngImageLoader extends ImageLoaderBase implements IImageLoader {
    /**
     * Divisor turning pixels per meter into pixels per inch in applyChunk; 2835 per meter gives
     * 72.
     */
    private static final double INCHES_PER_METER = 39.3701;
    /**
     * Static, so the reader lookup in load is serialized across all loader instances and threads.
     */
    public static final Object loadLock = new Object();

    /**
     * Reads 8 bytes from the current position and compares them with the PNG signature, stopping
     * at the first mismatch. The read advances the stream, so callers that want the check at the
     * start must seek there first, as load does.
     */
    public static boolean hasPngSignature(StreamContainer container)
    {
        boolean result = true;
        byte[] buffer = new byte[8];
        container.read(buffer, 0, buffer.length);
        byte[] signature = PngConstants.getSignature();
        for (int i = 0; i < 8; i++)
        {
            if (buffer[i] != signature[i])
            {
                result = false;
                break;
            }
        }

        return result;
    }

    @Override
    public Image load(StreamContainer sourceStream, LoadOptions loadOptions) {
        // The signature check reads from the current position, so the stream must start at the
        // beginning.
        sourceStream.seekBegin();
        Image result;
        if (!hasPngSignature(sourceStream))
        {
            throw new ImageLoadException("Invalid png image.");
        }
        PngChunkStream imageDataStream = new PngChunkStream(sourceStream.getInternalStream(), false);
        try
        {
            ChunkReader chunkLoader;
            PngChunk chunk;
            PngLoadState imageState = new PngLoadState();
            // Set once any data chunk is seen, so a stream that ends without an end chunk can
            // still produce an image.
            boolean isDataAvailable = false;
            List<DataChunk> imageDataChunks = new List<DataChunk>();
            while (sourceStream.getPosition() < sourceStream.getLength())
            {
                synchronized (loadLock)
                {
                    chunkLoader = ChunkReaderFactory.getReader(imageDataStream);
                }

                if (chunkLoader == null)
                {
                    // Skips the unrecognised chunk by seeking past its data length plus 8 bytes.
                    imageDataStream.seek(imageDataStream.getChunkLength() + 8L, 1);
                }
                else
                {
                    chunk = chunkLoader.read(imageDataStream, loadOptions);
                    // applyChunk returns false for chunks it does not store in imageState. Only
                    // data and end chunks are acted on here; any other unhandled chunk is dropped.
                    if (!applyChunk(chunk, imageState))
                    {
                        if (TypeHelper.isInstance(chunk, DataChunk.class))
                        {
                            if (!isDataAvailable)
                            {
                                isDataAvailable = true;
                            }
                            imageDataChunks.addItem(((DataChunk)chunk));
                        }
                        else if (TypeHelper.isInstance(chunk, EndChunk.class))
                        {
                            // The end chunk finishes loading at once, even if no data chunk came
                            // before it, and bytes after it are not read.
                            result = PngImage.create(imageState, new PngRasterLoader(imageState, imageDataChunks, loadOptions, getLoaderSettings()));
                            ((PngImage)result).applyState(imageState);
                            return result;
                        }
                    }
                }
            }
            if (isDataAvailable)
            {
                result = PngImage.create(imageState, new PngRasterLoader(imageState, imageDataChunks, loadOptions, getLoaderSettings()));
                ((PngImage)result).applyState(imageState);
                return result;
            }
            // Reached when the stream ends with neither an end chunk nor a data chunk, so the
            // caller gets null rather than an exception.
            return null;
        }
        finally
        {
            imageDataStream.close();
        }
    }

    /**
     * Copies one chunk's values into imageState and returns true if it did, or false for null or
     * any type other than the seven handled here. Transparency handling reads the color type and
     * palette already in imageState, so the header and palette chunks must be applied before the
     * transparency chunk.
     */
    public static boolean applyChunk(PngChunk chunk, PngLoadState imageState)
    {
        if (chunk == null)
        {
            return false;
        }

        if (chunk instanceof HeaderChunk)
        {
            HeaderChunk header = ((HeaderChunk) chunk);
            imageState.setWidth(header.getWidth());
            imageState.setHeight(header.getHeight());
            imageState.setBitDepth(header.getBitDepth());
            imageState.setColorType(header.getColorType());
            imageState.setInterlaceMethod(header.getInterlaceMethod());
        }
        else if (chunk instanceof PaletteChunk)
        {
            imageState.setPalette(((PaletteChunk) chunk).getPalette());
        }
        else if (chunk instanceof TransparencyChunk)
        {
            // For color types other than 0, 2 and 3, this branch changes nothing yet still returns
            // true.
            TransparencyChunk couple = (TransparencyChunk) chunk;
            // For color type 3 the bytes are alpha values for palette entries. If every byte is
            // 0xFF, nothing changes; otherwise a palette carrying those alphas replaces the
            // current one.
            if (imageState.getColorType() == 3)
            {
                boolean nontrivialAlpha = false;
                byte[] bytes = couple.getData();
                for (byte alpha : bytes)
                {
                    if ((((int)alpha) & 0xff) != 0xff)
                    {
                        nontrivialAlpha = true;
                        break;
                    }
                }
                if (nontrivialAlpha)
                {
                    imageState.setPalette(PngPaletteHelper.applyTransparency(imageState.getPalette(), couple.getData()));
                }
            }
            else if ((imageState.getColorType() == 0) || (imageState.getColorType() == 2))
            {
                // Transparency indicated by special color.
                imageState.setHasTransparentColor(true);
                switch (imageState.getColorType())
                {
                    case 0:
                        byte[] bytes = couple.getData();
                        // A gray key must be exactly 2 bytes; any other length aborts loading with
                        // a wrapped PngImageException.
                        if (bytes.length != 2)
                        {
                            throw new FrameworkException(StringFormatter.EMPTY, new PngImageException("Corrupted transparency chunk."));
                        }
                        // Joins the two bytes big-endian into one 16-bit sample: bytes 0x01 and
                        // 0x02 give 258, which is used for red, green and blue alike.
                        int gray = (((int)bytes[0]) & 0xff) << 8 | (((int)bytes[1]) & 0xff);
                        imageState.setTransparentColor(Color.fromArgb(gray, gray, gray));
                        break;

                    case 2:
                        bytes = couple.getData();
                        // An RGB key must be exactly 6 bytes, read below as three big-endian
                        // 16-bit samples for red, green and blue.
                        if (bytes.length != 6)
                        {
                            throw new FrameworkException(StringFormatter.EMPTY, new PngImageException("Corrupted transparency chunk."));
                        }
                        imageState.setTransparentColor(
                                Color.fromArgb(
                                        (((int)bytes[0]) & 0xff) << 8 | (((int)bytes[1]) & 0xff),
                                        (((int)bytes[2]) & 0xff) << 8 | (((int)bytes[3]) & 0xff),
                                        (((int)bytes[4]) & 0xff) << 8 | (((int)bytes[5]) & 0xff)));
                        break;
                    default:
                        throw new ArgumentOutOfRangeException();

                }
            }
        }
        else if (chunk instanceof BackgroundChunk)
        {
            BackgroundChunk chroma = (BackgroundChunk) chunk;
            imageState.setHasBackgroundColor(true);
            imageState.setBackgroundColor(Color.fromArgb(chroma.getArgb()));
        }
        else if (chunk instanceof PhysicalDimensionsChunk)
        {
            PhysicalDimensionsChunk physicalDimension = (PhysicalDimensionsChunk) chunk;
            imageState.setHasResolution(true);
            // Each axis is converted and rounded separately: 3780 per meter gives about 96.01, and
            // so 96.
            imageState.setHorizontalResolution(MathUtils.round(physicalDimension.getPixelsPerUnitX() / INCHES_PER_METER));
            imageState.setVerticalResolution(MathUtils.round(physicalDimension.getPixelsPerUnitY() / INCHES_PER_METER));
        }
        else if (chunk instanceof XmpChunk)
        {
            XmpChunk xmp = (XmpChunk) chunk;
            if (!StringFormatter.isNullOrEmpty(xmp.getXmpText()))
            {
                try
                {
                    // A parse failure is reported and swallowed, so bad XMP leaves the XMP data as
                    // it was without stopping the load, and the chunk still counts as applied.
                    imageState.setXmpData(new XmpParser(xmp.getXmpText()).parse());
                }
                catch (RuntimeException e)
                {
                    Preconditions.report("Failed to read XMP data");
                }
            }
        }
        else if (chunk instanceof GammaChunk)
        {
            GammaChunk gamma = (GammaChunk) chunk;
            imageState.setGamma(gamma.getGamma().format("G"));
        }
        else
        {
            return false;
        }
        return true;
    }
}
