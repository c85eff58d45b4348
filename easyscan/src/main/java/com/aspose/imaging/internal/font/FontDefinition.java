/*
 * Describes where and how to load a font: its format, one or more FontSource entries, and a name
 * and display name held both as plain strings and as culture name tables. The load methods
 * dispatch on format: Type1 data goes through Type1Parser, CFF data is wrapped without parsing,
 * and every other format goes through FontNameParser. The constructors chain down to two full
 * forms. One builds the name tables from strings, and the other takes its plain names from the
 * tables' default names.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.util.StringFormatter;

public class FontDefinition {
    FontFormat format;
    FontSource[] entries;

    /**
     * For a path, CFF is wrapped in a FileInput without being read. Type1 and every other format
     * are opened through Type1Input before parsing.
     */
    public static FontDefinition load(String fontPath, FontFormat format) {
        switch (format) {
            case Type1: {
                Type1Input input = new Type1Input(fontPath);
                return new Type1Parser().parse(input);
            }
            case CFF: {
                return new FontDefinition(format, new FontSource(new com.aspose.imaging.internal.io.FileInput(fontPath)));
            }
            default: {
                Type1Input input = new Type1Input(fontPath);
                return new FontNameParser().parse(input);
            }
        }
    }

    /**
     * Follows the same dispatch as load, but hands the stream straight to the parser or
     * constructor.
     */
    public static FontDefinition loadFromStream(CffFont2 stream, FontFormat format) {
        switch (format) {
            case Type1:
                return new Type1Parser().parse(stream);
            case CFF:
                return new FontDefinition(format, stream);
            default:
                return new FontNameParser().parse(stream);
        }
    }

    /**
     * Leaves every field null for package code that fills the fields in directly.
     */
    FontDefinition() {
    }

    public FontDefinition(FontFormat format, String fileName, CffFont2 stream) {
        this(format, new FontSource(fileName, stream));
    }

    public FontDefinition(FontFormat format, CffFont2 stream) {
        this(format, new FontSource(stream));
    }

    public FontDefinition(String name, FontFormat format, String fileName, CffFont2 stream) {
        this(name, format, new FontSource(fileName, stream));
    }

    public FontDefinition(FontFormat format, FontSource source) {
        this(format, new FontSource[]{source});
    }

    /**
     * Uses the single name as both the name and the display name.
     */
    public FontDefinition(String name, FontFormat format, FontSource source) {
        this(name, name, format, new FontSource[]{source});
    }

    public FontDefinition(String name, String displayName, FontFormat format, FontSource source) {
        this(name, displayName, format, new FontSource[]{source});
    }

    /**
     * Uses empty strings for both the name and the display name.
     */
    public FontDefinition(FontFormat format, FontSource[] entries) {
        this(StringFormatter.EMPTY, StringFormatter.EMPTY, format, entries);
    }

    public FontDefinition(String name, String displayName, FontFormat format, FontSource[] entries) {
        this.nameRecord = new CultureNameTable(name);
        this.name = name;
        this.displayNameRecord = new CultureNameTable(displayName);
        this.displayName = displayName;
        this.format = format;
        this.entries = entries;
    }

    public FontDefinition(CultureNameTable nameRecord, CultureNameTable displayNameRecord, FontFormat format, FontSource source) {
        this(nameRecord, displayNameRecord, format, new FontSource[]{source});
    }

    /**
     * The plain names come from each table's default name, so a null table throws
     * NullPointerException here.
     */
    public FontDefinition(CultureNameTable nameRecord, CultureNameTable displayNameRecord, FontFormat format, FontSource[] entries) {
        this.nameRecord = nameRecord;
        this.displayNameRecord = displayNameRecord;
        this.name = nameRecord.getDefaultName();
        this.displayName = displayNameRecord.getDefaultName();
        this.format = format;
        this.entries = entries;
    }

    public String getName() {
        return this.name;
    }

    String name;

    public CultureNameTable getNameRecord() {
        return this.nameRecord;
    }

    CultureNameTable nameRecord;

    public String getDisplayName() {
        return this.displayName;
    }

    String displayName;

    public CultureNameTable getDisplayNameRecord() {
        return this.displayNameRecord;
    }

    CultureNameTable displayNameRecord;

    public FontFormat getFormat() {
        return this.format;
    }

    public FontSource[] getEntries() {
        // Returns the stored array itself, so changes a caller makes to it affect this definition.
        return this.entries;
    }
}
