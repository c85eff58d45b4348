package com.aspose.imaging.internal.font;

import java.io.File;

import com.aspose.imaging.internal.io.FileInfo;
import com.aspose.imaging.internal.io.PathUtils;
import com.aspose.imaging.internal.runtime.StringFormatter;

/**
 * Font source description: file name, font name, data source and index.
 */
public class FontSource
{
    private String name;
    private String fileName;
    private CffFont2 source;
    private long index;
    
    /**
     * Initializes a new instance of the <see cref="FontSource" /> class.
     * 
     * @param source  Font source.
     */
    public FontSource(CffFont2 source)
    {
        this(null, null, source);
    }
    
    /**
     * Initializes a new instance of the <see cref="FontSource" /> class.
     * 
     * @param fontName  Font name.
     * @param source  Font source.
     */
    public FontSource(String fontName, CffFont2 source)
    {
        this(null, fontName, source);
    }
    
    /**
     * Initializes a new instance of the <see cref="FontSource" /> class.
     * 
     * @param fontName  Font name.
     * @param source  Font source.
     * @param index  The index.
     */
    public FontSource(String fontName, CffFont2 source, long index)
    {
        this(null, fontName, source, index);
    }
    
    /**
     * Initializes a new instance of the <see cref="FontSource" /> class.
     * 
     * @param stream  The font file info.
     */
    FontSource(FileInfo stream)
    {
        this(stream.getName(), StringFormatter.trim(stream.getBaseName(), new char[] {}), new FileStreamSource(stream.getFullName()), 0);
    }
    
    /**
     * Initializes a new instance of the <see cref="FontSource" /> class.
     * 
     * @param fontFile  The font file.
     */
    public FontSource(File fontFile)
    {
        this(fontFile.getName(), StringFormatter.trim(PathUtils.getBaseName(fontFile.getName()), new char[] {}), new FileStreamSource(fontFile.getAbsolutePath()), 0);
    }
    
    private FontSource(String fileName, String fontName, CffFont2 source)
    {
        this(fileName, fontName, source, 0);
    }
    
    private FontSource(String fileName, String fontName, CffFont2 source, long index)
    {
        this.index = index;
        this.name = fileName != null ? StringFormatter.normalize(fileName) : fileName;
        this.fileName = fontName != null ? StringFormatter.normalize(fontName) : null;
        this.source = source;
    }

    public String getName() {
        return name;
    }

    public String getFileName() {
        return fileName;
    }

    public CffFont2 getSource() {
        return source;
    }

    public long getIndex() {
        return index;
    }
}
