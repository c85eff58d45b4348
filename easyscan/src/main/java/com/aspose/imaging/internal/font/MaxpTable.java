/*
 * Parses the bytes of a 'maxp' table into public fields and keeps the bytes in the
 * CharStringWriter2 base under the tag "maxp". Only two versions are accepted: 0x00005000, which
 * carries just numGlyphs, and 0x00010000, which adds thirteen more 16-bit fields. The two
 * component fields are private. Their setters first patch the stored bytes through writeOffset at
 * fixed offsets and then update the cached value, so the bytes and the fields stay in step.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.Exceptions.InvalidOperationException;
import com.aspose.imaging.internal.common.StringFormatter;

/// Maximum profile for a TrueType font file.
/// The "maxp" table establishes the memory requirements for the font.
class MaxpTable extends CharStringWriter2 {
    public int version;
    public int numGlyphs;
    public int maxPoints;
    public int maxContours;
    public int maxCompositePoints;
    public int maxCompositeContours;
    public int maxZones;
    public int maxTwilightPoints;
    public int maxStorage;
    public int maxFunctionDefs;
    public int maxInstructionDefs;
    public int maxStackElements;
    public int maxSizeOfInstructions;

    /**
     * Byte offset of maxComponentElements inside a version 1.0 table: a 4-byte version followed by
     * twelve 16-bit fields, 4 + 12 * 2 = 28.
     */
    private static final int maxComponentElementsOffset = 28;


    public int getMaxComponentElements() {
        return maxComponentElements;
    }

    /**
     * The fixed offset fits only version 1.0 data, since a 0.5 table ends at byte 6. The same
     * holds for maxComponentDepth.
     */
    public void setMaxComponentElements(int value) {
        this.writeOffset(maxComponentElementsOffset, value);
        maxComponentElements = value;
    }

    /**
     * This field comes right after maxComponentElements, giving 28 + 2 = 30.
     */
    private static final int maxComponentDepthOffset = 30;

    public int getMaxComponentDepth() {
        return maxComponentDepth;
    }

    public void setMaxComponentDepth(int value) {
        this.writeOffset(maxComponentDepthOffset, value);
        maxComponentDepth = value;
    }

    private int maxComponentElements;
    private int maxComponentDepth;

    public MaxpTable(byte[] data) {
        super("maxp", data);
        BinaryReader br = new BinaryReader(data);

        this.version = br.readInt32();
        // Any other version is rejected before any further field is read.
        if (this.version != 0x00005000 && this.version != 0x00010000) {
            throw new InvalidOperationException(StringFormatter.format("Version of 'maxp' table is incorrect: {0}, expected {1} for v0.5 or {2} for v1.0", new Object[]{this.version, 0x00005000, 0x00010000}));
        }
        // Each readUInt16 yields 0..65535, held in an int.
        this.numGlyphs = br.readUInt16();
        // The following values are defined only in version 1.0
        if (this.version == 0x00010000) {
            this.maxPoints = br.readUInt16();
            this.maxContours = br.readUInt16();
            this.maxCompositePoints = br.readUInt16();
            this.maxCompositeContours = br.readUInt16();
            this.maxZones = br.readUInt16();
            this.maxTwilightPoints = br.readUInt16();
            this.maxStorage = br.readUInt16();
            this.maxFunctionDefs = br.readUInt16();
            this.maxInstructionDefs = br.readUInt16();
            this.maxStackElements = br.readUInt16();
            this.maxSizeOfInstructions = br.readUInt16();
            this.maxComponentElements = br.readUInt16();
            this.maxComponentDepth = br.readUInt16();
        }

        // Every byte must be consumed, so a 0.5 table must be exactly 4 + 2 = 6 bytes and a 1.0
        // table 4 + 2 + 13 * 2 = 32. A 1.0 table with extra trailing bytes fails here.
        if (data.length != br.getPosition()) {
            throw new InvalidOperationException("Incorrect length of 'maxp' table");
        }
    }
}
