/*
 * Parses the first source entry of a font definition into a CffFont, and records in bytesRead how
 * many bytes the table parser consumed. In Tolerant parse mode, a truncated stream returns
 * whatever was filled in so far. Font exceptions pass through unchanged, and other runtime
 * exceptions are wrapped in FontParseException.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.Exceptions.IO.EndOfStreamException;

class CffFontParser extends FontParser {
    private CffFont parsedFont;
    private FontSource fontEntry;

    public CffFontParser() {
    }

    @Override
    public FontBase fromDefinition(FontDefinition definition) {
        try {
            // Only the first entry of the definition is parsed.
            fontEntry = definition.getEntries()[0];
            parsedFont = new CffFont(definition);
            bytesRead = 0;
            parseFont();
        } catch (EndOfStreamException exc) {
            // In Tolerant mode the end-of-stream error is swallowed and the partly filled font is
            // returned.
            if (FontSettings.getCurrent().getParseMode() != FontSettings.ParseMode.Tolerant)
                throw new FontParseException("Unexpected font parsing exception", exc);
        } catch (FontException exc) {
            throw exc;
        } catch (RuntimeException exc) {
            throw new FontParseException("Unexpected font parsing exception", exc);
        }

        return parsedFont;
    }

    private void parseFont() {
        // The reader starts at the source's own offset and is disposed even when parsing throws.
        FontStreamReader reader = new FontStreamReader(fontEntry.getSource(), fontEntry.getSource().getOffset());
        try {
            long offset = reader.getPosition();
            this.parsedFont = new CffTableParser(reader, this.parsedFont).parse();
            bytesRead = reader.getPosition() - offset;
        } finally {
            if (reader != null) reader.dispose();
        }

    }
}
