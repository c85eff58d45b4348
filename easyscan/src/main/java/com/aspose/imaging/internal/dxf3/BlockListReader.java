/*
 * Splits a run of DXF tags into blocks. readBlocks pulls tags from a DxfTagReader and opens a new
 * CadEntityDataList at each tag numbered 101. It files the later tags into the block that is open.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.dxf.DxfTagReader;
import com.aspose.imaging.internal.dxf.TypedValue;
import com.aspose.imaging.system.collections.Generic.List;

public class BlockListReader {
    /**
     * readBlocks never clears this list, so repeated calls append to the same list.
     */
    private List<CadEntityDataList> blocks = new List<>();

    public final List<CadEntityDataList> getBlocks() {
        return blocks;
    }

    public final void setBlocks(List<CadEntityDataList> value) {
        this.blocks = value;
    }

    /**
     * Stops at a tag numbered 100 or 0 and returns that tag so the caller can act on it. If
     * currentTag already is one, nothing is read.
     */
    public final TypedValue readBlocks(DxfTagReader tagReader, TypedValue currentTag) {
        CadEntityDataList currentBlock = null;
        TypedValue tagValue = currentTag;
        while (tagValue.getNumber() != 100 && tagValue.getNumber() != 0) {
            switch (tagValue.getNumber()) {
                case 101:
                    currentBlock = new CadEntityDataList();
                    blocks.addItem(currentBlock);
                    break;
                default:
                    // Tags before the first 101 have no block and are dropped.
                    if (currentBlock != null) {
                        currentBlock.getDataItems().addItem(tagValue);
                    }
                    break;
            }

            tagValue = tagReader.readNext();
        }

        return tagValue;
    }
}
