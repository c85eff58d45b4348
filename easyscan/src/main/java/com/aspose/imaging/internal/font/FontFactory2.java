package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.font.FontCache;
import com.aspose.imaging.internal.io.FileInfo;
import com.aspose.imaging.internal.runtime.StringFormatter;
import com.aspose.imaging.internal.types.TypeHelper;

/**
 * General class providing font creation. @see FontFactory
 */
public class FontFactory2
{
    private static FontLogger log = FontFactory.getInstance().getContext().getLogger();
    
    private FontCache fontCache = null;
    
    void setFontCache(FontCache value)
    {
        this.fontCache = value;
    }
    
    FontCache getFontCache()
    {
        return this.fontCache;
    }
    
    /**
     * Creates a new font with specified definition.
     * 
     * @param fontDescription  The font definition.
     * @return The newly created <see cref="FontBase" /> object.
     */
    public FontBase createFont(FontDefinition fontDescription)
    {
        try
        {
            FontConverter fontConverter = FontConverter.create(fontDescription.getFormat());
            FontBase font = fontConverter.convert(fontDescription);
            font.setFontCache(this.fontCache);
            if (font instanceof OpenTypeFont)
            {
                FontRegistry.getInstance().register(font, font.getStyleName());
            }
            
            if (!font.isBoldState())
            {
                applyProgram(fontConverter);
            }
            
            return font;
        }
        catch (RuntimeException ex)
        {
            log.log(StringFormatter.format("Could not create font. \r\nFont definition: \r\n{0}", new Object[] { FontInfoFormatter.describeFont(fontDescription) }), ex);
            throw ex;
        }
    }
    
    /**
     * Creates a new font with specified format and source.
     * 
     * @param format  The format.
     * @param fontDescription  The font source.
     * @return The newly created <see cref="FontBase" /> object.
     */
    public FontBase createFont(FontFormat format, CffFont2 fontDescription)
    {
        FontSource source = new FontSource(fontDescription);
        return createFont(new FontDefinition(format, source));
    }
    
    /**
     * Creates a new font with specified format and font file name as source.
     * 
     * @param format  The format.
     * @param fontDescription  The font file name.
     * @return The newly created <see cref="FontBase" /> object.
     */
    public FontBase createFont(FontFormat format, String fontDescription)
    {
        FontSource source = new FontSource(new FileInfo(fontDescription));
        return createFont(new FontDefinition(format, source));
    }
    
    /**
     * Creates a new font with specified format and byte array as source.
     * 
     * @param format  The format.
     * @param fontDescription  The font data.
     * @return The newly created <see cref="FontBase" /> object.
     */
    public FontBase createFont(FontFormat format, byte[] fontDescription)
    {
        return createFont(new FontDefinition(format, new StyleTable(fontDescription)));
    }
    
    /**
     * Searches the font in <see cref="CollectionSource" /> by using the given searcher. The found font is returned by font creation methods.
     * 
     * @param collection  The font container.
     * @param search  The font search algorithm.
     * @return The <see cref="FontBase" /> object found in the collection. Null if font was not found.
     */
    FontBase searchFont(CollectionSource collection, Selector search)
    {
        try
        {
            FontDefinition definition = search.find(collection);
            if (definition == null)
            {
                return null;
            }
            
            return createFont(definition);
        }
        catch (Exception ex)
        {
            log.log(StringFormatter.format("Could not find font. The IFontSearcher throwed exception {0}", new Object[] { ex.toString() }));
            return null;
        }
        
    }
    
    private static void applyProgram(FontConverter fontConverter)
    {
        MeteringHelper.apply(fontConverter.getProgram());
    }
    
    private OpenTypeAccessor asOpenType(FontBase font)
    {
        if (!(font instanceof OpenTypeFont))
        {
            throw ExceptionFactory.create(ErrorCode.notOpenTypeFont);
        }
        return new OpenTypeAccessor(TypeHelper.castTo(font, OpenTypeFont.class));
    }
}
