/*
 * Holds the fixed message texts for font creation, saving, subsetting, PostScript program and
 * glyph ID errors. Texts with {0} expect one argument, such as a source description or operator
 * name, to be formatted in.
 */
package com.aspose.imaging.internal.font;

class FontErrorMessages {

    public static final String unexpectedParsingError = "Unexpected font parsing exception";
    public static final String fontNotFound = "Font creation error. Could not find the font.";
    public static final String fontBroken = "Font creation error. Font file is broken.";
    /**
     * {0} is replaced with a description of the source that failed to open.
     */
    public static final String fontSourceOpenFailed = "Font source could not be opened: {0}";
    public static final String subsetOnlySaving = "Font saving error. Subsets only saving is supported.";
    public static final String saveTypeUnsupported = "Font saving error. Saving of requested font type is not supported.";
    public static final String subsettingUnsupported = "Requested font type subsetting is not supported.";
    /**
     * {0} takes the name of the PostScript operator that was not recognized.
     */
    public static final String operatorUnsupported = "PostScript error. Operator \"{0}\" is not supported.";
    /**
     * This text names no operator; the operand stack is expected to show which one failed.
     */
    public static final String wrongOperands = "PostScript error. Wrong operands for operator (see a stack for operator name).";
    public static final String programRunFailed = "Could not run font program";
    public static final String unexpectedPsType = "Unexpected PS object type in PS program.";
    
    // glyph IDs errors
    public static final String glyphNameUnsupported = "String name Glyph ID is not supported for this font type.";
    public static final String glyphIdUnsupported = "Integer Glyph ID is not supported for this font type.";

}
