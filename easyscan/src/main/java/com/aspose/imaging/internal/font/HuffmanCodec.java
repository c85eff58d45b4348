package com.aspose.imaging.internal.font;

/**
 * Huffman Codes Core
 */
class HuffmanCodec {
    private BitWriter writer;
    private HuffmanTree tree;

    /**
     * Constructor
     *
     * @param writer buffered stream writer
     * @param size   leaves count
     */
    public HuffmanCodec(BitWriter writer, int size) {
        this.writer = writer;
        this.tree = new HuffmanTree(size);
    }

    /**
     * Get code meta
     *
     * @param symbol leaf alphabet index
     * @return code length shifted into the high 16 bits
     */
    public int measureDepth(int symbol) {
        // Node 1 is taken as the root; the loop counts the edges from the leaf up to it.
        int length = 0;
        short index = this.tree.leaves[symbol];
        do {
            length++;
            index = this.tree.nodes[index].parent;
        } while (index != 1);
        // The length goes in the high 16 bits; a 5-bit code gives 5 << 16 = 327680.
        return length << 16;
    }

    /**
     * Write leaf
     *
     * @param symbol leaf alphabet index
     */
    public void emitCode(int symbol) {
        short index = this.tree.leaves[symbol];
        short leaf = index;
        // The path is collected leaf to root and then written in reverse, so the root bit comes
        // out first; the stack allows paths of up to 50 bits.
        boolean[] stack = new boolean[50];
        int stackPos = 0;
        do {
            short parent = this.tree.nodes[index].parent;
            // A right child writes a 1 bit and a left child writes a 0 bit.
            stack[stackPos++] = this.tree.nodes[parent].right == index;
            index = parent;
        } while (index != 1);
        do {
            this.writer.writeBit(stack[--stackPos]);
        } while (stackPos > 0);
        // The weight goes up only after the code is written, so a decoder working from the same
        // tree state stays in step.
        this.tree.increment(leaf);
    }
}
