/*
 * Holds the message texts for Type1 font parsing, encoding, subsetting and metric-only font
 * errors. Texts with {0} take a glyph, parser, section, array or encoding name when formatted.
 */
package com.aspose.imaging.internal.font;

class Type1ErrorMessages
{
    public static final String unexpectedParsingError =  "Unexpected Type1 font parsing error.";
    public static final String glyphMetricsFailed = "Error happened during parsing glyph {0} metrics";
    /**
     * Both glyph slots in this text use placeholder {0}.
     */
    public static final String kerningPairFailed =  "Error happened during parsing kerning pair glyph1: {0}; glyph2: {0}";
    public static final String arrayParseFailed =  "Error happened during parsing array: {0}";
    public static final String parseFailed =  "Error happened during parsing {0}";
    /**
     * {0} takes the parser's name; this error applies when there is no content to parse.
     */
    public static final String parserEmptyContent =  "The parser {0} could not start because parsing content is empty";
    public static final String sectionAbsent =  "The required font section {0} is absent";
    public static final String encodingNamedUnsupported = "The encoding named '{0}' is not supporded";
    public static final String encodingUnsupported = "The encoding is not supporded";
    public static final String subsetFailed = "Subset could not be created";
    /**
     * This and the next message cover fonts that have only metrics, which cannot return glyphs or
     * offer full font features.
     */
    public static final String glyphsRetrievalUnsupported = "Metric font doesn't support glyphs retrieval";
    public static final String fullFeaturesUnsupported = "Metric font doesn't support full font features";
}
