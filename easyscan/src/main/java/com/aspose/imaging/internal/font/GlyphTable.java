/*
 * Reads and rebuilds the glyph-outline table of a TrueType-style font. On the read path, loadGlyph
 * and parseGlyph seek to a glyph's byte range, taken from consecutive loca offsets or from a whole
 * per-glyph stream for an indexed source. They decode a simple outline into contour points, or a
 * composite outline into transformed components, and attach horizontal metrics from hmtx and hhea.
 * On the write path, mergeGlyphs or appendGlyphs call clear and then serializeGlyph for each glyph
 * in index order; serializeGlyph stores encoded bytes in cachedGlyphData under a key, and
 * appendGlyphEntry grows loca, hmtx, hhea and maxp in step. For a root table, the concatenated
 * cached bytes become the table output in readTableData and the stream that later parses read,
 * with getBaseOffset returning zero.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.Exceptions.IO.EndOfStreamException;
import com.aspose.imaging.internal.helpers.CloneableBase;
import com.aspose.imaging.internal.helpers.TypeHelper;
import com.aspose.imaging.internal.lang.ArrayHelper;
import com.aspose.imaging.internal.lang.EnumMarker;
import com.aspose.imaging.internal.lang.MathUtils;
import com.aspose.imaging.internal.lang.StringFormatter;
import com.aspose.imaging.internal.lang.TypeInfo;
import com.aspose.imaging.system.collections.Generic.Dictionary;
import com.aspose.imaging.system.collections.Generic.List;
import com.aspose.imaging.system.collections.Generic.SortedDictionary;
import com.aspose.imaging.system.io.MemoryStream;
import com.aspose.imaging.system.io.Stream;

public  class GlyphTable extends FontTable {
    /**
     * Encoded glyph byte arrays in the order they were first serialized. A slot's position is the
     * value serializeGlyph stores in glyphIndexByKey, and writing all slots in order yields the
     * body of a root table.
     */
    private List<byte[]> cachedGlyphData = new List<byte[]>();
    /**
     * Maps glyphKey strings to a slot in cachedGlyphData. registerGlyph writes the glyph's own
     * source index under the same kind of key, so a value's meaning depends on which method stored
     * it.
     */
    private Dictionary<String, Integer> glyphIndexByKey = new Dictionary<String, Integer>();
    /**
     * Lazily built view over the concatenated cachedGlyphData. It is reset to null whenever a slot
     * is added or the table is cleared, so the next root parse rebuilds it from the current slots.
     */
    private CffFont cachedStream = null;
    final static String TABLE_TAG = "glyf";
    final static String TABLE_NAME = "glyf";

    GlyphTable(FontProgram fontProgram, FontSource font) {
        super(fontProgram, font);
    }

    /**
     * Creates a table over a byte range of a font stream; the offset, length and font value are
     * handed to the base class unchanged.
     */
    GlyphTable(FontStream stream, long tableOffset, long tableLength, long font) {
        super(stream, tableOffset, tableLength, font);
    }

    public static String getTableTag() {
        return TABLE_TAG;
    }

    /**
     * Masks the maxp glyph count to 16 bits, so a count stored as a negative short still reads as
     * unsigned. For a count of 3, indexes 0 to 2 pass and 3 fails.
     */
    public boolean isValidGlyphIndex(int index) {
        return index >= 0 && index < (getOwner().getMaxp().getNumGlyphs() & 0xFFFF);
    }

    /**
     * Returns null only for a TrueType source whose id exceeds the maxp glyph count. Other font
     * types skip the check and go straight to parseGlyph, which truncates id to an int.
     */
    public Glyph loadGlyph(long id) {
        if (getSource().getFontType() == FontType.Ttf)
            if (id > getOwner().getMaxp().getNumGlyphs()) {
                return null;
            }
        return parseGlyph((int) id);
    }

    /**
     * Adds to collector the glyph indexes that a composite glyph references, without decoding any
     * outline. Simple and empty glyphs add nothing. Each index is added at most once, because
     * contains is checked before add.
     */
    void collectComponentIds(int glyphId, GlyphCollector collector) {
        WoffInputStream stream = new WoffInputStream(getSource().getStream(glyphId));
        try {
            // Start and end come from consecutive loca entries, so the glyph occupies [start, end)
            // and entry glyphId + 1 must exist. Both values are masked to unsigned 32 bits.
            long start = getOwner().getLoca().getOffsets().get(glyphId) & 4294967295L;
            long end = getOwner().getLoca().getOffsets().get(glyphId + 1) & 4294967295L;
            // Equal offsets mean the glyph has no outline, so there are no components to collect.
            if (MathUtils.abs((end & 4294967295L) - (start & 4294967295L)) <= 0L) {
                return;
            }

            // Loca offsets are relative to the table start, so the table's base offset is added
            // before seeking.
            stream.seek((getBaseOffset() & 4294967295L) + (start & 4294967295L));
            // A negative contour count marks a composite glyph.
            if (stream.readShort() >= 0)
                return;

            // Skip the bounding box.
            stream.seek(stream.getPosition() + 8);
            while (true) {
                {
                    // Each component record starts with a 16-bit flag word and a 16-bit glyph
                    // index. The rest of the record is skipped by a size computed from the flags.
                    int flags = stream.readUInt16();
                    GlyphRef componentId = new GlyphRef(stream.readUInt16() & 0xFFFF);
                    if (!collector.contains(componentId))
                        collector.add(componentId);

                    if ((flags & 0xFFFF & GlyphComponentFlags.MORE_COMPONENTS) == 0) {
                        return;
                    }

                    // Skip counts the argument and transform bytes: 4 for word arguments or 2 for
                    // byte arguments, plus 2 for one scale, 4 for separate x and y scales, and 8
                    // for a 2x2 matrix. For flags ARG_1_AND_2_ARE_WORDS plus WE_HAVE_A_SCALE (1 +
                    // 8 = 9), the skip is 4 + 2 = 6 bytes.
                    int skip;
                    if ((flags & 0xFFFF & GlyphComponentFlags.ARG_1_AND_2_ARE_WORDS) != 0)            skip = 4;
                    else
                        skip = 2;
                    if ((flags & 0xFFFF & GlyphComponentFlags.WE_HAVE_A_SCALE) != 0)          skip += 2;
                    else
                        if ((flags & 0xFFFF & GlyphComponentFlags.WE_HAVE_AN_X_AND_Y_SCALE) != 0)          skip += 4;
                    if ((flags & 0xFFFF & GlyphComponentFlags.WE_HAVE_A_TWO_BY_TWO) != 0)          skip += 8;
                    stream.seek(stream.getPosition() + skip);
                    if ((flags & 0xFFFF & GlyphComponentFlags.MORE_COMPONENTS) == 0) {
                        return;
                    }
                }
            }

        }
        finally {
            // The stream wrapper is disposed on every exit, including the early returns for empty
            // and simple glyphs.
            if (stream != null)
                stream.dispose();
        }
    }

    /**
     * A non-root table reads from the source's stream for this index, and a root table reads from
     * the cached concatenation of serialized glyphs. An EndOfStreamException from truncated data
     * is logged and replaced by an empty glyph marked ParsedWithErrors. Every normal return
     * therefore yields a non-null glyph, because parseGlyphData sets one in each branch.
     */
    private Glyph parseGlyph(int index) {
        Glyph glyph = null;
        WoffInputStream stream = new WoffInputStream(!isRoot() ? getSource().getStream(index) : buildCachedStream());
        try {
            // Single-element arrays act as out parameters: parseGlyphData writes the glyph into
            // glyphRef[0] and counts composite nesting in depth[0].
            int[] depth = new int[]{0};
            Glyph[] glyphRef = new Glyph[]{glyph};
            parseGlyphData(stream, index, glyphRef, depth);
            glyph = glyphRef[0];
            // The head checksum, masked to 32 bits and cast to int, is stored as the glyph's
            // order; the error path below sets the same value.
            glyph.setOrder((int) (getOwner().getHead().getChecksum() & 4294967295L));
        } catch (EndOfStreamException e) {
            com.aspose.imaging.internal.font.FontLogger.log(StringFormatter.format("parsing of glyph#{0} failed. exception: {1}", new Object[]{index, e.toString()}));
            glyph = new Glyph();
            glyph.setOrder((int) (getOwner().getHead().getChecksum() & 4294967295L));
            glyph.setStatus(GlyphStatus.ParsedWithErrors);
        } finally {
            if (stream != null)
                stream.dispose();
        }

        return glyph;
    }

    /**
     * Fills glyph[0] from the bytes between start and end and then sets its metrics. An indexed
     * source gives each glyph its own stream, so the range is that whole stream. Otherwise the
     * range comes from the loca entries for index and index + 1.
     */
    private void parseGlyphData(WoffInputStream stream, int index, Glyph[] glyph, int[] depth) {
        long start;
        long end;
        if (getSource() instanceof IndexedFontSource) {
            start = 0;
            end = stream.getLength();
        } else {
            start = getOwner().getLoca().getOffsets().get(index);
            end = getOwner().getLoca().getOffsets().get(index + 1);
        }

        double lsb = 0;
        double left = 0;
        double advance = 0;
        double offsetY = 0;
        double rsb = 0;
        double top = 0;
        BoundingBox boundingBox = new BoundingBox();
        // Advance and left side bearing come from hmtx when it is present. With a single entry,
        // every glyph shares its advance, plus the first standalone left bearing if there is one.
        // With several entries, an index inside the list uses its own pair. A larger index below
        // the glyph count takes the shared advance and reads its bearing from leftBearings at
        // index minus entry count, so 3 entries and index 5 give leftBearings[2].
        if (getOwner().getHmtx() != null) {
            if (getOwner().getHmtx().getEntries().size() == 1) {
                advance = getOwner().getHmtx().getEntries().get(0).getAdvance() & 65535;
                if (getOwner().getHmtx().getLeftBearings().length > 0) {
                    lsb = getOwner().getHmtx().getLeftBearings()[0];
                }
            } else {
                if (index <= getOwner().getHmtx().getEntries().size() - 1) {
                    advance = getOwner().getHmtx().getEntries().get(index).getAdvance() & 65535;
                    lsb = getOwner().getHmtx().getEntries().get(index).getLeftBearing();
                } else {
                    if (index < TypeHelper.truncate(getOwner().getMaxp().getNumGlyphs(), 8)) {
                        advance = TypeHelper.castNumeric(getOwner().getHmtx().getAdvances(), 8);
                        int i = index - getOwner().getHmtx().getEntries().size();
                        if (i >= 0 && i < getOwner().getHmtx().getLeftBearings().length)
                            lsb = getOwner().getHmtx().getLeftBearings()[i];
                    } else {
                        if (getOwner().getHhea() != null) {
                            advance = (getOwner().getHhea().getNumberOfHMetrics()) & 65535;
                            int i = index - getOwner().getHmtx().getEntries().size();
                            if (i >= 0 && i < ArrayHelper.wrap(getOwner().getHmtx().getLeftBearings()).length())
                                lsb = getOwner().getHmtx().getLeftBearings()[i];
                        }
                    }
                }
            }
        }

        // A non-empty range is decoded. Its header is a contour count followed by xMin, yMin, xMax
        // and yMax, which are stored into the bounding box as left, top, offsetX and offsetY.
        if (MathUtils.abs((end & 4294967295L) - (start & 4294967295L)) > 0L) {
            stream.seek((getBaseOffset() & 4294967295L) + (start & 4294967295L));
            short numberOfContours = stream.readShort();
            short xMin = stream.readInt16();
            short yMin = stream.readInt16();
            short xMax = stream.readInt16();
            short yMax = stream.readInt16();
            boundingBox = new BoundingBox();
            boundingBox.setLeft(xMin);
            boundingBox.setOffsetX(xMax);
            boundingBox.setTop(yMin);
            boundingBox.setOffsetY(yMax);
            offsetY = yMin;
            // Zero or more contours means a simple glyph; a negative count marks a composite.
            if (numberOfContours > -1) {
                glyph[0] = new Glyph();
                parseSimpleGlyph(stream, index, glyph[0], start, numberOfContours);
            } else {
                CompositeGlyph composite = new CompositeGlyph();
                glyph[0] = composite;
                parseCompoundGlyph(stream, index, depth, composite);
                // A depth of 50 or more means parseCompoundGlyph stopped reading early, so the
                // partly built composite is flagged ParsedWithErrors.
                if (depth[0] >= 50) {
                    glyph[0].setStatus(GlyphStatus.ParsedWithErrors);
                }
            }

        } else {
            // An empty range gives an outline-free glyph with empty contours and an empty data
            // array. It still receives the metrics set below.
            glyph[0] = new Glyph();
            glyph[0].setAttributes(new Glyph.Attributes(getSource(), new GlyphRef(index), new byte[0]));
            GlyphContours cnt = GlyphContours.empty();
            glyph[0].setSource(cnt);
        }

        // Metrics are set after both branches so that they apply to every glyph kind; top stays
        // zero in this method.
        glyph[0].setLeft(lsb);
        glyph[0].setTop(top);
        glyph[0].setOffsetX(advance);
        glyph[0].setOffsetY(offsetY);
        glyph[0].setBounds(boundingBox);
    }

    /**
     * Decodes a simple outline in stored order: contour end points, instruction bytes, run-length
     * flags, then x deltas and y deltas. The deltas are accumulated into absolute coordinates. The
     * raw bytes consumed are kept as the glyph's data. Zero contours produce empty contours and
     * leave the attributes unset.
     */
    private void parseSimpleGlyph(WoffInputStream stream, int index, Glyph glyph, long start, short numberOfContours) {
        if (numberOfContours == 0) {
            glyph.setSource(GlyphContours.empty());
            return;
        }

        GlyphContours source = GlyphContours.create();
        glyph.setSource(source);
        source.contourCount = numberOfContours;
        source.endPoints = new int[numberOfContours];
        int i;
        for (i = 0; i < numberOfContours; i++) {
            source.endPoints[i] = stream.readUInt16();
        }

        // The instruction length is an unsigned 16-bit count, and the bytes are then read one at a
        // time.
        int acummulatedSize = stream.readUInt16() & 65535;
        byte[] instructions = new byte[acummulatedSize & 65535];
        for (i = 0; i < (acummulatedSize & 65535); i++) {
            instructions[i] = stream.readRawByte();
        }

        source.instructions = instructions;
        source.pointCount = 0;
        // The point count is the largest end-point index plus one, so end points 3 and 7 give 8
        // points.
        for (int pointIndex : source.endPoints) {
            if (source.pointCount < (pointIndex & 65535)) {
                source.pointCount = (pointIndex & 65535);
            }
        }

        source.pointCount++;
        source.onCurve = new boolean[source.pointCount];
        source.repeat = new boolean[source.pointCount];
        source.pointFlags = new byte[source.pointCount];
        // A flag with the REPEAT bit is followed by a count byte giving how many following points
        // reuse it. For example, flag 0x09 then count 3 fills this point and the next three. The
        // bound on i stops a large count from running past the array.
        for (i = 0; i < source.pointCount; i++) {
            byte flag = stream.readRawByte();
            source.pointFlags[i] = flag;
            if ((flag & 255 & GlyphPointFlags.REPEAT) != 0) {
                int repeat = stream.readRawByte() & 255;
                for (int j = 0; j < repeat && i + 1 < source.pointCount; j++) {
                    i++;
                    source.pointFlags[i] = flag;
                }
            }
        }

        // Each x delta is one of three forms. It is an unsigned byte whose sign comes from the
        // POSITIVE bit, or zero when the short bit is clear but the POSITIVE bit is set, or
        // otherwise a signed 16-bit value. Deltas 10, -3 and 0 accumulate to x values 10, 7 and 7.
        short[] xCoordinateDeltas = new short[source.pointCount];
        source.xCoordinates = new double[source.pointCount];
        for (i = 0; i < source.pointCount; i++) {
            if ((source.pointFlags[i] & 255 & GlyphPointFlags.X_SHORT_VECTOR) != 0) {
                if ((source.pointFlags[i] & 255 & GlyphPointFlags.POSITIVE_X_SHORT_VECTOR) != 0)                xCoordinateDeltas[i] = (short) (stream.readRawByte() & 255);
                else
                    xCoordinateDeltas[i] = (short) -(stream.readRawByte() & 255);
            } else {
                if ((source.pointFlags[i] & 255 & GlyphPointFlags.POSITIVE_X_SHORT_VECTOR) != 0)                xCoordinateDeltas[i] = 0;
                else
                    xCoordinateDeltas[i] = stream.readShort();
            }

            if (i == 0)            source.xCoordinates[i] = xCoordinateDeltas[i];
            else
                source.xCoordinates[i] = xCoordinateDeltas[i] + source.xCoordinates[i - 1];
        }

        // Y deltas use the same three encodings and the same running sum, but with the Y flag
        // bits.
        short[] yCoordinateDeltas = new short[source.pointCount];
        source.yCoordinates = new double[source.pointCount];
        for (i = 0; i < source.pointCount; i++) {
            if ((source.pointFlags[i] & 255 & GlyphPointFlags.Y_SHORT_VECTOR) != 0) {
                if ((source.pointFlags[i] & 255 & GlyphPointFlags.POSITIVE_Y_SHORT_VECTOR) != 0)                yCoordinateDeltas[i] = (short) (stream.readRawByte() & 255);
                else
                    yCoordinateDeltas[i] = (short) -(stream.readRawByte() & 255);
            } else {
                if ((source.pointFlags[i] & 255 & GlyphPointFlags.POSITIVE_Y_SHORT_VECTOR) != 0)                yCoordinateDeltas[i] = 0;
                else
                    yCoordinateDeltas[i] = stream.readShort();
            }

            if (i == 0)            source.yCoordinates[i] = yCoordinateDeltas[i];
            else
                source.yCoordinates[i] = yCoordinateDeltas[i] + source.yCoordinates[i - 1];
        }

        // After the coordinates the stream sits at the glyph's end. Seeking back to the glyph
        // start and reading up to that position copies exactly the bytes consumed. serializeGlyph
        // can later reuse them unchanged.
        long position = stream.getPosition();
        stream.seek((getBaseOffset() & 4294967295L) + (start & 4294967295L));
        byte[] glyphData = stream.readBytes((int) ((position & 4294967295L) - ((getBaseOffset() & 4294967295L) + (start & 4294967295L))));
        glyph.setAttributes(new Glyph.Attributes(getSource(), new GlyphRef(index), glyphData));
    }

    /**
     * A glyph with default attributes has no key, so it is never reported as contained.
     */
    boolean containsGlyph(Glyph glyph) {
        if (glyph.getAttributes() != Glyph.Attributes.DEFAULT) {
            String key = glyphKey(glyph);
            return glyphIndexByKey.containsKey(key);
        } else {
            return false;
        }
    }

    /**
     * Returns the value stored under the glyph's key: a cachedGlyphData slot, or the source index
     * if registerGlyph wrote it. The glyph must already have an entry, and a glyph with default
     * attributes has a null key.
     */
    int getGlyphIndex(Glyph glyph) {
        String key = glyphKey(glyph);
        return glyphIndexByKey.get_Item(key);
    }

    /**
     * Reads component records until one lacks MORE_COMPONENTS, recursively parses each referenced
     * glyph, and adds it with its transform and offsets. depth[0] is shared across the recursion
     * and only grows, so it counts composite calls in the whole parse; reaching 50 stops the loop.
     * A component that refers to the glyph itself is not added.
     */
    private void parseCompoundGlyph(WoffInputStream stream, int index, int[] depth, CompositeGlyph glyph) {
        depth[0]++;
        int flags;
        while (true) {
            {
                flags = stream.readUInt16();
                int glyphIndex = stream.readUInt16() & 65535;
                Transform trm = new Transform();
                short arg1;
                short arg2;
                // Offsets are signed 16-bit values when ARG_1_AND_2_ARE_WORDS is set; otherwise
                // they are signed bytes widened to short.
                if ((flags & 65535 & GlyphComponentFlags.ARG_1_AND_2_ARE_WORDS) != 0) {
                    arg1 = stream.readShort();
                    arg2 = stream.readShort();
                } else {
                    arg1 = (short) stream.readInt8();
                    arg2 = (short) stream.readInt8();
                }
                // At most one transform form is read. A uniform scale sets a and d to the same
                // value, an x and y scale sets them separately, and a 2x2 matrix sets all four.
                // Values are F2Dot14 fixed point, so 0x4000 reads as 1.0.
                if ((flags & 65535 & GlyphComponentFlags.WE_HAVE_A_SCALE) != 0) {
                    trm.setA(stream.readF2Dot14());
                    trm.setD(trm.getA());
                } else
                    if ((flags & 65535 & GlyphComponentFlags.WE_HAVE_AN_X_AND_Y_SCALE) != 0) {
                        trm.setA(stream.readF2Dot14());
                        trm.setD(stream.readF2Dot14());
                    } else
                        if ((flags & 65535 & GlyphComponentFlags.WE_HAVE_A_TWO_BY_TWO) != 0) {
                            trm.setA(stream.readF2Dot14());
                            trm.setB(stream.readF2Dot14());
                            trm.setC(stream.readF2Dot14());
                            trm.setD(stream.readF2Dot14());
                        }

                trm.setE(MathUtils.max(MathUtils.abs(trm.getA()), MathUtils.abs(trm.getB())));
                trm.setF(MathUtils.max(MathUtils.abs(trm.getC()), MathUtils.abs(trm.getD())));
                if (MathUtils.abs(MathUtils.abs(trm.getA()) - MathUtils.abs(trm.getC())) <= 0.0) {
                    trm.setE(2 * trm.getE());
                }

                if (MathUtils.abs(MathUtils.abs(trm.getB()) - MathUtils.abs(trm.getD())) <= 0.0) {
                    trm.setF(2 * trm.getF());
                }

                if ((flags & 65535 & GlyphComponentFlags.ARGS_ARE_XY_VALUES) != 0) {
                    trm.setE(trm.getE() * arg1);
                    trm.setF(trm.getF() * arg2);
                }

                // The position after this record is saved because the recursive parse below seeks
                // elsewhere in the same stream. It is restored before the next record is read.
                long pos = stream.getPosition();
                // Guards against deeply nested or cyclic component references.
                if (depth[0] >= 50)    break;
                if (index != (glyphIndex & 65535)) {
                    Glyph holderGlyph = null;
                    // An indexed source supplies a separate stream per glyph, and a null stream
                    // drops the component. Other sources reuse the current stream, and the
                    // recursive call seeks to the component by its loca offsets.
                    if (getSource() instanceof IndexedFontSource) {
                        CffFont subFont = ((IndexedFontSource) getSource()).getStream(glyphIndex & 65535);
                        if (subFont != null) {
                            WoffInputStream holderStream = new WoffInputStream(subFont);
                            Glyph[] holderGlyphRef = new Glyph[]{holderGlyph};
                            parseGlyphData(holderStream, glyphIndex & 65535, holderGlyphRef, depth);
                            holderGlyph = holderGlyphRef[0];
                        }
                    } else {
                        Glyph[] holderGlyphRef = new Glyph[]{holderGlyph};
                        parseGlyphData(stream, glyphIndex & 65535, holderGlyphRef, depth);
                        holderGlyph = holderGlyphRef[0];
                    }

                    if (holderGlyph != null)
                        glyph.getComponents().add(new CompositeComponent(holderGlyph, trm, flags, arg1, arg2));
                }

                stream.seek(pos);
                // The loop ends after the record without MORE_COMPONENTS, and flags keeps that
                // last record's value for the instruction check below.
                if ((flags & 65535 & GlyphComponentFlags.MORE_COMPONENTS) == 0)    break;
            }
        }

        // Instruction bytes follow the last record only when its flags carry WE_HAVE_INSTRUCTIONS.
        // They are stored on the composite's contour source.
        if ((flags & 65535 & GlyphComponentFlags.WE_HAVE_INSTRUCTIONS) != 0) {
            byte[] instructions = new byte[stream.readShort()];
            for (int i = 0; i < instructions.length; i++) {
                instructions[i] = stream.readRawByte();
            }

            ((GlyphContours) glyph.getSource()).instructions = instructions;
            // For formats that need special handling, a resolver first runs the prep program to
            // build a context. The glyph is appended to that context, and a second resolver then
            // runs over the glyph in it. Failures propagate unless the current error policy is
            // Tolerant, in which case they are only logged.
            try {
                if (getSource().getFormat().needsSpecialHandling()) {
                    CompositeResolver ttCompositeResolver = new CompositeResolver(getOwner().getPrep().getProgram(), getOwner().getPrep().getSource());
                    ttCompositeResolver.resolve();
                    ttCompositeResolver.context.appendGlyph(glyph);
                    CompositeResolver resolverMain = new CompositeResolver(glyph, getSource(), ttCompositeResolver.context);
                    resolverMain.resolve();
                }

            } catch (RuntimeException exc) {
                if (ErrorPolicy.current().getMode() != ErrorPolicy.ErrorMode.Tolerant) {
                    throw exc;
                }
                FontFactory.getDefault().getServices().getLogger().logException(exc);
            }
        }

        // Composite attributes carry no data bytes. serializeGlyph therefore rebuilds composites
        // from their components and never reuses stored bytes for them.
        glyph.setAttributes(new Glyph.Attributes(getSource(), new GlyphRef(index), null));
    }

    /**
     * Stores the glyph's source index, taken from its GlyphRef, under its key. The key is returned
     * so the caller can later remove the entry with removeGlyphByKey.
     */
    String registerGlyph(Glyph glyph) {
        String key = glyphKey(glyph);
        glyphIndexByKey.set_Item(key, (int) ((GlyphRef) glyph.getAttributes().getFormat()).getIndex());
        return key;
    }

    void removeGlyphByKey(String key) {
        glyphIndexByKey.removeItemByKey(key);
    }

    /**
     * Encodes a glyph into data[0] and sets reset[0] to true only when a new slot was added. A
     * glyph whose key is already known gets that slot's bytes with reset false, so a glyph
     * serialized twice is stored once. Otherwise the bytes come from the glyph's original data, a
     * rebuilt composite record, or contours rebuilt from its path. They are then appended as a new
     * slot under the key.
     */
    void serializeGlyph(Glyph glyph, byte[][] data, boolean[] reset) {
        String key = glyphKey(glyph);
        // A null key, from default attributes, always takes the encoding path, and its slot is not
        // remembered.
        if (key != null && glyphIndexByKey.containsKey(key)) {
            int index = glyphIndexByKey.get_Item(key);
            data[0] = cachedGlyphData.get(index & 65535);
            reset[0] = false;
        } else {
            // A glyph that failed to parse is stored as an empty slot, which gives it a
            // zero-length loca range.
            if (glyph.getStatus() == GlyphStatus.ParsedWithErrors) {
                data[0] = new byte[0];
                cachedGlyphData.add(data[0]);
                cachedStream = null;
                reset[0] = true;
                if (key != null) {
                    glyphIndexByKey.set_Item(key, cachedGlyphData.size() - 1);
                }

                return;
            }

            int totalInstructionsSize = 0;
            byte[] instructions = null;
            GlyphContours source = null;
            if (glyph.getSource() instanceof GlyphContours) {
                source = (GlyphContours) glyph.getSource();
            }
            // totalInstructionsSize acts as a flag: it is 1 when there are instruction bytes to
            // write and 0 otherwise.
            if (source != null && source.instructions != null && source.instructions.length > 0) {
                totalInstructionsSize = 1;
                instructions = source.instructions;
            }

            CompositeGlyph compositeGlyph = TypeHelper.tryCast(glyph, CompositeGlyph.class);
            // Reuse requires a non-composite glyph with real attributes whose palette passes
            // sameGlyphSource against this table's palette.
            if (compositeGlyph == null && getSource().getPalette() != null && glyph.getAttributes() != Glyph.Attributes.DEFAULT && sameGlyphSource(getSource().getPalette(), glyph.getAttributes().getPalette())) {
                // The glyph comes from an identical font, so its original bytes can be reused.
                data[0] = glyph.getAttributes().getData();
            } else if (compositeGlyph != null && compositeGlyph.getComponents().size() > 0) {
                // The composite output is a -1 contour count and the bounds, followed by one
                // record per component. Every record is written with WE_HAVE_A_TWO_BY_TWO and the
                // full four-value matrix, whatever form was read; only the word-size and xy-value
                // flags are kept from the component. MORE_COMPONENTS is set on all records but the
                // last, and the last gets WE_HAVE_INSTRUCTIONS when instructions exist.
                MemoryStream ms = new MemoryStream();
                try {
                    BinaryWriter bw = new BinaryWriter(ms);
                    try {
                        bw.writeInt16((short) -1);
                        bw.writeInt16((short) glyph.getBounds().getLeft());
                        bw.writeInt16((short) glyph.getBounds().getTop());
                        bw.writeInt16((short) glyph.getBounds().getOffsetX());
                        bw.writeInt16((short) glyph.getBounds().getOffsetY());
                        for (int componentIndex = 0; componentIndex < compositeGlyph.getComponents().size(); componentIndex++) {
                            CompositeComponent component = compositeGlyph.getComponents().get(componentIndex);
                            int flags = 0;
                            if ((component.getFlags() & GlyphComponentFlags.ARG_1_AND_2_ARE_WORDS) != 0) flags |= GlyphComponentFlags.ARG_1_AND_2_ARE_WORDS;
                            flags |= GlyphComponentFlags.WE_HAVE_A_TWO_BY_TWO;
                            if ((component.getFlags() & GlyphComponentFlags.ARGS_ARE_XY_VALUES) != 0)flags |= GlyphComponentFlags.ARGS_ARE_XY_VALUES;
                            if (componentIndex < compositeGlyph.getComponents().size() - 1)                                flags |= GlyphComponentFlags.MORE_COMPONENTS;
                            else
                                if (totalInstructionsSize != 0)                                flags |= GlyphComponentFlags.WE_HAVE_INSTRUCTIONS;
                            bw.writeUInt16(flags);
                            // Component indexes are looked up by key, so each component glyph must
                            // have an entry under its key before its parent is serialized.
                            String componentKey = glyphKey(compositeGlyph.getComponents().get(componentIndex).getGlyph());
                            bw.writeUInt16(glyphIndexByKey.get_Item(componentKey));
                            short arg1 = component.getDx();
                            short arg2 = component.getDy();
                            if ((flags & GlyphComponentFlags.ARG_1_AND_2_ARE_WORDS) != 0) {
                                bw.writeInt16(arg1);
                                bw.writeInt16(arg2);
                            } else {
                                // With byte arguments, only the low 8 bits of each offset are
                                // written.
                                bw.writeByte((byte) arg1);
                                bw.writeByte((byte) arg2);
                            }
                            bw.writeF2Dot14(component.getTransform().getA());
                            bw.writeF2Dot14(component.getTransform().getB());
                            bw.writeF2Dot14(component.getTransform().getC());
                            bw.writeF2Dot14(component.getTransform().getD());
                        }

                        // The instruction count and bytes come after the last component record,
                        // matching the WE_HAVE_INSTRUCTIONS flag set on that record.
                        if (totalInstructionsSize != 0) {
                            bw.writeUInt16(TypeHelper.truncate(instructions.length, 9));
                            for (int i = 0; i < instructions.length; i++) {
                                bw.writeSignedByte(instructions[i]);
                            }
                        }

                    } finally {
                        if (bw != null) {
                            (bw).dispose();
                        }
                    }

                    ms.close();
                    data[0] = ms.toArray();
                } finally {
                    if (ms != null) {
                        (ms).dispose();
                    }
                }

            } else {
                // Simple output is rebuilt from the glyph's path: contour count, bounds, end-point
                // indexes, instructions, then every flag, every x delta and every y delta. Flags
                // are written one per point without repeat compression. Because buildContours
                // never sets short-vector bits, readers take each delta as a full 16-bit value, as
                // written. A path with no contours produces an empty byte array.
                List<Contour> contours = buildContours(glyph.getPath());
                MemoryStream ms = new MemoryStream();
                try {
                    BinaryWriter bw = new BinaryWriter(ms);
                    try {
                        if (contours.size() > 0) {
                            bw.writeInt16((short) contours.size());
                            bw.writeInt16((short) glyph.getBounds().getLeft());
                            bw.writeInt16((short) glyph.getBounds().getTop());
                            bw.writeInt16((short) glyph.getBounds().getOffsetX());
                            bw.writeInt16((short) glyph.getBounds().getOffsetY());
                            // End points are cumulative point indexes, so contours of 4 and 3
                            // points give 3 and 6.
                            int j = 0;
                            for (Contour contour : contours) {
                                j += contour.size();
                                bw.writeUInt16((j - 1));
                            }

                            // A zero instruction length is still written, because the length field
                            // always precedes the flags in a simple glyph.
                            if (totalInstructionsSize == 0) {
                                bw.writeUInt16(0);
                            } else {
                                bw.writeUInt16(TypeHelper.truncate(instructions.length, 9));
                                for (int i = 0; i < instructions.length; i++) {
                                    bw.writeSignedByte(instructions[i]);
                                }
                            }

                            for (Contour contour : contours) {
                                for (int glpyhPointIndex = 0; glpyhPointIndex < contour.size(); glpyhPointIndex++) {
                                    bw.writeSignedByte(contour.get_Item(glpyhPointIndex).copy().flags);
                                }
                            }

                            for (Contour contour : contours) {
                                for (int glpyhPointIndex = 0; glpyhPointIndex < contour.size(); glpyhPointIndex++) {
                                    bw.writeInt16((short) contour.get_Item(glpyhPointIndex).copy().dx);
                                }
                            }

                            for (Contour contour : contours) {
                                for (int glpyhPointIndex = 0; glpyhPointIndex < contour.size(); glpyhPointIndex++) {
                                    bw.writeInt16((short) contour.get_Item(glpyhPointIndex).copy().dy);
                                }
                            }

                        }

                    } finally {
                        if (bw != null) {
                            (bw).dispose();
                        }
                    }

                    ms.close();
                    data[0] = ms.toArray();
                } finally {
                    if (ms != null) {
                        (ms).dispose();
                    }
                }

            }

            // The new slot's position becomes the key's value, and the cached stream is dropped so
            // that a later root parse sees the new bytes.
            cachedGlyphData.add(data[0]);
            cachedStream = null;
            reset[0] = true;
            if (key != null) {
                glyphIndexByKey.set_Item(key, (cachedGlyphData.size() - 1));
            }

        }
    }

    // Identifies a glyph by the hash of its source and its glyph index.
    private static String glyphKey(Glyph glyph) {
        if (glyph.getAttributes() != Glyph.Attributes.DEFAULT) {
            // The key is the palette's hash code and the glyph index joined by a dash, so hash
            // 12345 and index 7 give "12345-7". Sources with equal hash codes and the same index
            // therefore share one slot.
            int h = glyph.getAttributes().getPalette().hashCode();
            long id = ((GlyphRef) glyph.getAttributes().getFormat()).getIndex();
            String key = StringFormatter.format("{0}-{1}", new Object[]{h, id});
            return key;
        } else {
            return null;
        }
    }

    /**
     * Appends a point stored as its delta from the previous point, then advances lastX and lastY
     * so consecutive calls chain. Starting from (0,0), points (10,5) and then (12,9) are stored as
     * (10,5) and (2,4).
     */
    private static void addContourPoint(Contour contour, int x, int y, byte flags, int[] lastX, int[] lastY) {
        GlyphPoint point = new GlyphPoint();
        point.flags |= flags;
        point.dx = x - lastX[0];
        point.dy = y - lastY[0];
        contour.add(point.copy());
        lastX[0] = x;
        lastY[0] = y;
    }

    /**
     * Converts path segments into delta-encoded contours. A ClosePath ends the current contour,
     * and the next drawing segment opens a new one. Points and vertices add on-curve points, and
     * cubic segments add two off-curve points and an on-curve end point. lastX and lastY carry
     * across contours, so each contour's first delta is relative to the previous contour's end,
     * and coordinates are truncated to int.
     */
    static List<Contour> buildContours(PathGeometry path) {
        List<Contour> contours = new List<Contour>();
        int lastX = 0;
        int lastY = 0;
        Contour contour = null;
        int contourStartX;
        int contourStartY;
        MutablePoint point;
        Matrix2D curve;
        for (Transformable segment : path.getSegments()) {
            if (segment instanceof ClosePath)        contour = null;
            else {
                if (contour == null) {
                    contour = new Contour();
                    contours.add(contour);
                }

                if ((((point = TypeHelper.tryCast(segment, MutablePoint.class))) != null)) {
                    int[] lastXRef = new int[]{lastX};
                    int[] lastYRef = new int[]{lastY};
                    addContourPoint(contour, (int) point.getX(), (int) point.getY(), GlyphPointFlags.ON_CURVE, lastXRef, lastYRef);
                    lastX = lastXRef[0];
                    lastY = lastYRef[0];
                } else
                    if (((segment instanceof Vertex))) {
                        Vertex v = (Vertex) segment;
                        int[] lastXRef = new int[]{lastX};
                        int[] lastYRef = new int[]{lastY};
                        addContourPoint(contour, (int) v.getX(), (int) v.getY(), GlyphPointFlags.ON_CURVE, lastXRef, lastYRef);
                        lastX = lastXRef[0];
                        lastY = lastYRef[0];
                    } else
                        if ((((curve = TypeHelper.tryCast(segment, Matrix2D.class))) != null)) {
                            // A cubic curve is approximated by two off-curve points and its end point.
                            contourStartX = lastX;
                            contourStartY = lastY;
                            int[] lastXRef = new int[]{lastX};
                            int[] lastYRef = new int[]{lastY};
                            // Each control point is moved a quarter of the way toward its
                            // neighbour. With start x 0 and first control x 100, the first
                            // off-curve x is (0 + 300) / 4 = 75; the second uses (3 * x2 + x3) /
                            // 4.
                            addContourPoint(contour, (int) ((contourStartX + 3 * curve.getX1()) / 4.), (int) ((contourStartY + 3 * curve.getY1()) / 4.), (byte) 0, lastXRef, lastYRef);
                            addContourPoint(contour, (int) ((3 * curve.getX2() + curve.getX3()) / 4.), (int) ((3 * curve.getY2() + curve.getY3()) / 4.), (byte) 0, lastXRef, lastYRef);
                            addContourPoint(contour, (int) curve.getX3(), (int) curve.getY3(), GlyphPointFlags.ON_CURVE, lastXRef, lastYRef);
                            lastX = lastXRef[0];
                            lastY = lastYRef[0];
                        }

            }

        }


        return contours;
    }

    /**
     * Rebuilds the table from two index-sorted glyph sets and emits glyphs in ascending index
     * order, like a merge of two sorted lists. clear runs first, so every loca, hmtx and maxp
     * entry comes from this merge. An index present in both sets is emitted twice, source glyph
     * first.
     */
    void mergeGlyphs(SortedDictionary<Integer, Glyph> targetGlyphs, SortedDictionary<Integer, Glyph> sourceGlyphs) {
        clear();
        SortedDictionary.KeyCollection.Enumerator targetIndex = targetGlyphs.getKeys().iterator();
        SortedDictionary.KeyCollection.Enumerator sourceIndex = sourceGlyphs.getKeys().iterator();
        // An empty set reduces the merge to appending the other set in key order.
        if (targetGlyphs.size() == 0) {
            appendGlyphs(sourceGlyphs);
            return;
        }

        if (sourceGlyphs.size() == 0) {
            appendGlyphs(targetGlyphs);
            return;
        }

        boolean targetHasMoreIndexes = true;
        boolean sourceHasMoreIndexes = true;
        int targetIndexVal;
        if (!targetIndex.hasNext()) {
            targetHasMoreIndexes = false;
            // Integer.MAX_VALUE marks an exhausted side, so the comparisons below select the other
            // side.
            targetIndexVal = Integer.MAX_VALUE;
        } else {
            targetIndexVal = (Integer) targetIndex.next();
        }

        int sourceIndexVal;
        if (!sourceIndex.hasNext()) {
            sourceHasMoreIndexes = false;
            sourceIndexVal = Integer.MAX_VALUE;
        } else {
            sourceIndexVal = (Integer) sourceIndex.next();
        }

        while (targetHasMoreIndexes || sourceHasMoreIndexes) {
            byte[] glyphOutline = null;
            boolean changed = false;
            // Target glyphs whose indexes fall below the current source index are emitted first.
            // For target keys 1 and 4 and source keys 2 and 4, the order is target 1, source 2,
            // source 4, then target 4.
            if (targetHasMoreIndexes && targetIndexVal < sourceIndexVal) {
                while (targetIndexVal < sourceIndexVal) {
                    byte[][] instance = new byte[][]{glyphOutline};
                    boolean[] isModifiedAfterSerialization = new boolean[]{changed};
                    serializeGlyph(targetGlyphs.get_Item(targetIndexVal), instance, isModifiedAfterSerialization);
                    glyphOutline = instance[0];
                    changed = isModifiedAfterSerialization[0];
                    appendGlyphEntry(targetGlyphs.get_Item(targetIndexVal), glyphOutline);
                    if (!targetIndex.hasNext()) {
                        targetHasMoreIndexes = false;
                        targetIndexVal = Integer.MAX_VALUE;
                        break;
                    }

                    targetIndexVal = (Integer) targetIndex.next();
                }

                continue;
            }

            // Source glyphs up to and including the current target index are emitted, which is why
            // the source glyph goes first on an equal index.
            if (sourceHasMoreIndexes) {
                while (sourceIndexVal <= targetIndexVal) {
                    byte[][] instance = new byte[][]{glyphOutline};
                    boolean[] isModifiedAfterSerialization = new boolean[]{changed};
                    serializeGlyph(sourceGlyphs.get_Item(sourceIndexVal), instance, isModifiedAfterSerialization);
                    glyphOutline = instance[0];
                    changed = isModifiedAfterSerialization[0];
                    appendGlyphEntry(sourceGlyphs.get_Item(sourceIndexVal), glyphOutline);
                    if (!sourceIndex.hasNext()) {
                        sourceHasMoreIndexes = false;
                        sourceIndexVal = Integer.MAX_VALUE;
                        break;
                    }

                    sourceIndexVal = (Integer) sourceIndex.next();
                }

            }

        }
    }

    /**
     * Serializes each glyph in ascending key order and appends its entry.
     */
    private void appendGlyphs(SortedDictionary<Integer, Glyph> glyphs) {
        for (Integer index : glyphs.getKeys()) {
            byte[] outline = null;
            boolean modified = false;
            byte[][] instance = new byte[][]{outline};
            boolean[] isModifiedAfterSerialization = new boolean[]{modified};
            serializeGlyph(glyphs.get_Item(index), instance, isModifiedAfterSerialization);
            byte[] glyphOutline = instance[0];
            boolean isModifiedAfterSerialization1 = isModifiedAfterSerialization[0];
            appendGlyphEntry(glyphs.get_Item(index), glyphOutline);
        }

    }

    /**
     * Grows the dependent tables by one glyph. It adds a loca offset equal to the previous end
     * plus the outline length, one hhea metric, an hmtx entry from the glyph's advance and left
     * bearing, and one maxp glyph. The first call seeds loca with 0, so n glyphs leave n + 1
     * offsets; outlines of 10 and 0 bytes give offsets 0, 10, 10.
     */
    private void appendGlyphEntry(Glyph glyph, byte[] glyphOutline) {
        if (getOwner().getLoca().getOffsets().size() == 0)
            getOwner().getLoca().getOffsets().add(0L);
        long lastOffset = getOwner().getLoca().getOffsets().get(getOwner().getLoca().getOffsets().size() - 1);
        getOwner().getLoca().getOffsets().add((lastOffset + glyphOutline.length));
        getOwner().getHhea().setNumberOfHMetrics(getOwner().getHhea().getHMetricsCount() + 1);
        getOwner().getHmtx().getEntries().add(new HmtxTable.HmtxEntry((int) glyph.getOffsetX(), (short) glyph.getLeft()));
        getOwner().getMaxp().setNumGlyphs(getOwner().getMaxp().getNumGlyphs() + 1);
    }

    /**
     * Empties the cached slots and the key map, and zeroes the loca offsets, hhea metric count,
     * hmtx entries and maxp glyph count. Each table is marked modified so it is rewritten. A
     * rebuild must start here, because appendGlyphEntry counts up from these values.
     */
    void clear() {
        cachedGlyphData.clear();
        cachedStream = null;
        glyphIndexByKey.clear();
        getOwner().getLoca().setModified(true);
        getOwner().getLoca().getOffsets().getItems().clear();
        getOwner().getLoca().getOffsets().setSize(0);
        getOwner().getHhea().setModified(true);
        getOwner().getHhea().setNumberOfHMetrics(0);
        getOwner().getHmtx().setModified(true);
        getOwner().getHmtx().getEntries().getItems().clear();
        getOwner().getMaxp().setModified(true);
        getOwner().getMaxp().setNumGlyphs(0);
        getOwner().getHead().setModified(true);
        setModified(true);
    }

    /**
     * Forces the next root parse to rebuild the concatenated stream from the current slots.
     */
    void clearCachedStream() {
        cachedStream = null;
    }

    // Root tables keep their glyph data in the cached stream, which starts at zero.
    private long getBaseOffset() {
        if (!isRoot())
            return getDataOffset();
        return 0;
    }

    /**
     * A non-root table returns its bytes through the base class. A root table writes every cached
     * slot in order and hands the result to finishWrite.
     */
    @Override
    void readTableData(byte[][] outData, long[] outDataOffset, long[] finalLength) {
        if (!isRoot()) {
            super.readTableData(outData, outDataOffset, finalLength);
        } else {
            MemoryStream ms = new MemoryStream();
            try {
                BinaryWriter writer = new BinaryWriter(ms, true);
                try {
                    for (byte[] data : cachedGlyphData) {
                        writer.writeBytes(data);
                    }

                    finishWrite(writer, ms, outData, outDataOffset, finalLength);
                } finally {
                    if (writer != null) {
                        (writer).dispose();
                    }
                }

            } finally {
                if (ms != null) {
                    (ms).dispose();
                }
            }

        }
    }

    /**
     * Returns the cached stream when one exists. Otherwise it concatenates all slots into memory
     * and wraps that memory stream's buffer as font data, kept until a slot is added or the table
     * is cleared.
     */
    private CffFont buildCachedStream() {
        if (cachedStream != null)            return cachedStream;

        byte[] memory;
        MemoryStream memoryStream = new MemoryStream();
        try {
            BinaryWriter writer = new BinaryWriter(memoryStream, true);
            try {
                for (byte[] data : cachedGlyphData) {
                    writer.writeBytes(data);
                }

            } finally {
                if (writer != null) {
                    (writer).dispose();
                }
            }

            memory = memoryStream.getBuffer();
        } finally {
            if (memoryStream != null) {
                (memoryStream).dispose();
            }
        }

        cachedStream = new MemoryFontData(memory);
        return cachedStream;
    }

    /**
     * Prefers the source's stream. The cached stream is used only when there is no source, and
     * with neither the call throws a RuntimeException.
     */
    CffFont getStreamSource() {
        if (getSource() == null && cachedStream != null)            return cachedStream;
        if (getSource() != null)            return getSource().getStream();
        throw new RuntimeException("Stream source is not found.");
    }

    /**
     * Treats two streams as the same font when both have font programs with equal family and style
     * names, readable and seekable data of equal length, and equal maxp font names and glyph
     * counts. Contents are not compared byte by byte. A null stream or font program on either side
     * gives false.
     */
    private boolean sameGlyphSource(FontStream firstStream, FontStream secondStream) {
        Stream fstStream = null;
        Stream sndStream = null;
        try {
            if (firstStream == null || secondStream == null) {
                return false;
            }

            if (firstStream.getFontProgram() == null || secondStream.getFontProgram() == null) {
                return false;
            }

            if (!TypeInfo.areEqual(firstStream.getFontProgram().getFamilyName(), secondStream.getFontProgram().getFamilyName())) {
                return false;
            }

            if (!TypeInfo.areEqual(firstStream.getFontProgram().getStyleName(), secondStream.getFontProgram().getStyleName())) {
                return false;
            }

            // Both data streams opened here are closed in the finally block whenever they were
            // obtained, including on the early false returns.
            fstStream = firstStream.getFontProgram().getFontData().getStream();
            sndStream = secondStream.getFontProgram().getFontData().getStream();
            if (!fstStream.canRead() || !sndStream.canRead()) {
                return false;
            }

            if (!fstStream.canSeek() || !sndStream.canSeek()) {
                return false;
            }

            if (fstStream.getLength() != sndStream.getLength()) {
                return false;
            }

            if (!TypeInfo.areEqual(firstStream.getMaxp().getFontName(), secondStream.getMaxp().getFontName())) {
                return false;
            }

            if (firstStream.getMaxp().getGlyphCount() != secondStream.getMaxp().getGlyphCount()) {
                return false;
            }

            return true;
        } finally {
            if (fstStream != null)
                fstStream.close();
            if (sndStream != null)
                sndStream.close();
        }
    }

    /**
     * Bit values of a composite component's flag word, as tested in collectComponentIds,
     * parseCompoundGlyph and serializeGlyph. The static block registers the names so the values
     * can be handled as a flagged enum.
     */
    @EnumMarker
    final static class GlyphComponentFlags extends com.aspose.imaging.system.Enum {
        public static final int ARG_1_AND_2_ARE_WORDS = 1;
        public static final int ARGS_ARE_XY_VALUES = 2;
        public static final int ROUND_XY_TO_GRID = 4;
        public static final int WE_HAVE_A_SCALE = 8;
        public static final int MORE_COMPONENTS = 32;
        public static final int WE_HAVE_AN_X_AND_Y_SCALE = 64;
        public static final int WE_HAVE_A_TWO_BY_TWO = 128;
        public static final int WE_HAVE_INSTRUCTIONS = 256;
        public static final int USE_MY_METRICS = 512;
        public static final int OVERLAP_COMPOUND = 1024;

        static {
            com.aspose.imaging.system.Enum.register(new com.aspose.imaging.system.Enum.FlaggedEnum(GlyphComponentFlags.class, Integer.class) {
                {
                    addConstant("ARG_1_AND_2_ARE_WORDS", 1L);
                    addConstant("ARGS_ARE_XY_VALUES", 2L);
                    addConstant("ROUND_XY_TO_GRID", 4L);
                    addConstant("WE_HAVE_A_SCALE", 8L);
                    addConstant("MORE_COMPONENTS", 32L);
                    addConstant("WE_HAVE_AN_X_AND_Y_SCALE", 64L);
                    addConstant("WE_HAVE_A_TWO_BY_TWO", 128L);
                    addConstant("WE_HAVE_INSTRUCTIONS", 256L);
                    addConstant("USE_MY_METRICS", 512L);
                    addConstant("OVERLAP_COMPOUND", 1024L);
                }
            });
        }

        private GlyphComponentFlags() {
        }
    }

    /**
     * Bit values of a simple glyph's per-point flag byte. When a short-vector bit is set, the
     * matching POSITIVE bit gives the sign of a one-byte delta; when it is clear, the POSITIVE bit
     * means a zero delta, as parseSimpleGlyph decodes.
     */
    @EnumMarker
    final static class GlyphPointFlags extends com.aspose.imaging.system.Enum {
        public static final byte ON_CURVE = 1;
        public static final byte X_SHORT_VECTOR = 2;
        public static final byte Y_SHORT_VECTOR = 4;
        public static final byte REPEAT = 8;
        public static final byte POSITIVE_X_SHORT_VECTOR = 16;
        public static final byte POSITIVE_Y_SHORT_VECTOR = 32;

        static {
            com.aspose.imaging.system.Enum.register(new com.aspose.imaging.system.Enum.FlaggedEnum(GlyphPointFlags.class, Byte.class) {
                {
                    addConstant("OnCurve", 1L);
                    addConstant("XShortVector", 2L);
                    addConstant("YShortVector", 4L);
                    addConstant("Repeat", 8L);
                    addConstant("PositiveXShortVector", 16L);
                    addConstant("PositiveYShortVector", 32L);
                }
            });
        }

        private GlyphPointFlags() {
        }
    }

    /**
     * One encoded outline point: its flag byte and its offset from the previous point, as built by
     * addContourPoint and written by serializeGlyph. Copies are made by value, and equality
     * compares all three fields.
     */
    static class GlyphPoint extends CloneableBase {
        public GlyphPoint() {
        }

        public byte flags;
        public int dx;
        public int dy;

        public void copyTo(GlyphPoint target) {
            target.flags = flags;
            target.dx = dx;
            target.dy = dy;
        }

        public GlyphPoint copy() {
            GlyphPoint copy = new GlyphPoint();
            this.copyTo(copy);
            return copy;
        }

        @Override
        public Object clone() {
            return copy();
        }

        private boolean equalsFields(GlyphPoint another) {
            return another.flags == flags && another.dx == dx && another.dy == dy;
        }

        @Override
        public boolean equals(Object other) {
            assert other != null;
            if (TypeInfo.referenceEquals(null, other))
                return false;
            if (TypeInfo.referenceEquals(this, other))
                return true;
            if (!(other instanceof GlyphPoint))
                return false;
            return equalsFields((GlyphPoint) other);
        }

        public static boolean areEqual(GlyphPoint a, GlyphPoint b) {
            return a.equals(b);
        }

        @Override
        public Object Clone() {
            return copy();
        }

        @Override
        public void CloneTo(Object target) {
            copyTo((GlyphPoint) target);
        }
    }

    /**
     * An ordered list of delta-encoded points that forms one outline contour.
     */
    static class Contour extends List<GlyphPoint> {
    }

    /**
     * Wraps a contour reference. copyTo assigns the same Contour to the target instead of
     * duplicating its points, and equality compares the contours with TypeInfo.areEqual.
     */
    private static class ContourHolder extends CloneableBase {
        public ContourHolder(com.aspose.imaging.internal.font.GlyphTable.Contour contour) {
            this.contour = contour;
        }

        public ContourHolder() {
        }

        private com.aspose.imaging.internal.font.GlyphTable.Contour contour;

        public void copyTo(ContourHolder target) {
            target.contour = contour;
        }

        public ContourHolder copy() {
            ContourHolder copy = new ContourHolder();
            this.copyTo(copy);
            return copy;
        }

        @Override
        public Object clone() {
            return copy();
        }

        private boolean equalsContour(ContourHolder another) {
            return TypeInfo.areEqual(another.contour, contour);
        }

        @Override
        public boolean equals(Object other) {
            assert other != null;
            if (TypeInfo.referenceEquals(null, other))
                return false;
            if (TypeInfo.referenceEquals(this, other))
                return true;
            if (!(other instanceof ContourHolder))
                return false;
            return equalsContour((ContourHolder) other);
        }

        public static boolean areEqual(ContourHolder a, ContourHolder b) {
            return a.equals(b);
        }

        @Override
        public Object Clone() {
            return copy();
        }

        @Override
        public void CloneTo(Object target) {
            copyTo((ContourHolder) target);
        }
    }
}
