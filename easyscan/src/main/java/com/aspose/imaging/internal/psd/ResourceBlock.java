package com.aspose.imaging.internal.psd;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.conversion.BigEndianBitConverter;
import com.aspose.imaging.internal.psdsave.PsdLayerWriter;
import com.aspose.imaging.internal.strings.StringFormatter;
import com.aspose.imaging.internal.text.TextEncoding;
import com.aspose.imaging.system.Enum;

/**
 * Represents PSD resource block.
 */
public abstract class ResourceBlock {
    /**
     * write emits whichever signature is set, and a new block starts with SIGNATURE.
     */
    public static final int SIGNATURE = 0x3842494D;
    public static final int ALT_SIGNATURE = 0x4D655361;

    private int signature = SIGNATURE;
    private short id;
    private String name;
    private int mode;
    private PsdLayerWriter owner;

    /**
     * Gets block signature.
     *
     * @return Block signature.
     */
    public int getSignature() {
        return signature;
    }

    /**
     * Sets block signature.
     *
     * @param signature Block signature.
     */
    public final void setSignature(final int signature) {
        this.signature = signature;
    }

    /**
     * Gets block id.
     *
     * @return Block id.
     */
    public short getId() {
        return id;
    }

    /**
     * Sets block id.
     *
     * @param id Block id.
     */
    public void setId(final short id) {
        this.id = id;
    }

    /**
     * Gets block name.
     *
     * @return Block name.
     */
    public String getName() {
        return name;
    }

    /**
     * Sets block name.
     *
     * @param name Block name.
     */
    public void setName(final String name) {
        this.name = name;
    }

    /**
     * Gets block total data size.
     *
     * @return Block total data size.
     */
    public abstract int getDataSize();

    /**
     * Gets block size.
     *
     * @return Block size.
     */
    public int getSize() {
        // This must equal the bytes write produces. The signature (4), id (2) and data size (4)
        // make the 10, then come the padded name and the padded data.
        int nameBlocks;

        // The name is a length byte plus at most 255 UTF-8 bytes, padded so the pair is even. "ab"
        // gives 2 + 1 + 1 = 4 and "abc" gives 3 + 0 + 1 = 4. An empty name gives 2, like a null
        // one, which matches the two zero bytes write emits for both.
        if (this.name != null) {
            final int nameSize = Math.min(255, TextEncoding.getEncoding("utf-8").getByteCount(this.name));
            nameBlocks = nameSize + (nameSize + 1) % 2 + 1;
        } else {
            nameBlocks = 2;
        }

        int dataSize = this.getDataSize();
        // Data is padded to an even length, so a data size of 5 counts as 6.
        if (dataSize % 2 != 0) dataSize++;
        return 10 + nameBlocks + dataSize;
    }

    /**
     * Gets extra size for the block.
     *
     * @return Extra size for the block.
     */
    public abstract int getExtraSize();

    /**
     * Gets block write mode.
     *
     * @return Block write mode.
     */
    int getMode() {
        return this.mode;
    }

    /**
     * Sets block write mode.
     *
     * @param value Block write mode.
     */
    public void setMode(final int value) {
        this.mode = value;
        // The hook runs on every call, even when the mode is unchanged. Any value other than
        // CACHED runs onNormal.
        if (value == ResourceBlock.CacheMode.CACHED)
            this.onCached();
        else
            this.onNormal();
    }

    /**
     * Gets layer writer instance.
     */
    protected PsdLayerWriter getOwner() {
        return this.owner;
    }

    /**
     * Sets layer writer instance.
     *
     * @param value layer writer instance.
     */
    public void setOwner(final PsdLayerWriter value) {
        this.owner = value;
    }

    /**
     * Writes current block to the stream.
     *
     * @param stream Stream object.
     */
    public void write(final StreamContainer stream) {
        // This runs before getDataSize is first read, so subclasses can update what the size
        // depends on.
        this.beforeWrite();

        stream.write(BigEndianBitConverter.getBytes(this.signature));
        stream.write(BigEndianBitConverter.getBytes(this.id));

        if (StringFormatter.isNullOrEmpty(this.name))
            stream.write(new byte[2]);
        else {
            final byte[] nameData = TextEncoding.getEncoding("utf-8").getBytes(this.name);
            int length = nameData.length;
            if (length > 255) length = 255;
            stream.writeByte((byte) length);
            stream.write(nameData, 0, length);

            // Pads so the length byte plus the name bytes is even, matching getSize.
            if ((length + 1) % 2 != 0)
                stream.writeByte((byte) 0);
        }

        // The size written is the unpadded data size. The pad byte below is not counted in it.
        stream.write(BigEndianBitConverter.getBytes(this.getDataSize()));
        this.writeData(stream);

        // getDataSize is read again here, so it must return the same value before and after
        // writeData for the pad to match getSize.
        if (this.getDataSize() % 2 != 0)
            stream.writeByte((byte) 0);
    }

    /**
     * This method is called before data is written to the stream.
     */
    public void beforeWrite() {
    }

    /**
     * Writes current block data to the stream.
     *
     * @param stream Stream object.
     */
    protected abstract void writeData(final StreamContainer stream);

    /**
     * Handles cached mode.
     */
    protected void onCached() {
    }

    /**
     * Handles normal mode.
     */
    protected void onNormal() {
    }

    /**
     * Specifies Resource cache mode.
     */
    public static final class CacheMode extends Enum {

        /**
         * Specifies no cache.
         */
        public static final int NORMAL = 0;

        /**
         * Specifies cache.
         */
        public static final int CACHED = 1;

        private static final class CacheModeValues extends SimpleEnum {
            private CacheModeValues() {
                super(CacheMode.class, Integer.class);
                addConstant("Normal", NORMAL);
                addConstant("Cached", CACHED);
            }
        }

        static {
            Enum.register(new CacheModeValues());
        }

        private CacheMode() {
        }
    }
}
