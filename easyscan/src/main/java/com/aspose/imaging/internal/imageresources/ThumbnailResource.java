/*
 * Parses a thumbnail resource (identifier 1036). Its 28-byte header gives the format, width,
 * height, row width in bytes, total size, compressed size, bits per pixel and plane count. Format
 * 0 carries raw planar RGB, which readPixels packs into ARGB integers. Any other format is decoded
 * as JPEG through JpegImageLoader, and the image's pixels and JPEG options are copied onto the
 * resource. createResource and readPixels are the hooks a subclass overrides to change the result
 * type and the channel packing, while load stays shared.
 */
package com.aspose.imaging.internal.imageresources;

import com.aspose.imaging.LoadOptions;
import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.fileformats.jpeg.JpegImage;
import com.aspose.imaging.internal.conversion.BitConverter;
import com.aspose.imaging.internal.errors.ImageResourceException;
import com.aspose.imaging.internal.jpeg.JpegImageLoader;
import com.aspose.imaging.internal.psd.ImageResource;
import com.aspose.imaging.internal.psd.ImageResourceLoader;
import com.aspose.imaging.internal.resources.ThumbnailData;
import com.aspose.imaging.system.io.MemoryStream;

public class ThumbnailResource implements ImageResourceLoader
{
    public static final int THUMBNAIL_HEADER_SIZE = 28;

    /**
     * {@inheritDoc}
     */
    @Override
    public int getResourceId()
    {
        return 1036;
    }

    @Override
    public ImageResource load(byte[] dataBytes)
    {
        ThumbnailData resource = this.createResource();

        // Every header field lies within the first 28 bytes, so shorter data throws before any
        // read.
        if (dataBytes.length < THUMBNAIL_HEADER_SIZE)
        {
            throw new ImageResourceException("The thumbnail resource data is corrupted.", resource);
        }

        resource.setFormat(BitConverter.toInt32(dataBytes, 0));
        resource.setWidth(BitConverter.toInt32(dataBytes, 4));
        resource.setHeight(BitConverter.toInt32(dataBytes, 8));

        int widthBytes = BitConverter.toInt32(dataBytes, 12);
        int totalSize = BitConverter.toInt32(dataBytes, 16);
        int sizeAfterCompression = BitConverter.toInt32(dataBytes, 20);
        resource.setBitsPerPixel(BitConverter.toInt16(dataBytes, 24));
        resource.setPlanesCount(BitConverter.toInt16(dataBytes, 26));
        
        // The compressed size must fit in the bytes after the header. For example, 100 bytes of
        // data allow at most 72.
        if (sizeAfterCompression > dataBytes.length - THUMBNAIL_HEADER_SIZE)
        {
            throw new ImageResourceException("The size after compression overflows the resource data size.", resource);
        }

        if (resource.getFormat() == 0) // uncompressed pixel planes, otherwise JPEG data
        {
            // The stored row width and total size must equal the resource's own getWidthBytes and
            // getTotalSize. Those are read after the width, height, bits per pixel and planes have
            // been set above.
            if (widthBytes != resource.getWidthBytes())
            {
                throw new ImageResourceException("The width bytes value is incorrect.", resource);
            }

            if (totalSize != resource.getTotalSize())
            {
                throw new ImageResourceException("The total size value is incorrect.", resource);
            }

            // Raw data is three full planes with one byte per pixel each. For example, a 2 x 2
            // thumbnail needs exactly 12 bytes after the header.
            int pixelsCount = resource.getWidth() * resource.getHeight();
            if (pixelsCount * 3 != dataBytes.length - THUMBNAIL_HEADER_SIZE)
            {
                throw new ImageResourceException("The thumbnail color data is corrupted.", resource);
            }

            int[] pixels = this.readPixels(dataBytes, pixelsCount);
            resource.setPixels(pixels);
        }
        else
        {
            // The stream is positioned past the header, so the JPEG loader starts at the image
            // data.
            MemoryStream stream = new MemoryStream(dataBytes);
            stream.seek(THUMBNAIL_HEADER_SIZE, 0);

            try
            {
                StreamContainer streamContainer = StreamContainer.createFromStream(stream, stream.getPosition(), true);
                try
                {
                    JpegImageLoader loader = new JpegImageLoader();
                    final LoadOptions loadOpt = new LoadOptions();
                    loadOpt.setInternalLoading(true);
                    JpegImage img = (JpegImage)loader.load(streamContainer, loadOpt);
                    try
                    {
                        // Pixels and options are copied out before the image is closed in the
                        // finally block, and the stream container is closed after the image.
                        resource.setPixels(img.loadArgb32Pixels(img.getBounds()));
                        resource.setJpegOptions(img.getJpegOptions());
                        img.setStreamContainer(streamContainer);
                    }
                    finally
                    {
                        img.close();
                    }
                }
                finally
                {
                    streamContainer.close();
                }
            }
            catch (RuntimeException ex)
            {
                // Any runtime failure while decoding is wrapped with the partly built resource,
                // including a failed cast to JpegImage.
                throw new ImageResourceException("The contained resource data is not in Jpeg format.", resource, ex);
            }
        }

        return resource;
    }

    /**
     * Each pixel takes its red byte from the first plane, green from the second and blue from the
     * third, all at the same index, and is packed as opaque 0xFFRRGGBB. For example, plane bytes
     * 0x10, 0x20 and 0x30 give 0xFF102030.
     */
    protected int[] readPixels(byte[] dataBytes, int pixelsCount)
    {
        int[] pixels = new int[pixelsCount];
        for (int i = 0; i < pixelsCount; i++)
        {
            int red = dataBytes[THUMBNAIL_HEADER_SIZE + i] & 0xFF;
            int green = dataBytes[THUMBNAIL_HEADER_SIZE + i + pixelsCount] & 0xFF;
            int blue = dataBytes[THUMBNAIL_HEADER_SIZE + i + 2 * pixelsCount] & 0xFF;

            pixels[i] = 0xFF000000 | red << 16 | green << 8 | blue;
        }

        return pixels;
    }

    /**
     * This factory hook lets a subclass return a ThumbnailData subtype. load calls it before any
     * validation, so every exception thrown by load carries an instance of that type.
     */
    protected ThumbnailData createResource()
    {
        return new ThumbnailData();
    }
}
