/*
 * Represents a PostScript font dictionary on top of PsDictionary, adding a cached scale and a
 * FontInfo sub-dictionary built from the font name. The scale is kept in step with the X scale of
 * the FontMatrix entry: the put override recomputes it on every FontMatrix write, and the
 * constructors read it from the matrix. FontInfo's FamilyName, Weight and FullName come from
 * splitting the font name at its first hyphen. Style flags are read back from FullName through a
 * case-insensitive word table, and createDescriptor hands family, scale and flags to FontFactory.
 */
package com.aspose.imaging.internal.psmodel;

import com.aspose.imaging.internal.cache2.FontStyle;
import com.aspose.imaging.internal.collections.Dictionary;
import com.aspose.imaging.internal.drawing.ClipRegion;
import com.aspose.imaging.internal.drawing.FontStyle2;
import com.aspose.imaging.internal.fonts.FontFactory;
import com.aspose.imaging.internal.pskeys.FontDictKeys;
import com.aspose.imaging.internal.psobjects.PsArray;
import com.aspose.imaging.internal.psobjects.PsDictionary;
import com.aspose.imaging.internal.psutil.MatrixConverter;
import com.aspose.imaging.internal.system.StringFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** Type1 font dictionary. */
public class Type1Font extends PsDictionary
{
    private static final String REGULAR_WEIGHT = "Regular";
    /**
     * Cached X scale of FontMatrix, returned by getScale and passed to FontFactory in
     * createDescriptor.
     */
    private float scale = 1;
    /**
     * Maps style words to bit flags: 1 for bold words, 2 for slanted ones, and 3 for words naming
     * both. Keys compare ignoring case, so "bold" and "BOLD" hit the same entry.
     */
    private static final Dictionary<String> STYLE_FLAGS = new Dictionary<>(new Dictionary.EqualityComparer<String>()
    {
        @Override
        public boolean areEqual(String x, String y)
        {
            return x.equalsIgnoreCase(y);
        }
        @Override
        public int getHashCode(String obj)
        {
            return obj.toLowerCase().hashCode();
        }
    });
    private static final List<String> WEIGHT_WORDS;
    
    static
    {
        STYLE_FLAGS.add("BoldItalic", 3);
        STYLE_FLAGS.add("BoldOblique", 3);
        STYLE_FLAGS.add("Demi", 1);
        STYLE_FLAGS.add("Bold", 1);
        STYLE_FLAGS.add("Book", 0);
        STYLE_FLAGS.add("Medium", 0);
        STYLE_FLAGS.add("Roman", 0);
        STYLE_FLAGS.add(REGULAR_WEIGHT, 0);
        STYLE_FLAGS.add("Slanted", 2);
        STYLE_FLAGS.add("Oblique", 2);
        STYLE_FLAGS.add("Italic", 2);
        // Sorted alphabetically, so when a name holds several weight words, Weight lists them in
        // that order rather than in the order they appear in the name.
        String[] w = {"Light", "Bold", "Compact", "Medium", "Extra", "Demi"};
        Arrays.sort(w);
        WEIGHT_WORDS = Arrays.asList(w);
    }

    public Type1Font()
    {
        // "Helvetica-Regular" yields FamilyName "Arial", Weight "Regular" and FullName "Arial
        // Regular".
        initDictionary("Helvetica-Regular");
    }

    public Type1Font(String fontName)
    {
        initDictionary(fontName);
    }

    /** Copies the entries of another dictionary. */
    public Type1Font(PsDictionary source)
    {
        super(source);
        if (source instanceof Type1Font)
        {
            // A Type1Font source already carries a computed scale, so it is taken directly.
            scale = ((Type1Font) source).scale;
        }
        else
        {
            // ensure FontInfo exists, then take the scale from the font matrix
            ensureFontInfo();
            scale = getFontMatrix().getScaleX();
        }
    }

    public static Type1Font wrap(PsDictionary source)
    {
        // Returns the same instance when it can, so edits then apply to the caller's object; any
        // other dictionary is copied into a new Type1Font.
        if (source instanceof Type1Font) return (Type1Font) source;
        return new Type1Font(source);
    }

    private void initDictionary(String fontName)
    {
        put("FontType", Integer.valueOf(0));
        put("FontName", fontName);
        // Written into entries directly, bypassing the put override, so scale is not recomputed
        // here and keeps its initial 1.
        entries.put("FontMatrix", MatrixConverter.toArray(new ClipRegion()));

        PsDictionary fontInfo = new PsDictionary();
        entries.put("FontInfo", fontInfo);

        PsDictionary charStrings = new PsDictionary();
        entries.put("CharStrings", charStrings);

        fillFontInfo(fontInfo, fontName);
    }
    
    private void ensureFontInfo()
    {
        // An existing FontInfo is kept unchanged. A missing one is derived from FontName, which
        // reads as an empty string when absent.
        if (containsKey((Object) FontDictKeys.FONT_INFO_KEY)) return;
        PsDictionary fontInfo = new PsDictionary();
        entries.put(FontDictKeys.FONT_INFO_KEY, fontInfo);
        fillFontInfo(fontInfo, getFontName());
    }

    private static void fillFontInfo(PsDictionary fontInfo, String fontName)
    {
        int hyphen = fontName.indexOf('-');

        // No hyphen, or a hyphen at the very start, means there is no style part. In this case
        // FamilyName keeps the raw name while FullName uses the mapped one: "Helvetica" gives
        // FamilyName "Helvetica" and FullName "Arial Regular".
        if (hyphen <= 0)
        {
            fontInfo.put(FontDictKeys.FAMILY_NAME_KEY, fontName);
            fontInfo.put(FontDictKeys.WEIGHT_KEY, REGULAR_WEIGHT);
            fontInfo.put(FontDictKeys.FULL_NAME_KEY, mapFamilyName(fontName) + " " + REGULAR_WEIGHT);
        }
        else
        {
            String familyName = mapFamilyName(fontName.substring(0, hyphen).trim());

            List<String> styleWords = new ArrayList<>(10);
            // Stays Regular unless parseStyleWords finds a weight word.
            String[] weightHolder = {REGULAR_WEIGHT};
            // Example: "Helvetica-BoldOblique" gives family "Arial". "BoldOblique" is a table
            // word, so FullName becomes "Arial BoldOblique", and since it starts with "Bold",
            // Weight becomes "Bold".
            parseStyleWords(fontName.substring(hyphen + 1), styleWords, weightHolder);

            fontInfo.put(FontDictKeys.FAMILY_NAME_KEY, familyName);
            fontInfo.put(FontDictKeys.WEIGHT_KEY, weightHolder[0]);

            StringBuilder sb = new StringBuilder(familyName.length() + 100);
            sb.append(familyName);
            for (String word : styleWords)
            {
                sb.append(' ').append(word);
            }
            fontInfo.put(FontDictKeys.FULL_NAME_KEY, sb.toString());
        }
    }

    private static String mapFamilyName(String name)
    {
        // Only these two names are remapped, ignoring case; all others pass through unchanged.
        if (name.equalsIgnoreCase("Helvetica")) return "Arial";
        if (name.equalsIgnoreCase("Times")) return "Times New Roman";
        return name;
    }

    private static void parseStyleWords(String styleStr, List<String> outStyleWords, String[] outWeight)
    {
        // Splits on single spaces only; empty pieces produced by repeated spaces are skipped
        // below.
        String[] words = styleStr.split(" ");
        StringBuilder weightSb = new StringBuilder(100);
        for (String word : words)
        {
            String trimmed = word.trim();
            if (!trimmed.isEmpty())
            {
                // A word is kept for FullName, in its original spelling, only if the style table
                // knows it.
                if (STYLE_FLAGS.containsKey(trimmed))
                {
                    outStyleWords.add(trimmed);
                }
                for (String wordWeight : WEIGHT_WORDS)
                {
                    // Weight words match by case-sensitive prefix, so "ExtraBold" records "Extra"
                    // but not "Bold". Weights found in different words are joined with spaces.
                    if (trimmed.startsWith(wordWeight))
                    {
                        weightSb.append(' ').append(wordWeight);
                    }
                }
            }
        }
        if (weightSb.length() > 0)
        {
            // Drops the leading space added before the first weight word.
            weightSb.delete(0, 1);
            outWeight[0] = weightSb.toString();
        }
    }

    protected Type1Font(HashMap<Object, Object> dict)
    {
        super(dict);
        // Used by duplicate. Unlike the PsDictionary copy constructor, it does not create
        // FontInfo, and it takes the scale from the map's FontMatrix entry.
        scale = getFontMatrix().getScaleX();
    }

    /** Base PostScript font name (FontName entry). */
    public final String getFontName()
    {
        Object v = get((Object) FontDictKeys.FONT_NAME_KEY);
        return v == null ? StringFormatter.EMPTY : v.toString();
    }

    public final void setFontName(String name)
    {
        put(FontDictKeys.FONT_NAME_KEY, name);
    }

    /** Scale taken from the font matrix. */
    public final float getScale() { return scale; }

    public final void setScale(float value)
    {
        scale = value;
        // Builds a uniform scale from a default ClipRegion, so the previous matrix is discarded
        // rather than rescaled. For example, setScale(12) stores a matrix scaled 12 on both axes,
        // and getScale returns 12.
        ClipRegion am = new ClipRegion();
        am.scale(value, value);
        put(FontDictKeys.FONT_MATRIX_KEY, MatrixConverter.toArray(am));
    }

    public final ClipRegion getFontMatrix()
    {
        return MatrixConverter.toMatrix((PsArray) get((Object) FontDictKeys.FONT_MATRIX_KEY));
    }

    public final void setFontMatrix(ClipRegion value)
    {
        put(FontDictKeys.FONT_MATRIX_KEY, MatrixConverter.toArray(value));
    }

    /** Sets the font matrix from its array form. */
    public final void setFontMatrix(PsArray fm)
    {
        put(FontDictKeys.FONT_MATRIX_KEY, fm);
    }

    @Override
    public boolean lookup(Object name, Object[] result)
    {
        boolean found = super.lookup(name, result);
        // A missing Encoding yields a fresh 256-slot PsArray in result[0] that is never stored, so
        // each such lookup returns a new array.
        if (!found && name.equals("Encoding"))
        {
            result[0] = new PsArray(256);
            return true;
        }
        return found;
    }

    @Override
    public void put(Object name, Object value)
    {
        super.put(name, value);
        // Keeps the cached scale in step with every FontMatrix write, including both setFontMatrix
        // overloads and setScale. The value must then be a PsArray, or the cast throws
        // ClassCastException.
        if (name.equals(FontDictKeys.FONT_MATRIX_KEY))
        {
            scale = MatrixConverter.toMatrix((PsArray) value).getScaleX();
        }
    }

    /**
     * Derives style flags from FontInfo.FullName.
     * The remaining words in FullName after stripping FamilyName are looked up
     * in the style word table.
     */
    public final int getStyleFlags()
    {
        PsDictionary fontInfo = (PsDictionary) get((Object) FontDictKeys.FONT_INFO_KEY);
        if (fontInfo == null) return 0;

        String fullName = fontInfo.getString(FontDictKeys.FULL_NAME_KEY);
        if (fullName == null) return 0;

        String familyName = fontInfo.getString("FamilyName");
        String styleSuffix;
        // Example: FamilyName "Arial" and FullName "Arial Bold Oblique" leave " Bold Oblique",
        // which parses to 1 | 2 = 3.
        if (familyName != null && fullName.startsWith(familyName))
        {
            styleSuffix = fullName.substring(familyName.length());
        }
        else
        {
            styleSuffix = fullName;
        }

        return parseStyleFlags(styleSuffix);
    }

    private static int parseStyleFlags(String styleStr)
    {
        String[] styleWords = styleStr.split(" ");
        int flags = 0;
        for (String word : styleWords)
        {
            String trimmed = word.trim().toLowerCase();
            if (!trimmed.isEmpty())
            {
                // Flags from all words are OR'ed together, so "BoldItalic Bold" still gives 3.
                flags |= STYLE_FLAGS.get(trimmed);
            }
        }
        return flags;
    }

    /**
     * Sets the style flags: rebuilds FontInfo.FullName from FamilyName + flag words.
     */
    public final void setStyleFlags(int value)
    {
        PsDictionary fontInfo = (PsDictionary) get((Object) FontDictKeys.FONT_INFO_KEY);
        // FontInfo and its FamilyName must both exist, since both are dereferenced. Weight is left
        // as it was.
        String family = fontInfo.get(FontDictKeys.FAMILY_NAME_KEY).toString();
        String fullName = buildFullName(family, value);
        fontInfo.put(FontDictKeys.FULL_NAME_KEY, fullName);
    }

    private static String buildFullName(String family, int flags)
    {
        StringBuilder sb = new StringBuilder(family.length() * 2);
        sb.append(family);
        // Appends the FontStyle name of each set bit, in the enum's value order; getStyleFlags
        // later reads these names back through STYLE_FLAGS.
        for (Long flag : FontStyle.getValues(FontStyle.class))
        {
            if ((flags & flag.intValue()) != 0)
            {
                String word = FontStyle.getName(FontStyle.class, flag.longValue());
                sb.append(' ').append(word);
            }
        }
        return sb.toString();
    }

    /**
     * Creates an independent copy of this font dictionary.
     * Strips UniqueID, XUID, and FID.
     */
    public final Type1Font duplicate()
    {
        // The HashMap copy is shallow, so nested dictionaries such as FontInfo and CharStrings
        // stay shared with this font. Only the top-level UniqueID, XUID and FID entries are
        // removed from the copy.
        Type1Font copy = new Type1Font(new HashMap<Object, Object>(entries));
        copy.remove((Object) "UniqueID");
        copy.remove((Object) "XUID");
        copy.remove((Object) FontDictKeys.FID_KEY);
        // Replaces the scale the constructor computed from the matrix with this font's cached
        // value.
        copy.scale = scale;
        return copy;
    }

    /**
     * Creates a font matching this Type1 font.
     */
    public FontStyle2 createDescriptor()
    {
        PsDictionary fontInfo = (PsDictionary) get((Object) FontDictKeys.FONT_INFO_KEY);
        String family = null;
        if (fontInfo != null)
        {
            family = fontInfo.getString("FamilyName");
        }
        // Falls back to FontName when there is no FontInfo or it lacks a FamilyName; in that case
        // FontName must be present.
        String name = family == null ? get((Object) FontDictKeys.FONT_NAME_KEY).toString() : family.toString();
        return FontFactory.getInstance().createFont(name, scale, getStyleFlags());
    }

    @Override
    public PsDictionary duplicateBase()
    {
        // Lets base-class duplication produce a Type1Font with the same key stripping.
        return duplicate();
    }
}
