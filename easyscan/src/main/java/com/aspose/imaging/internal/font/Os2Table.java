/*
 * Parses an OS/2 font table from its bytes into typed fields and lets each field be changed in
 * place. The constructor reads the fields in table order, reading more of them the higher the
 * version is, and rejects a byte array whose length doesn't match what was read. Each setter first
 * writes the new value into the table bytes at that field's fixed offset through an inherited
 * writer, then updates the field, so the bytes and the getters stay in step. Signed 16-bit values
 * are kept as short, unsigned 16-bit ones as int, and unsigned 32-bit ones as long.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.Exceptions.InvalidOperationException;
import com.aspose.imaging.internal.arrays.ArrayHelper;

class Os2Table extends CharStringWriter2 {

    /**
     * Byte offsets from the start of the table. Each field follows the previous one by its size, 2
     * bytes for 16-bit values and 4 for 32-bit ones.
     */
    private static final int VERSION_OFFSET = 0;
    private static final int X_AVG_CHAR_WIDTH_OFFSET = 2;
    private static final int US_WEIGHT_CLASS_OFFSET = 4;
    private static final int US_WIDTH_CLASS_OFFSET = 6;
    private static final int FS_TYPE_OFFSET = 8;
    private static final int Y_SUBSCRIPT_X_SIZE_OFFSET = 10;
    private static final int Y_SUBSCRIPT_Y_SIZE_OFFSET = 12;
    private static final int Y_SUBSCRIPT_X_OFFSET_OFFSET = 14;
    private static final int Y_SUBSCRIPT_Y_OFFSET_OFFSET = 16;
    private static final int Y_SUPERSCRIPT_X_SIZE_OFFSET = 18;
    private static final int Y_SUPERSCRIPT_Y_SIZE_OFFSET = 20;
    private static final int Y_SUPERSCRIPT_X_OFFSET_OFFSET = 22;
    private static final int Y_SUPERSCRIPT_Y_OFFSET_OFFSET = 24;
    private static final int Y_STRIKEOUT_SIZE_OFFSET = 26;
    private static final int Y_STRIKEOUT_POSITION_OFFSET = 28;
    private static final int S_FAMILY_CLASS_OFFSET = 30;
    /**
     * The ten panose bytes take offsets 32 to 41, which is why the first Unicode range starts at
     * 42.
     */
    private static final int PANOSE_OFFSET = 32;
    private static final int UL_UNICODE_RANGE1_OFFSET = 42;
    private static final int UL_UNICODE_RANGE2_OFFSET = 46;
    private static final int UL_UNICODE_RANGE3_OFFSET = 50;
    private static final int UL_UNICODE_RANGE4_OFFSET = 54;
    /**
     * The four vendor bytes take offsets 58 to 61.
     */
    private static final int ACH_VEND_ID_OFFSET = 58;
    private static final int FS_SELECTION_OFFSET = 62;
    private static final int US_FIRST_CHAR_INDEX_OFFSET = 64;
    private static final int US_LAST_CHAR_INDEX_OFFSET = 66;
    private static final int S_TYPO_ASCENDER_OFFSET = 68;
    private static final int S_TYPO_DESCENDER_OFFSET = 70;
    private static final int S_TYPO_LINE_GAP_OFFSET = 72;
    private static final int US_WIN_ASCENT_OFFSET = 74;
    private static final int US_WIN_DESCENT_OFFSET = 76;
    /**
     * From here on the fields exist only in later versions: the code page ranges from version 1,
     * and the five fields after them from version 2.
     */
    private static final int UL_CODE_PAGE_RANGE1_OFFSET = 78;
    private static final int UL_CODE_PAGE_RANGE2_OFFSET = 82;
    private static final int SX_HEIGHT_OFFSET = 86;
    private static final int S_CAP_HEIGHT_OFFSET = 88;
    private static final int US_DEFAULT_CHAR_OFFSET = 90;
    private static final int US_BREAK_CHAR_OFFSET = 92;
    private static final int US_MAX_CONTEXT_OFFSET = 94;

    /**
     * Copies of the table values; the getters return these without reading the bytes again.
     */
    private int version;
    /**
     * The short fields are read as signed 16-bit values, and the int fields as unsigned ones.
     */
    private short xAvgCharWidth;
    private int usWeightClass;
    private int usWidthClass;
    private int fsType;
    private short ySubscriptXSize;
    private short ySubscriptYSize;
    private short ySubscriptXOffset;
    private short ySubscriptYOffset;
    private short ySuperscriptXSize;
    private short ySuperscriptYSize;
    private short ySuperscriptXOffset;
    private short ySuperscriptYOffset;
    private short yStrikeoutSize;
    private short yStrikeoutPosition;
    private short sFamilyClass;
    /**
     * Holds exactly 10 bytes, since both the constructor and setPanose produce no other length.
     */
    private byte[] panose;
    /**
     * Unsigned 32-bit values are kept in long so that a set top bit doesn't make them negative.
     */
    private long ulUnicodeRange1;
    private long ulUnicodeRange2;
    private long ulUnicodeRange3;
    private long ulUnicodeRange4;
    private byte[] achVendId;
    private int fsSelection;
    private int usFirstCharIndex;
    private int usLastCharIndex;
    private short sTypoAscender;
    private short sTypoDescender;
    private short sTypoLineGap;
    private int usWinAscent;
    private int usWinDescent;
    /**
     * The code page ranges stay 0 for a version 0 table, because the constructor doesn't read
     * them.
     */
    private long ulCodePageRange1;
    private long ulCodePageRange2;
    /**
     * These five fields stay 0 when the version is below 2.
     */
    private short sxHeight;
    private short sCapHeight;
    private int usDefaultChar;
    private int usBreakChar;
    private int usMaxContext;

    public int getVersion() {
        return this.version;
    }

    /**
     * Unsigned 16-bit fields are written through writeOffset and signed ones through
     * writeShortValue. The byte write comes before the field update, so if the write throws, the
     * getter still returns the old value.
     */
    public void setVersion(int value) {
        this.writeOffset(VERSION_OFFSET, value);
        this.version = value;
    }

    public short getXAvgCharWidth() {
        return this.xAvgCharWidth;
    }

    /**
     * A signed value, so it goes through writeShortValue rather than writeOffset.
     */
    public void setXAvgCharWidth(short value) {
        this.writeShortValue(X_AVG_CHAR_WIDTH_OFFSET, value);
        this.xAvgCharWidth = value;
    }

    public int getUsWeightClass() {
        return this.usWeightClass;
    }

    public void setUsWeightClass(int value) {
        this.writeOffset(US_WEIGHT_CLASS_OFFSET,value);
        this.usWeightClass = value;
    }

    public int getUsWidthClass() {
        return this.usWidthClass;
    }

    public void setUsWidthClass(int value) {
        this.writeOffset(US_WIDTH_CLASS_OFFSET,value);
        this.usWidthClass = value;
    }

    public int getFsType() {
        return this.fsType;
    }

    public void setFsType(int value) {
        this.writeOffset(FS_TYPE_OFFSET,value);
        this.fsType = value;
    }

    public short getYSubscriptXSize() {
        return this.ySubscriptXSize;
    }

    public void setYSubscriptXSize(short value) {
        this.writeShortValue(Y_SUBSCRIPT_X_SIZE_OFFSET,value);
        this.ySubscriptXSize = value;
    }

    public short getYSubscriptYSize() {
        return this.ySubscriptYSize;
    }

    public void setYSubscriptYSize(short value) {
        this.writeShortValue(Y_SUBSCRIPT_Y_SIZE_OFFSET,value);
        this.ySubscriptYSize = value;
    }

    public short getYSubscriptXOffset() {
        return this.ySubscriptXOffset;
    }

    public void setYSubscriptXOffset(short value) {
        this.writeShortValue(Y_SUBSCRIPT_X_OFFSET_OFFSET,value);
        this.ySubscriptXOffset = value;
    }

    public short getYSubscriptYOffset() {
        return this.ySubscriptYOffset;
    }

    public void setYSubscriptYOffset(short value) {
        this.writeShortValue(Y_SUBSCRIPT_Y_OFFSET_OFFSET,value);
        this.ySubscriptYOffset = value;
    }

    public short getYSuperscriptXSize() {
        return this.ySuperscriptXSize;
    }

    public void setYSuperscriptXSize(short value) {
        this.writeShortValue(Y_SUPERSCRIPT_X_SIZE_OFFSET,value);
        this.ySuperscriptXSize = value;
    }

    public short getYSuperscriptYSize() {
        return this.ySuperscriptYSize;
    }

    public void setYSuperscriptYSize(short value) {
        this.writeShortValue(Y_SUPERSCRIPT_Y_SIZE_OFFSET,value);
        this.ySuperscriptYSize = value;
    }

    public short getYSuperscriptXOffset() {
        return this.ySuperscriptXOffset;
    }

    public void setYSuperscriptXOffset(short value) {
        this.writeShortValue(Y_SUPERSCRIPT_X_OFFSET_OFFSET,value);
        this.ySuperscriptXOffset = value;
    }

    public short getYSuperscriptYOffset() {
        return this.ySuperscriptYOffset;
    }

    public void setYSuperscriptYOffset(short value) {
        this.writeShortValue(Y_SUPERSCRIPT_Y_OFFSET_OFFSET,value);
        this.ySuperscriptYOffset = value;
    }

    public short getYStrikeoutSize() {
        return this.yStrikeoutSize;
    }

    public void setYStrikeoutSize(short value) {
        this.writeShortValue(Y_STRIKEOUT_SIZE_OFFSET,value);
        this.yStrikeoutSize = value;
    }

    public short getYStrikeoutPosition() {
        return this.yStrikeoutPosition;
    }

    public void setYStrikeoutPosition(short value) {
        this.writeShortValue(Y_STRIKEOUT_POSITION_OFFSET,value);
        this.yStrikeoutPosition = value;
    }

    public short getSFamilyClass() {
        return this.sFamilyClass;
    }

    public void setSFamilyClass(short value) {
        this.writeShortValue(S_FAMILY_CLASS_OFFSET,value);
        this.sFamilyClass = value;
    }

    public byte[] getPanose() {
        return this.panose;
    }

    /**
     * Both checks run before any byte is written, so a null or wrong-length array leaves the table
     * unchanged. The array itself is kept, so later changes to it show through the getter but are
     * not written into the table bytes.
     */
    public void setPanose(byte[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        if (value.length != 10) {
            throw new ArgumentException("Length must be 10");
        }
        // Each byte goes to its own offset, from 32 to 41.
        for (int i = 0; i < 10; i++) {
            this.writeByteValue(PANOSE_OFFSET+i,value[i]);
        }
        this.panose = value;
    }

    public long getUlUnicodeRange1() {
        return this.ulUnicodeRange1;
    }

    /**
     * The long is passed unchanged to writeLongValue, which is also used for the other 32-bit
     * range fields.
     */
    public void setUlUnicodeRange1(long value) {
        this.writeLongValue(UL_UNICODE_RANGE1_OFFSET,value);
        this.ulUnicodeRange1 = value;
    }

    public long getUlUnicodeRange2() {
        return this.ulUnicodeRange2;
    }

    public void setUlUnicodeRange2(long value) {
        this.writeLongValue(UL_UNICODE_RANGE2_OFFSET,value);
        this.ulUnicodeRange2 = value;
    }

    public long getUlUnicodeRange3() {
        return this.ulUnicodeRange3;
    }

    public void setUlUnicodeRange3(long value) {
        this.writeLongValue(UL_UNICODE_RANGE3_OFFSET,value);
        this.ulUnicodeRange3 = value;
    }

    public long getUlUnicodeRange4() {
        return this.ulUnicodeRange4;
    }

    public void setUlUnicodeRange4(long value) {
        this.writeLongValue(UL_UNICODE_RANGE4_OFFSET,value);
        this.ulUnicodeRange4 = value;
    }

    public byte[] getAchVendId() {
        return this.achVendId;
    }

    /**
     * Follows the same rules as setPanose but with four bytes: null or any other length throws
     * before anything is written.
     */
    public void setAchVendId(byte[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        if (value.length != 4) {
            throw new ArgumentException("Length must be 4");
        }
        for (int i = 0; i < 4; i++) {
            this.writeByteValue(ACH_VEND_ID_OFFSET + i, value[i]);
        }
        this.achVendId = value;
    }

    public int getFsSelection() {
        return this.fsSelection;
    }

    public void setFsSelection(int value) {
        // fsSelection is read as an unsigned 16-bit value, so it is written through writeOffset.
        this.writeOffset(FS_SELECTION_OFFSET, value);
        this.fsSelection = value;
    }

    public int getUsFirstCharIndex() {
        return this.usFirstCharIndex;
    }

    public void setUsFirstCharIndex(int value) {
        this.writeOffset(US_FIRST_CHAR_INDEX_OFFSET,value);
        this.usFirstCharIndex = value;
    }

    public int getUsLastCharIndex() {
        return this.usLastCharIndex;
    }

    public void setUsLastCharIndex(int value) {
        this.writeOffset(US_LAST_CHAR_INDEX_OFFSET,value);
        this.usLastCharIndex = value;
    }

    public short getSTypoAscender() {
        return this.sTypoAscender;
    }

    /**
     * Typographic ascender, descender and line gap are signed, while the win ascent and descent
     * that follow are unsigned.
     */
    public void setSTypoAscender(short value) {
        this.writeShortValue(S_TYPO_ASCENDER_OFFSET,value);
        this.sTypoAscender = value;
    }

    public short getSTypoDescender() {
        return this.sTypoDescender;
    }

    public void setSTypoDescender(short value) {
        this.writeShortValue(S_TYPO_DESCENDER_OFFSET,value);
        this.sTypoDescender = value;
    }

    public short getSTypoLineGap() {
        return this.sTypoLineGap;
    }

    public void setSTypoLineGap(short value) {
        this.writeShortValue(S_TYPO_LINE_GAP_OFFSET,value);
        this.sTypoLineGap = value;
    }

    public int getUsWinAscent() {
        return this.usWinAscent;
    }

    public void setUsWinAscent(int value) {
        this.writeOffset(US_WIN_ASCENT_OFFSET,value);
        this.usWinAscent = value;
    }

    public int getUsWinDescent() {
        return this.usWinDescent;
    }

    public void setUsWinDescent(int value) {
        this.writeOffset(US_WIN_DESCENT_OFFSET,value);
        this.usWinDescent = value;
    }

    public long getUlCodePageRange1() {
        return this.ulCodePageRange1;
    }

    public void setUlCodePageRange1(long value) {
        this.writeLongValue(UL_CODE_PAGE_RANGE1_OFFSET,value);
        this.ulCodePageRange1 = value;
    }

    public long getUlCodePageRange2() {
        return this.ulCodePageRange2;
    }

    public void setUlCodePageRange2(long value) {
        this.writeLongValue(UL_CODE_PAGE_RANGE2_OFFSET,value);
        this.ulCodePageRange2 = value;
    }

    public short getSxHeight() {
        return this.sxHeight;
    }

    public void setSxHeight(short value) {
        this.writeShortValue(SX_HEIGHT_OFFSET,value);
        this.sxHeight = value;
    }

    public short getSCapHeight() {
        return this.sCapHeight;
    }

    public void setSCapHeight(short value) {
        this.writeShortValue(S_CAP_HEIGHT_OFFSET,value);
        this.sCapHeight = value;
    }

    public int getUsDefaultChar() {
        return this.usDefaultChar;
    }

    public void setUsDefaultChar(int value) {
        this.writeOffset(US_DEFAULT_CHAR_OFFSET,value);
        this.usDefaultChar = value;
    }

    public int getUsBreakChar() {
        return this.usBreakChar;
    }

    public void setUsBreakChar(int value) {
        this.writeOffset(US_BREAK_CHAR_OFFSET,value);
        this.usBreakChar = value;
    }

    public int getUsMaxContext() {
        return this.usMaxContext;
    }

    public void setUsMaxContext(int value) {
        this.writeOffset(US_MAX_CONTEXT_OFFSET,value);
        this.usMaxContext = value;
    }

    public Os2Table(byte[] table) {
        // The superclass receives the tag and the table bytes that the setters later write into.
        super("OS/2", table);
        // The reads must follow the order of the offsets above, because each one moves the reader
        // forward by that field's size.
        BinaryReader reader = new BinaryReader(table);
        this.version = reader.readUInt16();
        this.xAvgCharWidth = reader.readInt16();
        this.usWeightClass = reader.readUInt16();
        this.usWidthClass = reader.readUInt16();
        this.fsType = reader.readUInt16();
        this.ySubscriptXSize = reader.readInt16();
        this.ySubscriptYSize = reader.readInt16();
        this.ySubscriptXOffset = reader.readInt16();
        this.ySubscriptYOffset = reader.readInt16();
        this.ySuperscriptXSize = reader.readInt16();
        this.ySuperscriptYSize = reader.readInt16();
        this.ySuperscriptXOffset = reader.readInt16();
        this.ySuperscriptYOffset = reader.readInt16();
        this.yStrikeoutSize = reader.readInt16();
        this.yStrikeoutPosition = reader.readInt16();
        this.sFamilyClass = reader.readInt16();
        this.panose = new byte[10];
        // Reads the ten panose bytes one at a time, moving from offset 32 to 42.
        for (int i = 0; i < ArrayHelper.wrap(panose).getLength(); i++) {
            this.panose[i] = reader.readByte();
        }
        this.ulUnicodeRange1 = reader.readUInt32();
        this.ulUnicodeRange2 = reader.readUInt32();
        this.ulUnicodeRange3 = reader.readUInt32();
        this.ulUnicodeRange4 = reader.readUInt32();
        this.achVendId = new byte[4];
        // Reads the four vendor bytes, which ends at offset 62.
        for (int i = 0; i < ArrayHelper.wrap(achVendId).getLength(); i++) {
            this.achVendId[i] = reader.readByte();
        }
        this.fsSelection = reader.readUInt16();
        this.usFirstCharIndex = reader.readUInt16();
        this.usLastCharIndex = reader.readUInt16();
        this.sTypoAscender = reader.readInt16();
        this.sTypoDescender = reader.readInt16();
        this.sTypoLineGap = reader.readInt16();
        this.usWinAscent = reader.readUInt16();
        this.usWinDescent = reader.readUInt16();

        // The version decides how far the table goes. Version 0 ends after usWinDescent at 78
        // bytes, version 1 adds the code page ranges for 86 bytes, versions 2 to 4 add five more
        // values for 96 bytes, and versions above 4 read two more 16-bit values for 100 bytes.
        if ((this.getVersion() & 0xffff) > 0) {
            this.ulCodePageRange1 = reader.readUInt32();
            this.ulCodePageRange2 = reader.readUInt32();

            if ((this.getVersion() & 0xffff) > 1) {
                this.sxHeight = reader.readInt16();
                this.sCapHeight = reader.readInt16();
                this.usDefaultChar = reader.readUInt16();
                this.usBreakChar = reader.readUInt16();
                this.usMaxContext = reader.readUInt16();

                if ((this.getVersion() & 0xffff) > 4) {
                    // These two values are read only to move past them and are not stored.
                    reader.readUInt16();
                    reader.readUInt16();
                }
            }
        }

        // Every byte must be consumed: a version 1 table that is 96 bytes long stops reading at 86
        // and is rejected here.
        if (reader.getPosition() != table.length) {
            throw new InvalidOperationException("Incorrect length of 'OS/2' table");
        }
    }
}
