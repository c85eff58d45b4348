/*
 * Expands a compact, bit-coded form of a VDMX table into its plain byte layout. decode reads the
 * header, the ratio records and their offsets with a byte reader. For each group it reads a record
 * count and two ratios, then decodes the group's records from a bit stream. encode writes version,
 * counts, ratios, offsets, group headers and records into an array sized in advance. The byte
 * reader and the bit reader hand one position back and forth at each group, and the input must be
 * consumed exactly.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.Exceptions.InvalidOperationException;
import com.aspose.imaging.internal.diagnostics.Preconditions;
import com.aspose.imaging.internal.runtime.ArrayHelper;
import com.aspose.imaging.internal.runtime.TypeInfo;
import com.aspose.imaging.internal.types.ICloneable;

class VdmxDecoder
{

    public static byte[] decode(byte[] rawData)
	{
		BinaryReader reader = new BinaryReader(rawData);

		int version = reader.readUInt16();
		int numRecs = reader.readUInt16();
		int numRatios = reader.readUInt16();

		// Each ratio record is four single bytes, copied unchanged to the output.
		VdmxRatio[] ratios = new VdmxRatio[numRatios & 0xffff];
		for (int i = 0; i < (numRatios & 0xffff); i++)
		{
			ratios[i] = new VdmxRatio();
			ratios[i].characterSet = reader.readByte();
			ratios[i].xRatio = reader.readByte();
			ratios[i].yStartRatio = reader.readByte();
			ratios[i].yEndRatio = reader.readByte();
		}

		int[] offsets = new int[numRatios & 0xffff];
		for (int i = 0; i < (numRatios & 0xffff); i++)
		{
			offsets[i] = reader.readUInt16();
		}

		VdmxGroup[] groups = new VdmxGroup[numRecs & 0xffff];
		BitReader bitReader = new BitReader(rawData, true);

		for (int i = 0; i < (numRecs & 0xffff); i++)
		{
			VdmxGroup group = new VdmxGroup();

			group.recordCount = reader.readUInt16();
			groups[i] = group;

			// These two signed values only feed the predicted yMax and yMin of the group's
			// records. They are not written out; the output group header carries start and end
			// sizes instead.
			short yStartRatio = reader.readInt16();
			short yEndRatio = reader.readInt16();

			// The records are bit-coded, so the bit reader takes over at the byte reader's current
			// position.
			bitReader.setPosition(reader.getPosition());

			group.records = new VdmxRecord[group.recordCount];
			// Heights are delta-coded. The first prediction is 8, and each later prediction is one
			// above the previous height, so deltas 0 and 2 give heights 8 and 11.
			int previousPellHeight = 8;
			for (int j = 0; j < (group.recordCount & 0xffff); j++)
			{
				byte inBetween = readSignedRun(bitReader);
				byte tMax = readSignedRun(bitReader);
				byte tMin = readSignedRun(bitReader);

				int pelHeight = inBetween + previousPellHeight;
				previousPellHeight = pelHeight + 1;

				// Predicted extents scale the height by the ratio over 2048, adding 1024 before
				// truncation. Height 8 with ratio 1900 gives (15200 + 1024) / 2048 = 7.92, so 7,
				// and the stored delta then corrects it. For yMin the value is negated before
				// truncation toward zero, so ratio 500 gives -2.
				int yMax = (int)((pelHeight * yStartRatio + 1024d) / 2048d);
				int yMin = (int)(-((pelHeight * yEndRatio + 1024d) / 2048d));

				group.records[j] = new VdmxRecord();
				group.records[j].yPelHeight = pelHeight;
				group.records[j].yMax = (short)(yMax + tMax);
				group.records[j].yMin = (short)(yMin + tMin);

				// The group's start size is its first height and its end size its last, each cut
				// to a byte.
				if (j == 0)
					group.startSize = (byte)pelHeight;

				group.endSize = (byte)pelHeight;
			}

			// Resuming the byte reader where the bits ended lets the next group header be read
			// right after this group's records.
			reader.seek(bitReader.getPosition());
		}

		// Leftover input means the counts do not match the data.
		if (reader.getPosition() != rawData.length)
			throw new InvalidOperationException("Incorrect length of 'VDMX' table");

		return encode(version, ratios, offsets, groups);
	}

	private static byte[] encode(int version, VdmxRatio[] ratios, int[] offsets, VdmxGroup[] groups)
	{
		// Only versions 0 and 1 are accepted.
		if ((version & 0xffff) != 0 && (version & 0xffff) != 1)
			throw new ArgumentException("Version of 'VDMX' table is incorrect");

		// The output size is a 6-byte header, 4 bytes per ratio, 2 per offset, 4 per group header
		// and 6 per record. So 2 ratios, 2 offsets and 1 group of 3 records give 6 + 8 + 4 + 4 +
		// 18 = 40 bytes.
		int fullLength = 6 + ratios.length * VdmxRatio.SIZE + offsets.length * 2 + groups.length * VdmxGroup.SIZE;
		for (int i = 0; i < groups.length; i++)
		{
			fullLength += ArrayHelper.boxArray((Object) groups[i].records).getLength() * VdmxRecord.SIZE;
		}

		byte[] data = new byte[fullLength];
		BinaryWriter writer = new BinaryWriter(data);

		writer.writeUInt16(version);
		// The counts written are the array lengths, which decode sized from the header counts.
		writer.writeUInt16(groups.length);
		writer.writeUInt16(ratios.length);

		for (int i = 0; i < ratios.length; i++)
		{
			VdmxRatio ratio = ratios[i].copy();
			writer.writeByte(ratio.characterSet);
			writer.writeByte(ratio.xRatio);
			writer.writeByte(ratio.yStartRatio);
			writer.writeByte(ratio.yEndRatio);
		}

		for (int i = 0; i < offsets.length; i++)
		{
			writer.writeUInt16(offsets[i]);
		}

		for (int i = 0; i < groups.length; i++)
		{
			VdmxGroup group = groups[i];

			writer.writeUInt16(group.recordCount);
			writer.writeByte(group.startSize);
			writer.writeByte(group.endSize);

			for (int j = 0; j < ArrayHelper.boxArray((Object) group.records).getLength(); j++)
			{
				VdmxRecord record = groups[i].records[j].copy();
				writer.writeUInt16(record.yPelHeight);
				writer.writeInt16(record.yMax);
				writer.writeInt16(record.yMin);
			}
		}

		// Confirms that exactly the precomputed number of bytes was written.
		Preconditions.check(writer.getPosition() == data.length, "Incorrect length of output data in 'VDMX' decoder");

		return data;
	}

	/**
	 * Reads a signed value in unary. Each 1 bit adds one to the magnitude and a 0 bit ends the
	 * run. A nonzero magnitude is followed by a sign bit, where 0 means negative. Bits 1 1 0 0
	 * give -2, bits 1 1 0 1 give 2, and a single 0 gives 0 with no sign bit.
	 */
	private static byte readSignedRun(BitReader reader)
	{
		byte counter = 0;

		for (; reader.readBit(); counter++)
			;

		if (counter != 0 && !reader.readBit())
			counter *= -1;

		return counter;
	}

	/**
	 * A 4-byte ratio record. copy, both clone methods and CloneTo produce separate objects with
	 * the same four fields, and equals compares all four.
	 */
	private static class VdmxRatio extends ICloneable
	{
		public static final int SIZE = 4;

		public byte characterSet;
		public byte xRatio;
		public byte yStartRatio;
		public byte yEndRatio;

		public VdmxRatio()
		{
		}

		public void copyTo(VdmxRatio other)
		{
			other.characterSet = this.characterSet;
			other.xRatio = this.xRatio;
			other.yStartRatio = this.yStartRatio;
			other.yEndRatio = this.yEndRatio;
		}

		public VdmxRatio copy()
		{
			VdmxRatio ratio = new VdmxRatio();
			copyTo(ratio);

			return ratio;
		}

		@Override
		public Object clone()
		{
			return this.copy();
		}

		private boolean sameValues(VdmxRatio that)
		{
			return that.characterSet == this.characterSet && that.xRatio == this.xRatio
					&& that.yStartRatio == this.yStartRatio && that.yEndRatio == this.yEndRatio;
		}

		@Override
		public boolean equals(Object obj)
		{
			assert obj != null;

			if (TypeInfo.referenceEquals(null, obj))
				return false;

			if (TypeInfo.referenceEquals(this, obj))
				return true;

			if (!(obj instanceof VdmxRatio))
				return false;

			return sameValues((VdmxRatio)obj);
		}

		public static boolean equalValues(VdmxRatio first, VdmxRatio second)
		{
			return first.equals(second);
		}

		@Override
		public Object Clone()
		{
			return this.copy();
		}

		@Override
		public void CloneTo(Object target)
		{
			this.copyTo((VdmxRatio)target);
		}
	}

	/**
	 * One height entry: the pel height, written as 16 bits, plus signed yMax and yMin, 6 bytes in
	 * all.
	 */
	private static class VdmxRecord extends ICloneable
	{
		public static final int SIZE = 6;

		public int yPelHeight;
		public short yMax;
		public short yMin;

		public VdmxRecord()
		{
		}

		public void copyTo(VdmxRecord other)
		{
			other.yPelHeight = this.yPelHeight;
			other.yMax = this.yMax;
			other.yMin = this.yMin;
		}

		public VdmxRecord copy()
		{
			VdmxRecord rec = new VdmxRecord();
			copyTo(rec);

			return rec;
		}

		@Override
		public Object clone()
		{
			return this.copy();
		}

		private boolean sameValues(VdmxRecord that)
		{
			return that.yPelHeight == this.yPelHeight && that.yMax == this.yMax && that.yMin == this.yMin;
		}

		@Override
		public boolean equals(Object obj)
		{
			assert obj != null;

			if (TypeInfo.referenceEquals(null, obj))
				return false;

			if (TypeInfo.referenceEquals(this, obj))
				return true;

			if (!(obj instanceof VdmxRecord))
				return false;

			return sameValues((VdmxRecord)obj);
		}

		public static boolean equalValues(VdmxRecord first, VdmxRecord second)
		{
			return first.equals(second);
		}

		@Override
		public Object Clone()
		{
			return this.copy();
		}

		@Override
		public void CloneTo(Object target)
		{
			this.copyTo((VdmxRecord)target);
		}
	}

	/**
	 * A group as written: a 16-bit record count and one-byte start and end sizes, 4 bytes,
	 * followed by its records.
	 */
	private static class VdmxGroup
	{
		public static final int SIZE = 4;

		public int recordCount;
		public byte startSize;
		public byte endSize;

		public VdmxRecord[] records;
	}
}
