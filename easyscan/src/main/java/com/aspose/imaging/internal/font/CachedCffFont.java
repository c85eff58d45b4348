package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.Exceptions.NotImplementedException;
import com.aspose.imaging.internal.runtime.CallbackMethod;
import com.aspose.imaging.internal.runtime.TypeHelper;

/**
 * Cached proxy of a CFF font that keeps track of the glyphs in use
 * and caches their names.
 */
class CachedCffFont extends CffFont implements FontReader, GlyphSetClearListener, GlyphSetRemoveListener, GlyphSetAddListener {
    private CffFont baseFont;
    private GlyphSet cacheSet;
    private GlyphNameCache cacheStore;
    private Object initLock = new Object();

    /**
     * Creates a cached proxy of the specified cffFont.
     *
     * @param cffFont The font to proxy.
     */
    CachedCffFont(CffFont cffFont) {
        // The base font is set before the glyph-set listeners are registered, so callbacks can
        // already use it.
        super(cffFont.getDefinition());
        this.setBaseFont(cffFont);
        cacheSet = new GlyphSet();
        cacheSet.clearListeners.add(this);
        cacheSet.removeListeners.add(this);
        cacheSet.addListeners.add(this);

        cacheStore = new GlyphNameCache();
        // Leaves the cache out of update mode, so later callbacks start balanced.
        cacheStore.endUpdate();
    }

    @Override
    public String getFamilyName() {
        return baseFont.getFamilyName();
    }

    @Override
    public String getFontName() {
        return baseFont.getFontName();
    }

    @Override
    public int getUnitsPerEm() {
        return baseFont.getUnitsPerEm();
    }

    @Override
    public String getStyleName() {
        return baseFont.getStyleName();
    }

    @Override
    public CultureNameTable getFamilyNameRecord() {
        return baseFont.getFamilyNameRecord();
    }

    @Override
    public OffsetTableSource getCharMap() {
        return baseFont.getCharMap();
    }

    @Override
    public GlyphSet getGlyphSet() {
        return cacheSet;
    }

    GlyphNameCache getCacheStore() {
        return cacheStore;
    }

    @Override
    public FontBase getSourceFont() {
        return requireBaseFont();
    }

    @Override
    public Glyph getGlyph(GlyphKey key) {
        // Only glyphs in the tracked set are served. All others return null.
        if (getGlyphSet().contains(key)) {
            return baseFont.getGlyph(key);
        }

        return null;
    }

    private FontBase requireBaseFont() {
        if (!initialized) {
            synchronized (initLock) {
                if (!initialized) {
                    // Throws NotImplementedException when no base font was set.
                    throw new NotImplementedException();
                }
            }
        }

        return baseFont;
    }

    void setBaseFont(CffFont value) {
        baseFont = value;
        initialized = true;
    }

    private boolean initialized;

    /**
     * Clears the cached glyph names when the glyph set is cleared.
     *
     * @param source the calling glyph set.
     */
    @Override
    @CallbackMethod
    public void onClear(Object source) {
        try {
            cacheStore.beginUpdate();
            cacheStore.clear();
        } finally {
            cacheStore.endUpdate();
        }
    }

    /**
     * Removes the name of a glyph removed from the glyph set from the cache.
     *
     * @param sender the calling glyph set.
     * @param change holds the GlyphRef or GlyphName object representing the glyph.
     */
    @Override
    @CallbackMethod
    public void onRemove(Object sender, GlyphSetChangeArgs change) {
        try {
            cacheStore.beginUpdate();
            cacheStore.removeItemByKey(getKeyFor(change.key));
        } finally {
            cacheStore.endUpdate();
        }
    }

    /**
     * Adds the name of a glyph added to the glyph set to the cache.
     *
     * @param sender the calling glyph set.
     * @param change holds the GlyphRef or GlyphName object representing the glyph.
     */
    @Override
    @CallbackMethod
    public void onAdd(Object sender, GlyphSetChangeArgs change) {
        try {
            cacheStore.beginUpdate();
            cacheStore.addKey(getKeyFor(change.key));
        } finally {
            cacheStore.endUpdate();
        }
    }

    String getKeyFor(GlyphKey glyphKey) {
        GlyphRef gr;
        String name;

        GlyphName gn;
        if ((gr = TypeHelper.tryCast(glyphKey, GlyphRef.class)) != null) {
            // A GlyphRef id is passed through the char map as a char, and the result is null when
            // the mapping is not a name.
            gn = TypeHelper.tryCast(getCharMap().getGlyphKey((char) gr.getId()), GlyphName.class);
            name = (gn != null) ? gn.getName() : null;
        } else if ((gn = TypeHelper.tryCast(glyphKey, GlyphName.class)) != null) {
            name = gn.getName();
        } else {
            // Keys of any other type map to the default glyph name.
            name = GlyphName.getDefault().getName();
        }

        return name;
    }
}
