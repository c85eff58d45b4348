/*
 * Static forwarding helpers that keep no state. Each method makes exactly one call on the object
 * it receives and returns that call's result, if any. Options carries only three int mode
 * constants.
 */
package com.aspose.imaging.internal.font;

public class FontBridge {

    public static class Options {

        public static final int MODE_ONE = 0;
        public static final int MODE_TWO = 1;
        public static final int MODE_THREE = 2;

        public Options() {
        }
    }

    public static double readDouble(CffFont font, int index) {
        return font.getGlyphWidth(index);
    }

    public static int[] readIntArray(CffFont font) {
        return font.getGlyphOffsets();
    }

    /**
     * Calls addGlyph, so the glyph is added to the font; the returned int is whatever addGlyph
     * reports.
     */
    public static int indexOf(FontSource font, Glyph item) {
        return font.addGlyph(item);
    }

    /**
     * Lays out the text through the font and returns the resulting glyph run.
     */
    public static GlyphRun getFontEntry(FontSource font, String text) {
        return font.layoutText(text);
    }

    /**
     * Creates a new font from source through FontBase.createFromFont rather than looking an
     * existing one up.
     */
    public static FontBase resolveNode(FontFormat InMode, FontBase source, CopyOptions options) {
        return FontBase.createFromFont(InMode, source, options);
    }

    public static void setLabel(FontBase node, String name) {
        node.setStyleName(name);
    }

    public static FontReader getNodeInfo(FontBase table) {
        return table.getTableSet();
    }

    /**
     * Results are written into the two caller-supplied arrays; nothing is returned.
     */
    public static void registerEntries(String source, String[] posFontEntry, String[] fontName) {
        FontBase.splitSubsetName(source, posFontEntry, fontName);
    }

    public static GdefTable getFirstTable(FontProgram font) {
        return font.getGdef();
    }

    public static GsubTable getSecondTable(FontProgram font) {
        return font.getGsub();
    }

    public static GposTable getThirdTable(FontProgram font) {
        return font.getGpos();
    }

    public static void setFieldOne(FontHeader os2, int value) {
        os2.setValueOne(value);
    }

    public static void setFieldTwo(FontHeader os2, int value) {
        os2.setValueTwo(value);
    }

    public static void setFieldThree(FontHeader os2, int value) {
        os2.setValueThree(value);
    }

    public static void setNameForAllPlatforms(NameTable name, EntryKind nameID, String value) {
        name.setNameForAllPlatforms(nameID, value);
    }

    /**
     * Adds a from-to mapping to the subtable; flushBounds then calls populate on the same
     * subtable.
     */
    public static void setBounds(CmapSubtable2 subtable, long from, long to) {
        subtable.addMapping(from, to);
    }

    public static void flushBounds(CmapSubtable2 subtable) {
        subtable.populate();
    }

    /**
     * Adds a cmap record for the platform, encoding and language ids, while moveTo removes the
     * subtable for a platform and encoding pair.
     */
    public static void setRgb(CmapTable table, int platformId, int encodingId, int languageId) {
        table.addRecord(platformId, encodingId, languageId);
    }

    public static void moveTo(CmapTable table, int platformId, int encodingId) {
        table.removeSubtable(platformId, encodingId);
    }

    /**
     * Sets the maximum function definition count of the table.
     */
    public static void setSize(MaxpTable2 table, int value) {
        table.setMaxFunctionDefs(value);
    }

    public static void applyStyle(Glyph glyph, BoundingBox boundingBox) {
        glyph.setBounds(boundingBox);
    }

}
