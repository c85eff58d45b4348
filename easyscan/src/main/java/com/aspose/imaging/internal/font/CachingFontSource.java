/*
 * Wraps an existing FontSource. It builds on a copy of the parent's font program, forwards the
 * name, metric and char-map getters to the parent, and keeps a GlyphCache in step with clear,
 * remove and add events. The constructor subscribes the instance to its own ListenerSet and hooks
 * it into the copied glyf and loca tables. Each event handler then edits the cache inside a
 * beginUpdate/endUpdate pair. getGlyph only returns glyphs whose key that listener set contains.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.Exceptions.NotImplementedException;

class CachingFontSource extends FontSource implements FontReader, ClearListener, RemoveListener, AddListener {
    private FontSource inner;
    private ListenerSet listeners;
    private GlyphCache cache;

    private Object lock = new Object();
    private boolean initialized;

    /**
     * Builds on the parent's definition and a FontProgram.copyOf of its font data, then points
     * inner at the parent, so the forwarding getters read from the parent and not from the copy.
     * The later casts require the copied glyf table to be a SubsetGlyphTable and the copied loca
     * table to be a FontLoaderLocaTable.
     */
    CachingFontSource(FontSource parent) {
        super(parent.getDefinition(), FontProgram.copyOf(parent.getFontData()));

        this.setInner(parent);
        this.listeners = new ListenerSet();
        // The instance subscribes to its own listener set for clear, remove and add events, and
        // the handlers at the end of the class apply those events to the cache.
        this.listeners.clearHandlers.add(this);
        this.listeners.removeHandlers.add(this);
        this.listeners.addHandlers.add(this);

        this.cache = new GlyphCache();
        this.cache.endUpdate();

        ((SubsetGlyphTable) getFontData().getGlyf()).setCharMap(this);
        ((FontLoaderLocaTable) getFontData().getLoca()).register(this);
    }

    @Override
    public String getFamilyName() {
        return inner.getFamilyName();
    }

    @Override
    public String getFontName() {
        return inner.getFontName();
    }

    @Override
    public int getUnitsPerEm() {
        return inner.getUnitsPerEm();
    }

    @Override
    public String getStyleName() {
        return inner.getStyleName();
    }

    @Override
    public CultureNameTable getFamilyNameRecord() {
        return inner.getFamilyNameRecord();
    }

    @Override
    public OffsetTableSource getCharMap() {
        return inner.getCharMap();
    }

    @Override
    public ListenerSet loadCffFont() {
        return listeners;
    }

    GlyphCache getCache() {
        return cache;
    }

    @Override
    public FontBase isCjkFont() {
        return getInnerOrThrow();
    }

    @Override
    public Glyph getGlyph(GlyphKey g) {
        // Delegates to FontSource.getGlyph only when the listener set returned by loadCffFont
        // contains the key; any other key yields null without calling the base class.
        return loadCffFont().contains(g) ? super.getGlyph(g) : null;
    }

    private FontBase getInnerOrThrow() {
        // Double-checked under lock. The constructor's call to setInner already sets initialized,
        // so the NotImplementedException is reached only if this runs before setInner.
        if (!initialized) {
            synchronized (lock) {
                if (!initialized) {
                    throw new NotImplementedException();
                }
            }
        }
        return inner;
    }

    void setInner(FontSource value) {
        this.inner = value;
        this.initialized = true;
    }

    @Override
    @com.aspose.imaging.internal.runtime.EventHandler
    public void onClear(Object sender) {
        // beginUpdate and the cache edit sit in the same try, so endUpdate runs even when clearing
        // fails; the remove and add handlers follow the same pattern.
        try {
            cache.beginUpdate();
            cache.clear();
        } finally {
            cache.endUpdate();
        }
    }

    @Override
    @com.aspose.imaging.internal.runtime.EventHandler
    public void onRemove(Object sender, ChangeEventArgs e1) {
        try {
            cache.beginUpdate();
            // The changed key is mapped to a glyph index by getGlyphIndex and narrowed to int
            // before it is used as the cache key.
            cache.removeItemByKey((int) getGlyphIndex(e1.key));
        } finally {
            cache.endUpdate();
        }
    }

    @Override
    @com.aspose.imaging.internal.runtime.EventHandler
    public void onAdd(Object sender, ChangeEventArgs e1) {
        try {
            cache.beginUpdate();
            cache.add((int) getGlyphIndex(e1.key));
        } finally {
            cache.endUpdate();
        }
    }
}
