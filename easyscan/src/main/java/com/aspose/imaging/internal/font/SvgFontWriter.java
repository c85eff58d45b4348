/*
 * Builds an SVG 1.1 document describing one font and serializes it with getSvg. The constructor
 * creates the skeleton: a doctype, the svg root, a metadata element holding the creation time, and
 * an empty defs. writeFontElement must run first, since it adds the font element under defs and
 * stores it as currentFont, which writeFontFace, writeMissingGlyph and writeGlyphsFromCmap then
 * append to. Attribute values come from the font's OS/2, post, hmtx, maxp and cmap tables, largely
 * through FontTableUtil, and several optional attributes are left out when their source value is
 * zero or the table is absent.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.io.StringWriter;
import com.aspose.imaging.internal.lang.TypeHelper;
import com.aspose.imaging.internal.system.BitFlags;
import com.aspose.imaging.internal.system.CodePageTable;
import com.aspose.imaging.internal.system.DateTimeHelper;
import com.aspose.imaging.internal.system.DxfCodes;
import com.aspose.imaging.internal.system.HexFormatter;
import com.aspose.imaging.internal.system.NumberFormatter;
import com.aspose.imaging.internal.system.StringFormatter;
import com.aspose.imaging.internal.system.ValueFormatter;
import com.aspose.imaging.internal.xml.XmlDocument;
import com.aspose.imaging.internal.xml.XmlElement;

class SvgFontWriter {
    public SvgFontWriter(FontSource font) {
        this.font = font;
        this.svgDocument = createDocument();
    }

    private FontSource font;
    private XmlDocument svgDocument;

    private XmlElement defs;
    private XmlElement currentFont;

    public String getSvg() {
        StringWriter strWriter = new StringWriter();
        try {
            svgDocument.writeTo(strWriter);
            return strWriter.toString();
        } finally {
            if (strWriter != null) strWriter.dispose();
        }
    }

    private XmlDocument createDocument() {
        XmlDocument doc = new XmlDocument();
        doc.appendChild(doc.createDocumentType("svg", "-//W3C//DTD SVG 1.1//EN", "http://www.w3.org/Graphics/SVG/1.1/DTD/svg11.dtd", null));
        XmlElement svgRoot = doc.createElement("svg", "http://www.w3.org/2000/svg");
        svgRoot.setAttribute("xmlns:xlink", "http://www.w3.org/1999/xlink");
        svgRoot.setAttribute("version", "1.1");

        XmlElement metadata = doc.createElement("metadata", null);
        metadata.declareNamespace("xmlns");
        metadata.setTextContent(StringFormatter.format("Created by Aspose.Font at {0}", DateTimeHelper.now()
        .toString()));

        XmlElement defsElement = doc.createElement("defs", null);
        defsElement.closeTag();
        doc.appendChild(svgRoot);
        svgRoot.appendChild(metadata);
        svgRoot.appendChild(defsElement);
        this.defs = defsElement;
        return doc;
    }

    /**
     * The font id is the family name, and the default advance comes from getDefaultAdvance, cast
     * to int.
     */
    public void writeFontElement() {
        XmlElement font = svgDocument.createElement("font");
        font.setAttribute("id", FontTableUtil.getFamilyName(this.font));
        font.setAttribute("horiz-adv-x", DxfCodes.format((int) getDefaultAdvance(this.font)));

        defs.appendChild(font);
        currentFont = font;
    }

    /**
     * Needs writeFontElement first. Ascent and descent are filled by FontTableUtil.getOffsets
     * through one-element arrays, truncated to short, and written only when non-zero.
     */
    public void writeFontFace() {
        XmlElement fontFace = svgDocument.createElement("font-face");
        currentFont.appendChild(fontFace);
        fontFace.setAttribute("font-family", FontTableUtil.getPreferredFamilyName(font));
        fontFace.setAttribute("font-weight", FontTableUtil.getStyleName(font));
        fontFace.setAttribute("units-per-em", ValueFormatter.format(font.getFontMetrics().getUnitsPerEm()));
        writeFontStyle(fontFace);

        double ascent = 0, descent = 0;
        double[] ascentHolder = new double[]{ascent};
        double[] descentHolder = new double[]{descent};
        FontTableUtil.getOffsets(font, ascentHolder, descentHolder);
        ascent = ascentHolder[0];
        descent = descentHolder[0];
        if (ascent != 0) {
            fontFace.setAttribute("ascent", NumberFormatter.format((short) ascent));
        }

        if (descent != 0) {
            fontFace.setAttribute("descent", NumberFormatter.format((short) descent));
        }

        // Stretch, panose and cap height are read only when an OS/2 table exists, and each is
        // written only when non-zero.
        FontHeader os2 = font.getFontData().getOs2();
        if (os2 != null) {
            if (os2.getWidthClass() != 0) {
                fontFace.setAttribute("font-stretch", FontTableUtil.getWidthName(os2.getWidthClass()));
            }

            if (hasNonZeroBytes(os2.getPanose())) {
                fontFace.setAttribute("panose-1", toSpaceSeparated(os2.getPanose()));
            }

            if (os2.getCapHeight() != 0) {
                fontFace.setAttribute("cap-height", CodePageTable.format(os2.getCapHeight()));
            }
        }
        // Falls back to 1024 when there is no OS/2 table or its x-height is zero, so this
        // attribute is always present.
        fontFace.setAttribute("x-height", DxfCodes.format(os2 != null && os2.getXHeight() != 0 ? (int) os2.getXHeight() : 1024));
        BoundingBox bb = font.getFontMetrics().getBoundingBox();
        if (!FontUtils.isZeroTransform(bb)) {
            fontFace.setAttribute("bbox", StringFormatter.format("{0} {1} {2} {3}", bb.getXMin(), bb.getYMin(), bb.getXMax(), bb.getYMax()));
        }

        PostTable post = font.getFontData().getPost();
        if (post != null) {
            if (post.getUnderlineThickness() != 0) {
                fontFace.setAttribute("underline-thickness", NumberFormatter.format(post.getUnderlineThickness()));
            }

            if (post.getUnderlinePosition() != 0) {
                fontFace.setAttribute("underline-position", NumberFormatter.format(post.getUnderlinePosition()));
            }
        }
        writeUnicodeRange(fontFace);
    }

    /**
     * Glyph index 0 becomes the missing-glyph element, with its advance and, if it has one, its
     * path.
     */
    public void writeMissingGlyph() {
        XmlElement missingGlyph = createGlyphElement(true);
        currentFont.appendChild(missingGlyph);
        Glyph glyph = font.getGlyph(new GlyphRef(0L));
        writeGlyph(missingGlyph, glyph);
    }

    /**
     * Post glyph names are used only when there is no cmap, no cmap subtable is found, or the
     * subtable leads to no written glyph.
     */
    public void writeGlyphsFromCmap() {
        CmapTable cmap = font.getFontData().getCmap();
        if (cmap != null && writeCmapGlyphs(cmap)) {
            return;
        }

        PostTable post = font.getFontData().getPost();
        if (post != null) {
            writePostGlyphs(post);
        }
    }

    /**
     * The first source that carries style data decides: a non-zero OS/2 selection value, then bit
     * value 4 of the font flags, then the font name. Selection bits 0, 6 and 9 are the OS/2
     * italic, regular and oblique flags; when the value is non-zero but none of them is set, no
     * style is written and the later sources are not consulted.
     */
    private void writeFontStyle(XmlElement fontFace) {
        String styleName = "font-style";
        FontHeader os2 = font.getFontData().getOs2();
        if (os2 != null && os2.getSelection() != 0) {
            if (FontUtils.isBitSet(os2.getSelection(), 0)) {
                fontFace.setAttribute(styleName, StringFormatter.toLower("Italic"));
            } else if (FontUtils.isBitSet(os2.getSelection(), 6)) {
                fontFace.setAttribute(styleName, "normal");
            } else if (FontUtils.isBitSet(os2.getSelection(), 9)) {
                fontFace.setAttribute(styleName, "oblique");
            }
             return;
        }

        if ((font.getFontFlags() & 4) != 0) {
            fontFace.setAttribute(styleName, StringFormatter.toLower("Italic"));
            return;
        }

        // The search starts at index 1 and is case-sensitive, so "Italic" must be capitalized,
        // "oblique" must be lowercase, and a match at the very start of the name is not found.
        if (!StringFormatter.isNullOrEmpty(font.getFontName())) {
            if (font.getFontName().indexOf("Italic", 1) != -1) {
                fontFace.setAttribute(styleName, StringFormatter.toLower("Italic"));
            } else if (font.getFontName().indexOf("oblique", 1) != -1) {
                fontFace.setAttribute(styleName, "oblique");
            }
        }
    }

    private void writeUnicodeRange(XmlElement fontFace) {
        UnicodeRange[] ranges = FontTableUtil.getUnicodeRanges(font);
        // With no ranges the attribute is omitted.
        if (ranges.length == 0) {
            return;
        }

        StringBuilder value = new StringBuilder();
        // The U+ prefix appears before every range. Example: ranges 0020-007E and
        // 00A0-00FF give "U+0020-007E,U+00A0-00FF".
        for (int i = 0; i < ranges.length; i++) {
            value.append("U+");
            value.append(StringFormatter.format("{0}-{1}", DxfCodes.format(ranges[i].rangeStart, "X4"),
                    DxfCodes.format(ranges[i].rangeEnd, "X4")));
            if (i != ranges.length - 1) {
                value.append(',');
            }
        }
        fontFace.setAttribute("unicode-range", value.toString());
    }

    private void writeGlyph(XmlElement element, Glyph glyph) {
        element.setAttribute("horiz-adv-x", BitFlags.format(glyph.getAdvanceWidth()));
        writePath(element, glyph);
    }

    private void writeGlyphNamed(XmlElement element, Glyph glyph, String name, boolean isCharCode) {

        element.setAttribute(isCharCode ? "unicode" : "glyph-name", name);
        element.setAttribute("horiz-adv-x", BitFlags.format(glyph.getAdvanceWidth()));
        writePath(element, glyph);
    }

    private void writePath(XmlElement element, Glyph glyph) {
        String d = buildPathData(glyph);
        if (!StringFormatter.isNullOrEmpty(d)) {
            element.setAttribute("d", d);
        }
    }

    /**
     * findGlyphTable picks a subtable and reports extra values through one-element arrays, but
     * only the subtable is used here. Codes that map to the notdef glyph or to a glyph for which
     * getGlyph returns null are skipped, and the result becomes true once any glyph element has
     * been written.
     */
    private boolean writeCmapGlyphs(CmapTable cmap) {
        boolean[] isSymbol = new boolean[]{true};
        int[] id = new int[]{0};
        int[] encodingId = new int[]{0};
        CmapSubtable2 table = FontTableUtil.findGlyphTable(cmap, isSymbol, id, encodingId);
        isSymbol = new boolean[]{isSymbol[0]};
        id = new int[]{id[0]};
        encodingId = new int[]{encodingId[0]};
        if (table == null) {
            return false;
        }

        boolean result = false;
        for (long codePoint : table.getCodes()) {
            long glyphId = table.getGlyph(codePoint);
            if (glyphId == GlyphRef.notdef().getId()) {
                continue;
            }

            Glyph glyph = this.font.getGlyph(new GlyphRef(glyphId));
            if (glyph == null) {
                continue;
            }

            XmlElement element = createGlyphElement(false);
            currentFont.appendChild(element);
            writeGlyphNamed(element, glyph, encodeCodePoint(codePoint), true);
            if (!result) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Index 0 is not visited here; writeMissingGlyph writes glyph 0. Each glyph is labelled with
     * its post name instead of a character.
     */
    private void writePostGlyphs(PostTable post) {
        for (long i = 1; i < font.getNumGlyphs(); i++) {
            String name = post.getGlyphName(i);
            if (name == GlyphName.notdef().getName()) {
                continue;
            }

            Glyph glyph = font.getGlyph(new GlyphRef(i));
            if (glyph == null) {
                continue;
            }

            XmlElement element = createGlyphElement(false);
            currentFont.appendChild(element);
            writeGlyphNamed(element, glyph, name, false);
        }
    }

    private static boolean hasNonZeroBytes(byte[] bytes) {
        for (byte value : bytes) {
            if (value != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Example: bytes 2, 11, 6, 4 give "2 11 6 4"; each byte is appended as a Java signed value.
     */
    private static String toSpaceSeparated(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            sb.append(bytes[i]);
            if (i != bytes.length - 1) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    /**
     * Prefers the OS/2 average width; otherwise returns 1000 when maxp or hmtx is missing, and
     * else the integer mean of the non-zero per-glyph adjustments. Example: adjustments 500, 0 and
     * 701 give total 1201 and count 2, so 600. If every adjustment is zero, the result is 1000.
     */
    private static double getDefaultAdvance(FontSource font) {
        FontHeader os2 = font.getFontData().getOs2();
        // A missing OS/2 table falls through to the adjustments.
        if (os2 != null && os2.getAverageWidth() != 0) {
            return os2.getAverageWidth();
        }
        HmtxTable2 hmtx = font.getFontData().getHmtx();
        if (font.getFontData().getMaxp() == null || hmtx == null) {
            return 1000;
        }

        int total = 0;
        int count = 0;
        for (int i = 0; i < font.getNumGlyphs(); i++) {
            int value = FontTableUtil.getAdjustment(font, i);
            if (value != 0) {
                total += value;
                count++;
            }
        }
        return count != 0 ? (total / count) : 1000.0;
    }

    /**
     * Moves, lines, cubic curves and closes become the SVG path commands M, L, C and z in segment
     * order, and any other segment type adds nothing. M and L coordinates are formatted as
     * returned, while curve values are truncated to short and the X1/Y1 pair is written last.
     */
    private String buildPathData(Glyph glyph) {
        StringBuilder result = new StringBuilder();
        for (PathSegment seg : glyph.getMatrix().getSegments()) {
            if (seg instanceof MutablePoint) {
                MutablePoint p = TypeHelper.cast(seg, MutablePoint.class);
                result.append(StringFormatter.format("M{0} {1}", p.getX(), p.getY()));
            } else if (seg instanceof LineSegment) {
                LineSegment p = TypeHelper.cast(seg, LineSegment.class);
                result.append(StringFormatter.format("L{0} {1}", p.getX(), p.getY()));
            } else if (seg instanceof Matrix2D) {
                Matrix2D bp = TypeHelper.cast(seg, Matrix2D.class);
                result.append(StringFormatter.format("C{0} {1} {2} {3} {4} {5}", (short) bp.getX2(), (short) bp.getY2(), (short) bp.getX3(), (short) bp.getY3(), (short) bp.getX1(), (short) bp.getY1()));
            } else if (seg instanceof ClosePath) {
                result.append('z');
            }
        }
        return result.toString();
    }

    // Characters outside plain ASCII, and '&', are written as their characters; the XML writer escapes them.
    private String encodeCodePoint(long codePoint) {
        if (isPlainAscii(codePoint)) {
            return StringFormatter.repeat((char) codePoint, 1);
        }
        // Character.toChars turns a code point above U+FFFF into a surrogate pair, so such
        // characters come out as two Java chars.
        return new String(Character.toChars((int) codePoint));
    }

    private boolean isPlainAscii(long codePoint) {
        // 38 is '&', which is left to the XML writer to escape.
        return codePoint < 127L && codePoint != 38L;
    }

    private XmlElement createGlyphElement(boolean isMissing) {
        if (!isMissing) {
            return svgDocument.createElement("glyph");
        }
        return svgDocument.createElement("missing-glyph");
    }
}
