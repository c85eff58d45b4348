/*
 * Wraps an opaque byte payload as a PsdBlock whose signature and id come straight from the two
 * constructor arguments. The length reported is the payload length alone. writeContent chooses a
 * header form based on the inherited isPsbSpecific state, then appends the payload bytes
 * unchanged.
 */
package com.aspose.imaging.internal.adjustments2;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.geometry3.PsdBlock;

public class RawDataBlock extends PsdBlock {
    private final int typeId;
    private final int dataVersion;
    private byte[] data;

    public RawDataBlock(int typeId, int dataVersion) {
        super();
        this.typeId = typeId;
        this.dataVersion = dataVersion;
        // The inherited detectKind receives dataVersion, not typeId.
        detectKind(dataVersion);
    }

    public byte[] getData() {
        return this.data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    @Override
    public int getSignature() {
        return typeId;
    }

    @Override
    public int getId() {
        return dataVersion;
    }

    /**
     * A null payload counts as zero bytes, so an empty block reports length 0 rather than failing.
     */
    @Override
    public int getLength() {
        int length = 0;
        if (data != null) {
            length += data.length;
        }

        return length;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void writeContent(StreamContainer streamContainer, int psdVersion) {
        // Only the PSB-specific case depends on psdVersion. Otherwise the plain header is written
        // and psdVersion has no effect on the output.
        if(this.isPsbSpecific()){
            writeWithVersion(streamContainer, psdVersion);
        }else{
            writeHeader(streamContainer);
        }
        streamContainer.write(data);
    }

    /**
     * A psdVersion of exactly 2 selects the first signature constant, and every other value
     * selects the second.
     */
    private void writeWithVersion(StreamContainer streamContainer, int psdVersion) {
        writeWithSignature(streamContainer, psdVersion == 2
                ? 943863348
                : 943868237);
    }
}
