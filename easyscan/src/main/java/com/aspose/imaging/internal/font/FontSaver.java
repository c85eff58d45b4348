package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.system.io.Stream;

/**
 * The font saving strategy class. Creates specific font savers for saving fonts.
 */
abstract class FontSaver {

    /**
     * Saves font to specified stream.
     */
    public abstract void save();

    /**
     * Returns the current position in stream where font data starts.
     */
    public long getPosition() {
        return position;
    }

    /**
     * Returns the font being saved.
     */
    public FontBase getFont() {
        return font;
    }

    /**
     * The font object.
     */
    protected FontBase font;

    /**
     * The stream.
     */
    protected Stream stream;

    /**
     * The start position in stream.
     */
    protected long position = 0;

    /**
     * Creates the FontSaver for specific font object and stream. 
     *
     * @param font   The font.
     * @param stream The stream.
     * @return FontSaver
     */
    public static FontSaver createSaver(FontBase font, Stream stream, int embedType) {
        FontSaver saver = null;

        if (font instanceof CompositeFont) {
            saver = new CompositeGlyphExpander();
        } else if (font instanceof OpenTypeFont) {
            saver = new FontTableInfos();
            TypeHelper.castTo(saver, FontTableInfos.class).setIndex(embedType);
        } else if (font instanceof Type1Font) {
            saver = new Type1FontSubsetter();
        } else if (font instanceof CffFont) {
            saver = new CffFontSerializer();
        } else {
            throw new UnsupportedFormatException(FontErrorMessages.saveTypeUnsupported);
        }

        saver.font = font;
        saver.stream = stream;
        return saver;
    }

    /**
     * Creates font writer for the given source and stream.
     * 
     * @param font   The font source.
     * @param stream The stream.
     * @return The font writer.
     */
    public static FontWriter createWriter(CffFont2 font, Stream stream) {
        return new FontWriter(font, stream);
    }
}
