/*
 * Writes a font to the saver's stream. For a CachedCffFont proxy, it first makes sure the default
 * glyph name is in the glyph set and runs the subset steps over a memory stream, then writes all
 * bytes of the source stream. Any other font has its source stream copied as is. writeFont instead
 * serialises the top dictionary's raw data through CffWriter.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.readers.EmfDataReader;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.system.io.MemoryStream;
import com.aspose.imaging.system.io.Stream;

class CffFontSerializer extends FontSaver {
    @Override
    public void save() {
        CachedCffFont cached = TypeHelper.tryCast(font, CachedCffFont.class);
        if (cached != null) {
            // false keeps the target stream open when the writer is disposed.
            final StreamWriter2 sw = new StreamWriter2(stream, false);
            try {
                CachedCffFont cachedFont = (CachedCffFont) font;
                CffFont fullFont = (CffFont) cached.getSourceFont();

                // Adding to the glyph set fires the proxy's onAdd listener, which puts the name
                // into its name cache.
                if (!cachedFont.getGlyphSet().contains(GlyphName.getDefault())) {
                    cachedFont.getGlyphSet().add(GlyphName.getDefault());
                }

                MemoryStream ms = new MemoryStream();
                try {
                    FontStreamReader reader = new FontStreamReader(font.getDefinition().getEntries()[0].getSource(), 0);
                    try {
                        FontSubsetSerializer serializer = new FontSubsetSerializer();
                        // The header bytes are read first, then the char strings range, whose end
                        // is inclusive: start 100 and end 199 read 100 bytes.
                        byte[] bytes = reader.readBytes(fullFont.getCharset().getHeader().getInfo().getLength());
                        ms.write(bytes, 0, bytes.length);

                        bytes = reader.readBytes((int) (fullFont.getCharset().getCharStringsRange().getEnd() - fullFont.getCharset().getCharStringsRange().getStart() + 1L));
                        ms.write(bytes, 0, bytes.length);

                        CharStringWriter csWriter = new CharStringWriter(reader);
                        CharStringData data = new CharStringData();
                        csWriter.writeTo(data);

                        new CharStringSerializer().serialize(serializer, data);
                    } finally {
                        if (reader != null) reader.dispose();
                    }

                } finally {
                    if (ms != null) ms.dispose();
                }

                byte[] data;
                // The whole source stream is read in one call, so its length must fit in an int.
                final EmfDataReader reader = new EmfDataReader(font.getDefinition().getEntries()[0].getSource().getStream());
                try {
                    data = reader.readBytes((int) reader.getBaseStream().getLength());
                } finally {
                    if (reader != null) reader.dispose();
                }

                sw.writeBytes(data);
            } finally {
                if (sw != null) sw.dispose();
            }
        } else {
            final StreamWriter2 sw = new StreamWriter2(stream, false);
            try {
                Stream fontStream = font.getDefinition().getEntries()[0].getSource().getStream();

                final EmfDataReader reader = new EmfDataReader(fontStream);
                byte[] data;
                try {
                    data = reader.readBytes((int) fontStream.getLength());
                } finally {
                    if (reader != null) reader.dispose();
                }

                sw.writeBytes(data);
            } finally {
                if (sw != null) sw.dispose();
            }
        }
    }

    void writeFontDefault() {
        writeFont(true);
    }

    void writeFont(boolean ownStream) {
        CffFont cffFont = TypeHelper.tryCast(font, CffFont.class);

        // ownStream decides whether dispose closes the stream; writeFontDefault passes true, so
        // the stream is closed afterwards.
        final StreamWriter2 sw = new StreamWriter2(stream, ownStream);
        try {
            CffWriter serializer = new CffWriter(cffFont.getTopDict().getRawData(), sw);
            serializer.write();
        } finally {
            if (sw != null) sw.dispose();
        }
    }
}
