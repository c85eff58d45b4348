/*
 * Static helpers that read values from a parsed TrueTypeFont and adjust a few of them: advance
 * widths in its hmtx metrics, OS/2 selection and weight data, name-table strings, cmap subtables
 * and Unicode coverage ranges, plus outline frames and sfnt offset-table header values. Each
 * method reads the font through getFontData(). Many of the lookups treat a missing table as a
 * fallback case rather than an error, returning 0, false, an empty string or an empty array.
 * Unicode coverage is taken from the first source that yields ranges: the OS/2 bits, then the cmap
 * Unicode subtable, then the post glyph names. setAdjustment is the only method that changes the
 * font, and it marks the hmtx table modified.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.conversion.EnumLookup;
import com.aspose.imaging.internal.conversion.TypeHelper;
import com.aspose.imaging.internal.runtime.ArrayHelper;
import com.aspose.imaging.internal.runtime.Int32Helper;
import com.aspose.imaging.internal.runtime.StringHelper;
import com.aspose.imaging.internal.text.TextBuilder;
import com.aspose.imaging.system.io.Stream;
import com.aspose.imaging.system.io.StreamWriter;

import java.util.ArrayList;
import java.util.List;

class FontUtils2 {
    /**
     * Maps a table count to the exponent of the largest power of two not above it (1 to 0, 2 and 3
     * to 1, 4 to 7 to 2, and so on). 0 also maps to 0, and a count past the end of the array
     * throws ArrayIndexOutOfBoundsException in createValueRecord.
     */
    private static final int[] levelTable = new int[] { 0, 0, 1, 1, 2, 2, 2, 2, 3, 3, 3, 3, 3, 3, 3, 3, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5 };
    /**
     * Weight names in lookup order. getWeightValue maps each position to a weight class, so
     * inserting or reordering a name shifts every value after it.
     */
    private static final EnumLookup weightNames = new EnumLookup
            ("Thin", "Extra-light", "Light", "Regular", "Normal", "Medium", "Semi-bold", "Bold", "Extra-bold", "Black");

    /**
     * Returns the advance width for a glyph index from hmtx. A single metric applies to every
     * index, an index inside the metrics list gets its own width, and an index past the list but
     * below maxp's glyph count gets the table's default width. Other indices fall through to the
     * hhea branch or to 0, and a missing hmtx gives 0.
     */
    static int getAdjustment(TrueTypeFont source, int index) {
        if (source.getFontData().getHmtx() == null) {
            return 0;
        }

        if (source.getFontData().getHmtx().getMetrics().getCount() == 1) {
            return source.getFontData().getHmtx().getMetrics().get(0).getAdvanceWidth();
        }

        if (index <= source.getFontData().getHmtx().getMetrics().getCount() - 1) {
            return source.getFontData().getHmtx().getMetrics().get(index).getAdvanceWidth();
        } else if (index < source.getFontData().getMaxp().getNumGlyphs()) {
            return source.getFontData().getHmtx().getDefaultAdvanceWidth();
        } else if (source.getFontData().getHhea() != null) {
            return source.getFontData().getHhea().getAscender();
        }

        return 0;
    }

    /**
     * Replaces the advance width of an existing hmtx entry, keeps its left side bearing, and flags
     * hmtx as modified. It returns false and changes nothing when hmtx is missing or the index is
     * past the last entry, so glyphs that use the default width cannot be set here.
     */
    public static boolean setAdjustment(TrueTypeFont source, int index, double value) {
        if (source.getFontData().getHmtx() == null) {
            return false;
        }

        if (index > source.getFontData().getHmtx().getMetrics().getCount() - 1) {
            return false;
        }

        HmtxTable2.HmtxEntry entry = new HmtxTable2.HmtxEntry(TypeHelper.toUInt16(value, 14), source.getFontData().getHmtx().getMetrics().get(index).getLeftSideBearing());
        source.getFontData().getHmtx().getMetrics().set(index, entry.copy());
        source.getFontData().getHmtx().setModified(true);
        return true;
    }

    /**
     * With no OS/2 table a default FontSelection is returned rather than null.
     */
    public static FontSelection getOs2Info(TrueTypeFont source) {
        FontHeader os2 = source.getFontData().getOs2();
        return os2 == null ? new FontSelection() : new FontSelection(os2.getSelectionFlags());
    }

    public static boolean isRegularStyle(TrueTypeFont source) {
        FontHeader os2 = source.getFontData().getOs2();
        if (os2 == null) {
            return true;
        }

        // Equality tests are used, not bit tests: the style counts as regular only when the
        // converted selection flags equal 0 or 8 exactly, so any other set bit makes the result
        // false. A font without OS/2 counts as regular.
        long bits = TypeHelper.toUInt32(os2.getSelectionFlags(), 8);
        return TypeHelper.toUInt32(bits, 10) == 0 || TypeHelper.toUInt32(bits, 10) == 8;
    }

    /**
     * Converts a tag string to its packed 32-bit big-endian value. Tags shorter than four
     * characters are padded as described in packTag.
     */
    public static int getTagValue(String s) {
        return packTag(StringHelper.toCharArray(s));
    }

    // Packs up to four characters into a big-endian tag, padding short tags with spaces.
    private static int packTag(char[] tag) {
        // The fast path handles exactly four characters; shorter tags are copied into a four-char
        // buffer below.
        if (tag.length == 4) {
            return (byte) tag[0] << 24 | (byte) tag[1] << 16 | (byte) tag[2] << 8 | (byte) tag[3];
        }

        char[] res = new char[4];
        int count = tag.length;
        ArrayHelper.copy(ArrayHelper.fromArray(tag), ArrayHelper.fromArray(res), count);
        // Example: "cvt" copies three characters and pads the fourth with a space, so it packs as
        // "cvt ".
        for (int n = count; n < 4; n++) {
            res[n] = ' ';
        }

        return (byte) res[0] << 24 | (byte) res[1] << 16 | (byte) res[2] << 8 | (byte) res[3];
    }

    /**
     * Calls listener.onStart, writes the table chosen by tag onto the stream through a
     * FontTableWriter, then calls onEnd. If writing throws, onEnd is not reached. The listener
     * must not be null.
     */
    public static void writeTable(TrueTypeFont source, Stream stream, int tag, FontEventListener listener) {
        listener.onStart(null);
        (new FontTableWriter(tag)).forFont(source).writeTo(new StreamWriter(stream));
        listener.onEnd(null);
    }

    /**
     * Builds two closed rectangular contours over a box 600 units wide and one em tall: an outer
     * contour on the box edges and an inner one inset by 5 units. Each contour starts with a
     * MutablePoint and ends with a ClosingPoint back at its start. For unitsPerEm 1000 the outer
     * corners are (0,0) and (600,1000), and the inner ones are (5,5) and (595,995). The head table
     * must be present.
     */
    public static ShapeContainer createFrame(TrueTypeFont source) {
        ShapeContainer frame = new ShapeContainer();
        // The right edges are read back through getOffsetX, so changing this one value moves both
        // contours' right sides.
        frame.setOffsetX(600);
        frame.getMatrix().getX1().add(new MutablePoint(0, 0));
        frame.getMatrix().getX1().add(new LinePoint(0, source.getFontData().getHead().getUnitsPerEm()));
        frame.getMatrix().getX1().add(new LinePoint(frame.getOffsetX(), source.getFontData().getHead().getUnitsPerEm()));
        frame.getMatrix().getX1().add(new LinePoint(frame.getOffsetX(), 0));
        frame.getMatrix().getX1().add(new ClosingPoint(0, 0));

        // Inset of the inner contour from every edge of the outer one.
        int n = 5;
        frame.getMatrix().getX1().add(new MutablePoint(n, n));
        frame.getMatrix().getX1().add(new LinePoint(frame.getOffsetX() - n, n));
        frame.getMatrix().getX1().add(new LinePoint(frame.getOffsetX() - n, source.getFontData().getHead().getUnitsPerEm() - n));
        frame.getMatrix().getX1().add(new LinePoint(n, source.getFontData().getHead().getUnitsPerEm() - n));
        frame.getMatrix().getX1().add(new ClosingPoint(n, n));

        return frame;
    }

    /**
     * Same two-contour frame as createFrame, but sized width by height. The outer contour uses
     * double coordinates and the inner one uses int arithmetic. For example, width 200 and height
     * 100 give an outer box (0,0)-(200,100) and an inner one (5,5)-(195,95).
     */
    public static ShapeContainer createSizedFrame(int width, int height) {
        ShapeContainer frame = new ShapeContainer();
        frame.setOffsetX(TypeHelper.toDouble(width, 8));
        frame.getMatrix().getX1().add(new MutablePoint(0, 0));
        frame.getMatrix().getX1().add(new LinePoint(0, TypeHelper.toDouble(height, 8)));
        frame.getMatrix().getX1().add(new LinePoint(TypeHelper.toDouble(width, 8), TypeHelper.toDouble(height, 8)));
        frame.getMatrix().getX1().add(new LinePoint(TypeHelper.toDouble(width, 8), 0));
        frame.getMatrix().getX1().add(new ClosingPoint(0, 0));

        int n = 5;
        frame.getMatrix().getX1().add(new MutablePoint(n, n));
        frame.getMatrix().getX1().add(new LinePoint(TypeHelper.toInt32(width, 8) - n, n));
        frame.getMatrix().getX1().add(new LinePoint(TypeHelper.toInt32(width, 8) - n, TypeHelper.toInt32(height, 8) - n));
        frame.getMatrix().getX1().add(new LinePoint(n, TypeHelper.toInt32(height, 8) - n));
        frame.getMatrix().getX1().add(new ClosingPoint(n, n));

        return frame;
    }

    /**
     * Returns s with every character that isValidNameChar flags replaced by an underscore. The
     * length stays the same, so "My Font" becomes "My_Font".
     */
    public static String replaceInvalidChars(String s) {
        TextBuilder str = new TextBuilder(s);
        int count = str.getLength();

        for (int n = 0; n < count; n++) {
            if (isValidNameChar(str.charAt(n))) {
                str.setCharAt(n, '_');
            }
        }

        return str.toString();
    }

    // Returns true for characters that must be replaced: non-printable ones and delimiters.
    private static boolean isValidNameChar(char ch) {
        // Printable ASCII from '!' to '~' is kept unless it is in FontConstants.delimiterChars.
        // Everything else is flagged, including space, control characters and any character above
        // '~'.
        if (ch >= 0x21 && ch <= 0x7e) {
            for (char delimiter : FontConstants.delimiterChars) {
                if (delimiter == ch) {
                    return true;
                }
            }

            return false;
        }

        return true;
    }

    // Builds the offset table header: table count, search range, entry selector and range shift.
    public static SfntVersion createValueRecord(int value, long lineNumber) {
        int code = levelTable[value];
        return new SfntVersion(lineNumber, value, (1 << (code & 0xffff)) * 16, code, (value - (1 << (code & 0xffff))) * 16);
    }

    /**
     * Maps a weight name to its weight class in steps of 100, from 100 for Thin to 900 for Black.
     * Regular and Normal both give 400. Any index that matches no case, which includes a name
     * missing from weightNames, yields 0.
     */
    public static int getWeightValue(String s) {
        switch (weightNames.indexOf(s)) {
            case 0:
                return 100;
            case 1:
                return 200;
            case 2:
                return 300;
            case 3:
            case 4:
                return 400;
            case 5:
                return 500;
            case 6:
                return 600;
            case 7:
                return 700;
            case 8:
                return 800;
            case 9:
                return 900;
            default:
                return 0;
        }
    }

    /**
     * Chooses the cmap subtable used for glyph lookup and reports the choice through the
     * one-element out arrays. success stays true only when getUnicodeSubtable finds one, and then
     * both ids stay 0. Otherwise the fallback order is platform 3 encoding 0, then platform 1
     * encoding 0, then the first record in cmap order that has a subtable. The result is null if
     * none has.
     */
    public static CmapSubtable2 findGlyphTable(CmapTable cmap, boolean[] success, int[] platformId, int[] encodingId) {
        success[0] = true;
        platformId[0] = 0;
        encodingId[0] = 0;
        CmapSubtable2 subtable = cmap.getUnicodeSubtable();

        if (subtable == null) {
            success[0] = false;
            // For the first two fallbacks encodingId stays 0, which matches the encoding that was
            // searched.
            CmapSubtable2[] candidates = cmap.getSubtables(3, 0);
            if (candidates.length != 0) {
                subtable = candidates[0];
                platformId[0] = 3;
            } else {
                candidates = cmap.getSubtables(1, 0);
                if (candidates.length != 0) {
                    subtable = candidates[0];
                    platformId[0] = 1;
                } else for (CmapTable.CmapRecordHeader cmapRecordHeader : cmap.getRecords()) {
                    candidates = cmap.getSubtables(cmapRecordHeader.getPlatformId(), cmapRecordHeader.getEncodingId());
                    if (candidates.length != 0) {
                        subtable = candidates[0];
                        platformId[0] = cmapRecordHeader.getPlatformId();
                        encodingId[0] = cmapRecordHeader.getEncodingId();
                        break;
                    }
                }
            }
        }

        return subtable;

    }

    /**
     * Writes the font's x and y offsets into the one-element arrays. X takes the first positive
     * value of the offset and the default offset, while Y takes the first nonzero one, so a
     * negative Y is kept but a negative X is not. For example, offsetX -3 with default 7 gives 7.
     * A CFF font then overrides both values unconditionally, even with zeros.
     */
    public static void getOffsets(TrueTypeFont source, double[] xOffset, double[] yOffset) {
        xOffset[0] = 0;
        yOffset[0] = 0;

        if (source.getFontMetrics().getOffsetX() > 0) {
            xOffset[0] = source.getFontMetrics().getOffsetX();
        } else if (source.getFontMetrics().getDefaultOffsetX() > 0) {
            xOffset[0] = source.getFontMetrics().getDefaultOffsetX();
        }

        if (Math.abs(source.getFontMetrics().getOffsetY()) > 0) {
            yOffset[0] = source.getFontMetrics().getOffsetY();
        } else if (Math.abs(source.getFontMetrics().getDefaultOffsetY()) > 0) {
            yOffset[0] = source.getFontMetrics().getDefaultOffsetY();
        }

        if (source.getCffFont() != null) {
            xOffset[0] = source.getCffFont().getFontMetrics().getOffsetX();
            yOffset[0] = source.getCffFont().getFontMetrics().getOffsetY();
        }
    }

    /**
     * Uses the font's style name when it is non-empty. Otherwise it takes the default string of
     * the first present name-table entry, trying full name, family, unique id, PostScript name,
     * PostScript CID and WWS family in that order, or returns an empty string.
     */
    public static String getFamilyName(TrueTypeFont source) {
        if (!StringHelper.isNullOrEmpty(source.getStyleName())) {
            return source.getStyleName();
        }

        NameTable names = source.getFontData().getNameTable();
        if (names == null) {
            return "";
        }

        return getFirstName(names, EntryKind.FullName, EntryKind.FontFamily, EntryKind.UniqueFontId, EntryKind.PostScriptName, EntryKind.PostScriptCID, EntryKind.WwsFamilyName);
    }

    /**
     * Uses the font's family name when it is non-empty. Otherwise it takes the first present name
     * entry among family, preferred family and WWS family, or returns an empty string.
     */
    public static String getPreferredFamilyName(TrueTypeFont source) {
        if (!StringHelper.isNullOrEmpty(source.getFamilyName())) {
            return source.getFamilyName();
        }

        NameTable names = source.getFontData().getNameTable();
        if (names == null) {
            return "";
        }

        return getFirstName(names, EntryKind.FontFamily, EntryKind.PreferredFamily, EntryKind.WwsFamilyName);
    }

    /**
     * Returns a numeric weight class as a decimal string. It uses the OS/2 weight class when that
     * is present and nonzero, otherwise the weight looked up from the font name when the style is
     * nonzero, otherwise "400". A font name that is not in weightNames gives "0".
     */
    public static String getStyleName(TrueTypeFont source) {
        FontHeader os2 = source.getFontData().getOs2();
        if (os2 != null && os2.getWeightClass() != 0) {
            return Int32Helper.toString(os2.getWeightClass());
        }

        if (source.getStyle() != 0) {
            return Int32Helper.toString(getWeightValue(source.getFontName()));
        }

        return Int32Helper.toString(getWeightValue("Regular"));
    }

    /**
     * Maps width classes 1 to 9 to their names. Any other value, including 0, gives "Normal", the
     * same as 5.
     */
    public static String getWidthName(int value) {
        switch (value) {
            case 1:
                return "Ultra-condensed";
            case 2:
                return "Extra-condensed";
            case 3:
                return "Condensed";
            case 4:
                return "Semi-condensed";
            case 5:
                return "Normal";
            case 6:
                return "Semi-expanded";
            case 7:
                return "Expanded";
            case 8:
                return "Extra-expanded";
            case 9:
                return "Ultra-expanded";
            default:
                return "Normal";
        }
    }

    /**
     * Tries the OS/2 range bits, then the cmap Unicode subtable, then the post glyph names. An
     * empty result from either of the first two moves on to the next source, but the post result
     * is returned even when empty. With none of the three tables the array is empty.
     */
    public static UnicodeRange[] getUnicodeRanges(TrueTypeFont source) {
        FontHeader os2 = source.getFontData().getOs2();
        if (os2 != null) {
            UnicodeRange[] ranges = getRangesFromOs2(os2);
            if (ranges.length != 0) {
                return ranges;
            }
        }

        CmapTable cmap = source.getFontData().getCmap();
        if (cmap != null) {
            UnicodeRange[] ranges = getRangesFromCmap(cmap);
            if (ranges.length != 0) {
                return ranges;
            }
        }

        PostTable post = source.getFontData().getPost();
        if (post != null) {
            return getRangesFromPostNames(source, post);
        }

        return new UnicodeRange[] { };
    }

    /**
     * Walks the range bits byte by byte, low bit first, and numbers bit m of byte n as 8*n+m. Only
     * numbers below 0x7f are considered. A run of set bits is recorded from its first number up to
     * the one before the unset bit that ends it.
     */
    private static UnicodeRange[] getRangesFromOs2(FontHeader os2) {
        List<UnicodeRange> ranges = new ArrayList<UnicodeRange>();

        int min = -1;
        int max = -1;
        int c = 0x7f;

        for (int n = 0; n < os2.getUnicodeRangeBits().length; n++) {
            for (int m = 0; m < 8; m++) {
                c = m + 8 * n;

                if (c + 1 > 0x7f) {
                    break;
                }

                if (!FontUtils.isBitSet(os2.getUnicodeRangeBits()[n], m)) {
                    if (min != -1) {
                        ranges.add(new UnicodeRange(min, c - 1, (byte) 0x7b));
                        min = -1;
                        max = -1;
                    }

                    continue;
                }

                if (min == -1) {
                    min = c;
                }
            }
        }

        return ranges.toArray(new UnicodeRange[0]);
    }

    /**
     * Reduces all mapped codes in the Unicode subtable to one range from the lowest to the
     * highest, so gaps are not represented. For example, codes 0x20, 0x41 and 0x3A0 give
     * 0x20..0x3A0. Codes are cast from long to int.
     */
    private static UnicodeRange[] getRangesFromCmap(CmapTable cmap) {
        CmapSubtable2 subtable = cmap.getUnicodeSubtable();
        if (subtable == null) {
            return new UnicodeRange[] { };
        }

        List<Long> codes = subtable.getCodes();
        if (codes.size() == 0) {
            return new UnicodeRange[] { };
        }

        // min starts above any code, so the range starts at the lowest mapped code.
        int min = Integer.MAX_VALUE;
        int max = 0;

        for (long code : codes) {
            if (min > code) {
                min = (int) code;
            }

            if (max < code) {
                max = (int) code;
            }
        }

        return new UnicodeRange[] { new UnicodeRange(min, max, (byte) 0x7b) };
    }

    private static UnicodeRange[] getRangesFromPostNames(TrueTypeFont source, PostTable post) {
        // With fewer than two glyphs there is nothing to scan, because the loop below starts at
        // glyph 1.
        if (source.getNumGlyphs() < 2) {
            return new UnicodeRange[] { };
        }

        // min keeps its start value only when no glyph name maps to a code, and then the empty
        // array is returned.
        long min = Long.MAX_VALUE;
        long max = 0;

        // Glyph 0 is skipped. Each later glyph name is mapped to a code, and a code of 0 is
        // treated as unmapped and ignored.
        for (long n = 1; n < source.getNumGlyphs(); n++) {
            String glyphName = post.getGlyphName(n);
            long code = GlyphNameMap.getInstance().getUnicode(glyphName);

            if (code != 0) {
                if (min > code) {
                    min = code;
                }

                if (max < code) {
                    max = code;
                }
            }
        }

        if (min != Long.MAX_VALUE) {
            return new UnicodeRange[] { new UnicodeRange((int) min, (int) max, (byte) 0x7b) };
        }

        return new UnicodeRange[] { };
    }

    /**
     * Returns the default name of the first id whose entry exists, even when that name is empty,
     * so later ids are not tried in that case. Returns an empty string when no entry exists.
     */
    private static String getFirstName(NameTable names, EntryKind ... nameIds) {
        for (EntryKind nameId : nameIds) {
            CultureNameTable name = names.getNames(nameId);
            if (name != null) {
                return name.getDefaultName();
            }
        }

        return "";
    }
}
