/*
 * Parses a block that opens with "StartComposites" and closes with an "EndComposites" line. Each
 * line inside is handed to a child LineTextParser, and the finished line texts are collected as
 * entries of a CompositeList. reset creates that list, so reset (or setComposites) has to run
 * before accept. Each accepted LineTextParser then appends one entry.
 */
package com.aspose.imaging.internal.font;

class CompositesBlockParser extends ContainerBase
{

    private CompositeList composites;

    public CompositesBlockParser(DocumentContext documentcontext, ContainerBase containerbase)
    {
        super(documentcontext, containerbase);
        startMarkers = (new byte[][] {
            com.aspose.imaging.internal.text.EncodingProvider.getEncoding().getBytes("StartComposites")
        });
        // The three end markers accept the closing keyword followed by a CRLF, CR or LF line
        // ending.
        endMarkers = (new byte[][] {
            com.aspose.imaging.internal.text.EncodingProvider.getEncoding().getBytes("EndComposites\r\n"), com.aspose.imaging.internal.text.EncodingProvider.getEncoding().getBytes("EndComposites\r"), com.aspose.imaging.internal.text.EncodingProvider.getEncoding().getBytes("EndComposites\n")
        });
        super.setChildren(new FontSection[] {
            new LineTextParser(documentcontext, this)
        });
    }

    public CompositeList getComposites()
    {
        return composites;
    }

    public void setComposites(CompositeList compositelist)
    {
        composites = compositelist;
    }

    @Override
    public void reset()
    {
        composites = new CompositeList();
        super.reset();
    }

    @Override
    protected void processByte(int i)
    {
        super.processByte(i);
    }

    @Override
    public void accept(Object obj)
    {
        // A child result that is a LineTextParser becomes one CompositeEntry holding its text,
        // with index 0. Other objects go only to the base class.
        LineTextParser linetextparser = com.aspose.imaging.internal.runtime.TypeHelper.tryCast(obj, LineTextParser.class);
        if(linetextparser != null)
        {
            CompositeEntry entry = new CompositeEntry();
            entry.setValue((Object) linetextparser.getText());
            entry.setIndex(0);
            // getComposites returns the field as it stands, which is null until reset or
            // setComposites has supplied a list.
            getComposites().getEntries().add(entry);
        }
        super.accept(obj);
    }
}
