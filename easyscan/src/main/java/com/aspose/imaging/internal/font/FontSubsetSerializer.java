/*
 * Rewrites each Top DICT held in charStringData and packs the results into one INDEX. Each entry's
 * byte range is parsed by a TopDictParser whose TopDictHandler gets the font and a fresh
 * CffTopDict, and the bytes it produced are appended to an IndexBuilder. The finished index is
 * written through an EncryptedWriter into a memory stream, whose bytes are returned.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.system.io.MemoryStream;

class FontSubsetSerializer
{
    public FontSubsetSerializer()
    {
    }

    public byte[] serialize(FontProgram font, CharStringData charStringData)
    {
        int startIndex = 0;
        int endIndex = 0;
        IndexBuilder indexBuilder = new IndexBuilder(charStringData.getFormat());

        for (int i = 0; i < charStringData.getCount(); i++)
        {
            // One-element arrays act as out-parameters: computeRange writes entry i's start and
            // end into them.
            int[] startInt = new int[] {startIndex};
            int[] endInt = new int[] {endIndex};
            charStringData.computeRange(i, startInt, endInt);
            startIndex = startInt[0];
            endIndex = endInt[0];

            TopDictParser document = new TopDictParser();
            TopDictHandler writer = new TopDictHandler(document, new CffTopDict(), true);
            writer.setFont(font);
            document.setHandler(writer);
            document.parse(new ByteReader(charStringData.getData(), startIndex, endIndex));
            // The handler's stream is rewound and closed before its bytes are copied with toArray.
            writer.getOutputStream().seek(0, 0);
            writer.getOutputStream().close();

            indexBuilder.appendBytes(writer.getOutputStream().toArray());
        }

        MemoryStream stream = new MemoryStream();

        try
        {
            EncryptedWriter writer = new EncryptedWriter(new StreamWriter2(stream));
            writer.write(indexBuilder.build(), 0);

            // toArray is called after close; finally disposes the stream on every path, including
            // when writing throws.
            stream.close();
            return stream.toArray();
        }
        finally
        {
            if (stream != null)
            {
                stream.dispose();
            }
        }
    }
}
