/*
 * Builds a TrueType-style font description from a Type 1 font. createFont starts from
 * createBaseFont, copies names and bounding-box metrics from the Type 1 program and metrics, then
 * rebuilds the glyph table. The rebuilt table holds a default glyph first, followed by one glyph
 * for each distinct name in the character map's name table that converts to a glyph. MetricFont
 * sources skip the name and bounding-box steps.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.internal.util.StringFormatter;
import com.aspose.imaging.system.collections.Generic.SortedDictionary;

import java.util.Iterator;

class FontDescriptorBuilder extends TrueTypeConverter
{
    /**
     * Field initializers run after the superclass constructor returns, so this reads the source
     * stored there.
     */
    private Type1Font font = TypeHelper.as(source, Type1Font.class);

    public FontDescriptorBuilder(FontBase source) {
        super(source);
    }

    @Override
    public FontSource createFont(){
        FontSource font = createBaseFont();
        applyNameProperties(font);
        applyMetrics(font);
        addGlyphMappings(font);
        return font;
    }

    @Override
    protected void applyMetrics(FontSource font){
        super.applyMetrics(font);
        if (TypeHelper.is(this.font, MetricFont.class))
        {
            return;
        }

        // The Type 1 bounding box goes into the header's xMin, xMax, yMin and yMax, each cast to a
        // 16-bit integer.
        BoundingBox bbox = this.font.getFontMetrics().getBoundingBox();
        font.getFontData().getHeader().setXMin(TypeHelper.castToInt16(Double.valueOf(bbox.getLowerLeftX()), 14));
        font.getFontData().getHeader().setXMax(TypeHelper.castToInt16(Double.valueOf(bbox.getUpperRightX()), 14));
        font.getFontData().getHeader().setYMin(TypeHelper.castToInt16(Double.valueOf(bbox.getLowerLeftY()), 14));
        font.getFontData().getHeader().setYMax(TypeHelper.castToInt16(Double.valueOf(bbox.getUpperRightY()), 14));
    }

    private void applyNameProperties(FontSource font){
        if (TypeHelper.is(this.font, MetricFont.class))
        {
            return;
        }

        // Only non-empty FontInfo values are copied; the PostScript name is stored as the
        // FontFamily entry.
        if (this.font.getProgram() != null && this.font.getProgram().getFontInfo() != null)
        {
            FontInfo fontInfo = this.font.getProgram().getFontInfo();
            if (!StringFormatter.isNullOrEmpty(fontInfo.getFullName()))
            {
                font.getFontData().getNames().set(EntryKind.FullName, fontInfo.getFullName());
            }

            if (!StringFormatter.isNullOrEmpty(fontInfo.getPostScriptName()))
            {
                font.getFontData().getNames().set(EntryKind.FontFamily, fontInfo.getPostScriptName());
            }
        }
    }

    private void addGlyphMappings(FontSource font){
        Type1CharMap cmap = TypeHelper.as(this.font.getCharMap(), Type1CharMap.class);
        GlyphNameTable lookup = cmap.getNameTable();
        SortedDictionary addedGlyphNames = new SortedDictionary<>();
        Glyph defaultGlyph = findDefaultGlyph(lookup, font);
        // When the name table has no default glyph name, a frame glyph is synthesized from the
        // bounding box and default width.
        if (defaultGlyph == null)
        {
            FontMetrics metrics = this.font.getFontMetrics();
            BoundingBox bBox = metrics.getBoundingBox();
            // Height is the upper-right X minus 1, capped at the default width, with 600 used when
            // it comes out zero. For example, upper-right X 1001 with default width 500 gives 500,
            // and upper-right X 0 gives 600.
            int cellHeight = bBox.getUpperRightX() > 0.0 ? TypeHelper.castToUInt16(Double.valueOf(bBox.getUpperRightX() - 1.0), 14)
                    : TypeHelper.castToUInt16(Integer.valueOf(0), 9);
            if (TypeHelper.castToUInt16(Integer.valueOf(cellHeight), 8) > TypeHelper.castToUInt32(Long.valueOf(metrics.getDefaultWidth()), 10))
            {
                cellHeight = TypeHelper.castToUInt16(Long.valueOf(metrics.getDefaultWidth()), 10);
            }

            if (TypeHelper.castToUInt16(Integer.valueOf(cellHeight), 8) == 0)
            {
                cellHeight = 600;
            }

            // Width is the upper-right Y minus 1, or the default width when that Y is not
            // positive.
            int cellWidth = bBox.getUpperRightY() > 0.0 ? TypeHelper.castToUInt16(Double.valueOf(bBox.getUpperRightY() - 1.0), 14)
                    : TypeHelper.castToUInt16(Long.valueOf(metrics.getDefaultWidth()), 10);
            defaultGlyph = FontTableUtil.createSizedFrame(cellHeight, cellWidth);
        }

        // Clearing the table first puts the default glyph ahead of every converted glyph.
        font.getFontData().getGlyphTable().reset();

        font.addGlyph(defaultGlyph);
        // Recording the default name makes the loop skip it, so it is not added twice.
        addedGlyphNames.addItem(GlyphName.getDefault().getName(), GlyphName.getDefault().getName());
        Iterator iterator = lookup.getKeys().iterator();
        while (iterator.hasNext())
        {
            String name = lookup.getName(((Integer) iterator.next()).intValue());
            // When several keys share a name, only the first one produces a glyph and a mapping.
            if (addedGlyphNames.containsKey(name))
            {
                continue;
            }

            GlyphName glyphName = new GlyphName(name);
            Glyph glyph = convertGlyph(glyphName, font);
            if (glyph == null)
            {
                continue;
            }

            int gid = font.addGlyph(glyph);

            // The code for the name is cast to a char, then mapped from the new glyph ID.
            long cmapKey = cmap.getCode(glyphName);
            font.getCharacterMap().addMapping(TypeHelper.castToUInt32(Integer.valueOf(gid), 8),
                    TypeHelper.castToUInt32(Character.valueOf(TypeHelper.castToChar(Long.valueOf(cmapKey), 10)), 4));
            addedGlyphNames.addItem(name, name);
        }
    }

    /**
     * Returns the converted glyph for the first name-table entry equal to the default glyph name,
     * or null when none matches.
     */
    private Glyph findDefaultGlyph(GlyphNameTable mappings, FontSource font)
    {
        Iterator iterator = mappings.getKeys().iterator();
        while (iterator.hasNext())
        {
            String name = mappings.getName(((Integer) iterator.next()).intValue());
            GlyphKey glyphKey = new GlyphName(name);
            if (glyphKey.equals(GlyphName.getDefault()))
            {
                return convertGlyph(glyphKey, font);
            }
        }
        return null;
    }
}
