/*
 * Collects the text of one line for its parent parser; the line starts at the "CC" marker and ends
 * at a CRLF, CR or LF. reset clears the text and starts a new buffer. processByte appends each
 * content byte, decoded by the shared encoding. finish publishes the buffered string through
 * getText.
 */
package com.aspose.imaging.internal.font;

class LineTextParser extends ContainerBase
{

    private String text;
    private StringBuilder buffer;

    public LineTextParser(DocumentContext documentcontext, ContainerBase containerbase)
    {
        super(documentcontext, containerbase);
        startMarkers = (new byte[][] {
            com.aspose.imaging.internal.text.EncodingProvider.getEncoding().getBytes("CC")
        });
        endMarkers = (new byte[][] {
            com.aspose.imaging.internal.text.EncodingProvider.getEncoding().getBytes("\r\n"), com.aspose.imaging.internal.text.EncodingProvider.getEncoding().getBytes("\r"), com.aspose.imaging.internal.text.EncodingProvider.getEncoding().getBytes("\n")
        });
        super.setChildren(new FontSection[0]);
    }

    public String getText()
    {
        return text;
    }

    public void setText(String s)
    {
        text = s;
    }

    @Override
    public void reset()
    {
        // text stays null until finish runs, so a parent reading an unfinished line gets null.
        text = null;
        buffer = new StringBuilder();
        super.reset();
    }

    @Override
    protected void processByte(int i)
    {
        // Each byte is decoded on its own, one getString call per byte.
        buffer.append(com.aspose.imaging.internal.text.EncodingProvider.getEncoding().getString(new byte[] { data[i] }));
        super.processByte(i);
    }

    @Override
    public void accept(Object obj)
    {
        super.accept(obj);
    }

    @Override
    protected void finish()
    {
        // The buffer is only turned into text here, so bytes seen before finish are not visible
        // through getText.
        text = buffer.toString();
        super.finish();
    }
}
