package com.aspose.imaging.internal.font;

/**
 * Adaptive tree in an array: root at index 1, node k has children 2k and 2k+1, leaves from index n
 * onward.
 */
class HuffmanTree
{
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

    /**
     * Bit position of the highest set bit, counting from 1; returns 1 for 0 and 1, so bitLength(5)
     * = 3.
     */
    public static int bitLength(int i)
    {
        int j;
        for(j = 32; j > 1 && (i & 1 << j - 1) == 0; j--);
        return j;
    }

    public HuffmanTree(int i)
    {
        leafCount = i;
        // Only for 257 to 511 symbols is k nonzero; then the bias below is used instead of the
        // even start.
        int k = i > 256 && i < 512 ? bitLength(i - 256 - 1) : 0;
        leaves = new short[i];
        int l = 2 * i;
        nodes = new Node[l];
        for(int i1 = 0; i1 < l; i1++)
            nodes[i1] = new Node();

        for(int j1 = 2; j1 < l; j1++)
        {
            nodes[j1].parent = (short)(j1 / 2);
            nodes[j1].weight = 1;
        }

        for(int k1 = 1; k1 < i; k1++)
        {
            nodes[k1].left = (short)(2 * k1);
            nodes[k1].right = (short)(2 * k1 + 1);
        }

        for(int l1 = 0; l1 < i; l1++)
        {
            nodes[l1].symbol = -1;
            nodes[l1 + i].symbol = (short)l1;
            nodes[l1 + i].left = -1;
            nodes[l1 + i].right = -1;
            leaves[l1] = (short)(i + l1);
        }

        // Leaves begin at weight 1 and the sums fill the inner nodes before any biasing.
        computeWeight(1);
        // initial weights: symbols 256, 257 and the last ones get extra bias
        if(k != 0)
        {
            increment(leaves[256]);
            increment(leaves[257]);
            for(int i2 = 0; i2 < 12; i2++)
                increment(leaves[i - 3]);

            for(int j2 = 0; j2 < 6; j2++)
                increment(leaves[i - 2]);

        } else
        {
            for(int k2 = 0; k2 < 2; k2++)
            {
                for(int i3 = 0; i3 < i; i3++)
                    increment(leaves[i3]);

            }

        }
    }

    /**
     * Adds one to a leaf and all its ancestors; before each step the node is swapped with the
     * lowest-index node of equal weight, never the root, so weights stay non-increasing by index.
     */
    public void increment(int i)
    {
        for(; i != 1; i = nodes[i].parent)
        {
            int j = nodes[i].weight;
            int k;
            if(nodes[k = i - 1].weight == j)
            {
                do
                    k--;
                while(nodes[k].weight == j);
                if(++k > 1)
                {
                    swapNodes(i, k);
                    i = k;
                }
            }
            nodes[i].weight = j + 1;
        }

        nodes[i].weight++;
    }

    private int computeWeight(int i)
    {
        if(nodes[i].symbol < 0)
            nodes[i].weight = computeWeight(nodes[i].left) + computeWeight(nodes[i].right);
        return nodes[i].weight;
    }

    /**
     * Swaps node contents but keeps each slot's parent, then points children or the leaf map at
     * the new slots.
     */
    private void swapNodes(int i, int j)
    {
        short firstParent = nodes[i].parent;
        short secondParent = nodes[j].parent;
        Node treenode = nodes[i].copy();
        nodes[j].copyTo(nodes[i]);
        treenode.copyTo(nodes[j]);
        nodes[i].parent = firstParent;
        nodes[j].parent = secondParent;
        short firstSymbol = nodes[i].symbol;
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
