/*
 * Decodes resource 1060 as UTF-8 text. The whole payload is read through a StreamTextReader over a
 * MemoryStream and wrapped in a PsdString, and that string's value is stored on a Utf8TextData.
 */
package com.aspose.imaging.internal.imageresources;

import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.encoding.Encodings;
import com.aspose.imaging.internal.psd.ImageResource;
import com.aspose.imaging.internal.psd.ImageResourceLoader;
import com.aspose.imaging.internal.resources.Utf8TextData;
import com.aspose.imaging.internal.strings.PsdString;
import com.aspose.imaging.internal.text.StreamTextReader;
import com.aspose.imaging.system.io.MemoryStream;

public class Utf8TextResource implements ImageResourceLoader
{
    /**
     * {@inheritDoc}
     */
    @Override
    public int getResourceId()
    {
        return 1060;
    }

    @Override
    public ImageResource load(byte[] dataBytes)
    {
        // Null data is rejected at the start. Empty data returns a Utf8TextData whose value is
        // never set.
        if (dataBytes == null)
        {
            throw new ArgumentNullException("dataBytes");
        }

        Utf8TextData utf8TextRes = new Utf8TextData();

        if (dataBytes.length > 0)
        {
            // The reader is asked for exactly the payload length, so the whole array is consumed.
            // The stream is closed in the finally block even if decoding throws.
            StreamTextReader utf8Decoder = new StreamTextReader(Encodings.getEncoding("utf-8"));
            MemoryStream stream = new MemoryStream(dataBytes);
            try
            {
                final String decodedString = utf8Decoder.readString(stream, dataBytes.length);
                PsdString psdString = new PsdString(decodedString);
                utf8TextRes.setValue(psdString.getValue());
            }
            finally
            {
                stream.close();
            }
        }

        return utf8TextRes;
    }
}
