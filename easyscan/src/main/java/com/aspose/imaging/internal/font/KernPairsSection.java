/*
 * Parses a kerning block from StartKernData to EndKernData, where the end marker may carry a CRLF,
 * CR or LF line ending. Its children parse the kern pair list and the kern class list. handleToken
 * takes over each child's finished list when that child's token arrives.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.text.EncodingProvider;
import com.aspose.imaging.internal.runtime.TypeHelper;

class KernPairsSection extends ContainerBase {
    private KernPairList kernPairs;
    private KernPairList kernClasses;

    public KernPairsSection(DocumentContext ctx, ContainerBase parent) {
        super(ctx, parent);
        this.startMarkers = new byte[][] { EncodingProvider.getEncoding().getBytes("StartKernData") };
        this.endMarkers = new byte[][] { EncodingProvider.getEncoding().getBytes("EndKernData\r\n"), EncodingProvider.getEncoding().getBytes("EndKernData\r"), EncodingProvider.getEncoding().getBytes("EndKernData\n") };
        super.setChildren(new FontSection[] { new KernPairsParser(ctx, this), new KernClassesParser(ctx, this) });
    }

    public KernPairList getKernPairs() {
        return this.kernPairs;
    }

    public void setKernPairs(KernPairList value) {
        this.kernPairs = value;
    }

    public void setKernClasses(KernPairList value) {
        this.kernClasses = value;
    }

    public KernPairList getKernClasses() {
        return this.kernClasses;
    }

    @Override
    public void reset() {
        // Starts with empty lists, so the getters return non-null even when no token arrives for
        // one of the children.
        this.kernPairs = new KernPairList();
        this.kernClasses = new KernPairList();
        super.reset();
    }

    @Override
    protected void appendByte(int b) {
        super.appendByte(b);
    }

    @Override
    public void handleToken(Object token) {
        KernPairsParser pairs = TypeHelper.tryCast(token, KernPairsParser.class);
        if (pairs != null) {
            // Keeps the child's list object itself. The child's next reset assigns the child a new
            // list and leaves this one intact.
            this.kernPairs = pairs.getPairs();
        } else {
            KernClassesParser classes = TypeHelper.tryCast(token, KernClassesParser.class);
            if (classes != null) {
                this.kernClasses = classes.getClasses();
            }
        }
        super.handleToken(token);
    }
}
