/*
 * Edits the text of a text layer as a list of styled runs and writes the result back. The
 * constructor reads the runs from the layer's info block. createRuns, appendRun, insertRun and
 * removeRun touch only this in-memory list, and nothing reaches the layer until applyText writes
 * the runs, refreshes the section layer and resets the layer's text. Without a layer the list
 * starts empty and applyText throws.
 */
package com.aspose.imaging.internal.descriptor;

import com.aspose.imaging.coreexceptions.LicenseException;
import com.aspose.imaging.coreexceptions.imageformats.PsdImageException;
import com.aspose.imaging.internal.pixelloaders.LicenseManager;
import com.aspose.imaging.internal.pixelloaders.LicenseType;
import com.aspose.imaging.internal.psd.TextMetrics;
import com.aspose.imaging.internal.geometry3.TextLayer;
import com.aspose.imaging.internal.geometry3.StyledText;
import com.aspose.imaging.internal.geometry3.TextSegments;
import com.aspose.imaging.internal.geometry3.TextStyle;
import com.aspose.imaging.internal.geometry3.VectorTextRenderer;
import com.aspose.imaging.internal.licensing.TextLayerLicensing;
import com.aspose.imaging.internal.lang.StringFormatter;
import com.aspose.imaging.internal.lang.CharHelper;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

public class TextLayerUpdater implements TextSource
{
    /**
     * Working copy of the runs; getRuns and getText read it, and applyText writes it to the layer.
     */
    private final List<TextRun> runs;
    private final TextLayer textLayer;

    public TextLayerUpdater(TextLayer textLayer)
    {
        if (textLayer != null)
        {
            this.textLayer = textLayer;
            runs = new List<TextRun>(TextSegments.readRuns(this.textLayer.findLayerIdInfo()));
        }
        else
        {
            this.textLayer = null;
            runs = new List<TextRun>();
        }
    }

    @Override
    public final TextRun createRun()
    {
        return new StyledText();
    }

    @Override
    public final TextRun[] createRuns(String[] text, StyleSettings styleProvider, LayoutSettings layoutProvider)
    {
        // Null providers fall back to defaults, and the same style and layout instances are passed
        // to every run built in this call. The runs are only returned, not added to the list, so
        // callers append or insert them themselves.
        if (styleProvider == null)
        {
            styleProvider = new TextStyle();
        }

        if (layoutProvider == null)
        {
            layoutProvider =  new ParagraphProperties();
        }

        List<TextRun> newRuns = new List<TextRun>();
        for (String txt : text)
        {
            newRuns.addItem(new StyledText(txt, styleProvider, layoutProvider));
        }

        return (TextRun[])newRuns.toArray(new TextRun[0]);
    }

    @Override
    public final void applyText()
    {
        if (textLayer == null)
            throw new PsdImageException("Text Layer not specified");
        int licenseType = TextLayerLicensing.getLicenseMode(textLayer);

        // Allowed when the layer's mode is 0 and the library is licensed, or when the mode is 2
        // regardless of license; any other mode throws LicenseException.
        if (licenseType == 0 && LicenseManager.getLicenseType() == LicenseType.Licensed
                || licenseType == 2)
        {
            // The runs are finished before writing so that the last one ends with a carriage
            // return.
            this.ensureTrailingNewline();

            TextRun[] textRuns = runs.toArray(new TextRun[0]);
            // Order matters: the runs go into the info block before the section layer applies it,
            // and only then are the plain text and the modified flag updated.
            TextSegments.writeRuns(textLayer.findLayerIdInfo(), textRuns);

            ((VectorTextRenderer)textLayer.findSectionLayer()).applyData(textLayer.findLayerIdInfo());
            String txt = TextSegments.joinText(textRuns);
            textLayer.setText(txt);
            ((VectorTextRenderer)textLayer.findSectionLayer()).setModified(false);
            textLayer.setAutoFit(true);
        }
        else
            throw new LicenseException("Update text is supported only in licensed mode");
    }

    /**
     * An empty list first gains one blank run, so there is always a run to terminate; the last
     * run's text is changed in place.
     */
    private void ensureTrailingNewline()
    {
        if (runs.size() == 0)
        {
            runs.addItem(new StyledText());
        }

        TextRun lastLayer = runs.get_Item(runs.size() - 1);
        String text = lastLayer.getText();

        if (!StringFormatter.endsWith(text, "\r"))
        {
            lastLayer.setText(StringFormatter.concat(new String[] {text, "\r"}));
        }
    }

    @Override
    public final TextRun[] getRuns()
    {
        return runs.toArray(new TextRun[0]);
    }

    @Override
    public final String getText()
    {
        TextRun[] textRuns = runs.toArray(new TextRun[0]);
        String text = TextSegments.joinText(textRuns);
        return text;
    }

    @Override
    public final void appendRun(TextRun runToAppend)
    {
        Iterator runIt = splitLines(runToAppend).iterator();
        try
        {
            while (runIt.hasNext())
            {
                TextRun r = (TextRun)runIt.next();
                runs.addItem(r);
            }
        }
        finally
        {
            if (TypeHelper.isAssignable(runIt, IDisposable.class))
                ((IDisposable)runIt).dispose();
        }
    }

    /**
     * Cuts the run's text after each split character from TextMetrics, keeping that character at
     * the end of its piece, and builds each piece as a run from the source run. With '|' as a
     * split character, "ab|cd" gives "ab|" and "cd", while "ab|" gives only "ab|". Empty text
     * still yields one empty run.
     */
    private static List<TextRun> splitLines(TextRun runToAppend)
    {
        List<TextRun> result = new List<TextRun>();
        String currentPart = StringFormatter.Empty;

        for (int i = 0; i < runToAppend.getText().length(); i++)
        {
            String character = CharHelper.charToString(runToAppend.getText().charAt(i));
            currentPart = StringFormatter.concatStrings(currentPart, character);

            // start a new run after each split character
            if (StringFormatter.areEqual(StringFormatter.trim(character, TextMetrics.getSplitChars()), StringFormatter.Empty))
            {
                result.addItem(new StyledText(runToAppend, currentPart));
                currentPart = StringFormatter.Empty;
            }
        }

        if (!StringFormatter.isNullOrEmpty(currentPart) || StringFormatter.isNullOrEmpty(runToAppend.getText()))
        {
            result.addItem(new StyledText(runToAppend, currentPart));
        }

        return result;
    }
    @Override
    public final void insertRun(TextRun runToInsert, int offset)
    {
        // The pieces go to consecutive positions starting at offset, keeping their order; offset
        // counts runs, not characters.
        List<TextRun> parts = splitLines(runToInsert);
        int insertLength = parts.size();
        for (int k = 0; k < insertLength; k++)
        {
            runs.insertItem(offset + k, parts.get_Item(k));
        }
    }

    @Override
    public final void removeRun(int offset)
    {
        // Removes one run by index; the neighbouring runs are not joined.
        runs.removeAt(offset);
    }
}
