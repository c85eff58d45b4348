/*
 * Captures a single AFM line that begins with a C or CH token and ends at CR LF, CR or LF. reset
 * empties the buffer, processByte appends one decoded character per byte, and finish turns the
 * buffer into text. getText therefore stays null from a reset until finish runs.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.text.Encoding;

class AfmLineParser extends ContainerBase
{
    private String text;
    private StringBuilder buffer;

    public AfmLineParser(DocumentContext context, ContainerBase parent)
    {
        super(context, parent);

        startTokens = new byte[][] { Encoding.getDefault().getBytes("C"), Encoding.getDefault().getBytes("CH") };
        endTokens = new byte[][] { Encoding.getDefault().getBytes("\r\n"), Encoding.getDefault().getBytes("\r"), Encoding.getDefault().getBytes("\n") };

        // No nested sections: the line is captured as flat text.
        super.setChildren(new FontSection[] { });
    }


    //-----Properties and associated fields.

    public String getText()
    {
        return text;
    }

    public void setText(String value)
    {
        text = value;
    }

    @Override
    public void reset()
    {
        text = null;
        buffer = new StringBuilder();
        super.reset();
    }

    @Override
    protected void processByte(int value)
    {
        // value is a position in the shared data array, not the byte itself; one byte is decoded
        // with the default encoding per call.
        buffer.append(Encoding.getDefault().getString(new byte[] { data[value] }));
        super.processByte(value);
    }

    @Override
    public void accept(Object field)
    {
        super.accept(field);
    }

    @Override
    protected void finish()
    {
        text = buffer.toString();
        super.finish();
    }
}
