/*
 * A container that recognises a block opened by a StartFontMetrics token and closed by
 * EndFontMetrics, with four child section parsers. As each child finishes, onChildParsed turns its
 * result into AfmSectionEntry items appended to currentSection. reset replaces currentSection with
 * an empty AfmMetricsData. writeSections calls findToken and, when it succeeds, skipTo with the
 * position found.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.conversion.TypeHelper;
import com.aspose.imaging.internal.text.EncodingProvider;

class FontMetricsWriter extends ContainerBase
{
    private byte[] fontBytes;
    private AfmMetricsData currentSection;

    public FontMetricsWriter(DocumentContext context)
    {
        super(context, null);

        // section parsers
        super.setSections(new FontSection[] { 
        	new AfmCharMetricsParser(context, this), 
        	new KernPairsSection(context, this), 
        	new CompositesBlockParser(context, this), 
        	new HeaderSection(context, this)});

        // Both token lists hold a single token, encoded with the default encoding.
        startTokens = new byte[][] { EncodingProvider.getDefault().getBytes("StartFontMetrics") };

        this.endTokens = new byte[][] { EncodingProvider.getDefault().getBytes("EndFontMetrics") };
    }

    public byte[] getFontBytes()
    {
        return fontBytes;
    }

    public void setFontBytes(byte[] value)
    {
        fontBytes = value;
    }

    public AfmMetricsData getCurrentSection()
    {
        return currentSection;
    }

    public void setCurrentSection(AfmMetricsData value)
    {
        currentSection = value;
    }

    /**
     * findToken reports the token bytes and position through one-element arrays acting as out
     * parameters. On success, skipTo moves to pos[0], with offset 0 passed in another one-element
     * array.
     */
    public void writeSections()
    {
        byte[][] buf = new byte[1][];
        int[] pos = new int[] { 0 };
        if (this.findToken(0, buf, pos))
        {
            byte[] data = buf[0];
            int offset = 0;
            this.skipTo(pos[0], new int[] { offset });
        }
    }

    /**
     * Installs a fresh AfmMetricsData for onChildParsed to append to, clears fontBytes, and only
     * then runs the base reset.
     */
    @Override
    public void reset()
    {
        setCurrentSection(new AfmMetricsData());
        setFontBytes((byte[]) null);
        super.reset();
    }

    @Override
    protected void innerOnCloseContext(int endPosition)
    {
        super.innerOnCloseContext(endPosition);
    }

    /**
     * Children are tested in a fixed order: header, character metrics, composites, kern pairs. The
     * first matching type wins, and any other object adds no entry. Non-header entries are keyed
     * by the keyword that opens their section and use type 3.
     */
    @Override
    public void onChildParsed(Object obj)
    {
        HeaderSection hs;
        if ((hs = TypeHelper.as(obj, HeaderSection.class)) != null)
        {
            this.getCurrentSection().getEntries().add(hs.getEntry());
        }
        else
        {
            AfmCharMetricsParser cs;
            if ((cs = TypeHelper.as(obj, AfmCharMetricsParser.class)) != null)
            {
                AfmSectionEntry section = new AfmSectionEntry();
                section.setKey("StartCharMetrics");
                section.setValue(cs.getCharMetrics());
                section.setType(3);
                this.getCurrentSection().getEntries().add(section);
            }
            else
            {
                CompositesBlockParser cp;
                if ((cp = TypeHelper.as(obj, CompositesBlockParser.class)) != null)
                {
                    AfmSectionEntry section = new AfmSectionEntry();
                    section.setKey("StartComposites");
                    section.setValue(cp.getComposites());
                    section.setType(3);
                    this.getCurrentSection().getEntries().add(section);
                }
                else
                {
                    KernPairsSection kps;
                    if ((kps = TypeHelper.as(obj, KernPairsSection.class)) != null)
                    {
                        AfmSectionEntry section = new AfmSectionEntry();
                        section.setKey("StartKernPairs");
                        // A kern-pairs child yields two entries in this order: StartKernPairs from
                        // its kern pairs, then StartTrackKern from its track kerns.
                        section.setValue(kps.getKernPairs());
                        section.setType(3);
                        this.getCurrentSection().getEntries().add(section);
                        section = new AfmSectionEntry();
                        section.setKey("StartTrackKern");
                        section.setValue(kps.getTrackKerns());
                        section.setType(3);
                        this.getCurrentSection().getEntries().add(section);
                    }
                }
            }
        }

        // The base handler runs for every object, and only after any entry has been appended.
        super.onChildParsed(obj);
    }
}
