/*
 * Holds the font header fields: sizes, bounding box, timestamps, style bits and the loca offset
 * format. One constructor fills defaults for a table built in memory. The other binds the table to
 * a stream location, and readHeader then fills the fields in layout order. readTableData either
 * defers to FontTable or, for a root table at version 1.0, writes the same fields back in the same
 * order into a memory stream and passes the result to finishWrite. The package-private setters let
 * other font code change fields before that write.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.core.DateTimeValue;
import com.aspose.imaging.internal.core.Flags;
import com.aspose.imaging.system.io.MemoryStream;

import java.util.Date;

public class HeadTable2 extends FontTable
{
    /**
     * Flagged enum registered with no named constants; the flags and macStyle fields themselves
     * are kept as plain ints.
     */
    @Flags
    static final class HeadFlags extends com.aspose.imaging.system.Enum
    {
        static
        {
            register(new FlaggedEnum(HeadFlags.class, Integer.class) {
            });
        }

        private HeadFlags()
        {
        }
    }

    @Flags
    static final class MacStyle extends com.aspose.imaging.system.Enum
    {
        static
        {
            register(new FlaggedEnum(MacStyle.class, Integer.class) {
            });
        }

        private MacStyle()
        {
        }
    }


    /**
     * Returned by getTableOffset; readTableData writes fields back only when this equals exactly
     * 1.0 on a root table.
     */
    private float fontVersion;
    private int flags;
    private float fontRevision;
    private long checkSumAdjustment;
    private long magicNumber;
    private long unitsPerEm;
    private DateTimeValue created;
    private DateTimeValue modified2;
    private short xMin;
    private short yMin;
    private short xMax;
    private short yMax;
    private int macStyle;
    private int lowestRecPpem;
    private short fontDirectionHint;
    private short indexToLocFormat;
    private short glyphDataFormat;

    /**
     * Set to 8 at the start of every readTableData call.
     */
    long fixedLength;

    static final String TAG = "head";
    static final String TAG_ALT = "head";

    public static String getTag()
    {
        return TAG;
    }

    /**
     * Returns fontVersion, which is 1.0 for a table built by the owner constructor.
     */
    public float getTableOffset()
    {
        return fontVersion;
    }

    public int getFlags()
    {
        return flags;
    }

    void setFlags(int value)
    {
        flags = value;
    }

    public float getFontRevision()
    {
        return fontRevision;
    }

    void setFontRevision(float value)
    {
        fontRevision = value;
    }

    public long getCheckSumAdjustment()
    {
        return checkSumAdjustment;
    }

    public long getMagicNumber()
    {
        return magicNumber;
    }

    public long getUnitsPerEm()
    {
        return unitsPerEm;
    }

    void setUnitsPerEm(long value)
    {
        unitsPerEm = value;
    }

    DateTimeValue getCreatedRaw()
    {
        return created;
    }

    /**
     * Converts the stored raw value on each call, so the result tracks any later change to
     * created.
     */
    public Date getCreated()
    {
        return DateTimeValue.toDate(getCreatedRaw());
    }

    DateTimeValue getModifiedRaw()
    {
        return modified2;
    }

    public Date getModified()
    {
        return DateTimeValue.toDate(getModifiedRaw());
    }

    public short getXMin()
    {
        return xMin;
    }

    void setXMin(short value)
    {
        xMin = value;
    }

    public short getYMin()
    {
        return yMin;
    }

    void setYMin(short value)
    {
        yMin = value;
    }

    public short getXMax()
    {
        return xMax;
    }

    void setXMax(short value)
    {
        xMax = value;
    }

    public short getYMax()
    {
        return yMax;
    }

    void setYMax(short value)
    {
        yMax = value;
    }

    public int getMacStyle()
    {
        return macStyle;
    }

    void setMacStyle(int value)
    {
        macStyle = value;
    }

    public int getLowestRecPpem()
    {
        return lowestRecPpem;
    }

    public short getFontDirectionHint()
    {
        return fontDirectionHint;
    }

    void setFontDirectionHint(short value)
    {
        fontDirectionHint = value;
    }

    public short getIndexToLocFormat()
    {
        return indexToLocFormat;
    }

    void setIndexToLocFormat(short value)
    {
        indexToLocFormat = value;
    }

    public short getGlyphDataFormat()
    {
        return glyphDataFormat;
    }

    /**
     * Defaults for a new table: unitsPerEm 2048, a bounding box from (0,0) to (2048,2048), both
     * timestamps set from the current time, lowestRecPpem 6 and indexToLocFormat 1.
     */
    HeadTable2(FontProgram owner, FontSource source)
    {
        super(owner, source);
        fontVersion = 1.0f;
        flags = 0;
        fontRevision = 0;
        checkSumAdjustment = 0;
        magicNumber = 0x5F0F3CF5;
        unitsPerEm = 2048;
        created = DateTimeValue.now().copy();
        modified2 = DateTimeValue.now().copy();
        xMin = 0;
        yMin = 0;
        // The narrowing keeps the value only while unitsPerEm fits in a signed short: 2048 stays
        // 2048, but 40000 would become negative.
        xMax = (short) (unitsPerEm & 0xFFFFFFFFL);
        yMax = (short) (unitsPerEm & 0xFFFFFFFFL);
        macStyle = 0;
        lowestRecPpem = 6;
        fontDirectionHint = 0;
        indexToLocFormat = 1;
        glyphDataFormat = 0;
    }

    /**
     * All fields keep Java defaults (zero or null) until readHeader runs on this instance.
     */
    HeadTable2(FontStream stream, long fileOffset, long length, long dataOffset)
    {
        super(stream, fileOffset, length, dataOffset);
    }

    @Override
    void readHeader(WoffInputStream reader)
    {
        // Masking to 32 bits turns the data offset into an unsigned position before seeking; each
        // later read advances the reader, so the read order must match the write order in
        // readTableData.
        reader.seek((getDataOffset() & 0xFFFFFFFFL));
        fontVersion = reader.readFixed();
        fontRevision = reader.readFixed();
        checkSumAdjustment = (reader.readUInt32());
        magicNumber = reader.readUInt32();
        // Flags and unitsPerEm are read unsigned, so 0xFFFF arrives as 65535 rather than -1.
        flags = reader.readUInt16() & 0xFFFF;
        unitsPerEm = (reader.readUInt16() & 0xFFFF);
        created = reader.readDateLenient(true).copy();
        modified2 = reader.readDateLenient(true).copy();
        xMin = reader.readInt16();
        yMin = reader.readInt16();
        xMax = reader.readInt16();
        yMax = reader.readInt16();

        macStyle = (reader.readUInt16() & 0xFFFF);
        lowestRecPpem = (reader.readUInt16());
        fontDirectionHint = reader.readShort();
        indexToLocFormat = reader.readShort();
        glyphDataFormat = reader.readShort();
        // Base header handling runs after the fields, with the reader positioned just past
        // glyphDataFormat.
        super.readHeader(reader);
    }

    @Override
    void readTableData(byte[][] externalBuffer, long[] externalOffset, long[] externalLength)
    {
        fixedLength = 8;
        // Non-root tables, and root tables with any version other than 1.0, take the base path
        // instead of being reserialized.
        if (!isRoot() || fontVersion != 1.0f)
        {
            super.readTableData(externalBuffer, externalOffset, externalLength);
        }
        else
        {
            final MemoryStream memoryStream = new MemoryStream();
            try
            {
                BinaryWriter binaryWriter = new BinaryWriter(memoryStream, true);
                try
                {
                    {
                        binaryWriter.writeFixed(fontVersion);
                        binaryWriter.writeFixed(fontRevision);
                        binaryWriter.writeUInt32Masked(checkSumAdjustment);
                        binaryWriter.writeUInt32Masked(magicNumber);
                        binaryWriter.writeUInt16(flags);
                        // unitsPerEm is masked and cast to int before the 16-bit write, so 2048 is
                        // written as 2048.
                        binaryWriter.writeUInt16((int) (unitsPerEm & 0xFFFFFFFFL));
                        binaryWriter.writeDate(created.copy());
                        binaryWriter.writeDate(modified2.copy());
                        binaryWriter.writeShort(xMin);
                        binaryWriter.writeShort(yMin);
                        binaryWriter.writeShort(xMax);
                        binaryWriter.writeShort(yMax);
                        binaryWriter.writeUInt16(macStyle);
                        binaryWriter.writeUInt16(lowestRecPpem);
                        binaryWriter.writeInt16(fontDirectionHint);
                        binaryWriter.writeInt16(indexToLocFormat);
                        binaryWriter.writeInt16(glyphDataFormat);
                        // finishWrite runs while the writer and stream are still open; the finally
                        // blocks dispose of them afterwards, even when a write throws.
                        finishWrite(binaryWriter, memoryStream, externalBuffer, externalOffset, externalLength);
                    }
                }
                finally
                {
                    if (binaryWriter != null)
                        binaryWriter.dispose();
                }
            }
            finally
            {
                if (memoryStream != null)
                    memoryStream.dispose();
            }
        }
    }
}
