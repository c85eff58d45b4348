/*
 * Adaptive Huffman tree kept in a flat array. Node 1 is the root and node i has children 2i and
 * 2i+1. The symbolCount leaves sit at indices symbolCount to 2*symbolCount-1, and leaves maps each
 * symbol to its current node. The constructor builds a complete tree with every node at weight 1,
 * sums the inner weights, and applies an initial bias through increment. increment keeps weights
 * non-increasing by index by swapping a node with the first node of its equal-weight run before
 * raising it. swapNodes moves whole subtrees and repairs parent links and the leaves map.
 */
package com.aspose.imaging.internal.font;

class HuffmanTree
{
    /**
     * Value-type tree node. symbol is -1 for inner nodes, and left and right are -1 for leaves.
     */
    static class Node extends com.aspose.imaging.internal.runtime.StructBase
    {

        public short parent;
        public short left;
        public short right;
        public short symbol;
        public int weight;

        public Node()
        {
        }

        public void copyTo(Node node)
        {
            node.parent = parent;
            node.left = left;
            node.right = right;
            node.symbol = symbol;
            node.weight = weight;
        }

        public Node copy()
        {
            Node node = new Node();
            copyTo(node);
            return node;
        }

        @Override
        public Object clone()
        {
            return copy();
        }

        /**
         * Compares all five fields, so two nodes in different slots can be equal.
         */
        private boolean sameAs(Node node)
        {
            return node.parent == parent && node.left == left && node.right == right && node.symbol == symbol && node.weight == weight;
        }

        @Override
        public boolean equals(Object obj)
        {
            assert obj != null;
            if(com.aspose.imaging.internal.core.TypeInfo.referenceEquals(null, obj))
                return false;
            if(com.aspose.imaging.internal.core.TypeInfo.referenceEquals(this, obj))
                return true;
            if(!(obj instanceof Node))
                return false;
            else
                return sameAs((Node)obj);
        }

        public static boolean equalNodes(Node node, Node node1)
        {
            return node.equals(node1);
        }

        @Override
        public Object Clone()
        {
            return copy();
        }

        @Override
        public void CloneTo(Object obj)
        {
            copyTo((Node)obj);
        }
    }


    public static final int ROOT_INDEX = 1;
    public Node nodes[];
    public short leaves[];
    private int leafCount;

    public static int bitLength(int i)
    {
        int j;
        // Returns the 1-based position of the highest set bit, never less than 1. For example,
        // bitLength(5) is 3, and both 0 and 1 give 1.
        for(j = 32; j > 1 && (i & 1 << j - 1) == 0; j--);
        return j;
    }

    public HuffmanTree(int symbolCount)
    {
        leafCount = symbolCount;
        // Because bitLength never returns 0, k is nonzero exactly when symbolCount is between 257
        // and 511. It only selects which initial bias is applied below.
        int k = symbolCount > 256 && symbolCount < 512 ? bitLength(symbolCount - 256 - 1) : 0;
        leaves = new short[symbolCount];
        // Node 0 is never linked into the tree. It keeps weight 0, which stops the equal-weight
        // scan in increment.
        int nodeCount = 2 * symbolCount;
        nodes = new Node[nodeCount];
        for(int node = 0; node < nodeCount; node++)
            nodes[node] = new Node();

        // Children of node i sit at 2i and 2i+1, so each node from 2 upward gets parent i/2; for
        // example, nodes 6 and 7 get parent 3.
        for(int node = 2; node < nodeCount; node++)
        {
            nodes[node].parent = (short)(node / 2);
            nodes[node].weight = 1;
        }

        for(int node = 1; node < symbolCount; node++)
        {
            nodes[node].left = (short)(2 * node);
            nodes[node].right = (short)(2 * node + 1);
        }

        // The leaf for symbol s lives at node symbolCount + s; with 4 symbols, symbol 2 is node 6.
        for(int symbol = 0; symbol < symbolCount; symbol++)
        {
            nodes[symbol].symbol = -1;
            nodes[symbol + symbolCount].symbol = (short)symbol;
            nodes[symbol + symbolCount].left = -1;
            nodes[symbol + symbolCount].right = -1;
            leaves[symbol] = (short)(symbolCount + symbol);
        }

        // Inner weights become the sum of their leaves. With 4 symbols, nodes 2 and 3 end at 2 and
        // the root at 4.
        computeWeight(ROOT_INDEX);
        // initial weights: symbols 256, 257 and the last ones get extra bias
        if(k != 0)
        {
            increment(leaves[256]);
            increment(leaves[257]);
            for(int repeat = 0; repeat < 12; repeat++)
                increment(leaves[symbolCount - 3]);

            for(int repeat = 0; repeat < 6; repeat++)
                increment(leaves[symbolCount - 2]);

        } else
        {
            // Without the bias every symbol is raised twice, so all leaves start at weight 3.
            for(int pass = 0; pass < 2; pass++)
            {
                for(int symbol = 0; symbol < symbolCount; symbol++)
                    increment(leaves[symbol]);

            }

        }
    }

    /**
     * i is a node index, normally taken from leaves[symbol]; every node from i up to the root is
     * raised by one.
     */
    public void increment(int i)
    {
        for(; i != ROOT_INDEX; i = nodes[i].parent)
        {
            int j = nodes[i].weight;
            int k;
            // If the node before i has the same weight, scan down to the first node of that run
            // and swap i into its place. The raised node then sits ahead of every node it now
            // outweighs.
            if(nodes[k = i - 1].weight == j)
            {
                do
                    k--;
                while(nodes[k].weight == j);
                // The root is never a swap target. The scan stops at node 0 at the latest, because
                // node 0 has weight 0.
                if(++k > ROOT_INDEX)
                {
                    swapNodes(i, k);
                    i = k;
                }
            }
            nodes[i].weight = j + 1;
        }

        // The root is raised last, after the loop reaches it.
        nodes[i].weight++;
    }

    private int computeWeight(int i)
    {
        // Recursion stops at leaves, whose weights are kept as already set.
        if(nodes[i].symbol < 0)
            nodes[i].weight = computeWeight(nodes[i].left) + computeWeight(nodes[i].right);
        return nodes[i].weight;
    }

    private void swapNodes(int i, int j)
    {
        // The slot contents are exchanged, but each slot keeps its own parent, so the two subtrees
        // trade places under their parents.
        short firstParent = nodes[i].parent;
        short secondParent = nodes[j].parent;
        Node treenode = nodes[i].copy();
        nodes[j].copyTo(nodes[i]);
        treenode.copyTo(nodes[j]);
        nodes[i].parent = firstParent;
        nodes[j].parent = secondParent;
        short firstSymbol = nodes[i].symbol;
        // After the exchange, the children of a moved inner node must point back to its new slot,
        // and a moved leaf must update its entry in leaves.
        if(firstSymbol < 0)
        {
            nodes[nodes[i].left].parent = (short)i;
            nodes[nodes[i].right].parent = (short)i;
        } else
        {
            leaves[firstSymbol] = (short)i;
        }
        short secondSymbol = nodes[j].symbol;
        if(secondSymbol < 0)
        {
            nodes[nodes[j].left].parent = (short)j;
            nodes[nodes[j].right].parent = (short)j;
        } else
        {
            leaves[secondSymbol] = (short)j;
        }
    }
}
