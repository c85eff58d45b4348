/*
 * Reads and writes a pixel format descriptor as a fixed 40-byte layout. It holds two 16-bit
 * fields, a 32-bit flags value, twenty single-byte fields and three 32-bit masks. The writer
 * mirrors the reader field for field, so both methods must keep the same order or every later
 * field shifts.
 */
package com.aspose.imaging.internal.emfcodec;

import com.aspose.imaging.fileformats.emf.emf.objects.EmfPixelFormatDescriptor;
import com.aspose.imaging.internal.emfio.EmfDataReader;
import com.aspose.imaging.internal.emfio.EmfDataWriter;

/**
 * EMF pixel format descriptor codec.
 */
public final class PixelFormatDescriptorCodec
{
    private PixelFormatDescriptorCodec()
    {
    }

    /**
     * Fields are taken strictly in stream order with no validation. Size and version are stored as
     * read and are not used to choose a layout.
     */
    public static EmfPixelFormatDescriptor readPixelFormatDescriptor(EmfDataReader reader)
    {
        EmfPixelFormatDescriptor result = new EmfPixelFormatDescriptor();

        result.setNSize(reader.readInt16());
        result.setNVersion(reader.readInt16());
        result.setDwFlags(reader.readInt32());
        // The twenty one-byte fields from here through the reserved byte cover pixel type, color
        // and per-channel bit counts and shifts, accumulation, depth, stencil, auxiliary buffers
        // and layer type.
        result.setIPixelType(reader.readByte());
        result.setCColorBits(reader.readByte());
        result.setCRedBits(reader.readByte());
        result.setCRedShift(reader.readByte());
        result.setCGreenBits(reader.readByte());
        result.setCGreenShift(reader.readByte());
        result.setCBlueBits(reader.readByte());
        result.setCBlueShift(reader.readByte());
        result.setCAlphaBits(reader.readByte());
        result.setCAlphaShift(reader.readByte());
        result.setCAccumBits(reader.readByte());
        result.setCAccumRedBits(reader.readByte());
        result.setCAccumGreenBits(reader.readByte());
        result.setCAccumBlueBits(reader.readByte());
        result.setCAccumAlphaBits(reader.readByte());
        result.setCDepthBits(reader.readByte());
        result.setCStencilBits(reader.readByte());
        result.setCAuxBuffers(reader.readByte());
        result.setILayerType(reader.readByte());
        result.setBReserved(reader.readByte());
        // The 4-byte size and version, 4-byte flags and 20 single bytes come first, so the three
        // masks start at offset 28 and end at 40.
        result.setDwLayerMask(reader.readInt32());
        result.setDwVisibleMask(reader.readInt32());
        result.setDwDamageMask(reader.readInt32());

        return result;
    }

    public static void writePixelFormatDescriptor(EmfDataWriter writer, EmfPixelFormatDescriptor pfd)
    {
        writer.writeInt16(pfd.getNSize());
        writer.writeInt16(pfd.getNVersion());
        writer.writeInt32(pfd.getDwFlags());
        writer.writeByte(pfd.getIPixelType());
        writer.writeByte(pfd.getCColorBits());
        writer.writeByte(pfd.getCRedBits());
        writer.writeByte(pfd.getCRedShift());
        writer.writeByte(pfd.getCGreenBits());
        writer.writeByte(pfd.getCGreenShift());
        writer.writeByte(pfd.getCBlueBits());
        writer.writeByte(pfd.getCBlueShift());
        writer.writeByte(pfd.getCAlphaBits());
        writer.writeByte(pfd.getCAlphaShift());
        writer.writeByte(pfd.getCAccumBits());
        writer.writeByte(pfd.getCAccumRedBits());
        writer.writeByte(pfd.getCAccumGreenBits());
        writer.writeByte(pfd.getCAccumBlueBits());
        writer.writeByte(pfd.getCAccumAlphaBits());
        writer.writeByte(pfd.getCDepthBits());
        writer.writeByte(pfd.getCStencilBits());
        writer.writeByte(pfd.getCAuxBuffers());
        writer.writeByte(pfd.getILayerType());
        // The reserved byte is written back as read, so a round trip preserves it.
        writer.writeByte(pfd.getBReserved());
        writer.writeInt32(pfd.getDwLayerMask());
        writer.writeInt32(pfd.getDwVisibleMask());
        writer.writeInt32(pfd.getDwDamageMask());
    }
}
