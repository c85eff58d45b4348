/*
 * Holds the message texts for TrueType and TTC parsing and writing errors. Texts containing {0}
 * take a table name as their argument.
 */
package com.aspose.imaging.internal.font;

class TtfErrorMessages {
        public static final String unexpectedParsingError = "Unexpected TTF font parsing error.";
        public static final String incorrectTtcHeader = "Incorrect TTC file header.";
        /**
         * {0} takes the name of the table whose parsing failed.
         */
        public static final String tableParseFailed = "Parsing of table '{0}' has failed.";
        public static final String tableNotFound = "The required table '{0}' was not found.";
        /**
         * {0} takes the name of the table whose recorded position lies beyond the end of the data.
         */
        public static final String tableOutOfFile = "The required table '{0}' is out of file. The font file is broken.";
        public static final String unexpectedEndOfFile = "Unexpected end of file. The font file is cropped.";
        public static final String encodingUnsupported = "The encoding type is not supported by this font.";
        public static final String writeUnsupported = "This writing operation is not supported.";
}
