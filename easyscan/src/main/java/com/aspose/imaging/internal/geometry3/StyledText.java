/*
 * A run of text that carries its own character style and paragraph settings; TextSegments builds,
 * merges and writes back arrays of these runs. Both filling constructors copy into the style and
 * paragraph objects created with the run and then pass the text through setText, so the same
 * line-break rule applies however a run is built.
 */
package com.aspose.imaging.internal.geometry3;

import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.lang.StringFormatter;
import com.aspose.imaging.internal.descriptor.LayoutSettings;
import com.aspose.imaging.internal.text.ParagraphProperties;
import com.aspose.imaging.internal.descriptor.StyleSettings;
import com.aspose.imaging.internal.descriptor.TextRun;

/**
 String with assigned attributes
 */
public class StyledText implements TextRun
{
    private String text = StringFormatter.EMPTY;
    private ParagraphProperties paragraph = new ParagraphProperties();
    private TextStyle style = new TextStyle();

    public StyledText()
    {
    }

    public StyledText(String text, StyleSettings prototype, LayoutSettings paragraph)
    {
        if (prototype == null)
        {
            throw new ArgumentNullException("style");
        }
        if (paragraph == null)
        {
            throw new ArgumentNullException("paragraph");
        }
        // Fills this run's own TextStyle and ParagraphProperties instead of keeping the given
        // objects.
        this.getStyle().copyFrom(prototype);
        this.getParagraph().copyFrom(paragraph);
        this.setText(text);
    }

    public StyledText(TextRun prototype, String text)
    {
        if (prototype == null)
        {
            throw new ArgumentNullException("prototype");
        }
        this.getParagraph().copyFrom(prototype.getParagraph());
        this.getStyle().copyFrom(prototype.getStyle());
        this.setText(text);

    }

    @Override
    public final String getText()
    {
        return text;
    }

    @Override
    public final void setText(String value)
    {
        // Rejects text that contains '\r' anywhere other than at its end; a plain "abc\r" is
        // accepted by this check.
        if (value != null && value.indexOf('\r') >= 0 && !StringFormatter.endsWith(value, "\r"))
        {
            throw new com.aspose.imaging.internal.errors.ImagingException("Line break '\\r' character can be only in the end of text");
        }
        // The first check lets through any text ending in '\r', even one with an earlier '\r';
        // counting the pieces around '\r' is the only check here that looks at such text.
        if (StringFormatter.splitByChar(value, '\r').length >  2)
        {
            throw new com.aspose.imaging.internal.errors.ImagingException("Line break '\\r' character can be only once.");
        }
        this.text = value;
    }

    @Override
    public final StyleSettings getStyle()
    {
        // Returns the live TextStyle, not a copy, so TextSegments can cast it and set its font
        // style index in place.
        return this.style;
    }

    @Override
    public final LayoutSettings getParagraph()
    {
        return paragraph;
    }
}
