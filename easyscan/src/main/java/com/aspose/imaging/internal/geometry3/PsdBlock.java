package com.aspose.imaging.internal.geometry3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.collections.IntByteDictionary;
import com.aspose.imaging.internal.conversion.ByteConverter;
import com.aspose.imaging.internal.psdsave.ImageSource;
import com.aspose.imaging.internal.runtime.DxfCodes;
import com.aspose.imaging.internal.runtime.StringFormatter;
import com.aspose.imaging.internal.runtime.TypeInfo;
import com.aspose.imaging.internal.text.TextEncoding;

/**
 * Psd block abstraction.
 */
public abstract class PsdBlock {
    /**
     * The default block signature. Blocks of any kind other than the psb signature are written
     * with a 4-byte length.
     */
    public static final int regularSignature = 0x3842494D;
    /**
     * Signature written with an 8-byte length field.
     */
    public static final int psbSignature = 0x38423634;

    public static final int psbVersion = 2;
    public static final int psdVersion = 1;


    /**
     * Ids treated as psb specific.
     */
    private static final IntByteDictionary psbSpecificIds = new IntByteDictionary();

    /**
     * Ids treated as psb like by signature.
     */
    private static final IntByteDictionary psbSignatureIds;

    static {
        psbSpecificIds.put(1280144235, (byte) 0);
        psbSpecificIds.put(1282552118, (byte) 0);
        psbSpecificIds.put(1282552626, (byte) 0);
        psbSpecificIds.put(1281456498, (byte) 0);
        psbSpecificIds.put(1299460406, (byte) 0);
        psbSpecificIds.put(1299460914, (byte) 0);
        psbSpecificIds.put(1299477102, (byte) 0);
        psbSpecificIds.put(1097625704, (byte) 0);
        psbSpecificIds.put(1179480939, (byte) 0);
        psbSpecificIds.put(1819175730, (byte) 0);
        psbSpecificIds.put(1178954084, (byte) 0);
        psbSpecificIds.put(1180199268, (byte) 0);
        psbSpecificIds.put(1350062916, (byte) 0);
        psbSpecificIds.put(1667853926, (byte) 0);
        psbSignatureIds = new IntByteDictionary();
        psbSignatureIds.put(1819175749, (byte) 0);
    }

    /**
     * Block kind.
     */
    private enum BlockKind {
        Unknown,
        Regular,
        PsbSpecific,
        PsbSignature
    }

    /**
     * The kind is computed lazily from the id on first query and then cached.
     */
    private BlockKind kind = BlockKind.Unknown;
    private ImageSource owner;

    protected PsdBlock() {
    }

    public abstract int getSignature();

    public abstract int getId();

    public abstract int getLength();


    public abstract int getType();

    /**
     * Is psb specific?
     *
     */
    public final boolean isPsbSpecific() {
        // The first query classifies the block, so later calls skip the dictionary lookups.
        if (kind == BlockKind.Unknown) {
            detectKind(getId());
        }

        return kind == BlockKind.PsbSpecific;
    }

    /**
     * Is psb like?
     *
     */
    public final boolean isPsbLike() {
        if (kind == BlockKind.Unknown) {
            detectKind(getId());
        }

        // Both psb-specific ids and psb-signature ids count as psb-like.
        return kind == BlockKind.PsbSpecific || kind == BlockKind.PsbSignature;
    }

    public final ImageSource getOwner() {
        return owner;
    }

    public final void setOwner(ImageSource value) {
        owner = value;
    }


    @Override
    public String toString() {
        // Signature
        byte[] tmp = ByteConverter.intToBytes(getSignature());
        // The signature and id are four-byte codes, shown as ASCII text next to their hex values.
        String signature = TextEncoding.getEncoding("us-ascii").getString(tmp, 0, tmp.length);

        // ID
        tmp = ByteConverter.intToBytes(getId());
        String id = TextEncoding.getEncoding("us-ascii").getString(tmp, 0, tmp.length);

        return StringFormatter.concat(new String[]{TypeInfo.getType(this).getName(),
                ". Signature: ", signature, " (0x", DxfCodes.format(getSignature(), "x"),
                ") ID: ", id, " (0x", DxfCodes.format(getId(), "x"),
                ") Length: 0x", DxfCodes.format(getLength(), "x")});
    }

    /**
     * Write block content.
     *
     * @param streamContainer Output stream.
     * @param length          Length.
     */
    public abstract void writeContent(StreamContainer streamContainer, int length);

    /**
     * Checks whether the id is psb specific.
     * @param id The identifier.
     * @return {@code true} if id is psb specific
     */
    public static boolean isPsbSpecificId(int id) {
        return psbSpecificIds.containsKey(id);
    }

    /**
     * Get lenght field size.
     *
     * @param version Image file version.
     * @return Lenght field size.
     */
    public final int getLengthFieldSize(int version) {
        // In version 2 files, psb-like blocks get a 16-byte length field; every other case uses
        // 12.
        return version == PsdBlock.psbVersion && isPsbLike() ? 16 : 12;
    }

    /**
     * Detect block kind from the id.
     *
     * @param value The value.
     */
    public final void detectKind(int value) {
        // Psb-specific ids are checked first, so an id in both tables counts as psb-specific.
        kind = isPsbSpecificId(value)
                ? BlockKind.PsbSpecific
                : (psbSignatureIds.containsKey(value)
                ? BlockKind.PsbSignature
                : BlockKind.Regular);
    }

    /**
     * Write with signature.
     *
     * @param streamContainer Output stream.
     * @param writeSignature  Signature to write; the psb signature selects a long length field.
     */
    public final void writeWithSignature(StreamContainer streamContainer, int writeSignature) {
        // Only the psb signature selects the 8-byte length, whatever the block's id is.
        final boolean isLongSize = writeSignature == PsdBlock.psbSignature;
        writeRecord(streamContainer, writeSignature, isLongSize);
    }

    public final void writeRecord(StreamContainer streamContainer, int signature, boolean longLenght) {
        if (streamContainer == null)
            throw new ArgumentNullException("streamContainer");

        final byte[] signatureBytes = ByteConverter.intToBytes(signature);
        byte[] idBytes = ByteConverter.intToBytes(getId());
        byte[] lengthBytes;

        // The length is widened to a long so the long form writes 8 bytes; otherwise it writes 4.
        if (longLenght)
            lengthBytes = ByteConverter.longToBytes((long) getLength());
        else
            lengthBytes = ByteConverter.intToBytes(getLength());

            // write all
        streamContainer.write(signatureBytes);
        streamContainer.write(idBytes);
        streamContainer.write(lengthBytes);
    }

    /**
     * Write PSD block header.
     *
     * @param stream Stream.
     */
    protected final void writeHeader(StreamContainer stream) {
        final int sign = getSignature();
        writeWithSignature(stream, sign);
    }
}
