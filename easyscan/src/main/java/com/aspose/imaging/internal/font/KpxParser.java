/*
 * Captures the text of one KPX line. The section starts at the KPX marker, ends at a line ending,
 * and has no children.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.text.EncodingProvider;

class KpxParser extends ContainerBase {
    private String glyphPair;
    private StringBuilder buffer;

    public KpxParser(DocumentContext ctx, ContainerBase parent) {
        super(ctx, parent);
        this.startMarkers = new byte[][] { EncodingProvider.getEncoding().getBytes("KPX") };
        this.endMarkers = new byte[][] { EncodingProvider.getEncoding().getBytes("\r\n"), EncodingProvider.getEncoding().getBytes("\r"), EncodingProvider.getEncoding().getBytes("\n") };
        super.setChildren(new FontSection[0]);
    }

    public String getGlyphPair() {
        return this.glyphPair;
    }

    public void setGlyphPair(String value) {
        this.glyphPair = value;
    }

    @Override
    public void reset() {
        this.glyphPair = null;
        // The buffer exists only after reset, so reset must come before the first appendByte.
        this.buffer = new StringBuilder();
        super.reset();
    }

    @Override
    protected void appendByte(int b) {
        // b is an index into the inherited bytes array, not the byte value itself.
        byte value = this.bytes[b];
        // non-ASCII bytes are replaced with '?'
        if ((value & 0xff) > Byte.MAX_VALUE) {
            value = 63;
        }
        this.buffer.append((char)value);
        super.appendByte(b);
    }

    @Override
    public void handleToken(Object token) {
        super.handleToken(token);
    }

    @Override
    protected void flush() {
        // The buffer is not cleared here, so text keeps building up until the next reset.
        this.glyphPair = this.buffer.toString();
        super.flush();
    }
}
