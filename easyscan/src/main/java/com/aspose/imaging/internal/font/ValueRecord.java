/*
 * Reads one OpenType value record. The valueFormat bit set decides which of four signed placement
 * and advance values and four device-table offsets are present, and read takes them in bit order
 * starting at the record's offset. Each nonzero device offset is resolved against offset2, not
 * against the record's own offset, and its DeviceTable is read there through
 * TableBase.readTableAt. Fields whose bit is clear stay 0 and their device tables stay null. The
 * constructor rejects a zero format, and read is what fills the fields.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.conversion.TypeHelper;
import com.aspose.imaging.internal.runtime.EnumMarker;
import com.aspose.imaging.system.Enum;

class ValueRecord extends TableBase {
    /**
     * Bit set built from ValueFormatFlags; each set bit adds one 16-bit field to the record.
     */
    private int valueFormat;
    /**
     * Base position that every device-table offset is added to.
     */
    private long offset2;
    /**
     * When true, read seeks back after loading device tables, so the reader continues right after
     * the record's own fields.
     */
    private boolean restorePosition;
    private int xPlacement;
    private int yPlacement;
    private int xAdvance;
    private int yAdvance;
    private DeviceTable xPlaDevice = null;
    private DeviceTable yPlaDevice = null;
    private DeviceTable xAdvDevice = null;
    private DeviceTable yAdvDevice = null;

    ValueRecord(int valueFormat, long offset, long offset2, boolean restorePosition) {
        super(offset);

        // A zero format would describe an empty record, so it is refused at construction.
        if (TypeHelper.toUInt16(valueFormat, 8) == 0) {
            throw new ArgumentException("ValueFormat passed for ValueRecord table must not be 0");
        }

        this.valueFormat = valueFormat;
        this.offset2 = offset2;
        this.restorePosition = restorePosition;
    }

    public final int getXPlacement() {
        return xPlacement;
    }

    public final int getYPlacement() {
        return yPlacement;
    }

    public final int getXAdvance() {
        return xAdvance;
    }

    public final int getYAdvance() {
        return yAdvance;
    }

    public final DeviceTable getXPlaDevice() {
        return xPlaDevice;
    }

    public final DeviceTable getYPlaDevice() {
        return yPlaDevice;
    }

    public final DeviceTable getXAdvDevice() {
        return xAdvDevice;
    }

    public final DeviceTable getYAdvDevice() {
        return yAdvDevice;
    }

    public final int getValueFormat() {
        return valueFormat;
    }

    @Override
    void read(BigEndianReader reader) {
        // Seeks only when the reader is elsewhere, so records read one after another need no seek.
        if (reader.getPosition() != TypeHelper.toUInt32(offset, 10)) {
            reader.seek(TypeHelper.toInt64(offset, 10));
        }

        // Example: valueFormat 0x15 reads xPlacement, then xAdvance, then an xPlaDevice offset, 6
        // bytes in that order. The tests must keep this order because it fixes the byte layout.
        if ((TypeHelper.toInt32(valueFormat, 8) & TypeHelper.toInt32((int) ValueFormatFlags.xPlacement, 8)) != 0) {
            // Placement and advance values are signed 16-bit numbers, so the raw value is narrowed to short.
            xPlacement = (short) reader.readUInt16();
        }

        if ((TypeHelper.toInt32(valueFormat, 8) & TypeHelper.toInt32((int) ValueFormatFlags.yPlacement, 8)) != 0) {
            yPlacement = (short) reader.readUInt16();
        }

        if ((TypeHelper.toInt32(valueFormat, 8) & TypeHelper.toInt32((int) ValueFormatFlags.xAdvance, 8)) != 0) {
            xAdvance = (short) reader.readUInt16();
        }

        if ((TypeHelper.toInt32(valueFormat, 8) & TypeHelper.toInt32((int) ValueFormatFlags.yAdvance, 8)) != 0) {
            yAdvance = (short) reader.readUInt16();
        }

        // An offset stays 0 when its bit is clear, and 0 below means no device table is read.
        int xPlaDeviceOffset = 0;
        int yPlaDeviceOffset = 0;
        int xAdvDeviceOffset = 0;
        int yAdvDeviceOffset = 0;

        if ((TypeHelper.toInt32(valueFormat, 8) & TypeHelper.toInt32((int) ValueFormatFlags.xPlaDevice, 8)) != 0) {
            xPlaDeviceOffset = TypeHelper.toInt32(reader.readUInt16(), 8);
        }

        if ((TypeHelper.toInt32(valueFormat, 8) & TypeHelper.toInt32((int) ValueFormatFlags.yPlaDevice, 8)) != 0) {
            yPlaDeviceOffset = TypeHelper.toInt32(reader.readUInt16(), 8);
        }

        if ((TypeHelper.toInt32(valueFormat, 8) & TypeHelper.toInt32((int) ValueFormatFlags.xAdvDevice, 8)) != 0) {
            xAdvDeviceOffset = TypeHelper.toInt32(reader.readUInt16(), 8);
        }

        if ((TypeHelper.toInt32(valueFormat, 8) & TypeHelper.toInt32((int) ValueFormatFlags.yAdvDevice, 8)) != 0) {
            yAdvDeviceOffset = TypeHelper.toInt32(reader.readUInt16(), 8);
        }

        // Device tables are located relative to offset2; the reader position is restored afterwards if requested.
        long restoreTo = restorePosition ? reader.getPosition() : 0;

        if (xPlaDeviceOffset != 0) {
            xPlaDevice = TableBase.readTableAt(new DeviceTable(offset2 + xPlaDeviceOffset), reader);
        }

        if (yPlaDeviceOffset != 0) {
            yPlaDevice = TableBase.readTableAt(new DeviceTable(offset2 + yPlaDeviceOffset), reader);
        }

        if (xAdvDeviceOffset != 0) {
            xAdvDevice = TableBase.readTableAt(new DeviceTable(offset2 + xAdvDeviceOffset), reader);
        }

        if (yAdvDeviceOffset != 0) {
            yAdvDevice = TableBase.readTableAt(new DeviceTable(offset2 + yAdvDeviceOffset), reader);
        }

        // Skipped when restorePosition is false, leaving the reader after the last device table
        // read.
        if (restoreTo != 0) {
            reader.seek(restoreTo);
        }
    }

    @EnumMarker
    static final class ValueFormatFlags extends Enum {
        public static final byte xPlacement = 0x01;
        public static final byte yPlacement = 0x02;
        public static final byte xAdvance = 0x04;
        public static final byte yAdvance = 0x08;
        public static final byte xPlaDevice = 0x10;
        public static final byte yPlaDevice = 0x20;
        public static final byte xAdvDevice = 0x40;
        public static final byte yAdvDevice = (byte) 0x80;

        static {
            Enum.register(new Enum.FlaggedEnum(ValueFormatFlags.class, Byte.class) {
                {
                    addConstant("XPlacement", xPlacement);
                    addConstant("YPlacement", yPlacement);
                    addConstant("XAdvance", xAdvance);
                    addConstant("YAdvance", yAdvance);
                    addConstant("XPlaDevice", xPlaDevice);
                    addConstant("YPlaDevice", yPlaDevice);
                    addConstant("XAdvDevice", xAdvDevice);
                    addConstant("YAdvDevice", yAdvDevice);
                }
            });
        }

        private ValueFormatFlags() {
        }
    }
}
