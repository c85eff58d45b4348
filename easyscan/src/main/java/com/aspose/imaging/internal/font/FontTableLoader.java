/*
 * Reads font tables from a positioned stream. readTables seeks to the source offset, adds the
 * table record, reads one 16-byte entry per item of the cmap owner list and registers each with
 * the font, then parses the tables for TrueType or CFF outlines. The reader is disposed in every
 * case, and the font is marked modified only when reading completes without an exception.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.conversion.TypeHelper;

/**
 * General purpose font table loader, instances of this class load tables source from streams supplied.
 */
class FontTableLoader extends FontLoader {
    /**
     * tableOptions is the stream's program object, and the parse calls below pass its table
     * objects.
     */
    public FontTableLoader(FontDefinition definition, FontSource font, FontStream tableSource) {
        this.source = definition;
        this.font = font;
        this.tableReader = tableSource;
        this.tableOptions = tableSource.getProgram();
    }

    /**
     * Reads tables of font source.
     */
    @Override
    protected void readTables() {
        BigEndianReader reader = new BigEndianReader(this.tableReader.getSource());
        try {
            reader.seek(this.tableReader.getSource().getOffset());
            this.tableOptions.addTableRecord(reader.readTableRecord());
            // Each entry is a 4-byte tag followed by three unsigned 32-bit values; the loop count
            // is read after addTableRecord has run.
            for (int i = 0; i < this.tableOptions.getCmapOwner().size(); i++) {
                String tag = reader.readStringDefault(4);
                long flags = reader.readUInt32();
                long length = reader.readUInt32();
                long ulVersion = reader.readUInt32();
                this.font.addTable(tag, this.tableReader, flags, length, ulVersion);
            }
            // source must be a FontOutlineKind; kind 0 selects TrueType outlines and any other
            // value selects CFF.
            FontOutlineKind kind = TypeHelper.cast(this.source, FontOutlineKind.class);
            switch (kind.getKind()) {
                case 0: {
                    loadTrueType(reader);
                    break;
                }
                default: {
                    loadCff(reader);
                    break;
                }
            }

        }
        finally {
            if (reader != null) {
                reader.dispose();
            }

        }
        this.font.setModified(true);
    }

    protected void loadTrueType(BigEndianReader reader) {
        // The last argument is true for head through glyf and false for cvt, fpgm and prep.
        parseTable("head", this.tableOptions.getHead(), reader, true);
        parseTable("maxp", this.tableOptions.getMaxp(), reader, true);

        //load [ loca glyf ]
        parseTable("loca", this.tableOptions.getLoca(), reader, true);
        parseTable("hhea", this.tableOptions.getHhea(), reader, true);
        parseTable("hmtx", this.tableOptions.getHmtx(), reader, true);
        parseTable("glyf", this.tableOptions.getGlyf(), reader, true);

        //load rest
        parseTable("cvt", this.tableOptions.getCvt(), reader, false);
        parseTable("fpgm", this.tableOptions.getFpgm(), reader, false);
        parseTable("prep", this.tableOptions.getPrep(), reader, false);
    }

    protected void loadCff(BigEndianReader reader) {
        //load CFF table
        parseTable("cff ", this.tableOptions.getCff(), reader, true);
        parseTable("cmap", this.tableOptions.getCmap(), reader, true);
        //load rest
        parseTable("head", this.tableOptions.getHead(), reader, false);
        parseTable("maxp", this.tableOptions.getMaxp(), reader, false);
        parseTable("hhea", this.tableOptions.getHhea(), reader, false);
        parseTable("hmtx", this.tableOptions.getHmtx(), reader, false);
        parseTable("OS/2", this.tableOptions.getOs2(), reader, false);
        parseTable("name", this.tableOptions.getNameTable(), reader, false);
        parseTable("post", this.tableOptions.getPost(), reader, false);
    }
}
