/*
 * Holds two alternative payloads, a primary part and a fallback part, and writes only the one
 * selected by usePrimary, as a flag byte followed by that part's bytes and padding. The byte
 * constructor reads the flag from the first byte and loads the bytes between it and the last byte
 * into the selected part. The count constructor selects the primary part. Both parts are created
 * with the same block count.
 */
package com.aspose.imaging.internal.adjustments2;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.lang.ByteConverter;

public class DualLayerResource extends ImageResource {
	public static final int SIGNATURE = 0x63757276;

	private byte[][] blocks;

	private int blockCount;

	private boolean usePrimary;

	private PrimaryResourceData primary;

	private FallbackResourceData fallback;

	public DualLayerResource(int entryCount) {
		this.blockCount = entryCount;

		this.setUsePrimary(true);
		this.createParts();
	}

	public DualLayerResource(final byte[] data) {
		// Fixed at four for parsed data, whatever the length of data.
		this.blockCount = 4;

		this.loadRawData(data);

		this.setUsePrimary(ByteConverter.toBoolean(Byte.valueOf((byte) (data[0] & 0xff))));

		this.createParts();
		// Must follow createParts, since getActive returns a part field that is null until then.
		this.loadData(data);

	}

	@Override
	public int getResourceKey() {
		return SIGNATURE;
	}

	@Override
	public int getLength() {
		// One flag byte plus the active part's bytes, the same content that writeContent writes.
		return Padding.align(1 + this.getActive().toBytes().length);
	}

	@Override
	public int getType() {
		return 4;
	}

	public final boolean isUsePrimary() {
		return this.usePrimary;
	}

	public final void setUsePrimary(boolean value) {
		// The blocks array is created even when the call returns early with no change.
		this.ensureBlocks();
		if (value == this.usePrimary) {
			return;
		}
		this.usePrimary = value;

	}

	/**
	 * ensureBlocks allocates only the outer array, so each row is null until it is assigned.
	 */
	public final byte[] getBlock(int index) {
		return this.blocks[index];
	}

	public final ResourceData getActive() {
		if (this.usePrimary) {
			return this.primary;
		} else {
			return this.fallback;
		}
	}

	@Override
	public void writeContent(final StreamContainer stream, int version) {
		this.writeHeader(stream);

		long pos = stream.getPosition();

		// write the flag selecting the active part.
		stream.write(new byte[] { ByteConverter.toByte(Boolean.valueOf(this.usePrimary)) });

		stream.write(this.getActive().toBytes());

		Padding.writePadding(stream, pos);
	}

	/**
	 * Returns the same part as getActive.
	 */
	public final ResourceData getSelected() {
		if (this.usePrimary) {
			return this.primary;
		} else {
			return this.fallback;
		}
	}

	private void loadData(final byte[] data) {
		// Drops the flag byte at index 0 and the final byte: 10 bytes of data give 8 bytes copied
		// from indexes 1 through 8. Data shorter than two bytes makes the array size negative and
		// throws.
		byte[] blockData = new byte[data.length - 2];
		System.arraycopy(data, 1, blockData, 0, blockData.length);

		this.getActive().load(blockData);
	}

	private void ensureBlocks() {
		if (this.blocks == null) {
			this.blocks = new byte[this.blockCount][];
		}

	}

	private void createParts() {
		this.fallback = new FallbackResourceData(this.blockCount);
		this.primary = new PrimaryResourceData(this.blockCount);

	}
}
