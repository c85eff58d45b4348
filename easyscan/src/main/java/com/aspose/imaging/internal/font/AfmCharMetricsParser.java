/*
 * Gathers the metric lines of an AFM block into a CharMetricsTable. The block opens with
 * StartCharMetrics and closes at EndCharMetrics followed by CR LF, CR or LF. One AfmLineParser
 * child captures each line, and when the base class passes a child to accept, the child's text
 * becomes a new CharMetric. reset replaces the table, so each run starts empty and entries from an
 * earlier run are not kept.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.runtime.Operators;
import com.aspose.imaging.internal.text.Encoding;

class AfmCharMetricsParser extends ContainerBase
{
    private CharMetricsTable charMetrics;

    public AfmCharMetricsParser(DocumentContext context, ContainerBase parent)
    {
        super(context, parent);

        startTokens = new byte[][] { Encoding.getDefault().getBytes("StartCharMetrics") };

        endTokens = new byte[][]
            {
                Encoding.getDefault().getBytes("EndCharMetrics\r\n"), Encoding.getDefault().getBytes("EndCharMetrics\r"), Encoding.getDefault().getBytes("EndCharMetrics\n")
            };

        super.setChildren(new FontSection[] { new AfmLineParser(context, this) });
    }


    //-----Properties and associated fields.

    public CharMetricsTable getCharMetrics()
    {
        return charMetrics;
    }

    public void setCharMetrics(CharMetricsTable value)
    {
        charMetrics = value;
    }

    @Override
    public void reset()
    {
        // accept adds to this table, so reset has to run before the first line is accepted.
        charMetrics = new CharMetricsTable();
        super.reset();
    }

    @Override
    protected void processByte(int value)
    {
        super.processByte(value);
    }

    @Override
    public void accept(Object field)
    {
        // Only AfmLineParser children produce entries; any other field goes straight to the base
        // class below.
        AfmLineParser lineParser = Operators.as(field, AfmLineParser.class);
        if (lineParser != null)
        {
            CharMetric metric = new CharMetric();
            // The whole captured line text is stored unsplit, and every entry gets index 0.
            metric.setValue((Object) lineParser.getText());
            metric.setIndex(0);

            getCharMetrics().getEntries().add(metric);
        }
        super.accept(field);
    }
}
