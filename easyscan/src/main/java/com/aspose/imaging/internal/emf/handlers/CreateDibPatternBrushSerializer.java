/*
 * Reads and writes a DIB pattern brush record: a brush index and usage, then four fields giving
 * the offset and size of the bitmap header and bits, measured from the record start. Reading hands
 * these fields, with the record size and usage, to a BitmapCodec that returns the bitmap buffer.
 * Writing has BitmapCodec.calculateOffsets place the bitmap after the fixed fields, then writes
 * the resulting offsets, then the bitmap itself.
 */
package com.aspose.imaging.internal.emf.handlers;

import com.aspose.imaging.fileformats.emf.emf.records.EmfCreateDibPatternBrushPt;
import com.aspose.imaging.fileformats.emf.emf.records.EmfRecord;
import com.aspose.imaging.internal.emfcontext.ReadContext;
import com.aspose.imaging.internal.emfcontext.WriteContext;
import com.aspose.imaging.internal.emfio.EmfDataReader;
import com.aspose.imaging.internal.emfio.EmfDataWriter;
import com.aspose.imaging.internal.emfserialization.EmfRecordSerializer;
import com.aspose.imaging.internal.typeutil.TypeHelper;
import com.aspose.imaging.internal.wmfutil.BitmapCodec;

/**
 * CreateDibPatternBrushSerializer class representing EMF_CreateDibPatternBrush record.
 */
public class CreateDibPatternBrushSerializer extends EmfRecordSerializer {
  @Override
  public boolean read(final EmfRecord[] records, final EmfDataReader reader, final ReadContext context) {
    // Type and size are already read, so subtracting 8 gives the record start that offBmi and
    // offBits count from.
    final long startPosition = reader.getStream().getPosition() - 8L; /* Mind size and type */
    final EmfCreateDibPatternBrushPt dst = new EmfCreateDibPatternBrushPt(records[0]);
    dst.setIhBrush(reader.readInt32());
    dst.setUsage(reader.readInt32());
    final int offBmi = reader.readInt32();
    final int cbBmi = reader.readInt32();
    final int offBits = reader.readInt32();
    final int cbBits = reader.readInt32();
    dst.setBitmapBuffer(
        new BitmapCodec(startPosition, dst.getSize(), offBmi, cbBmi, offBits, cbBits, dst.getUsage()).read(reader));
    records[0] = dst;
    return true;
  }

  @Override
  public void write(final EmfRecord record, final EmfDataWriter writer, final WriteContext context) {
    final EmfCreateDibPatternBrushPt src = TypeHelper.cast(record, EmfCreateDibPatternBrushPt.class);
    writer.writeInt32(src.getIhBrush());
    writer.writeInt32(src.getUsage());
    int offBmi = 0;
    int cbBmi = 0;
    int offBits = 0;
    int cbBits = 0;
    // The origin adds 8 for type and size and 16 for the four fields not yet written; a stream at
    // 40 gives 64.
    int startPosition = 8 + (int) writer.getStream().getPosition() + (4 * 4);
    // Single-element arrays carry the four results back out of calculateOffsets.
    final int[] offBmiRef = new int[] {offBmi};
    final int[] cbBmiRef = new int[] {cbBmi};
    final int[] offBitsRef = new int[] {offBits};
    final int[] cbBitsRef = new int[] {cbBits};
    BitmapCodec.calculateOffsets(startPosition, src.getBitmapBuffer(), offBmiRef,
        cbBmiRef, offBitsRef, cbBitsRef);
    offBmi = offBmiRef[0];
    cbBmi = cbBmiRef[0];
    offBits = offBitsRef[0];
    cbBits = cbBitsRef[0];
    writer.writeInt32(offBmi);
    writer.writeInt32(cbBmi);
    writer.writeInt32(offBits);
    writer.writeInt32(cbBits);
    // The bitmap must come after the four offset fields, and it is written with the same offsets
    // just recorded, so the header and the data agree.
    BitmapCodec.write(writer, src.getBitmapBuffer(), offBmi, offBits);
  }
}
