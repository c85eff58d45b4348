/*
 * Copies raw pixel chunks into the per-channel DCT sample buffers one strip of block rows at a
 * time, fills the padding to the right of and below the image by repeating edge samples, and then
 * writes tables and encodes blocks according to the pass mode. Mode 2 encodes nothing here and may
 * capture a quantization table set. Mode 1 writes the quantization and Huffman tables once before
 * encoding. Mode 0 encodes without writing tables. When the whole image arrives in a single call,
 * later passes are replayed on new DctData built from the first one, so a single process call can
 * drive every pass.
 */
package com.aspose.imaging.fileformats.jpeg;

import com.aspose.imaging.IPartialRawDataLoader;
import com.aspose.imaging.LoadOptions;
import com.aspose.imaging.PixelDataFormat;
import com.aspose.imaging.Point;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.coreexceptions.OperationInterruptedException;
import com.aspose.imaging.imageoptions.JpegOptions;
import com.aspose.imaging.internal.Exceptions.NotImplementedException;
import com.aspose.imaging.internal.Exceptions.NotSupportedException;
import com.aspose.imaging.internal.jpegdct.DctData;
import com.aspose.imaging.internal.jpegio.HuffmanTable;
import com.aspose.imaging.internal.jpegio.JpegStreamWriter;
import com.aspose.imaging.internal.jpegio.QuantTable;
import com.aspose.imaging.internal.jpegquant.QuantTableSet;
import com.aspose.imaging.internal.jpegtables.QuantTableCollection;
import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.multithreading.IInterruptMonitor;
import com.aspose.imaging.multithreading.InterruptMonitor;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

/// <summary>
/// Partial raw data loader that feeds pixel data into the jpeg DCT buffers.
/// </summary>
class JpegPartialDataLoader implements IPartialRawDataLoader {
    private final JpegStreamWriter _output;
    private final PixelDataFormat _pixelFormat;
    private JpegOptions _jpegOptions;
    private DctData _dctData;
    /**
     * Running count of pixels copied so far; it persists between process calls and is compared
     * with the full width times height to detect the end.
     */
    private int _pixelsDone;
    /**
     * Buffer index where the current strip starts; subtracting it lets the buffers hold one strip
     * at a time instead of the whole image.
     */
    private int _offset = 0;
    /**
     * Number of image rows already handed to processBlocks, which is where the next strip's
     * padding begins.
     */
    private int _rowOffset = 0;
    private final Rectangle _bounds = new Rectangle();
    private boolean _finished = false;
    private boolean _quantTablesWritten = false;
    private boolean _huffTablesWritten = false;
    /**
     * 2 captures tables without encoding, 1 writes tables then encodes, 0 only encodes;
     * advancePass moves between these values.
     */
    private int _passMode;
    private QuantTableSet _quant;
    
    /// Initializes a new instance of the <see cref="JpegPartialDataLoader"/> class.
    /// <param name="output">
    /// An output stream.
    /// </param>
    /// <param name="jpegOptions">
    /// </param>
    /// <param name="originalRectangle">
    /// The original bounds of the data.
    /// </param>
    /// <param name="pixelFormat">
    /// The pixel data format.
    /// </param>
    /// <param name="dctData">
    /// The DCT options and data.
    /// </param>
    public JpegPartialDataLoader(JpegStreamWriter output, JpegOptions jpegOptions, Rectangle originalRectangle, PixelDataFormat pixelFormat, DctData dctData, int passMode, QuantTableSet quantTable) {
        _output = output;
        _jpegOptions = jpegOptions;
        _pixelFormat = (PixelDataFormat)pixelFormat;
        _pixelsDone = 0;
        originalRectangle.CloneTo(_bounds);
        _passMode = passMode;
        _quant = quantTable;
        // Null options fall back to defaults, so later code never sees a null _jpegOptions.
        if (_jpegOptions == null) {
            _jpegOptions = new JpegOptions();
        }
        _dctData = dctData;
    }

    public QuantTableSet getQuantTable() {
        // Null when no set was passed in and writeTables has not captured one during a mode 2
        // pass.
        return _quant != null ? _quant.copy() : null;
    }
    public int getPassMode() {
        return _passMode;
    }
    
    /**
     * Processes the specified data.
     *
     * @param bounds The bounds of the data being processed.
     * @param imgDataChunk The raw image data chunk.
     * @param firstPoint Not used.
     * @param secondPoint Not used.
     */
    @Override
    public void process(Rectangle bounds, byte[] imgDataChunk, Point firstPoint, Point secondPoint) {
            int bytesRemaining = _pixelsDone;
            // Pixels in one strip, e.g. a 100-pixel-wide image with 2 block rows gives 100 * 2 * 8
            // = 1600 pixels before a strip is flushed.
            int blocksToProcess = _bounds.getWidth() * _dctData.getBlockRows() * 8;
            // Row length in the buffers, padded to whole blocks: 13 blocks wide gives 104 samples
            // even if the image is 100 pixels wide.
            int stride = _dctData.getFrame().getWidthInBlocks() * 8;
            int imgDataIndex = 0;
            int row, column, channel;
            int mcuIndex = bounds.getTop() * stride;
            short[][] dctBuffer = _dctData.getBuffers();
            int[] channelDepths = _pixelFormat.getChannelBits();
            int channels = _pixelFormat.getChannelsCount();
            int blocksProcessed = 0;
            
            IInterruptMonitor iMonitor = InterruptMonitor.getThreadLocalInstance();
            int rows = bounds.getTop();
            int maxRow = bounds.getBottom();
            int maxCol = bounds.getRight();
            int columns = bounds.getLeft();
            for (row = rows; row < maxRow; ++row) {
                // The interrupt flag is checked only on every hundredth row, to keep the per-row
                // cost low.
                if (row % 100 == 0 && iMonitor.isInterrupted()) {
                    throw new OperationInterruptedException("The operation has been interrupted.");
                }

                for (column = columns; column < maxCol; ++column) {
                    // Buffer position relative to the current strip, because _offset grows by one
                    // strip size after each flush.
                    int dctIndex = mcuIndex + column - _offset;
                    for (channel = 0; channel < channels; ++channel) {
                        if (channelDepths[channel] == 8) {
                            dctBuffer[channel][dctIndex] = (short)(imgDataChunk[imgDataIndex++] & 0xFF);
                            continue;
                        }

                        if (channelDepths[channel] == 12) {
                            // 12-bit samples keep the byte in the high bits, e.g. 0xAB becomes
                            // 0xAB0 (2736); any other depth throws.
                            dctBuffer[channel][dctIndex] = (short)((imgDataChunk[imgDataIndex++] & 0xFF) << 4);
                            continue;
                        } else {
                            throw new NotSupportedException("Jpeg DCT supports only 8 or 12 bits per sample.");
                        }
                    }

                    bytesRemaining++;
                    // Flushes when a full strip is filled, or at the last pixel of the image so
                    // that a short final strip is also encoded.
                    if (bytesRemaining % blocksToProcess == 0 || bytesRemaining == _bounds.getWidth() * _bounds.getHeight()) {
                        _pixelsDone = bytesRemaining;
                        processBlocks(true);
                        blocksProcessed++;
                        // One strip is widthInBlocks * blockRows * 64 samples, e.g. 13 * 2 * 64 =
                        // 1664.
                        _offset += _dctData.getFrame().getWidthInBlocks() * _dctData.getBlockRows() * 64;
                    }
                }

                mcuIndex += stride;
            }

            _pixelsDone = bytesRemaining;

            // Taken only when this call covered the whole image and flushed at most one strip, so
            // the data is still in memory for the extra passes.
            if(blocksProcessed < 2 && Rectangle.op_Equality(bounds, _bounds)) {
                List huffTables = null;
                // The pass is advanced before the tables are read, so a move from mode 2 to 1
                // takes the Huffman tables from the first DctData.
                boolean isRevisePass = advancePass();
                if (_passMode == 1) {
                    huffTables = _dctData.getHuffmanTables();
                }

                JpegOptions opt = _dctData.getOptions();
                JpegStreamWriter o = _dctData.getFrame().getOutputContext().getWriter();
                DctData mainTable = _dctData;
                // _dctData is cleared so the finally block below closes only the pass copies and
                // never the main data, which is disposed after the loop.
                _dctData = null;
                int realSize = bounds.getWidth() * bounds.getHeight();
                while(isRevisePass){
                    _pixelsDone = 0;
                    _offset = 0;
                    _rowOffset = 0;
                    _quantTablesWritten = false;
                    
                    // Each pass gets a new DctData derived from the main one, with the current
                    // mode and any Huffman tables gathered so far.
                    _dctData = new DctData(mainTable, opt, o, huffTables, _passMode);
                    try {
                        
                        // Marking every pixel as done makes processBlocks set _finished, so the
                        // pass runs exactly once.
                        _pixelsDone = realSize;
                        _finished = false;
                        processBlocks(false);

                        _offset = _dctData.getFrame().getWidthInBlocks() * _dctData.getBlockRows() * 64;
                        isRevisePass = advancePass();
                        // After a mode 0 pass the mode becomes 1, and the tables it produced feed
                        // the final pass.
                        if(isRevisePass && _passMode == 1) {
                            huffTables = _dctData.getHuffmanTables();
                        }
                    }
                    finally {
                        _dctData.close();
                        _dctData = null;
                    }
                }
                mainTable.dispose();
            }
    }
    
    /**
     * Trace: 2 becomes 0 when an extra pass is needed (0 then 1, two more passes), otherwise 1
     * (one more pass); from 1 it returns false and the mode stays 1.
     */
    private boolean advancePass(){
        if (_passMode == 2) {
            _passMode = DctData.needsExtraPass(_dctData.getOptions()) ? 0 : 1;
        } else if (_passMode == 0) {
            _passMode = 1;
        } else if (_passMode == 1) {
            return false;
        }
        return true;
    }
    
    
    /// Processes the specified data.
    /// <param name="bounds">The bounds of the data being decoded.</param>
    /// <param name="imgDataChunk">The decoded image data chunk.</param>
    /// <param name="stride1">The stride of the old data buffer.</param>
    /// <param name="stride2">The stride of the new data buffer.</param>
    @Override
    public void process(Rectangle bounds, byte[] imgDataChunk, Point stride1, Point stride2, LoadOptions loadOptions) {
        // Only the four-argument process overload is supported by this loader.
        throw new NotImplementedException();
    }

    /// Processes the block data.
    /// <param name="isPartial">Is partial data processing.</param>
    public final void processBlocks(boolean isPartial) {
        
        if (!_finished) {
            int bottom = _bounds.getHeight();
            int component;

            // A final strip that would pass the image bottom is shortened to the remaining rows.
            if (_rowOffset + _dctData.getBlockRows() * 8 > bottom) {
                component = bottom - _rowOffset;
            } else {
                component = _dctData.getBlockRows();
            }
            
            if (isPartial) {
                int row, col, component2;
                // Right-edge padding: with a width of 10 and rowBlocks of 16, columns 10 to 15 of
                // each row copy column 9 in every channel.
                int bottom2 = com.aspose.imaging.internal.util.MathUtils.min(_bounds.getHeight(), _rowOffset + component * 8);
                int count = _rowOffset;
                int rowBlocks = _dctData.getFrame().getWidthInBlocks() * 8;
                int newDataIndex = count * rowBlocks - _offset + _bounds.getRight();
                int srcIndex = count * rowBlocks + _bounds.getRight() - 1 - _offset;
                int channels = _pixelFormat.getChannelsCount();
                short[][] buffer = _dctData.getBuffers();
                // repeat the last column of each row up to the block boundary
                for (row = count; row < bottom2; row++) {
                    for (col = _bounds.getRight(); col < rowBlocks; ++col) {
                        for (component2 = 0; component2 < channels; ++component2) {
                            buffer[component2][newDataIndex] = buffer[component2][srcIndex];
                        }
                        newDataIndex++;
                    }
                    // The inner loop advanced by rowBlocks minus right, so adding right lands at
                    // the padding start of the next row.
                    newDataIndex += _bounds.getRight();
                    srcIndex += rowBlocks;
                }

                // Counts rows, capped at the image height, so the next strip's padding starts
                // below this one.
                _rowOffset += com.aspose.imaging.internal.util.MathUtils.min(_bounds.getHeight(), component * 8);

                // Once the last pixel has arrived, the final image row is copied whole into each
                // padding row down to the block-aligned height.
                if (_pixelsDone == _bounds.getWidth() * _bounds.getHeight()) {
                    // repeat the last row down to the block boundary
                    srcIndex = (_bounds.getBottom() - 1) * 8 * _dctData.getFrame().getWidthInBlocks() - _offset;
                    rowBlocks = 8 * _dctData.getFrame().getWidthInBlocks();
                    newDataIndex = _bounds.getBottom() * rowBlocks - _offset;
                    int newRowsInBlocks = _dctData.getFrame().getHeightInBlocks() * 8;
                    short[][] buffer2 = _dctData.getBuffers();
                    for (int i = _bounds.getBottom(); i < newRowsInBlocks; i++) {
                        for (int channel = 0; channel < channels; channel++) {
                            System.arraycopy(buffer2[channel], srcIndex, buffer2[channel], newDataIndex, rowBlocks);
                        }
                        newDataIndex += rowBlocks;
                    }
                }

            } else {
                _rowOffset += com.aspose.imaging.internal.util.MathUtils.min(_bounds.getHeight(), component * 8);
            }

            // Tables and encoding run after the padding, so every block is complete when it is
            // encoded.
            writeTables();

            // Later calls do nothing once every pixel has been processed.
            _finished = _pixelsDone == _bounds.getWidth() * _bounds.getHeight();
        }
    }
    
    private void writeTables()
    {
        
        // In mode 2 with RD-opt settings, the DCT data's quantization set is kept in _quant so
        // later passes and getQuantTable can use it.
        if (_passMode == 2 && _dctData.getFrame().getOptions().getRdOptSettings() != null)
        {
            _quant = _dctData.getQuantTableSet();
        }
        
        // In later passes the frame's quantization tables are replaced once from the captured set;
        // the flag is reset before each replayed pass.
        if (_dctData.getFrame().getOptions().getRdOptSettings() != null && _passMode != 2 && !_quantTablesWritten)
        {
            QuantTableCollection quantTables = _dctData.getFrame().getQuantTables();
            if (_quant != null)
            {
                quantTables.clear();
                // The index is compared as unsigned so it can run up to the set's count.
                for (byte index = 0; (index & 0xff) < _quant.getCount(); index++)
                {
                    quantTables.set(index, QuantTable.create(index, _quant.getTable(index), 50, true));
                }
            }
            _quantTablesWritten = true;
        }
        if (_passMode == 1 && !_huffTablesWritten)
        {
            Iterator iterator = _dctData.getFrame().getQuantTables().getTables().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    QuantTable table = (QuantTable) iterator.next();
                    // Each quantization table is written as its own single-table segment before
                    // the Huffman tables.
                    QuantTable.write(_output, new QuantTable[]{table});
                }
            }
            finally
            {
                if (TypeHelper.implementsType(iterator, IDisposable.class))
                {
                    ((IDisposable) iterator).dispose();
                }
            }
            HuffmanTable.write(_output, _dctData.getFrame().getHuffmanTables());
            // The flag stops the tables from being written again for later strips.
            _huffTablesWritten = true;
        }
        // Mode 2 skips encoding, so no entropy-coded data is emitted during that pass.
        if (_passMode != 2)
        {
            _dctData.encodeBlocks();
        }

    }
    
}
