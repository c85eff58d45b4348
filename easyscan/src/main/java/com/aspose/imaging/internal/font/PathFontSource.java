/*
 * Lists the files of one directory and turns each font file into FontDefinition entries, choosing
 * a parser by file extension. OTF and TTF files get one definition from the name parser, TTC files
 * may give several, and PFB or PFA files go through the Type1 parser. A failure in one file is
 * skipped only in Tolerant error mode. Any other runtime failure is wrapped in
 * FontParsingException.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.io.PathUtils;
import com.aspose.imaging.internal.lang.StringFormatter;
import com.aspose.imaging.system.collections.Generic.List;

/**
 * Path font source
 */
class PathFontSource implements CollectionSource {
    private String directory;

    /**
     * Constructor
     *
     * @param path path of fonts directory
     */
    public PathFontSource(String path) {
        this.directory = path;
    }

    /**
     * Get fonts list
     *
     * @return fonts list
     */
    @Override
    public FontDefinition[] getFonts() {
        try {
            // The directory path is fixed at construction and read again on each call.
            String[] files = PathUtils.listFiles(this.directory);
            // An empty listing returns an empty array before any list is built.
            if (files.length < 1) {
                return new FontDefinition[0];
            }

            int itemIndex = 0;
            List<FontDefinition> infos = new List<FontDefinition>(files.length);
            for (int itemCount = 0; itemCount < files.length; itemCount++) {
                try {
                    String extension = "";
                    // For "a.ttf" the dot is at 1, and since 1 < 4 the substring starts at 2 with
                    // length 5-1-1 = 3, giving "ttf". A name ending in a dot keeps the empty
                    // extension and matches no parser.
                    int dotPos = StringFormatter.lastIndexOf(files[itemCount], '.');
                    if (dotPos < files[itemCount].length() - 1) {
                        extension = StringFormatter.substring(files[itemCount], dotPos + 1, files[itemCount].length() - dotPos - 1);
                    }

                    if (StringFormatter.compare(extension, FontConstants.getOtfExtension(), true) == 0 || StringFormatter.compare(extension, FontConstants.getTtfExtension(), true) == 0) {
                        FontFileStream fontFile = new FontFileStream(files[itemCount]);
                        FontDefinition font = new FontNameParser().parse(fontFile);
                        // A parser result of null is skipped without an error.
                        if (font != null) {
                            infos.addItem(font);
                        }
                    } else if (StringFormatter.compare(extension, FontConstants.getTtcExtension(), true) == 0) {
                        FontCollectionReader parser = new FontCollectionReader(files[itemCount]);
                        FontDefinition[] coll = parser.readFonts();
                        // Every font in the collection is appended, so one file can add many
                        // entries.
                        for (FontDefinition font : coll) {
                            infos.addItem(font);
                        }
                    } else if (StringFormatter.compare(extension, Type1Constants.getPfbExtension(), true) == 0 || StringFormatter.compare(extension, Type1Constants.getPfaExtension(), true) == 0) {
                        FontFileStream fontFile = new FontFileStream(files[itemCount]);
                        FontDefinition font = new Type1FontParser().parse(fontFile);
                        if (font != null) {
                            infos.addItem(font);
                        }
                    }

                } catch (RuntimeException e) {
                    // In Tolerant mode the failing file is dropped and the loop goes on. In any
                    // other mode the first failure ends the scan and reaches the outer handlers.
                    if (FontConfig.getInstance().getErrorMode() != FontConfig.ErrorMode.Tolerant) {
                        throw e;
                    }
                }
            }

            return infos.toArray(new FontDefinition[0]);
        } catch (FontParsingException e) {
            throw e;
        } catch (RuntimeException ex) {
            // Every other runtime exception, including one rethrown from the loop, is wrapped with
            // its cause kept.
            throw new FontParsingException("Unexpected font parsing exception", ex);
        }
    }
}
