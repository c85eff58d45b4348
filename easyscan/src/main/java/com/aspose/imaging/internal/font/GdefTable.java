/*
 * Reads a GDEF table: its version, then the optional glyph class definitions, mark attachment
 * classes, mark glyph sets and attach list. readHeader seeks to the table's data offset and reads
 * the 16-bit offsets. It then reads each sub-table whose offset is non-zero, using the table's
 * data offset as the base. parsed becomes true only when every read succeeds. toGlyphClass checks
 * class numbers before lookups branch on them.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.conversion.TypeHelper;
import com.aspose.imaging.internal.strings.StringFormatter;
import com.aspose.imaging.system.Enum;

class GdefTable extends FontTable implements TableEntry {
    static final String TABLE_TAG = "GDEF";
    static final String TABLE_TAG_LOWER = "gdef";
    /**
     * Stays false when reading fails; callers see it through isParsed.
     */
    protected boolean parsed = false;
    private float version;
    private ClassDefTable glyphClassDef = null;
    private ClassDefTable markAttachClassDef = null;
    private MarkGlyphSetsTable markGlyphSetsDef = null;
    private RuleSetTable attachList = null;

    GdefTable(FontProgram fontProgram, FontSource source) {
        super(fontProgram, source);
    }

    GdefTable(FontStream stream, long checksum, long offset, long length) {
        super(stream, checksum, offset, length);
    }

    /**
     * Returns the tag "GDEF", not an offset.
     */
    public static String getTableOffset() {
        return TABLE_TAG;
    }

    public float getVersion() {
        return version;
    }

    public ClassDefTable getGlyphClassDef() {
        return glyphClassDef;
    }

    public ClassDefTable getMarkAttachClassDef() {
        return markAttachClassDef;
    }

    public MarkGlyphSetsTable getMarkGlyphSetsDef() {
        return markGlyphSetsDef;
    }

    @Override
    public boolean isParsed() {
        return parsed;
    }

    /**
     * Accepts 0 to 4, the range of GlyphClassType, and returns the number unchanged as a byte;
     * e.g. 3 gives 3, and 5 throws ArgumentException.
     */
    public static byte toGlyphClass(int classNumber) {
        if (classNumber < 0 || classNumber > 4) {
            throw new ArgumentException(StringFormatter.format("Incorrect class number = {0} passed to calculate GDEF class type",
                    new Object[]{TypeHelper.boxInt(classNumber)}));
        } else {
            return (byte) classNumber;
        }
    }

    @Override
    void readHeader(BigEndianReader reader) {
        try {
            reader.seek(TypeHelper.castToInt64(Long.valueOf(this.getDataOffset()), 10));
            this.version = reader.readFixed();
            int glyphClassDefOffset = reader.readUInt16();
            int attachListOffset = reader.readUInt16();
            // this offset is not used
            reader.readUInt16();
            int markAttachClassDefOffset = reader.readUInt16();
            // The mark glyph sets offset is read only for version 1.2 and later; readFixed gives 1.2 as
            // 1 + 2/65536. Earlier versions treat it as 0, so markGlyphSetsDef stays null.
            int markGlyphSetsDefOffset = this.version >= 1 + 2 / 65536f ? reader.readUInt16()
                    : TypeHelper.castToUInt16(Integer.valueOf(0), 9);
            reader.getPosition();

            // A zero offset means the sub-table is absent, so its field stays null.
            if (TypeHelper.castToUInt16(Integer.valueOf(glyphClassDefOffset), 8) != 0) {
                this.glyphClassDef = TableBase.readTableAt(new ClassDefTable(TypeHelper.castToInt64(Long.valueOf(this.getDataOffset()), 10),
                        TypeHelper.castToInt64(Integer.valueOf(glyphClassDefOffset), 8)), reader);
            }

            if (TypeHelper.castToUInt16(Integer.valueOf(markAttachClassDefOffset), 8) != 0) {
                this.markAttachClassDef = TableBase.readTableAt(new ClassDefTable(TypeHelper.castToInt64(Long.valueOf(this.getDataOffset()), 10),
                        TypeHelper.castToInt64(Integer.valueOf(markAttachClassDefOffset), 8)), reader);
            }

            if (TypeHelper.castToUInt16(Integer.valueOf(markGlyphSetsDefOffset), 8) != 0) {
                this.markGlyphSetsDef = TableBase.readTableAt(new MarkGlyphSetsTable(TypeHelper.castToInt64(Long.valueOf(this.getDataOffset()), 10),
                        TypeHelper.castToInt64(Integer.valueOf(markGlyphSetsDefOffset), 8)), reader);
            }

            if (TypeHelper.castToUInt16(Integer.valueOf(attachListOffset), 8) != 0) {
                this.attachList = TableBase.readTableAt(new RuleSetTable(TypeHelper.castToInt64(Long.valueOf(this.getDataOffset()), 10),
                        TypeHelper.castToInt64(Integer.valueOf(attachListOffset), 8)), reader);
            }

            // Reached only after all sub-tables were read without an exception.
            super.readHeader(reader);
            // Fields read before a failure keep their values even though parsed stays false.
            this.parsed = true;
        } catch (TableReadException | FeatureException | FontParseException ignored) {
            // a table that cannot be read stays unparsed
        }

    }

    /**
     * Values follow the GDEF glyph classes; only 1 to 4 are registered with names, and NONE (0)
     * has no registered name.
     */
    static final class GlyphClassType extends Enum {
        public static final byte BASE_GLYPH = 1;
        public static final byte LIGATURE_GLYPH = 2;
        public static final byte MARK_GLYPH = 3;
        public static final byte COMPONENT_GLYPH = 4;
        public static final byte NONE = 0;

        private GlyphClassType() {

        }

        static {
            Enum.register(new Enum.SimpleEnum(GlyphClassType.class, Byte.class) {
                {
                    this.addConstant("BaseGlyph", 1L);
                    this.addConstant("LigatureGlyph", 2L);
                    this.addConstant("MarkGlyph", 3L);
                    this.addConstant("ComponentGlyph", 4L);
                }
            });
        }
    }
}
