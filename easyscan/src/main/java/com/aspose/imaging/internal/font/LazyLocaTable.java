/*
 * Location table for a program made by FontProgram.copyOf that derives each glyph's offset from
 * the source loca and from which glyph indices the cache of the registered GlyphCollection holds.
 * Offsets are recomputed on demand and marked stale whenever the collection's glyph set reports an
 * addition, removal or replacement. register must run before getOffsets, since the computation
 * reads the collection.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.lang.ChangeHandler;

class LazyLocaTable extends LocaTable implements ItemChangedListener, ItemRemovedListener, ItemReplacedListener {

    LazyLocaTable(LocaTable sourceLoca)
    {
        super(sourceLoca.getSource(), 0, 0, 0);
        // Starts with as many zero entries as the source has; computeOffsets fills in the values.
        this.offsets = new Offsets(sourceLoca.getOffsets().size());

        for (int i = 0; i < sourceLoca.getOffsets().size(); i++)
        {
            offsets.add(0);
        }
        this.sourceLoca = sourceLoca;
    }
    private GlyphCollection font;
    private LocaTable sourceLoca;
    private Object lock = new Object();

    /**
     * Starts true so the first getOffsets call computes the offsets.
     */
    private boolean dirty = true;
    private Offsets offsets;

    void register(GlyphCollection font) {
        this.font = font;
        font.loadCffFont().addedListeners.add(this);
        font.loadCffFont().removedListeners.add(this);
        font.loadCffFont().replacedListeners.add(this);
    }

    @Override
    public Offsets getOffsets() {
        computeOffsets();
        return offsets;
    }

    private void computeOffsets() {
        if (dirty) {
            synchronized (lock) {
                if (dirty) {
                    // Glyphs left out keep the running offset, so they take no space in the glyph data.
                    long offset = 0;
                    for (int i = 0; i < offsets.size(); i++) {
                        offsets.set(i, offset);
                        // Example with source offsets 0, 10, 30, 45 and only glyphs 0 and 2
                        // cached: entry 0 is 0 and the offset moves to 10, entry 1 stays at 10,
                        // entry 2 is 10 and the offset moves to 25, and entry 3 is 25.
                        if (font.getCache().contains(i)) {
                            offsets.set(i, offset);
                            long start = sourceLoca.getOffsets().get(i);
                            offset = (offset & 0xFFFFFFFFL) + ((sourceLoca.getOffsets().get(i + 1) & 0xFFFFFFFFL) - (start & 0xFFFFFFFFL) & 0xFFFFFFFFL);
                        }
                    }

                    this.dirty = false;
                }
            }
        }
    }

    @Override
    @ChangeHandler
    public void onItemChanged(Object sender, ChangeEventArgs event) {
        dirty = true;
    }

    @Override
    @ChangeHandler
    public void onItemRemoved(Object event) {
        dirty = true;
    }

    @Override
    @ChangeHandler
    public void onItemReplaced(Object sender, ChangeEventArgs event) {
        dirty = true;
    }
}
