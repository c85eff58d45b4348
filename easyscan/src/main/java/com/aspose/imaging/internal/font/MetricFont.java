/*
 * Serves a Type1 font known only by its metrics: family, style and PostScript names come from the
 * FontMetrics2 metrics object, style flags are derived from that name and italic angle, and the
 * glyph count comes from the char map's glyph names, while program and glyph reads throw.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.util.StringFormatter;

/**
 * Type1Font with metrics only: every glyph accessor throws, and setProgram ignores its value.
 */
public class MetricFont extends Type1Font
{
	MetricFont(FontDefinition definition)
	{
		super(definition);
	}

	@Override
	FontProgram getProgram()
	{
		throw new UnsupportedGlyphOperationException("Metric font doesn't support glyphs retrieval");
	}

	@Override
	void setProgram(FontProgram value)
	{
	}

	@Override
	public OffsetTableSource getCharMap()
	{
		return super.getCharMap();
	}

	@Override
	public String getFamilyName()
	{
		// Each name getter casts getFontMetrics() to FontMetrics2, so metrics of another type
		// raise ClassCastException here.
		return ((FontMetrics2)getFontMetrics()).getFamilyName();
	}

	@Override
	public String getStyleName()
	{
		return ((FontMetrics2)getFontMetrics()).getStyleName();
	}

	@Override
	public String getFontName()
	{
		return ((FontMetrics2)getFontMetrics()).getPostScriptName();
	}

	@Override
	public int getUnitsPerEm()
	{
		// Returns the style flags from computeStyleFlags, not a units-per-em value.
		return computeStyleFlags();
	}

	@Override
	public int getNumGlyphs()
	{
		// The count is the number of glyph names in the char map, which must be a Type1CharMap;
		// without a char map the font reports zero glyphs.
		if (getCharMap() != null)
		{
			return ((Type1CharMap)getCharMap()).getGlyphNames().getCount();
		}

		return 0;
	}

	@Override
	public Glyph getGlyphByName(String charName)
	{
		throw new UnsupportedGlyphOperationException("Metric font doesn't support glyphs retrieval");
	}

	@Override
	public Glyph getGlyph(GlyphKey key)
	{
		throw new UnsupportedGlyphOperationException("Metric font doesn't support glyphs retrieval");
	}

	@Override
	public GlyphKey[] getAllGlyphs()
	{
		throw new UnsupportedGlyphOperationException("Metric font doesn't support glyphs retrieval");
	}

	// Flags: 1 regular, 2 bold, 4 italic
	private int computeStyleFlags()
	{
		int result = 0;
        String name = ((FontMetrics2) getFontMetrics()).getPostScriptName();
        // Any nonzero value here sets the italic flag.
        double angle = ((FontMetrics2) getFontMetrics()).getItalicAngle();
        // With a null PostScript name both checks are skipped, so even a nonzero italic angle
        // yields 1.
        if (name != null) {
            // Lowercasing makes the matches case-insensitive: "Times-BoldItalic" contains "bold"
            // and "italic", giving 2 | 4 = 6.
            name = StringFormatter.toLower(name);
            if (StringFormatter.indexOf(name, "bold") != -1) {
                result |= 2;
            }

            if (angle != 0 || StringFormatter.indexOf(name, "italic") != -1 || StringFormatter.indexOf(name, "oblique") != -1) {
                result |= 4;
            }
        }

        // With no bold or italic hit the regular flag is used, so the result is never zero.
        if (result == 0)
        {
            result = 1;
        }

        return result;
	}
}
