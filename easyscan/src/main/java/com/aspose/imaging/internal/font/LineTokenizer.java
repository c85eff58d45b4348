/*
 * Splits byte data into text lines using the ContainerBase token scanner. Every position is a
 * valid start with an empty marker, and a token ends at CRLF, CR or LF. Each byte consumed is
 * decoded with the default encoding and appended to a buffer, and when a token ends the buffer's
 * contents become the current text. reset clears both the text and the buffer.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.text.EncodingProvider;
import com.aspose.imaging.internal.text.TextBuilder;

class LineTokenizer extends com.aspose.imaging.internal.font.ContainerBase {
    public LineTokenizer(DocumentContext context, ContainerBase parent) {
        super(context, parent);
        setActive(true);
        // No start markers are defined; findStart alone decides where a token begins.
        startMarkers = new byte[0][];
        // The end markers are byte sequences encoded with the default encoding, with the two-byte
        // CRLF listed before the single-byte CR and LF.
        endMarkers = new byte[][]{EncodingProvider.getDefault().getBytes("\r\n"), EncodingProvider.getDefault().getBytes("\r"), EncodingProvider.getDefault().getBytes("\n")};
        buffer = new TextBuilder();
    }

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    // every position starts a line, with an empty start marker
    @Override
    protected boolean findStart(int position, byte[][] marker, int[] start) {
        start[0] = position;
        marker[0] = new byte[0];
        return true;
    }

    @Override
    protected void appendByte(int index) {
        buffer.append(EncodingProvider.getDefault().getString(new byte[]{data[index]}));
        super.appendByte(index);
    }

    @Override
    protected void onTokenEnd() {
        // text is updated before the base class is notified, so the finished line is already
        // readable when super.onTokenEnd runs.
        text = buffer.toString();
        super.onTokenEnd();
    }

    private TextBuilder buffer;

    @Override
    public void reset() {
        text = null;
        // Replacing the builder is what empties it; onTokenEnd leaves the buffer as it is.
        buffer = new TextBuilder();
        super.reset();
    }
}
