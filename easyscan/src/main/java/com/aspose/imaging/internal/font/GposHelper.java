/*
 * Static helpers for applying OpenType GPOS positioning: bit-field extraction, design-unit
 * scaling, the lookup-flag test for skipping mark glyphs, anchor coordinates and value-record
 * accumulation. applyValueRecord reads the ValueFormat bit mask and, for each set bit it handles,
 * adds the matching field or device-table delta to a GlyphAdjustment, so repeated calls
 * accumulate. Device deltas are applied only when the run's start or end value is non-zero, and
 * that value is passed to getDelta.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.conversion.TypeHelper;
import com.aspose.imaging.internal.lang.MathUtils;
import com.aspose.imaging.internal.lang.StringFormatter;

class GposHelper {
    // extracts a sign-extended bit field from a 16-bit value
    public static byte extractBits(int value, int offset, int length) {
        int bitCount = 16;
        int end = offset + length;
        // mask has the low length bits set; for example, length 4 gives 2^4 - 1 = 15 (binary
        // 1111).
        int mask = TypeHelper.castToInt(Double.valueOf(MathUtils.pow(2.0, length) - 1.0), 14);
        // A field running past bit 16 is rejected; for example, offset 14 with length 4 ends at 18
        // and throws.
        if (end > bitCount) {
            throw new ArgumentException(StringFormatter.format(
                    "incorrect arguments Offset={0}, Length = {1} in bit extraction",
                    new Object[]{TypeHelper.box(offset), TypeHelper.box(length)}));
        } else {
            byte result;
            // offset counts from the most significant bit, so shifting right by 16 - end brings
            // the field down to the low bits. Example: offset 0 and length 4 on 0xA000 give end 4,
            // a shift of 12 and the field 0xA.
            if (end < bitCount) {
                result = TypeHelper.castToByte(Integer.valueOf(TypeHelper.castToByte(Integer.valueOf(
                        TypeHelper.castToUInt16(Integer.valueOf(value), 8) >> bitCount - end), 9) & mask), 9);
            } else {
                // When the field ends exactly at bit 16 it already sits in the low bits, so
                // masking alone isolates it.
                result = TypeHelper.castToByte(Integer.valueOf(TypeHelper.castToInt(Integer.valueOf(value), 8) & mask), 9);
            }

            // The field's top bit is its sign bit; for length 4 that bit is 2^3 = 8.
            if ((result & TypeHelper.castToInt(Double.valueOf(MathUtils.pow(2.0, length - 1)), 14)) == 0) {
                return result;
            } else {
                // A set sign bit marks a negative two's-complement value: the magnitude is
                // (~result + 1) & mask, and it is then negated. Example: the field 0xA (1010)
                // gives magnitude 0110, so the result is -6.
                return TypeHelper.castToByte(Integer.valueOf(-TypeHelper.castToByte(Integer.valueOf(
                        TypeHelper.castToByte(Integer.valueOf(~result + 1), 9) & mask), 9)), 9);
            }
        }
    }

    /**
     * Converts design units to the target size as value / unitsPerEm * size and writes the result
     * into element 0 of each output array, so both arrays need at least one element. With
     * unitsPerEm 2048, size 12 and x 1024, scaledX[0] becomes 6.
     */
    public static void scaleCoordinates(double x, double y, long unitsPerEm, double size, double[] scaledX,
                                        double[] scaledY) {
        scaledX[0] = x / TypeHelper.castToDouble(unitsPerEm, 10) * size;
        scaledY[0] = y / TypeHelper.castToDouble(unitsPerEm, 10) * size;
    }

    /**
     * Uses the same formula for a single value. The division is done in double, so a unitsPerEm of
     * 0 yields an infinite or NaN result instead of an exception.
     */
    public static double scaleValue(double value, long unitsPerEm, double size) {
        return value / TypeHelper.castToDouble(unitsPerEm, 10) * size;
    }

    public static boolean shouldSkipGlyph(GlyphKey glyph, GdefTable gdef, LookupTable2 lookup, LookupFlags flags) {
        // Only glyphs of class 3, the mark class, can be skipped; every other glyph returns false
        // before any lookup flag is read.
        if (GdefTable.toGlyphClass(gdef.getGlyphClassDef().getGlyphClass(glyph)) != 3) {
            return false;
        } else if (flags.isIgnoreMarks()) {
            return true;
        } else if (flags.isUseMarkFilteringSet()) {
            // The filtering-set index is read as unsigned 16-bit and must be below the number of
            // mark sets; for example, index 3 with 3 sets throws FontParseException.
            if (TypeHelper.castToUInt16(Integer.valueOf(lookup.getMarkFilteringSet()), 8) > gdef.getMarkAttachClassDef().getMarkSets().length - 1) {
                throw new FontParseException(StringFormatter.format(
                        StringFormatter.concat(new String[]{"Incorrect value of MarkFilteringSet field = {0} ",
                                "for lookup type = {1}, when UseMarkFilteringSet bit is true"}),
                        new Object[]{Integer.valueOf(lookup.getMarkFilteringSet()), Integer.valueOf(lookup.getLookupType())}));
            } else {
                return gdef.getMarkAttachClassDef().getMarkSets()[TypeHelper.castToInt(Integer.valueOf(lookup.getMarkFilteringSet()), 8)].contains(
                        glyph);
            }
        } else {
            // A MarkAttachmentType of zero applies no class filter, so the mark is not skipped.
            if (TypeHelper.castToInt(Byte.valueOf(flags.getMarkAttachmentType()), 6) != 0) {
                // A non-zero type whose GDEF table is absent is treated as a malformed font and
                // throws.
                if (gdef.getAttachList() == null) {
                    throw new FontParseException(StringFormatter.format(
                            "MarkAttachmentType field = {0} in lookup with type = {1} is not zero but "
                                    + "Mark Attachment Class Definition table is absent in GDEF table",
                            new Object[]{Byte.valueOf(flags.getMarkAttachmentType()), Integer.valueOf(lookup.getLookupType())}));
                } else {
                    return gdef.getAttachList().getGlyphClass(glyph) != TypeHelper.castToInt(
                            Byte.valueOf(flags.getMarkAttachmentType()), 6);
                }
            } else {
                return false;
            }
        }
    }

    /**
     * Writes the anchor's x and y into element 0 of the output arrays. Only format 3 anchors add
     * device-table deltas, and only when the run's start or end value is non-zero; other formats
     * keep the raw coordinates.
     */
    public static void computeAnchorOffsets(AnchorTable anchor, GlyphRun run, int[] x, int[] y) {
        x[0] = anchor.getXCoordinate();
        y[0] = anchor.getYCoordinate();
        switch (anchor.getFormat()) {
            case 3:
                // start is read as unsigned 16-bit, so a value of 65536 truncates to 0 and the
                // delta is skipped.
                if (TypeHelper.castToUInt16(Integer.valueOf(run.getStart()), 8) != 0) {
                    x[0] += anchor.getXDeviceTable().getDelta(TypeHelper.castToInt(Integer.valueOf(run.getStart()), 8));
                }

                if (TypeHelper.castToUInt16(Integer.valueOf(run.getEnd()), 8) != 0) {
                    y[0] += anchor.getXDeviceTable().getDelta(TypeHelper.castToInt(Integer.valueOf(run.getEnd()), 8));
                }
                break;
            default:
                break;
        }
    }

    /**
     * The bits follow the OpenType ValueFormat layout: 1 is x placement, 2 y placement, 4 x
     * advance and 8 y advance. Example: format 5 (1 | 4) adds XPlacement and XAdvance and leaves
     * the y values untouched. Each addition goes onto the current adjustment, so records from
     * several lookups accumulate.
     */
    public static void applyValueRecord(ValueRecord record, GlyphAdjustment adjustment, GlyphRun run) {
        if ((TypeHelper.castToInt(Integer.valueOf(record.getValueFormat()), 8) & TypeHelper.castToInt(Integer.valueOf(1), 8)) != 0) {
            adjustment.setXPlacement(
                    adjustment.getXPlacement() + TypeHelper.castToInt(Integer.valueOf(record.getXPlacement()), 8));
        }

        if ((TypeHelper.castToInt(Integer.valueOf(record.getValueFormat()), 8) & TypeHelper.castToInt(Integer.valueOf(2), 8)) != 0) {
            adjustment.setYPlacement(
                    adjustment.getYPlacement() + TypeHelper.castToInt(Integer.valueOf(record.getYPlacement()), 8));
        }

        if ((TypeHelper.castToInt(Integer.valueOf(record.getValueFormat()), 8) & TypeHelper.castToInt(Integer.valueOf(4), 8)) != 0) {
            adjustment.setXAdvance(adjustment.getXAdvance()
                    + TypeHelper.castToInt(Integer.valueOf(record.getXAdvance()), 8));
        }

        if ((TypeHelper.castToInt(Integer.valueOf(record.getValueFormat()), 8) & TypeHelper.castToInt(Integer.valueOf(8), 8)) != 0) {
            adjustment.setYAdvance(adjustment.getYAdvance()
                    + TypeHelper.castToInt(Integer.valueOf(record.getYAdvance()), 8));
        }

        // Bits 16 and 64 add x placement and x advance device deltas, keyed by the run's start;
        // bit 32 adds the y placement delta, keyed by end. Each is skipped when its key is 0 as
        // unsigned 16-bit.
        if ((TypeHelper.castToInt(Integer.valueOf(record.getValueFormat()), 8) & TypeHelper.castToInt(Integer.valueOf(16), 8)) != 0
                && TypeHelper.castToUInt16(Integer.valueOf(run.getStart()), 8) != 0) {
            adjustment.setXPlacement(adjustment.getXPlacement() + record.getXPlaDevice().getDelta(
                    TypeHelper.castToInt(Integer.valueOf(run.getStart()), 8)));
        }

        if ((TypeHelper.castToInt(Integer.valueOf(record.getValueFormat()), 8) & TypeHelper.castToInt(Integer.valueOf(32), 8)) != 0
                && TypeHelper.castToUInt16(Integer.valueOf(run.getEnd()), 8) != 0) {
            adjustment.setYPlacement(adjustment.getYPlacement() + record.getYPlaDevice().getDelta(
                    TypeHelper.castToInt(Integer.valueOf(run.getEnd()), 8)));
        }

        if ((TypeHelper.castToInt(Integer.valueOf(record.getValueFormat()), 8) & TypeHelper.castToInt(Integer.valueOf(64), 8)) != 0
                && TypeHelper.castToUInt16(Integer.valueOf(run.getStart()), 8) != 0) {
            adjustment.setXAdvance(adjustment.getXAdvance() + record.getXAdvDevice().getDelta(
                    TypeHelper.castToInt(Integer.valueOf(run.getStart()), 8)));
        }

        if ((TypeHelper.castToInt(Integer.valueOf(record.getValueFormat()), 8) & TypeHelper.castToInt(Integer.valueOf(-128), 8)) != 0
                && TypeHelper.castToUInt16(Integer.valueOf(run.getEnd()), 8) != 0) {
            adjustment.setYAdvance(adjustment.getYAdvance() + record.getYAdvDevice().getDelta(
                    TypeHelper.castToInt(Integer.valueOf(run.getEnd()), 8)));
        }

    }
}
