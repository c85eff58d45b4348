/*
 * Holds the glyph count and thirteen 16-bit limits. The program/source constructor fills in
 * pessimistic defaults with version 1.0; the stream constructor leaves every value at zero until
 * read runs. read seeks to the data offset and reads the 4-byte version and the glyph count. For
 * any version other than major 0 / minor 0x5000, it then reads the limits, but only if the data
 * length exceeds 6. readTableData writes the same layout back for root tables and otherwise defers
 * to the base class. attach copies every value from another MaxpTable2.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.conversion.TypeHelper;
import com.aspose.imaging.system.io.MemoryStream;

public class MaxpTable2 extends FontTable
{
    private float version;
    private int numGlyphs;
    private int maxPoints;
    private int maxContours;
    private int maxCompositePoints;
    private int maxCompositeContours;
    private int maxZones;
    private int maxTwilightPoints;
    private int maxStorage;
    private int maxFunctionDefs;
    private int maxInstructionDefs;
    private int maxStackElements;
    private int maxSizeOfInstructions;
    private int maxComponentElements;
    private int maxComponentDepth;
    /**
     * Starts as a default FontVersion; the first constructor replaces it with 1.0, and read
     * overwrites its contents through readFrom.
     */
    private FontVersion fixedVersion = new FontVersion();

    static final String TAG = "maxp";
    static final String TAG_NAME = "maxp";


    MaxpTable2(FontProgram program, FontSource source)
    {
        super(program, source);

        // The float and the fixed form are set together so that getVersion and getFixedVersion
        // agree.
        this.version = 1.0f;
        this.fixedVersion = new FontVersion(1,0);

        /// Initialize the most pessimistic values of all parameters due to unknown data
        this.maxZones = 2;
        // These hold until read or attach overwrites them; numGlyphs stays 0 here.
        this.maxContours = 1024;
        this.maxPoints = 4096;
        this.maxFunctionDefs = 255;
        this.maxInstructionDefs = 255;
        this.maxSizeOfInstructions = 8192;
        this.maxTwilightPoints = 16;
        this.maxStackElements = 4096;
        this.maxStorage = 255;
        this.maxCompositePoints = 255;
        this.maxCompositeContours = 255;
        this.maxComponentElements = 255;
        this.maxComponentDepth = 30;
    }

    MaxpTable2(FontStream fontStream, long offset, long dataOffset, long dataLength)
    {
        // Fields keep their Java defaults here, so the limits are 0 and version is 0.0 until read
        // is called.
        super(fontStream, offset, dataOffset, dataLength);
    }

    public static String getTableTag()
    {
        return TAG;
    }

    public float getVersion()
    {
        return version;
    }

    public FontVersion getFixedVersion()
    {
        return fixedVersion;
    }

    public int getNumGlyphs()
    {
        return numGlyphs;
    }

    void setNumGlyphs(int value)
    {
        numGlyphs = value;
    }

    public int getMaxPoints()
    {
        return maxPoints;
    }

    public int getMaxContours()
    {
        return maxContours;
    }

    public int getMaxCompositePoints()
    {
        return maxCompositePoints;
    }

    public int getMaxCompositeContours()
    {
        return maxCompositeContours;
    }

    public int getMaxZones()
    {
        return maxZones;
    }

    public int getMaxTwilightPoints()
    {
        return maxTwilightPoints;
    }

    void setMaxTwilightPoints(int value)
    {
        maxTwilightPoints = value;
    }

    public int getMaxStorage()
    {
        return maxStorage;
    }

    void setMaxStorage(int value)
    {
        maxStorage = value;
    }

    public int getMaxFunctionDefs()
    {
        return maxFunctionDefs;
    }

    void setMaxFunctionDefs(int value)
    {
        maxFunctionDefs = value;
    }

    public int getMaxInstructionDefs()
    {
        return maxInstructionDefs;
    }

    void setMaxInstructionDefs(int value)
    {
        maxInstructionDefs = value;
    }

    public int getMaxStackElements()
    {
        return maxStackElements;
    }

    void setMaxStackElements(int value)
    {
        maxStackElements = value;
    }

    public int getMaxSizeOfInstructions()
    {
        return maxSizeOfInstructions;
    }

    void setMaxSizeOfInstructions(int value)
    {
        maxSizeOfInstructions = value;
    }

    public int getMaxComponentElements()
    {
        return maxComponentElements;
    }

    void setMaxComponentElements(int value)
    {
        maxComponentElements = value;
    }

    public int getMaxComponentDepth()
    {
        return maxComponentDepth;
    }


    @Override
    void read(WoffInputStream stream)
    {
        /// Read version
        stream.seek(getDataOffset() & 0xffffffffL);
        // The four raw bytes hold the major and minor parts, and toFloat derives the float kept in
        // version.
        fixedVersion.readFrom(stream.readBytes(4));
        version = fixedVersion.toFloat();
        // This has no effect, so numGlyphs is read straight after the four version bytes.
        skipUnused();

        // The glyph count is read for every version, including the short one.
        numGlyphs = stream.readUInt16();
        // v1 version of the table has additional fields
        if (fixedVersion.getMajor() != 0 || fixedVersion.getMinor() != 0x5000)
        {
            /// Check if data is enough for read
            if (getDataLength() > 6)
            {
                // Reached only when the data length exceeds 6, which is 4 version bytes plus 2 for
                // the glyph count. A shorter table keeps the earlier values: the constructor
                // defaults or 0. The thirteen reads must stay in the same order as the writes in
                // readTableData.
                maxPoints = stream.readUInt16();
                maxContours = stream.readUInt16();
                maxCompositePoints = stream.readUInt16();
                maxCompositeContours = stream.readUInt16();

                maxZones = stream.readUInt16();
                maxTwilightPoints = stream.readUInt16();
                maxStorage = stream.readUInt16();

                maxFunctionDefs = stream.readUInt16();
                maxInstructionDefs = stream.readUInt16();
                maxStackElements = stream.readUInt16();
                maxSizeOfInstructions = stream.readUInt16();

                maxComponentElements = stream.readUInt16();
                maxComponentDepth = stream.readUInt16();
            }
        }

        // The base read runs only after all fields are parsed.
        super.read(stream);
    }

    @Override
    void readTableData(byte[][] tableData, long[] position, long[] lengths)
    {
        // Root tables are rebuilt from the fields; other tables take the base class path.
        if (isRoot())
        {
            MemoryStream ms = new MemoryStream();
            try
            {

                BinaryWriter writer = new BinaryWriter(ms, true);
                try
                {
                    // Write order matches read order: version, glyph count, then for version 1.0
                    // thirteen 16-bit limits, 32 bytes in all.
                    writer.writeBytes(fixedVersion.getData());
                    writer.writeUInt16(numGlyphs);

                    // Same version test as in read, so a major 0 / minor 0x5000 table is written
                    // as only 6 bytes: the version plus the glyph count.
                    if (fixedVersion.getMajor() != 0 || fixedVersion.getMinor() != 0x5000)
                    {
                        writer.writeUInt16(maxPoints);
                        writer.writeUInt16(maxContours);
                        writer.writeUInt16(maxCompositePoints);
                        writer.writeUInt16(maxCompositeContours);

                        writer.writeUInt16(maxZones);
                        writer.writeUInt16(maxTwilightPoints);
                        writer.writeUInt16(maxStorage);

                        writer.writeUInt16(maxFunctionDefs);
                        writer.writeUInt16(maxInstructionDefs);
                        writer.writeUInt16(maxStackElements);
                        writer.writeUInt16(maxSizeOfInstructions);

                        writer.writeUInt16(maxComponentElements);
                        writer.writeUInt16(maxComponentDepth);
                    }

                    // Must run inside both try blocks, before the writer and the memory stream are
                    // disposed.
                    finishWrite(writer, ms, tableData, position, lengths);

                }
                finally
                {
                    // The inner finally runs first, so the writer is disposed before the stream it
                    // writes to.
                    if(writer!=null) writer.dispose();
                }
            }

            finally
            {
                if (ms !=null) ms.dispose();
            }


        }
        else
            super.readTableData(tableData, position, lengths);
    }


    @Override
    void attach(FontTable obj)
    {
        // A null source leaves this table unchanged.
        if (obj == null)
            return;

        // TypeHelper.as yields null for a table of any other type, which then throws
        // FontTableException.
        final MaxpTable2 sourceMaxp = TypeHelper.as(obj, MaxpTable2.class);
        if (sourceMaxp == null)
            throw new FontTableException("Incorrect table  passed to copy in 'maxp' table");

        /// Copy parameters
        fixedVersion = TypeHelper.as(sourceMaxp.getFixedVersion().clone(), FontVersion.class);
        // The float is copied alongside the cloned fixed version so that both stay consistent.
        version = sourceMaxp.version;
        numGlyphs = sourceMaxp.numGlyphs;
        maxPoints = sourceMaxp.maxPoints;
        maxContours = sourceMaxp.maxContours;
        maxCompositePoints = sourceMaxp.getMaxCompositePoints();
        maxCompositeContours = sourceMaxp.maxCompositeContours;

        maxZones = sourceMaxp.maxZones;
        maxTwilightPoints = sourceMaxp.maxTwilightPoints;
        maxStorage = sourceMaxp.maxStorage;

        maxFunctionDefs = sourceMaxp.maxFunctionDefs;
        maxInstructionDefs = sourceMaxp.maxInstructionDefs;
        maxStackElements = sourceMaxp.maxStackElements;
        maxSizeOfInstructions = sourceMaxp.maxSizeOfInstructions;

        maxComponentElements = sourceMaxp.maxComponentElements;
        maxComponentDepth = sourceMaxp.maxComponentDepth;
    }

    private void skipUnused()
    {
        /// Intentionally does nothing
    }

}
