/*
 * Turns a FontDefinition into a FontSource. fromDefinition first calls prepareSource, which resets
 * the inherited position and the format, picks the data to read, and creates source and fontStream
 * over the program field. The chosen format then decides the next step: read the sfnt tables, read
 * them and rebuild from PCL TrueType characters, build glyphs from PCL bitmap characters, or hand
 * the work to FontTableLoader. EOT, fntdata and WOFF inputs are first converted to TTF bytes that
 * replace the definition, and position records how many input bytes the load consumed. program is
 * created once per loader and reused by every call, while the other fields are overwritten by each
 * call.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.Exceptions.IO.EndOfStreamException;
import com.aspose.imaging.internal.io.Path;
import com.aspose.imaging.internal.runtime.Operators;
import com.aspose.imaging.internal.text.StringFormatter;
import com.aspose.imaging.system.io.MemoryStream;
import com.aspose.imaging.system.io.Stream;

class FontLoader extends FontLoaderBase {
    protected FontDefinition definition;
    protected FontSource source;
    protected FontStream fontStream;
    protected FontProgram program = FontProgram.create();
    protected int format = FontFormat.TTF;

    public FontLoader() {
    }

    /**
     * Returns source as it stands after the chosen step; the rebuild steps replace source with a
     * reparsed font. An EndOfStreamException is swallowed only in Tolerant mode, so the caller
     * then gets a partly read font. FontLoadException passes through unchanged, and any other
     * RuntimeException is wrapped in FontOperationException.
     */
    @Override
    public FontBase fromDefinition(FontDefinition definition) {
        try {
            this.definition = definition;
            prepareSource();

            // TTF and EOT differ only in prepareSource, where EOT data was already converted to
            // TTF bytes. PCL bitmap fonts have no tables to read and are built from their bitmap
            // characters instead.
            switch (format) {
                case FontFormat.TTF:
                case FontFormat.EOT:
                readTables();
                break;
                case FontFormat.PCLTrueType:
                readTables();
                rebuildTrueType();
                break;
                case FontFormat.PCLBitmap:
                rebuildTrueTypeFromWoff();
                break;
                case FontFormat.PdfOpenType:
                // PdfOpenType tables are read by a separate FontTableLoader built over the same
                // definition, source and stream.
                new FontTableLoader(definition, source, fontStream).readTables();
                break;
            }

        } catch (EndOfStreamException e) {
            if (FontConfig.getCurrent().getMode() != FontConfig.ParseMode.Tolerant) {
                throw new FontOperationException("Unexpected font parsing exception", e);
            }
        } catch (FontLoadException e) {
            throw e;
        } catch (RuntimeException e) {
            throw new FontOperationException("Unexpected font parsing exception", e);
        }

        return source;
    }

    /**
     * Resetting position and format matters when a loader is reused: readTables only fills
     * position while it is still zero, and the branches below set the format only when they move
     * it away from TTF.
     */
    protected void prepareSource() {
        if (definition == null) {
            throw new FontCreationException("Font creation error. Could not find the font.");
        }

        position = 0L;
        format = FontFormat.TTF;
        // For PCL resources, a TrueType header gives a source over the program field with an
        // EmbeddedFontStream. Any other header gives an empty FontSource and leaves fontStream as
        // it was, because bitmap fonts are built from their characters.
        if (definition instanceof FontResource) {
            if (((FontResource) definition).getHeader() instanceof FontResource.TrueTypeHeader) {
                source = new FontSource(definition, program);
                fontStream = new EmbeddedFontStream((FontResource) definition, source, program);
                format = FontFormat.PCLTrueType;
            } else {
                source = new FontSource();
                format = FontFormat.PCLBitmap;
            }

        } else {
            String extension = null;
            FontFile src = null;

            {
                FontFile file = null;

                // A single file with no extension takes its extension from the file path of a
                // NamedFontSource, so "Arial.TTF" gives "ttf" after normalizing and trimming the
                // dots.
                if (definition.getFiles().length == 1 && definition.getFiles()[0].getExtension() == null) {
                    final NamedFontSource stream = Operators.as(definition.getFiles()[0].getDataSource(), NamedFontSource.class);
                    if (stream != null) {
                        extension = StringFormatter.trimEnd(StringFormatter.normalize(Path.getExtension(stream.getFilePath())), new char[]{'.'});
                        if (extension != null) {
                            extension = extension.replaceFirst("^\\.+", "");
                        }
                    }
                    src = definition.getFiles()[0];
                } else {
                    // Scans from the last file to the first and overwrites the choice on each
                    // match, so the lowest-index supported file wins. For files a.otf and b.ttf,
                    // the loop picks b.ttf at index 1, then replaces it with a.otf at index 0.
                    for (int i = definition.getFiles().length - 1; i >= 0; i--) {
                        if (StringFormatter.equalsIgnoreCase(definition.getFiles()[i].getExtension(), FontConstants.getTtfExtension()) || StringFormatter.equalsIgnoreCase(definition.getFiles()[i].getExtension(), FontConstants.getTtcExtension()) || StringFormatter.equalsIgnoreCase(definition.getFiles()[i].getExtension(), FontConstants.getOtfExtension()) || StringFormatter.equalsIgnoreCase(definition.getFiles()[i].getExtension(), FontConstants.getEotExtension()) || StringFormatter.equalsIgnoreCase(definition.getFiles()[i].getExtension(), FontConstants.getFntdataExtension()) || StringFormatter.equalsIgnoreCase(definition.getFiles()[i].getExtension(), FontConstants.getWoffExtension()) || StringFormatter.equalsIgnoreCase(definition.getFiles()[i].getExtension(), FontConstants.getWoff2Extension())) {
                            extension = definition.getFiles()[i].getExtension();
                            src = definition.getFiles()[i];
                        }
                    }
                }

                // A missing or empty extension counts as TrueType. When the scan above found
                // nothing, src is still null, so file stays null and the load fails below.
                if (extension == null || StringFormatter.equalsIgnoreCase(extension, StringFormatter.EMPTY)) {
                    extension = "ttf";
                }

                if (src != null)
                {
                    // TTF, TTC and OTF data is read in place. EOT, fntdata, WOFF and WOFF2 data is
                    // converted to TTF bytes first, and any other extension leaves file null.
                    if (StringFormatter.equalsIgnoreCase(extension, FontConstants.getTtfExtension()) || StringFormatter.equalsIgnoreCase(extension, FontConstants.getTtcExtension()) || StringFormatter.equalsIgnoreCase(extension, FontConstants.getOtfExtension()))
                    {
                        file = src;
                    }
                    else
                    {
                        if (StringFormatter.equalsIgnoreCase(extension, FontConstants.getEotExtension()) || StringFormatter.equalsIgnoreCase(extension, FontConstants.getFntdataExtension()))
                        {
                            format = FontFormat.EOT;

                            // The EOT data is rewritten as plain TTF into memory. The definition
                            // is then replaced by a TTF definition over those bytes, so later
                            // steps see only TrueType data.
                            final Stream raw = src.getDataSource().openStream();
                            try {
                                {
                                    final MemoryStream stream = new MemoryStream();
                                    try {
                                        new FontStreamWriter(raw).writeTo(stream);

                                        stream.close();
                                        {
                                            definition = new FontDefinition(FontFileFormat.TTF, "ttf", new StyleTable(stream.toArray()));
                                            file = definition.getFiles()[0];
                                        }
                                    } finally { if (stream != null) stream.dispose(); }
                                }

                                // position is set to the full length of the original EOT stream,
                                // and because it is nonzero, readTables keeps it instead of
                                // measuring the converted bytes.
                                position = raw.getLength();
                            } finally { if (raw != null) raw.dispose(); }
                        }
                        else
                        {
                            if (StringFormatter.equalsIgnoreCase(extension, FontConstants.getWoffExtension()) || StringFormatter.equalsIgnoreCase(extension, FontConstants.getWoff2Extension()))
                            {
                                final MemoryStream stream = new MemoryStream();
                                try
                                {
                                    // WOFF and WOFF2 data is converted by the writer from
                                    // FontSaver.createWriter, and format stays TTF. position comes
                                    // from the converter, which again keeps readTables from
                                    // overwriting it.
                                    final FontStreamConverter saver = FontSaver.createWriter(src.getDataSource(), stream);
                                    saver.save();
                                    stream.close();
                                    definition = new FontDefinition(FontFileFormat.TTF, "ttf", new StyleTable(stream.toArray()));
                                    file = definition.getFiles()[0];
                                    this.position = saver.getPosition();
                                }
                                finally
                                {
                                    if (stream != null)
                                    {
                                        stream.dispose();
                                    }
                                }
                            }
                        }
                    }
                }

                // Reached when no supported file was found, or when the picked extension is none
                // of the handled ones.
                if (file == null) {
                    throw new FontNotLoadedException("could not load font");
                }

                // The check runs on the definition as it is now, which may be the replaced TTF
                // definition. A FontOutlineKind switches reading to FontTableLoader and overrides
                // an EOT format set above.
                if (definition instanceof FontOutlineKind) {
                    format = FontFormat.PdfOpenType;
                }

                // Both objects are built over the program field, which readTables then fills
                // through readHeader and parseTable.
                source = new FontSource(definition, program);
                fontStream = new FontStream(file, source, program);
            }
        }
    }

    /**
     * Turns a PCL TrueType resource into a standalone TTF, and does nothing when the definition is
     * not a FontResource. Names come from the resource header, and an empty GlyphTable over the
     * embedded stream is added. The source is then converted to a TTF copy, and each PCL
     * character's glyph is moved into the copy and mapped to its character code. Finally the copy
     * is saved and parsed again to become source.
     */
    private void rebuildTrueType() {
        final FontResource resource = Operators.as(definition, FontResource.class);
        if (resource != null) {
            source.setStyleName(resource.getHeader().getName());

            source.setFamilyNameRecord(new CultureNameTable(resource.getFamilyName()));
            source.setFamilyName(resource.getHeader().getName());

            source.getFontData().addTable(new GlyphTable(fontStream, 0L, 0L, 0L));
            final FontSource converted = (FontSource) FontBase.convert(FontFileFormat.TTF, source, new CopyOptions(false));

            converted.setStyleName(resource.getHeader().getName());
            converted.setFamilyNameRecord(new CultureNameTable(resource.getHeader().getName()));

            int i = 0;

            for (int key : resource.getTrueTypeCharacters().getKeys()) {
                i++;

                final FontResource.TrueTypeCharacter character = resource.getTrueTypeCharacters().get_Item(key);
                // Keys of the character table serve as glyph ids in the source, and a composite
                // glyph is replaced by its base glyph before it is copied.
                Glyph glyph = source.getGlyphById(key);

                if (glyph instanceof CompositeGlyph) {
                    glyph = ((CompositeGlyph) glyph).getBaseGlyph();
                }

                // The PCL advance is applied only when the font has no hmtx table; otherwise the
                // glyph's advance is left as read.
                if (source.getFontData().getHmtx() == null) {
                    glyph.setAdvanceWidth(character.getAdvance());
                }

                // addGlyph returns the glyph's index in the converted font, and the character code
                // maps to that index, not to the PCL key.
                final int index = converted.addGlyph(glyph);
                converted.getCharMap().map(index, (char) character.getCharCode());
            }

            byte[] ret = null;
            final MemoryStream stream = new MemoryStream();
            try {
                // Saving and parsing the bytes again makes source a FontSource read back from
                // serialized TTF data, replacing the edited in-memory objects.
                FontSaver.createSaver(converted, stream, 0).save();
                stream.close();
                ret = stream.toArray();
            } finally { if (stream != null) stream.dispose(); }

            source = (FontSource) FontBase.fromData(FontFileFormat.TTF, new StyleTable(ret));
        }
    }

    /**
     * Builds outline glyphs from the bitmap characters of a PCL resource into the empty source
     * from prepareSource, then saves and reparses it as TTF, as rebuildTrueType does. The style,
     * family and font names are set first, with the font name fixed to Regular.
     */
    private void rebuildTrueTypeFromWoff() {
        final FontResource resource = Operators.as(definition, FontResource.class);
        if (resource != null) {
            source.setStyleName(resource.getHeader().getName());

            source.setFamilyNameRecord(new CultureNameTable(resource.getFamilyName()));

            source.setFamilyName(resource.getHeader().getName());
            source.setFontName("Regular");

            final int scale = ((FontResource.BitmapHeader) resource.getHeader()).getResolution();

            // size is the scale from bitmap units to font units: unitsPerEm, read as unsigned,
            // divided by resolution times point size over 72. With 2048 units, resolution 300 and
            // 12 points, that is 2048 / (300 × 12 / 72) = 2048 / 50 = 40.96.
            final double size = (source.getFontMetrics().getUnitsPerEm() & 0xFFFFFFFFL) / (scale * resource.getHeader().getPointSize() / 72.0);
            for (final int unicode : resource.getBitmapCharacters().getKeys()) {
                final FontResource.BitmapCharacter glyph = resource.getBitmapCharacters().get_Item(unicode);

                final Glyph newGlyph = new Glyph();
                final GlyphBuilder builder = new GlyphBuilder(newGlyph, size);
                builder.build(glyph);

                // The character's advance is divided by 4 before scaling, so an advance of 100 at
                // size 40.96 becomes 25 × 40.96 = 1024 units.
                newGlyph.setAdvanceWidth(glyph.getAdvance() / 4.0 * size);

                // The index that addGlyph returns for the new glyph is what the character code is
                // mapped to.
                final int index = source.addGlyph(newGlyph);
                source.getCharMap().map(index, (char) glyph.getCharCode());
            }

            byte[] ret = null;
            final MemoryStream stream = new MemoryStream();
            try
            {
                FontSaver.createSaver(source, stream, 0).save();
                stream.close();
                ret = stream.toArray();
            }
            finally
            {
                if (stream != null)
                {
                    stream.dispose();
                }
            }

            source = (FontSource) FontBase.fromData(FontFileFormat.TTF, new StyleTable(ret));
        }
    }

    /**
     * Reads the offset table and the table records at the stream's start offset, and registers
     * each table on source. It then parses the headers of the known tables through program. The
     * reader is disposed on every path.
     */
    protected void readTables() {
        final BigEndianReader reader = new BigEndianReader(fontStream.getStream());
        try {
            reader.seek(fontStream.getStream().getStartOffset());

            final long start = reader.getPosition();
            program.readHeader(reader.readTableRecord());
            // 'OTTO' marks CFF based OpenType data
            if (program.getDirectory().getSfntVersion() == ((long) 'O' << 24 | (long) 'T' << 16 | (long) 'T' << 8 | 'O')) {
                source.setKind(FontKind.CFF);
            }

            // The table count is treated as unsigned 16-bit. Each record is a 4-byte tag followed
            // by three unsigned 32-bit fields: checksum, offset and length.
            for (int i = (int) (program.getDirectory().getTableCount() & 0xFFFF); i > 0; i--) {
                final String tag = reader.readString(4);
                final long checksum = reader.readUInt32();
                final long offset = reader.readUInt32();
                final long length = reader.readUInt32();

                source.addTable(tag, fontStream, checksum, offset, length);
            }

            // Only head and maxp go through the overload that makes a table required, so a missing
            // or out-of-file copy of either aborts the load; every other table is optional and
            // skipped silently. The name passed in is used only in error messages.
            parseTable("head", program.getHead(), reader);

            parseTable("name", program.getNameTable(), reader, false);

            parseTable("maxp", program.getMaxp(), reader);

            parseTable("loca", program.getLoca(), reader, false);
            parseTable("cmap", program.getCmap(), reader, false);

            parseTable("hhea", program.getHhea(), reader, false);

            parseTable("hmtx", program.getHmtx(), reader, false);
            parseTable("post", program.getPost(), reader, false);
            parseTable("glyf", program.getGlyf(), reader, false);

            parseTable("kern", program.getKern(), reader, false);

            parseTable("cff", program.getCff(), reader, false);

            parseTable("cvt", program.getCvt(), reader, false);
            parseTable("fpgm", program.getFpgm(), reader, false);
            parseTable("prep", program.getPrep(), reader, false);

            parseTable("OS/2", program.getOs2(), reader, false);

            parseTable("vhea", program.getVhea(), reader, false);
            parseTable("vmtx", program.getVmtx(), reader, false);

            parseTable("GDEF", program.getGdef(), reader, false);
            parseTable("GSUB", program.getGsub(), reader, false);
            parseTable("GPOS", program.getGpos(), reader, false);

            // Because parseTable restores the reader position after each table, this measures only
            // the offset table and the records. Conversions that already set position keep their
            // value.
            if (position == 0) {
                position = reader.getPosition() - start;
            }

            // Names are copied from the name table with the Quietly setters, and fonts without a
            // name table keep whatever names source already had.
            if (source.getFontData().getNameTable() != null) {
                source.setFullNameQuietly(source.getFontData().getNameTable().getName(NameId.FullName));
                source.setFamilyNameRecord(source.getFontData().getNameTable().getNames(NameId.FontFamily));
                source.setFullNameRecord(source.getFontData().getNameTable().getNames(NameId.FullName));
                source.setFamilyNameQuietly(source.getFontData().getNameTable().getName(NameId.FontFamily));
                source.setSubfamilyNameQuietly(source.getFontData().getNameTable().getName(NameId.FontSubfamily));
            }

        } finally {
            if (reader != null) {
                reader.dispose();
            }
        }
    }

    protected void parseTable(String name, FontTable table, BigEndianReader reader) {
        parseTable(name, table, reader, true);
    }

    /**
     * A table is skipped when it is null, or when its data offset, read as unsigned 32-bit, lies
     * at or beyond the reader length. For a required table, these two cases throw
     * FontParseException with different messages.
     */
    protected void parseTable(String name, FontTable table, BigEndianReader reader, boolean required) {

        if (table == null || (table.getDataOffset() & 0xffffffffL) >= reader.getLength()) {
            if (required) {
                if (table == null) {
                    throw new FontParseException(StringFormatter.format("The required table '{0}' was not found.", new Object[]{name}));
                }
                throw new FontParseException(StringFormatter.format("The required table '{0}' is out of file. The font file is broken.", new Object[]{name}));
            }
            return;
        }
        try {
            // The reader position is saved and restored around readHeader, so parsing one table
            // does not move the reader for the next.
            long pushed = reader.getPosition();
            table.readHeader(reader);
            reader.seek(pushed);
        } catch (EndOfStreamException e) {
            // when parsing in tolerant mode ignore eof errors on parsing separate tables
            if (FontConfig.getCurrent().getMode() != FontConfig.ParseMode.Tolerant) {
                throw new FontOperationException("Unexpected font parsing exception", e);
            }
        } catch (RuntimeException e) {
            // Any other runtime failure is wrapped with the table name, so the error says which
            // table failed to parse.
            throw new FontParseException(StringFormatter.format("Parsing of table '{0}' has failed.", new Object[]{name}), e);
        }
    }

    /**
     * Format codes that fromDefinition switches on; the static block registers the five constants
     * under their names with the Enum base class.
     */
    private static final class FontFormat extends com.aspose.imaging.system.Enum {
        public static final int TTF = 0;
        public static final int EOT = 1;
        public static final int PCLTrueType = 2;
        public static final int PCLBitmap = 3;
        public static final int PdfOpenType = 4;

        static {
            register(new SimpleEnum(FontFormat.class, Integer.class) {
                {
                    addConstant("TTF", FontFormat.TTF);
                    addConstant("EOT", FontFormat.EOT);
                    addConstant("PCLTrueType", FontFormat.PCLTrueType);
                    addConstant("PCLBitmap", FontFormat.PCLBitmap);
                    addConstant("PdfOpenType", FontFormat.PdfOpenType);
                }
            });
        }
    }
}
