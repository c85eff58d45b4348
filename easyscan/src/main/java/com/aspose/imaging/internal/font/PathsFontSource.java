/*
 * Builds FontDefinition entries from a list of font names under one directory. Each name is
 * combined with the directory into an array of paths, and parseFonts turns those paths into
 * definitions by extension. The results for all names are joined in the order of the names.
 * Per-file failures are skipped only in Tolerant mode, and other runtime failures come out wrapped
 * in FontParsingException.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.io.PathUtils;
import com.aspose.imaging.internal.lang.ArrayHelper;
import com.aspose.imaging.internal.lang.StringFormatter;
import com.aspose.imaging.system.collections.Generic.List;

class PathsFontSource implements CollectionSource {
    /**
     * This is the directory that every font name is combined with.
     */
    private String headerName;
    /**
     * The names are joined to the directory in array order. A null array fails at its length and
     * comes out wrapped as FontParsingException.
     */
    private String[] fontNames;

    public PathsFontSource(String directory, String[] fontNames) {
        this.headerName = directory;
        this.fontNames = fontNames;
    }

    @Override
    public FontDefinition[] getFonts() {
        try {
            // The capacity is only a hint, because one name can give zero or many definitions.
            List<FontDefinition> infos = new List<FontDefinition>(fontNames.length);
            for (String fontName: fontNames){
                // combinePath returns an array here, and every element is treated as a file path.
                infos.addRange(ArrayHelper.asList(parseFonts(PathUtils.combinePath(headerName, fontName))));
            }

            return infos.toArray(new FontDefinition[0]);
        } catch (FontParsingException e) {
            throw e;
        } catch (RuntimeException ex) {
            throw new FontParsingException("Unexpected font parsing exception", ex);
        }
    }

    /**
     * Parses each path by its extension and returns the definitions found, in path order. Paths
     * with unknown extensions add nothing.
     */
    private FontDefinition[] parseFonts(String[] files)
    {
        if (files.length < 1)
        {
            // An empty path array gives an empty result without building a list.
            return new FontDefinition[0];
        }

        int itemIndex = 0;
        List<FontDefinition> infos = new List<FontDefinition>(files.length);
        for (int itemCount = 0; itemCount < files.length; itemCount++)
        {
            try
            {
                String extension = StringFormatter.EMPTY;
                int dotPos = StringFormatter.lastIndexOf(files[itemCount], '.');
                // For "x.pfb" the dot is at 1, so the extension is the 3 characters from index 2.
                // A trailing dot leaves the extension empty.
                if (dotPos < files[itemCount].length() - 1)
                {
                    extension = StringFormatter.substring(files[itemCount], dotPos + 1, files[itemCount].length() - dotPos - 1);
                }

                if (StringFormatter.compare(extension, FontConstants.getOtfExtension(), true) == 0 || StringFormatter.compare(extension, FontConstants.getTtfExtension(), true) == 0)
                {
                    FontFileStream fontFile = new FontFileStream(files[itemCount]);
                    FontDefinition font = new FontNameParser().parse(fontFile);
                    // A null parse result is skipped.
                    if (font != null)
                    {
                        infos.addItem(font);
                    }
                }
                else if (StringFormatter.compare(extension, FontConstants.getTtcExtension(), true) == 0)
                {
                    FontCollectionReader parser = new FontCollectionReader(files[itemCount]);
                    FontDefinition[] coll = parser.readFonts();
                    // A TTC collection can add several definitions for a single path.
                    for (FontDefinition font : coll)
                    {
                        infos.addItem(font);
                    }
                }
                else if (StringFormatter.compare(extension, Type1Constants.getPfbExtension(), true) == 0 || StringFormatter.compare(extension, Type1Constants.getPfaExtension(), true) == 0)
                {
                    FontFileStream fontFile = new FontFileStream(files[itemCount]);
                    FontDefinition font = new Type1FontParser().parse(fontFile);
                    if (font != null)
                    {
                        infos.addItem(font);
                    }
                }

            }
            catch (RuntimeException e)
            {
                // Outside Tolerant mode the exception leaves parseFonts and is handled by
                // getFonts. In Tolerant mode only that path is lost.
                if (FontConfig.getInstance().getErrorMode() != FontConfig.ErrorMode.Tolerant)
                {
                    throw e;
                }
            }
        }

        // The result holds only the definitions that parsed successfully.
        return infos.toArray(new FontDefinition[0]);
    }
}
