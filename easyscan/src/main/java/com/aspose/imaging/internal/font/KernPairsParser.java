/*
 * Collects the lines between StartKernPairs and EndKernPairs. Its single KpxParser child yields
 * one token per KPX line, and each token becomes a MetricsEntry in the pairs list.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.text.EncodingProvider;
import com.aspose.imaging.internal.runtime.TypeHelper;

class KernPairsParser extends ContainerBase {
    private KernPairList pairs;

    public KernPairsParser(DocumentContext ctx, ContainerBase parent) {
        super(ctx, parent);
        this.startMarkers = new byte[][] { EncodingProvider.getEncoding().getBytes("StartKernPairs") };
        this.endMarkers = new byte[][] { EncodingProvider.getEncoding().getBytes("EndKernPairs\r\n"), EncodingProvider.getEncoding().getBytes("EndKernPairs\r"), EncodingProvider.getEncoding().getBytes("EndKernPairs\n") };
        super.setChildren(new FontSection[] { new KpxParser(ctx, this) });
    }

    public KernPairList getPairs() {
        return this.pairs;
    }

    public void setPairs(KernPairList value) {
        this.pairs = value;
    }

    @Override
    public void reset() {
        // Creates a new list on each reset; getPairs returns null until the first reset.
        this.pairs = new KernPairList();
        super.reset();
    }

    @Override
    protected void appendByte(int b) {
        super.appendByte(b);
    }

    @Override
    public void handleToken(Object token) {
        KpxParser kpx = TypeHelper.tryCast(token, KpxParser.class);
        if (kpx != null) {
            MetricsEntry pair = new MetricsEntry();
            // Stores the raw text captured after KPX as the key. The value is fixed at 0, and no
            // numbers are parsed here.
            pair.setKey((Object) kpx.getGlyphPair());
            pair.setValue(0);
            getPairs().getItems().add(pair);
        }
        super.handleToken(token);
    }
}
