/*
 * Caches glyph-name maps per font unique name. Each font's names are stored once and later calls
 * for the same font are ignored. Writes go through a lock; reads do not take it.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.system.collections.Generic.Dictionary;

public class StringArrayCache
{
    private Dictionary<String, GlyphNameMap> entries;
    private Object lock = new Object();
    
    StringArrayCache()
    {
        this.entries = new Dictionary<String, GlyphNameMap>();
    }
    
    public void addNames(String fontUniqueName, String[] glyphNames)
    {
        // Returns early without locking when the font is already cached.
        if (this.entries.containsKey(fontUniqueName))
        {
            return;
        }
        
        synchronized (this.lock)
        {
            // Checked again under the lock, because another thread may have added the same font
            // after the first check.
            if (this.entries.containsKey(fontUniqueName))
            {
                return;
            }
            GlyphNameMap glyphData = new GlyphNameMap();
            
            for (int i = 0; i < glyphNames.length; i++)
            {
                // The glyph at position i in the array maps to index i, so the order of the input
                // array fixes the glyph IDs.
                glyphData.set(i, glyphNames[i]);
            }
            this.entries.addItem(fontUniqueName, glyphData);
        }
        
    }
    
    /**
     * Returns null for a font that was never added.
     */
    GlyphNameMap getNames(String fontUniqueName)
    {
        if (this.entries.containsKey(fontUniqueName))
        {
            return this.entries.get_Item(fontUniqueName);
        }
        return null;
    }
}
