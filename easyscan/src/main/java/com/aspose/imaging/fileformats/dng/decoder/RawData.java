/*
 * Holds the state of one raw image decode in a single object: the sample matrix, the data offset
 * and size, component and row counts, decoder state and context, buffers and tables, and the image
 * parameter objects. Every member is a plain get/set pair that stores references without copying.
 * Helper objects are created up front except frameInfo and sourceStream, which stay null until
 * set. release ends use of the object by disposing the decoder state and dropping the helper
 * references.
 */
package com.aspose.imaging.fileformats.dng.decoder;

import com.aspose.imaging.internal.arrays2.ShortMatrix;
import com.aspose.imaging.internal.dngdecoder.AuxData;
import com.aspose.imaging.internal.dngdecoder.ColorData;
import com.aspose.imaging.internal.dngdecoder.DecodeContext;
import com.aspose.imaging.internal.dngdecoder.DecoderState;
import com.aspose.imaging.internal.dngdecoder.FrameInfo;
import com.aspose.imaging.internal.dngdecoder.LookupTable;
import com.aspose.imaging.internal.dngdecoder.PixelBuffer;

/// This represents raw data - image data for dng image as well as meta-data.
public class RawData
{
    /**
     * Not created by the constructor, so getFrameInfo returns null until setFrameInfo is called.
     */
    private FrameInfo frameInfo;
    private LookupTable lookupTable;
    private ColorData colorData;
    /**
     * Null until setSourceStream is called; release drops it again.
     */
    private ShortMatrix sourceStream;
    private DecoderState decoderState;
    private DecodeContext decodeContext;
    private long dataOffset;
    private PixelBuffer pixelBuffer;
    /**
     * Created here rather than in the constructor, so it is non-null from construction until
     * release or until null is passed to its setter.
     */
    private ImageParameters imageParameters = new ImageParameters();
    private long dataSize;
    private ImageOtherParameters imageOtherParameters;
    private AuxData auxData;
    private int componentCount;
    private int rowCount;

    /**
     * Gives each remaining helper its own new instance, so getters on a fresh object return usable
     * values; numeric fields start at zero.
     */
    public RawData()
    {
        pixelBuffer = new PixelBuffer();
        decodeContext = new DecodeContext();
        colorData = new ColorData();
        imageOtherParameters = new ImageOtherParameters();
        auxData = new AuxData();
        decoderState = new DecoderState();
        lookupTable = new LookupTable();
    }

    public ImageParameters getImageDataParameters() {
        return imageParameters;
    }
    public void setImageDataParameters(ImageParameters imageParameters) {
        this.imageParameters = imageParameters;
    }

    /**
     * Get additional image meta data.
     *
     * @return The additional image meta data.
     */
    public ImageOtherParameters getImageOtherParameters() {
        return imageOtherParameters;
    }

    /**
     * Set additional image meta data.
     *
     * @param imageOtherParameters The additional image meta data.
     */
    public void setImageOtherParameters(ImageOtherParameters imageOtherParameters) {
        this.imageOtherParameters = imageOtherParameters;
    }

    public long getDataOffset() {
        return dataOffset;
    }

    public void setDataOffset(long dataOffset) {
        this.dataOffset = dataOffset;
    }

    public AuxData getAuxData() {
        return auxData;
    }

    public void setAuxData(AuxData auxData) {
        this.auxData = auxData;
    }

    public DecoderState getDecoderState() {
        return decoderState;
    }

    /**
     * Overwrites the reference only; release disposes whichever DecoderState is held at the time
     * it runs.
     */
    public void setDecoderState(DecoderState decoderState) {
        this.decoderState = decoderState;
    }

    public FrameInfo getFrameInfo() {
        return frameInfo;
    }

    public void setFrameInfo(FrameInfo frameInfo) {
        this.frameInfo = frameInfo;
    }

    public LookupTable getLookupTable() {
        return lookupTable;
    }

    public void setLookupTable(LookupTable lookupTable) {
        this.lookupTable = lookupTable;
    }

    public ShortMatrix getSourceStream() {
        return sourceStream;
    }

    public void setSourceStream(ShortMatrix sourceStream) {
        this.sourceStream = sourceStream;
    }

    public long getDataSize() {
        return dataSize;
    }

    public void setDataSize(long dataSize) {
        this.dataSize = dataSize;
    }

    public DecodeContext getDecodeContext() {
        return decodeContext;
    }

    public void setDecodeContext(DecodeContext decodeContext) {
        this.decodeContext = decodeContext;
    }

    public PixelBuffer getPixelBuffer() {
        return pixelBuffer;
    }

    public void setPixelBuffer(PixelBuffer pixelBuffer) {
        this.pixelBuffer = pixelBuffer;
    }

    public ColorData getColorData() {
        return colorData;
    }

    public void setColorData(ColorData colorData) {
        this.colorData = colorData;
    }

    public int getComponentCount() {
        return componentCount;
    }

    public void setComponentCount(int componentCount) {
        this.componentCount = componentCount;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    /**
     * Cuts this object's references to its helpers so they can be reclaimed; afterwards the
     * getters for the cleared references return null, so call it only once the decode results are
     * no longer needed.
     */
    public void release()
    {
        if (sourceStream != null)
        {
            sourceStream = null;
        }

        decodeContext = null;
        imageParameters = null;
        colorData = null;
        imageOtherParameters = null;
        lookupTable = null;

        // The null check makes a second release call skip dispose, because the first call already
        // set decoderState to null.
        if (decoderState != null)
        {
            decoderState.dispose();
            decoderState = null;
        }

        pixelBuffer = null;
        auxData = null;
    }
}
