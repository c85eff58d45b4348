/*
 * Converts between a text layer's engine data and an array of TextRun objects. The engine data is
 * one text string, parallel lists of paragraph lengths and style lengths with their property
 * entries, and a serialized font list. getRuns deserializes the font list and lets buildRuns cut
 * the text wherever a paragraph or style length runs out. setRuns merges neighbouring runs with
 * matching styles, starts a new paragraph after each run ending in '\r', and writes lengths,
 * entries, text and font list back. The remaining helpers compute the same merged lengths, or
 * split and join plain text, without touching layer data.
 */
package com.aspose.imaging.internal.geometry3;

import com.aspose.imaging.internal.raster.Pair;
import com.aspose.imaging.internal.paragraph.DataTreeSerializer;
import com.aspose.imaging.internal.paragraph.LineEndingHelper;
import com.aspose.imaging.internal.enginedata.ParagraphPropertiesData;
import com.aspose.imaging.internal.enginedata.ParagraphRun;
import com.aspose.imaging.internal.enginedata.ParagraphRunEntry;
import com.aspose.imaging.internal.enginedata.StyleRun;
import com.aspose.imaging.internal.enginedata.StyleRunEntry;
import com.aspose.imaging.internal.enginedata.StyleSheetData;
import com.aspose.imaging.internal.fontdata.FontSet;
import com.aspose.imaging.internal.textengine3.FontSetList;
import com.aspose.imaging.internal.lang.StringFormatter;
import com.aspose.imaging.internal.psd.TextMetrics;
import com.aspose.imaging.internal.descriptor.LayoutSettings;
import com.aspose.imaging.internal.descriptor.StyleSettings;
import com.aspose.imaging.internal.descriptor.TextRun;
import com.aspose.imaging.internal.descriptor.TextStyleProperties;
import com.aspose.imaging.internal.textdata.RawDataBlock;
import com.aspose.imaging.internal.textdata.RunArray;
import com.aspose.imaging.internal.textdata.TextLayerData;
import com.aspose.imaging.internal.textutil.TextBuilder;
import com.aspose.imaging.system.collections.Generic.List;

/**
 Helper class for converting the text layer data into the text runs, and vice versa.
 */
public final class TextSegments
{
    private TextSegments()
    {
        // utility class
    }

    /**
     Converts the text layer data into the text run array.

     @param rollback The text layer data.
     @return Returns the text run array.
     */
    public static TextRun[] getRuns(TextLayerData rollback)
    {
        // A missing layer, engine data or style run yields an empty array rather than an
        // exception.
        if (rollback == null)
        {
            return new TextRun[0];
        }
        if (rollback.getEngineData() == null)
        {
            return new TextRun[0];
        }

        if (rollback.getEngineData().getStyleRun() == null)
        {
            return new TextRun[0];
        }

        ParagraphRun runLength = rollback.getEngineData().getParagraphRun();
        StyleRun runLokup = rollback.getEngineData().getStyleRun();
        // Each style entry stores only an index into this list; buildRuns turns that index back
        // into a font name.
        FontSetList sfl = DataTreeSerializer.deserialize(FontSetList.class, rollback.getFontBlock().getBytes());
        return buildRuns(rollback.getEngineData().getTextContent().getText(),runLength.getRunLengths(), runLength.getRunArray(), runLokup.getRunLengths(), runLokup.getRunArray(), sfl.getFontSets());
    }

    /**
     Sets the new runs to the text layer data.
     @param rollback The text layer data.
     @param runs The runs.
     */
    public static void setRuns(TextLayerData rollback, TextRun[] runs)
    {
        // read the font list
        FontSetList sfl =  DataTreeSerializer.deserialize(FontSetList.class, rollback.getFontBlock().getBytes());

        // make dictionaries
        TextBuilder sb = new TextBuilder();
        // pl counts characters since the last style break and feeds runLength; sl counts
        // characters since the last paragraph break and feeds paragraphLength.
        List<Integer> runLength = new List<Integer>();
        List<Integer> paragraphLength = new List<Integer>();
        int pl = 0;
        int sl = 0;
        RunArray<ParagraphRunEntry> paragraphLookup = new RunArray<ParagraphRunEntry>();
        RunArray<StyleRunEntry> runLokup = new RunArray<StyleRunEntry>();
        // At least one run is required, since runs[len - 1] fails on an empty array. Each run is
        // compared with its successor, so breaks are decided between neighbours and the last run
        // is closed separately below.
        int len = runs.length;
        for (int i = 0; i < len - 1; i++)
        {
            TextRun run0 = runs[i];
            TextRun run1 = runs[i + 1];

            // compose run descriptor
            ((TextStyleProperties)run0.getStyle()).setFontStyleIndex(findFontIndex(run0.getStyle().getFontName(), sfl.getFontSets()));
            pl += run0.getText().length();
            sl += run0.getText().length();
            sb.append(run0.getText());

            // make paragraph lookup
            String replaced = StringFormatter.replace(run0.getText(), TextMetrics.getSplitChars()[1], TextMetrics.getSplitChars()[0]);
            // The test uses a copy with the second split character replaced by the first, while sb
            // receives the text unchanged; a run closes a paragraph only when that copy ends in
            // '\r'.
            if (StringFormatter.endsWith(replaced, "\r"))
            {
                paragraphLength.addItem(sl);
                ParagraphRunEntry lookup = new ParagraphRunEntry();
                lookup.getParagraphSheet().getProperties().copyFrom(run0.getParagraph());
                paragraphLookup.add(lookup);
                sl = 0;
            }

            // make run lookup
            StyleSettings style = run0.getStyle();
            // An entry is written only when the next style differs, so equal neighbours share one
            // entry whose length is their combined length.
            if (!style.matches(run1.getStyle()))
            {
                runLength.addItem(pl);
                StyleRunEntry s = new StyleRunEntry();
                s.getStyleSheet().getStyleSheetData().copyFrom(style);
                runLokup.add(s);
                pl = 0;
            }
        }

        // process last run
        TextRun last = runs[len - 1];
        ((TextStyleProperties)last.getStyle()).setFontStyleIndex(findFontIndex(last.getStyle().getFontName(), sfl.getFontSets()));

        // The last run always closes both a paragraph and a style run. Example: runs "ab\r" (A),
        // "cd" (A), "ef" (B) give text "ab\rcdef", paragraph lengths [3, 4] and style lengths [5,
        // 2].
        ParagraphRunEntry paragraph = new ParagraphRunEntry();
        paragraph.getParagraphSheet().getProperties().copyFrom(last.getParagraph());
        paragraphLookup.add(paragraph);

        StyleRunEntry style = new StyleRunEntry();
        style.getStyleSheet().getStyleSheetData().copyFrom(last.getStyle());
        runLokup.add(style);

        sb.append(last.getText());
        sl += last.getText().length();
        pl += last.getText().length();

        // update dictionaries
        if (sl > 0)
        {
            paragraphLength.addItem(sl);
        }

        if (pl > 0)
        {
            runLength.addItem(pl);
        }

        // Serialized only after every run is processed, because findFontIndex may have appended
        // font sets for names the list lacked.
        rollback.setFontBlock(new RawDataBlock(DataTreeSerializer.serializeValue(sfl)));

        rollback.getEngineData().getStyleRun().setRunArray(runLokup);
        rollback.getEngineData().getParagraphRun().setRunArray(paragraphLookup);

        rollback.getEngineData().getParagraphRun().setRunLengths(paragraphLength);
        rollback.getEngineData().getStyleRun().setRunLengths(runLength);
        rollback.getEngineData().getTextContent().setText(sb.toString());

    }

    /**
     * Splits on every character from TextMetrics.getSplitChars, drops pieces that are null or only
     * whitespace, and gives each kept piece a trailing '\r' and default style and paragraph.
     * Example: pieces "a", " ", "b" give runs "a\r" and "b\r", so blank lines vanish.
     */
    public static com.aspose.imaging.system.collections.Generic.List<TextRun> splitText(String text)
    {
        String[] splttedLines = StringFormatter.split(text, TextMetrics.getSplitChars());
        List<TextRun> result = new List<TextRun>();

        for (String line : splttedLines)
        {
            if (!StringFormatter.isNullOrWhitespace(line))
            {
                TextRun splittedText = new StyledText();
                splittedText.setText(StringFormatter.concat(new String[] { line, "\r" }));
                result.addItem(splittedText);
            }
        }

        return result;
    }

    /**
     * Concatenates the texts as they are, '\r' endings included, which is the same text setRuns
     * stores.
     */
    public static String joinText(TextRun[] runs)
    {
        TextBuilder sb = new TextBuilder();
        for (final TextRun r : runs)
        {
            sb.append(r.getText());
        }
        return sb.toString();
    }

    /**
     * Merges neighbouring runs with matching styles into (style, length) pairs whose lengths add
     * up to the joined text length; each pair carries the style of the last run it covers.
     * Example: lengths 2, 3, 4 with styles A, A, B give (A, 5) and (B, 4).
     */
    public static Pair<StyleSettings, Integer>[] getStyleRuns(TextRun[] runs)
    {
        List<Pair<StyleSettings, Integer>> styleRuns =
                new List<Pair<StyleSettings, Integer>>();

        if (runs.length == 0)
        {
            return styleRuns.toArray(new Pair[0]);
        }

        if (runs.length == 1)
        {
            styleRuns.addItem(new Pair<StyleSettings, Integer>(runs[0].getStyle(), runs[0].getText().length()));
        }
        else
        {

            // make style run lengths
            int len = runs.length;
            int sl = 0;

            for (int i = 0; i < len - 1; i++)
            {
                sl += runs[i].getText().length();

                // test if styles really different
                if (!runs[i].getStyle().matches(runs[i + 1].getStyle()))
                {
                    styleRuns.addItem(new Pair<StyleSettings, Integer>(runs[i].getStyle(), sl));
                    sl = 0;
                }
            }

            // test if last two strings have same styles
            TextRun last = runs[len - 1];
            // The last pair also covers the preceding runs whose style matches the last run.
            Pair<StyleSettings, Integer> lastPair = new Pair<StyleSettings, Integer>(last.getStyle(), sl + last.getText().length());
            styleRuns.addItem(lastPair);

        }

        return styleRuns.toArray(new Pair[0]);
    }

    /**
     * Closes a paragraph after each run whose text ends in '\r', pairing that run's paragraph
     * settings with the characters counted since the previous break. Example: "ab\r" with
     * paragraph P0 and "cd" with P1 give (P0, 3) and (P1, 2); "ab\r" alone gives only (P0, 3).
     */
    public static Pair<LayoutSettings, Integer>[] getParagraphRuns(TextRun[] runs)
    {
        List<Pair<LayoutSettings, Integer>> paragraphRuns =
                new List<Pair<LayoutSettings, Integer>>();

        if (runs.length == 0)
        {
            return paragraphRuns.toArray(new Pair[0]);
        }

        int len = runs.length;
        int sl = 0;
        // Cleared only when the final run itself ends in '\r'; otherwise the trailing text forms
        // one more pair with the last run's paragraph, even when its length is zero.
        boolean test = true;
        for (int i = 0; i < len; i++)
        {
            sl += runs[i].getText().length();
            if (StringFormatter.endsWith(runs[i].getText(), "\r"))
            {
                LayoutSettings paragraph = runs[i].getParagraph();
                paragraphRuns.addItem(new Pair<LayoutSettings, Integer>(paragraph, sl));

                if (i == len - 1) test = false;

                sl = 0;
            }
        }

        if (test)
        {
            LayoutSettings paragraph = runs[len - 1].getParagraph();
            paragraphRuns.addItem(
                    new Pair<LayoutSettings, Integer>(paragraph, sl));
        }

        return paragraphRuns.toArray(new Pair[0]);
    }

    /**
     * Walks every cut position i from 0 to the text length inclusive: prevpl and prevsl mark where
     * the current paragraph and style run began, prevch where the pending chunk began. A non-empty
     * chunk is emitted when either length is used up or the text ends, so a paragraph break inside
     * a style run, or the reverse, splits the run. Example: "ab\rcdef" with paragraph lengths [3,
     * 4] and style lengths [5, 2] gives "ab\r", "cd" and "ef".
     */
    private static TextRun[] buildRuns(String text, List<Integer> pl, RunArray<ParagraphRunEntry> pp, List<Integer> sl,  RunArray<StyleRunEntry> ss, List<FontSet> sfl)
    {
        TextRun[] runs = null;

        List<TextRun> result = new List<TextRun>();
        int prevch = 0;
        int prevpl = 0;
        int prevsl = 0;
        int i = 0;
        int currentParagraph = 0;
        int currentRun = 0;
        int paragraphChBefore = 0;
        int runChBefore = 0;
        for (i = 0; i <= text.length(); i++)
        {
            // check paragraphs
            paragraphChBefore = i - prevpl;
            runChBefore = i - prevsl;

            boolean paragraphFull = paragraphChBefore >= pl.get_Item(currentParagraph);
            boolean runFull = runChBefore >= sl.get_Item(currentRun);

            // copy style
            if ((runFull || paragraphFull || i == text.length()) && i > prevch)
            {
                // create section with current style
                StyledText currentSection = new StyledText();

                String chunk = StringFormatter.substring(text, prevch, i - prevch);

                // setText rejects a chunk with an inner '\r', so a boundary must fall right after
                // each '\r' in the text or ImagingException is thrown.
                currentSection.setText(chunk);

                StyleRunEntry runStyle = ss.get(currentRun);
                StyleSheetData ts = runStyle.getStyleSheet().getStyleSheetData();
                // Writes the resolved, byte-order-mark-trimmed name back into the entry's own
                // StyleSheetData, so the input run array changes too; the stored font style index
                // must be a valid position in sfl.
                ts.setFontName(StringFormatter.trimChars(sfl.get_Item(ts.getFontStyleIndex()).getName(), StringFormatter.toCharArray(LineEndingHelper.byteOrderMark)));
                currentSection.getStyle().copyFrom(ts);

                ParagraphRunEntry runParagraph = pp.get(currentParagraph);
                ParagraphPropertiesData par = runParagraph.getParagraphSheet().getProperties();
                currentSection.getParagraph().copyFrom(par);

                result.addItem(currentSection);
                prevch = i;
            }

            // Advancing only after the chunk is cut makes that chunk use the entries of the
            // paragraph and style run that just ended.
            if (paragraphFull)
            {
                // move to next paragraph
                currentParagraph++;
                prevpl = i;
            }

            if (runFull)
            {
                // move to next style
                currentRun++;
                prevsl = i;
            }
        }

        runs = result.toArray(new TextRun[0]);

        return runs;
    }

    /**
     * Returns the first font set whose name, trimmed of byte order mark characters, occurs
     * anywhere inside postscriptName, so a set named "Foo" listed first also matches "Foo-Bold".
     * Otherwise it appends a new set that copies the font set name of entry 0, which needs a
     * non-empty list, and returns the new last index.
     */
    private static int findFontIndex(String postscriptName, List<FontSet> sfl)
    {
        int count = sfl.size();
        for (int i = 0; i < count; i++)
        {
            final FontSet sf = sfl.get_Item(i);
            if (StringFormatter.contains(postscriptName, StringFormatter.trimChars(sf.getName(), StringFormatter.toCharArray(LineEndingHelper.byteOrderMark))))
            {
                return i;
            }
        }

        //if not found create new
        FontSet item = new FontSet();

        item.setName(postscriptName);
        item.setCharset(1);
        item.setFontType(0);
        item.setQuality(0);
        item.setFontSetName(sfl.get_Item(0).getFontSetName());

        sfl.addItem(item);

        return sfl.size() - 1;
    }
}
